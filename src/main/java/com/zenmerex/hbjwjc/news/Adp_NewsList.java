/*
 * Binds news items (ResInformation) to reusable rows of a ListView and picks one of four row
 * layouts per item: a video card when the list model is "16", and otherwise a single-image,
 * three-image or large-image layout chosen by the item's style. findViews fills a ViewHolder
 * through xUtils annotation injection. deal then writes one item's text, colours, images and
 * visibility into that holder, and draws the titles of items found in the read cache in grey.
 * getView also records each returned row in a map under an offset position key, so other code can
 * fetch the row back with getAdpView. setListModel, setIs_show_search and setImageListener
 * configure this state and belong before rows are bound.
 */
package com.zenmerex.hbjwjc.news;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenmerex.af.common.adapter.BaseLazyAdapter;
import com.zenmerex.af.common.util.ScreenUtils;
import com.zenmerex.af.common.util.StringUtils;
import com.zenmerex.dxxwapi.domain.news.ResInformation;
import com.zenmerex.hbjwjc.R;
import com.zenmerex.hbjwjc.core.MApplication;
import com.zenmerex.hbjwjc.utils.BizUtils;
import com.zenmerex.hbjwjc.utils.ImageLoaderUtil;
import com.zenmerex.hbjwjc.video.E_videoPase;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import de.greenrobot.event.EventBus;

import java.util.HashMap;

/**
 * 新闻列表item适配器
 */
public class Adp_NewsList extends BaseLazyAdapter<ResInformation, Adp_NewsList.ViewHolder> {

    private Context context;
    private int itemWidth = 0;              // item图片宽度
    private int more_image_layoutWidth = 0; // 多图item控件父布局的宽度
    /**
     * Row views returned by getView, keyed by the decimal string of position plus an offset. A
     * later row with the same key replaces the earlier one, and no entry is ever removed here.
     */
    private HashMap<String, View> videoAdpListView = new HashMap<String, View>();
    /**
     * Chooses the key offset in getView: 3 while true (the default), 2 when false.
     */
    private boolean is_show_search = true;
    /**
     * Only the value "16" switches deal into the video-card layout; with the empty default, each
     * item's style decides the layout.
     */
    private String listModel = "";
    private boolean isSearchItem = false;
    /**
     * Click handler for the video thumbnail. It can read the item and position from the HashMap
     * tag that deal stores on that view.
     */
    private android.view.View.OnClickListener imageListener;
    /**
     * Assigned only through setImageListener. deal uses it for the video screen width and as the
     * share context, so it has to be set before video rows are bound.
     */
    private Activity mActivity;

    public Adp_NewsList(ListView listView, int layoutId) {
        super(listView, layoutId);
        context = listView.getContext();
        // The image width is the screen width less 21dp of margins, and the multi-image container
        // is 12dp narrower still; e.g. a 1080px screen at density 3 gives 1080 - 63 = 1017 and
        // then 1017 - 36 = 981 pixels.
        this.itemWidth = ScreenUtils.getScreenWidth(MApplication.getApp())
                - ScreenUtils.dp2PxInt(MApplication.getApp(), 21);
        this.more_image_layoutWidth = this.itemWidth
                - ScreenUtils.dp2PxInt(MApplication.getApp(), 12);
    }

    public void setIsSearchItem(boolean isSearchItem) {
        this.isSearchItem = isSearchItem;
    }

    /**
     * 是否显示搜索框
     *
     * @param show
     */
    public void setIs_show_search(boolean show) {
        this.is_show_search = show;
    }

    protected void setImageListener(android.view.View.OnClickListener imageListener, Activity activity) {
        this.imageListener = imageListener;
        mActivity = activity;
    }

    protected void setListModel(String listModel) {
        this.listModel = listModel;
    }

    public class ViewHolder {
        @ViewInject(R.id.rl_normal)
        private RelativeLayout m_rl_normal;
        @ViewInject(R.id.left_image)
        private ImageView m_left_image;
        @ViewInject(R.id.item_title)
        private TextView m_item_title;
        @ViewInject(R.id.ll_moreimages)
        private RelativeLayout m_ll_moreimages;
        @ViewInject(R.id.item_abstract)
        private TextView m_item_abstract;
        @ViewInject(R.id.item_image_layout)
        private View item_image_layout;
        @ViewInject(R.id.item_image_0)
        private ImageView m_item_image_0;
        @ViewInject(R.id.item_image_1)
        private ImageView m_item_image_1;
        @ViewInject(R.id.item_image_2)
        private ImageView m_item_image_2;
        @ViewInject(R.id.large_image)
        private ImageView m_large_image;
        @ViewInject(R.id.tv_largeimagetitle)
        private TextView m_tv_largeimagetitle;
        @ViewInject(R.id.ll_largeimages)
        private RelativeLayout m_ll_largeimages;
        @ViewInject(R.id.iv_vedio)
        private ImageView iv_vedio;
        @ViewInject(R.id.fl_left_image)
        private FrameLayout fl_left_image;//新闻item中的图片
        @ViewInject(R.id.video_item_ll)
        private LinearLayout video_item_ll;//视频条目
        @ViewInject(R.id.video_item_image_rl)
        private RelativeLayout video_item_image_rl;//视频图片容器
        @ViewInject(R.id.video_item_image)
        private ImageView video_item_image;//视频图片
        @ViewInject(R.id.video_item_tv_time)
        private TextView video_item_tv_time;//视频影片时长
        @ViewInject(R.id.video_item_tv_live)
        private TextView video_item_tv_live;//视频影片正在直播提示
        @ViewInject(R.id.video_item_title_tv)
        private TextView video_item_title_tv;//视频标题
        @ViewInject(R.id.tv_people_num)
        private TextView tv_people_num;//观看人数
        @ViewInject(R.id.video_item_shar_iv)
        private ImageView video_item_shar_iv;//分享按钮
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Stores the row under an offset key; e.g. with the search box shown, position 0 is kept
        // as "3", and without it as "2".
        View result = super.getView(position, convertView, parent);

        if (is_show_search) {
            videoAdpListView.put("" + (position + 3), result);
        } else {
            videoAdpListView.put("" + (position + 2), result);
        }
        return result;

    }

    /**
     * Returns null for a key that was never stored. The key must be the decimal string of the
     * position with the same offset getView used.
     */
    public View getAdpView(String key) {
        return videoAdpListView.get(key);
    }

    @Override
    protected void findViews(ViewHolder viewHold, View contentView) {
        // Assigns every @ViewInject field of the holder from views found in contentView.
        ViewUtils.inject(viewHold, contentView);
    }

    @Override
    public void deal(final ResInformation data, ViewHolder viewHold, final int position) {
        super.deal(data, viewHold, position);

        // Colours are reset to the normal text colour first because holders are reused across
        // items; without this, a row that once showed a read item would stay grey.
        viewHold.m_item_title.setTextColor(context.getResources().getColor(R.color.act_dialog_text));
        viewHold.m_tv_largeimagetitle.setTextColor(context.getResources().getColor(R.color.act_dialog_text));
        viewHold.m_item_abstract.setTextColor(context.getResources().getColor(R.color.act_dialog_text));
        viewHold.video_item_title_tv.setTextColor(context.getResources().getColor(R.color.act_dialog_text));

        // Items whose id is in the read cache get a grey title, abstract, large-image title and
        // video title.
        if (BizUtils.getReadCacheHashList().containsKey(data.getId())) {
            viewHold.m_item_title.setTextColor(context.getResources().getColor(R.color.act_doing_text_gray));
            viewHold.m_tv_largeimagetitle.setTextColor(context.getResources().getColor(R.color.act_doing_text_gray));
            viewHold.m_item_abstract.setTextColor(context.getResources().getColor(R.color.act_doing_text_gray));
            viewHold.video_item_title_tv.setTextColor(context.getResources().getColor(R.color.act_doing_text_gray));
        }

        // All four layout containers are hidden so that only the matching branch below becomes
        // visible. An item that matches no branch (not in video mode, style not 1 to 3) leaves the
        // row blank.
        viewHold.m_rl_normal.setVisibility(View.GONE);
        viewHold.m_ll_moreimages.setVisibility(View.GONE);
        viewHold.m_ll_largeimages.setVisibility(View.GONE);
        viewHold.video_item_ll.setVisibility(View.GONE);
        // The list model is checked before the item style, so in a "16" list every item is drawn
        // as a video card whatever its style.
        if (listModel.equals("16")) {
            /**
             * 视频条目
             */
            viewHold.video_item_ll.setVisibility(View.VISIBLE);
            // Sizes the thumbnail container from the activity's screen width and the video image
            // width and height integer resources.
            com.zenmerex.af.common.util.ViewUtils.setViewHeight(
                    viewHold.video_item_image_rl,
                    ScreenUtils.getScreenWidth(mActivity),
                    MApplication.getApp().getResources().getInteger(R.integer.video_image_width),
                    MApplication.getApp().getResources().getInteger(R.integer.video_image_height));
            // The tag carries the item and its position to imageListener, which receives this
            // thumbnail view as the clicked view.
            HashMap<String, Object> videoImageTagAdp = new HashMap<String, Object>();
            videoImageTagAdp.put("data", data);
            videoImageTagAdp.put("position", position);
            viewHold.video_item_image.setTag(videoImageTagAdp);
            viewHold.video_item_tv_time.setText(BizUtils.videoDurationDisplay(data.getDuration()));
            viewHold.video_item_tv_time.setVisibility(View.VISIBLE);
            viewHold.video_item_tv_live.setVisibility(View.GONE);
            viewHold.tv_people_num.setVisibility(View.VISIBLE);
            // Duration and viewer count are shown by default. Any model other than 13 shows the
            // live label instead and hides the viewer count.
            if (data.getModel() != 13) {
                viewHold.video_item_tv_time.setVisibility(View.GONE);
                viewHold.video_item_tv_live.setVisibility(View.VISIBLE);
                viewHold.tv_people_num.setVisibility(View.GONE);
            }
            viewHold.video_item_title_tv.setText(data.getTitle());
            BizUtils.showPageView(viewHold.tv_people_num, data.getPlaycount());
            // Sharing first posts an E_videoPase with "videoPause" on the default EventBus and
            // then shares the item. An empty description is sent as a single space.
            viewHold.video_item_shar_iv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    E_videoPase e_videoPase = new E_videoPase();
                    e_videoPase.setWhatToDo("videoPause");
                    EventBus.getDefault().post(e_videoPase);
                    BizUtils.share(mActivity, data.getId(), data.getTitle(),
                            data.getDesc().length() == 0 ? " " : data.getDesc(), data.getShareurl(), data.getImage());
                }
            });

            ImageLoaderUtil.displayBigImage(data.getImage(), viewHold.video_item_image);
            viewHold.video_item_image.setOnClickListener(imageListener);

        } else if (data.getStyle() == 1) {

            /**
             * 单图新闻
             */
            BizUtils.setViewHeightAndWidth(viewHold.m_left_image, this.itemWidth,
                    ScreenUtils.dp2PxInt(MApplication.getApp(), MApplication.getApp()
                            .getResources().getInteger(R.integer.news_single_img_screen_width)),
                    ScreenUtils.dp2PxInt(MApplication.getApp(), MApplication.getApp().getResources()
                            .getInteger(R.integer.news_single_img_width)),
                    ScreenUtils.dp2PxInt(MApplication.getApp(), MApplication.getApp().getResources()
                            .getInteger(R.integer.news_single_img_height)));
            //如果为空,则不显示图片
            if (StringUtils.isEmpty(data.getImage())) {
                viewHold.m_left_image.setVisibility(View.GONE);
                viewHold.iv_vedio.setVisibility(View.GONE);
            } else {
                // iv_vedio is only made visible here for now; the flag check below decides its
                // final state.
                viewHold.m_left_image.setVisibility(View.VISIBLE);
                viewHold.iv_vedio.setVisibility(View.VISIBLE);
                //显示图片
                ImageLoaderUtil.displayImage(data.getImage(), viewHold.m_left_image);

            }

            viewHold.m_item_title.setText(data.getTitle());
            //如果是音频或视频则显示相应的提示
            if (data.getFlag() == 7 || data.getFlag() == 8) {
                // For flags 7 and 8 the media marker follows the image: it is shown when an image
                // URL exists and hidden otherwise. Any other flag hides it in the else branch.
                if (StringUtils.isEmpty(data.getImage())) {
                    viewHold.iv_vedio.setVisibility(View.GONE);
                } else {
                    viewHold.iv_vedio.setVisibility(View.VISIBLE);
                }
            } else {
                viewHold.iv_vedio.setVisibility(View.GONE);
            }

            viewHold.m_rl_normal.setVisibility(View.VISIBLE);
        } else if (data.getStyle() == 2) {
            /**
             * 多图
             */
            com.zenmerex.af.common.util.ViewUtils.setViewHeight(
                    viewHold.item_image_layout,
                    this.itemWidth,
                    MApplication.getApp().getResources().getInteger(R.integer.news_more_img_width) * 3,
                    MApplication.getApp().getResources().getInteger(R.integer.news_more_img_height));
            // The multi-image layout puts the title in the abstract view. Each of the three
            // thumbnails is hidden first and shown only if the URL for index 0, 1 or 2 is
            // non-empty, so an item with two images leaves the third slot gone.
            viewHold.m_item_abstract.setText(data.getTitle());
            viewHold.m_item_image_0.setVisibility(View.GONE);
            String image_0 = data.getImage(0);
            if (StringUtils.areNotEmpty(image_0)) {
                viewHold.m_item_image_0.setVisibility(View.VISIBLE);
                ImageLoaderUtil.displayImage(image_0, viewHold.m_item_image_0);
            }

            viewHold.m_item_image_1.setVisibility(View.GONE);
            String image_1 = data.getImage(1);
            if (StringUtils.areNotEmpty(image_1)) {
                viewHold.m_item_image_1.setVisibility(View.VISIBLE);
                ImageLoaderUtil.displayImage(image_1, viewHold.m_item_image_1);
            }

            viewHold.m_item_image_2.setVisibility(View.GONE);
            String image_2 = data.getImage(2);
            if (StringUtils.areNotEmpty(image_2)) {
                viewHold.m_item_image_2.setVisibility(View.VISIBLE);
                ImageLoaderUtil.displayImage(image_2, viewHold.m_item_image_2);
            }

            viewHold.m_ll_moreimages.setVisibility(View.VISIBLE);
        } else if (data.getStyle() == 3) {
            /**
             * 大图
             */
            com.zenmerex.af.common.util.ViewUtils.setViewHeight(viewHold.m_large_image, this.itemWidth,
                    MApplication.getApp().getResources()
                            .getInteger(R.integer.news_large_img_width), MApplication
                            .getApp().getResources()
                            .getInteger(R.integer.news_large_img_height));

            // The title is set before the marker checks below because they read the text back from
            // this view.
            viewHold.m_tv_largeimagetitle.setText(data.getTitle());

            viewHold.m_large_image.setVisibility(View.VISIBLE);
            ImageLoaderUtil.displayBigImage(data.getImage(), viewHold.m_large_image);

            // A title containing 【进行中...】 gets the jinxing colour, and one containing 【已结束】 gets
            // the jieshu colour. If a title has both markers, the second check runs last and wins.
            if (viewHold.m_tv_largeimagetitle.getText().toString().trim().contains("【进行中...】")) {
                viewHold.m_tv_largeimagetitle.setTextColor(context.getResources().getColor(R.color.jinxing));
            }

            if (viewHold.m_tv_largeimagetitle.getText().toString().trim().contains("【已结束】")) {
                viewHold.m_tv_largeimagetitle.setTextColor(context.getResources().getColor(R.color.jieshu));
            }

            viewHold.m_ll_largeimages.setVisibility(View.VISIBLE);
        }
    }

}
