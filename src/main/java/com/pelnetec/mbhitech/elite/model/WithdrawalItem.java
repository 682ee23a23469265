/*
 * Holds one withdrawal's transaction id, requested amount, creation and update times and status as
 * private strings, set and read through accessors.
 */
package com.pelnetec.mbhitech.elite.model;

/**
 * One withdrawal request of WithdrawalHistoryActivity; every field is a string.
 */
public class WithdrawalItem {
    /**
     * Values are kept exactly as received: a requestedAmount of "500" stays the text "500", and no
     * field is checked or given a default.
     */
    private String transactionId, requestedAmount, createdOn, updatedOn, status;

    public void setTransactionId(String transactionId) {
        this.transactionId = transactionId;
    }

    public String getTransactionId() {
        return transactionId;
    }

    public void setRequestedAmount(String requestedAmount) {
        this.requestedAmount = requestedAmount;
    }

    public String getRequestedAmount() {
        return requestedAmount;
    }

    public void setCreatedOn(String createdOn) {
        this.createdOn = createdOn;
    }

    public String getCreatedOn() {
        return createdOn;
    }

    public void setUpdatedOn(String updatedOn) {
        this.updatedOn = updatedOn;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getStatus() {
        return status;
    }
}
