/*
 * Response type that carries an RD_head_search in data and exposes it through getData, which
 * implements IR_Data.
 */
package com.zenmerex.dxxwapi.domain.head;

import com.zenmerex.af.sdk.domain.ResponseBase;
import com.zenmerex.dxxwapi.IR_Data;

public class R_head_search extends ResponseBase implements IR_Data {
    private RD_head_search data;

    @Override
    public RD_head_search getData() {
        return data;
    }
}
