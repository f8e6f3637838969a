// Stand-in for the Umeng social SDK 4.x (share and sign-in, no SDK or platform app here): the platforms, with the name the share panel shows.
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    WEIXIN("微信"), WEIXIN_CIRCLE("微信朋友圈"), QQ("QQ"), QZONE("QQ空间"), SINA("新浪微博"),
    TENCENT("腾讯微博"), DOUBAN("豆瓣"), RENREN("人人网"), SMS("短信"), EMAIL("邮件");

    public final String label;

    SHARE_MEDIA(String label) {
        this.label = label;
    }
}
