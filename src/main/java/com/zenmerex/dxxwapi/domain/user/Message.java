package com.zenmerex.dxxwapi.domain.user;

import java.io.Serializable;

/**
 * A message: model says what kind of item args names.
 */
public class Message implements Serializable {
    private int model;
    private MessageArgs args;

    public int getModel() {
        return model;
    }

    public MessageArgs getArgs() {
        return args;
    }
}
