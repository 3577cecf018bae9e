/*
 * Login request body holding a password, phone number and token; Gson's defaults omit whichever of
 * them stays null.
 */
package com.almedex.openbarapp.network.model.request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class LoginRequest {
    @SerializedName("password")
    @Expose
    public String password;
    @SerializedName("phone_number")
    @Expose
    public String phoneNumber;
    @SerializedName("token")
    @Expose
    public String token;
}
