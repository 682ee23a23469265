/*
 * Collects and submits a user's KYC details: email, mobile number, an ID proof type with its
 * image, and a PAN number with its image. On creation it loads the saved KYC record and the SMS
 * gateway credentials from the server, fills and locks the fields that already have values, and
 * hides verify or upload buttons that are no longer needed. Saving sends the text fields first,
 * and on success uploads the ID proof image, then the PAN image, then reloads the record. Mobile
 * verification stores a locally generated OTP on the server, sends it by SMS, and checks the
 * user's entry against it in a dialog. Every request reassigns the shared progress dialog field
 * pd, so only the latest one can be dismissed through it.
 */
package com.pelnetec.mbhitech.elite.Fragments;

import android.Manifest;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.pelnetec.mbhitech.elite.Adapters.SpinnerAdapter;
import com.pelnetec.mbhitech.elite.Constants.Constants;
import com.pelnetec.mbhitech.elite.R;
import com.pelnetec.mbhitech.elite.Utility.Utility;
import com.squareup.picasso.Picasso;

import cz.msebera.android.httpclient.Header;
import cz.msebera.android.httpclient.HttpResponse;
import cz.msebera.android.httpclient.NameValuePair;
import cz.msebera.android.httpclient.client.HttpClient;
import cz.msebera.android.httpclient.client.entity.UrlEncodedFormEntity;
import cz.msebera.android.httpclient.client.methods.HttpPost;
import cz.msebera.android.httpclient.impl.client.DefaultHttpClient;
import cz.msebera.android.httpclient.message.BasicNameValuePair;
import cz.msebera.android.httpclient.util.EntityUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fragment for the KYC screen; it is its own click listener only for the save button, and the
 * other buttons get anonymous listeners in onCreateView.
 */
public class UpdateKYCFragment extends Fragment implements View.OnClickListener{
    Context context;
    SharedPreferences myPreferences;
    EditText emailid,mobile,pancard;
    Spinner idproof;
    Button save;
    String id_proof,pan_card;
    String login_username,userId;
    TextView txtIdProof,txtPanFilePath,txtEmailStatus,txtMobileNoStatus,txtIdProofStatus,txtPanCardStatus;
    ProgressDialog pd;
    SpinnerAdapter sAdapter;
    Button btn_id_proof_upload,btn_pan_num_upload,btn_email_verify,btn_mobile_verify;
    /**
     * Set to "IdProof" or "Pan" just before the image chooser opens, so onActivityResult knows
     * which slot the picked image fills; any other value is treated as PAN.
     */
    String chooseFileType = "";
    /**
     * Filesystem paths of the picked images; an empty string means nothing was picked, which
     * decides whether the save chain uploads that image. otp stays empty until addOtp first
     * generates it, then is reused for resends and verification.
     */
    String panImagePath = "",otp = "",idProofImagePath = "";
    /**
     * Mirrors the spinner's current label through the selection listener, and the save check
     * compares it against the placeholder text.
     */
    String selectedProof = "";
    ArrayList<String> idProofArray = new ArrayList<>();
    /**
     * Request code passed with the storage permission request and matched in
     * onRequestPermissionsResult.
     */
    private final static int STORAGE_PERMISSION_CODE = 123;
    /**
     * Request code for the image chooser; onActivityResult ignores results that carry any other
     * code.
     */
    private int PICK_IMAGE_REQUEST = 1;
    private Uri panFilePath,idProofFilePath;
    private Bitmap bitmap;
    ImageView idProofImage,panImage;
    /**
     * Five letters, four digits, one letter, in either case, e.g. "ABCDE1234F"; used with find(),
     * so it also matches inside a longer string, and the separate length check in onClick limits
     * input to exactly ten characters.
     */
    final String pan_pattern = "(([A-Za-z]{5})([0-9]{4})([a-zA-Z]{1}))";
    /**
     * Base64 JPEG data built on a worker thread by uploadIdProof or uploadPanCard and read by the
     * matching AsyncTask.
     */
    String idProofBase64,panBase64;
    Dialog d;
    /**
     * Filled by getSMSGatewayDetails; until that response arrives both keep their empty initial
     * values, and sendOtp sends them as they stand.
     */
    String senderId="",authenticationKey="";

    public UpdateKYCFragment() {
    }

    /**
     * Inflates the layout, binds views, reads the user name and id from shared preferences, wires
     * the buttons, then starts the two loading requests. The preferences must be read before
     * getKycDetails runs, since that request sends login_username and userId.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_update_kyc, container, false);
        context = view.getContext();
        // Clears the shared flag in Constants while this screen is showing.
        Constants.is_main_page_visible = false;

        txtIdProof = (TextView)view.findViewById(R.id.txtIdProof);
        txtPanFilePath = (TextView)view.findViewById(R.id.txtPanFilePath);
        btn_id_proof_upload = (Button)view.findViewById(R.id.btn_id_proof_upload);
        btn_pan_num_upload = (Button)view.findViewById(R.id.btn_pan_num_upload);
        txtEmailStatus = (TextView)view.findViewById(R.id.txtEmailStatus);
        txtMobileNoStatus = (TextView)view.findViewById(R.id.txtMobileNoStatus);
        txtIdProofStatus = (TextView)view.findViewById(R.id.txtIdProofStatus);
        txtPanCardStatus = (TextView)view.findViewById(R.id.txtPanCardStatus);
        idProofImage = (ImageView)view.findViewById(R.id.idProofImage);
        panImage = (ImageView)view.findViewById(R.id.panImage);
        btn_email_verify = (Button)view.findViewById(R.id.btn_email_verify);
        btn_mobile_verify = (Button)view.findViewById(R.id.btn_mobile_verify);

        //check storage permission
        requestStoragePermission();

        // Mode 0 is Context.MODE_PRIVATE; missing keys fall back to empty strings, which are then
        // sent as-is in later requests.
        myPreferences = context.getSharedPreferences("RummyStoreLogin", 0);
        login_username = myPreferences.getString("USERNAME", "");
        userId = myPreferences.getString("USERID","");
        myPreferences.getString("EMAILID", "");
        myPreferences.getString("MOBILENO", "");
        myPreferences.getString("PAN_CODE", "");

        emailid         = (EditText) view.findViewById(R.id.etxt_kyc_email_id);
        mobile          = (EditText) view.findViewById(R.id.etxt_kyc_mobile_num);
        idproof         = (Spinner) view.findViewById(R.id.spinner_id_proof);
        pancard         = (EditText) view.findViewById(R.id.etxt_kyc_pan_card_number);

        // Index 0 is a placeholder; the remaining labels must match the server's id_proof values
        // exactly, because getKycDetails selects an entry via contains and indexOf on this list.
        idProofArray.add("Please Select an Option");
        idProofArray.add("Aadhar Card");
        idProofArray.add("Ration Card");
        idProofArray.add("Voter ID");
        idProofArray.add("Passport");
        idProofArray.add("Driving License");


        sAdapter = new SpinnerAdapter(getActivity(),idProofArray);
        idproof.setAdapter(sAdapter);

        idproof.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View selectedView, int position, long id) {

                // Position maps directly into idProofArray because the adapter was built from the
                // same list.
                selectedProof = idProofArray.get(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // Both upload buttons share one chooser and one request code; only chooseFileType, set
        // before the chooser opens, tells the result apart.
        btn_id_proof_upload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                chooseFileType = "IdProof";
                showFileChooser();
            }
        });

        btn_pan_num_upload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                chooseFileType = "Pan";
                showFileChooser();
            }
        });

        btn_email_verify.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The email is only checked for emptiness here; any non-empty text is sent to the
                // verification endpoint.
                if(emailid.getText().toString().equals("")) {

                    Toast.makeText(getActivity(),"Please enter email id",Toast.LENGTH_SHORT).show();
                } else {

                    sendEmailVerificationMail();
                }
            }
        });

        btn_mobile_verify.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if(mobile.getText().toString().equals("")) {

                    Toast.makeText(getActivity(),"Please enter mobile no",Toast.LENGTH_SHORT).show();
                } else if(mobile.getText().toString().length() >= 10 && mobile.getText().toString().length() <= 10) {

                    addOtp();
                } else {

                    Toast.makeText(getActivity(),"Invalid mobile no",Toast.LENGTH_SHORT).show();
                }
            }
        });

        save = (Button)view.findViewById(R.id.btn_kyc_save);
        save.setOnClickListener(this);

        // Both requests run in parallel and fill separate fields, so their completion order does
        // not matter.
        getKycDetails();
        getSMSGatewayDetails();
        return view;
    }

    /**
     * Handles only the save button. The checks run in order: any empty field or the placeholder
     * proof, then the PAN pattern, then the exact ten-character length, and only input that passes
     * all three reaches callSaveKYCDetail.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.btn_kyc_save:

                if(emailid.getText().toString().equals("") || mobile.getText().toString().equals("") || pancard.getText().toString().equals("") || selectedProof.equals("Please Select an Option")) {

                    Toast.makeText(getActivity(),"Please fill all the details",Toast.LENGTH_SHORT).show();
                } else if(!regex_matcher(pancard.getText().toString())){

                    Toast.makeText(getActivity(),"Invalid PAN number",Toast.LENGTH_SHORT).show();
                } else if(pancard.getText().toString().length() > 10 || pancard.getText().toString().length() < 10) {

                    Toast.makeText(getActivity(),"Invalid PAN number",Toast.LENGTH_SHORT).show();
                } else{

                    callSaveKYCDetail();
                }
                break;
        }

    }

    /**
     * Returns true when the PAN pattern occurs anywhere in the input; group(0) is the whole match,
     * so once find() succeeds it is non-null and the flag becomes true.
     */
    private boolean regex_matcher(String number){

        boolean flag=false;
        Pattern pattern =Pattern.compile(pan_pattern);
        Matcher matcher=pattern.matcher(number);
        if (matcher.find())
        {
            if(matcher.group(0)!=null)
                flag=true;
        }
        return flag;
    }

    /**
     * Fetches the SMS sender id and user key from the first entry of sms_gateway_details into the
     * fields sendOtp uses. A status other than "success" leaves both fields unchanged without any
     * message.
     */
    public void getSMSGatewayDetails(){

        AsyncHttpClient client = new AsyncHttpClient();
        client.get(Constants.BASE_URL+"get_sms_gateway_details.php?", new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] response) {

                try {
                    String response_text = new String(response);
                    Log.e("Response",response_text);
                    JSONObject jsonObject = new JSONObject(response_text);
                    if (jsonObject.optString("status").equals("success")) {

                        JSONArray jsonArray = jsonObject.getJSONArray("sms_gateway_details");
                        if (jsonArray.length() != 0) {

                            senderId = jsonArray.getJSONObject(0).getString("senderid");
                            authenticationKey = jsonArray.getJSONObject(0).getString("userkey");

                        }else{
                            Toast.makeText(getActivity(), "No record found", Toast.LENGTH_SHORT).show();
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] errorResponse, Throwable e) {

                // The failure path checks for a detached fragment before showing a dialog, since
                // the callback can arrive after the fragment leaves its activity.
                if (getActivity() == null) {
                    return;
                }
                Utility.callDialog("Sorry,Unable to connect. Please check your internet connection.",getActivity());
            }
        });
    }

    /**
     * Loads the user's KYC record and applies it to the screen. Non-empty values lock their
     * fields, statuses go into the four status labels, a "Verified" status hides that verify
     * button, and existing image URLs hide the upload button and show the image. Runs on creation
     * and again after each save or verification chain ends.
     */
    private void getKycDetails(){

        pd = new ProgressDialog(getActivity());
        pd.setMessage("\tLoading...");
        pd.setCancelable(false);
        pd.show();

        RequestParams params = new RequestParams();
        params.put("username",login_username);
        params.put("user_id",userId);

        AsyncHttpClient client = new AsyncHttpClient();
        client.get(Constants.BASE_URL+"get_user_kyc_details.php?",params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] response) {

                pd.dismiss();
                try {
                    String response_text = new String(response);
                    JSONObject jsonObject = new JSONObject(response_text);
                    if (jsonObject.optString("status").equals("success")) {

                        JSONArray jsonArray = jsonObject.getJSONArray("kyc_details");
                        if (jsonArray.length() != 0) {
                            // Values are skipped when empty or the literal text "null", which is
                            // what a JSON null reads as through getString, so such fields stay
                            // editable.
                            if(jsonArray.getJSONObject(0).getString("email")!=null && !jsonArray.getJSONObject(0).getString("email").equals("") && !jsonArray.getJSONObject(0).getString("email").equals("null")){


                                emailid.setText(jsonArray.getJSONObject(0).getString("email"));
                                emailid.setEnabled(false);
                            }

                            if(jsonArray.getJSONObject(0).getString("mobile_no")!=null && !jsonArray.getJSONObject(0).getString("mobile_no").equals("") && !jsonArray.getJSONObject(0).getString("mobile_no").equals("null")){

                                mobile.setText(jsonArray.getJSONObject(0).getString("mobile_no"));
                                mobile.setEnabled(false);
                            }

                            txtEmailStatus.setText(jsonArray.getJSONObject(0).getString("email_status"));
                            txtMobileNoStatus.setText(jsonArray.getJSONObject(0).getString("mobile_status"));
                            txtIdProofStatus.setText(jsonArray.getJSONObject(0).getString("id_proof_status"));
                            txtPanCardStatus.setText(jsonArray.getJSONObject(0).getString("pan_status"));

                            // The comparison ignores case, so "verified" or "VERIFIED" also hides
                            // the button.
                            if(jsonArray.getJSONObject(0).getString("email_status").equalsIgnoreCase("Verified")){

                                btn_email_verify.setVisibility(View.GONE);
                            }

                            if(jsonArray.getJSONObject(0).getString("mobile_status").equalsIgnoreCase("Verified")){

                                btn_mobile_verify.setVisibility(View.GONE);
                            }

                            if(jsonArray.getJSONObject(0).getString("pan_no")!=null && !jsonArray.getJSONObject(0).getString("pan_no").equals("") && !jsonArray.getJSONObject(0).getString("pan_no").equals("null")){
                                pancard.setText(jsonArray.getJSONObject(0).getString("pan_no"));
                                pancard.setEnabled(false);
                            }

                            // The spinner is set only when the server value is one of the known
                            // labels; it is locked unless that value is the placeholder, so a
                            // stored placeholder selects index 0 but still lets the user choose.
                            if(jsonArray.getJSONObject(0).getString("id_proof")!=null && idProofArray.contains(jsonArray.getJSONObject(0).getString("id_proof")) && !jsonArray.getJSONObject(0).getString("id_proof").equals("null")){

                                if(!jsonArray.getJSONObject(0).getString("id_proof").equals("Please Select an Option")) {

                                    idproof.setEnabled(false);
                                }
                                idproof.setSelection(idProofArray.indexOf(jsonArray.getJSONObject(0).getString("id_proof")));
                            }

                            if(jsonArray.getJSONObject(0).getString("id_proof_url")!=null && !jsonArray.getJSONObject(0).getString("id_proof_url").equals("") && !jsonArray.getJSONObject(0).getString("id_proof_url").equals("null")) {

                                btn_id_proof_upload.setVisibility(View.GONE);
                                idProofImage.setVisibility(View.VISIBLE);
                                // The server returns a relative path that is joined to the image
                                // base URL; the raw relative path is also shown in the label.
                                Picasso.with(getActivity()).load(Constants.BASE_IMAGE_URL+jsonArray.getJSONObject(0).getString("id_proof_url")).into(idProofImage);
                                txtIdProof.setText(jsonArray.getJSONObject(0).getString("id_proof_url"));
                            }

                            if(jsonArray.getJSONObject(0).getString("pan_card_url")!=null && !jsonArray.getJSONObject(0).getString("pan_card_url").equals("") && !jsonArray.getJSONObject(0).getString("pan_card_url").equals("null")) {

                                btn_pan_num_upload.setVisibility(View.GONE);
                                txtPanFilePath.setText(jsonArray.getJSONObject(0).getString("pan_card_url"));
                                panImage.setVisibility(View.VISIBLE);
                                Picasso.with(getActivity()).load(Constants.BASE_IMAGE_URL+jsonArray.getJSONObject(0).getString("pan_card_url")).into(panImage);
                            }

                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] errorResponse, Throwable e) {

                pd.dismiss();
                Utility.callDialog("Sorry,Unable to connect. Please check your internet connection.",context);
            }
        });
    }

    /**
     * Builds the save request from the spinner's current item and the PAN text. The URL parameters
     * are sent empty because the images go up separately after the text fields are saved.
     */
    private void callSaveKYCDetail(){

        id_proof = idproof.getSelectedItem().toString();
        // The placeholder is sent as an empty id_proof rather than as its label text.
        if(id_proof.equalsIgnoreCase("Please Select an Option")){

            id_proof = "";
        }

        pan_card = pancard.getText().toString();

        RequestParams params = new RequestParams();
        params.put("username", login_username);
        params.put("id_proof", id_proof);
        params.put("pan_no", pan_card);
        params.put("id_proof_url","");
        params.put("pan_url", "");
        invokeSaveKYCDetail(params);
    }

    /**
     * Sends the text fields and, only when the status equals the exact success sentence, starts
     * the image chain: ID proof first if one was picked, otherwise PAN if picked, otherwise a
     * reload. Any other status dismisses the progress dialog and shows nothing.
     */
    private void invokeSaveKYCDetail(RequestParams params) {

        pd = new ProgressDialog(getActivity());
        pd.setMessage("\tLoading...");
        pd.setCancelable(false);
        pd.show();
        AsyncHttpClient client = new AsyncHttpClient();
        client.get(Constants.BASE_URL + "update_kyc.php?",params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] response) {

                pd.dismiss();
                try {
                    String response_text = new String(response);
                    JSONObject jsonObject = new JSONObject(response_text);
                    if (jsonObject.optString("status").equals("KYC Documents Updated Successfully.")) {

                        Toast.makeText(getActivity(),"KYC update successfully",Toast.LENGTH_SHORT).show();
                        if(!idProofImagePath.equals("")){

                            callUploadIdProof();
                        } else if(!panImagePath.equals("")) {

                            callUploadPanCard();
                        } else {

                            getKycDetails();
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] errorResponse, Throwable e) {

                pd.dismiss();
                Utility.callDialog("Sorry,Unable to connect. Please check your internet connection.",context);
            }
        });
    }

    /**
     * Asks the server to email a verification link to the entered address for this user id;
     * success is recognised only by the status string "True".
     */
    private void sendEmailVerificationMail(){

        pd = new ProgressDialog(getActivity());
        pd.setMessage("\tLoading...");
        pd.setCancelable(false);
        pd.show();

        RequestParams params = new RequestParams();
        params.put("email",emailid.getText().toString());
        params.put("user_id",userId);

        AsyncHttpClient client = new AsyncHttpClient();
        client.get(Constants.BASE_URL+"send_email_verification_email.php?",params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] response) {

                pd.dismiss();
                try {
                    String response_text = new String(response);
                    JSONObject jsonObject = new JSONObject(response_text);
                    if (jsonObject.optString("status").equals("True")) {

                        Toast.makeText(getActivity(),"Email verification link send to email id",Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] errorResponse, Throwable e) {

                pd.dismiss();
                Utility.callDialog("Sorry,Unable to connect. Please check your internet connection.",context);
            }
        });
    }

    /**
     * Generates the OTP once per fragment instance, so a second tap or a resend reuses the same
     * code. nextInt(200000) yields 0 to 199999, so the code ranges from 100000 to 299999, always
     * six digits. Once the server accepts the request, the SMS is sent and the entry dialog opens
     * without inspecting the response body.
     */
    private void addOtp(){

        SecureRandom random = new SecureRandom();
        if(otp.equals("")) {

            otp = String.valueOf(100000 + random.nextInt(200000));
        }
        pd = new ProgressDialog(getActivity());
        pd.setMessage("\tLoading...");
        pd.setCancelable(false);
        pd.show();

        RequestParams params = new RequestParams();
        params.put("otp",otp);
        params.put("user_id",userId);
        params.put("mobile_no",mobile.getText().toString());

        AsyncHttpClient client = new AsyncHttpClient();
        client.get(Constants.BASE_URL+"add_otp.php?",params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] response) {

                pd.dismiss();
                sendOtp();
                openMobileNoVerificationDialog();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] errorResponse, Throwable e) {

                pd.dismiss();
                Utility.callDialog("Sorry,Unable to connect. Please check your internet connection.",context);
            }
        });
    }

    /**
     * Sends the current otp to the number in the mobile field through the SMS gateway, using the
     * sender id and key fetched earlier. The response is only logged, so a gateway-side rejection
     * does not reach the user.
     */
    private void sendOtp(){

        String message = "Your OTP for mobile number verification is "+otp;
        RequestParams params = new RequestParams();
        params.put("country","91");
        params.put("sender",senderId);
        params.put("route","4");
        params.put("mobiles",mobile.getText().toString());
        params.put("authkey",authenticationKey);
        params.put("message",message);

        AsyncHttpClient client = new AsyncHttpClient();
        client.get(Constants.SMS_GATEWAY_URL + "sendhttp.php?",params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] response) {

                String resp = new String(response);
                Log.e("Send Otp response",resp);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] errorResponse, Throwable e) {

                Utility.callDialog("Sorry,Unable to connect. Please check your internet connection.",context);
            }
        });
    }

    /**
     * Shows the OTP entry dialog and keeps it in d so the verify handler can close it. The entry
     * is compared locally against otp; only a match closes the dialog and calls verifyMobileNo.
     * Resend calls sendOtp again with the same code.
     */
    public void openMobileNoVerificationDialog(){

        d = new Dialog(getActivity());
        d.requestWindowFeature(Window.FEATURE_NO_TITLE);
        d.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        d.setContentView(R.layout.dialog_mobile_no_verification);

        final EditText edtOtp = (EditText)d.findViewById(R.id.edtOtp);
        Button btnVerify = (Button)d.findViewById(R.id.btnVerify);
        Button btnResend = (Button)d.findViewById(R.id.btnResend);

        btnVerify.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if(edtOtp.getText().toString().equals("")){

                    Toast.makeText(getActivity(),"Please enter OTP",Toast.LENGTH_SHORT).show();
                } else if(!edtOtp.getText().toString().equals(otp)){

                    Toast.makeText(getActivity(),"OTP is not valid",Toast.LENGTH_SHORT).show();
                } else{

                    d.dismiss();
                    verifyMobileNo();
                }
            }
        });

        btnResend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                sendOtp();
            }
        });

        d.show();
    }

    /**
     * Sends the OTP and mobile number to the verification endpoint; on the status "True" it
     * reloads the KYC record, which hides the mobile verify button once the status reads Verified.
     */
    private void verifyMobileNo(){

        pd = new ProgressDialog(getActivity());
        pd.setMessage("\tLoading...");
        pd.setCancelable(false);
        pd.show();

        RequestParams params = new RequestParams();
        params.put("otp",otp);
        params.put("mobile_no",mobile.getText().toString());

        AsyncHttpClient client = new AsyncHttpClient();
        client.get(Constants.BASE_URL+"verify_mobile_no.php?",params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] response) {

                pd.dismiss();
                try {
                    String response_text = new String(response);
                    JSONObject jsonObject = new JSONObject(response_text);
                    if (jsonObject.optString("status").equals("True")) {

                        Toast.makeText(getActivity(),"Your mobile no is verified successfully",Toast.LENGTH_SHORT).show();
                        getKycDetails();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] errorResponse, Throwable e) {

                pd.dismiss();
                Utility.callDialog("Sorry,Unable to connect. Please check your internet connection.",context);
            }
        });
    }

    /**
     * Opens a system chooser for any image type; the pick comes back through onActivityResult with
     * PICK_IMAGE_REQUEST.
     */
    private void showFileChooser() {
        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        startActivityForResult(Intent.createChooser(intent, "Select Picture"), PICK_IMAGE_REQUEST);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // -1 is Activity.RESULT_OK; a cancelled pick or a result without a data URI leaves the
        // current selection unchanged.
        if (requestCode == PICK_IMAGE_REQUEST && resultCode == -1 && data != null && data.getData() != null) {

            if(chooseFileType.equalsIgnoreCase("IdProof")) {

                idProofFilePath = data.getData();
                try {
                    // The preview bitmap and the path come from the same URI; if loading throws
                    // IOException the path field is not updated, so that image will not be
                    // uploaded.
                    bitmap = MediaStore.Images.Media.getBitmap(getActivity().getContentResolver(), idProofFilePath);
                    idProofImagePath = getPath(idProofFilePath);
                    txtIdProof.setText(idProofImagePath);
                    idProofImage.setVisibility(View.VISIBLE);
                    idProofImage.setImageBitmap(bitmap);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            } else {

                panFilePath = data.getData();
                try {
                    bitmap = MediaStore.Images.Media.getBitmap(getActivity().getContentResolver(), panFilePath);
                    panImagePath = getPath(panFilePath);
                    txtPanFilePath.setText(panImagePath);
                    panImage.setVisibility(View.VISIBLE);
                    panImage.setImageBitmap(bitmap);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Resolves a picked content URI to a filesystem path in two queries. The first reads column 0
     * of the first row and keeps the text after the last colon, e.g. "image:42" becomes "42". The
     * second looks up that id in the external images table and returns its DATA column. The upload
     * steps call this again to read the file.
     */
    public String getPath(Uri uri) {
        Cursor cursor = getActivity().getContentResolver().query(uri, null, null, null, null);
        cursor.moveToFirst();
        String document_id = cursor.getString(0);
        document_id = document_id.substring(document_id.lastIndexOf(":") + 1);
        cursor.close();

        cursor = getActivity().getContentResolver().query(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null, MediaStore.Images.Media._ID + " = ? ", new String[]{document_id}, null);
        cursor.moveToFirst();
        String path = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
        cursor.close();

        return path;
    }

    /**
     * Returns at once if read-storage access is already granted; otherwise it requests it with
     * STORAGE_PERMISSION_CODE, and the outcome only produces a toast.
     */
    private void requestStoragePermission() {

        if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED) {
            return;
        }
        if (ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), Manifest.permission.READ_EXTERNAL_STORAGE)) {

        }

        ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, STORAGE_PERMISSION_CODE);
    }

    /**
     * Reads only the first grant result, since one permission was requested; an empty result array
     * counts as denied.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {

        if (requestCode == STORAGE_PERMISSION_CODE) {

            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                Toast.makeText(getActivity(), "Permission granted now you can read the storage", Toast.LENGTH_LONG).show();

            } else {

                Toast.makeText(getActivity(), "Oops you just denied the permission", Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Runs the encoding step off the main thread, since it decodes and compresses the full image
     * file.
     */
    private void callUploadIdProof() {

        Thread th = new Thread(new Runnable() {
            @Override
            public void run() {

                uploadIdProof();
            }
        });
        th.start();
    }

    /**
     * Decodes the ID proof file from its resolved path, re-encodes it as JPEG at quality 90,
     * stores the base64 text without line breaks in idProofBase64, and then starts the AsyncTask
     * that posts it.
     */
    private void uploadIdProof(){

        Log.e("path", "----------------" + getPath(idProofFilePath));
        Bitmap bm = BitmapFactory.decodeFile(getPath(idProofFilePath));
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bm.compress(Bitmap.CompressFormat.JPEG, 90, baos); //bm is the bitmap object
        byte[] b = baos.toByteArray();
        idProofBase64 = Base64.encodeToString(b, Base64.NO_WRAP);
        Log.e("base64", "-----" + idProofBase64);
        new uploadIdProofToServer().execute();
    }

    /**
     * Posts the encoded ID proof, and after it finishes continues the save chain on the main
     * thread: PAN upload if a PAN image was picked, otherwise a reload.
     */
    public class uploadIdProofToServer extends AsyncTask<String, Void, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... params) {

            // The file name is the text after the last slash of the resolved path, e.g.
            // "/storage/emulated/0/DCIM/a.jpg" gives "a.jpg".
            String filename = getPath(idProofFilePath).substring(getPath(idProofFilePath).lastIndexOf("/") + 1);
            ArrayList<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
            nameValuePairs.add(new BasicNameValuePair("base64", idProofBase64));
            nameValuePairs.add(new BasicNameValuePair("file_name", filename));
            nameValuePairs.add(new BasicNameValuePair("username", login_username));

            try {
                HttpClient httpclient = new DefaultHttpClient();
                HttpPost httppost = new HttpPost(Constants.BASE_URL+"update_id_proof_image.php");
                // Sent as a URL-encoded form body; the server response is only logged.
                httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
                HttpResponse response = httpclient.execute(httppost);
                String responseText = EntityUtils.toString(response.getEntity());
                Log.v("log_tag", "In the try Loop" + responseText);
            } catch (Exception e) {
                Log.v("log_tag", "Error in http connection " + e.toString());
                return "Failure";
            }

            // "Success" means the request completed without an exception; the body is not
            // inspected, so a server-side error still counts as success here.
            return "Success";
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // The toast is skipped when the fragment is detached, but the chain below still
            // proceeds.
            if(!"Success".equals(result) && getActivity() != null) {

                Toast.makeText(getActivity(), "ID proof upload failed. Please try again.", Toast.LENGTH_SHORT).show();
            }
            if(!panImagePath.equals("")) {

                callUploadPanCard();
            } else {

                getKycDetails();
            }
        }
    }

    /**
     * Same threading as the ID proof path: encoding runs on a new thread, which then starts the
     * posting AsyncTask.
     */
    private void callUploadPanCard() {

        Thread th = new Thread(new Runnable() {
            @Override
            public void run() {

                uploadPanCard();
            }
        });
        th.start();
    }

    /**
     * Same encoding as uploadIdProof, applied to the PAN image, with the result stored in
     * panBase64.
     */
    private void uploadPanCard(){

        Log.e("path", "----------------" + getPath(panFilePath));
        Bitmap bm = BitmapFactory.decodeFile(getPath(panFilePath));
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bm.compress(Bitmap.CompressFormat.JPEG, 90, baos); //bm is the bitmap object
        byte[] b = baos.toByteArray();
        panBase64 = Base64.encodeToString(b, Base64.NO_WRAP);
        Log.e("base64", "-----" + panBase64);
        new uploadPanCardToServer().execute();
    }

    /**
     * Posts the encoded PAN image and then reloads the KYC record, which ends the save chain
     * whether or not the upload failed.
     */
    public class uploadPanCardToServer extends AsyncTask<String, Void, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... params) {

            // Takes the text after the last slash, as in the ID proof upload.
            String filename = getPath(panFilePath).substring(getPath(panFilePath).lastIndexOf("/") + 1);
            ArrayList<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
            nameValuePairs.add(new BasicNameValuePair("base64", panBase64));
            nameValuePairs.add(new BasicNameValuePair("file_name", filename));
            nameValuePairs.add(new BasicNameValuePair("username", login_username));

            try {
                HttpClient httpclient = new DefaultHttpClient();
                HttpPost httppost = new HttpPost(Constants.BASE_URL+"update_pan_card_image.php?");
                httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
                HttpResponse response = httpclient.execute(httppost);
                String responseText = EntityUtils.toString(response.getEntity());
                Log.v("log_tag", "In the try Loop" + responseText);
            } catch (Exception e) {
                Log.v("log_tag", "Error in http connection " + e.toString());
                return "Failure";
            }

            return "Success";
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            if(!"Success".equals(result) && getActivity() != null) {

                Toast.makeText(getActivity(), "PAN card upload failed. Please try again.", Toast.LENGTH_SHORT).show();
            }
            getKycDetails();
        }
    }

    /**
     * Shows a one-button message dialog that cannot be dismissed by touching outside it. When the
     * message equals the save success sentence, pressing OK also stores a non-empty pan_card under
     * PAN_CODE and locks the PAN field; pan_card must already be set by callSaveKYCDetail for that
     * comparison.
     */
    private void callDialog(final String message, Context context){

        final Dialog dialog = new Dialog(context);
        dialog.setContentView(R.layout.simple_dialog_layout);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();

        TextView dialog_text = (TextView)dialog.findViewById(R.id.simple_dialog_text);
        dialog_text.setText(message);

        TextView OKButton = (TextView) dialog.findViewById(R.id.simple_dialog_ok);
        OKButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                dialog.dismiss();
                if(message.equals("KYC Documents Updated Successfully.")){

                    SharedPreferences.Editor editor = myPreferences.edit();
                    if(!pan_card.equals("")){

                        editor.putString("PAN_CODE",pan_card);
                        pancard.setEnabled(false);

                    }
                    editor.apply();
                }
            }
        });
    }

}
