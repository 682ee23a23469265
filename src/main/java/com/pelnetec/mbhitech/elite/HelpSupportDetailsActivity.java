/*
 * Shows the reply thread of one support entry and lets the user add a reply to it. onCreate takes
 * the entry's id from the "id" intent extra into supportId, wires the send button and calls
 * callHelpSupport to load the thread. invokeHelpSupport GETs the replies for supportId and
 * rebuilds helpSupportDetailData and the adapter from the JSON. The send button runs
 * updateLoginHistory, which sends supportId with the typed text; when the server answers "True" it
 * clears the input and calls callHelpSupport again so the new reply appears. Both requests share
 * the pd field for their progress dialogs.
 */
package com.pelnetec.mbhitech.elite;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.pelnetec.mbhitech.elite.Adapters.HelpSupportDetailsListAdapter;
import com.pelnetec.mbhitech.elite.Constants.Constants;
import com.pelnetec.mbhitech.elite.Utility.Utility;
import com.pelnetec.mbhitech.elite.model.HelpSupportDetailItem;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.Picasso;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HelpSupportDetailsActivity extends AppCompatActivity {
    TextView txtToolbar;
    ProgressDialog pd;
    ImageView img_logo, imgSendMessage;
    /**
     * Stays null when the activity is started without extras, and is then put into both requests
     * as it is.
     */
    String supportId;
    /**
     * Reused as a scratch reference for each parsed row; the list holds the actual items.
     */
    HelpSupportDetailItem helpSupportDetailItem;
    List<HelpSupportDetailItem> helpSupportDetailData = new ArrayList<>();
    RecyclerView helpSupportDetailsRecyclerView;
    HelpSupportDetailsListAdapter hAdapter;
    EditText edtMessage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help_support_details);
        txtToolbar = (TextView) findViewById(R.id.txtToolbar);
        img_logo = (ImageView) findViewById(R.id.img_logo);
        imgSendMessage = (ImageView) findViewById(R.id.imgSendMessage);
        helpSupportDetailsRecyclerView = (RecyclerView) findViewById(R.id.helpSupportDetailsRecyclerView);
        edtMessage = (EditText) findViewById(R.id.edtMessage);
        Picasso.with(getApplicationContext()).load(Constants.LOGO_URL)
                .networkPolicy(NetworkPolicy.NO_CACHE).memoryPolicy(MemoryPolicy.NO_CACHE)
                .into(img_logo);
        Intent intent = getIntent();
        if (intent.getExtras() != null) {
            // getString with a default gives "" when extras exist but hold no "id" key.
            supportId = intent.getExtras().getString("id", "");
        }
        imgSendMessage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only an exactly empty string is rejected; text of spaces alone is still sent.
                if (edtMessage.getText().toString().equals("")) {
                    Toast.makeText(getApplicationContext(), "Please insert message", Toast.LENGTH_SHORT).show();
                } else {
                    updateLoginHistory();
                }

            }
        });
        // The thread loads once on creation; unlike the list screen, nothing reloads it in
        // onResume.
        callHelpSupport();
    }

    private void callHelpSupport() {
        RequestParams params = new RequestParams();
        // supportId is the only parameter sent, so which replies come back depends entirely on the
        // extra read in onCreate.
        params.put("supportId", supportId);
        invokeHelpSupport(params);
    }

    private void invokeHelpSupport(RequestParams params) {
        pd = new ProgressDialog(this);
        pd.setMessage("\tLoading...");
        pd.setCancelable(false);
        pd.show();

        AsyncHttpClient client = new AsyncHttpClient();
        client.get(Constants.BASE_URL + "get_help_support_reply_details.php?", params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] response) {
                pd.dismiss();
                try {
                    String user_detail_response = new String(response);
                    JSONObject jsonObject = new JSONObject(user_detail_response);
                    // On any other status the toast shows but helpSupportDetailData is not
                    // cleared, so whatever was loaded before is bound again below.
                    if (jsonObject.optString("status").equals("success")) {

                        helpSupportDetailData.clear();
                        JSONArray jsonArray_transaction_details = jsonObject.getJSONArray("help_support_details");
                        for (int i = 0; i < jsonArray_transaction_details.length(); i++) {
                            JSONObject jsonobject = jsonArray_transaction_details.getJSONObject(i);
                            helpSupportDetailItem = new HelpSupportDetailItem();
                            helpSupportDetailItem.id = jsonobject.optString("id");
                            // The JSON keys are lowercase (ticketid, msgby) while the item fields
                            // are camelCase.
                            helpSupportDetailItem.ticketId = jsonobject.optString("ticketid");
                            helpSupportDetailItem.msg = jsonobject.optString("msg");
                            helpSupportDetailItem.msgBy = jsonobject.optString("msgby");
                            helpSupportDetailItem.createdDate = jsonobject.optString("created_date");
                            helpSupportDetailData.add(helpSupportDetailItem);
                        }
                    } else {
                        Toast.makeText(getApplicationContext(), "No records found", Toast.LENGTH_SHORT).show();
                    }

                    hAdapter = new HelpSupportDetailsListAdapter(HelpSupportDetailsActivity.this, helpSupportDetailData);
                    helpSupportDetailsRecyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
                    helpSupportDetailsRecyclerView.setItemAnimator(new DefaultItemAnimator());
                    // size()-1 targets the newest reply at the end of the list, for example
                    // position 4 when there are 5 replies; an empty list passes -1.
                    helpSupportDetailsRecyclerView.scrollToPosition(helpSupportDetailData.size()-1);
                    helpSupportDetailsRecyclerView.setAdapter(hAdapter);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] errorResponse, Throwable e) {
                pd.dismiss();
                Utility.callDialog("Sorry,Unable to connect. Please check your internet connection.", HelpSupportDetailsActivity.this);

            }
        });
    }


    /**
     * Sends the typed reply for supportId; the text is read from edtMessage when this runs, after
     * onClick has checked that it is not empty.
     */
    private void updateLoginHistory() {
        pd = new ProgressDialog(this);
        pd.setMessage("\tLoading...");
        pd.setCancelable(false);
        pd.show();

        RequestParams params = new RequestParams();
        params.put("supportId", supportId);
        params.put("message", edtMessage.getText().toString());

        AsyncHttpClient client = new AsyncHttpClient();
        // The reply text travels as a GET query parameter, like the reads.
        client.get(Constants.BASE_URL + "insert_help_support_reply.php?", params, new AsyncHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] response) {
                pd.dismiss();
                try {
                    String response_text = new String(response);
                    Log.e("Response", response_text);
                    JSONObject jobject = new JSONObject(response_text);
                    // This endpoint reports success with "True" rather than the "success" used by
                    // the read; any other value leaves the text in place and skips the reload.
                    if (jobject.optString("status").equals("True")) {
                        edtMessage.setText("");
                        // The refetch replaces the list and adapter, so the new reply shows up and
                        // the view scrolls to the end.
                        callHelpSupport();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] errorResponse, Throwable e) {
                // On failure the typed message stays in the field, so the user can send it again.
                pd.dismiss();
                Utility.callDialog("Sorry,Unable to connect. Please check your internet connection.", HelpSupportDetailsActivity.this);

            }
        });


    }


}
