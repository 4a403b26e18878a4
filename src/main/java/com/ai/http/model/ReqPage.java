package com.ai.http.model;

import java.io.Serializable;

/**
 * Request of one page of a list. page_no counts pages from 0; a page holds 50 items.
 */
public class ReqPage implements Serializable {
    private int page_no;

    public void setPage_no(int page_no) {
        this.page_no = page_no;
    }
}
