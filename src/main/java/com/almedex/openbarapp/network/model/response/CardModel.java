/*
 * One card entry with token, card number, name and association strings.
 */
package com.almedex.openbarapp.network.model.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.almedex.openbarapp.network.model.BaseResponse;

public class CardModel extends BaseResponse {

    @SerializedName("token")
    @Expose
    public String token;
    @SerializedName("card_number")
    @Expose
    public String card_number;
    @SerializedName("name")
    @Expose
    public String name;
    @SerializedName("association")
    @Expose
    public String association;

    public boolean isAddCard = false;
    public boolean isSelected = false;
    public boolean isBalance = false;
}
