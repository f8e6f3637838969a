/*
 * Opens the Umeng share board for one piece of content. The constructor maps each supported
 * SHARE_MEDIA to an IShare callback that registers that platform's handler and share content. show
 * copies title, text, URL and image path from the ShareParam into fields and builds the static
 * localImage; setSharePlatform then runs the callback of each requested platform, adds a copy-link
 * entry, sets the board order and registers the post listener, and openShare displays the board.
 * The fun* methods read those fields and localImage, so they only get real content after show has
 * filled them, and all of them configure the one mController.
 */
package com.zenmerex.socializeshare;

import android.app.Activity;
import android.content.Context;
import android.text.ClipboardManager;
import android.widget.Toast;

import com.umeng.socialize.bean.CustomPlatform;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.media.MailShareContent;
import com.umeng.socialize.media.QQShareContent;
import com.umeng.socialize.media.QZoneShareContent;
import com.umeng.socialize.media.RenrenShareContent;
import com.umeng.socialize.media.SinaShareContent;
import com.umeng.socialize.media.SmsShareContent;
import com.umeng.socialize.media.TencentWbShareContent;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.sso.EmailHandler;
import com.umeng.socialize.sso.QZoneSsoHandler;
import com.umeng.socialize.sso.RenrenSsoHandler;
import com.umeng.socialize.sso.SinaSsoHandler;
import com.umeng.socialize.sso.SmsHandler;
import com.umeng.socialize.sso.TencentWBSsoHandler;
import com.umeng.socialize.sso.UMQQSsoHandler;
import com.umeng.socialize.utils.SocializeUtils;
import com.umeng.socialize.weixin.controller.UMWXHandler;
import com.umeng.socialize.weixin.media.CircleShareContent;
import com.umeng.socialize.weixin.media.WeiXinShareContent;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 友盟分享工具类
 */
public class SocializeShareUtil {

    private Activity mContext;
    private SocializeListeners.SnsPostListener mSnsPostListener;
    /**
     * Dispatch table keyed by SHARE_MEDIA; requested platforms not in it are skipped during setup.
     */
    private HashMap<SHARE_MEDIA, IShare> list = new HashMap<SHARE_MEDIA, IShare>();

    /**
     * Every setup step and the final openShare go through this one controller.
     */
    private UMSocialService mController = UMServiceFactory.getUMSocialService("com.zenmerex.dx.share");

    /**
     * Static, so all instances share it. show() replaces it.
     */
    static UMImage localImage = null;

    /**
     * Empty until show fills them; isEmpty also counts the text "null" as empty.
     */
    private String shareTitle = "";
    private String shareText = "";
    private String shareUrl = "";
    private String shareImagePath = "";
    private int DefaultResid = 0;

    /**
     * Only builds the dispatch table; nothing is configured until show. The Sina, Tencent, Douban,
     * SMS and email callbacks ignore the platform's ids and keys.
     */
    public SocializeShareUtil(Activity mContext, int DefaultResid, SocializeListeners.SnsPostListener mSnsPostListener) {
        this.mContext = mContext;
        this.DefaultResid = DefaultResid;
        this.mSnsPostListener = mSnsPostListener;
        list.put(SHARE_MEDIA.WEIXIN, new IShare() {
            public void addSharePlatform(SharePlatform platform) {
                funAddWeixin(platform.getAppID(), platform.getAppKey());
            }
        });
        list.put(SHARE_MEDIA.WEIXIN_CIRCLE, new IShare() {
            public void addSharePlatform(SharePlatform platform) {
                funAddCircleFriend(platform.getAppID(), platform.getAppKey());
            }
        });
        list.put(SHARE_MEDIA.QQ, new IShare() {
            public void addSharePlatform(SharePlatform platform) {
                funAddQQ(platform.getAppID(), platform.getAppKey());
            }
        });
        list.put(SHARE_MEDIA.QZONE, new IShare() {
            public void addSharePlatform(SharePlatform platform) {
                funAddQZone(platform.getAppID(), platform.getAppKey());
            }
        });
        list.put(SHARE_MEDIA.SINA, new IShare() {
            public void addSharePlatform(SharePlatform platform) {
                funAddSina();
            }
        });
        list.put(SHARE_MEDIA.TENCENT, new IShare() {
            public void addSharePlatform(SharePlatform platform) {
                funAddTecent();
            }
        });
        list.put(SHARE_MEDIA.DOUBAN, new IShare() {
            public void addSharePlatform(SharePlatform platform) {
                funAddDouBan();
            }
        });
        list.put(SHARE_MEDIA.RENREN, new IShare() {
            public void addSharePlatform(SharePlatform platform) {
                funAddRenRen(platform.getAppID(), platform.getAppKey(), platform.getAppSecretKey());
            }
        });
        list.put(SHARE_MEDIA.SMS, new IShare() {
            public void addSharePlatform(SharePlatform platform) {
                funAddSms();
            }
        });
        list.put(SHARE_MEDIA.EMAIL, new IShare() {
            public void addSharePlatform(SharePlatform platform) {
                funAddEmail();
            }
        });
    }

    private void setSharePlatform(ArrayList<SharePlatform> list) {
        int size = list.size();
        // Entry i corresponds to request i, so the board order follows the caller's list.
        SHARE_MEDIA[] allMeida = new SHARE_MEDIA[size];
        for (int i = 0; i < size; i++) {
            SharePlatform item = list.get(i);
            // Each supported request runs its callback at once, which sets share content on
            // mController and may register an SSO handler; callbacks run in list order.
            if (this.list.containsKey(item.getShare_media())) {
                allMeida[i] = item.getShare_media();
                this.list.get(item.getShare_media()).addSharePlatform(item);
            }
        }
        // The custom entry copies the trimmed shareUrl to the clipboard, shows a toast and sends
        // an analytics event; it reads shareUrl when clicked, so it uses the value from the latest
        // show.
        CustomPlatform copyLink = new CustomPlatform("copy_link", "复制链接", R.drawable.ums_copylink_icon);
        copyLink.mClickListener = new SocializeListeners.OnSnsPlatformClickListener() {
            @Override
            public void onClick(final Context context, SocializeEntity entity, SocializeListeners.SnsPostListener listener) {
                Toast.makeText(mContext, "复制链接成功", Toast.LENGTH_SHORT).show();
                ClipboardManager cmb = (ClipboardManager) context
                        .getSystemService(Context.CLIPBOARD_SERVICE);
                cmb.setText(shareUrl.trim());
                SocializeUtils.sendAnalytic(mContext, "com.umeng.custopm.copy_likn", shareUrl, null,
                        "copy_link");
            }
        };
        // Tencent Weibo and Sina are removed from the config after the per-platform setup above.
        mController.getConfig().removePlatform(SHARE_MEDIA.TENCENT);
        mController.getConfig().removePlatform(SHARE_MEDIA.SINA);
        mController.getConfig().addCustomPlatform(copyLink);
        mController.getConfig().setPlatformOrder(allMeida);
        // The post listener is registered on every call to show when one was given.
        if (mSnsPostListener != null) {
            mController.registerListener(mSnsPostListener);
        }
    }

    /**
     * Must run before the fun* methods have content to use, since it sets the fields they read.
     */
    public void show(ShareParam param) {
        shareImagePath = param.getShareContent().getImagePath();
        shareTitle = param.getShareContent().getTitle();
        shareText = param.getShareContent().getText();
        shareUrl = param.getShareContent().getUrl();
        // With an image path, the image is loaded from that path, which also serves as its thumb
        // and target URL; otherwise the DefaultResid drawable is used. E.g. a path of "null"
        // counts as empty and takes the resource branch.
        if (!isEmpty(shareImagePath)) {
            localImage = new UMImage(mContext, shareImagePath);
            localImage.setTitle(shareTitle);
            localImage.setThumb(shareImagePath);
            localImage.setTargetUrl(shareImagePath);
        } else {
            localImage = new UMImage(mContext, DefaultResid);
        }
        // Platform setup runs after localImage is replaced, so every callback attaches the new
        // image.
        setSharePlatform(param.getSharePlatformList());
        mController.openShare(mContext, false);
    }

    /**
     * 微信分享
     */
    public void funAddWeixin(String wxId, String wxaAppKey) {
        // Text, title and URL are set only when non-empty; the image is always localImage.
        WeiXinShareContent weixinContent = new WeiXinShareContent();
        if (!isEmpty(shareText)) {
            weixinContent.setShareContent(shareText);
        }
        if (!isEmpty(shareTitle)) {
            weixinContent.setTitle(shareTitle);
        }
        if (!isEmpty(shareUrl)) {
            weixinContent.setTargetUrl(shareUrl);
        }
        weixinContent.setShareMedia(localImage);
        mController.setShareMedia(weixinContent);
        addWXPlatform(wxId, wxaAppKey);
    }

    /**
     * 微信朋友圈分享
     */
    public void funAddCircleFriend(String wxId, String wxaAppKey) {
        CircleShareContent circleMedia = new CircleShareContent();
        // Text and URL are joined with "\n\r" even when either is empty, e.g. text "Hi" and URL
        // "u" give "Hi\n\ru".
        circleMedia.setShareContent(shareText + "\n\r" + shareUrl);
        if (!isEmpty(shareTitle)) {
            circleMedia.setTitle(shareTitle);
        }
        if (!isEmpty(shareUrl)) {
            circleMedia.setTargetUrl(shareUrl);
        }
        circleMedia.setShareImage(localImage);
        mController.setShareMedia(circleMedia);
        addWXCirclePlatform(wxId, wxaAppKey);
    }

    /**
     * 添加微信平台
     */
    private void addWXPlatform(String wxappid, String wxappsecret) {
        // Both id and secret must be non-empty; otherwise only a toast appears and no handler is
        // registered, while the content set by the caller stays on the controller.
        if (!isEmpty(wxappid) && !isEmpty(wxappsecret)) {
            UMWXHandler wxHandler = new UMWXHandler(mContext, wxappid, wxappsecret);
            wxHandler.addToSocialSDK();
        } else {
            Toast.makeText(mContext, "微信分享传入的appID或者appSecret为空，请确认!", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 添加微信朋友圈平台
     */
    private void addWXCirclePlatform(String wxappid, String wxappsecret) {
        if (!isEmpty(wxappid) && !isEmpty(wxappsecret)) {
            UMWXHandler wxCircleHandler = new UMWXHandler(mContext, wxappid, wxappsecret);
            // setToCircle marks this handler for Moments rather than chat.
            wxCircleHandler.setToCircle(true);
            wxCircleHandler.addToSocialSDK();
        } else {
            Toast.makeText(mContext, "微信分享传入的appID或者appSecret为空，请确认!", Toast.LENGTH_SHORT).show();
        }
    }

    public void funAddQQ(String qqAppid, String qqAppKey) {
        QQShareContent qqShareContent = new QQShareContent();
        qqShareContent.setShareContent(shareText);
        if (!isEmpty(shareTitle)) {
            qqShareContent.setTitle(shareTitle);
        }
        if (!isEmpty(shareUrl)) {
            qqShareContent.setTargetUrl(shareUrl);
        }
        qqShareContent.setShareImage(localImage);
        mController.setShareMedia(qqShareContent);
        addQQPlatform(qqAppid, qqAppKey);
    }

    public void funAddQZone(String tencentAppid, String tencentAppkey) {
        // QZone uses the QQ app id and key passed in by the QZONE platform entry.
        addQQQZonePlatform(tencentAppid, tencentAppkey);
        QZoneShareContent qzone = new QZoneShareContent();
        qzone.setShareContent(shareText);
        if (!isEmpty(shareUrl)) {
            qzone.setTargetUrl(shareUrl);
        }
        if (!isEmpty(shareTitle)) {
            qzone.setTitle(shareTitle);
        }
        qzone.setShareImage(localImage);
        mController.setShareMedia(qzone);
    }

    private void addQQPlatform(String qqAppId, String qqAppKey) {
        if (!isEmpty(qqAppId) && !isEmpty(qqAppKey)) {
            UMQQSsoHandler qqSsoHandler = new UMQQSsoHandler(mContext, qqAppId, qqAppKey);
            qqSsoHandler.addToSocialSDK();
        } else {
            Toast.makeText(mContext, "QQ分享传入的appID或者appKey为空，请确认!", Toast.LENGTH_SHORT).show();
        }
    }

    private void addQQQZonePlatform(String qqAppId, String qqAppKey) {
        if (!isEmpty(qqAppId) && !isEmpty(qqAppKey)) {
            QZoneSsoHandler qZoneSsoHandler = new QZoneSsoHandler(mContext, qqAppId, qqAppKey);
            qZoneSsoHandler.addToSocialSDK();
        } else {
            Toast.makeText(mContext, "QQ分享传入的appID或者appKey为空，请确认!", Toast.LENGTH_SHORT).show();
        }

    }

    public void funAddSms() {
        SmsHandler smsHandler = new SmsHandler();
        smsHandler.addToSocialSDK();
        SmsShareContent sms = new SmsShareContent();
        // The SMS body is title, URL and a fixed sign-off joined with "\n\r"; shareText is not
        // used.
        sms.setShareContent(shareTitle + "\n\r" + shareUrl + "\n\r来自于示例资讯平台，与您分享");
        mController.setShareMedia(sms);
    }

    public void funAddEmail() {
        EmailHandler emailHandler = new EmailHandler();
        emailHandler.addToSocialSDK();
        // The mail has no image; localImage stays for the platforms set up after it.
        MailShareContent mail = new MailShareContent(null);
        if (!isEmpty(shareTitle)) {
            mail.setTitle("【示例资讯平台分享】" + shareTitle);
        }
        // Mail content is handed to the controller only when text is non-empty; the HTML body
        // shows the title in bold, links the image path, then the text and a link to the URL.
        if (!isEmpty(shareText)) {
            String content = "<html><b>" + shareTitle + "</b><br>"
                    + "<a href='" + shareImagePath + "'>" + shareImagePath + "</a><br>"
                    + shareText + "<br>来自于示例资讯平台<br>"
                    + "<a href='" + shareUrl + "'>点击阅读原文:<br>" + shareUrl + "</a></html>";
            mail.setShareContent(content);
            mController.setShareMedia(mail);
        }
    }

    public void funAddSina() {
        // Sina's SSO handler is created without keys.
        mController.getConfig().setSsoHandler(new SinaSsoHandler());
        SinaShareContent sinaContent = new SinaShareContent();
        // The image is attached only when a path was given; setThumb changes the shared
        // localImage, which platforms set up later also see.
        if (!isEmpty(shareImagePath)) {
            localImage.setThumb(shareImagePath);
            sinaContent.setShareImage(localImage);
        }
        sinaContent.setShareContent(shareTitle + "\n\r" + shareUrl);
        mController.setShareMedia(sinaContent);
    }

    public void funAddRenRen(String rrwAppId, String rrwAppKey, String rrwSecretKey) {
        // Renren takes id, key and secret from the SharePlatform and installs its handler on the
        // controller config.
        RenrenSsoHandler renrenSsoHandler = new RenrenSsoHandler(mContext, rrwAppId, rrwAppKey, rrwSecretKey);
        mController.getConfig().setSsoHandler(renrenSsoHandler);
        RenrenShareContent renrenShareContent = new RenrenShareContent();
        if (!isEmpty(shareText)) {
            renrenShareContent.setShareContent(shareText);
        }
        if (!isEmpty(shareUrl)) {
            renrenShareContent.setAppWebSite(shareUrl);
        }
        // isEmpty on the image tests for null or a toString() of "" or "null"; title and thumb are
        // written into the shared localImage.
        if (!isEmpty(localImage)) {
            if (!isEmpty(shareTitle)) {
                localImage.setTitle(shareTitle);
            }
            if (!isEmpty(shareImagePath)) {
                localImage.setThumb(shareImagePath);
            }
            renrenShareContent.setShareImage(localImage);
        }
        mController.setShareMedia(renrenShareContent);
    }

    public void funAddDouBan() {

    }

    public void funAddTecent() {
        mController.getConfig().setSsoHandler(new TencentWBSsoHandler());
        TencentWbShareContent tencent = new TencentWbShareContent();
        // Text and URL are joined with "\n\r" regardless of whether either is empty.
        tencent.setShareContent(shareText + "\n\r" + shareUrl);
        if (!isEmpty(shareTitle)) {
            tencent.setTitle(shareTitle);
        }
        if (!isEmpty(shareUrl)) {
            tencent.setTargetUrl(shareUrl);
        }
        if (!isEmpty(localImage)) {
            tencent.setShareImage(localImage);
        }
        mController.setShareMedia(tencent);
    }

    /**
     * Treats null, an empty toString() and "null" in any case as empty, e.g. "NULL" gives true
     * while " " gives false, since nothing is trimmed.
     */
    private static boolean isEmpty(Object str) {
        if (str == null || "".equals(str.toString()) || "null".equals(str.toString().toLowerCase())) {
            return true;
        }
        return false;
    }

    /**
     * One callback per SHARE_MEDIA, receiving the requested SharePlatform with its ids and keys.
     */
    private interface IShare {
        public void addSharePlatform(SharePlatform platform);
    }

}
