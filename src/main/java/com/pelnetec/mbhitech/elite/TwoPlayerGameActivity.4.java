package com.pelnetec.mbhitech.elite;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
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
import android.widget.Toast;
import com.pelnetec.mbhitech.elite.Constants.Constants;
import com.pelnetec.mbhitech.elite.GetterSetter.AssignedCards;
import com.squareup.picasso.Picasso;

import io.socket.client.IO;
import io.socket.client.Socket;
import io.socket.emitter.Emitter;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TwoPlayerGameActivity extends AppCompatActivity implements View.OnClickListener,View.OnTouchListener{
    String group_id = "1";

    TextView
            username,
            username1,
            amount1,
            username2,
            amount2,
            login_timer,
            opp_timer, status_message;
    ImageView
            table,
            back,
            sit_up,
            sit_below,
            first_opp_card,
            first_user_card,
            side_discard,
            app_info,
            app_setting,
            open_card,
            flip_card,
            joker_card,
            finish_card,
            leave_table;
    WebView
            loading1,
            loading2;
    Button drop,sort,group,finish,discard,declare,click;
    RelativeLayout
            card_back_layout,
            initial_card_layout,
            user_one_layout,
            user_two_layout,
            login_timer_layout,
            opp_timer_layout,
            top_container_layout,
            middle_container_layout,
            bottom_container_layout;
    String min_table_value;
    Context context;
    private Socket mSocket;
    private String mUsername;
    SharedPreferences preference;
    int width, height, player_amount;
    View mView;
    String side_joker;

    private Emitter.Listener onDroppedGame = new Emitter.Listener() {
        @Override
        public void call(final Object... args) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    int length = args.length;
                    JSONObject jsonObject_onDroppedGame = (JSONObject) args[0];
                    try {
                        // login user

                        JSONArray jsonArray_user_group1 = jsonObject_onDroppedGame.optJSONArray("grp1_cards");
                        List<AssignedCards> userGroupList1 = new ArrayList<>();
                        if (jsonArray_user_group1 != null) {
                            userGroupList1 = setAssignedCardsList(jsonArray_user_group1);
                        }
                        JSONArray jsonArray_user_group2 = jsonObject_onDroppedGame.optJSONArray("grp2_cards");
                        List<AssignedCards> userGroupList2 = new ArrayList<>();
                        if (jsonArray_user_group2 != null) {
                            userGroupList2 = setAssignedCardsList(jsonArray_user_group2);
                        }
                        JSONArray jsonArray_user_group3 = jsonObject_onDroppedGame.optJSONArray("grp3_cards");
                        List<AssignedCards> userGroupList3 = new ArrayList<>();
                        if (jsonArray_user_group3 != null) {
                            userGroupList3 = setAssignedCardsList(jsonArray_user_group3);
                        }
                        JSONArray jsonArray_user_group4 = jsonObject_onDroppedGame.optJSONArray("grp4_cards");
                        List<AssignedCards> userGroupList4 = new ArrayList<>();
                        if (jsonArray_user_group4 != null) {
                            userGroupList4 = setAssignedCardsList(jsonArray_user_group4);
                        }
                        JSONArray jsonArray_user_group5 = jsonObject_onDroppedGame.optJSONArray("grp5_cards");
                        List<AssignedCards> userGroupList5 = new ArrayList<>();
                        if (jsonArray_user_group5 != null) {
                            userGroupList5 = setAssignedCardsList(jsonArray_user_group5);
                        }
                        JSONArray jsonArray_user_group6 = jsonObject_onDroppedGame.optJSONArray("grp6_cards");
                        List<AssignedCards> userGroupList6 = new ArrayList<>();
                        if (jsonArray_user_group6 != null) {
                            userGroupList6 = setAssignedCardsList(jsonArray_user_group6);
                        }
                        JSONArray jsonArray_user_group7 = jsonObject_onDroppedGame.optJSONArray("grp7_cards");
                        List<AssignedCards> userGroupList7 = new ArrayList<>();
                        if (jsonArray_user_group7 != null) {
                            userGroupList7 = setAssignedCardsList(jsonArray_user_group7);
                        }

                        String login_user = jsonObject_onDroppedGame.getString("prev_pl");

                        // opponent user
                        String opp_user = jsonObject_onDroppedGame.getString("opp_user");
                        JSONArray jsonArray_opp_user_group1 = jsonObject_onDroppedGame.optJSONArray("grp1");
                        List<AssignedCards> opponentGroupList1 = new ArrayList<>();
                        if (jsonArray_opp_user_group1 != null) {
                            opponentGroupList1 = setAssignedCardsList(jsonArray_opp_user_group1);
                        }
                        JSONArray jsonArray_opp_user_group2 = jsonObject_onDroppedGame.optJSONArray("grp2");
                        List<AssignedCards> opponentGroupList2 = new ArrayList<>();
                        if (jsonArray_opp_user_group2 != null) {
                            opponentGroupList2 = setAssignedCardsList(jsonArray_opp_user_group2);
                        }
                        JSONArray jsonArray_opp_user_group3 = jsonObject_onDroppedGame.optJSONArray("grp3");
                        List<AssignedCards> opponentGroupList3 = new ArrayList<>();
                        if (jsonArray_opp_user_group3 != null) {
                            opponentGroupList3 = setAssignedCardsList(jsonArray_opp_user_group3);
                        }
                        JSONArray jsonArray_opp_user_group4 = jsonObject_onDroppedGame.optJSONArray("grp4");
                        List<AssignedCards> opponentGroupList4 = new ArrayList<>();
                        if (jsonArray_opp_user_group4 != null) {
                            opponentGroupList4 = setAssignedCardsList(jsonArray_opp_user_group4);
                        }
                        JSONArray jsonArray_opp_user_group5 = jsonObject_onDroppedGame.optJSONArray("grp5");
                        List<AssignedCards> opponentGroupList5 = new ArrayList<>();
                        if (jsonArray_opp_user_group5 != null) {
                            opponentGroupList5 = setAssignedCardsList(jsonArray_opp_user_group5);
                        }
                        JSONArray jsonArray_opp_user_group6 = jsonObject_onDroppedGame.optJSONArray("grp6");
                        List<AssignedCards> opponentGroupList6 = new ArrayList<>();
                        if (jsonArray_opp_user_group6 != null) {
                            opponentGroupList6 = setAssignedCardsList(jsonArray_opp_user_group6);
                        }
                        JSONArray jsonArray_opp_user_group7 = jsonObject_onDroppedGame.optJSONArray("grp7");
                        List<AssignedCards> opponentGroupList7 = new ArrayList<>();
                        if (jsonArray_opp_user_group7 != null) {
                            opponentGroupList7 = setAssignedCardsList(jsonArray_opp_user_group7);
                        }

                        // final cards popup
                        callPopUpInflater();
                        LinearLayout login_user_card = (LinearLayout) mView.findViewById(R.id.login_user_cards);
                        LinearLayout login_user_card2 = (LinearLayout) mView.findViewById(R.id.login_user_cards2);
                        // to show login user name
                        TextView txt_login_username = (TextView) mView.findViewById(R.id.login_user_name);
                        txt_login_username.setText(mUsername);

                        LinearLayout opponent_cards = (LinearLayout) mView.findViewById(R.id.opponent_cards);
                        LinearLayout opponent_cards2 = (LinearLayout) mView.findViewById(R.id.opponent_cards2);
                        // to show opponent username
                        TextView txt_opponent_username = (TextView) mView.findViewById(R.id.opponent_user_name);
                        if (!mUsername.equals(opp_user)) {
                            txt_opponent_username.setText(opp_user);
                        } else if (!mUsername.equals(login_user)) {
                            txt_opponent_username.setText(login_user);
                        }

                        ImageView login_status = (ImageView) mView.findViewById(R.id.login_user_show_status);
                        ImageView opponent_status = (ImageView) mView.findViewById(R.id.opponent_user_show_status);
                        if (login_user.equals(mUsername)) {
                            login_status.setImageResource(R.drawable.winner_rummy);
                        } else {
                            opponent_status.setImageResource(R.drawable.winner_rummy);
                        }
                        ImageView joker_image = (ImageView) mView.findViewById(R.id.joker_card);

                        Picasso.with(TwoPlayerGameActivity.this)
                                .load(Constants.IMAGE_URL + side_joker)
                                .fit().into(joker_image);

                        // login user groups
                        showfinalCards(login_user_card,
                                login_user_card2,
                                userGroupList1,
                                userGroupList2,
                                userGroupList3,
                                userGroupList4,
                                userGroupList5,
                                userGroupList6,
                                userGroupList7);

                        // opponent user groups
                        showfinalCards(opponent_cards,
                                opponent_cards2,
                                opponentGroupList1,
                                opponentGroupList2,
                                opponentGroupList3,
                                opponentGroupList4,
                                opponentGroupList5,
                                opponentGroupList6,
                                opponentGroupList7);

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });

        }
    };
    private Emitter.Listener onUpdateAmount = new Emitter.Listener() {
        @Override
        public void call(final Object... args) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    int length = args.length;
                    String username = args[0].toString();
                    int login_user_amount = (int) args[2];
                    int opponent_user_amount = (int) args[4];
                    if(username.equals(mUsername))
                    {
                        player_amount = login_user_amount;
                        amount1.setText(login_user_amount+"");
                        amount2.setText((opponent_user_amount)+"");

                    }

                    Toast.makeText(getApplicationContext(),"onUpdateAmount",Toast.LENGTH_LONG).show();
                }
            });

        }
    };

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_two_player_game);
        init();
        connectSocket();
        DisplayMetrics displaymetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        height = displaymetrics.heightPixels;
        width = displaymetrics.widthPixels;
        int top_layout_height = (int) ((double) height / 2.5);
        int bottom_layout_height = (int) ((double) height / 2.25);

        first_opp_card.setVisibility(View.GONE);
        first_user_card.setVisibility(View.GONE);
        user_one_layout.setVisibility(View.GONE);
        user_two_layout.setVisibility(View.GONE);

        top_container_layout = (RelativeLayout) findViewById(R.id.top_container_layout);
        bottom_container_layout = (RelativeLayout) findViewById(R.id.bottom_container_layout);
        middle_container_layout = (RelativeLayout) findViewById(R.id.middle_container_layout);

        username = (TextView) findViewById(R.id.username);
        FrameLayout.LayoutParams top_container_layout_param = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                top_layout_height);
        top_container_layout_param.gravity = Gravity.TOP;

        top_container_layout.setLayoutParams(top_container_layout_param);

        FrameLayout.LayoutParams middle_container_layout_param = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT);
        middle_container_layout_param.gravity = Gravity.CENTER;
        middle_container_layout.setLayoutParams(middle_container_layout_param);
        middle_container_layout.setGravity(Gravity.CENTER);

        FrameLayout.LayoutParams bottom_container_layout_param = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                bottom_layout_height);
        bottom_container_layout_param.gravity = Gravity.BOTTOM;
        bottom_container_layout.setLayoutParams(bottom_container_layout_param);


        RelativeLayout.LayoutParams card_layout_param = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                (int) ((double) bottom_layout_height / 1.5));  // Width , height
        card_layout_param.addRule(RelativeLayout.CENTER_HORIZONTAL);
        card_layout_param.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        card_back_layout.setLayoutParams(card_layout_param);

        RelativeLayout.LayoutParams initial_layout_param = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                (int) ((double) bottom_layout_height / 1.5));  // Width , height
        initial_layout_param.addRule(RelativeLayout.CENTER_HORIZONTAL);
        initial_layout_param.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        initial_card_layout.setLayoutParams(initial_layout_param);
        initial_card_layout.setPadding(5, 5, 5, 5);

        flip_card = (ImageView) findViewById(R.id.img_flip_card);
        joker_card = (ImageView) findViewById(R.id.img_joker);
        joker_card.setRotation(-90);


        back.setOnClickListener(this);
        sit_up.setOnClickListener(this);
        sit_below.setOnClickListener(this);
        flip_card.setOnClickListener(this);
        app_info.setOnClickListener(this);
        app_setting.setOnClickListener(this);
        open_card.setOnClickListener(this);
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

    private void connectSocket() {
        try {
            mSocket = IO.socket("http://203.0.113.10:3006");
            mSocket.on(Socket.EVENT_CONNECT, onConnect);
            mSocket.on("player_disconnected", onDisconnect);
            //to  start game

            mSocket.emit("player_exist_in_table", mUsername, group_id);
            mSocket.on("player_connecting_to_table", onPlayerConnectTable);
            mSocket.on("player_not_connecting_to_table", onPlayerNotConnectTable);

            // join group check connecting or not
            mSocket.on("user1_join_group_check", userJoinGroupCheck);

            // join group
            mSocket.on("user1_join_group", userJoinGroup);

            // to get first card
            mSocket.on("firstcard", firstCard);

            // to get turn
            mSocket.on("turn", gameTurn);

            // to get turn timer
            mSocket.on("timer", turnTimer);

            // to update sorted card groups
            mSocket.on("update_player_groups_sort", updatePlayerGroupSort);
            // group limit
            mSocket.on("group_limit", groupLimit);

            // to discard card on open card
            mSocket.on("open_card", openCardOnDiscard);

            // to check open or close click count for declare
            mSocket.on("open_close_click_count", openCloseClickCount);

            // calling method when cards get and put from discard table/open close
            mSocket.on("pick_close_card",onPickOpenOrCloseCard);

            // to update hand cards
            mSocket.on("update_hand_cards",updateHandCardsAfterDiscard);

            // finish card
            mSocket.on("finish_card", onFinishCard);

            // declared
            mSocket.on("declared", onDeclared);

            //for popup group
            mSocket.on("declared_data", onDeclaredData);

            // final declare finish
            mSocket.on("declared_final", onFinalDeclare);

            // game finished popup
            mSocket.on("game_finished", onGameFinished);


            // for leave table
            mSocket.on("player_left", onPlayerLeaveTable);


            // for low balance
            mSocket.on("low_balance", onUserLowBalance);


            // for dropped game
            mSocket.on("dropped_game", onDroppedGame);

            // for amount update
            mSocket.on("update_amount", onUpdateAmount);


            mSocket.connect();
        } catch (URISyntaxException e) {
            throw new RuntimeException(e);
        }
    }

    private void init() {
        context = TwoPlayerGameActivity.this;
        card_back_layout = (RelativeLayout) findViewById(R.id.card_back_layout);
        initial_card_layout = (RelativeLayout) findViewById(R.id.initial_card_layout);
        user_one_layout = (RelativeLayout) findViewById(R.id.inner_back_chair_layout);
        user_two_layout = (RelativeLayout) findViewById(R.id.front_chair_layout);
        login_timer_layout = (RelativeLayout) findViewById(R.id.user1_timer_layout);
        opp_timer_layout = (RelativeLayout) findViewById(R.id.user2_timer_layout);

        top_container_layout = (RelativeLayout) findViewById(R.id.top_container_layout);
        middle_container_layout = (RelativeLayout) findViewById(R.id.middle_container_layout);
        bottom_container_layout = (RelativeLayout) findViewById(R.id.bottom_container_layout);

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
        back = (ImageView) findViewById(R.id.img_back);
        card_back_layout = (RelativeLayout) findViewById(R.id.card_back_layout);
        loading1 = (WebView) findViewById(R.id.web_load1);
        loading2 = (WebView) findViewById(R.id.web_load2);

        app_info = (ImageView) findViewById(R.id.img_info);
        app_setting = (ImageView) findViewById(R.id.img_setting);
        open_card = (ImageView) findViewById(R.id.img_show_card);
        declare = (Button) findViewById(R.id.btn_declare);
        click = (Button) findViewById(R.id.btn_click);


        set_visibility();

        preference = getSharedPreferences("STAKE4WINLogin", MODE_PRIVATE);
        mUsername = preference.getString("USERNAME", "");
        min_table_value = getIntent().getStringExtra("Min_Table_Value");


        group_id = getIntent().getStringExtra("Group_Id");

        //For Gif loader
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



}
