/*
 * Search result page whose ResInformation rows are exposed through getList, which IRD_Data
 * requires; the list is returned as stored, so it may be null.
 */
package com.zenmerex.dxxwapi.domain.news;

import com.zenmerex.dxxwapi.IRD_Data;

import java.io.Serializable;
import java.util.List;

/**
 * One page of search results.
 */
public class RD_news_search implements Serializable, IRD_Data {
    private List<ResInformation> list;

    @Override
    public List<ResInformation> getList() {
        return list;
    }
}
