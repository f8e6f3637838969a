package com.zenmerex.dxxwapi.domain.news;

import java.util.List;

/**
 * The data of news.focus: the banner items.
 */
public class RD_news_focus {
    private List<ResInformation> focus;

    public List<ResInformation> getFocus() {
        return focus;
    }
}
