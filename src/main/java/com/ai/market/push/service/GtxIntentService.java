package com.ai.market.push.service;

import android.content.Context;
import android.content.Intent;

import com.ai.market.common.Extras;
import com.ai.market.model.BroadcastValue;
import com.igexin.sdk.GTIntentService;
import com.igexin.sdk.message.GTTransmitMessage;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Receives what the push SDK delivers: the client id is registered with the server; a message is
 * raised as a broadcast for the main screen and its tabs.
 * <p>
 * A message payload is JSON {"type": "promotion" | "cheat" | "chat" | "push", "txt": "..."}: it
 * becomes the broadcast com.ai.market.remote.&lt;type&gt; with the txt in Extras.EXTRA_DATA. A
 * payload of another form (or type) is a plain push text, sent as com.ai.market.remote.push.
 */
public class GtxIntentService extends GTIntentService {

    @Override
    public void onReceiveClientId(Context context, String clientid) {
        GtxPushManager.getInstance().register(clientid);
    }

    @Override
    public void onReceiveMessageData(Context context, GTTransmitMessage msg) {
        if (msg.getPayload() == null) {
            return;
        }
        String payload = new String(msg.getPayload());
        String action = BroadcastValue.ACTION_INTENT_REMOTE_PUSH;
        String txt = payload;
        try {
            JSONObject json = new JSONObject(payload);
            String type = json.optString("type");
            txt = json.optString("txt");
            if ("promotion".equals(type)) {
                action = BroadcastValue.ACTION_INTENT_REMOTE_PROMOTION;
            } else if ("cheat".equals(type)) {
                action = BroadcastValue.ACTION_INTENT_REMOTE_CHEAT;
            } else if ("chat".equals(type)) {
                action = BroadcastValue.ACTION_INTENT_REMOTE_CHAT;
            }
        } catch (JSONException notJson) {
            // plain push text
        }
        Intent intent = new Intent(action);
        intent.putExtra(Extras.EXTRA_DATA, txt);
        context.sendBroadcast(intent);
    }
}
