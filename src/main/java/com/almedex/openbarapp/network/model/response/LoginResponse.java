/*
 * Login reply pairing a token with a User profile; the User holds ids, contact and profile
 * strings, device and push ids, pending terms and global user entries.
 */
package com.almedex.openbarapp.network.model.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.almedex.openbarapp.network.model.BaseResponse;

import java.io.Serializable;
import java.util.ArrayList;

public class LoginResponse  extends BaseResponse{

    @SerializedName("user")
    @Expose
    public User user;
    @SerializedName("token")
    @Expose
    public String token;

    /**
     * Non-static inner class, so code that builds one directly needs an enclosing instance, as in
     * response.new User(); CreateUserResponse reuses this type.
     */
    public class User implements Serializable {

        @SerializedName("id")
        @Expose
        public int id;
        @SerializedName("client_id")
        @Expose
        public int clientId;
        @SerializedName("name")
        @Expose
        public String name;
        @SerializedName("email")
        @Expose
        public String email;
        @SerializedName("phone_number")
        @Expose
        public String phoneNumber;
        @SerializedName("gender")
        @Expose
        public String gender;
        /**
         * Kept as a String here, unlike CreateAccountRequest, which sends notification as an int.
         */
        @SerializedName("notification")
        @Expose
        public String notification;
        @SerializedName("birthday")
        @Expose
        public String birthday;
        @SerializedName("device_uid")
        @Expose
        public String deviceUid;
        @SerializedName("push_id")
        @Expose
        public String pushId;
        @SerializedName("web_token")
        @Expose
        public String webToken;
        /**
         * Lists of Terms and GlobalUser entries; each stays null, not empty, when its key is
         * absent.
         */
        @SerializedName("force_terms")
        @Expose
        public ArrayList<Terms> forceTerms;
        @SerializedName("global_user")
        @Expose
        public ArrayList<GlobalUser> globalUser;

        @SerializedName("firebase_uid")
        @Expose
        public String firebaseUid;

        @SerializedName("password_digest")
        @Expose
        public String passwordDigest;
    }

    /**
     * Static nested, so Terms and GlobalUser can be created without a LoginResponse instance.
     */
    public static class Terms implements Serializable{
        /**
         * id is a String; Gson's string adapter also accepts a numeric id, turning 7 into "7".
         */
        @SerializedName("id")
        @Expose
        public String id;

        @SerializedName("title")
        @Expose
        public String title;

        @SerializedName("type")
        @Expose
        public String type;

    }

    public static class GlobalUser implements Serializable{
        @SerializedName("id")
        @Expose
        public String id;

        @SerializedName("notification")
        @Expose
        public String notification;
    }
}
