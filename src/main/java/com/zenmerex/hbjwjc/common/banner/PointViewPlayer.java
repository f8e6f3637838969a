/*
 * A ViewPlayer with no added behaviour, built through its one-argument constructor only.
 */
package com.zenmerex.hbjwjc.common.banner;

import android.content.Context;

/**
 * 轮播图播放器（指示圆点由使用者自己绘制）
 */
public class PointViewPlayer extends ViewPlayer {

    public PointViewPlayer(Context context) {
        super(context);
    }
}
