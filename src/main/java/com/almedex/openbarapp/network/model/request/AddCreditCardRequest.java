/*
 * Request body carrying a card's holder name, number, expiry month and year, and alias as strings,
 * plus an int terms value, under snake_case JSON keys.
 */
package com.almedex.openbarapp.network.model.request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AddCreditCardRequest {

    @SerializedName("card_holdername")
    @Expose
    public String card_holdername;
    @SerializedName("card_number")
    @Expose
    public String card_number;
    @SerializedName("card_expire_month")
    @Expose
    public String card_expire_month;
    @SerializedName("card_expire_year")
    @Expose
    public String card_expire_year;
    @SerializedName("card_alias")
    @Expose
    public String card_alias;
    /**
     * A primitive int, so an unassigned value is still sent as 0 rather than left out.
     */
    @SerializedName("terms")
    @Expose
    public int terms;

}
