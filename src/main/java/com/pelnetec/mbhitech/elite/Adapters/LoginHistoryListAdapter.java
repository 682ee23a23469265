/*
 * Renders LoginHistoryItem records as rows of login_history_item. Some rows combine several record
 * fields into one text view, so the layout has fewer views than the record has fields. Row numbers
 * come from position, not from the data.
 */
package com.pelnetec.mbhitech.elite.Adapters;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelnetec.mbhitech.elite.R;
import com.pelnetec.mbhitech.elite.model.LoginHistoryItem;

import java.util.List;

/**
 * One row per login record of LoginHistoryActivity.
 */
public class LoginHistoryListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private LayoutInflater inflater;
    List<LoginHistoryItem> loginHistoryList;

    public LoginHistoryListAdapter(Activity context, List<LoginHistoryItem> data) {
        this.inflater = LayoutInflater.from(context);
        this.loginHistoryList = data;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = inflater.inflate(R.layout.login_history_item, parent, false);
        return new MyHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        MyHolder myHolder = (MyHolder) holder;
        LoginHistoryItem obj = loginHistoryList.get(position);
        // This is the 1-based position, so the first record shows 1.
        myHolder.id.setText((position + 1) + "");
        myHolder.login_date.setText(obj.logindate);
        myHolder.logout_time.setText(obj.logouttime);
        myHolder.ip.setText(obj.ip);
        // Platform and os are joined by one space: platform "Mobile" and os "Android" give "Mobile
        // Android".
        myHolder.platform.setText(obj.platform + " " + obj.os);
        // City, region and country are joined with ", ". A null field appears as the text "null",
        // because string concatenation converts it that way.
        myHolder.location.setText(obj.city + ", " + obj.region + ", " + obj.country);
        myHolder.status.setText(obj.status);
    }

    @Override
    public int getItemCount() {
        return loginHistoryList.size();
    }

    private class MyHolder extends RecyclerView.ViewHolder {

        /**
         * There is one field per displayed column; platform and location each hold a joined value.
         */
        TextView id, login_date, logout_time, ip, platform, location, status;

        public MyHolder(View v) {
            super(v);
            id = (TextView) v.findViewById(R.id.txt_id);
            login_date = (TextView) v.findViewById(R.id.txt_login_date);
            logout_time = (TextView) v.findViewById(R.id.txt_logout_time);
            ip = (TextView) v.findViewById(R.id.txt_ip);
            platform = (TextView) v.findViewById(R.id.txt_platform);
            location = (TextView) v.findViewById(R.id.txt_location);
            status = (TextView) v.findViewById(R.id.txt_status);
        }
    }
}
