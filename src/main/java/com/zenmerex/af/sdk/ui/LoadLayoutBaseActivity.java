/*
 * FragmentActivity base that chooses its content layout from the class name, injects annotated
 * views, then runs findViews and initData in that order inside onCreate. It also offers idempotent
 * EventBus registration helpers, a start-activity shortcut, and a slide animation on every finish,
 * including back.
 */
package com.zenmerex.af.sdk.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.lidroid.xutils.ViewUtils;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.EventBusException;

import java.util.Locale;

/**
 * Base activity that loads the layout named after its class: A_MainActivity -> R.layout.a_main.
 */
public class LoadLayoutBaseActivity extends FragmentActivity {
	private boolean isCanFinishAnim = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Locale.US makes the lowercasing independent of the device language.
		String name = getClass().getSimpleName().replaceAll("Activity$", "").toLowerCase(Locale.US);
		// getIdentifier returns 0 when no layout has that name, and setContentView then throws
		// Resources.NotFoundException.
		setContentView(getResources().getIdentifier(name, "layout", getPackageName()));
		// Runs after setContentView because the annotated views are looked up in the inflated
		// layout.
		ViewUtils.inject(this);
		findViews(savedInstanceState);
		// getExtras is null when the Intent carried no extras.
		initData(getIntent().getExtras());
	}

	// 查找控件，在注入之后调用
	protected void findViews(Bundle savedInstanceState) {
	}

	// 加载数据，参数为启动Intent的extras
	protected void initData(Bundle extras) {
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Later getIntent calls see the new Intent; onCreate does not run again, so initData is
		// not repeated.
		setIntent(intent);
	}

	protected void registerEventBus() {
		if (!EventBus.getDefault().isRegistered(this)) {
			try {
				EventBus.getDefault().register(this);
			} catch (EventBusException e) {
				// no public onEvent* method: nothing to receive
			}
		}
	}

	protected void unRegisterEventBus() {
		if (EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().unregister(this);
		}
	}

	public void gotoActivity(Class<?> cls) {
		startActivity(new Intent(this, cls));
	}

	public void setIsCanFinishAnim(boolean isCanFinishAnim) {
		this.isCanFinishAnim = isCanFinishAnim;
	}

	@Override
	public void finish() {
		super.finish();
		if (isCanFinishAnim) {
			// Called after super.finish so it replaces the default exit transition.
			overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
		}
	}

	@Override
	public void onBackPressed() {
		// Back goes through finish, so the slide animation applies there too.
		finish();
	}
}
