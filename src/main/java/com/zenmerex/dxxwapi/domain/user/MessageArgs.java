package com.zenmerex.dxxwapi.domain.user;

import java.io.Serializable;

/**
 * The item a message is about.
 */
public class MessageArgs implements Serializable {
    private long id;

    public long getId() {
        return id;
    }
}
