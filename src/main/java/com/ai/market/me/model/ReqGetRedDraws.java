package com.ai.market.me.model;

import com.ai.http.model.ReqPage;

/**
 * 查询红包
 */
public class ReqGetRedDraws extends ReqPage {
    /**
     * 手机号
     */
    public String mobile;
}
