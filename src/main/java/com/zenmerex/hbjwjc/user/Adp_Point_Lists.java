/*
 * Adapter that fills point-record rows with a description, a score and a shortened time, on top of
 * BaseLazyAdapter. ViewUtils.inject binds the ViewHolder fields from each row.
 */
package com.zenmerex.hbjwjc.user;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.zenmerex.af.common.adapter.BaseLazyAdapter;
import com.zenmerex.dxxwapi.domain.user.ResPointInfo;
import com.zenmerex.hbjwjc.R;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

public class Adp_Point_Lists extends BaseLazyAdapter<ResPointInfo, Adp_Point_Lists.ViewHolder> {

    public Adp_Point_Lists(ListView view, int item_id) {
        super(view, item_id);
    }

    @Override
    protected void findViews(Adp_Point_Lists.ViewHolder viewHold, View view) {
        ViewUtils.inject(viewHold, view);
    }

    @Override
    public void deal(ResPointInfo mData, Adp_Point_Lists.ViewHolder vh, int position) {
        super.deal(mData, vh, position);
        vh.tv_point_dec.setText(mData.getDesc());
        // The score is shown with a plus sign and the 分 suffix; a value of 5 displays as "+5分".
        vh.tv_point_score.setText("+" + mData.getValue() + "分");
        // Only the first ten characters of the time are kept. A time string shorter than ten
        // characters makes substring throw StringIndexOutOfBoundsException.
        vh.tv_point_time.setText(mData.getTime().substring(0, 10));
    }

    public class ViewHolder {
        @ViewInject(R.id.tv_point_dec)
        private TextView tv_point_dec;
        @ViewInject(R.id.tv_point_score)
        private TextView tv_point_score;
        @ViewInject(R.id.tv_point_time)
        private TextView tv_point_time;
    }
}
