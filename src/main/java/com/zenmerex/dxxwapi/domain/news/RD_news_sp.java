package com.zenmerex.dxxwapi.domain.news;

import com.zenmerex.dxxwapi.IRD_Data;

import java.io.Serializable;
import java.util.List;

/**
 * The data of a special. Its rows are the special's list, so a list set on the Special is the
 * one read here.
 */
public class RD_news_sp implements Serializable, IRD_Data {
    private Special data;

    public Special getData() {
        return data;
    }

    /**
     * Returns data's list, or null when there is no data.
     */
    @Override
    public List<ResInformation> getList() {
        return data == null ? null : data.getList();
    }
}
