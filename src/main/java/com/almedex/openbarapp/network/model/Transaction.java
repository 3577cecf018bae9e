/*
 * Gson model of a wallet movement with its merchant and product lines. Amounts and stars arrive as
 * strings, while ids and codes are ints, and a missing key leaves its field null or 0. The nested
 * Merchant and TransactionProduct classes are Serializable too, because Java serialization writes
 * every object a Transaction refers to and fails on one that is not Serializable.
 */
package com.almedex.openbarapp.network.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * One wallet movement: "Payment" (top-up), "Refund" or "Transaction" (a purchase at a merchant).
 * Also the transaction of OnlineTransactionResponse, so it is Serializable.
 */
public class Transaction implements Serializable {

    @SerializedName("id")
    @Expose
    public int id;
    @SerializedName("type")
    @Expose
    public String type;
    /**
     * "yyyy-MM-dd HH:mm:ss".
     */
    @SerializedName("date")
    @Expose
    public String date;
    /**
     * Kept as text exactly as sent, so callers parse it before summing.
     */
    @SerializedName("total_amount")
    @Expose
    public String totalAmount;
    @SerializedName("total_star")
    @Expose
    public String totalStar;
    @SerializedName("payment_type")
    @Expose
    public int paymentType;
    @SerializedName("transaction_source_id")
    @Expose
    public int transactionSourceId;
    @SerializedName("transaction_type")
    @Expose
    public int transaction_type;
    @SerializedName("online_payment_card_name")
    @Expose
    public String online_payment_card_name;
    @SerializedName("online_payment_card")
    @Expose
    public String online_payment_card;
    @SerializedName("card_name")
    @Expose
    public String card_name;
    @SerializedName("card_masked")
    @Expose
    public String card_masked;
    @SerializedName("description")
    @Expose
    public String description;
    /**
     * Null when the answer has no merchant object.
     */
    @SerializedName("merchant")
    @Expose
    public Merchant merchant;
    /**
     * Null when the key is absent, so check it before iterating.
     */
    @SerializedName("transaction_products")
    @Expose
    public List<TransactionProduct> transactionProducts;

    /**
     * List state only: whether the row shows its products.
     */
    public boolean isExpanded = false;

    /**
     * Holds only the merchant's id and name.
     */
    public static class Merchant implements Serializable {
        @SerializedName("id")
        @Expose
        public int id;
        @SerializedName("name")
        @Expose
        public String name;
    }

    /**
     * One product line of a purchase.
     */
    public static class TransactionProduct implements Serializable {
        @SerializedName("name")
        @Expose
        public String name;
        @SerializedName("quantity")
        @Expose
        public int quantity;
        /**
         * Like the totals, price and star are text, while quantity is an int; nothing here
         * multiplies them into a line total.
         */
        @SerializedName("price")
        @Expose
        public String price;
        @SerializedName("star")
        @Expose
        public String star;
    }
}
