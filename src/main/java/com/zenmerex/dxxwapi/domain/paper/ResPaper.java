/*
 * Paper model pairing a name with its ResPaperContent entries; both are returned as stored and
 * have no setters, so contents may be null.
 */
package com.zenmerex.dxxwapi.domain.paper;

import java.io.Serializable;
import java.util.List;

/**
 * A paper: its name and its contents.
 */
public class ResPaper implements Serializable {
    private String name;
    private List<ResPaperContent> contents;

    public String getName() {
        return name;
    }

    public List<ResPaperContent> getContents() {
        return contents;
    }
}
