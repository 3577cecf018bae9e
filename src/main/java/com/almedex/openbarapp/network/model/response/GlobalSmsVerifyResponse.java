/*
 * Reply nesting a full LoginResponse, with its user and token, under the data key.
 */
package com.almedex.openbarapp.network.model.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.almedex.openbarapp.network.model.BaseResponse;

public class GlobalSmsVerifyResponse extends BaseResponse{

    @SerializedName("data")
    @Expose
    public LoginResponse data;
}
