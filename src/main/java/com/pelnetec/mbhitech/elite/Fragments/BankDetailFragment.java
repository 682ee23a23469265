/*
 * Shows the logged-in user's name, loads that user's saved bank details from the server, and lets
 * the user submit bank details. onCreateView reads the user id and name parts from the
 * "RummyStoreLogin" preferences, wires the views, and starts the fetch through callBankDetail and
 * invokeBankDetail. Each field the server returns with a value is filled in and disabled. A click
 * on submit copies the three inputs into instance fields and posts them through
 * invokeBankDetailSubmit, whose server status is shown by callDialog. On the exact success text,
 * the dialog's OK handler uses those same instance fields to lock the inputs that were filled, so
 * it depends on onClick having run first.
 */
package com.pelnetec.mbhitech.elite.Fragments;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.pelnetec.mbhitech.elite.Constants.Constants;
import com.pelnetec.mbhitech.elite.R;
import com.pelnetec.mbhitech.elite.Utility.Utility;

import cz.msebera.android.httpclient.Header;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A simple {@link Fragment} subclass.
 */
public class BankDetailFragment extends Fragment implements View.OnClickListener {

    /**
     * Taken from the inflated view in onCreateView and used later by the network callbacks to
     * build dialogs.
     */
    Context context;
    SharedPreferences myPreferences;
    EditText bankname, accountnum, ifsccode;
    /**
     * Written in onClick and read again in callDialog's OK handler, so the values checked there
     * are the ones captured at submit time.
     */
    String bank_name, acc_num, ifsc_code;
    Button submitBankDetails;
    TextView customername;
    /**
     * Holds "0" when no USERID is stored, and that value is still sent to the server.
     */
    String user_id;

    public BankDetailFragment() {
        // Required empty public constructor
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_bank_detail, container, false);
        context = view.getContext();
        myPreferences = context.getSharedPreferences("RummyStoreLogin", Context.MODE_PRIVATE);
        // Shared flag in Constants, cleared while this screen is shown.
        Constants.is_main_page_visible = false;
        user_id = myPreferences.getString("USERID", "0");
        String first_name = myPreferences.getString("FIRSTNAME", "");
        String middle_name = myPreferences.getString("MIDDLENAME", "");
        String last_name = myPreferences.getString("LASTNAME", "");

        // Only non-empty parts are appended, and each part after the first gets a leading space,
        // e.g. first "Asha", middle "", last "Rao" gives "Asha Rao".
        String fullname = "";
        if (!first_name.equals("")) {
            fullname = fullname.concat(first_name);
        }

        if (!middle_name.equals("")) {
            fullname = fullname.concat(" " + middle_name);
        }

        if (!last_name.equals("")) {
            fullname = fullname.concat(" " + last_name);
        }

        customername = (TextView) view.findViewById(R.id.customer_name);
        customername.setText(fullname);
        bankname = (EditText) view.findViewById(R.id.etxt_bank_name);
        accountnum = (EditText) view.findViewById(R.id.etxt_ac_num);
        ifsccode = (EditText) view.findViewById(R.id.etxt_ifsc_code);
        submitBankDetails = (Button) view.findViewById(R.id.btn_submit_bank_detail);

        // The fetch is asynchronous, so its result may fill and lock the fields after the view has
        // already been returned.
        callBankDetail();

        submitBankDetails.setOnClickListener(this);

        return view;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_submit_bank_detail: {

                // These are stored in fields rather than locals because the success dialog checks
                // them later to decide which inputs to lock.
                bank_name = bankname.getText().toString();
                acc_num = accountnum.getText().toString();
                ifsc_code = ifsccode.getText().toString();

                // The inputs are sent exactly as typed, empty text included.
                RequestParams requestParams = new RequestParams();
                requestParams.put("user_id", user_id);
                requestParams.put("bank_name", bank_name);
                requestParams.put("account_no", acc_num);
                requestParams.put("ifsc_code", ifsc_code);

                invokeBankDetailSubmit(requestParams);

            }

            break;

            default:
                break;
        }
    }

    private void callBankDetail() {

        RequestParams param = new RequestParams();
        param.put("user_id", user_id);

        invokeBankDetail(param);
    }

    /*
	* Calling web service for get BankDetails
	* */
    private void invokeBankDetail(RequestParams param) {
        AsyncHttpClient client = new AsyncHttpClient();
        // Sends a GET to get_bank_details.php with user_id as a query parameter.
        client.get(Constants.BASE_URL + "get_bank_details.php?", param, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] response) {
                try {
                    String bank_details_response = new String(response);
                    JSONObject json_object_bank_details = new JSONObject(bank_details_response);
                    String status = json_object_bank_details.optString("status");
                    // optString returns "" for a missing key, so details are read only when the
                    // reply has no "status"; any reply carrying a status leaves the fields
                    // untouched.
                    if (status.equals("")) {
                        String bank_name = json_object_bank_details.optString("bank_name");
                        String acc_num = json_object_bank_details.optString("account_no");
                        String ifsc_code = json_object_bank_details.optString("ifsc_code");
                        // JSON null comes back from optString as the text "null", so both it and
                        // "" count as absent. A present value is shown and disabled, so it cannot
                        // be edited; an absent one stays editable.
                        if (!bank_name.equals("") && !bank_name.equals("null")) {
                            bankname.setText(bank_name);
                            bankname.setEnabled(false);
                        }
                        if (!acc_num.equals("") && !acc_num.equals("null")) {
                            accountnum.setText(acc_num);
                            accountnum.setEnabled(false);
                        }
                        if (!ifsc_code.equals("") && !ifsc_code.equals("null")) {
                            ifsccode.setText(ifsc_code);
                            ifsccode.setEnabled(false);
                        }
                    }


                } catch (JSONException e) {
                    // On malformed JSON the stack trace is printed and the inputs are left as they
                    // are.
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] errorResponse, Throwable e) {
                // Network errors and non-2xx replies both land here and show the same connection
                // message.
                Utility.callDialog("Sorry,Unable to connect. Please check your internet connection.", context);
            }
        });
    }

    /*
    * Calling web service for BankDetails
    * */
    private void invokeBankDetailSubmit(RequestParams requestParams) {
        AsyncHttpClient client = new AsyncHttpClient();
        // Posts user_id, bank_name, account_no and ifsc_code to submit_bank_details.php.
        client.post(Constants.BASE_URL + "submit_bank_details.php?", requestParams, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] response) {
                try {
                    String change_password_response = new String(response);
                    JSONObject json_object_bank_details = new JSONObject(change_password_response);
                    String status = json_object_bank_details.optString("status");
                    // The server's status text becomes the dialog message; the OK handler compares
                    // it word for word.
                    callDialog(status, context);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] errorResponse, Throwable e) {
                Utility.callDialog("Sorry,Unable to connect. Please check your internet connection.", context);
            }
        });
    }

    /*
	* Calling popup fo displaying message
	* */
    private void callDialog(final String s, Context context) {
        final Dialog dialog = new Dialog(context);
        dialog.setContentView(R.layout.simple_dialog_layout);
        // A touch outside the dialog does not close it, so the OK button is how the lock-in step
        // is reached.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();

        TextView dialog_text = (TextView) dialog.findViewById(R.id.simple_dialog_text);
        dialog_text.setText(s);

        TextView OKButton = (TextView) dialog.findViewById(R.id.simple_dialog_ok);
        OKButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // Only this exact text triggers locking. Example: bank "SBI", account "", IFSC
                // "X1" locks the bank and IFSC fields and leaves the account field editable.
                if (s.equals("Bank Details Submited Successfully.")) {
                    if (!bank_name.equals("") && !bank_name.equals("null")) {
                        bankname.setEnabled(false);
                    }
                    if (!acc_num.equals("") && !acc_num.equals("null")) {
                        accountnum.setEnabled(false);
                    }
                    if (!ifsc_code.equals("") && !ifsc_code.equals("null")) {
                        ifsccode.setEnabled(false);
                    }
                }

            }
        });
    }

}
