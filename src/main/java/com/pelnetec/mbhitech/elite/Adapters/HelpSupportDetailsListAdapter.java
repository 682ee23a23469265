/*
 * Binds a list of HelpSupportDetailItem messages to rows of help_support_detail_item, each showing
 * the sender, text and creation date. Rows appear in list order, so the thread reads in whatever
 * order the caller built the list. The list is held by reference, and changes need an adapter
 * notification.
 */
package com.pelnetec.mbhitech.elite.Adapters;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelnetec.mbhitech.elite.R;
import com.pelnetec.mbhitech.elite.model.HelpSupportDetailItem;

import java.util.List;

/**
 * One row per message of a ticket's thread in HelpSupportDetailsActivity.
 */
public class HelpSupportDetailsListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private LayoutInflater inflater;
    List<HelpSupportDetailItem> helpSupportDetailList;

    /**
     * It takes an Activity but uses it only to obtain a LayoutInflater.
     */
    public HelpSupportDetailsListAdapter(Activity context, List<HelpSupportDetailItem> data) {
        this.inflater = LayoutInflater.from(context);
        this.helpSupportDetailList = data;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = inflater.inflate(R.layout.help_support_detail_item, parent, false);
        return new MyHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        MyHolder myHolder = (MyHolder) holder;
        HelpSupportDetailItem obj = helpSupportDetailList.get(position);
        // Fields are shown as stored, with no formatting of the date.
        myHolder.msg_by.setText(obj.msgBy);
        myHolder.msg.setText(obj.msg);
        myHolder.created_date.setText(obj.createdDate);
    }

    @Override
    public int getItemCount() {
        return helpSupportDetailList.size();
    }

    private class MyHolder extends RecyclerView.ViewHolder {

        /**
         * These are looked up once per row, when the holder is built.
         */
        TextView msg_by, msg, created_date;

        public MyHolder(View v) {
            super(v);
            msg_by = (TextView) v.findViewById(R.id.txt_msg_by);
            msg = (TextView) v.findViewById(R.id.txt_msg);
            created_date = (TextView) v.findViewById(R.id.txt_created_date);
        }
    }
}
