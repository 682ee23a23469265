/*
 * Lists game transactions, one row per Transaction. Each row shows a 1-based row number followed
 * by the transaction id, game type, table id and name, round number, status, amount and date, all
 * as stored in the item. Holders are built from the transaction_item layout and filled in
 * onBindViewHolder.
 */
package com.pelnetec.mbhitech.elite.Adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelnetec.mbhitech.elite.GetterSetter.Transaction;
import com.pelnetec.mbhitech.elite.R;

import java.util.Collections;
import java.util.List;

public class TransactionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {

    private Context context;
    private LayoutInflater inflater;
    /**
     * Starts as an empty list, and the constructor replaces it with the caller's list by
     * reference.
     */
    List<Transaction> transactionList = Collections.emptyList();
    int currentPos = 0;

    /**
     * The data list must be non-null because its size is read at once. Later changes to it appear
     * only after the adapter is notified.
     */
    public TransactionAdapter(Context context, List<Transaction> data) {
        this.context = context;
        System.out.println("AAAAAAA  " + data.size());
        this.inflater = LayoutInflater.from(context);
        this.transactionList = data;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View v = inflater.inflate(R.layout.transaction_item, parent, false);

        TextView id = (TextView) v.findViewById(R.id.txt_id);
        TextView transaction_id = (TextView) v.findViewById(R.id.txt_transaction_id);
        TextView game_type = (TextView) v.findViewById(R.id.txt_game_type);
        TextView table_id = (TextView) v.findViewById(R.id.txt_table_id);
        TextView table_name = (TextView) v.findViewById(R.id.txt_table_name);
        TextView round_no = (TextView) v.findViewById(R.id.txt_round_no);
        TextView status = (TextView) v.findViewById(R.id.txt_status);
        TextView amount = (TextView) v.findViewById(R.id.txt_amount);
        TextView transaction_date = (TextView) v.findViewById(R.id.txt_transaction_date);

        MyHolder myHolder = new MyHolder(v);
        return myHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        MyHolder myHolder = (MyHolder) holder;
        Transaction obj = transactionList.get(position);

        // Row numbers start at 1, so position 0 shows "1". The number is turned into a string
        // because setText with an int would be read as a resource id.
        int pos = (position + 1);
        myHolder.id.setText(pos + "");
        myHolder.transaction_id.setText(obj.game_transaction_id);
        myHolder.game_type.setText(obj.game_type);
        myHolder.table_id.setText(obj.table_id);
        myHolder.table_name.setText(obj.table_name);
        myHolder.round_no.setText(obj.round_no);
        myHolder.status.setText(obj.status);
        myHolder.amount.setText(obj.amount);
        String strTransactionDate[] = obj.transaction_date.split(" ");
        // The full date string is shown as stored, including any time part after the space.
        myHolder.transaction_date.setText(obj.transaction_date);
    }

    @Override
    public int getItemCount() {
        return transactionList.size();
    }

    @Override
    public void onClick(View v) {
    }

    /**
     * Holds the nine text views found by id, so binding needs no lookups.
     */
    private class MyHolder extends RecyclerView.ViewHolder {

        TextView id, transaction_id, game_type, table_id, table_name, round_no, status, amount, transaction_date;

        public MyHolder(View v) {
            super(v);

            id = (TextView) v.findViewById(R.id.txt_id);
            transaction_id = (TextView) v.findViewById(R.id.txt_transaction_id);
            game_type = (TextView) v.findViewById(R.id.txt_game_type);
            table_id = (TextView) v.findViewById(R.id.txt_table_id);
            table_name = (TextView) v.findViewById(R.id.txt_table_name);
            round_no = (TextView) v.findViewById(R.id.txt_round_no);
            status = (TextView) v.findViewById(R.id.txt_status);
            amount = (TextView) v.findViewById(R.id.txt_amount);
            transaction_date = (TextView) v.findViewById(R.id.txt_transaction_date);
        }
    }
}
