// Replacement for the app's REST backend: a refused request (non-zero resp_code).
package com.ai.stub.server;

/**
 * Thrown by a route: the answer carries {@code resp_code} = code and {@code resp_msg} = msg, no data.
 */
public class StubError extends Exception {
  final int code;

  public StubError(int code, String msg) {
    super(msg);
    this.code = code;
  }

  public int code() {
    return code;
  }
}
