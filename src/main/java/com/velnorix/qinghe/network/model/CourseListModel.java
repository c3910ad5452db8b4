/*
 * One page of courses as Gson maps it: the course objects plus the current page, page size, total
 * item count and total page count.
 */
package com.velnorix.qinghe.network.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CourseListModel extends BaseModel{

    @SerializedName("objects")
    public List<CourseModel> mCourseList;
    @SerializedName("page")
    public int mPage;
    @SerializedName("per_page")
    public int mPerPage;
    @SerializedName("total_count")
    public int mTotalCount;
    @SerializedName("total_pages")
    public int mTotalPages;

}
