package com.pelnetec.mbhitech.elite.CashGame.Fragments;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Vibrator;
import android.support.annotation.RequiresApi;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.pelnetec.mbhitech.elite.Adapters.ImageAdapter;
import com.pelnetec.mbhitech.elite.GetterSetter.AssignedCards;
import com.pelnetec.mbhitech.elite.R;
import io.socket.client.Socket;
import java.util.ArrayList;
import java.util.List;
import org.json.JSONException;
import org.json.JSONObject;

public class CashPointTwoPlayerGameFragment extends Fragment implements View.OnClickListener, View.OnTouchListener {

    ImageView app_setting;
    ImageView back;
    Context context;
    Button declare;
    Button discard;
    Button drop;
    SharedPreferences.Editor editor;
    Button finish;
    ImageView flip_card;
    String game_type;
    int height;
    RelativeLayout initial_card_layout;
    private Socket mSocket;
    private String mUsername;
    View mView;
    String min_table_value;
    ImageView open_card;
    ImageView open_deck;
    double player_amount;
    PopupWindow popUp;
    SharedPreferences preference;
    ImageView side_discard;
    Button sort;
    String table_name;
    Vibrator vibrator;
    int width;
    int sit_value = 2;
    int group_count = 0;
    int group_size = 0;
    int total_card_size = 0;
    int player_poolamount = 0;
    long round_no = 0;
    String turn = "";
    String turn_of_user = "";
    String group_id = "1";
    String pointValue = "";
    private Boolean is_sit_clicked = false;
    private Boolean open_close_click = false;
    private Boolean is_discarded = false;
    Boolean is_sorted = false;
    Boolean is_grouped = false;
    Boolean initial_group = false;
    Boolean is_declared = false;
    Boolean is_group_clicked = false;
    Boolean is_sort_clicked = false;
    Boolean is_declare_clicked = false;
    Boolean is_discard_clicked = false;
    Boolean is_joker_card = false;
    Boolean is_audio_enable = true;
    Boolean is_vibrate_enable = true;
    Boolean disable_drop = false;
    List<Integer> selected_parents = new ArrayList<>();
    List<AssignedCards> assignedCardsList = new ArrayList<>();
    List<AssignedCards> openCardsList = new ArrayList<>();
    List<AssignedCards> closeCardsList = new ArrayList<>();
    List<AssignedCards> selectedCardsList = new ArrayList<>();
    AssignedCards recentSelectedCards = new AssignedCards();
    String vibrate = "ON";

    @Override
    @RequiresApi(api = Build.VERSION_CODES.M)
    public void onClick(View v) {

        getResources().getDrawable(R.drawable.highlight);
        getResources().getDrawable(R.drawable.hightlight_remove);

        switch (v.getId()) {

            case R.id.img_add_game:
                // Listeners are removed before disconnecting so no socket callback reaches the
                // fragment after the activity finishes.
                mSocket.off();
                mSocket.disconnect();
                Intent intent = new Intent();
                intent.putExtra("GAME_TYPE", "Cash Game");
                // Result code 2 with GAME_TYPE tells the calling activity to open a new cash game.
                getActivity().setResult(2, intent);
                getActivity().finish();
                break;

            case R.id.img_back:
                mSocket.off();
                mSocket.disconnect();
                getActivity().onBackPressed();
                break;

            case R.id.img_info:

                LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                int[] locationOfView = new int[2];
                back.getLocationOnScreen(locationOfView);
                View mView = inflater.inflate(R.layout.app_info_layout, null, false);
                // The info popup takes a third of the screen width and height divided by 1.2; for
                // a 1920x1080 screen that is 640 by 900 pixels.
                PopupWindow popUp = new PopupWindow(mView, width / 3, (int) (height / 1.2), false);
                popUp.setTouchable(true);
                popUp.setFocusable(true);
                popUp.setOutsideTouchable(true);
                popUp.setBackgroundDrawable(new ColorDrawable(ContextCompat.getColor(context, android.R.color.white)));
                popUp.showAtLocation(mView, Gravity.TOP | Gravity.START, locationOfView[0], locationOfView[1]);
                app_info_inflate(mView);
                break;

            case R.id.img_setting:

                LayoutInflater inflater_ = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                int[] locationOfView_ = new int[2];
                app_setting.getLocationOnScreen(locationOfView_);
                View mView_ = inflater_.inflate(R.layout.app_setting_layout, null, false);
                PopupWindow popUp_ = new PopupWindow(mView_, width / 2, height / 2, false);
                popUp_.setTouchable(true);
                popUp_.setFocusable(true);
                popUp_.setOutsideTouchable(true);
                popUp_.setBackgroundDrawable(new ColorDrawable(ContextCompat.getColor(context, android.R.color.white)));
                // The settings popup is offset 50 pixels right and down from the settings icon.
                popUp_.showAtLocation(mView_, Gravity.NO_GRAVITY, locationOfView_[0] + 50, locationOfView_[1] + 50);
                final AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);

                final RadioButton radioSoundOn = (RadioButton) mView_.findViewById(R.id.radioSoundOn);
                radioSoundOn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        editor.putString("Sound", "ON");
                        editor.commit();
                        is_audio_enable = true;
                        // Sound settings change the device system stream, not just this app: on
                        // sets volume 10, off sets 0.
                        audioManager.setStreamVolume(AudioManager.STREAM_SYSTEM, 10, 0);
                    }
                });
                final RadioButton radioSoundOff = (RadioButton) mView_.findViewById(R.id.radioSoundOff);
                radioSoundOff.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        editor.putString("Sound", "OFF");
                        editor.commit();
                        is_audio_enable = false;
                        audioManager.setStreamVolume(AudioManager.STREAM_SYSTEM, 0, 0);
                    }
                });

                final RadioButton radioVibrationOn = (RadioButton) mView_.findViewById(R.id.radioVibrationOn);
                radioVibrationOn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        editor.putString("Vibrate", "ON");
                        editor.commit();
                        is_vibrate_enable = true;
                        // Vibration settings switch the device ringer mode, which affects the
                        // whole phone.
                        audioManager.setRingerMode(AudioManager.RINGER_MODE_VIBRATE);
                    }
                });
                final RadioButton radioVibrationOff = (RadioButton) mView_.findViewById(R.id.radioVibrationOff);
                radioVibrationOff.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        editor.putString("Vibrate", "OFF");
                        editor.commit();
                        is_vibrate_enable = false;
                        audioManager.setRingerMode(AudioManager.RINGER_MODE_SILENT);
                    }
                });

                // The radio buttons reflect the in-memory flags, not the saved preferences.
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

            //show opend card deck..
            case R.id.btn_open_deck:
                LayoutInflater inflater_open_deck = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                int[] locationOfView_open_deck = new int[2];
                open_deck.getLocationOnScreen(locationOfView_open_deck);
                View mView_open_deck = inflater_open_deck.inflate(R.layout.open_deck_layout, null, false);
                PopupWindow popUp_open_deck = new PopupWindow(mView_open_deck, width / 3, height / 2, false);
                popUp_open_deck.setTouchable(true);
                popUp_open_deck.setFocusable(true);
                popUp_open_deck.setOutsideTouchable(true);
                popUp_open_deck.setBackgroundDrawable(new ColorDrawable(ContextCompat.getColor(context, android.R.color.white)));
                popUp_open_deck.showAtLocation(mView_open_deck, Gravity.NO_GRAVITY, locationOfView_open_deck[0], locationOfView_open_deck[1]);
                updateOpenDeck(mView_open_deck);
                break;

            case R.id.img_flip_card:
                open_card.setEnabled(false);
                flip_card.setEnabled(false);
                close_card_select();
                break;

            case R.id.img_show_card:
                // The open card cannot be picked while it is a joker.
                if (!is_joker_card) {
                    open_card.setEnabled(false);
                    flip_card.setEnabled(false);
                    open_card_select();
                }
                break;

            case R.id.btn_finish:
                finishGameConfirmationDialog();
                break;

            case R.id.btn_drop:

                dropGameConfirmationDialog();
                break;

            case R.id.btn_sort:
                // Sorting happens once per fragment; the button is hidden and is_sort_clicked
                // never resets here.
                if (!is_sort_clicked) {
                    is_sort_clicked = true;
                    sort.setVisibility(View.GONE);
                    is_sorted = true;

                    if (assignedCardsList.size() > 0) {
                        sort_cards();
                    }
                }
                break;

            case R.id.btn_declare:
                if(!is_declare_clicked) {
                    declareGameConfirmationDialog();
                }
                break;

            case R.id.btn_discard:

                if (!is_discard_clicked) {
                    discard.setEnabled(false);
                    discard_select();
                }
                break;

            case R.id.btn_click:
                callPopUpInflater();
                break;

            case R.id.btn_group:

                // At most five groups are allowed, counted by group_size.
                if (group_size >= 5) {
                    Toast.makeText(context, "You can make only 5 groups", Toast.LENGTH_SHORT).show();

                } else {
                    // is_group_clicked is never cleared in this method; it is expected to be reset
                    // once grouping completes elsewhere.
                    if (!is_group_clicked) {
                        is_group_clicked = true;
                        // A group needs at least two selected cards; with fewer, the click only
                        // sets is_group_clicked.
                        if (selectedCardsList.size() > 1) {
                            // The first grouping of an unsorted, ungrouped hand builds groups from
                            // scratch; every later one splits the existing groups.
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
                            // After either path the hand counts as grouped and no longer as
                            // sorted, so later groupings always take the sub-group path.
                            group_count++;
                            initial_group = false;
                            is_sorted = false;
                            is_grouped = true;
                        }
                    }

                }
                break;

            case R.id.btn_side_discard:

                if (!is_discard_clicked) {
                    is_discard_clicked = true;
                    side_discard.setEnabled(false);

                    // Side discard works only with exactly one selected card; selected_parents is
                    // assumed to hold that card's group in slot 0.
                    if (selectedCardsList.size() == 1) {

                        // Discarding ends the pick phase: open_close_click is cleared so the next
                        // turn may pick again, and both piles are re-enabled.
                        is_discarded = true;
                        open_close_click = false;
                        open_card.setEnabled(true);
                        flip_card.setEnabled(true);

                        AssignedCards selected_card = selectedCardsList.get(0);
                        String selected_card_id = selected_card.id;
                        String selected_card_path = selected_card.card_path;

                        GsonBuilder gsonBuilder_selected_card = new GsonBuilder();
                        Gson gson_selected_card = gsonBuilder_selected_card.create();
                        String json_selected_card = gson_selected_card.toJson(selected_card);

                        discard_card(selected_card_id, selected_card_path, json_selected_card, selected_parents.get(0));
                    }
                }

                break;

            case R.id.btn_sit_here_below:

                if (!is_sit_clicked) {
                    // sit_value records the seat: 2 for the lower seat, 1 for the upper one.
                    sit_value = 2;
                    double play_chips = Double.parseDouble(preference.getString("REAL_CHIPS", "0"));

                    // The balance must be strictly greater than the table minimum; equal is not
                    // enough. Both strings must parse as numbers or parseDouble throws.
                    if (play_chips > Double.parseDouble(min_table_value)) {
                        calldialog();
                    } else {
                        callSimpledialog("You don't have sufficient balance");
                    }
                    // The flag is set even when the balance is too low, so a second tap on either
                    // seat does nothing.
                    is_sit_clicked = true;
                }
                break;

            case R.id.btn_sit_here_up:
                if (!is_sit_clicked) {
                    sit_value = 1;
                    double play_chips = Double.parseDouble(preference.getString("REAL_CHIPS", "0"));

                    if (play_chips > Double.parseDouble(min_table_value)) {
                        calldialog();
                    } else {
                        callSimpledialog("You don't have sufficient balance");
                    }
                    is_sit_clicked = true;
                }
                break;
        }
    }

    //open deck inflation ...
    private void updateOpenDeck(View v) {

        GridView gridView = (GridView) v.findViewById(R.id.grid_view);
        // The grid shows the open pile in list order, the oldest card first and the face-up card
        // last.
        gridView.setAdapter(new ImageAdapter(context, openCardsList));
    }

    private void app_info_inflate(View mView) {

        TextView tview_game_type = (TextView) mView.findViewById(R.id.game_type);
        tview_game_type.setText(game_type);
        TextView tview_point_value = (TextView) mView.findViewById(R.id.point_value);
        tview_point_value.setText(min_table_value);
        TextView tview_round_id = (TextView) mView.findViewById(R.id.round_id);
        // round_no is a long, so it is turned into text by concatenation before setText.
        tview_round_id.setText("" + round_no);
        TextView tview_game_id = (TextView) mView.findViewById(R.id.game_id);
        tview_game_id.setText(group_id);
        TextView tview_table_name = (TextView) mView.findViewById(R.id.table_name);
        tview_table_name.setText(table_name);
        TextView txtPointValue = (TextView) mView.findViewById(R.id.txtPointValue);
        txtPointValue.setText(pointValue);
    }

    //>>>>>>>>>>>>>> DROP GAME MESG <<<<<<<<<<<<<<<<<//

    private void dropGameConfirmationDialog() {
        new AlertDialog.Builder(getActivity())
                .setTitle("cardtable.example")
                .setMessage("Do you want to drop this game ?")
                .setNegativeButton(android.R.string.no, null)
                .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface arg0, int arg1) {

                        if (is_audio_enable) {
                            MediaPlayer mp = MediaPlayer.create(getActivity(), R.raw.pick_discard);
                            mp.start();
                        }
                        if (is_vibrate_enable) {
                            vibrator.vibrate(500);
                        }

                        // Drop is disabled before emitting so a second tap on the dialog cannot
                        // send the event twice.
                        drop.setEnabled(false);
                        // Two payloads are built every time, and only the one matching the game
                        // type is sent. The pool form also carries the pool amount.
                        String drop_game_str = "{user_who_dropped_game: " + mUsername + ",group:" + group_id + ",round_id:" + round_no
                                + ",amount:" + player_amount + ",is_sort:" + is_sorted + ",is_group:" + is_grouped
                                + ",is_initial_group:" + initial_group + "}";
                        String drop_poolgame_str = "{user_who_dropped_game:" + mUsername + ",group:" + group_id + ",round_id:" + round_no
                                + ",amount:" + player_amount + ",poolamount:" + player_poolamount + ",is_sort:" + is_sorted
                                + ",is_group:" + is_grouped + ",is_initial_group:" + initial_group + "}";
                        Log.e("PoolDrop", drop_poolgame_str);
                        JSONObject obj_json_drop = null;
                        JSONObject obj_json_pooldrop = null;
                        // If parsing fails, the emitted object stays null; the stack trace is the
                        // only sign.
                        try {
                            obj_json_drop = new JSONObject(drop_game_str);
                            obj_json_pooldrop = new JSONObject(drop_poolgame_str);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // game_type must be non-null here, or equals throws; "Pool Rummy" is the
                        // only value that routes to the pool event.
                        if (game_type.equals("Pool Rummy")) {
                            mSocket.emit("drop_pool_game", obj_json_pooldrop);
                        } else {
                            mSocket.emit("drop_game", obj_json_drop);
                        }
                    }
                }).create().show();
    }

    //>>>>>>>>>>>>>> FINISH GAME MESG <<<<<<<<<<<<<<<<<//

    private void finishGameConfirmationDialog() {
        new AlertDialog.Builder(getActivity())
                .setTitle("cardtable.example")
                .setMessage("Do you want to finish this game ?")
                .setNegativeButton(android.R.string.no, null)
                .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface arg0, int arg1) {

                        // Finishing hides the drop button for good, since a player who has
                        // finished can no longer drop.
                        drop.setVisibility(View.GONE);
                        finish.setEnabled(false);
                        finish_select();
                    }
                }).create().show();
    }

    //>>>>>>>>>>>>>> DECLARE GAME MESG <<<<<<<<<<<<<<<<<//

    private void declareGameConfirmationDialog() {
        new AlertDialog.Builder(getActivity())
                .setTitle("cardtable.example")
                .setMessage("Do you want to declare this game ?")
                .setNegativeButton(android.R.string.no, null)
                .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface arg0, int arg1) {
                        // Declaring resets the discard flag so the declare flow can discard again;
                        // is_declare_clicked blocks a second declaration from onClick.
                        is_discard_clicked = false;
                        is_declare_clicked = true;
                        declare.setEnabled(false);
                        is_declared = true;
                        declare_game();
                    }
                }).create().show();
    }

    //>>>>>>>>>>>>>> LEAVE TABLE MESG <<<<<<<<<<<<<<<<<//

    private void leave_table_message() {
        new AlertDialog.Builder(getActivity())
                .setTitle("cardtable.example")
                .setMessage("Do you want to leave the game table?")
                .setNegativeButton(android.R.string.no, null)
                .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface arg0, int arg1) {
                        user_leave_table();
                    }
                }).create().show();
    }
    //Open card select..

    private void open_card_select() {

        // The server sends turn as a string, so only the exact text "true" counts as this player's
        // turn.
        if (turn.equals("true")) {
            // open_close_click limits the player to one pick per turn from either pile; it is
            // cleared again only when a card is discarded.
            if (open_close_click) {
                Toast.makeText(context, "You can pick card only once from Open/Close", Toast.LENGTH_LONG).show();
            } else {
                if (openCardsList.size() > 0) {
                    if (is_audio_enable) {
                        MediaPlayer mp = MediaPlayer.create(getActivity(), R.raw.pick_discard);
                        mp.start();
                    }
                    if (is_vibrate_enable) {
                        vibrator.vibrate(500);
                    }

                    // The open pile is a stack: the last element is the face-up card, so that one
                    // is taken.
                    AssignedCards openCards = openCardsList.get(openCardsList.size() - 1);
                    recentSelectedCards = openCards;
                    String open_card_src = openCards.card_path;
                    assignedCardsList.add(openCards);
                    openCardsList.remove(openCards);
                    // After a pick, disable_drop is set, so dropping is no longer offered for this
                    // turn.
                    disable_drop = true;

                    GsonBuilder gsonBuilder_open_card = new GsonBuilder();
                    Gson gson_open_card = gsonBuilder_open_card.create();
                    String json_open_card = gson_open_card.toJson(openCards);
                    // The payload is built as lenient JSON text with unquoted keys and values;
                    // org.json accepts this, but a value containing a comma, colon or brace would
                    // break parsing and leave the object null.
                    String open_card_str = "{user:" + turn_of_user + ",group:" + group_id + ",card:open,card_data:[" + json_open_card
                            + "],path:" + open_card_src + ",round_id:" + round_no + ",is_sort:" + is_sorted + ",is_group:" + is_grouped
                            + ",is_initial_group:" + initial_group + "}";
                    JSONObject jsonObject_open_card_str = null;
                    try {
                        jsonObject_open_card_str = new JSONObject(open_card_str);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // The same event name serves both piles; the card field tells the server
                    // whether the card came from open or close.
                    mSocket.emit("check_open_closed_pick_count", jsonObject_open_card_str);

                    open_close_click = true;
                    is_discarded = false;

                } else {

                    // With an empty pile nothing is picked, so the buttons disabled in onClick are
                    // re-enabled here to let the player try the other pile.
                    open_card.setEnabled(true);
                    flip_card.setEnabled(true);
                }
            }
        } else {
            // Outside the player's turn, the buttons are re-enabled too, so the click has no
            // lasting effect.
            open_card.setEnabled(true);
            flip_card.setEnabled(true);
            Toast.makeText(context, "Please wait for your turn", Toast.LENGTH_LONG).show();
        }
    }

    private void close_card_select() {

        if (turn.equals("true")) {
            if (open_close_click) {
                Toast.makeText(context, "You can pick card only once from Open/Close", Toast.LENGTH_LONG).show();
            } else {

                if (closeCardsList.size() > 0) {
                    if (is_audio_enable) {
                        MediaPlayer mp = MediaPlayer.create(getActivity(), R.raw.pick_discard);
                        mp.start();
                    }
                    if (is_vibrate_enable) {
                        vibrator.vibrate(500);
                    }
                    // The closed pile is drawn from the front, the opposite end from the open
                    // pile.
                    AssignedCards closeCards = closeCardsList.get(0);
                    recentSelectedCards = closeCards;
                    String close_card_src = closeCards.card_path;
                    assignedCardsList.add(closeCards);
                    closeCardsList.remove(closeCards);
                    // The face-down card image is cleared once the card moves into the hand.
                    initial_card_layout.removeAllViews();
                    disable_drop = true;
                    GsonBuilder gsonBuilder_close_card = new GsonBuilder();
                    Gson gson_close_card = gsonBuilder_close_card.create();
                    String json_close_card = gson_close_card.toJson(closeCards);
                    String open_card_str = "{user:" + turn_of_user + ",group:" + group_id + ",card:close,card_data:[" + json_close_card
                            + "],path:" + close_card_src + ",round_id:" + round_no + ",is_sort:" + is_sorted + ",is_group:" + is_grouped
                            + ",is_initial_group:" + initial_group + "}";
                    JSONObject jsonObject_open_card_str = null;
                    try {
                        jsonObject_open_card_str = new JSONObject(open_card_str);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    mSocket.emit("check_open_closed_pick_count", jsonObject_open_card_str);
                    open_close_click = true;

                    is_discarded = false;

                } else {

                    open_card.setEnabled(true);
                    flip_card.setEnabled(true);
                }
            }
        } else {
            open_card.setEnabled(true);
            flip_card.setEnabled(true);
            Toast.makeText(context, "Please wait for your turn", Toast.LENGTH_LONG).show();
        }

    }

    //discard sleect method...
    private void discard_select() {

        // The guard is repeated here because onClick only disables the button; a second call
        // before the flag is set would discard twice.
        if (!is_discard_clicked) {
            if (turn.equals("true")) {
                if (selectedCardsList.size() == 1) {
                    // A discard is allowed only while holding 14 cards, i.e. after picking one
                    // from the open or closed pile; either the local hand size or the tracked
                    // total_card_size may satisfy this.
                    if (assignedCardsList.size() == 14 || total_card_size == 14) {

                        if (selectedCardsList.size() == 1) {

                            is_discard_clicked = true;
                            is_discarded = true;
                            open_close_click = false;
                            open_card.setEnabled(true);
                            flip_card.setEnabled(true);

                            AssignedCards selected_card = selectedCardsList.get(0);
                            String selected_card_id = selected_card.id;
                            String selected_card_path = selected_card.card_path;

                            GsonBuilder gsonBuilder_selected_card = new GsonBuilder();
                            Gson gson_selected_card = gsonBuilder_selected_card.create();
                            String json_selected_card = gson_selected_card.toJson(selected_card);

                            discard_card(selected_card_id, selected_card_path, json_selected_card, selected_parents.get(0));
                        }
                    }
                }
            }
        }
    }
}
