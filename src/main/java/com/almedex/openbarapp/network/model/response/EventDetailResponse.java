/*
 * Reply wrapping a single EventModel under the client_event key, next to the BaseResponse fields.
 */
package com.almedex.openbarapp.network.model.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.almedex.openbarapp.network.model.BaseResponse;
import com.almedex.openbarapp.network.model.EventModel;

public class EventDetailResponse extends BaseResponse {

    @SerializedName("client_event")
    @Expose
    public EventModel eventModel;
}
