/*
 * Gives the process a shared context and wires the app-wide services when it starts: the static
 * context, AppProxy, HttpAide with its hook, the image loader, and then push. AppHttpHook is the
 * hook HttpAspect calls to show a reply's message. It also builds the TransClient for each
 * request, once for each of the two app ids it serves.
 */
package com.ai.market;

import android.app.Application;
import android.content.Context;

import com.ai.http.aide.HttpAide;
import com.ai.http.model.HttpHook;
import com.ai.http.model.TransClient;
import com.ai.market.me.model.User;
import com.ai.market.me.service.UserManager;
import com.ai.market.push.service.GtxPushManager;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

/**
 * Process start. The context goes in place first: AppProxy and the singleton managers read it when
 * they load.
 */
public class TTYCApplication extends Application {
    public static Context context;

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
        AppProxy.getInstance().setContext(context);
        // HttpAspect returns early while HttpAide has no hook, so a reply that arrives before this
        // line shows no tip.
        HttpAide.getInstance().setContext(context).setHook(new AppHttpHook());
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(context));
        GtxPushManager.getInstance().start();
    }

    /**
     * Tips go to ToastAide; each request's client is built afresh, so it carries the user signed
     * in at that moment.
     */
    static class AppHttpHook implements HttpHook {

        @Override
        public void onAide(boolean is_error, TipMethod method, String message) {
            // A Dialog tip becomes a one-button "got it" dialog with no listener, and ToastAide
            // drops it when no activity is on top. Every other TipMethod becomes a short toast.
            if (TipMethod.Dialog == method) {
                ToastAide.know(message, null);
            } else {
                ToastAide.toast(message);
            }
        }

        @Override
        public TransClient mkTransClient() {
            return transClient(AppProxy.getMkAppId());
        }

        @Override
        public TransClient mrTransClient() {
            return transClient(AppProxy.getMrAppId());
        }

        /**
         * Both hook methods share this builder, and only app_id differs between them. A null user
         * (nobody signed in) gives user_id 0.
         */
        private TransClient transClient(int app_id) {
            TransClient client = new TransClient();
            client.app_id = app_id;
            client.package_name = AppProxy.getPackageName();
            client.version = AppProxy.getAppVersion();
            client.channel = AppProxy.getChannel();
            client.device_id = AppProxy.getDeviceId();
            client.imei = AppProxy.getImei();
            client.brand = AppProxy.getBrand();
            client.model = AppProxy.getModel();
            client.net_type = AppProxy.getNetType();
            client.ip = AppProxy.getIPAddress();
            User user = UserManager.getInstance().user;
            client.user_id = user == null ? 0 : user.getId();
            return client;
        }
    }
}
