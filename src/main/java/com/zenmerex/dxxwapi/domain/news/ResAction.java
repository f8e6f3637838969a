package com.zenmerex.dxxwapi.domain.news;

import java.io.Serializable;

/**
 * An action to open, e.g. a recommended item: model says what kind of item id names.
 */
public class ResAction implements Serializable {
    private int model;
    private long id;
    private String title;
    private String text;

    public int getModel() {
        return model;
    }

    public long getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getText() {
        return text;
    }
}
