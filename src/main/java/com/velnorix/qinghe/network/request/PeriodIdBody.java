/*
 * JSON request body that identifies one period by its id under period_id.
 */
package com.velnorix.qinghe.network.request;

import com.google.gson.annotations.SerializedName;

public final class PeriodIdBody {

    @SerializedName("period_id")
    private String periodId;

    public PeriodIdBody(String periodId) {
        this.periodId = periodId;
    }
}
