package com.ai.market.sys.model;

/**
 * Upload token and the domain the uploaded files are served under.
 */
public class QiniuToken {
    private String token;
    private String domain;

    public String getToken() {
        return token;
    }

    public String getDomain() {
        return domain;
    }
}
