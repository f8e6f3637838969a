/*
 * Event object that gives a news list the channel it should now show; the channel is set on
 * construction or by setmNewsChnl and read back with getNewsChnl.
 */
package com.zenmerex.hbjwjc.common.selectcity;

import com.zenmerex.dxxwapi.domain.news.RD_news_chnl;

/**
 * <p> 发布给新闻列表更新当前的栏目</p>
 *
 */
public class E_UpDateNewsList {

    /**
     * 频道
     */
    private RD_news_chnl mNewsChnl;


    public E_UpDateNewsList(RD_news_chnl news_chnl) {
        this.mNewsChnl = news_chnl;
    }

    public RD_news_chnl getNewsChnl() {
        return mNewsChnl;
    }

    public void setmNewsChnl(RD_news_chnl mNewsChnl) {
        this.mNewsChnl = mNewsChnl;
    }
}
