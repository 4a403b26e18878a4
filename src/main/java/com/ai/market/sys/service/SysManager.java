/*
 * Process-wide singleton that owns the system API client, the current SysConfig and the persisted
 * set of tipped product ids, loading both from cache when first constructed. getConfig sends the
 * tipped ids to the server. On response code 0 it replaces config, broadcasts that it is ready and
 * caches it; on any other outcome it re-posts itself every 3 s. checkVersion compares the server's
 * version with the build's version code and, through the top activity, offers an update that calls
 * update to download the APK. uploadImage chains qiniuToken into a Qiniu upload and reports the
 * resulting URL to the listener.
 */
package com.ai.market.sys.service;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.text.TextUtils;

import com.ai.http.aspect.HttpAnnotation;
import com.ai.http.aspect.UMengEventAnnotation;
import com.ai.http.model.HttpListener;
import com.ai.http.model.TransReq;
import com.ai.http.model.TransResp;
import com.ai.market.AppProxy;
import com.ai.market.BuildConfig;
import com.ai.market.R;
import com.ai.market.common.activity.BaseActivity;
import com.ai.market.common.cache.CacheProxy;
import com.ai.market.model.BroadcastValue;
import com.ai.market.sys.model.QiniuToken;
import com.ai.market.sys.model.RespCheckVersion;
import com.ai.market.sys.model.SysConfig;
import com.ai.market.sys.model.TippedProducts;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;

import java.io.ByteArrayOutputStream;
import java.util.List;

import org.json.JSONObject;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class SysManager {
    /**
     * Created eagerly when the class loads, so the constructor runs on first access and needs
     * AppProxy's REST adapter to be ready by then.
     */
    static SysManager instance = new SysManager();

    public static SysManager getInstance() {
        return instance;
    }

    SysService service;
    /**
     * Public and mutable. It holds whatever the cache returned until a successful getConfig
     * replaces it.
     */
    public SysConfig config;
    private TippedProducts tippedProducts;
    /**
     * Asks for the config again; posted 3 s after a refused or failed request.
     */
    private final Runnable retryConfig = new Runnable() {
        @Override
        public void run() {
            getConfig();
        }
    };

    private SysManager() {
        service = AppProxy.getInstance().getMarketApiRestAdapter().create(SysService.class);
        config = CacheProxy.read(SysConfig.class, false);
        // isProductTipped, tippedProduct and getConfig all dereference tippedProducts without a
        // null check, so they rely on this read returning an object.
        tippedProducts = CacheProxy.read(TippedProducts.class, true);
    }

    public void getConfig() {
        TransReq<List<Integer>> transReq = TransReq.buildMkRequest(tippedProducts.products);
        service.getConfig(transReq, new Callback<TransResp<SysConfig>>() {
            @Override
            @HttpAnnotation(priority = HttpAnnotation.Priority.SUCCESS)
            public void success(TransResp<SysConfig> sysConfigTransResp, Response response) {
                // Only response code 0 counts as success. Any other code takes the retry path, the
                // same as a network failure.
                if (sysConfigTransResp.getResp_code() == 0) {
                    // config is assigned before the broadcast, so receivers that read
                    // SysManager.config already see the new value. The cache write follows
                    // afterwards.
                    config = sysConfigTransResp.getData();
                    Context context = AppProxy.getInstance().getContext();
                    Intent intent = new Intent(BroadcastValue.ACTION_INTENT_SYS_CONFIG_READY);
                    context.sendBroadcast(intent);
                    CacheProxy.write(config);
                } else {
                    // retry, 3 s apart, until the server hands out a valid config
                    new Handler().postDelayed(retryConfig, 3000L);
                }
            }

            @Override
            public void failure(RetrofitError error) {
                // Retries have no limit or backoff: one attempt every 3 s for as long as requests
                // keep failing. new Handler() binds to the looper of the thread running this
                // callback.
                new Handler().postDelayed(retryConfig, 3000L);
            }
        });
    }

    public boolean isProductTipped(int product_id) {
        // product_id is autoboxed to Integer, and contains compares with equals, so the lookup
        // matches by value.
        return tippedProducts.products.contains(product_id);
    }

    public void tippedProduct(int product_id) {
        // A duplicate id is ignored and triggers no cache write. The cache is rewritten only when
        // the list actually grows.
        if (!tippedProducts.products.contains(product_id)) {
            tippedProducts.products.add(product_id);
            CacheProxy.write(tippedProducts);
        }
    }

    public void checkVersion() {
        TransReq<List<Integer>> transReq = TransReq.buildMkRequest(null);
        service.checkVersion(transReq, new Callback<TransResp<RespCheckVersion>>() {
            @Override
            @HttpAnnotation(priority = HttpAnnotation.Priority.SUCCESS)
            public void success(TransResp<RespCheckVersion> respCheckVersionTransResp, Response response) {
                final RespCheckVersion version = respCheckVersionTransResp.getData();
                // All three checks must hold. For example, current_version 12 against build code
                // 10 with a non-empty update_url shows the dialog, while current_version 10 shows
                // nothing.
                if (version != null && !TextUtils.isEmpty(version.getUpdate_url()) && version.getCurrent_version() > BuildConfig.VERSION_CODE) {
                    BaseActivity activity = (BaseActivity) AppProxy.getInstance().getTopActivity();
                    // If no activity is in front, the update offer is silently skipped until
                    // checkVersion runs again.
                    if (activity != null) {
                        activity.getAlert().showConfirm(
                                R.string.version_update_info,
                                version.getRelease_notes(),
                                R.string.version_update_btn,
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        update(version.getUpdate_url());
                                    }
                                },
                                version.getMin_version() <= BuildConfig.VERSION_CODE,
                                null, null
                        );
                    }
                }
            }

            // Version-check failures are ignored, with no retry and no message.
            @Override
            public void failure(RetrofitError retrofitError) {

            }
        });
    }

    @UMengEventAnnotation(event = "update_app")
    public void update(String url) {
        Context context = AppProxy.getInstance().getContext();
        BaseActivity activity = (BaseActivity) AppProxy.getInstance().getTopActivity();
        if (activity != null) {
            // The download is started only through a top activity. Without one, the call does
            // nothing.
            activity.downloadingApk(context.getString(R.string.app_name), context.getString(R.string.app_slogan), url, -1);
        }
    }

    public void qiniuToken(final HttpListener listener) {
        TransReq<List<Integer>> transReq = TransReq.buildMkRequest(null);
        service.qiniuToken(transReq, new Callback<TransResp<QiniuToken>>() {
            @Override
            public void success(TransResp<QiniuToken> qiniuTokenTransResp, Response response) {
                // Success means response code 0. The data and message are forwarded either way, so
                // a listener may get data alongside false.
                listener.onResult(qiniuTokenTransResp.getResp_code() == 0, qiniuTokenTransResp.getData(), qiniuTokenTransResp.getResp_msg());
            }

            @Override
            public void failure(RetrofitError retrofitError) {
                // On transport failure the listener gets null data and the error's message.
                listener.onResult(false, null, retrofitError.getMessage());
            }
        });
    }

    public void uploadImage(final Bitmap bitmap, final String fileName, final HttpListener listener) {
        qiniuToken(new HttpListener() {
            @Override
            public void onResult(boolean result, final Object obj, final String msg) {
                if (!result) {
                    // A failed token request is passed on unchanged, and no upload is attempted.
                    listener.onResult(result, obj, msg);
                } else {
                    final ByteArrayOutputStream baos = new ByteArrayOutputStream();
                    // Re-encodes the bitmap as JPEG at quality 100 into memory, whatever its
                    // original format.
                    bitmap.compress(android.graphics.Bitmap.CompressFormat.JPEG, 100, baos);
                    UploadManager uploadManager = new UploadManager();
                    final QiniuToken token = (QiniuToken) obj;
                    uploadManager.put(baos.toByteArray(), fileName, token.getToken(), new UpCompletionHandler() {
                        @Override
                        public void complete(String key, ResponseInfo info, JSONObject response) {
                            // On success, the listener gets the token's domain joined to fileName,
                            // so domain "d" and fileName "a.jpg" give "d/a.jpg". The message
                            // passed on is the one from the token call. On failure, the listener
                            // gets null and the upload error text.
                            listener.onResult(info.isOK(), info.isOK() ? token.getDomain() + "/" + fileName : null, info.isOK() ? msg : info.error);
                            try {
                                // The stream is closed only after the upload completes. A close
                                // failure is ignored.
                                baos.close();
                            } catch (Exception e) {
                            }
                        }
                    }, null);
                }
            }
        });
    }
}
