/*
 * Mutable record of one joined-game entry, with all nine fields held as public Strings.
 */
package com.pelnetec.mbhitech.elite.GetterSetter;

public class Myjoingame {
    public String id,  user_id,  game_type,  round_id,  username,  joined_table,  player_capacity, amount_to_revert,chip_type;
}
