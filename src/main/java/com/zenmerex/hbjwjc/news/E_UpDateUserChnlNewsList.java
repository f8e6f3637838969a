/*
 * Event object that carries a ResChannel, set in the constructor and replaceable through the
 * setter, for news-list updates.
 */
package com.zenmerex.hbjwjc.news;

import com.zenmerex.dxxwapi.domain.news.ResChannel;

public class E_UpDateUserChnlNewsList {

    public E_UpDateUserChnlNewsList(ResChannel channel) {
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
