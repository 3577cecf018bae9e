/*
 * Reply listing EventModel entries under client_events; the field carries no @Expose, unlike most
 * models here.
 */
package com.almedex.openbarapp.network.model.response;

import com.google.gson.annotations.SerializedName;
import com.almedex.openbarapp.network.model.BaseResponse;
import com.almedex.openbarapp.network.model.EventModel;

import java.util.List;

public class EventListResponse extends BaseResponse {

    @SerializedName("client_events")
    public List<EventModel> clientEvents;

}
