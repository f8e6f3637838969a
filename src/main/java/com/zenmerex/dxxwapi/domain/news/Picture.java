package com.zenmerex.dxxwapi.domain.news;

import java.io.Serializable;

/**
 * One picture of an item: its URL with a title and a summary.
 */
public class Picture implements Serializable {
    private String url;
    private String title;
    private String summary;

    public String getUrl() {
        return url;
    }

    public String getTitle() {
        return title;
    }

    public String getSummary() {
        return summary;
    }
}
