/*
 * Declares nothing beyond ResponseBase, so the reply is read only through inherited members.
 */
package com.zenmerex.dxxwapi.domain.news;

import com.zenmerex.af.sdk.domain.ResponseBase;

public class R_news_hot extends ResponseBase {
}
