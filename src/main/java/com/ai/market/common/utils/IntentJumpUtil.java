package com.ai.market.common.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import java.net.URISyntaxException;

public class IntentJumpUtil {

    /**
     * Opens what the uri points at (an "intent:" uri or any uri another app handles), with the
     * extras of the given intent. Nothing happens for an empty uri or one nothing can open.
     */
    public static void gotoUri(Activity activity, String uri, Intent extras) {
        if (TextUtils.isEmpty(uri)) {
            return;
        }
        try {
            Intent intent = Intent.parseUri(uri, Intent.URI_INTENT_SCHEME);
            if (extras != null) {
                intent.putExtras(extras);
            }
            activity.startActivity(intent);
        } catch (URISyntaxException | ActivityNotFoundException e) {
            Log.w("IntentJumpUtil", "cannot open " + uri, e);
        }
    }
}
