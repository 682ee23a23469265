/*
 * Mutable record of one turn's state; all seven fields, timer and turn included, are public
 * Strings.
 */
package com.pelnetec.mbhitech.elite.GetterSetter;

public class TurnTimer {
    public String id, group_id, round_id, turn, game_timer, turn_of_user, is_discard;
}
