package com.zenmerex.dxxwapi.domain.news;

import java.io.Serializable;

/**
 * A news channel. loc marks the local city channel; model "16" lists video rows.
 */
public class ResChannel implements Serializable {
    private long id;
    private String title;
    private boolean loc;
    private String model;

    public long getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public boolean isLoc() {
        return loc;
    }

    public String getModel() {
        return model;
    }
}
