package com.ai.market.mock.model;

import java.io.Serializable;

/**
 * Body of the mock report: a request a web page made (ajax) and the page's extra info (extend).
 */
public class ReqMock implements Serializable {
    private String extend;
    private String ajax;

    public void setExtend(String extend) {
        this.extend = extend;
    }

    public void setAjax(String ajax) {
        this.ajax = ajax;
    }
}
