package com.pelnetec.mbhitech.elite.CashGame.Activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Vibrator;
import android.support.annotation.RequiresApi;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.pelnetec.mbhitech.elite.Constants.Constants;
import com.pelnetec.mbhitech.elite.GetterSetter.AssignedCards;
import com.pelnetec.mbhitech.elite.R;
import io.socket.client.Socket;
import java.util.ArrayList;
import java.util.List;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Activity for a two-player cash rummy table. Local flags gate each action, and every move is sent
 * to the server as a socket event built from a hand-written JSON-like string.
 */
public class TwoPlayerGameActivity extends AppCompatActivity implements View.OnClickListener, View.OnTouchListener {

    int sit_value = 0;
    int round_no = 0;
    int group_count = 0;
    int total_card_size = 0;
    /**
     * Holds the literal string "true" when it is this player's turn. Pick, discard and finish
     * compare against that string, so any other value counts as not this player's turn.
     */
    String turn = "";
    String turn_of_user = "";
    /**
     * Table id. It is sent as "group" in every emitted payload and matched against
     * Constants.number_of_table_joined.table_id when the player leaves.
     */
    String group_id = "1";
    private Boolean is_sit_clicked = false;
    /**
     * Set after one pick from the open or closed pile and cleared by a discard. This allows one
     * pick per turn.
     */
    private Boolean open_close_click = false;
    private Boolean is_discarded = false;
    Boolean is_sorted = false;
    Boolean is_grouped = false;
    Boolean initial_group = false;
    Boolean is_finished = false;
    Boolean is_declared = false;
    Boolean activity_timer_status = false;
    Boolean is_group_clicked = false;
    Boolean is_sort_clicked = false;
    Boolean is_finish_clicked = false;
    Boolean is_declare_clicked = false;
    Boolean is_discard_clicked = false;
    Boolean is_joker_card = false;
    Boolean is_audio_enable = true;
    Boolean is_vibrate_enable = true;

    private String mUsername;
    private Socket mSocket;
    double player_amount;
    double entered_amount;
    String min_table_value;

    ImageView leave_table;
    ImageView app_setting, app_info;
    Vibrator vibrator;
    ImageView img_flip_card;

    /**
     * Group index of each selected card, kept in the same order as selectedCardsList. Both discard
     * paths read index 0 as the group of the discarded card.
     */
    List<Integer> selected_parents = new ArrayList<>();
    List<AssignedCards> assignedCardsList = new ArrayList<>();
    List<AssignedCards> openCardsList = new ArrayList<>();
    List<AssignedCards> closeCardsList = new ArrayList<>();
    List<AssignedCards> selectedCardsList = new ArrayList<>();
    List<AssignedCards> CardsSuitCList = new ArrayList<>();
    List<AssignedCards> CardsSuitHList = new ArrayList<>();
    List<AssignedCards> CardsSuitDList = new ArrayList<>();
    List<AssignedCards> CardsSuitSList = new ArrayList<>();

    AssignedCards recentSelectedCards = new AssignedCards();

    RelativeLayout initial_card_layout;

    Context context;
    int height;
    int width;
    TextView status_message;
    Button drop, sort, declare, finish;
    PopupWindow popUp;
    View mView;

    SharedPreferences preference;

    /**
     * Central click handler. The toggles on group, sort, declare and discard are set before the
     * action runs, so a second tap is ignored until other code resets the flag.
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    public void onClick(View v) {

        // Loaded on every click, but no branch of this method reads them.
        @SuppressLint("UseCompatLoadingForDrawables") Drawable mHighlight = getResources().getDrawable(R.drawable.highlight);
        @SuppressLint("UseCompatLoadingForDrawables") Drawable mHightlight_remove = getResources().getDrawable(R.drawable.hightlight_remove);

        Intent intent;
        switch (v.getId()) {
            // Add-game and back both return result code 2 with GAME_TYPE "Cash Game" to the
            // calling activity, then close this table.
            case R.id.img_add_game:
                 intent = new Intent();
                intent.putExtra("GAME_TYPE", "Cash Game");
                setResult(2, intent);
                finish();
                break;

            case R.id.img_back:
                 intent = new Intent();
                intent.putExtra("GAME_TYPE", "Cash Game");
                setResult(2, intent);
                finish();
                break;

            case R.id.img_info:
                LayoutInflater inflater = (LayoutInflater) context
                        .getSystemService(LAYOUT_INFLATER_SERVICE);
                int[] location = new int[2];
                app_info.getLocationOnScreen(location);
                View mView = inflater.inflate(R.layout.app_info_layout, null, false);

                // Popup is two thirds of the stored screen size, for example 1080x720 gives
                // 720x480. Its top-left corner sits at the info icon's on-screen position.
                PopupWindow mPopupWindow = new PopupWindow(
                        mView, (int) (width / 1.5), (int) (height / 1.5), false
                );

                mPopupWindow.setTouchable(true);
                mPopupWindow.setFocusable(true);
                mPopupWindow.setOutsideTouchable(true);
                mPopupWindow.setBackgroundDrawable(new ColorDrawable(ContextCompat.getColor(context, android.R.color.white)));
                int OFFSET_X = location[0];
                int OFFSET_Y = location[1];
                mPopupWindow.showAtLocation(mView, Gravity.NO_GRAVITY, OFFSET_X, OFFSET_Y);

                break;

            case R.id.img_setting:
                LayoutInflater inflater_ = (LayoutInflater) context
                        .getSystemService(LAYOUT_INFLATER_SERVICE);
                int[] location_ = new int[2];
                app_setting.getLocationOnScreen(location_);
                View mView_ = inflater_.inflate(R.layout.app_setting_layout, null, false);

                // Settings popup is half the stored screen size, for example 1080x720 gives
                // 540x360. It is drawn 50 px right of and below the settings icon.
                PopupWindow mPopupWindow_ = new PopupWindow(
                        mView_, (width / 2), (height / 2), false
                );
                mPopupWindow_.setTouchable(true);
                mPopupWindow_.setFocusable(true);
                mPopupWindow_.setOutsideTouchable(true);

                mPopupWindow_.setBackgroundDrawable(new ColorDrawable(ContextCompat.getColor(context, android.R.color.white)));
                int OFFSET_X_ = location_[0];
                int OFFSET_Y_ = location_[1];

                mPopupWindow_.showAtLocation(mView_, Gravity.NO_GRAVITY, OFFSET_X_ + 50, OFFSET_Y_ + 50);

                final AudioManager audioManager = (AudioManager) context
                        .getSystemService(Context.AUDIO_SERVICE);

                RadioButton radioSoundOn = mView_.findViewById(R.id.radioSoundOn);
                radioSoundOn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        is_audio_enable = true;
                        // Turning sound on sets the system stream to a fixed level of 10 with no
                        // flags, so no volume UI is shown. It does not restore the level the user
                        // had before.
                        audioManager.setStreamVolume(
                                AudioManager.STREAM_SYSTEM,
                                10, 0
                        );
                    }
                });

                RadioButton radioSoundOff = mView_.findViewById(R.id.radioSoundOff);
                radioSoundOff.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        is_audio_enable = false;
                        audioManager.setStreamVolume(
                                AudioManager.STREAM_SYSTEM,
                                0, 0
                        );
                    }
                });

                RadioButton radioVibrationOn = mView_.findViewById(R.id.radioVibrationOn);
                radioVibrationOn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        is_vibrate_enable = true;
                        // These change the device-wide ringer mode, not just this app.
                        // RINGER_MODE_SILENT also mutes the ringer.
                        audioManager.setRingerMode(AudioManager.RINGER_MODE_VIBRATE);
                    }
                });

                RadioButton radioVibrationOff = mView_.findViewById(R.id.radioVibrationOff);
                radioVibrationOff.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        is_vibrate_enable = false;
                        audioManager.setRingerMode(AudioManager.RINGER_MODE_SILENT);
                    }
                });

                // The radio buttons are checked after the listeners are attached. setChecked does
                // not fire OnClickListener, so the stream volume and ringer mode are not changed
                // just by opening the popup.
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

            case R.id.btn_leave_table:
                leave_table_message();
                break;

            case R.id.img_flip_card:

                close_card_select();
                break;

            case R.id.img_show_card:
                // While is_joker_card is set, picks from the open pile are ignored.
                if (!is_joker_card) {
                    open_card_select();
                }
                break;

            case R.id.btn_discard:
                discard_select();
                break;

            case R.id.btn_finish:
                finish_select();
                break;

            // The first group made from an unsorted, ungrouped hand counts as the initial group.
            // Every later group, or any group made after sorting, is a sub-group. At least two
            // cards must be selected.
            case R.id.btn_group:
                if (!is_group_clicked) {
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

                        // Whichever branch ran, the hand now counts as grouped and not sorted.
                        // These same flags go out with later pick, discard and drop events.
                        group_count++;
                        initial_group = false;
                        is_sorted = false;
                        is_grouped = true;
                    }
                }
                break;

            case R.id.btn_click:
                callPopUpInflater();
                break;

            case R.id.btn_declare:
                if (!is_declare_clicked) {
                    // This sets is_discard_clicked, not is_declare_clicked, so the guard above
                    // never blocks a repeat declare. It also blocks any later discard.
                    is_discard_clicked = true;
                    is_declared = true;
                    declare_game();
                }
                break;

            case R.id.btn_side_discard:
                // Unlike discard_select, this path does not check whose turn it is or the hand
                // size. It only needs exactly one selected card.
                if (!is_discard_clicked) {
                    is_discard_clicked = true;
                    if (selectedCardsList.size() == 1) {
                        is_discarded = true;
                        open_close_click = false;

                        AssignedCards selected_card = selectedCardsList.get(0);

                        String selected_card_id = selected_card.id;
                        String selected_card_path = selected_card.card_path;

                        Gson gson_selected_card = new GsonBuilder().create();
                        String json_selected_card = gson_selected_card.toJson(selected_card);

                        int group_num = selected_parents.get(0);

                        discard_card(selected_card_id, selected_card_path, json_selected_card, group_num);
                    }
                }
                break;

            case R.id.btn_drop:

                if (is_audio_enable) {
                    final MediaPlayer mp = MediaPlayer.create(this, R.raw.pick_discard);
                    mp.start();
                }

                if (is_vibrate_enable) {
                    vibrator.vibrate(100);
                }

                // Keys and values are left unquoted. org.json's lenient parser reads them as
                // strings, numbers or booleans, so a username with commas, colons or braces makes
                // parsing fail.
                String drop_game_str = "{user_who_dropped_game: " + mUsername + ",group:" + group_id + ",round_id:" +
                        round_no + ",amount:" + player_amount + ",is_sort:" + is_sorted + ",is_group:" + is_grouped +
                        ",is_initial_group:" + initial_group + "}";

                // If parsing fails, the object stays null and null is still emitted.
                JSONObject obj_json_drop = null;
                try {
                    obj_json_drop = new JSONObject(drop_game_str);
                } catch (JSONException e1) {
                    e1.printStackTrace();
                }
                mSocket.emit("drop_game", obj_json_drop);
                break;

            case R.id.btn_sort:
                if (!is_sort_clicked) {
                    is_sort_clicked = true;
                    // Sorting is a one-time action. The button is hidden and the flag is never
                    // reset here.
                    sort.setVisibility(View.GONE);

                    is_sorted = true;

                    if (assignedCardsList.size() > 0) {
                        sort_cards();
                    }
                }
                break;

            case R.id.btn_sit_here_below:
                if (!is_sit_clicked) {

                    sit_value = 2;
                    // A missing REAL_CHIPS entry reads as "0". Non-numeric text, or a null
                    // min_table_value, throws NumberFormatException.
                    int play_chips = Integer.parseInt(preference.getString("REAL_CHIPS", "0"));

                    // The balance must be strictly greater than the table minimum, so a balance
                    // equal to the minimum is refused.
                    if (play_chips > Integer.parseInt(min_table_value)) {
                        calldialog();
                    } else {
                        callSimpledialog("You don't have sufficient balance");
                    }
                    // This is set even when the balance check fails, so neither seat button
                    // responds again. It also makes leaving send joined:true.
                    is_sit_clicked = true;
                }
                break;

            case R.id.btn_sit_here_up:
                if (!is_sit_clicked) {

                    sit_value = 1;
                    int play_chips = Integer.parseInt(preference.getString("REAL_CHIPS", "0"));

                    if (play_chips > Integer.parseInt(min_table_value)) {
                        calldialog();
                    } else {
                        callSimpledialog("You don't have sufficient balance");
                    }
                    is_sit_clicked = true;
                }
                break;
        }
    }


    private void leave_table_message() {
        new AlertDialog.Builder(this)
                .setTitle("Cardhouse.example")
                .setMessage("Do you want to leave the game table?")
                .setNegativeButton(android.R.string.no, null)
                .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {

                    public void onClick(DialogInterface arg0, int arg1) {

                        user_leave_table();
                    }
                }).create().show();
    }


    /**
     * Takes the top card, which is the last element of the open pile. It adds the card to the hand
     * and reports the pick to the server.
     */
    private void open_card_select() {
        if (turn.equals("true")) {
            if (open_close_click) {

                Toast.makeText(getApplicationContext(),
                        "You can pick card only once from Open/Close",
                        Toast.LENGTH_LONG).show();
            } else if (openCardsList.size() > 0) {

                if (is_audio_enable) {
                    final MediaPlayer mp = MediaPlayer.create(this, R.raw.pick_discard);
                    mp.start();
                }

                if (is_vibrate_enable) {
                    vibrator.vibrate(100);
                }

                // The open pile is used as a stack, with the most recent discard at the end.
                AssignedCards openCards = openCardsList.get(openCardsList.size() - 1);
                recentSelectedCards = openCards;

                String open_card_src = openCards.card_path;

                assignedCardsList.add(openCards);
                // remove(Object) uses AssignedCards.equals, so with equal duplicates the first
                // match is removed, not necessarily the last.
                openCardsList.remove(openCards);

                Gson gson_open_card = new GsonBuilder().create();
                String json_open_card = gson_open_card.toJson(openCards);

                String open_card_str = "{user:" + turn_of_user + ",group:" + group_id +
                        ",card:open,card_data:[" + json_open_card + "],path:" + open_card_src +
                        ",round_id:" + round_no + ",is_sort:" + is_sorted + ",is_group:" +
                        is_grouped + ",is_initial_group:" + initial_group + "}";

                JSONObject jsonObject_open_card_str = null;
                try {
                    jsonObject_open_card_str = new JSONObject(open_card_str);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                mSocket.emit("check_open_closed_pick_count", jsonObject_open_card_str);

                open_close_click = true;
                // A new pick means the turn's discard is still pending.
                is_discarded = false;
            }
        } else {

            Toast.makeText(getApplicationContext(),
                    "Please wait for your turn",
                    Toast.LENGTH_LONG).show();
        }

    }


    /**
     * Takes the card at index 0 of the closed pile. The pile's order decides which card is drawn.
     */
    private void close_card_select() {
        if (turn.equals("true")) {
            if (open_close_click) {

                Toast.makeText(getApplicationContext(),
                        "You can pick card only once from Open/Close",
                        Toast.LENGTH_LONG).show();

            } else if (closeCardsList.size() > 0) {

                if (is_audio_enable) {
                    final MediaPlayer mp = MediaPlayer.create(this, R.raw.pick_discard);
                    mp.start();
                }

                if (is_vibrate_enable) {
                    vibrator.vibrate(100);
                }

                AssignedCards closeCards = closeCardsList.get(0);

                recentSelectedCards = closeCards;

                String close_card_src = closeCards.card_path;

                assignedCardsList.add(closeCards);
                closeCardsList.remove(closeCards);
                // The whole hand layout is cleared here. It is expected to be rebuilt from
                // assignedCardsList elsewhere.
                initial_card_layout.removeAllViews();

                Gson gson_close_card = new GsonBuilder().create();
                String json_close_card = gson_close_card.toJson(closeCards);

                // This is the same event as an open pick. The only differences are card:close and
                // the source card.
                String open_card_str = "{user:" + turn_of_user + ",group:" + group_id +
                        ",card:close,card_data:[" + json_close_card + "],path:" + close_card_src +
                        ",round_id:" + round_no + ",is_sort:" + is_sorted + ",is_group:" +
                        is_grouped + ",is_initial_group:" + initial_group + "}";

                JSONObject jsonObject_open_card_str = null;
                try {
                    jsonObject_open_card_str = new JSONObject(open_card_str);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                mSocket.emit("check_open_closed_pick_count", jsonObject_open_card_str);

                open_close_click = true;
                is_discarded = false;
            }
        } else {

            Toast.makeText(getApplicationContext(), "Please wait for your turn", Toast.LENGTH_LONG).show();
        }
    }

    private void discard_select() {
        if (!is_discard_clicked) {
            if (turn.equals("true")) {
                if (selectedCardsList.size() == 1) {

                    // A discard is allowed only with 14 cards, meaning after a pick. Either the
                    // local list or the server-reported total_card_size can satisfy this.
                    if (assignedCardsList.size() == 14 || total_card_size == 14) {

                        // Repeats the outer check. It always holds here.
                        if (selectedCardsList.size() == 1) {

                            is_discard_clicked = true;
                            is_discarded = true;
                            open_close_click = false;

                            AssignedCards selected_card = selectedCardsList.get(0);

                            String selected_card_id = selected_card.id;
                            String selected_card_path = selected_card.card_path;

                            Gson gson_selected_card = new GsonBuilder().create();
                            String json_selected_card = gson_selected_card.toJson(selected_card);

                            int group_num = selected_parents.get(0);

                            discard_card(selected_card_id, selected_card_path, json_selected_card, group_num);
                        }
                    }
                }
            }
        }
    }

    private void finish_select() {
        if (turn.equals("true")) {
            if (selectedCardsList.size() == 1) {

                // Finishing also needs a 14-card hand and exactly one selected card, which is the
                // card being set aside.
                if (assignedCardsList.size() == 14 || total_card_size == 14) {
                    if (!is_finish_clicked) {
                        is_finish_clicked = true;
                        is_finished = true;

                        set_visibility();

                        drop.setVisibility(View.GONE);
                        status_message.setVisibility(View.VISIBLE);
                        status_message.setText("Group your cards and declare.");
                        declare.setVisibility(View.VISIBLE);

                        // finish_game receives the live selection lists and not copies.
                        finish_game(selectedCardsList, selected_parents);
                    }
                }
            }
        }

    }

    /**
     * Leaving is blocked while activity_timer_status is set; only the leave button is disabled. A
     * seated player sends joined:true with the amount they brought in, otherwise joined:false and
     * amount 0.
     */
    private void user_leave_table() {
        if (!activity_timer_status) {
            if (!is_sit_clicked) {

                String leave_table_str = "{left_user:" + mUsername + ",group:" + group_id +
                        ",joined:false,btnno:" + sit_value + ",amount:0}";

                JSONObject obj_json_leave_table = null;
                try {
                    obj_json_leave_table = new JSONObject(leave_table_str);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                mSocket.emit("player_left", obj_json_leave_table);
                Constants.player_left = true;

                // Only the first matching table entry is removed. The loop breaks right away, so
                // removing while iterating is safe here.
                for (int i = 0; i < Constants.number_of_table_joined.size(); i++) {
                    if (group_id.equals(Constants.number_of_table_joined.get(i).table_id)) {
                        Constants.number_of_table_joined.remove(i);
                        break;
                    }
                }

                finish();
            } else {

                String leave_table_str = "{left_user:" + mUsername + ",group:" + group_id + ",joined:true,btnno:" + sit_value +
                        ",amount:" + entered_amount + "}";

                JSONObject obj_json_leave_table = null;
                try {
                    obj_json_leave_table = new JSONObject(leave_table_str);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                mSocket.emit("player_left", obj_json_leave_table);
                Constants.player_left = true;

                for (int i = 0; i < Constants.number_of_table_joined.size(); i++) {
                    if (group_id.equals(Constants.number_of_table_joined.get(i).table_id)) {
                        Constants.number_of_table_joined.remove(i);
                        break;
                    }
                }
                finish();
            }
        } else {

            leave_table.setEnabled(false);
        }
    }

    /**
     * Rebuilds four groups by suit, in order clubs, hearts, diamonds, spades. Both jokers are
     * added to the spade group. Any other suit value is dropped from the payload.
     */
    private void sort_cards() {
        CardsSuitCList.clear();
        CardsSuitHList.clear();
        CardsSuitDList.clear();
        CardsSuitSList.clear();

        for (int i = 0; i < assignedCardsList.size(); i++) {
            AssignedCards assignedCards = assignedCardsList.get(i);

            // A card with a null suit throws NullPointerException here.
            if (assignedCards.suit.equals("C")) {
                CardsSuitCList.add(assignedCards);
            } else if (assignedCards.suit.equals("H")) {
                CardsSuitHList.add(assignedCards);
            } else if (assignedCards.suit.equals("D")) {
                CardsSuitDList.add(assignedCards);
            } else if (assignedCards.suit.equals("S") || assignedCards.suit.equals("Red_Joker") || assignedCards.suit.equals("Black_Joker")) {
                CardsSuitSList.add(assignedCards);
            }
        }

        Gson gson = new GsonBuilder().create();
        JsonArray cardsSuitC_jsonarray = gson.toJsonTree(CardsSuitCList).getAsJsonArray();
        JsonArray cardsSuitH_jsonarray = gson.toJsonTree(CardsSuitHList).getAsJsonArray();
        JsonArray cardsSuitD_jsonarray = gson.toJsonTree(CardsSuitDList).getAsJsonArray();
        JsonArray cardsSuitS_jsonarray = gson.toJsonTree(CardsSuitSList).getAsJsonArray();

        // parent_group is sent the hearts array. group1 to group4 follow the suit order above.
        String str_obj = "{player:" + mUsername + ",group:" + group_id + ",round_id:" + round_no +
                ",group1:" + cardsSuitC_jsonarray + ",group2:" + cardsSuitH_jsonarray +
                ",group3:" + cardsSuitD_jsonarray + ",group4:" + cardsSuitS_jsonarray +
                ",is_sort:" + is_sorted + ",is_group:" + is_grouped + ",is_initial_group:" + initial_group +
                ",parent_group:" + cardsSuitH_jsonarray + "}";

        JSONObject obj_json_sort_group = null;
        try {
            obj_json_sort_group = new JSONObject(str_obj);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        mSocket.emit("update_player_groups_sort", obj_json_sort_group);
    }

    /**
     * Sends two events in order: discard_fired, then show_open_card, which carries the card data
     * and the group it came from.
     */
    private void discard_card(String selected_card_id, String selected_card_path, String json_selected_card, int group_num) {

        // Always false when sent.
        Boolean check = false;

        String discard_fired_str = "{discarded_user:" + mUsername + ",group:" + group_id + ",round_id:" + round_no + "}";

        // The embedded "\n" characters are whitespace to the JSON parser and do not change the
        // values.
        String show_open_card_str = "{user:" + mUsername + ",group:" + group_id + ",open_card_src:" +
                selected_card_path + ",check:" + check + ",\nround_id:" + round_no + ",open_card_id:" +
                selected_card_id + ",discard_card_data:" + selected_card_id + ",discarded_open_data:[" + json_selected_card + "],\n" +
                "is_sort:" + is_sorted + ",is_group:" + is_grouped + ",group_from_discarded:" + group_num +
                ",is_initial_group:" + initial_group + "}";

        JSONObject jsonObject_discard_fired = null;
        JSONObject jsonObject_show_open_card = null;
        try {
            jsonObject_discard_fired = new JSONObject(discard_fired_str);
            jsonObject_show_open_card = new JSONObject(show_open_card_str);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        mSocket.emit("discard_fired", jsonObject_discard_fired);
        mSocket.emit("show_open_card", jsonObject_show_open_card);

        // The selection is cleared as soon as the events are sent, without waiting for a server
        // reply.
        selectedCardsList.clear();
        selected_parents.clear();

        initial_card_layout.removeAllViews();

    }

    /**
     * Sends the selected cards as the only group, with an empty parent_group. The server is left
     * to place the remaining cards.
     */
    private void initial_group_card() {
        Gson gson = new GsonBuilder().create();
        JsonArray jsonArray_selectedCards = gson.toJsonTree(selectedCardsList).getAsJsonArray();

        String initial_group_str = "{player:" + mUsername + ",group:" + group_id + ",round_id:" + round_no + ",card_group:" + jsonArray_selectedCards +
                ",is_sort:" + is_sorted + ",is_group:" + is_grouped + ",is_initial_group:" + initial_group + ",parent_group:[]}";

        JSONObject jsonObject_initial_group = null;
        try {
            jsonObject_initial_group = new JSONObject(initial_group_str);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        mSocket.emit("update_player_groups_sort", jsonObject_initial_group);
    }

}
