/*
 * Holds four text values for one ticket in private fields. The constructor sets them together, and
 * the setters change them one at a time.
 */
package com.pelnetec.mbhitech.elite.GetterSetter;

public class Ticket {

    private String _ticket_name;
    private String _date_time;
    private String _exp_date;
    private String _description;

    /**
     * Argument order differs from field order: date_time comes first, then ticket_name. Swapping
     * the first two arguments stores each value in the other's field without any error.
     */
    public Ticket(String date_time, String ticket_name, String exp_date, String discription) {
        this._date_time = date_time;
        this._ticket_name = ticket_name;
        this._exp_date = exp_date;
        this._description = discription;
    }

    public void setDateTime(String date_time) {
        this._date_time = date_time;
    }

    public void setTicketName(String ticket_name) {
        this._ticket_name = ticket_name;
    }

    public void setExpireDate(String exp_date) {
        this._exp_date = exp_date;
    }

    public void setDiscription(String discription) {
        this._description = discription;
    }

    public String getDateTime() {
        return this._date_time;
    }

    public String getTicketName() {
        return this._ticket_name;
    }

    /**
     * Returns whatever setExpireDate or the constructor's exp_date argument last stored.
     */
    public String getTicketExpireDate() {
        return this._exp_date;
    }

    public String getDiscription() {
        return this._description;
    }

}
