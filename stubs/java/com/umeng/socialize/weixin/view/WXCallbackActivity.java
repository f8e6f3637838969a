// Stand-in for the Umeng social SDK 4.x (share and sign-in, no SDK or platform app here): the activity WeChat calls back; no WeChat here, so it closes.
package com.umeng.socialize.weixin.view;

import android.app.Activity;
import android.os.Bundle;

public class WXCallbackActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
