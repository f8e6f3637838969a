package com.zenmerex.dxxwapi.domain.news;

/**
 * The data of news.ph: the photo set.
 */
public class RD_news_ph {
    private ResVideo data;

    public ResVideo getData() {
        return data;
    }
}
