/*
 * Request body for account creation that pairs name, email, password and phone number with
 * fb_token, push and device ids, a client id and a token.
 */
package com.almedex.openbarapp.network.model.request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CreateAccountWithFacebookRequest {

    @SerializedName("name")
    @Expose
    public String name;
    @SerializedName("email")
    @Expose
    public String email;
    @SerializedName("password")
    @Expose
    public String password;
    @SerializedName("phone_number")
    @Expose
    public String phoneNumber;
    @SerializedName("fb_token")
    @Expose
    public String fbToken;
    @SerializedName("push_id")
    @Expose
    public String pushId;
    @SerializedName("device_uid")
    @Expose
    public String deviceUid;
    /**
     * A primitive int, so it is sent as 0 when left unset, while unset strings are omitted under
     * Gson's defaults.
     */
    @SerializedName("client_id")
    @Expose
    public int clientId;
    @SerializedName("token")
    @Expose
    public String token;
}
