/*
 * Write-only row model: it has setters and no getters, so values go in through the setters and,
 * the fields being private, come out only through reflection or serialization. It repeats
 * ResPaperContent's fields and adds titleString, which stays null on every row other than a
 * paper's first.
 */
package com.zenmerex.dxxwapi.domain.paper;

import java.io.Serializable;

/**
 * A paper content as a list row; titleString is set on the first content of each paper.
 */
public class Res_ContentsToAdp implements Serializable {
    private String titleString;
    private long id;
    private String frame;
    private int ifread;
    private String url;
    private int readnum;
    private String name;
    private String pic;

    public void setTitleString(String titleString) {
        this.titleString = titleString;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setFrame(String frame) {
        this.frame = frame;
    }

    public void setIfread(int ifread) {
        this.ifread = ifread;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setReadnum(int readnum) {
        this.readnum = readnum;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }
}
