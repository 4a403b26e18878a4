package com.ai.market.market.model.client;

/**
 * 主题产品 request: the topic code and the page (50 products a page, 0 first).
 */
public class ReqGetTopicProducts {
    private String code;
    private int page_no;

    public void setCode(String code) {
        this.code = code;
    }

    public void setPage_no(int page_no) {
        this.page_no = page_no;
    }
}
