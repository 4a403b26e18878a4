package com.ai.market.mr.model;

import java.io.Serializable;

/**
 * 免审配置
 */
public class MrConfigure implements Serializable {
    /**
     * 是否启动福利
     */
    public boolean start_fuli;

    /**
     * 有福利
     */
    public boolean has_fuli;
}
