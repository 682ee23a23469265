/*
 * Fills a grid from two arrays matched by index: names[i] is the caption and images[i] the
 * drawable resource of cell i. The cell count comes from names alone, so images must be at least
 * as long.
 */
package com.pelnetec.mbhitech.elite.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelnetec.mbhitech.elite.R;

/**
 * Grid cells of PromotionActivity: one image and one name per cell, from two parallel arrays.
 */
public class TournmentViewAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    String[] names;
    int[] images;

    public TournmentViewAdapter(Context context, String[] names, int[] images) {
        this.inflater = LayoutInflater.from(context);
        this.names = names;
        this.images = images;
    }

    @Override
    public int getCount() {
        return names.length;
    }

    @Override
    public Object getItem(int position) {
        // This returns the name, not the image, for a position.
        return names[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled cell is reused when the grid offers one, and tournment_view_item is inflated
        // only otherwise.
        View v = convertView;
        if (v == null) {
            v = inflater.inflate(R.layout.tournment_view_item, parent, false);
        }
        ImageView image = (ImageView) v.findViewById(R.id.img_tournment);
        TextView name = (TextView) v.findViewById(R.id.txt_tournment_name);
        // images holds drawable resource ids, which are set directly with setImageResource.
        image.setImageResource(images[position]);
        name.setText(names[position]);
        return v;
    }
}
