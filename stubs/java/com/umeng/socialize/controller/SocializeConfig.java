// Stand-in for the Umeng social SDK 4.x (share and sign-in, no SDK or platform app here): the platforms the share panel offers and the handlers added.
package com.umeng.socialize.controller;

import com.umeng.socialize.bean.CustomPlatform;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.sso.UMSsoHandler;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class SocializeConfig {

    final List<SHARE_MEDIA> order = new ArrayList<SHARE_MEDIA>();
    final Set<SHARE_MEDIA> removed = EnumSet.noneOf(SHARE_MEDIA.class);
    final Map<SHARE_MEDIA, UMSsoHandler> handlers = new EnumMap<SHARE_MEDIA, UMSsoHandler>(SHARE_MEDIA.class);
    final Map<String, CustomPlatform> customs = new LinkedHashMap<String, CustomPlatform>();

    /** The stand-in starts no SSO activity, so no activity result belongs to a handler. */
    public UMSsoHandler getSsoHandler(int requestCode) {
        return null;
    }

    public void setSsoHandler(UMSsoHandler handler) {
        handlers.put(handler.getPlatform(), handler);
    }

    public void removePlatform(SHARE_MEDIA platform) {
        removed.add(platform);
    }

    public void addCustomPlatform(CustomPlatform platform) {
        customs.put(platform.keyword, platform);
    }

    public void setPlatformOrder(SHARE_MEDIA... platforms) {
        order.clear();
        order.addAll(Arrays.asList(platforms));
    }
}
