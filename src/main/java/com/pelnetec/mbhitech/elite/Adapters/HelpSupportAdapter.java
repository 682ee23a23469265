/*
 * Shows HelpSupport tickets in a RecyclerView and makes each row a link to its detail screen.
 * onBindViewHolder fills the four text views of a row. It also installs a click listener that
 * captures that row's ticket and starts HelpSupportDetailsActivity with the ticket's id under the
 * extra key "id". The context is kept because starting the activity needs it.
 */
package com.pelnetec.mbhitech.elite.Adapters;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelnetec.mbhitech.elite.GetterSetter.HelpSupport;
import com.pelnetec.mbhitech.elite.HelpSupportDetailsActivity;
import com.pelnetec.mbhitech.elite.R;

import java.util.List;

/**
 * One row per help and support ticket; tapping a row opens its thread in
 * HelpSupportDetailsActivity.
 */
public class HelpSupportAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * This builds the intent and starts the detail activity; inflation uses the separate inflater.
     */
    private Context context;
    private LayoutInflater inflater;
    List<HelpSupport> helpSupportList;

    public HelpSupportAdapter(Context context, List<HelpSupport> data) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.helpSupportList = data;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = inflater.inflate(R.layout.help_support_item, parent, false);
        return new MyHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        MyHolder myHolder = (MyHolder) holder;
        // This is final so the click listener below can capture it. Each bind installs a fresh
        // listener, so a recycled row always opens the ticket it now shows.
        final HelpSupport obj = helpSupportList.get(position);
        myHolder.subject.setText(obj.subject);
        myHolder.message.setText(obj.message);
        myHolder.status.setText(obj.status);
        myHolder.created_date.setText(obj.created_date);
        myHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, HelpSupportDetailsActivity.class);
                // The key "id" must match the name the receiving activity reads.
                intent.putExtra("id", obj.id);
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return helpSupportList.size();
    }

    private class MyHolder extends RecyclerView.ViewHolder {

        TextView subject, message, status, created_date;

        public MyHolder(View v) {
            super(v);
            subject = (TextView) v.findViewById(R.id.txt_subject);
            message = (TextView) v.findViewById(R.id.txt_message);
            status = (TextView) v.findViewById(R.id.txt_status);
            created_date = (TextView) v.findViewById(R.id.txt_created_date);
        }
    }
}
