/*
 * Gson-mapped response holding a single signature string, exposed through a read-only getter.
 */
package com.velnorix.qinghe.network.model;

import com.google.gson.annotations.SerializedName;

public final class OssSignatureModel extends BaseModel {

    @SerializedName("signature")
    public String mSignature;

    public final String getSignature() {
        return mSignature;
    }
}
