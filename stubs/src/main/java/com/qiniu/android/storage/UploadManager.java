// Stand-in for the Qiniu Android SDK's com.qiniu.android.storage.UploadManager (not on Maven Central): uploads bytes to the replacement server, which stands in for Qiniu's cloud.
package com.qiniu.android.storage;

import android.os.Handler;
import android.os.Looper;

import com.qiniu.android.http.ResponseInfo;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * Sends the bytes with their key and upload token to the upload host's {@code /sys/upload} (POST, raw body, key and
 * token as query parameters) on a worker thread; the host keeps them under the key when the token is the one it
 * handed out. The answer is the host's envelope {@code {resp_code, resp_msg, data}}: resp_code 0 gives status 200 and
 * data as the response; another code gives status 401 with resp_msg as the error. The handler is called on the main
 * thread.
 */
public final class UploadManager {
  /** The upload host: the replacement server on this machine (ReplacementServer.PORT). */
  static final String UPLOAD_HOST = "http://127.0.0.1:18080";

  public void put(final byte[] data, final String key, final String token, final UpCompletionHandler handler,
      UploadOptions options) {
    new Thread(new Runnable() {
      @Override
      public void run() {
        ResponseInfo info;
        JSONObject response = null;
        try {
          URL url = new URL(UPLOAD_HOST + "/sys/upload?key=" + URLEncoder.encode(key, "UTF-8") + "&token="
              + URLEncoder.encode(token == null ? "" : token, "UTF-8"));
          HttpURLConnection conn = (HttpURLConnection) url.openConnection();
          conn.setRequestMethod("POST");
          conn.setDoOutput(true);
          conn.setRequestProperty("Content-Type", "application/octet-stream");
          OutputStream out = conn.getOutputStream();
          out.write(data);
          out.close();
          int status = conn.getResponseCode();
          InputStream in = status < 400 ? conn.getInputStream() : conn.getErrorStream();
          ByteArrayOutputStream bytes = new ByteArrayOutputStream();
          byte[] buf = new byte[4096];
          for (int n; in != null && (n = in.read(buf)) > 0; ) {
            bytes.write(buf, 0, n);
          }
          conn.disconnect();
          JSONObject envelope = new JSONObject(bytes.toString("UTF-8"));
          if (status == 200 && envelope.optInt("resp_code", -1) == 0) {
            info = new ResponseInfo(200, null);
            response = envelope.optJSONObject("data");
          } else {
            info = new ResponseInfo(status == 200 ? 401 : status, envelope.optString("resp_msg"));
          }
        } catch (Exception e) {
          info = new ResponseInfo(-1, String.valueOf(e.getMessage()));
        }
        final ResponseInfo result = info;
        final JSONObject answer = response;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
          @Override
          public void run() {
            handler.complete(key, result, answer);
          }
        });
      }
    }).start();
  }
}
