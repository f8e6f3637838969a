/*
 * Shows the splash screen, then opens A_MainActivity after a timer or when the user taps a loaded
 * ad. onCreate reads the last ad from the object cache and calls startMain. startMain starts
 * Task_news_ad and sets a 2 s timer, which ADHandler handles. When the fresh ad image loads, or
 * the cached one after a non-timeout error, showAD restarts the timer at 3 s and makes the ad
 * clickable. The activity ends by whichever comes first: the timer message or a valid tap.
 */
package com.zenmerex.hbjwjc.home;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;

import cn.jpush.android.api.JPushInterface;

import com.zenmerex.af.common.log.LogUtils;
import com.zenmerex.af.common.util.CacheObjectUtils;
import com.zenmerex.af.common.util.StringUtils;
import com.zenmerex.af.sdk.api.APIClientBase;
import com.zenmerex.dxxwapi.domain.news.R_news_ad;
import com.zenmerex.dxxwapi.domain.news.ResInformation;
import com.zenmerex.hbjwjc.R;
import com.zenmerex.hbjwjc.core.MApplication;
import com.zenmerex.hbjwjc.utils.BizUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.concurrent.TimeoutException;

/**
 * 首页启动图
 */
@SuppressLint("HandlerLeak")
public class A_SplashActivity extends Activity implements View.OnClickListener {
	/**
	 * Kept so the anonymous task's error path can check it.
	 */
	private Task_news_ad mTask_news_ad;
	/**
	 * Shared by both ad image loads; RGB_565 with EXACTLY scaling and a 1000 ms fade-in.
	 */
	DisplayImageOptions options = new DisplayImageOptions.Builder()
			.resetViewBeforeLoading().cacheOnDisc()
			.cacheInMemory().imageScaleType(ImageScaleType.EXACTLY)
			.bitmapConfig(Bitmap.Config.RGB_565)
			.displayer(new FadeInBitmapDisplayer(1000))
			.build();
	private ImageView iv_cache = null;
	private ImageView iv_splash = null;
	/**
	 * Starts as the cached ad and is replaced by the fetched one when the request returns
	 * information; showAD and onClick only act when its target URL starts with "http".
	 */
	private ResInformation ads = null;
	private View tv_ad = null;
	/**
	 * Message 1 means "leave for the main screen"; set to null in onDestroy, which showAD and
	 * onClick check.
	 */
	private ADHandler adHandler = new ADHandler();
	/**
	 * Set once the timer fires, so an image that finishes loading later cannot restart the timer.
	 */
	private boolean stopShowAd = false;
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Drops the pending message and the handler so nothing starts A_MainActivity after
		// destroy.
		if (adHandler != null) {
			adHandler.removeMessages(1);
			adHandler = null;
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		JPushInterface.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		JPushInterface.onPause(this);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.a_splash);
		BizUtils.checkUmengOnlineConfig(this);
		// Set before startMain, so before the ad request this activity issues.
		APIClientBase.setEc("420000000040000");

		this.iv_splash = (ImageView) this.findViewById(R.id.iv_splash);
		this.tv_ad = this.findViewById(R.id.tv_ad);
		iv_cache = (ImageView) findViewById(R.id.iv_cache);
		// cache读取
		ads = (ResInformation) CacheObjectUtils.readSimpleCacheObject(getApplicationContext(), "ads");

		// Runs after ads is read from the cache, which the error fallback depends on.
		startMain();
	}

	private void startMain() {
		// Hidden until showAD confirms the ad has a usable target.
		tv_ad.setVisibility(View.GONE);
		mTask_news_ad = new Task_news_ad(this) {
			protected void onException(Exception e)
					throws RuntimeException {
				super.onException(e);
				// On timeout only a log is written, so the 2 s timer alone moves on.
				if (e instanceof TimeoutException) {
					LogUtils.e("mTask_news_ad 超时");
				} else {
					LogUtils.e("mTask_news_ad 错误");
					// Falls back to the cached ad only if one was saved before.
					if (ads != null) {
						if (mTask_news_ad != null) {
							iv_splash.setVisibility(View.INVISIBLE);
						}
						// Crop size comes from the view's current width and height.
						MApplication.getApplication().getImageLoader().displayImage(BizUtils
								.getCropImageUrl(iv_cache.getWidth(), iv_cache.getHeight(),
										100, ads.getImage()), iv_cache, options,
								new ImageLoadingListener() {
									@Override
									public void onLoadingStarted(
											String imageUri, View view) {
										LogUtils.d("onLoadingStarted");
									}

									@Override
									public void onLoadingFailed(
											String imageUri, View view,
											FailReason failReason) {
										LogUtils.d("onLoadingFailed");
									}

									@Override
									public void onLoadingComplete(
											String imageUri, View view,
											Bitmap loadedImage) {
										LogUtils.d("onLoadingComplete+"+imageUri);
										showAD();
									}

									@Override
									public void onLoadingCancelled(
											String imageUri, View view) {
										LogUtils.d("onLoadingCancelled");
									}
								});

					}
				}
			}

			@Override
			protected void onSuccess(R_news_ad data) throws Exception {
				super.onSuccess(data);
				// Each level is checked, so a partial response leaves the cached ad in ads.
				if (data != null && data.getData() != null && data.getData().getInformation() != null) {
					// 广告
					ads = data.getData().getInformation();
					MApplication.getApplication().getImageLoader().displayImage(BizUtils
					.getCropImageUrl(iv_splash.getWidth(), iv_splash.getHeight(),
							100, ads.getImage()), iv_splash, options,
							new ImageLoadingListener() {
							@Override
							public void onLoadingStarted(String imageUri, View view) {
								LogUtils.d("onLoadingStarted");
							}
	
							@Override
							public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
								LogUtils.d("onLoadingFailed");
							}
	
							@Override
							public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
								LogUtils.d("onLoadingComplete+"+imageUri);
								showAD();
							}
	
							@Override
							public void onLoadingCancelled(String imageUri, View view) {
								LogUtils.d("onLoadingCancelled");
							}
						});
				}
			}

		}.start();

		// If no ad shows in time, message 1 opens the main screen at 2000 ms.
		adHandler.sendEmptyMessageDelayed(1, 2000);
	}

	private void showAD() {
		// Example: the image loads at 1.2 s, the 2 s message is removed and a new one is set, so
		// the main screen opens at 4.2 s. If the load finishes at 2.5 s, stopShowAd is true and
		// nothing happens.
		if (!stopShowAd && adHandler != null && ads != null
				&& StringUtils.areNotEmpty(ads.getTargeturl())
				&& ads.getTargeturl().toLowerCase().startsWith("http")) {
			adHandler.removeMessages(1);
			iv_splash.setOnClickListener(this);
			tv_ad.setVisibility(View.VISIBLE);
			tv_ad.setOnClickListener(this);
			adHandler.sendEmptyMessageDelayed(1, 3000);
		}
	}

	@Override
	public void onClick(View v) {
		// Rechecks the target, since the click listeners are set only by showAD but ads can change
		// afterwards.
		if (!BizUtils.isDoubleClick() && ads != null&&!StringUtils.isEmpty(ads.getTargeturl())&&ads.getTargeturl().toLowerCase().startsWith("http")) {
			if (adHandler != null) {
				adHandler.removeMessages(1);
			}
			Intent i = new Intent(this, A_MainActivity.class);
			Bundle bundle = new Bundle();
			// Passes the ad to A_MainActivity. Unlike the timer path, this path does not call
			// MApplication.setIsUpdate.
			bundle.putSerializable("ad", ads);
			i.putExtras(bundle);
			// CLEAR_TOP removes activities above A_MainActivity if it is already in the task.
			i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
					| Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(i);
			finish();
		}
	}

	class ADHandler extends Handler {
		public ADHandler() {
		}

		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 1) {// 结束启动页，进入主页
				// Set before leaving, so late showAD calls become no-ops.
				stopShowAd = true;
				Intent intent = new Intent();
				intent.setClass(A_SplashActivity.this, A_MainActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
						| Intent.FLAG_ACTIVITY_CLEAR_TOP);
				MApplication.setIsUpdate(true);
				startActivity(intent);
				finish();
			}
		}
	}

}
