package com.pelnetec.mbhitech.elite.FreeGame.Fragments;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Vibrator;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.pelnetec.mbhitech.elite.R;
import com.pelnetec.mbhitech.elite.progressdrawable.PieProgressDrawable;

/**
 * Table screen for a six-seat free points game. It acts as the click and touch listener for its
 * own controls, so one handler has to tell apart every button, card and seat view that registers
 * it.
 */
public class FreePointSixPlayerGameFragment extends Fragment implements View.OnClickListener, View.OnTouchListener {

    //--------------------------initial view
    Vibrator vibrator;
    Context context;
    private String mUsername, mUserId;
    SharedPreferences preference;
    SharedPreferences.Editor editor;
    View mView;
    Boolean is_audio_enable = true, is_vibrate_enable = true;

    //--------------------------number of player view
    LinearLayout user1, user2, user3, user4, user5, user6;

    //--------------------------user details view
    TextView username1, username2, username3, username4, username5, username6;
    TextView amount1, amount2, amount3, amount4, amount5, amount6;
    TextView poolamount1, poolamount2, poolamount3, poolamount4, poolamount5, poolamount6;
    String group_id, min_table_value, pointValue = "", game_type, table_name;
    int poolamount = 0;

    String sound = "ON", vibrate = "ON";

    PieProgressDrawable pieProgressDrawableUser1, pieProgressDrawableUser2, pieProgressDrawableUser3, pieProgressDrawableUser4, pieProgressDrawableUser5, pieProgressDrawableUser6;

    ImageView progressImageUser1, progressImageUser2, progressImageUser3, progressImageUser4, progressImageUser5, progressImageUser6;

    ProgressBar progressBarCircleUser1, progressBarCircleUser2, progressBarCircleUser3, progressBarCircleUser4, progressBarCircleUser5, progressBarCircleUser6;


    //--------------------------declear view
    ImageView status_icon1, status_icon2, status_icon3, status_icon4, status_icon5, status_icon6;
    ImageView declare_status_icon1, declare_status_icon2, declare_status_icon3, declare_status_icon4, declare_status_icon5, declare_status_icon6;
    ImageView leave_table, flip_card, joker_card, finish_card, open_card, open_deck, side_discard;
    ImageView back, app_info, app_setting, table;
    ImageView img_refresh;
    ImageView first_card1, first_card2, first_card3, first_card4, first_card5, first_card6;
    Button drop, finish, sort, discard, group, declare, click;

    RelativeLayout open_card_layout, card_back_layout, initial_card_layout, middle_container_layout, bottom_container_layout, top_container_layout;
    RelativeLayout user1_layout, user2_layout, user3_layout, user4_layout, user5_layout, user6_layout;

    //    relayout for user timer layout
    RelativeLayout user1_timer_layout, user2_timer_layout, user3_timer_layout, user4_timer_layout, user5_timer_layout, user6_timer_layout;

    RelativeLayout leftDrag, rightDrag;


    //    user timer, disconnect and waiting texts
    TextView user1_timer, user2_timer, user3_timer, user4_timer, user5_timer, user6_timer;
    TextView user1_disconnect, user2_disconnect, user3_disconnect, user4_disconnect, user5_disconnect, user6_disconnect;
    TextView user1_waiting, user2_waiting, user3_waiting, user4_waiting, user5_waiting, user6_waiting, status_message;
    TextView txtFinish;

    //    loading progressbar view declare
    WebView loading1, loading2, loading3, loading4, loading5, loading6;

    //    dealer icons
    ImageView dealar1, dealar2, dealar3, dealar4, dealar5, dealar6;
    ImageView sit_here1, sit_here2, sit_here3, sit_here4, sit_here5, sit_here6;

    /**
     * Binds every view, reads settings and launch arguments, then wires the listeners. It needs a
     * non-null arguments bundle and a "POOL_AMOUNT" entry in it; if that entry is missing, the
     * equals call throws NullPointerException. Listeners are attached last, so no callback can
     * fire before the fields it uses are set.
     */
    private void init(View view) {
        context = view.getContext();
        table = (ImageView) view.findViewById(R.id.img_table);
        back = (ImageView) view.findViewById(R.id.img_back);
        card_back_layout = (RelativeLayout) view.findViewById(R.id.card_back_layout);
        vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);

        // The preference file name is a shared key. The username, user id, sound and vibrate
        // values are only found if they were written to this same file.
        preference = context.getSharedPreferences("RummyStoreLogin", Context.MODE_PRIVATE);
        editor = preference.edit();
        // A missing login entry gives an empty string, not null, so later string work on these
        // fields will not throw.
        mUsername = preference.getString("USERNAME", "");
        mUserId = preference.getString("USERID", "");

        sound = preference.getString("Sound", "ON");
        vibrate = preference.getString("Vibrate", "ON");

        // The check ignores case, so "on" or "On" also enables audio. Any other stored value,
        // including a missing one that defaulted to something else, turns audio off.
        if (sound.equalsIgnoreCase("ON"))
            is_audio_enable = true;
        else
            is_audio_enable = false;

        // Same rule as sound: only a case-insensitive "ON" keeps vibration on.
        if (vibrate.equalsIgnoreCase("ON"))
            is_vibrate_enable = true;
        else
            is_vibrate_enable = false;

        // These come from the fragment arguments and may be null if the caller left a key out.
        // Each one is stored as given, with no default.
        group_id = getArguments().getString("Group_Id");
        min_table_value = getArguments().getString("Min_Table_Value");
        game_type = getArguments().getString("Game_Type");
        table_name = getArguments().getString("Table_Name");
        // This is read from the hosting activity's intent, not the fragment arguments. A missing
        // extra replaces the "" default with null.
        pointValue = getActivity().getIntent().getStringExtra("pointValue");

        // An empty string leaves poolamount at 0. Any other value must be a plain integer: "250"
        // gives 250, while "250.5" or " 250" throws NumberFormatException.
        if (!getArguments().getString("POOL_AMOUNT").equals("")) {
            poolamount = Integer.parseInt(getArguments().getString("POOL_AMOUNT"));
        }


        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with a null root and not attached here. The popup's root layout parameters are
        // dropped until it is placed in a parent or window.
        mView = inflater.inflate(R.layout.final_popup_view, null, false);


        top_container_layout = (RelativeLayout) view.findViewById(R.id.top_container_layout);
        middle_container_layout = (RelativeLayout) view.findViewById(R.id.middle_container_layout);
        bottom_container_layout = (RelativeLayout) view.findViewById(R.id.bottom_container_layout);

        initial_card_layout = (RelativeLayout) view.findViewById(R.id.initial_card_layout);

        // initializing user card plus timer layout
        user1_timer_layout = (RelativeLayout) view.findViewById(R.id.user1_timer_layout);
        user2_timer_layout = (RelativeLayout) view.findViewById(R.id.user2_timer_layout);
        user3_timer_layout = (RelativeLayout) view.findViewById(R.id.user3_timer_layout);
        user4_timer_layout = (RelativeLayout) view.findViewById(R.id.user4_timer_layout);
        user5_timer_layout = (RelativeLayout) view.findViewById(R.id.user5_timer_layout);
        user6_timer_layout = (RelativeLayout) view.findViewById(R.id.user6_timer_layout);

        // initializing user card layout
        user1_layout = (RelativeLayout) view.findViewById(R.id.user1_layout);
        // All six seat card layouts start hidden. Only later state updates should make a seat's
        // cards visible.
        user1_layout.setVisibility(View.GONE);
        user2_layout = (RelativeLayout) view.findViewById(R.id.user2_layout);
        user2_layout.setVisibility(View.GONE);
        user3_layout = (RelativeLayout) view.findViewById(R.id.user3_layout);
        user3_layout.setVisibility(View.GONE);
        user4_layout = (RelativeLayout) view.findViewById(R.id.user4_layout);
        user4_layout.setVisibility(View.GONE);
        user5_layout = (RelativeLayout) view.findViewById(R.id.user5_layout);
        user5_layout.setVisibility(View.GONE);
        user6_layout = (RelativeLayout) view.findViewById(R.id.user6_layout);
        user6_layout.setVisibility(View.GONE);


//        initializing user basic info
        user1 = (LinearLayout) view.findViewById(R.id.user1);
        user2 = (LinearLayout) view.findViewById(R.id.user2);
        user3 = (LinearLayout) view.findViewById(R.id.user3);
        user4 = (LinearLayout) view.findViewById(R.id.user4);
        user5 = (LinearLayout) view.findViewById(R.id.user5);
        user6 = (LinearLayout) view.findViewById(R.id.user6);

        open_card_layout = (RelativeLayout) view.findViewById(R.id.layout_show_card);
        flip_card = (ImageView) view.findViewById(R.id.img_flip_card);
        joker_card = (ImageView) view.findViewById(R.id.img_joker);
        leave_table = (ImageView) view.findViewById(R.id.btn_leave_table);
        finish_card = (ImageView) view.findViewById(R.id.img_finish_card);
        img_refresh = (ImageView) view.findViewById(R.id.img_refresh);

        sit_here1 = (ImageView) view.findViewById(R.id.btn_sit_here1);
        sit_here2 = (ImageView) view.findViewById(R.id.btn_sit_here2);
        sit_here3 = (ImageView) view.findViewById(R.id.btn_sit_here3);
        sit_here4 = (ImageView) view.findViewById(R.id.btn_sit_here4);
        sit_here5 = (ImageView) view.findViewById(R.id.btn_sit_here5);
        sit_here6 = (ImageView) view.findViewById(R.id.btn_sit_here6);

//        initial cardset view

        first_card1 = (ImageView) view.findViewById(R.id.first_card1);
        first_card2 = (ImageView) view.findViewById(R.id.first_card2);
        first_card3 = (ImageView) view.findViewById(R.id.first_card3);
        first_card4 = (ImageView) view.findViewById(R.id.first_card4);
        first_card5 = (ImageView) view.findViewById(R.id.first_card5);
        first_card6 = (ImageView) view.findViewById(R.id.first_card6);


        open_card = (ImageView) view.findViewById(R.id.img_show_card);

//        delar view
        dealar1 = (ImageView) view.findViewById(R.id.img_delar1_icon);
        dealar2 = (ImageView) view.findViewById(R.id.img_delar2_icon);
        dealar3 = (ImageView) view.findViewById(R.id.img_delar3_icon);
        dealar4 = (ImageView) view.findViewById(R.id.img_delar4_icon);
        dealar5 = (ImageView) view.findViewById(R.id.img_delar5_icon);
        dealar6 = (ImageView) view.findViewById(R.id.img_delar6_icon);

        status_icon1 = (ImageView) view.findViewById(R.id.img_status_icon1);
        status_icon2 = (ImageView) view.findViewById(R.id.img_status_icon2);
        status_icon3 = (ImageView) view.findViewById(R.id.img_status_icon3);
        status_icon4 = (ImageView) view.findViewById(R.id.img_status_icon4);
        status_icon5 = (ImageView) view.findViewById(R.id.img_status_icon5);
        status_icon6 = (ImageView) view.findViewById(R.id.img_status_icon6);

        declare_status_icon1 = (ImageView) view.findViewById(R.id.img_declare_status_icon1);
        declare_status_icon2 = (ImageView) view.findViewById(R.id.img_declare_status_icon2);
        declare_status_icon3 = (ImageView) view.findViewById(R.id.img_declare_status_icon3);
        declare_status_icon4 = (ImageView) view.findViewById(R.id.img_declare_status_icon4);
        declare_status_icon5 = (ImageView) view.findViewById(R.id.img_declare_status_icon5);
        declare_status_icon6 = (ImageView) view.findViewById(R.id.img_declare_status_icon6);

//        open deck view
        open_deck = (ImageView) view.findViewById(R.id.btn_open_deck);

//        side discard
        side_discard = (ImageView) view.findViewById(R.id.btn_side_discard);


        // initializing text view all user info
        username1 = (TextView) view.findViewById(R.id.user1_name);
        username2 = (TextView) view.findViewById(R.id.user2_name);
        username3 = (TextView) view.findViewById(R.id.user3_name);
        username4 = (TextView) view.findViewById(R.id.user4_name);
        username5 = (TextView) view.findViewById(R.id.user5_name);
        username6 = (TextView) view.findViewById(R.id.user6_name);

        amount1 = (TextView) view.findViewById(R.id.user1_amount);
        amount2 = (TextView) view.findViewById(R.id.user2_amount);
        amount3 = (TextView) view.findViewById(R.id.user3_amount);
        amount4 = (TextView) view.findViewById(R.id.user4_amount);
        amount5 = (TextView) view.findViewById(R.id.user5_amount);
        amount6 = (TextView) view.findViewById(R.id.user6_amount);

        poolamount1 = (TextView) view.findViewById(R.id.user1_poolamount);
        poolamount2 = (TextView) view.findViewById(R.id.user2_poolamount);
        poolamount3 = (TextView) view.findViewById(R.id.user3_poolamount);
        poolamount4 = (TextView) view.findViewById(R.id.user4_poolamount);
        poolamount5 = (TextView) view.findViewById(R.id.user5_poolamount);
        poolamount6 = (TextView) view.findViewById(R.id.user6_poolamount);
        status_message = (TextView) view.findViewById(R.id.status_message);
        user1_timer = (TextView) view.findViewById(R.id.txt_user1_timer);
        user2_timer = (TextView) view.findViewById(R.id.txt_user2_timer);
        user3_timer = (TextView) view.findViewById(R.id.txt_user3_timer);
        user4_timer = (TextView) view.findViewById(R.id.txt_user4_timer);
        user5_timer = (TextView) view.findViewById(R.id.txt_user5_timer);
        user6_timer = (TextView) view.findViewById(R.id.txt_user6_timer);

        user1_disconnect = (TextView) view.findViewById(R.id.txt_user1_disconnect);
        user2_disconnect = (TextView) view.findViewById(R.id.txt_user2_disconnect);
        user3_disconnect = (TextView) view.findViewById(R.id.txt_user3_disconnect);
        user4_disconnect = (TextView) view.findViewById(R.id.txt_user4_disconnect);
        user5_disconnect = (TextView) view.findViewById(R.id.txt_user5_disconnect);
        user6_disconnect = (TextView) view.findViewById(R.id.txt_user6_disconnect);

        user1_waiting = (TextView) view.findViewById(R.id.user1_waiting);
        user2_waiting = (TextView) view.findViewById(R.id.user2_waiting);
        user3_waiting = (TextView) view.findViewById(R.id.user3_waiting);
        user4_waiting = (TextView) view.findViewById(R.id.user4_waiting);
        user5_waiting = (TextView) view.findViewById(R.id.user5_waiting);
        user6_waiting = (TextView) view.findViewById(R.id.user6_waiting);

        txtFinish = (TextView) view.findViewById(R.id.txtFinish);

        // These bindings are listed in reverse seat order. The order has no effect because each
        // lookup is independent.
        progressBarCircleUser6 = (ProgressBar) view.findViewById(R.id.progressBarCircleUser6);
        progressBarCircleUser5 = (ProgressBar) view.findViewById(R.id.progressBarCircleUser5);
        progressBarCircleUser4 = (ProgressBar) view.findViewById(R.id.progressBarCircleUser4);
        progressBarCircleUser3 = (ProgressBar) view.findViewById(R.id.progressBarCircleUser3);
        progressBarCircleUser2 = (ProgressBar) view.findViewById(R.id.progressBarCircleUser2);
        progressBarCircleUser1 = (ProgressBar) view.findViewById(R.id.progressBarCircleUser1);

        progressImageUser1 = (ImageView) view.findViewById(R.id.progressImageUser1);
        progressImageUser2 = (ImageView) view.findViewById(R.id.progressImageUser2);
        progressImageUser3 = (ImageView) view.findViewById(R.id.progressImageUser3);
        progressImageUser4 = (ImageView) view.findViewById(R.id.progressImageUser4);
        progressImageUser5 = (ImageView) view.findViewById(R.id.progressImageUser5);
        progressImageUser6 = (ImageView) view.findViewById(R.id.progressImageUser6);
        //Initial drag view for left side of card_deck
        leftDrag = (RelativeLayout) view.findViewById(R.id.leftDrag);

//        Initial drag view for right side of card_deck
        rightDrag = (RelativeLayout) view.findViewById(R.id.rightDrag);

        // drag target tags: left side of card deck "L:0", right side "R:0"
        leftDrag.setTag("L:0");
        // Drop handling reads these tags to know which side of the deck received a card. Changing
        // the string format changes how the drop is routed.
        rightDrag.setTag("R:0");
        //declare pie progress from ""PieProgressDrawable.java""
        pieProgressDrawableUser1 = new PieProgressDrawable();
        // Each seat needs its own drawable instance. Sharing one would make every seat's timer
        // show the same progress.
        pieProgressDrawableUser2 = new PieProgressDrawable();
        pieProgressDrawableUser3 = new PieProgressDrawable();
        pieProgressDrawableUser4 = new PieProgressDrawable();
        pieProgressDrawableUser5 = new PieProgressDrawable();
        pieProgressDrawableUser6 = new PieProgressDrawable();

        // The colour is in ARGB form. The leading 0x80 alpha (128 of 255) makes the timer fill
        // about half transparent, so the avatar shows through.
        pieProgressDrawableUser1.setColor(Color.parseColor("#8039dc2d"));
        pieProgressDrawableUser2.setColor(Color.parseColor("#8039dc2d"));
        pieProgressDrawableUser3.setColor(Color.parseColor("#8039dc2d"));
        pieProgressDrawableUser4.setColor(Color.parseColor("#8039dc2d"));
        pieProgressDrawableUser5.setColor(Color.parseColor("#8039dc2d"));
        pieProgressDrawableUser6.setColor(Color.parseColor("#8039dc2d"));


// add it for the timer
        progressImageUser1.setImageDrawable(pieProgressDrawableUser1);
        progressImageUser2.setImageDrawable(pieProgressDrawableUser2);
        progressImageUser3.setImageDrawable(pieProgressDrawableUser3);
        progressImageUser4.setImageDrawable(pieProgressDrawableUser4);
        progressImageUser5.setImageDrawable(pieProgressDrawableUser5);
        progressImageUser6.setImageDrawable(pieProgressDrawableUser6);


        // This is black at 0x80 alpha, a half-transparent backdrop behind the status text.
        status_message.setBackgroundColor(Color.parseColor("#80000000"));
        // setPadding takes raw pixels, not dp, so the visual padding shrinks on denser screens.
        status_message.setPadding(10, 10, 10, 10);

        loading1 = (WebView) view.findViewById(R.id.web_load1);
        loading2 = (WebView) view.findViewById(R.id.web_load2);
        loading3 = (WebView) view.findViewById(R.id.web_load3);
        loading4 = (WebView) view.findViewById(R.id.web_load4);
        loading5 = (WebView) view.findViewById(R.id.web_load5);
        loading6 = (WebView) view.findViewById(R.id.web_load6);

        // Each seat loads the same GIF asset into its own WebView. The view starts GONE, so the
        // animation is ready but hidden until that seat needs a loading indicator.
        loading1.loadUrl("file:///android_asset/loading_bar.gif");
        loading1.setVisibility(View.GONE);
        // A zero ARGB value is fully transparent, so only the GIF pixels show over the table.
        loading1.setBackgroundColor(0x00000000);
        // Together with the wide viewport, overview mode scales the asset to fit the WebView's
        // width instead of showing it at its natural size.
        loading1.getSettings().setLoadWithOverviewMode(true);
        loading1.getSettings().setUseWideViewPort(true);

        loading2.loadUrl("file:///android_asset/loading_bar.gif");
        loading2.setVisibility(View.GONE);
        loading2.setBackgroundColor(0x00000000);
        loading2.getSettings().setLoadWithOverviewMode(true);
        loading2.getSettings().setUseWideViewPort(true);

        loading3.loadUrl("file:///android_asset/loading_bar.gif");
        loading3.setVisibility(View.GONE);
        loading3.setBackgroundColor(0x00000000);
        loading3.getSettings().setLoadWithOverviewMode(true);
        loading3.getSettings().setUseWideViewPort(true);

        loading4.loadUrl("file:///android_asset/loading_bar.gif");
        loading4.setVisibility(View.GONE);
        loading4.setBackgroundColor(0x00000000);
        loading4.getSettings().setLoadWithOverviewMode(true);
        loading4.getSettings().setUseWideViewPort(true);

        loading5.loadUrl("file:///android_asset/loading_bar.gif");
        loading5.setVisibility(View.GONE);
        loading5.setBackgroundColor(0x00000000);
        loading5.getSettings().setLoadWithOverviewMode(true);
        loading5.getSettings().setUseWideViewPort(true);

        loading6.loadUrl("file:///android_asset/loading_bar.gif");
        loading6.setVisibility(View.GONE);
        loading6.setBackgroundColor(0x00000000);
        loading6.getSettings().setLoadWithOverviewMode(true);
        loading6.getSettings().setUseWideViewPort(true);

        app_info = (ImageView) view.findViewById(R.id.img_info);
        app_setting = (ImageView) view.findViewById(R.id.img_setting);
        drop = (Button) view.findViewById(R.id.btn_drop);
        finish = (Button) view.findViewById(R.id.btn_finish);
        sort = (Button) view.findViewById(R.id.btn_sort);
        discard = (Button) view.findViewById(R.id.btn_discard);
        group = (Button) view.findViewById(R.id.btn_group);
        declare = (Button) view.findViewById(R.id.btn_declare);
        click = (Button) view.findViewById(R.id.btn_click);


        // This must run after every view above is bound, because it works on those fields. Calling
        // it earlier would hit null references.
        set_visibility();

        // Only these views report clicks here. first_card views, status icons and dealer icons
        // never reach the click handler from this setup.
        app_info.setOnClickListener(this);
        app_setting.setOnClickListener(this);
        leave_table.setOnClickListener(this);
        sort.setOnClickListener(this);
        open_card.setOnClickListener(this);
        flip_card.setOnClickListener(this);
        drop.setOnClickListener(this);
        group.setOnClickListener(this);
        declare.setOnClickListener(this);
        click.setOnClickListener(this);
        open_deck.setOnClickListener(this);
        side_discard.setOnClickListener(this);

        sit_here1.setOnClickListener(this);
        sit_here2.setOnClickListener(this);
        sit_here3.setOnClickListener(this);
        sit_here4.setOnClickListener(this);
        sit_here5.setOnClickListener(this);
        sit_here6.setOnClickListener(this);
        // Discard, finish and refresh share the same handler as the action buttons above, so each
        // needs a distinct id check there.
        discard.setOnClickListener(this);
        finish.setOnClickListener(this);
        img_refresh.setOnClickListener(this);
        // open_card and flip_card get both click and touch listeners. The touch handler's return
        // value decides whether the click still fires, so they must be changed together.
        open_card.setOnTouchListener(this);
        flip_card.setOnTouchListener(this);

        // Every drop target gets its own MyDragListener instance. Any state kept inside a listener
        // is therefore per target, not shared across the table.
        initial_card_layout.setOnDragListener(new MyDragListener());
        card_back_layout.setOnDragListener(new MyDragListener());
        open_card.setOnDragListener(new MyDragListener());
        flip_card.setOnDragListener(new MyDragListener());
        // finish_card accepts drops but has no click listener, so dragging is the only way it
        // takes part in play.
        finish_card.setOnDragListener(new MyDragListener());
        // The left and right drag zones are told apart only by the tags set above, since they use
        // the same listener class.
        leftDrag.setOnDragListener(new MyDragListener());
        rightDrag.setOnDragListener(new MyDragListener());

    }

}
