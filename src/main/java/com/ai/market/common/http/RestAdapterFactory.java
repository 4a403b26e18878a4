/*
 * Builds one Retrofit adapter per host, with JSON bodies through the shared Gson, and exposes it
 * only through IRestAdapter.
 */
package com.ai.market.common.http;

import com.ai.market.common.utils.JSONUtil;

import retrofit.RestAdapter;
import retrofit.converter.GsonConverter;

/**
 * Builds Retrofit adapters whose bodies are JSON written and read with JSONUtil.gson.
 */
public class RestAdapterFactory {

    public static IRestAdapter createRestAdapter(String hostUrl) {
        final RestAdapter restAdapter = new RestAdapter.Builder()
                .setEndpoint(hostUrl)
                .setConverter(new GsonConverter(JSONUtil.gson))
                .build();
        // Callers see only create, so the Retrofit type stays behind the interface.
        return new IRestAdapter() {
            @Override
            public <T> T create(Class<T> service) {
                return restAdapter.create(service);
            }
        };
    }
}
