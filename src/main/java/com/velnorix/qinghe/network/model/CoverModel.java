/*
 * Image reference for a course cover, mapped by Gson and Parcelable so it can travel inside a
 * CourseModel parcel.
 */
package com.velnorix.qinghe.network.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class CoverModel extends BaseModel implements Parcelable {

    @SerializedName("key")
    public String mKey;
    @SerializedName("thumb_url")
    public String mThumbUrl;
    @SerializedName("url")
    public String mUrl;

    /**
     * Reads key, thumbnail URL and URL in the same order writeToParcel writes them, so the two
     * methods must change together.
     */
    protected CoverModel(Parcel in) {
        mKey = in.readString();
        mThumbUrl = in.readString();
        mUrl = in.readString();
    }

    public static final Creator<CoverModel> CREATOR = new Creator<CoverModel>() {
        @Override
        public CoverModel createFromParcel(Parcel in) {
            return new CoverModel(in);
        }

        @Override
        public CoverModel[] newArray(int size) {
            return new CoverModel[size];
        }
    };

    /**
     * Returns 0 because none of the fields holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mKey);
        dest.writeString(mThumbUrl);
        dest.writeString(mUrl);
    }
}
