/*
 * Progress record linking a course id to how many of its periods are passed.
 */
package com.velnorix.qinghe.network.model;

import com.google.gson.annotations.SerializedName;

public class PassedPeriodModel extends BaseModel {

    @SerializedName("course_id")
    public String mCourseId;
    @SerializedName("id")
    public String mId;
    @SerializedName("passed_period")
    public int mPassedPeriod;
}
