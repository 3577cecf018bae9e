/*
 * Reply whose data object carries a login_token string, beside the BaseResponse fields.
 */
package com.almedex.openbarapp.network.model.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.almedex.openbarapp.network.model.BaseResponse;

import java.io.Serializable;
import java.util.List;

public class GlobalLoginResponse extends BaseResponse{
    @SerializedName("data")
    @Expose
    public GlobalLoginData data;

    /**
     * Inner class; Gson reads data.login_token into loginToken.
     */
    public class GlobalLoginData implements Serializable{
        @SerializedName("login_token")
        @Expose
        public String loginToken;
    }

    /**
     * Describes an errors object whose phone_number key holds a list of message strings.
     */
    public class GlobalLoginErrors implements Serializable{
        @SerializedName("phone_number")
        @Expose
        public List<String> phoneNumber;
    }
}
