/*
 * JSON request body pairing a mobile number and password, serialized by Gson under the keys mobile
 * and password.
 */
package com.velnorix.qinghe.network.request;

import com.google.gson.annotations.SerializedName;

public final class LoginBody {

    @SerializedName("mobile")
    private String mobile;
    @SerializedName("password")
    private String password;

    public LoginBody(String mobile, String password) {
        this.mobile = mobile;
        this.password = password;
    }
}
