/*
 * Hosts the main screen after login: a left drawer with an expandable menu that swaps fragments
 * into the content frame, a right drawer of notification rows, and a header that shows chip
 * balances. onCreate binds the views, opens the preferences and builds the menu data through
 * initCall, then wires the listeners and starts a timer. Each timer run posts the saved
 * credentials to the user details endpoint, writes the returned account values into preferences,
 * and copies three balances to the header on the UI thread. The RummyStoreLogin preferences file
 * is the state shared by the timer thread, the logout entry and the header. onResume and
 * onActivityResult reopen a table activity, then show the matching game select fragment.
 */
package com.pelnetec.mbhitech.elite;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.SyncHttpClient;
import com.pelnetec.mbhitech.elite.Adapters.ExpandableListAdapter;
import com.pelnetec.mbhitech.elite.CashGame.Activity.CashPlayerBaseActivity;
import com.pelnetec.mbhitech.elite.CashGame.Fragments.CashPointRummyGameSelectFragment;
import com.pelnetec.mbhitech.elite.Constants.Constants;
import com.pelnetec.mbhitech.elite.Fragments.AddCashFragment;
import com.pelnetec.mbhitech.elite.Fragments.BankDetailFragment;
import com.pelnetec.mbhitech.elite.Fragments.BonusSummaryFragment;
import com.pelnetec.mbhitech.elite.Fragments.CashTransactionFragment;
import com.pelnetec.mbhitech.elite.Fragments.ChangePasswordFragment;
import com.pelnetec.mbhitech.elite.Fragments.LobyFragment;
import com.pelnetec.mbhitech.elite.Fragments.HelpFragment;
import com.pelnetec.mbhitech.elite.Fragments.MyAccountFragment;
import com.pelnetec.mbhitech.elite.Fragments.MyGameFragment;
import com.pelnetec.mbhitech.elite.Fragments.MyProfileFragment;
import com.pelnetec.mbhitech.elite.Fragments.MyReferralFragment;
import com.pelnetec.mbhitech.elite.Fragments.MyTransactionFragment;
import com.pelnetec.mbhitech.elite.Fragments.MyWithdrawalsFragment;
import com.pelnetec.mbhitech.elite.Fragments.PromotionsFragment;
import com.pelnetec.mbhitech.elite.Fragments.RedeemChipsFragment;
import com.pelnetec.mbhitech.elite.Fragments.ReferFriendFragment;
import com.pelnetec.mbhitech.elite.Fragments.TicketsFragment;
import com.pelnetec.mbhitech.elite.Fragments.TournamentFragment;
import com.pelnetec.mbhitech.elite.Fragments.UpdateKYCFragment;
import com.pelnetec.mbhitech.elite.FreeGame.Activity.FreePlayerBaseActivity;
import com.pelnetec.mbhitech.elite.FreeGame.Fragments.FreePointRummyGameSelectFragment;
import com.pelnetec.mbhitech.elite.GetterSetter.MultiTable;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles clicks from the menu, notification, add cash and redeem controls in onClick; every other
 * screen change goes through a fragment replace on content_frame.
 */
public class GameSelectActivity extends AppCompatActivity implements View.OnClickListener
{

    ExpandableListAdapter listAdapter;
    ExpandableListView expListView;
    /**
     * Group titles in display order; a group's index in this list is the value selectFragment
     * switches on.
     */
    List<String> listDataHeader;

    /**
     * Maps each group title to its child labels; because the keys are titles, a later put with an
     * equal title would replace the earlier list.
     */
    HashMap<String, List<String>> listDataChild;

    /**
     * Holds both drawers; onClick opens the left one with START and the right one with END.
     */
    DrawerLayout mDrawerLayout;
    ListView drawerListView;
    LinearLayout main_layout;

    ImageButton menu_btn;
    /**
     * practice_points, real_cash and rewardpoints_text are rewritten by the timer task from
     * PLAY_CHIPS, REAL_CHIPS and REDEEM_BAL.
     */
    TextView practice_points, real_cash, rewardpoints_text,my_join_games,txtPlayerClub;
    Button addcash_btn, redeem_btn;
    /**
     * Both handles open the same RummyStoreLogin file in mode 0, which is private mode;
     * preferences is set in initCall and myPreferences in onCreate.
     */
    SharedPreferences preferences,myPreferences;

    /**
     * Rows shown in the right drawer through the ArrayAdapter built in onCreate.
     */
    final String[] data = { "Notification 1", "Notification 2",
            "Notification 3" };


    ImageView notification;
    TextView onlinePlayerCount;
    /**
     * Created in onCreate and cancelled in onDestroy; its single background thread runs the
     * balance refresh task.
     */
    Timer timer;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // requestWindowFeature has to come before setContentView, because the framework throws
        // once content has been set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_game_select);

        // init must run right after setContentView, since every field it binds is used by the
        // steps that follow.
        init();

        // onBackPressed reads this flag to choose between the exit dialog and a normal back step.
        Constants.is_main_page_visible = true;

        // initCall has to come before the adapter at 114, because it fills listDataHeader and
        // listDataChild; it also sets preferences, which the timer task reads.
        initCall();

        txtPlayerClub = (TextView) findViewById(R.id.txtPlayerClub);
        my_join_games = (TextView) findViewById(R.id.my_join_games);

        listAdapter = new ExpandableListAdapter(GameSelectActivity.this, listDataHeader, listDataChild);
        expListView.setAdapter(listAdapter);

        // PLAYER_CLUB is read only once here, so the label shows the value saved before this
        // screen opened, or an empty string if none was saved; later timer writes do not update
        // it.
        myPreferences = getApplicationContext().getSharedPreferences("RummyStoreLogin", 0);
        String playerClub = myPreferences.getString("PLAYER_CLUB","");

        txtPlayerClub.setText(playerClub);

        // Opens MyGameFragment with slide animations and pushes it on the back stack under the
        // name "Fragment".
        my_join_games.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Fragment fragment_my_game = new MyGameFragment();
                FragmentManager fragmentManager_my_game = getSupportFragmentManager();

                FragmentTransaction transaction  = fragmentManager_my_game.beginTransaction();
                // The four animations are, in order, enter, exit, pop enter and pop exit, so going
                // back slides the other way.
                transaction.setCustomAnimations(R.anim.slide_in_right,
                        R.anim.slide_out_left,
                        R.anim.slide_in_left,
                        R.anim.slide_out_right);

                transaction.replace(R.id.content_frame, fragment_my_game).addToBackStack("Fragment").commit();
            }
        });

        expListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v,
                                        int groupPosition, int childPosition, long id)
            {
                selectFragment(groupPosition, childPosition);
                // Returning false leaves the list's default child click handling in place.
                return false;
            }
        });

        expListView.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
            @Override
            public void onGroupExpand(int groupPosition) {
                // Group 0 only expands to show its eight children; expanding any other group
                // navigates at once, and selectFragment ignores the child index for those groups.
                // For example, expanding group 10 logs out.
                if (groupPosition != 0)
                {
                    selectFragment(groupPosition, 0);
                }
            }
        });

        timer = new Timer();
        TimerTask hourlyTask = new TimerTask () {
            @Override
            public void run () {

                // Runs on the timer thread, not the UI thread.
                String username = preferences.getString("USERNAME", "");
                String password = preferences.getString("PASSWORD", "");
                Boolean islogin = preferences.getBoolean("ISLOGIN", false);

                // After logout clears the preferences, ISLOGIN falls back to false, so the task
                // stops sending requests.
                if (islogin) {
                    RequestParams requestParams = new RequestParams();
                    requestParams.put("username", username);
                    requestParams.put("password", password);


                    // SyncHttpClient handles the response on this same thread before returning, so
                    // the reads below already see the values the handler applied.
                    invokeUserLogin(requestParams);

                    final String play_chips = preferences.getString("PLAY_CHIPS", "0");
                    final String real_chips = preferences.getString("REAL_CHIPS", "0");
                    final String redeem_bal = preferences.getString("REDEEM_BAL", "0");

                    // Views may only be changed on the UI thread, so the three balance strings are
                    // posted there.
                    runOnUiThread(new Runnable()
                    {
                        public void run()
                        {
                            practice_points.setText(play_chips);
                            real_cash.setText(real_chips);
                            rewardpoints_text.setText(redeem_bal);
                        }
                    });
                }
            }
        };

        // schedule the task to run starting now and then every 5 seconds
        timer.schedule (hourlyTask, 0l, 5000);



        // Uses the platform simple_list_item_1 row layout, so each string in data fills one text
        // row.
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
                android.R.layout.simple_list_item_1,
                data);

        drawerListView.setAdapter(adapter);


        // All four controls share this activity's onClick, which branches on the view id.
        menu_btn.setOnClickListener(this);
        notification.setOnClickListener(this);
        addcash_btn.setOnClickListener(this);
        redeem_btn.setOnClickListener(this);

    }

    /**
     * Posts the username and password to BASE_URL plus user_details.php. When the JSON reply has
     * status.user equal to "valid", it copies eight fields from accounts_details into preferences.
     * Any other status changes nothing, a JSONException is only printed, and a failed request is
     * ignored.
     */
    private void invokeUserLogin(RequestParams requestParams)
    {
        SyncHttpClient client = new SyncHttpClient();
        client.post(Constants.BASE_URL + "user_details.php?", requestParams, new AsyncHttpResponseHandler()
        {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] response)
            {
                try {

                    // Decodes the body with the platform default charset.
                    String user_detail_response = new String(response);

                    JSONObject json_object_user_details = new JSONObject(user_detail_response);


                    JSONObject json_status = json_object_user_details.optJSONObject("status");
                    String status = json_status.optString("user");

                    // Only the exact string "valid" counts; for example, "Valid" or an empty value
                    // skips the update.
                    if (status.equals("valid"))
                    {
                        JSONObject json_user_account_detail = json_object_user_details.optJSONObject("accounts_details");
                        String account_id = json_user_account_detail.optString("account_id");
                        String play_chips = json_user_account_detail.optString("play_chips");
                        String real_chips = json_user_account_detail.optString("real_chips");
                        String redeemable_balance = json_user_account_detail.optString("redeemable_balance");
                        String bonus = json_user_account_detail.optString("bonus");
                        String player_club = json_user_account_detail.optString("player_club");
                        String player_status = json_user_account_detail.optString("player_status");
                        String account_updated_date = json_user_account_detail.optString("updated_date");

                        // optString returns "" for a missing key, so a reply without, say, bonus
                        // overwrites BONUS with an empty string.
                        SharedPreferences.Editor editor = preferences.edit();
                        editor.putString("ACCOUNT_ID", account_id);
                        editor.putString("PLAY_CHIPS", play_chips);
                        editor.putString("REAL_CHIPS", real_chips);
                        editor.putString("REDEEM_BAL", redeemable_balance);
                        editor.putString("BONUS", bonus);
                        editor.putString("PLAYER_CLUB", player_club);
                        editor.putString("PLAYER_STATUS", player_status);
                        editor.putString("ACCOUNT_UPDATED_DATE", account_updated_date);
                        // apply updates the in-memory values at once and writes to disk later, so
                        // the next getString on this thread sees the new balances.
                        editor.apply();

                    }
                }
                catch (JSONException e)
                {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] errorResponse, Throwable e)
            {
            }

        });
    }


    /**
     * Binds view fields by id from activity_game_select; it must run after setContentView, or
     * findViewById finds nothing.
     */
    private void init()
    {
        menu_btn = (ImageButton) findViewById(R.id.menu_button);
        main_layout = (LinearLayout)findViewById(R.id.main_layout);
        practice_points = (TextView) findViewById(R.id.practice_pts);
        real_cash = (TextView) findViewById(R.id.real_cash_text);
        addcash_btn = (Button) findViewById(R.id.add_cash_button);
        rewardpoints_text = (TextView) findViewById(R.id.reward_points_text);
        redeem_btn = (Button) findViewById(R.id.redeem_button);
        notification = (ImageView) findViewById(R.id.notification_id);
        onlinePlayerCount = (TextView) findViewById(R.id.online_player_count);
        TextView my_join_games = (TextView) findViewById(R.id.my_join_games);

        mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        // The left drawer is the expandable menu and the right drawer is the plain notification
        // list.
        expListView = (ExpandableListView) findViewById(R.id.left_drawer);
        drawerListView = (ListView) findViewById(R.id.right_drawer);
    }

    /**
     * Shows LobyFragment as the first content, adding it to the back stack under its class name,
     * then builds the menu data the adapter needs.
     */
    private void initCall()
    {

        preferences = getSharedPreferences("RummyStoreLogin", 0);
        Fragment fragment = new LobyFragment();
        String backStateName = fragment.getClass().getName();
        FragmentManager fragmentManager = getSupportFragmentManager();
        fragmentManager.beginTransaction().replace(R.id.content_frame, fragment).addToBackStack(backStateName).commit();

        prepareListData();
    }

    /**
     * Maps a menu position to a fragment, so the case numbers have to follow the order of
     * prepareListData. For example, (0, 3) opens UpdateKYCFragment and (4, any child) opens
     * AddCashFragment.
     */
    private void selectFragment(int Groupposition, int ChildPosition)
    {
        Fragment fragment = null;

        switch (Groupposition)
        {

            case 0:
                // Child indexes 0 to 7 follow the order of the my_account labels; any other index
                // leaves fragment null, so nothing happens.
                if (ChildPosition == 0)
                {
                    fragment = new MyAccountFragment();
                }
                else if (ChildPosition == 1)
                {
                    fragment = new MyProfileFragment();
                }
                else if (ChildPosition == 2)
                {
                    fragment = new ChangePasswordFragment();
                }
                else if (ChildPosition == 3)
                {
                    fragment = new UpdateKYCFragment();
                }
                else if (ChildPosition == 4)
                {
                    fragment = new MyTransactionFragment();
                }
                else if (ChildPosition == 5)
                {
                    fragment = new MyWithdrawalsFragment();
                }
                else if (ChildPosition == 6)
                {
                    fragment = new BankDetailFragment();
                }
                else if (ChildPosition == 7)
                {
                    fragment = new CashTransactionFragment();
                }

                break;

            case 1:

                fragment = new LobyFragment();

                break;
            case 2:

                fragment = new TournamentFragment();

                break;

            case 3:

                fragment = new BonusSummaryFragment();

                break;
            case 4:

                fragment = new AddCashFragment();

                break;
            case 5:

                fragment = new ReferFriendFragment();

                break;
            case 6:

                fragment = new MyReferralFragment();

                break;
            case 7:

                fragment = new TicketsFragment();

                break;
            case 8:

                fragment = new PromotionsFragment();

                break;
            case 9:

                fragment = new HelpFragment();

                break;
            case 10:

                // Logout clears every key in RummyStoreLogin, ISLOGIN included, then opens the
                // login screen and finishes this activity; fragment stays null, so no transaction
                // follows.
                SharedPreferences.Editor clear = preferences.edit();
                clear.clear();
                clear.apply();
                startActivity(new Intent(this, LoginScreenActivity.class));
                finish();
                
                break;
            default:


                break;
        }
        // fragment is null for logout and for positions with no mapping; the drawer is closed only
        // after a real navigation.
        if (fragment != null)
        {
            String backStateName = fragment.getClass().getName();
            FragmentManager fragmentManager = getSupportFragmentManager();
            fragmentManager.beginTransaction().replace(R.id.content_frame, fragment).addToBackStack(backStateName).commit();
            mDrawerLayout.closeDrawer(expListView);
        }
    }

    /**
     * Rebuilds both collections from scratch; header order fixes the group indexes that
     * selectFragment relies on.
     */
    private void prepareListData() {
        listDataHeader = new ArrayList<String>();
        listDataChild = new HashMap<String, List<String>>();

        listDataHeader.add(getResources().getString(R.string.my_account));
        listDataHeader.add(getResources().getString(R.string.game_lobby));
        listDataHeader.add(getResources().getString(R.string.go_to_tour));
        listDataHeader.add(getResources().getString(R.string.bonus_summary));
        listDataHeader.add(getResources().getString(R.string.add_cash));
        listDataHeader.add(getResources().getString(R.string.refer_friend));
        // This title is a literal rather than a string resource, so it is not localized with the
        // others.
        listDataHeader.add("My Referral");
        listDataHeader.add(getResources().getString(R.string.tickets));
        listDataHeader.add(getResources().getString(R.string.promotions));
        listDataHeader.add(getResources().getString(R.string.help_support));
        listDataHeader.add(getResources().getString(R.string.logout));

        // Adding child data
        List<String> my_account = new ArrayList<String>();
        // Eight children, whose positions 0 to 7 match the branches of case 0 in selectFragment.
        my_account.add("My Account");
        my_account.add("My Profile");
        my_account.add("Change Password");
        my_account.add("Update KYC");
        my_account.add("Game Transaction");
        my_account.add("My Widthdrawals");
        my_account.add("Bank Details");
        my_account.add("Cash Transaction");

        List<String> my_lobby = new ArrayList<String>();
        my_lobby.add("Game Lobby");

        List<String> tournament = new ArrayList<String>();
        tournament.add("Go to Tournament");

        List<String> bonus_summary = new ArrayList<String>();
        bonus_summary.add("Bonus Summary");

        List<String> add_cash = new ArrayList<String>();
        add_cash.add("Add Cash");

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

        // Each child list is keyed by its group's title string, not by its index.
        listDataChild.put(listDataHeader.get(0), my_account); // Header, Child data
        listDataChild.put(listDataHeader.get(1), my_lobby);
        listDataChild.put(listDataHeader.get(2), tournament);
        listDataChild.put(listDataHeader.get(3), bonus_summary);
        listDataChild.put(listDataHeader.get(4), add_cash);
        listDataChild.put(listDataHeader.get(5), refer_friends);
        listDataChild.put(listDataHeader.get(6), my_refer_friends);
        listDataChild.put(listDataHeader.get(7), tickets);
        listDataChild.put(listDataHeader.get(8), promotions);
        listDataChild.put(listDataHeader.get(9), help);
        listDataChild.put(listDataHeader.get(10), logout);
    }


    @Override
    public void onClick(View view)
    {
        switch (view.getId()) {
            case R.id.menu_button:

                // bringToFront raises the drawer above its siblings, and requestLayout makes the
                // layout pick up the new order.
                mDrawerLayout.openDrawer(Gravity.START);
                expListView.bringToFront();
                mDrawerLayout.requestLayout();

                break;
            
            case R.id.add_cash_button:
            
                // Add cash from the header opens the same fragment as menu group 4.
                Fragment fragment = new AddCashFragment();
                callFragment(fragment);
            
                break;

            case R.id.redeem_button:

                Fragment fragment_redeem = new RedeemChipsFragment();
                callFragment(fragment_redeem);

                break;
            case R.id.notification_id:

                // END opens the right drawer, which holds the notification list.
                mDrawerLayout.openDrawer(Gravity.END);
                drawerListView.bringToFront();
                mDrawerLayout.requestLayout();

                break;

            default:
                break;
        }

    }

    /**
     * Replaces the content and records the fragment's class name as the back stack entry name.
     */
    private void callFragment(Fragment fragment)
    {
        String backStateName = fragment.getClass().getName();
        FragmentManager fragmentManager = getSupportFragmentManager();
        fragmentManager.beginTransaction().replace(R.id.content_frame, fragment).addToBackStack(backStateName).commit();

    }

    public void onBackPressed()
    {

        // While the flag is true, back asks for confirmation; No only dismisses the dialog and Yes
        // finishes the activity.
        if(Constants.is_main_page_visible)
        {
            new AlertDialog.Builder(this)
                    .setMessage("Are you sure you want to exit?")
                    .setNegativeButton(android.R.string.no, null)
                    .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener()
                    {
                        public void onClick(DialogInterface arg0, int arg1)
                        {
                            finish();
                        }
                    }).create().show();
        }
        else
        {
            // Otherwise the normal back step runs, which pops the last fragment transaction, and
            // onGameLoby is cleared.
            super.onBackPressed();
            Constants.onGameLoby = false;
        }
    }


    @Override
    public void onResume() {
        super.onResume();

        // Relaunches a table only when player_left is set, and then only if at least one joined
        // table is recorded.
        if (Constants.player_left) {

            if (Constants.number_of_table_joined.size() > 0) {
                // Takes the last entry, which is the most recently appended table.
                final MultiTable multiTable = Constants.number_of_table_joined.get(Constants.number_of_table_joined.size() - 1);

                // table_type must match exactly; any other value launches nothing.
                if (multiTable.table_type.equals("Free Game")) {
                    Intent intent = new Intent(this, FreePlayerBaseActivity.class);
                    intent.putExtra("Min_Table_Value", multiTable.table_min_entry);
                    intent.putExtra("Group_Id", multiTable.table_id);
                    intent.putExtra("Table_Name", multiTable.table_name);
                    intent.putExtra("Pool_Amount", multiTable.poolamount);
                    // Request code 1 marks a free game and 2 a cash game.
                    startActivityForResult(intent, 1);
                } else if (multiTable.table_type.equals("Cash Game")) {
                    Intent intent = new Intent(this, CashPlayerBaseActivity.class);
                    intent.putExtra("Min_Table_Value", multiTable.table_min_entry);
                    intent.putExtra("Group_Id", multiTable.table_id);
                    intent.putExtra("Table_Name", multiTable.table_name);
                    intent.putExtra("Pool_Amount", multiTable.poolamount);
                    startActivityForResult(intent, 2);
                }
            }
                // Cleared whether or not a table was launched, so one setting of the flag causes
                // at most one relaunch.
                Constants.player_left = false;
        }
    }

    @Override
    protected void onDestroy() {
        if (timer != null) {
            // Cancelling stops later runs; without it the task would keep posting requests and
            // touching this activity's views after it is destroyed.
            timer.cancel();
        }
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == 1)
        {
            Fragment fragment = new FreePointRummyGameSelectFragment();
            callFragmentSelect(fragment);
        }
        else if (resultCode == 2)
        {
            Fragment fragment = new CashPointRummyGameSelectFragment();
            callFragmentSelect(fragment);
        }
    }

    /**
     * Same replace and back stack naming as callFragment, used for the game select screens shown
     * after a table activity returns.
     */
    private void callFragmentSelect(Fragment fragment)
    {
        String backStateName = fragment.getClass().getName();
        FragmentManager fragmentManager = getSupportFragmentManager();
        fragmentManager.beginTransaction().replace(R.id.content_frame, fragment).addToBackStack(backStateName).commit();
    }

}
