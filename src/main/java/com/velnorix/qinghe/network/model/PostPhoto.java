/*
 * Request-side photo description that Gson writes as url, height and width; unlike the response
 * models it does not extend BaseModel.
 */
package com.velnorix.qinghe.network.model;

import com.google.gson.annotations.SerializedName;

public class PostPhoto {
    @SerializedName("height")
    private long mHeight;

    @SerializedName("width")
    private long mWidth;

    @SerializedName("url")
    private String mUrl;

    public PostPhoto(String url, long height, long width) {
        mUrl = url;
        mHeight = height;
        mWidth = width;
    }
}
