/*
 * Drives third-party sign-in, account binding and sign-out through the shared UMSocialService.
 * setLoginPlatform registers the QQ, WEIXIN and SINA handlers. A Login* or bind* method then calls
 * authlogin, whose OAuth callback passes a non-empty uid to getPlatformInfo; that method reads the
 * profile, builds a ThireLoginParam and starts Task_third_login or Task_third_bind, with the
 * isBind flag deciding which. The Logout* methods go through logout, deleteOauth and
 * deleteOauthFromServer and report to an ILogoutListener. One ProgressDialog per instance is shown
 * and hidden along these paths.
 */
package com.zenmerex.hbjwjc.user;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.widget.Toast;

import com.zenmerex.af.common.log.LogUtils;
import com.zenmerex.af.common.util.ToastUtils;
import com.zenmerex.dxxwapi.domain.user.R_user_openid_login;
import com.zenmerex.dxxwapi.domain.user.R_user_setopenuid;
import com.zenmerex.hbjwjc.core.MApplication;
import com.zenmerex.hbjwjc.user.vo.ThireLoginParam;
import com.zenmerex.hbjwjc.utils.BizUtils;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.exception.SocializeException;
import com.umeng.socialize.sso.SinaSsoHandler;
import com.umeng.socialize.sso.UMQQSsoHandler;
import com.umeng.socialize.weixin.controller.UMWXHandler;

import de.greenrobot.event.EventBus;

import java.util.Map;
import java.util.Set;

/**
 * 友盟登录信息获取
 */
public class ThirdLoginUtil {
    /**
     * Platform codes sent as ThireLoginParam.platform. getPlatformInfo maps QQ to 2 and WEIXIN to
     * 3, and leaves any other platform at 1.
     */
    public static int THIRD_PARAM_SINA =1;
    public static int THIRD_PARAM_QQ = 2;
    public static int THIRD_PARAM_WEIXIN = 3;
    public static int THIRD_PARAM_TELEPHONE = 4;

    /**
     * Gets true only when the SDK entity initialised with status 200 and the authorisation delete
     * also returned 200; any other path gets false.
     */
    public interface ILogoutListener
    {
        public void onLogout(boolean result);
    }
    private Activity activity;
    /**
     * Static, so every ThirdLoginUtil uses the same service, including the SINA SSO handler that
     * setLoginPlatform puts in its config.
     */
    public static UMSocialService mController = UMServiceFactory.getUMSocialService("com.zenmerex.dx");

    /**
     * Created lazily by showWaitDialog and reused afterwards; hideWaitDialog only dismisses it.
     */
    private ProgressDialog waitDialog = null;

    public ThirdLoginUtil(Activity activity)
    {
        this. activity = activity;

    }
    /**
     * Adds the QQ and WEIXIN SSO handlers to the SDK and sets SINA as the config's SSO handler,
     * for the OAuth calls made later by authlogin.
     */
    public void setLoginPlatform(){
        // 参数1为当前Activity，参数2为开发者在QQ互联申请的APP ID，参数3为开发者在QQ互联申请的APP kEY.
        String appId = "YOUR_QQ_APP_ID";
        String appKey = "YOUR_QQ_APP_KEY";
        UMQQSsoHandler qqSsoHandler = new UMQQSsoHandler(activity, appId,appKey);
        qqSsoHandler.addToSocialSDK();

        String wxAppId = "YOUR_WX_APP_ID";
        String wxAppSecret = "YOUR_WX_APP_SECRET";
        UMWXHandler wxHandler = new UMWXHandler(activity,wxAppId,wxAppSecret);
        wxHandler.addToSocialSDK();
        wxHandler.setRefreshTokenAvailable(false);
        mController.getConfig().setSsoHandler(new SinaSsoHandler());

    }
    /**
     * Only WEIXIN is checked for an installed, supported client. If it is missing, the method
     * logs, shows a toast and returns without starting OAuth.
     */
    public void LoginByWeiXin(){
        if(!BizUtils.isWXAppInstalledAndSupported(activity))
        {
            LogUtils.w("~~~~~~~~~~~~~~微信客户端未安装，请确认");
            ToastUtils.show(activity,"微信客户端未安装.");
            return ;
        }
        authlogin(SHARE_MEDIA.WEIXIN,false);
    }
    public void LoginByQQ(){
        authlogin(SHARE_MEDIA.QQ,false);
    }

    public void LoginBySina(){
        authlogin(SHARE_MEDIA.SINA,false);
    }
    /**
     * The three Logout* methods differ only in the platform they pass to logout.
     */
    public void LogoutByQQ(ILogoutListener iLogoutListener)
    {
        logout(SHARE_MEDIA.QQ, iLogoutListener);
    }
    public void LogoutBySina(ILogoutListener iLogoutListener)
    {
        logout(SHARE_MEDIA.SINA,iLogoutListener);
    }
    public void LogoutByWeiXin(ILogoutListener iLogoutListener)
    {
        logout(SHARE_MEDIA.WEIXIN,iLogoutListener);
    }
    /**
     * Makes the same client check as LoginByWeiXin, then passes isBind true so the flow ends in
     * Task_third_bind instead of a login.
     */
    public void bindByWeiXin(){
        if(!BizUtils.isWXAppInstalledAndSupported(activity))
        {
            LogUtils.w("~~~~~~~~~~~~~~微信客户端未安装，请确认");
            ToastUtils.show(activity,"微信客户端未安装.");
            return ;
        }
        authlogin(SHARE_MEDIA.WEIXIN, true);
    }
    public void bindByQQ(){
        authlogin(SHARE_MEDIA.QQ, true);
    }
    public void bindBySina(){
        authlogin(SHARE_MEDIA.SINA, true);
    }
    /**
     * Each call captures a new startTime and sets a new key listener, so the two-second back-key
     * block restarts with every show. For example, a back press 1500 ms after show returns true
     * and is consumed, while one at 2500 ms returns false and the dialog cancels normally.
     */
    private void showWaitDialog()
    {
        if (waitDialog == null) {
            waitDialog = new ProgressDialog(activity);
        }
        waitDialog.setMessage("正在处理，请稍候...");
        waitDialog.setIndeterminate(true);
        waitDialog.setCanceledOnTouchOutside(false);
        waitDialog.setCancelable(true);
        final long startTime= System.currentTimeMillis();
        waitDialog.show();
        waitDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                final long endTime = System.currentTimeMillis();
                // 弹出后两秒内屏蔽返回键
                if (keyCode == KeyEvent.KEYCODE_BACK && endTime - startTime < 2*1000) {
                    return true;
                }
                return false;
            }});

    }
    /**
     * Does nothing if no dialog was ever created, so error and cancel callbacks can call it before
     * any show.
     */
    private void hideWaitDialog()
    {
        if (waitDialog != null)
            waitDialog.dismiss();
    }
    /**
     * The uid comes from the earlier OAuth result, not from this profile map. context is passed on
     * to the tasks and their toasts, while the SDK call uses the stored activity.
     */
    private void getPlatformInfo(final Context context ,final SHARE_MEDIA platform , final String uid ,final boolean isBind){
        mController.getPlatformInfo(activity, platform, new SocializeListeners.UMDataListener() {
            @Override
            public void onStart() {
                ToastUtils.show(activity, "获取第三方平台授权数据开始...");
            }

            @Override
            public void onComplete(int status ,Map<String, Object> info) {
                Log.e("TestData", "uid==[" + uid +"]");
                // Only status 200 with a non-null map is logged key by key and then processed;
                // anything else falls to the else branch below.
                if(status ==200&&info!=null){
                    StringBuilder sb = new StringBuilder();
                    Set<String> keys = info.keySet();
                    for(String key:keys){
                        sb.append(key+"="+info.get(key).toString()+"\r\n");
                    }
                    Log.e("TestData", sb.toString());
                }else{
                    Log.e("TestData","发生错误："+status);
                }
                if(status==200&&info!=null){
                    String screen_name="";
                    String profile_image_url="";
                    // Starts as the SINA code and keeps it for any platform other than QQ or
                    // WEIXIN.
                    int logintype = THIRD_PARAM_SINA ;
                    // Profile keys differ by platform. QQ and the default branch read screen_name
                    // and profile_image_url, while WEIXIN reads nickname and headimgurl.
                    if(platform==SHARE_MEDIA.QQ){
                        logintype= THIRD_PARAM_QQ;
                        screen_name = info.get("screen_name").toString();
                        profile_image_url=info.get("profile_image_url").toString();
                    }else  if(platform==SHARE_MEDIA.WEIXIN){
                        logintype = THIRD_PARAM_WEIXIN;
                        screen_name = info.get("nickname").toString();
                        profile_image_url=info.get("headimgurl").toString();
                    }else {
                        screen_name = info.get("screen_name").toString();
                        profile_image_url=info.get("profile_image_url").toString();

                    }

                    // Copied into a final local so the anonymous task subclasses below can capture
                    // it.
                    final    int  logintype2=logintype;
                    // The dialog is already showing from authlogin; showing it again restarts the
                    // two-second back-key block before the server request.
                    showWaitDialog();
                    final ThireLoginParam loginParam = new ThireLoginParam();
                    loginParam.setPlatform(logintype2);
                    loginParam.setUid(uid);
                    loginParam.setProfile_image_url(profile_image_url);
                    loginParam.setScreen_name(screen_name);
                    if(isBind)
                    {
                        new Task_third_bind(context,loginParam){
                            @Override
                            protected void onSuccess(R_user_setopenuid data) throws Exception {
                                // The dialog is hidden whatever the reply says. Only a non-error
                                // reply posts an E_BindAccount with the platform code and
                                // parameters on the default EventBus for its subscribers.
                                super.onSuccess(data);
                                  hideWaitDialog();
                                if (data.isError()){
                                    ToastUtils.show(context,data.getMsg());

                                }else {
                                    ToastUtils.show(context,"绑定账号成功.");
                                    //发一个事件通知
                                    EventBus.getDefault().post(new E_BindAccount(logintype2,loginParam));
                                }

                            }

                            @Override
                            protected void onException(Exception e) throws RuntimeException {
                                super.onException(e);
                                hideWaitDialog();
                            }
                        }.start();

                    }else
                    {
                        new Task_third_login(context,loginParam){
                            @Override
                            protected void onSuccess(R_user_openid_login data) throws Exception {
                                super.onSuccess(data);
                                if (data.isSucceed()) {
                                    // Only a succeeded reply records the session in MApplication,
                                    // with an empty string as the fourth argument; a failed reply
                                    // just shows the server's message.
                                    MApplication.getApp().Login(logintype2, uid, loginParam.getScreen_name(), "", loginParam.getProfile_image_url());
                                    ToastUtils.show(context, "授权成功.");
                                } else {
                                    ToastUtils.show(context, data.getMsg());
                                }
                                hideWaitDialog();
                            }

                            @Override
                            protected void onException(Exception e) throws RuntimeException {
                                super.onException(e);
                                hideWaitDialog();
                            }
                        }.start();
                    }

                }else{
                    // This path only writes a debug log and hides the dialog; the user sees no
                    // toast.
                    hideWaitDialog();
                    LogUtils.d(platform.name() +"登陆 发生错误："+status);
                }
            }
        });
    }

    /**
     * Starts the SDK's OAuth flow for media and passes isBind unchanged to getPlatformInfo. Error
     * and cancel show a toast and hide the dialog. A completion with no uid shows a toast and does
     * not call hideWaitDialog.
     */
    private void authlogin(final SHARE_MEDIA media ,final  boolean isBind){
        mController.doOauthVerify(activity, media, new SocializeListeners.UMAuthListener() {

            @Override
            public void onStart(SHARE_MEDIA platform) {
            }

            @Override
            public void onError(SocializeException e, SHARE_MEDIA platform) {
                ToastUtils.show(activity,"授权错误");
                hideWaitDialog();
            }
            @Override
            public void onComplete(Bundle value, SHARE_MEDIA platform) {
                String uid = value.getString("uid");
                // TextUtils.isEmpty treats a missing uid key (null) the same as an empty string.
                if (!TextUtils.isEmpty(uid)) {
                    showWaitDialog();
                    getPlatformInfo(activity,platform,uid,isBind);
                } else {
                    Toast.makeText(activity, "授权失败...", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onCancel(SHARE_MEDIA platform) {
                ToastUtils.show(activity,"授权取消");
                hideWaitDialog();
            }
        });
    }

    /**
     * The single path for all three Logout* methods into deleteOauth.
     */
    private  void logout (SHARE_MEDIA platform ,ILogoutListener iLogoutListener)
    {
        deleteOauth(platform,iLogoutListener);

    }

    /**
     * The SDK entity is initialised first. Only status 200 leads to deleteOauthFromServer; any
     * other status reports false to the listener at once, with no toast.
     */
    private void deleteOauth(final SHARE_MEDIA platform ,final ILogoutListener iLogoutListener) { // 删除授权
        // 初始化SDK
        mController.initEntity(activity, new SocializeListeners.SocializeClientListener() {
            @Override
            public void onStart() {}

            @Override
            public void onComplete(int status, SocializeEntity entity) {
                if (status == 200)   deleteOauthFromServer(platform,iLogoutListener);
                else iLogoutListener.onLogout(false);
            }
        });
    }
    private  void deleteOauthFromServer(final SHARE_MEDIA platform ,final ILogoutListener iLogoutListener)
    { // 删除授权
        // Both outcomes call iLogoutListener without a null check, so callers must pass a
        // listener.
        mController.deleteOauth(activity, platform, new SocializeListeners.SocializeClientListener() {
         @Override
          public void onStart() {
        }
         @Override
           public void onComplete(int status, SocializeEntity entity) {
           String showText ="解除"+ platform.toString()+"平台授权成功";
            boolean reuslt  = true ;
             // A non-200 status turns the toast into a failure message ending in the status, for
             // example 500 gives "[500]", and sets the result to false.
             if(status!=200){
                showText = "解除"+platform.toString()+"平台授权失败["+status+"]";
                reuslt = false;
                 }
          Toast.makeText(activity, showText, Toast.LENGTH_SHORT).show();
             if (reuslt) {
                 // The app-level user session is cleared only after a successful delete; the
                 // listener then receives the same result.
                 MApplication.getApp().Logout();
             }
           iLogoutListener.onLogout(reuslt);
              }
            });
        }
}
