package com.zenmerex.dxxwapi.domain.news;

/**
 * The data of news.ad: the ad to show.
 */
public class RD_news_ad {
    private ResInformation information;

    public ResInformation getInformation() {
        return information;
    }
}
