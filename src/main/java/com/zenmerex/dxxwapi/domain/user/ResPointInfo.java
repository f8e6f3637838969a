package com.zenmerex.dxxwapi.domain.user;

import java.io.Serializable;

/**
 * Points earned: what for, how many, and when ("yyyy-MM-dd HH:mm:ss").
 */
public class ResPointInfo implements Serializable {
    private String desc;
    private int value;
    private String time;

    public String getDesc() {
        return desc;
    }

    public int getValue() {
        return value;
    }

    public String getTime() {
        return time;
    }
}
