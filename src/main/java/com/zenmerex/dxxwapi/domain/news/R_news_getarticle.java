/*
 * Response type carrying the news.getarticle payload, an RD_news_getarticle that wraps the
 * article, through getData.
 */
package com.zenmerex.dxxwapi.domain.news;

import com.zenmerex.af.sdk.domain.ResponseBase;

public class R_news_getarticle extends ResponseBase {
    private RD_news_getarticle data;

    public RD_news_getarticle getData() {
        return data;
    }
}
