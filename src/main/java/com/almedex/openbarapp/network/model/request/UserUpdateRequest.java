/*
 * Profile update body covering name, birthday, gender, phone, email, a new and an old password and
 * a notification value, all as strings.
 */
package com.almedex.openbarapp.network.model.request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class UserUpdateRequest {

    /**
     * Because Gson skips null fields by default, only the assigned fields reach the body; setting
     * just email produces an object with the email key alone.
     */
    @SerializedName("name")
    @Expose
    public String name;
    @SerializedName("birthday")
    @Expose
    public String birthday;
    @SerializedName("gender")
    @Expose
    public String gender;
    @SerializedName("phone_number")
    @Expose
    public String phoneNumber;
    @SerializedName("email")
    @Expose
    public String email;
    @SerializedName("password")
    @Expose
    public String password;
    @SerializedName("old_password")
    @Expose
    public String oldPassword;
    @SerializedName("notification")
    @Expose
    public String notification;
}
