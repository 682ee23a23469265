/*
 * Mutable record for one joined player, mixing String, int and double public fields with no
 * checks.
 */
package com.pelnetec.mbhitech.elite.GetterSetter;

public class FinalJoinedUsers {
    public String  group_no,username, card_path,gender;
    public int user_click,player_poolamount,card_no;
    public double player_amount;

}
