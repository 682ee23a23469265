/*
 * Builds the rummy lobby: cash, practice and tournament tabs, point, pool and deal panels with
 * stake pickers, a server-fed promotion slider and a tournament list. onCreateView wires every
 * listener, reads balances from the "RummyStoreLogin" preferences and starts the repeating work: a
 * Timer that refreshes balances every 5 seconds, a main-thread Handler loop that re-requests
 * tournaments 5 seconds after each reply, and, once slider data loads, a Timer that advances the
 * pager every 3 seconds. The game and play_chips fields, set by the mode tabs and the balance
 * timer, choose which selection screen opens and which balance the Play Now checks use. A passing
 * check runs one of the check*TableExist searches, which records the returned table in
 * Constants.number_of_table_joined and starts the game activity.
 */
package com.pelnetec.mbhitech.elite.Fragments;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.SyncHttpClient;
import com.pelnetec.mbhitech.elite.Adapters.SlidingImageAdapter;
import com.pelnetec.mbhitech.elite.Adapters.TournamentListAdapter;
import com.pelnetec.mbhitech.elite.CashGame.Activity.CashDealRummyGameSelectActivity;
import com.pelnetec.mbhitech.elite.CashGame.Activity.CashPointRummyGameSelectActivity;
import com.pelnetec.mbhitech.elite.CashGame.Activity.CashPoolRummyGameSelectActivity;
import com.pelnetec.mbhitech.elite.Constants.Constants;
import com.pelnetec.mbhitech.elite.FreeGame.Activity.FreePlayerBaseActivity;
import com.pelnetec.mbhitech.elite.FreeGame.Activity.FreePointRummyGameSelectActivity;
import com.pelnetec.mbhitech.elite.FreeGame.Activity.FreePoolRummyGameSelectActivity;
import com.pelnetec.mbhitech.elite.FreeGame.Activity.FreemDealRummyGameSelectActivity;
import com.pelnetec.mbhitech.elite.FreeGame.FreePointRummyGetterSetter.FreePointRummyTableDetail;
import com.pelnetec.mbhitech.elite.GetterSetter.MultiTable;
import com.pelnetec.mbhitech.elite.R;
import com.pelnetec.mbhitech.elite.Utility.Utility;
import com.pelnetec.mbhitech.elite.model.ImageModel;
import com.pelnetec.mbhitech.elite.model.SliderItem;
import com.pelnetec.mbhitech.elite.model.TournamentsItem;
import com.viewpagerindicator.CirclePageIndicator;

import cz.msebera.android.httpclient.Header;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * State lives in plain fields shared by anonymous listeners, HTTP callbacks and timer tasks.
 * Nearly all of it is touched on the main thread; the balance TimerTask reads preferences on its
 * own Timer thread and hands view updates back through runOnUiThread.
 */
public class LobyFragment extends Fragment {

    /**
     * The three mode tabs swap cashFreeLinear and linearTournament, and the three game-type tabs
     * swap pointLinear, poolLinear and dealLinear; the minus/plus containers step the matching
     * seek bar by one index.
     */
    LinearLayout cashLinear, practiceLinear, tournamentLinear, cashFreeLinear, pointLinear, poolLinear, dealLinear,
            minusRangeLinear, plusRangeLinear, minusPoolRangeLinear, plusPoolRangeLinear, minusDealRangeLinear,
            plusDealRangeLinear, linearTournament, redeemPointsLinear;

    /**
     * txtMinEntry shows the point-rummy minimum entry and is also parsed back into a number by the
     * point Play Now check, so it must only ever hold numeric text.
     */
    TextView txtPoint, txtPool, txtDeal, txtMinEntry, txtPointValue, txtPoolValue, txtDealValue, practice_pts,
            real_cash_text, txtAll, txtCash, txtFree, txtRewardPoints;
    /**
     * Pairs such as btnTwoPlayer and btnSixPlayer act as two-way toggles: a click paints itself
     * red with white text, paints its partner gray with black text, and sets the matching
     * selection field.
     */
    Button add_cash_button, btnShowTable, btnTwoPlayer, btnSixPlayer, btnPointPlayNow, btnPoolShowTable,
            btnPoolTwoPlayer, btnPoolSixPlayer, btn100Pool, btn200Pool, btnPoolPlayNow, btnDealShowTable,
            btnDealTwoPlayer, btnDealSixPlayer, btnDeal1, btnDeal2, btnDealPlayNow, btnMyJoinTable,
            btnMyJoinTablePool, btnMyJoinTableDeal;
    /**
     * Rebound to a new adapter on every tournament reply.
     */
    RecyclerView tournamentRecyclerView;
    /**
     * Each bar's progress is an index into a fixed table of values, 0 to 9 for points and 0 to 7
     * for pool and deal, not the stake itself.
     */
    SeekBar pointSeekBar, poolSeekBar, dealSeekBar;

    /**
     * Current selections sent with table searches. The defaults match index 0 of each seek-bar
     * table (point value 0.05, pool and deal stake 10) plus the 2-player and 101-pool toggles.
     * game holds "FreeGame" or "CashGame"; tournamentType holds "All", "Cash" or "Free" and is
     * sent unchanged to the tournament query.
     */
    String pointNoOfPlayer = "2", pointValue = "0.05", poolNoOfPlayer = "2", poolPointValue = "10",
            poolValue = "101 Pools", dealNoOfPlayer = "2", dealPointValue = "10", game = "FreeGame", tournamentType = "All";

    /**
     * Replaced with a new instance on each tournament reply.
     */
    TournamentListAdapter tAdapter;

    //variable for image slider
    private static ViewPager mPager;
    /**
     * Static, so the slider position is shared by every instance of this fragment; it is the index
     * the next auto-advance will show and is also overwritten when the user swipes.
     */
    private static int currentPage = 0;
    private ArrayList<ImageModel> imageModelArrayList;
    /**
     * Page count from the last successful slider reply; the auto-advance wraps currentPage back to
     * 0 when it reaches this count.
     */
    private static int NUM_PAGES = 0;

    /**
     * The "RummyStoreLogin" preferences, read here for balances and credentials and written by
     * invokeUserLogin.
     */
    SharedPreferences preference;
    /**
     * playChips and realChips hold the practice and real balances; play_chips is whichever of the
     * two the selected mode uses, and it is the figure every Play Now check compares against.
     */
    double play_chips = 0, playChips = 0, realChips = 0;
    /**
     * Seek-bar indices mirrored by the minus and plus controls; each onProgressChanged writes its
     * index back here, so a drag and a tap stay in step.
     */
    int pointRange = 0, poolRange = 0, dealRange = 0;
    /**
     * Sent as user_id with every tournament request.
     */
    String userId;
    /**
     * Refreshed by each balance tick and shown in txtRewardPoints.
     */
    String rewardPoints = "";
    /**
     * Reused by every table search: cleared and refilled with the single table taken from the
     * reply before that table's fields are read back.
     */
    List<FreePointRummyTableDetail> freePointRummyTableList = new ArrayList<>();
    /**
     * Dialog of the latest table search; each search replaces it, and the reply callbacks dismiss
     * whichever dialog the field holds when they run.
     */
    ProgressDialog pd;
    /**
     * timer drives the 5-second balance refresh; swipeTimer drives the slider auto-advance after
     * slider data loads.
     */
    Timer timer, swipeTimer;
    /**
     * Bound to the main looper, so each polled getTournamentDetails call starts on the main thread
     * wherever callFunction was invoked from.
     */
    private final Handler pollHandler = new Handler(Looper.getMainLooper());
    /**
     * Posted by callFunction 5 seconds after each tournament reply; this is what turns one fetch
     * into a repeating poll.
     */
    private final Runnable pollRunnable = new Runnable() {
        @Override
        public void run() {
            getTournamentDetails();
        }
    };

    //Declare variables for slider
    private int[] myImageList = new int[]{R.drawable.play_rummy, R.drawable.play_rummy, R.drawable.play_rummy};

    private int images[] = {R.drawable.promo_a, R.drawable.promo_b, R.drawable.promo_c, R.drawable.promo_d, R.drawable.promo_b, R.drawable.promo_c};

    private String tour_names[] = {"Club", "Special", "Jackpots", "Cash", "Depositors Delight", "Weekend Loot"};


    CirclePageIndicator indicator;
    /**
     * Emptied and refilled on each tournament reply and passed to a new TournamentListAdapter, so
     * the adapter and this list are the same object until the next reply clears it.
     */
    List<TournamentsItem> tournamentsData = new ArrayList<>();
    /**
     * Scratch reference for the item being built inside the parse loop; each kept entry gets a new
     * instance before it is added.
     */
    TournamentsItem tournamentsItem;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without attaching; the framework adds the returned view to container.
        View view = inflater.inflate(R.layout.fragment_loby, container, false);

        // Raised as soon as the lobby view is built; nothing in this fragment lowers it again.
        Constants.is_main_page_visible = true;
        // Every lookup below must find its id in fragment_loby, since the listeners that follow
        // call methods on these references without null checks.
        cashLinear = (LinearLayout) view.findViewById(R.id.cashLinear);
        practiceLinear = (LinearLayout) view.findViewById(R.id.practiceLinear);
        tournamentLinear = (LinearLayout) view.findViewById(R.id.tournamentLinear);
        pointLinear = (LinearLayout) view.findViewById(R.id.pointLinear);
        poolLinear = (LinearLayout) view.findViewById(R.id.poolLinear);
        dealLinear = (LinearLayout) view.findViewById(R.id.dealLinear);
        minusRangeLinear = (LinearLayout) view.findViewById(R.id.minusRangeLinear);
        plusRangeLinear = (LinearLayout) view.findViewById(R.id.plusRangeLinear);
        minusPoolRangeLinear = (LinearLayout) view.findViewById(R.id.minusPoolRangeLinear);
        plusPoolRangeLinear = (LinearLayout) view.findViewById(R.id.plusPoolRangeLinear);
        minusDealRangeLinear = (LinearLayout) view.findViewById(R.id.minusDealRangeLinear);
        plusDealRangeLinear = (LinearLayout) view.findViewById(R.id.plusDealRangeLinear);
        cashFreeLinear = (LinearLayout) view.findViewById(R.id.cashFreeLinear);
        linearTournament = (LinearLayout) view.findViewById(R.id.linearTournament);
        redeemPointsLinear = (LinearLayout) view.findViewById(R.id.redeemPointsLinear);


        txtPoint = (TextView) view.findViewById(R.id.txtPoint);
        txtPool = (TextView) view.findViewById(R.id.txtPool);
        txtDeal = (TextView) view.findViewById(R.id.txtDeal);
        txtMinEntry = (TextView) view.findViewById(R.id.txtMinEntry);
        txtPointValue = (TextView) view.findViewById(R.id.txtPointValue);
        txtPoolValue = (TextView) view.findViewById(R.id.txtPoolValue);
        txtDealValue = (TextView) view.findViewById(R.id.txtDealValue);
        practice_pts = (TextView) view.findViewById(R.id.practice_pts);
        real_cash_text = (TextView) view.findViewById(R.id.real_cash_text);
        txtAll = (TextView) view.findViewById(R.id.txtAll);
        txtCash = (TextView) view.findViewById(R.id.txtCash);
        txtFree = (TextView) view.findViewById(R.id.txtFree);
        txtRewardPoints = (TextView) view.findViewById(R.id.txtRewardPoints);

        add_cash_button = (Button) view.findViewById(R.id.add_cash_button);

        btnShowTable = (Button) view.findViewById(R.id.btnShowTable);
        btnTwoPlayer = (Button) view.findViewById(R.id.btnTwoPlayer);
        btnSixPlayer = (Button) view.findViewById(R.id.btnSixPlayer);
        btnPointPlayNow = (Button) view.findViewById(R.id.btnPlayNow);

        btnPoolShowTable = (Button) view.findViewById(R.id.btnPoolShowTable);
        btnPoolTwoPlayer = (Button) view.findViewById(R.id.btnPoolTwoPlayer);
        btnPoolSixPlayer = (Button) view.findViewById(R.id.btnPoolSixPlayer);
        btn100Pool = (Button) view.findViewById(R.id.btn100Pool);
        btn200Pool = (Button) view.findViewById(R.id.btn200Pool);
        btnPoolPlayNow = (Button) view.findViewById(R.id.btnPoolPlayNow);

        btnDealShowTable = (Button) view.findViewById(R.id.btnDealShowTable);
        btnDealTwoPlayer = (Button) view.findViewById(R.id.btnDealTwoPlayer);
        btnDealSixPlayer = (Button) view.findViewById(R.id.btnDealSixPlayer);
        btnDeal1 = (Button) view.findViewById(R.id.btnDeal1);
        btnDeal2 = (Button) view.findViewById(R.id.btnDeal2);
        btnDealPlayNow = (Button) view.findViewById(R.id.btnDealPlayNow);

        btnMyJoinTable = (Button) view.findViewById(R.id.btnMyJoinTable);
        btnMyJoinTablePool = (Button) view.findViewById(R.id.btnMyJoinTablePool);
        btnMyJoinTableDeal = (Button) view.findViewById(R.id.btnMyJoinTableDeal);

        pointSeekBar = (SeekBar) view.findViewById(R.id.pointSeekBar);
        poolSeekBar = (SeekBar) view.findViewById(R.id.poolSeekBar);
        dealSeekBar = (SeekBar) view.findViewById(R.id.dealSeekBar);

        // Gets its layout manager and adapter only when the first tournament reply arrives.
        tournamentRecyclerView = (RecyclerView) view.findViewById(R.id.tournamentRecyclerView);

        // The empty list is replaced at once by the three-item list populateList returns.
        imageModelArrayList = new ArrayList<>();
        imageModelArrayList = populateList();

        // Stored in a static field, so a later instance of this fragment overwrites the reference
        // the slider callbacks use.
        mPager = (ViewPager) view.findViewById(R.id.pager);

        indicator = (CirclePageIndicator) view.findViewById(R.id.indicator);

        // Keeps currentPage equal to the page the user lands on, so the auto-advance continues
        // from a manual swipe instead of jumping back to its own count.
        indicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                currentPage = position;
            }

            @Override
            public void onPageScrolled(int pos, float arg1, int arg2) {
            }

            @Override
            public void onPageScrollStateChanged(int pos) {
            }
        });

        // Balances are stored as strings and parsed here; with nothing stored both default to 0,
        // so every Play Now check is refused until the refresh timer brings real figures.
        preference = getActivity().getSharedPreferences("RummyStoreLogin", Context.MODE_PRIVATE);
        playChips = Double.parseDouble(preference.getString("PLAY_CHIPS", "0"));
        realChips = Double.parseDouble(preference.getString("REAL_CHIPS", "0"));
        // An empty user id is still sent to the tournament query.
        userId = preference.getString("USERID", "");
        rewardPoints = preference.getString("REWARD_POINTS", "0");

        // The lobby opens in practice mode because game defaults to "FreeGame", so the practice
        // balance is the one the checks use until the cash tab is tapped.
        play_chips = playChips;

        // Plain double-to-string text such as "12.5"; the first balance tick replaces it with
        // two-decimal text.
        practice_pts.setText("" + playChips);
        real_cash_text.setText("" + realChips);

        // Swaps the lobby out of content_frame for AddCashFragment and pushes the swap on the back
        // stack under the class name, so Back returns here and onCreateView runs again, restarting
        // every timer.
        add_cash_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Fragment fragment = new AddCashFragment();
                String backStateName = fragment.getClass().getName();
                FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                fragmentManager.beginTransaction().replace(R.id.content_frame, fragment).addToBackStack(backStateName).commit();
            }
        });

        // Cash tab: shows the game panels, hides tournaments and makes real chips the balance for
        // entry checks. The refresh timer keeps this choice because it picks the balance by game.
        cashLinear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cashLinear.setBackgroundResource(R.drawable.red_left_rounded_bck);
                practiceLinear.setBackgroundResource(R.drawable.black_background);
                tournamentLinear.setBackgroundResource(R.drawable.black_right_rounded_background);
                cashFreeLinear.setVisibility(View.VISIBLE);
                linearTournament.setVisibility(View.GONE);
                play_chips = realChips;
                game = "CashGame";
            }
        });

        // Practice tab: same layout as the cash tab, but checks use play chips and table searches
        // send "Free Game".
        practiceLinear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cashLinear.setBackgroundResource(R.drawable.black_left_rounded_background);
                practiceLinear.setBackgroundResource(R.drawable.red_left_rounded_bck);
                tournamentLinear.setBackgroundResource(R.drawable.black_right_rounded_background);
                cashFreeLinear.setVisibility(View.VISIBLE);
                linearTournament.setVisibility(View.GONE);
                play_chips = playChips;
                game = "FreeGame";
            }
        });

        // The tournament tab only swaps the visible area; game and play_chips keep whatever the
        // last cash or practice tap set.
        tournamentLinear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cashLinear.setBackgroundResource(R.drawable.black_left_rounded_background);
                practiceLinear.setBackgroundResource(R.drawable.black_left_rounded_background);
                tournamentLinear.setBackgroundResource(R.drawable.red_right_rounded_background);
                cashFreeLinear.setVisibility(View.GONE);
                linearTournament.setVisibility(View.VISIBLE);
            }
        });

        // Each game-type tab highlights itself, grays the other two and shows exactly one of the
        // three panels; choices made in the hidden panels are kept.
        txtPoint.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                txtPoint.setBackgroundResource(R.drawable.white_rounded_background);
                txtPoint.setTextColor(getActivity().getResources().getColor(R.color.firebrick));
                txtPool.setBackgroundResource(R.drawable.gray_rounded_background);
                txtPool.setTextColor(getActivity().getResources().getColor(R.color.black));
                txtDeal.setBackgroundResource(R.drawable.gray_rounded_background);
                txtDeal.setTextColor(getActivity().getResources().getColor(R.color.black));

                pointLinear.setVisibility(View.VISIBLE);
                poolLinear.setVisibility(View.GONE);
                dealLinear.setVisibility(View.GONE);
            }
        });

        txtPool.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                txtPoint.setBackgroundResource(R.drawable.gray_rounded_background);
                txtPoint.setTextColor(getActivity().getResources().getColor(R.color.black));
                txtPool.setBackgroundResource(R.drawable.white_rounded_background);
                txtPool.setTextColor(getActivity().getResources().getColor(R.color.firebrick));
                txtDeal.setBackgroundResource(R.drawable.gray_rounded_background);
                txtDeal.setTextColor(getActivity().getResources().getColor(R.color.black));

                pointLinear.setVisibility(View.GONE);
                poolLinear.setVisibility(View.VISIBLE);
                dealLinear.setVisibility(View.GONE);
            }
        });

        txtDeal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                txtPoint.setBackgroundResource(R.drawable.gray_rounded_background);
                txtPoint.setTextColor(getActivity().getResources().getColor(R.color.black));
                txtPool.setBackgroundResource(R.drawable.gray_rounded_background);
                txtPool.setTextColor(getActivity().getResources().getColor(R.color.black));
                txtDeal.setBackgroundResource(R.drawable.white_rounded_background);
                txtDeal.setTextColor(getActivity().getResources().getColor(R.color.firebrick));

                pointLinear.setVisibility(View.GONE);
                poolLinear.setVisibility(View.GONE);
                dealLinear.setVisibility(View.VISIBLE);
            }
        });

        // Each tournament filter sets tournamentType and fetches at once. Since every reply calls
        // callFunction, which drops any queued poll before posting, later polls carry the new
        // filter.
        txtAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                txtAll.setBackgroundResource(R.drawable.white_rounded_background);
                txtAll.setTextColor(getActivity().getResources().getColor(R.color.firebrick));
                txtCash.setBackgroundResource(R.drawable.gray_rounded_background);
                txtCash.setTextColor(getActivity().getResources().getColor(R.color.black));
                txtFree.setBackgroundResource(R.drawable.gray_rounded_background);
                txtFree.setTextColor(getActivity().getResources().getColor(R.color.black));

                tournamentType = "All";
                getTournamentDetails();
            }
        });

        txtCash.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                txtAll.setBackgroundResource(R.drawable.gray_rounded_background);
                txtAll.setTextColor(getActivity().getResources().getColor(R.color.black));
                txtCash.setBackgroundResource(R.drawable.white_rounded_background);
                txtCash.setTextColor(getActivity().getResources().getColor(R.color.firebrick));
                txtFree.setBackgroundResource(R.drawable.gray_rounded_background);
                txtFree.setTextColor(getActivity().getResources().getColor(R.color.black));

                tournamentType = "Cash";
                getTournamentDetails();
            }
        });

        txtFree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                txtAll.setBackgroundResource(R.drawable.gray_rounded_background);
                txtAll.setTextColor(getActivity().getResources().getColor(R.color.black));
                txtCash.setBackgroundResource(R.drawable.gray_rounded_background);
                txtCash.setTextColor(getActivity().getResources().getColor(R.color.black));
                txtFree.setBackgroundResource(R.drawable.white_rounded_background);
                txtFree.setTextColor(getActivity().getResources().getColor(R.color.firebrick));

                tournamentType = "Free";
                getTournamentDetails();
            }
        });

        // Opens the point-table list for the current mode; game only ever holds one of the two
        // tested values, so one branch always runs.
        btnShowTable.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (game.equals("FreeGame")) {
                    Intent intent = new Intent(getActivity(), FreePointRummyGameSelectActivity.class);
                    startActivity(intent);
                } else if (game.equals("CashGame")) {
                    Intent intent = new Intent(getActivity(), CashPointRummyGameSelectActivity.class);
                    startActivity(intent);
                }
            }
        });

        // Point-rummy player count, sent as no_of_player by checkPointTableExist.
        btnTwoPlayer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pointNoOfPlayer = "2";
                btnTwoPlayer.setBackgroundResource(R.drawable.left_red_bck);
                btnTwoPlayer.setTextColor(getActivity().getResources().getColor(R.color.white));
                btnSixPlayer.setTextColor(getActivity().getResources().getColor(R.color.black));
                btnSixPlayer.setBackgroundResource(R.drawable.right_gray_bck);
            }
        });

        btnSixPlayer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pointNoOfPlayer = "6";
                btnSixPlayer.setBackgroundResource(R.drawable.right_red_bck);
                btnSixPlayer.setTextColor(getActivity().getResources().getColor(R.color.white));
                btnTwoPlayer.setTextColor(getActivity().getResources().getColor(R.color.black));
                btnTwoPlayer.setBackgroundResource(R.drawable.left_gray_bck);
            }
        });

        // Steps the index up, capped at 9, the last entry of the point table; setProgress then
        // fires onProgressChanged, which updates the value and entry text.
        plusRangeLinear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (pointRange != 9) {
                    pointRange = pointRange + 1;
                    pointSeekBar.setProgress(pointRange);
                }
            }
        });

        // Steps the index down, never below 0.
        minusRangeLinear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (pointRange != 0) {
                    pointRange = pointRange - 1;
                    pointSeekBar.setProgress(pointRange);
                }
            }
        });

        // progress starts as the bar index and is then overwritten with the minimum entry that
        // txtMinEntry shows.
        pointSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            int progress = 0;

            @Override
            public void onProgressChanged(SeekBar seekBar, int progresValue, boolean fromUser) {
                // Maps index to point value and minimum entry, where the entry is always 80 times
                // the point value: index 0 gives 0.05 and 4, index 4 gives 1 and 80, index 9 gives
                // 40 and 3200. An index above 9 keeps the previous pointValue and shows the raw
                // index as the entry.
                progress = progresValue;
                pointRange = progress;
                if (progress == 0) {
                    pointValue = "0.05";
                    progress = 4;
                } else if (progress == 1) {
                    pointValue = "0.1";
                    progress = 8;
                } else if (progress == 2) {
                    pointValue = "0.25";
                    progress = 20;
                } else if (progress == 3) {
                    pointValue = "0.5";
                    progress = 40;
                } else if (progress == 4) {
                    pointValue = "1";
                    progress = 80;
                } else if (progress == 5) {
                    pointValue = "2";
                    progress = 160;
                } else if (progress == 6) {
                    pointValue = "5";
                    progress = 400;
                } else if (progress == 7) {
                    pointValue = "10";
                    progress = 800;
                } else if (progress == 8) {
                    pointValue = "20";
                    progress = 1600;
                } else if (progress == 9) {
                    pointValue = "40";
                    progress = 3200;
                }
                // pointValue goes to the server as the point parameter, while the text of
                // txtMinEntry is what the Play Now check reads.
                txtPointValue.setText(pointValue);
                txtMinEntry.setText("" + progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });

        // Strict comparison: with an entry of 80, a balance of exactly 80 is refused and 80.01
        // passes. The balance is play_chips, so it follows the selected mode.
        btnPointPlayNow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (play_chips > Double.parseDouble(txtMinEntry.getText().toString())) {
                    checkPointTableExist();
                } else {
                    callSimpledialog("You don't have sufficient balance");
                }
            }
        });

        // Opens the pool-table list for the current mode, chosen the same way as for point tables.
        btnPoolShowTable.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (game.equals("FreeGame")) {
                    Intent intent = new Intent(getActivity(), FreePoolRummyGameSelectActivity.class);
                    startActivity(intent);
                } else if (game.equals("CashGame")) {
                    Intent intent = new Intent(getActivity(), CashPoolRummyGameSelectActivity.class);
                    startActivity(intent);
                }
            }
        });

        // Pool player count, sent as no_of_player by checkPoolTableExist.
        btnPoolTwoPlayer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                poolNoOfPlayer = "2";
                btnPoolTwoPlayer.setBackgroundResource(R.drawable.left_red_bck);
                btnPoolTwoPlayer.setTextColor(getActivity().getResources().getColor(R.color.white));
                btnPoolSixPlayer.setTextColor(getActivity().getResources().getColor(R.color.black));
                btnPoolSixPlayer.setBackgroundResource(R.drawable.right_gray_bck);
            }
        });

        btnPoolSixPlayer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                poolNoOfPlayer = "6";
                btnPoolSixPlayer.setBackgroundResource(R.drawable.right_red_bck);
                btnPoolSixPlayer.setTextColor(getActivity().getResources().getColor(R.color.white));
                btnPoolTwoPlayer.setTextColor(getActivity().getResources().getColor(R.color.black));
                btnPoolTwoPlayer.setBackgroundResource(R.drawable.left_gray_bck);
            }
        });

        // Pool size toggles; the label itself, "101 Pools" or "201 Pools", is sent as the pool
        // parameter.
        btn100Pool.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                poolValue = "101 Pools";
                btn100Pool.setBackgroundResource(R.drawable.left_red_bck);
                btn100Pool.setTextColor(getActivity().getResources().getColor(R.color.white));
                btn200Pool.setTextColor(getActivity().getResources().getColor(R.color.black));
                btn200Pool.setBackgroundResource(R.drawable.right_gray_bck);
            }
        });

        btn200Pool.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                poolValue = "201 Pools";
                btn200Pool.setBackgroundResource(R.drawable.right_red_bck);
                btn200Pool.setTextColor(getActivity().getResources().getColor(R.color.white));
                btn100Pool.setTextColor(getActivity().getResources().getColor(R.color.black));
                btn100Pool.setBackgroundResource(R.drawable.left_gray_bck);
            }
        });

        // Capped at 7, the last of the eight stake steps.
        plusPoolRangeLinear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (poolRange != 7) {
                    poolRange = poolRange + 1;
                    poolSeekBar.setProgress(poolRange);
                }
            }
        });

        // Never steps below 0.
        minusPoolRangeLinear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (poolRange != 0) {
                    poolRange = poolRange - 1;
                    poolSeekBar.setProgress(poolRange);
                }
            }
        });

        // Here progress ends up as the stake, which both the label and poolPointValue receive.
        poolSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            int progress = 0;

            @Override
            public void onProgressChanged(SeekBar seekBar, int progresValue, boolean fromUser) {
                // Maps index 0 to 7 onto the stakes 10, 25, 50, 100, 200, 300, 500 and 1000; index
                // 3, for example, stores "100" in poolPointValue. An index outside 0 to 7 is
                // stored unchanged.
                progress = progresValue;
                poolRange = progress;
                if (progress == 0) {
                    progress = 10;
                } else if (progress == 1) {
                    progress = 25;
                } else if (progress == 2) {
                    progress = 50;
                } else if (progress == 3) {
                    progress = 100;

                } else if (progress == 4) {
                    progress = 200;

                } else if (progress == 5) {
                    progress = 300;

                } else if (progress == 6) {
                    progress = 500;

                } else if (progress == 7) {
                    progress = 1000;

                }

                poolPointValue = String.valueOf(progress);

                txtPoolValue.setText("" + progress);

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });

        // The stake itself is the entry requirement: with stake 100, a balance of 100 is refused
        // and 100.5 passes.
        btnPoolPlayNow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (play_chips > Double.parseDouble(poolPointValue)) {
                    checkPoolTableExist();

                } else {
                    callSimpledialog("You don't have sufficient balance");
                }
            }
        });

        // Deal player count, sent as no_of_player by checkDealTableExist.
        btnDealTwoPlayer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dealNoOfPlayer = "2";
                btnDealTwoPlayer.setBackgroundResource(R.drawable.left_red_bck);
                btnDealTwoPlayer.setTextColor(getActivity().getResources().getColor(R.color.white));
                btnDealSixPlayer.setTextColor(getActivity().getResources().getColor(R.color.black));
                btnDealSixPlayer.setBackgroundResource(R.drawable.right_gray_bck);
            }
        });

        btnDealSixPlayer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dealNoOfPlayer = "6";
                btnDealSixPlayer.setBackgroundResource(R.drawable.right_red_bck);
                btnDealSixPlayer.setTextColor(getActivity().getResources().getColor(R.color.white));
                btnDealTwoPlayer.setTextColor(getActivity().getResources().getColor(R.color.black));
                btnDealTwoPlayer.setBackgroundResource(R.drawable.left_gray_bck);
            }
        });

        // Capped at 7, matching the deal stake table.
        plusDealRangeLinear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dealRange != 7) {
                    dealRange = dealRange + 1;
                    dealSeekBar.setProgress(dealRange);
                }
            }
        });

        // Never steps below 0.
        minusDealRangeLinear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dealRange != 0) {
                    dealRange = dealRange - 1;
                    dealSeekBar.setProgress(dealRange);
                }
            }
        });

        // Same stake table as the pool bar, written to dealPointValue.
        dealSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            int progress = 0;

            @Override
            public void onProgressChanged(SeekBar seekBar, int progresValue, boolean fromUser) {
                // Index 5, for example, stores "300" in dealPointValue and shows 300; an index
                // outside 0 to 7 is stored unchanged.
                progress = progresValue;
                dealRange = progress;
                if (progress == 0) {
                    progress = 10;
                } else if (progress == 1) {
                    progress = 25;
                } else if (progress == 2) {
                    progress = 50;
                } else if (progress == 3) {
                    progress = 100;

                } else if (progress == 4) {
                    progress = 200;

                } else if (progress == 5) {
                    progress = 300;

                } else if (progress == 6) {
                    progress = 500;

                } else if (progress == 7) {
                    progress = 1000;

                }

                dealPointValue = String.valueOf(progress);

                txtDealValue.setText("" + progress);

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });

        // Opens the deal-table list for the current mode.
        btnDealShowTable.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (game.equals("FreeGame")) {
                    Intent intent = new Intent(getActivity(), FreemDealRummyGameSelectActivity.class);
                    startActivity(intent);
                } else if (game.equals("CashGame")) {
                    Intent intent = new Intent(getActivity(), CashDealRummyGameSelectActivity.class);
                    startActivity(intent);
                }
            }
        });

        // Same strict check as the pool panel, against the deal stake.
        btnDealPlayNow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (play_chips > Double.parseDouble(dealPointValue)) {
                    checkDealTableExist();
                } else {
                    callSimpledialog("You don't have sufficient balance");
                }
            }
        });


        // Replaces the lobby with RedeemChipsFragment and records it on the back stack, so Back
        // returns to a freshly built lobby.
        redeemPointsLinear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Fragment fragment = new RedeemChipsFragment();
                String backStateName = fragment.getClass().getName();
                FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                fragmentManager.beginTransaction().replace(R.id.content_frame, fragment).addToBackStack(backStateName).commit();
            }
        });

        // All three My Table buttons, one per panel, open the same MyGameFragment through the same
        // back-stack swap.
        btnMyJoinTable.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Fragment fragment = new MyGameFragment();
                String backStateName = fragment.getClass().getName();
                FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                fragmentManager.beginTransaction().replace(R.id.content_frame, fragment).addToBackStack(backStateName).commit();
            }
        });

        btnMyJoinTableDeal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Fragment fragment = new MyGameFragment();
                String backStateName = fragment.getClass().getName();
                FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                fragmentManager.beginTransaction().replace(R.id.content_frame, fragment).addToBackStack(backStateName).commit();
            }
        });

        btnMyJoinTablePool.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Fragment fragment = new MyGameFragment();
                String backStateName = fragment.getClass().getName();
                FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                fragmentManager.beginTransaction().replace(R.id.content_frame, fragment).addToBackStack(backStateName).commit();
            }
        });

        // Balance refresh. A TimerTask runs on the Timer's own background thread, so it may block
        // on the network but must not touch views directly.
        timer = new Timer();
        TimerTask hourlyTask = new TimerTask() {
            @Override
            public void run() {
                // Credentials and the login flag come from the same preferences the login flow
                // saved; while ISLOGIN is false a tick does nothing.
                String username = preference.getString("USERNAME", "");
                String password = preference.getString("PASSWORD", "");
                Boolean islogin = preference.getBoolean("ISLOGIN", false);
                if (islogin) {
                    RequestParams requestParams = new RequestParams();
                    requestParams.put("username", username);
                    requestParams.put("password", password);
                    // invokeUserLogin uses SyncHttpClient, so this blocks the timer thread until
                    // the reply is handled. apply() updates the in-memory preferences at once, so
                    // the reads just below see the new figures; after a failed request they return
                    // the previous ones.
                    invokeUserLogin(requestParams);
                    final String play_chips = preference.getString("PLAY_CHIPS", "0");
                    final String real_chips = preference.getString("REAL_CHIPS", "0");
                    // These two reads discard their results.
                    preference.getString("REDEEM_BAL", "0");
                    preference.getString("OnlinePlayer", "0");
                    rewardPoints = preference.getString("REWARD_POINTS", "0");

                    // Skipped once the fragment is detached, because getActivity() then returns
                    // null.
                    if (getActivity() != null) {
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Updates both balances and reselects play_chips by mode, so a
                                // tick during cash mode keeps real chips as the check balance. The
                                // %.2f format shows 12.5 as "12.50".
                                double plChips = Double.parseDouble(play_chips);
                                double reChips = Double.parseDouble(real_chips);
                                LobyFragment.this.playChips = plChips;
                                LobyFragment.this.realChips = reChips;
                                LobyFragment.this.play_chips = game.equals("CashGame") ? reChips : plChips;
                                String playChips = String.format("%.2f", plChips);
                                String realChip = String.format("%.2f", reChips);

                                practice_pts.setText("" + playChips);
                                real_cash_text.setText("" + realChip);
                                txtRewardPoints.setText(rewardPoints);
                            }
                        });
                    }
                }
            }
        };
        // schedule the task to run starting now and then every 5 seconds
        timer.schedule(hourlyTask, 0l, 1000 * 5);

        // Starts the tournament poll and the one-time slider fetch; both reply asynchronously,
        // after the view has been returned.
        getTournamentDetails();
        getSliderDetails();
        return view;
    }

    /**
     * Stops the balance timer, the slider timer and any queued poll; without removeCallbacks, a
     * queued pollRunnable would start a fetch for a view that no longer exists.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (timer != null) timer.cancel();
        if (swipeTimer != null) swipeTimer.cancel();
        pollHandler.removeCallbacks(pollRunnable);
    }

    /**
     * Blocking account fetch run from the balance timer's thread. When status.user is "valid" it
     * copies the accounts_details fields into preferences, where the timer task reads them next.
     * optString yields an empty string for a missing field, and that empty string is what gets
     * stored.
     */
    private void invokeUserLogin(RequestParams params) {
        SyncHttpClient client = new SyncHttpClient();
        client.post(Constants.BASE_URL + "user_details.php?", params, new AsyncHttpResponseHandler() {
            String status;

            @Override
            public void onSuccess(int i, Header[] headers, byte[] responseBody) {
                JSONObject json_status, json_object_user_details, json_user_account_detail;
                try {
                    String user_detail_response = new String(responseBody);
                    json_object_user_details = new JSONObject(user_detail_response);

                    // Only status.user equal to "valid" updates anything; any other value leaves
                    // every stored field as it was.
                    json_status = json_object_user_details.optJSONObject("status");
                    status = json_status.optString("user");
                    if (status.equals("valid")) {
                        json_user_account_detail = json_object_user_details.optJSONObject("accounts_details");

                        String account_id = json_user_account_detail.optString("account_id");
                        String play_chips = json_user_account_detail.optString("play_chips");
                        String real_chips = json_user_account_detail.optString("real_chips");
                        String redeemable_balance = json_user_account_detail.optString("redeemable_balance");
                        String bonus = json_user_account_detail.optString("bonus");
                        String player_club = json_user_account_detail.optString("player_club");
                        String player_status = json_user_account_detail.optString("player_status");
                        String account_updated_date = json_user_account_detail.optString("updated_date");
                        String rewardPoints = json_user_account_detail.optString("rewardPoints");


                        SharedPreferences.Editor editor = preference.edit();
                        editor.putString("ACCOUNT_ID", account_id);
                        editor.putString("PLAY_CHIPS", play_chips);
                        editor.putString("REAL_CHIPS", real_chips);
                        editor.putString("REDEEM_BAL", redeemable_balance);
                        editor.putString("BONUS", bonus);
                        editor.putString("PLAYER_CLUB", player_club);
                        editor.putString("PLAYER_STATUS", player_status);
                        editor.putString("ACCOUNT_UPDATED_DATE", account_updated_date);
                        editor.putString("REWARD_POINTS", rewardPoints);
                        // apply() writes to disk in the background but updates the in-memory map
                        // immediately, which the timer task relies on.
                        editor.apply();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            // A failed request changes nothing, so the next tick shows the last stored balances.
            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {

            }
        });
    }

    /**
     * Server slider items; replaced only when a reply carries at least one item.
     */
    SliderItem sliderItem;
    List<SliderItem> sliderData = new ArrayList<>();

    /**
     * Fetches slider items once, binds them to the pager and starts the auto-advance. A reply
     * whose status is not "success" is ignored, and an empty list shows a toast.
     */
    public void getSliderDetails() {
        AsyncHttpClient client = new AsyncHttpClient();
        client.get(Constants.BASE_URL + "get_mobile_slider_details.php?", new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int i, Header[] headers, byte[] responseBody) {
                JSONObject jsonObject;
                String status;
                JSONArray jsonArray;
                try {
                    String response_text = new String(responseBody);
                    Log.e("Response", response_text);
                    jsonObject = new JSONObject(response_text);
                    status = jsonObject.optString("status");

                    if (status.equals("success")) {
                        jsonArray = jsonObject.getJSONArray("slider_details");
                        if (jsonArray.length() != 0) {
                            // Cleared only after a non-empty array arrives, so an empty reply
                            // keeps the previous slides.
                            sliderData.clear();
                            for (int membercount = 0; membercount < jsonArray.length(); membercount++) {
                                sliderItem = new SliderItem();
                                // getString throws for a missing key, which jumps to the catch and
                                // leaves the pager unbound.
                                sliderItem.setId(jsonArray.getJSONObject(membercount).getString("id"));
                                sliderItem.setTitle(jsonArray.getJSONObject(membercount).getString("title"));
                                sliderItem.setSimage(jsonArray.getJSONObject(membercount).getString("simage"));
                                sliderItem.setRank(jsonArray.getJSONObject(membercount).getString("rank"));
                                sliderData.add(sliderItem);
                            }
                            // The reply can arrive after onDestroyView; binding to a destroyed
                            // view is skipped.
                            if (getView() == null) return;
                            mPager.setAdapter(new SlidingImageAdapter(getActivity(), sliderData));
                            indicator.setViewPager(mPager);
                            final float density = getResources().getDisplayMetrics().density;
                            // Dot radius grows with the page count: 3 pages on a density-2 screen
                            // give a radius of 6 pixels.
                            indicator.setRadius(sliderData.size() * density);
                            NUM_PAGES = sliderData.size();
                            // Auto start of view pager
                            final Handler handler = new Handler();
                            // Wraps before advancing: with NUM_PAGES 3, currentPage runs 0, 1, 2,
                            // then reaches 3 and is reset, so the pages shown go 0, 1, 2, 0.
                            // setCurrentItem receives the old value and the increment follows.
                            final Runnable Update = new Runnable() {
                                public void run() {
                                    if (currentPage == NUM_PAGES) {
                                        currentPage = 0;
                                    }
                                    mPager.setCurrentItem(currentPage++, true);
                                }
                            };
                            // The timer thread cannot touch the pager, so each tick posts Update
                            // to the handler made just above, which is bound to the thread running
                            // this callback. The first advance comes after 3 seconds, then every 3
                            // seconds.
                            swipeTimer = new Timer();
                            swipeTimer.schedule(new TimerTask() {
                                @Override
                                public void run() {
                                    handler.post(Update);
                                }
                            }, 3000, 3000);
                        } else {
                            Toast.makeText(getActivity(), "No record found", Toast.LENGTH_SHORT).show();
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            // A failure shows a dialog only while attached; no retry is made.
            @Override
            public void onFailure(int i, Header[] headers, byte[] responseBody, Throwable error) {
                if (getActivity() == null) {
                    return;
                }
                String s = "Sorry,Unable to connect. Please check your internet connection.";
                Utility.callDialog(s, getActivity());
            }
        });
    }

    /**
     * Wraps each drawable id from myImageList in an ImageModel, in order, so three ids give three
     * models.
     */
    private ArrayList<ImageModel> populateList() {

        ArrayList<ImageModel> list = new ArrayList<>();

        for (int i = 0; i < myImageList.length; i++) {
            ImageModel imageModel = new ImageModel();
            imageModel.setImage_drawable(myImageList[i]);
            list.add(imageModel);
        }
        return list;
    }

    /**
     * Requests tournaments for userId and the current tournamentType, rebuilds the list, and
     * schedules the next request 5 seconds after a successful HTTP reply. An HTTP failure only
     * shows a dialog and posts nothing, so polling stops until a filter tap or a new view starts
     * it again.
     */
    public void getTournamentDetails() {
        RequestParams params = new RequestParams();
        params.put("user_id", userId);
        params.put("tournamentType", tournamentType);
        AsyncHttpClient client = new AsyncHttpClient();
        client.get(Constants.BASE_URL + "get_tournaments_details.php?", params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int i, Header[] headers, byte[] responseBody) {
                JSONObject jsonObject;
                String status;
                JSONArray jsonArray;

                try {
                    String response_text = new String(responseBody);
                    Log.e("Response", response_text);
                    // Returning here also skips callFunction, which ends the poll once the view is
                    // gone.
                    if (getView() == null) return;
                    jsonObject = new JSONObject(response_text);
                    // Cleared before the status check, so a reply without status "success" leaves
                    // an empty list on screen.
                    tournamentsData.clear();
                    status = jsonObject.optString("status");

                    if (status.equals("success")) {
                        jsonArray = jsonObject.getJSONArray("tournament_details");
                        if (jsonArray.length() != 0) {
                            for (int membercount = 0; membercount < jsonArray.length(); membercount++) {
                                // Tournaments with status "end" in any letter case are kept only
                                // while their end date is yesterday or later; every other status
                                // is kept as is.
                                if (jsonArray.getJSONObject(membercount).getString("status").equalsIgnoreCase("end")) {
                                    // get yesterday date and tournament end date
                                    if (jsonArray.getJSONObject(membercount).getString("tournament_end_date") != null &&
                                            !jsonArray.getJSONObject(membercount).getString("tournament_end_date").equals("")) {

                                        // An ended entry with an empty end date is dropped.
                                        // Yesterday is today minus one calendar day in the device
                                        // time zone, formatted as yyyy-MM-dd and parsed back so it
                                        // compares at midnight, like the end date.
                                        Calendar c = Calendar.getInstance();
                                        c.add(Calendar.DATE, -1);
                                        System.out.println("Current time =&gt; " + c.getTime());
                                        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
                                        String yesterdayDate = df.format(c.getTime());

                                        // Only the text before the first space is compared, so a
                                        // trailing time is ignored. On day 10 of a month, an end
                                        // date on day 9 or day 11 is kept and one on day 8 is
                                        // dropped.
                                        String str1 = jsonArray.getJSONObject(membercount).getString("tournament_end_date");
                                        String str2 = str1.split(" ")[0];

                                        try {
                                            Date ystDate = df.parse(yesterdayDate);
                                            Date endDate = df.parse(str2);
                                            if (ystDate.equals(endDate) || endDate.after(ystDate)) {
                                                tournamentsItem = new TournamentsItem();
                                                tournamentsItem.setTournamentId(jsonArray.getJSONObject(membercount).getString("tournament_id"));
                                                tournamentsItem.setPrice(jsonArray.getJSONObject(membercount).getString("price"));
                                                tournamentsItem.setTitle(jsonArray.getJSONObject(membercount).getString("title"));
                                                tournamentsItem.setStartDate(jsonArray.getJSONObject(membercount).getString("start_date"));
                                                tournamentsItem.setStartTime(jsonArray.getJSONObject(membercount).getString("start_time"));
                                                tournamentsItem.setRegStartDate(jsonArray.getJSONObject(membercount).getString("reg_start_date"));
                                                tournamentsItem.setRegStartTime(jsonArray.getJSONObject(membercount).getString("reg_start_time"));
                                                tournamentsItem.setRegEndDate(jsonArray.getJSONObject(membercount).getString("reg_end_date"));
                                                tournamentsItem.setRegEndTime(jsonArray.getJSONObject(membercount).getString("reg_end_time"));
                                                tournamentsItem.setEntryFee(jsonArray.getJSONObject(membercount).getString("entry_fee"));
                                                tournamentsItem.setNoOfPlayer(jsonArray.getJSONObject(membercount).getString("no_of_player"));
                                                tournamentsItem.setDescription(jsonArray.getJSONObject(membercount).getString("description"));
                                                tournamentsItem.setFile(jsonArray.getJSONObject(membercount).getString("file"));
                                                tournamentsItem.setCreatedDate(jsonArray.getJSONObject(membercount).getString("created_date"));
                                                tournamentsItem.setUpdatedDate(jsonArray.getJSONObject(membercount).getString("updated_date"));
                                                tournamentsItem.setStatus(jsonArray.getJSONObject(membercount).getString("status"));
                                                tournamentsItem.setUserId(jsonArray.getJSONObject(membercount).getString("user_id"));
                                                tournamentsItem.setPlayerCount(jsonArray.getJSONObject(membercount).getString("player_count"));
                                                tournamentsData.add(tournamentsItem);
                                            }
                                        } catch (ParseException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                } else {
                                    // Any non-ended tournament is copied field by field, the same
                                    // way as a kept ended one; a missing key throws and abandons
                                    // the rest of the list.
                                    tournamentsItem = new TournamentsItem();
                                    tournamentsItem.setTournamentId(jsonArray.getJSONObject(membercount).getString("tournament_id"));
                                    tournamentsItem.setPrice(jsonArray.getJSONObject(membercount).getString("price"));
                                    tournamentsItem.setTitle(jsonArray.getJSONObject(membercount).getString("title"));
                                    tournamentsItem.setStartDate(jsonArray.getJSONObject(membercount).getString("start_date"));
                                    tournamentsItem.setStartTime(jsonArray.getJSONObject(membercount).getString("start_time"));
                                    tournamentsItem.setRegStartDate(jsonArray.getJSONObject(membercount).getString("reg_start_date"));
                                    tournamentsItem.setRegStartTime(jsonArray.getJSONObject(membercount).getString("reg_start_time"));
                                    tournamentsItem.setRegEndDate(jsonArray.getJSONObject(membercount).getString("reg_end_date"));
                                    tournamentsItem.setRegEndTime(jsonArray.getJSONObject(membercount).getString("reg_end_time"));
                                    tournamentsItem.setEntryFee(jsonArray.getJSONObject(membercount).getString("entry_fee"));
                                    tournamentsItem.setNoOfPlayer(jsonArray.getJSONObject(membercount).getString("no_of_player"));
                                    tournamentsItem.setDescription(jsonArray.getJSONObject(membercount).getString("description"));
                                    tournamentsItem.setFile(jsonArray.getJSONObject(membercount).getString("file"));
                                    tournamentsItem.setCreatedDate(jsonArray.getJSONObject(membercount).getString("created_date"));
                                    tournamentsItem.setUpdatedDate(jsonArray.getJSONObject(membercount).getString("updated_date"));
                                    tournamentsItem.setStatus(jsonArray.getJSONObject(membercount).getString("status"));
                                    tournamentsItem.setUserId(jsonArray.getJSONObject(membercount).getString("user_id"));
                                    tournamentsItem.setPlayerCount(jsonArray.getJSONObject(membercount).getString("player_count"));
                                    tournamentsData.add(tournamentsItem);
                                }
                            }
                        } else {
                            // The toast appears on every poll while the server keeps returning an
                            // empty list.
                            Toast.makeText(getActivity(), "No record found", Toast.LENGTH_SHORT).show();
                        }
                    }
                    // Runs after any parsed reply, including a non-success status, so the list
                    // always shows the latest response; the adapter also receives this fragment.
                    tAdapter = new TournamentListAdapter(getActivity(), tournamentsData, LobyFragment.this);
                    RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
                    tournamentRecyclerView.setLayoutManager(mLayoutManager);
                    tournamentRecyclerView.setItemAnimator(new DefaultItemAnimator());
                    tournamentRecyclerView.setAdapter(tAdapter);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Outside the try, so a JSON error still schedules the next poll.
                callFunction();
            }

            @Override
            public void onFailure(int i, Header[] headers, byte[] responseBody, Throwable error) {
                if (getActivity() == null) {
                    return;
                }
                String s = "Sorry,Unable to connect. Please check your internet connection.";
                Utility.callDialog(s, getActivity());
            }
        });
    }

    /**
     * Keeps at most one queued poll: any pending run is removed before a new one is posted 5000 ms
     * ahead.
     */
    public void callFunction() {
        pollHandler.removeCallbacks(pollRunnable);
        pollHandler.postDelayed(pollRunnable, 5000);
    }

    /**
     * Searches for a point table matching the chosen players, point value and mode, then joins the
     * first one returned. The dialog cannot be cancelled, so the lobby stays blocked until a reply
     * arrives.
     */
    private void checkPointTableExist() {
        pd = new ProgressDialog(getActivity());
        pd.setMessage("\tLoading...");
        pd.setCancelable(false);
        pd.show();
        RequestParams requestParams = new RequestParams();
        requestParams.put("no_of_player", pointNoOfPlayer);
        requestParams.put("point", pointValue);

        // game_type is fixed per search method; game becomes "Free Game" or "Cash Game" for the
        // current mode.
        if (game.equals("FreeGame"))
            requestParams.put("game", "Free Game");
        else if (game.equals("CashGame"))
            requestParams.put("game", "Cash Game");

        requestParams.put("game_type", "Point Rummy");

        Log.e("noOfPlayer", pointNoOfPlayer);
        Log.e("point", pointValue);

        AsyncHttpClient httpClient = new AsyncHttpClient();
        httpClient.get(Constants.BASE_URL + "search_player_table.php?", requestParams, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int i, Header[] headers, byte[] responseBody) {
                // Dismissed first, so every outcome of the reply, a parse error included, closes
                // the dialog.
                pd.dismiss();
                JSONObject jsonObject;
                String status;
                JSONArray jsonArray;
                try {
                    String response_text = new String(responseBody);
                    jsonObject = new JSONObject(response_text);
                    status = jsonObject.optString("status");
                    // Status "success" with an empty table_details does nothing visible; any other
                    // status shows the toast.
                    if (status.equals("success")) {
                        jsonArray = jsonObject.getJSONArray("table_details");
                        if (jsonArray.length() != 0) {
                            freePointRummyTableList.clear();
                            FreePointRummyTableDetail member = new FreePointRummyTableDetail();
                            // Only the first table is used even if several are returned; optString
                            // turns a missing field into an empty string.
                            JSONObject jsonObject_table_details = jsonArray.optJSONObject(0);
                            member.table_id = jsonObject_table_details.optString("table_id");
                            member.table_name = jsonObject_table_details.optString("table_name");
                            member.game_type = jsonObject_table_details.optString("game_type");
                            member.point_value = jsonObject_table_details.optString("point_value");
                            member.min_entry = jsonObject_table_details.optString("min_entry");
                            member.status = jsonObject_table_details.optString("status");
                            member.player_capacity = jsonObject_table_details.optString("player_capacity");
                            member.game = jsonObject_table_details.optString("game");
                            member.table_type = jsonObject_table_details.optString("table_type");
                            member.pool = jsonObject_table_details.optString("pool");
                            member.table_no = jsonObject_table_details.optString("table_no");
                            member.creared_on = jsonObject_table_details.optString("creared_on");
                            member.joker_type = jsonObject_table_details.optString("joker_type");
                            member.table_status = jsonObject_table_details.optString("table_status");
                            member.updated_on = jsonObject_table_details.optString("updated_on");
                            freePointRummyTableList.add(member);

                            FreePointRummyTableDetail gametable = freePointRummyTableList.get(0);

                            String min_entry_str = gametable.min_entry;
                            String table_capacity = gametable.player_capacity;
                            String table_id = gametable.table_id;
                            String game_type = gametable.game_type;
                            // This local game is the table's own game field and hides the fragment
                            // field of the same name; it is stored as table_type on the
                            // MultiTable.
                            String game = gametable.game;
                            String table_name = gametable.table_name;
                            String pool_amount = gametable.pool;
                            String pointvalue = gametable.point_value;

                            Log.e("PoolAmount", pool_amount);

                            MultiTable multiTable = new MultiTable();
                            multiTable.table_id = table_id;
                            multiTable.game_type = game_type;
                            multiTable.table_min_entry = min_entry_str;
                            multiTable.table_type = game;
                            multiTable.table_capacity = table_capacity;
                            multiTable.table_name = table_name;
                            multiTable.poolamount = pool_amount;
                            multiTable.pointvalue = pointvalue;
                            int position = 0;
                            Boolean contains_in_list = false;

                            // number_of_table_joined is a shared list of joined tables matched by
                            // table_id. A table already listed keeps its index and a new one is
                            // appended: with A and B listed, a reply for B gives position 1, and
                            // one for C appends it at position 2.
                            if (Constants.number_of_table_joined.size() > 0) {
                                for (int i2 = 0; i2 < Constants.number_of_table_joined.size(); i2++) {
                                    if (Constants.number_of_table_joined.get(i2).table_id.equals(multiTable.table_id)) {
                                        contains_in_list = true;
                                        position = i2;
                                        break;
                                    }
                                }
                                if (!contains_in_list) {
                                    Constants.number_of_table_joined.add(multiTable);
                                    position = Constants.number_of_table_joined.size() - 1;
                                }
                            } else {
                                Constants.number_of_table_joined.add(multiTable);
                                position = Constants.number_of_table_joined.size() - 1;
                            }

                            // Started for both free and cash modes. Position is the table's index
                            // in number_of_table_joined, and the activity is started for result
                            // with request code 1.
                            Intent intent = new Intent(getActivity(), FreePlayerBaseActivity.class);
                            intent.putExtra("Min_Table_Value", min_entry_str);
                            intent.putExtra("Group_Id", table_id);
                            intent.putExtra("Position", position);
                            intent.putExtra("Table_Name", table_name);
                            intent.putExtra("Pool_Amount", pool_amount);
                            intent.putExtra("pointValue", pointvalue);
                            startActivityForResult(intent, 1);
                        }
                    } else {
                        Toast.makeText(getActivity(), "Table not found please select different value", Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            // When detached nothing happens; otherwise the dialog is closed and a connection
            // message shown.
            @Override
            public void onFailure(int i, Header[] headers, byte[] responseBody, Throwable error) {
                if (getActivity() == null) {
                    return;
                }
                pd.dismiss();
                String s = "Sorry,Unable to connect. Please check your internet connection.";
                Utility.callDialog(s, getActivity());
            }
        });
    }

    /**
     * Pool variant of the point search: sends poolPointValue as point and the pool size label as
     * pool, and handles the reply the same way as checkPointTableExist.
     */
    private void checkPoolTableExist() {
        pd = new ProgressDialog(getActivity());
        pd.setMessage("\tLoading...");
        pd.setCancelable(false);
        pd.show();
        RequestParams requestParams = new RequestParams();
        requestParams.put("no_of_player", poolNoOfPlayer);
        requestParams.put("point", poolPointValue);

        if (game.equals("FreeGame"))
            requestParams.put("game", "Free Game");
        else if (game.equals("CashGame"))
            requestParams.put("game", "Cash Game");

        requestParams.put("game_type", "Pool Rummy");

        requestParams.put("pool", poolValue);


        Log.e("noOfPlayer", poolNoOfPlayer);

        AsyncHttpClient httpClient = new AsyncHttpClient();
        httpClient.get(Constants.BASE_URL + "search_pool_player_table.php?", requestParams, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int i, Header[] headers, byte[] responseBody) {
                pd.dismiss();
                JSONObject jsonObject;
                String status;
                JSONArray jsonArray;
                try {
                    String response_text = new String(responseBody);
                    jsonObject = new JSONObject(response_text);
                    status = jsonObject.optString("status");
                    // Same rules as the point search: only status "success" with at least one
                    // table leads to a join, and only the first table counts.
                    if (status.equals("success")) {
                        jsonArray = jsonObject.getJSONArray("table_details");
                        if (jsonArray.length() != 0) {
                            freePointRummyTableList.clear();
                            FreePointRummyTableDetail member = new FreePointRummyTableDetail();
                            JSONObject jsonObject_table_details = jsonArray.optJSONObject(0);
                            member.table_id = jsonObject_table_details.optString("table_id");
                            member.table_name = jsonObject_table_details.optString("table_name");
                            member.game_type = jsonObject_table_details.optString("game_type");
                            member.point_value = jsonObject_table_details.optString("point_value");
                            member.min_entry = jsonObject_table_details.optString("min_entry");
                            member.status = jsonObject_table_details.optString("status");
                            member.player_capacity = jsonObject_table_details.optString("player_capacity");
                            member.game = jsonObject_table_details.optString("game");
                            member.table_type = jsonObject_table_details.optString("table_type");
                            member.pool = jsonObject_table_details.optString("pool");
                            member.table_no = jsonObject_table_details.optString("table_no");
                            member.creared_on = jsonObject_table_details.optString("creared_on");
                            member.joker_type = jsonObject_table_details.optString("joker_type");
                            member.table_status = jsonObject_table_details.optString("table_status");
                            member.updated_on = jsonObject_table_details.optString("updated_on");
                            freePointRummyTableList.add(member);

                            FreePointRummyTableDetail gametable = freePointRummyTableList.get(0);

                            String min_entry_str = gametable.min_entry;
                            String table_capacity = gametable.player_capacity;
                            String table_id = gametable.table_id;
                            String game_type = gametable.game_type;
                            // Local game again hides the field and becomes the MultiTable's
                            // table_type.
                            String game = gametable.game;
                            String table_name = gametable.table_name;
                            String pool_amount = gametable.pool;
                            String pointvalue = gametable.point_value;

                            Log.e("PoolAmount", pool_amount);

                            MultiTable multiTable = new MultiTable();
                            multiTable.table_id = table_id;
                            multiTable.game_type = game_type;
                            multiTable.table_min_entry = min_entry_str;
                            multiTable.table_type = game;
                            multiTable.table_capacity = table_capacity;
                            multiTable.table_name = table_name;
                            multiTable.poolamount = pool_amount;
                            multiTable.pointvalue = pointvalue;
                            int position = 0;
                            Boolean contains_in_list = false;

                            // Same lookup by table_id: a table already joined keeps its index, a
                            // new one goes to the end.
                            if (Constants.number_of_table_joined.size() > 0) {
                                for (int i2 = 0; i2 < Constants.number_of_table_joined.size(); i2++) {
                                    if (Constants.number_of_table_joined.get(i2).table_id.equals(multiTable.table_id)) {
                                        contains_in_list = true;
                                        position = i2;
                                        break;
                                    }
                                }
                                if (!contains_in_list) {
                                    Constants.number_of_table_joined.add(multiTable);
                                    position = Constants.number_of_table_joined.size() - 1;
                                }
                            } else {
                                Constants.number_of_table_joined.add(multiTable);
                                position = Constants.number_of_table_joined.size() - 1;
                            }

                            // Same game activity and extras as a point join, including request
                            // code 1.
                            Intent intent = new Intent(getActivity(), FreePlayerBaseActivity.class);
                            intent.putExtra("Min_Table_Value", min_entry_str);
                            intent.putExtra("Group_Id", table_id);
                            intent.putExtra("Position", position);
                            intent.putExtra("Table_Name", table_name);
                            intent.putExtra("Pool_Amount", pool_amount);
                            intent.putExtra("pointValue", pointvalue);
                            startActivityForResult(intent, 1);
                        }
                    } else {
                        Toast.makeText(getActivity(), "Table not found please select different value", Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            // Dismisses and reports only while attached.
            @Override
            public void onFailure(int i, Header[] headers, byte[] responseBody, Throwable error) {
                if (getActivity() == null) {
                    return;
                }
                pd.dismiss();
                String s = "Sorry,Unable to connect. Please check your internet connection.";
                Utility.callDialog(s, getActivity());
            }
        });
    }

    /**
     * Deal variant: sends dealPointValue as point with game_type "Deal Rummy" and no pool
     * parameter, then joins the first returned table exactly as the other two searches do.
     */
    private void checkDealTableExist() {
        pd = new ProgressDialog(getActivity());
        pd.setMessage("\tLoading...");
        pd.setCancelable(false);
        pd.show();
        RequestParams requestParams = new RequestParams();
        requestParams.put("no_of_player", dealNoOfPlayer);
        requestParams.put("point", dealPointValue);

        if (game.equals("FreeGame"))
            requestParams.put("game", "Free Game");
        else if (game.equals("CashGame"))
            requestParams.put("game", "Cash Game");

        requestParams.put("game_type", "Deal Rummy");


        Log.e("noOfPlayer", dealNoOfPlayer);

        AsyncHttpClient httpClient = new AsyncHttpClient();
        httpClient.get(Constants.BASE_URL + "search_deal_player_table.php?", requestParams, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int i, Header[] headers, byte[] responseBody) {
                pd.dismiss();
                JSONObject jsonObject;
                String status;
                JSONArray jsonArray;
                try {
                    String response_text = new String(responseBody);
                    jsonObject = new JSONObject(response_text);
                    status = jsonObject.optString("status");
                    // Any status other than "success" shows the same toast as the other searches.
                    if (status.equals("success")) {
                        jsonArray = jsonObject.getJSONArray("table_details");
                        if (jsonArray.length() != 0) {
                            freePointRummyTableList.clear();
                            FreePointRummyTableDetail member = new FreePointRummyTableDetail();
                            JSONObject jsonObject_table_details = jsonArray.optJSONObject(0);
                            member.table_id = jsonObject_table_details.optString("table_id");
                            member.table_name = jsonObject_table_details.optString("table_name");
                            member.game_type = jsonObject_table_details.optString("game_type");
                            member.point_value = jsonObject_table_details.optString("point_value");
                            member.min_entry = jsonObject_table_details.optString("min_entry");
                            member.status = jsonObject_table_details.optString("status");
                            member.player_capacity = jsonObject_table_details.optString("player_capacity");
                            member.game = jsonObject_table_details.optString("game");
                            member.table_type = jsonObject_table_details.optString("table_type");
                            member.pool = jsonObject_table_details.optString("pool");
                            member.table_no = jsonObject_table_details.optString("table_no");
                            member.creared_on = jsonObject_table_details.optString("creared_on");
                            member.joker_type = jsonObject_table_details.optString("joker_type");
                            member.table_status = jsonObject_table_details.optString("table_status");
                            member.updated_on = jsonObject_table_details.optString("updated_on");
                            freePointRummyTableList.add(member);

                            FreePointRummyTableDetail gametable = freePointRummyTableList.get(0);

                            String min_entry_str = gametable.min_entry;
                            String table_capacity = gametable.player_capacity;
                            String table_id = gametable.table_id;
                            String game_type = gametable.game_type;
                            // The local game hides the field here too and is stored as table_type.
                            String game = gametable.game;
                            String table_name = gametable.table_name;
                            String pool_amount = gametable.pool;
                            String pointvalue = gametable.point_value;

                            Log.e("PoolAmount", pool_amount);

                            MultiTable multiTable = new MultiTable();
                            multiTable.table_id = table_id;
                            multiTable.game_type = game_type;
                            multiTable.table_min_entry = min_entry_str;
                            multiTable.table_type = game;
                            multiTable.table_capacity = table_capacity;
                            multiTable.table_name = table_name;
                            multiTable.poolamount = pool_amount;
                            multiTable.pointvalue = pointvalue;
                            int position = 0;
                            Boolean contains_in_list = false;

                            // Reuses the existing index when table_id is already listed, else
                            // appends and uses the last index.
                            if (Constants.number_of_table_joined.size() > 0) {
                                for (int i2 = 0; i2 < Constants.number_of_table_joined.size(); i2++) {
                                    if (Constants.number_of_table_joined.get(i2).table_id.equals(multiTable.table_id)) {
                                        contains_in_list = true;
                                        position = i2;
                                        break;
                                    }
                                }
                                if (!contains_in_list) {
                                    Constants.number_of_table_joined.add(multiTable);
                                    position = Constants.number_of_table_joined.size() - 1;
                                }
                            } else {
                                Constants.number_of_table_joined.add(multiTable);
                                position = Constants.number_of_table_joined.size() - 1;
                            }

                            // Deal tables open the same game activity with the same extras and
                            // request code 1.
                            Intent intent = new Intent(getActivity(), FreePlayerBaseActivity.class);
                            intent.putExtra("Min_Table_Value", min_entry_str);
                            intent.putExtra("Group_Id", table_id);
                            intent.putExtra("Position", position);
                            intent.putExtra("Table_Name", table_name);
                            intent.putExtra("Pool_Amount", pool_amount);
                            intent.putExtra("pointValue", pointvalue);
                            startActivityForResult(intent, 1);
                        }
                    } else {
                        Toast.makeText(getActivity(), "Table not found please select different value", Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            // Dismisses and reports only while attached.
            @Override
            public void onFailure(int i, Header[] headers, byte[] responseBody, Throwable error) {
                if (getActivity() == null) {
                    return;
                }
                pd.dismiss();
                String s = "Sorry,Unable to connect. Please check your internet connection.";
                Utility.callDialog(s, getActivity());
            }
        });
    }

    /**
     * Shows a modal message with a single OK action; touching outside does not close it, so OK or
     * Back are the only ways out.
     */
    private void callSimpledialog(String s) {
        final Dialog dialog = new Dialog(getActivity());
        dialog.setContentView(R.layout.simple_dialog_layout);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        // The text and OK views must exist in simple_dialog_layout, since both are used without
        // null checks.
        TextView dialog_text = (TextView) dialog.findViewById(R.id.simple_dialog_text);
        dialog_text.setText(s);
        TextView OKButton = (TextView) dialog.findViewById(R.id.simple_dialog_ok);
        OKButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }
}
