/*
 * Serializable event value carrying whether a new-message indicator may be shown, set from the
 * constructor.
 */
package com.zenmerex.hbjwjc.core;

import java.io.Serializable;

public class E_ServerNewMsg implements Serializable {
    private boolean canShow = false;
    public E_ServerNewMsg(boolean canShow) {
        super();
        setCanShow(canShow);
    }
    public boolean isCanShow() {
        return canShow;
    }
    public void setCanShow(boolean canShow) {
        this.canShow = canShow;
    }
}
