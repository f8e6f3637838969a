package com.zenmerex.dxxwapi.domain.user;

import com.zenmerex.dxxwapi.domain.news.Picture;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A favourites entry kept on the device: the item's id, title and model ("3" images, otherwise
 * html), its pictures, the date it was published (yyyy-MM-dd) and the time it was added
 * (yyyyMMddHHmmss).
 */
public class Favorited implements Serializable {
    private String infoid;
    private String title;
    private String date;
    private String model;
    private ArrayList<Picture> pics;
    private String time;

    public String getInfoid() {
        return infoid;
    }

    public void setInfoid(String infoid) {
        this.infoid = infoid;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public ArrayList<Picture> getPics() {
        return pics;
    }

    public void setPics(ArrayList<Picture> pics) {
        this.pics = pics;
    }

    public void setTime(String time) {
        this.time = time;
    }

    /**
     * Returns "" when pics is null or idx is at or past its size, e.g. idx 2 with two pictures.
     */
    public String getImage(int idx) {
        return (pics == null) || (idx >= pics.size()) ? "" : pics.get(idx).getUrl();
    }
}
