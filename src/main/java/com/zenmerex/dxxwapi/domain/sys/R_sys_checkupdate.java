/*
 * Response type carrying the sys.checkupdate payload, an RD_sys_checkupdate, through getData.
 */
package com.zenmerex.dxxwapi.domain.sys;

import com.zenmerex.af.sdk.domain.ResponseBase;

public class R_sys_checkupdate extends ResponseBase {
    private RD_sys_checkupdate data;

    public RD_sys_checkupdate getData() {
        return data;
    }
}
