/*
 * Binds a third-party account to the current user as a RequestBaseDialogTask. The constructor
 * keeps the ThireLoginParam, start() calls the base class's execute() and returns the task, and
 * run() sends the platform code, uid, screen name and avatar URL to APIClient.user_setopenuid.
 * ThirdLoginUtil subclasses it anonymously to handle the reply.
 */
package com.zenmerex.hbjwjc.user;

import android.app.Activity;
import android.content.Context;

import com.zenmerex.dxxwapi.APIClient;
import com.zenmerex.dxxwapi.domain.user.R_user_setopenuid;
import com.zenmerex.hbjwjc.core.RequestBaseDialogTask;
import com.zenmerex.hbjwjc.user.vo.ThireLoginParam;

public class  Task_third_bind extends RequestBaseDialogTask<R_user_setopenuid>
{
    private Activity  activity;
    private ThireLoginParam thireLoginParam;
    /**
     * Protected, so ThirdLoginUtil in this package creates it as an anonymous subclass with its
     * own onSuccess and onException.
     */
    protected Task_third_bind(Context activity,ThireLoginParam thireLoginParam)
    {
        super(activity);
        this.thireLoginParam = thireLoginParam;
    }

    /**
     * Returns this so a task can be built, overridden and started in one expression.
     */
    public  Task_third_bind  start()
    {
        execute();
        return  this;
    }
    @Override
    public R_user_setopenuid run() throws Exception {
        return APIClient.user_setopenuid(thireLoginParam.getPlatform()
                ,thireLoginParam.getUid(),thireLoginParam.getScreen_name()
                ,thireLoginParam.getProfile_image_url());
    }

    @Override
    protected void onException(Exception e) throws RuntimeException {
        super.onException(e);
    }
}
