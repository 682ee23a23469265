package com.pelnetec.mbhitech.elite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LoginHistoryActivityTest extends BackendTestBase {

    @Test
    public void listsTheUsersLogins() {
        RecyclerView list = open("rummyfan", "secret1").findViewById(R.id.recyclerView);
        waitUntil("the history rows", () -> list.getAdapter() != null);

        List<List<String>> rows = rows(list);
        assertEquals(2, rows.size());
        assertTrue(rows.get(0).contains("2026-12-01 10:15:00"));
        assertTrue(rows.get(1).contains("2026-12-02 18:40:00"));
        assertTrue(rows.get(1).contains("Mumbai, Maharashtra, India"));
    }

    @Test
    public void aUserWithNoHistorySeesNoRecords() {
        RecyclerView list = open("newplayer", "secret2").findViewById(R.id.recyclerView);
        waitUntil("the empty answer", () -> list.getAdapter() != null);

        assertEquals(0, list.getAdapter().getItemCount());
        assertEquals("No records found", ShadowToast.getTextOfLatestToast());
    }

    private LoginHistoryActivity open(String username, String password) {
        NewDashboardActivity dashboard = logInToDashboard(username, password);
        tapDrawerItem(dashboard, 0, 8);
        return started(dashboard, LoginHistoryActivity.class);
    }
}
