/*
 * Event object that carries a ResChannel, set in the constructor and replaceable through the
 * setter, for banner updates.
 */
package com.zenmerex.hbjwjc.news;

import com.zenmerex.dxxwapi.domain.news.ResChannel;

public class E_UpDateUserChnlBanner {

    public E_UpDateUserChnlBanner(ResChannel channel) {
        this.mChannel = channel;
    }

    private ResChannel mChannel;

    public ResChannel getChannel() {
        return mChannel;
    }

    public void setChannel(ResChannel channel) {
        this.mChannel = channel;
    }

}
