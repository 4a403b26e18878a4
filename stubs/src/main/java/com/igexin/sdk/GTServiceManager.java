// Stand-in for the Getui push SDK's com.igexin.sdk.GTServiceManager (not on Maven Central): the push service's core, handing out the client id and the messages.
package com.igexin.sdk;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.IBinder;

import java.util.UUID;

/**
 * Runs inside the app's push service. Once created it is "connected": the device's client id (made once, kept in
 * the app's preferences) goes to the registered {@link GTIntentService}. The Getui cloud can't be had, so a message
 * reaches the device as a start of the push service with the extra {@link #EXTRA_PAYLOAD} (byte[]); it is delivered
 * to the GTIntentService like a transmitted message.
 */
public class GTServiceManager {
  public static final String EXTRA_PAYLOAD = "payload";
  static final String EXTRA_ACTION = "action";
  static final String EXTRA_CLIENT_ID = "clientid";
  static final int ACTION_CLIENT_ID = 10002;
  static final int ACTION_MESSAGE = 10001;

  private static final GTServiceManager instance = new GTServiceManager();

  private boolean connected;

  public static GTServiceManager getInstance() {
    return instance;
  }

  public void onCreate(Service service) {
    connected = true;
    deliverClientId(service);
  }

  public int onStartCommand(Service service, Intent intent, int flags, int startId) {
    if (intent != null && intent.hasExtra(EXTRA_PAYLOAD)) {
      Intent message = intentServiceIntent(service, ACTION_MESSAGE);
      if (message != null) {
        message.putExtra(EXTRA_PAYLOAD, intent.getByteArrayExtra(EXTRA_PAYLOAD));
        service.startService(message);
      }
    }
    return Service.START_STICKY;
  }

  public IBinder onBind(Intent intent) {
    return null;
  }

  public void onDestroy() {
    connected = false;
  }

  /** Hands the client id to the app's GTIntentService once the service is connected and the intent service named. */
  void deliverClientId(Context context) {
    if (connected) {
      Intent intent = intentServiceIntent(context, ACTION_CLIENT_ID);
      if (intent != null) {
        context.startService(intent);
      }
    }
  }

  private Intent intentServiceIntent(Context context, int action) {
    Class<? extends GTIntentService> cls = PushManager.getInstance().intentService;
    if (cls == null) {
      return null;
    }
    return new Intent(context, cls).putExtra(EXTRA_ACTION, action).putExtra(EXTRA_CLIENT_ID, clientId(context));
  }

  static String clientId(Context context) {
    SharedPreferences sp = context.getSharedPreferences("getui_stub", Context.MODE_PRIVATE);
    String cid = sp.getString("cid", null);
    if (cid == null) {
      cid = UUID.randomUUID().toString().replace("-", "");
      sp.edit().putString("cid", cid).commit();
    }
    return cid;
  }
}
