/*
 * Bridge between pages in a WebView and the hosting activity. Commands arrive through JS calls to
 * batch or the individual annotated methods, or through openUrl's "~" query parameter, as a JSON
 * array of ResCommand (optionally Base64 and UTF-8). doCommand dispatches each command by name to
 * server loads, navigation, video control, toolbar toggling or image saving. JS bridge calls
 * arrive off the UI thread, so video actions are posted with runOnUiThread. Results of load go
 * back to the page by running named JS callbacks through loadUrl.
 */
package com.zenmerex.hbjwjc.core;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.zenmerex.af.common.log.LogUtils;
import com.zenmerex.af.common.util.StringUtils;
import com.zenmerex.dxxwapi.domain.news.R_comm_load;
import com.zenmerex.dxxwapi.domain.news.ResCommand;
import com.zenmerex.hbjwjc.R;
import com.zenmerex.hbjwjc.home.A_MainActivity;
import com.zenmerex.hbjwjc.news.Task_comm_load;
import com.zenmerex.hbjwjc.utils.BizUtils;
import com.zenmerex.hbjwjc.utils.ImageLoaderUtil;
import com.zenmerex.hbjwjc.utils.MyBase64;
import com.zenmerex.hbjwjc.video.V_DjVideoView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

public class WebInterface {
	private Activity mActivity;
	private V_DjVideoView mVideoView;
	private WebView mWebView ;
	/**
	 * Static, so it is shared by every instance; it holds the last display value given to
	 * showBottomMenu.
	 */
	public static String  isShowingPic="1";
	public WebInterface(Activity activity, WebView webView, V_DjVideoView videoView) {
		mActivity = activity;
		this.mWebView = webView;
		this.mVideoView = videoView;
	}
	
	/**
	 * Without a video view, the video commands run but do nothing because of their null checks.
	 */
	public WebInterface(Activity activity, WebView webView) {
		mActivity = activity;
		this.mWebView = webView;
	}

	/** Loads url in view; only a page of the app's own server (api_base_url) keeps this bridge. */
	public void loadUrl(WebView view, String url) {
		if (Uri.parse(mActivity.getString(R.string.api_base_url)).getHost().equalsIgnoreCase(Uri.parse(url).getHost())) {
			view.addJavascriptInterface(this, "zenmerex");
		} else {
			view.removeJavascriptInterface("zenmerex");
		}
		view.loadUrl(url);
	}

	/**
	 * Without "~" the url simply opens in A_WebBrowserActivity. With it, the value is
	 * Base64-decoded to UTF-8 JSON and each command runs in list order; if decoding fails, the
	 * code falls back to opening the url.
	 */
	public void openUrl(WebView view,String url){
		HashMap<String, String> parameterList = new HashMap<String,String>();
		Uri uri = Uri.parse(url);
		String encode = uri.getQueryParameter("~");
		if (StringUtils.isEmpty(encode)){
			A_WebBrowserActivity.gotoActivity(mActivity,"",url,"");
		}
		else{
			String strJson = null;
			try {
				byte[] bt = MyBase64.base64ToByteArray(encode);
				strJson = new String(bt, "UTF-8");
			}catch (Exception ex){
				A_WebBrowserActivity.gotoActivity(mActivity,"",url,"");
				return;
			}

			Gson gson = new Gson();
			ArrayList<ResCommand> cmdlist = gson.fromJson(strJson,
					new TypeToken<ArrayList<ResCommand>>() {
					}.getType());
			if ((cmdlist != null)&&(cmdlist.size() != 0)) {
				for (ResCommand command : cmdlist) {
					doCommand(command);
				}
			}
		}
	}
	//js调用
	@JavascriptInterface
	public void batch(String _json, int _encode)
	{
		String strJson = _json;
		if (_encode ==1){
			try {
				byte[] bt = MyBase64.base64ToByteArray(_json);
				strJson = new String(bt, "UTF-8");
			}catch (Exception ex){
				return;
			}
		}
		Gson gson = new Gson();
		ArrayList<ResCommand> cmdlist = gson.fromJson(strJson,
				new TypeToken<ArrayList<ResCommand>>() {
				}.getType());
		if ((cmdlist != null)&&(cmdlist.size() != 0)) {
			for (ResCommand command : cmdlist) {
				doCommand(command);
			}
		}
	}

	/**
	 * Names match case-insensitively, and an unknown name is ignored.
	 */
	private void doCommand(final ResCommand cmd) {
		if (cmd.getName().equalsIgnoreCase("load")){
			// Concatenating with "" turns a missing entry into the text "null" instead of
			// throwing.
			final String method =""+cmd.getParas().get("method");
			Gson gson = new Gson();
			// paras is turned back into JSON text so it can go to the server and also be spliced
			// as a JS literal into the fail callback.
			final String paras = gson.toJson(cmd.getParas().get("paras"));
			final String donecallback = cmd.getDoneback();
			final String failback = cmd.getFailback();
			load(method,paras,donecallback,failback);

		}else if (cmd.getName().equalsIgnoreCase("subscription")){

			String id =""+cmd.getParas().get("id");
			String title =""+cmd.getParas().get("title");
			String model =""+cmd.getParas().get("model");
			BizUtils.doAction(mActivity, cmd.getParas());

		}else if (cmd.getName().equalsIgnoreCase("openVideoPlayer")){

			String url = ""+cmd.getParas().get("url");
			String start = ""+cmd.getParas().get("start");
			String full = ""+cmd.getParas().get("full");
			String live = ""+cmd.getParas().get("live");
			openVideoPlayer(url,start,full,live);

		}else if (cmd.getName().equalsIgnoreCase("closeVideoPlayer")){

			closeVideoPlayer();

		}else if (cmd.getName().equalsIgnoreCase("videoPause")){

			videoPause();

		}else if (cmd.getName().equalsIgnoreCase("videoPlay")){

			videoPlay();

		}else if (cmd.getName().equalsIgnoreCase("bottomToolBar")){
			// A display value of "0" hides the menu; anything else shows it.
			String display = ""+cmd.getParas().get("display");
			String doneback = cmd.getDoneback();
			showBottomMenu(display,doneback);
		}else if (cmd.getName().equalsIgnoreCase("openview")){
			show(cmd);
		}else if (cmd.getName().equalsIgnoreCase("saveImage")){
			String photoUrl=""+cmd.getParas().get("url");
			saveImage(photoUrl);
		}
	}


	@JavascriptInterface
	 public void load(String method,final String params,final String donecallback,final String failback) {
		LogUtils.e("JS load 被调用");

		new Task_comm_load(mActivity,method,params){
			@Override
			protected void onSuccess(R_comm_load res) throws Exception {
				super.onSuccess(res);
				if (res.isError()){
					// the message is passed as a quoted JS string literal
					String msg = new Gson().toJson(res.getMsg());
					// With failback "onFail", code 2, message x and params {"a":1}, the page runs
					// onFail(2,"x",{"a":1}).
					mWebView.loadUrl("javascript:"+failback+"("+res.getCode()+","+msg+","+params+")");
				}
				else {
					Gson gson = new Gson();
					String strjson = gson.toJson(res.getData());
					mWebView.loadUrl("javascript:"+donecallback+"("+strjson+")");
				}
			}

			@Override
			protected void onException(Exception e) throws RuntimeException {
				super.onException(e);
			}
		}.start();
	}

	@JavascriptInterface
	public void show(ResCommand cmd) {

		BizUtils.doAction(mActivity, cmd);
	}

	@JavascriptInterface
	 public void showBottomMenu(String paras,String doneback) {
		// Recorded before the activity type is checked, so it changes even in activities that have
		// no bottom menu.
		isShowingPic = paras;
		if(mActivity instanceof A_WebBrowserActivity){
			if (paras.equals("0"))
				((A_WebBrowserActivity) mActivity).hideBottomMenu(doneback);
			else ((A_WebBrowserActivity) mActivity).showBottomMenu();
		}if(mActivity instanceof A_HtmlBrowserActivity){
			if (paras.equals("0"))
				((A_HtmlBrowserActivity) mActivity).hideBottomMenu(doneback);
			else ((A_HtmlBrowserActivity) mActivity).showBottomMenu();
		}
	}


	@JavascriptInterface
	 public void saveImage(String paras) {
		String savePath;
		// Repeated taps that BizUtils.isDoubleClick flags are ignored; each save gets a generated
		// file name under the DCIM folder.
		if (BizUtils.isDoubleClick()==false) {
			savePath = MApplication.DCMI_Path + ImageLoaderUtil.getPhotoFileName();
			new Task_webimagesave(mActivity, paras, savePath) {

				@Override
				protected void onSuccess(String result) throws Exception {
					super.onSuccess(result);
				}
			}.start();
		}

	}

	@JavascriptInterface
	 public void openVideoPlayer(final String _url,final String _start, final String _full, final String _live) {
		LogUtils.e("JS函数：WebInterface.openVideoPlayer");
		// The view work is posted to the UI thread because views must not be touched from the
		// bridge thread.
		mActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (mVideoView != null) {
					mVideoView.setImageUrl(_url);
					// Only the exact text "1" marks a live stream here, and only "1" in _full
					// requests landscape.
					mVideoView.setIsVideoLive(_live.equals("1"));
					mVideoView.initDjVideoView();
					if (_full.equals("1")) {
						mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
					} else {
						mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
					}
				}
			}
		});
	}

	@JavascriptInterface
	 public void closeVideoPlayer() {
		LogUtils.e("JS函数 WebInterface.closeVideoPlayer");
		mActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (mVideoView != null) {
					mVideoView.onVideoFinish();
				}
			}
		});
	}

	@JavascriptInterface
	 public void videoPause() {
		LogUtils.e("JS函数 WebInterface.videoPause");
			mActivity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					if (mVideoView != null) {
						mVideoView.videoPause();
					}
				}
			});
	}

	@JavascriptInterface
	 public void videoPlay() {
		LogUtils.e("JS函数 WebInterface.videoPlay");
			mActivity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					if (mVideoView != null) {
						mVideoView.videoPlay();
					}
				}
			});
	}

	@JavascriptInterface
	public void reload() {
		// Only these two activity types can reload; in any other activity the call has no effect.
		if(mActivity instanceof A_WebBrowserActivity){
			((A_WebBrowserActivity) mActivity).reload();
		}
		else if (mActivity instanceof A_MainActivity){
			((A_MainActivity) mActivity).reload();
		}
	}

	/**
	 * Maps each top-level key to its value; nested objects and arrays stay JSONObject or
	 * JSONArray. Empty or null input gives an empty map, and a parse error is logged and also
	 * leaves the map empty.
	 */
	public static Map<String, Object> getMapForJson(String jsonStr) {
		Map<String, Object> valueMap = new HashMap<String, Object>();
		if (!StringUtils.isEmpty(jsonStr)) {
			JSONObject jsonObject;
			try {
				jsonObject = new JSONObject(jsonStr);
				Iterator<String> keyIter = jsonObject.keys();
				while (keyIter.hasNext()) {
					String key = keyIter.next();
					Object value = jsonObject.get(key);
					valueMap.put(key, value);
				}
			} catch (Exception e) {
				e.printStackTrace();
				LogUtils.e(e.toString());
			}
		}
		return valueMap;
	}
}
