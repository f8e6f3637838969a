// Stand-in for the Umeng feedback SDK (no feedback server here): sync has nothing to fetch.
package com.umeng.fb;

import android.content.Context;

public class FeedbackAgent {

    public FeedbackAgent(Context context) {
    }

    public void sync() {
    }
}
