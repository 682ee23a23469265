/*
 * Shows a full-screen login form with a logo, checks that both fields are filled, then posts the
 * username and password to user_details.php under Constants.BASE_URL. The JSON answer decides the
 * outcome. If status.user is anything but "valid", status.message is shown in a dialog and the
 * user stays on the form. Otherwise the user_details and accounts_details fields are copied into
 * the "RummyStoreLogin" preferences with ISLOGIN set to true, and this screen is replaced by
 * NewDashboardActivity. The register link replaces this screen with RegisterActivity.
 */
package com.pelnetec.mbhitech.elite;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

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

/**
 * Logs in with username and password against user_details.php and keeps the session in the
 * "RummyStoreLogin" preferences that the other screens read.
 */
public class LoginScreenActivity extends AppCompatActivity {

    EditText edtUsername, edtPassword;
    Button btnLogin;
    TextView txtRegister;
    ImageView img_logo;
    /**
     * Reassigned on every login attempt; the success and failure callbacks both dismiss whatever
     * dialog this field holds when they run.
     */
    ProgressDialog pd;
    SharedPreferences preferences;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView adds content, so this and the
        // fullscreen flags come first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_login_screen);
        edtUsername = (EditText) findViewById(R.id.edtUsername);
        edtPassword = (EditText) findViewById(R.id.edtPassword);
        btnLogin = (Button) findViewById(R.id.btnLogin);
        txtRegister = (TextView) findViewById(R.id.txtRegister);
        img_logo = (ImageView) findViewById(R.id.img_logo);
        // The same preference file name is read by the other screens and the tests, so the keys
        // written on login are the shared session.
        preferences = getSharedPreferences("RummyStoreLogin", MODE_PRIVATE);
        // Both cache policies are off, so the logo is fetched from the network each time the
        // screen is created.
        Picasso.with(getApplicationContext()).load(Constants.LOGO_URL)
                .networkPolicy(NetworkPolicy.NO_CACHE).memoryPolicy(MemoryPolicy.NO_CACHE).into(img_logo);

        btnLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String username = edtUsername.getText().toString();
                String password = edtPassword.getText().toString();
                // The username is checked first: with both fields empty only the username error
                // shows. Only an exactly empty string is refused, so a field holding spaces is
                // sent as typed.
                if (username.equals("")) {
                    edtUsername.setError("Please fill username");
                } else if (password.equals("")) {
                    edtPassword.setError("Please fill Password");
                } else {
                    invokeUserLogin(username, password);
                }
            }
        });

        txtRegister.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getApplicationContext(), RegisterActivity.class));
                // Finishing means Back from the register screen does not return to this form.
                finish();
            }
        });
    }

    private void invokeUserLogin(final String username, final String password) {
        pd = new ProgressDialog(this);
        pd.setMessage("\tLoading...");
        // Not cancelable, so the back key cannot close the dialog; it stays up, covering the form,
        // until a callback dismisses it.
        pd.setCancelable(false);
        pd.show();
        RequestParams requestParams = new RequestParams();
        requestParams.put("username", username);
        requestParams.put("password", password);

        AsyncHttpClient client = new AsyncHttpClient();
        client.post(Constants.BASE_URL + "user_details.php?", requestParams, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] response) {
                pd.dismiss();
                try {
                    // Decodes the body with the platform default charset before parsing.
                    JSONObject userObject = new JSONObject(new String(response));
                    JSONObject status = userObject.optJSONObject("status");
                    // optString returns "" for a missing key, so an answer without status.user is
                    // treated like an invalid login and shows the message dialog.
                    if (!status.optString("user").equals("valid")) {
                        Utility.callDialog(status.optString("message"), LoginScreenActivity.this);
                        return;
                    }
                    // Each field below is read with optString, so a key the server leaves out is
                    // stored as "" rather than failing the login.
                    JSONObject user = userObject.optJSONObject("user_details");
                    JSONObject account = userObject.optJSONObject("accounts_details");
                    // apply updates the in-memory preferences at once and writes to disk later, so
                    // the dashboard started next already sees these values.
                    preferences.edit()
                            .putBoolean("ISLOGIN", true)
                            .putString("USERNAME", username)
                            .putString("PASSWORD", password)
                            .putString("USERID", user.optString("user_id"))
                            .putString("EMAILID", user.optString("email"))
                            .putString("MOBILENO", user.optString("mobile"))
                            .putString("FIRSTNAME", user.optString("first_name"))
                            .putString("MIDDLENAME", user.optString("middle_name"))
                            .putString("LASTNAME", user.optString("last_name"))
                            .putString("GENDER", user.optString("gender"))
                            .putString("DOB", user.optString("dob"))
                            .putString("PAN_CODE", user.optString("pan_no"))
                            .putString("ADDRESS", user.optString("address"))
                            .putString("CITY", user.optString("city"))
                            .putString("PINCODE", user.optString("pincode"))
                            .putString("ACCOUNT_CREATED_DATE", user.optString("created_date"))
                            .putString("ACCOUNT_ID", account.optString("account_id"))
                            .putString("PLAY_CHIPS", account.optString("play_chips"))
                            .putString("REAL_CHIPS", account.optString("real_chips"))
                            .putString("REDEEM_BAL", account.optString("redeemable_balance"))
                            .putString("BONUS", account.optString("bonus"))
                            .putString("PLAYER_CLUB", account.optString("player_club"))
                            .putString("PLAYER_STATUS", account.optString("player_status"))
                            .putString("REWARD_POINTS", account.optString("rewardPoints"))
                            .apply();
                    startActivity(new Intent(LoginScreenActivity.this, NewDashboardActivity.class));
                    // Finishing means Back from the dashboard does not return to the login form.
                    finish();
                } catch (JSONException e) {
                    // On unparseable JSON the dialog is already gone and nothing is shown, so the
                    // user stays on the form with no message.
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] errorResponse, Throwable e) {
                // Every failure, whatever its status code or cause, gets the same connection
                // message.
                pd.dismiss();
                Utility.callDialog("Sorry,Unable to connect. Please check your internet connection.", LoginScreenActivity.this);
            }
        });
    }
}
