package com.pelnetec.mbhitech.elite.FreeGame.Activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Vibrator;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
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
import com.pelnetec.mbhitech.elite.GetterSetter.AssignedCards;
import com.pelnetec.mbhitech.elite.GetterSetter.MultiTable;
import com.pelnetec.mbhitech.elite.R;

import io.socket.client.IO;
import io.socket.client.Socket;
import io.socket.emitter.Emitter;

import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TwoPlayerGameActivity extends AppCompatActivity implements View.OnClickListener, View.OnTouchListener {

    ImageView back;
    TextView username;
    ImageView table;
    ImageView sit_up, sit_below;
    RelativeLayout card_back_layout, initial_card_layout;
    ImageView first_opp_card, first_user_card, flip_card, open_card, joker_card, finish_card, leave_table, side_discard;
    WebView loading1;
    WebView loading2;
    Button discard, click;
    Button sort;
    Button group, declare;
    Button finish;
    int width, height;
    RelativeLayout top_container_layout, bottom_container_layout, middle_container_layout;
    ImageView app_info, app_setting, add_game;
    RelativeLayout user_one_layout, user_two_layout;
    LinearLayout multiTableContainer;
    TextView username1, amount1;
    TextView username2, amount2;
    TextView login_timer, opp_timer;
    RelativeLayout login_timer_layout, opp_timer_layout;
    TextView status_message;
    Vibrator vibrator;
    ImageView delar, delar_top;
    Button drop;
    private Socket mSocket;
    private String mUserId;
    private String mUsername;
    SharedPreferences preference;
    Context context;
    String min_table_value;
    String group_id = "1";
    int round_no = 0;

    List<AssignedCards> assignedCardsList = new ArrayList<>();
    List<AssignedCards> openCardsList = new ArrayList<>();
    List<AssignedCards> closeCardsList = new ArrayList<>();
    String side_joker;

    //Refresh the Game from the server.
    private Emitter.Listener onRefresh = new Emitter.Listener() {
        @Override
        public void call(Object... args) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    int jsonLength = args.length;
                    try {
                        JSONObject jsonObject_onRefreshGame = (JSONObject) args[0];
                        String group_num = jsonObject_onRefreshGame.optString("group_id");
                        int round_id = jsonObject_onRefreshGame.optInt("round_no");

                        if (group_id.equals(group_num)) {
                            round_no = round_id;

                            JSONArray jsonArray_assigned_cards = jsonObject_onRefreshGame.getJSONArray("assigned_cards");
                            assignedCardsList.clear();
                            for (int i = 0; i < jsonArray_assigned_cards.length(); i++) {
                                JSONObject jsonObject_cards = jsonArray_assigned_cards.getJSONObject(i);
                                AssignedCards assignedCards = new AssignedCards();
                                assignedCards.id = jsonObject_cards.optString("id");
                                assignedCards.sub_id = jsonObject_cards.optString("sub_id");
                                assignedCards.name = jsonObject_cards.optString("name");
                                assignedCards.suit = jsonObject_cards.optString("suit");
                                assignedCards.game_points = jsonObject_cards.optString("game_points");
                                assignedCards.points = jsonObject_cards.optString("points");
                                assignedCards.card_path = jsonObject_cards.optString("card_path");
                                assignedCardsList.add(assignedCards);
                            }

                            JSONArray jsonArray_opencard = jsonObject_onRefreshGame.optJSONArray("open_data");
                            openCardsList.clear();
                            for (int i = 0; i < jsonArray_opencard.length(); i++) {
                                JSONObject jsonObject_opencard = jsonArray_opencard.getJSONObject(i);
                                AssignedCards openCards = new AssignedCards();
                                openCards.id = jsonObject_opencard.optString("id");
                                openCards.sub_id = jsonObject_opencard.optString("sub_id");
                                openCards.name = jsonObject_opencard.optString("name");
                                openCards.suit = jsonObject_opencard.optString("suit");
                                openCards.game_points = jsonObject_opencard.optString("game_points");
                                openCards.points = jsonObject_opencard.optString("points");
                                openCards.card_path = jsonObject_opencard.optString("card_path");
                                openCardsList.add(openCards);

                            }

                            side_joker = jsonObject_onRefreshGame.getString("sidejoker");

                            JSONArray jsonArray_closecard = jsonObject_onRefreshGame.optJSONArray("closedcards_path");

                            int length = jsonArray_closecard.length();
                            closeCardsList.clear();
                            for (int i = 0; i < jsonArray_closecard.length(); i++) {

                                JSONObject jsonObject_closecard = jsonArray_closecard.optJSONObject(i);
                                AssignedCards closeCards = new AssignedCards();
                                closeCards.id = jsonObject_closecard.optString("id");
                                closeCards.sub_id = jsonObject_closecard.optString("sub_id");
                                closeCards.name = jsonObject_closecard.optString("name");
                                closeCards.suit = jsonObject_closecard.optString("suit");
                                closeCards.game_points = jsonObject_closecard.optString("game_points");
                                closeCards.points = jsonObject_closecard.optString("points");
                                closeCards.card_path = jsonObject_closecard.optString("card_path");
                                closeCardsList.add(closeCards);

                            }
                            Boolean is_grouped_refresh;
                            is_grouped_refresh = jsonObject_onRefreshGame.optBoolean("is_grouped");

                            if (!is_grouped_refresh) {
                                //Refresh the Cards as per the server.
                                showCards(assignedCardsList, openCardsList, side_joker);
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_two_player_game);
        init();
        connectSocket();

        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        height = displayMetrics.heightPixels;
        width = displayMetrics.widthPixels;
        int top_layout_height = (int) (height / 2.5);
        int bottom_layout_height = (int) (height / 2.25);

        first_opp_card.setVisibility(View.GONE);
        first_user_card.setVisibility(View.GONE);
        user_one_layout.setVisibility(View.GONE);
        user_two_layout.setVisibility(View.GONE);

        top_container_layout = (RelativeLayout) findViewById(R.id.top_container_layout);
        bottom_container_layout = (RelativeLayout) findViewById(R.id.bottom_container_layout);
        middle_container_layout = (RelativeLayout) findViewById(R.id.middle_container_layout);
        username = (TextView) findViewById(R.id.username);

        FrameLayout.LayoutParams top_container_layout_param = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, top_layout_height);
        top_container_layout_param.gravity = Gravity.TOP;
        top_container_layout.setLayoutParams(top_container_layout_param);

        FrameLayout.LayoutParams middle_container_layout_param = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        middle_container_layout_param.gravity = Gravity.CENTER;
        middle_container_layout.setLayoutParams(middle_container_layout_param);
        middle_container_layout.setGravity(Gravity.CENTER);

        FrameLayout.LayoutParams bottom_container_layout_param = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, bottom_layout_height);
        bottom_container_layout_param.gravity = Gravity.BOTTOM;
        bottom_container_layout.setLayoutParams(bottom_container_layout_param);

        RelativeLayout.LayoutParams card_layout_param = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                (int) (bottom_layout_height / 1.5));
        card_layout_param.addRule(RelativeLayout.CENTER_HORIZONTAL);
        card_layout_param.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        card_back_layout.setLayoutParams(card_layout_param);

        RelativeLayout.LayoutParams initial_layout_param = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                (int) (bottom_layout_height / 1.5));
        initial_layout_param.addRule(RelativeLayout.CENTER_HORIZONTAL);
        initial_layout_param.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        initial_card_layout.setLayoutParams(initial_layout_param);
        initial_card_layout.setPadding(5, 5, 5, 5);

        flip_card = (ImageView) findViewById(R.id.img_flip_card);
        joker_card = (ImageView) findViewById(R.id.img_joker);
        joker_card.setRotation(-90.0F);

        addmultitabel();

        back.setOnClickListener(this);
        sit_up.setOnClickListener(this);
        sit_below.setOnClickListener(this);
        flip_card.setOnClickListener(this);
        app_info.setOnClickListener(this);
        app_setting.setOnClickListener(this);
        add_game.setOnClickListener(this);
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

    // Adds an icon for every joined table; tapping one switches to that table.
    private void addmultitabel() {
        if (Constants.number_of_table_joined.size() > 0) {
            for (int i = 0; i < Constants.number_of_table_joined.size(); i++) {
                LinearLayout linear_layout = new LinearLayout(this);
                LinearLayout.LayoutParams layoutparam_linear = new LinearLayout.LayoutParams(100, 55);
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
                            Intent intent = new Intent(context, TwoPlayerGameActivity.class);
                            intent.putExtra("Min_Table_Value", multiTable.table_min_entry);
                            intent.putExtra("Group_Id", multiTable.table_id);
                            intent.setFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
                            startActivity(intent);
                        } else if (table_type.equals("Cash Game")) {
                            Intent intent = new Intent(context,
                                    com.pelnetec.mbhitech.elite.CashGame.Activity.TwoPlayerGameActivity.class);
                            intent.putExtra("Min_Table_Value", multiTable.table_min_entry);
                            intent.putExtra("Group_Id", multiTable.table_id);
                            intent.setFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
                            startActivity(intent);
                        }
                        TwoPlayerGameActivity.this.finish();
                    }
                });

                Drawable highlight = getResources().getDrawable(R.drawable.hightlight_layout);
                if (!group_id.equals(Constants.number_of_table_joined.get(i).table_id)) {
                    linear_layout.setBackgroundColor(getResources().getColor(R.color.transparent_black_shade));
                } else {
                    linear_layout.setBackground(highlight);
                }
                linear_layout.addView(imageView);
                multiTableContainer.addView(linear_layout);
            }
        }
    }

    // Registers the game event handlers and connects to the game server.
    private void connectSocket() {
        try {
            mSocket = IO.socket("http://203.0.113.10:3010");
            mSocket.on("connect", onConnect);
            mSocket.on("player_disconnected", onDisconnect);
            mSocket.emit("player_exist_in_table", mUsername, group_id);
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
        loading1.setBackgroundColor(0);
        loading1.getSettings().setLoadWithOverviewMode(true);
        loading1.getSettings().setUseWideViewPort(true);

        loading2.loadUrl("file:///android_asset/loading_bar.gif");
        loading2.setVisibility(View.GONE);
        loading2.setBackgroundColor(0);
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
