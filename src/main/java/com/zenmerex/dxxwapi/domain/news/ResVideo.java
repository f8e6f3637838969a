/*
 * Holds one video item as a serializable bean: its id, title, picture list, counts, duration,
 * source, description, share link, a nested ResAction and a turnoff flag word. Most members are
 * plain get/set pairs. getImage reads a picture URL from pics and falls back to an empty string.
 * turnoffComment tests one bit of turnoff.
 */
package com.zenmerex.dxxwapi.domain.news;

import java.io.Serializable;
import java.util.ArrayList;

public class ResVideo implements Serializable {
    private long id;
    private String title;
    private ArrayList<Picture> pics;
    private int repcount;
    private int duration;
    private String sourceurl;
    private String desc;
    private String shareurl;
    private ResAction recommendation;
    /**
     * Bit flags. turnoffComment reads only the lowest bit.
     */
    private long turnoff;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public ArrayList<Picture> getPics() {
        return pics;
    }

    public void setPics(ArrayList<Picture> pics) {
        this.pics = pics;
    }

    public int getRepcount() {
        return repcount;
    }

    public void setRepcount(int repcount) {
        this.repcount = repcount;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public String getSourceurl() {
        return sourceurl;
    }

    public void setSourceurl(String sourceurl) {
        this.sourceurl = sourceurl;
    }

    public String getShareurl() {
        return shareurl;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setShareurl(String shareurl) {
        this.shareurl = shareurl;
    }

    public ResAction getRecommendation() {
        return recommendation;
    }

    public void setRecommendation(ResAction recommendation) {
        this.recommendation = recommendation;
    }

    /**
     * Shorthand for the first picture's URL, so a null or empty list yields "".
     */
    public String getImage() {
        return getImage(0);
    }

    /**
     * Returns "" when pics is null or idx is at or past the end. With two pictures, getImage(1)
     * gives the second URL and getImage(2) gives "".
     */
    public String getImage(int idx) {
        return (getPics() == null) || (idx >= getPics().size()) ? "" : getPics().get(idx)
                .getUrl();
    }

    public long getTurnoff() {
        return turnoff;
    }

    public void setTurnoff(long turnoff) {
        this.turnoff = turnoff;
    }

    /**
     * Only bit 0 is tested. A turnoff of 3 gives 3 & 1 = 1, so the result is true; a turnoff of 2
     * gives 0, so it is false. All higher bits are ignored here.
     */
    public boolean turnoffComment() {
        return (turnoff & 1) == 1;
    }
}
