/*
 * Binds a list of CashTransaction records to rows of cash_transaction_item in a RecyclerView.
 * onCreateViewHolder inflates a row, and MyHolder looks up its eight text views once.
 * onBindViewHolder then copies one record's fields into them. The list is held by reference, so
 * the caller must notify the adapter after changing it.
 */
package com.pelnetec.mbhitech.elite.Adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelnetec.mbhitech.elite.GetterSetter.CashTransaction;
import com.pelnetec.mbhitech.elite.R;

import java.util.List;

/**
 * One row per cash (deposit) transaction of CashTransactionFragment.
 */
public class CashTransactionListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private LayoutInflater inflater;
    /**
     * This is the caller's list itself, not a copy, and its size is the row count.
     */
    List<CashTransaction> cashTransactionList;

    public CashTransactionListAdapter(Context context, List<CashTransaction> data) {
        this.inflater = LayoutInflater.from(context);
        this.cashTransactionList = data;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = inflater.inflate(R.layout.cash_transaction_item, parent, false);
        return new MyHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        MyHolder myHolder = (MyHolder) holder;
        CashTransaction obj = cashTransactionList.get(position);
        // The number shown is the 1-based row position, not an id from the record: the third row
        // shows 3.
        myHolder.id.setText((position + 1) + "");
        myHolder.transaction_id.setText(obj.transactionId);
        myHolder.order_id.setText(obj.orderId);
        myHolder.amount.setText(obj.amount);
        myHolder.chip_type.setText(obj.chipType);
        myHolder.payment_mode.setText(obj.paymentMode);
        myHolder.status.setText(obj.status);
        myHolder.date.setText(obj.date);
    }

    @Override
    public int getItemCount() {
        return cashTransactionList.size();
    }

    private class MyHolder extends RecyclerView.ViewHolder {

        /**
         * These are resolved once per inflated row, so rebinding a recycled row does no view
         * lookups.
         */
        TextView id, transaction_id, order_id, amount, chip_type, payment_mode, status, date;

        public MyHolder(View v) {
            super(v);
            id = (TextView) v.findViewById(R.id.txt_id);
            transaction_id = (TextView) v.findViewById(R.id.txt_transaction_id);
            order_id = (TextView) v.findViewById(R.id.txt_order_id);
            amount = (TextView) v.findViewById(R.id.txt_amount);
            chip_type = (TextView) v.findViewById(R.id.txt_chip_type);
            payment_mode = (TextView) v.findViewById(R.id.txt_payment_mode);
            status = (TextView) v.findViewById(R.id.txt_status);
            date = (TextView) v.findViewById(R.id.txt_date);
        }
    }
}
