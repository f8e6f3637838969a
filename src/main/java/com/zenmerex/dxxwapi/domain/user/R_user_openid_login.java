/*
 * Response type declaring no fields; everything it carries comes from ResponseBase.
 */
package com.zenmerex.dxxwapi.domain.user;

import com.zenmerex.af.sdk.domain.ResponseBase;

public class R_user_openid_login extends ResponseBase {
}
