// Stand-in for the Umeng social SDK 4.x (share and sign-in, no SDK or platform app here): a share panel that completes the chosen share, and sign-in to a local test account.
package com.umeng.socialize.controller;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;

import com.umeng.socialize.bean.CustomPlatform;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.media.BaseShareContent;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The test account lives in the preferences "umeng_socialize_standin", keys per platform
 * (platform name in lower case): qq_uid, qq_screen_name, qq_profile_image_url; qq_oauth is set
 * while authorised. Unset keys give uid "local_qq", screen name "本机测试账号" and no image.
 */
public class UMSocialService {

    private final SocializeConfig config = new SocializeConfig();
    private final List<SocializeListeners.SnsPostListener> listeners = new ArrayList<SocializeListeners.SnsPostListener>();
    private final Map<SHARE_MEDIA, BaseShareContent> contents = new EnumMap<SHARE_MEDIA, BaseShareContent>(SHARE_MEDIA.class);

    /** Hands a share result to every registered listener (a copy, since listeners unregister themselves). */
    private final SocializeListeners.SnsPostListener dispatcher = new SocializeListeners.SnsPostListener() {
        @Override
        public void onStart() {
            for (SocializeListeners.SnsPostListener l : new ArrayList<SocializeListeners.SnsPostListener>(listeners)) {
                l.onStart();
            }
        }

        @Override
        public void onComplete(SHARE_MEDIA platform, int stCode, SocializeEntity entity) {
            for (SocializeListeners.SnsPostListener l : new ArrayList<SocializeListeners.SnsPostListener>(listeners)) {
                l.onComplete(platform, stCode, entity);
            }
        }
    };

    public SocializeConfig getConfig() {
        return config;
    }

    public void registerListener(SocializeListeners.SnsPostListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void unregisterListener(SocializeListeners.SnsPostListener listener) {
        listeners.remove(listener);
    }

    public void setShareMedia(BaseShareContent content) {
        contents.put(content.platform, content);
    }

    /** Lists the ordered platforms that have a handler and are not removed, then the custom ones; a choice completes the share. */
    public void openShare(final Activity activity, boolean forceShowPanel) {
        final List<Object> items = new ArrayList<Object>();
        List<String> labels = new ArrayList<String>();
        for (SHARE_MEDIA platform : config.order) {
            if (platform != null && !config.removed.contains(platform) && config.handlers.containsKey(platform)) {
                items.add(platform);
                labels.add(platform.label);
            }
        }
        for (CustomPlatform custom : config.customs.values()) {
            items.add(custom);
            labels.add(custom.showWord);
        }
        new AlertDialog.Builder(activity).setTitle("分享到")
                .setItems(labels.toArray(new String[labels.size()]), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Object item = items.get(which);
                        if (item instanceof CustomPlatform) {
                            ((CustomPlatform) item).mClickListener.onClick(activity, new SocializeEntity(null), dispatcher);
                        } else {
                            dispatcher.onStart();
                            // Reports success with status 200 as soon as a platform is picked, and
                            // nothing is sent anywhere; the Umeng SDK instead posts the content to
                            // the chosen platform before it reports.
                            dispatcher.onComplete((SHARE_MEDIA) item, 200, new SocializeEntity(contents.get(item)));
                        }
                    }
                }).show();
    }

    /**
     * Marks the platform as authorised in local preferences and completes at once with the stored
     * or default uid. Unlike the Umeng SDK, it opens no platform login page or app, and onError
     * and onCancel are never called.
     */
    public void doOauthVerify(Activity activity, SHARE_MEDIA platform, SocializeListeners.UMAuthListener listener) {
        listener.onStart(platform);
        SharedPreferences account = account(activity);
        account.edit().putBoolean(key(platform, "oauth"), true).commit();
        Bundle value = new Bundle();
        value.putString("uid", uid(account, platform));
        listener.onComplete(value, platform);
    }

    /**
     * Answers from local preferences instead of the platform's server. It gives status 401 with no
     * info until doOauthVerify has run for that platform, and otherwise 200 with the test account.
     */
    public void getPlatformInfo(Context context, SHARE_MEDIA platform, SocializeListeners.UMDataListener listener) {
        listener.onStart();
        SharedPreferences account = account(context);
        if (!account.getBoolean(key(platform, "oauth"), false)) {
            listener.onComplete(401, null);
            return;
        }
        boolean weixin = platform == SHARE_MEDIA.WEIXIN || platform == SHARE_MEDIA.WEIXIN_CIRCLE;
        Map<String, Object> info = new HashMap<String, Object>();
        info.put("uid", uid(account, platform));
        info.put(weixin ? "nickname" : "screen_name", account.getString(key(platform, "screen_name"), "本机测试账号"));
        info.put(weixin ? "headimgurl" : "profile_image_url", account.getString(key(platform, "profile_image_url"), ""));
        listener.onComplete(200, info);
    }

    public void initEntity(Context context, SocializeListeners.SocializeClientListener listener) {
        listener.onStart();
        listener.onComplete(200, new SocializeEntity(null));
    }

    public void deleteOauth(Context context, SHARE_MEDIA platform, SocializeListeners.SocializeClientListener listener) {
        listener.onStart();
        account(context).edit().remove(key(platform, "oauth")).commit();
        listener.onComplete(200, new SocializeEntity(null));
    }

    private static SharedPreferences account(Context context) {
        return context.getSharedPreferences("umeng_socialize_standin", Context.MODE_PRIVATE);
    }

    private static String uid(SharedPreferences account, SHARE_MEDIA platform) {
        return account.getString(key(platform, "uid"), "local_" + platform.name().toLowerCase());
    }

    private static String key(SHARE_MEDIA platform, String name) {
        return platform.name().toLowerCase() + "_" + name;
    }
}
