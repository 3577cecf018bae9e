/*
 * Gson model of the fields shared by all answers; the @SerializedName values are the JSON keys,
 * and a key the answer lacks leaves its field null.
 */
package com.almedex.openbarapp.network.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

/**
 * Fields every answer may carry; an error body is read into this class by ErrorConverter.
 * "errors" maps a request field to its messages, e.g. {"phone_number": ["..."]}, on a 422.
 */
public class BaseResponse implements Serializable {

    @SerializedName("status")
    @Expose
    public String status;
    @SerializedName("message")
    @Expose
    public String message;
    @SerializedName("error")
    @Expose
    public String error;
    /**
     * Null when the answer has no field errors; one key can hold several messages, so read every
     * entry of its list.
     */
    @SerializedName("errors")
    @Expose
    public Map<String, List<String>> errors;
}
