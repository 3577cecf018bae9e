/*
 * Request body naming a card token, an int branch id and a transaction id.
 */
package com.almedex.openbarapp.network.model.request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class OnlinePaymentRequest {

    @SerializedName("card_token")
    @Expose
    public String card_token;
    @SerializedName("branch_id")
    @Expose
    public int branch_id;
    /**
     * Held as a long, so transaction ids beyond the int range are kept intact.
     */
    @SerializedName("transaction_id")
    @Expose
    public long transactionId;
}
