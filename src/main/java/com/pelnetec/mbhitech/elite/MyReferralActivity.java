/*
 * Hosts the referral screen's fragment in this activity's own layout.
 */
package com.pelnetec.mbhitech.elite;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.pelnetec.mbhitech.elite.Fragments.MyReferralFragment;

/**
 * The dashboard drawer's "My Referral" screen: hosts MyReferralFragment.
 */
public class MyReferralActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This layout must contain content_frame, because the fragment transaction below targets
        // that id.
        setContentView(R.layout.activity_my_referral);
        // Adds the fragment only on a first start, because a recreated activity already has it
        // restored.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.content_frame, new MyReferralFragment()).commit();
        }
    }
}
