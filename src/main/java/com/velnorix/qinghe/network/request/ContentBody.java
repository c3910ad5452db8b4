/*
 * JSON request body wrapping a single string under the key content.
 */
package com.velnorix.qinghe.network.request;

import com.google.gson.annotations.SerializedName;

public final class ContentBody {

    @SerializedName("content")
    private String content;

    public ContentBody(String content) {
        this.content = content;
    }
}
