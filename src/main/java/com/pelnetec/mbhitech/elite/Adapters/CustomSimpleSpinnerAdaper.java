/*
 * Adds nothing to CustomSpinnerAdaper; the constructor passes both arguments straight through.
 */
package com.pelnetec.mbhitech.elite.Adapters;

import android.content.Context;

/**
 * The state spinner of RegisterActivity: rows as in CustomSpinnerAdaper.
 */
public class CustomSimpleSpinnerAdaper extends CustomSpinnerAdaper {

    public CustomSimpleSpinnerAdaper(Context context, String[] items) {
        super(context, items);
    }
}
