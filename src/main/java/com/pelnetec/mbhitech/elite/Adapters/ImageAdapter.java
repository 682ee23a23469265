/*
 * Supplies a GridView with one ImageView per AssignedCards entry, loading each card's picture from
 * the server with Picasso. Cells are plain ImageViews built in code rather than inflated layouts,
 * and a recycled cell is reused as is.
 */
package com.pelnetec.mbhitech.elite.Adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import com.pelnetec.mbhitech.elite.Constants.Constants;
import com.pelnetec.mbhitech.elite.GetterSetter.AssignedCards;
import com.squareup.picasso.Picasso;

import java.util.Collections;
import java.util.List;

/**
 * Grid of the open-deck (discarded) cards shown in the open_deck_layout popup.
 */
public class ImageAdapter extends BaseAdapter {

    private Context context;
    /**
     * The empty list is only a default, because the constructor always replaces it with the
     * caller's list.
     */
    List<AssignedCards> cardsList = Collections.emptyList();

    public ImageAdapter(Context context, List<AssignedCards> data) {
        this.context = context;
        this.cardsList = data;
    }

    @Override
    public int getCount() {
        return cardsList.size();
    }

    @Override
    public Object getItem(int position) {
        return cardsList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageView imageView;
        if (convertView == null) {
            imageView = new ImageView(context);
            // GridView.LayoutParams takes pixel sizes, so each cell is 70 by 100 pixels whatever
            // the screen density.
            imageView.setLayoutParams(new GridView.LayoutParams(70, 100));
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        } else {
            imageView = (ImageView) convertView;
        }
        AssignedCards card = cardsList.get(position);
        // The URL is IMAGE_URL followed by the card's card_path. Picasso drops an earlier request
        // on a reused view, so a recycled cell ends up showing this card.
        Picasso.with(context).load(Constants.IMAGE_URL + card.card_path).into(imageView);
        return imageView;
    }
}
