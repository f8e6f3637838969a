/*
 * Special model read through getters, with list the only field that can be replaced after
 * construction; columns holds the Column entries that the rows in list point to through colid.
 */
package com.zenmerex.dxxwapi.domain.news;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A special: its header image and summary, its columns and their news.
 */
public class Special implements Serializable {
    private String image;
    private String summary;
    private List<Column> columns;
    private ArrayList<ResInformation> list;

    public String getImage() {
        return image;
    }

    public String getSummary() {
        return summary;
    }

    public List<Column> getColumns() {
        return columns;
    }

    public ArrayList<ResInformation> getList() {
        return list;
    }

    /**
     * The given list object is kept, not copied, so later changes the caller makes to it show here
     * and in RD_news_sp.getList.
     */
    public void setList(ArrayList<ResInformation> list) {
        this.list = list;
    }
}
