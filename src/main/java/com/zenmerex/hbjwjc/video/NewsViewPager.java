/*
 * ViewPager subclass that adds no behaviour; the constructor taking AttributeSet is the one used
 * when the view is inflated from a layout.
 */
package com.zenmerex.hbjwjc.video;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * 新闻频道的ViewPager
 */
public class NewsViewPager extends ViewPager {

    public NewsViewPager(Context context) {
        super(context);
    }

    public NewsViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
