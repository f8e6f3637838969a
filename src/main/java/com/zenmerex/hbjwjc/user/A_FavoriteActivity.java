/*
 * Shows the favorites kept in the local FavCacheHashList as a list of titles with an optional
 * first picture. Tapping a row opens an image viewer or an HTML browser for that item. initData
 * reads the cache, warns with a toast when it is empty and installs an adapter. onRestart reads
 * the cache again and swaps in a new adapter only when the content changed. mCacheHashList and
 * cacheSize describe what the list currently shows, which is what that comparison relies on.
 */
package com.zenmerex.hbjwjc.user;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.zenmerex.af.common.util.ScreenUtils;
import com.zenmerex.dxxwapi.domain.user.Favorited;
import com.zenmerex.hbjwjc.R;
import com.zenmerex.hbjwjc.common.A_ShowImageActivity;
import com.zenmerex.hbjwjc.common.FavCacheHashList;
import com.zenmerex.hbjwjc.core.A_HtmlBrowserActivity;
import com.zenmerex.hbjwjc.core.BaseActivity;
import com.zenmerex.hbjwjc.core.MApplication;
import com.zenmerex.hbjwjc.utils.BizUtils;
import com.zenmerex.hbjwjc.utils.ImageLoaderUtil;
import com.zenmerex.hbjwjc.utils.ToastUtils;
import com.zenmerex.hbjwjc.widget.AbstractButtonListener;
import com.zenmerex.hbjwjc.widget.TopView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.ArrayList;

/**
 * 我的收藏
 *
 */
public class A_FavoriteActivity extends BaseActivity {
    @ViewInject(R.id.listView)
    private ListView listView;
    private FavCacheHashList mCacheHashList;
    private ArrayList<Favorited> list_infor;
    /**
     * Size of the favorites list last given to an adapter; onRestart compares the fresh list
     * against it.
     */
    private int cacheSize;
    int position = 0;

    @Override
    protected void findViews(Bundle savedInstanceState) {
        super.findViews(savedInstanceState);
        // The top bar's left button closes this screen; its right button does nothing.
        TopView mTopView = new TopView(this);
        mTopView.setBackButtonEnabled(true);
        mTopView.setOnTopViewButtonListener(new AbstractButtonListener() {
            @Override
            public void onLeftClicked() {
                super.onLeftClicked();
                finish();
            }

            @Override
            public void onRightClicked() {

            }
        });
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        mCacheHashList = FavCacheHashList.read(this);
        list_infor = mCacheHashList.getAll();
        cacheSize = list_infor.size();
        // An empty cache still gets an adapter below, so the list is simply blank and the toast is
        // the only notice.
        if (list_infor.size() == 0) {
            ToastUtils.showToast(A_FavoriteActivity.this, "还未收藏任何内容");
        }
        listView.setAdapter(new FavoriteAdapter(this, list_infor));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The row object is read back from the adapter at the tapped position, so it
                // always matches what that row displays.
                Favorited mData = (Favorited) listView.getAdapter().getItem(position);
                // Only model "3" goes to the image viewer; every other model value opens the HTML
                // browser. Both receive infoid turned into a string.
                if (mData.getModel().equals("3")) {
                    A_ShowImageActivity.showNewsImages(A_FavoriteActivity.this, mData.getInfoid() + "");
                } else {
                    A_HtmlBrowserActivity.gotoActivity(A_FavoriteActivity.this, mData.getInfoid() + "", true);
                }
            }
        });
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // The list is rebuilt only when the favorites differ, also when one was removed and
        // another added.
        FavCacheHashList shown = mCacheHashList;
        // The previously shown cache is kept in shown so its key set can be compared with the new
        // read. Example: shown keys {a, b} and new keys {a, c} give equal sizes, but the key sets
        // differ, so the list is rebuilt.
        mCacheHashList = FavCacheHashList.read(this);
        list_infor = mCacheHashList.getAll();
        if (cacheSize != list_infor.size() || !shown.keySet().equals(mCacheHashList.keySet())) {
            cacheSize = list_infor.size();
            listView.setAdapter(new FavoriteAdapter(A_FavoriteActivity.this, list_infor));
        }
    }

    /**
     * Adapter over a fixed list of Favorited items; itemWidth is computed once per adapter rather
     * than per row.
     */
    private class FavoriteAdapter extends BaseAdapter {
        private Context mContext;
        private ArrayList<Favorited> mList;
        private int itemWidth = 0;

        private FavoriteAdapter(Context context, ArrayList<Favorited> list) {
            mContext = context;
            mList = list;
            // Row width is the screen width less the pixel value ScreenUtils.dp2PxInt returns for
            // 21.0.
            itemWidth = ScreenUtils.getScreenWidth(MApplication.getApp())
                    - ScreenUtils.dp2PxInt(MApplication.getApp(), 21.0F);
        }

        @Override
        public int getCount() {
            return mList.size();
        }

        @Override
        public Object getItem(int i) {
            return mList.get(i);
        }

        @Override
        public long getItemId(int i) {
            // The row position doubles as the item id.
            return i;
        }

        @Override
        public View getView(final int i, View view, ViewGroup viewGroup) {
            // A new row is inflated on every call and the recycled view passed in is replaced, so
            // no row view is reused.
            view = LayoutInflater.from(mContext).inflate(R.layout.item_favorite, null);
            final ImageView iv_image = (ImageView) view.findViewById(R.id.iv_image);
            TextView tv_title = (TextView) view.findViewById(R.id.tv_title);
            // The image view is sized from itemWidth and three integer resources, each converted
            // by dp2PxInt before BizUtils.setViewHeightAndWidth applies them.
            BizUtils.setViewHeightAndWidth(iv_image, itemWidth
                    ,ScreenUtils.dp2PxInt(MApplication.getApp(), MApplication.getApp().getResources().getInteger(R.integer.news_single_img_screen_width))
                    , ScreenUtils.dp2PxInt(MApplication.getApp(), MApplication.getApp().getResources().getInteger(R.integer.news_single_img_width))
                    , ScreenUtils.dp2PxInt(MApplication.getApp(), MApplication.getApp().getResources().getInteger(R.integer.news_single_img_height)));

            // With a null or empty picture list the image is hidden, and the row shows only its
            // title.
            if (mList.get(i).getPics() == null || mList.get(i).getPics().size() == 0) {
                iv_image.setVisibility(View.GONE);
            } else {
                iv_image.setVisibility(View.VISIBLE);
                // The first picture is loaded; the listener only reacts to a failed load.
                ImageLoaderUtil.displayImage(mList.get(i).getImage(0), iv_image, new ImageLoadingListener() {
                    @Override
                    public void onLoadingStarted(String s, View view) {

                    }

                    @Override
                    public void onLoadingFailed(String s, View view, FailReason failReason) {
                        // The second picture is tried only when there are at least two. With a
                        // single picture, a failed load leaves the image empty.
                        if (mList.get(i).getPics().size() > 1) {
                            ImageLoaderUtil.displayImage(mList.get(i).getImage(1), iv_image);
                        }
                    }

                    @Override
                    public void onLoadingComplete(String s, View view, Bitmap bitmap) {

                    }

                    @Override
                    public void onLoadingCancelled(String s, View view) {

                    }
                });
            }

            tv_title.setText(mList.get(i).getTitle());
            return view;
        }
    }
}
