package com.zenmerex.dxxwapi.domain.news;

import java.io.Serializable;
import java.util.Map;

/**
 * A command from a web page: its name, its parameters, and the page's callbacks.
 */
public class ResCommand implements Serializable {
    private String name;
    private Map<String, Object> paras;
    private String doneback;
    private String failback;

    public String getName() {
        return name;
    }

    public Map<String, Object> getParas() {
        return paras;
    }

    public String getDoneback() {
        return doneback;
    }

    public String getFailback() {
        return failback;
    }
}
