/*
 * Opens the login history from the dashboard drawer and checks its rows. A seeded user sees three
 * rows ending with the current login. A user who logs out and back in sees two rows: the first
 * closed as logged out, with a time in its third cell, and the second still logged in.
 */
package com.pelnetec.mbhitech.elite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LoginHistoryActivityTest extends BackendTestBase {

    @Test
    public void listsTheUsersLoginsWithThisOne() {
        RecyclerView list = open(logInToDashboard("rummyfan", "secret1")).findViewById(R.id.recyclerView);
        waitUntil("the history rows", () -> list.getAdapter() != null);

        List<List<String>> rows = rows(list);
        assertEquals(3, rows.size());
        assertTrue(rows.get(0).contains("2026-12-01 10:15:00"));
        assertTrue(rows.get(1).contains("Mumbai, Maharashtra, India"));
        assertTrue(rows.get(2).contains("Logged in"));
    }

    @Test
    public void eachLoginIsARowAndLogoutClosesIt() {
        logOut(logInToDashboard("newplayer", "secret2"));
        RecyclerView list = open(logInToDashboard("newplayer", "secret2")).findViewById(R.id.recyclerView);
        waitUntil("the history rows", () -> list.getAdapter() != null);

        List<List<String>> rows = rows(list);
        assertEquals(2, rows.size());
        assertTrue(rows.get(0).contains("Logged out"));
        // The third cell must be a yyyy-MM-dd HH:mm:ss time, filled when the logout closed that
        // row.
        assertTrue(rows.get(0).get(2).matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d"));
        assertTrue(rows.get(1).contains("Logged in"));
    }

    /**
     * Takes a dashboard that is already logged in, so each test picks its own login first.
     */
    private LoginHistoryActivity open(NewDashboardActivity dashboard) {
        tapDrawerItem(dashboard, 0, 8);
        return started(dashboard, LoginHistoryActivity.class);
    }
}
