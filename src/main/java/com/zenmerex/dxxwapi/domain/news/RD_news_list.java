package com.zenmerex.dxxwapi.domain.news;

import com.zenmerex.dxxwapi.IRD_Data;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * One page of news. channelId and dateDownTime are not sent by the server: they are set on the
 * client when the page is cached (dateDownTime 0 means never).
 */
public class RD_news_list implements Serializable, IRD_Data {
    private ArrayList<ResInformation> list;
    private String channelId;
    private long dateDownTime;

    @Override
    public ArrayList<ResInformation> getList() {
        return list;
    }

    public void setList(ArrayList<ResInformation> list) {
        this.list = list;
    }

    public String getChannelId() {
        return channelId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public long getDateDownTime() {
        return dateDownTime;
    }

    public void setDateDownTime(long dateDownTime) {
        this.dateDownTime = dateDownTime;
    }
}
