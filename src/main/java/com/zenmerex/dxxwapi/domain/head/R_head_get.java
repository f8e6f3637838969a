/*
 * Response type that carries an RD_head_get in data and hands it out unchanged through getData.
 */
package com.zenmerex.dxxwapi.domain.head;

import com.zenmerex.af.sdk.domain.ResponseBase;

public class R_head_get extends ResponseBase {
    private RD_head_get data;

    public RD_head_get getData() {
        return data;
    }
}
