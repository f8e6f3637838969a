/*
 * News screen that shows a scrollable strip of channel tabs over a ViewPager of channel pages.
 * Both are coordinated by a FragmentChannelMgr built in initData. Cached channels are shown first
 * when available, and a network fetch always follows, whose success refreshes the cache and the
 * manager. A loading/error overlay and the is_loading flag control when a tap on the overlay may
 * retry. EventBus events for a city change or an enterprise binding reload the channels, and
 * onDestroyView saves the user's channels before unregistering.
 */
package com.zenmerex.hbjwjc.news;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenmerex.af.common.util.ScreenUtils;
import com.zenmerex.af.sdk.ui.TBaseFragment;
import com.zenmerex.dxxwapi.APIClient;
import com.zenmerex.dxxwapi.domain.news.RD_news_chnl;
import com.zenmerex.dxxwapi.domain.news.R_news_chnl;
import com.zenmerex.dxxwapi.domain.news.ResChannel;
import com.zenmerex.hbjwjc.R;
import com.zenmerex.hbjwjc.common.selectcity.E_ChangedCity;
import com.zenmerex.hbjwjc.common.selectcity.E_UpDateNewsList;
import com.zenmerex.hbjwjc.core.MApplication;
import com.zenmerex.hbjwjc.user.E_BindEnt;
import com.zenmerex.hbjwjc.utils.BizUtils;
import com.zenmerex.hbjwjc.utils.ImageLoaderUtil;
import com.zenmerex.hbjwjc.video.NewsViewPager;
import com.zenmerex.hbjwjc.widget.ColumnHorizontalScrollView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import de.greenrobot.event.EventBus;

public class F_NewsFragment extends TBaseFragment {

    /**
     * Created in initData from the adapter, tab container, pager and pageListener, so it is null
     * until onCreateView has run.
     */
    private FragmentChannelMgr fcMgr;
    private NewsFragmentPagerAdapter mAdapetr;
    @ViewInject(R.id.rl_column)
    protected RelativeLayout rl_column;
    @ViewInject(R.id.shade_left)
    protected ImageView shade_left;
    @ViewInject(R.id.shade_right)
    protected ImageView shade_right;
    @ViewInject(R.id.mRadioGroup_content)
    protected LinearLayout mRadioGroup_content;
    @ViewInject(R.id.mColumnHorizontalScrollView)
    protected ColumnHorizontalScrollView mColumnHorizontalScrollView;
    @ViewInject(R.id.mViewPager)
    protected NewsViewPager mViewPager;
    @ViewInject(R.id.ll_neterror)
    protected View ll_neterror;
    @ViewInject(R.id.tv_neterror)
    protected TextView tv_neterror;
    @ViewInject(R.id.iv_loading)
    protected ImageView iv_loading;
    private Animation mRotateAnimation;

    /**
     * A Handler built with no Looper argument binds to the Looper of the thread that creates the
     * fragment. It delays page-selection retries.
     */
    FocusChannelHandler mFocusChannelHandler = new FocusChannelHandler();
    /**
     * True means a fetch has finished and a tap on the overlay may retry. A tap clears it so
     * repeated taps during a fetch do nothing.
     */
    private boolean is_loading = false;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = LayoutInflater.from(this.getActivity()).inflate(R.layout.f_news, null);

        ViewUtils.inject(this, view);
        // Registers before initData, so events that arrive during the first network fetch are
        // already delivered.
        registerEventBus();

        Bundle bundle = getArguments();
        initData(view, bundle);

        return view;
    }

    @Override
    public void onDestroyView() {

        //保存用户频道
        MApplication.getApp().saveUserChannel();

        unRegisterEventBus();
        super.onDestroyView();
    }

    public void initData(View view, Bundle bundle) {

        mRotateAnimation = ImageLoaderUtil.getLoadingAnimation();

        int mScreenWidth = ScreenUtils.getScreenWidth(MApplication.getApp());
        mColumnHorizontalScrollView.setParam(getActivity(), mScreenWidth, mRadioGroup_content, shade_left, shade_right, rl_column);
        // The adapter must exist before the FragmentChannelMgr below is constructed with it.
        initViewPager();

        fcMgr = new FragmentChannelMgr(getActivity(), mAdapetr, mRadioGroup_content,
                mViewPager, mColumnHorizontalScrollView, pageListener);

        // Without a user channel list, or with an empty cache, the spinner overlay is shown until
        // getNewsChnlData answers. Otherwise cached channels are loaded at once.
        if (MApplication.getApp().getUserChannelList().getList() == null) {

            ll_neterror.setVisibility(View.VISIBLE);
            iv_loading.setVisibility(View.VISIBLE);
            iv_loading.startAnimation(mRotateAnimation);
            tv_neterror.setVisibility(View.VISIBLE);
            tv_neterror.setText("正在加载…");

        } else {

            RD_news_chnl cacheData = BizUtils.getChannelFormCache();
            if (cacheData != null && cacheData.getList().size() > 0) {
                ll_neterror.setVisibility(View.GONE);
                fcMgr.loadChannel(cacheData, null);
            } else {
                ll_neterror.setVisibility(View.VISIBLE);
                iv_loading.setVisibility(View.VISIBLE);
                iv_loading.startAnimation(mRotateAnimation);
                tv_neterror.setVisibility(View.VISIBLE);
                tv_neterror.setText("正在加载…");
            }

        }

        // Retry is allowed only after a fetch has completed; the flag is cleared before the new
        // request to block double taps.
        ll_neterror.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (is_loading) {
                    is_loading = false;
                    iv_loading.startAnimation(mRotateAnimation);
                    iv_loading.setVisibility(View.VISIBLE);
                    tv_neterror.setVisibility(View.VISIBLE);
                    tv_neterror.setText("正在加载…");
                    getNewsChnlData();
                }
            }
        });

        // Reset on each initData, so the first network success after a fresh view clears the
        // current channel once.
        isInitloadNetDataCompleted = false;
        getNewsChnlData();

    }

    /**
     * Marks whether a network success has already happened since initData; it decides whether
     * onSuccess resets the current channel.
     */
    private boolean isInitloadNetDataCompleted = false;

    private void getNewsChnlData() {

        Task_newschnl task = new Task_newschnl(getActivity()) {
            @Override
            protected void onSuccess(R_news_chnl data) throws Exception {
                super.onSuccess(data);

                // Re-enables retry taps now that this fetch is done.
                is_loading = true;

                ll_neterror.setVisibility(View.GONE);
                iv_loading.clearAnimation();
                iv_loading.setVisibility(View.INVISIBLE);
                tv_neterror.setText("点击屏幕 重新加载");
                tv_neterror.setVisibility(View.VISIBLE);

                // The fresh list is cached first, so later fallbacks (onException, city change)
                // read this data.
                BizUtils.saveChannelToCache(data.getData());
                // Only the first success clears the current channel, so that updateChannel
                // receives null instead of a channel picked from cached data. Later refreshes keep
                // the user's selection.
                if (!isInitloadNetDataCompleted) {
                    fcMgr.setCurrChannel(null);
                    isInitloadNetDataCompleted = true;
                }
                fcMgr.updateChannel(data.getData(), fcMgr.getCurrChannel());

                // Finds the first channel flagged isLoc and stops there. A pending backup city
                // stores the current city code and that channel's title, then clears the backup.
                // When the user has no saved location, only the title is stored as the city name.
                for (int i = 0; i < data.getData().getList().size(); i++) {
                    if (fcMgr.mRD_news_chnl.getList().get(i).isLoc() == true){
                        if (MApplication.getApp().getBackUserCity() != null) {
                            MApplication.getApp().getCurrentConfig().setString("userCityCode", APIClient.getCc());
                            MApplication.getApp().setBackUserCity(null);
                            MApplication.getApp().getCurrentConfig().setString("userCityName", data.getData().getList().get(i).getTitle());
                        }

                        if (!BizUtils.hasUserSavedLocation()){
                            MApplication.getApp().getCurrentConfig().setString("userCityName", data.getData().getList().get(i).getTitle());
                        }
                        break;
                    }
                }
            }

            @Override
            protected void onException(Exception e) throws RuntimeException {
                super.onException(e);

                // On failure, any cached list is used even if it is empty. The retry overlay
                // appears only when no cache exists.
                RD_news_chnl cacheData = BizUtils.getChannelFormCache();
                if (cacheData != null) {
                    ll_neterror.setVisibility(View.GONE);
                    fcMgr.updateChannel(cacheData, fcMgr.getCurrChannel());
                } else {
                    is_loading = true;
                    ll_neterror.setVisibility(View.VISIBLE);
                    iv_loading.clearAnimation();
                    iv_loading.setVisibility(View.INVISIBLE);
                    tv_neterror.setVisibility(View.VISIBLE);
                    tv_neterror.setText("点击屏幕 重新加载");
                }
            }
        };
        task.start();
    }

    /**
     * 初始化ViewPager
     */
    private void initViewPager() {

        mAdapetr = new NewsFragmentPagerAdapter(getActivity().getSupportFragmentManager());

        // Keeps one page on each side of the current page in memory.
        mViewPager.setOffscreenPageLimit(1);

        mViewPager.setAdapter(mAdapetr);

        // The same listener is handed to FragmentChannelMgr, so pager swipes and tab selection
        // share one path.
        mViewPager.setOnPageChangeListener(pageListener);

    }

    /**
     * ViewPager切换监听方法
     */
    public ViewPager.OnPageChangeListener pageListener = new ViewPager.OnPageChangeListener() {

        //当前viewpager中的页面状态改变的时候调用
        @Override
        public void onPageScrollStateChanged(int position) {
        }

        //当前viewPager页面滚动时的回调函数
        @Override
        public void onPageScrolled(int position, float positionOffset,
                                   int positionOffsetPixels) {
        }

        //当前页面被选中时调用
        @Override
        public void onPageSelected(int position) {
            // If the manager cannot select the channel yet, it retries once after 500 ms, passing
            // the page index as msg.what.
            if (!fcMgr.selectedChannel(position)) {
                mFocusChannelHandler.sendEmptyMessageDelayed(position, 500);
            }
        }
    };

    class FocusChannelHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            // The result is ignored, so a failure here is not retried again.
            fcMgr.selectedChannel(msg.what);
        }
    }

    /**
     * Same retry logic as the listener set in initData, gated by is_loading.
     */
    @OnClick(R.id.ll_neterror)
    protected void ll_neterrorOnClick(View view) {
        if (is_loading) {
            is_loading = false;
            iv_loading.startAnimation(mRotateAnimation);
            iv_loading.setVisibility(View.VISIBLE);
            tv_neterror.setText("正在加载…");
            tv_neterror.setVisibility(View.VISIBLE);
            getNewsChnlData();
        }
    }

    public void onEventMainThread(E_ChangedCity event) {
        // After a city change, channels are rebuilt from cache, and E_UpDateNewsList tells list
        // pages to reload. With no cache nothing happens.
        RD_news_chnl cacheData = BizUtils.getChannelFormCache();
        if (cacheData != null) {
            ll_neterror.setVisibility(View.GONE);
            fcMgr.updateChannel(cacheData, fcMgr.getCurrChannel());
            EventBus.getDefault().post(new E_UpDateNewsList(cacheData));
        }
    }

    public void onEventMainThread(E_BindEnt event) {
        // Clearing the current channel before refetching lets the fetched list choose a fresh
        // selection after binding.
        fcMgr.setCurrChannel(null);
        getNewsChnlData();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            // Request code 1 returns the chosen channel in the "channel" extra. Its index in the
            // manager's list picks the page.
            if (requestCode == 1) {
                ResChannel channel = (ResChannel) data.getSerializableExtra("channel");
                int position = fcMgr.getChannelIndex(channel);
                fcMgr.pageSelected(position);
            }
        }
    }
}
