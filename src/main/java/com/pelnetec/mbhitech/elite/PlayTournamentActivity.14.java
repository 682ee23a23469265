package com.pelnetec.mbhitech.elite;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.pelnetec.mbhitech.elite.Constants.Constants;
import com.pelnetec.mbhitech.elite.GetterSetter.AssignedCards;
import com.squareup.picasso.Picasso;
import io.socket.client.Socket;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PlayTournamentActivity extends AppCompatActivity implements View.OnClickListener, View.OnTouchListener  {

    View mView;
    Boolean is_popup_open = false;
    Boolean is_sorted = false;
    Boolean is_grouped = false, initial_group = false;

    Button group, sort, finish, discard;
    ImageView open_card, side_discard;

    private Socket mSocket;
    private boolean disselect = false;
    double player_amount;
    long round_no = 0L;

    List<AssignedCards> openCardsList = new ArrayList<>();
    List<AssignedCards> selectedCardsList = new ArrayList<>();
    List<Integer> selected_parents = new ArrayList<>();

    List<AssignedCards> group1List = new ArrayList<>();
    List<AssignedCards> group2List = new ArrayList<>();
    List<AssignedCards> group3List = new ArrayList<>();
    List<AssignedCards> group4List = new ArrayList<>();
    List<AssignedCards> group5List = new ArrayList<>();
    List<AssignedCards> group6List = new ArrayList<>();
    List<AssignedCards> group7List = new ArrayList<>();

    int player_poolamount = 0;
    private String mUsername;
    String side_joker, group_id = "", turn = "";
    Boolean add_here_clicked = false;

    /**
     * Toggles selection of the tapped card within one group's layout. The child whose id matches v
     * is the tapped card, and pos indexes the same card in cardsSuitCList. A selected card gains
     * the highlight background and is recorded with its group number in selected_parents. Tapping
     * it again clears the background and removes it.
     */
    private void onCardSelectGroup(View v, RelativeLayout relativeLayout, List<AssignedCards> cardsSuitCList, int group, int pos) {
        for (int i = 0; i < relativeLayout.getChildCount(); i++) {
            View card_View = relativeLayout.getChildAt(i);
            card_View.getId();
            v.getId();

            // Matching is by view id, so every card view inside one group layout needs a distinct
            // id.
            if (card_View.getId() == v.getId()) {
                AssignedCards selectedCard = cardsSuitCList.get(pos);

                if (selectedCardsList.contains(selectedCard)) {
                    card_View.setBackground(null);
                    selectedCardsList.remove(selectedCard);

                    // Records that the last tap removed a card rather than added one.
                    disselect = true;

                    for (int ii = 0; ii < selected_parents.size(); ii++) {
                        if (selected_parents.get(ii) == group) {
                            selected_parents.remove(ii);
                        }
                    }

                } else {
                    Drawable highlight = getResources().getDrawable(R.drawable.highlight);
                    card_View.setBackground(highlight);

                    selectedCardsList.add(selectedCard);
                    selected_parents.add(group);
                }

                // Only one card can match the tapped view, so the scan stops at the first hit.
                break;
            }
        }
    }

    /**
     * Chooses which action buttons to show for the current selection. set_visibility runs first in
     * each branch, and the branch then shows only its own buttons.
     */
    private void buttonVisibilityOnGroup(int total_card_size) {
        if (selectedCardsList.size() == 0) {
            set_visibility();
        } else if (turn.equals("true") && selectedCardsList.size() == 1 && total_card_size == 14) {
            set_visibility();
            discard.setVisibility(View.VISIBLE);
            side_discard.setVisibility(View.VISIBLE);
            finish.setVisibility(View.VISIBLE);

            discard.setEnabled(true);
            side_discard.setEnabled(true);
            finish.setEnabled(true);
        } else if (selectedCardsList.size() > 1) {
            set_visibility();
            group.setVisibility(View.VISIBLE);
        } else if (turn.equals("true") && total_card_size == 13) {
            set_visibility();
        }

        // Sort stays offered only until the hand has been sorted or grouped in any way.
        if (!is_sorted && !is_grouped && !initial_group) {
            sort.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Moves the first selected card into group add_to_group_id. The card's source group comes from
     * the first entry of selected_parents, so both lists must be filled in step, with index 0 of
     * each naming the same card. With nothing selected, nothing is sent.
     */
    private void add_here(int add_to_group_id, List<AssignedCards> selectedCardsList, List<Integer> selected_parents) {

        if (selectedCardsList.size() > 0) {

            AssignedCards selected_card_obj = selectedCardsList.get(0);

            String selected_card_id = selected_card_obj.id;
            int parent_group_id = selected_parents.get(0);
            JSONObject jsonObject_add_here = null;
            // Set before the emit so the flag is already true when the server's reply arrives.
            add_here_clicked = true;
            Gson gson_selected_card = new GsonBuilder().create();
            String json_selected_card = gson_selected_card.toJson(selected_card_obj);

            // The payload is built as text with unquoted keys and values and then parsed by
            // JSONObject. Values that contain commas, braces or quotes change how it parses. For
            // example, with player "a", group "g", round 3, card id 7 and target group 2, the
            // string is {player:a,group:g,round_id:3,...,add_to_group:2,...}.
            String add_here_str = "{player:" + mUsername + ",group:" + group_id + ",round_id:" + round_no + ",selected_card:" + selected_card_id + ",selected_card_src:" + json_selected_card + ",add_to_group:" + add_to_group_id + ",remove_from_group:" + parent_group_id + "}";

            // If parsing fails, the exception is only printed, and the emit still runs with a null
            // payload.
            try {
                jsonObject_add_here = new JSONObject(add_here_str);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // The event name must match what the server listens for.
            mSocket.emit("add_here_six", jsonObject_add_here);
        }
    }

    /**
     * Shows the top of the open pile, which is the last entry in the list. An empty pile falls
     * back to a plain rounded black background instead of a card image.
     */
    private void updateCards(List<AssignedCards> openCardsList) {

        if (openCardsList.size() > 0) {
            AssignedCards openCards = openCardsList.get(openCardsList.size() - 1);
            // The image address is Constants.IMAGE_URL followed by the card's card_path.
            Picasso.with(getApplicationContext()).load(Constants.IMAGE_URL + openCards.card_path).into(open_card);
        } else {
            Drawable open_card_background = getResources().getDrawable(R.drawable.rounded_black_background_layout);
            // Setting this background does not clear an image Picasso loaded earlier, so an old
            // card image can stay visible over it.
            open_card.setBackground(open_card_background);
        }

    }

    LinearLayout popup_user1_layout, popup_user2_layout, popup_user3_layout, popup_user4_layout, popup_user5_layout, popup_user6_layout;
    TextView popup_user_name1, popup_user_name2, popup_user_name3, popup_user_name4, popup_user_name5, popup_user_name6;
    ImageView popup_user1_status, popup_user2_status, popup_user3_status, popup_user4_status, popup_user5_status, popup_user6_status;
    LinearLayout popup_user1_cards, popup_user2_cards, popup_user3_cards, popup_user4_cards, popup_user5_cards, popup_user6_cards;
    LinearLayout popup_user1_cards2, popup_user2_cards2, popup_user3_cards2, popup_user4_cards2, popup_user5_cards2, popup_user6_cards2;
    TextView popup_user1_game_score, popup_user2_game_score, popup_user3_game_score, popup_user4_game_score, popup_user5_game_score, popup_user6_game_score;
    TextView popup_user1_amount_won, popup_user2_amount_won, popup_user3_amount_won, popup_user4_amount_won, popup_user5_amount_won, popup_user6_amount_won;
    TextView popup_user1_poolamount_won, popup_user2_poolamount_won, popup_user3_poolamount_won, popup_user4_poolamount_won, popup_user5_poolamount_won, popup_user6_poolamount_won;
    WebView popup_user1_load_cards, popup_user2_load_cards, popup_user3_load_cards, popup_user4_load_cards, popup_user5_load_cards, popup_user6_load_cards;

    private void init_popup() {

        popup_user1_layout = (LinearLayout) mView.findViewById(R.id.popup_user1_layout);
        popup_user2_layout = (LinearLayout) mView.findViewById(R.id.popup_user2_layout);
        popup_user3_layout = (LinearLayout) mView.findViewById(R.id.popup_user3_layout);
        popup_user4_layout = (LinearLayout) mView.findViewById(R.id.popup_user4_layout);
        popup_user5_layout = (LinearLayout) mView.findViewById(R.id.popup_user5_layout);
        popup_user6_layout = (LinearLayout) mView.findViewById(R.id.popup_user6_layout);

        popup_user_name1 = (TextView) mView.findViewById(R.id.popup_user_name1);
        popup_user_name2 = (TextView) mView.findViewById(R.id.popup_user_name2);
        popup_user_name3 = (TextView) mView.findViewById(R.id.popup_user_name3);
        popup_user_name4 = (TextView) mView.findViewById(R.id.popup_user_name4);
        popup_user_name5 = (TextView) mView.findViewById(R.id.popup_user_name5);
        popup_user_name6 = (TextView) mView.findViewById(R.id.popup_user_name6);

        popup_user1_status = (ImageView) mView.findViewById(R.id.popup_user1_status);
        popup_user2_status = (ImageView) mView.findViewById(R.id.popup_user2_status);
        popup_user3_status = (ImageView) mView.findViewById(R.id.popup_user3_status);
        popup_user4_status = (ImageView) mView.findViewById(R.id.popup_user4_status);
        popup_user5_status = (ImageView) mView.findViewById(R.id.popup_user5_status);
        popup_user6_status = (ImageView) mView.findViewById(R.id.popup_user6_status);

        popup_user1_status.setVisibility(View.GONE);
        popup_user2_status.setVisibility(View.GONE);
        popup_user3_status.setVisibility(View.GONE);
        popup_user4_status.setVisibility(View.GONE);
        popup_user5_status.setVisibility(View.GONE);
        popup_user6_status.setVisibility(View.GONE);

        ImageView popup_joker = (ImageView) mView.findViewById(R.id.popup_joker_card);
        // The joker image address is built the same way, from Constants.IMAGE_URL plus side_joker.
        Picasso.with(getApplicationContext()).load(Constants.IMAGE_URL + side_joker).into(popup_joker);

        popup_user1_cards = (LinearLayout) mView.findViewById(R.id.popup_user1_cards1);
        popup_user2_cards = (LinearLayout) mView.findViewById(R.id.popup_user2_cards1);
        popup_user3_cards = (LinearLayout) mView.findViewById(R.id.popup_user3_cards1);
        popup_user4_cards = (LinearLayout) mView.findViewById(R.id.popup_user4_cards1);
        popup_user5_cards = (LinearLayout) mView.findViewById(R.id.popup_user5_cards1);
        popup_user6_cards = (LinearLayout) mView.findViewById(R.id.popup_user6_cards1);

        popup_user1_cards2 = (LinearLayout) mView.findViewById(R.id.popup_user1_cards2);
        popup_user2_cards2 = (LinearLayout) mView.findViewById(R.id.popup_user2_cards2);
        popup_user3_cards2 = (LinearLayout) mView.findViewById(R.id.popup_user3_cards2);
        popup_user4_cards2 = (LinearLayout) mView.findViewById(R.id.popup_user4_cards2);
        popup_user5_cards2 = (LinearLayout) mView.findViewById(R.id.popup_user5_cards2);
        popup_user6_cards2 = (LinearLayout) mView.findViewById(R.id.popup_user6_cards2);

        popup_user1_game_score = (TextView) mView.findViewById(R.id.popup_user1_game_score);
        popup_user2_game_score = (TextView) mView.findViewById(R.id.popup_user2_game_score);
        popup_user3_game_score = (TextView) mView.findViewById(R.id.popup_user3_game_score);
        popup_user4_game_score = (TextView) mView.findViewById(R.id.popup_user4_game_score);
        popup_user5_game_score = (TextView) mView.findViewById(R.id.popup_user5_game_score);
        popup_user6_game_score = (TextView) mView.findViewById(R.id.popup_user6_game_score);

        popup_user1_amount_won = (TextView) mView.findViewById(R.id.popup_user1_amount_won);
        popup_user2_amount_won = (TextView) mView.findViewById(R.id.popup_user2_amount_won);
        popup_user3_amount_won = (TextView) mView.findViewById(R.id.popup_user3_amount_won);
        popup_user4_amount_won = (TextView) mView.findViewById(R.id.popup_user4_amount_won);
        popup_user5_amount_won = (TextView) mView.findViewById(R.id.popup_user5_amount_won);
        popup_user6_amount_won = (TextView) mView.findViewById(R.id.popup_user6_amount_won);

        popup_user1_poolamount_won = (TextView) mView.findViewById(R.id.popup_user1_poolamount_won);
        popup_user2_poolamount_won = (TextView) mView.findViewById(R.id.popup_user2_poolamount_won);
        popup_user3_poolamount_won = (TextView) mView.findViewById(R.id.popup_user3_poolamount_won);
        popup_user4_poolamount_won = (TextView) mView.findViewById(R.id.popup_user4_poolamount_won);
        popup_user5_poolamount_won = (TextView) mView.findViewById(R.id.popup_user5_poolamount_won);
        popup_user6_poolamount_won = (TextView) mView.findViewById(R.id.popup_user6_poolamount_won);

        popup_user1_load_cards = (WebView) mView.findViewById(R.id.popup_user1_load_cards);
        load_transperent(popup_user1_load_cards);

        popup_user2_load_cards = (WebView) mView.findViewById(R.id.popup_user2_load_cards);
        load_transperent(popup_user2_load_cards);

        popup_user3_load_cards = (WebView) mView.findViewById(R.id.popup_user3_load_cards);
        load_transperent(popup_user3_load_cards);

        popup_user4_load_cards = (WebView) mView.findViewById(R.id.popup_user4_load_cards);
        load_transperent(popup_user4_load_cards);

        popup_user5_load_cards = (WebView) mView.findViewById(R.id.popup_user5_load_cards);
        load_transperent(popup_user5_load_cards);

        popup_user6_load_cards = (WebView) mView.findViewById(R.id.popup_user6_load_cards);
        load_transperent(popup_user6_load_cards);

        popup_user1_layout.setVisibility(View.GONE);
        popup_user2_layout.setVisibility(View.GONE);
        popup_user3_layout.setVisibility(View.GONE);
        popup_user4_layout.setVisibility(View.GONE);
        popup_user5_layout.setVisibility(View.GONE);
        popup_user6_layout.setVisibility(View.GONE);
    }

    /**
     * Loads the bundled loading animation into each WebView, hidden and with a transparent
     * background, so that showing it later only needs a visibility change.
     */
    private void load_transperent(WebView loading) {
        loading.loadUrl("file:///android_asset/loading_bar.gif");
        loading.setVisibility(View.GONE);
        loading.setBackgroundColor(Color.TRANSPARENT);
        // Overview mode together with a wide viewport scales the animation to fit the WebView's
        // size.
        loading.getSettings().setLoadWithOverviewMode(true);
        loading.getSettings().setUseWideViewPort(true);
    }

    /**
     * This method is marked as needing KitKat or later. Callers must check the platform level
     * before calling it.
     */
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    private void displayFinalPopup(int declared, String winner, JSONArray final_jsonArray_player, JSONArray final_group_status, JSONArray final_players_cards, JSONArray final_players_score, JSONArray final_players_amount, JSONArray final_players_poolamount) {


        // The popup views are looked up again on every call. All six rows start hidden here, and
        // showfinalCards is then left to show the ones that have data.
        init_popup();

        // The inflater is only called while no popup is open, so a second final result reuses the
        // popup already on screen.
        if (!is_popup_open) {

            callPopUpInflater();

        }


        try {
            for (int i = 0; i < final_jsonArray_player.length(); i++) {
                // optString returns "" for a missing index, so a status array shorter than the
                // player array is treated as an empty status.
                String playername = final_jsonArray_player.optString(i);

                String playerstatus = final_group_status.optString(i);

                // optJSONArray returns null for a missing index or a value that is not an array.
                // With a non-empty status, that null is read by length() here before any null
                // check.
                JSONArray player_cards = final_players_cards.optJSONArray(i);
                String player_score = "";
                // Score, amount and pool amount arrays may arrive empty. In that case the matching
                // text stays "". When they are not empty, they must be at least as long as the
                // player array, or getString throws and ends the whole loop.
                if (final_players_score.length() > 0) {
                    player_score = final_players_score.getString(i);
                }

                String player_amount = "";
                String player_poolamount = "";
                if (final_players_amount.length() > 0) {
                    player_amount = final_players_amount.getString(i);
                }

                if (final_players_poolamount.length() > 0) {
                    player_poolamount = final_players_poolamount.getString(i);
                }

                // These lists are reused for every player in the loop. They are cleared first so
                // one player's cards do not show under the next player's name.
                group1List.clear();
                group2List.clear();
                group3List.clear();
                group4List.clear();
                group5List.clear();
                group6List.clear();

                // An empty status string leaves the group lists empty, so that player's row is
                // shown with no cards.
                if (!playerstatus.equals("")) {
                    // A hand of exactly 13 entries is taken as one flat, ungrouped list of cards
                    // and goes whole into group1List. Any other length is read as an array of
                    // groups, each entry itself a JSON array of cards.
                    if (player_cards.length() == 13) {
                        group1List = setAssignedCardsList(player_cards);
                    } else {
                        for (int j = 0; j < player_cards.length(); j++) {
                            if (player_cards != null) {
                                // Group positions 0 to 6 map to group1List through group7List.
                                // Entries past index 6 are read by the loop but never stored.
                                if (j == 0) {
                                    group1List = setAssignedCardsList(player_cards.getJSONArray(j));
                                } else if (j == 1) {
                                    group2List = setAssignedCardsList(player_cards.getJSONArray(j));
                                } else if (j == 2) {
                                    group3List = setAssignedCardsList(player_cards.getJSONArray(j));
                                } else if (j == 3) {
                                    group4List = setAssignedCardsList(player_cards.getJSONArray(j));
                                } else if (j == 4) {
                                    group5List = setAssignedCardsList(player_cards.getJSONArray(j));
                                } else if (j == 5) {
                                    group6List = setAssignedCardsList(player_cards.getJSONArray(j));
                                } else if (j == 6) {
                                    group7List = setAssignedCardsList(player_cards.getJSONArray(j));
                                }
                            }
                        }
                    }
                }

                // Player index i picks the popup row, up to six rows (0 to 5). A seventh player or
                // more is skipped without error.
                if (i == 0) {
                    showfinalCards(popup_user1_layout, playername, popup_user_name1, winner, popup_user1_status, popup_user1_cards, popup_user1_cards2, group1List, group2List, group3List, group4List, group5List, group6List, group7List, playerstatus, player_score, popup_user1_game_score, player_amount, popup_user1_amount_won, popup_user1_load_cards, player_poolamount, popup_user1_poolamount_won);

                } else if (i == 1) {
                    showfinalCards(popup_user2_layout, playername, popup_user_name2, winner, popup_user2_status, popup_user2_cards, popup_user2_cards2, group1List, group2List, group3List, group4List, group5List, group6List, group7List, playerstatus, player_score, popup_user2_game_score, player_amount, popup_user2_amount_won, popup_user2_load_cards, player_poolamount, popup_user2_poolamount_won);
                } else if (i == 2) {
                    showfinalCards(popup_user3_layout, playername, popup_user_name3, winner, popup_user3_status, popup_user3_cards, popup_user3_cards2, group1List, group2List, group3List, group4List, group5List, group6List, group7List, playerstatus, player_score, popup_user3_game_score, player_amount, popup_user3_amount_won, popup_user3_load_cards, player_poolamount, popup_user3_poolamount_won);
                } else if (i == 3) {
                    showfinalCards(popup_user4_layout, playername, popup_user_name4, winner, popup_user4_status, popup_user4_cards, popup_user4_cards2, group1List, group2List, group3List, group4List, group5List, group6List, group7List, playerstatus, player_score, popup_user4_game_score, player_amount, popup_user4_amount_won, popup_user4_load_cards, player_poolamount, popup_user4_poolamount_won);
                } else if (i == 4) {
                    showfinalCards(popup_user5_layout, playername, popup_user_name5, winner, popup_user5_status, popup_user5_cards, popup_user5_cards2, group1List, group2List, group3List, group4List, group5List, group6List, group7List, playerstatus, player_score, popup_user5_game_score, player_amount, popup_user5_amount_won, popup_user5_load_cards, player_poolamount, popup_user5_poolamount_won);
                } else if (i == 5) {
                    showfinalCards(popup_user6_layout, playername, popup_user_name6, winner, popup_user6_status, popup_user6_cards, popup_user6_cards2, group1List, group2List, group3List, group4List, group5List, group6List, group7List, playerstatus, player_score, popup_user6_game_score, player_amount, popup_user6_amount_won, popup_user6_load_cards, player_poolamount, popup_user6_poolamount_won);
                }


            }

        } catch (JSONException e1) {
            // A parse error in any player's data stops the loop, so rows after that player stay
            // hidden.
            e1.printStackTrace();
        }

    }

}
