/*
 * Shows the free Pool Rummy tables a player can join, reloads them every five seconds and narrows
 * them by joker type and player count. onCreateView sets up four spinners and starts
 * invokeTableDetails, which fetches all tables for the stored user, rebuilds freePoolummyTableList
 * behind a header row and passes it through filterList to the GameTableAdapter. Each finished
 * request posts the next fetch on handler through callFunction, so one reload chain runs per
 * created view. onDestroyView cancels waiting posts and clears recyclerView, and each response
 * compares the view it started with against recyclerView, so late answers for a destroyed view are
 * dropped and end the chain.
 */
package com.pelnetec.mbhitech.elite.FreeGame.Fragments;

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
import com.pelnetec.mbhitech.elite.Constants.Constants;
import com.pelnetec.mbhitech.elite.FreeGame.Adapter.GameTableAdapter;
import com.pelnetec.mbhitech.elite.FreeGame.FreePointRummyGetterSetter.FreePointRummyTableDetail;
import com.pelnetec.mbhitech.elite.R;
import com.pelnetec.mbhitech.elite.Utility.Utility;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FreePoolRummyGameSelectFragment extends Fragment {

    /**
     * Created once per view over freePoolummyTableList. After that it receives every displayed
     * list through updateList from filterList.
     */
    GameTableAdapter mAdapter;
    //Array variables
    String game_type[] = {"GAME TYPE", "JOKER", "NO JOKER"};
    /**
     * Entry 0 is the placeholder that filterList reads as no player filter. The other entries are
     * compared as exact strings with each table's player_capacity, so "2" keeps only tables whose
     * capacity text is "2".
     */
    String players[] = {"PLAYERS", "2", "6"};
    String bet_value[] = {"BET VALUE", "LOW", "MEDIUM", "HIGH"};
    String hide[] = {"HIDE", "EMPTY TABLE", "TWO TABLE"};

    //List variable
    List<FreePointRummyTableDetail> freePoolummyTableList = new ArrayList<>();

    //Spinner variables
    Spinner spinner_game_type;
    Spinner spinner_player;
    Spinner spinner_bet;
    Spinner spinner_hide;
 /**
  * One variable reused for all four spinners. Each setAdapter call gets its own instance, and only
  * the last one, built over hide, stays in this field.
  */
 CustomSpinnerAdaper customSipnnerAdapter;
    SharedPreferences myPreferences;
    /**
     * Sent with every fetch and compared with a full table's user_id to decide whether that table
     * is still listed.
     */
    String user_id;
 //RecycerView variables
    RecyclerView recyclerView;

    /**
     * Builds the view, binds each spinner to its labels and listener, reads the user id and then
     * starts the first fetch. user_id has to be read before invokeTableDetails, because both the
     * request and the full-table check use it.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_free_pool_rummy_game_select, container, false);

        context = view.getContext();
        Constants.is_main_page_visible = false;
        recyclerView=(RecyclerView)view.findViewById(R.id.recyclerView);
        // The adapter starts over the raw fetched list, but every later filterList call hands it a
        // separately built list.
        mAdapter = new GameTableAdapter(context,freePoolummyTableList);

        spinner_game_type=(Spinner) view.findViewById(R.id.spinner_free_pool_rummy_game_type);
        spinner_player=(Spinner) view.findViewById(R.id.spinner_free_pool_rummy_players);
        spinner_bet=(Spinner) view.findViewById(R.id.spinner_free_pool_rummy_bet);
        spinner_hide=(Spinner) view.findViewById(R.id.spinner_free_pool_rummy_hide);

        //Reading the stored user id
        myPreferences = context.getSharedPreferences(
                "RummyStoreLogin", 0);
        // Falls back to an empty string when no login id has been stored.
        user_id = myPreferences.getString("USERID", "");

        customSipnnerAdapter = new CustomSpinnerAdaper(getContext(),game_type);
        spinner_game_type.setAdapter(customSipnnerAdapter);

        spinner_game_type.getBackground().setColorFilter(getResources().getColor(R.color.white), PorterDuff.Mode.SRC_ATOP);
        // A change of game type reruns filterList with "GAME TYPE" as filterType. The selected
        // row's spinner_textView then loses its background.
        spinner_game_type.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                filterList("GAME TYPE");
                TextView tv = (TextView) view.findViewById(R.id.spinner_textView);
                tv.setBackground(null);

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        customSipnnerAdapter = new CustomSpinnerAdaper(getContext(),players);
        spinner_player.setAdapter(customSipnnerAdapter);
        spinner_player.getBackground().setColorFilter(getResources().getColor(R.color.white), PorterDuff.Mode.SRC_ATOP);
        spinner_player.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                filterList("PLAYERS");
                // This spinner tints its first child, the shown label, dark red instead of
                // clearing the background of spinner_textView as the other spinners do.
                TextView tv = (TextView) parent.getChildAt(0);
                tv.setBackgroundColor(getActivity().getResources().getColor(R.color.dark_red));
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        customSipnnerAdapter = new CustomSpinnerAdaper(getContext(),bet_value);
        spinner_bet.setAdapter(customSipnnerAdapter);
        spinner_bet.getBackground().setColorFilter(getResources().getColor(R.color.white), PorterDuff.Mode.SRC_ATOP);
        // The bet and hide spinners only restyle their selected label. Neither of them calls
        // filterList.
        spinner_bet.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                TextView tv = (TextView) view.findViewById(R.id.spinner_textView);
                tv.setBackground(null);

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        customSipnnerAdapter = new CustomSpinnerAdaper(getContext(),hide);
        spinner_hide.setAdapter(customSipnnerAdapter);
        spinner_hide.getBackground().setColorFilter(getResources().getColor(R.color.white), PorterDuff.Mode.SRC_ATOP);
        spinner_hide.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                TextView tv = (TextView) view.findViewById(R.id.spinner_textView);
                tv.setBackground(null);

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // Starts the reload chain. Every later fetch comes only from callFunction.
        invokeTableDetails();
        return view;


    }
     /**
      * Set from the inflated view and used for the adapter, the layout manager and the error
      * dialog.
      */
     Context context;
    /**
     * Remembers which spinner triggered the last filtering, so each refresh can rerun filterList
     * the same way. Starts at "GAME TYPE".
     */
    String lastFilterType = "GAME TYPE";
    /**
     * Carries the delayed reload posts. onDestroyView clears it.
     */
    final Handler handler = new Handler();
    @Override
    public void onResume() {
        super.onResume();
        Constants.onGameLoby = false;

    }

    @Override
    public void onDestroyView() {
        // Removes any reload still waiting, so no new request is started for a view that is gone.
        handler.removeCallbacksAndMessages(null);
        // With the field cleared, a response still in flight fails its currentView check and
        // returns without scheduling another reload.
        recyclerView = null;
        super.onDestroyView();
    }

    private void invokeTableDetails() {
        // Captured so the callbacks can tell whether the view they were started for is still
        // current. A later onCreateView assigns a different RecyclerView, and older responses then
        // return early.
        final RecyclerView currentView = recyclerView;
        RequestParams params = new RequestParams();
        params.put("user_id", user_id);


        AsyncHttpClient client = new AsyncHttpClient();
        // Fetches every table for user_id from player_table.php. The narrowing to free pool tables
        // happens below, on the client.
        client.get(Constants.BASE_URL + "player_table.php",params, new AsyncHttpResponseHandler() {
            // When the response returned by REST has Http response code '200'

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] response) {
                if (currentView == null || currentView != recyclerView) {
                    return;
                }

                try {
                    // JSON Parser
                    String user_detail_response = new String(response);
                    JSONObject jsonObject = new JSONObject(user_detail_response);
                    JSONArray jsonArray_table_details = jsonObject.optJSONArray("table_details");
                    // The list is rebuilt from scratch on each poll, so tables that are gone or
                    // full drop out. The adapter sees the change only through filterList below.
                    freePoolummyTableList.clear();
                    // Row 0 is a header whose fields hold column captions instead of data. Its
                    // joker_type "joker_type" and player_capacity "Player Capacity" never equal a
                    // spinner value, so filterList leaves it out while a filter is active and adds
                    // its own header instead.
                    FreePointRummyTableDetail freePoolRummyTableDetail_ = new FreePointRummyTableDetail();
                    freePoolRummyTableDetail_.table_id = "table_id";
                    freePoolRummyTableDetail_.table_name = "Table Name";
                    freePoolRummyTableDetail_.game_type = "Game Type";
                    freePoolRummyTableDetail_.point_value = "Pool Type";
                    freePoolRummyTableDetail_.min_entry = "Min Entry";
                    freePoolRummyTableDetail_.status = "Status";
                    freePoolRummyTableDetail_.player_capacity = "Player Capacity";
                    freePoolRummyTableDetail_.game = "game";
                    freePoolRummyTableDetail_.table_type = "table_type";
                    freePoolRummyTableDetail_.pool = "pool";
                    freePoolRummyTableDetail_.table_no = "table_no";
                    freePoolRummyTableDetail_.creared_on = "creared_on";
                    freePoolRummyTableDetail_.joker_type = "joker_type";
                    freePoolRummyTableDetail_.table_status = "table_status";
                    freePoolRummyTableDetail_.updated_on = "updated_on";
                    freePoolummyTableList.add(freePoolRummyTableDetail_);

                    // A missing or non-array table_details leaves only the header in the list.
                    for (int i = 0; jsonArray_table_details != null && i < jsonArray_table_details.length(); i++) {


                        FreePointRummyTableDetail freePoolRummyTableDetail = new FreePointRummyTableDetail();
                        JSONObject jsonObject_table_details = jsonArray_table_details.optJSONObject(i);
                        // Keeps a row only when game, game_type and table_status are exactly "Free
                        // Game", "Pool Rummy" and "L". A row lacking any of these is skipped.
                        if(jsonObject_table_details.optString("game").equals("Free Game")&&jsonObject_table_details.optString("game_type").equals("Pool Rummy")&&jsonObject_table_details.optString("table_status").equals("L")) {

                            String player_capacity = jsonObject_table_details.optString("player_capacity");
                            String join_player_capacity = jsonObject_table_details.optString("join_player_count");
                            // player_capacity and join_player_count must both be integer strings.
                            // optString returns "" for a missing key; such a table is skipped.
                            int m_player_capacity;
                            int m_join_player_capacity;
                            try {
                                m_player_capacity = Integer.parseInt(player_capacity);
                                m_join_player_capacity = Integer.parseInt(join_player_capacity);
                            } catch (NumberFormatException e) {
                                continue;
                            }
                            // A table with a free seat is listed for everyone. For example,
                            // capacity 6 with 4 joined passes, while 6 of 6 joined falls to the
                            // else branch.
                            if (m_join_player_capacity < m_player_capacity) {

                                freePoolRummyTableDetail.table_id = jsonObject_table_details.optString("table_id");
                                freePoolRummyTableDetail.table_name = jsonObject_table_details.optString("table_name");
                                freePoolRummyTableDetail.game_type = jsonObject_table_details.optString("game_type");
                                freePoolRummyTableDetail.point_value = jsonObject_table_details.optString("point_value");
                                freePoolRummyTableDetail.min_entry = jsonObject_table_details.optString("min_entry");
                                freePoolRummyTableDetail.status = jsonObject_table_details.optString("status");
                                freePoolRummyTableDetail.player_capacity = jsonObject_table_details.optString("player_capacity");
                                freePoolRummyTableDetail.game = jsonObject_table_details.optString("game");
                                freePoolRummyTableDetail.table_type = jsonObject_table_details.optString("table_type");
                                freePoolRummyTableDetail.pool = jsonObject_table_details.optString("pool");
                                freePoolRummyTableDetail.table_no = jsonObject_table_details.optString("table_no");
                                freePoolRummyTableDetail.creared_on = jsonObject_table_details.optString("creared_on");
                                freePoolRummyTableDetail.joker_type = jsonObject_table_details.optString("joker_type");
                                freePoolRummyTableDetail.table_status = jsonObject_table_details.optString("table_status");
                                freePoolRummyTableDetail.updated_on = jsonObject_table_details.optString("updated_on");
                                freePoolRummyTableDetail.join_player_count = jsonObject_table_details.optString("join_player_count");
                                freePoolRummyTableDetail.user_id = jsonObject_table_details.optString("user_id");

                                freePoolummyTableList.add(freePoolRummyTableDetail);
                            } else {
                                // A full table is kept only when its user_id equals the stored id,
                                // ignoring case.
                                if (jsonObject_table_details.optString("user_id").equalsIgnoreCase(user_id)) {
                                    freePoolRummyTableDetail.table_id = jsonObject_table_details.optString("table_id");
                                    freePoolRummyTableDetail.table_name = jsonObject_table_details.optString("table_name");
                                    freePoolRummyTableDetail.game_type = jsonObject_table_details.optString("game_type");
                                    freePoolRummyTableDetail.point_value = jsonObject_table_details.optString("point_value");
                                    freePoolRummyTableDetail.min_entry = jsonObject_table_details.optString("min_entry");
                                    freePoolRummyTableDetail.status = jsonObject_table_details.optString("status");
                                    freePoolRummyTableDetail.player_capacity = jsonObject_table_details.optString("player_capacity");
                                    freePoolRummyTableDetail.game = jsonObject_table_details.optString("game");
                                    freePoolRummyTableDetail.table_type = jsonObject_table_details.optString("table_type");
                                    freePoolRummyTableDetail.pool = jsonObject_table_details.optString("pool");
                                    freePoolRummyTableDetail.table_no = jsonObject_table_details.optString("table_no");
                                    freePoolRummyTableDetail.creared_on = jsonObject_table_details.optString("creared_on");
                                    freePoolRummyTableDetail.joker_type = jsonObject_table_details.optString("joker_type");
                                    freePoolRummyTableDetail.table_status = jsonObject_table_details.optString("table_status");
                                    freePoolRummyTableDetail.updated_on = jsonObject_table_details.optString("updated_on");
                                    freePoolRummyTableDetail.join_player_count = jsonObject_table_details.optString("join_player_count");
                                    freePoolRummyTableDetail.user_id = jsonObject_table_details.optString("user_id");

                                    freePoolummyTableList.add(freePoolRummyTableDetail);
                                }


                            }
                        }
                    }

                    // The list holds more than one entry only when at least one real table passed
                    // the filters. The adapter is attached once, and each poll applies the last
                    // spinner filter again to the refreshed list, header only when none passed.
                    if (freePoolummyTableList.size()>1) {
                        // The layout manager and adapter are attached on the first poll that finds
                        // a real table. Until then the RecyclerView has no adapter and draws
                        // nothing, and later polls skip this step.
                        if (recyclerView.getAdapter() == null) {
                            recyclerView.setLayoutManager(new LinearLayoutManager(context));
                            recyclerView.setAdapter(mAdapter);
                        }
                    }
                    // Reruns the filter with the filter type last used, so the spinner choice
                    // survives each refresh.
                    filterList(lastFilterType);


                    // This schedules the next refresh after a response that parsed without a
                    // JSONException. A failed request shows the dialog and schedules it too.
                    callFunction();


                } catch (JSONException e) {
                    // Parsing errors are only logged. Because callFunction above is skipped, no
                    // further reload is posted.
                    e.printStackTrace();
                }

            }

            // When the response returned by REST has Http response code other than '200'
            @Override
            public void onFailure(int statusCode, Header[] errorResponse, byte[] bytes, Throwable throwable) {
                if (currentView == null || currentView != recyclerView) {
                    return;
                }
                // Shows the dialog once per failed poll, since the next attempt is still scheduled
                // five seconds later.
                Utility.callDialog("Sorry,Unable to connect. Please check your internet connection.",context);
                callFunction();

            }


        });
    }
    /**
     * Posts one reload on handler after 5000 ms. Each answer to invokeTableDetails calls this
     * again, so five seconds separate an answer from the next request, rather than requests
     * running on a fixed clock.
     */
    public void callFunction() {

        // Reload the table list after 5 seconds
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {

                // Runs on the handler's thread after the delay, and starts a fresh request with
                // the current recyclerView as its view.
                invokeTableDetails();

            }
        }, 5000);
    }
    /**
     * Builds a new list from freePoolummyTableList using the current selection of both spinners
     * and hands it to the adapter. filterType only picks the branch that runs, and it is stored
     * for the next refresh.
     */
    private void filterList(String filterType) {
        lastFilterType = filterType;
        String spinner_gametype;
        String spinnerPlayer;


        // Both spinners are read on every call, so the players choice still applies when the game
        // type spinner triggered the filter, and the other way round.
        spinner_gametype=spinner_game_type.getSelectedItem().toString();
        spinnerPlayer=spinner_player.getSelectedItem().toString();
        List<FreePointRummyTableDetail> updatedGameList = new ArrayList<>();
        updatedGameList.clear();
        FreePointRummyTableDetail freeDealRummyTableDetail_ = new FreePointRummyTableDetail();
        //JokerType
        if(spinner_gametype.equals("JOKER"))
        {
            // The spinner labels are upper case, while tables store joker_type as "Joker" or "No
            // Joker", so the label is mapped before comparing. Any other label counts as no
            // filter.
            spinner_gametype="Joker";

        }
        else if(spinner_gametype.equals("NO JOKER"))
        {
            spinner_gametype="No Joker";
        }
        else
        {
            spinner_gametype="GAME TYPE";
        }

        // A new header row is added only while a filter is active. Without a filter, the header
        // comes from the fetched list instead.
        if(!spinner_gametype.equals("GAME TYPE")||!spinnerPlayer.equals("PLAYERS")) {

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
        // An empty list means no fetch has succeeded yet. The adapter then gets either nothing or
        // just the header built above.
        if(freePoolummyTableList.size()>0) {

            // Filtering happens when either spinner has left its placeholder, and each row must
            // pass both. For example, "JOKER" chosen with "PLAYERS" unchanged gives the header plus
            // the tables whose joker_type is "Joker". Otherwise the whole list is shown.
            if (!(spinner_gametype.equals("GAME TYPE")&&spinnerPlayer.equals("PLAYERS"))) {
                if (filterType.equals("GAME TYPE")) {

                    for (int i = 0; i < freePoolummyTableList.size(); i++) {
                        final FreePointRummyTableDetail freeDealRummyTableDetail = freePoolummyTableList.get(i);
                        // For example, "NO JOKER" and "6" keep a row only if joker_type is "No
                        // Joker" and player_capacity is "6". A placeholder on either side lets
                        // that side pass for every row.
                        if ((spinner_gametype.equals("GAME TYPE") || freeDealRummyTableDetail.joker_type.equals(spinner_gametype)) && (spinnerPlayer.equals("PLAYERS") || freeDealRummyTableDetail.player_capacity.equals(spinnerPlayer))) {
                            updatedGameList.add(freeDealRummyTableDetail);
                        }
                    }
                } else if (filterType.equals("PLAYERS")) {

                    for (int i = 0; i < freePoolummyTableList.size(); i++) {
                        final FreePointRummyTableDetail freeDealRummyTableDetail = freePoolummyTableList.get(i);
                        // Same test as in the GAME TYPE branch, so the result does not depend on
                        // which spinner fired.
                        if ((spinner_gametype.equals("GAME TYPE") || freeDealRummyTableDetail.joker_type.equals(spinner_gametype)) && (spinnerPlayer.equals("PLAYERS") || freeDealRummyTableDetail.player_capacity.equals(spinnerPlayer))) {
                            updatedGameList.add(freeDealRummyTableDetail);
                        }
                    }
                } else if (filterType.equals("BET VALUE")) {
                }
            }

            else {
                // No filter is active, so every fetched row is passed on, header included.
                updatedGameList.addAll(freePoolummyTableList);
            }
        }
        // The adapter gets the newly built list on every call, even when it holds only the header
        // or nothing.
        mAdapter.updateList(updatedGameList);

    }
}
