/*
 * Shows a live list of cash pool rummy tables and narrows it with spinners. onCreateView sets up
 * four spinners, reads the stored user id and starts the first fetch. invokeTableDetails then
 * loads player_table.php and rebuilds cashPoolRummyTableList with a label row first, followed only
 * by live Cash Game Pool Rummy tables. It re-applies the last filter and calls callFunction, which
 * posts the next fetch five seconds later on the main looper. filterList builds a separate list
 * from cashPoolRummyTableList using the game-type and players spinners and hands it to the
 * adapter, while onDestroyView drops any pending fetch.
 */
package com.pelnetec.mbhitech.elite.CashGame.Fragments;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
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

public class CashPoolRummyGameSelectFragment extends Fragment {

    RecyclerView recyclerView;
    GameTableAdapter mAdapter;
    Spinner spinner_game_type, spinner_player, spinner_bet, spinner_hide;
    CustomSpinnerAdaper customSipnnerAdapter;
    /**
     * The first entry of each array is a placeholder label; filterList treats the game-type and
     * players labels as no filter, and maps JOKER and NO JOKER to the server values Joker and No
     * Joker.
     */
    String[] game_type = {"GAME TYPE", "JOKER", "NO JOKER"};
    String[] players = {"PLAYERS", "2", "6"};
    String[] bet_value = {"BET VALUE", "LOW", "MEDIUM", "HIGH"};
    String[] hide = {"HIDE", "EMPTY TABLE", "TWO TABLE"};
    Context context;
    SharedPreferences myPreferences;
    String user_id;
    /**
     * Rebuilt on each successful fetch with a label row at index 0, so a size of 1 means no live
     * table matched.
     */
    List<CashPointRummyTableDetail> cashPoolRummyTableList = new ArrayList<>();
    /**
     * Remembers which spinner last filtered so each poll's call to filterList keeps the user's
     * selection; only GAME TYPE and PLAYERS are ever stored here.
     */
    private String lastFilterType = "GAME TYPE";
    /**
     * Bound to the main looper, so pollRunnable, and the fetch it starts, run on the UI thread.
     */
    private final Handler pollHandler = new Handler(Looper.getMainLooper());
    private final Runnable pollRunnable = new Runnable() {
        @Override
        public void run() {
            invokeTableDetails();
        }
    };

    /**
     * Sends a GET with user_id and leaves the rest to the response handler; nothing here repeats
     * the fetch, it is the handler that calls callFunction to schedule the next one.
     */
    private void invokeTableDetails() {
        RequestParams params = new RequestParams();
        params.put("user_id", user_id);
        AsyncHttpClient client = new AsyncHttpClient();
        client.get(Constants.BASE_URL + "player_table.php", params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] response) {
                try {
                    String user_detail_response = new String(response);
                    JSONObject jsonObject = new JSONObject(user_detail_response);
                    // optJSONArray gives null when table_details is missing or not an array; the
                    // loop guard then adds no rows, leaving only the label row.
                    JSONArray jsonArray_table_details = jsonObject.optJSONArray("table_details");

                    // Clearing first makes each poll replace the rows rather than append to them,
                    // and the label row goes in at index 0 before any table.
                    cashPoolRummyTableList.clear();
                    CashPointRummyTableDetail cashPoolRummyTableDetail_ = new CashPointRummyTableDetail();
                    cashPoolRummyTableDetail_.table_id = "table_id";
                    cashPoolRummyTableDetail_.table_name = "Table Name";
                    cashPoolRummyTableDetail_.game_type = "Game Type";
                    cashPoolRummyTableDetail_.point_value = "Pool Type";
                    cashPoolRummyTableDetail_.min_entry = "Min Entry";
                    cashPoolRummyTableDetail_.status = "Status";
                    cashPoolRummyTableDetail_.player_capacity = "Player Capacity";
                    cashPoolRummyTableDetail_.game = "game";
                    cashPoolRummyTableDetail_.table_type = "table_type";
                    cashPoolRummyTableDetail_.pool = "pool";
                    cashPoolRummyTableDetail_.table_no = "table_no";
                    cashPoolRummyTableDetail_.creared_on = "creared_on";
                    cashPoolRummyTableDetail_.joker_type = "joker_type";
                    cashPoolRummyTableDetail_.table_status = "table_status";
                    cashPoolRummyTableDetail_.updated_on = "updated_on";
                    cashPoolRummyTableList.add(cashPoolRummyTableDetail_);

                    for (int i = 0; jsonArray_table_details != null && i < jsonArray_table_details.length(); i++) {
                        CashPointRummyTableDetail cashPoolRummyTableDetail = new CashPointRummyTableDetail();
                        JSONObject jsonObject_table_details = jsonArray_table_details.optJSONObject(i);

                        // A row is kept only when game is Cash Game, game_type is Pool Rummy and
                        // table_status is L; optString returns an empty string for a missing key,
                        // so such a row fails the match instead of throwing.
                        if (jsonObject_table_details.optString("game").equals("Cash Game") &&
                                jsonObject_table_details.optString("game_type").equals("Pool Rummy") &&
                                jsonObject_table_details.optString("table_status").equals("L")) {

                            cashPoolRummyTableDetail.table_id = jsonObject_table_details.optString("table_id");
                            cashPoolRummyTableDetail.table_name = jsonObject_table_details.optString("table_name");
                            cashPoolRummyTableDetail.game_type = jsonObject_table_details.optString("game_type");
                            cashPoolRummyTableDetail.point_value = jsonObject_table_details.optString("point_value");
                            cashPoolRummyTableDetail.min_entry = jsonObject_table_details.optString("min_entry");
                            cashPoolRummyTableDetail.status = jsonObject_table_details.optString("status");
                            cashPoolRummyTableDetail.player_capacity = jsonObject_table_details.optString("player_capacity");
                            cashPoolRummyTableDetail.game = jsonObject_table_details.optString("game");
                            cashPoolRummyTableDetail.table_type = jsonObject_table_details.optString("table_type");
                            cashPoolRummyTableDetail.pool = jsonObject_table_details.optString("pool");
                            cashPoolRummyTableDetail.table_no = jsonObject_table_details.optString("table_no");
                            cashPoolRummyTableDetail.creared_on = jsonObject_table_details.optString("creared_on");
                            cashPoolRummyTableDetail.joker_type = jsonObject_table_details.optString("joker_type");
                            cashPoolRummyTableDetail.table_status = jsonObject_table_details.optString("table_status");
                            cashPoolRummyTableDetail.updated_on = jsonObject_table_details.optString("updated_on");
                            // join_player_count and user_id are copied for data rows only; the
                            // label row leaves them unset.
                            cashPoolRummyTableDetail.join_player_count = jsonObject_table_details.optString("join_player_count");
                            cashPoolRummyTableDetail.user_id = jsonObject_table_details.optString("user_id");
                            cashPoolRummyTableList.add(cashPoolRummyTableDetail);
                        }
                    }
                    // The size check is above 1 because of the header row: size 1 means the server
                    // sent no matching table. In that case the adapter already attached stays, and
                    // the last filter leaves it the header alone.
                    if (cashPoolRummyTableList.size() > 1) {
                        // The first response with at least one table creates the adapter and
                        // attaches it; until then the adapter built in onCreateView is not
                        // attached to recyclerView, though filterList still updates it.
                        mAdapter = new GameTableAdapter(context, cashPoolRummyTableList);
                        recyclerView.setLayoutManager(new LinearLayoutManager(context));

                        recyclerView.setAdapter(mAdapter);
                    }
                    // Re-applies the current spinner choice to the fresh data, so a poll does not
                    // reset the screen to the full list.
                    filterList(lastFilterType);

                    // Each successful parse schedules the next fetch 5 seconds later. A failure
                    // shows a dialog and schedules it too.
                    callFunction();

                } catch (JSONException e) {
                    // A JSONException skips callFunction, so this response schedules no next
                    // fetch.
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] errorResponce, Throwable e) {
                // On failure the dialog is shown, the last list stays on screen and the next fetch
                // is scheduled.
                Utility.callDialog("Sorry,Unable to connect. Please check your internet connection.", context);
                callFunction();
            }
        });
    }

    /**
     * removeCallbacks first keeps at most one fetch pending, even if callFunction runs twice
     * within the delay. getView() is null once the view has been destroyed, so a response that
     * arrives after that schedules nothing and the polling cycle ends.
     */
    public void callFunction() {
        // The Handler is bound to the main looper. It runs invokeTableDetails
        // once after the 5000 ms delay.
        pollHandler.removeCallbacks(pollRunnable);
        if (getView() != null) {
            pollHandler.postDelayed(pollRunnable, 5000);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_cash_pool_rummy_game_select, container, false);

        Constants.is_main_page_visible = false;

        context = view.getContext();
        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        // Built now so filterList has an adapter to update even before the first response; it is
        // not attached to recyclerView here.
        mAdapter = new GameTableAdapter(context, cashPoolRummyTableList);
        spinner_game_type = (Spinner) view.findViewById(R.id.spinner_cash_pool_rummy_game_type);
        spinner_player = (Spinner) view.findViewById(R.id.spinner_cash_pool_rummy_players);
        spinner_bet = (Spinner) view.findViewById(R.id.spinner_cash_pool_rummy_bet);
        spinner_hide = (Spinner) view.findViewById(R.id.spinner_cash_pool_rummy_hide);

        myPreferences = context.getSharedPreferences("RummyStoreLogin", Context.MODE_PRIVATE);

        // The user id comes from the RummyStoreLogin preferences under USERID; if it is absent,
        // the empty string is sent as user_id.
        user_id = myPreferences.getString("USERID", "");

        // customSipnnerAdapter is reassigned for each spinner, so after onCreateView it refers to
        // the hide spinner's adapter.
        customSipnnerAdapter = new CustomSpinnerAdaper(getContext(), game_type);
        spinner_game_type.setAdapter(customSipnnerAdapter);
        spinner_game_type.getBackground().setColorFilter(getResources().getColor(R.color.white), PorterDuff.Mode.SRC_ATOP);

        spinner_game_type.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> arg0, View view, int i, long l) {
                // Passes its own type so lastFilterType records it; the filter itself always reads
                // both the game-type and players spinners.
                filterList("GAME TYPE");
                ((TextView) view.findViewById(R.id.spinner_textView)).setBackground(null);
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {

            }
        });

        customSipnnerAdapter = new CustomSpinnerAdaper(getContext(), players);
        spinner_player.setAdapter(customSipnnerAdapter);
        spinner_player.getBackground().setColorFilter(getResources().getColor(R.color.white), PorterDuff.Mode.SRC_ATOP);

        spinner_player.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> arg0, View view, int i, long l) {
                // Same as the game-type listener: the type is recorded, and both spinners are read
                // again.
                filterList("PLAYERS");
                ((TextView) view.findViewById(R.id.spinner_textView)).setBackground(null);
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
            }

        });

        customSipnnerAdapter = new CustomSpinnerAdaper(getContext(), bet_value);
        spinner_bet.setAdapter(customSipnnerAdapter);
        spinner_bet.getBackground().setColorFilter(getResources().getColor(R.color.white), PorterDuff.Mode.SRC_ATOP);

        // The bet and hide spinners only restyle the selected item; they do not call filterList,
        // so their choice does not change the list.
        spinner_bet.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> arg0, View view, int i, long l) {
                ((TextView) view.findViewById(R.id.spinner_textView)).setBackground(null);
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {

            }

        });

        customSipnnerAdapter = new CustomSpinnerAdaper(getContext(), hide);
        spinner_hide.setAdapter(customSipnnerAdapter);
        spinner_hide.getBackground().setColorFilter(getResources().getColor(R.color.white), PorterDuff.Mode.SRC_ATOP);

        spinner_hide.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> arg0, View view, int i, long l) {
                ((TextView) view.findViewById(R.id.spinner_textView)).setBackground(null);
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {

            }

        });

        // Runs after every spinner has its adapter, because the response calls filterList, which
        // reads the selected item of both filtering spinners.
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
        // Drops any pending fetch before the view goes; a request already in flight still calls
        // back, but callFunction then finds no view and stops the cycle.
        pollHandler.removeCallbacks(pollRunnable);
        super.onDestroyView();
    }

    /**
     * Builds a new list from cashPoolRummyTableList and passes it to mAdapter.updateList, leaving
     * cashPoolRummyTableList itself unchanged. With either spinner off its label, a fresh label
     * row goes first, and the fetched label row drops out because its joker_type and
     * player_capacity hold label text. Example: JOKER with PLAYERS gives spinner_gametype Joker,
     * one label row, then every table whose joker_type is Joker.
     */
    private void filterList(String filterType) {
        lastFilterType = filterType;

        String spinner_gametype, spinnerGameType, spinnerPlayer;
        spinnerGameType = spinner_game_type.getSelectedItem().toString();
        spinnerPlayer = spinner_player.getSelectedItem().toString();

        List<CashPointRummyTableDetail> updatedGameList = new ArrayList<>();
        updatedGameList.clear();

        CashPointRummyTableDetail FreeDealRummyTableDetail_ = new CashPointRummyTableDetail();
        // The spinner text is upper case, while the server's joker_type uses Joker and No Joker,
        // so it is mapped before comparing; player counts such as 2 or 6 are compared as they are.
        if (spinnerGameType.equals("JOKER")) {
            spinner_gametype = "Joker";
        } else if (spinnerGameType.equals("NO JOKER")) {
            spinner_gametype = "No Joker";
        } else {
            spinner_gametype = "GAME TYPE";
        }

        if (!spinnerGameType.equals("GAME TYPE") || !spinnerPlayer.equals("PLAYERS")) {
            FreeDealRummyTableDetail_.table_id = "table_id";
            FreeDealRummyTableDetail_.table_name = "Table Name";
            FreeDealRummyTableDetail_.game_type = "Game Type";
            FreeDealRummyTableDetail_.point_value = "Point Value";
            FreeDealRummyTableDetail_.min_entry = "Min Entry";
            FreeDealRummyTableDetail_.status = "Status";
            FreeDealRummyTableDetail_.player_capacity = "Player Capacity";
            FreeDealRummyTableDetail_.game = "game";
            FreeDealRummyTableDetail_.table_type = "table_type";
            FreeDealRummyTableDetail_.pool = "pool";
            FreeDealRummyTableDetail_.table_no = "table_no";
            FreeDealRummyTableDetail_.creared_on = "creared_on";
            FreeDealRummyTableDetail_.joker_type = "joker_type";
            FreeDealRummyTableDetail_.table_status = "table_status";
            FreeDealRummyTableDetail_.updated_on = "updated_on";
            updatedGameList.add(FreeDealRummyTableDetail_);
        }

        // With an empty source list, the result is only the label row when a filter is on, or an
        // empty list when both spinners show their labels.
        if (cashPoolRummyTableList.size() > 0) {
            // Each row must pass both spinners; a spinner on its placeholder label passes every
            // row. With both on their labels, the full list is shown, header included.
            if (spinnerGameType.equals("GAME TYPE") && spinnerPlayer.equals("PLAYERS")) {
                updatedGameList.addAll(cashPoolRummyTableList);
            } else if (filterType.equals("GAME TYPE")) {
                for (int i = 0; i < cashPoolRummyTableList.size(); i++) {
                    CashPointRummyTableDetail freeDealRummyTableDetail = cashPoolRummyTableList.get(i);
                    // Example: NO JOKER and 6 keep a row only when joker_type is No Joker and
                    // player_capacity is 6.
                    if ((spinnerGameType.equals("GAME TYPE") || freeDealRummyTableDetail.joker_type.equals(spinner_gametype)) && (spinnerPlayer.equals("PLAYERS") || freeDealRummyTableDetail.player_capacity.equals(spinnerPlayer))) {
                        updatedGameList.add(freeDealRummyTableDetail);
                    }
                }
            } else if (filterType.equals("PLAYERS")) {
                for (int i = 0; i < cashPoolRummyTableList.size(); i++) {
                    CashPointRummyTableDetail freeDealRummyTableDetail = cashPoolRummyTableList.get(i);
                    if ((spinnerGameType.equals("GAME TYPE") || freeDealRummyTableDetail.joker_type.equals(spinner_gametype)) && (spinnerPlayer.equals("PLAYERS") || freeDealRummyTableDetail.player_capacity.equals(spinnerPlayer))) {
                        updatedGameList.add(freeDealRummyTableDetail);
                    }
                }
            } else if (filterType.equals("BET VALUE")) {

            }
        }
        // The adapter updated here is either the one from onCreateView or the latest one created
        // and attached in onSuccess.
        mAdapter.updateList(updatedGameList);
    }
}
