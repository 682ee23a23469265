/*
 * Declares a single Retrofit call: the ten order values are sent form-encoded, each under the
 * exact field name the server script reads, and the JSON reply is mapped onto a Checksum.
 */
package com.pelnetec.mbhitech.elite.APIInterface;

import com.pelnetec.mbhitech.elite.PaytmPayment.Checksum;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * The Paytm checksum server (Retrofit): posts an order's fields under Paytm's names and
 * answers its CHECKSUMHASH.
 */
public interface API {

    /**
     * FormUrlEncoded is required for the Field parameters, and the relative path resolves against
     * the base URL of whichever Retrofit instance creates this interface.
     */
    @FormUrlEncoded
    @POST("generate_checksum.php")
    Call<Checksum> getChecksum(
            @Field("MID") String mId,
            @Field("ORDER_ID") String orderId,
            @Field("CUST_ID") String custId,
            @Field("CHANNEL_ID") String channelId,
            @Field("TXN_AMOUNT") String txnAmount,
            @Field("WEBSITE") String website,
            @Field("CALLBACK_URL") String callBackUrl,
            @Field("INDUSTRY_TYPE_ID") String industryTypeId,
            @Field("MOBILE_NO") String mobile,
            @Field("EMAIL") String email
    );
}
