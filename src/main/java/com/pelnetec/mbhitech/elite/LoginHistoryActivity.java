/*
 * Shows a stored user's login history as a list that loads more rows, a page at a time, as the
 * user scrolls. onResume resets paging and requests page one. The scroll listener requests the
 * next page when the last row is visible and the server's total exceeds the rows held. Each
 * request sends the user id and page number through AsyncHttpClient, and the success handler
 * appends the parsed rows to the shared list and rebuilds the adapter. The fields page,
 * total_player, loading and loginHistoryData are shared by the listener and the response handlers.
 */
package com.pelnetec.mbhitech.elite;

import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.Toast;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.pelnetec.mbhitech.elite.Adapters.LoginHistoryListAdapter;
import com.pelnetec.mbhitech.elite.Constants.Constants;
import com.pelnetec.mbhitech.elite.Utility.Utility;
import com.pelnetec.mbhitech.elite.model.LoginHistoryItem;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.Picasso;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LoginHistoryActivity  extends AppCompatActivity {
    ImageView img_logo;
    LoginHistoryListAdapter lAdapter;
    RecyclerView recyclerView;
    LinearLayoutManager mLayoutManager;
    ProgressDialog pd;
    SharedPreferences preference;
    String userId;

    /**
     * Rows from every page received so far, in arrival order. onResume empties it, and each
     * successful response appends to it, so it holds pages 1 to page.
     */
    List<LoginHistoryItem> loginHistoryData=new ArrayList<>();
    /**
     * One-based number of the page last requested. The scroll listener raises it before a request,
     * and onFailure lowers it again so the failed page is requested once more.
     */
    int page=1;
    /**
     * Server-reported total number of records, copied from total_record in each response. While it
     * is 0, which is the case before the first response, the scroll listener never requests
     * another page.
     */
    int total_player=0;
    /**
     * Set when the scroll listener starts a page request and cleared by either response handler,
     * so repeated scroll events fire only one request at a time.
     */
    boolean loading = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, so this call and the flags come
        // first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_login_history);
        img_logo = (ImageView) findViewById(R.id.img_logo);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        preference = getSharedPreferences("RummyStoreLogin", MODE_PRIVATE);
        userId = preference.getString("USERID", "");
        // Both no-cache policies make the logo load from the network on each creation instead of
        // from Picasso's caches.
        Picasso
                .with(getApplicationContext())
                .load(Constants.LOGO_URL).networkPolicy(NetworkPolicy.NO_CACHE).memoryPolicy(MemoryPolicy.NO_CACHE)
                .into(img_logo);

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                int lastvisibleitemposition = mLayoutManager.findLastVisibleItemPosition();
                // load the next page once the last item is visible and more records remain
                if(total_player>loginHistoryData.size()) {
                    // Matches only when the final adapter row is visible. For example, with 10
                    // rows held and total_player 25, seeing position 9 requests page 2.
                    if (lastvisibleitemposition == lAdapter.getItemCount() - 1) {
                        if (loading == false) {
                            loading = true;
                            page++;
                            callTransaction();
                        }
                    }
                }
            }
        });

    }

    @Override
    public void onResume() {
        super.onResume();
        // onResume also runs after onCreate, so this reset performs the first load as well as a
        // full reload on each return to the screen.
        page=1;
        total_player=0;
        loginHistoryData.clear();
        callTransaction();
    }

    //Request the current page of the login history

    private void callTransaction(){
        RequestParams params = new RequestParams();
        params.put("user_id", userId);
        // The page number is sent as a decimal string, for example "2" for the second request.
        params.put("page", String.valueOf(page));

        invokeTrascationDetailsDetails(params);
    }

    private void invokeTrascationDetailsDetails(RequestParams params) {
        // A new non-cancelable dialog is created per request and the field is overwritten; each
        // response dismisses the dialog shown for its own request.
        pd = new ProgressDialog(LoginHistoryActivity.this);
        pd.setMessage("\tLoading...");
        pd.setCancelable(false);
        pd.show();
        final ProgressDialog dialog = pd;
        AsyncHttpClient client = new AsyncHttpClient();
        client.get(Constants.BASE_URL + "get_login_history_details.php?", params , new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] response) {
                dialog.dismiss();
                // Cleared before parsing so a later scroll can request the next page even if this
                // response fails to parse. onFailure also clears it and steps the page back, so a
                // later scroll retries the failed page.
                loading = false;
                try {
                    // Decodes the body with the platform's default charset.
                    String user_detail_response = new String(response);
                    JSONObject jsonObject = new JSONObject(user_detail_response);
                    String status = jsonObject.optString("status");
                    // total_record drives paging: the scroll listener keeps requesting pages while
                    // this count exceeds the rows held. A missing or non-numeric value counts as
                    // zero records.
                    total_player=jsonObject.optInt("total_record");

                    // On any other status only a toast is shown and no rows are added, but
                    // total_player above has already been updated from this response.
                    if (status.equals("success")) {
                        // getJSONArray throws JSONException if the key is absent or is not an
                        // array. The catch below then skips rebuilding the adapter.
                        JSONArray jsonArray_transaction_details = jsonObject.getJSONArray("login_history_details");
                        for (int i = 0; i < jsonArray_transaction_details.length(); i++) {
                            LoginHistoryItem loginHistoryItem = new LoginHistoryItem();
                            JSONObject jsonObject_transaction_details = jsonArray_transaction_details.optJSONObject(i);
                            loginHistoryItem.id = jsonObject_transaction_details.optString("id");
                            loginHistoryItem.os = jsonObject_transaction_details.optString("os");
                            loginHistoryItem.ip = jsonObject_transaction_details.optString("ip");
                            loginHistoryItem.city = jsonObject_transaction_details.optString("city");
                            loginHistoryItem.region = jsonObject_transaction_details.optString("region");
                            loginHistoryItem.country = jsonObject_transaction_details.optString("country");
                            loginHistoryItem.platform = jsonObject_transaction_details.optString("platform");
                            loginHistoryItem.status = jsonObject_transaction_details.optString("status");
                            loginHistoryItem.logindate = jsonObject_transaction_details.optString("logindate");
                            loginHistoryItem.logouttime = jsonObject_transaction_details.optString("logouttime");
                            // Appending rather than replacing keeps earlier pages in place, so
                            // page 2's rows follow page 1's.
                            loginHistoryData.add(loginHistoryItem);

                        }
                    } else {
                        Toast.makeText(getApplicationContext(), "No records found", Toast.LENGTH_SHORT).show();
                    }

                    // The adapter and layout manager are rebuilt after every page; the scroll
                    // position is carried over when a page is appended. The scroll listener reads
                    // mLayoutManager and lAdapter, which stay null until the first response
                    // arrives here.
                    Parcelable listState = (page > 1 && mLayoutManager != null) ? mLayoutManager.onSaveInstanceState() : null;
                    lAdapter = new LoginHistoryListAdapter(LoginHistoryActivity.this, loginHistoryData);
                    mLayoutManager = new LinearLayoutManager(LoginHistoryActivity.this);
                    if (listState != null) {
                        mLayoutManager.onRestoreInstanceState(listState);
                    }

                    recyclerView.setLayoutManager(mLayoutManager);
                    recyclerView.setItemAnimator(new DefaultItemAnimator());
                    recyclerView.setAdapter(lAdapter);

                } catch (JSONException e) {

                    // After a parse error, any rows added before the exception stay in
                    // loginHistoryData but are not shown until a later successful response
                    // rebuilds the adapter.
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] errorResponse, Throwable e) {
                dialog.dismiss();
                loading = false;
                // The page is never lowered below 1. For example, a failure on page 3 sets it back
                // to 2, and the next qualifying scroll raises it to 3 and requests that page
                // again.
                if (page > 1) {
                    page--;
                }

                Utility.callDialog("Sorry,Unable to connect. Please check your internet connection.", LoginHistoryActivity.this);


            }

        });

    }


}
