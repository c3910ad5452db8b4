/*
 * JSON request body with the current password under password and the replacement under
 * new_password, both set once in the constructor.
 */
package com.velnorix.qinghe.network.request;

import com.google.gson.annotations.SerializedName;

public final class ChangePasswordBody {

    @SerializedName("password")
    public String password;
    @SerializedName("new_password")
    public String newPassword;

    public ChangePasswordBody(String password, String newPassword) {
        this.password = password;
        this.newPassword = newPassword;
    }
}
