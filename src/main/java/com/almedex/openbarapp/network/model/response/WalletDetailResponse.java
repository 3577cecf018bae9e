/*
 * Wallet detail reply pairing one EventModel with its list of tickets, each a ticket price and a
 * barcode.
 */
package com.almedex.openbarapp.network.model.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.almedex.openbarapp.network.model.BaseResponse;
import com.almedex.openbarapp.network.model.EventModel;
import com.almedex.openbarapp.network.model.TicketPricesModel;

import java.io.Serializable;
import java.util.List;

public class WalletDetailResponse extends BaseResponse {

    @SerializedName("event")
    @Expose
    public EventModel event;
    @SerializedName("tickets")
    @Expose
    public List<WalletItem> tickets;

    /**
     * Inner serializable class; each item's barcode is a plain string beside its
     * TicketPricesModel.
     */
    public class WalletItem implements Serializable {

        @SerializedName("ticket_price")
        @Expose
        public TicketPricesModel ticket;
        @SerializedName("barcode")
        @Expose
        public String barcode;
    }
}
