/*
 * Click callbacks for title bar buttons; subclasses must implement the right-button callback.
 */
package com.zenmerex.hbjwjc.widget;

/**
 * TopView按钮监听
 */
public abstract class AbstractButtonListener {

	/**
	 * 左侧（返回）按钮
	 */
	public void onLeftClicked() {
	}

	public abstract void onRightClicked();
}
