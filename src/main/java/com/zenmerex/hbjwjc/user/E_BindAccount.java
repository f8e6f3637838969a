/*
 * Carries a platform number together with a ThireLoginParam for account binding; both are set in
 * the constructor and can be read or replaced through getters and setters.
 */
package com.zenmerex.hbjwjc.user;

import com.zenmerex.hbjwjc.user.vo.ThireLoginParam;

public class E_BindAccount {

    private int platform = 0;
    private ThireLoginParam ucinfo = null;

    public E_BindAccount(int platform, ThireLoginParam ucinfo) {
        this.platform = platform;
        this.ucinfo = ucinfo;
    }

    public int getPlatform() {
        return platform;
    }

    public void setPlatform(int platform) {
        this.platform = platform;
    }

    public ThireLoginParam getUcinfo() {
        return ucinfo;
    }

    public void setUcinfo(ThireLoginParam ucinfo) {
        this.ucinfo = ucinfo;
    }
}
