/*
 * Client settings reply whose data key holds a Client with a display name, image and web view
 * URLs, agreement text links, an age and sex value and a star payment status.
 */
package com.almedex.openbarapp.network.model.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.almedex.openbarapp.network.model.BaseResponse;

import java.io.Serializable;

public class ClientResponse extends BaseResponse {

    @SerializedName("data")
    @Expose
    public Client client;

    public class Client implements Serializable {
        @SerializedName("name")
        @Expose
        public String name;
        @SerializedName("userKvkkUrl")
        @Expose
        public String userKvkkUrl;
        @SerializedName("userAggrementUrl")
        @Expose
        public String userAggrementUrl;
        @SerializedName("logoUrl")
        @Expose
        public String logoUrl;
        @SerializedName("webViewUrl")
        @Expose
        public String webViewUrl;
        @SerializedName("coverImage")
        @Expose
        public String coverImage;
        /**
         * Kept as a String; Gson's string adapter turns a JSON boolean true into "true" and a
         * number 1 into "1".
         */
        @SerializedName("age_sex_mandatory")
        @Expose
        public String ageSexMandatory;
        @SerializedName("ticari_iletisim_izni")
        @Expose
        public String ticariIletisimIzni;
        @SerializedName("acik_riza_metni")
        @Expose
        public String acikRizaMetni;
        @SerializedName("uyelik_sozlesmesi")
        @Expose
        public String uyelikSozlesmesi;
        @SerializedName("userCardAgreementUrl")
        @Expose
        public String userCardAgreementUrl;
        @SerializedName("gizlilik_politikasi")
        @Expose
        public String gizlilikPolitikasi;
        /**
         * The only int in Client, so a missing key reads as 0.
         */
        @SerializedName("starPaymentStatus")
        @Expose
        public int starPaymentStatus;

    }
}
