/*
 * Upgrade information as Gson maps it: a version code, a URL, an MD5 string and a deprecated flag.
 * The fields are private and have no setters, so their values come from deserialization and
 * callers read them through the getters.
 */
package com.velnorix.qinghe.network.model;

import com.google.gson.annotations.SerializedName;

public final class UpgradeModel extends BaseModel {

    @SerializedName("version_code")
    private int mVersionCode;
    @SerializedName("url")
    private String mUrl;
    @SerializedName("md5")
    private String mMd5;
    @SerializedName("deprecated")
    private boolean mDeprecated;

    public final int getVersionCode() {
        return mVersionCode;
    }

    public final String getUrl() {
        return mUrl;
    }

    public final String getMd5() {
        return mMd5;
    }

    public final boolean isDeprecated() {
        return mDeprecated;
    }
}
