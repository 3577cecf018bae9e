/*
 * Standalone serializable reply holding one token string; it does not extend BaseResponse.
 */
package com.almedex.openbarapp.network.model.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ClientTokenResponse implements Serializable {

    @SerializedName("token")
    @Expose
    public String token;
}
