/*
 * Quiz question as Gson maps it: its text, the option strings and the answers as a list of
 * integers.
 */
package com.velnorix.qinghe.network.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class QuestionModel extends BaseModel {


    @SerializedName("answers")
    public List<Integer> mAnswers;
    @SerializedName("name")
    public String mName;
    @SerializedName("options")
    public List<String> mOptions;
}
