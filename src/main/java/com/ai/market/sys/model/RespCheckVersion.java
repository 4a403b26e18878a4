package com.ai.market.sys.model;

/**
 * Answer of the version check: the newest version, the oldest one still allowed, where to get the
 * update and what changed.
 */
public class RespCheckVersion {
    private int current_version;
    private int min_version;
    private String update_url;
    private String release_notes;

    public int getCurrent_version() {
        return current_version;
    }

    public int getMin_version() {
        return min_version;
    }

    public String getUpdate_url() {
        return update_url;
    }

    public String getRelease_notes() {
        return release_notes;
    }
}
