/*
 * Base fragment that holds one channel; callers set it with setChannel and read it with
 * getChannel, and it is null until set.
 */
package com.zenmerex.hbjwjc.core;

import com.zenmerex.af.sdk.ui.FragmentBase;
import com.zenmerex.dxxwapi.domain.news.ResChannel;

/**
 * @category 频道Fragment的父类
 */
public class BaseChannelFragment extends FragmentBase {

    private ResChannel channel;

    /**
     * 获取频道
     * @return ResChannel
     */
    public ResChannel getChannel() {
        return channel;
    }

    /**
     * 设置频道
     * @param channel 频道
     */
    public void setChannel(ResChannel channel) {
        this.channel = channel;
    }
}
