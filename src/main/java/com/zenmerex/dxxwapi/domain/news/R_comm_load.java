package com.zenmerex.dxxwapi.domain.news;

import com.google.gson.JsonElement;
import com.zenmerex.af.sdk.domain.ResponseBase;

/**
 * The answer to a command run for a web page; data is kept as JSON and handed back to the page.
 */
public class R_comm_load extends ResponseBase {
    private JsonElement data;

    public JsonElement getData() {
        return data;
    }
}
