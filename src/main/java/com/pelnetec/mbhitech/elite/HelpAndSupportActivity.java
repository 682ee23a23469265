/*
 * Shows the signed-in user's help and support entries in a list. onCreate binds views, loads the
 * logo and reads the username and user id saved under the "RummyStoreLogin" preferences. onResume
 * then clears the shared list and calls callHelpSupport, which packs those two values into request
 * parameters for invokeHelpSupport. That method shows a progress dialog, issues an asynchronous
 * GET, and on success rebuilds helpSupportList from the JSON reply before attaching a fresh
 * adapter to the RecyclerView. Because the fetch runs from onResume, the list reloads every time
 * the screen returns to the foreground.
 */
package com.pelnetec.mbhitech.elite;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.widget.ImageView;
import android.widget.Toast;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.pelnetec.mbhitech.elite.Adapters.HelpSupportAdapter;
import com.pelnetec.mbhitech.elite.Constants.Constants;
import com.pelnetec.mbhitech.elite.GetterSetter.HelpSupport;
import com.pelnetec.mbhitech.elite.Utility.Utility;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.Picasso;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HelpAndSupportActivity extends AppCompatActivity {
    ProgressDialog pd;
    ImageView img_logo;
    String user_id, login_username;
    /**
     * Filled only by the success callback and cleared both there and in onResume; this same list
     * object is handed to each new adapter.
     */
    List<HelpSupport> helpSupportList = new ArrayList<>();
    HelpSupportAdapter mAdapter;

    SharedPreferences myPreferences;
    RecyclerView recycleview;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help_and_support);
        img_logo = (ImageView) findViewById(R.id.img_logo);
        // NO_CACHE on both the network and memory policies makes Picasso fetch the logo afresh on
        // every onCreate instead of reusing a cached copy.
        Picasso.with(getApplicationContext()).load(Constants.LOGO_URL)
                .networkPolicy(NetworkPolicy.NO_CACHE).memoryPolicy(MemoryPolicy.NO_CACHE)
                .into(img_logo);
        // Missing keys fall back to empty strings, so the request is still sent with a blank
        // username and user_id when no login was saved.
        myPreferences = getApplicationContext().getSharedPreferences("RummyStoreLogin", Context.MODE_PRIVATE);
        login_username = myPreferences.getString("USERNAME", "");
        user_id = myPreferences.getString("USERID", "");
        Log.e("HelpFragment", "USERID:" + user_id);
        // The layout manager and adapter are not set here; that happens only once the first
        // response arrives.
        recycleview = (RecyclerView)findViewById(R.id.recyclerView);

    }

    /**
     * Builds the query from the two preference values read in onCreate; onResume calls this, so
     * onCreate must already have filled them.
     */
    private void callHelpSupport() {
        RequestParams params = new RequestParams();
        params.put("username", login_username);
        params.put("user_id", user_id);
        invokeHelpSupport(params);
    }

    private void invokeHelpSupport(RequestParams params) {
        // A new dialog is created per call and kept in pd, which the callbacks dismiss;
        // setCancelable(false) stops the user from closing it while the request is open.
        pd = new ProgressDialog(this);
        pd.setMessage("\tLoading...");
        pd.setCancelable(false);
        pd.show();

        AsyncHttpClient client = new AsyncHttpClient();
        // AsyncHttpClient runs the request asynchronously and reports through these callbacks; the
        // params are sent as the URL query string.
        client.get(Constants.BASE_URL + "get_help_support.php?", params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] response) {
                pd.dismiss();
                try {
                    String user_detail_response = new String(response);
                    JSONObject jsonObject = new JSONObject(user_detail_response);
                    // Any other status, including a missing one, which optString turns into an
                    // empty string, takes the toast branch and leaves the list as it was.
                    if (jsonObject.optString("status").equals("success")) {

                        helpSupportList.clear();
                        JSONArray jsonArray_transaction_details = jsonObject.getJSONArray("help_support_details");
                        for (int i = 0; i < jsonArray_transaction_details.length(); i++) {
                            JSONObject jsonobject = jsonArray_transaction_details.getJSONObject(i);
                            HelpSupport helpSupport = new HelpSupport();
                            helpSupport.status = jsonobject.optString("status");
                            helpSupport.subject = jsonobject.optString("subject");
                            helpSupport.message = jsonobject.optString("message");
                            // The entry's own status and its msg_status are kept apart in the
                            // fields status and statuss.
                            helpSupport.statuss = jsonobject.optString("msg_status");
                            helpSupport.id = jsonobject.optString("id");
                            helpSupport.name = jsonobject.optString("name");
                            helpSupport.created_date = jsonobject.optString("created_date");
                            helpSupport.user_id = jsonobject.optString("user_id");
                            helpSupport.lastreply = jsonobject.optString("lastreply");
                            helpSupportList.add(helpSupport);
                        }
                    } else {
                        Toast.makeText(getApplicationContext(), "No records found", Toast.LENGTH_SHORT).show();
                    }

                    // Reached from both branches, so the RecyclerView is rebound even when no
                    // records were found; a new adapter and layout manager are built on every
                    // response.
                    mAdapter = new HelpSupportAdapter(HelpAndSupportActivity.this,helpSupportList);
                    recycleview.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
                    recycleview.setItemAnimator(new DefaultItemAnimator());
                    recycleview.setAdapter(mAdapter);
                    mAdapter.notifyDataSetChanged();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] errorResponse, Throwable e) {
                pd.dismiss();
                Utility.callDialog("Sorry,Unable to connect. Please check your internet connection.", HelpAndSupportActivity.this);

            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Empties the list before each reload; the success callback clears it again before
        // refilling.
        helpSupportList.clear();
        callHelpSupport();
    }
}
