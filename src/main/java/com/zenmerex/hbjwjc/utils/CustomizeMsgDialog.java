/*
 * Dialog that inflates its layout in the constructor and exposes the title, the message and two
 * buttons as public fields, so the caller sets their text and click handlers.
 */
package com.zenmerex.hbjwjc.utils;

import android.app.Dialog;
import android.content.Context;
import android.widget.Button;
import android.widget.TextView;

import com.zenmerex.hbjwjc.R;

/**
 * 确认对话框: a title, a message and cancel/OK buttons that the caller fills.
 */
public class CustomizeMsgDialog extends Dialog {
	public TextView tv_title;
	public TextView tv_msg;
	public Button cancelButton;
	public Button okButton;

	public CustomizeMsgDialog(Context context, int theme) {
		super(context, theme);
		// setContentView must come before the findViewById calls, because they search the dialog's
		// content view.
		setContentView(R.layout.customize_msg_dialog);
		tv_title = (TextView) findViewById(R.id.tv_title);
		tv_msg = (TextView) findViewById(R.id.tv_msg);
		cancelButton = (Button) findViewById(R.id.btn_cancel);
		okButton = (Button) findViewById(R.id.btn_ok);
	}
}
