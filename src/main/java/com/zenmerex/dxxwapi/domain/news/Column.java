package com.zenmerex.dxxwapi.domain.news;

import java.io.Serializable;

/**
 * A column of a special; its news carry its id as colid.
 */
public class Column implements Serializable {
    private long id;
    private String title;

    public long getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }
}
