package com.pelnetec.mbhitech.elite;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Vibrator;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.pelnetec.mbhitech.elite.progressdrawable.PieProgressDrawable;

/**
 * Table screen for one tournament game with up to six seats; each per-seat view group is numbered
 * 1 to 6 and the same number always refers to the same seat.
 */
public class PlayTournamentActivity extends AppCompatActivity implements View.OnClickListener, View.OnTouchListener {
    ImageView table,back, flip_card, joker_card, finish_card, leave_table, img_refresh, open_card;
    ImageView sit_here1, sit_here2, sit_here3, sit_here4, sit_here5, sit_here6, open_deck, side_discard;
    ImageView dealar1, dealar2, dealar3, dealar4, dealar5, dealar6;
    ImageView status_icon1, status_icon2, status_icon3, status_icon4, status_icon5, status_icon6;
    ImageView declare_status_icon1, declare_status_icon2, declare_status_icon3, declare_status_icon4, declare_status_icon5, declare_status_icon6;
    ImageView app_info, app_setting;
    Button sort, discard, drop, finish, btn_declare, click, group;

    ImageView first_card1, first_card2, first_card3, first_card4, first_card5, first_card6;

    TextView username1, username2, username3, username4, username5, username6;
    TextView amount1, amount2, amount3, amount4, amount5, amount6;
    TextView poolamount1, poolamount2, poolamount3, poolamount4, poolamount5, poolamount6;

    TextView txtTimer, status_message, user1_waiting, user2_waiting, user3_waiting, user4_waiting, user5_waiting, user6_waiting;
    TextView user1_timer, user2_timer, user3_timer, user4_timer, user5_timer, user6_timer,user1_disconnect,user2_disconnect,user3_disconnect,
            user4_disconnect,user5_disconnect,user6_disconnect;
    TextView txtFinish;


    LinearLayout user1, user2, user3, user4, user5, user6;
    WebView loading1, loading2, loading3, loading4, loading5, loading6;
    Vibrator vibrator;
    RelativeLayout top_container_layout, middle_container_layout, bottom_container_layout, card_back_layout;
    RelativeLayout open_card_layout, initial_card_layout;
    RelativeLayout user1_layout, user2_layout, user3_layout, user4_layout, user5_layout, user6_layout;
    RelativeLayout user1_timer_layout, user2_timer_layout, user3_timer_layout, user4_timer_layout,
            user5_timer_layout, user6_timer_layout;
    RelativeLayout leftDrag,rightDrag;

    View mView;
    ProgressBar progressBarCircleUser1,progressBarCircleUser2,progressBarCircleUser3,progressBarCircleUser4,progressBarCircleUser5,
            progressBarCircleUser6;
    ImageView progressImageUser1,progressImageUser2,progressImageUser3,progressImageUser4,progressImageUser5,progressImageUser6;

    PieProgressDrawable pieProgressDrawableUser1,pieProgressDrawableUser2,pieProgressDrawableUser3,pieProgressDrawableUser4,pieProgressDrawableUser5,
            pieProgressDrawableUser6;

    Context context;
    SharedPreferences preference;
    private String mUsername, mUserId;
    private String tournamentId;

    // finds the table views, styles the progress rings and loaders, and attaches the listeners
    private void init() {
        // Must be set first: every system service, preference and inflater lookup below goes
        // through this context.
        context = PlayTournamentActivity.this;
        table = (ImageView) findViewById(R.id.img_table);
        back = (ImageView) findViewById(R.id.img_back);
        card_back_layout = (RelativeLayout) findViewById(R.id.card_back_layout);

        vibrator=  (Vibrator)context.getSystemService(Context.VIBRATOR_SERVICE);
        // Mode 0 is Context.MODE_PRIVATE, so only this app reads the saved login; the file name
        // must match the one written at login or both values come back empty.
        preference = context.getSharedPreferences("RummyStoreLogin", 0);

        // Missing keys yield empty strings rather than null, so later code sees "" for a user who
        // never logged in.
        mUsername = preference.getString("USERNAME","");
        mUserId = preference.getString("USERID","");


        Intent intent = getIntent();
        // When the activity starts with no extras, tournamentId stays null rather than "", so code
        // using it must handle both null and empty.
        if (intent.getExtras() != null) {
            tournamentId = intent.getExtras().getString("tournamentId", "");
        }

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with a null parent and not attached, so the popup view exists off-screen until
        // something adds it to a window or dialog.
        mView = inflater.inflate(R.layout.final_popup_view, null, false);

        top_container_layout= (RelativeLayout) findViewById(R.id.top_container_layout);
        middle_container_layout= (RelativeLayout) findViewById(R.id.middle_container_layout);
        bottom_container_layout= (RelativeLayout) findViewById(R.id.bottom_container_layout);

        initial_card_layout = (RelativeLayout) findViewById(R.id.initial_card_layout);
        user1_timer_layout= (RelativeLayout) findViewById(R.id.user1_timer_layout);
        user2_timer_layout= (RelativeLayout) findViewById(R.id.user2_timer_layout);
        user3_timer_layout= (RelativeLayout) findViewById(R.id.user3_timer_layout);
        user4_timer_layout= (RelativeLayout) findViewById(R.id.user4_timer_layout);
        user5_timer_layout= (RelativeLayout) findViewById(R.id.user5_timer_layout);
        user6_timer_layout= (RelativeLayout) findViewById(R.id.user6_timer_layout);

        // Every seat starts hidden and is shown only once a player occupies it; a seat left
        // visible here would show an empty player frame.
        user1_layout= (RelativeLayout) findViewById(R.id.user1_layout);
        user1_layout.setVisibility(View.GONE);
        user2_layout= (RelativeLayout) findViewById(R.id.user2_layout);
        user2_layout.setVisibility(View.GONE);
        user3_layout= (RelativeLayout) findViewById(R.id.user3_layout);
        user3_layout.setVisibility(View.GONE);
        user4_layout= (RelativeLayout) findViewById(R.id.user4_layout);
        user4_layout.setVisibility(View.GONE);
        user5_layout= (RelativeLayout) findViewById(R.id.user5_layout);
        user5_layout.setVisibility(View.GONE);
        user6_layout= (RelativeLayout) findViewById(R.id.user6_layout);
        user6_layout.setVisibility(View.GONE);

        user1 = (LinearLayout) findViewById(R.id.user1);
        user2 = (LinearLayout) findViewById(R.id.user2);
        user3 = (LinearLayout) findViewById(R.id.user3);
        user4 = (LinearLayout) findViewById(R.id.user4);
        user5 = (LinearLayout) findViewById(R.id.user5);
        user6 = (LinearLayout) findViewById(R.id.user6);

        // cards section
        open_card_layout = (RelativeLayout) findViewById(R.id.layout_show_card);
        flip_card = (ImageView) findViewById(R.id.img_flip_card);
        joker_card = (ImageView) findViewById(R.id.img_joker);
        leave_table = (ImageView) findViewById(R.id.btn_leave_table);
        finish_card = (ImageView) findViewById(R.id.img_finish_card);
        img_refresh = (ImageView) findViewById(R.id.img_refresh);
        sit_here1 = (ImageView) findViewById(R.id.btn_sit_here1);
        sit_here2 = (ImageView) findViewById(R.id.btn_sit_here2);
        sit_here3 = (ImageView) findViewById(R.id.btn_sit_here3);
        sit_here4 = (ImageView) findViewById(R.id.btn_sit_here4);
        sit_here5 = (ImageView) findViewById(R.id.btn_sit_here5);
        sit_here6 = (ImageView) findViewById(R.id.btn_sit_here6);

        first_card1= (ImageView) findViewById(R.id.first_card1);
        first_card2= (ImageView) findViewById(R.id.first_card2);
        first_card3= (ImageView) findViewById(R.id.first_card3);
        first_card4= (ImageView) findViewById(R.id.first_card4);
        first_card5= (ImageView) findViewById(R.id.first_card5);
        first_card6= (ImageView) findViewById(R.id.first_card6);

        open_card = (ImageView) findViewById(R.id.img_show_card);

        dealar1 = (ImageView) findViewById(R.id.img_delar1_icon);
        dealar2 = (ImageView) findViewById(R.id.img_delar2_icon);
        dealar3 = (ImageView) findViewById(R.id.img_delar3_icon);
        dealar4 = (ImageView) findViewById(R.id.img_delar4_icon);
        dealar5 = (ImageView) findViewById(R.id.img_delar5_icon);
        dealar6 = (ImageView) findViewById(R.id.img_delar6_icon);

        status_icon1= (ImageView) findViewById(R.id.img_status_icon1);
        status_icon2= (ImageView) findViewById(R.id.img_status_icon2);
        status_icon3= (ImageView) findViewById(R.id.img_status_icon3);
        status_icon4= (ImageView) findViewById(R.id.img_status_icon4);
        status_icon5= (ImageView) findViewById(R.id.img_status_icon5);
        status_icon6= (ImageView) findViewById(R.id.img_status_icon6);

        declare_status_icon1= (ImageView) findViewById(R.id.img_declare_status_icon1);
        declare_status_icon2= (ImageView) findViewById(R.id.img_declare_status_icon2);
        declare_status_icon3= (ImageView) findViewById(R.id.img_declare_status_icon3);
        declare_status_icon4= (ImageView) findViewById(R.id.img_declare_status_icon4);
        declare_status_icon5= (ImageView) findViewById(R.id.img_declare_status_icon5);
        declare_status_icon6= (ImageView) findViewById(R.id.img_declare_status_icon6);

        open_deck = (ImageView) findViewById(R.id.btn_open_deck);
        side_discard = (ImageView) findViewById(R.id.btn_side_discard);

        username1 = (TextView) findViewById(R.id.user1_name);
        username2 = (TextView) findViewById(R.id.user2_name);
        username3 = (TextView) findViewById(R.id.user3_name);
        username4 = (TextView) findViewById(R.id.user4_name);
        username5 = (TextView) findViewById(R.id.user5_name);
        username6 = (TextView) findViewById(R.id.user6_name);

        amount1 = (TextView) findViewById(R.id.user1_amount);
        amount2 = (TextView) findViewById(R.id.user2_amount);
        amount3 = (TextView) findViewById(R.id.user3_amount);
        amount4 = (TextView) findViewById(R.id.user4_amount);
        amount5 = (TextView) findViewById(R.id.user5_amount);
        amount6 = (TextView) findViewById(R.id.user6_amount);

        poolamount1 = (TextView) findViewById(R.id.user1_poolamount);
        poolamount2 = (TextView) findViewById(R.id.user2_poolamount);
        poolamount3 = (TextView) findViewById(R.id.user3_poolamount);
        poolamount4 = (TextView) findViewById(R.id.user4_poolamount);
        poolamount5 = (TextView) findViewById(R.id.user5_poolamount);
        poolamount6 = (TextView) findViewById(R.id.user6_poolamount);

        status_message = (TextView) findViewById(R.id.status_message);
        txtTimer = (TextView) findViewById(R.id.txtTimer);

        user1_timer = (TextView) findViewById(R.id.txt_user1_timer);
        user2_timer = (TextView) findViewById(R.id.txt_user2_timer);
        user3_timer = (TextView) findViewById(R.id.txt_user3_timer);
        user4_timer = (TextView) findViewById(R.id.txt_user4_timer);
        user5_timer = (TextView) findViewById(R.id.txt_user5_timer);
        user6_timer = (TextView) findViewById(R.id.txt_user6_timer);

        user1_disconnect = (TextView) findViewById(R.id.txt_user1_disconnect);
        user2_disconnect = (TextView) findViewById(R.id.txt_user2_disconnect);
        user3_disconnect = (TextView) findViewById(R.id.txt_user3_disconnect);
        user4_disconnect = (TextView) findViewById(R.id.txt_user4_disconnect);
        user5_disconnect = (TextView) findViewById(R.id.txt_user5_disconnect);
        user6_disconnect = (TextView) findViewById(R.id.txt_user6_disconnect);


        user1_waiting = (TextView) findViewById(R.id.user1_waiting);
        user2_waiting = (TextView) findViewById(R.id.user2_waiting);
        user3_waiting = (TextView) findViewById(R.id.user3_waiting);
        user4_waiting = (TextView) findViewById(R.id.user4_waiting);
        user5_waiting = (TextView) findViewById(R.id.user5_waiting);
        user6_waiting = (TextView) findViewById(R.id.user6_waiting);

        txtFinish = (TextView) findViewById(R.id.txtFinish);


        // These lookups run from seat 6 down to 1; the order has no effect because each lookup is
        // independent.
        progressBarCircleUser6= (ProgressBar) findViewById(R.id.progressBarCircleUser6);
        progressBarCircleUser5= (ProgressBar) findViewById(R.id.progressBarCircleUser5);
        progressBarCircleUser4= (ProgressBar) findViewById(R.id.progressBarCircleUser4);
        progressBarCircleUser3= (ProgressBar) findViewById(R.id.progressBarCircleUser3);
        progressBarCircleUser2= (ProgressBar) findViewById(R.id.progressBarCircleUser2);
        progressBarCircleUser1= (ProgressBar) findViewById(R.id.progressBarCircleUser1);

        progressImageUser1= (ImageView) findViewById(R.id.progressImageUser1);
        progressImageUser2= (ImageView) findViewById(R.id.progressImageUser2);
        progressImageUser3= (ImageView) findViewById(R.id.progressImageUser3);
        progressImageUser4= (ImageView) findViewById(R.id.progressImageUser4);
        progressImageUser5= (ImageView) findViewById(R.id.progressImageUser5);
        progressImageUser6= (ImageView) findViewById(R.id.progressImageUser6);

        leftDrag= (RelativeLayout) findViewById(R.id.leftDrag);
        rightDrag= (RelativeLayout) findViewById(R.id.rightDrag);

        // Tags use the form "side:index" with index 0 at start, so drop handling can tell the left
        // zone from the right zone by the prefix and read a position after the colon.
        leftDrag.setTag("L:"+0);
        rightDrag.setTag("R:"+0);


        // Each seat gets its own drawable instance so one player's countdown progress never shows
        // on another seat.
        pieProgressDrawableUser1=new PieProgressDrawable();
        pieProgressDrawableUser2=new PieProgressDrawable();
        pieProgressDrawableUser3=new PieProgressDrawable();
        pieProgressDrawableUser4=new PieProgressDrawable();
        pieProgressDrawableUser5=new PieProgressDrawable();
        pieProgressDrawableUser6=new PieProgressDrawable();

        // ARGB value: alpha 0x80 (about 50% opaque) over a green tint, so the seat avatar stays
        // visible under the timer pie.
        pieProgressDrawableUser1.setColor(Color.parseColor("#8039dc2d"));
        pieProgressDrawableUser2.setColor(Color.parseColor("#8039dc2d"));
        pieProgressDrawableUser3.setColor(Color.parseColor("#8039dc2d"));
        pieProgressDrawableUser4.setColor(Color.parseColor("#8039dc2d"));
        pieProgressDrawableUser5.setColor(Color.parseColor("#8039dc2d"));
        pieProgressDrawableUser6.setColor(Color.parseColor("#8039dc2d"));

        // Installing the drawable here is required before any timer update; without it progress
        // changes would have nothing to draw on.
        progressImageUser1.setImageDrawable(pieProgressDrawableUser1);
        progressImageUser2.setImageDrawable(pieProgressDrawableUser2);
        progressImageUser3.setImageDrawable(pieProgressDrawableUser3);
        progressImageUser4.setImageDrawable(pieProgressDrawableUser4);
        progressImageUser5.setImageDrawable(pieProgressDrawableUser5);
        progressImageUser6.setImageDrawable(pieProgressDrawableUser6);


        // Half-transparent black backdrop (alpha 0x80) keeps the status text readable over the
        // table image.
        status_message.setBackgroundColor(Color.parseColor("#80000000"));
        status_message.setPadding(10, 10, 10, 10);

        // waiting loader
        loading1 = (WebView) findViewById(R.id.web_load1);
        loading2 = (WebView) findViewById(R.id.web_load2);
        loading3 = (WebView) findViewById(R.id.web_load3);
        loading4 = (WebView) findViewById(R.id.web_load4);
        loading5 = (WebView) findViewById(R.id.web_load5);
        loading6 = (WebView) findViewById(R.id.web_load6);

        // An animated GIF is shown through a WebView because ImageView does not animate GIFs; the
        // asset path is relative to the app's assets folder.
        loading1.loadUrl("file:///android_asset/loading_bar.gif");
        // Loaders start hidden and are shown per seat only while that seat is waiting.
        loading1.setVisibility(View.GONE);
        // Transparent background stops the WebView's default white page from covering the table
        // behind the loader.
        loading1.setBackgroundColor(Color.TRANSPARENT);
        // Overview mode plus wide viewport scale the GIF to fit the small WebView instead of
        // showing it at full size with scrolling.
        loading1.getSettings().setLoadWithOverviewMode(true);
        loading1.getSettings().setUseWideViewPort(true);

        loading2.loadUrl("file:///android_asset/loading_bar.gif");
        loading2.setVisibility(View.GONE);
        loading2.setBackgroundColor(Color.TRANSPARENT);
        loading2.getSettings().setLoadWithOverviewMode(true);
        loading2.getSettings().setUseWideViewPort(true);

        loading3.loadUrl("file:///android_asset/loading_bar.gif");
        loading3.setVisibility(View.GONE);
        loading3.setBackgroundColor(Color.TRANSPARENT);
        loading3.getSettings().setLoadWithOverviewMode(true);
        loading3.getSettings().setUseWideViewPort(true);

        loading4.loadUrl("file:///android_asset/loading_bar.gif");
        loading4.setVisibility(View.GONE);
        loading4.setBackgroundColor(Color.TRANSPARENT);
        loading4.getSettings().setLoadWithOverviewMode(true);
        loading4.getSettings().setUseWideViewPort(true);

        loading5.loadUrl("file:///android_asset/loading_bar.gif");
        loading5.setVisibility(View.GONE);
        loading5.setBackgroundColor(Color.TRANSPARENT);
        loading5.getSettings().setLoadWithOverviewMode(true);
        loading5.getSettings().setUseWideViewPort(true);

        loading6.loadUrl("file:///android_asset/loading_bar.gif");
        loading6.setVisibility(View.GONE);
        loading6.setBackgroundColor(Color.TRANSPARENT);
        loading6.getSettings().setLoadWithOverviewMode(true);
        loading6.getSettings().setUseWideViewPort(true);

        // end waiting loader

        // notification bar icons
        app_info = (ImageView) findViewById(R.id.img_info);
        app_setting = (ImageView) findViewById(R.id.img_setting);
        // notification bar icon end

        // button section
        drop = (Button) findViewById(R.id.btn_drop);
        finish = (Button) findViewById(R.id.btn_finish);
        sort = (Button) findViewById(R.id.btn_sort);
        discard = (Button) findViewById(R.id.btn_discard);
        group = (Button) findViewById(R.id.btn_group);
        btn_declare = (Button) findViewById(R.id.btn_declare);
        click = (Button) findViewById(R.id.btn_click);
        // button section end

        set_visibility();

        //notification bar button listener
        app_info.setOnClickListener(this);
        app_setting.setOnClickListener(this);
        //notification bar button listener end

        // card and button section listener
        leave_table.setOnClickListener(this);
        sort.setOnClickListener(this);
        open_card.setOnClickListener(this);
        flip_card.setOnClickListener(this);
        drop.setOnClickListener(this);
        group.setOnClickListener(this);
        btn_declare.setOnClickListener(this);
        click.setOnClickListener(this);

        open_deck.setOnClickListener(this);
        side_discard.setOnClickListener(this);


        sit_here1.setOnClickListener(this);
        sit_here2.setOnClickListener(this);
        sit_here3.setOnClickListener(this);
        sit_here4.setOnClickListener(this);
        sit_here5.setOnClickListener(this);
        sit_here6.setOnClickListener(this);

        discard.setOnClickListener(this);
        finish.setOnClickListener(this);
        img_refresh.setOnClickListener(this);


        // Only the open card and the flip (closed deck) card start drags; touching them is how a
        // player picks a card up.
        open_card.setOnTouchListener(this);
        flip_card.setOnTouchListener(this);


        // Each target gets its own listener instance, but all use the same class, so drop logic
        // must work out the target from the view it is given; a view without a listener here
        // ignores drops.
        initial_card_layout.setOnDragListener(new MyDragListener());
        card_back_layout.setOnDragListener(new MyDragListener());
        open_card.setOnDragListener(new MyDragListener());
        flip_card.setOnDragListener(new MyDragListener());
        finish_card.setOnDragListener(new MyDragListener());
        leftDrag.setOnDragListener(new MyDragListener());
        rightDrag.setOnDragListener(new MyDragListener());



    }


}
