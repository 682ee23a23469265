/*
 * Covers the dashboard's community features against the test backend: sharing a referral
 * invitation, the list of referred players, tickets, help-and-support requests with their reply
 * threads, and promotions with their detail screens. Tabs are reached through tab and drawer
 * entries through drawer. When an entry starts an activity, the test builds it from the
 * dashboard's next started intent and carries on there. Lists are read with rows once their
 * recycler view has an adapter, since most of them are filled by asynchronous answers.
 */
package com.pelnetec.mbhitech.elite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.pelnetec.mbhitech.elite.Fragments.HelpFragment;
import com.pelnetec.mbhitech.elite.Fragments.PromotionsFragment;
import com.pelnetec.mbhitech.elite.Fragments.ReferFriendFragment;
import com.pelnetec.mbhitech.elite.Fragments.TicketsFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.util.List;

/** Refer a friend, my referrals, tickets, help and support, promotions: each from the dashboard. */
@RunWith(RobolectricTestRunner.class)
public class DashboardCommunityTest extends BackendTestBase {

    @Test
    public void referTabSharesTheInvitationWithTheReferralCode() {
        NewDashboardActivity dashboard = logInToDashboard("rummyfan", "secret1");
        Fragment refer = tab(dashboard, R.id.referLinear);
        assertTrue(refer instanceof ReferFriendFragment);

        refer.getView().findViewById(R.id.invite).performClick();
        Intent chooser = nextStarted(dashboard);
        // Invite wraps a plain-text ACTION_SEND in a chooser; the message names the inviting user
        // and ends with that user's referral code, 1 here.
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("text/plain", share.getType());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).startsWith("rummyfan has invited you"));
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("Use my referral code = 1"));
    }

    @Test
    public void myReferralListsThePlayersTheUserReferred() {
        // The third argument is the referral code, so acequeen and tenspade are registered as
        // referred by rummyfan and lonewolf by nobody.
        register("acequeen", "9000000004", "1");
        register("tenspade", "9000000005", "1");
        register("lonewolf", "9000000006", "");
        NewDashboardActivity dashboard = logInToDashboard("rummyfan", "secret1");
        drawer(dashboard, 5);
        Intent opened = nextStarted(dashboard);
        assertEquals(MyReferralActivity.class.getName(), opened.getComponent().getClassName());

        MyReferralActivity activity = Robolectric.buildActivity(MyReferralActivity.class, opened).setup().get();
        RecyclerView list = activity.findViewById(R.id.myReferralRecyclerView);
        waitUntil("the referral rows", () -> list.getAdapter() != null);
        List<List<String>> rows = rows(list);
        // Two referrals already stored, cardqueen and jokerking, plus the two just registered make
        // four; lonewolf does not appear.
        assertEquals(4, rows.size());
        assertTrue(rows.get(0).containsAll(List.of("cardqueen", "Asha Rao", "50")));
        assertTrue(rows.get(1).containsAll(List.of("jokerking", "Vikram Shah", "25")));
        // Newly registered referrals carry today's date.
        assertTrue(rows.get(2).containsAll(List.of("acequeen", LocalDate.now().toString())));
        assertTrue(rows.get(3).contains("tenspade"));
    }

    @Test
    public void ticketsListsTheTickets() {
        NewDashboardActivity dashboard = logInToDashboard("rummyfan", "secret1");
        // Drawer position 6 opens the tickets fragment, whose list is read here without a wait.
        Fragment tickets = drawer(dashboard, 6);
        assertTrue(tickets instanceof TicketsFragment);
        List<List<String>> rows = rows(tickets.getView().findViewById(R.id.recycler_view));
        assertEquals(4, rows.size());
        assertTrue(rows.get(1).contains("Animation, Kids & Family"));
    }

    @Test
    public void helpSendsARequestAndAReplyToATicket() {
        NewDashboardActivity dashboard = logInToDashboard("rummyfan", "secret1");
        Fragment help = drawer(dashboard, 8);
        assertTrue(help instanceof HelpFragment);
        ((Spinner) help.getView().findViewById(R.id.spinner_subject)).setSelection(4);
        ((EditText) help.getView().findViewById(R.id.etxt_help_support_msg)).setText("My PAN card is not verified");
        help.getView().findViewById(R.id.btn_send_help_support).performClick();

        waitUntil("the answer", () -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.simple_dialog_text) != null);
        // Closing the answer dialog with OK and then waiting for the adapter gives the refreshed
        // request list.
        ShadowDialog.getLatestDialog().findViewById(R.id.simple_dialog_ok).performClick();
        RecyclerView requests = help.getView().findViewById(R.id.recyclerView);
        waitUntil("the requests", () -> requests.getAdapter() != null);
        List<List<String>> rows = rows(requests);
        // Two earlier requests plus the one just sent make three, with the new one last.
        assertEquals(3, rows.size());
        assertTrue(rows.get(2).containsAll(List.of("KYC", "My PAN card is not verified")));

        help.getView().findViewById(R.id.btn_show_prev_help).performClick();
        // Show-previous starts HelpAndSupportActivity; clicking its first row starts the details
        // screen with that ticket's two-message thread.
        HelpAndSupportActivity tickets = Robolectric.buildActivity(HelpAndSupportActivity.class, nextStarted(dashboard)).setup().get();
        RecyclerView ticketList = tickets.findViewById(R.id.recyclerView);
        waitUntil("the ticket rows", () -> ticketList.getAdapter() != null);
        assertEquals(3, rows(ticketList).size());
        ticketList.getChildAt(0).performClick();
        HelpSupportDetailsActivity details = Robolectric.buildActivity(HelpSupportDetailsActivity.class, nextStarted(tickets)).setup().get();
        RecyclerView thread = details.findViewById(R.id.helpSupportDetailsRecyclerView);
        waitUntil("the thread", () -> thread.getAdapter() != null);
        assertEquals(2, thread.getAdapter().getItemCount());

        details.findViewById(R.id.imgSendMessage).performClick();
        // An empty message is refused with a toast and the thread stays at two messages.
        assertEquals("Please insert message", ShadowToast.getTextOfLatestToast());
        ((EditText) details.findViewById(R.id.edtMessage)).setText("Any news on my deposit?");
        details.findViewById(R.id.imgSendMessage).performClick();
        // A sent reply is appended to the thread, going from 2 to 3 messages, credited to
        // rummyfan, and the input box is cleared.
        waitUntil("the reply in the thread", () -> thread.getAdapter().getItemCount() == 3);
        assertTrue(rows(thread).get(2).containsAll(List.of("rummyfan", "Any news on my deposit?")));
        assertEquals("", ((EditText) details.findViewById(R.id.edtMessage)).getText().toString());
    }

    @Test
    public void promotionsTabListsPromotionsAndReadMoreOpensOne() {
        NewDashboardActivity dashboard = logInToDashboard("rummyfan", "secret1");
        Fragment promotions = tab(dashboard, R.id.promotionsLinear);
        assertTrue(promotions instanceof PromotionsFragment);
        RecyclerView list = promotions.getView().findViewById(R.id.promotionsRecyclerView);
        waitUntil("the promotions", () -> list.getAdapter() != null);
        List<List<String>> rows = rows(list);
        assertEquals(2, rows.size());
        assertTrue(rows.get(0).contains("Welcome Bonus"));

        // Read more on the second row starts that promotion's detail screen, whose title and
        // description must match the row's promotion.
        list.getChildAt(1).findViewById(R.id.txtReadMore).performClick();
        PromotionDetailsActivity details = Robolectric.buildActivity(PromotionDetailsActivity.class, nextStarted(dashboard)).setup().get();
        assertEquals("Weekend Loot", ((TextView) details.findViewById(R.id.txtPromotionTitle)).getText().toString());
        assertEquals("Play pool rummy on weekends and win extra chips",
                ((TextView) details.findViewById(R.id.txtPromotionsDescription)).getText().toString());
    }
}
