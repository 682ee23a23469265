/*
 * Shows the signed-in user's profile, filled in from the "RummyStoreLogin" shared preferences, and
 * lets the user send personal details and contact details to two server endpoints. onCreateView
 * reads the stored values, fills the views and locks fields that already hold data. onClick routes
 * taps on the birthday field and on the two submit buttons. A picked date goes through the date
 * listener into myCalendar and updateLabel, which set the year, month and day fields that the
 * personal request later sends. Each request shows a blocking progress dialog and sends a GET; the
 * reply's status text is shown in callDialog, and only a confirmed success followed by an OK tap
 * writes the submitted values back to preferences.
 */
package com.pelnetec.mbhitech.elite.Fragments;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.pelnetec.mbhitech.elite.Constants.Constants;
import com.pelnetec.mbhitech.elite.R;
import com.pelnetec.mbhitech.elite.Utility.Utility;

import cz.msebera.android.httpclient.Header;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The fragment handles its own clicks, and onClick needs the views, myCalendar, the date listener
 * and the preferences that onCreateView assigns.
 */
public class MyProfileFragment extends Fragment implements View.OnClickListener {
    Context context;
    String login_username;
    EditText firstname, lastname, email_id, phone, address, city, pin_code, pan_num;
    TextView edittext;
    Spinner gender;
    TextView spinner_date;
    Calendar myCalendar;
    ProgressDialog pd;
    SharedPreferences myPreferences;

    /**
     * Date parts sent as dob_day, dob_month and dob_year. They come either from splitting the
     * stored DOB or from updateLabel. If neither runs, they stay empty and are sent empty.
     */
    String year = "", day = "", month = "";

    /**
     * Snapshot of the last submitted values, kept so callDialog can write them to preferences once
     * the server confirms the update.
     */
    String str_first_name, str_last_name, str_gender, str_dob, str_address, str_pin_code, str_pan_num;


    public MyProfileFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_my_profile, container, false);
        Constants.is_main_page_visible = false;

        context = view.getContext();

        // Every profile value is read from the private "RummyStoreLogin" preferences and defaults
        // to "" when the key is absent.
        myPreferences = view.getContext().getSharedPreferences("RummyStoreLogin", Context.MODE_PRIVATE);

        login_username = myPreferences.getString("USERNAME", "");
        String emailId = myPreferences.getString("EMAILID", "");
        String phoneNumber = myPreferences.getString("MOBILENO", "");
        String first_name = myPreferences.getString("FIRSTNAME", "");
        String middle_name = myPreferences.getString("MIDDLENAME", "");
        String last_name = myPreferences.getString("LASTNAME", "");
        String str_panCode = myPreferences.getString("PAN_CODE", "");
        String user_gender = myPreferences.getString("GENDER", "");
        String str_dofb = myPreferences.getString("DOB", "");
        String addr = myPreferences.getString("ADDRESS", "");
        String str_city = myPreferences.getString("CITY", "");
        String pin = myPreferences.getString("PINCODE", "");

        final TextView username = (TextView) view.findViewById(R.id.txt_profile_username);
        username.setText(login_username);
        phone = (EditText) view.findViewById(R.id.etxt_phone);
        final Button submit_personal_detail = (Button) view.findViewById(R.id.btn_submit_personal_detail);

        firstname = (EditText) view.findViewById(R.id.etxt_first_name);

        // Both "" and the literal text "null" count as missing. A stored name is shown and the
        // field is locked, so only unsaved values can be typed. Email, phone and pin code follow
        // the same rule, while address and city are filled in but stay editable.
        if (!first_name.equals("null") && !first_name.equals("")) {
            firstname.setText(first_name);
            firstname.setEnabled(false);
        }

        lastname = (EditText) view.findViewById(R.id.etxt_last_name);
        if (!last_name.equals("null") && !last_name.equals("")) {
            lastname.setText(last_name);
            lastname.setEnabled(false);
        }

        email_id = (EditText) view.findViewById(R.id.etxt_email);
        if (!emailId.equals("null") && !emailId.equals("")) {
            email_id.setText(emailId);
            email_id.setEnabled(false);
        }

        phone = (EditText) view.findViewById(R.id.etxt_phone);
        if (!phoneNumber.equals("null") && !phoneNumber.equals("")) {
            phone.setText(phoneNumber);
            phone.setEnabled(false);
        }

        gender = (Spinner) view.findViewById(R.id.spinner_gender);

        // "Male" selects spinner index 1 and "Female" selects index 2. Any other stored text
        // leaves the spinner at its initial selection.
        if(!user_gender.equals("null") && !user_gender.equals("")) {
            if(user_gender.equals("Male"))
                gender.setSelection(1);
            else if(user_gender.equals("Female"))
                gender.setSelection(2);
        }

        edittext = (TextView) view.findViewById(R.id.birthday);

        // DOB must contain at least two dashes, or the indexing below throws. For example,
        // "1990-05-07" gives year "1990", month "05" and day "07", with the zero padding kept.
        if(!str_dofb.equals("") && !str_dofb.equals("null")) {
            String[] splitDate = str_dofb.split("-");

            year = splitDate[0];
            month = splitDate[1];
            day = splitDate[2];
            edittext.setText(str_dofb);
        }

        address = (EditText) view.findViewById(R.id.etxt_address);
        if(!addr.equals("null") && !addr.equals("")){
            address.setText(addr);
        }

        city = (EditText) view.findViewById(R.id.etxt_city);

        if(!str_city.equals("null") && !str_city.equals("")){
            city.setText(str_city);
        }

        pin_code = (EditText) view.findViewById(R.id.etxt_pin_code);
        if(!pin.equals("null") && !pin.equals("")) {
            pin_code.setText(pin);
            pin_code.setEnabled(false);
        }

        final Button submit_contact_detail = (Button) view.findViewById(R.id.btn_submit_contact_detail);

        //Calendar
        myCalendar = Calendar.getInstance();

        // Copies the picked date into myCalendar, then refreshes the text and the date parts.
        // monthOfYear is zero-based, matching Calendar.MONTH.
        date = new DatePickerDialog.OnDateSetListener() {

            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear,
                                  int dayOfMonth) {
                myCalendar.set(Calendar.YEAR, year);
                myCalendar.set(Calendar.MONTH, monthOfYear);
                myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                updateLabel();
            }

        };

        edittext.setOnClickListener(this);
        submit_personal_detail.setOnClickListener(this);
        submit_contact_detail.setOnClickListener(this);

        return view;
    }

    /**
     * Shows a DatePickerFragment tagged "Date", with this fragment set as its target and request
     * code 0.
     */
    public void showDatePickerDialog() {
        DialogFragment newFragment = new DatePickerFragment();
        newFragment.setTargetFragment(this, 0);
        newFragment.show(getFragmentManager(), "Date");
    }

    DatePickerDialog.OnDateSetListener date;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.birthday:
                // Opens at the date held in myCalendar, so a second open starts at the last date
                // chosen.
                new DatePickerDialog(getActivity(), date, myCalendar
                        .get(Calendar.YEAR), myCalendar.get(Calendar.MONTH),
                        myCalendar.get(Calendar.DAY_OF_MONTH)).show();
                break;


            case R.id.btn_submit_personal_detail:

                str_first_name = firstname.getText().toString();
                str_last_name = lastname.getText().toString();
                email_id.getText().toString();
                phone.getText().toString();
                str_dob = edittext.getText().toString();
                str_gender = gender.getSelectedItem().toString();

                // The spinner's placeholder entry is turned into "", so an unchosen gender is sent
                // empty.
                if (str_gender.equals("Select Gender"))
                    str_gender = "";

                // Names are locked as soon as they are non-empty, even if the check below fails or
                // the request later fails.
                if (!str_first_name.equals("")) {
                    firstname.setEnabled(false);
                }

                if (!str_last_name.equals("")) {
                    lastname.setEnabled(false);
                }


                // Name, email, phone and birthday must all be non-empty, but gender may be empty.
                // mname and pan_no are always sent as "". The date parts come from year, month and
                // day rather than str_dob, so a stored "1990-05-07" sends month "05", while
                // picking 7 May sends "5".
                if (!firstname.getText().toString().equals("") && !lastname.getText().toString().equals("") && !email_id.getText().toString().equals("")
                        && !phone.getText().toString().equals("") && !edittext.getText().toString().equals("")
                        ) {
                    RequestParams personal_detail = new RequestParams();
                    personal_detail.put("username", login_username);
                    personal_detail.put("fname", str_first_name);
                    personal_detail.put("mname", "");
                    personal_detail.put("lname", str_last_name);
                    personal_detail.put("gender", str_gender);
                    personal_detail.put("pan_no", "");
                    personal_detail.put("dob_day", day);
                    personal_detail.put("dob_month", month);
                    personal_detail.put("dob_year", year);
                    callPersonalDetailAPI(personal_detail);
                } else
                    Toast.makeText(getActivity(), "Please fill all the details", Toast.LENGTH_SHORT).show();

                break;


            case R.id.btn_submit_contact_detail:

                // Contact details are sent without any emptiness check, and state is always sent
                // as "".
                str_address = address.getText().toString();
                strr_city = city.getText().toString();
                str_pin_code = pin_code.getText().toString();

                RequestParams contact_detail = new RequestParams();
                contact_detail.put("username", login_username);
                contact_detail.put("address", str_address);
                contact_detail.put("state", "");
                contact_detail.put("city", strr_city);
                contact_detail.put("pincode", str_pin_code);
                callContactDetailAPI(contact_detail);

                break;

            default:
                break;
        }
    }

    private void callPersonalDetailAPI(RequestParams personal_detail) {

        // A progress dialog that cannot be cancelled blocks the screen until one of the callbacks
        // dismisses it. Each call replaces pd.
        pd = new ProgressDialog(getActivity());
        pd.setMessage("\tLoading...");
        pd.setCancelable(false);
        pd.show();

        AsyncHttpClient client = new AsyncHttpClient();
        client.get(Constants.BASE_URL + "update_personal_details.php?", personal_detail,
                new AsyncHttpResponseHandler() {

                    public void onSuccess(int statusCode, Header[] headers, byte[] response) {

                        pd.dismiss();

                        try {
                            // The body is decoded with the platform default charset. optString
                            // yields "" when there is no status key, and that text becomes the
                            // dialog message. A JSONException is only printed, so after dismissing
                            // the progress no dialog appears.
                            String personal_detail_response = new String(response);
                            JSONObject jsonObject = new JSONObject(personal_detail_response);
                            String status = jsonObject.optString("status");
                            callDialog(status, context, "personal_detail");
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

    private void callContactDetailAPI(RequestParams contact_detail) {

        pd = new ProgressDialog(getActivity());
        pd.setMessage("\tLoading...");
        pd.setCancelable(false);
        pd.show();

        AsyncHttpClient client = new AsyncHttpClient();
        // Same flow as the personal request, but against the contact endpoint and with the
        // "contact_detail" flag, so success saves the address keys.
        client.get(Constants.BASE_URL + "update_contact_details.php?", contact_detail,
                new AsyncHttpResponseHandler() {

                    public void onSuccess(int statusCode, Header[] headers, byte[] response) {

                        pd.dismiss();

                        try {
                            String contact_detail_response = new String(response);
                            JSONObject jsonObject = new JSONObject(contact_detail_response);
                            String status = jsonObject.optString("status");
                            callDialog(status, context, "contact_detail");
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

    /**
     * City from the last contact submit, saved under CITY after a confirmed success.
     */
    String strr_city;

    /**
     * Pads the shown text but not the stored parts. Picking 7 May 1990 shows "1990-05-07", while
     * year, month and day become "1990", "5" and "7".
     */
    private void updateLabel() {

        String myFormat = "yyyy-MM-dd";
        SimpleDateFormat sdf = new SimpleDateFormat(myFormat, Locale.US);
        year = String.valueOf(myCalendar.get(Calendar.YEAR));
        // Calendar months are zero-based; the stored date uses 1-based months
        month = String.valueOf(myCalendar.get(Calendar.MONTH) + 1);
        day = String.valueOf(myCalendar.get(Calendar.DAY_OF_MONTH));

        edittext.setText(sdf.format(myCalendar.getTime()));
    }

    /**
     * s is both the message shown and the success test, and the context parameter shadows the
     * field. Touching outside the dialog does not close it, so the OK tap is the intended exit.
     */
    private void callDialog(final String s, Context context, final String flag) {

        final Dialog dialog = new Dialog(context);
        dialog.setContentView(R.layout.simple_dialog_layout);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();

        TextView dialog_text = (TextView) dialog.findViewById(R.id.simple_dialog_text);
        dialog_text.setText(s);

        TextView OKButton = (TextView) dialog.findViewById(R.id.simple_dialog_ok);
        OKButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // Preferences change only when the status exactly equals this text and the user
                // taps OK. Any flag other than "personal_detail" writes the contact keys.
                if (s.equals("Profile Updated Successfully.")) {
                    SharedPreferences.Editor editor = myPreferences.edit();

                    if (flag.equals("personal_detail")) {
                        editor.putString("FIRSTNAME", str_first_name);
                        editor.putString("MIDDLENAME", "");
                        editor.putString("LASTNAME", str_last_name);
                        editor.putString("DOB", str_dob);
                        editor.putString("PAN_CODE", str_pan_num);
                        editor.putString("GENDER", str_gender);
                    } else {
                        editor.putString("ADDRESS", str_address);
                        editor.putString("CITY", strr_city);
                        editor.putString("PINCODE", str_pin_code);
                    }

                    // apply commits the edits to memory at once and writes them to disk in the
                    // background.
                    editor.apply();
                }
            }
        });
    }


}
