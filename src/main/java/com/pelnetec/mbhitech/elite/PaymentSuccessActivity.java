/*
 * Shows the result of a payment passed in as Intent extras and, when the status reports success,
 * asks the server to credit it to the logged-in user. onCreate copies the extras into fields and
 * labels, then either calls addCash or shows a failure toast. addCash sends the stored user id and
 * the transaction fields to add_cash.php and reports the answer with a toast or an error dialog.
 * The button always opens NewDashboardActivity and closes this screen.
 */
package com.pelnetec.mbhitech.elite;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.pelnetec.mbhitech.elite.Constants.Constants;
import com.pelnetec.mbhitech.elite.Utility.Utility;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.Picasso;

import cz.msebera.android.httpclient.Header;

import org.json.JSONException;
import org.json.JSONObject;

public class PaymentSuccessActivity extends AppCompatActivity {
    private Intent intent;
    /**
     * Transaction fields are filled from the Intent in onCreate and reused by addCash as request
     * parameters; userId comes from shared preferences instead.
     */
    String status, transactionId, orderId, amount, transactionDate, paymentMode, couponCode, couponAmount, userId;
    private TextView txt_status, txt_transaction_id, txt_order_id, txt_txnAmount, txt_txnDate;
    private Button btn_play_rummy;
    private SharedPreferences preferences;
    ProgressDialog pd;
    ImageView img_logo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment_success);
        intent = getIntent();
        txt_status = (TextView) findViewById(R.id.txt_status);
        txt_transaction_id = (TextView) findViewById(R.id.txt_transaction_id);
        txt_order_id = (TextView) findViewById(R.id.txt_order_id);
        txt_txnAmount = (TextView) findViewById(R.id.txt_txnAmount);
        txt_txnDate = (TextView) findViewById(R.id.txt_txnDate);
        btn_play_rummy = (Button) findViewById(R.id.btn_play_rummy);
        img_logo = (ImageView) findViewById(R.id.img_logo);
        // Both caching policies are turned off, so the logo is fetched from the network on every
        // visit.
        Picasso.with(getApplicationContext()).load(Constants.LOGO_URL).
                networkPolicy(NetworkPolicy.NO_CACHE).memoryPolicy(MemoryPolicy.NO_CACHE).into(img_logo);

        preferences = getSharedPreferences("RummyStoreLogin",MODE_PRIVATE);
        // If no login id is stored, the literal text "userId" is sent to the server as the user
        // id.
        userId = preferences.getString("USERID","userId");
        Intent intent = getIntent();
        // Each absent key falls back to an empty string.
        if (intent.getExtras() != null) {
            status = intent.getExtras().getString("STATUS", "");
            transactionId = intent.getExtras().getString("TXNID", "");
            orderId = intent.getExtras().getString("ORDERID", "");
            amount = intent.getExtras().getString("TXNAMOUNT", "");
            transactionDate = intent.getExtras().getString("TXNDATE", "");
            paymentMode = intent.getExtras().getString("PAYMENTMODE", "");
            couponCode = intent.getExtras().getString("COUPONCODE", "");
            couponAmount = intent.getExtras().getString("COUPONAMOUNT", "");
        }
        txt_status.setText(status);
        txt_transaction_id.setText(transactionId);
        txt_order_id.setText(orderId);
        txt_txnAmount.setText(amount);
        txt_txnDate.setText(transactionDate);

        btn_play_rummy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Finishing after starting the dashboard removes this screen from the back stack,
                // so Back does not return to the receipt.
                Intent intent = new Intent(getApplicationContext(), NewDashboardActivity.class);
                startActivity(intent);
                finish();
            }
        });
        // Two spellings of success are accepted, compared without regard to case; for example
        // "txn_success" also triggers the credit request.
        if(status.equalsIgnoreCase("TXN_SUCCESS") || status.equalsIgnoreCase("SUCCESS")){
            addCash();
        }else{
            Toast.makeText(getApplicationContext(),"Payment failed",Toast.LENGTH_SHORT).show();
        }
    }
    /**
     * Blocks the screen with a non-cancelable progress dialog until the request ends; each
     * callback dismisses it first.
     */
    private void addCash() {
        pd = new ProgressDialog(PaymentSuccessActivity.this);
        pd.setMessage("\tLoading...");
        pd.setCancelable(false);
        pd.show();

        RequestParams params = new RequestParams();
        params.put("user_id", userId);
        params.put("amount",amount);
        params.put("transactionDate",transactionDate);
        params.put("transactionId",transactionId);
        params.put("paymentMode",paymentMode);
        params.put("orderId",orderId);
        params.put("couponCode",couponCode);
        params.put("couponAmount",couponAmount);

        AsyncHttpClient client = new AsyncHttpClient();
        // RequestParams are encoded into the query string of this GET request, so all eight values
        // travel in the URL.
        client.get(Constants.BASE_URL + "add_cash.php?", params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int i, Header[] headers, byte[] response) {
                pd.dismiss();
                try {
                    String response_text = new String(response);
                    Log.e("Response",response_text);
                    JSONObject jsonObject = new JSONObject(response_text);
                    String statusStr = jsonObject.optString("status");
                    // Only the exact lowercase value "success" produces a confirmation; any other
                    // status, or a missing one, which optString turns into an empty string, shows
                    // nothing.
                    if (statusStr.equals("success")) {
                        Toast.makeText(getApplicationContext(), "Payment added successfully", Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    // A body that is not valid JSON is only logged; the user sees no message.
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int i, Header[] headers, byte[] errorResponse, Throwable throwable) {
                pd.dismiss();
                // Every failure, including an error status from the server, is reported with the
                // same connection message.
                Utility.callDialog("Sorry,Unable to connect. Please check your internet connection.", PaymentSuccessActivity.this);
            }
        });
    }
}
