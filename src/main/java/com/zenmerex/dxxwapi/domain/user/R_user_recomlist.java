/*
 * Response type whose payload is an RD_user_comlist, the comment page type, returned through
 * getData for IR_Data.
 */
package com.zenmerex.dxxwapi.domain.user;

import com.zenmerex.af.sdk.domain.ResponseBase;
import com.zenmerex.dxxwapi.IR_Data;

public class R_user_recomlist extends ResponseBase implements IR_Data {
    private RD_user_comlist data;

    @Override
    public RD_user_comlist getData() {
        return data;
    }
}
