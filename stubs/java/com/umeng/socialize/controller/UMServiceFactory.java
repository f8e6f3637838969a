// Stand-in for the Umeng social SDK 4.x (share and sign-in, no SDK or platform app here): hands out the service.
package com.umeng.socialize.controller;

public class UMServiceFactory {

    /** One service for every descriptor: the app registers a share listener under one and unregisters it under another. */
    private static final UMSocialService SERVICE = new UMSocialService();

    public static UMSocialService getUMSocialService(String descriptor) {
        return SERVICE;
    }
}
