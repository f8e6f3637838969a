/*
 * Carries an enterprise record (numeric id, code, name, description and pictures) as a
 * serializable IRes_Item. The numeric entid is exposed as the string id the interface requires,
 * and a cover image is derived from the picture list.
 */
package com.zenmerex.dxxwapi.domain.user;

import com.zenmerex.dxxwapi.IRes_Item;
import com.zenmerex.dxxwapi.domain.news.Picture;

import java.io.Serializable;
import java.util.ArrayList;

public class ResEntnterpriseInfo implements Serializable, IRes_Item {
    private long entid;
    private String entcode;
    private String name;
    private String description;
    private ArrayList<Picture> pics;

    @Override
    public String getId() {
        // Concatenating with "" turns the long into its decimal text, so an entid of 42 gives
        // "42".
        return entid + "";
    }

    public long getEntid() {
        return entid;
    }

    public void setEntid(long entid) {
        this.entid = entid;
    }

    public String getEntcode() {
        return entcode;
    }

    public void setEntcode(String entcode) {
        this.entcode = entcode;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public ArrayList<Picture> getPics() {
        return pics;
    }

    public String getImage() {
        // Returns the first picture's URL, or "" when pics is null or empty.
        return (getPics() == null) || getPics().isEmpty() ? "" : getPics().get(0).getUrl();
    }

    public void setPics(ArrayList<Picture> pics) {
        this.pics = pics;
    }
}
