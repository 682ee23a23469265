/*
 * Tests the withdrawal history screen, reached by a drawer entry and then the dashboard's
 * btn_show_prev_deal button. The user's two withdrawals in backend.state, one approved and one
 * pending, are the fixtures. Rows are read with rows, the pending one is reversed through its row
 * button and a confirmation, and dates are picked in DatePickerDialogs to filter.
 */
package com.pelnetec.mbhitech.elite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class WithdrawalHistoryActivityTest extends BackendTestBase {

    @Test
    public void listsTheUsersWithdrawals() {
        RecyclerView list = open().findViewById(R.id.withdrawalDetailsRecyclerView);

        List<List<String>> rows = rows(list);
        assertEquals(2, rows.size());
        // containsAll ignores order and extra texts, so a row passes if these texts appear
        // anywhere among its views.
        assertTrue(rows.get(0).containsAll(List.of("1.", "200", "2026-11-20 09:30:00", "Approved")));
        assertTrue(rows.get(1).containsAll(List.of("2.", "150", "2026-12-03 16:45:00", "Pending")));
        assertEquals(View.GONE, list.getChildAt(0).findViewById(R.id.btnFollowback).getVisibility());
    }

    @Test
    public void reversesAPendingWithdrawal() {
        RecyclerView list = open().findViewById(R.id.withdrawalDetailsRecyclerView);
        rows(list);
        // Index 1 is the pending row, the only one with a visible reverse button.
        list.getChildAt(1).findViewById(R.id.btnFollowback).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        waitUntil("the reversed row", () -> rows(list).get(1).contains("Reversed"));
        // The reversed 150 must be credited back to real_chips, giving 1350.
        assertEquals("1350", backend.state.first("users", "id", "1").get("real_chips"));
    }

    @Test
    public void filtersByDates() {
        WithdrawalHistoryActivity activity = open();
        // Months count from 0 here, as in DatePickerDialog, so 10 is the eleventh month.
        pickDate(activity.findViewById(R.id.edtFromDate), 2026, 10, 1);
        pickDate(activity.findViewById(R.id.edtToDate), 2026, 10, 30);
        activity.findViewById(R.id.btnShow).performClick();

        RecyclerView list = activity.findViewById(R.id.withdrawalDetailsRecyclerView);
        // rows is re-read on each poll until the filter leaves exactly one of the two rows.
        waitUntil("the filtered rows", () -> rows(list).size() == 1);
        assertTrue(rows(list).get(0).containsAll(List.of("200", "2026-11-20 09:30:00")));
    }

    @Test
    public void showNeedsBothDates() {
        WithdrawalHistoryActivity activity = open();
        pickDate(activity.findViewById(R.id.edtFromDate), 2026, 10, 1);
        activity.findViewById(R.id.btnShow).performClick();

        // The field shows the month counted from 1; Show refuses while the to-date is empty.
        assertEquals("01/11/2026", ((TextView) activity.findViewById(R.id.edtFromDate)).getText().toString());
        assertEquals("Please enter both the dates", ShadowToast.getTextOfLatestToast());
    }

    private WithdrawalHistoryActivity open() {
        NewDashboardActivity dashboard = logInToDashboard("rummyfan", "secret1");
        tapDrawerItem(dashboard, 0, 5);
        dashboard.findViewById(R.id.btn_show_prev_deal).performClick();
        WithdrawalHistoryActivity activity = started(dashboard, WithdrawalHistoryActivity.class);
        RecyclerView list = activity.findViewById(R.id.withdrawalDetailsRecyclerView);
        waitUntil("the withdrawal rows", () -> list.getAdapter() != null);
        return activity;
    }

    private static void pickDate(View field, int year, int month, int day) {
        field.performClick();
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        dialog.updateDate(year, month, day);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling lets the date callback fill the field before it is read.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
