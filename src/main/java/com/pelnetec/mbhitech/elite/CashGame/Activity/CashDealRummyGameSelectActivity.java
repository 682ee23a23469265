/*
 * Hosts a single fragment: the layout provides the content_frame container, and onCreate places
 * the fragment in it.
 */
package com.pelnetec.mbhitech.elite.CashGame.Activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.pelnetec.mbhitech.elite.CashGame.Fragments.CashDealRummyGameSelectFragment;
import com.pelnetec.mbhitech.elite.R;

/**
 * Lobby "Show Table" for cash deal rummy: shows CashDealRummyGameSelectFragment.
 */
public class CashDealRummyGameSelectActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fragment_host);
        // This is skipped on recreation because the restored fragment is already in content_frame.
        // Replacing it again would build a fresh fragment and lose its restored state.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, new CashDealRummyGameSelectFragment()).commit();
        }
    }
}
