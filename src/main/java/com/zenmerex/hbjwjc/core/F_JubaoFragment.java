/*
 * Fragment with two image buttons, each opening the in-app web browser activity on its own fixed
 * page. The layout is inflated without a parent and passed to ViewUtils.inject before initData
 * attaches the click handlers; initData looks both images up itself.
 */
package com.zenmerex.hbjwjc.core;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.zenmerex.af.sdk.ui.TBaseFragment;
import com.zenmerex.hbjwjc.R;
import com.lidroid.xutils.ViewUtils;

public class F_JubaoFragment extends TBaseFragment {

    RelativeLayout rl_jubao;
    RelativeLayout rl_web;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.f_jubao, null);
        ViewUtils.inject(this, view);
        initData(view);
        return view;
    }

    private void initData(View view) {
        ImageView iv_wyjb = (ImageView)view.findViewById(R.id.iv_wyjb);
        final ImageView iv_jbcx = (ImageView)view.findViewById(R.id.iv_jbcx);

        iv_wyjb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both handlers pass empty first and last arguments and differ only in the page
                // address.
                A_WebBrowserActivity.gotoActivity(getActivity(),"","http://hubei.12388.gov.cn","");
            }
        });
        iv_jbcx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                A_WebBrowserActivity.gotoActivity(getActivity(),"","http://hubei.12388.gov.cn/html/jb_seach.html","");
            }
        });
    }
}
