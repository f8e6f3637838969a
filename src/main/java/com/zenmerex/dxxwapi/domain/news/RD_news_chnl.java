package com.zenmerex.dxxwapi.domain.news;

import java.io.Serializable;
import java.util.List;

/**
 * The channel list. A new instance has no list (null), which means no channels yet.
 */
public class RD_news_chnl implements Serializable {
    private List<ResChannel> list;

    public List<ResChannel> getList() {
        return list;
    }
}
