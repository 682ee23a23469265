/*
 * Lists the users the signed-in user has referred. onCreateView reads the stored user id and
 * starts a request to get_my_referral.php right away. The response handler rebuilds referralData
 * from the referral_details array and attaches a new adapter and layout manager to the
 * RecyclerView. A blocking progress dialog covers the request, and a status other than "success"
 * shows a toast and an empty list.
 */
package com.pelnetec.mbhitech.elite.Fragments;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.pelnetec.mbhitech.elite.Adapters.MyReferralListAdapter;
import com.pelnetec.mbhitech.elite.Constants.Constants;
import com.pelnetec.mbhitech.elite.GetterSetter.ReferralItem;
import com.pelnetec.mbhitech.elite.R;
import com.pelnetec.mbhitech.elite.Utility.Utility;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A simple {@link Fragment} subclass.
 */
public class MyReferralFragment extends Fragment {
    RecyclerView myReferralRecyclerView;
    Context context;
    /**
     * Reused across loads and cleared before each parse, so a repeated request does not duplicate
     * rows.
     */
    List<ReferralItem> referralData = new ArrayList<>();
    MyReferralListAdapter mAdapter;
    LinearLayoutManager mLayoutManager;
    String userId;
    SharedPreferences preference;
    /**
     * Working slot during parsing only; each loop pass assigns a new object before adding it to
     * the list.
     */
    ReferralItem referralItem;
    ProgressDialog pd;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_my_referral, container, false);

        context = view.getContext();
        Constants.is_main_page_visible = false;

        myReferralRecyclerView = (RecyclerView) view.findViewById(R.id.myReferralRecyclerView);

        preference = context.getSharedPreferences("RummyStoreLogin", Context.MODE_PRIVATE);
        // Defaults to an empty id when none is stored; the request is still sent.
        userId = preference.getString("USERID", "");

        // Loads once each time the view is created; there is no paging or refresh here.
        callTransaction();

        return view;
    }

    /**
     * Wraps the user id as the single user_id query parameter.
     */
    private void callTransaction() {

        RequestParams transactionParams = new RequestParams();

        transactionParams.put("user_id", userId);

        invokeTrascationDetailsDetails(transactionParams);
    }

    /**
     * Blocks the screen with a non-cancellable progress dialog until the response or failure
     * handler dismisses it.
     */
    private void invokeTrascationDetailsDetails(RequestParams transactionParams) {

        pd = new ProgressDialog(getActivity());
        pd.setMessage("\tLoading...");
        pd.setCancelable(false);
        pd.show();

        AsyncHttpClient client = new AsyncHttpClient();
        client.get(Constants.BASE_URL + "get_my_referral.php?", transactionParams,
                new AsyncHttpResponseHandler() {

                    public void onSuccess(int statusCode, Header[] headers, byte[] response) {

                        pd.dismiss();

                        try {
                            String user_detail_response = new String(response);
                            JSONObject jsonObject = new JSONObject(user_detail_response);
                            // Clearing happens only after the body parses as JSON; a body that is
                            // not JSON leaves earlier rows in place and sets no adapter.
                            referralData.clear();

                            // Rows are read only for status "success". Keys missing from a row
                            // become empty strings through optString.
                            if (jsonObject.optString("status").equals("success")) {
                                JSONArray jsonArray_transaction_details = jsonObject.getJSONArray("referral_details");
                                for (int i = 0; i < jsonArray_transaction_details.length(); i++) {

                                    referralItem = new ReferralItem();

                                    JSONObject jsonObject_transaction_details = jsonArray_transaction_details.optJSONObject(i);

                                    referralItem.ref_username = jsonObject_transaction_details.optString("ref_username");
                                    referralItem.refrral_name = jsonObject_transaction_details.optString("refrral_name");
                                    referralItem.user_id = jsonObject_transaction_details.optString("user_id");
                                    referralItem.username = jsonObject_transaction_details.optString("username");
                                    referralItem.user_full_name = jsonObject_transaction_details.optString("user_full_name");
                                    referralItem.ref_bonus = jsonObject_transaction_details.optString("ref_bonus");
                                    referralItem.date = jsonObject_transaction_details.optString("date");

                                    referralData.add(referralItem);
                                }
                            } else {
                                Toast.makeText(getActivity(), "No records found", Toast.LENGTH_SHORT).show();
                            }
                            // The adapter is rebuilt on every parsed response, including the
                            // no-records case, which then shows an empty list.
                            mAdapter = new MyReferralListAdapter(context, referralData);
                            mLayoutManager = new LinearLayoutManager(getActivity());
                            myReferralRecyclerView.setLayoutManager(mLayoutManager);
                            myReferralRecyclerView.setItemAnimator(new DefaultItemAnimator());
                            myReferralRecyclerView.setAdapter(mAdapter);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }

                    public void onFailure(int statusCode, Header[] header, byte[] errorResponse, Throwable e) {
                        pd.dismiss();
                        // On a failed request the list keeps whatever it showed before, and the
                        // user sees the generic connection message.
                        Utility.callDialog("Sorry,Unable to connect. Please check your internet connection.", context);

                    }


                });
    }
}
