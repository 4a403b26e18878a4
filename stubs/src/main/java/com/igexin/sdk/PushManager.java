// Stand-in for the Getui push SDK's com.igexin.sdk.PushManager (not on Maven Central): starts the push service and registers the app's GTIntentService.
package com.igexin.sdk;

import android.app.Service;
import android.content.Context;
import android.content.Intent;

/**
 * Entry of the push SDK. {@link #initialize} starts the app's push service (its {@link GTServiceManager} connects and
 * gets this device's client id); {@link #registerPushIntentService} names the app's {@link GTIntentService} subclass,
 * to which the client id and every message are delivered.
 */
public class PushManager {
  private static final PushManager instance = new PushManager();

  Class<? extends GTIntentService> intentService;

  public static PushManager getInstance() {
    return instance;
  }

  public void initialize(Context context, Class<? extends Service> pushService) {
    context.startService(new Intent(context, pushService));
  }

  public void registerPushIntentService(Context context, Class<? extends GTIntentService> service) {
    intentService = service;
    GTServiceManager.getInstance().deliverClientId(context);
  }
}
