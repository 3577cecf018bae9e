/*
 * Adds the pending transaction and its product lines to the shared answer fields; each stays null
 * when its key is missing.
 */
package com.almedex.openbarapp.network.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The user's pending online transaction: status "success" when there is one. Serializable
 * through BaseResponse, since it is passed to OnlinePaymentActivity.
 */
public class OnlineTransactionResponse extends BaseResponse {

    @SerializedName("transaction")
    @Expose
    public Transaction transaction;
    /**
     * A top-level list, separate from the transactionProducts field inside the Transaction itself.
     */
    @SerializedName("transaction_products")
    @Expose
    public List<Transaction.TransactionProduct> transactionProducts;
}
