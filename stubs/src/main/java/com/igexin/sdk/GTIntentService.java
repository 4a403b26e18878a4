// Stand-in for the Getui push SDK's com.igexin.sdk.GTIntentService (not on Maven Central): the app's receiver of the client id and the messages.
package com.igexin.sdk;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

import com.igexin.sdk.message.GTTransmitMessage;

/**
 * Subclassed by the app and registered with {@link PushManager#registerPushIntentService}; {@link GTServiceManager}
 * starts it with the client id or with a transmitted message.
 */
public abstract class GTIntentService extends IntentService {
  public GTIntentService() {
    super("GTIntentService");
  }

  @Override
  protected void onHandleIntent(Intent intent) {
    if (intent == null) {
      return;
    }
    String clientId = intent.getStringExtra(GTServiceManager.EXTRA_CLIENT_ID);
    int action = intent.getIntExtra(GTServiceManager.EXTRA_ACTION, 0);
    if (action == GTServiceManager.ACTION_CLIENT_ID) {
      onReceiveClientId(this, clientId);
    } else if (action == GTServiceManager.ACTION_MESSAGE) {
      onReceiveMessageData(this, new GTTransmitMessage(intent.getByteArrayExtra(GTServiceManager.EXTRA_PAYLOAD)));
    }
  }

  public abstract void onReceiveClientId(Context context, String clientid);

  public abstract void onReceiveMessageData(Context context, GTTransmitMessage msg);
}
