/*
 * Wraps a string list in the platform's stock spinner layouts: simple_spinner_item for the closed
 * spinner and simple_spinner_dropdown_item for each row of the open list.
 */
package com.pelnetec.mbhitech.elite.Adapters;

import android.content.Context;
import android.widget.ArrayAdapter;

import java.util.ArrayList;

/**
 * The rows of a Spinner, one text each (UpdateKYCFragment's ID-proof types).
 */
public class SpinnerAdapter extends ArrayAdapter<String> {

    public SpinnerAdapter(Context context, ArrayList<String> items) {
        super(context, android.R.layout.simple_spinner_item, items);
        setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
    }
}
