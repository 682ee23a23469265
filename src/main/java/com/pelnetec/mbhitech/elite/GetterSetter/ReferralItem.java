/*
 * Mutable record of one referral entry; all seven fields are public Strings.
 */
package com.pelnetec.mbhitech.elite.GetterSetter;

public class ReferralItem {
    public String user_id, user_full_name, username, date,refrral_name,ref_username,ref_bonus;
}
