/*
 * Empty subclass taking all behaviour from Umeng's WeChat WXCallbackActivity.
 */
package com.zenmerex.hbjwjc.wxapi;

import com.umeng.socialize.weixin.view.WXCallbackActivity;

public class WXEntryActivity extends WXCallbackActivity {
    
}
