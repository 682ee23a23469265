/*
 * Binds ReferralItem records to rows of my_referral_item: a running number, the referred user's
 * username and full name, the bonus earned and the date. The list is held by reference, so
 * additions made by the caller show only after the adapter is notified.
 */
package com.pelnetec.mbhitech.elite.Adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelnetec.mbhitech.elite.GetterSetter.ReferralItem;
import com.pelnetec.mbhitech.elite.R;

import java.util.List;

/**
 * One row per referred player of MyReferralFragment.
 */
public class MyReferralListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * It is created once from the given context and reused for every row.
     */
    private LayoutInflater inflater;
    List<ReferralItem> referralList;

    public MyReferralListAdapter(Context context, List<ReferralItem> data) {
        this.inflater = LayoutInflater.from(context);
        this.referralList = data;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = inflater.inflate(R.layout.my_referral_item, parent, false);
        return new MyHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        MyHolder myHolder = (MyHolder) holder;
        ReferralItem obj = referralList.get(position);
        // The row number is position plus one, so numbering starts from 1 whatever the referral
        // data holds.
        myHolder.id.setText((position + 1) + "");
        myHolder.username.setText(obj.username);
        myHolder.full_name.setText(obj.user_full_name);
        // The bonus is shown as the raw string from the record, without a currency sign.
        myHolder.ref_bonus.setText(obj.ref_bonus);
        myHolder.date.setText(obj.date);
    }

    @Override
    public int getItemCount() {
        return referralList.size();
    }

    private class MyHolder extends RecyclerView.ViewHolder {

        TextView id, username, full_name, ref_bonus, date;

        public MyHolder(View v) {
            super(v);
            id = (TextView) v.findViewById(R.id.txt_id);
            username = (TextView) v.findViewById(R.id.txt_username);
            full_name = (TextView) v.findViewById(R.id.txt_full_name);
            ref_bonus = (TextView) v.findViewById(R.id.txt_ref_bonus);
            date = (TextView) v.findViewById(R.id.txt_date);
        }
    }
}
