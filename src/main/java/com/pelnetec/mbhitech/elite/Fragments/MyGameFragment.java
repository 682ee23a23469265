/*
 * Lists the tables the logged-in player has joined. onCreateView reads USERID from the
 * "RummyStoreLogin" preferences. CallHelpSupport wraps that id as user_id, and invokeHelpSupport
 * sends it to my_joined_table.php. The success callback turns the reply's table_details array into
 * FreePointRummyTableDetail rows in the shared freePointRummyTableList, keeping only rows whose
 * round_id is not "0", then installs a fresh adapter on the RecyclerView. The "not found" layout
 * is made visible when the array is absent or any entry has round_id "0".
 */
package com.pelnetec.mbhitech.elite.Fragments;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.pelnetec.mbhitech.elite.Adapters.MyGameFragmentAdapter;
import com.pelnetec.mbhitech.elite.Constants.Constants;
import com.pelnetec.mbhitech.elite.FreeGame.FreePointRummyGetterSetter.FreePointRummyTableDetail;
import com.pelnetec.mbhitech.elite.GetterSetter.Myjoingame;
import com.pelnetec.mbhitech.elite.R;
import com.pelnetec.mbhitech.elite.Utility.Utility;

import cz.msebera.android.httpclient.Header;

import io.socket.client.Socket;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyGameFragment extends Fragment {
    SharedPreferences myPreferences;
    String user_id,user_name;
    MyGameFragmentAdapter mAdapter;
    List<Myjoingame> MyjoingameList = new ArrayList<>();
    /**
     * The adapter is handed this same list object, which each reply clears and refills.
     */
    List<FreePointRummyTableDetail> freePointRummyTableList = new ArrayList<>();
    RecyclerView recycleview;
    /**
     * This code only ever sets it VISIBLE; its starting visibility comes from the layout.
     */
    RelativeLayout LidatanotFound;
    /**
     * Taken from the inflated view and kept for later use by the preferences, the adapter and the
     * error dialog inside the HTTP callbacks.
     */
    Context context;
    private Socket mSocket;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.fragment_my_game1 , container ,false);

        Constants.is_main_page_visible = false;

        context = v.getContext();
        myPreferences = context.getSharedPreferences("RummyStoreLogin", Context.MODE_PRIVATE);
        // Defaults to "" when nothing is stored; the request is still sent with that value.
        user_id = myPreferences.getString("USERID", "");
        user_name = myPreferences.getString("USERNAME", "");
        // Logged at error level, so the id and name appear in logcat even when lower levels are
        // filtered out.
        Log.e("User_id" , "USERID:"+user_id);
        Log.e("user_name" , "USERNAME::"+user_name);

        recycleview = (RecyclerView) v.findViewById(R.id.recyclerView);

        TextView txt_action_join   = (TextView) v.findViewById(R.id.txt_action_join);

        LidatanotFound = (RelativeLayout) v.findViewById(R.id.LidatanotFound);

        // The request is asynchronous, so the RecyclerView has no adapter until a reply arrives.
        CallHelpSupport();

        return v;
    }

    /**
     * Every id falls through to default, so a call does nothing.
     */
    public void onClick(View v) {
        switch (v.getId()) {
            default:
                break;
        }

    }

    /**
     * Builds the query parameters; invokeHelpSupport does the sending.
     */
    private void CallHelpSupport() {
        RequestParams params = new RequestParams();
        params.put("user_id", user_id);
        Log.e("user_id" , "userid:::" + user_id);
        invokeHelpSupport(params);
    }

    /**
     * A new client is created for each request.
     */
    private void invokeHelpSupport(RequestParams params) {
        AsyncHttpClient client = new AsyncHttpClient();

        client.get(Constants.BASE_URL + "my_joined_table.php?", params,

                new AsyncHttpResponseHandler() {

                    @Override

                    public void onSuccess(int statusCode,Header[] headers, byte[] response) {
                        try {
                            String help_support_response = new String(response);
                            JSONObject accountObject = new JSONObject(help_support_response);
                            // optJSONArray yields null when table_details is missing or is not an
                            // array, which leads to the else branch below.
                            JSONArray jsonArray=accountObject.optJSONArray("table_details");

                            FreePointRummyTableDetail freePointRummyTableDetail;
                            // Cleared before parsing so that a repeated load does not duplicate
                            // rows.
                            freePointRummyTableList.clear();
                            if(jsonArray != null) {
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    // Throws JSONException if an element is not an object, which
                                    // ends the loop and skips the adapter setup below.
                                    JSONObject jsonObject_table_details = jsonArray.getJSONObject(i);
                            freePointRummyTableDetail = new FreePointRummyTableDetail();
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
                            freePointRummyTableDetail.creared_on= jsonObject_table_details.optString("creared_on");
                            freePointRummyTableDetail.joker_type = jsonObject_table_details.optString("joker_type");
                            freePointRummyTableDetail.table_status = jsonObject_table_details.optString("table_status");
                            freePointRummyTableDetail.updated_on = jsonObject_table_details.optString("updated_on");
                                    freePointRummyTableDetail.join_player_count = jsonObject_table_details.optString("join_player_count");
                            freePointRummyTableDetail.round_id = jsonObject_table_details.optString("round_id");

                                    // Example: round_id "12" is kept, while "0" is dropped and
                                    // shows the not-found layout even if other rows were kept; a
                                    // missing round_id reads as "" and is kept.
                                    if(!freePointRummyTableDetail.round_id.equals("0")){
                                        freePointRummyTableList.add(freePointRummyTableDetail);
                                    }else {
                                        LidatanotFound.setVisibility(View.VISIBLE);
                                    }
                                }
                            }else {
                                LidatanotFound.setVisibility(View.VISIBLE);
                            }

                            // A new adapter is built on every successful reply, over the same list
                            // instance.
                            mAdapter = new MyGameFragmentAdapter(context, freePointRummyTableList);
                            RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getContext());
                            recycleview.setLayoutManager(new LinearLayoutManager(context));
                            recycleview.setItemAnimator(new DefaultItemAnimator());
                            recycleview.setAdapter(mAdapter);
                            mAdapter.notifyDataSetChanged();
                        } catch (JSONException e) {
                            // After a failure part-way through, the list may hold only the rows
                            // parsed so far, and the adapter is not replaced.
                            e.printStackTrace();
                        }

                    }
                    @Override

                    public void onFailure(int statusCode, Header[] headers, byte[] errorResponse, Throwable e) {
                        // Non-2xx responses also land here; the dialog uses the context stored
                        // when the view was created.
                        Utility.callDialog("Sorry,Unable to connect. Please check your internet connection.", context);
                    }
                });

    }
}
