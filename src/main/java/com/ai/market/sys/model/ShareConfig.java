package com.ai.market.sys.model;

import java.io.Serializable;

/**
 * Share text template ("{}" stands for the invite link) and the package names of QQ and WeChat.
 */
public class ShareConfig implements Serializable {
    private String templet;
    private String qq;
    private String wx;

    public String getTemplet() {
        return templet;
    }

    public String getQq() {
        return qq;
    }

    public String getWx() {
        return wx;
    }
}
