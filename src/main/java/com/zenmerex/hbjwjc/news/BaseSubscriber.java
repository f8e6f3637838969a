/*
 * Base RxJava subscriber for API calls that handles the shared parts of each response. onNext
 * stores a changed token from any ResponseBase and then runs checkMS, which compares the server
 * message timestamp with the stored one. onError sends the failure to processException, which
 * shows a toast for Retrofit failures. hasErrorMsg lets subclasses show a server-supplied message
 * and learn whether the response is an error.
 */
package com.zenmerex.hbjwjc.news;

import android.content.Context;

import com.zenmerex.af.common.log.LogUtils;
import com.zenmerex.af.common.util.StringUtils;
import com.zenmerex.af.sdk.api.APIClientBase;
import com.zenmerex.af.sdk.domain.ResponseBase;
import com.zenmerex.dxxwapi.APIClient;
import com.zenmerex.hbjwjc.core.E_ServerNewMsg;
import com.zenmerex.hbjwjc.utils.ToastUtils;

import de.greenrobot.event.EventBus;

import retrofit.RetrofitError;

import rx.Subscriber;

public class BaseSubscriber<T> extends Subscriber<T> {

    /**
     * Context used for toasts; it is held for the lifetime of the subscriber.
     */
    private Context mContext;

    public BaseSubscriber(Context context){
        this.mContext = context;
    }

    public Context getContext(){
        return mContext;
    }

    @Override
    public void onCompleted() {
    }

    @Override
    public void onError(Throwable e) {
        processException(e);
    }

    @Override
    public void onNext(T date) {
        // Only ResponseBase payloads are inspected; other types pass through with no side effects.
        if (date instanceof ResponseBase) {
            String dc = ((ResponseBase) date).getToken();
            // The token is written back only when it differs from the stored one, so the stored
            // token always follows the latest response.
            if (!APIClientBase.getDc().equals(dc)) {
                APIClientBase.setDc(dc);
            }
            checkMS((ResponseBase) date);
        }
    }

    /**
     * 比较服务器消息时间戳，有新消息时发送 E_ServerNewMsg 事件
     * @param res
     */
    public static boolean checkMS(ResponseBase res) {
        // The first response (stored value 0) only sets the baseline and raises no event. Stored 0
        // and response 1500 stores 1500 and returns false. Stored 1000 and response 1500 posts
        // E_ServerNewMsg(true) and returns true. An equal or older timestamp returns false.
        boolean hasNewMsg = false;
        long ms = APIClientBase.getMS();
        long resMs = res.getMs();
        if (ms == 0) {
            APIClient.setMS(resMs);
        } else {
            if (resMs > ms) {
                EventBus.getDefault().post(new E_ServerNewMsg(true));

                hasNewMsg = true;
            }
        }
        return hasNewMsg;
    }

    /**
     * Returns false without a toast for null or non-Retrofit errors, and true once a toast has
     * been shown.
     */
    protected boolean processException(Throwable t) {
        // Show error in toast if needed.
        // If everything is fine, just return.
        if (t == null || !(t instanceof RetrofitError)) {
            return false;
        }
        RetrofitError ce = (RetrofitError) t;
        // A response object means the server replied with a status code; without one the request
        // never got an HTTP answer, so the network message is shown.
        if(ce.getResponse() != null) {
            LogUtils.e("服务器开小差了,错误代码:" + ce.getResponse().getStatus());
            switch (ce.getResponse().getStatus()) {
                case 404:
                    ToastUtils.showToast(getContext(), "服务器开小差了,请稍后重试.");
                    break;
                case 500:
                    ToastUtils.showToast(getContext(), "服务器开小差了,请稍后重试.");
                    break;
                case 501:
                    ToastUtils.showToast(getContext(), "服务器开小差了,请稍后重试.");
                    break;
                case 502:
                    ToastUtils.showToast(getContext(), "服务器开小差了,请稍后重试.");
                    break;
                case 503:
                    ToastUtils.showToast(getContext(), "服务器开小差了,请稍后重试.");
                    break;
                // Statuses other than 404 and 500 to 503 get the same text, ending in "!" instead
                // of ".".
                default:
                    ToastUtils.showToast(getContext(), "服务器开小差了,请稍后重试!");
                    break;
            }
        } else {
            ToastUtils.showToast(getContext(), "网络不给力");
        }
        return true;
    }

    /**
     * Shows and logs the server message when one is present, but the result comes only from
     * res.isError(), whether or not a message was shown.
     */
    public boolean hasErrorMsg(ResponseBase res) {
        if (!StringUtils.isEmpty(res.getMsg())) {
            com.zenmerex.af.common.util.ToastUtils.show(getContext(), res.getMsg());
            LogUtils.e(String.format("描述:[%s],代码:[%s]", res.getMsg(), res.getCode()));
        }
        return res.isError();
    }

}
