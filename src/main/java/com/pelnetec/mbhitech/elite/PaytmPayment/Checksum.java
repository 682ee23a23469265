/*
 * Holds the CHECKSUMHASH field that Gson fills from the checksum server's JSON reply.
 */
package com.pelnetec.mbhitech.elite.PaytmPayment;

import com.google.gson.annotations.SerializedName;

/**
 * The checksum server's answer (Gson body).
 */
public class Checksum {

    @SerializedName("CHECKSUMHASH")
    private String checksumHash;

    public String getChecksumHash() {
        return checksumHash;
    }
}
