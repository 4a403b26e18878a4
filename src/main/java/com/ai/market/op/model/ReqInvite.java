package com.ai.market.op.model;

import com.ai.market.common.model.Ab;

import java.io.Serializable;
import java.util.List;

/**
 * Body of /op/get_invite: the contacts the user picked.
 */
public class ReqInvite implements Serializable {
    private List<Ab> abs;

    public void setAbs(List<Ab> abs) {
        this.abs = abs;
    }
}
