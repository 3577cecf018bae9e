/*
 * Reply whose data key holds a list of CardModel entries.
 */
package com.almedex.openbarapp.network.model.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.almedex.openbarapp.network.model.BaseResponse;

import java.util.List;

public class CardsResponse extends BaseResponse {

    @SerializedName("data")
    @Expose
    public List<CardModel> cards;

}
