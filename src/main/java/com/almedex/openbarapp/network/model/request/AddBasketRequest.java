/*
 * Request body whose tickets key carries an array of Ticket id and quantity pairs.
 */
package com.almedex.openbarapp.network.model.request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class AddBasketRequest {

    @SerializedName("tickets")
    @Expose
    public List<Ticket> tickets;
}
