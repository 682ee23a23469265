/*
 * Changes the logged-in user's password. The submit handler checks the three inputs in order, and
 * only when every check passes does it post the stored username with the old and new passwords
 * through invokeChagePassword. A progress dialog stays up from the start of the request until
 * either callback runs. A "true" status wipes every saved login preference and sends the user to
 * the login screen; any other reply shows the server's message.
 */
package com.pelnetec.mbhitech.elite.Fragments;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.pelnetec.mbhitech.elite.Constants.Constants;
import com.pelnetec.mbhitech.elite.LoginScreenActivity;
import com.pelnetec.mbhitech.elite.R;
import com.pelnetec.mbhitech.elite.Utility.Utility;

import cz.msebera.android.httpclient.Header;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A simple {@link Fragment} subclass.
 */
public class ChangePasswordFragment extends Fragment {

    Context context;
    SharedPreferences myPreferences;
    /**
     * Created anew for each request and dismissed in both the success and failure callbacks.
     */
    ProgressDialog pd;


    public ChangePasswordFragment() {
        // Required empty public constructor
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_change_password, container, false);
        context = view.getContext();
        Constants.is_main_page_visible = false;
        myPreferences = context.getSharedPreferences("RummyStoreLogin", Context.MODE_PRIVATE);
        // Declared final so the anonymous click listener can read the inputs.
        final EditText password = (EditText) view.findViewById(R.id.etxt_password);
        final EditText new_password = (EditText) view.findViewById(R.id.etxt_new_password);
        final EditText confirm_password = (EditText) view.findViewById(R.id.etxt_confirm_password);
        Button submit = (Button) view.findViewById(R.id.btn_submit);
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String str_password = password.getText().toString();
                String str_new_password = new_password.getText().toString();
                String str_confirm_password = confirm_password.getText().toString();
                // Read at click time, and empty if no USERNAME is stored.
                String username = myPreferences.getString("USERNAME", "");

                // Only the first failing check shows an error, and nothing is sent. Example: old
                // "abc", new "abc" fails the third check, which marks the new-password field. A
                // non-empty new password with an empty confirmation fails the mismatch check.
                if (str_password.equals("")) {
                    password.setError("Please fill Password");
                } else if (str_new_password.equals("")) {
                    new_password.setError("Please fill Password");
                } else if (str_password.equals(str_new_password)) {
                     new_password.setError("New password same as old. Please enter new password");
                }  else if (!str_new_password.equals(str_confirm_password)) {
                    confirm_password.setError("Password Mismatch");
                }

                else {
                    // This branch is reached only after all four checks pass.
                    RequestParams requestParams = new RequestParams();
                    requestParams.put("username", username);
                    requestParams.put("old_pwd", str_password);
                    requestParams.put("new_pwd", str_new_password);
                    invokeChagePassword(requestParams);
                }
            }
        });


        return view;
    }

    /*
    * Calling web service for Change Password operation
    * */
    private void invokeChagePassword(RequestParams requestParams) {
        // Made non-cancelable so the screen cannot be used until a callback dismisses it.
        pd = new ProgressDialog(getActivity());
        pd.setMessage("\tLoading...");
        pd.setCancelable(false);
        pd.show();
        AsyncHttpClient client = new AsyncHttpClient();
        client.post(Constants.BASE_URL + "change_password.php?", requestParams, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] response) {
                // Dismissed before parsing so the dialog closes even when the reply is not valid
                // JSON.
                pd.dismiss();
                try {
                    String change_password_response = new String(response);
                    JSONObject json_object_change_password = new JSONObject(change_password_response);
                    String status = json_object_change_password.optString("status");
                    String message = json_object_change_password.optString("message");
                    // Compared without regard to case, so "True" also counts as success; anything
                    // else falls through to the message toast.
                    if(status.equalsIgnoreCase("true")){
                        Toast.makeText(getActivity(),"Password updated successfully",Toast.LENGTH_SHORT).show();
                        SharedPreferences.Editor editor = myPreferences.edit();
                        // clear() removes every key in the "RummyStoreLogin" file, including
                        // USERID and USERNAME, which logs the user out. apply() writes the change
                        // in the background.
                        editor.clear();
                        editor.apply();
                        // Opens the login screen and finishes the hosting activity. The return
                        // skips the message toast below.
                        startActivity(new Intent(getActivity(), LoginScreenActivity.class));
                        getActivity().finish();
                        return;
                    }
                    // optString gives "" when "message" is missing, so the toast can be blank.
                    Toast.makeText(getActivity(),message,Toast.LENGTH_SHORT).show();
                } catch (JSONException e) {
                    // A parse error only prints the trace; the progress dialog is already closed
                    // and the user sees no message.
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] errorResponse, Throwable e) {
                pd.dismiss();
                // The progress dialog is closed first so the connection message is not hidden
                // behind it.
                Utility.callDialog("Sorry,Unable to connect. Please check your internet connection.", context);
            }
        });
    }

    /*
	* Calling popup
	* */
    private void callDialog(final String s, Context context) {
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
                if (s.equals("Password Updated Successfully.")) {
                    getActivity().getFragmentManager().popBackStack();
                }

            }
        });
    }

}
