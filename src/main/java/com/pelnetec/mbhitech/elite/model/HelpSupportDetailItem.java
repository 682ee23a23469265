/*
 * Carries one thread message's ids, text, sender and creation date as strings.
 */
package com.pelnetec.mbhitech.elite.model;

/**
 * Plain holder for one message of a help and support ticket's thread; every field is a string.
 */
public class HelpSupportDetailItem {
    public String id, ticketId, msg, msgBy, createdDate;
}
