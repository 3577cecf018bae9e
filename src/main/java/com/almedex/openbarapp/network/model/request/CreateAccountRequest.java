/*
 * Request body for account creation; the Java fields name and surname are sent as first_name and
 * last_name, so renaming either field never changes the wire key.
 */
package com.almedex.openbarapp.network.model.request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CreateAccountRequest {

    @SerializedName("first_name")
    @Expose
    public String name;
    @SerializedName("last_name")
    @Expose
    public String surname;
    @SerializedName("phone_number")
    @Expose
    public String phoneNumber;
    @SerializedName("gender")
    @Expose
    public String gender;
    @SerializedName("device_uid")
    @Expose
    public String deviceUid;
    @SerializedName("email")
    @Expose
    public String email;
    /**
     * notification and clientId are primitive ints, so both are included even when never assigned,
     * as 0.
     */
    @SerializedName("notification")
    @Expose
    public int notification;
    @SerializedName("client_id")
    @Expose
    public int clientId;
    @SerializedName("push_id")
    @Expose
    public String pushId;
    @SerializedName("birthday")
    @Expose
    public String birthday;
}
