/*
 * Mutable record of one help-support entry; all fields, including both status and statuss, are
 * public Strings.
 */
package com.pelnetec.mbhitech.elite.GetterSetter;

public class HelpSupport {
    public String id, user_id, status,statuss, subject, message, name, lastreply,created_date ;
}
