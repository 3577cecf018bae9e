/*
 * Reply whose event_counts key holds a list of strings; the field has no @Expose, unlike most
 * models here.
 */
package com.almedex.openbarapp.network.model.response;

import com.google.gson.annotations.SerializedName;
import com.almedex.openbarapp.network.model.BaseResponse;

import java.util.List;

public class BranchActiveMonthsResponse extends BaseResponse {
    @SerializedName("event_counts")
    public List<String> eventCounts;
}
