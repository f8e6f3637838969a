package com.zenmerex.dxxwapi.domain.act;

import java.io.Serializable;

/**
 * An activity: an http targeturl is opened in the browser, otherwise model and id name the item.
 */
public class ResActivity implements Serializable {
    private long id;
    private int model;
    private String targeturl;

    public long getId() {
        return id;
    }

    public int getModel() {
        return model;
    }

    public String getTargeturl() {
        return targeturl;
    }
}
