package com.pelnetec.mbhitech.elite;

import android.app.ProgressDialog;
import android.content.ClipData;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.media.AudioManager;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.pelnetec.mbhitech.elite.Constants.Constants;
import com.pelnetec.mbhitech.elite.GetterSetter.AssignedCards;
import com.pelnetec.mbhitech.elite.Utility.Utility;

import cz.msebera.android.httpclient.Header;

import io.socket.client.IO;
import io.socket.client.Socket;

import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PlayTournamentActivity extends AppCompatActivity implements View.OnClickListener, View.OnTouchListener {

    private Socket mSocket;

    String  table_name,min_table_value;

    ImageView open_card, flip_card, side_discard;

    Button discard, sort, finish, btn_declare, group, drop;

    Boolean is_sit_clicked = false, is_sort_clicked = false, is_discarded = false,
            is_discard_clicked = false, is_sorted = false, is_grouped = false, initial_group = false, open_close_click = false,
            is_group_clicked = false;

    private boolean is_joker_card = false;


    int group_count = 0;
    long round_no = 0;

    Boolean mUserDropped = false, mUserWrongDeclared = false;
    int sit_value = 2;

    Boolean is_audio_enable = true;
    Boolean is_vibrate_enable = true;

    String group_id = "";
    String game_type = "";
    String pointValue = "";

    View mView;
    PopupWindow popUp;

    List<AssignedCards> assignedCardsList = new ArrayList<AssignedCards>();
    List<AssignedCards> selectedCardsList = new ArrayList<AssignedCards>();
    List<Integer> selected_parents = new ArrayList<Integer>();

    Context context;
    ProgressDialog pd;
    SharedPreferences preference;

    //Get Socket Url Address
    String ipAddress="";
    String port="";
    ImageView img_refresh, app_setting, back;

    ImageView open_deck;
    int width, height;

    private void set_visibility() {
        finish.setVisibility(View.GONE);
        drop.setVisibility(View.GONE);
        discard.setVisibility(View.GONE);
        group.setVisibility(View.GONE);
        sort.setVisibility(View.GONE);
        side_discard.setVisibility(View.GONE);
    }

    public void getIpAddress() {
        pd = new ProgressDialog(this);
        pd.setMessage("\tLoading...");
        pd.setCancelable(false);
        pd.show();
        AsyncHttpClient client = new AsyncHttpClient();
        client.get(Constants.BASE_URL+"get_ip_address.php?", new AsyncHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] response) {
                // called when response HTTP status is "200 OK"
                pd.dismiss();
                try {
                    String bank_details_response = new String(response);
                    Log.e("Response",bank_details_response);
                    JSONObject jsonObject = new JSONObject(bank_details_response);
                    if (jsonObject.optString("status").equals("success")) {

                        JSONArray jsonArray = jsonObject.getJSONArray("ip_details");
                        if (jsonArray.length() != 0) {
                            ipAddress = jsonArray.getJSONObject(0).getString("tip");
                            port=jsonArray.getJSONObject(0).getString("tport");
                            connectSocket();
                        } else {
                            Toast.makeText(getApplicationContext(), "No record found",
                                    Toast.LENGTH_SHORT).show();
                        }
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] errorResponse, Throwable throwable) {
                pd.dismiss();
               Utility.callDialog("Sorry,Unable to connect. Please check your internet connection.",PlayTournamentActivity.this);
                // called when response HTTP status is "4XX" (eg. 401, 403, 404)
            }
        });
    }

    private void connectSocket() {
        try {
            String url="http://"+ipAddress+":"+port;
            Log.e("URL",url);
            mSocket = IO.socket(url);
            mSocket.on(Socket.EVENT_CONNECT, onConnect);
            mSocket.on("player_disconnected_six", onDisconnect);
            mSocket.on("check_if_joined_player", userJoinGroupCheck);
            mSocket.on("show_sixgame_data", showSixGameData);
            mSocket.on("player_left_six_pl_game", onPlayerLeftSixPlayerGame);
            mSocket.on("six_pl_turn_card", onSixplayerTurnCard);
            mSocket.on("turn", gameTurn);
            mSocket.on("timer_six", onSixPlayerTimer);
            mSocket.on("update_hand_cards_six", onUpdateHandCards);
            mSocket.on("update_player_groups_six", onUpdatePlayerGroupSort);
            mSocket.on("open_close_click_count_six", onOpenCloseClickCount);
            mSocket.on("pick_close_card_six", onPickOpenOrCloseCard);
            mSocket.on("finish_card_six", onFinishCard);
            mSocket.on("open_card_six", openCardOnDiscard);
            mSocket.on("disallow_pick_card_six", onPickMultiCard);
            mSocket.on("player_dropped_game", onPlayerDroppedGame);
            mSocket.on("dropped_game_six", onDroppedGame);
            mSocket.on("game_finished_six", onGameFinished);
            mSocket.on("update_amount_six", onUpdateAmount);
            mSocket.on("declared_final_six", onDeclareGame);
            mSocket.on("player_declared_game", onPlayerDeclareGame);
            mSocket.on("declared_data_six", onPlayerDeclareData);
            mSocket.on("declared_six", onDeclare);
            mSocket.on("player_reconnected_six", onPlayerReconnected);
            mSocket.on("other_player_reconnected_six", onOtherPlayerConnected);
            mSocket.on("refresh_six", onRefresh);
            mSocket.on("touranment_game_end", endTournamentGame);
            mSocket.on("tournament_position", tournamentPosition);
            mSocket.on("tournament_time", onTournamentTime);
            mSocket.on("tournament_gamestart", onTournamentGameStart);
            mSocket.connect();
        } catch (URISyntaxException e) {
            throw new RuntimeException(e);
        }
    }

    View touchView;

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        int action = event.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN: {
                ClipData data = ClipData.newPlainText("", "");
                View.DragShadowBuilder shadowBuilder = new View.DragShadowBuilder(v);
                v.startDrag(data, shadowBuilder, v, 0);
                this.touchView = v;
                break;
            }
            case MotionEvent.ACTION_UP: {
                if (!mUserWrongDeclared && !mUserDropped) {

                    if (touchView.getId() == R.id.img_show_card && !is_joker_card) {
                        open_card.setEnabled(false);
                        flip_card.setEnabled(false);
                        open_card_select();
                    } else if (touchView.getId() == R.id.img_flip_card) {
                        open_card.setEnabled(false);
                        flip_card.setEnabled(false);
                        close_card_select();
                    }
                }
                break;
            }
        }
        return true;
    }

    @Override
    public void onClick(View v) {
        getResources().getDrawable(R.drawable.highlight);
        getResources().getDrawable(R.drawable.hightlight_remove);

        switch (v.getId()) {
            case R.id.img_back: {
                finish();
                break;
            }
            case R.id.img_info: {
                LayoutInflater inflater = (LayoutInflater) context.getSystemService(LAYOUT_INFLATER_SERVICE);
                int[] location = new int[2];

                back.getLocationOnScreen(location);

                int location_x = location[0];
                int location_y = location[1];

                View mView = inflater.inflate(R.layout.app_info_layout, null, false);

                PopupWindow popUp = new PopupWindow(mView, width / 3, (int) (height / 1.2), false);

                popUp.setTouchable(true);
                popUp.setFocusable(true);
                popUp.setOutsideTouchable(true);

                popUp.setBackgroundDrawable(new ColorDrawable(ContextCompat.getColor(context, android.R.color.white)));
                popUp.showAtLocation(mView,
                        Gravity.TOP | Gravity.START, location_x, location_y);

                app_info_inflate(mView);

                break;
            }
            case R.id.img_refresh: {
                Toast.makeText(context, "Referesh Your Game", Toast.LENGTH_SHORT).show();
                break;
            }
            case R.id.img_setting: {
                LayoutInflater inflater_ = (LayoutInflater) context.getSystemService(LAYOUT_INFLATER_SERVICE);

                int[] location_ = new int[2];

                app_setting.getLocationOnScreen(location_);

                int location_x_ = location_[0];
                int location_y_ = location_[1];

                View mView_ = inflater_.inflate(R.layout.app_setting_layout, null, false);
                PopupWindow popUp_ = new PopupWindow(mView_, width / 3, height / 2, false);

                popUp_.setTouchable(true);
                popUp_.setFocusable(true);
                popUp_.setOutsideTouchable(true);

                popUp_.setBackgroundDrawable(new ColorDrawable(ContextCompat.getColor(context, android.R.color.white)));
                popUp_.showAtLocation(mView_,
                        Gravity.NO_GRAVITY, location_x_ + 50, location_y_ + 50);

                final AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
                RadioButton radioSoundOn = (RadioButton) mView_.findViewById(R.id.radioSoundOn);  //is_audio_enable
                radioSoundOn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        is_audio_enable = true;
                        audioManager.setStreamVolume(AudioManager.STREAM_SYSTEM, 10, 0);
                    }
                });

                RadioButton radioSoundOff = (RadioButton) mView_.findViewById(R.id.radioSoundOff);  //is_audio_enable
                radioSoundOff.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        is_audio_enable = false;
                        audioManager.setStreamVolume(AudioManager.STREAM_SYSTEM, 0, 0);
                    }
                });

                RadioButton radioVibrationOn = (RadioButton) mView_.findViewById(R.id.radioVibrationOn);  //is_vibrate_enable
                radioVibrationOn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        is_vibrate_enable = true;
                        audioManager.setRingerMode(AudioManager.RINGER_MODE_VIBRATE);
                    }
                });

                RadioButton radioVibrationOff = (RadioButton) mView_.findViewById(R.id.radioVibrationOff);  //is_vibrate_enable
                radioVibrationOff.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        is_vibrate_enable = false;
                        audioManager.setRingerMode(AudioManager.RINGER_MODE_SILENT);
                    }
                });

                if (is_audio_enable) {
                    radioSoundOn.setChecked(true);
                } else {
                    radioSoundOff.setChecked(true);
                }

                if (is_vibrate_enable) {
                    radioVibrationOn.setChecked(true);
                } else {
                    radioVibrationOff.setChecked(true);
                }

                break;
            }

            case R.id.btn_leave_table: {
                leave_table_message();
                break;
            }

            case R.id.btn_sit_here4: {
                if (!is_sit_clicked) {
                    sit_value = 4;
                    double play_chips = Double.parseDouble(preference.getString("PLAY_CHIPS", "0"));
                    if (play_chips > Double.parseDouble(min_table_value)) {
                        calldialog();
                    } else {
                        callSimpledialog("You don't have sufficient balance");
                    }
                    is_sit_clicked = true;
                }
                break;
            }
            case R.id.btn_sit_here5: {
                if (!is_sit_clicked) {
                    sit_value = 5;
                    double play_chips = Double.parseDouble(preference.getString("PLAY_CHIPS", "0"));
                    if (play_chips > Double.parseDouble(min_table_value)) {
                        calldialog();
                    } else {
                        callSimpledialog("You don't have sufficient balance");
                    }
                    is_sit_clicked = true;
                }
                break;
            }
            case R.id.btn_sit_here3: {
                if (!is_sit_clicked) {
                    sit_value = 3;
                    double play_chips = Double.parseDouble(preference.getString("PLAY_CHIPS", "0"));
                    if (play_chips > Double.parseDouble(min_table_value)) {
                        calldialog();
                    } else {
                        callSimpledialog("You don't have sufficient balance");
                    }
                    is_sit_clicked = true;
                }
                break;
            }
            case R.id.btn_sit_here6: {
                if (!is_sit_clicked) {
                    sit_value = 6;
                    double play_chips = Double.parseDouble(preference.getString("PLAY_CHIPS", "0"));
                    if (play_chips > Double.parseDouble(min_table_value)) {
                        calldialog();
                    } else {
                        callSimpledialog("You don't have sufficient balance");
                    }
                    is_sit_clicked = true;
                }
                break;
            }

            case R.id.btn_sit_here2: {
                if (!is_sit_clicked) {
                    sit_value = 2;
                    double play_chips = Double.parseDouble(preference.getString("PLAY_CHIPS", "0"));
                    if (play_chips > Double.parseDouble(min_table_value)) {
                        calldialog();
                    } else {
                        callSimpledialog("You don't have sufficient balance");
                    }
                    is_sit_clicked = true;
                }
                break;
            }
            case R.id.btn_sit_here1: {
                if (!is_sit_clicked) {
                    sit_value = 1;
                    double play_chips = Double.parseDouble(preference.getString("PLAY_CHIPS", "0"));
                    if (play_chips > Double.parseDouble(min_table_value)) {
                        calldialog();
                    } else {
                        callSimpledialog("You don't have sufficient balance");
                    }
                    is_sit_clicked = true;
                }
                break;
            }

            case R.id.img_flip_card: {
                if (!mUserWrongDeclared && !mUserDropped) {
                    open_card.setEnabled(false);
                    flip_card.setEnabled(false);
                    close_card_select();
                }
                break;
            }
            case R.id.img_show_card: {
                if (!mUserWrongDeclared && !mUserDropped) {
                    open_card.setEnabled(false);
                    flip_card.setEnabled(false);
                    open_card_select();
                }
                break;
            }

            case R.id.btn_open_deck: {

                LayoutInflater inflater_open_deck = (LayoutInflater) context.getSystemService(LAYOUT_INFLATER_SERVICE);
                int[] location_open_deck = new int[2];

                open_deck.getLocationOnScreen(location_open_deck);

                int location_x_open_deck = location_open_deck[0];
                int location_y_open_deck = location_open_deck[1];

                View mView_open_deck = inflater_open_deck.inflate(R.layout.open_deck_layout, null, false);
                PopupWindow popUp_open_deck = new PopupWindow(mView_open_deck, width / 3, height / 2, false);

                popUp_open_deck.setTouchable(true);
                popUp_open_deck.setFocusable(true);
                popUp_open_deck.setOutsideTouchable(true);

                popUp_open_deck.setBackgroundDrawable(new ColorDrawable(ContextCompat.getColor(context, android.R.color.white)));
                popUp_open_deck.showAtLocation(mView_open_deck,
                        Gravity.NO_GRAVITY, location_x_open_deck, location_y_open_deck);
                updateOpenDeck(mView_open_deck);

                break;
            }
            case R.id.btn_discard: {
                if (!is_discard_clicked && !mUserWrongDeclared && !mUserDropped) {
                    discard.setEnabled(false);
                    discard_select();
                }
                break;
            }

            case R.id.btn_finish: {
                if (!mUserWrongDeclared && !mUserDropped) {
                    finishGameConfirmationDialog();
                }
                break;
            }
            case R.id.btn_group: {
                if (!mUserWrongDeclared && !mUserDropped && !is_group_clicked) {

                    is_group_clicked = true;

                    if (selectedCardsList.size() > 1) {
                        if (group_count == 0 && !is_sorted && !is_grouped) {
                            initial_group = true;
                        } else {
                            initial_group = false;
                            is_sorted = false;
                            is_grouped = true;
                        }

                        if (initial_group) {
                            initial_group_card();
                        } else {
                            sub_group_card();
                        }
                        group_count++;
                        initial_group = false;
                        is_sorted = false;
                        is_grouped = true;
                    }
                }
                break;
            }

            case R.id.btn_click: {   //View cards in popup
                callPopUpInflater();
                break;
            }
            case R.id.btn_declare: {   //Confirmation dialog before declaring
                if (!mUserWrongDeclared && !mUserDropped) {
                    declareGameConfirmation();
                }
                break;
            }
            case R.id.btn_side_discard: {
                if (!is_discard_clicked) {
                    side_discard.setEnabled(false);
                    is_discard_clicked = true;
                    if (selectedCardsList.size() == 1) {
                        is_discarded = true;
                        open_close_click = false;
                        open_card.setEnabled(true);
                        flip_card.setEnabled(true);

                        AssignedCards selected_card = selectedCardsList.get(0);
                        String selected_card_id = selected_card.id;
                        String selected_card_path = selected_card.card_path;
                        Gson gson_selected_card = new GsonBuilder().create();
                        String json_selected_card = gson_selected_card.toJson(selected_card);

                        discard_card(selected_card_id, selected_card_path, json_selected_card, selected_parents.get(0));
                    }
                }
                break;
            }
            case R.id.btn_drop: {
                //Show Drop Confirmation Dialog
                if (!mUserWrongDeclared && !mUserDropped) {
                    dropGameConfirmationDialog();
                }
                break;
            }
            case R.id.btn_sort: {
                if (!mUserWrongDeclared && !mUserDropped && !is_sort_clicked) {
                    is_sort_clicked = true;
                    sort.setVisibility(View.GONE);
                    is_sorted = true;
                    if (assignedCardsList.size() > 0) {
                        sort_cards();
                    }
                }
                break;
            }
        }
    }

    private void app_info_inflate(View mView) {

        TextView tview_game_type = (TextView) mView.findViewById(R.id.game_type);
        tview_game_type.setText(game_type);

        TextView tview_point_value = (TextView) mView.findViewById(R.id.point_value);
        tview_point_value.setText(min_table_value);

        TextView tview_round_id = (TextView) mView.findViewById(R.id.round_id);
        tview_round_id.setText(round_no + "");

        TextView tview_game_id = (TextView) mView.findViewById(R.id.game_id);
        tview_game_id.setText(group_id);

        TextView tview_table_name = (TextView) mView.findViewById(R.id.table_name);
        tview_table_name.setText(table_name);

        TextView txtPointValue = (TextView) mView.findViewById(R.id.txtPointValue);
        txtPointValue.setText(pointValue);

    }

}
