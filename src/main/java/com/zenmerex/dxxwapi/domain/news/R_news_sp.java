/*
 * Response type carrying a special's data, an RD_news_sp, through getData, which implements
 * IR_Data.
 */
package com.zenmerex.dxxwapi.domain.news;

import com.zenmerex.af.sdk.domain.ResponseBase;
import com.zenmerex.dxxwapi.IR_Data;

public class R_news_sp extends ResponseBase implements IR_Data {
    private RD_news_sp data;

    @Override
    public RD_news_sp getData() {
        return data;
    }
}
