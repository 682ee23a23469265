/*
 * Holds one cash-game table as public string fields with no logic; counts such as player_capacity
 * and join_player_count stay text and are parsed where used, as in the table list adapter.
 */
package com.pelnetec.mbhitech.elite.CashGame.CashPointRummyGetterSetter;

public class CashPointRummyTableDetail {

    public String table_name;
    public String table_id;
    public String table_no;
    public String table_type;
    public String min_entry;
    public String game_type;
    public String game;
    public String player_capacity;
    public String join_player_count;
    public String point_value;
    public String joker_type;
    public String pool;
    public String table_status;
    public String status;
    public String creared_on;
    public String updated_on;
    public String user_id;

}
