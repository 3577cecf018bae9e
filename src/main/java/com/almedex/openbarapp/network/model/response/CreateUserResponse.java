/*
 * Reply to account creation that reuses the LoginResponse.User shape under the user key, plus a
 * token string.
 */
package com.almedex.openbarapp.network.model.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.almedex.openbarapp.network.model.BaseResponse;

public class CreateUserResponse extends BaseResponse {

    @SerializedName("user")
    @Expose
    public LoginResponse.User user;
    @SerializedName("token")
    @Expose
    public String token;
}
