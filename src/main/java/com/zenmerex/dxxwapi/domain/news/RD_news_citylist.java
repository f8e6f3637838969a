/*
 * Payload of the city list reply: ResCity rows returned as stored by getList, null when never set.
 */
package com.zenmerex.dxxwapi.domain.news;

import java.io.Serializable;
import java.util.List;

/**
 * The city list.
 */
public class RD_news_citylist implements Serializable {
    private List<ResCity> list;

    public List<ResCity> getList() {
        return list;
    }
}
