/*
 * Follows the lobby's practice Show Table into FreePointRummyGameSelectActivity, reads the rows of
 * its table list, and joins the two-player and six-player tables. For each join it checks the
 * intent started for a result and builds FreePlayerBaseActivity from that intent, to see that the
 * table's capacity chooses the two-player or six-player game fragment.
 */
package com.pelnetec.mbhitech.elite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.pelnetec.mbhitech.elite.Constants.Constants;
import com.pelnetec.mbhitech.elite.FreeGame.Activity.FreePlayerBaseActivity;
import com.pelnetec.mbhitech.elite.FreeGame.Activity.FreePointRummyGameSelectActivity;
import com.pelnetec.mbhitech.elite.FreeGame.Fragments.FreePointSixPlayerGameFragment;
import com.pelnetec.mbhitech.elite.FreeGame.Fragments.FreePointTwoPlayerGameFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.util.List;

/** The free point rummy tables, as the lobby's Show Table (practice) opens them. */
@RunWith(RobolectricTestRunner.class)
public class FreePointRummyGameSelectActivityTest extends BackendTestBase {

    @Test
    public void listsFreePointTablesAndOpensEachByItsCapacity() {
        Constants.number_of_table_joined.clear();
        NewDashboardActivity dashboard = logInToDashboard("rummyfan", "secret1");
        // The lobby is the fragment in content_frame right after login.
        View lobby = dashboard.getSupportFragmentManager().findFragmentById(R.id.content_frame).getView();
        lobby.findViewById(R.id.practiceLinear).performClick();
        lobby.findViewById(R.id.btnShowTable).performClick();
        Intent shown = nextStarted(dashboard);
        assertEquals(FreePointRummyGameSelectActivity.class.getName(), shown.getComponent().getClassName());
        // The started intent is only recorded, not run, so the select activity is built from it by
        // hand.
        FreePointRummyGameSelectActivity activity = Robolectric.buildActivity(FreePointRummyGameSelectActivity.class, shown).setup().get();
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        waitUntil("the table list", () -> list.getAdapter() != null);

        List<List<String>> rows = rows(list);
        // One header row plus two free point tables.
        assertEquals(3, rows.size());
        assertEquals(List.of("Table Name", "Game Type", "Point Value", "Min Entry", "Status", "Player Capacity", "Join"), rows.get(0));
        // Min Entry 4 and Status Open; the capacity column shows one of two seats already taken.
        assertEquals(List.of("Free Point 2P", "Point Rummy", "0.05", "4", "Open", "1/2", "Join"), rows.get(1));
        assertEquals(List.of("Free Point 6P", "Point Rummy", "0.1", "8", "Open", "0/6", "Join"), rows.get(2));

        // Child 1 is the first table, because child 0 is the header.
        list.getChildAt(1).findViewById(R.id.btn_join).performClick();
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        // The table is started for a result with request code 1.
        assertEquals(1, started.requestCode);
        Intent intent = started.intent;
        assertEquals(FreePlayerBaseActivity.class.getName(), intent.getComponent().getClassName());
        // All values are passed as strings. Min_Table_Value and pointValue come from the row, and
        // Pool_Amount is 0 at a point table.
        assertEquals("4", intent.getStringExtra("Min_Table_Value"));
        assertEquals("Free Point 2P", intent.getStringExtra("Table_Name"));
        assertEquals("0", intent.getStringExtra("Pool_Amount"));
        assertEquals("0.05", intent.getStringExtra("pointValue"));
        // Position counts tables without the header: child 1 gives 0 and child 2 gives 1.
        assertEquals(0, intent.getIntExtra("Position", -1));
        // Joining also records the table in the joined list, with the same id the intent carries
        // as Group_Id.
        assertEquals(intent.getStringExtra("Group_Id"), Constants.number_of_table_joined.get(0).table_id);
        assertTrue(gameScreen(intent) instanceof FreePointTwoPlayerGameFragment);

        list.getChildAt(2).findViewById(R.id.btn_join).performClick();
        intent = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(1, intent.getIntExtra("Position", -1));
        // Capacity 6 makes the same base activity show the six-player fragment.
        assertTrue(gameScreen(intent) instanceof FreePointSixPlayerGameFragment);
    }

    private static Fragment gameScreen(Intent intent) {
        // Builds the base activity from the join intent and returns the fragment in its
        // content_frame, after checking that the fragment's view was created.
        FreePlayerBaseActivity base = Robolectric.buildActivity(FreePlayerBaseActivity.class, intent).setup().get();
        Fragment shown = base.getSupportFragmentManager().findFragmentById(R.id.content_frame);
        assertNotNull(shown.getView());
        return shown;
    }
}
