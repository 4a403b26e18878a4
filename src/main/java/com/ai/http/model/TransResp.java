package com.ai.http.model;

/**
 * Reply envelope of every request: resp_code 0 means success, resp_msg is the server's message and
 * data the payload.
 */
public class TransResp<T> {
    private int resp_code;
    private String resp_msg;
    private T data;

    public int getResp_code() {
        return resp_code;
    }

    public String getResp_msg() {
        return resp_msg;
    }

    public T getData() {
        return data;
    }
}
