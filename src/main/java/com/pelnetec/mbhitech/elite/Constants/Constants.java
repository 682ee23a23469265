package com.pelnetec.mbhitech.elite.Constants;

import com.pelnetec.mbhitech.elite.GetterSetter.MultiTable;

import java.util.ArrayList;
import java.util.List;

/**
 * Server addresses, payment settings and the state that the screens share.
 * The server addresses are settings: the system property elite.base_url points them at
 * another backend (by default the stand-in backend of stubs/ on this machine).
 */
public class Constants {

    public static String BASE_URL = System.getProperty("elite.base_url", "http://127.0.0.1:8765/");
    public static String IMAGE_URL = BASE_URL + "images/";
    public static String BASE_IMAGE_URL = BASE_URL;
    public static String LOGO_URL = BASE_URL + "images/logo.png";
    public static String BASE_WEBSITE_URL = BASE_URL;
    public static String CHECKSUM_URL = BASE_URL + "paytm/generate_checksum.php";
    public static String CALLBACK_URL = BASE_URL + "paytm/verify_checksum.php";
    /** The SMS gateway that sends the OTP ("sendhttp.php" there): by default the stand-in backend; elite.sms_gateway_url points it elsewhere. */
    public static String SMS_GATEWAY_URL = System.getProperty("elite.sms_gateway_url", BASE_URL);

    public static String M_ID = "";
    public static String APPID = "";
    public static String SECREATEKEY = "";

    public static List<MultiTable> number_of_table_joined = new ArrayList<MultiTable>();
    public static boolean onGameLoby = false;
    public static boolean is_main_page_visible = false;
    public static boolean player_left = false;
}
