/*
 * Response type carrying the channel list payload, an RD_news_chnl, through getData.
 */
package com.zenmerex.dxxwapi.domain.news;

import com.zenmerex.af.sdk.domain.ResponseBase;

public class R_news_chnl extends ResponseBase {
    private RD_news_chnl data;

    public RD_news_chnl getData() {
        return data;
    }
}
