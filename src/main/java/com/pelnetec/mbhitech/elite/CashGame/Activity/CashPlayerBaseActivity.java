/*
 * Opens the game screen for one table the player has joined in the cash lobby. It looks the table
 * up by index in the shared Constants.number_of_table_joined list. The table's capacity picks a
 * six- or two-player fragment, and lobby values from the intent are copied into that fragment's
 * arguments.
 */
package com.pelnetec.mbhitech.elite.CashGame.Activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;

import com.pelnetec.mbhitech.elite.CashGame.Fragments.CashPointSixPlayerGameFragment;
import com.pelnetec.mbhitech.elite.CashGame.Fragments.CashPointTwoPlayerGameFragment;
import com.pelnetec.mbhitech.elite.Constants.Constants;
import com.pelnetec.mbhitech.elite.GetterSetter.MultiTable;
import com.pelnetec.mbhitech.elite.R;

/**
 * Shows one joined cash table: the table at "Position" in Constants.number_of_table_joined (the
 * last one joined when no Position is given) opens the two- or six-player game screen by its
 * capacity. The game screen sets the result (2 = add another game) and finishes.
 */
public class CashPlayerBaseActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fragment_host);
        // Runs only on a fresh start. After recreation the fragment manager restores the existing
        // fragment, and replacing it again would rebuild it from scratch.
        if (savedInstanceState == null) {
            // Position must index a table that is already in the shared list. Without the extra,
            // the last table appended is used.
            int position = getIntent().getIntExtra("Position", Constants.number_of_table_joined.size() - 1);
            MultiTable table = Constants.number_of_table_joined.get(position);

            Bundle args = new Bundle();
            args.putString("Group_Id", getIntent().getStringExtra("Group_Id"));
            args.putString("Min_Table_Value", getIntent().getStringExtra("Min_Table_Value"));
            // Game_Type comes from the stored table, not from the intent.
            args.putString("Game_Type", table.game_type);
            args.putString("Table_Name", getIntent().getStringExtra("Table_Name"));
            // The intent key Pool_Amount is stored under POOL_AMOUNT, so the fragment must read
            // the upper-case key.
            args.putString("POOL_AMOUNT", getIntent().getStringExtra("Pool_Amount"));

            Fragment fragment;
            // Only the exact string "6" selects the six-player screen. Any other capacity falls
            // back to two players.
            if (table.table_capacity.equals("6")) {
                fragment = new CashPointSixPlayerGameFragment();
            } else {
                fragment = new CashPointTwoPlayerGameFragment();
            }
            fragment.setArguments(args);
            getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, fragment).commit();
        }
    }
}
