/*
 * Runs the app's main screen: a news page plus four pages picked from a left drawer, all swapped
 * inside one container, and a right drawer with settings. initData builds the page array,
 * registers with EventBus, handles push or ad extras and runs a silent update check. The
 * left-drawer handlers swap pages by index through currentFragmentIndex, and each of the three web
 * pages gets its address through setFragmentUrl just before it is shown. The right drawer shows
 * the cache size and favourite count, clears the cache while keeping channels and favourites, and
 * opens search, favourites or a manual update check.
 */
package com.zenmerex.hbjwjc.home;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.ActionBarDrawerToggle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.DrawerLayout;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.zenmerex.af.common.log.LogUtils;
import com.zenmerex.af.common.util.AppUtils;
import com.zenmerex.af.common.util.StringUtils;
import com.zenmerex.af.common.util.ToastUtils;
import com.zenmerex.dxxwapi.APIClient;
import com.zenmerex.dxxwapi.domain.news.RD_news_chnl;
import com.zenmerex.dxxwapi.domain.news.ResInformation;
import com.zenmerex.dxxwapi.domain.sys.CheckUpdate;
import com.zenmerex.dxxwapi.domain.sys.R_sys_checkupdate;
import com.zenmerex.dxxwapi.domain.user.Favorited;
import com.zenmerex.hbjwjc.R;
import com.zenmerex.hbjwjc.common.FavCacheHashList;
import com.zenmerex.hbjwjc.core.BaseActivity;
import com.zenmerex.hbjwjc.core.E_PushMsg;
import com.zenmerex.hbjwjc.core.F_JubaoFragment;
import com.zenmerex.hbjwjc.core.F_WebFragment;
import com.zenmerex.hbjwjc.core.MApplication;
import com.zenmerex.hbjwjc.news.A_SearchNewsActivity;
import com.zenmerex.hbjwjc.news.F_NewsFragment;
import com.zenmerex.hbjwjc.user.A_FavoriteActivity;
import com.zenmerex.hbjwjc.user.ThirdLoginUtil;
import com.zenmerex.hbjwjc.utils.BizUtils;
import com.zenmerex.hbjwjc.utils.CustomizeMsgDialog;
import com.zenmerex.hbjwjc.utils.FileUtils;
import com.zenmerex.hbjwjc.video.E_videoPase;
import com.zenmerex.libupdater.VersionBean;
import com.zenmerex.libupdater.VersionManager;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.umeng.fb.FeedbackAgent;
import com.umeng.socialize.facebook.controller.utils.ToastUtil;
import com.umeng.socialize.sso.UMSsoHandler;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.ArrayList;

public class A_MainActivity extends BaseActivity {
    /**
     * Set in initData and cleared in onDestroy, so other code can reach the live main screen
     * through getInstance; it is null before the first initData and after that instance is
     * destroyed.
     */
    private static A_MainActivity mInstance;

    public static A_MainActivity getInstance() {
        return mInstance;
    }

    public static final int MAX_FRAGMENT = 5;
    /**
     * Indexed by page: 0 news, 1 msg, 2 dangji, 3 jubao, 4 about; currentFragmentIndex always
     * holds one of these indexes.
     */
    public Fragment[] fragments;

    public int currentFragmentIndex;
    F_WebFragment msgFragment;
    F_WebFragment dangjiFragment;
    F_WebFragment aboutFragment;

    @ViewInject(R.id.ll_home)
    private LinearLayout ll_home;
    @ViewInject(R.id.ll_msg)
    private LinearLayout ll_msg;
    @ViewInject(R.id.ll_dangji)
    private LinearLayout ll_dangji;
    @ViewInject(R.id.ll_jubao)
    private LinearLayout ll_jubao;
    @ViewInject(R.id.ll_about)
    private LinearLayout ll_about;


    /**
     * Address chosen by the last msg, dangji or about tap, readable through getFragmentUrl; the
     * jubao and home taps leave it unchanged.
     */
    private String url;

    private ThirdLoginUtil mThirdLoginUtil = new ThirdLoginUtil(this);

    private int update_ver = 0;

    //侧边栏是否正在打开
    private boolean isOpenningDrawer = false;
    @ViewInject(R.id.drawer_layout)
    private DrawerLayout mDrawerLayout;
    /**
     * Guards the openDrawer calls below: slide and open set it, close or reaching the idle state
     * clear it, so a second tap while a drawer is moving does not open it again.
     */
    private ActionBarDrawerToggle mDrawerToggle;
    private FavCacheHashList mCacheHashList;


    @ViewInject(R.id.tv_version)
    private TextView tv_version;
    //清除缓存
    @ViewInject(R.id.ll_clean)
    private LinearLayout ll_clean;
    //显示缓存大小
    @ViewInject(R.id.tv_cache)
    private TextView tv_cache;
    @ViewInject(R.id.tv_jubao)
    private TextView tv_jubao;
    //收藏
    @ViewInject(R.id.ll_favoriate)
    private LinearLayout ll_favoriate;
    //收藏个数
    @ViewInject(R.id.tv_favoriate)
    private TextView tv_favoriate;
    private CustomizeMsgDialog msgDialog;
    //搜索
    @ViewInject(R.id.ll_search)
    private LinearLayout ll_search;

    /**
     * Window in milliseconds for the double back press. A press at 10000 toasts and stores 10000;
     * a press at 12000 (gap 2000) exits, while one at 14000 (gap 4000) only toasts again.
     */
    long waitTime = 3000;
    long touchTime = 0;

    @Override
    public void onBackPressed() {
        //非竖屏时先切回竖屏，否则需连按两次才退出
        if (getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {
            long currentTime = System.currentTimeMillis();
            if ((currentTime - touchTime) >= waitTime) {
                ToastUtils.show(this, "再按一次退出!");
                touchTime = currentTime;
            } else {
                // Reached only on a second press inside waitTime of the stored touchTime.
                super.onBackPressed();
            }
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        //默认不保存fragments的数据
    }

    /**
     * Runs the action for an ad item stored under the key "ad"; a null bundle or a missing key
     * does nothing.
     */
    private void doADMsg(Bundle bundle) {
        if (null != bundle) {
            if (bundle.containsKey("ad")) {//广告消息处理
                ResInformation info = (ResInformation) bundle.getSerializable("ad");
                BizUtils.doAction(this, info);
            }
        }
    }

    /**
     * Hands a push message stored under "pushmsg" to BizUtils; a null bundle, a missing key or a
     * null value is skipped.
     */
    private void doPushMsg(Bundle bundle) {
        if (null != bundle) {
            if (bundle.containsKey("pushmsg")) {//推送消息处理
                E_PushMsg mPushMsg = (E_PushMsg) bundle.getSerializable("pushmsg");
                if (null != mPushMsg)
                    BizUtils.doPushMsg(this, mPushMsg);
            }
        }
    }


    @Override
    protected final void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        doPushMsg(intent.getExtras());
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // 设置界面透明
        getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        getWindow().getDecorView().setBackgroundDrawable(null);
        setTouchToExit(false);
        setIsCanFinishAnim(false);

        // Assigned before the rest of the setup so that code run from the calls below can already
        // reach this instance.
        mInstance = this;
        initUmeng();

        //注册EventBus
        registerEventBus();
        mThirdLoginUtil.setLoginPlatform();
        tv_jubao.getPaint().setFakeBoldText(true);
        tv_version.setText(AppUtils.getVerName(this));
        initNewsPager();

        // Both handlers take the Bundle given to initData and ignore it when it is null.
        doPushMsg(savedInstanceState);//接收推送消息启动单个新闻显示
        doADMsg(savedInstanceState);

        //记录侧边栏是否打开

        mDrawerLayout.setDrawerListener(new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {
                isOpenningDrawer = true;
            }

            @Override
            public void onDrawerOpened(View drawerView) {
                isOpenningDrawer = true;
            }

            @Override
            public void onDrawerClosed(View drawerView) {
                isOpenningDrawer = false;
            }

            @Override
            public void onDrawerStateChanged(int newState) {
                // STATE_IDLE also clears the flag when a drag ends without onDrawerClosed being
                // called.
                if (newState == DrawerLayout.STATE_IDLE) {
                    isOpenningDrawer = false;
                }
            }
        });

        // false keeps the startup check silent: no toast for "no update" or for a server error.
        checkUpdate(false);
    }

    private void initUmeng() {
        BizUtils.checkUmengOnlineConfig(this);
        FeedbackAgent agent = new FeedbackAgent(this);
        agent.sync();
    }


    /**
     * Only the news page is added here; the others are created now but added on the first tap that
     * selects them, guarded by isAdded.
     */
    private void initNewsPager() {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        // 第一个fragment，默认新闻显示
        Fragment f_newsFragment = new F_NewsFragment();
        msgFragment = new F_WebFragment();
        dangjiFragment = new F_WebFragment();
        Fragment jubaoFragment = new F_JubaoFragment();
        aboutFragment = new F_WebFragment();


        fragments = new Fragment[]{f_newsFragment, msgFragment, dangjiFragment, jubaoFragment, aboutFragment};
        ft.add(R.id.fragment_container, f_newsFragment).commit();
        currentFragmentIndex = 0;
    }


    /**
     * showTips is true only for a manual check from the version row.
     */
    private void checkUpdate(final boolean showTips) {
        new Task_sys_checkupdate(this) {
            // 请求 Succeed
            @Override
            protected void onSuccess(R_sys_checkupdate r_sys_checkupdate) throws Exception {
                super.onSuccess(r_sys_checkupdate);
                // showTips decides whether a server error or the no-update state is toasted, and
                // is also passed to VersionBean.
                if (r_sys_checkupdate.isSucceed()) {// 请求 Succeed
                    CheckUpdate cp = r_sys_checkupdate.getData().getCheckUpdate();
                    // A missing update record or an empty download url means no update is
                    // available.
                    if (null == cp || TextUtils.isEmpty(cp.getUrl())) {
                        if (showTips) {
                            ToastUtil.showToast(A_MainActivity.this, getString(R.string.updater_no_update));
                        }
                    } else {
                        VersionBean bean = new VersionBean(cp.getVersion(), cp.getUrl(), cp.getContent(), cp.getForce(), cp.getFilesize());
                        bean.setCheckUpdater(showTips);
                        VersionManager.VersionCheck(A_MainActivity.this, bean);
                    }
                } else if (showTips) { // 请求服务器返回错误
                    ToastUtil.showToast(A_MainActivity.this, r_sys_checkupdate.getMsg());
                }
            }

            // 请求 Exception
            @Override
            protected void onException(Exception ex) throws RuntimeException {
                super.onException(ex);
            }
        }.start();
    }

    //左侧侧边栏
    @OnClick(R.id.iv_more)
    protected void oniv_more(View view) {
        // The flag is set at once, not waiting for the listener, so a quick second tap is ignored.
        if (!isOpenningDrawer) {
            mDrawerLayout.openDrawer(Gravity.LEFT);
            isOpenningDrawer = true;
        }
    }


    //右侧设置栏,点击齿轮
    @OnClick(R.id.iv_setting)
    protected void oniv_setting(View view) {
        //获得缓存大小并显示
        try {
            tv_cache.setText(FileUtils.getCacheSize(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (!isOpenningDrawer) {
            mDrawerLayout.openDrawer(Gravity.RIGHT);
            isOpenningDrawer = true;
        }
        //收藏数目显示
        mCacheHashList = FavCacheHashList.read(this);
        if (mCacheHashList.getAll().size() == 0) {
            tv_favoriate.setText("0");
        } else {
            tv_favoriate.setText("" + mCacheHashList.getAll().size());
        }
    }

    public void setFragmentUrl(String url) {
        this.url = url;
    }

    public String getFragmentUrl() {
        return url;
    }

    /**
     * Only the three web pages reload; with index 0 (news) or 3 (jubao) nothing happens.
     */
    public void reload() {
        if (currentFragmentIndex == 1) {
            msgFragment.reload();
        } else if (currentFragmentIndex == 2) {
            dangjiFragment.reload();
        } else if (currentFragmentIndex == 4) {
            aboutFragment.reload();
        }
    }

    @OnClick(R.id.ll_home)
    private void onll_home(View view) {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        // The news page is never removed, so it only needs to be shown again; whichever other page
        // is current is removed.
        if (currentFragmentIndex != 0) {
            ft.remove(fragments[currentFragmentIndex]);
        }
        ft.show(fragments[0]).commit();
        mDrawerLayout.closeDrawer(Gravity.LEFT);
        currentFragmentIndex = 0;
    }

    @OnClick(R.id.ll_msg)
    private void onll_msg(View view) {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        setFragmentUrl("http://portal.example/hbjs/view/infoleader");
        // The news page and this page itself are hidden; any other current page is removed, so the
        // next time it is opened it is added fresh.
        if (currentFragmentIndex == 0 || currentFragmentIndex == 1) {
            ft.hide(fragments[currentFragmentIndex]);
        } else {
            ft.remove(fragments[currentFragmentIndex]);
        }
        // Guards against adding the same fragment twice when it is still attached but hidden.
        if (!fragments[1].isAdded()) {
            ft.add(R.id.fragment_container, fragments[1]);
        }
        ft.show(fragments[1]).commit();
        mDrawerLayout.closeDrawer(Gravity.LEFT);
        currentFragmentIndex = 1;
    }

    @OnClick(R.id.ll_dangji)
    private void onll_dangji(View view) {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        // Same swap as onll_msg, using index 2 and its own address.
        setFragmentUrl("http://portal.example/hbjs/view/list");
        if (currentFragmentIndex == 0 || currentFragmentIndex == 2) {
            ft.hide(fragments[currentFragmentIndex]);
        } else {
            ft.remove(fragments[currentFragmentIndex]);
        }

        if (!fragments[2].isAdded()) {
            ft.add(R.id.fragment_container, fragments[2]);
        }
        ft.show(fragments[2]).commit();
        mDrawerLayout.closeDrawer(Gravity.LEFT);
        currentFragmentIndex = 2;
    }

    @OnClick(R.id.ll_jubao)
    private void onll_jubao(View view) {
        // Same swap as the web pages, but it sets no url.
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        if (currentFragmentIndex == 0 || currentFragmentIndex == 3) {
            ft.hide(fragments[currentFragmentIndex]);
        } else {
            ft.remove(fragments[currentFragmentIndex]);
        }
        if (!fragments[3].isAdded()) {
            ft.add(R.id.fragment_container, fragments[3]);
        }
        ft.show(fragments[3]).commit();
        mDrawerLayout.closeDrawer(Gravity.LEFT);

        currentFragmentIndex = 3;
    }

    @OnClick(R.id.ll_about)
    private void onll_about(View view) {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        // Same swap as onll_msg, using index 4 and its own address.
        setFragmentUrl("http://portal.example/hbjs/info/about");
        if (currentFragmentIndex == 0 || currentFragmentIndex == 4) {
            ft.hide(fragments[currentFragmentIndex]);
        } else {
            ft.remove(fragments[currentFragmentIndex]);
        }
        if (!fragments[4].isAdded()) {
            ft.add(R.id.fragment_container, fragments[4]);
        }
        ft.show(fragments[4]).commit();
        mDrawerLayout.closeDrawer(Gravity.LEFT);
        currentFragmentIndex = 4;
    }

    //搜索
    @OnClick(R.id.ll_search)
    private void onll_search(View view) {
        // Playback is stopped before leaving for another screen.
        if (!BizUtils.isDoubleClick()) {
            finishVideo();
            gotoActivity(A_SearchNewsActivity.class);
        }
    }

    //收藏
    @OnClick(R.id.ll_favoriate)
    private void onll_favoriate(View view) {
        if (!BizUtils.isDoubleClick()) {
            finishVideo();
            gotoActivity(A_FavoriteActivity.class);
        }
    }

    //清除缓存
    @OnClick(R.id.ll_clean)
    private void onll_clean(View view) {
        // The dialog is built anew on each tap and kept in msgDialog so both button listeners can
        // dismiss it.
        if (!BizUtils.isDoubleClick()) {
            msgDialog = new CustomizeMsgDialog(this, R.style.dialog);
            msgDialog.tv_title.setText("清除数据");
            msgDialog.tv_msg.setText("您是否要清除当前的缓存？");
            msgDialog.cancelButton.setText("取消");
            msgDialog.okButton.setText("确定");
            msgDialog.cancelButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    msgDialog.dismiss();
                }
            });
            msgDialog.okButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The channel list and favourites are read before the wipe starts and written
                    // back on the wipe's thread after the deletions, so clearing the cache keeps them.
                    RD_news_chnl cacheData = BizUtils.getChannelFormCache();
                    FavCacheHashList mCacheHashList = FavCacheHashList.read(A_MainActivity.this);
                    ArrayList<Favorited> list = mCacheHashList.getAll();
                    // The deletions and the restore run in this order on one background thread;
                    // restoring first would let the wipe delete the saved channels and favourites
                    // again.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            //清除缓存用户不清除数据-_-
                            FileUtils.cleanApplicationData(A_MainActivity.this);
                            FileUtils.deleteFilesByDirectory(new File(MApplication.zipPath));
                            FileUtils.deleteFile(getCacheDir());
                            BizUtils.saveChannelToCache(cacheData);
                            // Each saved favourite is put back into the same list object, then the
                            // whole list is written to storage once.
                            for (int i = 0; i < list.size(); i++) {
                                mCacheHashList.put(list.get(i));
                            }
                            mCacheHashList.save(A_MainActivity.this);
                        }
                    }).start();
                    // Set straight away on the UI thread, without waiting for the background wipe
                    // to finish.
                    tv_cache.setText("0MB");
                    msgDialog.dismiss();
                }
            });
            msgDialog.show();
        }

    }

    @OnClick(R.id.ll_version)
    private void onll_version(View view) {
        if (!BizUtils.isDoubleClick()) {
            // true makes the result visible: a toast for "no update" or for the server's error
            // message.
            checkUpdate(true);
            ToastUtil.showToast(this, getString(R.string.updater_version_check));
        }
    }

    //返回时检测一下
    @Override
    public void onResume() {
        super.onResume();
        // The push id is filled only while it is still empty, using the registration id from
        // JPush.
        if (StringUtils.isEmpty(APIClient.getPushID())) {
            APIClient.setPushID(JPushInterface.getRegistrationID(this));
        }

        //收藏
        mCacheHashList = FavCacheHashList.read(this);
        // Unlike the gear tap, which shows "0", an empty list shows "无" here.
        if (mCacheHashList.getAll().size() == 0) {
            tv_favoriate.setText("无");
        } else {
            tv_favoriate.setText("" + mCacheHashList.getAll().size());
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Undoes the registerEventBus call made in initData.
        EventBus.getDefault().unregister(this);
        // Cleared only if it still points here, so an older instance being destroyed does not wipe
        // a newer one's reference.
        if (mInstance == this) {
            mInstance = null;
        }
        BizUtils.clearIsUpdateNewsList();
        LogUtils.e("警报！！！！警报！！！！警报！！！！A_MainActivity被Destroy！！！");
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);

        /**使用SSO授权必须添加如下代码 */
        if (resultCode == Activity.RESULT_OK) {
            UMSsoHandler ssoHandler = ThirdLoginUtil.mController.getConfig().getSsoHandler(requestCode);
            if (ssoHandler != null) {
                ssoHandler.authorizeCallBack(requestCode, resultCode, data);
            }
        }
    }

    private void finishVideo() {
        //离开时结束视频播放
        E_videoPase e_videoPase = new E_videoPase();
        e_videoPase.setWhatToDo("onVideoFinish");
        EventBus.getDefault().post(e_videoPase);
    }


}
