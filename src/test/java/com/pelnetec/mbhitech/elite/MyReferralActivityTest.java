package com.pelnetec.mbhitech.elite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MyReferralActivityTest extends BackendTestBase {

    @Test
    public void listsThePlayersTheUserReferred() {
        loggedInAs("1", "rummyfan", "secret1");
        MyReferralActivity activity = Robolectric.buildActivity(MyReferralActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.myReferralRecyclerView);
        waitUntil("the referral rows", () -> list.getAdapter() != null);

        List<List<String>> rows = rows(list);
        assertEquals(2, rows.size());
        assertTrue(rows.get(0).containsAll(List.of("cardqueen", "Asha Rao", "50")));
        assertTrue(rows.get(1).containsAll(List.of("jokerking", "Vikram Shah", "25")));
    }
}
