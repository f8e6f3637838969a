/*
 * Background request that fetches one headline item by id through the API client while the base
 * dialog task runs. Callers build it and call start, which executes it and returns the same task
 * for chaining. Before the base success handling runs, the clue's release time is rewritten from
 * the response timestamp.
 */
package com.zenmerex.hbjwjc.common.selectcity;

import android.content.Context;

import com.zenmerex.dxxwapi.APIClient;
import com.zenmerex.dxxwapi.domain.head.R_head_get;
import com.zenmerex.hbjwjc.core.RequestBaseDialogTask;
import com.zenmerex.hbjwjc.utils.BizUtils;

/**
 * 获取头条
 *
 */
public class Task_common_head extends RequestBaseDialogTask<R_head_get> {

    /**
     * 头条id
     */
    private Long id;

    public Task_common_head(Context context, Long id) {
        super(context);
        this.id = id;
    }

    public Task_common_head start() {
        execute();
        return this;
    }

    @Override
    public R_head_get run() throws Exception {
        return APIClient.head_get(id);
    }

    @Override
    protected void onException(Exception ex) throws RuntimeException {
        super.onException(ex);
    }

    @Override
    protected void onSuccess(R_head_get result) throws Exception {
        // Each step of the chain is checked, so a failed or empty response reaches the base
        // handler unchanged.
        if (result.isSucceed() && result.getData() != null && result.getData().getClue() != null) {
            result.getData().getClue().setReltime(BizUtils.headConversion(result.getData().getClue().getReltime(),
                    result.getTs()));
        }
        super.onSuccess(result);
    }

}
