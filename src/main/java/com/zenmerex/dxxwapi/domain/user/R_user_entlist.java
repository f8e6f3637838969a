/*
 * Response type carrying the enterprise list, an RD_user_entlist, through getData, which
 * implements IR_Data.
 */
package com.zenmerex.dxxwapi.domain.user;

import com.zenmerex.af.sdk.domain.ResponseBase;
import com.zenmerex.dxxwapi.IR_Data;

public class R_user_entlist extends ResponseBase implements IR_Data {
    private RD_user_entlist data;

    @Override
    public RD_user_entlist getData() {
        return data;
    }
}
