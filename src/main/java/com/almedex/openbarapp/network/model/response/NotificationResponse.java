/*
 * Standalone serializable notification payload with type, title, text and creation time, all kept
 * as strings; it does not extend BaseResponse.
 */
package com.almedex.openbarapp.network.model.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class NotificationResponse implements Serializable {

    @SerializedName("type")
    @Expose
    public String type;
    @SerializedName("message_title")
    @Expose
    public String messageTitle;
    @SerializedName("message_text")
    @Expose
    public String messageText;
    @SerializedName("created_at")
    @Expose
    public String createdAt;
}
