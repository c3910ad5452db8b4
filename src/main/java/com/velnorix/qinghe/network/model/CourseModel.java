/*
 * A course as Gson maps it from JSON, also made Parcelable so it can be passed between Android
 * components. writeToParcel and the Parcel constructor must write and read the fields in the same
 * order. The nested cover and period list are handled by their own Parcelable code.
 */
package com.velnorix.qinghe.network.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class CourseModel extends BaseModel
        implements Parcelable {

    public static final Creator<CourseModel> CREATOR = new Creator<CourseModel>() {
        @Override
        public CourseModel createFromParcel(Parcel in) {
            return new CourseModel(in);
        }

        @Override
        public CourseModel[] newArray(int size) {
            return new CourseModel[size];
        }
    };
    @SerializedName("brief")
    public String mBrief;
    @SerializedName("cover")
    public CoverModel mCover;
    @SerializedName("description")
    public String mDescription;
    @SerializedName("id")
    public String mId;
    @SerializedName("name")
    public String mName;
    @SerializedName("period_quantity")
    public int mPeriodQuantity;
    @SerializedName("passed_period")
    public int mPassedPeriod;
    @SerializedName("periods")
    public List<PeriodsModel> mPeriods;

    /**
     * Reads the fields back in exactly the order writeToParcel wrote them; adding or reordering a
     * field in one method without the other shifts every later read.
     */
    protected CourseModel(Parcel in) {
        mBrief = in.readString();
        mCover = in.readParcelable(CoverModel.class.getClassLoader());
        mDescription = in.readString();
        mId = in.readString();
        mName = in.readString();
        mPeriodQuantity = in.readInt();
        mPassedPeriod = in.readInt();
        // readList fills a list it is given rather than returning one, so an empty list is created
        // first.
        mPeriods = new ArrayList<PeriodsModel>();
        in.readList(mPeriods, PeriodsModel.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mBrief);
        dest.writeParcelable(mCover, flags);
        dest.writeString(mDescription);
        dest.writeString(mId);
        dest.writeString(mName);
        dest.writeInt(mPeriodQuantity);
        dest.writeInt(mPassedPeriod);
        dest.writeList(mPeriods);
    }
}
