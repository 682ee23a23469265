/*
 * Shared harness for the free point table tests. One game server runs per test class, and its port
 * is written into the backend's ip_details before each test, so a table joined from a table list
 * connects to it. Before each test the harness logs in, stores play chips and sound off, and swaps
 * Picasso's singleton for one that serves card pictures whose width is the picture number. After
 * each test it tears down the table and resets the static flags. The remaining helpers drive the
 * screen and read it back: the dealt hand, the sorted groups, card names from picture widths or
 * drawables, and the result pop-up.
 */
package com.pelnetec.mbhitech.elite;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelnetec.mbhitech.elite.Constants.Constants;
import com.pelnetec.mbhitech.elite.FreeGame.Activity.FreePlayerBaseActivity;
import com.pelnetec.mbhitech.elite.FreeGame.Activity.FreePointRummyGameSelectActivity;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Request;
import com.squareup.picasso.RequestHandler;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import stubs.game.GameServer;

/**
 * A free point table screen (FreePlayerBaseActivity, joined from the free point table list) against
 * the backend and game server stand-ins, driven through its views; one game server per test class.
 */
public abstract class GameTableTestBase extends BackendTestBase {

    /**
     * Static, so the one server started in startGameServer serves every test of the class.
     */
    protected static GameServer game;
    /**
     * Null until openTable runs; closeTable tears the table down only when it is set.
     */
    protected ActivityController<FreePlayerBaseActivity> table;
    /**
     * The table fragment's root view; every id lookup in these helpers goes through it.
     */
    protected View screen;

    @BeforeClass
    public static void startGameServer() throws Exception {
        game = new GameServer(0, false);
        // Shortened timings the waits depend on; startSeconds 10 is the upper end of the countdown
        // the drop test waits for.
        game.turnSeconds = 50;
        game.tickMillis = 200;
        game.fillDelayMillis = 200;
        game.startSeconds = 10;
        game.botDelayMillis = 1500;
        game.start();
    }

    @AfterClass
    public static void stopGameServer() {
        game.stop();
    }

    @Before
    public void pointAtGameServer() throws Exception {
        // The first ip_details row gets the server's port so the table connects to it, and the
        // server is handed the same backend state.
        backend.state.rows("ip_details").get(0).put("port", String.valueOf(game.port()));
        game.backend = backend.state;
        loggedInAs("1", "rummyfan", "secret1");
        // commit writes synchronously, so the values are in place before any screen is built.
        RuntimeEnvironment.getApplication().getSharedPreferences("RummyStoreLogin", Context.MODE_PRIVATE).edit()
                .putString("PLAY_CHIPS", "100").putString("Sound", "OFF").commit();
        // Card pictures must be served this way before any table opens; Picasso.with then returns
        // this instance.
        showCardPictures(new Picasso.Builder(RuntimeEnvironment.getApplication()).addRequestHandler(new CardPictures()).build());
    }

    @After
    public void closeTable() throws Exception {
        if (table != null) {
            // The lifecycle is ended in order (pause, stop, destroy) so the table is gone before
            // the next test.
            table.pause().stop().destroy();
        }
        // Null restores a default Picasso for the next test. The Constants flags are static and
        // would otherwise carry over.
        showCardPictures(null);
        Constants.player_left = false;
        Constants.onGameLoby = false;
    }

    /** Joins the table in that row of the free point table list. */
    protected void openTable(int row) {
        openTable(FreePointRummyGameSelectActivity.class, row);
    }

    /** Joins the table in that row of a free table list (the lobby's Show Table). */
    protected void openTable(Class<? extends Activity> tables, int row) {
        // Cleared first because this static list would still hold tables joined in earlier tests.
        Constants.number_of_table_joined.clear();
        Activity lobby = Robolectric.buildActivity(tables).setup().get();
        RecyclerView list = lobby.findViewById(R.id.recyclerView);
        // The list has no adapter until the table rows arrive, so the wait holds until then.
        waitUntil("the table list", () -> list.getAdapter() != null);
        rows(list);
        list.getChildAt(row).findViewById(R.id.btn_join).performClick();
        // Join starts the table for a result; its intent is replayed into a real
        // FreePlayerBaseActivity.
        Intent intent = shadowOf(lobby).getNextStartedActivityForResult().intent;
        table = Robolectric.buildActivity(FreePlayerBaseActivity.class, intent).setup();
        // The screen is the fragment in content_frame, so click, shown and hand work only after
        // this line.
        screen = table.get().getSupportFragmentManager().findFragmentById(R.id.content_frame).getView();
    }

    /** Taps a seat and buys in with that amount in the seat dialog. */
    protected void takeSeat(int seatButton, String amount) throws InterruptedException {
        waitUntil("the seats", () -> screen.findViewById(seatButton).isShown());
        screen.findViewById(seatButton).performClick();
        // The seat dialog is the latest dialog shown.
        android.app.Dialog seat = ShadowDialog.getLatestDialog();
        ((TextView) seat.findViewById(R.id.etxt_amount)).setText(amount);
        seat.findViewById(R.id.btn_ok).performClick();
        // A seat taken before the socket is up shows "Game Connecting" and tries again every 2 s.
        while (ShadowDialog.getLatestDialog() instanceof ProgressDialog && ShadowDialog.getLatestDialog().isShowing()) {
            // The real sleep gives the socket time to come up, and idleFor advances the looper
            // clock by the same 2 s so the retry fires.
            Thread.sleep(2000);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        }
    }

    protected static void idle() {
        // Runs everything queued on the main looper up to now.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A tap on a card: the finger goes down, the drag it starts takes the rest of the gesture. */
    protected static void touch(View card) {
        card.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        card.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_CANCEL, 0, 0, 0));
    }

    /** "Yes" in the confirmation dialog. */
    protected static void confirm() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idles so the work posted by Yes runs before the caller checks the screen.
        idle();
    }

    protected void click(int id) {
        screen.findViewById(id).performClick();
    }

    protected boolean shown(int id) {
        // isShown is false if the view or any ancestor is not visible.
        return screen.findViewById(id).isShown();
    }

    /** The cards of the hand as dealt (before any sort or group). */
    protected List<ImageView> hand() {
        List<ImageView> cards = new ArrayList<>();
        ViewGroup layout = screen.findViewById(R.id.initial_card_layout);
        for (int i = 0; i < layout.getChildCount(); i++) {
            // Only tagged children are cards; untagged ones, such as the extra view per joker, are
            // skipped.
            if (layout.getChildAt(i).getTag() != null) {
                cards.add((ImageView) layout.getChildAt(i));
            }
        }
        // Empty while the dealt layout is hidden, so size checks count only cards on screen.
        return layout.isShown() ? cards : new ArrayList<>();
    }

    /** The dealt hand's card names split by suit as Sort groups them: clubs, hearts, diamonds, spades and jokers. */
    protected List<List<String>> handBySuit() {
        List<List<String>> bySuit = new ArrayList<>();
        // Suits in Sort's order. A suit with no cards adds no empty list, matching groups(), which
        // never adds an empty group.
        for (String suit : new String[] {"c", "h", "d", "s"}) {
            List<String> cards = new ArrayList<>();
            for (ImageView c : hand()) {
                String name = cardName(c);
                // A name ending in the suit letter belongs to that suit; printed jokers (names
                // starting "jo") are added to the spades list.
                if (name.endsWith(suit) || (suit.equals("s") && name.startsWith("jo"))) {
                    cards.add(name);
                }
            }
            if (!cards.isEmpty()) {
                bySuit.add(cards);
            }
        }
        return bySuit;
    }

    /** The sorted/grouped hand: per group, the names of its cards. */
    protected List<List<String>> groups() {
        List<List<String>> groups = new ArrayList<>();
        // The walk starts at card_back_layout, where the sorted or grouped hand sits.
        collectGroups(screen.findViewById(R.id.card_back_layout), groups);
        return groups;
    }

    /**
     * Depth-first: a layout's own card children form one group, added after any groups found in
     * its nested layouts. A layout holding cards a and b and a child layout with c yields [[c],
     * [a, b]].
     */
    private static void collectGroups(View view, List<List<String>> groups) {
        if (!(view instanceof ViewGroup)) {
            return;
        }
        ViewGroup group = (ViewGroup) view;
        List<String> cards = new ArrayList<>();
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (isCard(child)) {
                cards.add(cardName((ImageView) child));
            } else {
                collectGroups(child, groups);
            }
        }
        if (!cards.isEmpty()) {
            groups.add(cards);
        }
    }

    /** The first card view of the grouped hand. */
    protected View firstGroupedCard() {
        return firstCard(screen.findViewById(R.id.card_back_layout));
    }

    /** The last card view of the grouped hand. */
    protected View lastGroupedCard() {
        return lastCard(screen.findViewById(R.id.card_back_layout));
    }

    /**
     * lastCard and firstCard search depth-first from the back or the front and return null when no
     * card is found.
     */
    private static View lastCard(View view) {
        if (isCard(view)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = ((ViewGroup) view).getChildCount() - 1; i >= 0; i--) {
                View found = lastCard(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static View firstCard(View view) {
        if (isCard(view)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = firstCard(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static boolean isCard(View view) {
        // A grouped card is an ImageView tagged with a String containing ":"; hand() accepts any
        // non-null tag instead.
        return view instanceof ImageView && view.getTag() instanceof String && ((String) view.getTag()).contains(":");
    }

    /**
     * Total cards across all groups, which is 14 after a pick.
     */
    protected static int count(List<List<String>> groups) {
        int n = 0;
        for (List<String> g : groups) {
            n += g.size();
        }
        return n;
    }

    /**
     * Indexed by (picture - 1) / 4 and (picture - 1) % 4 in cardName.
     */
    private static final String[] RANKS = {"a", "k", "q", "j", "t", "n", "e", "s", "si", "f", "fo", "th", "tw"};
    private static final String[] SUITS = {"c", "s", "h", "d"};

    /** A card picture's number (1..54, as in card_path "n.png") as the app's drawable name. */
    protected static String cardName(int picture) {
        // Pictures 1 to 52 give four consecutive numbers per rank: picture 6 gives RANKS[1] +
        // SUITS[1] = "ks". 53 and 54 give the names "joo" and "jot", and 0 gives the empty string.
        return picture == 0 ? "" : picture == 53 ? "joo" : picture == 54 ? "jot" : RANKS[(picture - 1) / 4] + SUITS[(picture - 1) % 4];
    }

    protected static String cardName(ImageView card) {
        // The entry name of the resource the view's drawable was created from.
        int res = shadowOf(card.getDrawable()).getCreatedFromResId();
        return RuntimeEnvironment.getApplication().getResources().getResourceEntryName(res);
    }

    /** The number of the card picture loaded into an image view (0: none yet). */
    protected int pictureOf(int id) {
        ImageView view = screen.findViewById(id);
        // CardPictures makes picture n exactly n pixels wide, so the width is the number; any
        // other drawable, or none, gives 0.
        return view.getDrawable() instanceof BitmapDrawable ? ((BitmapDrawable) view.getDrawable()).getBitmap().getWidth() : 0;
    }

    /** Card pictures come from IMAGE_URL + "n.png": here a picture n pixels wide. */
    private static class CardPictures extends RequestHandler {
        @Override
        public boolean canHandleRequest(Request data) {
            // Matches only IMAGE_URL followed by digits and ".png"; the quoted prefix makes its
            // dots match literally.
            return data.uri.toString().matches(Pattern.quote(Constants.IMAGE_URL) + "\\d+\\.png");
        }

        @Override
        public Result load(Request request, int networkPolicy) {
            // n comes from the file name, so "12.png" gives a 12 by 1 bitmap.
            int n = Integer.parseInt(request.uri.getLastPathSegment().replace(".png", ""));
            return new Result(Bitmap.createBitmap(n, 1, Bitmap.Config.ARGB_8888), Picasso.LoadedFrom.NETWORK);
        }
    }

    /** Picasso.with(context) gives this one (null: a new default one). */
    private static void showCardPictures(Picasso picasso) throws Exception {
        // Picasso keeps its shared instance in the private static field singleton, which is set
        // here by reflection.
        Field singleton = Picasso.class.getDeclaredField("singleton");
        singleton.setAccessible(true);
        singleton.set(null, picasso);
    }

    /** The result pop-up, once the view with that id shows something. */
    protected static View resultPopup(int filled) {
        // Waits for both the pop-up and a non-empty text in the given view, because the pop-up can
        // show before its values are filled.
        waitUntil("the result", () -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null
                && text(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), filled).length() > 0);
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    /** Whether that image view of the result shows the winner's trophy. */
    protected static boolean trophy(View parent, int id) {
        ImageView view = parent.findViewById(id);
        // The trophy is the winner_rummy drawable; a view with no image counts as no trophy.
        return view.getDrawable() != null && shadowOf(view.getDrawable()).getCreatedFromResId() == R.drawable.winner_rummy;
    }

    protected static String text(View parent, int id) {
        // Throws if the id is missing or is not a TextView.
        return ((TextView) parent.findViewById(id)).getText().toString();
    }
}
