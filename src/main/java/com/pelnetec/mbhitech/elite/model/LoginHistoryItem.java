/*
 * Mutable record of one login session; all ten fields are public Strings.
 */
package com.pelnetec.mbhitech.elite.model;

public class LoginHistoryItem {
    public String id,logindate,logouttime,ip,status,country,city,platform,os,region;
}
