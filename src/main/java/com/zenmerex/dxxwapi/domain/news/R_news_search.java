/*
 * Response type carrying one page of search results, an RD_news_search, through getData, which
 * implements IR_Data.
 */
package com.zenmerex.dxxwapi.domain.news;

import com.zenmerex.af.sdk.domain.ResponseBase;
import com.zenmerex.dxxwapi.IR_Data;

public class R_news_search extends ResponseBase implements IR_Data {
    private RD_news_search data;

    @Override
    public RD_news_search getData() {
        return data;
    }
}
