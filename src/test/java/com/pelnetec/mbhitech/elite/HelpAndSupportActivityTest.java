package com.pelnetec.mbhitech.elite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class HelpAndSupportActivityTest extends BackendTestBase {

    @Test
    public void aTicketOpensItsThreadAndAReplyShowsThere() {
        loggedInAs("1", "rummyfan", "secret1");
        HelpAndSupportActivity activity = Robolectric.buildActivity(HelpAndSupportActivity.class).setup().get();
        RecyclerView tickets = activity.findViewById(R.id.recyclerView);
        waitUntil("the ticket rows", () -> tickets.getAdapter() != null);
        List<List<String>> rows = rows(tickets);
        assertEquals(2, rows.size());
        assertTrue(rows.get(1).contains("Withdrawal"));

        tickets.getChildAt(0).performClick();
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(HelpSupportDetailsActivity.class.getName(), opened.getComponent().getClassName());

        HelpSupportDetailsActivity details = Robolectric.buildActivity(HelpSupportDetailsActivity.class, opened).setup().get();
        RecyclerView thread = details.findViewById(R.id.helpSupportDetailsRecyclerView);
        waitUntil("the thread", () -> thread.getAdapter() != null);
        assertEquals(2, thread.getAdapter().getItemCount());

        ((EditText) details.findViewById(R.id.edtMessage)).setText("Any news on my deposit?");
        details.findViewById(R.id.imgSendMessage).performClick();
        waitUntil("the reply in the thread", () -> thread.getAdapter().getItemCount() == 3);
        assertTrue(rows(thread).get(2).containsAll(List.of("rummyfan", "Any news on my deposit?")));
        assertEquals("", ((EditText) details.findViewById(R.id.edtMessage)).getText().toString());
    }

    @Test
    public void anEmptyReplyIsNotSent() {
        String ticketId = backend.state.first("help_support", "subject", "Add Cash").get("id");
        HelpSupportDetailsActivity details = Robolectric.buildActivity(HelpSupportDetailsActivity.class,
                new Intent().putExtra("id", ticketId)).setup().get();
        RecyclerView thread = details.findViewById(R.id.helpSupportDetailsRecyclerView);
        waitUntil("the thread", () -> thread.getAdapter() != null);

        details.findViewById(R.id.imgSendMessage).performClick();

        assertEquals("Please insert message", ShadowToast.getTextOfLatestToast());
        assertEquals(2, backend.state.where("help_support_reply", "ticketid", ticketId).size());
    }
}
