/*
 * Shows the live cash deal-rummy tables and asks the server for them again every five seconds
 * while the fragment's view exists. onCreateView inflates the layout, attaches the adapter to the
 * stored list, sets up four spinners, reads the user id from preferences and starts the first
 * fetch. Each response rebuilds the stored list as a header row plus the matching tables.
 * filterList then gives the adapter a new list narrowed by the game-type and players spinners, and
 * callFunction schedules the next fetch through the shared Handler. onDestroyView cancels any
 * pending fetch, and callbacks that arrive after the view is gone return without touching the UI
 * or rescheduling.
 */
package com.pelnetec.mbhitech.elite.CashGame.Fragments;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Spinner;
import android.widget.TextView;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.pelnetec.mbhitech.elite.Adapters.CustomSpinnerAdaper;
import com.pelnetec.mbhitech.elite.CashGame.Adapter.GameTableAdapter;
import com.pelnetec.mbhitech.elite.CashGame.CashPointRummyGetterSetter.CashPointRummyTableDetail;
import com.pelnetec.mbhitech.elite.Constants.Constants;
import com.pelnetec.mbhitech.elite.R;
import com.pelnetec.mbhitech.elite.Utility.Utility;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CashDealRummyGameSelectFragment extends Fragment {

    Spinner spinner_game_type, spinner_player, spinner_bet, spinner_hide;
    CustomSpinnerAdaper customSipnnerAdapter;
    Context context;
    String user_id;
    SharedPreferences myPreferences;
    /**
     * The unfiltered list, shared between the network callback and filterList. After any
     * successful parse it holds the header row at index 0, followed by the matching tables.
     */
    List<CashPointRummyTableDetail> cashPointRummyTableList = new ArrayList<>();
    /**
     * Index 0 of each spinner array is a placeholder label, and filterList compares against the
     * literal strings "GAME TYPE" and "PLAYERS". Changing these labels therefore means changing
     * those comparisons too.
     */
    String[] game_type = {"GAME TYPE", "JOKER", "NO JOKER"};
    /**
     * These values are matched as plain strings against each table's player_capacity. For example,
     * "6" keeps only rows whose capacity string is exactly "6".
     */
    String[] players = {"PLAYERS", "2", "6"};
    String[] bet_value = {"BET VALUE", "LOW", "MEDIUM", "HIGH"};
    String[] hide = {"HIDE", "EMPTY TABLE", "TWO TABLE"};
    RecyclerView recyclerView;
    GameTableAdapter mAdapter;
    private final Handler handler = new Handler();
    /**
     * One shared Runnable instance is what lets removeCallbacks find and cancel the pending
     * refresh.
     */
    private final Runnable refreshRunnable = new Runnable() {
        @Override
        public void run() {
            invokeTableDetails();
        }
    };


    // Get table details; the first list entry is a header row
    private void invokeTableDetails() {
        RequestParams params = new RequestParams();
        // The user id read in onCreateView goes out with every poll.
        params.put("user_id", user_id);
        AsyncHttpClient client = new AsyncHttpClient();
        client.get(Constants.BASE_URL + "player_table.php", params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] response) {
                if (getView() == null) {
                    return;
                }
                try {
                    String user_detail_response = new String(response);
                    JSONObject jsonObject_player_detail = new JSONObject(user_detail_response);
                    // optJSONArray yields null when "table_details" is missing or not an array.
                    // The loop condition below checks for that, and the list then holds only the
                    // header row.
                    JSONArray jsonArray_table_details = jsonObject_player_detail.optJSONArray("table_details");
                    // The list is cleared and refilled in place. The adapter is then given a
                    // filtered copy of it through filterList.
                    cashPointRummyTableList.clear();
                    // The header row holds column labels instead of table data. It is added first
                    // so that it always sits at index 0 of the stored list; join_player_count and
                    // user_id are left unset on it.
                    CashPointRummyTableDetail cashPointRummyTableDetail_ = new CashPointRummyTableDetail();
                    cashPointRummyTableDetail_.table_id = "table_id";
                    cashPointRummyTableDetail_.table_name = "Table Name";
                    cashPointRummyTableDetail_.game_type = "Game Type";
                    cashPointRummyTableDetail_.point_value = "Point Value";
                    cashPointRummyTableDetail_.min_entry = "Min Entry";
                    cashPointRummyTableDetail_.status = "Status";
                    cashPointRummyTableDetail_.player_capacity = "Player Capacity";
                    cashPointRummyTableDetail_.game = "game";
                    cashPointRummyTableDetail_.table_type = "table_type";
                    cashPointRummyTableDetail_.pool = "pool";
                    cashPointRummyTableDetail_.table_no = "table_no";
                    cashPointRummyTableDetail_.creared_on = "creared_on";
                    cashPointRummyTableDetail_.joker_type = "joker_type";
                    cashPointRummyTableDetail_.table_status = "table_status";
                    cashPointRummyTableDetail_.updated_on = "updated_on";

                    cashPointRummyTableList.add(cashPointRummyTableDetail_);
                    // The null check is part of the loop condition, so a missing array skips the
                    // loop without throwing.
                    for (int i = 0; jsonArray_table_details != null && i < jsonArray_table_details.length(); i++) {
                        CashPointRummyTableDetail cashPointRummyTableDetail = new CashPointRummyTableDetail();
                        JSONObject jsonObject_table_details = jsonArray_table_details.optJSONObject(i);
                        // Only entries with game "Cash Game", game_type "Deal Rummy" and
                        // table_status "L" are kept; every other entry is dropped. optString
                        // returns an empty string for absent keys, so a missing field simply fails
                        // the match.
                        if (jsonObject_table_details.optString("game").equals("Cash Game") && jsonObject_table_details.optString("game_type").equals("Deal Rummy") && jsonObject_table_details.optString("table_status").equals("L")) {
                            cashPointRummyTableDetail.table_id = jsonObject_table_details.optString("table_id");
                            cashPointRummyTableDetail.table_name = jsonObject_table_details.optString("table_name");
                            cashPointRummyTableDetail.game_type = jsonObject_table_details.optString("game_type");
                            cashPointRummyTableDetail.point_value = jsonObject_table_details.optString("point_value");
                            cashPointRummyTableDetail.min_entry = jsonObject_table_details.optString("min_entry");
                            cashPointRummyTableDetail.status = jsonObject_table_details.optString("status");
                            cashPointRummyTableDetail.player_capacity = jsonObject_table_details.optString("player_capacity");
                            cashPointRummyTableDetail.game = jsonObject_table_details.optString("game");
                            cashPointRummyTableDetail.table_type = jsonObject_table_details.optString("table_type");
                            cashPointRummyTableDetail.pool = jsonObject_table_details.optString("pool");
                            cashPointRummyTableDetail.table_no = jsonObject_table_details.optString("table_no");
                            cashPointRummyTableDetail.creared_on = jsonObject_table_details.optString("creared_on");
                            cashPointRummyTableDetail.joker_type = jsonObject_table_details.optString("joker_type");
                            cashPointRummyTableDetail.table_status = jsonObject_table_details.optString("table_status");
                            cashPointRummyTableDetail.updated_on = jsonObject_table_details.optString("updated_on");
                            // These two fields are copied only for data rows.
                            cashPointRummyTableDetail.join_player_count = jsonObject_table_details.optString("join_player_count");
                            cashPointRummyTableDetail.user_id = jsonObject_table_details.optString("user_id");

                            cashPointRummyTableList.add(cashPointRummyTableDetail);
                        }
                    }
                    // The adapter attached in onCreateView receives the refreshed list with the
                    // current spinner filters applied.
                    filterList("GAME TYPE");

                    // The next fetch is scheduled after a successful parse. A JSONException ends
                    // the polling loop until invokeTableDetails is called again.
                    callFunction();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] errorResponse, Throwable e) {
                // Each failed poll shows this dialog once and then schedules the next fetch.
                if (getView() == null) {
                    return;
                }
                Utility.callDialog("Sorry,Unable to connect. Please check your internet connection.", context);
                callFunction();
            }
        });
    }

    // Refresh the table list again after 5 seconds
    public void callFunction() {

        // The Handler binds to the looper of the thread that created the fragment. The fetch
        // therefore runs on that thread after a delay of 5000 ms.
        handler.removeCallbacks(refreshRunnable);
        // Because any pending refresh is removed first, at most one refresh is queued at a time,
        // even if callFunction runs more than once before the delay ends.
        handler.postDelayed(refreshRunnable, 5000);
    }

    @Override
    public void onDestroyView() {
        // Removing the callback here stops a queued fetch from starting after the view is gone. A
        // request already in flight reaches the getView() null checks and stops without
        // rescheduling.
        handler.removeCallbacks(refreshRunnable);
        super.onDestroyView();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_cash_deal_rummy_game_select, container, false);
        context = view.getContext();

        // A static flag shared across the program, cleared every time this view is created.
        Constants.is_main_page_visible = false;
        // The adapter starts out with a reference to the stored list itself. Every later refresh
        // hands it a separate list through updateList.
        mAdapter = new GameTableAdapter(context, cashPointRummyTableList);
        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(mAdapter);
        spinner_game_type = (Spinner) view.findViewById(R.id.spinner_cash_deal_rummy_game_type);
        spinner_player = (Spinner) view.findViewById(R.id.spinner_cash_deal_rummy_players);
        spinner_bet = (Spinner) view.findViewById(R.id.spinner_cash_deal_rummy_bet);
        spinner_hide = (Spinner) view.findViewById(R.id.spinner_cash_deal_rummy_hide);

        // Get user details
        myPreferences = context.getSharedPreferences("RummyStoreLogin",
                Context.MODE_PRIVATE);
        // Reads the "USERID" entry from the "RummyStoreLogin" preferences file for use in every
        // poll.
        user_id = myPreferences.getString("USERID", "");

        // Game type spinner
        customSipnnerAdapter = new CustomSpinnerAdaper(getContext(), game_type);
        spinner_game_type.setAdapter(customSipnnerAdapter);
        spinner_game_type.getBackground().setColorFilter(getResources().getColor(R.color.white), PorterDuff.Mode.SRC_ATOP);
        spinner_game_type.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> parent, final View view, int position, long id) {
                // Picking a game type rebuilds the shown list from the stored list, using both
                // current spinner values.
                filterList("GAME TYPE");
                // Here view is the selected item's view passed in by the spinner, not the
                // fragment's root view, and spinner_textView is looked up inside it.
                TextView textView1 = (TextView) view.findViewById(R.id.spinner_textView);
                textView1.setBackground(null);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        // Players spinner
        customSipnnerAdapter = new CustomSpinnerAdaper(getContext(), players);
        spinner_player.setAdapter(customSipnnerAdapter);
        spinner_player.getBackground().setColorFilter(getResources().getColor(R.color.white), PorterDuff.Mode.SRC_ATOP);
        spinner_player.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> parent, final View view, int position, long id) {
                // Passing "PLAYERS" reaches a branch with the same condition as the "GAME TYPE"
                // branch, so the result depends only on the two spinner selections.
                filterList("PLAYERS");
                TextView textView1 = (TextView) view.findViewById(R.id.spinner_textView);
                textView1.setBackground(null);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });


        // Bet value spinner
        customSipnnerAdapter = new CustomSpinnerAdaper(getContext(), bet_value);
        spinner_bet.setAdapter(customSipnnerAdapter);
        spinner_bet.getBackground().setColorFilter(getResources().getColor(R.color.white), PorterDuff.Mode.SRC_ATOP);
        spinner_bet.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> parent, final View view, int position, long id) {
                // Picking a bet value only clears the selected text's background; the list is not
                // rebuilt here.
                TextView textView1 = (TextView) view.findViewById(R.id.spinner_textView);
                textView1.setBackground(null);

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        // Hide spinner
        customSipnnerAdapter = new CustomSpinnerAdaper(getContext(), hide);
        spinner_hide.setAdapter(customSipnnerAdapter);
        spinner_hide.getBackground().setColorFilter(getResources().getColor(R.color.white), PorterDuff.Mode.SRC_ATOP);
        spinner_hide.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> parent, final View view, int position, long id) {
                // Picking a hide option likewise only clears the selected text's background.
                TextView textView1 = (TextView) view.findViewById(R.id.spinner_textView);
                textView1.setBackground(null);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        // The first fetch starts only after the spinners and adapter exist, because its callback
        // calls filterList, which reads both.
        invokeTableDetails();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Another static flag, cleared each time the fragment resumes.
        Constants.onGameLoby = false;
    }

    /**
     * Rebuilds the shown list from the stored list using the current game-type and players
     * selections. It needs onCreateView to have run so that the spinners and mAdapter are set. For
     * example, with JOKER and PLAYERS selected, the result is a new header row followed by the
     * stored rows whose joker_type is "Joker".
     */
    private void filterList(String filterType) {
        // Spinner items are the label strings, so toString gives back the exact label compared
        // below.
        String spinnerGameType = spinner_game_type.getSelectedItem().toString();
        String spinnerPlayer = spinner_player.getSelectedItem().toString();
        List<CashPointRummyTableDetail> updatedGameList = new ArrayList<>();
        updatedGameList.clear();
        String spinner_gametype;

        CashPointRummyTableDetail freeDealRummyTableDetail_ = new CashPointRummyTableDetail();
        // The uppercase spinner labels are mapped to the joker_type values the server sends,
        // "Joker" and "No Joker". The placeholder keeps its own label, which is never compared
        // because the condition short-circuits on it.
        if (spinnerGameType.equals("JOKER")) {
            spinner_gametype = "Joker";
        } else if (spinnerGameType.equals("NO JOKER")) {
            spinner_gametype = "No Joker";
        } else {
            spinner_gametype = "GAME TYPE";
        }
        // A fresh header row is added whenever at least one of the two spinners is off its
        // placeholder. The stored header row is kept out in that case by the filter, so the result
        // still starts with exactly one header.
        if (!spinnerGameType.equals("GAME TYPE") || !spinnerPlayer.equals("PLAYERS")) {
            freeDealRummyTableDetail_.table_id = "table_id";
            freeDealRummyTableDetail_.table_name = "Table Name";
            freeDealRummyTableDetail_.game_type = "Game Type";
            freeDealRummyTableDetail_.point_value = "Point Value";
            freeDealRummyTableDetail_.min_entry = "Min Entry";
            freeDealRummyTableDetail_.status = "Status";
            freeDealRummyTableDetail_.player_capacity = "Player Capacity";
            freeDealRummyTableDetail_.game = "game";
            freeDealRummyTableDetail_.table_type = "table_type";
            freeDealRummyTableDetail_.pool = "pool";
            freeDealRummyTableDetail_.table_no = "table_no";
            freeDealRummyTableDetail_.creared_on = "creared_on";
            freeDealRummyTableDetail_.joker_type = "joker_type";
            freeDealRummyTableDetail_.table_status = "table_status";
            freeDealRummyTableDetail_.updated_on = "updated_on";


            updatedGameList.add(freeDealRummyTableDetail_);
        }

        // The stored list is empty only before the first successful parse. Until then the result
        // holds at most the fresh header row.
        if (cashPointRummyTableList.size() > 0) {
            // When both spinners show their placeholders, the whole stored list is copied. That
            // copy includes its own header row at index 0.
            if (spinnerGameType.equals("GAME TYPE") && spinnerPlayer.equals("PLAYERS")) {
                updatedGameList.addAll(this.cashPointRummyTableList);

            } else if (filterType.equals("GAME TYPE")) {
                for (int i = 0; i < cashPointRummyTableList.size(); i++) {

                    freeDealRummyTableDetail_ = cashPointRummyTableList.get(i);

                    // The stored header row has joker_type "joker_type" and player_capacity
                    // "Player Capacity", so it fails the active filter and is kept out.
                    if ((spinnerGameType.equals("GAME TYPE") || freeDealRummyTableDetail_.joker_type.equals(spinner_gametype)) && (spinnerPlayer.equals("PLAYERS") || freeDealRummyTableDetail_.player_capacity.equals(spinnerPlayer))) {
                        updatedGameList.add(freeDealRummyTableDetail_);
                    }
                }

            } else if (filterType.equals("PLAYERS")) {
                for (int i = 0; i < cashPointRummyTableList.size(); i++) {

                    freeDealRummyTableDetail_ = cashPointRummyTableList.get(i);

                    // The same test as in the game-type branch. For example, with NO JOKER and "2"
                    // selected, a row passes only when its joker_type is "No Joker" and its
                    // player_capacity is "2".
                    if ((spinnerGameType.equals("GAME TYPE") || freeDealRummyTableDetail_.joker_type.equals(spinner_gametype)) && (spinnerPlayer.equals("PLAYERS") || freeDealRummyTableDetail_.player_capacity.equals(spinnerPlayer))) {
                        updatedGameList.add(freeDealRummyTableDetail_);
                    }
                }

            } else if (filterType.equals("BET VALUE")) {
            }

        }
        // The adapter receives a new list here, while cashPointRummyTableList stays unfiltered.
        // Each poll rebuilds the full list and then reapplies the current filter here.
        mAdapter.updateList(updatedGameList);
    }
}
