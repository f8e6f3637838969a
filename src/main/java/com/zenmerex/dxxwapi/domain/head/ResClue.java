package com.zenmerex.dxxwapi.domain.head;

import com.zenmerex.dxxwapi.IRes_Item;

import java.io.Serializable;

/**
 * A clue row.
 */
public class ResClue implements Serializable, IRes_Item {
    private long id;
    private String reltime;

    /**
     * IRes_Item needs a String id, so id is returned as a decimal string, e.g. 42 gives "42".
     */
    @Override
    public String getId() {
        return id + "";
    }

    public String getReltime() {
        return reltime;
    }

    public void setReltime(String reltime) {
        this.reltime = reltime;
    }
}
