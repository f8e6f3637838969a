/*
 * Wraps a ViewPager in a FrameLayout to page through a BaseAdapter's views as an endless banner.
 * setViewPlayAdapter builds the pager, presenting n items as n × LOOPS virtual pages when n > 1,
 * and each page shows adapter item position % n. A Handler task moves one page every PLAY_DELAY ms
 * while isPlaying, which startPaly sets; touches pause it, and attaching to or detaching from a
 * window restarts or stops it. Call setViewPlayAdapter, both listener setters and setPlayWay
 * before startPaly, since the listeners are called directly.
 */
package com.zenmerex.hbjwjc.common.banner;

import android.content.Context;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;

/**
 * 自动轮播的图片播放器：把适配器的每一项作为一页，循环播放；监听器收到的position是适配器中的真实位置
 */
public class ViewPlayer extends FrameLayout {
    private static final int PLAY_DELAY = 4000;//自动翻页间隔（毫秒）
    private static final int LOOPS = 10000;//循环播放时的虚拟页数 = 项数 × LOOPS

    public enum PlayWay {
        CIRCLE_LEFT_TO_RIGHT//循环，从左往右翻页
    }

    private ViewPager mPager;
    private BaseAdapter mAdapter;
    private PlayWay mPlayWay;
    /**
     * Only startPaly changes this; play reads it to decide whether to schedule a step.
     */
    private boolean isPlaying = false;
    /**
     * Created on the thread that builds the view, so mPlayTask runs on that thread's looper and
     * can touch the pager.
     */
    private Handler mHandler = new Handler();
    private OnTouchListener mTouchListener;
    private AdapterView.OnItemSelectedListener mOnItemSelectedListener;
    private AdapterView.OnItemClickListener mOnItemClickListener;

    /**
     * Moves one page forward with animation, then reposts itself, so once posted it repeats every
     * PLAY_DELAY ms until removeCallbacks. The modulo wraps the last virtual page to 0: with 3
     * items (30000 pages), page 29999, item 2, goes to page 0, item 0, keeping the item order.
     */
    private Runnable mPlayTask = new Runnable() {
        @Override
        public void run() {
            mPager.setCurrentItem((mPager.getCurrentItem() + 1) % mPager.getAdapter().getCount(), true);
            mHandler.postDelayed(this, PLAY_DELAY);
        }
    };

    public ViewPlayer(Context context) {
        super(context);
    }

    /**
     * Rebuilds the pager from scratch: old children are removed and a new ViewPager fills this
     * layout, so a second call replaces the first adapter. The start page is computed from the
     * adapter's count at this moment.
     */
    public void setViewPlayAdapter(BaseAdapter adapter) {
        mAdapter = adapter;
        removeAllViews();
        mPager = new ViewPager(getContext());
        addView(mPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                // With n > 1 items the pager gets n × LOOPS pages and starts at the middle, e.g. 3
                // items give 30000 pages starting at 15000, item 0; with 0 or 1 item it gets n
                // pages, so a single image does not scroll.
                return mAdapter.getCount() > 1 ? mAdapter.getCount() * LOOPS : mAdapter.getCount();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // Pages are the adapter views themselves, as returned from instantiateItem.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // Maps the virtual page back to an adapter item, e.g. page 15001 with 3 items is
                // item 15001 % 3 = 1; n is never 0 here because an empty adapter gives no pages.
                final int index = position % mAdapter.getCount();
                // Passing null as convertView makes the adapter build a fresh view for every page
                // instead of reusing one.
                View view = mAdapter.getView(index, null, container);
                view.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The real item index is sent as both position and id, with null for the
                        // AdapterView, so handlers must rely on the index alone.
                        mOnItemClickListener.onItemClick(null, v, index, index);
                    }
                });
                // PagerAdapter requires instantiateItem to add the page to the container itself.
                container.addView(view);
                return view;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                // Undoes instantiateItem's addView, so only the pages the ViewPager keeps near the
                // current one stay as children.
                container.removeView((View) object);
            }
        });
        //从中间开始，左右都能循环
        mPager.setCurrentItem(mAdapter.getCount() > 1 ? mAdapter.getCount() * LOOPS / 2 : 0, false);
        // Reports each selected page as its real index, e.g. page 15004 with 3 items as item 1. It
        // is registered after the start page is set, so that first jump is not reported here;
        // startPaly reports it instead.
        mPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                int index = position % mAdapter.getCount();
                mOnItemSelectedListener.onItemSelected(null, null, index, index);
            }
        });
    }

    /**
     * Read by startPaly, so set it first; if it is left null, auto play never starts.
     */
    public void setPlayWay(PlayWay playWay) {
        mPlayWay = playWay;
    }

    public void setOnItemSelectedListener(AdapterView.OnItemSelectedListener listener) {
        mOnItemSelectedListener = listener;
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    /**
     * 报告当前页，有两项以上且设置了播放方式时开始自动播放
     */
    public void startPaly() {
        // Needs setViewPlayAdapter to have run, since mAdapter and mPager are created there.
        int n = mAdapter.getCount();
        // With no items nothing is reported, which also avoids a modulo by zero.
        if (n > 0) {
            // Real index of the current virtual page, e.g. the start page 15000 with 3 items gives
            // item 0.
            int index = mPager.getCurrentItem() % n;
            mOnItemSelectedListener.onItemSelected(null, null, index, index);
        }
        // Auto play needs at least 2 items and the circle play way; otherwise isPlaying is false
        // and play below cancels any pending step.
        isPlaying = n > 1 && mPlayWay == PlayWay.CIRCLE_LEFT_TO_RIGHT;
        play();
    }

    /**
     * Every call first removes a pending step, so repeated calls from startPaly, touch release and
     * attach never stack two timers; a new step is scheduled PLAY_DELAY later only while
     * isPlaying.
     */
    private void play() {
        mHandler.removeCallbacks(mPlayTask);
        if (isPlaying) {
            mHandler.postDelayed(mPlayTask, PLAY_DELAY);
        }
    }

    /**
     * 子控件（翻页）处理触摸时，外部的OnTouchListener也要先收到事件
     */
    @Override
    public void setOnTouchListener(OnTouchListener l) {
        // A listener set the usual way runs only when no child takes the event, so the pager's
        // swipes would hide it; keeping it here lets dispatchTouchEvent offer it every event
        // first.
        mTouchListener = l;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        //按下时暂停自动播放，松开后继续
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            // Pausing on DOWN stops auto paging mid-drag; UP or CANCEL calls play, which waits a
            // full PLAY_DELAY again instead of resuming a partial wait, and posts nothing unless
            // startPaly enabled playing.
            mHandler.removeCallbacks(mPlayTask);
        } else if (ev.getAction() == MotionEvent.ACTION_UP || ev.getAction() == MotionEvent.ACTION_CANCEL) {
            play();
        }
        // The pause and resume above run first, so an event the listener consumes still pauses or
        // resumes play; a true return means the pager never sees that event.
        if (mTouchListener != null && mTouchListener.onTouch(this, ev)) {
            return true;
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Re-arms auto play when the view is attached again; detaching leaves isPlaying unchanged,
        // so a player that was playing resumes.
        play();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Removing the pending step on detach stops the Handler from paging a view that is off
        // screen and from holding this view through mPlayTask.
        mHandler.removeCallbacks(mPlayTask);
    }
}
