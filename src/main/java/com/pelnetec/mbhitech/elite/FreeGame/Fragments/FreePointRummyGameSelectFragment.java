/*
 * Shows a list of open free point rummy tables that reloads every 5 seconds and can be narrowed by
 * joker type and player count. onCreateView wires four spinners, reads the user id from shared
 * preferences and makes the first request. invokeTableDetails fetches player_table.php, rebuilds
 * freePointRummyTableList behind a header row, then calls filterList and callFunction. filterList
 * builds a new list of passing rows and hands it to GameTableAdapter, so the fetched list keeps
 * every row. callFunction, pollRunnable, onPause and onResume share pollPaused and pollPending, so
 * a reload is held back while the fragment is paused and posted again when it resumes.
 */
package com.pelnetec.mbhitech.elite.FreeGame.Fragments;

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

public class FreePointRummyGameSelectFragment extends Fragment implements View.OnClickListener {
    Spinner spinner_game_type, spinner_player, spinner_bet, spinner_hide;
    /**
     * Index 0 of each array is the placeholder shown before a choice. filterList reads GAME TYPE
     * and PLAYERS as no filter, and compares the other game_type and players entries as strings
     * with row fields.
     */
    String[] game_type = {"GAME TYPE", "JOKER", "NO JOKER"};
    String[] players = {"PLAYERS", "2", "6"};
    String[] bet_value = {"BET VALUE", "LOW", "MEDIUM", "HIGH"};
    String[] hide = {"HIDE", "EMPTY TABLE", "TWO TABLE"};
    CustomSpinnerAdaper customSipnnerAdapter;
    SharedPreferences myPreferences;
    RecyclerView recyclerView;
    GameTableAdapter mAdapter;
    Context context;
    String user_id;
    /**
     * Cleared and refilled in place on each successful fetch. GameTableAdapter is built over this
     * list in onCreateView, then receives filtered lists through updateList.
     */
    List<FreePointRummyTableDetail> freePointRummyTableList = new ArrayList<>();
    /**
     * Starts as GAME TYPE. Because filterList tests both spinners in both of its branches, either
     * key gives the same rows.
     */
    String lastFilterKey = "GAME TYPE";
    /**
     * True from onPause until onResume; callFunction does not post while it is set.
     */
    private boolean pollPaused;
    /**
     * True from callFunction until pollRunnable runs, so a reload requested while paused is still
     * known at resume.
     */
    private boolean pollPending;
    /**
     * Bound to the main looper, so each delayed fetch and the list update after it start on the UI
     * thread.
     */
    private final Handler pollHandler = new Handler(Looper.getMainLooper());
    private final Runnable pollRunnable = new Runnable() {
        @Override
        public void run() {
            // Cleared before the fetch so onResume does not post a reload that has already run;
            // the response sets it again through callFunction.
            pollPending = false;
            invokeTableDetails();
        }
    };

    /**
     * Requests all tables for user_id and rebuilds freePointRummyTableList. A row is kept only
     * when game is Free Game, game_type is Point Rummy and table_status is L, and then only if it
     * has a free seat or belongs to this user.
     */
    private void invokeTableDetails() {
        RequestParams params = new RequestParams();
        params.put("user_id", user_id);
        // A new client is made for every request, including each poll.
        AsyncHttpClient client = new AsyncHttpClient();
        client.get(Constants.BASE_URL + "player_table.php", params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] response) {
                try {
                    // Decoded with the platform default charset.
                    String user_detail_response = new String(response);
                    JSONObject jsonObject_user_detail = new JSONObject(user_detail_response);

                    // optJSONArray gives null when the key is missing or is not an array. The
                    // empty array then leaves only the header row in the list.
                    JSONArray jsonArray_table_details = jsonObject_user_detail.optJSONArray("table_details");
                    if (jsonArray_table_details == null) jsonArray_table_details = new JSONArray();
                    // Cleared before the header is added, so rows from earlier polls do not pile
                    // up.
                    freePointRummyTableList.clear();

                    // First entry acts as the header row of the table list
                    FreePointRummyTableDetail freePointRummyTableDetail_ = new FreePointRummyTableDetail();
                    freePointRummyTableDetail_.table_id = "table_id";
                    freePointRummyTableDetail_.table_name = "Table Name";
                    freePointRummyTableDetail_.game_type = "Game Type";
                    freePointRummyTableDetail_.point_value = "Point Value";
                    freePointRummyTableDetail_.min_entry = "Min Entry";
                    freePointRummyTableDetail_.status = "Status";
                    freePointRummyTableDetail_.player_capacity = "Player Capacity";
                    freePointRummyTableDetail_.game = "game";
                    freePointRummyTableDetail_.table_type = "table_type";
                    freePointRummyTableDetail_.pool = "pool";
                    freePointRummyTableDetail_.table_no = "table_no";
                    freePointRummyTableDetail_.creared_on = "creared_on";
                    freePointRummyTableDetail_.joker_type = "joker_type";
                    freePointRummyTableDetail_.table_status = "table_status";
                    freePointRummyTableDetail_.updated_on = "updated_on";
                    freePointRummyTableList.add(freePointRummyTableDetail_);

                    for (int i = 0; i < jsonArray_table_details.length(); i++) {
                        FreePointRummyTableDetail freePointRummyTableDetail = new FreePointRummyTableDetail();
                        JSONObject jsonObject_table_details = jsonArray_table_details.optJSONObject(i);
                        // The three checks are nested ifs, so a row must pass all of them. Each
                        // comparison is exact and case sensitive.
                        if(jsonObject_table_details.optString("game").equals("Free Game"))
                        if(jsonObject_table_details.optString("game_type").equals("Point Rummy"))
                        if(jsonObject_table_details.optString("table_status").equals("L")) {
                            int playerCapacity;
                            int joinPlayer;
                            try {
                                // optString gives an empty string for a missing key, so parseInt
                                // throws and continue skips the row. Text such as 6.0 is skipped
                                // the same way.
                                playerCapacity = Integer.parseInt(jsonObject_table_details.optString("player_capacity"));
                                joinPlayer = Integer.parseInt(jsonObject_table_details.optString("join_player_count"));
                            } catch (NumberFormatException e) {
                                continue;
                            }
                            // Example: capacity 6 with 4 joined is kept here. Capacity 6 with 6
                            // joined falls to the next branch and is kept only when the row's
                            // user_id equals user_id, ignoring case.
                            if (joinPlayer < playerCapacity) {
                                freePointRummyTableDetail.table_id = jsonObject_table_details.optString("table_id");
                                freePointRummyTableDetail.table_name = jsonObject_table_details.optString("table_name");
                                freePointRummyTableDetail.game_type = jsonObject_table_details.optString("game_type");
                                freePointRummyTableDetail.point_value = jsonObject_table_details.optString("point_value");
                                freePointRummyTableDetail.min_entry = jsonObject_table_details.optString("min_entry");
                                freePointRummyTableDetail.status = jsonObject_table_details.optString("status");
                                freePointRummyTableDetail.player_capacity = jsonObject_table_details.optString("player_capacity");
                                freePointRummyTableDetail.game = jsonObject_table_details.optString("game");
                                freePointRummyTableDetail.table_type = jsonObject_table_details.optString("table_type");
                                freePointRummyTableDetail.pool = jsonObject_table_details.optString("pool");
                                freePointRummyTableDetail.table_no = jsonObject_table_details.optString("table_no");
                                freePointRummyTableDetail.creared_on = jsonObject_table_details.optString("creared_on");
                                freePointRummyTableDetail.joker_type = jsonObject_table_details.optString("joker_type");
                                freePointRummyTableDetail.table_status = jsonObject_table_details.optString("table_status");
                                freePointRummyTableDetail.updated_on = jsonObject_table_details.optString("updated_on");
                                // join_player_count and user_id are copied for real rows but are
                                // not assigned on the header row.
                                freePointRummyTableDetail.join_player_count = jsonObject_table_details.optString("join_player_count");
                                freePointRummyTableDetail.user_id = jsonObject_table_details.optString("user_id");
                                freePointRummyTableList.add(freePointRummyTableDetail);
                            } else if (jsonObject_table_details.optString("user_id").equalsIgnoreCase(user_id)) {
                                freePointRummyTableDetail.table_id = jsonObject_table_details.optString("table_id");
                                freePointRummyTableDetail.table_name = jsonObject_table_details.optString("table_name");
                                freePointRummyTableDetail.game_type = jsonObject_table_details.optString("game_type");
                                freePointRummyTableDetail.point_value = jsonObject_table_details.optString("point_value");
                                freePointRummyTableDetail.min_entry = jsonObject_table_details.optString("min_entry");
                                freePointRummyTableDetail.status = jsonObject_table_details.optString("status");
                                freePointRummyTableDetail.player_capacity = jsonObject_table_details.optString("player_capacity");
                                freePointRummyTableDetail.game = jsonObject_table_details.optString("game");
                                freePointRummyTableDetail.table_type = jsonObject_table_details.optString("table_type");
                                freePointRummyTableDetail.pool = jsonObject_table_details.optString("pool");
                                freePointRummyTableDetail.table_no = jsonObject_table_details.optString("table_no");
                                freePointRummyTableDetail.creared_on = jsonObject_table_details.optString("creared_on");
                                freePointRummyTableDetail.joker_type = jsonObject_table_details.optString("joker_type");
                                freePointRummyTableDetail.table_status = jsonObject_table_details.optString("table_status");
                                freePointRummyTableDetail.updated_on = jsonObject_table_details.optString("updated_on");
                                freePointRummyTableDetail.join_player_count = jsonObject_table_details.optString("join_player_count");
                                freePointRummyTableDetail.user_id = jsonObject_table_details.optString("user_id");
                                freePointRummyTableList.add(freePointRummyTableDetail);
                            }
                        }
                    }
                    // The list always holds the header row. The last chosen filter is applied
                    // again to the fresh rows, so rows that no longer pass leave the screen.
                    if (recyclerView.getAdapter() == null) {
                        recyclerView.setLayoutManager(new LinearLayoutManager(context));
                        recyclerView.setAdapter(mAdapter);
                    }
                    filterList(lastFilterKey);
                    // Each successful parse schedules the next fetch 5 seconds later. A failed request
                    // schedules it in onFailure; a JSONException does not reach this line, so no
                    // further fetch is scheduled.
                    callFunction();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] errorResponse, Throwable e) {
                // A failure shows a dialog and schedules the next fetch.
                Utility.callDialog("Sorry,Unable to connect. Please check your internet connection.", context);
                callFunction();
            }
        });
    }

    // Reloads the table list after a 5 second delay
    public void callFunction() {
        // The delayed fetch runs on the main thread. While the screen is paused it is only marked
        // as pending and is posted again on resume.
        pollPending = true;
        // Removing first keeps at most one reload queued, so repeated calls restart the 5 second
        // wait instead of stacking runnables.
        pollHandler.removeCallbacks(pollRunnable);
        if (!pollPaused) {
            // 5000 ms from this call, not from the previous fetch.
            pollHandler.postDelayed(pollRunnable, 5000);
        }

    }

    public FreePointRummyGameSelectFragment() {
        // Required empty public constructor
    }

    /**
     * Order matters here: mAdapter and all spinner adapters exist before invokeTableDetails runs,
     * because its success path calls filterList, which reads each spinner's selected item and
     * updates mAdapter.
     */
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_free_point_rummy_game_select, container, false);
        context = view.getContext();
        Constants.is_main_page_visible = false;
        mAdapter = new GameTableAdapter(context, freePointRummyTableList);
        spinner_game_type = (Spinner) view.findViewById(R.id.spinner_free_point_rummy_game_type);
        spinner_player = (Spinner) view.findViewById(R.id.spinner_free_point_rummy_players);
        spinner_bet = (Spinner) view.findViewById(R.id.spinner_free_point_rummy_bet);
        spinner_hide = (Spinner) view.findViewById(R.id.spinner_free_point_rummy_hide);
        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        myPreferences = context.getSharedPreferences("RummyStoreLogin", Context.MODE_PRIVATE);
        // USERID from the RummyStoreLogin preferences, or an empty string when absent. It is sent
        // as the user_id parameter and compared with each full table's owner.
        user_id = myPreferences.getString("USERID", "");
        // Each spinner gets its own adapter instance. The field is reassigned each time and ends
        // up holding the hide spinner's adapter.
        customSipnnerAdapter = new CustomSpinnerAdaper(getContext(), game_type);
        spinner_game_type.setAdapter(customSipnnerAdapter);
        // Tints the spinner's background drawable white with SRC_ATOP.
        spinner_game_type.getBackground().setColorFilter(getResources().getColor(R.color.white), PorterDuff.Mode.SRC_ATOP);
        spinner_game_type.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Always passes GAME TYPE. filterList still reads both spinners, so the player
                // choice stays applied.
                filterList("GAME TYPE");
                // This view parameter is the selected item view, which hides the fragment's view.
                // Its spinner_textView background is removed.
                TextView selectedTextView = (TextView) view.findViewById(R.id.spinner_textView);
                selectedTextView.setBackground(null);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        customSipnnerAdapter = new CustomSpinnerAdaper(getContext(), players);
        spinner_player.setAdapter(customSipnnerAdapter);
        spinner_player.getBackground().setColorFilter(getResources().getColor(R.color.white), PorterDuff.Mode.SRC_ATOP);
        spinner_player.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                filterList("PLAYERS");
                TextView selectedTextView = (TextView) view.findViewById(R.id.spinner_textView);
                selectedTextView.setBackground(null);

            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        customSipnnerAdapter = new CustomSpinnerAdaper(getContext(), bet_value);
        spinner_bet.setAdapter(customSipnnerAdapter);
        spinner_bet.getBackground().setColorFilter(getResources().getColor(R.color.white), PorterDuff.Mode.SRC_ATOP);
        spinner_bet.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Choosing a bet value only restyles the selected text. The table list is not
                // filtered again here.
                TextView selectedTextView = (TextView) view.findViewById(R.id.spinner_textView);
                selectedTextView.setBackground(null);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        customSipnnerAdapter = new CustomSpinnerAdaper(getContext(), hide);
        spinner_hide.setAdapter(customSipnnerAdapter);
        spinner_hide.getBackground().setColorFilter(getResources().getColor(R.color.white), PorterDuff.Mode.SRC_ATOP);
        spinner_hide.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Same as the bet spinner: only the selected text is restyled.
                TextView selectedTextView = (TextView) view.findViewById(R.id.spinner_textView);
                selectedTextView.setBackground(null);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        // First fetch. Later fetches are scheduled only through callFunction, so pollPending is
        // still false at the first onResume and no duplicate reload is posted.
        invokeTableDetails();
        return view;
    }

    public void onResume() {
        super.onResume();
        Constants.onGameLoby = false;
        // A reload that was pending while paused is posted again with a full 5 second delay.
        pollPaused = false;
        if (pollPending) {
            callFunction();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // pollPending is left as it was so onResume can restart polling. A request already in
        // flight still completes, and its callFunction then marks a pending reload without posting
        // it.
        pollPaused = true;
        pollHandler.removeCallbacks(pollRunnable);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
        }
    }

    /**
     * This rebuilds the displayed rows from freePointRummyTableList, which keeps every fetched
     * row. The filter reads both spinners; filterKey names the one that changed. The source list
     * already begins with its own header row.
     */
    private void filterList(String filterKey) {
        // Stored before filtering so each successful poll can apply the same key again.
        lastFilterKey = filterKey;
        // getSelectedItem needs each spinner's adapter to be set, which onCreateView does before
        // any fetch.
        String spinnerGameType = spinner_game_type.getSelectedItem().toString();
        String spinnerPlayer = spinner_player.getSelectedItem().toString();
        List<FreePointRummyTableDetail> updatedGameList = new ArrayList<>();
        updatedGameList.clear();
        FreePointRummyTableDetail freePointRummyTableDetail_ = new FreePointRummyTableDetail();
        String spinner_gametype="";
        // Maps the spinner text to the joker_type values the rows are compared with, for example
        // JOKER to Joker.
        if (spinnerGameType.equals("JOKER"))
            spinner_gametype = "Joker";
        else if (spinnerGameType.equals("NO JOKER"))
            spinner_gametype = "No Joker";
        else
            spinner_gametype="GAME TYPE";

        // A header is added here only when at least one spinner has a choice. The source list's
        // own header never passes the row filter: its joker_type text is not Joker or No Joker,
        // and its Player Capacity text is not 2 or 6. So exactly one header is shown.
        if (!(spinnerGameType.equals("GAME TYPE") && spinnerPlayer.equals("PLAYERS"))) {
            freePointRummyTableDetail_.table_id = "table_id";
            freePointRummyTableDetail_.table_name = "Table Name";
            freePointRummyTableDetail_.game_type = "Game Type";
            freePointRummyTableDetail_.point_value = "Point Value";
            freePointRummyTableDetail_.min_entry = "Min Entry";
            freePointRummyTableDetail_.status = "Status";
            freePointRummyTableDetail_.player_capacity = "Player Capacity";
            freePointRummyTableDetail_.game = "game";
            freePointRummyTableDetail_.table_type = "table_type";
            freePointRummyTableDetail_.pool = "pool";
            freePointRummyTableDetail_.table_no = "table_no";
            freePointRummyTableDetail_.creared_on = "creared_on";
            freePointRummyTableDetail_.joker_type = "joker_type";
            freePointRummyTableDetail_.table_status = "table_status";
            freePointRummyTableDetail_.updated_on = "updated_on";
            updatedGameList.add(freePointRummyTableDetail_);
        }
        // Before the first fetch the source list is empty, so the result is only the added header,
        // or an empty list when both spinners show placeholders.
        if (freePointRummyTableList.size() > 0) {
            // When both spinners show their placeholders, the whole list, including its header,
            // is copied. Otherwise each row must pass both spinners.
            if (spinnerGameType.equals("GAME TYPE") && spinnerPlayer.equals("PLAYERS")) {
                updatedGameList.addAll(freePointRummyTableList);
            } else {
                // Example: JOKER with 6 keeps rows whose joker_type is Joker and whose
                // player_capacity is exactly 6. JOKER with PLAYERS keeps every Joker row.
                if (filterKey.equals("GAME TYPE")) {
                    for (int i = 0; i < freePointRummyTableList.size(); i++) {
                        FreePointRummyTableDetail freePointRummyTableDetail = freePointRummyTableList.get(i);
                        if ((spinnerGameType.equals("GAME TYPE") || freePointRummyTableDetail.joker_type.equals(spinner_gametype)) && (spinnerPlayer.equals("PLAYERS") || freePointRummyTableDetail.player_capacity.equals(spinnerPlayer))) {
                            updatedGameList.add(freePointRummyTableDetail);
                        }
                    }
                } else if (filterKey.equals("PLAYERS")) {
                    // Same test as the GAME TYPE branch, so changing either spinner gives
                    // identical rows.
                    for (int i = 0; i < freePointRummyTableList.size(); i++) {
                        FreePointRummyTableDetail freePointRummyTableDetail = freePointRummyTableList.get(i);
                        if ((spinnerGameType.equals("GAME TYPE") || freePointRummyTableDetail.joker_type.equals(spinner_gametype)) && (spinnerPlayer.equals("PLAYERS") || freePointRummyTableDetail.player_capacity.equals(spinnerPlayer))) {
                            updatedGameList.add(freePointRummyTableDetail);
                        }
                    }
                } else if (filterKey.equals("BET VALUE")) {

                }
            }
        }
        // This shows the filtered rows in the current adapter. Each successful poll applies the
        // last chosen filter again to the fresh rows.
        mAdapter.updateList(updatedGameList);
    }
}
