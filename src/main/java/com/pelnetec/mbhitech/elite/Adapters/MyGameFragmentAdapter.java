/*
 * Lists FreePointRummyTableDetail tables and lets the user rejoin one. onBindViewHolder shows a
 * table's details. Its join button builds a MultiTable from them, makes sure that table is present
 * once in the shared list Constants.number_of_table_joined, and starts the game screen with the
 * table's index in that list. The shared list is read and written here, so other screens using it
 * see the table as soon as join is tapped. The started activity's result returns to the hosting
 * Activity, which must therefore be the context passed in.
 */
package com.pelnetec.mbhitech.elite.Adapters;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.pelnetec.mbhitech.elite.CashGame.Activity.CashPlayerBaseActivity;
import com.pelnetec.mbhitech.elite.Constants.Constants;
import com.pelnetec.mbhitech.elite.FreeGame.Activity.FreePlayerBaseActivity;
import com.pelnetec.mbhitech.elite.FreeGame.FreePointRummyGetterSetter.FreePointRummyTableDetail;
import com.pelnetec.mbhitech.elite.GetterSetter.MultiTable;
import com.pelnetec.mbhitech.elite.R;

import java.util.Collections;
import java.util.List;

/**
 * The tables the user has joined; a row's join button goes back to that table (free tables in
 * FreePlayerBaseActivity, cash tables in CashPlayerBaseActivity).
 */
public class MyGameFragmentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private LayoutInflater inflater;
    /**
     * The empty default is always replaced by the constructor argument.
     */
    List<FreePointRummyTableDetail> tableList = Collections.emptyList();

    public MyGameFragmentAdapter(Context context, List<FreePointRummyTableDetail> data) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.tableList = data;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = inflater.inflate(R.layout.game_table_item, parent, false);
        return new MyHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        MyHolder myHolder = (MyHolder) holder;
        final FreePointRummyTableDetail table = tableList.get(position);
        myHolder.table_name.setText(table.table_name);
        myHolder.game_type.setText(table.game_type);
        // Pool rummy tables show their pool in the point-value column instead of a point value.
        // The comparison ignores case, so "pool rummy" matches too.
        if (table.game_type.equalsIgnoreCase("Pool Rummy")) {
            myHolder.point_value.setText(table.pool);
        } else {
            myHolder.point_value.setText(table.point_value);
        }
        myHolder.min_entry.setText(table.min_entry);
        myHolder.status.setText(table.status);
        // This shows joined over capacity: 3 joined at a 6-seat table gives "3/6".
        myHolder.player_capacity.setText(table.join_player_count + "/" + table.player_capacity);

        myHolder.join.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MultiTable multiTable = new MultiTable();
                multiTable.table_id = table.table_id;
                multiTable.game_type = table.game_type;
                multiTable.table_min_entry = table.min_entry;
                multiTable.table_type = table.game;
                multiTable.table_capacity = table.player_capacity;
                multiTable.table_name = table.table_name;
                multiTable.poolamount = table.pool;
                multiTable.pointvalue = table.point_value;

                // This finds the table in the shared list by table_id; -1 means it is not there
                // yet.
                int position = -1;
                for (int i = 0; i < Constants.number_of_table_joined.size(); i++) {
                    if (Constants.number_of_table_joined.get(i).table_id.equals(multiTable.table_id)) {
                        position = i;
                        break;
                    }
                }
                // Appending only when missing keeps one entry per table. With tables A and B
                // already listed, joining B yields index 1, while joining C appends it at index 2.
                if (position == -1) {
                    Constants.number_of_table_joined.add(multiTable);
                    position = Constants.number_of_table_joined.size() - 1;
                }

                // Only the exact text "Cash Game" selects the cash screen; any other value of game
                // opens the free one.
                boolean cash = table.game.equals("Cash Game");
                // When the result comes back, request code 2 marks a cash table and 1 a free
                // table. The context must be an Activity for the startActivityForResult cast that
                // follows.
                Intent intent = new Intent(context, cash ? CashPlayerBaseActivity.class : FreePlayerBaseActivity.class);
                intent.putExtra("Min_Table_Value", table.min_entry);
                intent.putExtra("Group_Id", table.table_id);
                // This is the index into Constants.number_of_table_joined found above, passed
                // along with the table's own values.
                intent.putExtra("Position", position);
                intent.putExtra("Table_Name", table.table_name);
                intent.putExtra("Pool_Amount", table.pool);
                intent.putExtra("pointValue", table.point_value);
                ((Activity) context).startActivityForResult(intent, cash ? 2 : 1);
            }
        });
    }

    @Override
    public int getItemCount() {
        return tableList.size();
    }

    private class MyHolder extends RecyclerView.ViewHolder {

        TextView table_name, game_type, point_value, min_entry, status, player_capacity;
        Button join;

        public MyHolder(View v) {
            super(v);
            table_name = (TextView) v.findViewById(R.id.txt_table_name);
            game_type = (TextView) v.findViewById(R.id.txt_game_type);
            point_value = (TextView) v.findViewById(R.id.txt_point_value);
            min_entry = (TextView) v.findViewById(R.id.txt_min_entry);
            status = (TextView) v.findViewById(R.id.txt_status);
            player_capacity = (TextView) v.findViewById(R.id.txt_player_capacity);
            join = (Button) v.findViewById(R.id.btn_join);
        }
    }
}
