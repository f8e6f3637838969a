/*
 * Holds three display option sets shared by every call and sends all image requests through the
 * application's single ImageLoader. The plain options cache in memory and on disk with RGB_565.
 * The big options also scale exactly to the view. The black options add black placeholders. The
 * class also provides a loading spinner animation and a photo file name built from the current
 * time.
 */
package com.zenmerex.hbjwjc.utils;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;

import com.zenmerex.af.sdk.app.TApplication;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 图片加载: the application's Universal Image Loader with the app's display options.
 */
public class ImageLoaderUtil {

	/**
	 * RGB_565 uses 2 bytes per pixel instead of the 4 of ARGB_8888 and drops transparency, which
	 * halves bitmap memory.
	 */
	private static final DisplayImageOptions OPTIONS = new DisplayImageOptions.Builder()
			.cacheInMemory(true).cacheOnDisk(true).bitmapConfig(Bitmap.Config.RGB_565).build();

	/**
	 * ImageScaleType.EXACTLY scales the decoded image down to the target view's size.
	 */
	private static final DisplayImageOptions BIG_OPTIONS = new DisplayImageOptions.Builder()
			.cacheInMemory(true).cacheOnDisk(true).imageScaleType(ImageScaleType.EXACTLY)
			.bitmapConfig(Bitmap.Config.RGB_565).build();

	/**
	 * No bitmapConfig is set here, so the loader's default ARGB_8888 applies; a black
	 * ColorDrawable shows both while loading and on failure.
	 */
	private static final DisplayImageOptions BLACK_OPTIONS = new DisplayImageOptions.Builder()
			.cacheInMemory(true).cacheOnDisk(true).imageScaleType(ImageScaleType.EXACTLY)
			.showImageOnLoading(new ColorDrawable(Color.BLACK)).showImageOnFail(new ColorDrawable(Color.BLACK))
			.build();

	/**
	 * The spinning of the loading icon.
	 */
	public static Animation getLoadingAnimation() {
		// A pivot at 0.5 of the view's own width and height spins it around its centre, one turn
		// per second, repeated forever at constant speed.
		RotateAnimation animation = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f,
				Animation.RELATIVE_TO_SELF, 0.5f);
		animation.setDuration(1000);
		animation.setRepeatCount(Animation.INFINITE);
		animation.setInterpolator(new LinearInterpolator());
		return animation;
	}

	/**
	 * A new jpg name from the current time.
	 */
	public static String getPhotoFileName() {
		// Milliseconds in the name keep photos taken within the same second apart; two calls in
		// the same millisecond still produce the same name.
		return "IMG_" + new SimpleDateFormat("yyyyMMdd_HHmmssSSS").format(new Date()) + ".jpg";
	}

	public static void displayImage(String url, ImageView imageView) {
		TApplication.getApplication().getImageLoader().displayImage(url, imageView, OPTIONS);
	}

	public static void displayImage(String url, ImageView imageView, ImageLoadingListener listener) {
		TApplication.getApplication().getImageLoader().displayImage(url, imageView, OPTIONS, listener);
	}

	public static void displayBigImage(String url, ImageView imageView) {
		TApplication.getApplication().getImageLoader().displayImage(url, imageView, BIG_OPTIONS);
	}

	/**
	 * For the photo viewer: black while loading or when the picture fails.
	 */
	public static void displayImageBlack(String url, ImageView imageView, ImageLoadingListener listener) {
		TApplication.getApplication().getImageLoader().displayImage(url, imageView, BLACK_OPTIONS, listener);
	}
}
