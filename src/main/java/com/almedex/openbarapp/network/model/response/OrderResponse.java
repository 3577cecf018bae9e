/*
 * Order reply whose order object nests a full BasketResponse and an int total price.
 */
package com.almedex.openbarapp.network.model.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class OrderResponse implements Serializable {

    @SerializedName("order")
    @Expose
    public Order order;

    /**
     * Inner serializable class; its basket field reuses BasketResponse, which is serializable too.
     */
    public class Order implements Serializable {
        @SerializedName("basket")
        @Expose
        public BasketResponse basket;
        @SerializedName("total_price")
        @Expose
        public int totalPrice;
    }
}
