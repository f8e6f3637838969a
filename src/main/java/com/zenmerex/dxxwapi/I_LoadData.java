package com.zenmerex.dxxwapi;

import android.content.Context;

/**
 * Receives the result of a page request with the isPullDown flag it was started with.
 */
public interface I_LoadData<T> {
    Context getContext();

    void doLoadSuccess(boolean isPullDown, IR_Data rdata);

    void doLoadError(boolean isPullDown);
}
