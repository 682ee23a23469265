/*
 * Lets the signed-in user redeem chips against a reward-point balance loaded from the server.
 * onCreateView reads the user id from preferences, wires the submit button and starts
 * getUserDetails. That response sets realChips and the balance text. Submit checks the entered
 * amount against a minimum of 100 and against realChips, then asks for confirmation before
 * redeemChips sends the request. A successful redemption clears the input and calls getUserDetails
 * again, so realChips and the text follow the last balance fetched. Both requests show a
 * non-cancelable progress dialog held in the shared pd field, and each callback dismisses it.
 */
package com.pelnetec.mbhitech.elite.Fragments;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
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

import cz.msebera.android.httpclient.Header;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RedeemChipsFragment extends Fragment {
    TextView cheque, online_transfer, rs_text;
    String userId;
    SharedPreferences myPreferences;
    Context context;
    LinearLayout online_transfer_layout, show_prev_deal_layout, cheque_layout;
    Boolean is_show_prev_deal_visible=false;
    Button submit;
    /**
     * Balance the submit check compares against. It stays 0 until getUserDetails succeeds, so
     * before then every amount is refused as insufficient.
     */
    double realChips=0;
    EditText edit_enteramt;
    /**
     * Replaced by each request. The dialog is non-cancelable, and redeemChips' success dismisses
     * it before getUserDetails opens the next one, so each callback closes the dialog its own
     * request opened.
     */
    ProgressDialog pd;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Constants.is_main_page_visible=false;
        View rootView= inflater.inflate(R.layout.fragment_redeem_chips, container, false);
        context = rootView.getContext();
        show_prev_deal_layout = (LinearLayout) rootView.findViewById(R.id.show_prev_deal_layout);
        rs_text = (TextView) rootView.findViewById(R.id.rs_text);
        edit_enteramt = (EditText) rootView.findViewById(R.id.edit_enteramt);
        myPreferences = context.getSharedPreferences("RummyStoreLogin", Context.MODE_PRIVATE);
        // Becomes an empty string when no login has been stored, and is sent as user_id unchanged.
        userId = myPreferences.getString("USERID", "");
        submit=(Button) rootView.findViewById(R.id.submit);
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    if (edit_enteramt.getText().toString().equals("")) {
                        Toast.makeText(getActivity(), "Please enter amount", Toast.LENGTH_SHORT).show();
                    } else {
                        // parseInt accepts only whole numbers. Text such as "12.5", or a number
                        // too large for an int, throws NumberFormatException, which the catch
                        // below only prints, so the user sees no message.
                        int enter_amt = Integer.parseInt(edit_enteramt.getText().toString());
                        // Example: with realChips 120.5, entering 99 gives the minimum-amount
                        // message, 150 gives the insufficient-balance message, and 110 opens the
                        // confirmation dialog.
                        if ((enter_amt) >= 100) {
                            if (enter_amt > realChips) {
                                Toast.makeText(getActivity(), "You don't have sufficient balance", Toast.LENGTH_SHORT).show();
                            } else {
                                // Only the Yes button starts the request; No just closes the
                                // dialog.
                                new AlertDialog.Builder(context)
                                        .setTitle("cardclub.example")
                                        .setMessage("Do you want redeem " + edit_enteramt.getText().toString() + " chips")
                                        .setNegativeButton(android.R.string.no, null)
                                        .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {

                                            public void onClick(DialogInterface arg0, int arg1) {
                                                redeemChips();
                                            }
                                        }).create().show();
                            }
                        } else {
                            Toast.makeText(getActivity(), "Amount should be take 100 & available redeem chips", Toast.LENGTH_SHORT).show();
                        }
                    }
                }
                catch(NumberFormatException ex){
                    ex.printStackTrace();
                }
            }
        });
        getUserDetails();
        return rootView;
    }
    /**
     * Fetches the user's record. The balance is updated only when the status is "success" and the
     * user_details array is non-empty, and rewardPoints is then taken from the first entry. Any
     * other status leaves realChips and the text unchanged and shows no message.
     */
    public void getUserDetails() {
        pd = new ProgressDialog(getActivity());
        pd.setMessage("\tLoading...");
        pd.setCancelable(false);
        pd.show();
        RequestParams params = new RequestParams();
        params.put("user_id", userId);
        AsyncHttpClient client = new AsyncHttpClient();
        client.get(Constants.BASE_URL + "get_user.php?", params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] response) {
                // Dismissed before parsing, so a malformed response cannot leave the dialog on
                // screen.
                pd.dismiss();
                try {
                    String response_text = new String(response);
                    Log.e("Response", response_text);
                    JSONObject jsonObject = new JSONObject(response_text);
                    if (jsonObject.optString("status").equals("success")) {
                        JSONArray jsonArray = jsonObject.getJSONArray("user_details");
                        if (jsonArray.length()!=0) {
                            // rewardPoints arrives as a string and is parsed to a double, so
                            // fractional balances are kept and shown as in "Rs.120.5".
                            realChips=Double.parseDouble(jsonArray.getJSONObject(0).getString("rewardPoints"));
                            rs_text.setText("You Can Redeem chips Upto Rs."+realChips+" From Your Account");
                        }
                        else{
                            Toast.makeText(getActivity(),"No record found",Toast.LENGTH_SHORT).show();
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] errorResponse, Throwable e) {
                pd.dismiss();
                Utility.callDialog("Sorry,Unable to connect. Please check your internet connection.",getActivity());
            }
        });
    }
    /**
     * Sends the field's current text as amount rather than the parsed int, together with the
     * stored user id.
     */
    private void redeemChips() {
        pd = new ProgressDialog(getActivity());
        pd.setMessage("\tLoading...");
        pd.setCancelable(false);
        pd.show();
        RequestParams params = new RequestParams();
        params.put("user_id", userId);
        params.put("amount",edit_enteramt.getText().toString());
        AsyncHttpClient client = new AsyncHttpClient();
        client.get(Constants.BASE_URL + "redeem_points.php?", params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] response) {
                pd.dismiss();
                try {
                    String response_text = new String(response);
                    Log.e("Response", response_text);
                    JSONObject jsonObject = new JSONObject(response_text);
                    if (jsonObject.optString("status").equals("success")) {
                        Toast.makeText(getActivity(),"Chips redeem successfully.",Toast.LENGTH_SHORT).show();
                        // Clearing the field and reloading the balance makes the next submit check
                        // use the reduced balance rather than the old realChips.
                        edit_enteramt.setText("");
                        getUserDetails();
                    }
                    else{
                        // Any status other than success ends here, including a missing one,
                        // because optString then returns an empty string.
                        Toast.makeText(getActivity(),"Chips not redeem.",Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] errorResponse, Throwable e) {
                pd.dismiss();
                Utility.callDialog("Sorry,Unable to connect. Please check your internet connection.",context);
            }
        });
   }
}
