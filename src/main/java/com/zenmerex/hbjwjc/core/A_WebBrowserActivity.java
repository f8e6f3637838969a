/*
 * Full-screen activity that shows a web page in a WebView built in code: either a plain link with
 * title and thumbnail, or a news item given by id with collect and share controls. gotoActivity
 * builds the launching intent, onCreate registers the activity with the app's web browser manager,
 * and finish unregisters it. findViews sets up the WebView, its JavaScript bridge and a client
 * that sends errors to a bundled error page. initData, which needs those views to exist, then
 * reads the extras, and onNewIntent runs it again. showBottomMenu and hideBottomMenu toggle the
 * bottom menu together with is_back, which decides what the back key does.
 */
package com.zenmerex.hbjwjc.core;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenmerex.af.common.log.LogUtils;
import com.zenmerex.af.common.util.AndroidVersionCheckUtils;
import com.zenmerex.af.common.util.ToastUtils;
import com.zenmerex.dxxwapi.domain.news.Picture;
import com.zenmerex.dxxwapi.domain.news.R_news_fav;
import com.zenmerex.hbjwjc.R;
import com.zenmerex.hbjwjc.common.FavCacheHashList;
import com.zenmerex.hbjwjc.common.FavNetCacheHashList;
import com.zenmerex.hbjwjc.home.Task_news_fav;
import com.zenmerex.hbjwjc.user.E_Fav_refresh;
import com.zenmerex.hbjwjc.user.ThirdLoginUtil;
import com.zenmerex.hbjwjc.utils.BizUtils;
import com.zenmerex.hbjwjc.utils.ImageLoaderUtil;
import com.zenmerex.hbjwjc.utils.NetworkUtil;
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

/**
 * 浏览网页的Activity
 *
 */
@SuppressLint({ "JavascriptInterface", "SetJavaScriptEnabled" })
public class A_WebBrowserActivity extends BaseActivity{

	// The WebView built in findViews is added here, so it is created in code rather than inflated.
	@ViewInject(R.id.ll_webview)
	private LinearLayout ll_webview;	//webview父布局
	
	// ll_bottom is hidden for plain-link launches.
	@ViewInject(R.id.ll_bottom)
	private LinearLayout ll_bottom;	
	@ViewInject(R.id.tv_share)
	private TextView m_tv_share;	
	
	@OnClick(R.id.tv_back)
	protected void tv_backOnClick(View view) {
		finish();
	}
	
	@OnClick(R.id.tv_share)
	protected void tv_shareOnClick(View view) {
		
		if(shareString.length()==0){
			shareString = " ";
		}
		// Title, URL and thumb come from the plain-link launch; for an id launch only mNewsID is
		// set and mUrl stays empty.
		BizUtils.share(this, mNewsID, mSharetitle, shareString, mUrl,mThumb);
	}
	private WebView mWebView;//webView容器
	private String mThumb;
	private LinearLayout ll_neterror;
	private TextView tv_neterror;
	private ImageView iv_loading;
	private Animation mRotateAnimation;
	
	/**WebView通信接口*/
	private WebInterface mWebInterface;
		
	// can_show_toolbar comes from the launch extras and decides both whether rl_menu is shown and
	// how intercepted links are opened.
	boolean can_show_toolbar=false;
	// is_back is true while hideBottomMenu has the menu hidden; the back key then restores the
	// menu instead of finishing.
	boolean is_back=false;
	boolean is_loading=false;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE); //隐藏标题
		// Registered before super.onCreate and removed in finish, so the manager holds this
		// activity from creation until it closes.
		MApplication.getApp().getWebBrowserManager().addActivity(this);
		super.onCreate(savedInstanceState);
	}
	@Override
	public void finish() {
		MApplication.getApp().getWebBrowserManager().removeActivity(this);
		super.finish();
	}

	protected String errorHtml="";

	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	@Override
	protected void findViews(Bundle icicle) {
		
		//创建抬头
		TopView mTopView = new TopView(this);
		mTopView.setBackButtonEnabled(true);
		// The top view's left button finishes the activity; its right button does nothing.
		mTopView.setOnTopViewButtonListener(new AbstractButtonListener() {
			@Override
			public void onLeftClicked() {
				super.onLeftClicked();
				A_WebBrowserActivity.this.finish();
			}
			
			@Override
			public void onRightClicked() {
			}
		});
		mRotateAnimation = ImageLoaderUtil.getLoadingAnimation();
		
	    // The WebView is built once per instance; onDestroy detaches it and sets it to null.
	    if (mWebView == null) {
			mWebView = new WebView(this);
			ll_webview.addView(mWebView);
		}
		
		// The bridge must exist before the client below and initData send URLs through it.
		this.mWebInterface = new WebInterface(this, this.mWebView);
		ll_neterror = (LinearLayout) findViewById(R.id.ll_neterror);
		tv_neterror = (TextView) findViewById(R.id.tv_neterror);
		iv_loading = (ImageView) findViewById(R.id.iv_loading);
		
	    LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
	    		LinearLayout.LayoutParams.FILL_PARENT, 
	    		LinearLayout.LayoutParams.FILL_PARENT);
	    this.mWebView.setLayoutParams(lp);
	    // Built-in zoom gestures stay on, while the on-screen zoom buttons are hidden on Honeycomb
	    // and later.
	    this.mWebView.getSettings().setBuiltInZoomControls(true);
	    if (AndroidVersionCheckUtils.hasHoneycomb()) {
	        this.mWebView.getSettings().setDisplayZoomControls(false);
	    }
		this.mWebView.getSettings().setUseWideViewPort(true);
		this.mWebView.getSettings().setJavaScriptEnabled(true);// 支持js
		this.mWebView.getSettings().setBlockNetworkImage(false);// 图片加载
		this.mWebView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
		// Page scripts reach mWebInterface through the window property named by the second
		// argument.
		this.mWebView.addJavascriptInterface(mWebInterface, "zenmerex");//JS中通过 window.zenmerex 调用
	  //添加缓存 
	    mWebView.getSettings().setLoadWithOverviewMode(true); 
		// The app cache is capped at 1024*1024*8 = 8,388,608 bytes and kept in the private
		// directory returned by getDir.
		mWebView.getSettings().setAppCacheMaxSize(1024*1024*8);//缓存最多可以有8M 
	    String cacheDirPath=this.getDir("cache", Context.MODE_PRIVATE).getPath(); //设置"app_cache"的绝对路径 
	    mWebView.getSettings().setAppCachePath(cacheDirPath);//配置缓存 
		
	    //开启 Application Caches 功能  
	    mWebView.getSettings().setAppCacheEnabled(true); 
	    // 不允许访问文件  
	    mWebView.getSettings().setAllowFileAccess(false); 
	    // 开启 DOM storage API 功能  
	    mWebView.getSettings().setDomStorageEnabled(true); 
		
		fontsize=BizUtils.getFontSize();
		// 缓存模式 
			mWebView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
			 
 
			WebViewClient wvc = new WebViewClient() {
	        
	        // mErrorCode keeps the last error from onReceivedError so that onPageFinished can tell
	        // a DNS or proxy-authentication failure from a normal finish.
	        int mErrorCode=0;
            // Resubmission is always accepted by sending the resend message, so reloading a posted
            // page never prompts the user.
            @Override
			public void onFormResubmission(WebView view, Message dontResend, Message resend) {
                // 重新提交表单数据
                resend.sendToTarget();
			}

			@Override
			public void onLoadResource(WebView view, String url) {
				super.onLoadResource(view, url);
			}

			
			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				// A page that finishes after the activity began closing is ignored.
				if (isFinishing()) return;
				
				// On a host-lookup or proxy-authentication error the error page is loaded again
				// and the code reset to 0, so the error page's own finish takes the else branch;
				// other cases only re-enable network images.
				if (mErrorCode == WebViewClient.ERROR_HOST_LOOKUP || mErrorCode == WebViewClient.ERROR_PROXY_AUTHENTICATION) {
					view.loadUrl("file:///android_asset/weberror.html");
					mErrorCode=0;
				}
				else{
					mWebView.getSettings().setBlockNetworkImage(false);//设置显示图片
				}
			}
			
			// Every link is handled by the bridge and true is returned, so the WebView never
			// navigates by itself; its loadUrl is used when the toolbar is off and openUrl when it
			// is on.
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				if (can_show_toolbar==false)
					mWebInterface.loadUrl(view, url);
				else	
				    mWebInterface.openUrl(view,url);
				return true;
			}
			
			@Override
			public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
				super.onReceivedError(view, errorCode, description, failingUrl);
			    // The code is stored for onPageFinished before the bundled error page replaces the
			    // failed load.
			    mErrorCode=errorCode;
				view.loadUrl("file:///android_asset/weberror.html");
			}
			
			@Override
			public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
				// super keeps the default handling of the certificate error, then the view
				// switches to the bundled error page.
				super.onReceivedSslError(view, handler, error);
				view.loadUrl("file:///android_asset/weberror.html");
			}
		};
		
		 this.mWebView.setWebViewClient(wvc);
	    
	}
	
	// An existing instance that receives a new intent keeps its WebView and reruns initData with
	// the new extras; final stops subclasses from changing this path.
	@Override
	protected final void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		initData(intent.getExtras());
	}

	@Override
	protected void initData(Bundle extras) {
		// Null extras mean neither a URL nor an id was passed, so the user is told and the
		// activity closes.
		if (extras == null) {
            ToastUtils.show(this, "无效的URL请求.");
            finish();
			return;
		}
		can_show_toolbar=extras.getBoolean("can_show_toolbar");
	    //显示底部菜单
		setBottomToolbar();
   	   		
		//如果没有ID 就不是新闻
		if(!extras.containsKey("id")){
			// Without an id the page is a plain link: the toolbar is forced off, the URL, title
			// and thumb are read from getIntent(), the page is loaded through the bridge, and the
			// bottom bar is hidden.
			can_show_toolbar=false;
			
			setUrl(getIntent().getStringExtra("url"));
			if(getUrl().equals("http://hubei.12388.gov.cn") || getUrl().equals("http://hubei.12388.gov.cn/html/jb_seach.html"))
				setTouchToExit(false);
			
			mSharetitle = getIntent().getStringExtra("title");
			mThumb = getIntent().getStringExtra("thumb");
			
			mWebView.setVisibility(View.VISIBLE);
			mWebInterface.loadUrl(mWebView, getUrl()); // 加载
			
			ll_bottom.setVisibility(View.GONE);
		}else{
			// With an id, both id and mNewsID hold it, and both favourite caches are read from
			// storage to restore the collect state.
			this.id = this.mNewsID = extras.getString("id");
			mCacheHashList = FavCacheHashList.read(this);
			mNetCacheHashList = FavNetCacheHashList.read(this);
			// isCollect follows only the local cache, so the icon shows whether this id is in
			// mCacheHashList.
			isCollect = mCacheHashList.containsKey(mNewsID);
			iv_collect.setImageResource(isCollect ? R.drawable.news_btn_collect_visited : R.drawable.news_btn_collect);
			
			iv_collect.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// Collecting needs a network; when offline the user gets a toast and nothing
					// changes.
					if(NetworkUtil.isNetworkAvailable(A_WebBrowserActivity.this)){
						// The task gets the current isCollect so it knows whether to add or
						// remove; its onSuccess then flips the local state to match.
						new Task_news_fav(A_WebBrowserActivity.this, mNewsID, isCollect){
							@Override
							protected void onSuccess(R_news_fav result)
									throws Exception {
								super.onSuccess(result);
								// Adding puts the title, a yyyy-MM-dd date, model "1", pics and a
								// 14-digit yyyyMMddHHmmss stamp under mNewsID in the local cache
								// only.
								if(!A_WebBrowserActivity.this.isCollect){
									String model = "1";
									SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
									SimpleDateFormat sdfdate = new SimpleDateFormat("yyyyMMddHHmmss");
									String date = sdf.format(new Date());
									String curDate = sdfdate.format(new Date());
									mCacheHashList.putInformation(A_WebBrowserActivity.this.mNewsID, mSharetitle, date, model, pics, curDate);
									iv_collect.setImageResource(R.drawable.news_btn_collect_visited);
									A_WebBrowserActivity.this.isCollect = true;
									ToastUtils.show(A_WebBrowserActivity.this, "收藏成功");
								}else{
									// Removing clears the id from both the local and the network
									// cache and saves both.
									mCacheHashList.remove(A_WebBrowserActivity.this.mNewsID);
									mNetCacheHashList.remove(A_WebBrowserActivity.this.mNewsID);
									mCacheHashList.save(A_WebBrowserActivity.this);
									mNetCacheHashList.save(A_WebBrowserActivity.this);
									iv_collect.setImageResource(R.drawable.news_btn_collect);
									A_WebBrowserActivity.this.isCollect = false;
									ToastUtils.show(A_WebBrowserActivity.this, "取消收藏");
								}
								// Other screens are told through E_Fav_refresh after either
								// branch, and the local cache is saved here so that an add is
								// written to storage.
								EventBus.getDefault().post(new E_Fav_refresh());
								mCacheHashList.save(A_WebBrowserActivity.this);
							}
						}.start();
						
					}else{
						ToastUtils.show(A_WebBrowserActivity.this, "断网了收藏失败");
					}	
				}
			});
		}
	}
	
	 /**
     * 重新加载当前页面
     */
    public void reload() {
        // loadSelectedWeb touches the WebView, so reload posts it to the UI thread and callers on
        // any thread may use it.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                loadSelectedWeb();
            }
        });
    }
	@Override
	protected void onDestroy() {
		// The WebView is stopped, detached from its parent and destroyed before super.onDestroy,
		// and the bridge reference is dropped; the menu methods check for the null mWebView this
		// leaves.
		if (this.mWebView != null) {
			 mWebView.stopLoading();
			 mWebView.setVisibility(View.GONE);
			 mWebView.removeAllViews();
			 ViewGroup viewGroup = (ViewGroup)mWebView.getParent();
			 if (viewGroup != null)
				 viewGroup.removeView(mWebView);
			 this.mWebInterface = null;
			 this.mWebView.destroy();
			 this.mWebView = null;
		}
		super.onDestroy();
	}
	
	private void loadSelectedWeb() {
        // Loads mUrl straight into the WebView, not through the bridge that initData and link
        // handling use.
        mWebView.loadUrl(getUrl());
    }
   
	/**
	 * @Description 获取当前加载的URL
	 */
	public String getUrl() {
		return mUrl;
	}

	/**
	 * @Description 设置要加载的网址
	 * @param url  完整的网址
	 */
	public void setUrl(String url) {
		this.mUrl = url;
	}
	
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
	@Override
    public void onResume() {
    	// The WebView pauses and resumes in step with the activity; this assumes findViews has
    	// already created it.
    	mWebView.onResume();
    	super.onResume();
    }
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
	@Override
    public void onPause() {
    	mWebView.onPause();
    	super.onPause();
    }
	
	/**  描述：收藏缓存  */
	private FavCacheHashList mCacheHashList;
	
	private FavNetCacheHashList mNetCacheHashList;
	/**=====================分享数据===========================*/
	private String mSharetitle = "";
	private String mUrl = ""; 
	private String shareString="";
	@ViewInject(R.id.iv_collect)
	private ImageView iv_collect;
	private String mNewsID = "";
	private boolean isCollect = false;
	// pics is passed into the local favourite cache when an item is collected.
	private ArrayList<Picture> pics;
	private String fontsize="";
	private String id;
	private String js;
	private boolean turnoffComment;
	
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK results for which the third-party login controller has an SSO handler for
        // that request code are forwarded to that handler.
        if (resultCode == Activity.RESULT_OK) {
        	UMSsoHandler ssoHandler = ThirdLoginUtil.mController.getConfig().getSsoHandler(requestCode);
        	if(ssoHandler!=null){
        		ssoHandler.authorizeCallBack(requestCode, resultCode, data);
        	}
		}
    }
	// Opens a plain link: with no id extra, initData takes the URL branch and the toolbar stays
	// off.
	public static void gotoActivity(Context context, String title, String url,String thumb) {
		Intent intent = new Intent();
		intent.setClass(context,  A_WebBrowserActivity.class);
		intent.putExtra("url", url);
		intent.putExtra("title",title);
		intent.putExtra("thumb", thumb);
		intent.putExtra("can_show_toolbar",false);
		context.startActivity(intent);
    }
	
	// Opens a news item by id; can_show_toolbar controls rl_menu and whether links go through
	// openUrl.
	public static void gotoActivity(Context context, String id,boolean can_show_toolbar) {
		Intent intent = new Intent();
		intent.setClass(context,  A_WebBrowserActivity.class);
		intent.putExtra("id", id);
		intent.putExtra("can_show_toolbar", can_show_toolbar);	
		context.startActivity(intent);
    }
	
	@ViewInject(R.id.bottom_menu)
	private RelativeLayout bottom_menu;
	
	/*显示底部工具栏*/
	public void showBottomMenu(){
		
		runOnUiThread(new Runnable(){
			
			@Override
			public void run() {
				// With no WebView left after onDestroy, the call is only reported as an analytics
				// event and logged with id and js; otherwise the menu is shown and is_back is
				// cleared.
				if(mWebView==null){
					//统计
					MobclickAgent.onEvent(A_WebBrowserActivity.this,"id:"+id+";URL"+js);
					LogUtils.e("id:"+id+";URL"+js);
				}else{
					bottom_menu.setVisibility(View.VISIBLE);
					is_back=false;
				}
			}
		});
	}
	
	/* 隐藏底部工具栏 */
	public void hideBottomMenu(final String doneback) {

		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (mWebView == null) {
					// 统计
					MobclickAgent.onEvent(A_WebBrowserActivity.this, "id:"
							+ id + ";URL" + js);
					LogUtils.e("id:" + id + ";URL" + js);
				} else {
					// Hiding sets is_back so the next back press restores the menu, then calls the
					// page function named by doneback with no arguments; for example, doneback
					// "close" runs javascript:close().
					bottom_menu.setVisibility(View.GONE);
					is_back = true;
					mWebView.loadUrl("javascript:" + doneback + "()");
				}
			}
		});

	}
	
    @ViewInject(R.id.rl_menu)
    private RelativeLayout rl_menu;
	
	//是否显示底部工具栏
	private void setBottomToolbar(){		
		// rl_menu is shown only when the launch extras allowed the toolbar.
		if(can_show_toolbar)
			rl_menu.setVisibility(View.VISIBLE);
		else
			rl_menu.setVisibility(View.GONE);
	}

	@Override
	public void onBackPressed() {
		// While the menu is hidden, back closes the page's image player through JavaScript and
		// shows the menu again instead of leaving.
		if(is_back){
			is_back=false;
			mWebView.loadUrl("javascript:mcp.news.detail.closeImgPlayer()");
			showBottomMenu();
		}else{
			finish();
		}
	}
	
}
