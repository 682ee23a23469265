/*
 * Mutable record of one cash transaction, with all eight fields kept as public Strings.
 */
package com.pelnetec.mbhitech.elite.GetterSetter;

public class CashTransaction {
    public String paymentMode, orderId, amount, date,id,status,transactionId,chipType;

}
