/*
 * Hosts the free deal rummy table list inside the shared single-frame layout, and the fragment
 * does the rest.
 */
package com.pelnetec.mbhitech.elite.FreeGame.Activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.pelnetec.mbhitech.elite.FreeGame.Fragments.FreeDealRummyGameSelectFragment;
import com.pelnetec.mbhitech.elite.R;

/**
 * Lobby "Show Table" for free deal rummy: shows FreeDealRummyGameSelectFragment.
 */
public class FreemDealRummyGameSelectActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fragment_host);
        // The fragment is added only when there is no saved state, since on recreation the
        // fragment manager restores the one already shown.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, new FreeDealRummyGameSelectFragment()).commit();
        }
    }
}
