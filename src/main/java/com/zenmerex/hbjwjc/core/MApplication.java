/*
 * Process-wide application object that keeps the signed-in user's profile in fields mirrored to
 * the preference config, the push on/off switch, and the user's news channel list, which is
 * persisted through BizUtils. onAfterCreateApplication sets the static instance before anything
 * else reads it, restores the stored profile and starts push with a night silence window. Login,
 * updateUserInfo and Logout write both the fields and the preferences. Logout stores the current
 * uid and APIClient's MS value as "lastuid" and "lastms", so a later Login with the same uid
 * restores that value instead of starting from zero.
 */
package com.zenmerex.hbjwjc.core;

import android.os.Environment;

import cn.jpush.android.api.JPushInterface;

import com.zenmerex.af.common.util.StringUtils;
import com.zenmerex.af.sdk.app.TApplication;
import com.zenmerex.dxxwapi.APIClient;
import com.zenmerex.dxxwapi.domain.news.RD_news_chnl;
import com.zenmerex.dxxwapi.domain.news.ResChannel;
import com.zenmerex.dxxwapi.domain.news.ResCity;
import com.zenmerex.hbjwjc.common.FavNetCacheHashList;
import com.zenmerex.hbjwjc.utils.BizUtils;
import com.squareup.leakcanary.LeakCanary;

import de.greenrobot.event.EventBus;

public class MApplication extends TApplication {

	private static  MApplication mInstance = null;

	/**
	 * These paths are computed once, when the class loads, from the external storage root;
	 * savePath and zipPath are built on downloadPath.
	 */
	public static final String downloadPath = Environment.getExternalStorageDirectory().getPath() + "/hubeijiwei/";
	public static final String cameraPath = Environment.getExternalStorageDirectory().getPath() + "/DCIM/Camera/";
	public static final String DCMI_Path = Environment.getExternalStorageDirectory().getPath() + "/DCIM/";
	public static String savePath = downloadPath + "UserPhoto.jpg";
	public static String zipPath = downloadPath + "offline/offline/";
	private String username = null;
	private String mobileNumber = null;
	private String userphoto = null;
	private String uid = null;
	/**
	 * Static copy of the "can_push" preference: initJPush loads it and setCanPush writes both the
	 * field and the preference.
	 */
	public static boolean canPush = true;

	private static boolean isUpdate = false;

	private static long videoPauserTime = 0;

	public static long getVideoPauserTime() {
		return videoPauserTime;
	}

	public static void setVideoPauserTime(long videoPauserTime) {
		MApplication.videoPauserTime = videoPauserTime;
	}

	public static boolean isUpdate() {
		return isUpdate;
	}

	public static void setIsUpdate(boolean isUpdates) {
		isUpdate = isUpdates;
	}

	private ResCity backUserCity = null;
	public ResCity getBackUserCity() {
		return backUserCity;
	}

	public void setBackUserCity(ResCity backUserCity) {
		this.backUserCity = backUserCity;
	}
	/**
	 * Starts as an empty RD_news_chnl rather than null; getUserChannel may swap in the cached
	 * copy.
	 */
	private RD_news_chnl userChannelList = new RD_news_chnl();
	public RD_news_chnl getUserChannelList() {
		return userChannelList;
	}

	/**
	 * Assigning a list persists it at once; saveUserChannel skips the write when the list or its
	 * inner list is null.
	 */
	public void setUserChannelList(RD_news_chnl userChannelList)
	{
		this.userChannelList = userChannelList;
		saveUserChannel();
	}

	/**
	 * Serves index idx from memory when the in-memory list has more than idx entries, otherwise
	 * falls back to the cache. For example, idx 3 with 3 entries in memory reads the cache; if the
	 * cache has 5 entries and entry 3 is non-null, the cached list replaces the in-memory one and
	 * entry 3 is returned. Otherwise the result is null.
	 */
	public ResChannel getUserChannel(int idx)
	{
		ResChannel channel = null;
		if(userChannelList!=null &&userChannelList.getList()!=null &&userChannelList.getList().size()>=idx+1)
		{
			channel = userChannelList.getList().get(idx);
		}else
		{
			RD_news_chnl cacheData = BizUtils.getChannelFormCache();
			if(cacheData!=null&&cacheData.getList()!=null&&cacheData.getList().size()>idx&&cacheData.getList().get(idx)!=null)
			{
				userChannelList = cacheData;
				channel = userChannelList.getList().get(idx);
			}else
			{
				channel = null;
			}
		}
		return channel;
	}


	public void saveUserChannel()
	{
		if(userChannelList!=null&&userChannelList.getList()!=null){
			BizUtils.saveChannelToCache(userChannelList);
		}
	}

	/**
	 * Null until onAfterCreateApplication has run.
	 */
	public static MApplication getApp() {
		return mInstance;
	}

	/**
	 * Reads mInstance, so it only works after onAfterCreateApplication has assigned it.
	 */
	public static void pushSwitch(boolean on) {
		if (on)
			JPushInterface.resumePush(mInstance.getApplicationContext());
		else
			JPushInterface.stopPush(mInstance.getApplicationContext());
	}

	
	private int coin;
	private int platform;
	private TWebBrowserManager mWebBrowserManager = null;

	@Override
	public void exitApp(Boolean isBackground) {
		super.exitApp( isBackground );
	}

	private void initJPush() {
		canPush =  getPreferenceConfig().getBoolean("can_push",true);
		try {
			JPushInterface.setDebugMode(false);
			// Arguments are start hour and minute, then end hour and minute, so notifications stay
			// silent from 22:00 to 06:00.
			JPushInterface.setSilenceTime(this.getApplicationContext(), 22, 0, 6, 0);
			JPushInterface.init(this);
			pushSwitch(canPush);
		} catch (Exception e) {
			e.printStackTrace();
		}		
	}
	
    //Application创建后回调的方法
	@Override
	protected void onAfterCreateApplication() {
		LeakCanary.install(this);
		// Must be set before initJPush, because pushSwitch uses the static instance.
		mInstance = this;	
		username = getPreferenceConfig().getString("username", "");
		mobileNumber = getPreferenceConfig().getString("mobile", "");
		
		initJPush();
		initData();
	}
	
	private void initData() {
		username = getPreferenceConfig().getString("username", "");
		mobileNumber = getPreferenceConfig().getString("mobile", "");
		userphoto = getPreferenceConfig().getString("userphoto", "");
		uid = getPreferenceConfig().getString("uid", "");
		platform = getPreferenceConfig().getInt("platform", 0);
	}
	
	/**
	 * Signed in means a non-empty uid; Logout sets uid to "", so this turns false.
	 */
	public boolean isLogin() {
		return StringUtils.areNotEmpty(uid);
	}
	
	//是否第三方
	public boolean isThirdLogin() {
		// Platform codes 1 to 3 count as third-party sign-in; 0 is the default and the value
		// Logout writes.
		return StringUtils.areNotEmpty(uid) && platform >= 1 && platform <= 3;
	}
	
	/**
	 * Persists "coin", but initData does not load it, so after a restart coin is 0 until
	 * updateCoin or setUserCoin runs.
	 */
	public void updateCoin(int coin) {
		this.coin = coin;
		getPreferenceConfig().setInt("coin", coin);
	}
	
	/**
	 * Persists platform and uid, then restores the saved MS value into APIClient only when this
	 * uid matches the one stored at the last Logout, so unread-message checks continue from where
	 * that user left off.
	 */
	public void Login(int platform, String uid, String uname, String mobile_no, String uphoto)
	{
		
		username = uname;
		mobileNumber = mobile_no;
		userphoto = uphoto;
		this.uid = uid;
		this.platform= platform;
		getPreferenceConfig().setInt("platform", platform);
		getPreferenceConfig().setString("uid", uid);
	
		String lastUid =getPreferenceConfig().getString("lastuid", "");
		if(uid.equals(lastUid))
		{
			Long lastMs = getPreferenceConfig().getLong("lastms", 0L);
			APIClient.setMS(lastMs);
		}
		
		updateUserInfo( uname, mobile_no, uphoto);
	}
	
	public void updateUserInfo(String uname, String mobile_no, String uphoto)
	{
		username = uname;
		mobileNumber = mobile_no;
		userphoto = uphoto; 
		
		getPreferenceConfig().setString("mobile", mobile_no);
		getPreferenceConfig().setString("username", uname);
		getPreferenceConfig().setString("userphoto", uphoto);		
	}
	
	/**
	 * Saves "lastuid" and "lastms" before anything is cleared, because Login reads them back. It
	 * then blanks the profile in memory and in preferences, posts a no-new-message event, empties
	 * the saved favorites cache and clears the dc token.
	 */
	public void Logout()
	{
		getPreferenceConfig().setString("lastuid", uid);
		getPreferenceConfig().setLong("lastms", APIClient.getMS());
		username = "";
		mobileNumber = "";
		userphoto = ""; 
		uid = "";
		platform = 0;
		getPreferenceConfig().setInt("platform", platform);
		getPreferenceConfig().setString("uid", uid);
		getPreferenceConfig().setString("mobile", mobileNumber);
		getPreferenceConfig().setString("username", username);
		getPreferenceConfig().setString("userphoto", userphoto);	
		// Zero tells RequestBaseDialogTask.checkMS to adopt the next server value instead of
		// reporting a new message.
		APIClient.setMS(0L);
		EventBus.getDefault().post( new E_ServerNewMsg(false));
		FavNetCacheHashList mNetCacheHashList = FavNetCacheHashList.read(this);
		mNetCacheHashList.removeAll();
		mNetCacheHashList.save(this);
		
		APIClient.setDc("");
	}

	public String getUsername() {
		return username;
	}

	/**
	 * These setters change memory only; unlike Login and updateUserInfo, they do not write the
	 * preferences.
	 */
	public void setUsername(String username) {
		this.username = username;
	}

	public String getMobileNumber() {
		return mobileNumber;
	}

	public int getUserCoin() {
		return coin;
	}

	public void setUserCoin(int coin) {
		this.coin = coin;
	}
	
	public void setMobileNumber(String mobileNumber) {
		this.mobileNumber = mobileNumber;
	}

	public String getUserphoto() {
		return userphoto;
	}

	public void setUserphoto(String userphoto) {
		this.userphoto = userphoto;
	}

	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public int getPlatform() {
		return platform;
	}

	public void setPlatform(int platform) {
		this.platform = platform;
	}

	public static boolean isCanPush() {
		return canPush;
	}

	/**
	 * Stores the flag but does not start or stop push; pushSwitch must be called to change the
	 * push service itself.
	 */
	public void setCanPush(boolean canPush) {
		MApplication.canPush = canPush;
		getPreferenceConfig().setBoolean("can_push",canPush);
	}

	/**
	 * Fetched lazily on first use and then reused.
	 */
	public TWebBrowserManager getWebBrowserManager() {
		if (mWebBrowserManager == null){
			mWebBrowserManager = TWebBrowserManager.getManager();
		}
		return mWebBrowserManager;
	}
}
