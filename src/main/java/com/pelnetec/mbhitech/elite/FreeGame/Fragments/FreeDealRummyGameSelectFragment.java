/*
 * Lists free Deal Rummy tables, polls the server every five seconds for a fresh list, and narrows
 * the list with spinner choices. onCreateView wires four spinners and starts the first fetch.
 * invokeTableDetails rebuilds the shared freeDealRummyTableList from each response and then calls
 * callFunction to schedule the next fetch. filterList copies the matching rows of that list into a
 * new list for mAdapter, and saves its filter type in lastFilterType so each poll can apply the
 * latest filter again. onDestroyView cancels pending polls, and callFunction's view check stops
 * any response that arrives later from scheduling another.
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

/**
 * Holds one list that both the polling callback and the spinner listeners read and rebuild; both
 * run through the main thread's handlers, so their updates happen one at a time.
 */
public class FreeDealRummyGameSelectFragment extends Fragment {
    GameTableAdapter mAdapter;
    RecyclerView recyclerView;
    /**
     * Element 0 of each array is a prompt label; filterList treats the game-type and players
     * prompts as meaning no filter on that field.
     */
    String[] game_type = {"GAME TYPE", "JOKER", "NO JOKER"};
    /**
     * The player counts are kept as strings because filterList compares them with the
     * player_capacity string from the server, for example "6" equals "6".
     */
    String[] players = {"PLAYERS", "2", "6"};
    String[] bet_value = {"BET VALUE", "LOW", "MEDIUM", "HIGH"};
    String[] hide = {"HIDE", "EMPTY TABLE", "TWO TABLE"};
    Spinner spinner_game_type, spinner_player, spinner_bet, spinner_hide;
    /**
     * One field is reused for all four spinners, so after onCreateView it refers to the adapter
     * built from the hide array.
     */
    CustomSpinnerAdaper customSipnnerAdapter;
    Context context;
    /**
     * After a successful response, element 0 is a row of label strings and the tables follow it;
     * filterList reads this list, and each response clears and refills it in place.
     */
    List<FreePointRummyTableDetail> freeDealRummyTableList = new ArrayList<>();
    SharedPreferences myPreferences;
    String user_id;
    /**
     * Null until filterList first runs; after that it holds the filter type of the last spinner
     * change, for example "PLAYERS".
     */
    private String lastFilterType;
    /**
     * Created in a field initializer, so it posts to the looper of the thread that builds the
     * fragment; the same instance lets onDestroyView cancel every pending poll.
     */
    private final Handler pollHandler = new Handler();

    /**
     * Fetches all tables for the stored user, rebuilds the shared list, refreshes the
     * RecyclerView, applies the last filter again and then arranges the next fetch.
     */
    private void invokeTableDetails() {
        RequestParams params = new RequestParams();
        params.put("user_id", user_id);
        AsyncHttpClient client = new AsyncHttpClient();
        client.get(Constants.BASE_URL + "player_table.php", params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] response) {
                try {
                    // The byte array is decoded with the platform default charset before being
                    // parsed as a JSON object.
                    String user_detail_response = new String(response);
                    JSONObject jsonObject_user_detail = new JSONObject(user_detail_response);
                    JSONArray jsonArray_table_details = jsonObject_user_detail.optJSONArray("table_details");
                    // Clearing before refilling means a table that has gone from the response also
                    // leaves the list, and adapters built earlier on this same list see the
                    // change.
                    freeDealRummyTableList.clear();
                    // A row of label strings goes in first on every successful response, so real
                    // tables always start at index 1 and a size of 1 means the response held no
                    // table that passed the checks.
                    FreePointRummyTableDetail freeDealRummyTableDetail_ = new FreePointRummyTableDetail();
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
                    freeDealRummyTableList.add(freeDealRummyTableDetail_);
                    // If the response has no "table_details" array, optJSONArray returns null and
                    // no tables are added.
                    for (int i = 0; jsonArray_table_details != null && i < jsonArray_table_details.length(); i++) {
                        FreePointRummyTableDetail freeDealRummyTableDetail = new FreePointRummyTableDetail();
                        JSONObject jsonObject_table_details = jsonArray_table_details.optJSONObject(i);

                        // A table is a candidate only if all three fields match these exact,
                        // case-sensitive strings; any other game, game type or status is dropped
                        // without parsing its counts.
                        if (jsonObject_table_details.optString("game").equals("Free Game") && jsonObject_table_details.optString("game_type").equals("Deal Rummy") && jsonObject_table_details.optString("table_status").equals("L")) {
                            // Integer.parseInt throws NumberFormatException on a missing or
                            // non-numeric count, and optString returns "" for a missing key; such
                            // a table is skipped.
                            int playerCapacity;
                            int joinPlayer;
                            try {
                                playerCapacity = Integer.parseInt(jsonObject_table_details.optString("player_capacity"));
                                joinPlayer = Integer.parseInt(jsonObject_table_details.optString("join_player_count"));
                            } catch (NumberFormatException e) {
                                continue;
                            }
                            // An open seat lists the table for anyone: capacity 6 with 4 joined
                            // passes. A full table, for example capacity 2 with 2 joined, is
                            // listed only when its user_id matches the stored one, ignoring case.
                            if (joinPlayer < playerCapacity) {
                                // Every field is copied as a string, and optString gives "" for
                                // any key the server leaves out.
                                freeDealRummyTableDetail.table_id = jsonObject_table_details.optString("table_id");
                                freeDealRummyTableDetail.table_name = jsonObject_table_details.optString("table_name");
                                freeDealRummyTableDetail.game_type = jsonObject_table_details.optString("game_type");
                                freeDealRummyTableDetail.point_value = jsonObject_table_details.optString("point_value");
                                freeDealRummyTableDetail.min_entry = jsonObject_table_details.optString("min_entry");
                                freeDealRummyTableDetail.status = jsonObject_table_details.optString("status");
                                freeDealRummyTableDetail.player_capacity = jsonObject_table_details.optString("player_capacity");
                                freeDealRummyTableDetail.game = jsonObject_table_details.optString("game");
                                freeDealRummyTableDetail.table_type = jsonObject_table_details.optString("table_type");
                                freeDealRummyTableDetail.pool = jsonObject_table_details.optString("pool");
                                freeDealRummyTableDetail.table_no = jsonObject_table_details.optString("table_no");
                                freeDealRummyTableDetail.creared_on = jsonObject_table_details.optString("creared_on");
                                freeDealRummyTableDetail.joker_type = jsonObject_table_details.optString("joker_type");
                                freeDealRummyTableDetail.table_status = jsonObject_table_details.optString("table_status");
                                freeDealRummyTableDetail.updated_on = jsonObject_table_details.optString("updated_on");
                                freeDealRummyTableDetail.join_player_count = jsonObject_table_details.optString("join_player_count");
                                freeDealRummyTableDetail.user_id = jsonObject_table_details.optString("user_id");
                                freeDealRummyTableList.add(freeDealRummyTableDetail);
                            } else if (jsonObject_table_details.optString("user_id").equalsIgnoreCase(user_id)) {
                                freeDealRummyTableDetail.table_id = jsonObject_table_details.optString("table_id");
                                freeDealRummyTableDetail.table_name = jsonObject_table_details.optString("table_name");
                                freeDealRummyTableDetail.game_type = jsonObject_table_details.optString("game_type");
                                freeDealRummyTableDetail.point_value = jsonObject_table_details.optString("point_value");
                                freeDealRummyTableDetail.min_entry = jsonObject_table_details.optString("min_entry");
                                freeDealRummyTableDetail.status = jsonObject_table_details.optString("status");
                                freeDealRummyTableDetail.player_capacity = jsonObject_table_details.optString("player_capacity");
                                freeDealRummyTableDetail.game = jsonObject_table_details.optString("game");
                                freeDealRummyTableDetail.table_type = jsonObject_table_details.optString("table_type");
                                freeDealRummyTableDetail.pool = jsonObject_table_details.optString("pool");
                                freeDealRummyTableDetail.table_no = jsonObject_table_details.optString("table_no");
                                freeDealRummyTableDetail.creared_on = jsonObject_table_details.optString("creared_on");
                                freeDealRummyTableDetail.joker_type = jsonObject_table_details.optString("joker_type");
                                freeDealRummyTableDetail.table_status = jsonObject_table_details.optString("table_status");
                                freeDealRummyTableDetail.updated_on = jsonObject_table_details.optString("updated_on");
                                freeDealRummyTableDetail.join_player_count = jsonObject_table_details.optString("join_player_count");
                                freeDealRummyTableDetail.user_id = jsonObject_table_details.optString("user_id");
                                freeDealRummyTableList.add(freeDealRummyTableDetail);
                            }
                        }
                    }

                    // A size above 1 means at least one real table came back besides the header
                    // row. With no tables the adapter is not replaced, and the last filter shows
                    // the header alone.
                    if (freeDealRummyTableList.size() > 1) {
                        // A new adapter is built on the same list object on each successful
                        // response and replaces the one from onCreateView or from an earlier poll.
                        mAdapter = new GameTableAdapter(context, freeDealRummyTableList);
                        recyclerView.setLayoutManager(new LinearLayoutManager(context));
                        recyclerView.setAdapter(mAdapter);
                    }
                    // Runs after mAdapter may have been replaced, so the narrowed list goes to the
                    // adapter that is now on screen rather than to the unfiltered one just built.
                    if (lastFilterType != null) {
                        filterList(lastFilterType);
                    }

                    // Each response schedules the next fetch, making a five second polling loop;
                    // a failed request shows a dialog and reschedules too.
                    callFunction();

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] e, Throwable error) {
                // The dialog is built on the view's context, which is only set once onCreateView
                // has run.
                Utility.callDialog("Sorry,Unable to connect. Please check your internet connection.", context);
                callFunction();
            }
        });
    }

    /**
     * Schedules one call to invokeTableDetails after five seconds; each response or failure calls
     * it again, which keeps the polling going.
     */
    public void callFunction() {

        // getView() is null when there is no view, for example after onDestroyView; returning here
        // schedules nothing, and the loop ends.
        if (getView() == null) {
            return;
        }
        // Refresh the table list again after five seconds
        pollHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                invokeTableDetails();
            }
        }, 5000);

    }


    public FreeDealRummyGameSelectFragment() {
        // Required empty public constructor
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_free_deal_rummy_game_select, container, false);
        context = view.getContext();
        Constants.is_main_page_visible = false;
        // This first adapter is not attached to the RecyclerView; the list appears only when a
        // response with at least one table sets a new adapter. Until then, filterList updates this
        // unattached one.
        mAdapter = new GameTableAdapter(context, freeDealRummyTableList);
        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        spinner_game_type = (Spinner) view.findViewById(R.id.spinner_free_deal_rummy_game_type);
        spinner_player = (Spinner) view.findViewById(R.id.spinner_free_deal_rummy_players);
        spinner_bet = (Spinner) view.findViewById(R.id.spinner_free_deal_rummy_bet);
        spinner_hide = (Spinner) view.findViewById(R.id.spinner_free_deal_rummy_hide);

        // Mode 0 is Context.MODE_PRIVATE; if no login was stored, user_id is "" and is sent as
        // such in each request.
        myPreferences = context.getSharedPreferences("RummyStoreLogin", 0);
        user_id = myPreferences.getString("USERID", "");

        customSipnnerAdapter = new CustomSpinnerAdaper(getContext(), game_type);
        spinner_game_type.setAdapter(customSipnnerAdapter);
        // Tints the spinner's background drawable white, drawing the colour over the drawable's
        // opaque pixels with SRC_ATOP.
        spinner_game_type.getBackground().setColorFilter(getResources().getColor(R.color.white), PorterDuff.Mode.SRC_ATOP);
        spinner_game_type.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
                // A Spinner calls onItemSelected for its first item once it is laid out, so this
                // listener also runs filterList once at startup with the prompt selected.
                filterList("GAME TYPE");
                TextView textView = (TextView) selectedItemView.findViewById(R.id.spinner_textView);
                // Clears the background of the item view now shown in the closed spinner; the same
                // step follows each of the four spinners.
                textView.setBackground(null);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parentView) {
            }
        });

        customSipnnerAdapter = new CustomSpinnerAdaper(getContext(), players);
        spinner_player.setAdapter(customSipnnerAdapter);
        spinner_player.getBackground().setColorFilter(getResources().getColor(R.color.white), PorterDuff.Mode.SRC_ATOP);
        spinner_player.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
                // Passes "PLAYERS" so that filterList records the players spinner as the last one
                // changed.
                filterList("PLAYERS");
                TextView textView = (TextView) selectedItemView.findViewById(R.id.spinner_textView);
                textView.setBackground(null);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parentView) {
            }
        });

        customSipnnerAdapter = new CustomSpinnerAdaper(getContext(), bet_value);
        spinner_bet.setAdapter(customSipnnerAdapter);
        spinner_bet.getBackground().setColorFilter(getResources().getColor(R.color.white), PorterDuff.Mode.SRC_ATOP);
        spinner_bet.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
                // This listener and the hide spinner's listener only restyle the chosen item;
                // neither one calls filterList, so neither choice changes the rows shown.
                TextView textView = (TextView) selectedItemView.findViewById(R.id.spinner_textView);
                textView.setBackground(null);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parentView) {
            }
        });

        customSipnnerAdapter = new CustomSpinnerAdaper(getContext(), hide);
        spinner_hide.setAdapter(customSipnnerAdapter);
        spinner_hide.getBackground().setColorFilter(getResources().getColor(R.color.white), PorterDuff.Mode.SRC_ATOP);
        spinner_hide.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
                TextView textView = (TextView) selectedItemView.findViewById(R.id.spinner_textView);
                textView.setBackground(null);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parentView) {
            }
        });

        // Starts the polling loop; every later fetch is scheduled from the response to this one.
        invokeTableDetails();

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        Constants.onGameLoby = false;
    }

    @Override
    public void onDestroyView() {
        // Passing null removes every pending Runnable and message of this handler, so a poll
        // waiting on its five seconds never runs.
        pollHandler.removeCallbacksAndMessages(null);
        super.onDestroyView();
    }

    /**
     * Rebuilds the displayed list from freeDealRummyTableList using both spinners.
     * filterType names the spinner whose selection changed.
     */
    private void filterList(String filterType) {
        // Saved before any work so that the next poll response can call filterList again with the
        // same type.
        lastFilterType = filterType;
        String spinner_gametype;
        // These strings are compared with the labels in the game_type and players arrays, so both
        // spinners need an adapter before filterList runs.
        String spinner_game_type_ = spinner_game_type.getSelectedItem().toString();
        String spinner_player_ = spinner_player.getSelectedItem().toString();
        List<FreePointRummyTableDetail> updatedGameList = new ArrayList<>();
        updatedGameList.clear();
        FreePointRummyTableDetail freeDealRummyTableDetail_ = new FreePointRummyTableDetail();
        // Maps the upper-case labels to the joker_type values used in the comparisons below: "NO
        // JOKER" becomes "No Joker", and the prompt stays as "GAME TYPE".
        if (spinner_game_type_.equals("JOKER")) {
            spinner_gametype = "Joker";
        } else if (spinner_game_type_.equals("NO JOKER")) {
            spinner_gametype = "No Joker";
        } else {
            spinner_gametype = "GAME TYPE";
        }
        // A new label row is added only when a filter is active, because the label row in the
        // source list fails the filter tests: its player_capacity "Player Capacity" never equals
        // "2" or "6", and its joker_type never equals "Joker" or "No Joker".
        if (!spinner_game_type_.equals("GAME TYPE") || !spinner_player_.equals("PLAYERS")) {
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
        // Before the first successful response the source list is empty; the result is then only
        // the label row, or an empty list if both spinners show their prompts.
        if (freeDealRummyTableList.size() > 0) {
            // When both spinners are on their prompt values, the filter is cleared and the full
            // list is shown, header row included.
            if (spinner_game_type_.equals("GAME TYPE") && spinner_player_.equals("PLAYERS")) {
                updatedGameList.addAll(freeDealRummyTableList);
            } else if (filterType.equals("GAME TYPE")) {
                for (int i = 0; i < freeDealRummyTableList.size(); i++) {
                    FreePointRummyTableDetail freeDealRummyTableDetail = freeDealRummyTableList.get(i);
                    // Spinner labels are upper case, but the comparison uses the mixed-case form
                    // set above ("Joker", "No Joker") to match joker_type from the server. Both
                    // spinners are applied; one on its prompt value passes every row.
                    if ((spinner_game_type_.equals("GAME TYPE") || freeDealRummyTableDetail.joker_type.equals(spinner_gametype)) && (spinner_player_.equals("PLAYERS") || freeDealRummyTableDetail.player_capacity.equals(spinner_player_))) {
                        updatedGameList.add(freeDealRummyTableDetail);
                    }
                }
            } else if (filterType.equals("PLAYERS")) {
                for (int i = 0; i < freeDealRummyTableList.size(); i++) {
                    FreePointRummyTableDetail freeDealRummyTableDetail = freeDealRummyTableList.get(i);
                    // This is the same test as in the GAME TYPE branch, so after a change to
                    // either spinner the result depends only on the current pair of selections.
                    if ((spinner_game_type_.equals("GAME TYPE") || freeDealRummyTableDetail.joker_type.equals(spinner_gametype)) && (spinner_player_.equals("PLAYERS") || freeDealRummyTableDetail.player_capacity.equals(spinner_player_))) {
                        updatedGameList.add(freeDealRummyTableDetail);
                    }
                }
            } else if (filterType.equals("BET VALUE")) {

            }
        }
        // The adapter that gets the filtered list is whichever one mAdapter points to at the
        // moment; a poll that replaces it applies the last filter again.
        mAdapter.updateList(updatedGameList);
    }
}
