package com.pelnetec.mbhitech.elite.CashGame.Fragments;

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
 * This fragment is a six-seat cash table screen. It binds every seat's views in init and acts as
 * both the click and touch listener for the table controls.
 */
public class CashPointSixPlayerGameFragment extends Fragment implements  View.OnClickListener, View.OnTouchListener {

    Context context;
    ImageView open_deck,open_card,flip_card,joker_card,leave_table,finish_card,sit_here1,sit_here2,sit_here3,sit_here4,sit_here5,sit_here6,side_discard;
    Button drop,finish,sort,discard,group,declare,click;
    TextView status_message,user1_timer,user2_timer,user3_timer,user4_timer,user5_timer,user6_timer,txtFinish,user1_disconnect,user2_disconnect,user3_disconnect,user4_disconnect,user5_disconnect,user6_disconnect;
    ImageView first_card1,first_card2,first_card3,first_card4,first_card5,first_card6,table,back,app_info,app_setting,dealar1,dealar2,dealar3,dealar4,dealar5,dealar6,status_icon1,status_icon2,status_icon3,status_icon4,status_icon5,status_icon6,declare_status_icon1,declare_status_icon2,declare_status_icon3,declare_status_icon4,declare_status_icon5,declare_status_icon6;

    private String mUsername;
    private String mUserId;
    Boolean is_audio_enable=true;
    Boolean is_vibrate_enable=true;
    int poolamount=0;
    String min_table_value,table_name,group_id;
    RelativeLayout top_container_layout,middle_container_layout,bottom_container_layout,initial_card_layout,card_back_layout,user1_layout,user2_layout,user3_layout,user4_layout,user5_layout,user6_layout,open_card_layout,user1_timer_layout,user2_timer_layout,user3_timer_layout,user4_timer_layout,user5_timer_layout,user6_timer_layout;
    LinearLayout user1,user2,user3,user4,user5,user6;

    TextView username1,username2,username3,username4,username5,username6,poolamount1,poolamount2,poolamount3,poolamount4,poolamount5,poolamount6,user1_waiting,user2_waiting,user3_waiting,user4_waiting,user5_waiting,user6_waiting,amount1,amount2,amount3,amount4,amount5,amount6;
    ProgressBar progressBarCircleUser6,progressBarCircleUser5,progressBarCircleUser4,progressBarCircleUser3,progressBarCircleUser2,progressBarCircleUser1;
    ImageView progressImageUser6,progressImageUser5,progressImageUser4,progressImageUser3,progressImageUser2,progressImageUser1;
    String sound="ON",vibrate="ON";

    View mView;
    RelativeLayout leftDrag,rightDrag;
    SharedPreferences preference;
    SharedPreferences.Editor editor;
    Vibrator vibrator;
    String pointValue = "",game_type;
    WebView loading1,loading2,loading3,loading4,loading5,loading6;
    PieProgressDrawable pieProgressDrawableUser1,pieProgressDrawableUser2,pieProgressDrawableUser3,pieProgressDrawableUser4,pieProgressDrawableUser5,pieProgressDrawableUser6;

    /**
     * Binds all views and reads preferences and arguments. It assumes the given view contains
     * every id used here; an id missing from the layout gives null and fails at the first call on
     * it.
     */
    private void init(View view)
    {
        context = view.getContext();
        table = view.findViewById(R.id.img_table);
        back=(ImageView)view.findViewById(R.id.img_back);

        card_back_layout = view.findViewById(R.id.card_back_layout);
        vibrator = (Vibrator)context.getSystemService(context.VIBRATOR_SERVICE);
        // "RummyStoreLogin" holds the logged-in user's data. An absent USERNAME or USERID becomes
        // an empty string rather than null.
        preference = context.getSharedPreferences("RummyStoreLogin", 0);
        editor = preference.edit();

        mUsername = preference.getString("USERNAME", "");
        mUserId = preference.getString("USERID", "");
        // Sound and Vibrate are stored as strings and default to "ON". Any value other than "on"
        // (in any case) turns the feature off, including an empty string.
        sound = preference.getString("Sound","ON");
        vibrate = preference.getString("Vibrate","ON");

        if(sound.equalsIgnoreCase("ON"))
        {
            is_audio_enable=true;
        }
        else {
            is_audio_enable=false;
        }
        if(vibrate.equalsIgnoreCase("ON"))
        {
            is_vibrate_enable=true;
        }
        else {
            is_vibrate_enable=false;
        }

        // Table settings come from the fragment arguments. init requires the arguments bundle to
        // be present; a missing key yields null for that field.
        group_id= getArguments().getString("Group_Id");
        min_table_value=getArguments().getString("Min_Table_Value");
        game_type= getArguments().getString("Game_Type");
        table_name= getArguments().getString("Table_Name");

        // pointValue comes from the hosting activity's intent, not from the fragment arguments. It
        // is null when the intent lacks the "pointValue" extra.
        pointValue = getActivity().getIntent().getStringExtra("pointValue");
        // An empty POOL_AMOUNT leaves poolamount at 0. Any other value must be a plain decimal
        // integer within int range, or Integer.parseInt throws NumberFormatException and init
        // stops before any view below is bound.
        if(!getArguments().getString("POOL_AMOUNT").equals("")) {
            poolamount = Integer.parseInt(getArguments().getString("POOL_AMOUNT"));
        }

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(context.LAYOUT_INFLATER_SERVICE);
        // The final popup layout is inflated once here with no parent and is not attached. It is
        // kept in mView so the same view can be shown later without inflating it again.
        mView = inflater.inflate(R.layout.final_popup_view, null, false);

        top_container_layout = view.findViewById(R.id.top_container_layout);
        middle_container_layout = view.findViewById(R.id.middle_container_layout);
        bottom_container_layout = view.findViewById(R.id.bottom_container_layout);
        initial_card_layout = view.findViewById(R.id.initial_card_layout);

        user1_timer_layout = view.findViewById(R.id.user1_timer_layout);
        user2_timer_layout = view.findViewById(R.id.user2_timer_layout);
        user3_timer_layout = view.findViewById(R.id.user3_timer_layout);
        user4_timer_layout = view.findViewById(R.id.user4_timer_layout);
        user5_timer_layout = view.findViewById(R.id.user5_timer_layout);
        user6_timer_layout = view.findViewById(R.id.user6_timer_layout);

        user1_layout = view.findViewById(R.id.user1_layout);
        // All six seat layouts start hidden. A seat is shown only once later code makes it visible
        // for an occupied or available position.
        user1_layout.setVisibility(View.GONE);
        user2_layout = view.findViewById(R.id.user2_layout);
        user2_layout.setVisibility(View.GONE);
        user3_layout = view.findViewById(R.id.user3_layout);
        user3_layout.setVisibility(View.GONE);
        user4_layout = view.findViewById(R.id.user4_layout);
        user4_layout.setVisibility(View.GONE);
        user5_layout = view.findViewById(R.id.user5_layout);
        user5_layout.setVisibility(View.GONE);
        user6_layout = view.findViewById(R.id.user6_layout);
        user6_layout.setVisibility(View.GONE);

        user1=view.findViewById(R.id.user1);
        user2=view.findViewById(R.id.user2);
        user3=view.findViewById(R.id.user3);
        user4=view.findViewById(R.id.user4);
        user5=view.findViewById(R.id.user5);
        user6=view.findViewById(R.id.user6);

        open_card_layout = view.findViewById(R.id.layout_show_card);

        flip_card = view.findViewById(R.id.img_flip_card);
        joker_card = view.findViewById(R.id.img_joker);
        leave_table = view.findViewById(R.id.btn_leave_table);
        finish_card = view.findViewById(R.id.img_finish_card);

        sit_here1 = view.findViewById(R.id.btn_sit_here1);
        sit_here2 = view.findViewById(R.id.btn_sit_here2);
        sit_here3 = view.findViewById(R.id.btn_sit_here3);
        sit_here4 = view.findViewById(R.id.btn_sit_here4);
        sit_here5 = view.findViewById(R.id.btn_sit_here5);
        sit_here6 = view.findViewById(R.id.btn_sit_here6);

        first_card1=view.findViewById(R.id.first_card1);
        first_card2=view.findViewById(R.id.first_card2);
        first_card3=view.findViewById(R.id.first_card3);
        first_card4=view.findViewById(R.id.first_card4);
        first_card5=view.findViewById(R.id.first_card5);
        first_card6=view.findViewById(R.id.first_card6);
        open_card = view.findViewById(R.id.img_show_card);

        dealar1=view.findViewById(R.id.img_delar1_icon);
        dealar2=view.findViewById(R.id.img_delar2_icon);
        dealar3=view.findViewById(R.id.img_delar3_icon);
        dealar4=view.findViewById(R.id.img_delar4_icon);
        dealar5=view.findViewById(R.id.img_delar5_icon);
        dealar6=view.findViewById(R.id.img_delar6_icon);

        status_icon1=view.findViewById(R.id.img_status_icon1);
        status_icon2=view.findViewById(R.id.img_status_icon2);
        status_icon3=view.findViewById(R.id.img_status_icon3);
        status_icon4=view.findViewById(R.id.img_status_icon4);
        status_icon5=view.findViewById(R.id.img_status_icon5);
        status_icon6=view.findViewById(R.id.img_status_icon6);

        declare_status_icon1=view.findViewById(R.id.img_declare_status_icon1);
        declare_status_icon2=view.findViewById(R.id.img_declare_status_icon2);
        declare_status_icon3=view.findViewById(R.id.img_declare_status_icon3);
        declare_status_icon4=view.findViewById(R.id.img_declare_status_icon4);
        declare_status_icon5=view.findViewById(R.id.img_declare_status_icon5);
        declare_status_icon6=view.findViewById(R.id.img_declare_status_icon6);

        side_discard = view.findViewById(R.id.btn_side_discard);

        username1=view.findViewById(R.id.user1_name);
        username2=view.findViewById(R.id.user2_name);
        username3=view.findViewById(R.id.user3_name);
        username4=view.findViewById(R.id.user4_name);
        username5=view.findViewById(R.id.user5_name);
        username6=view.findViewById(R.id.user6_name);

        amount1 = view.findViewById(R.id.user1_amount);
        amount2 = view.findViewById(R.id.user2_amount);
        amount3 = view.findViewById(R.id.user3_amount);
        amount4 = view.findViewById(R.id.user4_amount);
        amount5 = view.findViewById(R.id.user5_amount);
        amount6 = view.findViewById(R.id.user6_amount);

        poolamount1=view.findViewById(R.id.user1_poolamount);
        poolamount2=view.findViewById(R.id.user2_poolamount);
        poolamount3=view.findViewById(R.id.user3_poolamount);
        poolamount4=view.findViewById(R.id.user4_poolamount);
        poolamount5=view.findViewById(R.id.user5_poolamount);
        poolamount6=view.findViewById(R.id.user6_poolamount);

        status_message = view.findViewById(R.id.status_message);

        user1_timer = view.findViewById(R.id.txt_user1_timer);
        user2_timer = view.findViewById(R.id.txt_user2_timer);
        user3_timer = view.findViewById(R.id.txt_user3_timer);
        user4_timer = view.findViewById(R.id.txt_user4_timer);
        user5_timer = view.findViewById(R.id.txt_user5_timer);
        user6_timer = view.findViewById(R.id.txt_user6_timer);

        user1_disconnect = view.findViewById(R.id.txt_user1_disconnect);
        user2_disconnect = view.findViewById(R.id.txt_user2_disconnect);
        user3_disconnect = view.findViewById(R.id.txt_user3_disconnect);
        user4_disconnect = view.findViewById(R.id.txt_user4_disconnect);
        user5_disconnect = view.findViewById(R.id.txt_user5_disconnect);
        user6_disconnect = view.findViewById(R.id.txt_user6_disconnect);

        user1_waiting = view.findViewById(R.id.user1_waiting);
        user2_waiting = view.findViewById(R.id.user2_waiting);
        user3_waiting = view.findViewById(R.id.user3_waiting);
        user4_waiting = view.findViewById(R.id.user4_waiting);
        user5_waiting = view.findViewById(R.id.user5_waiting);
        user6_waiting = view.findViewById(R.id.user6_waiting);

        txtFinish = view.findViewById(R.id.txtFinish);

        progressBarCircleUser6 = (ProgressBar) view.findViewById(R.id.progressBarCircleUser6);
        progressBarCircleUser5 = (ProgressBar) view.findViewById(R.id.progressBarCircleUser5);
        progressBarCircleUser4 = (ProgressBar) view.findViewById(R.id.progressBarCircleUser4);
        progressBarCircleUser3 = (ProgressBar) view.findViewById(R.id.progressBarCircleUser3);
        progressBarCircleUser2 = (ProgressBar) view.findViewById(R.id.progressBarCircleUser2);
        progressBarCircleUser1 = (ProgressBar) view.findViewById(R.id.progressBarCircleUser1);

        progressImageUser1 = view.findViewById(R.id.progressImageUser1);
        progressImageUser2 = view.findViewById(R.id.progressImageUser2);
        progressImageUser3 = view.findViewById(R.id.progressImageUser3);
        progressImageUser4 = view.findViewById(R.id.progressImageUser4);
        progressImageUser5 = view.findViewById(R.id.progressImageUser5);
        progressImageUser6 = view.findViewById(R.id.progressImageUser6);

        leftDrag = (RelativeLayout) view.findViewById(R.id.leftDrag);
        rightDrag = (RelativeLayout) view.findViewById(R.id.rightDrag);

        // Each drag target's tag has the form "side:index", with "L" or "R" and a starting index
        // of 0. Drag handling that reads these tags relies on this format, so both parts must stay
        // present.
        leftDrag.setTag("L:" + 0);
        rightDrag.setTag("R:"+0);

        pieProgressDrawableUser1 = new PieProgressDrawable();
        pieProgressDrawableUser2 = new PieProgressDrawable();
        pieProgressDrawableUser3 = new PieProgressDrawable();
        pieProgressDrawableUser4 = new PieProgressDrawable();
        pieProgressDrawableUser5 = new PieProgressDrawable();
        pieProgressDrawableUser6 = new PieProgressDrawable();


        // set color
        pieProgressDrawableUser1.setColor(Color.parseColor("#8039dc2d"));
        pieProgressDrawableUser2.setColor(Color.parseColor("#8039dc2d"));
        pieProgressDrawableUser3.setColor(Color.parseColor("#8039dc2d"));
        pieProgressDrawableUser4.setColor(Color.parseColor("#8039dc2d"));
        pieProgressDrawableUser5.setColor(Color.parseColor("#8039dc2d"));
        pieProgressDrawableUser6.setColor(Color.parseColor("#8039dc2d"));

        // The status bar gets a half-transparent black background so its text stays readable over
        // the table image.
        status_message.setBackgroundColor(Color.parseColor("#80000000"));
        status_message.setPadding(10,10,10,10);

        // Apply pie drawable to ImageView
        progressImageUser1.setImageDrawable(pieProgressDrawableUser1);
        progressImageUser2.setImageDrawable(pieProgressDrawableUser2);
        progressImageUser3.setImageDrawable(pieProgressDrawableUser3);
        progressImageUser4.setImageDrawable(pieProgressDrawableUser4);
        progressImageUser5.setImageDrawable(pieProgressDrawableUser5);
        progressImageUser6.setImageDrawable(pieProgressDrawableUser6);

        loading1 = (WebView) view.findViewById(R.id.web_load1);
        loading2 = (WebView) view.findViewById(R.id.web_load2);
        loading3 = (WebView) view.findViewById(R.id.web_load3);
        loading4 = (WebView) view.findViewById(R.id.web_load4);
        loading5 = (WebView) view.findViewById(R.id.web_load5);
        loading6 = (WebView) view.findViewById(R.id.web_load6);

        // Each seat's loading animation is a bundled GIF shown in a WebView. It is loaded now but
        // kept hidden until a seat needs it.
        loading1.loadUrl("file:///android_asset/loading_bar.gif");
        loading1.setVisibility(View.GONE);
        // The transparent background lets the table image show behind the animation.
        loading1.setBackgroundColor(Color.TRANSPARENT);
        // Overview mode together with a wide viewport scales the GIF to fit the small WebView
        // instead of drawing it at full size.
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



        app_info = view.findViewById(R.id.img_info);
        app_setting = view.findViewById(R.id.img_setting);

        open_deck = view.findViewById(R.id.btn_open_deck);

        drop = view.findViewById(R.id.btn_drop);
        finish = view.findViewById(R.id.btn_finish);
        sort = view.findViewById(R.id.btn_sort);
        discard = view.findViewById(R.id.btn_discard);

        group = view.findViewById(R.id.btn_group);
        declare = view.findViewById(R.id.btn_declare);

        click = view.findViewById(R.id.btn_click);

        // set_visibility runs after every view above has been bound. It must stay after the
        // findViewById calls so that none of the fields it may touch are still null.
        set_visibility();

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

        sit_here1.setOnClickListener(this);
        sit_here2.setOnClickListener(this);
        sit_here3.setOnClickListener(this);
        sit_here4.setOnClickListener(this);
        sit_here5.setOnClickListener(this);
        sit_here6.setOnClickListener(this);

        discard.setOnClickListener(this);
        finish.setOnClickListener(this);

        side_discard.setOnClickListener(this);
        // Only the open and flip cards get touch listeners. Touches on them start drags handled by
        // onTouch, while their click listeners above still handle taps.
        open_card.setOnTouchListener(this);
        flip_card.setOnTouchListener(this);

        // Each drop target gets its own MyDragListener instance. A listener therefore cannot rely
        // on state shared with another target's listener.
        initial_card_layout.setOnDragListener(new MyDragListener());

        card_back_layout.setOnDragListener(new MyDragListener());
        open_card.setOnDragListener(new MyDragListener());
        flip_card.setOnDragListener(new MyDragListener());
        finish_card.setOnDragListener(new MyDragListener());

        leftDrag.setOnDragListener(new MyDragListener());
        rightDrag.setOnDragListener(new MyDragListener());
    }


    @Override
    public void onResume() {
        super.onResume();

        // game_type is read from the fragment arguments in init. It must be set before the first
        // resume. The comparison is exact and case-sensitive, so only the string "Pool Rummy"
        // shows the per-seat pool amounts.
        if (game_type.equals("Pool Rummy")) {
            poolamount1.setVisibility(View.VISIBLE);
            poolamount2.setVisibility(View.VISIBLE);
            poolamount3.setVisibility(View.VISIBLE);
            poolamount4.setVisibility(View.VISIBLE);
            poolamount5.setVisibility(View.VISIBLE);
            poolamount6.setVisibility(View.VISIBLE);
        }else{
            poolamount1.setVisibility(View.GONE);
            poolamount2.setVisibility(View.GONE);
            poolamount3.setVisibility(View.GONE);
            poolamount4.setVisibility(View.GONE);
            poolamount5.setVisibility(View.GONE);
            poolamount6.setVisibility(View.GONE);
        }
    }

}
