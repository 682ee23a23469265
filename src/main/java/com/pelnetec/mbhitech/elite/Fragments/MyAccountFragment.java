/*
 * Shows the logged-in player's account summary, read from the "RummyStoreLogin" preferences, and
 * then refreshes two of its figures from the server. onCreateView binds the labels, fills each one
 * from a stored value and registers the fragment as click handler for three action labels. It
 * reads userId first and then calls getBonus, whose reply overwrites the redeem-balance and bonus
 * labels. onClick swaps the activity's content_frame for the chosen screen and pushes that change
 * onto the back stack.
 */
package com.pelnetec.mbhitech.elite.Fragments;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.pelnetec.mbhitech.elite.Constants.Constants;
import com.pelnetec.mbhitech.elite.R;
import com.pelnetec.mbhitech.elite.Utility.Utility;

import cz.msebera.android.httpclient.Header;

import org.json.JSONException;
import org.json.JSONObject;

public class MyAccountFragment extends Fragment implements View.OnClickListener {

    /**
     * Bound in onCreateView; redeem_bal and bonus are written twice, first from preferences and
     * then from the getBonus reply.
     */
    TextView buy_chips, change_password, edit_profile, username, play_chips, real_chips, club_level, redeem_bal, created_on, bonus, email_id, mobile_no, player_status, headingOne, headingTwo;
    SharedPreferences preference;
    String userId;
    /**
     * Created by getBonus and dismissed by whichever callback runs.
     */
    ProgressDialog pd;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.fragment_my_account, container, false);

        // Clears a static flag shared through Constants each time this view is built.
        Constants.is_main_page_visible = false;


        // Keys read below must match the ones stored in this preference file, or getString falls
        // back to "".
        preference = v.getContext().getSharedPreferences("RummyStoreLogin", Context.MODE_PRIVATE);

        buy_chips = (TextView) v.findViewById(R.id.buy_chips);
        change_password = (TextView) v.findViewById(R.id.change_password);
        edit_profile = (TextView) v.findViewById(R.id.edit_profile);

        username = (TextView) v.findViewById(R.id.txt_username);
        play_chips = (TextView) v.findViewById(R.id.txt_play_chips);
        real_chips = (TextView) v.findViewById(R.id.txt_real_chips);
        redeem_bal = (TextView) v.findViewById(R.id.txt_redeem_bal);
        bonus = (TextView) v.findViewById(R.id.txt_bonus);
        club_level = (TextView) v.findViewById(R.id.txt_club_level);
        created_on = (TextView) v.findViewById(R.id.txt_created_on);
        email_id = (TextView) v.findViewById(R.id.txt_email_id);
        mobile_no = (TextView) v.findViewById(R.id.txt_mobile_no);
        player_status = (TextView) v.findViewById(R.id.txt_player_status);

        // A missing key gives "", so its label then shows only ": ".
        String username_str = preference.getString("USERNAME", "");
        String play_chips_str = preference.getString("PLAY_CHIPS", "");
        String real_chips_str = preference.getString("REAL_CHIPS", "");
        String redeem_bal_str = preference.getString("REDEEM_BAL", "");
        String bonus_str = preference.getString("BONUS", "");
        String club_level_str = preference.getString("PLAYER_CLUB", "");
        String created_on_str = preference.getString("ACCOUNT_CREATED_DATE", "");
        String email_id_str = preference.getString("EMAILID", "");
        String mobile_no_str = preference.getString("MOBILENO", "");
        String player_status_str = preference.getString("PLAYER_STATUS", "");
        // Kept in a field because getBonus sends it as user_id, so it must be read before that
        // call; an empty id is still sent.
        userId = preference.getString("USERID", "");

        // Each value gets a ": " prefix, e.g. a stored "player1" becomes ": player1".
        username.setText(": " + username_str);
        play_chips.setText(": " + play_chips_str);
        real_chips.setText(": " + real_chips_str);
        redeem_bal.setText(": " + redeem_bal_str);
        bonus.setText(": " + bonus_str);
        club_level.setText(": " + club_level_str);
        created_on.setText(": " + created_on_str);
        email_id.setText(": " + email_id_str);
        mobile_no.setText(": " + mobile_no_str);
        player_status.setText(": " + player_status_str);

        // All three labels share this handler; onClick tells them apart by view id.
        buy_chips.setOnClickListener(this);
        change_password.setOnClickListener(this);
        edit_profile.setOnClickListener(this);

        // Runs after userId is set and the labels are bound, since the reply writes into
        // redeem_bal and bonus.
        getBonus();

        return v;
    }

    /**
     * Shows a blocking, non-cancelable dialog and requests the bonus figures; both callbacks
     * dismiss it, so a reply must arrive before the user can act. A reply that comes after the
     * screen has left its activity (a rotation) is dropped.
     */
    private void getBonus() {
        pd = new ProgressDialog(getActivity());
        pd.setMessage("\tLoading...");
        pd.setCancelable(false);
        pd.show();
        RequestParams params = new RequestParams();
        params.put("user_id", userId);
        AsyncHttpClient client = new AsyncHttpClient();

        // The client encodes params into the query string of this GET request.
        client.get(Constants.BASE_URL + "get_bonus.php?", params,

                new AsyncHttpResponseHandler() {

                    @Override

                    public void onSuccess(int statusCode,Header[] headers, byte[] response) {
                        if (getActivity() == null) {
                            return;
                        }
                        // Dismissed before parsing, so an unparseable body still closes the
                        // dialog.
                        pd.dismiss();
                        try {
                            // Decoded with the platform default charset.
                            String response_text = new String(response);
                            JSONObject jsonObject = new JSONObject(response_text);
                            // optString returns "" for an absent key, so a reply without it
                            // replaces the stored figure with ": " rather than leaving it.
                            String referral_bonus = jsonObject.optString("referral_bonus");
                            String registration_bonus = jsonObject.optString("registration_bonus");

                            redeem_bal.setText(": " + referral_bonus);
                            bonus.setText(": " +  registration_bonus);

                        } catch (JSONException e) {
                            // A parse failure is only logged; the labels keep their preference
                            // values.
                            e.printStackTrace();
                        }

                    }
                    @Override

                    public void onFailure(int statusCode, Header[] headers, byte[] errorResponse, Throwable e) {
                        if (getActivity() == null) {
                            return;
                        }
                        pd.dismiss();

                        // The library also routes non-2xx responses here, so this message appears
                        // for server errors as well as lost connections.
                        Utility.callDialog("Sorry,Unable to connect. Please check your internet connection.", getActivity());
                    }
                });
    }

    @Override
    public void onClick(View v) {

        // Clicks arrive only while this view is on screen, when the fragment is attached to its
        // activity.
        FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
        Fragment fragment = null;
        // An id not listed below leaves fragment null and does nothing.
        switch (v.getId()) {

            case R.id.buy_chips:
                fragment = new AddCashFragment();
                // Because the replace is on the back stack, Back brings this screen back and
                // onCreateView runs again, re-reading preferences and requesting the bonus again.
                fragmentManager.beginTransaction().replace(R.id.content_frame, fragment).addToBackStack("Fragment").commit();
                break;

            case R.id.change_password:
                fragment = new ChangePasswordFragment();
                fragmentManager.beginTransaction().replace(R.id.content_frame, fragment).addToBackStack("Fragment").commit();
                break;

            case R.id.edit_profile:
                fragment = new MyProfileFragment();
                fragmentManager.beginTransaction().replace(R.id.content_frame, fragment).addToBackStack("Fragment").commit();
                break;
        }
    }
}
