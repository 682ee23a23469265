package com.pelnetec.mbhitech.elite.CashGame.Fragments;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Vibrator;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.pelnetec.mbhitech.elite.Constants.Constants;
import com.pelnetec.mbhitech.elite.R;
import com.pelnetec.mbhitech.elite.Utility.Utility;
import com.pelnetec.mbhitech.elite.progressdrawable.PieProgressDrawable;

import cz.msebera.android.httpclient.Header;

import io.socket.client.IO;
import io.socket.client.Socket;

import java.net.URISyntaxException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CashPointTwoPlayerGameFragment extends Fragment implements View.OnClickListener,View.OnTouchListener {



    View mView;
    Context context;

    ImageView table,delar,delar_top;
    ImageView back;
    ImageView app_info,app_setting;
    ImageView sit_up,sit_below;
    ImageView flip_card,joker_card,open_deck;
    RelativeLayout initial_card_layout,card_back_layout;
    RelativeLayout user_one_layout,user_two_layout;

    RelativeLayout login_timer_layout,opp_timer_layout;

    RelativeLayout top_container_layout,middle_container_layout,bottom_container_layout;
    RelativeLayout open_card_layout;
    ImageView open_card,side_discard,finish_card;
    ImageView first_opp_card,first_user_card,leave_table;
    WebView loading1,loading2;

    ProgressDialog pd;

    Button group,sort,discard,finish,declare,click,drop;

    TextView status_message;


    ProgressBar progressBarCircleBack,progressBarCircleFront;
    ImageView progressBackImage,progressFrontImage;
    Vibrator vibrator;
    PieProgressDrawable frontPieProgressDrawable,backPieProgressDrawable;

    TextView  username1,username2,amount1,amount2,
            login_timer,opp_timer,poolamount1,poolamount2;
    TextView username;
    RelativeLayout leftDrag,rightDrag;

    TextView txtFinish;


    private String mUserId,mUsername;
    SharedPreferences preference;
    SharedPreferences.Editor editor;

    int poolamount=0;
    String group_id="1",table_name,min_table_value,game_type,pointValue="";
    Boolean is_audio_enable=true,is_vibrate_enable=true;
    private Socket mSocket;
    String ipAddress="",port="";
    String sound="ON",vibrate="ON";

    public void getIpAddress()  {

        pd = new ProgressDialog(getActivity());
        pd.setMessage("\tLoading...");
        pd.setCancelable(false);
        pd.show();

        AsyncHttpClient client = new AsyncHttpClient();
        client.get(Constants.BASE_URL + "get_ip_address.php?", new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] response) {
                pd.dismiss();

                try {
                    String bank_details_response = new String(response);
                    Log.e("Response", "" + bank_details_response);
                    JSONObject jsonObject = new JSONObject(bank_details_response);

                    if (jsonObject.optString("status").equals("success")) {

                        JSONArray jsonArray = jsonObject.getJSONArray("ip_details");
                        if (jsonArray.length() != 0) {
                            ipAddress = jsonArray.getJSONObject(0).getString("ip");
                            port = jsonArray.getJSONObject(0).getString("port");
                            connectSocket();
                        } else {
                            // SHOW TOAST MESSAGE
                            Toast.makeText(getActivity(), "No record found", Toast.LENGTH_SHORT).show();
                        }

                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] errorResponse, Throwable e) {
                pd.dismiss();
                Utility.callDialog("Sorry,Unable to connect. Please check your internet connection.", getActivity());

            }
        });
    }

    private void connectSocket() {

        try {
            String url = "http://" + ipAddress + ":" + port;
            Log.e("URL", url);
            mSocket = IO.socket(url);
            mSocket.on(Socket.EVENT_CONNECT, onConnect);
            mSocket.on("player_disconnected", onDisconnect);
            mSocket.emit("player_exist_in_table",mUsername,group_id);
            mSocket.on("player_connecting_to_table",onPlayerConnectTable);
            mSocket.on("player_not_connecting_to_table",onPlayerNotConnectTable);
            mSocket.on("user1_join_group_check",userJoinGroupCheck);
            mSocket.on("user1_join_group_check_pool",userJoinGroupCheckPool);
            mSocket.on("user1_join_group_check_watch",userJoinGroupCheckWatch);
            mSocket.on("user1_join_group",userJoinGroup);
            mSocket.on("firstcard",firstCard);
            mSocket.on("turn",gameTurn);
            mSocket.on("timer",turnTimer);
            mSocket.on("update_player_groups_sort",updatePlayerGroupSort);
            mSocket.on("group_limit",groupLimit);
            mSocket.on("open_card",openCardOnDiscard);
            mSocket.on("open_close_click_count",openCloseClickCount);
            mSocket.on("pick_close_card",onPickOpenOrCloseCard);
            mSocket.on("update_hand_cards",updateHandCardsAfterDiscard);
            mSocket.on("finish_card",onFinishCard);
            mSocket.on("declared",onDeclared);
            mSocket.on("declared_data",onDeclaredData);
            mSocket.on("declared_final",onFinalDeclare);
            mSocket.on("game_finished",onGameFinished);
            mSocket.on("player_left",onPlayerLeaveTable);
            mSocket.on("low_balance",onUserLowBalance);
            mSocket.on("dropped_game",onDroppedGame);
            mSocket.on("update_amount",onUpdateAmount);
            mSocket.on("update_amount_other",onUpdateAmountOther);
            mSocket.on("show_game_data",onShowGameData);
            mSocket.on("player_reconnected",onPlayerReconnected);
            mSocket.on("other_player_reconnected",onOtherPlayerConnected);
            mSocket.on("refresh",onRefresh);
            mSocket.on("player_reconnected_pool",onPlayerReconnectedPool);
            mSocket.on("user1_pooljoin_group",userPoolJoinGroup);
            mSocket.on("update_poolamount",onUpdatePoolAmount);
            mSocket.on("dropped_pool_game",onDroppedPoolGame);
            mSocket.on("show_pool_game_data",onShowPoolGameData);
            mSocket.on("update_pool_amount_other",onUpdatePoolAmountOther);
            mSocket.on("other_player_reconnected_pool",onOtherPlayerConnectedPool);
            mSocket.on("user1_join_group_check_watch_pool",userJoinGroupCheckWatchPool);


            mSocket.connect();


        } catch (URISyntaxException e) {
            throw new RuntimeException(e);
        }
    }

    private void init(View view) {
        context = view.getContext();

        card_back_layout=(RelativeLayout)view.findViewById(R.id.card_back_layout);
        initial_card_layout=(RelativeLayout)view.findViewById(R.id.initial_card_layout);



        user_one_layout=(RelativeLayout)view.findViewById(R.id.inner_back_chair_layout);
        user_two_layout=(RelativeLayout)view.findViewById(R.id.front_chair_layout);

        login_timer_layout=(RelativeLayout)view.findViewById(R.id.user1_timer_layout);
        opp_timer_layout=(RelativeLayout)view.findViewById(R.id.user2_timer_layout);

        top_container_layout=(RelativeLayout)view.findViewById(R.id.top_container_layout);
        middle_container_layout=(RelativeLayout)view.findViewById(R.id.middle_container_layout);
        bottom_container_layout=(RelativeLayout)view.findViewById(R.id.bottom_container_layout);

        top_container_layout=(RelativeLayout)view.findViewById(R.id.top_container_layout);
        bottom_container_layout=(RelativeLayout)view.findViewById(R.id.bottom_container_layout);
        middle_container_layout=(RelativeLayout)view.findViewById(R.id.middle_container_layout);

        open_card_layout=(RelativeLayout)view.findViewById(R.id.layout_show_card);

        table=(ImageView) view.findViewById(R.id.img_table);
        back=(ImageView) view.findViewById(R.id.img_back);
        first_opp_card=(ImageView) view.findViewById(R.id.img_show_first_opp_card);
        first_user_card=(ImageView) view.findViewById(R.id.img_show_first_user_card);

        sit_up=(ImageView)view.findViewById(R.id.btn_sit_here_up);
        sit_below=(ImageView)view.findViewById(R.id.btn_sit_here_below);
        app_info=(ImageView)view.findViewById(R.id.img_info);
        app_setting=(ImageView)view.findViewById(R.id.img_setting);
        open_card=(ImageView)view.findViewById(R.id.img_show_card);
        flip_card=(ImageView)view.findViewById(R.id.img_flip_card);
        joker_card=(ImageView)view.findViewById(R.id.img_joker);
        finish_card=(ImageView)view.findViewById(R.id.img_finish_card);
        leave_table=(ImageView)view.findViewById(R.id.btn_leave_table);
        side_discard=(ImageView)view.findViewById(R.id.btn_side_discard);
        delar=(ImageView)view.findViewById(R.id.img_delar_icon);
        delar_top=(ImageView)view.findViewById(R.id.img_delar_icon_top);
        flip_card=(ImageView)view.findViewById(R.id.img_flip_card);
        joker_card=(ImageView)view.findViewById(R.id.img_joker);
        open_deck=(ImageView)view.findViewById(R.id.btn_open_deck);

        loading1=(WebView)view.findViewById(R.id.web_load1);
        loading2=(WebView)view.findViewById(R.id.web_load2);

        status_message = (TextView) view.findViewById(R.id.status_message);
        username1=(TextView) view.findViewById(R.id.txt_username1);
        amount1=(TextView) view.findViewById(R.id.txt_amount1);
        poolamount1=(TextView) view.findViewById(R.id.txt_poolamount1);
        poolamount1.setVisibility(View.GONE);

        username2=(TextView) view.findViewById(R.id.txt_username2);
        amount2=(TextView) view.findViewById(R.id.txt_amount2);
        poolamount2=(TextView) view.findViewById(R.id.txt_poolamount2);
        poolamount2.setVisibility(View.GONE);

        login_timer=(TextView) view.findViewById(R.id.txt_user1_timer);
        opp_timer=(TextView) view.findViewById(R.id.txt_user2_timer);

        username=(TextView) view.findViewById(R.id.username);
        txtFinish=(TextView) view.findViewById(R.id.txtFinish);

        // CIRCLE CREATION

        progressBarCircleBack = (ProgressBar) view.findViewById(R.id.progressBarCircleBack);
        progressBarCircleFront = (ProgressBar) view.findViewById(R.id.progressBarCircleFront);
        progressFrontImage = (ImageView) view.findViewById(R.id.progressFrontImage);
        progressBackImage = (ImageView) view.findViewById(R.id.progressBackImage);
        leftDrag = (RelativeLayout)view.findViewById(R.id.leftDrag);
        rightDrag = (RelativeLayout)view.findViewById(R.id.rightDrag);
        leftDrag.setTag("L:0");
        rightDrag.setTag("R:0");


        frontPieProgressDrawable = new PieProgressDrawable();
        backPieProgressDrawable = new PieProgressDrawable();
        frontPieProgressDrawable.setColor(Color.parseColor("#8039dc2d"));
        backPieProgressDrawable.setColor(Color.parseColor("#8039dc2d"));
        progressFrontImage.setImageDrawable(frontPieProgressDrawable);
        progressBackImage.setImageDrawable(backPieProgressDrawable);


        status_message.setBackgroundColor(Color.parseColor("#80000000"));
        status_message.setPadding(10,10,10,10);



        drop=(Button)view.findViewById(R.id.btn_drop);
        finish=(Button)view.findViewById(R.id.btn_finish);
        sort=(Button)view.findViewById(R.id.btn_sort);
        discard=(Button)view.findViewById(R.id.btn_discard);
        group=(Button)view.findViewById(R.id.btn_group);
        declare=(Button)view.findViewById(R.id.btn_declare);
        click=(Button)view.findViewById(R.id.btn_click);

        table=(ImageView) view.findViewById(R.id.img_table);
        card_back_layout=(RelativeLayout)view.findViewById(R.id.card_back_layout);

        loading1=(WebView)view.findViewById(R.id.web_load1);
        loading2=(WebView)view.findViewById(R.id.web_load2);


        app_info=(ImageView)view.findViewById(R.id.img_info);
        app_setting=(ImageView)view.findViewById(R.id.img_setting);
        open_card=(ImageView)view.findViewById(R.id.img_show_card);

        declare=(Button)view.findViewById(R.id.btn_declare);



        LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mView = inflater.inflate(R.layout.final_result_layout, null, false);
        mView.getContext();

        set_visibility();
        vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);

        preference = context.getSharedPreferences("RummyStoreLogin", Context.MODE_PRIVATE);
        editor = preference.edit();
        mUsername=preference.getString("USERNAME","");
        mUserId=preference.getString("USERID","");

        sound=preference.getString("Sound","ON");
        vibrate=preference.getString("Vibrate","ON");

        if(sound.equalsIgnoreCase("ON")){
            is_audio_enable  =  true;
        } else {
            is_audio_enable  =  false;
        }

        if(vibrate.equalsIgnoreCase("ON")){
            is_vibrate_enable  = true;
        } else {
            is_vibrate_enable  = false;
        }

        group_id=getArguments().getString("Group_Id");
        min_table_value=getArguments().getString("Min_Table_Value");
        game_type=getArguments().getString("Game_Type");
        table_name=getArguments().getString("Table_Name");
        pointValue=getActivity().getIntent().getStringExtra("pointValue");

        if(!getArguments().getString("POOL_AMOUNT").equals("")) {
            poolamount = Integer.parseInt(getArguments().getString("POOL_AMOUNT"));
        }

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

        back.setOnClickListener(this);
        sit_up.setOnClickListener(this);
        sit_below.setOnClickListener(this);
        flip_card.setOnClickListener(this);
        app_info.setOnClickListener(this);
        app_setting.setOnClickListener(this);
        open_card.setOnClickListener(this);
        open_deck.setOnClickListener(this);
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
        leftDrag.setOnDragListener(new MyDragListener());
        rightDrag.setOnDragListener(new MyDragListener());

    }

    @Override
    public void onResume() {
        super.onResume();
        if(game_type.equals("Pool Rummy")) {
            poolamount1.setVisibility(View.VISIBLE);
            poolamount2.setVisibility(View.VISIBLE);

        } else {

            poolamount1.setVisibility(View.GONE);
            poolamount2.setVisibility(View.GONE);
        }
    }

    private void set_visibility(){
        finish.setVisibility(View.GONE);
        drop.setVisibility(View.GONE);
        discard.setVisibility(View.GONE);
        group.setVisibility(View.GONE);
        sort.setVisibility(View.GONE);
        click.setVisibility(View.GONE);
        side_discard.setVisibility(View.GONE);


    }

}
