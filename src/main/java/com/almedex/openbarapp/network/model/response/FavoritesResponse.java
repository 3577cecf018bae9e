/*
 * Reply reading the client_events list into favorites; WalletResponse maps the same key to a field
 * with the same name and type.
 */
package com.almedex.openbarapp.network.model.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.almedex.openbarapp.network.model.BaseResponse;
import com.almedex.openbarapp.network.model.EventModel;

import java.util.List;

public class FavoritesResponse extends BaseResponse {
    @SerializedName( "client_events")
    @Expose
    public List<EventModel> favorites;
}
