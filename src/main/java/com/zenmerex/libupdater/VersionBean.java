package com.zenmerex.libupdater;

/**
 * 版本信息: the newest release as the server reports it.
 */
public class VersionBean {
    private String version;
    private String url;
    private String content;
    private boolean force;
    private long filesize;
    /**
     * Set when the user asked for the check, so "no update" is reported too.
     */
    private boolean checkUpdater;

    public VersionBean(String version, String url, String content, boolean force, long filesize) {
        this.version = version;
        this.url = url;
        this.content = content;
        this.force = force;
        this.filesize = filesize;
    }

    public String getVersion() {
        return version;
    }

    public String getUrl() {
        return url;
    }

    public String getContent() {
        return content;
    }

    public long getFilesize() {
        return filesize;
    }

    public boolean isForce() {
        return force;
    }

    public boolean isCheckUpdater() {
        return checkUpdater;
    }

    public void setCheckUpdater(boolean checkUpdater) {
        this.checkUpdater = checkUpdater;
    }
}
