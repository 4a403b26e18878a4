/*
 * Keeps the app's product lists and forwards product API calls to ProductService. The groom list
 * and a per-topic cache of LPCollection objects hold state across calls. Loads open a session on
 * the collection with onLoadStart, and each response is applied only while isSessionValid accepts
 * that session id. Login, logout and user-info broadcasts reload the groom list for the current
 * loan application. One-off queries pass their results to an HttpListener: directly for most
 * calls, and through the aspect-routed callback classes for the two detail variants.
 */
package com.ai.market.market.service;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.ai.market.model.BroadcastValue;
import com.ai.http.model.HttpListener;
import com.ai.http.model.TransReq;
import com.ai.http.model.TransResp;
import com.ai.market.AppProxy;
import com.ai.market.common.model.LPCollection;
import com.ai.market.common.service.BaseManager;
import com.ai.market.market.model.Product;
import com.ai.market.market.model.ProductTrack;
import com.ai.market.market.model.client.ReqGetTopicProducts;
import com.ai.market.me.model.LoanApply;
import com.ai.market.me.service.UserManager;
import com.ai.market.sys.model.Topic;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class ProductManager extends BaseManager {

    /**
     * Created eagerly, so the constructor fetches the REST adapter from AppProxy and registers for
     * broadcasts when this class is first loaded.
     */
    static ProductManager instance = new ProductManager();

    private ProductService service;

    /**
     * 精品产品
     */
    public LPCollection<Product> grooms;

    /**
     * 存放各主题产品集合缓冲
     */
    private Map<String, LPCollection<Product>> topicMap;

    private ProductManager() {
        service = AppProxy.getInstance().getMarketApiRestAdapter().create(ProductService.class);
        grooms = new LPCollection<>();
        topicMap = new HashMap<>();

        // This runs after service and grooms are assigned, so onReceive finds both set.
        registerBroadcast();
    }

    public static ProductManager getInstance() {
        return instance;
    }

    /**
     * 注册广播事件
     */
    private void registerBroadcast() {
        IntentFilter intentFilter=new IntentFilter();
        intentFilter.addAction(BroadcastValue.ACTION_INTENT_USER_LOGGED_IN);
        intentFilter.addAction(BroadcastValue.ACTION_INTENT_USER_LOGGED_OUT);
        intentFilter.addAction(BroadcastValue.ACTION_INTENT_USER_INFO_UPDATED);
        registerReceiver(intentFilter);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // grooms is reset and a state-0 session is opened without checking canStartLoad, so a
        // broadcast starts a reload even while another load is running.
        grooms.reset();
        final int session_id = grooms.onLoadStart(0);
        LoanApply loanApply = UserManager.getInstance().getLoanApply();
        TransReq<LoanApply> transReq = TransReq.buildMkRequest(loanApply);
        service.getGroomProducts(transReq, new Callback<TransResp<List<Product>>>() {
            @Override
            public void success(TransResp<List<Product>> listTransResp, Response response) {
                // A response whose session id isValid no longer accepts is dropped, and grooms is
                // left untouched.
                if (grooms.isSessionValid(session_id)) {
                    List<Product> products = listTransResp.getData();
                    if (listTransResp.getResp_code() == 0) {
                        grooms.addAll(products, true);
                        grooms.onChanged(true);
                    }
                    // loading_state is set to -1 for any response in a valid session, whatever its
                    // resp_code. This path uses onChanged rather than onLoadFinish.
                    grooms.loading_state = -1;
                }
            }

            @Override
            public void failure(RetrofitError retrofitError) {
                if (grooms.isSessionValid(session_id)) {
                    grooms.loading_state = -1;
                }
            }
        });
    }

    public void firstGroomProducts() {
        remoteGroomProducts(0);
    }

    public void refreshGroomProducts() {
        remoteGroomProducts(1);
    }

    /**
     * state 0 is the first load and 1 is a refresh. The same value goes to canStartLoad,
     * onLoadStart and onLoadFinish, and nothing is requested when canStartLoad refuses.
     */
    private void remoteGroomProducts(final int state) {
        if (grooms.canStartLoad(state)) {
            final int session_id = grooms.onLoadStart(state);
            LoanApply loanApply = UserManager.getInstance().getLoanApply();
            TransReq<LoanApply> transReq = TransReq.buildMkRequest(loanApply);
            service.getGroomProducts(transReq, new Callback<TransResp<List<Product>>>() {
                @Override
                public void success(TransResp<List<Product>> listTransResp, Response response) {
                    if (grooms.isSessionValid(session_id)) {
                        List<Product> products = listTransResp.getData();
                        if (listTransResp.getResp_code() == 0) {
                            grooms.addAll(products, true);
                        }
                        // The finish flag is resp_code == 0, so a nonzero code ends the load as
                        // failed without adding products.
                        grooms.onLoadFinish(listTransResp.getResp_code() == 0, state);
                    }
                }

                @Override
                public void failure(RetrofitError retrofitError) {
                    if (grooms.isSessionValid(session_id)) {
                        grooms.onLoadFinish(false, state);
                    }
                }
            });
        }
    }

    /**
     * 获取主题产品集合，缓存中没有则新建
     */
    public LPCollection<Product> productsOfTopic(Topic topic) {
        // topicMap is keyed by topic code. Repeated calls with the same code return the same
        // collection, and nothing in this class removes entries.
        LPCollection<Product> products = topicMap.get(topic.getCode());
        if (products == null) {
            products = new LPCollection<>();
            // remoteTopicProducts casts object to String and sends it as the request code, so
            // collections passed there should come from here.
            products.object = topic.getCode();
            topicMap.put(topic.getCode(), products);
        }
        return products;
    }

    public void firstTopicProducts(LPCollection dest) {
        remoteTopicProducts(dest, 0);
    }

    public void refreshTopicProducts(LPCollection dest) {
        remoteTopicProducts(dest, 1);
    }

    public void moreTopicProducts(LPCollection dest) {
        remoteTopicProducts(dest, 2);
    }

    /**
     * state 0 is the first load, 1 a refresh and 2 load more. Only state 2 derives a page number
     * from the items already held.
     */
    private void remoteTopicProducts(final LPCollection dest, final int state) {
        if (dest.canStartLoad(state)) {
            ReqGetTopicProducts reqGetTopicProducts = new ReqGetTopicProducts();
            // 加载更多时按每页50条计算页码
            reqGetTopicProducts.setPage_no(2 == state ? (dest.items.size() + 49) / 50 : 0);
            reqGetTopicProducts.setCode((String) dest.object);
            final int session_id = dest.onLoadStart(state);

            service.getTopicProducts(TransReq.buildMkRequest(reqGetTopicProducts), new Callback<TransResp<List<Product>>>() {
                @Override
                public void success(TransResp<List<Product>> listTransResp, Response response) {
                    if (dest.isSessionValid(session_id)) {
                        if (listTransResp.getResp_code() == 0) {
                            // addAll gets false only for load more (state 2), and true for the
                            // first load and for refresh.
                            dest.addAll(listTransResp.getData(), 2 != state);
                        }
                        dest.onLoadFinish(listTransResp.getResp_code() == 0, state);
                    }
                }

                @Override
                public void failure(RetrofitError retrofitError) {
                    if (dest.isSessionValid(session_id)) {
                        dest.onLoadFinish(false, state);
                    }
                }
            });
        }
    }

    /**
     * 相关产品
     */
    public void getRelatedProducts(Product product, final HttpListener listener) {
        // The listener is called only when resp_code is 0.
        service.getRelatedProducts(TransReq.buildMkRequest(product.getId()), new Callback<TransResp<List<Product>>>() {
            @Override
            public void success(TransResp<List<Product>> listTransResp, Response response) {
                if (listTransResp.getResp_code() == 0) {
                    listener.onResult(true, listTransResp.getData(), listTransResp.getResp_msg());
                }
            }

            @Override
            public void failure(RetrofitError retrofitError) {

            }
        });
    }

    /**
     * 今日精选产品
     */
    public void getTodayProducts(final HttpListener listener) {
        // The request is built with a null payload.
        service.getTodayProducts(TransReq.buildMkRequest(null), new Callback<TransResp<List<Product>>>() {
            @Override
            public void success(TransResp<List<Product>> listTransResp, Response response) {
                listener.onResult(listTransResp.getResp_code() == 0, listTransResp.getData(), listTransResp.getResp_msg());
            }

            @Override
            public void failure(RetrofitError retrofitError) {
                listener.onResult(false, null, retrofitError.getMessage());
            }
        });
    }

    /**
     * 点击产品
     */
    public void clickProduct(Product product) {
        service.clickProduct(TransReq.buildMkRequest(product.getId()), new Callback<TransResp>() {
            @Override
            public void success(TransResp transResp, Response response) {

            }

            @Override
            public void failure(RetrofitError retrofitError) {

            }
        });
    }

    /**
     * 查找产品
     */
    public void findProduct(String title, final HttpListener listener) {
        // A response passes resp_code == 0, data and message to the listener. A network error
        // passes false, null and the error message.
        service.findProduct(TransReq.buildMkRequest(title), new Callback<TransResp<Product>>() {
            @Override
            public void success(TransResp<Product> productTransResp, Response response) {
                listener.onResult(productTransResp.getResp_code() == 0, productTransResp.getData(), productTransResp.getResp_msg());
            }

            @Override
            public void failure(RetrofitError retrofitError) {
                listener.onResult(false, null, retrofitError.getMessage());
            }
        });
    }

    /**
     * 获取产品详情
     */
    public void getDetail(Integer product_id, final HttpListener listener) {
        service.getDetail(TransReq.buildMkRequest(product_id), new Callback<TransResp<Product>>() {
            @Override
            public void success(TransResp<Product> productTransResp, Response response) {
                listener.onResult(productTransResp.getResp_code() == 0, productTransResp.getData(), productTransResp.getResp_msg());
            }

            @Override
            public void failure(RetrofitError retrofitError) {
                listener.onResult(false, null, retrofitError.getMessage());
            }
        });
    }

    /**
     * 获取产品详情
     */
    public void getDetail430(Integer product_id, final HttpListener listener) {
        // The listener sees the same arguments as in getDetail, but the call first passes through
        // HttpAspect by way of Detail430Callback.
        service.getDetail430(TransReq.buildMkRequest(product_id), new Detail430Callback(this, listener));
    }

    /**
     * 获取产品详情
     */
    public void getDetailCode(String code, final HttpListener listener) {
        // This looks the product up by a code string instead of an id, and routes the result
        // through HttpAspect with DetailCodeCallback.
        service.getDetailCode(TransReq.buildMkRequest(code), new DetailCodeCallback(this, listener));
    }

    /**
     * 获取产品轨迹列表
     */
    public void getTracks(Product product, final HttpListener listener) {
        service.getTracks(TransReq.buildMkRequest(product.getId()), new Callback<TransResp<List<ProductTrack>>>() {
            @Override
            public void success(TransResp<List<ProductTrack>> listTransResp, Response response) {
                // The list of ProductTrack entries is passed as data, with the success flag true
                // only for resp_code 0.
                listener.onResult(listTransResp.getResp_code() == 0, listTransResp.getData(), listTransResp.getResp_msg());
            }

            @Override
            public void failure(RetrofitError retrofitError) {
                listener.onResult(false, null, retrofitError.getMessage());
            }
        });
    }

}
