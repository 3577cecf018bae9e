/*
 * Basket state: a list of ticket price and quantity pairs, an int total, an expiry date string and
 * an expired flag.
 */
package com.almedex.openbarapp.network.model.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.almedex.openbarapp.network.model.TicketPricesModel;

import java.io.Serializable;
import java.util.List;

public class BasketResponse implements Serializable {

    @SerializedName("basket_tickets")
    @Expose
    public List<BasketTicket> basketTickets;
    /**
     * Parsed as an int, so Gson rejects a fractional total such as 12.5 instead of rounding it.
     */
    @SerializedName("total_price")
    @Expose
    public int totalPrice;
    @SerializedName("expire_date")
    @Expose
    public String expireDate;
    @SerializedName("is_expired")
    @Expose
    public boolean isExpired;

    /**
     * Serializable inner class; Java serialization of it also needs TicketPricesModel to be
     * serializable.
     */
    public class BasketTicket implements Serializable {

        @SerializedName("ticket_price")
        @Expose
        public TicketPricesModel ticket;
        @SerializedName("quantity")
        @Expose
        public int quantity;
    }
}
