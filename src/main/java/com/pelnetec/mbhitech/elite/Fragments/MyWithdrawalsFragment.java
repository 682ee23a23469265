/*
 * Shows the user's withdrawable balance and sends withdrawal requests. When the view is created,
 * it reads the stored user id, wires the submit button and the history link, and loads the
 * withdrawable amount from the server into realChips and the rs_text label. On submit, the typed
 * amount is checked against a floor of 100 and against realChips, the user is asked to confirm,
 * and then the amount is sent. A success reply clears the field and loads the balance again, so
 * the label and the limit stay current. Both requests share the pd field, which each call replaces
 * with a new dialog and dismisses in its callbacks.
 */
package com.pelnetec.mbhitech.elite.Fragments;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.pelnetec.mbhitech.elite.Constants.Constants;
import com.pelnetec.mbhitech.elite.R;
import com.pelnetec.mbhitech.elite.Utility.Utility;
import com.pelnetec.mbhitech.elite.WithdrawalHistoryActivity;

import cz.msebera.android.httpclient.Header;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves as its own click listener for the history link, while the submit button uses an anonymous
 * listener.
 */
public class MyWithdrawalsFragment extends Fragment implements View.OnClickListener {


    LinearLayout show_prev_deal_layout,cheque_layout, online_transfer_layout;
    Button submit;
    Context context;
    SharedPreferences myPreferences;
    String userId;
    ProgressDialog pd;
    TextView rs_text;
    EditText edit_enteramt;
    Boolean is_show_prev_deal_visible = false;
    TextView cheque,online_transfer;


    /**
     * Withdrawable balance from the last successful balance reply. It stays 0 until that reply
     * arrives, so any amount of 100 or more entered before then is refused as exceeding the
     * balance.
     */
    double realChips = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Sets the shared Constants flag to show that the main page is not on screen while this
        // fragment is.
        Constants.is_main_page_visible=false;
        View view= inflater.inflate(R.layout.fragment_my_withdrawals, container, false);
        context = view.getContext();
        show_prev_deal_layout = (LinearLayout) view.findViewById(R.id.show_prev_deal_layout);
        TextView show_prev_deal= (TextView) view.findViewById(R.id.btn_show_prev_deal);

        rs_text= (TextView) view.findViewById(R.id.rs_text);
        edit_enteramt= (EditText) view.findViewById(R.id.edit_enteramt);
        // Reads USERID from the RummyStoreLogin preferences. If the key is absent, the id is an
        // empty string and is still sent in both requests.
        myPreferences= context.getSharedPreferences("RummyStoreLogin",0);
        userId=myPreferences.getString("USERID","");

        submit= (Button) view.findViewById(R.id.submit);

        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    if (edit_enteramt.getText().toString().equals("")) {
                        Toast.makeText(getActivity(), "Please enter amount", Toast.LENGTH_SHORT).show();
                    } else {
                        // parseInt throws for text like "12.5" or "99999999999". The catch below
                        // then ends the click with no message shown.
                        int num = Integer.parseInt(edit_enteramt.getText().toString());
                        // Minimum withdrawal is 100 and it may not exceed the available balance
                        if (num >= 100) {

                            // The int is compared as a double, so with realChips at 250.0, an
                            // amount of 250 passes and 251 is refused.
                            if (num > realChips) {
                                Toast.makeText(getActivity(), "You don't have sufficient balance", Toast.LENGTH_SHORT).show();

                            } else {

                                // The dialog reads the field text again instead of num, and
                                // withdrawAmount also reads the field, so the amount sent is
                                // whatever the field holds when Yes is pressed.
                                new AlertDialog.Builder(context).setTitle("cardroom.example").setMessage("Do you want withdraw Rs. " + edit_enteramt.getText().toString())
                                        .setNegativeButton(android.R.string.no, null)
                                        .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface arg0, int arg1) {
                                                withdrawAmount();
                                            }
                                        }).create().show();

                            }

                        }else {
                            Toast.makeText(getActivity(), "Amount should be take 100 & Avalible balnce", Toast.LENGTH_SHORT).show();
                        }
                    }
                }catch (NumberFormatException e){
                    e.printStackTrace();
                }
            }

        });
        show_prev_deal.setOnClickListener(this);
        // Called on every view creation, so the limit is reloaded each time the fragment builds
        // its view.
        getUserWithdrawalAmount();
        return view;
    }

    private void getUserWithdrawalAmount() {
        // The dialog can't be cancelled, so it blocks the screen until one of the callbacks
        // dismisses it.
        pd = new ProgressDialog(getActivity());
        pd.setMessage("\tLoading...");
        pd.setCancelable(false);
        pd.show();
        RequestParams paramsS = new RequestParams();
        paramsS.put("userId", userId);
        AsyncHttpClient clientS = new AsyncHttpClient();
        // Sends userId as a query parameter. The reply is read as JSON with a withdrawal_amount
        // field.
        clientS.get(Constants.BASE_URL + "get_withdrawal_amount.php?", paramsS,
                new AsyncHttpResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, Header[] headers, byte[] response) {
                        pd.dismiss();
                        try {
                            String response_text = new String(response);
                            Log.e("Response", response_text);
                            JSONObject jsonObject = new JSONObject(
                                    response_text);
                           // The amount arrives as text and is parsed to a double, so a reply of
                           // "1500" shows as 1500.0 in the label.
                           realChips=  Double.parseDouble( jsonObject.optString("withdrawal_amount"));
                            rs_text.setText("You Can Withdraw Upto Rs."+realChips+" From Your Account");

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, byte[] errorResponse, Throwable e) {
                        pd.dismiss();
                        // Any non-2xx status or network error ends here with the same connection
                        // message.
                        Utility.callDialog("Sorry,Unable to connect. Please check your internet connection.", context);
                    }
                });
    }
    /**
     * Called only from the confirmation dialog. This request names its parameter user_id, while
     * the balance request uses userId.
     */
    private void withdrawAmount() {
        pd = new ProgressDialog(getActivity());
        pd.setMessage("\tLoading...");
        pd.setCancelable(false);
        pd.show();
        RequestParams paramsS = new RequestParams();
        paramsS.put("user_id", userId);
        // Sends the raw field text, not the parsed number, so a value like "0150" goes to the
        // server exactly as typed.
        paramsS.put("amount", edit_enteramt.getText().toString());
        AsyncHttpClient clientS = new AsyncHttpClient();
        clientS.get(Constants.BASE_URL + "add_withdraw_details.php?", paramsS,
                new AsyncHttpResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, Header[] headers, byte[] response) {
                        pd.dismiss();
                        try {
                            String response_text = new String(response);
                            Log.e("Response", response_text);
                            JSONObject jsonObject = new JSONObject(
                                    response_text);
                            // Only an exact "success" status counts. Any other status leaves the
                            // field and the balance unchanged and shows no message.
                            if(jsonObject.optString("status").equals("success")){
                                Toast.makeText(getActivity(), "Your request for withdraw amount is added successfully", Toast.LENGTH_SHORT).show();
                                edit_enteramt.setText("");
                                // Reloading the balance updates realChips, so the next request is
                                // checked against the reduced amount.
                                getUserWithdrawalAmount();
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, byte[] errorResponse, Throwable e) {
                        pd.dismiss();
                        Utility.callDialog("Sorry,Unable to connect. Please check your internet connection.", context);
                    }
                });
    }



    @Override
    public void onClick(View v) {
        // Only the history link is registered with this listener, so its id is the only case
        // handled.
        switch (v.getId()){
            case R.id.btn_show_prev_deal:
                    startActivity(new Intent(getActivity(),WithdrawalHistoryActivity.class));
                break;
        }
    }
}
