package com.ai.market.push.model;

import java.io.Serializable;

/**
 * Body of /push/register: the push channel (truck) and the client id it gave this device.
 */
public class ReqRegisterPush implements Serializable {
    private String truck;
    private String client_id;

    public void setTruck(String truck) {
        this.truck = truck;
    }

    public void setClient_id(String client_id) {
        this.client_id = client_id;
    }
}
