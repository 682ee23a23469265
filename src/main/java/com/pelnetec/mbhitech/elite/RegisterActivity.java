/*
 * Runs the sign-up screen. onCreate binds the form views, loads the logo with caching turned off,
 * fills the state spinner, and starts a timer that moves a displayed "Online Player" count every
 * five seconds. A tap on the sign-up button reaches callRegistration, which checks the fields in a
 * fixed order and stops at the first failure. If every check passes, it posts the form, the Wi-Fi
 * IP and the MAC address to register.php through invokeUserRegister. callDialog shows the server's
 * status string, and after a "Registration Done." status its OK button clears the form and opens
 * the login screen.
 */
package com.pelnetec.mbhitech.elite;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.text.Html;
import android.text.format.Formatter;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.pelnetec.mbhitech.elite.Adapters.CustomSimpleSpinnerAdaper;
import com.pelnetec.mbhitech.elite.Constants.Constants;
import com.pelnetec.mbhitech.elite.TermsAndCondition.Terms_Condition;
import com.pelnetec.mbhitech.elite.Utility.Utility;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.Picasso;

import cz.msebera.android.httpclient.Header;

import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Listens for clicks on the sign-up button itself; the other views get their own anonymous
 * listeners.
 */
public class RegisterActivity extends Activity implements View.OnClickListener{

    /**
     * One Dialog reused for each server result; callDialog sets its layout again on every call.
     */
    private Dialog dialog;
    private Button mSignUp, btnLogin;
    private ProgressDialog progressBar;
    private RadioGroup radioGroup;
    private EditText sign_up_username, sign_up_email, sign_up_userphone, sign_up_register_password, sign_up_confirm_password, edtReferralCode;
    private TextView signup_terms_condition, onlinePlayerTxt, txtLogin;
    private CheckBox check_box;
    /**
     * Label text of the last spinner selection, written by the spinner listener and read by
     * callRegistration.
     */
    private String state;
    private Spinner spinner_state;
    private CustomSimpleSpinnerAdaper customSipnnerAdapter;
    ImageView img_logo;
    /**
     * Displayed player count, set in onCreate and then rewritten on the timer's background thread.
     */
    int random = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, because window features cannot be requested once
        // content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_register);
        dialog = new Dialog(this);

        spinner_state = (Spinner) findViewById(R.id.spinner_state);
        mSignUp = (Button) findViewById(R.id.email_sign_up_button);
        btnLogin = (Button) findViewById(R.id.btnLogin);
        sign_up_username = (EditText) findViewById(R.id.username);
        sign_up_email = (EditText) findViewById(R.id.email);
        sign_up_userphone = (EditText) findViewById(R.id.userphone);
        sign_up_register_password = (EditText) findViewById(R.id.register_password);
        sign_up_confirm_password = (EditText) findViewById(R.id.register_confirm_password);
        edtReferralCode = (EditText) findViewById(R.id.edtReferralCode);
        check_box = (CheckBox) findViewById(R.id.checkbox_tc);
        onlinePlayerTxt = (TextView) findViewById(R.id.onlinePlayerTxt);
        signup_terms_condition = (TextView) findViewById(R.id.signup_terms_condition);
        txtLogin = (TextView) findViewById(R.id.txtLogin);
        radioGroup = (RadioGroup) findViewById(R.id.radio_group);
        img_logo = (ImageView) findViewById(R.id.img_logo);

        // NO_CACHE on both the network and memory policies makes Picasso fetch LOGO_URL again each
        // time the screen is created.
        Picasso.with(getApplicationContext()).load(Constants.LOGO_URL).
                networkPolicy(NetworkPolicy.NO_CACHE).memoryPolicy(MemoryPolicy.NO_CACHE).into(img_logo);

        String[] state_list = getResources().getStringArray(R.array.state_arrays);
        customSipnnerAdapter = new CustomSimpleSpinnerAdaper(getApplicationContext(), state_list);
        spinner_state.setAdapter(customSipnnerAdapter);

        // nextInt(501) gives 0..500, so the starting count is 500..1000.
        Random r = new Random();
        random = r.nextInt(501) + 500;
        onlinePlayerTxt.setText("Online Player " + random);

        // The Timer runs its task on its own background thread, not on the UI thread.
        Timer timer = new Timer();
        TimerTask hourlyTask = new TimerTask () {
            @Override
            public void run () {
                Random r = new Random();
                // Gives a step from -20 to +20 per tick.
                int newrandom = r.nextInt(41) - 20;
                int priviousOnlinePlayer = random;
                priviousOnlinePlayer += newrandom;
                // A result of 1000 or more flips the step. For example, 990 plus 15 gives 1005,
                // and 1005 minus 15 minus 15 gives 975.
                if (priviousOnlinePlayer >= 1000) {
                    priviousOnlinePlayer = priviousOnlinePlayer - newrandom - newrandom;
                }
                random = priviousOnlinePlayer;
                // Views may only be touched on the UI thread, so the text update is posted back
                // from the timer thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        onlinePlayerTxt.setText("Online Player " + random);
                    }
                });
            }
        };
        // A delay of 0 runs the first tick at once, then one every 5000 ms.
        timer.schedule (hourlyTask, 0l, 5000);

        // Html.fromHtml renders the font tag so only the "Terms & Conditions" part is coloured.
        signup_terms_condition.setText(Html.fromHtml("By signing up you accept you are 18+ and agree to our " + "<font color=#0288d1>Terms & Conditions</font>"));
        signup_terms_condition.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getApplicationContext(), Terms_Condition.class);
                startActivity(intent);
            }
        });

        btnLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(), LoginScreenActivity.class);
                startActivity(intent);
                finish();
            }
        });

        txtLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(), LoginScreenActivity.class);
                startActivity(intent);
                finish();
            }
        });

        spinner_state.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                TextView textView = (TextView) view.findViewById(R.id.spinner_textView);
                textView.setBackground(null);
                // Reads the chosen row's label from the view's spinner_textView, so state holds
                // display text and not a position.
                state = textView.getText().toString();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });
        mSignUp.setOnClickListener(this);
        progressBar = new ProgressDialog(this);
        // Cancelable means the user can dismiss the spinner with back; the HTTP request still runs
        // and its callbacks still fire.
        progressBar.setCancelable(true);
        progressBar.setMessage("Loading ...");
        progressBar.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressBar.setProgress(0);
        progressBar.setMax(100);
    }

    @Override
    public void onClick(View v) {
        // Only the sign-up button is registered with this listener, so it is the only id handled.
        switch (v.getId()) {
            case R.id.email_sign_up_button:
                callRegistration();
                break;
        }

    }

    /**
     * Reads all inputs, checks them in order, and shows only the first error found. The request is
     * sent only when every check passes.
     */
    private void callRegistration() {
        String username = sign_up_username.getText().toString();
        String email = sign_up_email.getText().toString();
        String phone = sign_up_userphone.getText().toString();
        String password = sign_up_register_password.getText().toString();
        String confirm_password = sign_up_confirm_password.getText().toString();
        int selectedId = radioGroup.getCheckedRadioButtonId();// get selected radio button from radioGroup
        String gender;
        Log.i("Register Activity", "onItemSelected: " + state);
        // gender is the label text of the checked radio button, not its id.
        RadioButton radioButton = (RadioButton) findViewById(selectedId);
        gender = radioButton.getText().toString();
        WifiManager wm = (WifiManager) getSystemService(WIFI_SERVICE);
        // The Wi-Fi IP comes as an int and Formatter turns it into dotted form. Both the IP and
        // the MAC are read on every tap, before any validation.
        String ipAddress = Formatter.formatIpAddress(wm.getConnectionInfo().getIpAddress());
        WifiInfo wInfo = wm.getConnectionInfo();
        String macAddress = wInfo.getMacAddress();

        if (username.equals("")) {
            sign_up_username.setError("Please fill username");
        } else if (username.length() < 5) {
            Toast.makeText(this, "Please enter username between 5 to 15 character", Toast.LENGTH_LONG).show();
        } else if (email.equals("") || !email.contains("@")) {
            sign_up_email.setError("Please enter valid emailId");
        } else if (phone.equals("")) {
            sign_up_userphone.setError("Please fill Phone Number");
        } else if (sign_up_userphone.length() != 10) {
            sign_up_userphone.setError("Please wnter valid Phone Number");
        } else if (password.equals("")) {
            sign_up_register_password.setError("Please fill Password");
        } else if (!isPasswordValid(password)) {
            Toast.makeText(this, "Please enter Password between 5 to 15 character", Toast.LENGTH_LONG).show();
        } else if (!password.equals(confirm_password)) {
            sign_up_confirm_password.setError("Password Mismatch");
        } else if (state.equalsIgnoreCase("Select Your State")) {
            Toast.makeText(this, "Please Select Satate", Toast.LENGTH_LONG).show();
        } else if (!check_box.isChecked()) {
            Utility.callDialog("Please agree for Terms & Conditions", RegisterActivity.this);
        } else {
            // The spinner shows before the request starts and is dismissed in both onSuccess and
            // onFailure.
            progressBar.show();
            final RequestParams requestParam = new RequestParams();
            requestParam.put("username", username);
            requestParam.put("email", email);
            requestParam.put("mobile", phone);
            requestParam.put("pwd", password);
            requestParam.put("gender", gender);
            requestParam.put("state", state);
            requestParam.put("ip", ipAddress);
            requestParam.put("mac", macAddress);
            // The referral code is sent as typed, including when it is empty.
            requestParam.put("referral_code", edtReferralCode.getText().toString());
            invokeUserRegister(requestParam);
        }
    }

    private boolean isPasswordValid(String password) {
        return password.length() > 4;
    }

    private void invokeUserRegister(RequestParams requestParams) {
        AsyncHttpClient client = new AsyncHttpClient();
        // AsyncHttpClient posts the form-encoded params and delivers the callbacks on the thread
        // that started the request, which here is the UI thread, so the dialogs can be shown
        // directly.
        client.post(Constants.BASE_URL + "register.php?", requestParams, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int i, Header[] headers, byte[] response) {
                try {
                    // Dismissing before parsing closes the spinner even when the body is not valid
                    // JSON.
                    progressBar.dismiss();
                    String register_response = new String(response);
                    JSONObject jsonObject = new JSONObject(register_response);
                    // optString returns an empty string when "status" is missing, so callDialog
                    // always gets a non-null string.
                    String status = jsonObject.optString("status");
                    callDialog(status);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int i, Header[] headers, byte[] errorResponse, Throwable throwable) {
                // Covers non-2xx replies and connection errors alike with one generic message.
                progressBar.dismiss();
                Utility.callDialog("Sorry,Unable to connect. Please check your internet connection.", RegisterActivity.this);
            }
        });
    }

    /**
     * Shows the server's status text in the shared dialog. Only the exact string "Registration
     * Done." is replaced with a friendlier message and triggers the follow-up on OK. Any other
     * status is shown word for word, and OK just closes the dialog.
     */
    private void callDialog(final String s) {
        String str = s;
        dialog.setContentView(R.layout.simple_dialog_layout);
        // Touches outside the dialog don't close it.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        // Views are looked up after show(), once the layout set above is attached to the dialog.
        TextView dialog_text = (TextView) dialog.findViewById(R.id.simple_dialog_text);
        if (s.equals("Registration Done.")) {
            str = "You Registered Successfully.";
        }
        dialog_text.setText(str);
        TextView OKButton = (TextView) dialog.findViewById(R.id.simple_dialog_ok);
        OKButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                // Compares s, the original status, not str, so the success path still matches
                // after the text swap.
                if (s.equals("Registration Done.")) {
                    sign_up_username.setText("");
                    sign_up_email.setText("");
                    sign_up_userphone.setText("");
                    sign_up_register_password.setText("");
                    sign_up_confirm_password.setText("");
                    check_box.setChecked(false);
                    // After this, finish() removes the registration screen so back does not return
                    // to the cleared form.
                    Intent intent = new Intent(getApplicationContext(), LoginScreenActivity.class);
                    startActivity(intent);
                    finish();
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }
}
