/*
 * Mutable record of one game transaction; all ten fields, amounts and dates included, are public
 * Strings.
 */
package com.pelnetec.mbhitech.elite.GetterSetter;

public class Transaction {
    public String id,  table_id,  table_name,  game_type,  amount,  transaction_date,round_no,game_transaction_id,status, record_status;

}
