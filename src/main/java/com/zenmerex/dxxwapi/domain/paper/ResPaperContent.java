/*
 * Read-only model of one paper entry with getters only; its fields match those of
 * Res_ContentsToAdp one for one, which lets a list row be filled from it field by field through
 * that class's setters.
 */
package com.zenmerex.dxxwapi.domain.paper;

import java.io.Serializable;

/**
 * One content of a paper. ifread is 1 when it has been read.
 */
public class ResPaperContent implements Serializable {
    private long id;
    private String frame;
    private int ifread;
    private String url;
    private int readnum;
    private String name;
    private String pic;

    public long getId() {
        return id;
    }

    public String getFrame() {
        return frame;
    }

    public int getIfread() {
        return ifread;
    }

    public String getUrl() {
        return url;
    }

    public int getReadnum() {
        return readnum;
    }

    public String getName() {
        return name;
    }

    public String getPic() {
        return pic;
    }
}
