/*
 * Binds a list of free-game table records to rows of game_table_item and turns a tap on a row's
 * button into a table join. Each row shows the table's name, type, entry, status, a pool or point
 * value, and a joined/capacity count, with row 0 treated as captions. A join builds a MultiTable
 * from the row and finds or appends its slot in the shared Constants.number_of_table_joined list.
 * It then starts FreePlayerBaseActivity for a result, with that slot as Position.
 */
package com.pelnetec.mbhitech.elite.FreeGame.Adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.pelnetec.mbhitech.elite.Constants.Constants;
import com.pelnetec.mbhitech.elite.FreeGame.Activity.FreePlayerBaseActivity;
import com.pelnetec.mbhitech.elite.FreeGame.FreePointRummyGetterSetter.FreePointRummyTableDetail;
import com.pelnetec.mbhitech.elite.GetterSetter.MultiTable;
import com.pelnetec.mbhitech.elite.R;

import java.util.Collections;
import java.util.List;

/**
 * Lists free game tables (row 0 is the header row); tapping a row's join button registers the
 * table in Constants.number_of_table_joined and opens FreePlayerBaseActivity for it.
 */
public class GameTableAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private LayoutInflater inflater;
    private Context context;
    /**
     * Starts empty and is replaced by the constructor or by updateList. The list passed in is kept
     * as is, not copied, so changes the caller makes show at the next bind.
     */
    List<FreePointRummyTableDetail> gametableList = Collections.emptyList();
    SharedPreferences myPreferences;
    String userId = "";

    public GameTableAdapter(Context context, List<FreePointRummyTableDetail> gametableList) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.gametableList = gametableList;
        // The user id is read once here from the login preferences, so a later change of login is
        // not seen by this adapter.
        myPreferences = context.getSharedPreferences("RummyStoreLogin", 0);
        userId = myPreferences.getString("USERID", "");
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.game_table_item, parent, false);
        return new MyHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder hol, int position) {
        MyHolder myHolder = (MyHolder) hol;
        final FreePointRummyTableDetail gametable = gametableList.get(position);
        myHolder.table_name.setText(gametable.table_name);
        myHolder.game_type.setText(gametable.game_type);
        myHolder.min_entry.setText(gametable.min_entry);
        myHolder.status.setText(gametable.status);
        // Pool Rummy rows show the pool amount in the value column, and every other type shows the
        // point value.
        if (gametable.game_type.equalsIgnoreCase("Pool Rummy")) {
            myHolder.point_value.setText(gametable.pool);
        } else {
            myHolder.point_value.setText(gametable.point_value);
        }
        // The first row is the header: captions only, no join button
        if (position == 0) {
            myHolder.player_capacity.setText(gametable.player_capacity);
            myHolder.join.setVisibility(View.GONE);
        } else {
            // Non-header rows must carry numeric capacity and joined-count strings, or parseInt
            // throws during binding.
            int playerCapacity = Integer.parseInt(gametable.player_capacity);
            int joinPlayer = Integer.parseInt(gametable.join_player_count);
            myHolder.player_capacity.setText(gametable.join_player_count + "/" + gametable.player_capacity);
            myHolder.join.setVisibility(View.VISIBLE);
            // Holders are recycled, so the caption and visibility are reset first. Otherwise a
            // "Take Seat" label or a hidden button from an earlier row would carry over.
            myHolder.join.setText(myHolder.joinCaption);
            // The user's own table always offers Take Seat, even when it is full. Other tables
            // hide the button once full: capacity 6 with 6 joined gives 6 >= 6 and no button,
            // while 5 joined keeps it.
            if (gametable.user_id.equalsIgnoreCase(userId)) {
                myHolder.join.setText("Take Seat");
            } else if (joinPlayer >= playerCapacity) {
                myHolder.join.setVisibility(View.GONE);
            }
        }

        // The listener captures this row's record. It is also set on the header row, where the
        // button is hidden.
        myHolder.join.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String game_type = gametable.game_type;
                // Only these three exact type strings start a game, and a tap on any other type
                // does nothing.
                if (game_type.equals("Point Rummy") || game_type.equals("Pool Rummy") || game_type.equals("Deal Rummy")) {

                    MultiTable multiTable = new MultiTable();
                    multiTable.table_id = gametable.table_id;
                    multiTable.game_type = game_type;
                    multiTable.table_min_entry = gametable.min_entry;
                    multiTable.table_type = gametable.game;
                    multiTable.table_capacity = gametable.player_capacity;
                    multiTable.table_name = gametable.table_name;
                    multiTable.poolamount = gametable.pool;
                    multiTable.pointvalue = gametable.point_value;

                    // Joining a table already in the list reuses its slot
                    int position = -1;
                    // For example, with tables A and B already joined, joining B again gives
                    // position 1 and adds nothing, while joining C appends it at position 2.
                    for (int i = 0; i < Constants.number_of_table_joined.size(); i++) {
                        if (Constants.number_of_table_joined.get(i).table_id.equals(multiTable.table_id)) {
                            position = i;
                            break;
                        }
                    }
                    if (position == -1) {
                        Constants.number_of_table_joined.add(multiTable);
                        position = Constants.number_of_table_joined.size() - 1;
                    }

                    // The context must be an Activity, because the result request with code 1 is
                    // started through a cast of it.
                    Intent intent = new Intent(context, FreePlayerBaseActivity.class);
                    intent.putExtra("Min_Table_Value", gametable.min_entry);
                    intent.putExtra("Group_Id", gametable.table_id);
                    intent.putExtra("Position", position);
                    intent.putExtra("Table_Name", gametable.table_name);
                    intent.putExtra("Pool_Amount", gametable.pool);
                    intent.putExtra("pointValue", gametable.point_value);
                    ((Activity) context).startActivityForResult(intent, 1);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return gametableList.size();
    }

    private class MyHolder extends RecyclerView.ViewHolder {

        TextView table_name, game_type, point_value, min_entry, status, player_capacity;
        Button join;
        CharSequence joinCaption;

        public MyHolder(View itemView) {
            super(itemView);
            table_name = (TextView) itemView.findViewById(R.id.txt_table_name);
            game_type = (TextView) itemView.findViewById(R.id.txt_game_type);
            point_value = (TextView) itemView.findViewById(R.id.txt_point_value);
            min_entry = (TextView) itemView.findViewById(R.id.txt_min_entry);
            status = (TextView) itemView.findViewById(R.id.txt_status);
            player_capacity = (TextView) itemView.findViewById(R.id.txt_player_capacity);
            join = (Button) itemView.findViewById(R.id.btn_join);
            // Keeps the layout's default button caption so each bind can restore it.
            joinCaption = join.getText();
        }
    }

    /** Shows the given list (the filtered rows). */
    public void updateList(List<FreePointRummyTableDetail> updatedGameList) {
        // Swaps in the caller's list as is and redraws every row, and row 0 of the new list is
        // again treated as the header.
        gametableList = updatedGameList;
        notifyDataSetChanged();
    }
}
