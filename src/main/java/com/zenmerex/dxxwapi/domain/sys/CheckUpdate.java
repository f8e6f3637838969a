package com.zenmerex.dxxwapi.domain.sys;

import java.io.Serializable;

/**
 * The newest release: its version, package URL (empty when there is none), what it brings,
 * whether it must be installed, and the package size in bytes.
 */
public class CheckUpdate implements Serializable {
    private String version;
    private String url;
    private String content;
    private boolean force;
    private long filesize;

    public String getVersion() {
        return version;
    }

    public String getUrl() {
        return url;
    }

    public String getContent() {
        return content;
    }

    public boolean getForce() {
        return force;
    }

    public long getFilesize() {
        return filesize;
    }
}
