/*
 * Pairs the content to share with the platforms to offer, kept in the order they were added.
 */
package com.zenmerex.socializeshare;

import java.util.ArrayList;

/**
 * 分享参数: the platforms in panel order and the content.
 */
public class ShareParam {
    /**
     * The getter hands out this same list, so changes a caller makes to it change these params.
     */
    private ArrayList<SharePlatform> sharePlatformList = new ArrayList<SharePlatform>();
    private ShareContent shareContent;

    public void addSharePlatform(SharePlatform platform) {
        sharePlatformList.add(platform);
    }

    public ArrayList<SharePlatform> getSharePlatformList() {
        return sharePlatformList;
    }

    public ShareContent getShareContent() {
        return shareContent;
    }

    public void setShareContent(ShareContent shareContent) {
        this.shareContent = shareContent;
    }
}
