/*
 * Serializable holder of a third-party login result: the platform code, user id, display name and
 * avatar URL, each set and read through plain accessors.
 */
package com.zenmerex.hbjwjc.user.vo;

import java.io.Serializable;

/**
 * 第三方登录参数: platform 1 sina, 2 qq, 3 weixin.
 */
public class ThireLoginParam implements Serializable {
    /**
     * The platform code follows the mapping in the class comment; the setter accepts any int
     * without checking it.
     */
    private int platform;
    private String uid;
    private String screen_name;
    private String profile_image_url;

    public int getPlatform() {
        return platform;
    }

    public void setPlatform(int platform) {
        this.platform = platform;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getScreen_name() {
        return screen_name;
    }

    public void setScreen_name(String screen_name) {
        this.screen_name = screen_name;
    }

    public String getProfile_image_url() {
        return profile_image_url;
    }

    public void setProfile_image_url(String profile_image_url) {
        this.profile_image_url = profile_image_url;
    }
}
