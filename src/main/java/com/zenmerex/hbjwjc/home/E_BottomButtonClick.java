/*
 * Holds a view id and an optional second view id as one value. The one-argument constructor leaves
 * beforeViewId at 0, so 0 stands for "not given".
 */
package com.zenmerex.hbjwjc.home;

public class E_BottomButtonClick {
	private int beforeViewId;
	private int viewId;

	public E_BottomButtonClick(int viewId, int beforeViewId) {
		this.setViewId(viewId);
		this.setBeforeViewId(beforeViewId);
	}

	public E_BottomButtonClick(int viewId) {
		this.setViewId(viewId);
	}

	public void setBeforeViewId(int beforeViewId) {
		this.beforeViewId = beforeViewId;
	}

	public int getBeforeViewId() {
		return beforeViewId;
	}

	public void setViewId(int viewId) {
		this.viewId = viewId;
	}

	public int getViewId() {
		return viewId;
	}
}
