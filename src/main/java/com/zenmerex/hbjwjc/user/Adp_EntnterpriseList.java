/*
 * Binds enterprise entries to list rows, showing name, description and icon, on top of
 * BaseLazyAdapter. One row is marked with a checked box according to selectEntCode, which callers
 * set through setSelectEntCode. While that code is empty, the row at position 0 is shown as
 * checked. Once a code is set, every row whose entcode matches it, ignoring case, is checked.
 */
package com.zenmerex.hbjwjc.user;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.zenmerex.af.common.adapter.BaseLazyAdapter;
import com.zenmerex.af.common.util.StringUtils;
import com.zenmerex.dxxwapi.domain.user.ResEntnterpriseInfo;
import com.zenmerex.hbjwjc.R;
import com.zenmerex.hbjwjc.utils.ImageLoaderUtil;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

public class Adp_EntnterpriseList extends BaseLazyAdapter<ResEntnterpriseInfo, Adp_EntnterpriseList.ViewHolder> {

    /**
     * Starts empty, so the first row shows as checked until a code is set.
     */
    private String selectEntCode = "";

    private Activity activity;

    public Adp_EntnterpriseList(ListView view, int item_id) {
        super(view, item_id);
    }

    @Override
    protected void findViews(ViewHolder viewHold, View view) {
        // Fills the ViewInject-annotated ViewHolder fields from the inflated row.
        ViewUtils.inject(viewHold, view);
    }

    public void setSelectEntCode(String code){
        this.selectEntCode = code;
    }

    public void setAdpActivity(Activity activity){
        this.activity = activity;
    }

    @Override
    public void deal(final ResEntnterpriseInfo data, ViewHolder vh, final int position) {
        super.deal(data, vh, position);

        vh.tv_name.setText(data.getName());
        vh.tv_description.setText(data.getDescription());

        ImageLoaderUtil.displayImage(data.getImage(), vh.img_icon);


        boolean isSelect = false;
        //自动选中第一个
        if(StringUtils.isEmpty(selectEntCode) && position == 0){
            isSelect = true;
        } else {
            // Matching ignores case, so a selected code "abc" checks a row whose entcode is "ABC".
            if(selectEntCode.equalsIgnoreCase(data.getEntcode())){
                isSelect = true;
            }
        }

        // Both branches set a drawable, so the icon always reflects isSelect for the row being
        // bound.
        if(isSelect){
            vh.iv_selected.setBackgroundResource(R.drawable.ic_cb_on);
        } else {
            vh.iv_selected.setBackgroundResource(R.drawable.ic_cb);
        }
    }

    public class ViewHolder {
        @ViewInject(R.id.tv_name)
        TextView tv_name;

        @ViewInject(R.id.tv_description)
        TextView tv_description;

        @ViewInject(R.id.img_icon)
        ImageView img_icon;

        @ViewInject(R.id.iv_selected)
        ImageView iv_selected;
    }
}
