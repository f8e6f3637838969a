package com.zenmerex.dxxwapi.domain.news;

import java.io.Serializable;

/**
 * A city. initial is the first letter of its name, "@" or "#"; code is sent as the city code.
 */
public class ResCity implements Serializable {
    private long id;
    private String name;
    private String initial;
    private String code;
    private String model;

    public ResCity() {
    }

    public ResCity(long id, String name, String initial, String code, String model) {
        this.id = id;
        this.name = name;
        this.initial = initial;
        this.code = code;
        this.model = model;
    }

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getInitial() {
        return initial;
    }

    public String getCode() {
        return code;
    }

    public String getModel() {
        return model;
    }
}
