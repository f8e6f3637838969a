/*
 * A CompoundButton that adds no behaviour of its own, so a click toggles its checked state as
 * CompoundButton does.
 */
package com.zenmerex.hbjwjc.widget.taglayout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CompoundButton;

/**
 * 标签，点击切换选中状态
 */
public class TagView extends CompoundButton {

	public TagView(Context context) {
		super(context);
	}

	public TagView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
