package com.pelnetec.mbhitech.elite.CashGame.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Vibrator;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.pelnetec.mbhitech.elite.Constants.Constants;
import com.pelnetec.mbhitech.elite.GetterSetter.MultiTable;
import com.pelnetec.mbhitech.elite.R;

import io.socket.client.IO;
import io.socket.client.Socket;
import java.net.URISyntaxException;

public class TwoPlayerGameActivity extends AppCompatActivity implements View.OnClickListener, View.OnTouchListener {

    String group_id = "1";
    int height;
    int width;
    Context context;
    private String mUsername;
    private String mUserId;
    String min_table_value;

    SharedPreferences preference;

    private Socket mSocket;

    //init objects
    LinearLayout multiTableContainer;
    RelativeLayout user_one_layout, user_two_layout;
    RelativeLayout card_back_layout, initial_card_layout;
    RelativeLayout login_timer_layout, opp_timer_layout;
    ImageView flip_card, joker_card;
    RelativeLayout top_container_layout, middle_container_layout, bottom_container_layout;
    ImageView open_card;
    ImageView delar,delar_top;
    ImageView finish_card;
    ImageView first_opp_card, first_user_card;
    ImageView app_info, app_setting;
    WebView loading1, loading2;
    TextView status_message, username1, amount1, username2, amount2, login_timer, opp_timer, username;
    ImageView table, back, sit_up, sit_below, leave_table,add_game, side_discard;
    Button drop, finish, sort, discard, group, declare, click;
    Vibrator vibrator;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_two_player_game);
        init();

        connectSocket();

        DisplayMetrics screenMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(screenMetrics);
        height = screenMetrics.heightPixels;
        width = screenMetrics.widthPixels;

        // Height and Width For Container Layouts
        int top_height = (int) (height / 2.5);
        int bottom_height = (int) (height / 2.25);

        first_opp_card.setVisibility(View.GONE);
        first_user_card.setVisibility(View.GONE);

        user_one_layout.setVisibility(View.GONE);
        user_two_layout.setVisibility(View.GONE);

        top_container_layout = (RelativeLayout) findViewById(R.id.top_container_layout);
        bottom_container_layout = (RelativeLayout) findViewById(R.id.bottom_container_layout);
        middle_container_layout = (RelativeLayout) findViewById(R.id.middle_container_layout);

        username = (TextView) findViewById(R.id.username);

        // Top Layout
        FrameLayout.LayoutParams topLayoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, top_height);
        topLayoutParams.gravity = Gravity.TOP;
        top_container_layout.setLayoutParams(topLayoutParams);


        // Middle Layout
        FrameLayout.LayoutParams middleLayoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        middleLayoutParams.gravity = Gravity.CENTER;
        middle_container_layout.setLayoutParams(middleLayoutParams);
        middle_container_layout.setGravity(Gravity.CENTER);

        // Bottom Layout
        FrameLayout.LayoutParams bottomLayoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, bottom_height);
        bottomLayoutParams.gravity = Gravity.BOTTOM;
        bottom_container_layout.setLayoutParams(bottomLayoutParams);


        /*******************************Card Back Layout*********************/
        RelativeLayout.LayoutParams cardBackLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, (int) (bottom_height / 1.5));
        cardBackLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        cardBackLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        card_back_layout.setLayoutParams(cardBackLayoutParams);


        /*******************************Initial Card Layout*******************/
        RelativeLayout.LayoutParams initialCardLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, (int) (bottom_height / 1.5));
        initialCardLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        initialCardLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);

        initial_card_layout.setLayoutParams(initialCardLayoutParams);
        initial_card_layout.setPadding(5, 5, 5, 5);


        flip_card = (ImageView) findViewById(R.id.img_flip_card);
        joker_card = (ImageView) findViewById(R.id.img_joker);

//          Rotating Joker Card
        joker_card.setRotation(-90);

        addmultitabel();

//          CLICK EVENT CALLING
        back.setOnClickListener(this);
        sit_up.setOnClickListener(this);
        sit_below.setOnClickListener(this);
        flip_card.setOnClickListener(this);
        app_info.setOnClickListener(this);
        app_setting.setOnClickListener(this);
        open_card.setOnClickListener(this);
        add_game.setOnClickListener(this);

        sort.setOnClickListener(this);
        discard.setOnClickListener(this);
        group.setOnClickListener(this);
        finish.setOnClickListener(this);

        declare.setOnClickListener(this);
        click.setOnClickListener(this);
        leave_table.setOnClickListener(this);
        side_discard.setOnClickListener(this);
        drop.setOnClickListener(this);

        open_card.setOnTouchListener(this);

        flip_card.setOnTouchListener(this);

        initial_card_layout.setOnDragListener(new MyDragListener());
        card_back_layout.setOnDragListener(new MyDragListener());
        open_card.setOnDragListener(new MyDragListener());
        finish_card.setOnDragListener(new MyDragListener());


    }

    private void addmultitabel() {

        if (Constants.number_of_table_joined.size() > 0) {

            for (int i = 0; i < Constants.number_of_table_joined.size(); i++) {

                LinearLayout linear_layout = new LinearLayout(this);

                final LinearLayout.LayoutParams layoutparam_linear = new LinearLayout.LayoutParams(100, 55);
                linear_layout.setLayoutParams(layoutparam_linear);

                ImageView imageView = new ImageView(this);
                LinearLayout.LayoutParams layoutparam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                layoutparam.setMargins(5, 5, 5, 5);
                imageView.setLayoutParams(layoutparam);
                imageView.setImageResource(R.drawable.multi_table);

                int finalI = i;
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        MultiTable multiTable = Constants.number_of_table_joined.get(finalI);

                        String table_type = multiTable.table_type;

                        if (table_type.equals("Free Game")) {
                            Intent intent = new Intent(context, com.pelnetec.mbhitech.elite.FreeGame.Activity.TwoPlayerGameActivity.class);
                            intent.putExtra("Min_Table_Value", multiTable.table_min_entry);
                            intent.putExtra("Group_Id", multiTable.table_id);
                            intent.setFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
                            startActivity(intent);
                        } else if (table_type.equals("Cash Game")) {
                            Intent intent = new Intent(context, TwoPlayerGameActivity.class);
                            intent.putExtra("Min_Table_Value", multiTable.table_min_entry);
                            intent.putExtra("Group_Id", multiTable.table_id);
                            intent.setFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
                            startActivity(intent);
                        }
                        finish();
                    }
                });

                Drawable drawable = (Drawable) getResources().getDrawable(R.drawable.hightlight_layout);

                if (!group_id.equals(Constants.number_of_table_joined.get(i).table_id)) {

                    linear_layout.setBackgroundColor(getResources().getColor(R.color.transparent_black_shade));
                } else {
                    linear_layout.setBackground(drawable);
                }

                linear_layout.addView(imageView);
                multiTableContainer.addView(linear_layout);
            }
        }
    }

    private void connectSocket() {
        try {
            mSocket = IO.socket("http://203.0.113.10:3010");

            mSocket.on(Socket.EVENT_CONNECT, onConnect);
            mSocket.on("player_disconnected", onDisconnect);

            mSocket.emit("player_exist_in_table",mUsername,group_id);

            mSocket.on("player_connecting_to_table", onPlayerConnectTable);

            mSocket.on("player_not_connecting_to_table", onPlayerNotConnectTable);

            mSocket.on("user1_join_group_check", userJoinGroupCheck);
            mSocket.on("user1_join_group_check_watch", userJoinGroupCheckWatch);
            mSocket.on("user1_join_group", userJoinGroup);
            mSocket.on("firstcard", firstCard);
            mSocket.on("turn", gameTurn);

            mSocket.on("timer", turnTimer);

            mSocket.on("update_player_groups_sort", updatePlayerGroupSort);
            mSocket.on("group_limit", groupLimit);
            mSocket.on("open_card", openCardOnDiscard);
            mSocket.on("open_close_click_count", openCloseClickCount);
            mSocket.on("pick_close_card", onPickOpenOrCloseCard);
            mSocket.on("update_hand_cards", updateHandCardsAfterDiscard);

            mSocket.on("finish_card", onFinishCard);
            mSocket.on("declared", onDeclared);
            mSocket.on("declared_data", onDeclaredData);
            mSocket.on("declared_final", onFinalDeclare);
            mSocket.on("game_finished", onGameFinished);
            mSocket.on("player_left", onPlayerLeaveTable);
            mSocket.on("low_balance", onUserLowBalance);
            mSocket.on("dropped_game", onDroppedGame);
            mSocket.on("update_amount", onUpdateAmount);
            mSocket.on("update_amount_other", onUpdateAmountOther);
            mSocket.on("show_game_data", onShowGameData);
            mSocket.on("player_reconnected", onPlayerReconnected);
            mSocket.on("other_player_reconnected", onOtherPlayerConnected);
            mSocket.on("refresh", onRefresh);
            mSocket.connect();
        } catch (URISyntaxException e) {
            throw new RuntimeException(e);
        }
    }

    private void init() {
        context = this;
        card_back_layout = (RelativeLayout) findViewById(R.id.card_back_layout);
        initial_card_layout = (RelativeLayout) findViewById(R.id.initial_card_layout);
        user_one_layout = (RelativeLayout) findViewById(R.id.inner_back_chair_layout);
        user_two_layout = (RelativeLayout) findViewById(R.id.front_chair_layout);
        login_timer_layout = (RelativeLayout) findViewById(R.id.user1_timer_layout);
        opp_timer_layout = (RelativeLayout) findViewById(R.id.user2_timer_layout);
        top_container_layout = (RelativeLayout) findViewById(R.id.top_container_layout);
        middle_container_layout = (RelativeLayout) findViewById(R.id.middle_container_layout);
        bottom_container_layout = (RelativeLayout) findViewById(R.id.bottom_container_layout);
        multiTableContainer = (LinearLayout) findViewById(R.id.multi_table_container);

        table = (ImageView) findViewById(R.id.img_table);
        back = (ImageView) findViewById(R.id.img_back);
        first_opp_card = (ImageView) findViewById(R.id.img_show_first_opp_card);
        first_user_card = (ImageView) findViewById(R.id.img_show_first_user_card);
        sit_up = (ImageView) findViewById(R.id.btn_sit_here_up);
        sit_below = (ImageView) findViewById(R.id.btn_sit_here_below);
        app_info = (ImageView) findViewById(R.id.img_info);
        app_setting = (ImageView) findViewById(R.id.img_setting);
        open_card = (ImageView) findViewById(R.id.img_show_card);
        flip_card = (ImageView) findViewById(R.id.img_flip_card);
        joker_card = (ImageView) findViewById(R.id.img_joker);
        finish_card = (ImageView) findViewById(R.id.img_finish_card);
        leave_table = (ImageView) findViewById(R.id.btn_leave_table);
        side_discard = (ImageView) findViewById(R.id.btn_side_discard);
        add_game = (ImageView) findViewById(R.id.img_add_game);


        delar = (ImageView) findViewById(R.id.img_delar_icon);
        delar_top = (ImageView) findViewById(R.id.img_delar_icon_top);
        loading1 = (WebView) findViewById(R.id.web_load1);
        loading2 = (WebView) findViewById(R.id.web_load2);
        status_message = (TextView) findViewById(R.id.status_message);
        username1 = (TextView) findViewById(R.id.txt_username1);
        amount1 = (TextView) findViewById(R.id.txt_amount1);
        username2 = (TextView) findViewById(R.id.txt_username2);
        amount2 = (TextView) findViewById(R.id.txt_amount2);
        login_timer = (TextView) findViewById(R.id.txt_user1_timer);
        opp_timer = (TextView) findViewById(R.id.txt_user2_timer);
        username = (TextView) findViewById(R.id.username);
        drop = (Button) findViewById(R.id.btn_drop);
        finish = (Button) findViewById(R.id.btn_finish);
        sort = (Button) findViewById(R.id.btn_sort);
        discard = (Button) findViewById(R.id.btn_discard);
        group = (Button) findViewById(R.id.btn_group);
        declare = (Button) findViewById(R.id.btn_declare);
        click = (Button) findViewById(R.id.btn_click);

        table = (ImageView) findViewById(R.id.img_table);

        card_back_layout = (RelativeLayout) findViewById(R.id.card_back_layout);
        loading1 = (WebView) findViewById(R.id.web_load1);
        loading2 = (WebView) findViewById(R.id.web_load2);
        app_info = (ImageView) findViewById(R.id.img_info);
        app_setting = (ImageView) findViewById(R.id.img_setting);
        open_card = (ImageView) findViewById(R.id.img_show_card);
        declare = (Button) findViewById(R.id.btn_declare);
        click = (Button) findViewById(R.id.btn_click);


        set_visibility();

        vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
        preference = getSharedPreferences("RummyStoreLogin", Context.MODE_PRIVATE);
        mUsername = preference.getString("USERNAME", "");
        mUserId = preference.getString("USERID", "");
        min_table_value = getIntent().getStringExtra("Min_Table_Value");
        group_id = getIntent().getStringExtra("Group_Id");

        loading1.loadUrl("file:///android_asset/loading_bar.gif");
        loading1.setVisibility(View.GONE);
        loading1.setBackgroundColor(Color.TRANSPARENT);
        loading1.getSettings().setLoadWithOverviewMode(true);
        loading1.getSettings().setUseWideViewPort(true);

        loading2.loadUrl("file:///android_asset/loading_bar.gif");
        loading2.setVisibility(View.GONE);
        loading2.setBackgroundColor(Color.TRANSPARENT);
        loading2.getSettings().setLoadWithOverviewMode(true);
        loading2.getSettings().setUseWideViewPort(true);

    }

    private void set_visibility() {
        finish.setVisibility(View.GONE);
        drop.setVisibility(View.GONE);
        discard.setVisibility(View.GONE);
        group.setVisibility(View.GONE);
        sort.setVisibility(View.GONE);
        click.setVisibility(View.GONE);
        side_discard.setVisibility(View.GONE);
    }
}
