/*
 * Checks that opening the dashboard drawer's group 3 starts BonusSummaryActivity, which shows
 * BonusSummaryFragment with the title "Bonus Summary".
 */
package com.pelnetec.mbhitech.elite;

import static org.junit.Assert.assertTrue;

import android.widget.ExpandableListView;

import com.pelnetec.mbhitech.elite.Fragments.BonusSummaryFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BonusSummaryActivityTest extends BackendTestBase {

    @Test
    public void showsTheBonusSummary() {
        NewDashboardActivity dashboard = logInToDashboard("rummyfan", "secret1");
        ((ExpandableListView) dashboard.findViewById(R.id.left_drawer)).expandGroup(3);
        BonusSummaryActivity activity = started(dashboard, BonusSummaryActivity.class);
        // The fragment is committed asynchronously, so the test waits for the content frame to
        // hold it before asserting.
        waitUntil("the summary", () -> activity.getSupportFragmentManager().findFragmentById(R.id.content_frame) != null);

        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.content_frame) instanceof BonusSummaryFragment);
        // texts collects every TextView under the frame, so the title may sit anywhere inside it.
        assertTrue(texts(activity.findViewById(R.id.content_frame)).contains("Bonus Summary"));
    }
}
