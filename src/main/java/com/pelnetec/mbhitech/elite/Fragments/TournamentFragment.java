/*
 * Loads the user's tournament list from the server and shows it in a RecyclerView, hiding ended
 * tournaments once their end date is older than yesterday. onCreateView reads the user id, wires
 * the header back button and the game-type row, and starts getTournamentDetails. The response is
 * turned into TournamentsItem objects collected in tournamentsData. A new TournamentAdapter is
 * then built on that list and given this fragment. Both clickable views replace the content frame
 * with a LobyFragment, and no progress dialog is shown while loading.
 */
package com.pelnetec.mbhitech.elite.Fragments;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.pelnetec.mbhitech.elite.Adapters.TournamentAdapter;
import com.pelnetec.mbhitech.elite.Constants.Constants;
import com.pelnetec.mbhitech.elite.R;
import com.pelnetec.mbhitech.elite.Utility.Utility;
import com.pelnetec.mbhitech.elite.model.TournamentsItem;

import cz.msebera.android.httpclient.Header;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TournamentFragment extends Fragment implements View.OnClickListener{

    RecyclerView tournamentRecyclerView;
    ProgressDialog pd;
    LinearLayout gameTypeLinear;
    TextView txtGameTypeText;
    TournamentAdapter tAdapter;
    String userId;
    SharedPreferences preference;
    /**
     * Holds the item being filled in the current loop pass. Each pass assigns a fresh object
     * before adding it, so entries in tournamentsData never share an instance.
     */
    TournamentsItem tournamentsItem;
    /**
     * Sent as the tournamentType parameter; it stays "All" throughout this code.
     */
    String tournamentType="All";
    /**
     * Reused across responses: cleared at the start of each non-empty result and passed to the
     * adapter by reference.
     */
    List<TournamentsItem> tournamentsData=new ArrayList<>();
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView= inflater.inflate(R.layout.fragment_tournament, container, false);
        Constants.is_main_page_visible=false;
        ImageView header_back_btn=(ImageView)rootView.findViewById(R.id.btn_back);
        tournamentRecyclerView=(RecyclerView)rootView.findViewById(R.id.tournamentRecyclerView);
        txtGameTypeText=(TextView)rootView.findViewById(R.id.txtGameTypeText);
        gameTypeLinear=(LinearLayout)rootView.findViewById(R.id.gameTypeLinear);
        // Same preferences file and key as the other screens; a missing id becomes an empty
        // string.
        preference=getActivity().getSharedPreferences("RummyStoreLogin",Context.MODE_PRIVATE);
        userId=preference.getString("USERID","");
        header_back_btn.setOnClickListener(this);
        gameTypeLinear.setOnClickListener(this);
        getTournamentDetails();
        return rootView;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){

            // Opens the lobby with slide animations; the back button below does the same replace
            // without them. Neither transaction is added to the back stack, so popping the back
            // stack does not reverse them.
            case R.id.gameTypeLinear:
                Fragment game_lobby=new LobyFragment();
                FragmentManager fragmentManager_game_select_option = getActivity().getSupportFragmentManager();
                FragmentTransaction transaction_game_select_option = fragmentManager_game_select_option.beginTransaction();
                transaction_game_select_option.setCustomAnimations(R.anim.slide_in_left, R.anim.slide_out_right);
                transaction_game_select_option.replace(R.id.content_frame, game_lobby).commit();
                break;
            case R.id.btn_back:
                Fragment fragment=new LobyFragment();
                FragmentManager fragmentManager=getActivity().getSupportFragmentManager();
                fragmentManager.beginTransaction().replace(R.id.content_frame,fragment).commit();
                break;
            default:
                break;
        }
    }

    /**
     * Requests tournaments for userId and tournamentType, and handles only a "success" status. An
     * empty tournament_details array shows a toast and leaves tournamentsData and the current
     * adapter untouched. Any other status changes nothing.
     */
    public void getTournamentDetails(){
        RequestParams params = new RequestParams();
        params.put("user_id", userId);
        params.put("tournamentType", tournamentType);
        AsyncHttpClient client = new AsyncHttpClient();
        client.get(Constants.BASE_URL + "get_tournaments_details.php?", params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] response) {
                // The request is asynchronous, so the fragment may already be detached when the
                // answer arrives. Without this check, getActivity would be null for the adapter,
                // the layout manager and the toast.
                if (getActivity() == null) {
                    return;
                }
                try {
                    String response_text = new String(response);
                    Log.e("Response", response_text);
                    JSONObject jsonObject = new JSONObject(response_text);
                    if (jsonObject.optString("status").equals("success")) {
                        JSONArray tourDetailsData=jsonObject.getJSONArray("tournament_details");
                        if (tourDetailsData.length()!=0) {
                            // Cleared only here, after the array is known to be non-empty, so an
                            // empty result never wipes an earlier list.
                            tournamentsData.clear();
                            // getString throws JSONException when a key is absent. That ends the
                            // whole loop in the outer catch, so the adapter is not rebuilt and
                            // tournamentsData keeps only the rows added so far.
                            for(int i=0;i<tourDetailsData.length();i++) {
                                // Rows whose status equals "end", in any letter case, go through
                                // the date filter; all other rows are always added.
                                if (tourDetailsData.getJSONObject(i).getString("status").equalsIgnoreCase("end")) {
                                    // ended tournaments are listed only until the day after their end date
                                    if (tourDetailsData.getJSONObject(i).getString("tournament_end_date") != null && !tourDetailsData.getJSONObject(i).getString("tournament_end_date").equals("")) {
                                        Calendar c = Calendar.getInstance();
                                        // Yesterday is taken from the device clock and time zone.
                                        c.add(Calendar.DATE, -1);
                                        System.out.println("Current time =&gt; " + c.getTime());
                                        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
                                        // Formatting and then reparsing both dates with the same
                                        // yyyy-MM-dd pattern drops the time of day, so the
                                        // comparison is by calendar day only.
                                        String yesterdayDate = df.format(c.getTime());
                                        // Only the part before the first space is used, so an end
                                        // value that carries a time after the date is compared by
                                        // its date alone.
                                        String tourEndDate = tourDetailsData.getJSONObject(i).getString("tournament_end_date").split(" ")[0];
                                        try {
                                            Date ystDate = df.parse(yesterdayDate);
                                            Date endDate = df.parse(tourEndDate);
                                            // Example: if today is day D, an end date of D-1
                                            // equals ystDate and is kept, D or later is after it
                                            // and kept, and D-2 is dropped.
                                            if (ystDate.equals(endDate) || endDate.after(ystDate)) {
                                                tournamentsItem = new TournamentsItem();
                                                tournamentsItem.setTournamentId(tourDetailsData.getJSONObject(i).getString("tournament_id"));
                                                tournamentsItem.setPrice(tourDetailsData.getJSONObject(i).getString("price"));
                                                tournamentsItem.setTitle(tourDetailsData.getJSONObject(i).getString("title"));
                                                tournamentsItem.setStartDate(tourDetailsData.getJSONObject(i).getString("start_date"));
                                                tournamentsItem.setStartTime(tourDetailsData.getJSONObject(i).getString("start_time"));
                                                tournamentsItem.setRegStartDate(tourDetailsData.getJSONObject(i).getString("reg_start_date"));
                                                tournamentsItem.setRegStartTime(tourDetailsData.getJSONObject(i).getString("reg_start_time"));
                                                tournamentsItem.setRegEndDate(tourDetailsData.getJSONObject(i).getString("reg_end_date"));
                                                tournamentsItem.setRegEndTime(tourDetailsData.getJSONObject(i).getString("reg_end_time"));
                                                tournamentsItem.setEntryFee(tourDetailsData.getJSONObject(i).getString("entry_fee"));
                                                tournamentsItem.setNoOfPlayer(tourDetailsData.getJSONObject(i).getString("no_of_player"));
                                                tournamentsItem.setDescription(tourDetailsData.getJSONObject(i).getString("description"));
                                                tournamentsItem.setFile(tourDetailsData.getJSONObject(i).getString("file"));
                                                tournamentsItem.setCreatedDate(tourDetailsData.getJSONObject(i).getString("created_date"));
                                                tournamentsItem.setUpdatedDate(tourDetailsData.getJSONObject(i).getString("updated_date"));
                                                tournamentsItem.setStatus(tourDetailsData.getJSONObject(i).getString("status"));
                                                tournamentsItem.setUserId(tourDetailsData.getJSONObject(i).getString("user_id"));
                                                tournamentsItem.setPlayerCount(tourDetailsData.getJSONObject(i).getString("player_count"));
                                                tournamentsData.add(tournamentsItem);
                                            }
                                        } catch (ParseException e1) {
                                            e1.printStackTrace();
                                        }
                                    }
                                } else {
                                    // Same field mapping as the ended-tournament branch, so any
                                    // change to the item fields has to be made in both places.
                                    tournamentsItem = new TournamentsItem();
                                    tournamentsItem.setTournamentId(tourDetailsData.getJSONObject(i).getString("tournament_id"));
                                    tournamentsItem.setPrice(tourDetailsData.getJSONObject(i).getString("price"));
                                    tournamentsItem.setTitle(tourDetailsData.getJSONObject(i).getString("title"));
                                    tournamentsItem.setStartDate(tourDetailsData.getJSONObject(i).getString("start_date"));
                                    tournamentsItem.setStartTime(tourDetailsData.getJSONObject(i).getString("start_time"));
                                    tournamentsItem.setRegStartDate(tourDetailsData.getJSONObject(i).getString("reg_start_date"));
                                    tournamentsItem.setRegStartTime(tourDetailsData.getJSONObject(i).getString("reg_start_time"));
                                    tournamentsItem.setRegEndDate(tourDetailsData.getJSONObject(i).getString("reg_end_date"));
                                    tournamentsItem.setRegEndTime(tourDetailsData.getJSONObject(i).getString("reg_end_time"));
                                    tournamentsItem.setEntryFee(tourDetailsData.getJSONObject(i).getString("entry_fee"));
                                    tournamentsItem.setNoOfPlayer(tourDetailsData.getJSONObject(i).getString("no_of_player"));
                                    tournamentsItem.setDescription(tourDetailsData.getJSONObject(i).getString("description"));
                                    tournamentsItem.setFile(tourDetailsData.getJSONObject(i).getString("file"));
                                    tournamentsItem.setCreatedDate(tourDetailsData.getJSONObject(i).getString("created_date"));
                                    tournamentsItem.setUpdatedDate(tourDetailsData.getJSONObject(i).getString("updated_date"));
                                    tournamentsItem.setStatus(tourDetailsData.getJSONObject(i).getString("status"));
                                    tournamentsItem.setUserId(tourDetailsData.getJSONObject(i).getString("user_id"));
                                    tournamentsItem.setPlayerCount(tourDetailsData.getJSONObject(i).getString("player_count"));
                                    tournamentsData.add(tournamentsItem);
                                }
                            }
                            // A new adapter and layout manager are set on every successful load
                            // instead of notifying an existing adapter; the fragment itself is
                            // passed as the third argument.
                            tAdapter = new TournamentAdapter(getActivity(), tournamentsData, TournamentFragment.this);
                            RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
                            tournamentRecyclerView.setLayoutManager(mLayoutManager);
                            tournamentRecyclerView.setItemAnimator(new DefaultItemAnimator());
                            tournamentRecyclerView.setAdapter(tAdapter);
                        } else {
                            Toast.makeText(getActivity(), "No record found", Toast.LENGTH_SHORT).show();
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] errorResponse, Throwable e) {
                // Any network or HTTP failure shows a connection message, and the list keeps
                // whatever it showed before.
                Utility.callDialog("Sorry,Unable to connect. Please check your internet connection.", getActivity());
            }
        });
    }
}
