/*
 * Response type carrying the news.ad payload, an RD_news_ad, through getData.
 */
package com.zenmerex.dxxwapi.domain.news;

import com.zenmerex.af.sdk.domain.ResponseBase;

public class R_news_ad extends ResponseBase {
    private RD_news_ad data;

    public RD_news_ad getData() {
        return data;
    }
}
