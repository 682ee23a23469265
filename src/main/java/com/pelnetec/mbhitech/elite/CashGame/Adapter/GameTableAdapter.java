/*
 * Shows cash-game rummy tables in a RecyclerView and lets the user open one. Each row is bound
 * from a CashPointRummyTableDetail: the first row gets the raw capacity, and every later row shows
 * joined/capacity counts plus a join button whose label and visibility depend on whether the table
 * is full and whether the row's user_id matches the logged-in user id read from shared
 * preferences. Tapping the button records the table in the shared static list
 * Constants.number_of_table_joined, reusing any entry with the same table_id. It then starts
 * CashPlayerBaseActivity for a result, passing that entry's index. updateList swaps in a new list
 * and redraws every row.
 */
package com.pelnetec.mbhitech.elite.CashGame.Adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.pelnetec.mbhitech.elite.CashGame.Activity.CashPlayerBaseActivity;
import com.pelnetec.mbhitech.elite.CashGame.CashPointRummyGetterSetter.CashPointRummyTableDetail;
import com.pelnetec.mbhitech.elite.Constants.Constants;
import com.pelnetec.mbhitech.elite.GetterSetter.MultiTable;
import com.pelnetec.mbhitech.elite.R;

import java.util.Collections;
import java.util.List;

public class GameTableAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {

    private LayoutInflater inflater;
    private Context context;
    CashPointRummyTableDetail current;
    SharedPreferences myPreferences;
    List<CashPointRummyTableDetail> gametableList = Collections.emptyList();
    int currentPos = 0;
    /**
     * Read once in the constructor from the "RummyStoreLogin" preferences under "USERID",
     * defaulting to "" when absent; each row's user_id is compared to it, ignoring case, to decide
     * whether the button reads "Take Seat".
     */
    String userId ="";

    /**
     * The context must be an Activity, because the click handler casts it to start the table
     * screen; the list must be non-null, since its size is read here and in getItemCount.
     */
    public GameTableAdapter(final Context context, final List<CashPointRummyTableDetail> gametableList) {
        this.context = context;
        System.out.println("AAAAAAA  " + gametableList.size());
        inflater = LayoutInflater.from(context);
        this.gametableList = gametableList;
        myPreferences = context.getSharedPreferences("RummyStoreLogin", 0);
        userId = myPreferences.getString("USERID","");
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.game_table_item, parent, false);
        TextView txt_table_name = (TextView) view.findViewById(R.id.txt_table_name);
        TextView txt_game_type = (TextView) view.findViewById(R.id.txt_game_type);
        TextView txt_point_value = (TextView) view.findViewById(R.id.txt_point_value);
        TextView txt_min_entry = (TextView) view.findViewById(R.id.txt_min_entry);
        TextView txt_status = (TextView) view.findViewById(R.id.txt_status);
        TextView txt_player_capacity = (TextView) view.findViewById(R.id.txt_player_capacity);
        Button btn_join = (Button) view.findViewById(R.id.btn_join);
        // The holder looks its views up again itself and keeps those references for binding.
        MyHolder holder = new MyHolder(view);

        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder hol, int position) {
        MyHolder myHolder = (MyHolder) hol;
        final CashPointRummyTableDetail gametable = gametableList.get(position);
        myHolder.table_name.setText(gametable.table_name);
        myHolder.game_type.setText(gametable.game_type);
        myHolder.min_entry.setText(gametable.min_entry);
        myHolder.status.setText(gametable.status);
        // This check ignores case, while the click handler below matches game types exactly, so
        // only the exact spellings "Point Rummy", "Pool Rummy" and "Deal Rummy" launch a table.
        if (gametable.game_type.equalsIgnoreCase("Pool Rummy")){
            myHolder.point_value.setText(gametable.pool);
        } else {
            myHolder.point_value.setText(gametable.point_value);
        }
        // The first row shows only the capacity and has no join button
        if (position == 0){
            myHolder.player_capacity.setText(gametable.player_capacity);
            myHolder.join.setVisibility(View.GONE);
            myHolder.table_name.setPadding(0,15,0,15);
        } else {
            // Both counts must be numeric strings on every row after the first, or parseInt throws
            // NumberFormatException during binding.
            int playerCapacity = Integer.parseInt(gametable.player_capacity);
            int joinPlayer = Integer.parseInt(gametable.join_player_count);
            myHolder.player_capacity.setText(gametable.join_player_count + "/" + gametable.player_capacity);
            myHolder.join.setVisibility(View.VISIBLE);
            // Restores the button label the layout defined, captured when the holder was created,
            // so a "Take Seat" left by an earlier row does not carry over.
            myHolder.join.setText(myHolder.joinText);
            // Full table, e.g. join_player_count "6" and player_capacity "6": the button stays
            // only for the user's own table, relabelled "Take Seat"; for anyone else it is hidden.
            // At "4"/"6" the table is open, so the button always shows, with "Take Seat" only on
            // the user's own row.
            if (joinPlayer >= playerCapacity){
                if (gametable.user_id.equalsIgnoreCase(userId)){
                    myHolder.join.setText("Take Seat");
                } else {
                    // Views are recycled, so visibility and text are reset above before these
                    // branches change them.
                    myHolder.join.setVisibility(View.GONE);
                }
            } else {
                if (gametable.user_id.equalsIgnoreCase(userId)) {
                    myHolder.join.setText("Take Seat");
                }
            }
        }

        // A new listener is attached on every bind, replacing the one from the row this view
        // showed before, so it always captures the current gametable; row 0 gets one too, though
        // its button is hidden.
        myHolder.join.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                String min_entry_str = gametable.min_entry;
                String table_capacity = gametable.player_capacity;
                String table_id = gametable.table_id;
                String game_type = gametable.game_type;
                String game = gametable.game;
                String table_name = gametable.table_name;
                String pool_amount = gametable.pool;
                String pointvalue = gametable.point_value;

                Log.e("PoolAmount", pool_amount);

                // The three game types build the same MultiTable and extras and differ only in the
                // request code: Point and Deal Rummy use 2, Pool Rummy uses 1. Any other game type
                // does nothing on tap.
                if (game_type.equals("Point Rummy")) {

                    MultiTable multiTable = new MultiTable();
                    multiTable.table_id = table_id;
                    multiTable.game_type = game_type;
                    multiTable.table_min_entry = min_entry_str;
                    multiTable.table_type = game;
                    multiTable.table_capacity = table_capacity;
                    multiTable.table_name = table_name;

                    multiTable.poolamount = pool_amount;
                    multiTable.pointvalue = pointvalue;

                    Boolean contains_in_list = false;
                    int position = 0;

                    // Find-or-append keyed by table_id. If the list holds tables A and B, tapping
                    // B yields position 1 and the freshly built MultiTable is discarded, leaving
                    // the stored entry unchanged; tapping a new table C appends it and yields 2.
                    if (Constants.number_of_table_joined.size() > 0) {

                        for (int i = 0; i < Constants.number_of_table_joined.size(); i++) {

                            if (Constants.number_of_table_joined.get(i).table_id.equals(multiTable.table_id)) {

                                contains_in_list = true;
                                position = i;
                                break;

                            }

                        }

                        if (contains_in_list == false) {
                            Constants.number_of_table_joined.add(multiTable);
                            position = Constants.number_of_table_joined.size() - 1;
                        }

                    } else {
                        Constants.number_of_table_joined.add(multiTable);
                        position = Constants.number_of_table_joined.size() - 1;
                    }

                    // "Position" carries the index into Constants.number_of_table_joined, so the
                    // started screen and this list must agree on that shared list's order.
                    Intent intent = new Intent(context, CashPlayerBaseActivity.class);

                    intent.putExtra("Min_Table_Value", min_entry_str);
                    intent.putExtra("Group_Id", table_id);
                    intent.putExtra("Position", position);
                    intent.putExtra("Table_Name", table_name);
                    intent.putExtra("Pool_Amount", pool_amount);
                    intent.putExtra("pointValue", pointvalue);

                    ((Activity) context).startActivityForResult(intent, 2);

                } else if (game_type.equals("Pool Rummy")) {

                    // Same find-or-append and extras as the Point Rummy branch; only the request
                    // code passed below differs.
                    MultiTable multiTable = new MultiTable();
                    multiTable.table_id = table_id;
                    multiTable.game_type = game_type;
                    multiTable.table_min_entry = min_entry_str;
                    multiTable.table_type = game;
                    multiTable.table_capacity = table_capacity;
                    multiTable.table_name = table_name;

                    multiTable.poolamount = pool_amount;
                    multiTable.pointvalue = pointvalue;

                    Boolean contains_in_list = false;
                    int position = 0;

                    if (Constants.number_of_table_joined.size() > 0) {

                        for (int i = 0; i < Constants.number_of_table_joined.size(); i++) {

                            if (Constants.number_of_table_joined.get(i).table_id.equals(multiTable.table_id)) {

                                contains_in_list = true;
                                position = i;
                                break;

                            }

                        }

                        if (contains_in_list == false) {
                            Constants.number_of_table_joined.add(multiTable);
                            position = Constants.number_of_table_joined.size() - 1;
                        }

                    } else {
                        Constants.number_of_table_joined.add(multiTable);
                        position = Constants.number_of_table_joined.size() - 1;
                    }

                    Intent intent = new Intent(context, CashPlayerBaseActivity.class);

                    intent.putExtra("Min_Table_Value", min_entry_str);
                    intent.putExtra("Group_Id", table_id);
                    intent.putExtra("Position", position);
                    intent.putExtra("Table_Name", table_name);
                    intent.putExtra("Pool_Amount", pool_amount);
                    intent.putExtra("pointValue", pointvalue);

                    ((Activity) context).startActivityForResult(intent, 1);

                } else if (game_type.equals("Deal Rummy")) {

                    // Identical to the Point Rummy branch, including request code 2.
                    MultiTable multiTable = new MultiTable();
                    multiTable.table_id = table_id;
                    multiTable.game_type = game_type;
                    multiTable.table_min_entry = min_entry_str;
                    multiTable.table_type = game;
                    multiTable.table_capacity = table_capacity;
                    multiTable.table_name = table_name;

                    multiTable.poolamount = pool_amount;
                    multiTable.pointvalue = pointvalue;

                    Boolean contains_in_list = false;
                    int position = 0;

                    if (Constants.number_of_table_joined.size() > 0) {

                        for (int i = 0; i < Constants.number_of_table_joined.size(); i++) {

                            if (Constants.number_of_table_joined.get(i).table_id.equals(multiTable.table_id)) {

                                contains_in_list = true;
                                position = i;
                                break;

                            }

                        }

                        if (contains_in_list == false) {
                            Constants.number_of_table_joined.add(multiTable);
                            position = Constants.number_of_table_joined.size() - 1;
                        }

                    } else {
                        Constants.number_of_table_joined.add(multiTable);
                        position = Constants.number_of_table_joined.size() - 1;
                    }

                    Intent intent = new Intent(context, CashPlayerBaseActivity.class);

                    intent.putExtra("Min_Table_Value", min_entry_str);
                    intent.putExtra("Group_Id", table_id);
                    intent.putExtra("Position", position);
                    intent.putExtra("Table_Name", table_name);
                    intent.putExtra("Pool_Amount", pool_amount);
                    intent.putExtra("pointValue", pointvalue);

                    ((Activity) context).startActivityForResult(intent, 2);

                }
            }
        });
    }

    /**
     * Shows "-" in place of "0", "" or the literal text "null"; a real null val throws
     * NullPointerException on the first equals call.
     */
    private void setValue(TextView textView, String val){
        if (val.equals("0") || val.equals("") || val.equals("null")){
            textView.setText("-");
        } else {
            textView.setText(val);
        }

    }

    @Override
    public int getItemCount() {
        return gametableList.size();
    }

    /**
     * Caches a row's views so binding does not repeat findViewById for each row shown.
     */
    private class MyHolder extends RecyclerView.ViewHolder {

        TextView table_name;
        TextView game_type;
        TextView point_value;
        TextView min_entry;
        TextView status;
        TextView player_capacity;

        Button join;
        CharSequence joinText;

        public MyHolder(View itemView) {
            super(itemView);
            table_name = (TextView) itemView.findViewById(R.id.txt_table_name);
            game_type = (TextView) itemView.findViewById(R.id.txt_game_type);
            point_value = (TextView) itemView.findViewById(R.id.txt_point_value);
            min_entry = (TextView) itemView.findViewById(R.id.txt_min_entry);
            status = (TextView) itemView.findViewById(R.id.txt_status);
            player_capacity = (TextView) itemView.findViewById(R.id.txt_player_capacity);

            join = (Button) itemView.findViewById(R.id.btn_join);
            // Taken at creation, before any bind changes the text, so this is the label from the
            // layout and can be restored on every rebind.
            joinText = join.getText();
        }
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * Replaces the list reference rather than copying it, and redraws all rows; the argument must
     * be non-null, as getItemCount reads its size.
     */
    public void updateList(List<CashPointRummyTableDetail> updatedGameList) {
        gametableList = updatedGameList;
        notifyDataSetChanged();

    }
}
