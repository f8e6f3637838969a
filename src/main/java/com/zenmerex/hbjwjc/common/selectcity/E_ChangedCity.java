/*
 * Event object that carries the city the user switched to; subscribers read it through getCity,
 * and setmCity replaces the carried value.
 */
package com.zenmerex.hbjwjc.common.selectcity;

import com.zenmerex.dxxwapi.domain.news.ResCity;

import java.io.Serializable;

/**
 * @category 更换城市后发布的消息
 */
public class E_ChangedCity implements Serializable {

    private ResCity mCity;

    public E_ChangedCity(ResCity city) {
        this.mCity = city;
    }

    public ResCity getCity() {
        return mCity;
    }

    public void setmCity(ResCity mCity) {
        this.mCity = mCity;
    }
}
