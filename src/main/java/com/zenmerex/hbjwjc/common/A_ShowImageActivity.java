/*
 * Full-screen image gallery that shows a list of Picture objects in a swipeable pager. Each page
 * has a title and caption, and the screen offers sharing, saving to the device gallery and, for
 * news galleries, a favourites toggle. It starts in one of two modes: news mode fetches the
 * picture set for a news id through Task_news_ph, while the other mode receives the list, starting
 * position and share text directly in the launch bundle. Both paths end in setPager, which
 * installs ImagePagerAdapter and keeps position, the counter and the caption in step with the
 * selected page. Tapping a page toggles the overlay bars, and once a request has finished the
 * error panel also acts as a retry button.
 */
package com.zenmerex.hbjwjc.common;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.zenmerex.af.common.util.TimeUtils;
import com.zenmerex.dxxwapi.domain.news.Picture;
import com.zenmerex.dxxwapi.domain.news.R_news_ph;
import com.zenmerex.hbjwjc.R;
import com.zenmerex.hbjwjc.core.BaseActivity;
import com.zenmerex.hbjwjc.core.MApplication;
import com.zenmerex.hbjwjc.news.Task_news_ph;
import com.zenmerex.hbjwjc.user.E_Fav_refresh;
import com.zenmerex.hbjwjc.utils.BizUtils;
import com.zenmerex.hbjwjc.utils.ImageLoaderUtil;
import com.zenmerex.hbjwjc.utils.ToastUtils;
import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;
import com.zenmerex.hbjwjc.widget.AbstractButtonListener;
import com.zenmerex.hbjwjc.widget.TopView;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;

public class A_ShowImageActivity extends BaseActivity implements View.OnClickListener {

	@ViewInject(R.id.pager)
	private ViewPager pager;
	@ViewInject(R.id.rl_topbar)
	private RelativeLayout rl_topbar;
	@ViewInject(R.id.rl_topbar2)
	private RelativeLayout rl_topbar2;
	@ViewInject(R.id.rl_content)
	private RelativeLayout rl_content;
	@ViewInject(R.id.rl_bottom2)
	private RelativeLayout rl_bottom2;
	@ViewInject(R.id.sv_content)
	private ScrollView sv_content;
	@ViewInject(R.id.ll_neterror)
	private LinearLayout ll_neterror;
	@ViewInject(R.id.iv_loading)
	private ImageView iv_loading;

	@ViewInject(R.id.tv_num)
	private TextView tv_num;
	@ViewInject(R.id.tv_page)
	private TextView tv_page;
	@ViewInject(R.id.tv_content)
	private TextView tv_content;
	@ViewInject(R.id.tv_neterror)
	private TextView tv_neterror;
	@ViewInject(R.id.tv_title)
	private TextView tv_title;
	@ViewInject(R.id.iv_collect)
	private ImageView iv_collect;
	@ViewInject(R.id.iv_share)
	private ImageView iv_share;
	@ViewInject(R.id.btn_save)
	private ImageView btn_save;

	/**
	 * Reply count taken from the news response.
	 */
	private int comment;

	/**
	 * Tag put on the view of whichever page the pager marks as primary.
	 */
	private static final String CURRENT_VISIBLE_PAGE = "currentPage";
	/**
	 * Index of the page being shown. It starts at 0 in news mode or comes from the launch bundle,
	 * is then updated by onPageSelected, and picks the URL when saving.
	 */
	private int position;
	private String id;
	private String name;
	/**
	 * Picture count captured in setPager for the "n/size" counter.
	 */
	private int size;
	private String title;
	private ArrayList<Picture> picture = new ArrayList<Picture>();
	/**
	 * True in news mode. It decides whether the scrolling caption is shown and whether the title
	 * comes from each picture or from name.
	 */
	private boolean isFromNews;
	/**
	 * The share fields below are handed to BizUtils.share. initBySTT or the news response fills
	 * them, and shareThumb follows the current page's URL.
	 */
	private String shareNewsID = "";
	private String shareTitle = "";
	private String shareString = "";
	private String shareURL = "";
	private String shareThumb = "";
	private Animation mRotateAnimation;
	/**
	 * Set true once a news request has returned or failed. A tap on the error panel starts a retry
	 * only while it is true.
	 */
	private boolean is_loading = false;
	/**
	 * Target of the last save. savePath is downloadPath plus the URL's last segment plus ".jpg",
	 * saveFile wraps that path, and directory is its parent.
	 */
	private File directory;
	private File saveFile;
	private String savePath;
	// 收藏功能
	private FavCacheHashList mCacheHashList;
	/**
	 * Loaded by initCollectButtonState, so it is filled only in news mode, where the collect
	 * button is shown.
	 */
	private boolean isCollect = false;
	// 翻页后将说明文字滚动到顶部
	private Handler scrollHandler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// The scroll runs from a posted message, on a later pass of the main loop after
			// onPageSelected has set the new caption. onDestroy removes any pending message 0.
			sv_content.fullScroll(ScrollView.FOCUS_UP);
		}
	};

	/**
	 *带id启动
	 */
    public static void showNewsImages(Context context,String newsID) {
		Intent intent = new Intent(context, A_ShowImageActivity.class);
		Bundle bundle = new Bundle();
		// Because the "id" key is present, initData picks news mode.
		bundle.putString("id", newsID);
		intent.putExtras(bundle);
		context.startActivity(intent);
    }

    /**
     *  带图片集启动
     */
	public static void showSttImages(Context context, String username,
								ArrayList<Picture> image, int postion, String sharestring,
								String shareurl) {
		Intent intent = new Intent(context, A_ShowImageActivity.class);
		Bundle bundle = new Bundle();
		// initBySTT reads these keys back. The absence of "id" is what routes the bundle there.
		bundle.putSerializable("picture", image);
		bundle.putInt("position", postion);
		bundle.putString("userName", username);
		bundle.putString("sharestring", sharestring);
		bundle.putString("shareurl", shareurl);
		intent.putExtras(bundle);
		context.startActivity(intent);
	}

	/**
	 * newsID can be null when a Uri lacks infoid. It is passed unchanged to the favourites lookup and
	 * the request.
	 */
	private void initByNews(String newsID){
		id = newsID;
		// News mode shows the collect button and the caption scroller. The title stays empty until
		// the response fills it.
		iv_collect.setVisibility(View.VISIBLE);
		sv_content.setVisibility(View.VISIBLE);
		title="";
		isFromNews = true;
		//初始化收藏状态
		initCollectButtonState();
		// Runs after id is assigned because both the favourites lookup above and this request use
		// it. The pager stays empty until the request's success callback calls setPager.
		getImagesInfoByNewsID(id);
	}

	private void initBySTT(Bundle extras){
		// No request is made here: the bundle already holds the pictures, so setPager runs at
		// once. id is "" and is copied to shareNewsID, and the share, collect and caption views
		// are hidden.
		id="";
		iv_share.setVisibility(View.GONE);
		iv_collect.setVisibility(View.GONE);
		sv_content.setVisibility(View.GONE);
		// Unchecked cast of the list that showSttImages stores under "picture".
		picture = (ArrayList<Picture>) extras.getSerializable("picture");
		name = extras.getString("userName");
		position = extras.getInt("position");
		isFromNews = false;
		shareNewsID = id;
		shareTitle = "动向网友报料";
		shareString = extras.getString("sharestring");
		shareURL = extras.getString("shareurl");
		setPager(picture);
	}

	@Override
	protected void initData(Bundle savedInstanceState) {
		super.initData(savedInstanceState);
		setTouchToExit(false);
		TopView mTopView = new TopView(this);
		mTopView.setBackButtonEnabled(true);
		mTopView.setOnTopViewButtonListener(mOnTopViewButtonListener);

		registerEventBus();

		mRotateAnimation = ImageLoaderUtil.getLoadingAnimation();
		// The loading panel with its spinning icon is shown before a mode is chosen. setPager
		// hides it, and the request callbacks relabel it.
		ll_neterror.setBackgroundColor(Color.BLACK);
		rl_topbar2.setVisibility(View.VISIBLE);
		ll_neterror.setVisibility(View.VISIBLE);
		iv_loading.setVisibility(View.VISIBLE);
		iv_loading.startAnimation(mRotateAnimation);
		tv_neterror.setText("正在加载…");

		// A bundle without "id" but with an intent Uri takes the Uri's infoid query parameter.
		// Otherwise an "id" key means news mode and its absence means a picture list. For example,
		// a Uri with infoid=123 and no "id" key leads to initByNews("123").
		if(savedInstanceState.getString("id")==null&&getIntent().getData() != null){  //通过Uri启动时，从infoid参数取图集id
			Intent i = getIntent();
			initByNews(i.getData().getQueryParameter("infoid"));
		} else {
			if(savedInstanceState.containsKey("id")){
				initByNews(savedInstanceState.getString("id"));
			}else{
				initBySTT(savedInstanceState);
			}
		}

	}

	//初始化收藏不同状态
	private void initCollectButtonState() {
		// Reads the favourites store afresh, then sets isCollect and the icon by whether id is a
		// key in it.
		mCacheHashList = FavCacheHashList.read(this);
		if (mCacheHashList.containsKey(id)) {
			isCollect = true;
			iv_collect.setImageResource(R.drawable.ic_head_collect);
		} else {
			isCollect = false;
			iv_collect.setImageResource(R.drawable.ic_head_uncollect);
		}
	}

	@OnClick({R.id.ll_neterror})
	public void onLL_llNetError(View v) {
		// Clearing the flag first means further taps are ignored until the new request returns or
		// fails.
		if (is_loading) {
			is_loading = false;
			rl_topbar2.setVisibility(View.VISIBLE);
			ll_neterror.setVisibility(View.VISIBLE);
			iv_loading.setVisibility(View.VISIBLE);
			iv_loading.startAnimation(mRotateAnimation);
			tv_neterror.setText("正在加载…");
			getImagesInfoByNewsID(id);
		}
	}

	@Override
	public void onClick(View v) {
		// Only the pager and a page image toggle the overlays; any other id does nothing.
		switch (v.getId()) {
		case R.id.pager:
		case R.id.pv_img:
			switchImageInfo();
			break;
		default:
			break;
		}
	}

	@OnClick({R.id.iv_share})
    public void onIv_ShareClick(View v){
		if (shareString.length() == 0) {
			shareString = " ";
		}
		BizUtils.share(this, shareNewsID, shareTitle, shareString,shareURL, shareThumb);
	}
	@OnClick({R.id.btn_save})
	public void ontv_btnSaveClick(View v){
		// Saves the picture at position, which onPageSelected keeps current.
		savePic(picture.get(position).getUrl());
	}

	@OnClick({R.id.iv_collect})
	public void onIv_collectClick(View v){
		if (!isCollect) {
			// Adding stops at 200 stored favourites; removing has no limit.
			if (mCacheHashList.getAll().size() >= 200) {
				ToastUtils.showToast(this, "已达到收藏上限，无法继续收藏");
			} else {
				String model = "3";
				// The entry is keyed by id and stores the title, today's date, model "3", the
				// whole picture list and a timestamp to the second.
				mCacheHashList.putInformation(id, title,
						TimeUtils.getCurrentDate("yyyy-MM-dd"), model,
						picture, TimeUtils.getCurrentDate("yyyyMMddHHmmss"));
				isCollect = true;
				iv_collect.setImageResource(R.drawable.ic_head_collect);
				com.zenmerex.af.common.util.ToastUtils.show(A_ShowImageActivity.this, "收藏成功");
			}
		} else {
			mCacheHashList.remove(id);
			mCacheHashList.save(this);
			isCollect = false;
			iv_collect.setImageResource(R.drawable.ic_head_uncollect);
			com.zenmerex.af.common.util.ToastUtils.show(A_ShowImageActivity.this, "取消收藏");
		}
		// Every path through the click, including the refusal at the limit, posts E_Fav_refresh
		// and saves the store.
		EventBus.getDefault().post(new E_Fav_refresh());
		mCacheHashList.save(this);
	}

	private AbstractButtonListener mOnTopViewButtonListener = new AbstractButtonListener() {
		@Override
		public void onLeftClicked() {
			super.onLeftClicked();
			// The top bar's back button closes the gallery; the right button does nothing.
			A_ShowImageActivity.this.finish();
		}

		@Override
		public void onRightClicked() {
		}

	};

	public void onDestroy() {
		super.onDestroy();
		// Unregisters from EventBus and drops any pending scroll message so the handler does not
		// touch sv_content after the activity is gone.
		unRegisterEventBus();
		scrollHandler.removeMessages(0);
	}

	private void setPager(ArrayList<Picture> picture) {
		// Hides the loading and error panels and shows the bottom bar, then installs a fresh
		// adapter over the list. The counter and caption are also set directly for the starting
		// page, so position 2 of 5 shows "3/5".
		rl_topbar2.setVisibility(View.GONE);
		ll_neterror.setVisibility(View.GONE);
		iv_loading.setVisibility(View.INVISIBLE);
		iv_loading.clearAnimation();
		rl_bottom2.setVisibility(View.VISIBLE);
		size = picture.size();
		pager.setAdapter(new ImagePagerAdapter(picture));
		pager.setOnClickListener(this);
		pager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			public void onPageSelected(int index) {
				super.onPageSelected(index);
				position = index;
				// The counter is one-based, so index 0 of 4 shows "1/4".
				tv_num.setText((index + 1) + "/" + size);
				setImageInfo(index);

				scrollHandler.sendEmptyMessage(0);
			}
		});
		pager.setCurrentItem(position);
		tv_num.setText((position + 1) + "/" + size);
		setImageInfo(position);
	}

	private void switchImageInfo() {
		// If either the bottom bar or the caption area is visible, all bars are hidden. Otherwise
		// the bars and caption area come back, and the scrolling caption returns only in news
		// mode.
		if (rl_bottom2.getVisibility() == View.VISIBLE || rl_content.getVisibility() == View.VISIBLE) {
			rl_bottom2.setVisibility(View.GONE);
			rl_content.setVisibility(View.GONE);
			sv_content.setVisibility(View.GONE);
			rl_topbar.setVisibility(View.GONE);
			rl_topbar2.setVisibility(View.GONE);
		} else {
			rl_bottom2.setVisibility(View.VISIBLE);
			rl_topbar.setVisibility(View.VISIBLE);
			rl_content.setVisibility(View.VISIBLE);
			if (isFromNews) {
				sv_content.setVisibility(View.VISIBLE);
			} else {
				sv_content.setVisibility(View.GONE);
			}
		}
	}

	private void setImageInfo(int index) {
		if (picture.get(index) != null && index < picture.size()) {
			// The caption is always the picture's summary. The title is the picture's own title in
			// news mode, or the launching user's name otherwise.
			tv_content.setText(picture.get(index).getSummary());
			// Keeps the share thumbnail on the current page's image.
			shareThumb = picture.get(index).getUrl();
			if (isFromNews) {
				tv_title.setText(picture.get(index).getTitle());
			} else {
				tv_title.setText(name);
			}
		}
	}

	private void savePic(final String url) {
		// The file name is the URL's last path segment plus ".jpg", so ".../img/p1" becomes
		// downloadPath + "p1.jpg". This means downloadPath must end with a separator.
		savePath = MApplication.downloadPath
				+ url.substring(url.lastIndexOf("/") + 1, url.length()) + ".jpg";
		saveFile = new File(savePath);
		directory = saveFile.getParentFile();
		// An existing file is not downloaded again. The success toast is shown, the file is
		// inserted into the media store, and a media-scan broadcast is sent for it.
		if (saveFile.exists()) {
			com.zenmerex.af.common.util.ToastUtils.show(A_ShowImageActivity.this, "已保存至相册");
			try {
                // Errors from insertImage are printed and ignored so the scan broadcast still goes
                // out.
                MediaStore.Images.Media.insertImage(getContentResolver(), saveFile.getAbsolutePath(),
                        url.substring(url.lastIndexOf("/") + 1, url.length()) + ".jpg",
                        MApplication.downloadPath);
            }
            catch (Exception e) {
                e.printStackTrace();
            }
			directory.mkdirs();
			sendBroadcast(new Intent(
					Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
					Uri.fromFile(saveFile)));
		} else {
			// For a new file, the parent directory is created first. The save is then refused if
			// external storage is not mounted, and otherwise the file is downloaded to savePath.
			if (!directory.exists()) {
				directory.mkdirs();
			}
			boolean sdCardExist = Environment.getExternalStorageState().equals(
					Environment.MEDIA_MOUNTED);
			if(!sdCardExist){
				com.zenmerex.af.common.util.ToastUtils.show(A_ShowImageActivity.this, "SD卡不存在,无法保存");
				return ;
			}
			HttpUtils http = new HttpUtils();
			// On success the downloaded file is added to the media store and scanned, as in the
			// existing-file branch. On failure only a retry toast is shown.
			http.download(url, savePath, true, true,
					new RequestCallBack<File>() {
						@Override
						public void onStart() {
							super.onStart();
						}

						@Override
						public void onLoading(long total, long current,
							boolean isUploading) {
							super.onLoading(total, current, false);
						}

						@Override
						public void onSuccess(ResponseInfo<File> responseInfo) {
							com.zenmerex.af.common.util.ToastUtils.show(
							A_ShowImageActivity.this, "已保存至相册");
							try {
                                MediaStore.Images.Media.insertImage(getContentResolver(), responseInfo.result.getAbsolutePath(),
                                        url.substring(url.lastIndexOf("/") + 1, url.length()) + ".jpg",
                                        MApplication.downloadPath);
                            }
                            catch (Exception e) {
                                e.printStackTrace();
                            }
							sendBroadcast(new Intent(
									Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri
									.fromFile(responseInfo.result)));
						}

						@Override
						public void onFailure(
								HttpException error,
								String msg) {
							com.zenmerex.af.common.util.ToastUtils.show(
							A_ShowImageActivity.this, "保存失败，请重试");
						}
					});
		}

	}

	/**
	 * Builds one item_photoview page per picture. Each created view is tracked in unRecycledViews
	 * until destroyItem removes it.
	 */
	private class ImagePagerAdapter extends PagerAdapter {
		private ArrayList<Picture> pictures;
		private LayoutInflater inflater = getLayoutInflater();

		public ImagePagerAdapter(ArrayList<Picture> pictures) {
			this.pictures = pictures;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			// Removes the page from the container and from the tracking set. Views from
			// instantiateItem pass this check, since they are cast to ViewGroup when tracked.
			if (object instanceof ViewGroup) {
				container.removeView((View) object);
				unRecycledViews.remove(object);
			}
		}

		@Override
		public int getCount() {
			return pictures.size();
		}

		/** 
		 * 创建页面视图并加载该页图片
		 */
		@Override
		public Object instantiateItem(ViewGroup view, final int position) {
			final View contentView = inflater.inflate(
					R.layout.item_photoview, view, false);
			// Binds the tap listeners and starts the image load before the view is attached.
			handlePage(position, contentView, true, pictures);

			view.addView(contentView, 0);
			// 加入到未回收视图集合中
			unRecycledViews.add((ViewGroup) contentView);

			// The view itself serves as the page key, which isViewFromObject matches by equality.
			return contentView;
		}

		/** 
		 * 将参数object(item视图）的tag设置为CURRENT_VISIBLE_PAGE，图片未加载时重新加载
		 */
		@Override
		public void setPrimaryItem(ViewGroup container, int position,
				Object object) {
			super.setPrimaryItem(container, position, object);
			View contentView = (View) object;
			if (contentView != null) {
				// Marks the primary page and reloads its image when the image view has no drawable
				// yet.
				contentView.setTag(CURRENT_VISIBLE_PAGE);
				ImageView imageView = (ImageView) contentView
						.findViewById(R.id.pv_img);
				if (imageView.getDrawable() == null) {
					handlePage(position, contentView, false, pictures);
				}
			}
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view.equals(object);
		}

	}

	/**
	 * Page views currently attached by the adapter: added in instantiateItem and removed in
	 * destroyItem.
	 */
	private HashSet<ViewGroup> unRecycledViews = new HashSet<ViewGroup>();
	/**
	 * 绑定点击事件并加载该页图片
	 * */
	private void handlePage(int position, final View contentView, boolean isFirst, ArrayList<Picture> pictures) {
		final PhotoView pv_img = (PhotoView) contentView
				.findViewById(R.id.pv_img);
		// Taps on the photo and taps elsewhere in the view both go to onClick with the tapped
		// view. They toggle the overlays only when that view's id is pager or pv_img.
		pv_img.setOnPhotoTapListener(new PhotoViewAttacher.OnPhotoTapListener() {
			@Override
			public void onPhotoTap(View view, float x, float y) {
				onClick(view);
			}
		});
		pv_img.setOnViewTapListener(new PhotoViewAttacher.OnViewTapListener() {
			@Override
			public void onViewTap(View view, float x, float y) {
				onClick(view);
			}
		});
		// 加载图片，加载完成前显示等待图标
		final String url = pictures.get(position).getUrl();
		// The wait icon appears when loading starts and stays visible after a failure or cancel.
		// Only a completed load hides it.
		ImageLoaderUtil.displayImageBlack(url,
				pv_img, new ImageLoadingListener() {
					@Override
					public void onLoadingStarted(String imageUri, View view) {
						((ImageView) contentView.findViewById(R.id.wait))
								.setVisibility(View.VISIBLE);
					}

					@Override
					public void onLoadingFailed(String imageUri, View view,
							FailReason failReason) {
						((ImageView) contentView.findViewById(R.id.wait))
								.setVisibility(View.VISIBLE);
					}

					@Override
					public void onLoadingComplete(String imageUri, View view,
							Bitmap loadedImage) {
						((ImageView) contentView.findViewById(R.id.wait))
								.setVisibility(View.GONE);
					}

					@Override
					public void onLoadingCancelled(String imageUri, View view) {
						((ImageView) contentView.findViewById(R.id.wait))
								.setVisibility(View.VISIBLE);
					}
				});
	}

	private void getImagesInfoByNewsID(final String newsid) {
		// The callbacks update the views directly. Both outcomes set is_loading, so the error
		// panel then accepts a retry tap.
		new Task_news_ph(this, newsid) {
			protected void onSuccess(R_news_ph data) throws Exception {
				super.onSuccess(data);
				is_loading = true;
				// A server-side error shows its message on the panel and as a toast, and hides the
				// bottom bar.
				if (data.isError()) {
					rl_topbar2.setVisibility(View.VISIBLE);
					rl_bottom2.setVisibility(View.GONE);
					ll_neterror.setVisibility(View.VISIBLE);
					iv_loading.setVisibility(View.INVISIBLE);
					iv_loading.clearAnimation();
					tv_neterror.setText(data.getMsg());
					ToastUtils.showToast(getContext(), data.getMsg());
				} else {
					// The picture list, reply count, title and share fields all come from the
					// nested response item, replacing any earlier list. setPager then shows the
					// list from position.
					picture = data.getData().getData().getPics();
					comment = data.getData().getData().getRepcount();
					title = data.getData().getData().getTitle();
					shareNewsID = id;
					shareTitle = title;
					shareString = data.getData().getData().getDesc();
					shareURL = data.getData().getData().getShareurl();
					setPager(picture);
				}
			}

			protected void onException(Exception e) throws RuntimeException {
				super.onException(e);
				// After an exception the panel asks for a tap to reload, and the bottom bar stays
				// visible.
				is_loading = true;
				rl_topbar2.setVisibility(View.VISIBLE);
				rl_bottom2.setVisibility(View.VISIBLE);
				ll_neterror.setVisibility(View.VISIBLE);
				iv_loading.setVisibility(View.INVISIBLE);
				iv_loading.clearAnimation();
				tv_neterror.setText("点击屏幕 重新加载");
			}
		}.start();
	}

}
