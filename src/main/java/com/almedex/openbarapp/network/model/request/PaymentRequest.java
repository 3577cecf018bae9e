/*
 * Payment request body with a card token, a double amount and an int branch id.
 */
package com.almedex.openbarapp.network.model.request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PaymentRequest {

    @SerializedName("card_token")
    @Expose
    public String card_token;
    @SerializedName("amount")
    @Expose
    public double amount;
    @SerializedName("branch_id")
    @Expose
    public int branch_id;
    /**
     * A boxed Boolean, so leaving it null omits the key under Gson's defaults instead of sending
     * false.
     */
    @SerializedName("pay_with_iyzipay")
    @Expose
    public Boolean pay_with_iyzipay;

}
