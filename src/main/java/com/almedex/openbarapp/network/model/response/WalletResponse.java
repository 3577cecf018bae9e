/*
 * Reply whose client_events list is read into a field named favorites, the same mapping
 * FavoritesResponse uses.
 */
package com.almedex.openbarapp.network.model.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.almedex.openbarapp.network.model.BaseResponse;
import com.almedex.openbarapp.network.model.EventModel;

import java.util.List;

public class WalletResponse extends BaseResponse {

    @SerializedName("client_events")
    @Expose
    public List<EventModel> favorites;
}
