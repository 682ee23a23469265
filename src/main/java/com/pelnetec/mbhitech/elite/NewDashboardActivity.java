/*
 * Runs the main screen after login. It wires a bottom tab bar, a profile row and a drawer of
 * expandable menu groups so that each one swaps a fragment into R.id.content_frame or starts
 * another activity. onCreate reads the saved login from the "RummyStoreLogin" preferences, sends a
 * login-history record and an online-player record, and starts a Timer. Every five seconds the
 * Timer re-posts the saved credentials on a background thread, stores the returned account
 * balances back into the same preferences, and nudges the displayed online-player count. Logout,
 * resuming after leaving a game table, and results returned from the game activities are also
 * handled here. The Timer is cancelled in onDestroy.
 */
package com.pelnetec.mbhitech.elite;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.location.Address;
import android.location.Geocoder;
import android.location.LocationManager;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.text.format.Formatter;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.SyncHttpClient;
import com.pelnetec.mbhitech.elite.Adapters.ExpandableListAdapter;
import com.pelnetec.mbhitech.elite.CashGame.Activity.CashPlayerBaseActivity;
import com.pelnetec.mbhitech.elite.CashGame.Fragments.CashPointRummyGameSelectFragment;
import com.pelnetec.mbhitech.elite.Constants.Constants;
import com.pelnetec.mbhitech.elite.Fragments.AddCashFragment;
import com.pelnetec.mbhitech.elite.Fragments.BankDetailFragment;
import com.pelnetec.mbhitech.elite.Fragments.ChangePasswordFragment;
import com.pelnetec.mbhitech.elite.Fragments.HelpFragment;
import com.pelnetec.mbhitech.elite.Fragments.LobyFragment;
import com.pelnetec.mbhitech.elite.Fragments.MyAccountFragment;
import com.pelnetec.mbhitech.elite.Fragments.MyProfileFragment;
import com.pelnetec.mbhitech.elite.Fragments.MyWithdrawalsFragment;
import com.pelnetec.mbhitech.elite.Fragments.PromotionsFragment;
import com.pelnetec.mbhitech.elite.Fragments.ReferFriendFragment;
import com.pelnetec.mbhitech.elite.Fragments.TicketsFragment;
import com.pelnetec.mbhitech.elite.Fragments.TournamentFragment;
import com.pelnetec.mbhitech.elite.FreeGame.Activity.FreePlayerBaseActivity;
import com.pelnetec.mbhitech.elite.FreeGame.Fragments.FreePointRummyGameSelectFragment;
import com.pelnetec.mbhitech.elite.GetterSetter.MultiTable;
import com.pelnetec.mbhitech.elite.Utility.Utility;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.Picasso;

import cz.msebera.android.httpclient.Header;

import java.io.IOException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

public class NewDashboardActivity extends AppCompatActivity {

    private static final int LOCATION_PERMISSION_CODE = 124;
    DrawerLayout mDrawerLayout;
    ExpandableListView expListView;

    ExpandableListAdapter listAdapter;
    /**
     * Drawer group titles in display order; the index of each entry is the groupPosition that
     * selectFragment switches on, so reordering this list changes what each group opens.
     */
    List<String> listDataHeader;
    /**
     * Child rows for each group, keyed by the group's title string rather than by its position, so
     * two groups with the same title would share one entry.
     */
    HashMap<String, List<String>> listDataChild;
    ImageView imgMenu,imgPromotion,imgAddCash,imgLobby,imgReferEarn;
    LinearLayout main_layout,userProfileLinear,menuLinear,promotionsLinear,addCashLinear,lobbyLinear,referLinear;
    TextView txtPromotion,txtAddCash,txtLobby,txtReferEarn,txtMenu,txtUsername,txtOnlinePlayer;

    ProgressDialog pd;


    ImageView img_logo;
    /**
     * Assigned in initCall before anything reads it; holds the login data (USERNAME, PASSWORD,
     * ISLOGIN, USERID, EMAILID) and the account fields written back by invokeUserLogin.
     */
    SharedPreferences preferences,myPreferences;
    String username,userId;


    LocationManager locationManager;
    /**
     * Values sent by insertLoginHistory and updateLoginHistory; city, state and country stay empty
     * unless getAddress has run before the request is built.
     */
    String serialNo = "",ip="",city="",state="",country="",email;
    /**
     * Becomes true only when insert_login_history replies with status "True".
     */
    boolean isLoginInsert = false;
    /**
     * The online-player number shown in txtOnlinePlayer; it starts between 500 and 1000 and is
     * then changed by the timer task, which runs on the Timer thread, while the UI thread reads
     * it.
     */
    int random=0;
    /**
     * Single-threaded Timer for the polling task; onDestroy cancels it so the background thread
     * stops with the activity.
     */
    Timer timer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_new_dashboard);

        // init must run first so that every view field is bound before the listeners below and
        // initCall use them.
        init();
        // While this flag is true, onBackPressed asks for confirmation before closing instead of
        // popping the fragment back stack.
        Constants.is_main_page_visible = true;
        // Loads preferences, shows the lobby fragment and fills listDataHeader/listDataChild; the
        // adapter on the next line and the preference reads further down depend on this having
        // run.
        initCall();
        listAdapter = new ExpandableListAdapter(this, listDataHeader, listDataChild);
        expListView.setAdapter(listAdapter);
        expListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {


            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {

                // Returning false leaves the click unconsumed, so the list still applies its
                // default click handling after the navigation.
                selectFragment(groupPosition,childPosition);
                return false;
            }
        });
        expListView.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {

            @Override
            public void onGroupExpand(int groupPosition) {
                // Group 0 (My Account) has nine children, so expanding it only reveals them. Every
                // other group has a single child, so expanding it navigates at once as if child 0
                // were tapped.
                if(groupPosition != 0){
                    selectFragment(groupPosition, 0);
                }
            }
        });


        username = preferences.getString("USERNAME","");
        txtUsername.setText(username);

        userId = preferences.getString("USERID","");
        email = preferences.getString("EMAILID","");

        // nextInt(501) yields 0..500, so after adding 500 the starting count lies between 500 and
        // 1000 inclusive.
        random = new Random().nextInt((1000 - 500) + 1) + 500;
        txtOnlinePlayer.setText("Online Player " + random);


        timer = new Timer();
        // Runs on the Timer's own thread, not the UI thread, which is why the blocking
        // SyncHttpClient calls below are allowed here and why the label update is posted back with
        // runOnUiThread.
        TimerTask hourlyTask  = new TimerTask () {
            @Override

            public void run () {
                String username = preferences.getString("USERNAME","");
                String password = preferences.getString("PASSWORD","");
                Boolean islogin = preferences.getBoolean("ISLOGIN",false);
                // Once logout clears the preferences, ISLOGIN reads as false and each later run
                // does nothing.
                if(islogin) {
                    RequestParams requestParams = new RequestParams();
                    requestParams.put("username",username);
                    requestParams.put("password",password);
                    // The account refresh and the online-player fetch run one after the other,
                    // each blocking this thread until its response arrives.
                    invokeUserLogin(requestParams);
                    getOnlinePlayer();

                    preferences.getString("PLAY_CHIPS", "0");
                    preferences.getString("REAL_CHIPS", "0");
                    preferences.getString("REDEEM_BAL","0");
                    preferences.getString("OnlinePlayer", "0");

                    // newrandom ranges from -20 to 20, so each tick moves the count by at most 20.
                    int newrandom = new Random().nextInt(41) - 20;
                    int priviousOnlinePlayer = random;
                    priviousOnlinePlayer += newrandom;
                    // Reaching 1000 reflects the step back from the previous value. For example,
                    // 990 with newrandom = 15 gives 1005, and subtracting 15 twice leaves 975,
                    // which is 990 - 15. Only this upper limit is checked.
                    if (priviousOnlinePlayer >= 1000) {
                        priviousOnlinePlayer -= newrandom;
                        priviousOnlinePlayer -= newrandom;
                    }
                    random = priviousOnlinePlayer;

                    // Views may be changed only on the UI thread, so the new count is posted
                    // there.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {


                            txtOnlinePlayer.setText("Online Player " + random);
                        }
                    });
                }
            }
        };
        // Sent once per creation with no parameters; its response is parsed but nothing is stored.
        insertOnlinePlayer();

        // First run is immediate (delay 0), then roughly every 5000 ms. Timer uses one thread, so
        // a run still blocked on the network delays the next one instead of overlapping it.
        timer.schedule(hourlyTask,0,5000);

        // The profile row is not one of the bottom tabs, so every tab is reset to black before the
        // profile fragment is shown.
        userProfileLinear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                allTabBlack();
                Fragment fragment = new MyProfileFragment();
                String backStateName = fragment.getClass().getName();
                FragmentManager fragmentManager = getSupportFragmentManager();
                fragmentManager.beginTransaction().replace(R.id.content_frame, fragment).addToBackStack(backStateName).commit();

            }
        });

        // Each bottom tab follows the same pattern: replace the content fragment, then paint its
        // own icon and label red and the other four black so that exactly one tab looks selected.
        promotionsLinear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                Fragment fragment = new PromotionsFragment();
                String backStateName = fragment.getClass().getName();
                FragmentManager fragmentManager = getSupportFragmentManager();
                fragmentManager.beginTransaction().replace(R.id.content_frame, fragment).addToBackStack(backStateName).commit();
                imgPromotion.setImageResource(R.drawable.promotion_red);
                txtPromotion.setTextColor(getApplicationContext().getResources().getColor(R.color.firebrick));
                imgAddCash.setImageResource(R.drawable.rupee_black);
                txtAddCash.setTextColor(getApplicationContext().getResources().getColor(R.color.black));
                imgLobby.setImageResource(R.drawable.loby);
                txtLobby.setTextColor(getApplicationContext().getResources().getColor(R.color.black));
                imgReferEarn.setImageResource(R.drawable.refer_black);
                txtReferEarn.setTextColor(getApplicationContext().getResources().getColor(R.color.black));
                imgMenu.setImageResource(R.drawable.menu);
                txtMenu.setTextColor(getApplicationContext().getResources().getColor(R.color.black));
            }
        });
        addCashLinear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                Fragment fragment = new AddCashFragment();
                String backStateName = fragment.getClass().getName();
                FragmentManager fragmentManager = getSupportFragmentManager();
                fragmentManager.beginTransaction().replace(R.id.content_frame, fragment).addToBackStack(backStateName).commit();
                imgPromotion.setImageResource(R.drawable.promotion);
                txtPromotion.setTextColor(getApplicationContext().getResources().getColor(R.color.black));
                imgAddCash.setImageResource(R.drawable.rupee_red);
                txtAddCash.setTextColor(getApplicationContext().getResources().getColor(R.color.firebrick));
                imgLobby.setImageResource(R.drawable.loby);
                txtLobby.setTextColor(getApplicationContext().getResources().getColor(R.color.black));
                imgReferEarn.setImageResource(R.drawable.refer_black);
                txtReferEarn.setTextColor(getApplicationContext().getResources().getColor(R.color.black));
                imgMenu.setImageResource(R.drawable.menu);
                txtMenu.setTextColor(getApplicationContext().getResources().getColor(R.color.black));
            }
        });
        lobbyLinear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Fragment fragment = new LobyFragment();
                String backStateName = fragment.getClass().getName();
                FragmentManager fragmentManager = getSupportFragmentManager();
                fragmentManager.beginTransaction().replace(R.id.content_frame, fragment).addToBackStack(backStateName).commit();
                imgPromotion.setImageResource(R.drawable.promotion);
                txtPromotion.setTextColor(getApplicationContext().getResources().getColor(R.color.black));
                imgAddCash.setImageResource(R.drawable.rupee_black);
                txtAddCash.setTextColor(getApplicationContext().getResources().getColor(R.color.black));
                imgLobby.setImageResource(R.drawable.loby_red);
                txtLobby.setTextColor(getApplicationContext().getResources().getColor(R.color.firebrick));
                imgReferEarn.setImageResource(R.drawable.refer_black);
                txtReferEarn.setTextColor(getApplicationContext().getResources().getColor(R.color.black));
                imgMenu.setImageResource(R.drawable.menu);
                txtMenu.setTextColor(getApplicationContext().getResources().getColor(R.color.black));
            }
        });
        referLinear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                Fragment fragment = new ReferFriendFragment();
                String backStateName = fragment.getClass().getName();
                FragmentManager fragmentManager = getSupportFragmentManager();
                fragmentManager.beginTransaction().replace(R.id.content_frame, fragment).addToBackStack(backStateName).commit();
                imgPromotion.setImageResource(R.drawable.promotion);
                txtPromotion.setTextColor(getApplicationContext().getResources().getColor(R.color.black));
                imgAddCash.setImageResource(R.drawable.rupee_black);
                txtAddCash.setTextColor(getApplicationContext().getResources().getColor(R.color.black));
                imgLobby.setImageResource(R.drawable.loby);
                txtLobby.setTextColor(getApplicationContext().getResources().getColor(R.color.black));
                imgReferEarn.setImageResource(R.drawable.refer_red);
                txtReferEarn.setTextColor(getApplicationContext().getResources().getColor(R.color.firebrick));
                imgMenu.setImageResource(R.drawable.menu);
                txtMenu.setTextColor(getApplicationContext().getResources().getColor(R.color.black));
            }
        });
        // Opens the drawer over the content; bringToFront plus requestLayout keeps the list drawn
        // above the content frame.
        menuLinear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDrawerLayout.openDrawer(expListView);
                expListView.bringToFront();
                mDrawerLayout.requestLayout();

            }
        });


        WifiManager wifiManager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        wifiManager.getConnectionInfo();
        ip = Formatter.formatIpAddress(wifiManager.getConnectionInfo().getIpAddress());

        // serialNo and ip must be set before insertLoginHistory, because it copies the field
        // values into the request when it is called.
        serialNo = getSerialNumber();
        insertLoginHistory();

    }

    /**
     * Reads the device serial through reflection on android.os.SystemProperties.get. It tries
     * gsm.sn1, then ril.serialnumber, ro.serialno and sys.serialnumber, and finally Build.SERIAL,
     * moving to the next source only when the previous one returned an empty string. It returns
     * null if every source is empty or if any reflection step throws.
     */
    public static String getSerialNumber() {
        String serialNumber;

        try {
            Class<?> c = Class.forName("android.os.SystemProperties");
            Method get = c.getMethod("get", String.class);

            serialNumber = (String) get.invoke(c, "gsm.sn1");
            if (serialNumber.equals(""))
                serialNumber = (String) get.invoke(c, "ril.serialnumber");
            if (serialNumber.equals(""))
                serialNumber = (String) get.invoke(c, "ro.serialno");
            if (serialNumber.equals(""))
                serialNumber = (String) get.invoke(c, "sys.serialnumber");
            if (serialNumber.equals(""))
                serialNumber = Build.SERIAL;

            if (serialNumber.equals(""))
                serialNumber = null;
        } catch (Exception e) {
            e.printStackTrace();
            serialNumber = null;
        }

        return serialNumber;
    }


    /**
     * Reverse-geocodes the coordinates and copies the locality, admin area and country name of the
     * first match into city, state and country for the next login-history request. An IOException
     * from the geocoder is printed and leaves the fields unchanged.
     */
    public void getAddress(double latitude, double longitude) {
        Geocoder geocoder;
        List<Address> addresses;
        geocoder = new Geocoder(this, Locale.getDefault());

        try {
            addresses = geocoder.getFromLocation(latitude, longitude, 1); // at most one result

            addresses.get(0).getAddressLine(0);
            city = addresses.get(0).getLocality();
            Log.e("city",city);
            state = addresses.get(0).getAdminArea();
            Log.e("state",state);
            country = addresses.get(0).getCountryName();
            Log.e("country",country);
            addresses.get(0).getPostalCode();
            addresses.get(0).getFeatureName();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }




    /**
     * Reports this login (user, device IP, location fields and serial as "platform") with an
     * asynchronous GET. Its callbacks run on the thread that made the call, so the failure dialog
     * can be shown directly.
     */
    private void insertLoginHistory() {
        RequestParams params = new RequestParams();
        params.put("user_id",userId);
        params.put("email",email);
        params.put("username",username);
        params.put("os","Android");
        params.put("ip",ip);
        params.put("city",city);
        params.put("region",state);
        params.put("country",country);
        // serialNo may be null when getSerialNumber found nothing.
        params.put("platform",serialNo);

        AsyncHttpClient client = new AsyncHttpClient();
        client.get(Constants.BASE_URL + "insert_login_history.php?", params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] response) {
                try {
                    String response_text = new String(response);
                    Log.e("Response",response_text);
                    JSONObject jsonObject=new JSONObject(response_text);
                    String status = jsonObject.optString("status");
                    // The match is exact and case-sensitive; any other status, or a body that is
                    // not JSON, leaves isLoginInsert false.
                    if(status.equals("True")){
                        isLoginInsert = true;
                    }


                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers,
                                  byte[] errorResponse, Throwable e) {
                Utility.callDialog("Sorry,Unable to connect. Please check your internet connection.",NewDashboardActivity.this);
            }

        });



    }


    /**
     * Posts the saved username and password to user_details and, when status.user is "valid",
     * copies the account fields into preferences. SyncHttpClient runs the request and its callback
     * on the calling thread, so this method must only be called off the UI thread, as the timer
     * task does.
     */
    private void invokeUserLogin(RequestParams requestParams) {
        SyncHttpClient client = new SyncHttpClient();
        client.post(Constants.BASE_URL + "user_details.php?", requestParams, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] response) {
                try {
                    String user_detail_response = new String(response);

                    JSONObject json_object_user_details = new JSONObject(user_detail_response);
                    JSONObject json_status = json_object_user_details.optJSONObject("status");
                    String status = json_status.optString("user");
                    // A status other than "valid" leaves the stored account values as they were.
                    if (status.equals("valid")) {
                        JSONObject json_user_account_detail = json_object_user_details.optJSONObject("accounts_details");
                        String account_id = json_user_account_detail.optString("account_id");
                        String play_chips = json_user_account_detail.optString("play_chips");
                        String real_chips = json_user_account_detail.optString("real_chips");
                        String redeemable_balance = json_user_account_detail.optString("redeemable_balance");
                        String bonus = json_user_account_detail.optString("bonus");
                        String player_club = json_user_account_detail.optString("player_club");
                        String player_status = json_user_account_detail.optString("player_status");
                        String account_updated_date = json_user_account_detail.optString("updated_date");

                        SharedPreferences.Editor editor = preferences.edit();
                        editor.putString("ACCOUNT_ID", account_id);
                        editor.putString("PLAY_CHIPS", play_chips);
                        editor.putString("REAL_CHIPS", real_chips);
                        editor.putString("REDEEM_BAL", redeemable_balance);
                        editor.putString("BONUS", bonus);
                        editor.putString("PLAYER_CLUB", player_club);
                        editor.putString("PLAYER_STATUS", player_status);
                        editor.putString("ACCOUNT_UPDATED_DATE", account_updated_date);
                        // apply updates the in-memory preferences at once and writes to disk in
                        // the background, so other screens reading PLAY_CHIPS or REAL_CHIPS see
                        // the new values immediately.
                        editor.apply();

                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] errorResponse, Throwable e) {

            }
        });
    }

    /**
     * Blocking GET of online_players; copies the "OnlinePlaye" field of the status object into the
     * "OnlinePlayer" preference key. Like invokeUserLogin, it must run off the UI thread.
     */
    private void getOnlinePlayer() {
        SyncHttpClient client = new SyncHttpClient();
        client.get(Constants.BASE_URL + "online_players.php?", new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] response) {
                try {
                    String user_detail_response = new String(response);
                    JSONObject json_object_user_details = new JSONObject(user_detail_response);
                    JSONObject json_status = json_object_user_details.optJSONObject("status");
                    String onlinePlayer = json_status.optString("OnlinePlaye");


                    SharedPreferences.Editor editor = preferences.edit();
                    editor.putString("OnlinePlayer", onlinePlayer);
                    editor.apply();


                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] errorResponse, Throwable e) {

            }
        });
    }
    /**
     * Asynchronous GET to insert_online_player with no parameters; the reply is only parsed as
     * JSON, and failures are ignored.
     */
    private void insertOnlinePlayer(){
        AsyncHttpClient client = new AsyncHttpClient();
        client.get(Constants.BASE_URL + "insert_online_player.php?", new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] response) {
                try {
                    String user_detail_response = new String(response);
                    new JSONObject(user_detail_response);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] errorResponse, Throwable e) {

            }
        });



    }


    /**
     * Binds every view field from activity_new_dashboard; all later code assumes these lookups
     * found their views.
     */
    private void init() {
        mDrawerLayout = (DrawerLayout)findViewById(R.id.drawer_layout);
        expListView = (ExpandableListView)findViewById(R.id.left_drawer);

        userProfileLinear = (LinearLayout)findViewById(R.id.userProfileLinear);
        menuLinear = (LinearLayout)findViewById(R.id.menuLinear);
        promotionsLinear = (LinearLayout)findViewById(R.id.promotionsLinear);
        addCashLinear = (LinearLayout)findViewById(R.id.addCashLinear);
        lobbyLinear = (LinearLayout)findViewById(R.id.lobbyLinear);
        referLinear = (LinearLayout)findViewById(R.id.referLinear);

        imgPromotion = (ImageView) findViewById(R.id.imgPromotion);
        imgAddCash = (ImageView) findViewById(R.id.imgAddCash);
        imgLobby = (ImageView) findViewById(R.id.imgLobby);
        imgReferEarn = (ImageView) findViewById(R.id.imgReferEarn);
        imgMenu = (ImageView) findViewById(R.id.imgMenu);

        txtOnlinePlayer = (TextView) findViewById(R.id.txtOnlinePlayer);
        txtUsername = (TextView)findViewById(R.id.txtUsername);
        txtPromotion = (TextView)findViewById(R.id.txtPromotion);
        txtAddCash = (TextView)findViewById(R.id.txtAddCash);
        txtLobby = (TextView)findViewById(R.id.txtLobby);
        txtReferEarn = (TextView)findViewById(R.id.txtReferEarn);
        txtMenu = (TextView)findViewById(R.id.txtMenu);

        img_logo = (ImageView)findViewById(R.id.img_logo);
        // Network and memory caching are both disabled, so the logo is downloaded again each time
        // the activity is created.
        Picasso.with(getApplicationContext())
                .load(Constants.LOGO_URL)
                .networkPolicy(NetworkPolicy.NO_CACHE)
                .memoryPolicy(MemoryPolicy.NO_CACHE)
                .into(img_logo);

    }
    /**
     * Opens the login preferences, shows the lobby as the starting content and builds the drawer
     * data. The preferences must be opened here, before onCreate reads USERNAME and the other
     * keys.
     */
    private void initCall(){
        preferences = getSharedPreferences("RummyStoreLogin",MODE_PRIVATE);

        Fragment fragment = new LobyFragment();
        String backStateName = fragment.getClass().getName();
        FragmentManager fragmentManager = getSupportFragmentManager();
        // The lobby is added to the back stack, so a back press with is_main_page_visible false
        // can pop it and leave content_frame empty.
        fragmentManager.beginTransaction().replace(R.id.content_frame, fragment).addToBackStack(backStateName).commit();

        prepareListData();
    }

    /**
     * Maps a drawer tap to an action using the group order from prepareListData and, for group 0,
     * the child order. Entries that open a screen inside this activity set fragment and share the
     * commit at the end. Entries that start an activity or log out close the drawer themselves and
     * leave fragment null.
     */
    private void selectFragment(int Groupposition,int ChildPosition){

        Fragment fragment = null;
        switch (Groupposition){
            case 0:
                // Child indices follow the my_account list: 0 My Account, 1 My Profile, 2 Change
                // Password, 3 Update KYC, 4 Game Transaction, 5 Withdrawals, 6 Bank Details, 7
                // Cash Transaction, 8 Login History.
                if(ChildPosition == 0) {
                    allTabBlack();
                    fragment = new MyAccountFragment();
                }else if(ChildPosition == 1){
                    allTabBlack();
                    fragment = new MyProfileFragment();
                }else if(ChildPosition == 2){
                    allTabBlack();
                    fragment = new ChangePasswordFragment();
                }else if(ChildPosition == 3){
                    mDrawerLayout.closeDrawer(expListView);
                    startActivity(new Intent(this, UpdateKycActivity.class));
                }else if(ChildPosition == 4){
                    mDrawerLayout.closeDrawer(expListView);
                    startActivity(new Intent(this,GameTransactionActivity.class));
                }
                else if(ChildPosition == 5){
                    allTabBlack();
                    fragment = new MyWithdrawalsFragment();
                }else if(ChildPosition == 6){
                    allTabBlack();
                    fragment = new BankDetailFragment();
                }
                else if(ChildPosition == 7){
                    mDrawerLayout.closeDrawer(expListView);
                    startActivity(new Intent(this,CashTransactionActivity.class));
                }
                else if(ChildPosition == 8){
                    mDrawerLayout.closeDrawer(expListView);
                    startActivity(new Intent(this,LoginHistoryActivity.class));
                }


                break;
            case 1:
                // The lobby has a bottom tab, so it is highlighted red here just as lobbyLinear's
                // click does.
                imgPromotion.setImageResource(R.drawable.promotion);
                txtPromotion.setTextColor(getApplicationContext().getResources().getColor(R.color.black));
                imgAddCash.setImageResource(R.drawable.rupee_black);
                txtAddCash.setTextColor(getApplicationContext().getResources().getColor(R.color.black));
                imgLobby.setImageResource(R.drawable.loby_red);
                txtLobby.setTextColor(getApplicationContext().getResources().getColor(R.color.firebrick));
                imgReferEarn.setImageResource(R.drawable.refer_black);
                txtReferEarn.setTextColor(getApplicationContext().getResources().getColor(R.color.black));
                imgMenu.setImageResource(R.drawable.menu);
                txtMenu.setTextColor(getApplicationContext().getResources().getColor(R.color.black));

                fragment = new LobyFragment();
                break;
            case 2:
                allTabBlack();
                fragment = new TournamentFragment();
                break;
            case 3:
                mDrawerLayout.closeDrawer(expListView);
                startActivity(new Intent(this, BonusSummaryActivity.class));

                break;
            case 4:

                // Refer Friend has a bottom tab, so its tab is highlighted to match.
                imgPromotion.setImageResource(R.drawable.promotion);
                txtPromotion.setTextColor(getApplicationContext().getResources().getColor(R.color.black));
                imgAddCash.setImageResource(R.drawable.rupee_black);
                txtAddCash.setTextColor(getApplicationContext().getResources().getColor(R.color.black));
                imgLobby.setImageResource(R.drawable.loby);
                txtLobby.setTextColor(getApplicationContext().getResources().getColor(R.color.black));
                imgReferEarn.setImageResource(R.drawable.refer_red);
                txtReferEarn.setTextColor(getApplicationContext().getResources().getColor(R.color.firebrick));
                imgMenu.setImageResource(R.drawable.menu);
                txtMenu.setTextColor(getApplicationContext().getResources().getColor(R.color.black));
                fragment = new ReferFriendFragment();
                break;
            case 5:
                mDrawerLayout.closeDrawer(expListView);
                startActivity(new Intent(this,MyReferralActivity.class));
                break;
            case 6:
                allTabBlack();
               fragment = new TicketsFragment();
                break;
            case 7:
                // Promotions has a bottom tab, so its tab is highlighted to match.
                imgPromotion.setImageResource(R.drawable.promotion_red);
                txtPromotion.setTextColor(getApplicationContext().getResources().getColor(R.color.firebrick));
                imgAddCash.setImageResource(R.drawable.rupee_black);
                txtAddCash.setTextColor(getApplicationContext().getResources().getColor(R.color.black));
                imgLobby.setImageResource(R.drawable.loby);
                txtLobby.setTextColor(getApplicationContext().getResources().getColor(R.color.black));
                imgReferEarn.setImageResource(R.drawable.refer_black);
                txtReferEarn.setTextColor(getApplicationContext().getResources().getColor(R.color.black));
                imgMenu.setImageResource(R.drawable.menu);
                txtMenu.setTextColor(getApplicationContext().getResources().getColor(R.color.black));

                fragment = new PromotionsFragment();
                break;
            case 8:
                allTabBlack();
                fragment = new HelpFragment();
                break;
            case 9:
                // Group 9 is Logout; updateLoginHistory clears the session and moves to the login
                // screen.
                mDrawerLayout.closeDrawer(expListView);
                updateLoginHistory();
                break;
            default:
                break;
        }
        // Fragment-producing entries are committed to the back stack under their class name, and
        // the drawer closes after the switch.
        if(fragment != null){
            String backStateName = fragment.getClass().getName();
            FragmentManager fragmentManager = getSupportFragmentManager();
            fragmentManager.beginTransaction().replace(R.id.content_frame, fragment).addToBackStack(backStateName).commit();

            mDrawerLayout.closeDrawer(expListView);
        }

    }
    /**
     * Resets all five bottom tabs to their black icon and text, for screens that do not belong to
     * any tab.
     */
    public void allTabBlack(){
        imgPromotion.setImageResource(R.drawable.promotion);
        txtPromotion.setTextColor(getApplicationContext().getResources().getColor(R.color.black));
        imgAddCash.setImageResource(R.drawable.rupee_black);
        txtAddCash.setTextColor(getApplicationContext().getResources().getColor(R.color.black));
        imgLobby.setImageResource(R.drawable.loby);
        txtLobby.setTextColor(getApplicationContext().getResources().getColor(R.color.black));
        imgReferEarn.setImageResource(R.drawable.refer_black);
        txtReferEarn.setTextColor(getApplicationContext().getResources().getColor(R.color.black));
        imgMenu.setImageResource(R.drawable.menu);
        txtMenu.setTextColor(getApplicationContext().getResources().getColor(R.color.black));

    }

    /**
     * Builds the ten drawer groups and their children. The header order here fixes the
     * groupPosition values in selectFragment, and the my_account order fixes its child indices.
     */
    private void prepareListData() {
        listDataHeader = new ArrayList<String>();
        listDataChild = new HashMap<String, List<String>>();

        // Adding header data
        listDataHeader.add(getResources().getString(R.string.my_account));
        listDataHeader.add(getResources().getString(R.string.game_lobby));
        listDataHeader.add(getResources().getString(R.string.go_to_tour));
        listDataHeader.add(getResources().getString(R.string.bonus_summary));
        listDataHeader.add(getResources().getString(R.string.refer_friend));
        listDataHeader.add("My Referral");
        listDataHeader.add(getResources().getString(R.string.tickets));
        listDataHeader.add(getResources().getString(R.string.promotions));
        listDataHeader.add(getResources().getString(R.string.help_support));
        listDataHeader.add(getResources().getString(R.string.logout));


        // Adding child data
        List<String> my_account = new ArrayList<String>();
        // Order must match the ChildPosition checks in selectFragment's group 0.
        my_account.add("My Account");
        my_account.add("My Profile");
        my_account.add("Change Password");
        my_account.add("Update KYC");
        my_account.add("Game Transaction");
        my_account.add("My Widthdrawals");
        my_account.add("Bank Details");
        my_account.add("Cash Transaction");
        my_account.add("LoginHistory");


        List<String> my_lobby = new ArrayList<String>();
        my_lobby.add("Game Lobby");

        List<String> tournament = new ArrayList<String>();
        tournament.add("Go to Tournament");

        List<String> bonus_summary = new ArrayList<String>();
        bonus_summary.add("Bonus Summary");

        List<String> refer_friends = new ArrayList<String>();
        refer_friends.add("Refer Friend");

        List<String> my_refer_friends = new ArrayList<String>();
        my_refer_friends.add("My Referral");

        List<String> tickets = new ArrayList<String>();
        tickets.add("Tickets");

        List<String> promotions = new ArrayList<String>();
        promotions.add("Promotions");

        List<String> help = new ArrayList<String>();
        help.add("Help");

        List<String> logout = new ArrayList<String>();
        logout.add("Logout");



        // Children are attached by looking up each title string, so index i of listDataHeader
        // pairs with the i-th child list.
        listDataChild.put(listDataHeader.get(0), my_account); // Header, Child data
        listDataChild.put(listDataHeader.get(1), my_lobby);
        listDataChild.put(listDataHeader.get(2), tournament);
        listDataChild.put(listDataHeader.get(3), bonus_summary);
        listDataChild.put(listDataHeader.get(4), refer_friends);
        listDataChild.put(listDataHeader.get(5), my_refer_friends);
        listDataChild.put(listDataHeader.get(6), tickets);
        listDataChild.put(listDataHeader.get(7), promotions);
        listDataChild.put(listDataHeader.get(8), help);
        listDataChild.put(listDataHeader.get(9), logout);
    }

    /**
     * Same replace-and-add-to-back-stack step the click handlers repeat inline, keyed by the
     * fragment's class name.
     */
    private void callFragment(Fragment fragment){
        String backStateName = fragment.getClass().getName();
        FragmentManager fragmentManager = getSupportFragmentManager();


        fragmentManager.beginTransaction().replace(R.id.content_frame, fragment).addToBackStack(backStateName).commit();
    }

    @Override
    public void onBackPressed() {
        // When the flag is true, back shows a confirmation dialog and only "yes" finishes the
        // activity. Otherwise the default back handling pops the fragment stack and onGameLoby is
        // reset.
        if (Constants.is_main_page_visible) {
            new AlertDialog.Builder(this)
                    .setMessage(
                            "Are you sure you want to exit?")
                    .setNegativeButton(android.R.string.no, null)
                    .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface arg0, int arg1) {
                            finish();
                        }
                    }).create().show();
        } else {
            super.onBackPressed();
            Constants.onGameLoby = false;
        }
    }

    /**
     * Logs the device out on the server and then ends the session locally. A non-cancelable
     * progress dialog blocks input until the request answers. Both success and failure clear the
     * preferences, open LoginScreenActivity and finish this activity, so logout completes even
     * without a network.
     */
    private void updateLoginHistory() {
        pd = new ProgressDialog(this);
        pd.setMessage("\tLoading...");
        pd.setCancelable(false);
        pd.show();
        RequestParams params = new RequestParams();
        params.put("user_id", userId);
        params.put("platform",serialNo);
        AsyncHttpClient client = new AsyncHttpClient();

        client.get(Constants.BASE_URL + "update_login_history.php?", params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] response) {
                pd.dismiss();
                try {
                    String response_text = new String(response);
                    Log.e("Response", response_text);
                    new JSONObject(response_text);

                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // Clearing removes ISLOGIN, USERNAME and PASSWORD together, so the polling task
                // stops sending credentials even before onDestroy cancels the timer.
                SharedPreferences.Editor editor = preferences.edit();
                editor.clear();
                editor.apply();
                startActivity(new Intent(NewDashboardActivity.this, LoginScreenActivity.class));
                NewDashboardActivity.this.finish();

            }

            @Override
            public void onFailure(int statusCode, Header[] headers,
                                  byte[] errorResponse, Throwable e) {
                pd.dismiss();
                SharedPreferences.Editor editor = preferences.edit();
                editor.clear();
                editor.apply();
                startActivity(new Intent(NewDashboardActivity.this, LoginScreenActivity.class));
                NewDashboardActivity.this.finish();
            }

        });
    }

    @Override
    public void onResume() {
        super.onResume();

        // When a game screen has set player_left, this reopens the most recently joined table (the
        // last element of number_of_table_joined). "Free Game" tables go to FreePlayerBaseActivity
        // with request code 1 and "Cash Game" tables to CashPlayerBaseActivity with request code
        // 2. Any other table type, or an empty list, opens nothing.
        if (Constants.player_left) {
            if (Constants.number_of_table_joined.size() > 0) {
                MultiTable multiTable = Constants.number_of_table_joined.get(Constants.number_of_table_joined.size() - 1);
                if (multiTable.table_type.equals("Free Game")) {
                    Intent intent = new Intent(this,FreePlayerBaseActivity.class);
                    intent.putExtra("Min_Table_Value", multiTable.table_min_entry);
                    intent.putExtra("Group_Id",multiTable.table_id);
                    intent.putExtra("Table_Name",multiTable.table_name);
                    intent.putExtra("Pool_Amount",multiTable.poolamount);
                    startActivityForResult(intent, 1);
                } else if (multiTable.table_type.equals("Cash Game")) {
                    Intent intent = new Intent(this,CashPlayerBaseActivity.class);
                    intent.putExtra("Min_Table_Value", multiTable.table_min_entry);
                    intent.putExtra("Group_Id",multiTable.table_id);
                    intent.putExtra("Table_Name",multiTable.table_name);
                    intent.putExtra("Pool_Amount",multiTable.poolamount);
                    startActivityForResult(intent, 2);
                }
            }
            // The flag is reset even when no table was reopened, so the relaunch happens at most
            // once per flag.
            Constants.player_left = false;
        }

    }

    @Override
    protected void onDestroy() {
        // Stops the five-second polling; without this the Timer thread would keep sending login
        // and online-player requests after the screen is gone.
        if (timer != null) {
            timer.cancel();
        }
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The branch follows resultCode, not requestCode. A result of 1 shows the free point-rummy
        // table picker, 2 shows the cash picker, and any other result leaves the content
        // unchanged.
        if (resultCode == 1) {
            Fragment fragment = new FreePointRummyGameSelectFragment();
            callFragmentSelect(fragment);
        } else if (resultCode == 2) {
            Fragment fragment = new CashPointRummyGameSelectFragment();
            callFragmentSelect(fragment);
        }
    }


    /**
     * Puts the chosen game-select fragment into content_frame and adds it to the back stack under
     * its class name.
     */
    private void callFragmentSelect(Fragment fragment) {

        String backStateName = fragment.getClass().getName();
        FragmentManager fragmentManager = getSupportFragmentManager();

        fragmentManager.beginTransaction().replace(R.id.content_frame, fragment).addToBackStack(backStateName).commit();
    }
}
