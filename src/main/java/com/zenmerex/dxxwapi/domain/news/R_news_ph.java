/*
 * Response type carrying the news.ph photo set payload, an RD_news_ph, through getData.
 */
package com.zenmerex.dxxwapi.domain.news;

import com.zenmerex.af.sdk.domain.ResponseBase;

public class R_news_ph extends ResponseBase {
    private RD_news_ph data;

    public RD_news_ph getData() {
        return data;
    }
}
