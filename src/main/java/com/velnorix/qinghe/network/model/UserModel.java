/*
 * User account as Gson maps it, including the token, nickname, mobile, id, creation time as an
 * int, and nested avatar and company objects.
 */
package com.velnorix.qinghe.network.model;

import com.google.gson.annotations.SerializedName;

public final class UserModel extends BaseModel {

    @SerializedName("token")
    public String mToken;
    @SerializedName("nickname")
    public String mNickname;
    @SerializedName("mobile")
    public String mMobile;
    @SerializedName("id")
    public String mId;
    @SerializedName("create_at")
    public int mCreateAt;
    @SerializedName("avatar")
    public AvatarModel mAvatar;
    @SerializedName("company")
    public CompanyModel mCompany;
}
