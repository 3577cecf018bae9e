/*
 * Reply carrying a single barcode string alongside the fields inherited from BaseResponse.
 */
package com.almedex.openbarapp.network.model.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.almedex.openbarapp.network.model.BaseResponse;

public class BarcodeResponse extends BaseResponse {

    @Expose
    @SerializedName("barcode")
    public String barcode;
}
