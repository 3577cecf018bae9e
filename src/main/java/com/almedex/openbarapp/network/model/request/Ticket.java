/*
 * One basket line: a ticket id with the quantity wanted, both sent as ints and as 0 if unset.
 */
package com.almedex.openbarapp.network.model.request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Ticket {

    @SerializedName("id")
    @Expose
    public int id;
    @SerializedName("quantity")
    @Expose
    public int quantity;

}
