package com.ai.market.me.model;

import com.ai.http.model.ReqPage;

/**
 * 查询借款记录: one page of the loans in a state, -1 for all.
 */
public class ReqGetLoans extends ReqPage {
    private Integer state;

    public void setState(Integer state) {
        this.state = state;
    }
}
