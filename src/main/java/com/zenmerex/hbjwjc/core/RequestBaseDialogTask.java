/*
 * Base for API tasks that run behind a progress dialog: a subclass supplies run, and call executes
 * it on the task's executor. On success, a ResponseBase result has its token copied into
 * APIClientBase's dc and its ms compared with the stored value before the base handler runs. On
 * failure, the base handler runs first, and then a Retrofit error becomes a toast.
 */
package com.zenmerex.hbjwjc.core;

import android.content.Context;

import com.zenmerex.af.common.log.LogUtils;
import com.zenmerex.af.common.util.StringUtils;
import com.zenmerex.af.sdk.api.APIClientBase;
import com.zenmerex.af.sdk.domain.ResponseBase;
import com.zenmerex.af.sdk.ui.ProgressDialogTask;
import com.zenmerex.dxxwapi.APIClient;
import com.zenmerex.hbjwjc.utils.ToastUtils;

import de.greenrobot.event.EventBus;

import java.io.IOException;
import java.util.concurrent.Executor;

import retrofit.RetrofitError;

/**
 * RequestBaseDialogTask 任务
 * @param <E>
 */
public abstract class RequestBaseDialogTask<E> extends ProgressDialogTask<E> {
	protected RequestBaseDialogTask(Context context) {
		super(context);
	}
	
	public RequestBaseDialogTask(Context context, Executor exec) {
		super(context, exec);		
	}

	//检测是否又服务器端返回的最新信息
	public static boolean checkMS(ResponseBase response) {
		boolean hasNewMsg = false;
		long localMs = APIClientBase.getMS();
		long remoteMs = response.getMs();
		if (localMs == 0) {
			APIClient.setMS(remoteMs);
		} else {
			if (remoteMs > localMs) {
				EventBus.getDefault().post( new E_ServerNewMsg(true));
				hasNewMsg = true;	
			}
		}
		return hasNewMsg;
	}
		
	//出现异常的统一处理
	protected boolean processException(Exception e){		
		// Returns true only for a RetrofitError. Every HTTP status shows the same server-error
		// toast, and an error with no response shows the network toast. Any other exception
		// returns false with no toast.
		boolean isException=false;

		if (e != null && e instanceof RetrofitError) {
			isException=true;							
			RetrofitError re=(RetrofitError)e;
			
			if(re.getResponse()!=null){
				LogUtils.e("服务器开小差了,错误代码:"+re.getResponse().getStatus());	
							
				switch (re.getResponse().getStatus()) {
					case 404:
						ToastUtils.showToast(getContext(), "服务器开小差了,请稍后重试!");
						return isException;
					case 500:
						ToastUtils.showToast(getContext(), "服务器开小差了,请稍后重试!");
						return isException;
					case 501:
						ToastUtils.showToast(getContext(), "服务器开小差了,请稍后重试!");
						return isException;
					case 502:
						ToastUtils.showToast(getContext(), "服务器开小差了,请稍后重试!");
						return isException;
	
					case 503:
						ToastUtils.showToast(getContext(), "服务器开小差了,请稍后重试!");
						return isException;
					default:
						ToastUtils.showToast(getContext(), "服务器开小差了,请稍后重试!");
						return isException;
				}
			}else{
				ToastUtils.showToast(getContext(), "网络不给力");		
				return isException;
			}					
				
		}
		return isException;
	}
	
	/**
	 * Shows and logs the server message whenever it is non-empty, even when the response is not an
	 * error; the return value comes only from isError.
	 */
	public boolean hasErrorMsg(ResponseBase res){
		if(!StringUtils.isEmpty(res.getMsg())){
			com.zenmerex.af.common.util.ToastUtils.show(getContext(), res.getMsg());
			LogUtils.e(String.format("描述:[%s],代码:[%s]", res.getMsg(),res.getCode()));
		}	
		return res.isError();
	}

	@Override
	protected void onSuccess(E res) throws Exception {
		if (res instanceof ResponseBase){
			ResponseBase _res = (ResponseBase)res;
			String dc = _res.getToken();
			// The token is written only when it differs from the stored one.
			if (!APIClientBase.getDc().equals(dc)) {
				APIClientBase.setDc(dc);
			}

			checkMS(_res);
		}
		// The token and ms are synced before the base onSuccess runs, so later handlers see the
		// updated state.
		super.onSuccess(res);		
	}
	
	@Override
	protected void onException(Exception e) throws RuntimeException {
		super.onException(e);
		processException(e);
	}

	@Override
	public final E call() throws Exception {
		// An IOException is rethrown unchanged, and any other exception from run also propagates
		// to the executor.
		try {
			return run();
		} catch (IOException e) {
			throw e;
		}
	}
	
	protected abstract E run() throws Exception;
}
