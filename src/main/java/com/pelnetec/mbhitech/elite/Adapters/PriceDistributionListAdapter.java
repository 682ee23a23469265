/*
 * Shows PriceDistributionItem entries as rows of lsv_item_price_distribution, each with a
 * finishing position, its prize and a player count. Values are read through getters and set as
 * text unchanged, except that the prize gets a rupee sign prefix.
 */
package com.pelnetec.mbhitech.elite.Adapters;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelnetec.mbhitech.elite.R;
import com.pelnetec.mbhitech.elite.model.PriceDistributionItem;

import java.util.List;

/**
 * One row per prize position of TournamentDetailsActivity's prize table.
 */
public class PriceDistributionListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private LayoutInflater inflater;
    List<PriceDistributionItem> priceDistributionList;

    public PriceDistributionListAdapter(Activity context, List<PriceDistributionItem> data) {
        this.inflater = LayoutInflater.from(context);
        this.priceDistributionList = data;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = inflater.inflate(R.layout.lsv_item_price_distribution, parent, false);
        return new MyHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        MyHolder myHolder = (MyHolder) holder;
        PriceDistributionItem obj = priceDistributionList.get(position);
        // Each getter's value goes into its view unchanged.
        myHolder.position.setText(obj.getPosition());
        // The rupee sign and a space are put in front, so a price of "500" shows as "₹ 500". The
        // price must already be formatted text.
        myHolder.price.setText("₹ " + obj.getPrice());
        myHolder.noPlayers.setText(obj.getNoPlayers());
    }

    @Override
    public int getItemCount() {
        return priceDistributionList.size();
    }

    private class MyHolder extends RecyclerView.ViewHolder {

        /**
         * These are the views of the three columns, found once per row.
         */
        TextView position, price, noPlayers;

        public MyHolder(View v) {
            super(v);
            position = (TextView) v.findViewById(R.id.txtPosition);
            price = (TextView) v.findViewById(R.id.txtPrice);
            noPlayers = (TextView) v.findViewById(R.id.txtNoPlayers);
        }
    }
}
