/*
 * Horizontal scroll view that shows a left shadow once it has scrolled away from the start and a
 * right shadow while the content still extends past the right edge. It checks both after every
 * layout and every scroll.
 */
package com.zenmerex.hbjwjc.widget;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;

/**
 * 频道栏：左右还能滚动时显示对应一侧的阴影
 */
public class ColumnHorizontalScrollView extends HorizontalScrollView {
	private View mContent;
	private ImageView mLeftImage;
	private ImageView mRightImage;

	public ColumnHorizontalScrollView(Context context) {
		super(context);
	}

	public ColumnHorizontalScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * The shadow images and the content are read by showShade on every layout, so setParam must
	 * run before the first layout pass.
	 */
	public void setParam(Activity activity, int screenWidth, View content, ImageView leftImage, ImageView rightImage, View columnLayout) {
		mContent = content;
		mLeftImage = leftImage;
		mRightImage = rightImage;
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		showShade();
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		showShade();
	}

	private void showShade() {
		int scrollX = getScrollX();
		mLeftImage.setVisibility(scrollX > 0 ? View.VISIBLE : View.GONE);
		// With a view width of 400 and content of 1000, at scrollX 600 the sum 600+400 is not
		// below 1000, so the right shadow hides.
		mRightImage.setVisibility(scrollX + getWidth() < mContent.getWidth() ? View.VISIBLE : View.GONE);
	}
}
