/*
 * Shows the terms and conditions screen by inflating activity_terms_condition; it has no behaviour
 * beyond that layout.
 */
package com.pelnetec.mbhitech.elite.TermsAndCondition;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.pelnetec.mbhitech.elite.R;

/**
 * The terms and conditions that signing up accepts.
 */
public class Terms_Condition extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_terms_condition);
    }
}
