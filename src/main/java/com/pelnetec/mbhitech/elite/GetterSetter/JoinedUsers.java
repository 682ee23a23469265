/*
 * Mutable record for one joined player, with numeric fields already typed as int, long or double.
 */
package com.pelnetec.mbhitech.elite.GetterSetter;

public class JoinedUsers {
    public String group_no, username, gender,restart_game;
    public int activity_timer_client;
    public int user_click, activity_timer,player_poolamount;
    public long  round_num;
    public double player_amount;

}
