/*
 * Lets a logged-in user send a help request and then reload their past requests. onCreateView
 * reads the user name and id from the "RummyStoreLogin" preferences. The send button runs
 * callSubmitHelpSupport, which checks the form and sends it to submit_help_support.php, then shows
 * the server's status text in a dialog. Only when that text equals the exact success sentence does
 * pressing OK clear the form and call callHelpSupport, which fetches get_help_support.php and
 * rebuilds the list. Each request shows a non-cancelable progress dialog, held in pd, until its
 * success or failure callback dismisses it.
 */
package com.pelnetec.mbhitech.elite.Fragments;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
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
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.pelnetec.mbhitech.elite.Adapters.HelpSupportAdapter;
import com.pelnetec.mbhitech.elite.Constants.Constants;
import com.pelnetec.mbhitech.elite.GetterSetter.HelpSupport;
import com.pelnetec.mbhitech.elite.HelpAndSupportActivity;
import com.pelnetec.mbhitech.elite.R;
import com.pelnetec.mbhitech.elite.Utility.Utility;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HelpFragment extends Fragment implements View.OnClickListener 
{
    /**
     * Read once per view creation; both fall back to "" when their keys are absent, and the empty
     * value is still sent to the server.
     */
    String user_id,login_username;
    Spinner subject;
    TextView btn_show_prev_help;
    EditText helpSupportMessage;
    RecyclerView recycleview;
    HelpSupportAdapter mAdapter;
    /**
     * Reused across fetches; a successful fetch clears it before refilling, so entries are not
     * duplicated.
     */
    List<HelpSupport> helpSupportList = new ArrayList<>();
    /**
     * Used by both requests; each invoke method replaces it with a new dialog before showing it.
     */
    ProgressDialog pd;
    Context context;
    SharedPreferences myPreferences ;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view= inflater.inflate(R.layout.fragment_help, container, false);
        // The view's context is kept for the dialogs and the adapter, which are created later
        // inside network callbacks.
        context = view.getContext();

        myPreferences = context.getSharedPreferences("RummyStoreLogin", Context.MODE_PRIVATE);
        login_username = myPreferences.getString("USERNAME", "");
        user_id = myPreferences.getString("USERID", "");

        Log.e("HelpFragment","USERID:"+user_id);
        recycleview = (RecyclerView)view.findViewById(R.id.recyclerView);
        btn_show_prev_help = (TextView)view.findViewById(R.id.btn_show_prev_help);
        helpSupportMessage = (EditText) view.findViewById(R.id.etxt_help_support_msg);
        subject = (Spinner) view.findViewById(R.id.spinner_subject);

        Button button = (Button)view.findViewById(R.id.viewMessage);

        Button help_sapport = (Button)view.findViewById(R.id.btn_send_help_support);
        help_sapport.setOnClickListener(this);
        btn_show_prev_help.setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId())
        {
            // Earlier requests open in a separate activity. The RecyclerView in this fragment is
            // filled only after a submission is accepted.
            case R.id.btn_show_prev_help:
                startActivity(new Intent(getActivity(), HelpAndSupportActivity.class));
                break;

            case R.id.btn_send_help_support:
                callSubmitHelpSupport();
                break;
        }
    }

    /**
     * Builds the query for the user's previous requests; within this class it is called only from
     * the dialog's OK handler after a successful submission.
     */
    private void callHelpSupport() {
        RequestParams params = new RequestParams();
        params.put("username",login_username);
        params.put("user_id",user_id);
        invokeHelpSupport(params);
    }

    private void invokeHelpSupport(RequestParams params) {
        pd = new ProgressDialog(getActivity());
        pd.setMessage("\tLoading...");
        pd.setCancelable(false);
        pd.show();

        AsyncHttpClient client = new AsyncHttpClient();
        // Asynchronous GET. The method returns at once, and the progress dialog stays up until
        // onSuccess or onFailure dismisses it.
        client.get(Constants.BASE_URL + "get_help_support.php?", params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] response) {
                pd.dismiss();
                try {
                    String user_detail_response = new String(response);
                    JSONObject jsonObject = new JSONObject(user_detail_response);
                    // Only a "success" status replaces the list. Any other status keeps the old
                    // entries and shows a toast, and the adapter below is still rebuilt with them.
                    if (jsonObject.optString("status").equals("success")) {
                        helpSupportList.clear();

                        JSONArray jsonArray_transaction_details = jsonObject.getJSONArray("help_support_details");
                        for (int i = 0; i < jsonArray_transaction_details.length(); i++) {
                            JSONObject jsonobject = jsonArray_transaction_details.getJSONObject(i);
                            HelpSupport helpSupport = new HelpSupport();
                            helpSupport.status = jsonobject.optString("status");
                            helpSupport.subject = jsonobject.optString("subject");
                            helpSupport.message = jsonobject.optString("message");
                            // The server's msg_status goes into the separate statuss field, not
                            // into status.
                            helpSupport.statuss = jsonobject.optString("msg_status");
                            helpSupport.id = jsonobject.optString("id");
                            helpSupportList.add(helpSupport);
                        }
                    } else {
                        Toast.makeText(getActivity(), "No records found", Toast.LENGTH_SHORT).show();
                    }
                    // A new adapter and layout manager are attached on every response, so the view
                    // always reflects helpSupportList as it stands now.
                    mAdapter = new HelpSupportAdapter(context, helpSupportList);
                    recycleview.setLayoutManager(new LinearLayoutManager(context));
                    recycleview.setItemAnimator(new DefaultItemAnimator());
                    recycleview.setAdapter(mAdapter);
                    mAdapter.notifyDataSetChanged();


                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] errorResponse, Throwable e) {
                // Every HTTP or network failure shows the same connection message, whatever the
                // status code.
                pd.dismiss();
                Utility.callDialog("Sorry,Unable to connect. Please check your internet connection.", context);
            }
        });
    }

    private void callSubmitHelpSupport() {
        String msg_subject = subject.getSelectedItem().toString();
        String message = helpSupportMessage.getText().toString();

        // "Select" is treated as the spinner's placeholder entry. Subject is checked before
        // message, so only one error dialog shows at a time.
        if(msg_subject.equals("Select")){
            Utility.callDialog("Please select Subject", context);
        }
        else if(message.equals("")){
            Utility.callDialog("Please fill the Message", context);
        }
        else {
            RequestParams params = new RequestParams();
            params.put("user_id", user_id);
            params.put("username", login_username);
            params.put("subject", msg_subject);
            params.put("msg", message);
            invokeSubmitHelpSupport(params);
        }
    }

    private void invokeSubmitHelpSupport(RequestParams params){
        pd = new ProgressDialog(getActivity());
        pd.setMessage("\tLoading...");
        pd.setCancelable(false);
        pd.show();

        AsyncHttpClient client = new AsyncHttpClient();
        // The four fields are sent as query parameters of a GET request.
        client.get(Constants.BASE_URL + "submit_help_support.php?", params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] response) {
                pd.dismiss();
                try {
                    String help_support_response = new String(response);
                    JSONObject jsonObject = new JSONObject(help_support_response);
                    String status = jsonObject.optString("status");
                    // The server's status text is shown as is and also drives the success check in
                    // the dialog; a missing status gives "".
                    callDialog(status,context);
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

    private void callDialog(final String status, Context context) {
        final Dialog dialog = new Dialog(context);
        dialog.setContentView(R.layout.simple_dialog_layout);
        // Taps outside do not close the dialog. Only the OK button runs the reset check below.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();

        TextView dialog_text = (TextView)dialog.findViewById(R.id.simple_dialog_text);
        dialog_text.setText(status);

        TextView OKButton = (TextView) dialog.findViewById(R.id.simple_dialog_ok);
        OKButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // Success is recognised by comparing the full server sentence. Any other wording
                // leaves the form filled and the list not reloaded.
                if(status.equals("Your Request has been submitted successfully , we will get back to you shortly.")) {
                    // Index 0 is taken to be the "Select" placeholder, which returns the form to
                    // the state validation rejects until a subject is chosen again.
                    subject.setSelection(0);
                    helpSupportMessage.setText("");
                    callHelpSupport();
                }
            }
        });
    }
}
