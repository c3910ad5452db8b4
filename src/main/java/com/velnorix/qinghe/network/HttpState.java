/*
 * Holds an OkHttpClient with default settings and a private map, both created per instance.
 */
package com.velnorix.qinghe.network;

import java.util.HashMap;
import java.util.Map;

import okhttp3.OkHttpClient;

@SuppressWarnings("unused")
public final class HttpState {
    /**
     * Http client.
     */
    private final OkHttpClient httpClient;

    private final Map<Object, Object> cache = new HashMap<>();

    public HttpState() {
        httpClient = new OkHttpClient();
    }
}
