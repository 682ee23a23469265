/*
 * Hosts the game transaction list in the shared single-frame layout, and the fragment does the
 * rest.
 */
package com.pelnetec.mbhitech.elite;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.pelnetec.mbhitech.elite.Fragments.MyTransactionFragment;

/**
 * Drawer "Game Transaction" of NewDashboardActivity: shows MyTransactionFragment.
 */
public class GameTransactionActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fragment_host);
        // Adds the fragment only on a first start, because a recreated activity already has it
        // restored.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, new MyTransactionFragment()).commit();
        }
    }
}
