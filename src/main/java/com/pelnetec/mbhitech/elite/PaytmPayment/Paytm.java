/*
 * Value holder for one payment order. The constructor fills it once and there are no setters. Its
 * order id is generated here rather than passed in.
 */
package com.pelnetec.mbhitech.elite.PaytmPayment;

import java.util.UUID;

/**
 * One Paytm order: the fields sent to the checksum server and to the Paytm SDK. The order id
 * is made here, a new one for each order.
 */
public class Paytm {

    private String mId, orderId, channelId, txnAmount, website, callBackUrl, industryTypeId, mobile, email;

    public Paytm(String mId, String channelId, String txnAmount, String website, String callBackUrl,
                 String industryTypeId, String mobile, String email) {
        this.mId = mId;
        // The hyphens are stripped from a random UUID, turning the 36-character text into a
        // 32-character hex id that differs for every instance.
        this.orderId = UUID.randomUUID().toString().replaceAll("-", "");
        this.channelId = channelId;
        this.txnAmount = txnAmount;
        this.website = website;
        this.callBackUrl = callBackUrl;
        this.industryTypeId = industryTypeId;
        this.mobile = mobile;
        this.email = email;
    }

    public String getmId() {
        return mId;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getChannelId() {
        return channelId;
    }

    public String getWebsite() {
        return website;
    }

    public String getCallBackUrl() {
        return callBackUrl;
    }

    public String getIndustryTypeId() {
        return industryTypeId;
    }

    public String getMobile() {
        return mobile;
    }

    public String getEmail() {
        return email;
    }
}
