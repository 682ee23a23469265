/*
 * Adapts a String array for an AdapterView, using each array index as both item id and position.
 * getView reuses a recycled row when given one and inflates spinner_item only otherwise, then sets
 * that index's string.
 */
package com.pelnetec.mbhitech.elite.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.pelnetec.mbhitech.elite.R;

/**
 * Spinner of plain strings; each row is a TextView R.id.spinner_textView, which the callers read
 * in onItemSelected.
 */
public class CustomSpinnerAdaper extends BaseAdapter {

    private LayoutInflater inflater;
    /**
     * This is held by reference, and getCount, getItem and getView all index it directly, so
     * positions run from 0 to items.length - 1.
     */
    String[] items;

    public CustomSpinnerAdaper(Context context, String[] items) {
        this.inflater = LayoutInflater.from(context);
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.length;
    }

    @Override
    public Object getItem(int position) {
        return items[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View v = convertView != null ? convertView : inflater.inflate(R.layout.spinner_item, parent, false);
        TextView textView = (TextView) v.findViewById(R.id.spinner_textView);
        textView.setText(items[position]);
        return v;
    }
}
