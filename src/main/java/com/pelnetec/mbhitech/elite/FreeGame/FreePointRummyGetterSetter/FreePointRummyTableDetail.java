/*
 * Plain data holder for one free point-rummy table's details. Every field is a public String with
 * no validation or conversion, so callers must parse numeric values such as point_value or
 * player_capacity themselves.
 */
package com.pelnetec.mbhitech.elite.FreeGame.FreePointRummyGetterSetter;

public class FreePointRummyTableDetail {
    public String table_id;
    public String user_id;
    public String table_no;
    public String table_status;
    public String round_id;
    public String status;
    public String creared_on;
    public String updated_on;
    public String pool;
    public String table_type;
    public String game_type;
    public String player_capacity;
    public String point_value;
    public String game;
    public String table_name;
    public String min_entry;
    public String joker_type;
    public String join_player_count;
}
