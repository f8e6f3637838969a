/*
 * Wraps the back button in an activity's layout: it shows or hides the button and sends its clicks
 * to a listener's onLeftClicked.
 */
package com.zenmerex.hbjwjc.widget;

import android.app.Activity;
import android.view.View;

import com.zenmerex.hbjwjc.R;

/**
 * Activity布局中的标题栏：返回按钮 actionbar_iv_left
 */
public class TopView {
	private View mBackView;

	public TopView(Activity activity) {
		// Must be constructed after setContentView, or findViewById returns null and later calls
		// throw.
		mBackView = activity.findViewById(R.id.actionbar_iv_left);
	}

	public void setBackButtonEnabled(boolean enabled) {
		mBackView.setVisibility(enabled ? View.VISIBLE : View.GONE);
	}

	public void setOnTopViewButtonListener(final AbstractButtonListener listener) {
		mBackView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				listener.onLeftClicked();
			}
		});
	}
}
