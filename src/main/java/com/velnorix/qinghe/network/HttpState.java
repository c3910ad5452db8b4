package com.velnorix.qinghe.network;

import java.util.HashMap;
import java.util.Map;

import okhttp3.w;

@SuppressWarnings("unused")
public final class HttpState {
    /**
     * Http client.
     */
    private final w httpClient;

    private final Map<Object, Object> cache = new HashMap<>();

    /**
     * Creates its own client instance, not shared with ApiClient's.
     */
    public HttpState() {
        httpClient = new w();
    }
}
