/*
 * Holds a view id and a position as one value. The constructor sets both, and the setters change
 * them with no range check.
 */
package com.zenmerex.hbjwjc.home;

public class E_BottomButtonRefresh {
    private int postion;
    private int viewId;

    public E_BottomButtonRefresh(int viewId, int postion) {
        this.setViewId(viewId);
        this.setPostion(postion);
    }

    public void setPostion(int postion) {
        this.postion = postion;
    }

    public int getPostion() {
        return postion;
    }

    public void setViewId(int viewId) {
        this.viewId = viewId;
    }

    public int getViewId() {
        return viewId;
    }
}
