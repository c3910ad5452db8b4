/*
 * Summary of a period inside a course, mapped by Gson and Parcelable so a CourseModel can write
 * its period list into a parcel.
 */
package com.velnorix.qinghe.network.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class PeriodsModel extends BaseModel implements Parcelable {

    public static final Creator<PeriodsModel> CREATOR = new Creator<PeriodsModel>() {
        @Override
        public PeriodsModel createFromParcel(Parcel in) {
            return new PeriodsModel(in);
        }

        @Override
        public PeriodsModel[] newArray(int size) {
            return new PeriodsModel[size];
        }
    };
    @SerializedName("id")
    public String mId;

    @SerializedName("name")
    public String mName;

    @SerializedName("video")
    public String mVideo;

    /**
     * Reads id, name and video in the same order writeToParcel writes them, so the two methods
     * must be edited together.
     */
    protected PeriodsModel(Parcel in) {
        mId = in.readString();
        mName = in.readString();
        mVideo = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * flags goes unused because every field is written as a plain string.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mId);
        dest.writeString(mName);
        dest.writeString(mVideo);
    }

}
