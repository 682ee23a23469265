/*
 * Binds Ticket objects to rows of ticket_item through the Ticket getters. Each row shows the name,
 * date and time, expiry date and description. The row count follows the list handed to the
 * constructor, which the adapter keeps by reference.
 */
package com.pelnetec.mbhitech.elite.Adapters;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelnetec.mbhitech.elite.GetterSetter.Ticket;
import com.pelnetec.mbhitech.elite.R;

import java.util.List;

/**
 * One row per ticket of TicketsFragment; it is given no context, so rows are inflated from the
 * list's own.
 */
public class TicketAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * This is the constructor's list, not a copy, so changes the caller makes appear only after a
     * notify call.
     */
    List<Ticket> ticketList;

    public TicketAdapter(List<Ticket> data) {
        this.ticketList = data;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // parent.getContext() gives the RecyclerView's own context, so the row picks up that
        // screen's theme.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.ticket_item, parent, false);
        return new MyHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        MyHolder myHolder = (MyHolder) holder;
        Ticket obj = ticketList.get(position);
        myHolder.ticket_name.setText(obj.getTicketName());
        myHolder.date_time.setText(obj.getDateTime());
        myHolder.expire_date.setText(obj.getTicketExpireDate());
        myHolder.description.setText(obj.getDiscription());
    }

    @Override
    public int getItemCount() {
        return ticketList.size();
    }

    private class MyHolder extends RecyclerView.ViewHolder {

        /**
         * These are found once, when the holder is built.
         */
        TextView ticket_name, date_time, expire_date, description;

        public MyHolder(View v) {
            super(v);
            ticket_name = (TextView) v.findViewById(R.id.txt_ticket_name);
            date_time = (TextView) v.findViewById(R.id.txt_date_time);
            expire_date = (TextView) v.findViewById(R.id.txt_expire_date);
            description = (TextView) v.findViewById(R.id.txt_description);
        }
    }
}
