/*
 * Reply whose exist key is read into a primitive boolean, so a missing key reads as false.
 */
package com.almedex.openbarapp.network.model.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.almedex.openbarapp.network.model.BaseResponse;

public class CheckUserResponse extends BaseResponse {

    @SerializedName("exist")
    @Expose
    public boolean exist;

}
