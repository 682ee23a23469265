/*
 * Lists the user's cash transactions in a RecyclerView, loading them page by page from the server.
 * onResume resets the page counter, the total and the list, then requests page 1. The scroll
 * listener requests the next page when the last row is visible and the server's total_record
 * exceeds the rows held. Each reply appends parsed CashTransaction rows to one shared list shown
 * by the adapter, which is created with its layout manager on the first reply and only notified
 * afterwards. The loading flag keeps scrolling from starting a second page request while one is
 * pending.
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
import com.pelnetec.mbhitech.elite.Adapters.CashTransactionListAdapter;
import com.pelnetec.mbhitech.elite.Constants.Constants;
import com.pelnetec.mbhitech.elite.GetterSetter.CashTransaction;
import com.pelnetec.mbhitech.elite.R;
import com.pelnetec.mbhitech.elite.Utility.Utility;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CashTransactionFragment extends Fragment {
    RecyclerView recyclerView;
    Context context;
    CashTransactionListAdapter cAdapter;
    SharedPreferences preference;
    LinearLayoutManager mLayoutManager;
    ProgressDialog pd;

    /**
     * The adapter is built over this same list, so appending here and calling notifyDataSetChanged
     * shows the new rows.
     */
    List<CashTransaction> cashTransactionList = new ArrayList<>();
    String userId;
    /**
     * 1-based page number sent to the server; raised before each scroll load and lowered back on
     * failure.
     */
    int page=1;
    /**
     * Total record count from the latest reply; 0 until a reply arrives, so no scroll load can
     * start before then.
     */
    int total_player=0;
    /**
     * True while a scroll-triggered page request is pending; both callbacks reset it.
     */
    boolean loading=false;
    public CashTransactionFragment() {
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view= inflater.inflate(R.layout.fragment_cash_transaction, container, false);
        Constants.is_main_page_visible = false;
        context=view.getContext();
        recyclerView=(RecyclerView) view.findViewById(R.id.recyclerView);
        preference=context.getSharedPreferences("RummyStoreLogin", Context.MODE_PRIVATE);
        // Empty string when no user id is stored.
        userId=preference.getString("USERID", "");

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // E.g. with total 45 and 20 rows held, reaching row index 19 (item count 20 minus
                // 1) loads page 2; once 45 rows are held, no further loads start.
                int lastvisibleitemposition = mLayoutManager.findLastVisibleItemPosition();
                if (total_player>cashTransactionList.size()) {
                    if (lastvisibleitemposition == cAdapter.getItemCount() - 1) {
                        if(!loading){
                            loading=true;
                            page++;
                            callTransaction();
                        }
                    }
                }
            }
        });
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resetting here means each return to this screen rebuilds the list from page 1 instead of
        // appending the same rows again.
        page=1;
        total_player=0;
        cashTransactionList.clear();
        callTransaction();
    }

    private void callTransaction(){
        RequestParams params =new RequestParams();
        params.put("user_id",userId);
        params.put("page",String.valueOf(page));
        invokeTrascationDetailsDetails(params);
    }

    private void invokeTrascationDetailsDetails(RequestParams params){
        // A new non-cancelable progress dialog per request blocks input until the reply or the
        // failure dismisses it.
        pd = new ProgressDialog(getActivity());
        pd.setMessage("\tLoading...");
        pd.setCancelable(false);
        pd.show();
        AsyncHttpClient client= new AsyncHttpClient();
        client.get(Constants.BASE_URL+"get_cash_transaction.php?",params,new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] response) {
                pd.dismiss();
                loading=false;
                try {
                    String user_detail_response=new String(response);
                    JSONObject jsonObject =new JSONObject(user_detail_response);
                    String status=jsonObject.optString("status");
                    // Read before the status check, so a non-success reply also updates the total,
                    // to 0 when the key is absent.
                    total_player= jsonObject.optInt("total_record", 0);
                    if(status.equals("success")) {
                        // getJSONArray throws if the array is missing, and the catch then skips
                        // the adapter update below.
                        JSONArray jsonArray_transaction_details = jsonObject.getJSONArray("cash_transaction_details");
                            for (int i = 0; i < jsonArray_transaction_details.length(); i++) {
                                CashTransaction cashTransaction =new CashTransaction();
                                JSONObject jsonObject_transaction_details = jsonArray_transaction_details.optJSONObject(i);
                                // Each field is read with optString, so a missing key becomes an
                                // empty string.
                                cashTransaction.id=jsonObject_transaction_details.optString("id");
                                cashTransaction.amount=jsonObject_transaction_details.optString("amount");
                                cashTransaction.date=jsonObject_transaction_details.optString("created_date");
                                cashTransaction.chipType=jsonObject_transaction_details.optString("chip_type");
                                cashTransaction.transactionId=jsonObject_transaction_details.optString("transaction_id");
                                cashTransaction.paymentMode=jsonObject_transaction_details.optString("payment_mode");
                                cashTransaction.orderId=jsonObject_transaction_details.optString("order_id");
                                cashTransaction.status=jsonObject_transaction_details.optString("status");
                                cashTransactionList.add(cashTransaction);
                            }
                    }else{
                        // Shown for any status other than "success", including on later pages.
                        Toast.makeText(getActivity(),"No records found",Toast.LENGTH_SHORT).show();
                    }
                    // The first reply sets up the layout manager, animator and adapter; later
                    // replies only refresh the existing adapter.
                    if (recyclerView.getAdapter() == null) {
                        cAdapter = new CashTransactionListAdapter(context,cashTransactionList);
                        mLayoutManager = new LinearLayoutManager(getActivity());
                        recyclerView.setLayoutManager(mLayoutManager);
                        recyclerView.setItemAnimator(new DefaultItemAnimator());
                        recyclerView.setAdapter(cAdapter);
                    } else {
                        cAdapter.notifyDataSetChanged();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] errorResponse, Throwable e) {
                pd.dismiss();
                loading=false;
                // Undoes the page++ from the scroll listener so the next scroll retries the same
                // page; page 1 is never lowered.
                if (page > 1) {
                    page--;
                }
                Utility.callDialog("Sorry,Unable to connect. Please check your internet connection.", context);
            }
        });
    }
}
