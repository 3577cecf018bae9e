/*
 * Payment reply that can carry an html string, a url string, or both, beside the BaseResponse
 * fields.
 */
package com.almedex.openbarapp.network.model.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.almedex.openbarapp.network.model.BaseResponse;

public class PaymentResponse extends BaseResponse {

    @SerializedName("html")
    @Expose
    public String html;
    @SerializedName("url")
    @Expose
    public String url;
}
