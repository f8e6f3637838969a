/*
 * Response type holding one page of news as an RD_news_list; getData implements IR_Data, and
 * setData lets code replace the payload after the response exists.
 */
package com.zenmerex.dxxwapi.domain.news;

import com.zenmerex.af.sdk.domain.ResponseBase;
import com.zenmerex.dxxwapi.IR_Data;

public class R_news_list extends ResponseBase implements IR_Data {
    private RD_news_list data;

    @Override
    public RD_news_list getData() {
        return data;
    }

    public void setData(RD_news_list data) {
        this.data = data;
    }
}
