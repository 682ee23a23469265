/*
 * Shows the signed-in user's game transactions page by page, requested by stored username.
 * onResume resets paging and loads page 1. A scroll listener asks for the next page when the last
 * row is visible and the server's total exceeds what is loaded. Responses append to
 * transactionList: page 1 creates the adapter and layout manager, and later pages only notify it.
 * page, total_player and loading are shared by the listener and the response handlers to keep one
 * page request in flight and to step page back when a later page fails.
 */
package com.pelnetec.mbhitech.elite.Fragments;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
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
import com.pelnetec.mbhitech.elite.Adapters.TransactionAdapter;
import com.pelnetec.mbhitech.elite.Constants.Constants;
import com.pelnetec.mbhitech.elite.GetterSetter.Transaction;
import com.pelnetec.mbhitech.elite.R;
import com.pelnetec.mbhitech.elite.Utility.Utility;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyTransactionFragment extends Fragment {

    Context context;

    /**
     * Username read from login preferences and sent as the name parameter.
     */
    String mUsername;
    SharedPreferences preference;
    LinearLayoutManager mLayoutManager;
    RecyclerView recyclerView;
    /**
     * Holds every row loaded so far across pages; the adapter shares this same list, so appends
     * show up after notifyDataSetChanged.
     */
    List<Transaction> transactionList = new ArrayList<>();
    ProgressDialog pd;

    public MyTransactionFragment() {
        // Required empty public constructor
    }

    TransactionAdapter mAdapter;
    /**
     * page is the 1-based page to request; total_player holds the server's total_record count;
     * loading blocks a second scroll-triggered request while one is pending.
     */
    int page = 1, total_player = 0;
    boolean loading = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        Constants.is_main_page_visible = false;
        View view = inflater.inflate(R.layout.fragment_my_transaction, container, false);

        context = view.getContext();

        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);

        preference = context.getSharedPreferences("RummyStoreLogin", Context.MODE_PRIVATE);
        mUsername = preference.getString("USERNAME", "");


        // Expects mLayoutManager and mAdapter to have been set by the first successful response.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                int lastvisibleitemposition = mLayoutManager.findLastVisibleItemPosition();

                // More rows must exist, the last row must be visible and no load may be pending.
                // With 45 reported, 20 loaded and last visible position 19 of 20 items, page goes
                // from 1 to 2 and the next page is requested.
                if (total_player > transactionList.size() && lastvisibleitemposition == mAdapter.getItemCount() - 1 && !loading) {
                    loading = true;
                    page = page + 1;
                    callTransaction();
                }
            }
        });

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        page = 1;
        total_player = 0;
        transactionList.clear();
        callTransaction();
    }

    /**
     * Sends the username and the current page number; callers set page before calling.
     */
    private void callTransaction() {

        RequestParams transactionParams = new RequestParams();

        transactionParams.put("name", mUsername);
        transactionParams.put("page", String.valueOf(page));

        invokeTrascationDetailsDetails(transactionParams);
    }

    private void invokeTrascationDetailsDetails(RequestParams transactionParams) {

        pd = new ProgressDialog(getActivity());
        pd.setMessage("\tLoading...");
        pd.setCancelable(false);
        pd.show();

        AsyncHttpClient client = new AsyncHttpClient();
        client.get(Constants.BASE_URL + "get_transaction_list.php?", transactionParams,
                new AsyncHttpResponseHandler() {

                    public void onSuccess(int statusCode, Header[] headers, byte[] response) {

                        pd.dismiss();
                        // loading is cleared before parsing, so a body that fails to parse still
                        // allows the next scroll request.
                        loading = false;

                        try {
                            String user_detail_response = new String(response);
                            JSONObject jsonObject = new JSONObject(user_detail_response);

                            String status = jsonObject.optString("status");
                            // total_record defaults to 0 when missing, which stops further paging
                            // because the loaded count is never below it.
                            total_player = jsonObject.optInt("total_record", 0);

                            if (status.equals("success")) {
                                JSONArray jsonArray_transaction_details = jsonObject.getJSONArray("game_transaction_details");
                                for (int i = 0; i < jsonArray_transaction_details.length(); i++) {

                                    Transaction transaction = new Transaction();
                                    JSONObject jsonObject_transaction_details = jsonArray_transaction_details.optJSONObject(i);

                                    transaction.id = jsonObject_transaction_details.optString("id");
                                    transaction.game_transaction_id = jsonObject_transaction_details.optString("game_transaction_id");
                                    transaction.game_type = jsonObject_transaction_details.optString("game_type");
                                    transaction.table_id = jsonObject_transaction_details.optString("table_id");
                                    transaction.table_name = jsonObject_transaction_details.optString("table_name");
                                    transaction.round_no = jsonObject_transaction_details.optString("round_no");
                                    transaction.status = jsonObject_transaction_details.optString("status");
                                    transaction.amount = jsonObject_transaction_details.optString("amount");
                                    transaction.transaction_date = jsonObject_transaction_details.optString("transaction_date");
                                    transaction.record_status = jsonObject_transaction_details.optString("record_status");

                                    // Rows are appended, so each page extends the rows already
                                    // loaded.
                                    transactionList.add(transaction);
                                }
                            } else {
                                Toast.makeText(getActivity(), "No records found", Toast.LENGTH_SHORT).show();
                            }
                            // The first page or a missing adapter gets a new adapter and layout
                            // manager; later pages only refresh the existing adapter over the
                            // shared list.
                            if (page == 1 || mAdapter == null) {
                                mAdapter = new TransactionAdapter(context, transactionList);
                                mLayoutManager = new LinearLayoutManager(getActivity());
                                recyclerView.setLayoutManager(mLayoutManager);
                                recyclerView.setItemAnimator(new DefaultItemAnimator());
                                recyclerView.setAdapter(mAdapter);
                            } else {
                                mAdapter.notifyDataSetChanged();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }

                    public void onFailure(int statusCode, Header[] header, byte[] errorResponse, Throwable e) {
                        pd.dismiss();
                        // Steps back only for a scroll-triggered page, so the next scroll asks for
                        // the same page again. For example, a failed page 3 resets page to 2, and
                        // the next request is page 3.
                        if (loading && page > 1) {
                            page = page - 1;
                        }
                        loading = false;
                        Utility.callDialog("Sorry,Unable to connect. Please check your internet connection.", context);

                    }


                });
    }

}
