/*
 * Shows one news channel as a pull-to-refresh list with a focus-image carousel as its header,
 * using cached data first and the network second. findViews resolves the channel from the saved
 * bundle. initData, setUserVisibleHint, onResume and the EventBus handlers then lead to
 * updateFragment, which shows the cached banner and page through cacheView and calls autoRefresh
 * when the cache is stale, empty or belongs to another channel. When execApi runs, requestNews
 * fetches the focus images (pull-down only) and a list page on IO threads, caching pull-down
 * results into rd_news_list, which later serves as the fallback for a failed pull-down. Channels
 * of model "16" also get an inline V_DjVideoView, which is stopped when the page pauses, is hidden
 * or receives a finish event.
 */
package com.zenmerex.hbjwjc.news;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenmerex.af.common.log.LogUtils;
import com.zenmerex.af.common.util.CacheObjectUtils;
import com.zenmerex.af.common.util.ScreenUtils;
import com.zenmerex.af.sdk.app.TApplication;
import com.zenmerex.dxxwapi.APIClient;
import com.zenmerex.dxxwapi.IR_Data;
import com.zenmerex.dxxwapi.domain.news.RD_news_chnl;
import com.zenmerex.dxxwapi.domain.news.RD_news_list;
import com.zenmerex.dxxwapi.domain.news.R_news_focus;
import com.zenmerex.dxxwapi.domain.news.R_news_list;
import com.zenmerex.dxxwapi.domain.news.ResChannel;
import com.zenmerex.dxxwapi.domain.news.ResInformation;
import com.zenmerex.hbjwjc.R;
import com.zenmerex.hbjwjc.common.banner.PicturePlayAdapter;
import com.zenmerex.hbjwjc.common.banner.PointViewPlayer;
import com.zenmerex.hbjwjc.common.banner.R_Banner;
import com.zenmerex.hbjwjc.common.banner.ViewPlayer;
import com.zenmerex.hbjwjc.common.selectcity.E_UpDateNewsList;
import com.zenmerex.hbjwjc.core.BasePullToRefreshListFragment;
import com.zenmerex.hbjwjc.core.MApplication;
import com.zenmerex.hbjwjc.utils.BizUtils;
import com.zenmerex.hbjwjc.video.E_videoPase;
import com.zenmerex.hbjwjc.video.V_DjVideoView;
import com.lidroid.xutils.ViewUtils;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.indicator.PtrIndicator;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 包含下拉刷新、上拉加载更多的新闻列表
 */
public class F_NewsListFragment extends BasePullToRefreshListFragment<ResInformation, Adp_NewsList> {
    /**
     * Set in findViews, either from the user channel list by index or from the serialized
     * "channel" entry; its id keys both caches ("focus_" plus id, and the news list cache) and
     * every request.
     */
    private ResChannel mChannel = null;//栏目信息
    /**
     * Read from "idx" with -1 as default; only the fragment at index 0 reacts to E_UpDateNewsList.
     */
    private int index = 0;//第几个fragment
    /**
     * Holds no posts in the code shown; onDestroy still clears any pending callbacks on it.
     */
    private Handler handler = new Handler();
    private View headbanner;
    /**
     * Banner items in the same order as the carousel's image list, so a carousel click at position
     * p opens items.get(p).
     */
    private ArrayList<ResInformation> items = new ArrayList<>();
    /**
     * Wall-clock millis recorded in onStop; zero means there is no pending staleness check for
     * onResume.
     */
    private long pauserTime = 0;
    /**
     * True while the pull header is at rest, or loading under touch; canPullDown exposes it to
     * gate video taps.
     */
    private boolean isPullDownStateOne = false;
    /**
     * Last page shown from cache or saved after a pull-down; its channel id tells updateFragment
     * whether the adapter rows belong to mChannel, and doLoadError redisplays it.
     */
    private RD_news_list rd_news_list = new RD_news_list();
    /**
     * Forces one network refresh on the first visible update; cleared as soon as that autoRefresh
     * is started.
     */
    private boolean isFristInit = true;

    /**
     * Caption and dots overlay, inflated again on each bannerView call.
     */
    private View inc_bannertext;
    //轮播图
    private RelativeLayout banner_rl;
    //图片描述
    private RelativeLayout bannertext_rl;
    private TextView tv_descr;
    /**
     * One dot per banner image, built only when there are at least two images.
     */
    ImageView[] imageViews;
    LinearLayout ll_point;
    private ImageView iv_change_city;
    private TextView page_tv;
    private TextView page_size;

    /**
     * Assigned only for model "16" channels and null otherwise, so every use below checks for null
     * first.
     */
    private V_DjVideoView mVideoView;

    private boolean canPullDown() {
        return this.isPullDownStateOne;
    }



    @Override
    public void onStop() {
        super.onStop();
        // Stop time kept so onResume can measure how long the page was away.
        pauserTime = System.currentTimeMillis();
    }

    @Override
    public void onResume() {
        super.onResume();
        // 1200 * 1000 ms is 20 minutes; a refresh needs the page visible, a recorded stop, at
        // least that gap and BizUtils reporting the list as due, e.g. stopped at 0 ms and resumed
        // at 1,200,000 ms passes the time test.
        if(this.getUserVisibleHint() && pauserTime != 0 && (System.currentTimeMillis() - pauserTime >= 1200 * 1000) && BizUtils.isUpdateNewsList(rd_news_list)){
           
            pauserTime = 0;
            initUpdate();
        }
        else {
            // Cleared in both branches, so a later resume without a new onStop never triggers the
            // check again.
            pauserTime = 0;
        }
    }

    private void initUpdate(){
        // The key joins "XW" with the channel id, e.g. channel 12 gives "XW12".
        BizUtils.setSendUpdateNewsListMap("XW" + mChannel.getId());
        if(getPtrFrameLayout() != null){
            // The pull layout starts its own refresh after 150 ms; without that layout,
            // forceRefreshData reloads directly.
            getPtrFrameLayout().postDelayed(new Runnable() {
                @Override
                public void run() {
                    getPtrFrameLayout().autoRefresh();
                }
            },150);
        }else{
            forceRefreshData();
        }
    }

    /**
     * Takes effect only once a channel is already set; before findViews has assigned mChannel the
     * call does nothing.
     */
    public void setDate_upDate(ResChannel channel, int index){
        if(mChannel != null) {
            this.mChannel = channel;
            this.index = index;

            upDateNewsList(true);
        }
    }
    /**
     * Set on the adapter for video channels; the tapped view's tag is a map holding "data" (the
     * ResInformation) and "position", and a tap is acted on only while canPullDown is true.
     */
    private View.OnClickListener imageListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (mVideoView != null){
                if(canPullDown()){
                    HashMap<String, Object > hashMap = (HashMap<String, Object>)v.getTag();
                    ResInformation data =  (ResInformation) hashMap.get("data");
                    int clickItemPosition = (int)hashMap.get("position");
                    String sourceurl = data.getSourceurl();
                    // A tap on the item whose source URL matches the view's current image URL
                    // calls setmMediaController instead of reinitialising; other items re-anchor
                    // the video to the tapped view with position plus 2 and the model-17 flag.
                    if(data.getSourceurl().equals(mVideoView.getImageUrl())){
                        mVideoView.setmMediaController();
                    }else{
                        mVideoView.listInit(sourceurl, getListView(), v, data.getModel() == 17, clickItemPosition + 2, getAdapter());
                        mVideoView.initDjVideoView();
                    }
                }else if(canPullDown()){
                    HashMap<String, Object > hashMap = (HashMap<String, Object>)v.getTag();
                    ResInformation data =  (ResInformation) hashMap.get("data");
                    int clickItemPosition = (int)hashMap.get("position");
                    String sourceurl = data.getSourceurl();

                    if(data.getSourceurl().equals(mVideoView.getImageUrl())){
                        mVideoView.setmMediaController();
                    }else{
                        mVideoView.listInit(sourceurl, getListView(), v, data.getModel() == 17,clickItemPosition + 3, getAdapter());
                        mVideoView.initDjVideoView();
                    }
                }
            }
        }
    };

    @Override
    protected void findViews(View parentView, Bundle savedInstanceState) {
        // The bundle must be non-null here; an "idx" entry takes priority over a serialized
        // "channel".
        if (savedInstanceState.containsKey("idx")) {
            this.index = savedInstanceState.getInt("idx", -1);
            this.mChannel = MApplication.getApp().getUserChannel(index);
        } else {
            this.mChannel = (ResChannel) savedInstanceState.getSerializable("channel");
        }

        // mChannel is resolved before super.findViews runs, and the adapter is configured only
        // after it returns.
        super.findViews(parentView, savedInstanceState);
        getAdapter().setListModel(mChannel.getModel());
        // Video channels get the tap listener and a scroll listener that lets the video view
        // follow its row as the list scrolls.
        if(mChannel.getModel().equals("16")){
            mVideoView = (V_DjVideoView)parentView.findViewById(R.id.listVideoView);
            mVideoView.initView(getContext(), getActivity(), parentView);
            getAdapter().setImageListener(this.imageListener,  getActivity());
            getLoadMoreListViewContainer().setListViewOnScrollListener(new AbsListView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(AbsListView view, int scrollState) {}
                @Override
                public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                    // Scroll positions are forwarded only while the video view is showing.
                    if(mVideoView != null && mVideoView.getVisibility() == View.VISIBLE) {
                        mVideoView.setVideoMoveCount(firstVisibleItem, visibleItemCount, totalItemCount);
                        mVideoView.videoMove(firstVisibleItem, visibleItemCount, totalItemCount, getListView(), getAdapter());
                    }
                }
            });
        }else{
            // mVideoView is not assigned in this branch; only an instance set by an earlier pass
            // would be finished here.
            if(mVideoView != null) {
                mVideoView.onVideoFinish();
            }

        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cleared so a rebuilt view does not inherit an earlier stop time.
        pauserTime = 0;
    }

    /**
     * EventBus handler: "videoPause" pauses and "onVideoFinish" ends playback; any other value is
     * ignored.
     */
    public void onEventMainThread(E_videoPase params){
        if(params.getWhatToDo().equals("videoPause")){
            if(mVideoView != null) {
                mVideoView.videoPause();
            }
        }else if(params.getWhatToDo().equals("onVideoFinish")) {
            if(mVideoView != null) {
                mVideoView.onVideoFinish();
            }
        }

    }
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        Log.e("setUserVisibleHint", "isVisibleToUser = " + isVisibleToUser + "    |   isFristInit = " + isFristInit+ "    |   "  +( mChannel == null ? "" : mChannel.getTitle()));
        // Becoming visible reloads from cache and possibly from the network; becoming hidden ends
        // any video.
        if (mChannel != null && isVisibleToUser) {
            upDateNewsList(true);
        }
        if(isVisibleToUser == false && mVideoView != null){
            mVideoView.onVideoFinish();
        }
    }

    @Override
    protected void initData(View parentView, Bundle savedInstanceState) {
        // Registration covers the onEventMainThread handlers below and is undone in onDestroy.
        this.registerEventBus();
        if (mChannel != null) {
            // Passing isFristInit means the first call may start a network refresh, provided the
            // page is visible.
            upDateNewsList(isFristInit);
        }
    }
    //缓存读取成功显示UI信息
    private void cacheView(ArrayList<R_Banner> adslistTmp, ArrayList<ResInformation> list){
        // Shows a non-empty banner, rebuilding items from each R_Banner tag, and wraps a non-null
        // list in R_news_list so doLoadSuccess treats it as a pull-down result; with both inputs
        // null it shows LoadingUI. The local rd_news_list shadows the field, so the field is
        // untouched here.
        ArrayList<I_BannerImage> adslist = new ArrayList<>();
        if (adslistTmp != null && adslistTmp.size() > 0) {
            adslist.clear();
            items.clear();
            for (int i = 0; i < adslistTmp.size(); i++) {
                items.add(adslistTmp.get(i).getTag());
            }
            adslist.addAll(adslistTmp);
            bannerView(adslist);
        }
        if (list != null) {
            R_news_list r_news_list = new R_news_list();
            RD_news_list rd_news_list = new RD_news_list();
            rd_news_list.setList(list);
            r_news_list.setData(rd_news_list);
            doLoadSuccess(true, r_news_list);
        }
        if(adslistTmp == null && list == null){
            LoadingUI();
        }
        getPtrFrameLayout().disableWhenHorizontalMove(true);
        getLoadMoreListViewContainer().loadMoreFinish(getListItems().isEmpty(), true);
    }
    //最顶部加图片
    @Override
    protected void addHeaderView(LayoutInflater inflater, AbsListView listView) {
        // Inflated without a parent and added as a non-selectable header; banner_rl is the
        // container that bannerView fills.
        headbanner = inflater.inflate(R.layout.item_piontview, null);
        ViewUtils.inject(this, headbanner);
        ((ListView) listView).addHeaderView(headbanner, null, false);
        banner_rl = (RelativeLayout) headbanner.findViewById(R.id.banner_rl);
    }

    /**
     * Emits one "update" on an IO thread and delivers it on the main thread, so updateFragment
     * runs after the current main-thread work; onError is empty, so failures there are dropped.
     */
    private void upDateNewsList(boolean isUpdate){
        Observable.create(new Observable.OnSubscribe<String>() {
            @Override
            public void call(Subscriber<? super String> subscriber) {
                subscriber.onNext("update");

            }
        }).throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<String>() {
                    @Override
                    public void onCompleted() { }
                    @Override
                    public void onError(Throwable e) { }

                    @Override
                    public void onNext(String s) {
                        updateFragment(isUpdate);
                    }
                });

    }
    private void updateFragment(boolean isUpdate){

        ArrayList<R_Banner> adslistTmp = CacheObjectUtils.readCacheObject(MApplication.getApp(), "focus_" + mChannel.getId());
        // A null cached list counts as a reason for a network refresh in the test below.
        ArrayList<ResInformation> resInformationArrayList = BizUtils.getNewsListToCache("" + mChannel.getId()).getList();

        // When the adapter already shows this channel's rows, only the banner is redrawn from
        // cache; otherwise the channel's cached page becomes rd_news_list and is shown.
        if(!getAdapter().isEmpty() && rd_news_list.getChannelId().equals("" + mChannel.getId())){
            if(adslistTmp != null && adslistTmp.size() > 0){
                cacheView(adslistTmp, null);
                if(getListView().getFirstVisiblePosition() == 0){
                    // Moves the list past the banner header only if the user is still at the top.
                    getListView().setSelection(banner_rl.getVisibility() == View.GONE ? 2 : 1 );
                }
            }
        }else{
            Log.d("新闻", rd_news_list.getChannelId()  + "  加载缓存" + getAdapter().getCount());
            rd_news_list = BizUtils.getNewsListToCache("" + mChannel.getId());
            ArrayList<ResInformation> list = rd_news_list.getList();
            cacheView(adslistTmp, list);
        }
        // Refresh only when visible and isUpdate, plus any of: first init, empty adapter, BizUtils
        // reporting the page stale, a cached page for another channel, or a null cached list; e.g.
        // the first visible call refreshes even with a full cache.
        if(getUserVisibleHint() && isUpdate && (isFristInit || getAdapter().isEmpty() || BizUtils.isUpdateNewsList(rd_news_list) || !rd_news_list.getChannelId().equals("" + mChannel.getId()) || resInformationArrayList == null)){
            Log.d("新闻", rd_news_list.getChannelId() + "  网络刷新");
            isFristInit = false;
            getPtrFrameLayout().autoRefresh();
        }
    }
    /**
     * A pull-down requests the focus images and the first page side by side; a load-more requests
     * only the next page, keyed by the last row's id; each request times out after 15 seconds.
     */
    private void requestNews(final boolean isPullDown,final String cmd) {
        final String cateid = "" + mChannel.getId();
        final boolean isLoc = mChannel.isLoc();

        if (isPullDown) {
            getListView().setSelection(banner_rl.getVisibility() == View.GONE ? 2 : 1 );
            Observable.create(new Observable.OnSubscribe<R_news_focus>() {
                @Override
                public void call(Subscriber<? super R_news_focus> subscriber) {
                    try {
                        LogUtils.e("加载:" + mChannel.getTitle() + " | " + mChannel.getId());
                        // Runs on an IO thread; exceptions and Errors alike become onError.
                        subscriber.onNext(APIClient.news_focus(cateid));
                        subscriber.onCompleted();
                    } catch (Exception e) {
                        subscriber.onError(e);
                    } catch (Error e) {
                        subscriber.onError(e);
                    }
                }
            }).throttleFirst(500, TimeUnit.MILLISECONDS)
                    .timeout(15000, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new BaseSubscriber<R_news_focus>(getContext()) {

                        @Override
                        public void onCompleted() { }
                        @Override
                        public void onError(Throwable e) {
                            // Focus failures end after BaseSubscriber's handling, leaving the
                            // current banner in place.
                            try {
                                super.onError(e);
                            } catch (Exception ignored) {
                            } catch (Error ignored) {
                            }
                        }
                        @Override
                        public void onNext(R_news_focus r_news_focus) {
                            super.onNext(r_news_focus);
                            // One loop fills adslist and items together, so carousel positions and
                            // item indices line up before the list is cached and shown.
                            ArrayList<I_BannerImage> adslist = new ArrayList<>();
                            adslist.clear();
                            items.clear();
                            for (ResInformation item : r_news_focus.getData().getFocus()) {
                                adslist.add(new R_Banner(item.getTitle(), item.getImage(), "", item));
                                items.add(item);
                            }

                            Log.d("焦点图", "Succeed");
                            // Saved under the same "focus_" key that updateFragment and the banner
                            // event handler read.
                            CacheObjectUtils.saveCacheObject(MApplication.getApp(), adslist, "focus_" + cateid);
                            bannerView(adslist);
                            getListView().setSelection(banner_rl.getVisibility() == View.GONE ? 2 : 1 );
                        }
                    });


        }
        Observable.create(new Observable.OnSubscribe<R_news_list>() {
            @Override
            public void call(Subscriber<? super R_news_list> subscriber) {
                try {
                    if (isPullDown) {
                        // Resets the paging cursor for a fresh first page; getNewsLastID also
                        // returns an empty id when isPullDown is true.
                        setLastID("");
                    }
                    subscriber.onNext(APIClient.news_list(cateid, getNewsLastID(isPullDown), cmd, isLoc));
                    subscriber.onCompleted();
                } catch (Exception e) {
                    subscriber.onError(e);
                } catch (Error e) {
                    subscriber.onError(e);
                }
            }
        }).subscribeOn(Schedulers.io()).timeout(15000, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<R_news_list>(getContext()) {

                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        try {
                            super.onError(e);
                            // Called after BaseSubscriber's handling; anything thrown while
                            // handling is logged instead of rethrown.
                            doLoadError(isPullDown);
                        } catch (Exception ex) {
                            Log.e("onError()", ex.getMessage());
                        } catch (Error er) {
                            Log.e("onError()", er.getMessage());
                        }
                    }

                    @Override
                    public void onNext(R_news_list r_news_list) {
                        super.onNext(r_news_list);
                        // Responses not marked as succeeded reach neither doLoadSuccess nor
                        // doLoadError.
                        if (r_news_list.isSucceed()) {
                            if (r_news_list.isSucceed() && r_news_list.getData() != null && r_news_list.getData().getList() != null) {
                                for (int i = 0; i< r_news_list.getData().getList().size(); i++)
                                {
                                    // Each reltime is converted by BizUtils.dateConversion against
                                    // the response's ts before the page is cached or shown.
                                    r_news_list.getData().getList().get(i).setReltime(BizUtils.dateConversion(r_news_list.getData().getList().get(i).getReltime(), r_news_list.getTs()));
                                }
                            }
                            if (isPullDown) {
                                // Only pull-down pages are cached and become rd_news_list; a
                                // playing video is ended because the rows are replaced.
                                rd_news_list = BizUtils.saveNewsListToCache(r_news_list.getData(), cateid);
                                if(mVideoView != null) {
                                    mVideoView.onVideoFinish();
                                }
                            }
                            doLoadSuccess(isPullDown, r_news_list);
                        }
                    }
                });

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public String getNewsLastID(boolean isPullDown) {
        // Load-more cursor: the id of the last adapter row, e.g. with 20 rows the id of
        // getItem(19); empty for a pull-down or an empty list.
        return isPullDown ? "" : (getAdapter().getCount() > 0 ? getAdapter().getItem(getAdapter().getCount() - 1).getId() : "");
    }

    /**
     * On this event only the first channel (index 0) refreshes, and only when the event carries a
     * channel list.
     */
    public void onEventMainThread(E_UpDateNewsList city) {
        RD_news_chnl cacheData = city.getNewsChnl();
        if (cacheData != null) {
            if (cacheData.getList() != null && index == 0)
                initUpdate();
            return;
        }
    }
    //焦点图更新
    public void onEventMainThread(final E_UpDateUserChnlBanner channel) {
        // Rebuilds the carousel from the "focus_" cache for the matching channel, as cacheView
        // does.
        if (channel.getChannel().getId() == mChannel.getId()) {
            ArrayList<R_Banner> adslistTmp = CacheObjectUtils.readCacheObject(MApplication.getApp(), "focus_" + mChannel.getId());
            ArrayList<I_BannerImage> adslist = new ArrayList<>();
            if (adslistTmp != null && adslistTmp.size() > 0) {
                adslist.clear();
                items.clear();
                for (int i = 0; i < adslistTmp.size(); i++) {
                    items.add(adslistTmp.get(i).getTag());
                }
                adslist.addAll(adslistTmp);
                bannerView(adslist);
            }

        }
    }

    @Override
    public void doLoadSuccess(boolean isPullDown, IR_Data rdata) {
        super.doLoadSuccess(isPullDown, rdata);
    }

    @Override
    public void doLoadError(boolean isPullDown) {
        // A failed pull-down redisplays rd_news_list as a success when it has a list; only without
        // one do the base error UI and tryAgain run. Load-more failures go straight to the base.
        if(isPullDown){
            if(rd_news_list != null && rd_news_list.getList() != null){
                R_news_list r_news_list = new R_news_list();
                r_news_list.setData(rd_news_list);
                doLoadSuccess(true, r_news_list);
            }else{
                super.doLoadError(isPullDown);
                tryAgain();
            }
        }else{
            super.doLoadError(isPullDown);
        }


    }

    /**
     * Keeps a 750:425 shape: a 1080 px wide screen gives 1080 * 425 / 750 = 612, with integer
     * division dropping any remainder.
     */
    public int getBannerViewHeight(Context context) {
        int screenWidth = ScreenUtils.getScreenWidth(context);
        return screenWidth * 425 / 750;
    }

    public RelativeLayout getBanner() {
        return banner_rl;
    }

    //设置滚动图
    private void bannerView(final ArrayList<I_BannerImage> adslist) {


        // The previous player and caption are removed before the new ones are added (a removed
        // player stops its auto-play). An empty list hides the banner.
        banner_rl.removeAllViews();
        if (adslist.size() == 0) {
            banner_rl.setVisibility(View.GONE);
        } else {
            banner_rl.setVisibility(View.VISIBLE);
        }


        // A new adapter and player are built on each call; the fixed 200 height is then replaced
        // by setViewHeight with screen width, 750 and 425, the ratio getBannerViewHeight uses.
        PicturePlayAdapter pictureAdapter = new PicturePlayAdapter(getContext(), adslist);
        final PointViewPlayer picturePlayer = new PointViewPlayer(getActivity());
        picturePlayer.removeAllViews();
        picturePlayer.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 200));

        com.zenmerex.af.common.util.ViewUtils.setViewHeight(picturePlayer, ScreenUtils.getScreenWidth(getContext()), 750, 425);
        banner_rl.addView(picturePlayer);
        if (adslist.size() == 0) {
            picturePlayer.setVisibility(View.GONE);
        } else {
            picturePlayer.setVisibility(View.VISIBLE);
        }
        if (inc_bannertext != null) {
            inc_bannertext = null;
        }
        // banner_rl was emptied above, so only this fresh caption overlay remains in the
        // container.
        inc_bannertext = LayoutInflater.from(banner_rl.getContext()).inflate(R.layout.inc_bannertext, null);
        ViewUtils.inject(this, inc_bannertext);
        banner_rl.addView(inc_bannertext);

        bannertext_rl = (RelativeLayout) inc_bannertext.findViewById(R.id.bannertext_rl);
        tv_descr = (TextView) inc_bannertext.findViewById(R.id.tv_descr);
        ll_point = (LinearLayout) inc_bannertext.findViewById(R.id.ll_point);

        // A single image gets no dots, so imageViews is read below only when the size exceeds one.
        if (adslist.size() > 1) {
            imageViews = new ImageView[adslist.size()];
            for (int i = 0; i < adslist.size(); i++) {
                imageViews[i] = new ImageView(getActivity());
                imageViews[i].setImageResource(R.drawable.ic_banner_unselect);
                imageViews[i].setPadding(5, 0, 5, 0);
                ll_point.addView(imageViews[i]);//增加小圆点的数目
            }
        }

        iv_change_city = (ImageView) inc_bannertext.findViewById(R.id.iv_change_city);

        com.zenmerex.af.common.util.ViewUtils.setViewHeight(bannertext_rl, ScreenUtils.getScreenWidth(getContext()), 750, 425);
        if (adslist.size() == 0) {
            bannertext_rl.setVisibility(View.GONE);
        } else {
            bannertext_rl.setVisibility(View.VISIBLE);
        }

        picturePlayer.setViewPlayAdapter(pictureAdapter);
        pictureAdapter.notifyDataSetChanged();
        picturePlayer.setPlayWay(ViewPlayer.PlayWay.CIRCLE_LEFT_TO_RIGHT);
        //设置触摸屏蔽下拉刷新
        picturePlayer.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        getPtrFrameLayout().disableWhenHorizontalMove(true);
                        break;
                    case MotionEvent.ACTION_MOVE:
                        break;
                    case MotionEvent.ACTION_UP:
                        getPtrFrameLayout().disableWhenHorizontalMove(false);
                        break;
                    case MotionEvent.ACTION_OUTSIDE:
                        //触摸发生在view外面
                        getPtrFrameLayout().disableWhenHorizontalMove(false);
                        break;
                }
                return false;
            }
        });
        picturePlayer.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // position indexes adslist and, when there are two or more images, imageViews of
                // the same length.
                if (adslist.size() > 0) {
                    tv_descr.setText(adslist.get(position).getImageTitle());
                    if (adslist.size() > 1) {
                        for (int i = 0; i < adslist.size(); i++) {
                            imageViews[i].setImageResource(R.drawable.ic_banner_unselect);
                        }
                        imageViews[position].setImageResource(R.drawable.ic_banner_select);
                    }
                    // The change-city icon appears only for a location channel; its click saves
                    // the user channel list to cache.
                    if (mChannel.isLoc()) {
                        iv_change_city.setVisibility(View.VISIBLE);
                        iv_change_city.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                    BizUtils.saveChannelToCache(MApplication.getApp().getUserChannelList());
                            }
                        });
                    } else {
                        iv_change_city.setVisibility(View.GONE);
                        iv_change_city.setOnClickListener(null);
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        picturePlayer.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Opens the item and records it as read under today's date in "yyyy-MM-dd" form,
                // then saves the read list.
                if(!BizUtils.isDoubleClick()) {
                    BizUtils.doAction(getContext(), items.get(position));
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                    String date = sdf.format(new Date());
                    BizUtils.getReadCacheHashList().putInformation(items.get(position).getId(), date);
                    BizUtils.getReadCacheHashList().save(getContext());
                }
            }
        });

        // Playback starts only after all listeners are attached.
        picturePlayer.startPaly();

        // Turns horizontal blocking off after the rebuild, then skips the banner if the list is
        // still at the top.
        getPtrFrameLayout().disableWhenHorizontalMove(false);
        if(getListView().getFirstVisiblePosition() == 0){
            getListView().setSelection(banner_rl.getVisibility() == View.GONE ? 2 : 1 );
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if(handler != null){
            // Clears pending callbacks and unregisters from EventBus, matching the register call
            // in initData.
            handler.removeCallbacksAndMessages(null);
        }
        this.unRegisterEventBus();

    }

    @Override
    protected int getAdapterItemResID() {
        return R.layout.item_news;
    }

    @Override
    protected int getFragmentLayoutID() {
        return R.layout.f_video;
    }

    /**
     * lastId is not used, since requestNews works out its own cursor; with no channel, no request
     * is made in either branch.
     */
    @Override
    protected void execApi(String lastId, boolean isPullDown, String cmd) {
        if (mChannel == null) {
            if (!MApplication.getApp().isUpdate())
                return;
        }

        if (mChannel != null) {
            requestNews(isPullDown, cmd);
        }
    }

    @Override
    protected void listViewOnItemClick(AdapterView<?> parent, View view, int position, long id) {
        if(!BizUtils.isDoubleClick()) {
            // position counts the header rows, so subtracting them gives the adapter index.
            int idx = position - getListView().getHeaderViewsCount();
            ResInformation item = getAdapter().getItem(idx);
            if(mVideoView != null){
                // Model 13 items save the playback time and end the video; models 13 and 17 are
                // not passed to doAction.
                if(item.getModel() == 13){
                    mVideoView.savePGtime(item.getSourceurl());
                    mVideoView.onVideoFinish();
                }
            }
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            String date = sdf.format(new Date());
            // Marks the item read, and notifyDataSetChanged below redraws the row.
            BizUtils.getReadCacheHashList().putInformation(item.getId(), date);
            BizUtils.getReadCacheHashList().save(getContext());
            if (idx >= 0) {
                if(item.getModel() != 13 && item.getModel() != 17) {
                    BizUtils.doAction(getContext(), item);
                }
                getAdapter().notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onPause() {
        // The video ends before super.onPause runs.
        if(mVideoView != null) {
            this.mVideoView.onVideoFinish();
        }
        super.onPause();

    }

    @Override
    protected void uiPositionChange(PtrFrameLayout frame, boolean isUnderTouch, byte status, PtrIndicator ptrIndicator) {
        super.uiPositionChange(frame, isUnderTouch, status, ptrIndicator);
        // At rest (INIT) taps are enabled and the image loader resumes; LOADING under touch also
        // enables them, and every other state disables them.
        if(status == PtrFrameLayout.PTR_STATUS_INIT){
            isPullDownStateOne = true;
            TApplication.getApplication().getImageLoader().resume();
        }else if(status == PtrFrameLayout.PTR_STATUS_LOADING && isUnderTouch){
            isPullDownStateOne = true;
        }else{
            isPullDownStateOne = false;
        }
        if(mVideoView != null && mVideoView.getVisibility() == View.VISIBLE) {
            mVideoView.videoMove();
        }
    }


}
