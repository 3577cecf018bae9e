/*
 * Balance reply holding an amount and a star total as strings.
 */
package com.almedex.openbarapp.network.model.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.almedex.openbarapp.network.model.BaseResponse;

public class BalanceResponse extends BaseResponse {

    @Expose
    @SerializedName("amount")
    public String amount;
    /**
     * Keeps "0" when the key is missing, since Gson runs this initializer through the no-arg
     * constructor; an explicit JSON null still clears it.
     */
    @Expose
    @SerializedName("star_total")
    public String starTotal = "0";

}
