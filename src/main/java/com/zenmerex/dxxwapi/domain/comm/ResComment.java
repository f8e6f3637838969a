package com.zenmerex.dxxwapi.domain.comm;

import com.zenmerex.dxxwapi.IRes_Item;

import java.io.Serializable;

/**
 * A comment on an item: infoid and model name the commented item, digg counts its likes.
 */
public class ResComment implements Serializable, IRes_Item {
    private long id;
    private long infoid;
    private int model;
    private String url;
    private int digg;
    private String reltime;

    /**
     * IRes_Item needs a String id, so id is returned as a decimal string, e.g. 42 gives "42".
     */
    @Override
    public String getId() {
        return id + "";
    }

    public long getInfoid() {
        return infoid;
    }

    public int getModel() {
        return model;
    }

    public String getUrl() {
        return url;
    }

    public int getDigg() {
        return digg;
    }

    public String getReltime() {
        return reltime;
    }

    public void setReltime(String reltime) {
        this.reltime = reltime;
    }
}
