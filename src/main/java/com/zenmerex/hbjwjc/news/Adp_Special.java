/*
 * Binds ResInformation items to rows of a special-topic ListView, using single-image, three-image
 * and large-image layouts chosen by each item's style. deal also looks up
 * A_SpecialActivity.ColumnEx entries keyed by column id, supplied through setColumnExHashMap, to
 * put a numbered subtitle on the first item of a column. Tapping a row records the item as read
 * with today's date, saves the read cache, runs BizUtils.doAction for the item and refreshes the
 * list, so the row redraws in grey. findViews fills each ViewHolder by xUtils annotation
 * injection.
 */
package com.zenmerex.hbjwjc.news;

import android.app.Activity;
import android.content.Context;
import android.text.Html;
import android.view.View;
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
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;

public class Adp_Special extends BaseLazyAdapter<ResInformation, Adp_Special.ViewHolder> {

	private Context context;
	private int itemWidth = 0;              // item图片宽度
	private int more_image_layoutWidth = 0; // 多图item控件父布局的宽度
	private Activity activity;
	/**
	 * Maps a column id to its ColumnEx. The adapter owns this map, so setColumnExHashMap copies
	 * entries in rather than keeping the caller's map.
	 */
	private HashMap<Long, A_SpecialActivity.ColumnEx> columnExHashMap =new HashMap<>();

	public Adp_Special(ListView listView, int layoutId) {
		super(listView, layoutId);
		context = listView.getContext();
		// Same derivation as the news list: the screen width less 21dp, and the multi-image
		// container 12dp less again.
		this.itemWidth = ScreenUtils.getScreenWidth(MApplication.getApp())
				- ScreenUtils.dp2PxInt(MApplication.getApp(), 21);
		this.more_image_layoutWidth = this.itemWidth
				- ScreenUtils.dp2PxInt(MApplication.getApp(), 12);
	}

	public void setColumnExHashMap( HashMap<Long, A_SpecialActivity.ColumnEx> list){
		// Clearing first drops columns missing from the new map; passing an empty map removes
		// every subtitle.
		this.columnExHashMap.clear();
		this.columnExHashMap.putAll(list);
	}
	public class ViewHolder {
		@ViewInject(R.id.ll_item_special)
		private LinearLayout ll_item_special;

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
		@ViewInject(R.id.tv_subtitle)
		private TextView tv_subtitle;
	}

	@Override
	protected void findViews(ViewHolder viewHold, View contentView) {
		ViewUtils.inject(viewHold, contentView);
	}

	public void setAdpActivity(Activity a) {
		this.activity = a;
	}
	@Override
	public void deal(final ResInformation data, ViewHolder viewHold, final int position) {
		super.deal(data, viewHold, position);

		// Colours are reset on every bind because rows are reused, then turned grey for ids
		// already in the read cache.
		viewHold.m_item_title.setTextColor(context.getResources().getColor(R.color.act_dialog_text));
		viewHold.m_tv_largeimagetitle.setTextColor(context.getResources().getColor(R.color.act_dialog_text));
		viewHold.m_item_abstract.setTextColor(context.getResources().getColor(R.color.act_dialog_text));

		if (BizUtils.getReadCacheHashList().containsKey(data.getId())) {
			viewHold.m_item_title.setTextColor(context.getResources().getColor(R.color.act_doing_text_gray));
			viewHold.m_tv_largeimagetitle.setTextColor(context.getResources().getColor(R.color.act_doing_text_gray));
			viewHold.m_item_abstract.setTextColor(context.getResources().getColor(R.color.act_doing_text_gray));
		}

		// All layouts and the subtitle are hidden before the style branch. A style other than 1 to
		// 3 leaves only the outer container showing.
		viewHold.m_rl_normal.setVisibility(View.GONE);
		viewHold.m_ll_moreimages.setVisibility(View.GONE);
		viewHold.m_ll_largeimages.setVisibility(View.GONE);
		viewHold.tv_subtitle.setVisibility(View.GONE);
		viewHold.ll_item_special.setVisibility(View.VISIBLE);

		// The subtitle appears only on the item whose news id equals the column's first id; e.g.
		// idx 0, count 5 and title T render as a red 1 followed by grey "/5    T".
		A_SpecialActivity.ColumnEx columnEx = columnExHashMap.get(data.getColid());
		if (columnEx != null && columnEx.getFirstID() == data.getNewsId()) {
			viewHold.tv_subtitle.setVisibility(View.VISIBLE);
			String spanned = String.format("<font color='red'>%d</font><font color='#999999'>/%d    %s</font>", columnEx.getIdx() + 1, columnEx.getCount(), columnEx.getTitle());

			viewHold.tv_subtitle.setText(Html.fromHtml(spanned));
			// Not focusable or clickable, so taps on the subtitle go to the row container's
			// listener.
			viewHold.tv_subtitle.setFocusable(false);
			viewHold.tv_subtitle.setClickable(false);
		}

		// The listener is set again on each bind so that it captures this row's current item and
		// position.
		viewHold.ll_item_special.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
					//记录为已读
					SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
					// The read entry stores today's date formatted as yyyy-MM-dd, and the cache is
					// saved straight away.
					String yyyyMMdd = sdf.format(new Date());
					BizUtils.getReadCacheHashList().putInformation(data.getId(), yyyyMMdd);
					BizUtils.getReadCacheHashList().save(context);

					// notifyDataSetChanged makes the list bind its rows again, so the row just
					// read picks up the grey colour.
					if (position >= 0) {
						BizUtils.doAction(context, data);
						notifyDataSetChanged();
					}

				} catch (Exception e) {
				}
			}
		});


		if (data.getStyle() == 1) {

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
				// iv_vedio is only made visible here for now; the flag check below sets its final
				// state.
				viewHold.m_left_image.setVisibility(View.VISIBLE);
				viewHold.iv_vedio.setVisibility(View.VISIBLE);
				//显示图片
				ImageLoaderUtil.displayImage(data.getImage(), viewHold.m_left_image);

			}

			viewHold.m_item_title.setText(data.getTitle());
			//如果是音频或视频则显示相应的提示
			if(data.getFlag() == 7 || data.getFlag() == 8) {
				// For flags 7 and 8 the media marker is shown only when an image URL exists. Every
				// other flag hides it.
				if(StringUtils.isEmpty(data.getImage())) {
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
			// The title goes in the abstract view. Each thumbnail is hidden first and shown only
			// when the URL for its index is non-empty, so missing images leave empty slots gone.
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

			viewHold.m_tv_largeimagetitle.setText(data.getTitle());

			viewHold.m_large_image.setVisibility(View.VISIBLE);
			// The large-image layout always shows the image view, even when the item's image URL
			// is empty.
			ImageLoaderUtil.displayBigImage(data.getImage(), viewHold.m_large_image);

			viewHold.m_ll_largeimages.setVisibility(View.VISIBLE);
		}
	}
}
