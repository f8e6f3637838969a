package com.zenmerex.dxxwapi.domain.product;

import java.io.Serializable;

/**
 * A key and the text shown for it.
 */
public class ResKeyValue implements Serializable {
    private String k;
    private String v;

    public ResKeyValue(String k, String v) {
        this.k = k;
        this.v = v;
    }

    public String getK() {
        return k;
    }

    public String getV() {
        return v;
    }
}
