/*
 * Full detail of one period as Gson maps it: its id, name, video string and the list of quiz
 * questions.
 */
package com.velnorix.qinghe.network.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PeriodDetailModel extends BaseModel {

    @SerializedName("id")
    public String mId;
    @SerializedName("name")
    public String mName;
    @SerializedName("video")
    public String mVideo;
    @SerializedName("questions")
    public List<QuestionModel> mQuestions;

}
