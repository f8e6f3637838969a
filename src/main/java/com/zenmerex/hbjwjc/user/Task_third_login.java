/*
 * Logs in with a third-party identity as a RequestBaseDialogTask. run() passes the stored
 * parameter's platform code, uid, screen name and avatar URL to APIClient.user_openid_login, and
 * start() calls execute() and returns the task.
 */
package com.zenmerex.hbjwjc.user;

import android.content.Context;

import com.zenmerex.dxxwapi.APIClient;
import com.zenmerex.dxxwapi.domain.user.R_user_openid_login;
import com.zenmerex.hbjwjc.core.RequestBaseDialogTask;
import com.zenmerex.hbjwjc.user.vo.ThireLoginParam;

public class Task_third_login extends RequestBaseDialogTask<R_user_openid_login> {

    private  ThireLoginParam thireLoginParam;
    /**
     * Protected, so ThirdLoginUtil builds it as an anonymous subclass whose onSuccess records the
     * session on a succeeded reply.
     */
    protected Task_third_login(Context context, ThireLoginParam thireLoginParam) {
        super(context);
         this.thireLoginParam = thireLoginParam ;
    }

    public Task_third_login start() {
        execute();
        return this;
    }

    @Override
    public R_user_openid_login run() throws Exception {
        return APIClient.user_openid_login(thireLoginParam.getPlatform(), thireLoginParam.getUid(), thireLoginParam.getScreen_name(),
                thireLoginParam.getProfile_image_url());
    }

    @Override
    protected void onException(Exception e) throws RuntimeException {
        super.onException(e);
    }


}
