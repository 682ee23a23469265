/*
 * Lets a signed-in user add money to their balance through either the Cashfree or the Paytm
 * payment SDK. On creation it fetches the user's name and the active gateway settings from the
 * server. The settings fill static Constants fields and the per-gateway mode strings, and they
 * decide which payment radio buttons become visible. Pressing add cash checks the profile, the
 * amount and the gateway choice, can validate a promo code to set couponAmount, and then requests
 * a Cashfree token or a Paytm checksum before starting that SDK. Both SDKs report back to
 * callbacks on this fragment, and a reported result opens PaymentSuccessActivity with the
 * transaction details and the coupon.
 */
package com.pelnetec.mbhitech.elite.Fragments;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.gocashfree.cashfreesdk.CFClientInterface;
import com.gocashfree.cashfreesdk.CFPaymentService;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.paytm.pgsdk.PaytmOrder;
import com.paytm.pgsdk.PaytmPGService;
import com.paytm.pgsdk.PaytmPaymentTransactionCallback;
import com.pelnetec.mbhitech.elite.APIInterface.API;
import com.pelnetec.mbhitech.elite.Constants.Constants;
import com.pelnetec.mbhitech.elite.PaymentSuccessActivity;
import com.pelnetec.mbhitech.elite.PaytmPayment.Checksum;
import com.pelnetec.mbhitech.elite.PaytmPayment.Paytm;
import com.pelnetec.mbhitech.elite.R;
import com.pelnetec.mbhitech.elite.Utility.MyApplication;
import com.pelnetec.mbhitech.elite.Utility.Utility;

import cz.msebera.android.httpclient.Header;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * One object serves as the click listener for the amount buttons and as the callback target for
 * both SDKs. Cashfree results arrive in onSuccess, onFailure and onNavigateBack; Paytm results
 * arrive in onTransactionResponse and the error methods below.
 */
public class AddCashFragment extends Fragment implements View.OnClickListener, CFClientInterface,  PaytmPaymentTransactionCallback {
    private Button ten_h,five_h,one_h,five_t,btn_twp_five_t,btn_add_cash;
    private EditText amount,promo_code;
    private String str_amount;
    private String txnAmount;
    private SharedPreferences preferences;
    /**
     * name keeps its empty initial value because nothing in this class reassigns it, so doPayment
     * always sends an empty customerName.
     */
    private String first_name,middle_name,last_name,name="",userId,mobile,email;
    private ProgressDialog progressBar;
    /**
     * Both stay empty until getPaymentGatewayDetails succeeds. Any value other than "TEST"
     * (compared case-insensitively), including the empty string, selects the production endpoint
     * or service.
     */
    private String paytmMode = "",cashFreeMode = "";
    private String TAG = "AddCashFragment";
    /**
     * Each network call creates a new dialog and stores it here, so a callback always dismisses
     * whichever dialog was created last.
     */
    ProgressDialog pd;
    /**
     * Reset to 0 on every add-cash attempt and changed only by a valid coupon. It travels to the
     * success screen as a string and is never subtracted from the amount sent to either gateway.
     */
    double couponAmount = 0.0;
    LinearLayout updateProfileLinear;
    Button btnUpdateProfile;
    RadioButton paytmRadio, cashFreeRadio;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_add_cash, container, false);
        // If a key is missing from this store, the literal placeholders "userId", "mobileno" and
        // "email" read below are sent to the server as if they were real values.
        preferences = getActivity().getSharedPreferences("RummyStoreLogin", Context.MODE_PRIVATE);

        Constants.is_main_page_visible = false;

        ten_h = (Button)view.findViewById(R.id.btn_ten_h);
        five_h = (Button)view.findViewById(R.id.btn_five_h);
        one_h = (Button)view.findViewById(R.id.btn_one_h);
        five_t = (Button)view.findViewById(R.id.btn_five_t);
        btn_twp_five_t = (Button)view.findViewById(R.id.btn_twp_five_t);
        btn_add_cash = (Button)view.findViewById(R.id.add_cash);
        amount = (EditText)view.findViewById(R.id.amount);
        promo_code = (EditText)view.findViewById(R.id.txt_promocode);

        updateProfileLinear = (LinearLayout)view.findViewById(R.id.updateProfileLinear);
        btnUpdateProfile = (Button)view.findViewById(R.id.btnUpdateProfile);

        paytmRadio = (RadioButton)view.findViewById(R.id.paytmRadio);
        cashFreeRadio = (RadioButton)view.findViewById(R.id.cashFreeRadio);

        five_h.setOnClickListener(this);
        one_h.setOnClickListener(this);
        five_t.setOnClickListener(this);
        btn_twp_five_t.setOnClickListener(this);
        ten_h.setOnClickListener(this);

        btn_add_cash.setOnClickListener(this);

        // Used only on the Paytm path. It is cancelable because only a successful checksum
        // response dismisses it.
        progressBar = new ProgressDialog(getContext());
        progressBar.setCancelable(true);
        progressBar.setMessage("Loading ...");
        progressBar.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressBar.setProgress(0);
        progressBar.setMax(100);

        userId = preferences.getString("USERID","userId");
        mobile = preferences.getString("MOBILENO","mobileno");
        email = preferences.getString("EMAILID","email");

        btnUpdateProfile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FragmentTransaction ft = getFragmentManager().beginTransaction();
                ft.replace(R.id.content_frame, new MyProfileFragment(), "My Profile");
                ft.commit();
            }
        });

        // The two requests run asynchronously and in parallel, so first_name, last_name, the
        // gateway Constants and the mode strings stay unset until their responses arrive.
        getUserDetails();

        getPaymentGatewayDetails();

        return view;
    }

    @Override
    public void onClick(View v) {
        // Each preset button copies its own label into the amount field. The labels must therefore
        // be plain integers, because add_cash parses the field with Integer.parseInt.
        switch (v.getId()){
            case R.id.btn_ten_h:
                str_amount = ten_h.getText().toString();
                amount.setText(str_amount);
                break;
            case R.id.btn_five_h:
                str_amount = five_h.getText().toString();
                amount.setText(str_amount);
                break;
            case R.id.btn_one_h:
                str_amount = one_h.getText().toString();
                amount.setText(str_amount);
                break;
            case R.id.btn_five_t:
                str_amount = five_t.getText().toString();
                amount.setText(str_amount);
                break;
            case R.id.btn_twp_five_t:
                str_amount = btn_twp_five_t.getText().toString();
                amount.setText(str_amount);
                break;
            case R.id.add_cash:
                // first_name and last_name are set only by getUserDetails, so a tap before that
                // response arrives lands on the update-profile toast. The "null" comparison covers
                // JSON nulls, which org.json getString returns as the text "null".
                if(first_name != null && last_name != null && !first_name.equals("") && !last_name.equals("") && !first_name.equals("null") && !last_name.equals("null")) {
                    if (!amount.getText().toString().equals("")) {
                        // Text that is not an integer, such as "50.5", makes parseInt throw
                        // NumberFormatException, and nothing here catches it.
                        int val = Integer.parseInt(amount.getText().toString());
                        // Both bounds are inclusive. For example, 20 and 10000 pass, while 19 and
                        // 10001 show the toast.
                        if (val >= 20 && val <= 10000) {
                            if(cashFreeRadio.isChecked() || paytmRadio.isChecked()) {
                                couponAmount = 0;
                                // With an empty promo field the gateway starts at once. With a
                                // code present, getCouponCode starts the same gateway only after
                                // the coupon proves valid and in date.
                                if (promo_code.getText().toString().equals("")) {
                                    if (paytmRadio.isChecked()) {
                                        progressBar.show();
                                        generateCheckSum();
                                    }else{
                                        getToken(amount.getText().toString());
                                    }
                                }else{
                                    getCouponCode(promo_code.getText().toString(),amount.getText().toString());
                                }
                            }else{
                                Toast.makeText(getContext(), "Please select payment type", Toast.LENGTH_LONG).show();
                            }
                        } else {
                            Toast.makeText(getContext(), "Amount should take in between 25 to 10000", Toast.LENGTH_LONG).show();
                        }
                    } else {
                        Toast.makeText(getContext(), "Amount should take inbetween 25 to 10000", Toast.LENGTH_LONG).show();
                    }
                }else{
                    Toast.makeText(getActivity(), "Please update your profile first", Toast.LENGTH_SHORT).show();
                }
                break;
            default:
                break;
        }
    }

    public void getUserDetails(){
        RequestParams params = new RequestParams();
        params.put("user_id",userId);

        AsyncHttpClient client = new AsyncHttpClient();
        // Sends user_id as a query parameter. The handler reads only the first element of
        // user_details.
        client.get(Constants.BASE_URL+"get_user.php?", params ,new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] response) {
                try {
                    String response_text = new String(response);
                    Log.e("Response",response_text);
                    JSONObject jsonObject = new JSONObject(response_text);
                    // Any status other than "success" is ignored silently, which leaves the name
                    // fields null.
                    if (jsonObject.optString("status").equals("success")) {
                        JSONArray jsonArray = jsonObject.getJSONArray("user_details");
                        if(jsonArray.length() != 0) {
                            first_name = jsonArray.getJSONObject(0).getString("first_name");
                            middle_name = jsonArray.getJSONObject(0).getString("middle_name");
                            last_name = jsonArray.getJSONObject(0).getString("last_name");

                            // The update-profile banner is made visible here but never hidden
                            // again by this class.
                            if(first_name.equals("") || last_name.equals("") || first_name.equals("null") || last_name.equals("null") ){
                                updateProfileLinear.setVisibility(View.VISIBLE);
                            }
                        }else{
                            Toast.makeText(getActivity(),"No record found",Toast.LENGTH_SHORT).show();
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] errorResponse, Throwable e) {
                Utility.callDialog("Sorry,Unable to connect. Please check your internet connection.",getActivity());
            }
        });
    }

    public void getPaymentGatewayDetails(){
        // Non-cancelable, so the user waits for the gateway list before paying. Both callbacks
        // dismiss it first, even if the JSON later fails to parse.
        pd = new ProgressDialog(getActivity());
        pd.setMessage("\tLoading...");
        pd.setCancelable(false);
        pd.show();
        AsyncHttpClient client = new AsyncHttpClient();
        client.get(Constants.BASE_URL+"get_payment_gateway_details.php?", new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] response) {
                pd.dismiss();
                try {
                    String response_text = new String(response);
                    Log.e("Response",response_text);
                    JSONObject jsonObject = new JSONObject(response_text);
                    if (jsonObject.optString("status").equals("success")) {
                        JSONArray jsonArray = jsonObject.getJSONArray("payment_gateway_details");
                        if(jsonArray.length() != 0) {
                            for (int i =0; i < jsonArray.length();i++){
                                // A record counts only when status is "active" and deleted is "0",
                                // both compared case-insensitively. Inactive gateways keep their
                                // radio button unchanged.
                                if(jsonArray.getJSONObject(i).getString("status").equalsIgnoreCase("active") && jsonArray.getJSONObject(i).getString("deleted").equalsIgnoreCase("0")){
                                    // id "1" configures Cashfree and id "2" configures Paytm; any
                                    // other id is ignored. If two active records share an id, the
                                    // later one overwrites the earlier values.
                                    if(jsonArray.getJSONObject(i).getString("id").equalsIgnoreCase("1")){
                                        cashFreeRadio.setVisibility(View.VISIBLE);
                                        // These static fields are read later by getToken's request
                                        // headers and by doPayment, so the Cashfree flow depends
                                        // on this response having arrived.
                                        Constants.APPID = jsonArray.getJSONObject(i).getString("gateway_id");
                                        Constants.SECREATEKEY = jsonArray.getJSONObject(i).getString("gateway_key");
                                        cashFreeMode = jsonArray.getJSONObject(i).getString("gateway_type");
                                    }else if(jsonArray.getJSONObject(i).getString("id").equalsIgnoreCase("2")){
                                        paytmRadio.setVisibility(View.VISIBLE);
                                        // M_ID is read later by generateCheckSum and
                                        // initializePaytmPayment.
                                        Constants.M_ID = jsonArray.getJSONObject(i).getString("gateway_id");
                                        paytmMode = jsonArray.getJSONObject(i).getString("gateway_type");
                                    }
                                }
                            }
                        }else{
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

    public void getCouponCode(String couponCode,String amount){
        pd = new ProgressDialog(getActivity());
        pd.setMessage("\tLoading...");
        pd.setCancelable(false);
        pd.show();
        RequestParams params = new RequestParams();
        params.put("couponCode",couponCode);
        params.put("userId",userId);

        AsyncHttpClient client = new AsyncHttpClient();
        // Only couponCode and userId go to the server. The amount stays local and is used for the
        // percent calculation.
        client.get(Constants.BASE_URL+"check_coupon_code.php?", params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] response) {
                pd.dismiss();
                try {
                    String response_text = new String(response);
                    Log.e("Response",response_text);
                    JSONObject jsonObject = new JSONObject(response_text);
                    String status = jsonObject.optString("response");
                    String message = jsonObject.optString("message");

                    // This endpoint reports its outcome in a "response" field with the text
                    // "true", unlike the "status" field the other endpoints use.
                    if (status.equals("true")) {
                        JSONArray jsonArray = jsonObject.getJSONArray("coupon_details");
                        if(jsonArray.length() != 0) {

                            Calendar c = Calendar.getInstance();
                            System.out.println("Current time =&gt; " + c.getTime());

                            // Formatting today and parsing it back with the same pattern drops the
                            // time of day, so the check compares calendar days in the device time
                            // zone. Because both ends are inclusive, a coupon is still accepted on
                            // its valid_to day.
                            SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
                            String currentDateTime = df.format(c.getTime());


                            String validFrom = jsonArray.getJSONObject(0).getString("valid_from");
                            String validTo = jsonArray.getJSONObject(0).getString("valid_to");

                                // A valid_from or valid_to value not in yyyy-MM-dd form throws
                                // ParseException. It is only printed, so no toast appears and no
                                // payment starts.
                                try {
                                    Date currentDT = df.parse(currentDateTime);
                                    Date validFromDT = df.parse(validFrom);
                                    Date validToDt = df.parse(validTo);

                                    if ((currentDT.after(validFromDT) || currentDT.equals(validFromDT)) && (currentDT.before(validToDt) || currentDT.equals(validToDt))) {

                                        String amountMode = jsonArray.getJSONObject(0).getString("discount_type");
                                        // A non-numeric discount_val or maxprice throws
                                        // NumberFormatException, which neither catch block
                                        // handles.
                                        double couponPoints = Double.parseDouble(jsonArray.getJSONObject(0).getString("discount_val"));
                                        double maxValue = Double.parseDouble(jsonArray.getJSONObject(0).getString("maxprice"));

                                        if (amountMode.equalsIgnoreCase("percent")) {

                                            // For example, an amount of "500" with a percent
                                            // discount_val of 10 gives 500 / 100 * 10 = 50.0.
                                            couponAmount = (Double.parseDouble(amount) / 100) * couponPoints;

                                        } else {

                                            couponAmount = couponPoints;

                                        }

                                        // maxprice caps either kind of discount. For example, a
                                        // computed 50.0 with maxprice 30 becomes 30.0, while a
                                        // flat 20 under the same cap stays 20.0.
                                        if(maxValue < couponAmount){
                                            couponAmount = maxValue;
                                        }

                                        Log.e("Coupon Amount", String.valueOf(couponAmount));

                                        // The gateway is chosen from the radio state at the moment
                                        // the coupon response arrives, not at the moment of the
                                        // tap.
                                        if (paytmRadio.isChecked()) {
                                            progressBar.show();
                                            generateCheckSum();
                                        }else{
                                            getToken(amount);
                                        }

                                    } else {
                                        Toast.makeText(getActivity(), "This coupon code has been expired", Toast.LENGTH_SHORT).show();
                                    }

                                } catch (ParseException e1) {
                                    e1.printStackTrace();
                                }
                        }else{
                            Toast.makeText(getActivity(),"No record found",Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        // When the server rejects the code, its own message is shown.
                        Toast.makeText(getActivity(),message,Toast.LENGTH_SHORT).show();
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

    public void getToken(final String amount){
        pd = new ProgressDialog(getActivity());
        pd.setMessage("\tGenerating Token...");
        pd.setCancelable(false);
        pd.show();

        String url;
        // The test token endpoint is used only when the Cashfree record's gateway_type is "TEST".
        if(cashFreeMode.equalsIgnoreCase("TEST")) {
            url = Constants.CASHFREE_TEST_TOKEN_URL;
        }else{
            url = Constants.CASHFREE_TOKEN_URL;
        }
        JSONObject postparams = new JSONObject();

        // random nine-digit order id
        long range = 99999999;
        Random r = new Random();
        // nextDouble() times 99999999 truncates to a value from 0 to 99999998, and adding
        // 100000000 gives an id from 100000000 to 199999998. For example, 0.5 gives 49999999 +
        // 100000000 = 149999999.
        final long orderId = (long) (r.nextDouble()*range) + range + 1;
        try {
            postparams = new JSONObject();
            postparams.put("orderId", orderId);
            // This is the entered amount unchanged; the coupon does not alter it.
            postparams.put("orderAmount",amount);
            postparams.put("orderCurrency","INR");
        } catch (Exception e) {
            e.printStackTrace();
        }

        JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.POST,
                url, postparams,
                new Response.Listener<JSONObject>() {

                    @Override
                    public void onResponse(JSONObject response) {
                        Log.e("RESPONSE", response.toString());

                        // The dialog is closed before parsing. A response without cftoken throws
                        // JSONException, which is printed, and the payment never starts.
                        pd.dismiss();
                        try {
                            String token = new JSONObject(response.toString()).getString("cftoken");
                            Log.e("token",token);
                            // The same orderId that was sent with the token request is passed to
                            // the SDK, so the order matches the token.
                            doPayment(amount,String.valueOf(orderId),token);

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                // A failed token request only closes the dialog, and the user sees no message.
                pd.dismiss();
            }
        }) {

            /**
             * Passing some request headers
             */
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                // The client id and secret come from the Constants that getPaymentGatewayDetails
                // filled in. If that call has not completed, whatever values Constants held before
                // are sent.
                HashMap<String, String> headers = new HashMap<String, String>();
                headers.put("Content-Type", "application/json");
                headers.put("x-client-id", Constants.APPID);
                headers.put("x-client-secret", Constants.SECREATEKEY);

                return headers;
            }

        };

        // Adding request to request queue
        MyApplication.getInstance().addToRequestQueue(jsonObjReq,
                "json_obj_req");
    }

    public void doPayment(String amount,String orderId,String token){

        String s = Constants.CHECKSUM_URL;

        Map<String, String> params = new HashMap<>();

        params.put("appId", Constants.APPID);
        params.put("orderId", orderId);
        params.put("orderAmount", amount);
        params.put("orderNote", "Get Chips");
        // name is still its empty initial value here.
        params.put("customerName", name);
        params.put("customerPhone", mobile);
        params.put("customerEmail", email);
        params.put("paymentModes", "");


        for(Map.Entry entry : params.entrySet()) {
            Log.d("CFSKDSample", entry.getKey() + " " + entry.getValue());
        }
        CFPaymentService cfPaymentService = CFPaymentService.getCFPaymentServiceInstance();
        // cashFreeMode is passed through as the SDK's environment, and this fragment receives the
        // result through the CFClientInterface methods.
        cfPaymentService.doPayment(getActivity(), params, token, this,cashFreeMode);

    }

    @Override
    public void onSuccess(Map<String, String> map) {
        Log.d("CFSDKSample", "Payment Success");
        Log.e("orderId",map.get("orderId"));
        Log.e("orderAmount",map.get("orderAmount"));
        Log.e("referenceId",map.get("referenceId"));
        Log.e("txStatus",map.get("txStatus"));
        Log.e("paymentMode",map.get("paymentMode"));
        Log.e("txMsg",map.get("txMsg"));
        Log.e("txTime",map.get("txTime"));
        Log.e("signature",map.get("signature"));

        // The extras use the same keys as the Paytm path in onTransactionResponse, so
        // PaymentSuccessActivity reads both flows alike; only PAYMENTMODE tells them apart.
        Intent intent = new Intent(getActivity(), PaymentSuccessActivity.class);
        intent.putExtra("STATUS", map.get("txStatus"));
        intent.putExtra("TXNID", map.get("referenceId"));
        intent.putExtra("ORDERID", map.get("orderId"));
        intent.putExtra("TXNAMOUNT", map.get("orderAmount"));
        intent.putExtra("TXNDATE", map.get("txTime"));
        intent.putExtra("PAYMENTMODE", "Cashfree");
        // The promo field is read when the callback fires, so any text edited after payment
        // started is what gets sent. couponAmount is 0 whenever no coupon was applied.
        intent.putExtra("COUPONCODE", promo_code.getText().toString());
        intent.putExtra("COUPONAMOUNT", String.valueOf(couponAmount));

        startActivity(intent);

    }

    @Override
    public void onFailure(Map<String, String> map) {
        Log.d("CFSDKSample", "Payment Failure");
        Log.d("CFSDKSampleMap", map.toString());
    }

    @Override
    public void onNavigateBack() {

    }

    private String generateString() {
        return UUID.randomUUID().toString().replaceAll("-", "");
    }

    @Override
    public void onTransactionResponse(Bundle inResponse) {

        Intent intent = new Intent(getActivity(), PaymentSuccessActivity.class);
        intent.putExtra("STATUS", inResponse.getString("STATUS"));
        intent.putExtra("TXNID", inResponse.getString("TXNID"));
        intent.putExtra("ORDERID", inResponse.getString("ORDERID"));
        intent.putExtra("TXNAMOUNT", inResponse.getString("TXNAMOUNT"));
        intent.putExtra("TXNDATE", inResponse.getString("TXNDATE"));
        intent.putExtra("PAYMENTMODE", "Paytm");
        intent.putExtra("COUPONCODE", promo_code.getText().toString());
        intent.putExtra("COUPONAMOUNT", String.valueOf(couponAmount));

        startActivity(intent);
    }

    @Override
    public void networkNotAvailable() {
        Toast.makeText(getContext(), "Network Error", Toast.LENGTH_LONG).show();
        Log.i(TAG, "networkNotAvailable: ");
    }

    @Override
    public void clientAuthenticationFailed(String inErrorMessage) {
        Toast.makeText(getContext(), inErrorMessage, Toast.LENGTH_LONG).show();
        Log.i(TAG, "clientAuthenticationFailed: " + inErrorMessage);
    }

    @Override
    public void someUIErrorOccurred(String inErrorMessage) {
        Toast.makeText(getContext(), inErrorMessage, Toast.LENGTH_LONG).show();
        Log.i(TAG, "someUIErrorOccurred: " + inErrorMessage);
    }

    @Override
    public void onErrorLoadingWebPage(int iniErrorCode, String inErrorMessage, String inFailingUrl) {
        Toast.makeText(getContext(), inErrorMessage, Toast.LENGTH_LONG).show();
        Log.i(TAG, "onErrorLoadingWebPage: " + inErrorMessage);
    }

    @Override
    public void onBackPressedCancelTransaction() {
        Toast.makeText(getContext(), "Back Pressed", Toast.LENGTH_LONG).show();
        Log.i(TAG, "onBackPressedCancelTransaction: ");
    }

    @Override
    public void onTransactionCancel(String inErrorMessage, Bundle inResponse) {
        // The toast joins the error text with the bundle's string form and puts no separator
        // between them.
        Toast.makeText(getContext(), inErrorMessage + inResponse.toString(), Toast.LENGTH_LONG).show();
        Log.i(TAG, "onTransactionCancel: " + inErrorMessage + inResponse.toString());
    }

    public void generateCheckSum(){
        // txnAmount is captured here and reused by initializePaytmPayment, so this method must run
        // first. It holds the entered amount with no coupon deducted.
        txnAmount = amount.getText().toString();

        // A new Retrofit client is built on every call, with the checksum server as its base URL.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(Constants.PAYTM_CHECKSUM_URL)
                .addConverterFactory(GsonConverterFactory.create())
                .build();

        API apiService =
                retrofit.create(API.class);

        // "WAP", "WEBSTAGING" and "Retail" are fixed here and do not depend on paytmMode.
        final Paytm paytm = new Paytm(
                Constants.M_ID,
                "WAP",
                txnAmount,
                "WEBSTAGING",
                Constants.CALLBACK_URL,
                "Retail",
                mobile,
                email
        );

        Log.e("Orderrrrrrrrrr Id",paytm.getOrderId());

        // The request sends userId as the customer id together with the order fields.
        // initializePaytmPayment later sends the same values from this same Paytm instance and
        // txnAmount, so the checksum is computed over the values the SDK receives.
        Call<Checksum> call = apiService.getChecksum(
                paytm.getmId(),
                paytm.getOrderId(),
                userId,
                paytm.getChannelId(),
                txnAmount,
                paytm.getWebsite(),
                paytm.getCallBackUrl(),
                paytm.getIndustryTypeId(),
                paytm.getMobile(),
                paytm.getEmail()
        );
        call.enqueue(new retrofit2.Callback<Checksum>() {
            @Override
            public void onResponse(Call<Checksum> call, retrofit2.Response<Checksum> response) {
                Log.e("Response",response.toString());
                // A non-successful HTTP response, like onFailure below, leaves progressBar showing
                // until the user cancels it.
                if(response.isSuccessful()){
                    initializePaytmPayment(response.body().getChecksumHash(),paytm);
                    progressBar.dismiss();
                }
            }

            @Override
            public void onFailure(Call<Checksum> call, Throwable t) {
                Log.i(TAG, "onFailure: " + t.toString());
            }
        });
    }

    public void initializePaytmPayment(String checksumHash, Paytm paytm){

        PaytmPGService Service;
        // The Paytm staging service is used only when the Paytm record's gateway_type is "TEST";
        // any other value uses production.
        if(paytmMode.equalsIgnoreCase("TEST")){
            Service = PaytmPGService.getStagingService();
        }else{
            Service = PaytmPGService.getProductionService();
        }
        // These keys carry the values sent to the checksum server, with CHECKSUMHASH added.
        // CUST_ID is userId and TXN_AMOUNT is txnAmount, as in that request.
        Map<String, String> paramMap = new HashMap<String,String>();
        paramMap.put( "MID" , Constants.M_ID);
        paramMap.put( "ORDER_ID" , paytm.getOrderId());
        paramMap.put( "CUST_ID" , userId);
        paramMap.put( "CHANNEL_ID" , paytm.getChannelId());
        paramMap.put( "TXN_AMOUNT" , txnAmount);
        paramMap.put( "WEBSITE" , paytm.getWebsite());
        paramMap.put( "CALLBACK_URL" , paytm.getCallBackUrl());
        paramMap.put( "CHECKSUMHASH" , checksumHash);
        paramMap.put( "INDUSTRY_TYPE_ID" , paytm.getIndustryTypeId());
        paramMap.put("MOBILE_NO", paytm.getMobile());
        paramMap.put("EMAIL", paytm.getEmail());

        PaytmOrder order = new PaytmOrder((HashMap<String, String>) paramMap);

        Service.initialize(order,null);

        // This fragment is registered as the transaction callback, so the SDK reports back through
        // onTransactionResponse and the error methods above.
        Service.startPaymentTransaction(getActivity(), true, true, this);

    }
}
