/*
 * Shows the user's referral link and an invitation message built from stored login data, and hands
 * that message to the system share sheet. onCreateView reads USERID and USERNAME from preferences
 * and writes the link and the full invitation into two TextViews. Both buttons call shareIt, which
 * sends whatever user_name currently shows as plain text.
 */
package com.pelnetec.mbhitech.elite.Fragments;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.pelnetec.mbhitech.elite.Constants.Constants;
import com.pelnetec.mbhitech.elite.R;

public class ReferFriendFragment extends Fragment implements View.OnClickListener {
    TextView user_id, user_name;
    Context context;
    SharedPreferences myPreferences;
    String strUserId;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_refer_friend, container, false);
        Constants.is_main_page_visible = false;
        context = rootView.getContext();
        Button img_share = (Button) rootView.findViewById(R.id.img_share);
        Button invite = (Button) rootView.findViewById(R.id.invite);
        user_id = (TextView) rootView.findViewById(R.id.user_id);
        user_name = (TextView) rootView.findViewById(R.id.user_name);
        myPreferences = context.getSharedPreferences("RummyStoreLogin", Context.MODE_PRIVATE);
        // userid and strUserId both come from the same USERID key and default to an empty string.
        // An empty value leaves the link and the referral code ending in nothing.
        String userid = myPreferences.getString("USERID", "");
        String username = myPreferences.getString("USERNAME", "");
        strUserId = myPreferences.getString("USERID", "");
        user_id.setText(Constants.BASE_WEBSITE_URL + "public/registration.php?referal_code=" + userid);
        // This text is the share payload: shareIt copies it from the view, so changing the message
        // here changes what is shared.
        user_name.setText(username + " has invited you to join playcards.example  , to become a member of playcards.example . Click the link below or paste it into the address bar of your browser. " + Constants.BASE_WEBSITE_URL + "public/registration.php?referal_code=" + userid + "\nOr\nUse my referral code = " + userid);
        img_share.setOnClickListener(this);
        invite.setOnClickListener(this);
        return rootView;
    }

    @Override
    public void onClick(View view) {
        // Both buttons lead to the same share action; any other id does nothing.
        switch (view.getId()) {
            case R.id.img_share:
                shareIt();
                break;
            case R.id.invite:
                shareIt();
                break;
            default:
                break;
        }
    }

    private void shareIt() {
        String sharelink = "http://playcards.example/?" + strUserId;
        Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
        sharingIntent.setType("text/plain");
        sharingIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "");
        sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, user_name.getText().toString());
        // createChooser makes Android show the app picker on every share instead of using a
        // remembered default app.
        startActivity(Intent.createChooser(sharingIntent, "Share via"));
    }
}
