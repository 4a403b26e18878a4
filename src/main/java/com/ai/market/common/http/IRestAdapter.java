package com.ai.market.common.http;

/**
 * A REST adapter bound to one host: builds implementations of Retrofit service interfaces.
 */
public interface IRestAdapter {
    <T> T create(Class<T> service);
}
