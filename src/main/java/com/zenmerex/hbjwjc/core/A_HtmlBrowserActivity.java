/*
 * Shows either a news article, rendered from a server template into a WebView, or a single image
 * URL passed in by intent, with an optional video player above the page. initData picks the path
 * from the extras. With "id" it fetches the article through Task_news_getarticle, fills the
 * template, adds the saved font-size class and loads the HTML. Without it, the "url" extra goes
 * through WebInterface. initData relies on the views, WebView, WebInterface and loading animation
 * set up in findViews. The flags is_loading, is_back and isOnHorizontal link the retry overlay,
 * the in-page image player and the pinch-to-resize gesture to the back and exit handling.
 */
package com.zenmerex.hbjwjc.core;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Rect;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenmerex.af.common.log.LogUtils;
import com.zenmerex.af.common.util.AndroidVersionCheckUtils;
import com.zenmerex.af.common.util.ScreenUtils;
import com.zenmerex.af.common.util.ToastUtils;
import com.zenmerex.af.common.util.ViewUtils;
import com.zenmerex.dxxwapi.domain.news.Picture;
import com.zenmerex.dxxwapi.domain.news.R_news_getarticle;
import com.zenmerex.dxxwapi.domain.news.ResArticle;
import com.zenmerex.hbjwjc.R;
import com.zenmerex.hbjwjc.common.FavCacheHashList;
import com.zenmerex.hbjwjc.news.Task_news_getarticle;
import com.zenmerex.hbjwjc.user.E_Fav_refresh;
import com.zenmerex.hbjwjc.user.ThirdLoginUtil;
import com.zenmerex.hbjwjc.utils.BizUtils;
import com.zenmerex.hbjwjc.utils.ImageLoaderUtil;
import com.zenmerex.hbjwjc.video.V_DjVideoView;
import com.zenmerex.hbjwjc.widget.AbstractButtonListener;
import com.zenmerex.hbjwjc.widget.TopView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.sso.UMSsoHandler;

import de.greenrobot.event.EventBus;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Map;

/**
 * Silences lint about JavaScript being enabled and about a Java object being exposed to page
 * scripts under the name "zenmerex" in findViews.
 */
@SuppressLint({ "JavascriptInterface", "SetJavaScriptEnabled" })
public class A_HtmlBrowserActivity extends BaseActivity {
	@ViewInject(R.id.ll_htmlwebview)
	private LinearLayout ll_webview;

	@ViewInject(R.id.tv_share)
	private TextView m_tv_share;

	@ViewInject(R.id.rl_topbar)
	private RelativeLayout rl_topbar;

	@ViewInject(R.id.bottom_menu)
	private RelativeLayout bottom_menu;
	@ViewInject(R.id.iv_collect)
	private ImageView iv_collect;
	@ViewInject(R.id.rl_menu)
	private RelativeLayout rl_menu;
	@ViewInject(R.id.webVideoView)
	private V_DjVideoView mVideoView;// 视频播放控件
	private WebView mWebView;
	private LinearLayout ll_neterror;

	private TextView tv_neterror;

	private ImageView iv_loading;
	// 是否关闭评论
	private boolean turnoffComment;
	// Bridge between page scripts and this activity; it also performs URL loading for link clicks
	// and for the single-image path, and is cleared in onDestroy.
	private WebInterface mWebInterface;
	// Read from the intent extra; it decides whether rl_menu is shown and whether link clicks go
	// through WebInterface.loadUrl or openUrl.
	boolean can_show_toolbar = false;
	// True while the page's image player is open (set by hideBottomMenu); onBackPressed then
	// closes the player instead of leaving.
	boolean is_back = false;
	// Set true only after a failed article fetch; the error overlay retries only while it is true
	// and clears it first, so repeated taps start one request.
	boolean is_loading = false;

	protected String errorHtml = "";

	private String mSharetitle = "";
	private String mUrl = "";
	private String shareString = "";
	private String shareUrl = "";
	private String mNewsID = "";
	// Favourites store read in initData on the article path only; it stays null on the
	// single-image path.
	private FavCacheHashList mCacheHashList;
	private boolean isCollect = false;
	private ArrayList<Picture> pics;
	private boolean showCommentActivity = true;
	private Animation mRotateAnimation;
	private boolean canChangeFontSize = true;

	@OnClick(R.id.tv_share)
	protected void tv_shareOnClick(View view) {
		if (mVideoView != null) {
			mVideoView.videoPause();
		}
		// An empty description is replaced by one space before sharing, so the share text is never
		// empty.
		if (shareString.length() == 0) {
			shareString = " ";
		}

		BizUtils.share(A_HtmlBrowserActivity.this, mNewsID, mSharetitle,
				shareString, shareUrl, mThumb);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// 设置无标题
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// Registered with the browser manager before super.onCreate and removed again in finish.
		MApplication.getApp().getWebBrowserManager().addActivity(this);
		super.onCreate(savedInstanceState);
	}

	@Override
	public void finish() {
		MApplication.getApp().getWebBrowserManager().removeActivity(this);
		super.finish();
	}

	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	@Override
	protected void findViews(Bundle savedInstanceState) {
		TopView mTopView = new TopView(this);
		mTopView.setBackButtonEnabled(true);
		mTopView.setOnTopViewButtonListener(new AbstractButtonListener() {
			@Override
			public void onLeftClicked() {
				// 监听左侧按钮栏
				super.onLeftClicked();
				A_HtmlBrowserActivity.this.finish();
				if (mVideoView != null) {
					mVideoView.onVideoFinish();
				}
			}

			@Override
			public void onRightClicked() {

			}
		});
		mRotateAnimation = ImageLoaderUtil.getLoadingAnimation();
		// The WebView is built in code and added to its container only once, even if findViews
		// runs again.
		if (mWebView == null) {
			mWebView = new WebView(this);
			ll_webview.addView(mWebView);
		}
		mVideoView.initView(A_HtmlBrowserActivity.this,
				A_HtmlBrowserActivity.this);
		mVideoView.isDetalisVideo(true);
		// Sizes the video view from the screen width together with the video_image_width and
		// video_image_height integer resources.
		ViewUtils
				.setViewHeight(mVideoView, ScreenUtils
						.getScreenWidth(A_HtmlBrowserActivity.this),
						MApplication.getApp().getResources()
								.getInteger(R.integer.video_image_width),
						MApplication.getApp().getResources()
								.getInteger(R.integer.video_image_height));

		mWebInterface = new WebInterface(this, mWebView, mVideoView);

		ll_neterror = (LinearLayout) findViewById(R.id.ll_neterror);
		tv_neterror = (TextView) findViewById(R.id.tv_neterror);
		iv_loading = (ImageView) findViewById(R.id.iv_loading);
		// Tapping the error overlay restarts the spinner and refetches the article, but only after
		// a failed fetch has set is_loading.
		ll_neterror.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (is_loading) {
					is_loading = false;
					iv_loading.setVisibility(View.VISIBLE);
					iv_loading.startAnimation(mRotateAnimation);
					tv_neterror.setText("正在加载…");
					getNewsWebData();
				}
			}
		});
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT);
		mWebView.setLayoutParams(lp);
		// 双指缩放调整正文字体大小
		mScaleGestureDetector = new ScaleGestureDetector(A_HtmlBrowserActivity.this,
				new ScaleGestureDetector.OnScaleGestureListener() {
					// Direction of the last step in a pinch: 1 larger, 2 smaller, 0 none. It is
					// folded into fontsize only when the next pinch begins.
					int flag = 0;
					float currentSpan;

					@Override
					public boolean onScale(ScaleGestureDetector detector) {
						float afterSpan = mScaleGestureDetector
								.getCurrentSpan();
						// The span must change by more than 100 px from the gesture's start. For
						// example, spreading from 300 to 420 px gives 120, so the next larger
						// class is applied. Because currentSpan and fontsize stay fixed during one
						// gesture, a wider spread repeats the same single step.
						if (afterSpan - currentSpan > 100) {
							js = String
									.format("javascript:document.getElementById('content').setAttribute('class','content %s')",
											BizUtils.changeLargerFont(fontsize));
							mWebView.loadUrl(js);
							BizUtils.showFontSizeToast(
									getApplicationContext(),
									BizUtils.changeLargerFont(fontsize));
							BizUtils.setFontSize(BizUtils
									.changeLargerFont(fontsize));
							flag = 1;
						} else if (currentSpan - afterSpan > 100) {
							js = String
									.format("javascript:document.getElementById('content').setAttribute('class','content %s')",
											BizUtils.changeSmallerFont(fontsize));
							mWebView.loadUrl(js);
							BizUtils.showFontSizeToast(
									getApplicationContext(),
									BizUtils.changeSmallerFont(fontsize));
							BizUtils.setFontSize(BizUtils
									.changeSmallerFont(fontsize));
							flag = 2;
						} else {
							flag = 0;
						}
						// Marks this touch sequence as a pinch so doFinish does not treat it as an
						// exit gesture.
						isOnHorizontal=true;
						return true;
					}

					@Override
					public boolean onScaleBegin(ScaleGestureDetector detector) {
						if (flag == 1) {
							fontsize = BizUtils.changeLargerFont(fontsize);
						} else if (flag == 2) {
							fontsize = BizUtils.changeSmallerFont(fontsize);
						}
						currentSpan = mScaleGestureDetector.getCurrentSpan();
						isOnHorizontal=true;
						return true;
					}

					@Override
					public void onScaleEnd(ScaleGestureDetector detector) {

					}
				});

		mWebView.getSettings().setBuiltInZoomControls(true);
		if (AndroidVersionCheckUtils.hasHoneycomb()) {
			mWebView.getSettings().setDisplayZoomControls(false);
		}
		mWebView.getSettings().setUseWideViewPort(true);
		mWebView.getSettings().setJavaScriptEnabled(true);
		// Network images stay blocked until onPageFinished succeeds, so text shows first.
		mWebView.getSettings().setBlockNetworkImage(true);
		mWebView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
		mWebView.addJavascriptInterface(mWebInterface, "zenmerex");
		mWebView.getSettings().setLoadWithOverviewMode(true);

		// The app cache is capped at 1024*1024*8 = 8,388,608 bytes, stored in the private "cache"
		// directory.
		mWebView.getSettings().setAppCacheMaxSize(1024 * 1024 * 8);
		String appCachePath = getDir("cache", Context.MODE_PRIVATE).getPath();
		mWebView.getSettings().setAppCachePath(appCachePath);
		mWebView.getSettings().setAppCacheEnabled(true);
		mWebView.getSettings().setAllowFileAccess(false);
		mWebView.getSettings().setDomStorageEnabled(true);
		// Saved font-size class. It is injected into the article HTML and is the starting point
		// for pinch steps.
		fontsize = BizUtils.getFontSize();
		mWebView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);

		mWebView.setWebChromeClient(new WebChromeClient() {
			public void onProgressChanged(WebView view, int progress) {

				// Progress is forwarded only while the activity is not finishing.
				if (!isFinishing()) {
					super.onProgressChanged(view, progress);
				}
			}
		});

		WebViewClient wvc = new WebViewClient() {

			// Last error code from onReceivedError. onPageFinished keeps the overlay only for host
			// lookup and proxy authentication errors, and resets it to 0 only in that case.
			int mErrorCode = 0;

			@Override
			public void onFormResubmission(WebView view, Message dontResend,
					Message resend) {
				// Form data is resent automatically, without asking the user.
				resend.sendToTarget();
			}

			@Override
			public void onLoadResource(WebView view, String url) {
				super.onLoadResource(view, url);
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				
				if (!isFinishing()) {
					if (mErrorCode == WebViewClient.ERROR_HOST_LOOKUP || mErrorCode == WebViewClient.ERROR_PROXY_AUTHENTICATION) {
						ll_neterror.setVisibility(View.VISIBLE);
						iv_loading.setVisibility(View.INVISIBLE);
						iv_loading.clearAnimation();
						tv_neterror.setText("点击屏幕 重新加载");
						mErrorCode = 0;
					} else {

						ll_neterror.setVisibility(View.GONE);
						view.setVisibility(View.VISIBLE);
						// The page has loaded without a kept error, so network images are now
						// allowed to load.
						view.getSettings().setBlockNetworkImage(false);

						super.onLoadResource(view, url);

					}
				}
			}

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Every navigation is handed to WebInterface; returning true stops the WebView
				// from loading the URL itself.
				if (can_show_toolbar == false) {
					mWebInterface.loadUrl(view, url);
				} else {
					mWebInterface.openUrl(view, url);
				}
				return true;
			}

			@Override
			public void onReceivedError(WebView view, int errorCode,
					String description, String failingUrl) {
				super.onReceivedError(view, errorCode, description, failingUrl);
				mErrorCode = errorCode;
				tv_neterror.setText("点击屏幕 重新加载");
				ll_neterror.setVisibility(View.VISIBLE);
				iv_loading.setVisibility(View.INVISIBLE);
				iv_loading.clearAnimation();
			}

			@Override
			public void onReceivedSslError(WebView view,
					SslErrorHandler handler, SslError error) {
				// The default handling cancels the load on an SSL error; the retry overlay is then
				// shown.
				super.onReceivedSslError(view, handler, error);
				tv_neterror.setText("点击屏幕 重新加载");
				ll_neterror.setVisibility(View.VISIBLE);
				iv_loading.setVisibility(View.INVISIBLE);
				iv_loading.clearAnimation();
			}

		};

		mWebView.setWebViewClient(wvc);
	}

	@Override
	protected void doFinish() {
		if (!isOnHorizontal) {
			super.doFinish();
		}
	}

	// Last font JavaScript sent to the page; it is also included in the analytics message when the
	// WebView is already gone.
	private String js;
	private String fontsize = "";
	private ScaleGestureDetector mScaleGestureDetector;
	private boolean isOnHorizontal=false;
	
	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		if(event.getAction()==MotionEvent.ACTION_DOWN){
			isOnHorizontal=false;
		}
		if (mVideoView.getVisibility() == View.VISIBLE) {
			if (event.getY() > getStatusBarHeight() + mVideoView.getHeight()) {
				setTouchToExit(true);
			} else {
				setTouchToExit(false);
			}
		} else {
			if (WebInterface.isShowingPic.equals("1")) {
				setTouchToExit(true);
			} else {
				setTouchToExit(false);
			}
		}
		if (canChangeFontSize) {
			if (WebInterface.isShowingPic.equals("1")) {// 加载出图片来了
				mScaleGestureDetector.onTouchEvent(event);
			}
		}

		return super.dispatchTouchEvent(event);
	}

	/**
	 * 获取状态栏高度
	 */
	public int getStatusBarHeight() {
		Rect frame = new Rect();
		// The top of the window's visible frame is taken as the status bar height.
		getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
		return frame.top;
	}

	@Override
	protected final void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// A new intent reuses this activity and reruns the whole data setup with the new extras.
		initData(intent.getExtras());
	}

	private void setBottomToolbar() {
		if (can_show_toolbar) {
			rl_menu.setVisibility(View.VISIBLE);
		} else {
			rl_menu.setVisibility(View.GONE);
		}
	}

	@Override
	protected void initData(Bundle bundle) {
		registerEventBus();

		ll_neterror.setVisibility(View.VISIBLE);
		iv_loading.startAnimation(mRotateAnimation);
		iv_loading.setVisibility(View.VISIBLE);
		tv_neterror.setText("正在加载…");

		// With no extras there is nothing to load, so the activity closes after a toast.
		if (bundle == null) {
			ToastUtils.show(A_HtmlBrowserActivity.this, "无效的URL请求.");
			finish();
		} else {
			can_show_toolbar = bundle.getBoolean("can_show_toolbar");
			setBottomToolbar();
			if (bundle.containsKey("id")) {// 普通内容
				this.id = bundle.getString("id");
				getNewsWebData();
				mCacheHashList = FavCacheHashList.read(this);
				iv_collect.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						if (!isCollect) {
							// Adding is refused once the store holds 200 or more favourites.
							if (mCacheHashList.getAll().size() >= 200) {
								com.zenmerex.hbjwjc.utils.ToastUtils.showToast(A_HtmlBrowserActivity.this,
										"已达到收藏上限，无法继续收藏");
							} else {
								// The entry is stored with model "1", a day-only date (yyyy-MM-dd)
								// and a second-precision timestamp (yyyyMMddHHmmss).
								String model = "1";
								SimpleDateFormat sdf = new SimpleDateFormat(
										"yyyy-MM-dd");
								SimpleDateFormat sdfdate = new SimpleDateFormat(
										"yyyyMMddHHmmss");
								String date = sdf.format(new Date());
								String curDate = sdfdate.format(new Date());
								mCacheHashList.putInformation(mNewsID,
										mSharetitle, date, model, pics, curDate);
								iv_collect
										.setImageResource(R.drawable.ic_head_collect);
								isCollect = true;
								ToastUtils.show(A_HtmlBrowserActivity.this, "收藏成功");
							}
						} else {
							mCacheHashList.remove(mNewsID);
							mCacheHashList.save(A_HtmlBrowserActivity.this);
							iv_collect
									.setImageResource(R.drawable.ic_head_uncollect);
							isCollect = false;
							ToastUtils.show(A_HtmlBrowserActivity.this, "取消收藏");
						}
						// After either toggle, favourite screens are told to refresh and the store
						// is saved; the remove branch therefore saves twice.
						EventBus.getDefault().post(new E_Fav_refresh());
						mCacheHashList.save(A_HtmlBrowserActivity.this);
					}
				});
			} else {// 单张图片
				// Single-image path: the url, title and thumb come from getIntent() rather than
				// from the bundle argument.
				can_show_toolbar = false;
				setUrl(getIntent().getStringExtra("url"));
				mSharetitle = getIntent().getStringExtra("title");
				mThumb = getIntent().getStringExtra("thumb");
				mWebView.setVisibility(View.VISIBLE);
				mWebInterface.loadUrl(mWebView, getUrl());
			}

		}
	}

	private void getNewsWebData() {
		// Asynchronous article request. onSuccess fills the share fields and renders the page;
		// onException shows the retry overlay.
		new Task_news_getarticle(this, id) {

			@Override
			protected void onSuccess(R_news_getarticle data) throws Exception {
				super.onSuccess(data);
				if (!data.isError()) {
					setBottomToolbar();
					ResArticle article = data.getData().getData();
					setUrl(article.getUrl());
					mSharetitle = article.getTitle();
					shareString = article.getDesc();
					shareUrl = article.getShareurl();
					mThumb = article.getImage();
					pics = article.getPics();

					// Model "21" hides the menu and turns off comments and pinch font changes. Any
					// other non-empty model turns them on, and a missing or empty model leaves
					// them as they were.
					if (article.getData().get("model") != null
							&& !((String) article.getData().get("model")).isEmpty()) {
						if (((String) article.getData().get("model"))
								.equals("21")) {
							rl_menu.setVisibility(View.GONE);
							showCommentActivity = false;
							canChangeFontSize = false;
						} else {
							showCommentActivity = true;
							canChangeFontSize = true;
						}
					}
					String tmpl = article.getTmpl();
					Map<String, Object> newsData = article.getData();

					String html = BizUtils.getReplacedHtml(tmpl, newsData);
					// Adds the saved font class to the content element; for example a fontsize of
					// "big" turns class="content" into class="content big". The pinch JavaScript
					// later rewrites this same attribute on the element with id 'content'.
					html = html
							.replace("class=\"content\"",
									"class=\"content " + fontsize + "\"");

					mNewsID = article.getId();
					mWebView.setVisibility(View.VISIBLE);
					// Loaded with a null base URL, so relative links resolve against no origin.
					mWebView.loadDataWithBaseURL(null, html, "text/html",
							"utf-8", null);

					// The favourite icon is set from the requested id, while saving and removing
					// use mNewsID from the article.
					if (mCacheHashList.containsKey(A_HtmlBrowserActivity.this.id)) {
						isCollect = true;
						iv_collect.setImageResource(R.drawable.ic_head_collect);
					} else {
						isCollect = false;
						iv_collect
								.setImageResource(R.drawable.ic_head_uncollect);
					}
				} else {
					// On a server-reported error, its message is shown and a tap on the overlay
					// retries.
					is_loading = true;
					ll_neterror.setVisibility(View.VISIBLE);
					tv_neterror.setText(data.getMsg());
					iv_loading.setVisibility(View.INVISIBLE);
					iv_loading.clearAnimation();
					rl_menu.setVisibility(View.GONE);
					com.zenmerex.hbjwjc.utils.ToastUtils.showToast(getContext(), data.getMsg());
				}
			}

			@Override
			protected void onException(Exception e) throws RuntimeException {
				super.onException(e);
				setBottomToolbar();
				is_loading = true;
				tv_neterror.setText("点击屏幕 重新加载");
				ll_neterror.setVisibility(View.VISIBLE);
				iv_loading.setVisibility(View.INVISIBLE);
				iv_loading.clearAnimation();
			}
		}.start();
	}

	private String id;

	@Override
	protected void onDestroy() {
		// The WebView is detached from its parent before destroy() and then nulled; showBottomMenu
		// and hideBottomMenu check for that null.
		unRegisterEventBus();
		if (mWebView != null) {
			mWebView.stopLoading();
			mWebView.setVisibility(View.GONE);
			mWebView.removeAllViews();
			ViewGroup viewGroup = (ViewGroup) mWebView.getParent();
			if (viewGroup != null) {
				viewGroup.removeView(mWebView);
			}
			mWebInterface = null;
			mWebView.destroy();
			mWebView = null;
		}
		super.onDestroy();
		if (mVideoView != null) {
			mVideoView.onVideoFinish();
		}

	}

	public String getUrl() {
		return this.mUrl;
	}

	public void setUrl(String url) {
		this.mUrl = url;
	}

	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	public void onResume() {
		// WebView.onResume and onPause need API 11, hence the TargetApi annotations.
		mWebView.onResume();
		super.onResume();
	}

	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	public void onPause() {
		mWebView.onPause();
		super.onPause();
		if (mVideoView != null) {
			// Video playback is ended, not just paused, whenever the activity pauses.
			mVideoView.onVideoFinish();
		}
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Successful results are passed to the UMeng SSO handler registered for that request code,
		// if there is one.
		if (resultCode == RESULT_OK) {
			UMSsoHandler ssoHandler = ThirdLoginUtil.mController.getConfig()
					.getSsoHandler(requestCode);
			if (ssoHandler != null) {
				ssoHandler.authorizeCallBack(requestCode, resultCode, data);
			}
		}
	}

	private String mThumb;

	// Passes no "id" extra, so initData takes the single-image path with the toolbar off.
	public static void gotoActivity(Context context, String title,
			String imageUrl, String thumb) {
		Intent intent = new Intent();
		intent.setClass(context, A_HtmlBrowserActivity.class);
		intent.putExtra("url", imageUrl);
		intent.putExtra("title", title);
		intent.putExtra("thumb", thumb);
		intent.putExtra("can_show_toolbar", false);
		context.startActivity(intent);
	}

	// Passes the "id" extra, so initData fetches and renders the article.
	public static void gotoActivity(Context context, String newsID,
			boolean canShowToolbar) {
		Intent intent = new Intent();
		intent.setClass(context, A_HtmlBrowserActivity.class);
		intent.putExtra("id", newsID);
		intent.putExtra("can_show_toolbar", canShowToolbar);
		context.startActivity(intent);
	}

	public void showBottomMenu() {
		// Runs on the UI thread so callers on any thread can use it. Once the WebView is
		// destroyed, it only reports the id and last JavaScript to analytics and the log.
		runOnUiThread(new Runnable() {

			@Override
			public void run() {
				if (mWebView == null) {
					MobclickAgent.onEvent(
							A_HtmlBrowserActivity.this,
							"id:" + A_HtmlBrowserActivity.this.id
									+ ";URL" + js);
					LogUtils.e("id:" + A_HtmlBrowserActivity.this.id
							+ ";URL" + js);

				} else {
					rl_topbar.setVisibility(View.VISIBLE);
					bottom_menu.setVisibility(View.VISIBLE);
					is_back = false;
				}
			}
		});
	}

	// Hides the bars, marks the image player as open and calls the page function named by doneback
	// with no arguments; for example "done" becomes "javascript:done()".
	public void hideBottomMenu(final String doneback) {
		runOnUiThread(new Runnable() {

			@Override
			public void run() {
				if (mWebView == null) {
					MobclickAgent.onEvent(
							A_HtmlBrowserActivity.this,
							"id:" + A_HtmlBrowserActivity.this.id
									+ ";URL" + js);
					LogUtils.e("id:" + A_HtmlBrowserActivity.this.id
							+ ";URL" + js);

				} else {
					rl_topbar.setVisibility(View.GONE);
					bottom_menu.setVisibility(View.GONE);
					is_back = true;
					mWebView.loadUrl("javascript:" + doneback + "()");
				}
			}
		});
	}

	@Override
	public void onBackPressed() {
		// First back closes the page's image player and restores the bars. Otherwise, a requested
		// landscape orientation is switched to portrait, and only then does the activity finish.
		if (is_back) {
			is_back = false;
			mWebView.loadUrl("javascript:mcp.news.detail.closeImgPlayer()");
			showBottomMenu();
		} else {
			if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			} else {
				finish();
			}
		}
	}
}
