/*
 * Adds only the earned stars; status and message come from BaseResponse.
 */
package com.almedex.openbarapp.network.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The outcome of an online transaction: status "success", "canceled" (by the seller) or
 * "rejected" (by the user), and the stars it earned as an integer string.
 */
public class CheckTransactionResultResponse extends BaseResponse {

    /**
     * Sent as text, so callers parse it before doing any arithmetic.
     */
    @SerializedName("transaction_earned_star")
    @Expose
    public String transactionEarnedStar;
}
