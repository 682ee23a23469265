/*
 * Holds app-wide static values: server endpoints resolved when the class loads, payment
 * identifiers, and mutable state that screens share without passing it through intents.
 */
package com.pelnetec.mbhitech.elite.Constants;

import com.pelnetec.mbhitech.elite.GetterSetter.MultiTable;

import java.util.ArrayList;
import java.util.List;

/**
 * Server addresses, payment settings and the state that the screens share.
 * The server addresses are settings: the system property elite.base_url points them at
 * another backend (by default the stand-in backend of stubs/ on this machine).
 * The payment hosts (Paytm's checksum server, Cashfree's token API) are settings too: the system
 * properties elite.paytm_checksum_url, elite.cashfree_test_token_url and elite.cashfree_token_url
 * (by default the stand-ins of the backend stand-in).
 */
public class Constants {

    /**
     * Read once when the class loads. The URLs below are built from it at that moment, so
     * assigning BASE_URL later does not move them.
     */
    public static String BASE_URL = System.getProperty("elite.base_url", "http://127.0.0.1:8765/");
    public static String IMAGE_URL = BASE_URL + "images/";
    public static String BASE_IMAGE_URL = BASE_URL;
    public static String LOGO_URL = BASE_URL + "images/logo.png";
    public static String BASE_WEBSITE_URL = BASE_URL;
    public static String CHECKSUM_URL = BASE_URL + "paytm/generate_checksum.php";
    public static String CALLBACK_URL = BASE_URL + "paytm/verify_checksum.php";
    public static String GAME_SERVER_URL = System.getProperty("elite.game_server_url", "http://127.0.0.1:3010");
    /**
     * These defaults derive from BASE_URL, so setting only elite.base_url moves them too. A
     * property given for one of them takes precedence over that default.
     */
    public static String PAYTM_CHECKSUM_URL = System.getProperty("elite.paytm_checksum_url", BASE_URL + "paytm/");
    public static String CASHFREE_TEST_TOKEN_URL = System.getProperty("elite.cashfree_test_token_url", BASE_URL + "cashfree/test/cftoken_order");
    public static String CASHFREE_TOKEN_URL = System.getProperty("elite.cashfree_token_url", BASE_URL + "cashfree/cftoken_order");
    /** The SMS gateway that sends the OTP ("sendhttp.php" there): by default the stand-in backend; elite.sms_gateway_url points it elsewhere. */
    public static String SMS_GATEWAY_URL = System.getProperty("elite.sms_gateway_url", BASE_URL);

    public static String M_ID = "";
    public static String APPID = "";
    public static String SECREATEKEY = "";

    /**
     * Holds the tables joined in this process, indexed by the Position extra of the player base
     * screens. GameTableAdapter appends new table_ids and reuses the slot of one already present.
     */
    public static List<MultiTable> number_of_table_joined = new ArrayList<MultiTable>();
    /**
     * Process-wide flags written by screens; for example, PromotionsFragment clears
     * is_main_page_visible when its view is created.
     */
    public static boolean onGameLoby = false;
    public static boolean is_main_page_visible = false;
    public static boolean player_left = false;
}
