/*
 * Names one Umeng share target with the app ID and key it uses; the one-argument constructor
 * leaves both null. Values are set only at construction: the class has getters and no setters.
 */
package com.zenmerex.socializeshare;

import com.umeng.socialize.bean.SHARE_MEDIA;

/**
 * 分享平台 and the app keys it needs.
 */
public class SharePlatform {
    private SHARE_MEDIA share_media;
    private String appID;
    private String appKey;
    private String appSecretKey;

    public SharePlatform(SHARE_MEDIA share_media) {
        this.share_media = share_media;
    }

    public SharePlatform(SHARE_MEDIA share_media, String appID, String appKey) {
        this.share_media = share_media;
        this.appID = appID;
        this.appKey = appKey;
    }

    public SHARE_MEDIA getShare_media() {
        return share_media;
    }

    public String getAppID() {
        return appID;
    }

    public String getAppKey() {
        return appKey;
    }

    public String getAppSecretKey() {
        return appSecretKey;
    }
}
