/*
 * One page of progress records as Gson maps it: the records plus the current page, page size,
 * total record count and total pages.
 */
package com.velnorix.qinghe.network.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PassedPeriodListModel extends BaseModel {

    @SerializedName("objects")
    public List<PassedPeriodModel> mPassedPeriodList;
    @SerializedName("page")
    public int mPage;
    @SerializedName("per_page")
    public int mPerPage;
    @SerializedName("total_count")
    public int mTotalCount;
    @SerializedName("total_pages")
    public int mTotalPages;
}
