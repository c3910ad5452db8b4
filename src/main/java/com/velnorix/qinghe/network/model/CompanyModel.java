/*
 * Gson-mapped company reference with its id and name, both kept as strings.
 */
package com.velnorix.qinghe.network.model;

import com.google.gson.annotations.SerializedName;

public class CompanyModel extends BaseModel {

    @SerializedName("id")
    public String mId;
    @SerializedName("name")
    public String mName;
}
