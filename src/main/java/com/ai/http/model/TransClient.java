package com.ai.http.model;

import java.io.Serializable;

/**
 * The app and device a request comes from, sent as TransReq.client. Built by the host's HttpHook
 * for each request; user_id is 0 for a guest.
 */
public class TransClient implements Serializable {
    public int app_id;
    public String package_name;
    public String version;
    public String channel;
    public String device_id;
    public String imei;
    public String brand;
    public String model;
    public String net_type;
    public String ip;
    public int user_id;
}
