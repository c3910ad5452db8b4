/*
 * JSON request body carrying one avatar string under the key avatar.
 */
package com.velnorix.qinghe.network.request;

import com.google.gson.annotations.SerializedName;

public final class AvatarBody {

    @SerializedName("avatar")
    private final String avatar;

    public AvatarBody(String avatar) {
        this.avatar = avatar;
    }
}
