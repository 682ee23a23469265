/*
 * Hosts the free pool rummy table list inside the shared single-frame layout, and the fragment
 * does the rest.
 */
package com.pelnetec.mbhitech.elite.FreeGame.Activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.pelnetec.mbhitech.elite.FreeGame.Fragments.FreePoolRummyGameSelectFragment;
import com.pelnetec.mbhitech.elite.R;

/**
 * Lobby "Show Table" for free pool rummy: shows FreePoolRummyGameSelectFragment.
 */
public class FreePoolRummyGameSelectActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fragment_host);
        // Adds the fragment only on a first start. After recreation the fragment manager has
        // restored it, and another replace would rebuild it.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, new FreePoolRummyGameSelectFragment()).commit();
        }
    }
}
