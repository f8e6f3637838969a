/*
 * onMeasure and onLayout apply the same left-to-right wrapping rule, with 5dp gaps between items
 * and between lines, and both skip GONE children. Measurement adds up the line heights to size the
 * view. Layout places each child and collapses any child beyond mMaxLines to zero size.
 */
package com.zenmerex.hbjwjc.widget.taglayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * 流式布局：子控件从左到右排列，放不下时换行
 */
public class FlowLayout extends ViewGroup {
	/**
	 * Lines beyond this are not shown.
	 */
	protected int mMaxLines = Integer.MAX_VALUE;
	private int mSpacing;

	public FlowLayout(Context context) {
		this(context, null);
	}

	public FlowLayout(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public FlowLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		mSpacing = (int) (5 * getResources().getDisplayMetrics().density);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// An UNSPECIFIED width never wraps, so every child goes on one line.
		int maxWidth = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED ? Integer.MAX_VALUE
				: MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
		int x = 0, width = 0, height = 0, lineHeight = 0, lines = 1;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			if (child.getVisibility() == GONE) {
				continue;
			}
			measureChild(child, widthMeasureSpec, heightMeasureSpec);
			// The x > 0 check keeps a child wider than maxWidth on its own line instead of
			// wrapping it over and over.
			if (x > 0 && x + child.getMeasuredWidth() > maxWidth) {
				if (++lines > mMaxLines) {
					break;
				}
				height += lineHeight + mSpacing;
				x = 0;
				lineHeight = 0;
			}
			// x carries a trailing gap that width subtracts. With maxWidth 100, gap 5 and three
			// children of 40, x becomes 45 and then 90; the third child wraps because 90+40 > 100,
			// and width is 85.
			x += child.getMeasuredWidth() + mSpacing;
			width = Math.max(width, x - mSpacing);
			lineHeight = Math.max(lineHeight, child.getMeasuredHeight());
		}
		// The loop never adds the last line to height, so its lineHeight is added here.
		setMeasuredDimension(resolveSize(width + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
				resolveSize(height + lineHeight + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		// This is the right limit in the view's own coordinates; since x starts at the left
		// padding, it gives the same usable width as in measurement.
		int maxWidth = r - l - getPaddingRight();
		int x = getPaddingLeft(), y = getPaddingTop(), lineHeight = 0, lines = 1;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			if (child.getVisibility() == GONE) {
				continue;
			}
			int childWidth = child.getMeasuredWidth();
			if (x > getPaddingLeft() && x + childWidth > maxWidth) {
				lines++;
				y += lineHeight + mSpacing;
				x = getPaddingLeft();
				lineHeight = 0;
			}
			if (lines > mMaxLines) {
				// A zero-sized layout hides the overflow children without removing them.
				child.layout(0, 0, 0, 0);
				continue;
			}
			child.layout(x, y, x + childWidth, y + child.getMeasuredHeight());
			x += childWidth + mSpacing;
			lineHeight = Math.max(lineHeight, child.getMeasuredHeight());
		}
	}
}
