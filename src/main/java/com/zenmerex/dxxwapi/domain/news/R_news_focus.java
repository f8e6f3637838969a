/*
 * Response type carrying the news.focus banner payload, an RD_news_focus, through getData.
 */
package com.zenmerex.dxxwapi.domain.news;

import com.zenmerex.af.sdk.domain.ResponseBase;

public class R_news_focus extends ResponseBase {
    private RD_news_focus data;

    public RD_news_focus getData() {
        return data;
    }
}
