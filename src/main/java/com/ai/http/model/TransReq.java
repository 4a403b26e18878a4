/*
 * Request envelope that pairs a payload with the TransClient that should send it. The static
 * builders take that client from the HttpAide singleton's hook.
 */
package com.ai.http.model;

import com.ai.http.aide.HttpAide;

import java.io.Serializable;

public class TransReq<T> implements Serializable {
  TransClient client;

  public TransClient getClient() {
    return client;
  }

  public void setClient(TransClient client) {
    this.client = client;
  }

  private T data;


  public T getData () {
    return this.data;
  }


  public void setData (T data) {
    this.data = data;
  }


  /**
   * Returns a raw TransReq, so the payload type is unchecked. HttpAide's hook must already be set,
   * or the call throws a NullPointerException.
   */
  public static TransReq buildMkRequest (Object data) {
    TransReq req = new TransReq();
    req.setClient(HttpAide.getInstance().mkTransClient());
    req.setData(data);
    return req;
  }


  public static TransReq buildMrRequest (Object data) {
    TransReq req = new TransReq();
    req.setClient(HttpAide.getInstance().mrTransClient());
    req.setData(data);
    return req;
  }
}
