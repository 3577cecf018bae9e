/*
 * Request body with email, phone_number and firebase_uid keys; under Gson's default settings,
 * string fields left null are dropped from the JSON.
 */
package com.almedex.openbarapp.network.model.request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CheckUserRequest {

    @SerializedName("email")
    @Expose
    public String email;
    @SerializedName("phone_number")
    @Expose
    public String phoneNumber;
    @SerializedName("firebase_uid")
    @Expose
    public String firebaseUid;

}
