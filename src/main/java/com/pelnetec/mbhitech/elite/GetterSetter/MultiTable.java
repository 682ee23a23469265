/*
 * Mutable record for one table listing; every field, numeric ones included, is a public String.
 */
package com.pelnetec.mbhitech.elite.GetterSetter;

public class MultiTable {
    public String table_id, poolamount, game_type, table_min_entry, table_name, table_type, table_capacity, pointvalue;
    
}
