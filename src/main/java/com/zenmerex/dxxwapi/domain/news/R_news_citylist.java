/*
 * Response type carrying the city list payload, an RD_news_citylist, through getData.
 */
package com.zenmerex.dxxwapi.domain.news;

import com.zenmerex.af.sdk.domain.ResponseBase;

public class R_news_citylist extends ResponseBase {
    private RD_news_citylist data;

    public RD_news_citylist getData() {
        return data;
    }
}
