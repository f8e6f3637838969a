/*
 * Static helpers for a news app: routing a content item to the screen for its numeric "model",
 * sharing, turning server time strings into short labels, capping counts for display, throttling
 * list refreshes per channel, stepping the font size, and reading and writing cached objects.
 * Every typed doAction overload copies "model" and "id" (and sometimes more) into a map and hands
 * it to the map overload, which picks the screen. Per-channel refresh state lives in two static
 * maps keyed by channel id. A caller marks a request in flight with setSendUpdateNewsListMap and
 * must later call clearSendUpdateKey, and it records a finished refresh with
 * setIsUpdateNewsListMap. Both isDoubleClick overloads share one lastClickTime, and share keeps
 * its one active listener in a static field.
 */
package com.zenmerex.hbjwjc.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenmerex.af.common.log.LogUtils;
import com.zenmerex.af.common.util.CacheObjectUtils;
import com.zenmerex.af.common.util.ScreenUtils;
import com.zenmerex.af.common.util.StringUtils;
import com.zenmerex.af.sdk.app.TApplication;
import com.zenmerex.dxxwapi.APIClient;
import com.zenmerex.dxxwapi.domain.act.ResActivity;
import com.zenmerex.dxxwapi.domain.comm.ResComment;
import com.zenmerex.dxxwapi.domain.news.RD_news_chnl;
import com.zenmerex.dxxwapi.domain.news.RD_news_list;
import com.zenmerex.dxxwapi.domain.news.R_news_share;
import com.zenmerex.dxxwapi.domain.news.ResAction;
import com.zenmerex.dxxwapi.domain.news.ResCity;
import com.zenmerex.dxxwapi.domain.news.ResCommand;
import com.zenmerex.dxxwapi.domain.news.ResInformation;
import com.zenmerex.dxxwapi.domain.paper.ResPaper;
import com.zenmerex.dxxwapi.domain.paper.Res_ContentsToAdp;
import com.zenmerex.dxxwapi.domain.user.Message;
import com.zenmerex.hbjwjc.R;
import com.zenmerex.hbjwjc.common.A_ShowImageActivity;
import com.zenmerex.hbjwjc.common.ReadCacheHashList;
import com.zenmerex.hbjwjc.core.A_HtmlBrowserActivity;
import com.zenmerex.hbjwjc.core.A_WebBrowserActivity;
import com.zenmerex.hbjwjc.core.E_PushMsg;
import com.zenmerex.hbjwjc.core.E_ServerNewMsg;
import com.zenmerex.hbjwjc.core.MApplication;
import com.zenmerex.hbjwjc.news.A_FeatureActivity;
import com.zenmerex.hbjwjc.news.A_SpecialActivity;
import com.zenmerex.hbjwjc.news.Task_news_share;
import com.zenmerex.socializeshare.ShareContent;
import com.zenmerex.socializeshare.ShareParam;
import com.zenmerex.socializeshare.SharePlatform;
import com.zenmerex.socializeshare.SocializeShareUtil;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.utils.DiskCacheUtils;
import com.nostra13.universalimageloader.utils.MemoryCacheUtils;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.umeng.analytics.MobclickAgent;
import com.umeng.analytics.onlineconfig.UmengOnlineConfigureListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.facebook.controller.utils.ToastUtil;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

import retrofit.mime.TypedFile;

/**
 * 项目业务相关utils
 * 
 */
@SuppressLint("DefaultLocale")
public abstract class BizUtils {
	
    /**
     * Reassigned by every savePic call to the target file and its parent folder, so each save
     * overwrites the values left by the one before.
     */
    public static File directory;
    public static File saveFile;
    public static String savePath;

	/**
	 * Shared by both isDoubleClick overloads and updated only when a click is accepted, so the
	 * window is measured from the last accepted click, not the last tap.
	 */
	private static long lastClickTime = 0L;

	/**
	 * Channel id to the time a list request started. A present key means a request is in flight,
	 * and isUpdateNewsList refuses to refresh that channel until clearSendUpdateKey removes it.
	 */
	private static HashMap<String, Long> sendUpdateNewsListMap = new HashMap<String, Long>();

	/**
	 * Channel id to the time of the last recorded refresh, set by setIsUpdateNewsListMap.
	 * isUpdateNewsList reads it with a 150-second window and isUpdatePaperList with a 30-minute
	 * one, so one record counts for both.
	 */
	private static HashMap<String, Long> isUpdateNewsListMap = new HashMap<String, Long>();

	/**
	 * Loaded once on demand by getReadCacheHashList and reused after that.
	 */
	private static ReadCacheHashList readCacheHashList;
	
	/**
	 * Indexed by style - 1, and only the last two slots (styles 8 and 9) hold drawables; setFlag
	 * reads no other slot.
	 */
	public static Integer[] NEWS_IMAGE_FLAG ={0,0,0,0,0,0,0,R.drawable.icon_news_vidio,R.drawable.icon_news_album};
	
	/**
	 * Background colors indexed by style - 1 for styles 1 to 7; the eighth entry (index 7) colors
	 * the city label for style 99.
	 */
	public static Integer[] NEWS_BG_FLAG ={
			R.color.news_flag_0,
			R.color.news_flag_1,
			R.color.news_flag_2,
			R.color.news_flag_3,
			R.color.news_flag_4,
			R.color.news_flag_5,
			R.color.news_flag_6,
			R.color.news_flag_7
	};
    /**
     * Seven labels indexed by style - 1, so style 2 shows "独家" and style 7 shows "直播".
     */
    public static String[] NEWS_FLAG_STRING = new String[]{
    		"专题", "独家", "专栏", "推广", "热门", "快讯","直播"};

	/**
	 * Picks the badge from the style number. Styles 9 and 8 show an image, style 99 shows the
	 * user's city, 1 to 7 show a colored text label, and any other value hides both views.
	 */
	public static void setFlag(TextView tv_flag,ImageView iv_flag,int style){
		if(style == 9){
			TApplication.getApplication().getImageLoader().displayImage("drawable://" + NEWS_IMAGE_FLAG[style-1], iv_flag);
			tv_flag.setText("0");
			iv_flag.setVisibility(View.VISIBLE);
			// INVISIBLE rather than GONE keeps the text view's space in the layout while the image
			// badge shows.
			tv_flag.setVisibility(View.INVISIBLE);
		}else if(style == 8){
			TApplication.getApplication().getImageLoader().displayImage("drawable://" + NEWS_IMAGE_FLAG[style-1], iv_flag);
			tv_flag.setText("0汉");
			iv_flag.setVisibility(View.VISIBLE);
			tv_flag.setVisibility(View.INVISIBLE);
		}else if(style == 99){
			//设置当前城市
			tv_flag.setText(getUserCity().getName()==null?"武汉":getUserCity().getName());
			// The city badge reuses the eighth background color. Its text comes from the saved
			// city in config and falls back to 武汉 when no name is saved.
			tv_flag.setBackgroundColor(tv_flag.getContext().getResources().getColor(NEWS_BG_FLAG[7]));
			iv_flag.setVisibility(View.GONE);
			tv_flag.setVisibility(View.VISIBLE);
        //专题 独家 专栏
        }else if(style>0 && style<8){
        		// Style 7, for example, maps to index 6: label "直播" on color news_flag_6.
        		tv_flag.setText(NEWS_FLAG_STRING[style-1]);
        		tv_flag.setBackgroundColor(tv_flag.getContext().getResources().getColor(NEWS_BG_FLAG[style-1]));
        		iv_flag.setVisibility(View.GONE);
    			tv_flag.setVisibility(View.VISIBLE);
        }else{
        		// Covers 0, negative styles and any value not handled above.
        		tv_flag.setVisibility(View.GONE);
        		iv_flag.setVisibility(View.GONE);
        }
	}
	/**
	 * Together with the abstract modifier, this keeps the class from being instantiated; every
	 * member is static.
	 */
	private BizUtils() {
	}

	/**
	 * 处理推送信息
	 * 
	 * @param activity
	 * @param pushMsg
	 * @return
	 */
	public static boolean doPushMsg(Activity activity, E_PushMsg pushMsg) {

		// The result is false only when the pushed value is neither 0 nor 2, after the error page
		// has been opened. A value of 0 opens nothing and returns true.
		boolean hasErro = true;

		// Value 2 opens the HTML browser with getI() turned into a string as the id.
		if (pushMsg.getT() == 2) {
			A_HtmlBrowserActivity.gotoActivity(activity, pushMsg.getI() + "",
					true);
		} else if (pushMsg.getT() != 0) {
			// The unrecognized value is formatted into APIClient.MODEL_ERROR_URL_FMT and shown in
			// the web browser, the same fallback the map-based doAction uses.
			String error_url = String.format(APIClient.MODEL_ERROR_URL_FMT,
					pushMsg.getT());
			A_WebBrowserActivity.gotoActivity(activity, "", error_url, "");
			LogUtils.e("无法识别的model值。");
			hasErro = false;
		}

		return hasErro;
	}

	/**
	 * The result reports only isWXAppInstalled. A new API object is created on each call and is
	 * never registered.
	 */
	public static boolean isWXAppInstalledAndSupported(Context context) {
		IWXAPI api = WXAPIFactory.createWXAPI(context,
				"YOUR_WECHAT_APP_ID", false);

		return api.isWXAppInstalled();
	}

	/**
	 * A target URL starting with "http" opens directly in the web browser. Anything else goes to
	 * the map dispatcher, where model 5 sends rechid as the id instead of id.
	 */
	public static void doAction(Context context, ResInformation info) {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("model", info.getModel());
		String url = info.getTargeturl();
		// A title containing "【已结束】" appends "?end=1". If the target is null, the concatenation
		// yields "null?end=1", which fails the http test below and so goes to model dispatch.
		if (info.getTitle() != null && info.getTitle().contains("【已结束】")) {
			url = url + "?end=1";
		}
		// targeturl
		if (StringUtils.areNotEmpty(url)
				&& url.toLowerCase().startsWith("http")) {
			A_WebBrowserActivity.gotoActivity(context, "", url, "");
		} else {
			if(info.getModel() == 5){
				params.put("id", info.getRechid() + "");
			}else{
				params.put("id", info.getId());
			}
			doAction(context, params);
		}
	}

	/**
	 * Same routing as the ResInformation overload, but without the ended-title suffix or the
	 * model-5 id swap.
	 */
	public static void doAction(Context context, ResActivity act) {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("model", act.getModel());
		String url = act.getTargeturl();
		if (StringUtils.areNotEmpty(url)
				&& url.toLowerCase().startsWith("http")) {
			A_WebBrowserActivity.gotoActivity(context,"", url, "");
		} else {
			params.put("id", act.getId());
			doAction(context, params);
		}
	}

	/**
	 * getArgs() must not return null; its id is turned into a string before dispatch.
	 */
	public static void doAction(Context context, Message msg) {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("model", msg.getModel());
		params.put("id", msg.getArgs().getId() + "");
		doAction(context, params);
	}

	/**
	 * The comment's infoid is sent as the id, so the item the comment belongs to is opened, not
	 * the comment itself.
	 */
	public static void doAction(Context context, ResComment comment) {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("model", comment.getModel());
		params.put("id", comment.getInfoid());
		params.put("url", comment.getUrl());
		doAction(context, params);
	}

	/**
	 * getText() must not be null, since toString is called on it here.
	 */
	public static void doAction(Context context, ResAction resAction) {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("model", resAction.getModel());
		params.put("id", resAction.getId());
		params.put("title", resAction.getTitle());
		params.put("text", resAction.getText().toString());
		doAction(context, params);
	}

	public static void doAction(Context context, ResCommand resCommand) {
		Map<String, Object> params = new HashMap<String, Object>();
		// Concatenating with "" turns a missing "targeturl" entry into the string "null", which
		// fails the http test instead of throwing on toLowerCase.
		String url = "" + resCommand.getParas().get("targeturl");
		if (StringUtils.areNotEmpty(url)
				&& url.toLowerCase().startsWith("http")) {
			A_WebBrowserActivity.gotoActivity(context, "", url, "");
		} else {
			// The command's own parameter map is dispatched as is, so it must hold a "model"
			// entry.
			doAction(context, resCommand.getParas());
		}
	}

	public static void doAction(Context context, Map<String, Object> params) {
		// "model" must be present and its toString must parse as an int. A missing key throws
		// NullPointerException and a non-numeric value throws NumberFormatException.
		int model = Integer.parseInt(params.get("model").toString());
		// A missing "id" becomes an empty string rather than "null".
		String id = "";
		if (params.get("id") != null) {
			id = params.get("id").toString();
		}
		// Models 1 to 5 each open a different screen, 6 and 7 do nothing, and any other number
		// opens the error page.
		if (model == 1) {
			A_WebBrowserActivity.gotoActivity(context, id, false);
		} else if (model == 2) {
			// html
			A_HtmlBrowserActivity.gotoActivity(context, id, true);
		} else if (model == 3) {
			// newsimages
			A_ShowImageActivity.showNewsImages(context, id);
		} else if (model == 4) {
			// newslist
			A_SpecialActivity.gotoActivity(context, id);
		} else if (model == 5) {
			// 专题
			A_FeatureActivity.gotoActivity(context, id);
		} else if (model == 6) {
			// weiboblog 不处理
		} else if (model == 7) {
			// weibolist 不处理
		} else {
			// An unknown model, for example 12, becomes the error URL built from 12 and is logged
			// as unrecognized.
			String error_url = String.format(APIClient.MODEL_ERROR_URL_FMT,
					model);
			A_WebBrowserActivity.gotoActivity(context, "", error_url, "");
			LogUtils.e("无法识别的model值。");
		}

	}

	/**
	 * Builds an explicit intent for activityCls with no extras and no added flags.
	 */
	public static void gotoActivity(Context context, Class<?> activityCls) {
		Intent intent = new Intent();
		intent.setClass(context, activityCls);
		context.startActivity(intent);
	}

	/**
	 * Holds the listener of the share in progress; onComplete clears it so the next share starts
	 * with nothing to unregister.
	 */
	private static SocializeListeners.SnsPostListener mSnsPostListener = null;

	/**
	 * Registers seven platforms, fills in the content, installs a fresh result listener and shows
	 * the share panel. infoid is used only to report a successful share.
	 */
	public static void share(final Activity activity, final String infoid,String title, String text, String url,String imgurl) {
		ShareParam shareParam = new ShareParam();

		shareParam.addSharePlatform(new SharePlatform(
				SHARE_MEDIA.WEIXIN_CIRCLE, "YOUR_WECHAT_APP_ID",
				"YOUR_WECHAT_APP_SECRET"));
		shareParam.addSharePlatform(new SharePlatform(SHARE_MEDIA.WEIXIN,
				"YOUR_WECHAT_APP_ID", "YOUR_WECHAT_APP_SECRET"));
		shareParam.addSharePlatform(new SharePlatform(SHARE_MEDIA.QQ,
				"YOUR_QQ_APP_ID", "YOUR_QQ_APP_KEY"));
		shareParam.addSharePlatform(new SharePlatform(SHARE_MEDIA.QZONE,
				"YOUR_QQ_APP_ID", "YOUR_QQ_APP_KEY"));
		shareParam.addSharePlatform(new SharePlatform(SHARE_MEDIA.SINA));
		shareParam.addSharePlatform(new SharePlatform(SHARE_MEDIA.SMS));
		shareParam.addSharePlatform(new SharePlatform(SHARE_MEDIA.EMAIL));

		ShareContent shareContent = new ShareContent();
		shareContent.setTitle(title);
		// An empty text is sent as a single space; a null text throws here, because isEmpty is
		// called on it.
		shareContent.setText(text.isEmpty() ? " " : text);
		shareContent.setUrl(url);
		shareContent.setImagePath(imgurl);
		shareParam.setShareContent(shareContent);

		// The listener is kept in a static field so its callback can unregister itself from the
		// share service. A listener still held from an earlier share (its panel closed without a
		// share) is unregistered before it is replaced.
		if (mSnsPostListener != null) {
			UMServiceFactory.getUMSocialService("com.zenmerex.hbjwjc.share").unregisterListener(mSnsPostListener);
		}
		mSnsPostListener = new SocializeListeners.SnsPostListener() {

			@Override
			public void onStart() {
			}

			@Override
			public void onComplete(SHARE_MEDIA platform, int stCode,
					SocializeEntity entity) {
				// SMS and email results show no toast; the listener is only unregistered.
				if (platform == SHARE_MEDIA.SMS
						|| platform == SHARE_MEDIA.EMAIL) {
					// 短信和邮箱不提示分享结果
					UMSocialService mController = UMServiceFactory
							.getUMSocialService("com.zenmerex.hbjwjc.share");
					mController.unregisterListener(mSnsPostListener);
					mSnsPostListener = null;
				} else {
					// Code 200 shows success and reports the share for infoid, and 40000 shows a
					// cancel message. Any other code is shown in the failure message, for example
					// 500 gives "分享失败,错误代码 : 500".
					if (stCode == 200) {

						ToastUtil.showToast(activity, "分享成功");
						
						// Both overrides only delegate to the base task, so the report runs with
						// the base task's default handling.
						new Task_news_share(activity, infoid) {

		    				@Override
		    				protected void onSuccess(R_news_share r_news_share)
		    						throws Exception {
		    					super.onSuccess(r_news_share);
		    				}

		    				@Override
		    				protected void onException(Exception e)
		    						throws RuntimeException {
		    					super.onException(e);
		    				}
		    			}.start();
					} else if (stCode == 40000) {
						ToastUtil.showToast(activity, "分享取消");
					} else {
						ToastUtil.showToast(activity, "分享失败,错误代码 : "
								+ stCode);
					}
					// Unregistering and nulling here means the check before the next share finds
					// nothing left to remove.
					UMSocialService mController = UMServiceFactory
							.getUMSocialService("com.zenmerex.hbjwjc.share");
					mController.unregisterListener(mSnsPostListener);
					mSnsPostListener = null;
				}

			}

		};

		// The panel receives the same listener object that the callback later unregisters.
		SocializeShareUtil shareUtil = new SocializeShareUtil(activity,
				R.drawable.shareicon,mSnsPostListener);
		shareUtil.show(shareParam);
	}

	/**
	 * Reads the five keys that setUserCity writes. With nothing saved, the id is 11 and the four
	 * strings are null.
	 */
	public static ResCity getUserCity() {
		long id = MApplication.getApp().getCurrentConfig()
				.getLong("userCityId", 11L);
		String name = MApplication.getApp().getCurrentConfig()
				.getString("userCityName", null);
		String initial = MApplication.getApp().getCurrentConfig()
				.getString("userCityInitial", null);
		String code = MApplication.getApp().getCurrentConfig()
				.getString("userCityCode", null);
		String model = MApplication.getApp().getCurrentConfig()
				.getString("userCityMode", null);
		return new ResCity(id, name, initial, code, model);
	}
	
    // 立即刷新图片
    public static void forceUpdateImage(ImageView imageView,String url,int defaultImageRes){
        // 清除图片缓存
        MemoryCacheUtils.removeFromCache(url, MApplication.getApp().getImageLoader().getMemoryCache());
        // Removing the URL from both the memory and the disk cache makes the display below fetch
        // the image again instead of reusing the old copy.
        DiskCacheUtils.removeFromCache(url, MApplication.getApp().getImageLoader().getDiskCache());
        
        LogUtils.e("地址="+ url);
        
        // defaultImageRes is shown for an empty URL or a failed load. RGB_565 uses 2 bytes per
        // pixel instead of 4, and the image fades in over 500 ms.
        DisplayImageOptions options = new DisplayImageOptions.Builder()
        .showImageForEmptyUri(defaultImageRes)
        .showImageOnFail(defaultImageRes)
        .imageScaleType(ImageScaleType.EXACTLY)
        .bitmapConfig(Bitmap.Config.RGB_565)
        .displayer(new FadeInBitmapDisplayer(500)).build();
        
        MApplication.getApp().getImageLoader().displayImage(url, imageView,options);
    }

	/**
	 * Writes the same keys getUserCity reads; the model goes under "userCityMode". The city code
	 * is also handed to APIClient.setCc.
	 */
	public static void setUserCity(ResCity city) {
		MApplication.getApp().getCurrentConfig()
				.setLong("userCityId", city.getId());
		MApplication.getApp().getCurrentConfig()
				.setString("userCityName", city.getName());
		MApplication.getApp().getCurrentConfig()
				.setString("userCityInitial", city.getInitial());
		MApplication.getApp().getCurrentConfig()
				.setString("userCityCode", city.getCode());
		MApplication.getApp().getCurrentConfig()
				.setString("userCityMode", city.getModel());
		APIClient.setCc(city.getCode());
	}

	/**
	 * 日期转换
	 * 
	 * @param reltime
	 * @param nowLong
	 * @return
	 */
	public static String dateConversion(String reltime, long nowLong) {

		// Returns "今日" or "昨日" for recent times and the month-day part (characters 5 to 9)
		// otherwise. A null input gives an empty string.
		if (reltime == null) {
			return "";
		}

		try {
			Date nowDate = new Date(nowLong);
			final SimpleDateFormat sdf = new SimpleDateFormat(
					"yyyy-MM-dd HH:mm:ss");
			// "Etc/GMT-8" is UTC+8 (the POSIX sign is inverted), so the first 19 characters are
			// read as UTC+8 wall time.
			sdf.setTimeZone(TimeZone.getTimeZone("Etc/GMT-8"));
			// A string shorter than 19 characters throws here. The catch then takes characters 5
			// to 9, which throws again if the string is shorter than 10.
			final Date date = sdf.parse(reltime.substring(0, 19));

			// Both instants are shifted by the device's raw offset and integer-divided by a day in
			// ms, which gives local day numbers. A time of 23:30 checked at 00:10 the next day
			// gives dayInt 1.
			int dayInt = (int) ((nowDate.getTime() + TimeZone.getDefault()
					.getRawOffset())
					/ (1000 * 60 * 60 * 24) - (date.getTime() + TimeZone
					.getDefault().getRawOffset())
					/ (1000 * 60 * 60 * 24));
			// The gap must also be positive and under one day (or two days for 昨日); a future time
			// falls through to the month-day text.
			if (dayInt == 0
					&& (nowDate.getTime() - date.getTime() < DateUtils.DAY_IN_MILLIS
							&& nowDate.getTime() - date.getTime() > 0)) {
				return "今日";
			} else if (dayInt == 1
					&& (nowDate.getTime() - date.getTime() < DateUtils.DAY_IN_MILLIS * 2
							&& nowDate.getTime() - date.getTime() > 0)) {
				return "昨日";
			} else {
				return reltime.substring(5, 10);
			}
		} catch (Exception e) {
			return reltime.substring(5, 10);
		}

	}

	/**
	 * 相对时间转换
	 * 
	 * @param reltime
	 * @param nowLong
	 * @return
	 */
	public static String timeConversion(String reltime, long nowLong) {

		// Gives "刚刚" under a minute, "N分钟前" under an hour, "N小时前" under a day, and the first 10
		// characters otherwise. The time is parsed in the device's default zone, not UTC+8.
		if (reltime == null) {
			return "";
		}

		try {
			Date nowDate = new Date(nowLong);
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			Date date = sdf.parse(reltime.substring(0, 19));

			// Integer division truncates: a gap of 59 min 59 s gives 59, and 90 minutes gives
			// hoursInt 1, shown as "1小时前".
			int minutesInt = (int) ((nowDate.getTime() - date.getTime()) / (1000 * 60));
			int hoursInt = (int) ((nowDate.getTime() - date.getTime()) / (1000 * 60 * 60));

			if (nowDate.getTime() - date.getTime() < 1000 * 60
					&& nowDate.getTime() - date.getTime() > 0) {
				return "刚刚";

			} else if (nowDate.getTime() - date.getTime() < 1000 * 60 * 60
					&& nowDate.getTime() - date.getTime() > 0) {
				return minutesInt + "分钟前";

			} else if (nowDate.getTime() - date.getTime() < 1000 * 60 * 60 * 24
					&& nowDate.getTime() - date.getTime() > 0) {
				return hoursInt + "小时前";

			} else {

				// Future times and gaps of a day or more show the yyyy-MM-dd part.
				return reltime.substring(0, 10);
			}
		} catch (Exception e) {
			return reltime.substring(0, 10);
		}
	}

	/**
	 * 日期时间转换 MM-dd HH:mm
	 * 
	 * @param reltime
	 * @param nowLong
	 * @return
	 */
	public static String headConversion(String reltime, long nowLong) {

		// Reformats the first 19 characters from yyyy-MM-dd HH:mm:ss to MM-dd HH:mm, dropping the
		// year and seconds. A parse failure returns the first 10 characters.
		if (reltime == null) {
			return "";
		}

		try {
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			SimpleDateFormat sdf_head = new SimpleDateFormat("MM-dd HH:mm");
			Date date = sdf.parse(reltime.substring(0, 19));
			return sdf_head.format(date);
		} catch (Exception e) {
			return reltime.substring(0, 10);
		}
	}

	/**
	 * 日期转换
	 * 
	 * @param reltime
	 * @param nowLong
	 * @return
	 */
	public static String actStartConversion(String reltime, long nowLong) {

		// Returns the first 10 characters, the yyyy-MM-dd part; a string shorter than 10 throws
		// StringIndexOutOfBoundsException.
		if (reltime == null) {
			return "";
		}
		return reltime.substring(0, 10);
	}

	/**
	 * 日期转换
	 * 
	 * @param reltime
	 * @param nowLong
	 * @return
	 */
	public static String actEndConversion(String reltime, long nowLong) {
		// Same as actStartConversion: the first 10 characters, or an empty string for null.
		if (reltime == null) {
			return "";
		}
		return reltime.substring(0, 10);
	}

	/**
	 * 日期转换
	 * 
	 * @param reltime
	 * @param nowLong
	 * @return
	 */
	public static String favoriteConversion(String reltime, long nowLong) {
		// Same as actStartConversion: the first 10 characters, or an empty string for null.
		if (reltime == null) {
			return "";
		}
		return reltime.substring(0, 10);
	}

	/**
	 * Flattens papers into one adapter list. The first content of each paper carries the paper's
	 * name as its title string and marks the start of that paper's section. A paper with no
	 * contents adds no rows, so its name does not appear.
	 */
	public static List<Res_ContentsToAdp> contentsToAdp(List<ResPaper> resPaper) {
		List<Res_ContentsToAdp> resContentsToAdp = new ArrayList<Res_ContentsToAdp>();
		int k = 0;
		for (int i = 0; i < resPaper.size(); i++) {
			for (int j = 0; j < resPaper.get(i).getContents().size(); j++) {
				Res_ContentsToAdp res_contentsToAdp = new Res_ContentsToAdp();
				if (j == 0) {
					res_contentsToAdp.setTitleString(resPaper.get(i).getName());
				}

				res_contentsToAdp.setId(resPaper.get(i).getContents().get(j)
						.getId());
				res_contentsToAdp.setFrame(resPaper.get(i).getContents()
						.get(j).getFrame());
				res_contentsToAdp.setIfread(resPaper.get(i).getContents()
						.get(j).getIfread());
				res_contentsToAdp.setUrl(resPaper.get(i).getContents().get(j)
						.getUrl());
				res_contentsToAdp.setReadnum(resPaper.get(i).getContents()
						.get(j).getReadnum());
				res_contentsToAdp.setName(resPaper.get(i).getContents()
						.get(j).getName());
				res_contentsToAdp.setPic(resPaper.get(i).getContents().get(j)
						.getPic());
				// k always equals the current list size, so the insert at index k appends.
				resContentsToAdp.add(k, res_contentsToAdp);
				k++;
			}
		}
		return resContentsToAdp;
	}

	/**
	 * 设置View等比例缩放 src为基准图的宽
	 * 
	 * @param view
	 * @param screenWidth
	 *            当前屏幕宽度
	 * @param referScreenWidth
	 *            基准屏幕宽度
	 * @param w
	 *            缩放基准图的宽
	 * @param h
	 *            缩放基准图的高
	 */
	public static void setViewHeightAndWidth(View view, int screenWidth,
			int referScreenWidth, int w, int h) {
		// Example: w=300, h=200, screen 1080, reference 720 gives width 300*1080/720 = 450 and
		// height 450*200/300 = 300. Multiplying before dividing avoids early truncation. w and
		// referScreenWidth must not be 0, and the view must already have layout params.
		ViewGroup.LayoutParams para = view.getLayoutParams();
		// 取view当前的布局参数
		para.width = w * screenWidth / referScreenWidth;
		// 修改宽度
		para.height = para.width * h / w;
		// 修改高度
		view.setLayoutParams(para);
		// 把参数设置给view
	}

	/**
	 * 判断是否是快速点击
	 * 
	 * @return
	 */
	public static boolean isDoubleClick() {

		// Returns true for a tap within 1000 ms of the last accepted one. After an accepted tap at
		// 0, taps at 400 and 900 are rejected and a tap at 1200 is accepted and becomes the new
		// base. A clock that moved backwards (timeD <= 0) counts as a fresh click.
		long time = System.currentTimeMillis();
		long timeD = time - lastClickTime;

		if (0 < timeD && timeD < 1000) {
			return true;
		}

		lastClickTime = time;

		return false;

	}

	/**
	 * 判断是否是快速点击
	 * 
	 * @param disTime
	 * @return
	 */
	public static boolean isDoubleClick(int disTime) {

		// Same rule with a caller-chosen window. It shares lastClickTime with the one-second
		// overload, so calls to either overload affect each other.
		long time = System.currentTimeMillis();
		long timeD = time - lastClickTime;

		if (0 < timeD && timeD < disTime) {
			return true;
		}

		lastClickTime = time;

		return false;

	}

	/**
	 * 
	 * 日期转换
	 * 
	 * @param reltime
	 * @param nowLong
	 * @return
	 */
	public static String dateConversionIsUpdate(long reltime, long nowLong) {

		// Formats reltime as "MM月dd日 HH:mm:ss" in the default zone. For today or yesterday the
		// first 7 characters ("MM月dd日 ") are replaced by "今日 " or "昨日 ", which leaves the clock
		// time. Any exception returns an empty string.
		String time = "";

		try {
			Date nowDate = new Date(nowLong);
			SimpleDateFormat sdf = new SimpleDateFormat("MM月dd日 HH:mm:ss");
			Date date = new Date(reltime);
			time = sdf.format(date);

			int dayInt = (int) ((nowDate.getTime() + TimeZone.getDefault().getRawOffset())
					/ (1000 * 60 * 60 * 24) - (date.getTime() + TimeZone.getDefault().getRawOffset())
					/ (1000 * 60 * 60 * 24));

			if (dayInt == 0
					&& (nowDate.getTime() - date.getTime() < DateUtils.DAY_IN_MILLIS
							&& nowDate.getTime() - date.getTime() > 0)) {
				time = "今日 " + time.substring(7, time.length());
			} else if (dayInt == 1
					&& (nowDate.getTime() - date.getTime() < DateUtils.DAY_IN_MILLIS * 2
							&& nowDate.getTime() - date.getTime() > 0)) {
				time = "昨日 " + time.substring(7, time.length());
			}
		} catch (Exception e) {
			time = "";
		}

		return time;
	}

	/**
	 * True while a request for the channel is recorded as in flight.
	 */
	public static boolean getSendUpdateNewsListMap(String mChannelId) {

		if (sendUpdateNewsListMap.get(mChannelId) == null) {
			return false;
		}

		return true;
	}

	/**
	 * 刷新！ 15 * 10 000ms
	 * 
	 * @param mChannelId
	 * @param title
	 * @return
	 */
	public static boolean isUpdateNewsList(String mChannelId, String title) {

		// Checks run in this order: an in-flight request gives false, a channel never refreshed
		// gives true, a refresh within the last 150 s gives false, and anything else gives true.
		// Nothing is recorded here; the caller records the refresh with setIsUpdateNewsListMap.
		// title is used only in the log lines.
		long time = System.currentTimeMillis();
		Date nowDate = new Date(time);

		// 判断当前频道是否有在请求自己
		if (sendUpdateNewsListMap.get(mChannelId) != null) {

			// Date.toString starts with "EEE MMM dd HH:mm:ss ", so the first 20 characters give
			// day name, date and clock time.
			LogUtils.w(title + " |  有一个请求正在发出" + nowDate.toString().substring(0, 20)
					+ " |  请求时间:" + sendUpdateNewsListMap.get(mChannelId));

			return false;
		}

		if (isUpdateNewsListMap.get(mChannelId) == null) {

			LogUtils.w(title + " |  刷新啦！现在时间为:"
					+ nowDate.toString().substring(0, 20) + " |  刷新存储时间:"
					+ null);
			return true;
		}

		long timeD = time - isUpdateNewsListMap.get(mChannelId);
		// The window is 2*60 000 + 30 000 = 150 000 ms. After a refresh at 0, a check at 100 s
		// returns false and one at 151 s returns true.
		if (0 < timeD && timeD < 1000 * 60 * 2 + 1000 * 30) {// 2分半钟内

			LogUtils.w(title + " |  没有刷新噢！现在时间为:"
					+ nowDate.toString().substring(0, 20) + " |  刷新存储时间:"
					+ dateConversionIsUpdate(isUpdateNewsListMap
							.get(mChannelId), time));
			return false;
		}

		LogUtils.w(title + " |  刷新啦！现在时间为:"
				+ nowDate.toString().substring(0, 20) + " |  刷新存储时间:"
				+ dateConversionIsUpdate(isUpdateNewsListMap
						.get(mChannelId), time));
		return true;
	}

	/**
	 * 刷新配置
	 * 
	 * @param mChannelId
	 * @param title
	 * @return
	 */
	public static boolean isUpdatePaperList(String mChannelId, String title) {

		// Uses the same last-refresh map as isUpdateNewsList, with a 1 800 000 ms (30 minute)
		// window, and ignores in-flight requests. title is not read.
		long time = System.currentTimeMillis();
		Date nowDate = new Date(time);

		if (isUpdateNewsListMap.get(mChannelId) == null) {
			return true;
		}

		long timeD = time - isUpdateNewsListMap.get(mChannelId);
		if (0 < timeD && timeD < 1000 * 60 * 30) {// 30分钟
			return false;
		}

		return true;
	}

	/**
	 * 开始刷新存储时间
	 * 
	 * @param mChannelId
	 */
	public static void setIsUpdateNewsListMap(String mChannelId) {

		// Overwrites any earlier time, so the refresh window restarts from this call.
		long time = System.currentTimeMillis();

		isUpdateNewsListMap.put(mChannelId, time);
	}

	/**
	 * 开始请求存储时间
	 * 
	 * @param mChannelId
	 */
	public static void setSendUpdateNewsListMap(String mChannelId) {

		// Pair each call with clearSendUpdateKey when the request ends; otherwise isUpdateNewsList
		// returns false for this channel from then on.
		long time = System.currentTimeMillis();

		sendUpdateNewsListMap.put(mChannelId, time);
	}

	/**
	 * 抽取完成后 删除 当前
	 * 
	 * @param mChannelId
	 */
	public static void clearSendUpdateKey(String mChannelId) {
		sendUpdateNewsListMap.remove(mChannelId);
	}

	/**
	 * 删除当前频道
	 * 
	 * @param mChannelId
	 */
	public static void clearIsUpdateKey(String mChannelId) {
		isUpdateNewsListMap.remove(mChannelId);
	}

	/**
	 * 设置APP不刷新 存储清空
	 */
	public static void clearIsUpdateNewsList() {
		// After this, every channel without an in-flight request passes the next refresh check.
		isUpdateNewsListMap.clear();
	}

	/**
	 * 清除新消息提醒
	 * 
	 * @param ms
	 */
	public static void clearMsg(long ms) {
		// Hands ms to APIClient.setMS, then posts E_ServerNewMsg(false) on the default EventBus so
		// that subscribers can clear the new-message indicator.
		APIClient.setMS(ms);
		EventBus.getDefault().post(new E_ServerNewMsg(false));
	}
    
    /**
     * 计算阅读量
     * @param textView
     * @param repcount
     */
    public static void showRecount(TextView textView, int repcount) {
		// 9999 or less, including negatives, shows the plain number. 10 000 to 100 000 uses
		// decimalOne, 100 001 to 990 000 uses decimalTen, both followed by "万". Anything larger
		// shows "99万".
		if (9999 >= repcount) {
			textView.setText(""+repcount);
		} else if (9999 < repcount && repcount <= 100000) {
			textView.setText(StringUtilMore.decimalOne(repcount) +"万");
		} else if (100000 < repcount && repcount <= 990000) {
			textView.setText(StringUtilMore.decimalTen(repcount)+"万");
		} else {
			textView.setText("99万");
		}
	}
    /**
     * 计算阅读量 | 播放量
     * @param textView
     * @param data
     */
	public static void showPageView(TextView textView, ResInformation data) {
		// Models 13 and 17 show the play count with "播放"; all others show the page view count with
		// "阅读".
		String tag = "阅读";
		int count = data.getPageview();
		if (data.getModel() == 13 || data.getModel()==17) {
			tag = "播放";
			count = data.getPlaycount();
		}
		// Zero or negative shows nothing, and counts are capped: 1 234 567 shows "999999阅读".
		if (count <= 0) {
			textView.setText("");
		} else if (count <= 999999) {
			textView.setText(count + tag);
		} else {
			textView.setText("999999" + tag);
		}
	}
    /**
     * 计算阅读量 | 播放量
     * @param textView
     * @param playCount
     */
	public static void showPageView(TextView textView, int playCount) {
		// No suffix is added and negatives are shown unchanged; values above 999 999 show
		// "999999".
		if (playCount <= 999999) {
			textView.setText("" + playCount);
		} else {
			textView.setText("999999");
		}
	}
    /**
     * 计算点赞量
     * @param textView
     * @param digg
     * @param text
     */
	public static void showDigg(TextView textView, int digg, String text) {
		// Above 99 999 the text is capped, so 120 000 with text "赞" shows "赞99999 +".
		if (digg > 99999) {
			textView.setText(text + 99999 + " +");
		} else {
			textView.setText(text + digg);
		}
	}

	/**
	 * 未读消息提醒图标
	 * @param context
	 * @param drawable
	 * @param count
	 * @return
	 */
	public static Drawable generatorMsgIcon(Context context,Drawable drawable, int count) {  
	    // The radius is 1.5% of screen width, so a 1080-px screen gives 16 px. drawable must be a
	    // BitmapDrawable, otherwise the cast below throws ClassCastException.
	    int circleSize=(int) (ScreenUtils.getScreenWidth(context)*0.015f); //计算圆圈半径  
	    Bitmap icon = ((BitmapDrawable) drawable).getBitmap();  //贴图所需背景 
	    //创建一个空的图片区域  
	    Bitmap contactIcon = Bitmap.createBitmap(icon.getWidth(),icon.getHeight(),Bitmap.Config.ARGB_8888);  
	    //把空的图片区域装入画布  
	    Canvas canvas = new Canvas(contactIcon);  
	    Paint iconPaint = new Paint();  
	    iconPaint.setDither(true);// 防抖动  
	    iconPaint.setFilterBitmap(true);// 用来对Bitmap进行滤波处理  
	    Rect src = new Rect(0, 0, icon.getWidth(), icon.getHeight());  
	    Rect dst = new Rect(0, 0, icon.getWidth(), icon.getHeight());  
	    // The original icon is copied 1:1 into a new ARGB_8888 bitmap so the dot can be drawn on a
	    // mutable copy.
	    canvas.drawBitmap(icon, src, dst, iconPaint);  
	    //创建画笔，准备绘制内容 
	    Paint countPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);  
	    countPaint.setColor(Color.RED);
	    countPaint.setStyle(Paint.Style.FILL);  
	    //画笔宽度  
	    countPaint.setStrokeWidth(0);  
	    //在画布上绘制圆圈 
	    canvas.drawCircle(icon.getWidth()*0.85f, icon.getWidth()*0.15f, circleSize, countPaint);  
	    countPaint.setColor(Color.WHITE);
	    countPaint.setStyle(Paint.Style.STROKE);  
	    // A second pass with STROKE and stroke width 0 draws a one-pixel white ring around the red
	    // dot.
	    canvas.drawCircle(icon.getWidth()*0.85f, icon.getWidth()*0.15f, circleSize, countPaint);  
	    countPaint.setStyle(Paint.Style.FILL);  
	    countPaint.setTypeface(Typeface.DEFAULT_BOLD);  
	    countPaint.setTextSize(20);  
	    return new BitmapDrawable(context.getResources(), contactIcon);  
	}
	
	   /**
     * 保存图片到本地
     * @param activity
     * @param imageUrl
     */
    public static void savePic(final Activity activity,String imageUrl,final String savePath,final boolean showToast){
    	// The download callback reads the file of its own download, not the static saveFile and
    	// directory, so a second save started before the first finishes does not redirect it. Any
    	// existing file at savePath is deleted first.
    	saveFile = new File(savePath);
        // getParentFile returns null for a bare file name, so savePath must include a folder.
        directory = saveFile.getParentFile();
        if (saveFile.exists()) {
            saveFile.delete();
        }
        if (!directory.exists()) {
            directory.mkdirs();
        }

        //是否插入SD卡
        boolean sdCardExist = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);

        // Downloads only when external storage is mounted; otherwise nothing happens and no toast
        // is shown.
        if(sdCardExist){
            HttpUtils http = new HttpUtils();
            // Passes true for xUtils' resume and rename flags, so the file written can differ from
            // savePath; the callbacks therefore use responseInfo.result.
            http.download(imageUrl, savePath, true, true, new RequestCallBack<File>() {
                @Override
                public void onStart() {
                    super.onStart();
                }

                @Override
                public void onLoading(long total, long current, boolean isUploading) {
                    super.onLoading(total, current, false);
                }

                @Override
                public void onSuccess(ResponseInfo<File> responseInfo) {
                      if (showToast){
                	      com.zenmerex.af.common.util.ToastUtils.show(activity, "已保存至相册");
                      }
                    //检测通知SD更新
                    try {
                        // Inserts a copy into the media store with savePath as the title. A
                        // failure here is only printed, and the success toast has already been
                        // shown.
                        MediaStore.Images.Media.insertImage(
                                activity.getContentResolver(),
                                responseInfo.result.getAbsolutePath(),
                                savePath,
                                MApplication.downloadPath);
                            
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // The scanner broadcast asks the system to index the downloaded file so
                    // galleries can list it.
                    activity.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,Uri.fromFile(responseInfo.result)));
                }
                
               
                @Override
                public void onFailure(HttpException error, String msg) {
                    if (showToast){
                    // The failure toast shows only when showToast is set, the same as the success
                    // toast.
                    com.zenmerex.af.common.util.ToastUtils.show(activity, "保存失败，请重试");
                    }
                }
            });
        }
    }
    
    /**
     * 删除临时文件
     * @param fileMap
     */
    public static void delPic(HashMap<String, TypedFile> fileMap){
    	// Looks up keys "_pic1" to "_picN", where N is the map size. A missing key throws inside
    	// the try and that entry is skipped, so keys "_pic1" and "_pic3" delete only the first
    	// file.
    	for (int i = 0; i < fileMap.size(); i++) {
				
            try {
            	TypedFile dirFile = fileMap.get("_pic"+(i+1));
            	File file = dirFile.file();
        		if (file.exists()){
        			file.delete();
        		}
            } catch (Exception ee) {
                ee.printStackTrace();
            }
        }
    }
    
    /**
     * 判断当前程序是否位于顶层
     * 
     * @param context
     * @return
     */
    public static boolean isTopActivy( Context context) {
        // Compares the package of the top activity in the most recent task with
        // "com.zenmerex.hbjwjc".
        ActivityManager manager = (ActivityManager) context .getSystemService(Context.ACTIVITY_SERVICE);
        String cmpNameTemp = null;
        List<ActivityManager.RunningTaskInfo> runningTaskInfos = manager.getRunningTasks(1);
        if (null != runningTaskInfos) {
            cmpNameTemp = manager.getRunningTasks(1).get(0).topActivity.getPackageName().toString();
            Log.e("cmpname", "cmpname:"+cmpNameTemp);
        }
        return cmpNameTemp.equals("com.zenmerex.hbjwjc");
    }
    
    /**
     * 检查更新
     * @param context
     */
    public static void checkUmengOnlineConfig(final Context context){
        // Requests fresh online configuration and installs a listener for the reply. update_ver is
        // parsed as an int and stored in config under the same key.
        MobclickAgent.updateOnlineConfig(context);
        MobclickAgent.setOnlineConfigureListener(new UmengOnlineConfigureListener(){
            @Override
            public void onDataReceived(JSONObject data) {
                if (data!=null) {
                    try{
                        // A missing key gives "" from optString, so parseInt throws and the error
                        // is only logged; the stored value stays unchanged.
                        int u_ver =Integer.parseInt(data.optString("update_ver"));
                        MApplication.getApp().getCurrentConfig().setInt("update_ver", u_ver);
                    }catch(Exception e){
                        LogUtils.e("参数update_ver错误。");
                    }
                }
            }
        });
    }
    
    /**
     * 获取字体大小
     */
    public static String getFontSize(){
    	// Returns "middle" when no size has been saved.
    	return MApplication.getApp().getCurrentConfig().getString("textSizeType", "middle");
    }
    
    /**
     * 设置字体大小
     * @param fontSize
     */
    public static void setFontSize(String fontSize){
    	MApplication.getApp().getCurrentConfig().setString("textSizeType", fontSize);
    }
    
    /**
     * 更改字体大小
     * @return 增大
     */
    public static String changeLargerFont(String currentFontSize){
    	// Steps small to middle to large to x-large and stays at x-large. An unrecognized value
    	// gives "middle", and null throws.
    	String afterFontSize = "middle";
    	if (currentFontSize.equals("small")) {
			afterFontSize = "middle";
		} else if (currentFontSize.equals("middle")) {
			afterFontSize = "large";
		} else if (currentFontSize.equals("large")) {
			afterFontSize = "x-large";
		} else if (currentFontSize.equals("x-large")) {
			afterFontSize = "x-large";
		}
    	return afterFontSize;
    }
    
    /**
     * 更改字体大小
     * @return 减小
     */
    public static String changeSmallerFont(String currentFontSize){
    	// Steps x-large to large to middle to small and stays at small. An unrecognized value
    	// gives "middle".
    	String afterFontSize = "middle";
    	if (currentFontSize.equals("small")) {
			afterFontSize = "small";
		} else if (currentFontSize.equals("middle")) {
			afterFontSize = "small";
		} else if (currentFontSize.equals("large")) {
			afterFontSize = "middle";
		} else if (currentFontSize.equals("x-large")) {
			afterFontSize = "large";
		}
    	return afterFontSize;
    }
    
    /**
     * 提示当前字体大小
     * @param context
     * @param fontSize
     */
    public static void showFontSizeToast(Context context,String fontSize){
    	// A switch on a null String throws NullPointerException. Unknown sizes show no toast.
    	switch (fontSize) {
		case "small":
			ToastUtils.showToastInCenter(context, "小号字体");
			break;
		case "middle":
			ToastUtils.showToastInCenter(context, "中号字体");
			break;
		case "large":
			ToastUtils.showToastInCenter(context, "大号字体");
			break;
		case "x-large":
			ToastUtils.showToastInCenter(context, "超大号字体");
			break;

		default:
			break;
		}
    }
    
	/**
	* 获取评论的点赞数
	* @param commentid
	* @param commentLinkedList
	* @return
	 */
	public static int getResCommentDigg(String commentid, LinkedList<ResComment> commentLinkedList){
		// Returns the digg count of the first comment whose id equals commentid, or 0 when none
		// matches. A null commentid throws.
		int digg = 0;
		for (int i = 0; i < commentLinkedList.size(); i++) {
			if (commentid.equals(commentLinkedList.get(i).getId())) {
				digg = commentLinkedList.get(i).getDigg();
				return digg;
			}
		}
		return digg;
	}
	/**
	 *  截取图片
	 * @param w
	 * @param h
	 * @param p
	 * @param url
	 * @return
	 */
	public static String getCropImageUrl(int w, int h, int p, String url){
		// Fills w, h, p and url into APIClient.CROP_IMG_URL_FMT in that order.
		return String.format(APIClient.CROP_IMG_URL_FMT,w,h,p,url);
	}
    
	/**
	 * 检查用户是否设置了地区
	 * @return
	 */
	public static boolean hasUserSavedLocation() {
		
		// Only the initial is checked, so a city saved with a null initial counts as not saved.
		return MApplication.getApp().getCurrentConfig().getString("userCityInitial", null) != null;
	}
	
	/**
	 * @param html 源WEB代码
	 * @param map  动态数据
	 * @return
	 */
	public static String getReplacedHtml(String html, Map map){
		// Replaces each "<!--${key}-->" whose key is lower-case letters and present in map.
		// quoteReplacement keeps "$" and "\" literal, so title "A$1" turns
		// "<p><!--${title}--></p>" into "<p>A$1</p>". Placeholders with no map entry stay in the
		// output unchanged.
		StringBuffer sb = new StringBuffer();
		Pattern p = Pattern.compile("<!--\\$\\{([a-z]*)\\}-->");
		Matcher m =  p.matcher(html);	
		while (m.find()){//循环查找正则表达式匹配的内容
			String keyName = m.group(1);//获取关键字
			if (map.get(keyName) != null) {
				String replacement = Matcher.quoteReplacement(map.get(keyName)
						.toString());//获取关键字对应的对象
				m.appendReplacement(sb, replacement);//替换内容
			}
		}
		m.appendTail(sb);	
		return sb.toString();
	}
	/**
	 * Reads the channel list stored under "topiclist"; it returns null when nothing has been
	 * saved.
	 */
	public static RD_news_chnl getChannelFormCache(){
		return (RD_news_chnl) CacheObjectUtils.readSimpleCacheObject(MApplication.getApp(),
				"topiclist");
	}
	public static void saveChannelToCache(RD_news_chnl rd_news_chnl){
		// Stores the channel list under the same "topiclist" key that getChannelFormCache reads.
		CacheObjectUtils.saveSimpleCacheObject(rd_news_chnl, MApplication.getApp(), "topiclist");
	}
	
	/**    
	 * 返回文本字符串    
	 * @param duration 时长，秒为单位    
	 *     
	 * @return    
	 */    
	public static String videoDurationDisplay(int duration) {
		// Minutes are not wrapped into hours: 125 gives "02:05" and 3725 gives "62:05".
		int mm = duration / 60;
		int ss = duration % 60;

		return String.format("%02d", mm) + ":" + String.format("%02d", ss);
	}
	
	public static ReadCacheHashList getReadCacheHashList(){
		if (readCacheHashList == null) {
			readCacheHashList = ReadCacheHashList.read(MApplication
					.getApp().getApplicationContext());
		}
		return readCacheHashList;
	}
	
	
	public static RD_news_list saveNewsListToCache(RD_news_list rd_news_list, String channelId){
		// Stamps the channel id and the current time before saving under "newslist_channel_" plus
		// the id. The stamp is what isUpdateNewsList(RD_news_list) measures from, and the same
		// object is returned.
		rd_news_list.setChannelId(channelId);
		rd_news_list.setDateDownTime(new Date().getTime());
		CacheObjectUtils.saveSimpleCacheObject(rd_news_list, MApplication.getApp(), "newslist_channel_"+channelId);
		return rd_news_list;
	}
	
	public static RD_news_list getNewsListToCache(String channelId){
		// Never returns null; when nothing is cached a new, empty RD_news_list is returned.
		RD_news_list cacheData = (RD_news_list) CacheObjectUtils.readSimpleCacheObject(MApplication.getApp(),
				"newslist_channel_"+channelId);
		if(cacheData == null){
			cacheData = new RD_news_list();
		}
		return cacheData;
	}
	
	/**
	 * RD_news_list 判断是否需要刷新
	 * @return
	 */
	public static boolean isUpdateNewsList(RD_news_list rd_news_list) {
		
		// Same 150-second rule as the channel-id overload, but the time comes from the saved list
		// itself and there is no in-flight check. A null list or a zero stamp means refresh.
		if (null == rd_news_list) {
			return true;
		}

		long time = System.currentTimeMillis();
		Date nowDate = new Date(time);
		
		if (0 == rd_news_list.getDateDownTime()) {
			
			LogUtils.w(rd_news_list.getChannelId() +" |  刷新啦！现在时间为:"
					+ nowDate.toString().substring(0, 20) + " |  刷新存储时间:"
					+ null);
			return true;
		}

		long timeD = time - rd_news_list.getDateDownTime();
		if (0 < timeD && timeD < 1000 * 60 * 2 + 1000 * 30) {// 2分半钟内

			LogUtils.w(rd_news_list.getChannelId() +" |  没有刷新噢！现在时间为:"
					+ nowDate.toString().substring(0, 20) + " |  刷新存储时间:"
					+ dateConversionIsUpdate(rd_news_list.getDateDownTime(), time));
			return false;
		}

		LogUtils.w(rd_news_list.getChannelId() +" |  刷新啦！现在时间为:"
				+ nowDate.toString().substring(0, 20) + " |  刷新存储时间:"
				+ dateConversionIsUpdate(rd_news_list.getDateDownTime(), time));
		return true;
	}
    /**
     * Puts the newest entry at index 0 and caps the list at 15. At 15 entries the last one (index
     * 14) is dropped first, and a term already present is added again.
     */
    public static void saveSearchHistory(String history){
    	ArrayList<String> list = (ArrayList<String>) CacheObjectUtils.readSimpleCacheObject(MApplication.getApp(),
    			"history");
    	if (list == null){
    		list = new ArrayList<String>();
    	}
    	if (list.size() > 14){
    		list.remove(14);
    		list.add(0,history);
    	}else{
    		list.add(0, history);
    	}
    	
    	CacheObjectUtils.saveSimpleCacheObject(list, MApplication.getApp(), "history");
    }
    public static ArrayList<String> getSearchHistory(){
    	ArrayList<String> list = (ArrayList<String>) CacheObjectUtils.readSimpleCacheObject(MApplication.getApp(),
    			"history");
    	// Returns null when no history has been saved, so callers must check for it.
    	return list;
    }
}
