/*
 * Keeps one process-wide MrConfigure that starts from the cached copy and is replaced by the
 * server's answer in getConfigure. A reply with code 0 updates the field, rewrites the cache and
 * broadcasts ACTION_INTENT_MR_CONFIG_READY so receivers can read configure. A refused reply
 * retries only while no configure is held, while a transport failure retries every time; both post
 * the shared retryConfigure runnable for 3 s later.
 */
package com.ai.market.mr.service;

import android.content.Intent;
import android.os.Handler;

import com.ai.http.model.TransReq;
import com.ai.http.model.TransResp;
import com.ai.market.AppProxy;
import com.ai.market.common.cache.CacheProxy;
import com.ai.market.model.BroadcastValue;
import com.ai.market.mr.model.MrConfigure;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class MrManager {

    static MrManager instance = new MrManager();
    public static MrManager getInstance() {
        return instance;
    }
    private MrManager() {
    }

    MrService service = AppProxy.getInstance().getMrApiRestAdapter().create(MrService.class);

    /**
     * Read once at construction; getConfigure treats a null value here as having no cached copy
     * when it decides whether to retry.
     */
    public MrConfigure configure = CacheProxy.read(MrConfigure.class, false);

    /**
     * Asks for the configure again; posted 3 s after a refused or failed request.
     */
    private final Runnable retryConfigure = new Runnable() {
        @Override
        public void run() {
            getConfigure();
        }
    };

    public void getConfigure() {
        service.getConfigure(TransReq.buildMrRequest(null), new Callback<TransResp<MrConfigure>>() {
            @Override
            public void success(TransResp<MrConfigure> mrConfigureTransResp, Response response) {
                if (mrConfigureTransResp.getResp_code() == 0) {
                    // The field is replaced before the broadcast goes out, so receivers that read
                    // MrManager.getInstance().configure see the new data.
                    configure = mrConfigureTransResp.getData();
                    CacheProxy.write(configure);

                    final Intent intent = new Intent(BroadcastValue.ACTION_INTENT_MR_CONFIG_READY);
                    AppProxy.getInstance().getContext().sendBroadcast(intent);
                } else if (configure == null) { // 如果没有cache, 则重试
                    new Handler().postDelayed(retryConfigure, 3000L);
                }
            }

            @Override
            public void failure(RetrofitError error) {
                // Any transport failure requests again 3 s later, with or without a cached copy.
                new Handler().postDelayed(retryConfigure, 3000L);
            }
        });
    }
}
