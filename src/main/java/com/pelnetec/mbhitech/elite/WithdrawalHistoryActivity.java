/*
 * Lists the signed-in user's withdrawal requests in a RecyclerView. On creation it reads the user
 * id saved under USERID and fetches the full history. Each date field opens a picker that stores
 * the chosen day as a yyyy-MM-dd query value and shows it as dd/MM/yyyy. Once both fields are set,
 * the Show button clears the list and requests only the withdrawals between those dates. Both
 * requests parse the same withdrawal_details array into the shared withdrawalData list, then build
 * a new adapter and layout manager rather than refreshing the existing ones.
 */
package com.pelnetec.mbhitech.elite;

import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.pelnetec.mbhitech.elite.Adapters.WithdrawListAdapter;
import com.pelnetec.mbhitech.elite.Constants.Constants;
import com.pelnetec.mbhitech.elite.Utility.Utility;
import com.pelnetec.mbhitech.elite.model.WithdrawalItem;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.Picasso;

import cz.msebera.android.httpclient.Header;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WithdrawalHistoryActivity extends AppCompatActivity {
    SharedPreferences myPreferences;
    RecyclerView withdrawalDetailsRecyclerView;
    WithdrawListAdapter wAdapter;
    WithdrawalItem withdrawalItem;
    /**
     * Shared by both loaders and the adapter. The full loader clears it itself, but the filter
     * loader only appends, so the Show handler must clear it first.
     */
    ArrayList<WithdrawalItem> withdrawalData = new ArrayList<>();
    ProgressDialog pd;
    Context context;
    String userId;
    EditText edtFromDate,edtToDate;
    Button btnShow;
    ImageView img_logo;
    private int year1;
    private int month1;
    private int day1;
    Date date1,date2,date3;
    /**
     * Holds "From" or "To". Each field's click listener sets it just before opening the picker,
     * and the picker callback reads it. Any value other than "From" writes to the To field.
     */
    String dateSelectFor="";
    /**
     * Both stay null until a date is picked. They are set together with the field text, so the
     * text check before filtering ensures they are filled.
     */
    String fromDate,toDate;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        setContentView(R.layout.activity_withdrawal_history);
        withdrawalDetailsRecyclerView = (RecyclerView) findViewById(R.id.withdrawalDetailsRecyclerView);
        edtFromDate = (EditText) findViewById(R.id.edtFromDate);
        edtToDate = (EditText) findViewById(R.id.edtToDate);
        btnShow = (Button) findViewById(R.id.btnShow);
        img_logo=(ImageView)findViewById(R.id.img_logo);
        Picasso.with(getApplicationContext()).load(Constants.LOGO_URL).networkPolicy(NetworkPolicy.NO_CACHE).memoryPolicy(MemoryPolicy.NO_CACHE).into(img_logo);
        myPreferences = getSharedPreferences("RummyStoreLogin", MODE_PRIVATE);
        // An empty string is sent as user_id when nothing is stored.
        userId = myPreferences.getString("USERID","");
        edtFromDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dateSelectFor="From";
                getDate();
            }
        });

        edtToDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dateSelectFor="To";
                getDate();
            }
        });

        btnShow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The fields are only ever filled by the picker, so non-empty text means the
                // matching query value exists.
                if((!edtFromDate.getText().toString().equals(""))&&(!edtToDate.getText().toString().equals(""))){
                    // The list is cleared here because getFilterWithdrawalDetails appends without
                    // clearing.
                    withdrawalData.clear();
                    getFilterWithdrawalDetails();
                }
                else {
                    Toast.makeText(getApplicationContext(), "Please enter both the dates", Toast.LENGTH_SHORT).show();
                }

            }
        });

        // Loads the unfiltered history once, when the screen opens.
        getWithdrawalDetails();
    }
    public void getWithdrawalDetails(){
        pd = new ProgressDialog(WithdrawalHistoryActivity.this);
        pd.setMessage("	Loading...");
        pd.setCancelable(false);
        pd.show();
        final RequestParams params = new RequestParams();
        params.put("user_id",userId);
        AsyncHttpClient client = new AsyncHttpClient();
        client.get(Constants.BASE_URL+"get_user_withdrawal_details.php?",params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] response) {
                pd.dismiss();
                try {
                    String response_text = new String(response);
                    Log.e("Response", response_text);
                    JSONObject jsonObject = new JSONObject(response_text);
                    // A non-success status shows no message and leaves the list and adapter as
                    // they were.
                    if(jsonObject.optString("status").equals("success")){
                        JSONArray jsonArray = jsonObject.getJSONArray("withdrawal_details");
                        // A non-empty array replaces the list. An empty array keeps any earlier
                        // rows and only shows the toast.
                        if(jsonArray.length()!=0){
                            withdrawalData.clear();
                            // Each row's five fields are copied as strings. A missing key throws a
                            // JSONException, which stops parsing and skips the adapter rebuild;
                            // rows added before it stay in withdrawalData.
                            for(int i = 0; i<jsonArray.length();i++){
                                withdrawalItem = new WithdrawalItem();
                                withdrawalItem.setTransactionId(jsonArray.getJSONObject(i).getString("transaction_id"));
                                withdrawalItem.setRequestedAmount(jsonArray.getJSONObject(i).getString("requested_amount"));
                                withdrawalItem.setCreatedOn(jsonArray.getJSONObject(i).getString("created_on"));
                                withdrawalItem.setUpdatedOn(jsonArray.getJSONObject(i).getString("updated_on"));
                                withdrawalItem.setStatus(jsonArray.getJSONObject(i).getString("status"));
                                withdrawalData.add(withdrawalItem);
                            }

                        }else{
                            Toast.makeText(getApplicationContext(), "No record found", Toast.LENGTH_SHORT).show();
                        }
                        // A new adapter and layout manager are created on every successful load
                        // instead of notifying the current adapter.
                        wAdapter = new WithdrawListAdapter(WithdrawalHistoryActivity.this,withdrawalData);
                        LinearLayoutManager mLayoutManager = new LinearLayoutManager(WithdrawalHistoryActivity.this);
                        withdrawalDetailsRecyclerView.setLayoutManager(mLayoutManager);
                        withdrawalDetailsRecyclerView.setItemAnimator(new DefaultItemAnimator());
                        //sets the adapter
                        withdrawalDetailsRecyclerView.setAdapter(wAdapter);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] errorResponse, Throwable e) {
                pd.dismiss();
                // context is this activity, set in onCreate.
                Utility.callDialog("Sorry,Unable to connect. Please check your internet connection.",context);
            }
        });
    }
    public void getDate(){
        // The picker opens on today's date, and Calendar.MONTH is zero-based, matching what
        // DatePickerDialog expects.
        Calendar c = Calendar.getInstance();
        int mYear = c.get(Calendar.YEAR);
        int mMonth = c.get(Calendar.MONTH);
        int mDay = c.get(Calendar.DAY_OF_MONTH);
        String[] months_array = {"","Jan","Feb","Mar","Apr","May","Jun","Jul","Aug","Sep","Oct","Nov","Dec"};
        DatePickerDialog dpd = new DatePickerDialog(this,new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear,int dayOfMonth) {
                try {

                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                    SimpleDateFormat sdf1 = new SimpleDateFormat("dd-MM-yyyy");
                    year1 = year;
                    month1 = monthOfYear;
                    day1 = dayOfMonth;
                    date1 = sdf.parse(String.valueOf(year) + "-" + String.valueOf(monthOfYear) + "-" + String.valueOf(dayOfMonth));
                    date2 = sdf.parse(String.valueOf(mYear) + "-" + String.valueOf(mMonth) + "-" + String.valueOf(mDay));
                    // The picker gives a zero-based month, hence the +1. For example, monthOfYear
                    // 2 and dayOfMonth 5 in year Y produce month "03" and day "05", the query
                    // value Y-03-05 and the display 05/03/Y.
                    String month = String.valueOf(monthOfYear+1);
                    String day=String.valueOf(dayOfMonth);
                    if((monthOfYear+1)<10){
                        month=  "0"+String.valueOf(monthOfYear+1);
                    }
                    if(dayOfMonth<10){
                        day=  "0"+String.valueOf(dayOfMonth);
                    }
                    // Only the field chosen by the last tap is updated; the other date stays as it
                    // was.
                    if(dateSelectFor.equals("From")) {
                        fromDate = String.valueOf(year)+"-"+ month+"-"+day;
                        edtFromDate.setText(day+"/"+month+"/"+String.valueOf(year));

                    }else{
                        toDate = String.valueOf(year)+"-"+ month+"-"+day;
                        edtToDate.setText(day+"/"+month+"/"+String.valueOf(year));
                    }

                } catch (ParseException e) {
                    e.printStackTrace();
                }


            }
        }, mYear, mMonth, mDay);
        dpd.show();
    }

    /**
     * Sends user_id, fromDate and toDate, and appends the matching rows to withdrawalData. The
     * caller clears the list beforehand.
     */
    private void getFilterWithdrawalDetails() {
        pd = new ProgressDialog(WithdrawalHistoryActivity.this);
        pd.setMessage("	Loading...");
        pd.setCancelable(false);
        pd.show();
        final RequestParams params = new RequestParams();
        params.put("user_id",userId);
        params.put("fromDate",fromDate);
        params.put("toDate",toDate);
        AsyncHttpClient client = new AsyncHttpClient();

        client.get(Constants.BASE_URL + "filter_user_withdrawal_details.php?",params, new AsyncHttpResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, Header[] headers, byte[] response) {
                        pd.dismiss();
                        try {
                            String response_text = new String(response);
                            Log.e("Response", response_text);
                            JSONObject jsonObject = new JSONObject(response_text);
                            if(jsonObject.optString("status").equals("success")){
                                JSONArray jsonArray = jsonObject.getJSONArray("withdrawal_details");
                                // An empty result shows no toast here, so the cleared list is
                                // displayed as empty.
                                if(jsonArray.length()!=0){
                                    for(int i = 0; i<jsonArray.length();i++){
                                        withdrawalItem = new WithdrawalItem();
                                        withdrawalItem.setTransactionId(jsonArray.getJSONObject(i).getString("transaction_id"));
                                        withdrawalItem.setRequestedAmount(jsonArray.getJSONObject(i).getString("requested_amount"));
                                        withdrawalItem.setCreatedOn(jsonArray.getJSONObject(i).getString("created_on"));
                                        withdrawalItem.setUpdatedOn(jsonArray.getJSONObject(i).getString("updated_on"));
                                        withdrawalItem.setStatus(jsonArray.getJSONObject(i).getString("status"));
                                        withdrawalData.add(withdrawalItem);
                                    }

                                }
                            }else{
                                // The adapter is still rebuilt below on this path, so the cleared
                                // list shows as empty.
                                Toast.makeText(getApplicationContext(), "No record found", Toast.LENGTH_SHORT).show();
                            }
                            // The adapter is rebuilt on every successful response, whatever the
                            // status, so the view always reflects the current contents of
                            // withdrawalData.
                            wAdapter = new WithdrawListAdapter(WithdrawalHistoryActivity.this,withdrawalData);
                            LinearLayoutManager mLayoutManager = new LinearLayoutManager(WithdrawalHistoryActivity.this);
                            withdrawalDetailsRecyclerView.setLayoutManager(mLayoutManager);
                            withdrawalDetailsRecyclerView.setItemAnimator(new DefaultItemAnimator());
                            //sets the adapter
                            withdrawalDetailsRecyclerView.setAdapter(wAdapter);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    @Override
                    public void onFailure(int statusCode, Header[] headers, byte[] errorResponse, Throwable e) {
                        pd.dismiss();
                        // On failure the list has already been cleared by the Show handler, so the
                        // screen stays empty behind the dialog.
                        Utility.callDialog("Sorry,Unable to connect. Please check your internet connection.",context);
                    }
                });
    }
}
