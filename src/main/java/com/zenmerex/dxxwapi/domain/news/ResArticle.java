/*
 * Read-only article model: each field has a getter and none has a setter, and every getter returns
 * the stored object itself, so the pics list and data map can be changed in place by whoever holds
 * them.
 */
package com.zenmerex.dxxwapi.domain.news;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Map;

/**
 * An article. tmpl is an HTML template whose <!--${name}--> placeholders are filled from data.
 */
public class ResArticle implements Serializable {
    private String id;
    private String url;
    private String title;
    private String desc;
    private String shareurl;
    private String image;
    private ArrayList<Picture> pics;
    /**
     * Values are typed as Object, so code filling tmpl's placeholders has to turn each into text
     * itself.
     */
    private Map<String, Object> data;
    private String tmpl;

    public String getId() {
        return id;
    }

    public String getUrl() {
        return url;
    }

    public String getTitle() {
        return title;
    }

    public String getDesc() {
        return desc;
    }

    public String getShareurl() {
        return shareurl;
    }

    public String getImage() {
        return image;
    }

    public ArrayList<Picture> getPics() {
        return pics;
    }

    public Map<String, Object> getData() {
        return data;
    }

    public String getTmpl() {
        return tmpl;
    }
}
