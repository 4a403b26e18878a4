// Stand-in for the Qiniu Android SDK's com.qiniu.android.http.ResponseInfo (not on Maven Central): the outcome of an upload.
package com.qiniu.android.http;

/**
 * HTTP status of the upload (-1 when the upload server could not be reached) and the error text (null when none).
 */
public final class ResponseInfo {
  public final int statusCode;
  public final String error;

  public ResponseInfo(int statusCode, String error) {
    this.statusCode = statusCode;
    this.error = error;
  }

  public boolean isOK() {
    return statusCode == 200 && error == null;
  }
}
