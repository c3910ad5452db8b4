/*
 * Gson-mapped avatar image: a storage key, a thumbnail URL and a full-size URL.
 */
package com.velnorix.qinghe.network.model;

import com.google.gson.annotations.SerializedName;

public class AvatarModel extends BaseModel {

    @SerializedName("key")
    public String mKey;
    @SerializedName("thumb_url")
    public String mThumbUrl;
    @SerializedName("url")
    public String mUrl;
}
