/*
 * Shows the Point Rummy cash tables for the logged-in user and refreshes them by polling.
 * onCreateView sets up four spinners and starts the first fetch. invokeTableDetails reads
 * player_table.php and keeps rows whose game is Cash Game, game_type is Point Rummy and
 * table_status is "L". It puts a label row in front of them and passes the result through
 * filterList to the adapter. After each parsed reply or failed request, callFunction queues
 * another fetch five seconds later on the shared handler, and onDestroyView drops the queued one.
 * The game type and players spinners narrow the shown rows by joker type and player capacity,
 * while the bet and hide spinners only restyle their text.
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

public class CashPointRummyGameSelectFragment extends Fragment {

    /**
     * Taken from the inflated view in onCreateView, and used for the adapters, layout manager,
     * preferences and the error dialog.
     */
    Context context;

    /**
     * Reused for all four spinners in turn, so after onCreateView it holds the hide spinner's
     * adapter.
     */
    CustomSpinnerAdaper customSipnnerAdapter;
    Spinner spinner_game_type, spinner_player, spinner_bet, spinner_hide;

    SharedPreferences myPreferences;
    String user_id;

    /**
     * Replaced on every response that holds at least one table. filterList always pushes rows into
     * whichever instance is current.
     */
    GameTableAdapter mAdapter;
    /**
     * The full fetched list: index 0 is a label row, followed by the accepted tables. filterList
     * reads it but never changes it.
     */
    List<CashPointRummyTableDetail> cashPointRummyTableList;
    RecyclerView recyclerView;

    /**
     * Holds the pending five-second poll. callFunction and onDestroyView clear it with
     * removeCallbacksAndMessages(null).
     */
    Handler handler = new Handler();
    /**
     * Label of the spinner that last triggered filterList, so that each poll applies the same
     * filter to the new rows.
     */
    String lastFilterName = "GAME TYPE";


    /**
     * The first entry of each array is the spinner's label and means no choice. filterList tests
     * the game type and players selections against these exact strings.
     */
    String[] game_type = new String[]{"GAME TYPE", "JOKER", "NO JOKER"};
    String[] players = new String[]{"PLAYERS", "2", "6"};
    String[] bet_value = new String[]{"BET VALUE", "LOW", "MEDIUM", "HIGH"};
    String[] hide = new String[]{"HIDE", "EMPTY TABLE", "TWO TABLE"};

    /**
     * The list is created once here and is cleared and refilled on each response, so it lives as
     * long as the fragment instance, not the view.
     */
    public CashPointRummyGameSelectFragment() {
        // Required empty public constructor

        cashPointRummyTableList = new ArrayList<>();
    }


    /**
     * Fetches all tables for user_id asynchronously. Results arrive in onSuccess or onFailure, and
     * both of these queue the next poll.
     */
    private void invokeTableDetails() {

        RequestParams params = new RequestParams();
        // user_id is the value onCreateView read from preferences, or an empty string when no
        // USERID is stored.
        params.put("user_id", user_id);
        AsyncHttpClient client = new AsyncHttpClient();

        client.get(Constants.BASE_URL + "player_table.php", params, new AsyncHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] response) {

                try {
                    // The body is decoded with the platform default charset.
                    String user_detail_response = new String(response);
                    JSONObject jsonobject_user_details = new JSONObject(user_detail_response);
                    // optJSONArray gives null when table_details is absent or is not an array. The
                    // loop guard then leaves only the label row.
                    JSONArray jsonArray_table_details = jsonobject_user_details.optJSONArray("table_details");
                    // Cleared only after the body has parsed, so a malformed reply leaves the
                    // previous rows in place.
                    cashPointRummyTableList.clear();

                    // Label row kept at index 0. Its fields hold column titles rather than data,
                    // and join_player_count and user_id are not set. Because it counts toward the
                    // size, an empty server list still gives a size of 1.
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

                    for (int i = 0; jsonArray_table_details != null && i < jsonArray_table_details.length(); i++) {
                        CashPointRummyTableDetail cashPointRummyTableDetail = new CashPointRummyTableDetail();
                        JSONObject jsonObject_table_details = jsonArray_table_details.optJSONObject(i);
                        // optString returns an empty string for a missing key, so rows lacking any
                        // of these three fields are skipped instead of throwing. join_player_count
                        // and user_id are copied only for data rows.
                        if (jsonObject_table_details.optString("game").equals("Cash Game") && jsonObject_table_details.optString("game_type").equals("Point Rummy") && jsonObject_table_details.optString("table_status").equals("L")) {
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
                            cashPointRummyTableDetail.join_player_count = jsonObject_table_details.optString("join_player_count");
                            cashPointRummyTableDetail.user_id = jsonObject_table_details.optString("user_id");
                            cashPointRummyTableList.add(cashPointRummyTableDetail);
                        }

                    }

                    // A size above 1 means at least one real table follows the header. With none,
                    // the adapter set earlier stays in place. Either way the last filter is applied
                    // to the fresh rows.
                    if (cashPointRummyTableList.size() > 1) {
                        mAdapter = new GameTableAdapter(context, cashPointRummyTableList);
                        recyclerView.setLayoutManager(new LinearLayoutManager(context));
                        recyclerView.setAdapter(mAdapter);

                    }
                    filterList(lastFilterName);
                    // Polling continues after a successful response. A connection failure shows the
                    // dialog and schedules the next fetch too.
                    callFunction();


                } catch (JSONException e) {
                    // A JSONException skips callFunction, so this reply queues no next fetch.
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] errorResponse, Throwable e) {
                // The next fetch is scheduled from here too, so one failed poll does not end
                // polling.
                Utility.callDialog("Sorry,Unable to connect. Please check your internet connection.", context);
                callFunction();
            }
        });

    }

    /**
     * Queues one fetch five seconds ahead. Returning when getView() is null stops polling once the
     * view is gone. Removing earlier callbacks first keeps at most one poll pending on this
     * handler.
     */
    public void callFunction() {
        /****** Reload the table details after 5 seconds *************/
        if (getView() == null) return;
        handler.removeCallbacksAndMessages(null);
        handler.postDelayed(new Runnable() {

            public void run() {

                invokeTableDetails();

            }

        }, 5000);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment


        View view = inflater.inflate(R.layout.fragment_cash_point_rummy_game_select, container, false);

        // Static flag in Constants, cleared each time this view is created.
        Constants.is_main_page_visible = false;

        context = view.getContext();

        // Created up front so that filterList, which spinner selections can trigger before any
        // response, has an adapter to update. The recycler view is given an adapter only in
        // onSuccess.
        mAdapter = new GameTableAdapter(context, cashPointRummyTableList);

        spinner_game_type = (Spinner) view.findViewById(R.id.spinner_cash_point_rummy_game_type);
        spinner_player = (Spinner) view.findViewById(R.id.spinner_cash_point_rummy_players);
        spinner_bet = (Spinner) view.findViewById(R.id.spinner_cash_point_rummy_bet);
        spinner_hide = (Spinner) view.findViewById(R.id.spinner_cash_point_rummy_hide);
        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);

        // Login data lives in the private RummyStoreLogin preferences, and USERID defaults to an
        // empty string.
        myPreferences = context.getSharedPreferences("RummyStoreLogin", Context.MODE_PRIVATE);
        user_id = myPreferences.getString("USERID", "");

        customSipnnerAdapter = new CustomSpinnerAdaper(getContext(), game_type);
        spinner_game_type.setAdapter(customSipnnerAdapter);
        spinner_game_type.getBackground().setColorFilter(getResources().getColor(R.color.white), PorterDuff.Mode.SRC_ATOP);
        spinner_game_type.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position,
                                       long id) {

                // Reapplies filtering with this spinner recorded as the trigger. The selected row
                // view's text background is then removed.
                filterList("GAME TYPE");
                TextView textview_spinner = (TextView) view.findViewById(R.id.spinner_textView);
                textview_spinner.setBackground(null);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });


        customSipnnerAdapter = new CustomSpinnerAdaper(getContext(), players);
        spinner_player.setAdapter(customSipnnerAdapter);
        spinner_player.getBackground().setColorFilter(getResources().getColor(R.color.white), PorterDuff.Mode.SRC_ATOP);
        spinner_player.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position,
                                       long id) {

                // Same as the game type listener, but records PLAYERS as the trigger.
                filterList("PLAYERS");
                TextView textview_spinner = (TextView) view.findViewById(R.id.spinner_textView);
                textview_spinner.setBackground(null);

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        customSipnnerAdapter = new CustomSpinnerAdaper(getContext(), bet_value);
        spinner_bet.setAdapter(customSipnnerAdapter);
        spinner_bet.getBackground().setColorFilter(getResources().getColor(R.color.white), PorterDuff.Mode.SRC_ATOP);
        spinner_bet.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position,
                                       long id) {

                // Bet value choices never reach filterList. This listener only clears the text
                // background, and the hide spinner's listener does the same.
                TextView textview_spinner = (TextView) view.findViewById(R.id.spinner_textView);
                textview_spinner.setBackground(null);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        customSipnnerAdapter = new CustomSpinnerAdaper(getContext(), hide);
        spinner_hide.setAdapter(customSipnnerAdapter);
        spinner_hide.getBackground().setColorFilter(getResources().getColor(R.color.white), PorterDuff.Mode.SRC_ATOP);
        spinner_hide.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position,
                                       long id) {

                TextView textview_spinner = (TextView) view.findViewById(R.id.spinner_textView);
                textview_spinner.setBackground(null);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });


        // First fetch; every later fetch comes from callFunction.
        invokeTableDetails();

        return view;

    }

    @Override
    public void onResume() {
        super.onResume();

        // Static flag in Constants, cleared whenever the fragment resumes.
        Constants.onGameLoby = false;

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops a queued poll so that no new fetch is scheduled after the view is gone. A request
        // already in flight still returns, but its callFunction call stops at the getView() check.
        handler.removeCallbacksAndMessages(null);
    }


    /**
     * Rebuilds the shown list from cashPointRummyTableList and applies both spinners. filterName is
     * the label of the spinner that changed.
     */
    private void filterList(String filterName) {

        // Stored before any other work, so the next poll reuses it.
        lastFilterName = filterName;
        // Both spinners are read on every call, so the result depends on the current pair of
        // choices, not only on the spinner that changed.
        String spinnerGameType = spinner_game_type.getSelectedItem().toString();
        String spinnerPlayer = spinner_player.getSelectedItem().toString();

        List<CashPointRummyTableDetail> updatedGameList = new ArrayList<>();
        updatedGameList.clear();

        CashPointRummyTableDetail cashPointRummyTableDetail_ = new CashPointRummyTableDetail();

        String spinner_gametype = "";

        // Maps the spinner label to the joker_type text used in server rows: JOKER becomes Joker
        // and NO JOKER becomes No Joker. With GAME TYPE selected, the row test short-circuits, so
        // the fallback value is not compared.
        if (spinnerGameType.equals("JOKER")) {
            spinner_gametype = "Joker";
        } else if (spinnerGameType.equals("NO JOKER")) {
            spinner_gametype = "No Joker";
        } else {
            spinner_gametype = "GAME TYPE";
        }

        // A fresh label row is needed only when filtering. The stored label row has joker_type
        // "joker_type" and player_capacity "Player Capacity", so it fails any active filter. When
        // unfiltered, addAll below brings the stored label row along.
        if (!spinnerGameType.equals("GAME TYPE") || !spinnerPlayer.equals("PLAYERS")) {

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

            updatedGameList.add(cashPointRummyTableDetail_);
        }


        // An empty stored list, as before the first response, adds no rows here. The result is
        // then just the fresh label row if a filter is active, or an empty list.
        if (cashPointRummyTableList.size() > 0) {

            // A filter applies when either spinner has left its label; each row must then pass
            // both spinners. With both on their labels, every stored row is copied unfiltered.
            if (!(spinnerGameType.equals("GAME TYPE") && spinnerPlayer.equals("PLAYERS"))) {
                // Example: the stored list is [label, A (Joker, 2), B (No Joker, 6)] and the
                // spinners show JOKER and PLAYERS. The stored label fails on joker_type, A passes
                // and B fails, giving [fresh label, A].
                if (filterName.equals("GAME TYPE")) {
                    for (int i = 0; i < cashPointRummyTableList.size(); i++) {
                        CashPointRummyTableDetail cashPointRummyTableDetail = cashPointRummyTableList.get(i);
                        if ((spinnerGameType.equals("GAME TYPE") || cashPointRummyTableDetail.joker_type.equals(spinner_gametype)) && (spinnerPlayer.equals("PLAYERS") || cashPointRummyTableDetail.player_capacity.equals(spinnerPlayer))) {
                            updatedGameList.add(cashPointRummyTableDetail);
                        }
                    }
                } else if (filterName.equals("PLAYERS")) {
                    // Uses the same test as the GAME TYPE branch, so the outcome does not depend
                    // on which of these two spinners triggered the call.
                    for (int i = 0; i < cashPointRummyTableList.size(); i++) {
                        CashPointRummyTableDetail cashPointRummyTableDetail = cashPointRummyTableList.get(i);
                        if ((spinnerGameType.equals("GAME TYPE") || cashPointRummyTableDetail.joker_type.equals(spinner_gametype)) && (spinnerPlayer.equals("PLAYERS") || cashPointRummyTableDetail.player_capacity.equals(spinnerPlayer))) {
                            updatedGameList.add(cashPointRummyTableDetail);
                        }
                    }
                } else if (filterName.equals("BET VALUE")) {

                }
            } else {
                updatedGameList.addAll(cashPointRummyTableList);
            }
        }

        // updateList receives a new list on each call, so filtering never narrows the stored list
        // itself.
        mAdapter.updateList(updatedGameList);

    }
}
