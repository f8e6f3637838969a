package com.zenmerex.dxxwapi.domain.news;

import com.zenmerex.dxxwapi.IRes_Item;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A news row, also used for ads and focus items. Images are read from pics by index.
 */
public class ResInformation implements Serializable, IRes_Item {
    private long id;
    private long colid;
    private long rechid;
    private String title;
    private ArrayList<Picture> pics;
    private int style;
    private int flag;
    private int model;
    private int duration;
    private int playcount;
    private int pageview;
    private String desc;
    private String shareurl;
    private String sourceurl;
    private String targeturl;
    private String reltime;

    /**
     * IRes_Item needs a String id, so id is returned as a decimal string, e.g. 42 gives "42".
     */
    @Override
    public String getId() {
        return id + "";
    }

    public long getNewsId() {
        return id;
    }

    public long getColid() {
        return colid;
    }

    public long getRechid() {
        return rechid;
    }

    public String getTitle() {
        return title;
    }

    public String getImage() {
        return getImage(0);
    }

    /**
     * Returns "" when pics is null or idx is at or past its size, e.g. idx 2 with two pictures.
     */
    public String getImage(int idx) {
        return (pics == null) || (idx >= pics.size()) ? "" : pics.get(idx).getUrl();
    }

    public int getStyle() {
        return style;
    }

    public int getFlag() {
        return flag;
    }

    public int getModel() {
        return model;
    }

    public int getDuration() {
        return duration;
    }

    public int getPlaycount() {
        return playcount;
    }

    public int getPageview() {
        return pageview;
    }

    public String getDesc() {
        return desc;
    }

    public String getShareurl() {
        return shareurl;
    }

    public String getSourceurl() {
        return sourceurl;
    }

    public String getTargeturl() {
        return targeturl;
    }

    public String getReltime() {
        return reltime;
    }

    public void setReltime(String reltime) {
        this.reltime = reltime;
    }
}
