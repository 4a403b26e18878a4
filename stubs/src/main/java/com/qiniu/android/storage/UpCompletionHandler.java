// Stand-in for the Qiniu Android SDK's com.qiniu.android.storage.UpCompletionHandler (not on Maven Central): told when an upload ends.
package com.qiniu.android.storage;

import com.qiniu.android.http.ResponseInfo;

import org.json.JSONObject;

/**
 * Called on the main thread with the key, the outcome and the upload server's answer (null on failure).
 */
public interface UpCompletionHandler {
  void complete(String key, ResponseInfo info, JSONObject response);
}
