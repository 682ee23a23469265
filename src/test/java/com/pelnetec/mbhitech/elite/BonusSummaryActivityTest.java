package com.pelnetec.mbhitech.elite;

import static org.junit.Assert.assertTrue;

import com.pelnetec.mbhitech.elite.Fragments.BonusSummaryFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BonusSummaryActivityTest extends BackendTestBase {

    @Test
    public void showsTheBonusSummary() {
        BonusSummaryActivity activity = Robolectric.buildActivity(BonusSummaryActivity.class).setup().get();
        waitUntil("the summary", () -> activity.getSupportFragmentManager().findFragmentById(R.id.content_frame) != null);

        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.content_frame) instanceof BonusSummaryFragment);
        assertTrue(texts(activity.findViewById(R.id.content_frame)).contains("Bonus Summary"));
    }
}
