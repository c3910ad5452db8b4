package com.velnorix.qinghe.network.model;

import com.google.gson.annotations.SerializedName;

/**
 * A failed call: the HTTP status (-1 without a response) and the message to show. A 400 body is
 * parsed into it.
 */
public class ErrorModel extends BaseModel {

    @SerializedName("code")
    public int mCode;
    @SerializedName("message")
    public String mMessage;

    public ErrorModel(int code, String message) {
        mCode = code;
        mMessage = message;
    }

    public String getMessage() {
        return mMessage;
    }
}
