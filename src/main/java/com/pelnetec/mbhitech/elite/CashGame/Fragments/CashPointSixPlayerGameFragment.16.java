package com.pelnetec.mbhitech.elite.CashGame.Fragments;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.pelnetec.mbhitech.elite.Constants.Constants;
import com.pelnetec.mbhitech.elite.GetterSetter.AssignedCards;
import com.pelnetec.mbhitech.elite.R;
import com.squareup.picasso.Picasso;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class CashPointSixPlayerGameFragment extends Fragment implements View.OnClickListener, View.OnTouchListener{

    Context context;

    Boolean is_popup_open = false;
    Boolean is_final_finish = false;
    int player_poolamount = 0;
    int width, height;
    List<AssignedCards> group1List = new ArrayList<AssignedCards>();
    List<AssignedCards> group2List = new ArrayList<AssignedCards>();
    List<AssignedCards> group3List = new ArrayList<AssignedCards>();
    List<AssignedCards> group4List = new ArrayList<AssignedCards>();
    List<AssignedCards> group5List = new ArrayList<AssignedCards>();
    List<AssignedCards> group6List = new ArrayList<AssignedCards>();
    List<AssignedCards> group7List = new ArrayList<AssignedCards>();

    TextView close, status_message;
    Button declare;
    Button click;
    ImageView card_image_button;

    //popup_inflater
    PopupWindow popUp;
    TextView popup_user_name1, popup_user_name2, popup_user_name3, popup_user_name4, popup_user_name5, popup_user_name6;
    TextView popup_user1_game_score, popup_user2_game_score, popup_user3_game_score, popup_user4_game_score, popup_user5_game_score, popup_user6_game_score;

    TextView popup_user1_amount_won, popup_user2_amount_won, popup_user3_amount_won, popup_user4_amount_won, popup_user5_amount_won, popup_user6_amount_won;
    TextView popup_user1_poolamount_won, popup_user2_poolamount_won;
    WebView popup_user1_load_cards, popup_user2_load_cards, popup_user3_load_cards, popup_user4_load_cards, popup_user5_load_cards, popup_user6_load_cards;
    LinearLayout popup_user1_cards, popup_user1_cards2, popup_user2_cards, popup_user2_cards2, popup_user3_cards, popup_user3_cards2;
    LinearLayout popup_user4_cards, popup_user4_cards2, popup_user5_cards, popup_user5_cards2, popup_user6_cards, popup_user6_cards2;
    ImageView popup_user1_status, popup_user2_status, popup_user3_status, popup_user4_status, popup_user5_status, popup_user6_status;
    LinearLayout popup_user1_layout, popup_user2_layout, popup_user3_layout, popup_user4_layout, popup_user5_layout, popup_user6_layout;
    TextView popup_timer;
    View mView;

    double player_amount;

    /**
     * Fills one row of the final result popup per player, for up to six players. Index i in every
     * array refers to the same player. The popup is created only if it is not already showing.
     */
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    private void displayFinalPopup(int declared, String winner, JSONArray final_jsonArray_player, JSONArray final_group_status, JSONArray final_players_cards, JSONArray final_players_score,
                                   JSONArray final_players_amount, JSONArray final_players_poolamount) {

        init_popup();
        // Guards against stacking a second PopupWindow while one is open. The close button is the
        // only shown path that resets this flag.
        if (is_popup_open == false) {
            callPopUpInflater();
        }

        try {

            // The player array sets the row count. Entries past the sixth match no branch below
            // and are not shown.
            for (int i = 0; i < final_jsonArray_player.length(); i++) {
                String playername = final_jsonArray_player.optString(i);
                String playerstatus = final_group_status.optString(i);
                JSONArray player_cards = final_players_cards.optJSONArray(i);
                String player_score = "";
                // An empty score, amount or poolamount array means "not sent", and the row shows
                // an empty string. A non-empty but shorter array makes getString throw. Because
                // the catch sits outside the loop, that stops the remaining players from being
                // filled.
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

                // The group lists are shared by all players. Clearing them keeps groups from the
                // previous player from showing in this player's row when this player has fewer
                // groups.
                group1List.clear();
                group2List.clear();
                group3List.clear();
                group4List.clear();
                group5List.clear();
                group6List.clear();
                group7List.clear();

                // An empty status means the player's cards are not shown. The lists stay empty,
                // and showfinalCards switches that row to the loading view.
                if (!playerstatus.equals("")) {
                    // A flat array of exactly 13 entries is read as one ungrouped hand in group 1.
                    // Any other length is read as an array of groups.
                    if (player_cards.length() == 13) {
                        group1List = setAssignedCardsList(player_cards);
                    } else {
                        // Group j goes to list j+1. Only the first seven groups have a list, and
                        // any extra groups are dropped. A group that is not a JSON array makes
                        // getJSONArray throw, which ends the whole loop.
                        for (int j = 0; j < player_cards.length(); j++) {
                            if (player_cards != null) {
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

                // Status set in view
                if (i == 0) {
                    // The six branches differ only in which slot's views they pass. Keep their
                    // argument order in step with the showfinalCards signature.
                    showfinalCards(popup_user1_layout, playername, popup_user_name1, winner, popup_user1_status, popup_user1_cards,
                            popup_user1_cards2, group1List, group2List, group3List, group4List, group5List, group6List, group7List,
                            playerstatus, player_score, popup_user1_game_score, player_amount, popup_user1_amount_won, popup_user1_load_cards
                            , player_poolamount, popup_user1_poolamount_won);
                } else if (i == 1) {
                    showfinalCards(popup_user2_layout, playername, popup_user_name2, winner, popup_user2_status, popup_user2_cards,
                            popup_user2_cards2, group1List, group2List, group3List, group4List, group5List, group6List, group7List,
                            playerstatus, player_score, popup_user2_game_score, player_amount, popup_user2_amount_won, popup_user2_load_cards
                            , player_poolamount, popup_user2_poolamount_won);
                } else if (i == 2) {
                    showfinalCards(popup_user3_layout, playername, popup_user_name3, winner, popup_user3_status, popup_user3_cards,
                            popup_user3_cards2, group1List, group2List, group3List, group4List, group5List, group6List, group7List,
                            playerstatus, player_score, popup_user3_game_score, player_amount, popup_user3_amount_won, popup_user3_load_cards
                            , player_poolamount, popup_user1_poolamount_won);
                } else if (i == 3) {
                    showfinalCards(popup_user4_layout, playername, popup_user_name4, winner, popup_user4_status, popup_user4_cards,
                            popup_user4_cards2, group1List, group2List, group3List, group4List, group5List, group6List, group7List,
                            playerstatus, player_score, popup_user4_game_score, player_amount, popup_user4_amount_won, popup_user4_load_cards
                            , player_poolamount, popup_user1_poolamount_won);
                } else if (i == 4) {
                    showfinalCards(popup_user5_layout, playername, popup_user_name5, winner, popup_user5_status, popup_user5_cards,
                            popup_user5_cards2, group1List, group2List, group3List, group4List, group5List, group6List, group7List,
                            playerstatus, player_score, popup_user5_game_score, player_amount, popup_user5_amount_won, popup_user5_load_cards
                            , player_poolamount, popup_user1_poolamount_won);
                } else if (i == 5) {
                    showfinalCards(popup_user6_layout, playername, popup_user_name6, winner, popup_user6_status, popup_user6_cards,
                            popup_user6_cards2, group1List, group2List, group3List, group4List, group5List, group6List, group7List,
                            playerstatus, player_score, popup_user6_game_score, player_amount, popup_user6_amount_won, popup_user6_load_cards
                            , player_poolamount, popup_user1_poolamount_won);
                }
            }

        } catch (JSONException e) {
            // Any parse failure leaves the rows filled so far in place and leaves the rest as they
            // were.
            e.printStackTrace();
        }
    }

    /**
     * Builds and shows the popup over mView, using the fragment's stored width and height. This
     * also switches the table controls into "popup shown" mode.
     */
    private void callPopUpInflater() {
        // The constructor is given focusable false, but focus is turned on just below. The final
        // state is focusable.
        popUp = new PopupWindow(mView, width, height, false);
        // setting touch-able property
        popUp.setTouchable(true);
        // setting focus to the pop-up window
        popUp.setFocusable(true);
        // Taps outside do not dismiss the popup, so the close button is the intended way out.
        popUp.setOutsideTouchable(false);
        // setting background color properties
        popUp.setBackgroundDrawable(new ColorDrawable(ContextCompat.getColor(context, android.R.color.white)));
        // The popup is centred, with zero offsets, on the window that holds mView.
        popUp.showAtLocation(mView, Gravity.CENTER, 0, 0);

        // The timer view is looked up each time the popup is built. It reflects the current
        // content of mView.
        popup_timer = (TextView) mView.findViewById(R.id.txt_timer);

        // This is set before the close listener exists, so a second call to displayFinalPopup
        // reuses the open popup.
        is_popup_open = true;
        // The declare button stays hidden once results are on screen.
        declare.setVisibility(View.GONE);
        // Until the final finish, the status line and the click button let the user reopen the
        // result details after closing them.
        if (!is_final_finish) {
            status_message.setText("To see Popup detail");
            click.setVisibility(View.VISIBLE);
        }
        // This listener is attached anew on every build. It clears the open flag before
        // dismissing, so the next result can show a fresh popup.
        close = (TextView) mView.findViewById(R.id.pop_up_close);
        close.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                is_popup_open = false;
                popUp.dismiss();
            }
        });
    }

    /**
     * Renders one player's row. Name and visibility are always set. Cards, score and amounts
     * appear only when the player has a score other than "-1" and a non-empty status. Otherwise
     * the WebView placeholder is shown instead.
     */
    private void showfinalCards(LinearLayout popup_user_layout, String playername, TextView popup_user_name, String winner, ImageView popup_user_status,
                                LinearLayout login_user_card, LinearLayout login_user_card2,
                                List<AssignedCards> group1List, List<AssignedCards> group2List, List<AssignedCards> group3List, List<AssignedCards> group4List,
                                List<AssignedCards> group5List, List<AssignedCards> group6List, List<AssignedCards> group7List,
                                String playerstatus, String player_score, TextView popup_user_game_score, String player_amount,
                                TextView popup_user_amount_won, WebView popup_user_load_cards, String player_poolamount, TextView popup_user_poolamount_won) {
        // The row is made visible even for the placeholder case, so every listed player occupies a
        // slot.
        popup_user_layout.setVisibility(View.VISIBLE);
        popup_user_name.setText(playername);

        // Old card views are removed first. Without this, each call would append to what the
        // previous result left in the row.
        login_user_card.removeAllViews();
        login_user_card2.removeAllViews();

        // A score of "-1" or an empty status both mean there is no hand to show. The two checks
        // are alternatives, so either one alone selects the placeholder.
        if (player_score.equals("-1") || playerstatus.equals("")) {
            popup_user_status.setVisibility(View.GONE);
            popup_user_load_cards.setVisibility(View.VISIBLE);

            login_user_card.setVisibility(View.GONE);
            login_user_card2.setVisibility(View.GONE);
            popup_user_game_score.setVisibility(View.GONE);
            popup_user_amount_won.setVisibility(View.GONE);
            popup_user_poolamount_won.setVisibility(View.GONE);

        } else {
            popup_user_status.setVisibility(View.VISIBLE);
            popup_user_load_cards.setVisibility(View.GONE);
            login_user_card.setVisibility(View.VISIBLE);
            login_user_card2.setVisibility(View.VISIBLE);
            popup_user_game_score.setVisibility(View.VISIBLE);
            popup_user_amount_won.setVisibility(View.VISIBLE);
            popup_user_poolamount_won.setVisibility(View.VISIBLE);


            // Groups 1 to 4 go to the first card row (login_user_card), and groups 5 to 7 go to
            // the second (login_user_card2). Each non-empty group gets its own RelativeLayout, so
            // groups stay visually apart.
            if (group1List.size() > 0) {
                RelativeLayout relative_layout = new RelativeLayout(getActivity());
                RelativeLayout.LayoutParams li_Layout_params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                relative_layout.setLayoutParams(li_Layout_params);
                relative_layout.setPadding(5, 5, 5, 5);

                for (int i = 0; i < group1List.size(); i++) {
                    AssignedCards assignedCards = group1List.get(i);

                    card_image_button = new ImageView(getActivity());
                    // Each card is 90 by 120 pixels and is aligned to the top-left of the previous
                    // card. A 35-pixel left margin fans the cards out so they overlap. For
                    // example, 13 cards span 90 + 12 × 35 = 510 pixels, plus the group's 5-pixel
                    // padding on each side.
                    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(90, 120);
                    // Alignment targets the sibling whose id is i - 1, which is the card added
                    // just before. For the first card this is id -1, which RelativeLayout treats
                    // as "no anchor", so card 0 sits at the group's origin.
                    params.addRule(RelativeLayout.ALIGN_TOP, i - 1);
                    params.addRule(RelativeLayout.ALIGN_LEFT, i - 1);

                    // The first card has no margin, so it starts flush with the group's padding
                    // edge.
                    if (i != 0) {
                        params.leftMargin = 35;
                    }
                    // The image URL is Constants.IMAGE_URL followed by the card's path, joined
                    // with no separator. fit() scales the image to the 90 by 120 box, which needs
                    // the size set by these layout params.
                    Picasso.with(getActivity()).load(Constants.IMAGE_URL+assignedCards.card_path).fit().into(card_image_button);

                    card_image_button.setClickable(true);
                    card_image_button.setPadding(3, 3, 3, 3);
                    // Card ids restart at 0 in each group. That works because the ALIGN rules only
                    // resolve against siblings inside the same RelativeLayout.
                    card_image_button.setId(i);

                    card_image_button.setLayoutParams(params);
                    relative_layout.addView(card_image_button);

                }
                login_user_card.addView(relative_layout);

            }
            // Same layout as group 1: overlapped cards at a 35-pixel step, in the first row.
            if (group2List.size() > 0) {
                RelativeLayout relative_layout = new RelativeLayout(getActivity());
                RelativeLayout.LayoutParams li_Layout_params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                relative_layout.setLayoutParams(li_Layout_params);
                relative_layout.setPadding(5, 5, 5, 5);

                for (int i = 0; i < group2List.size(); i++) {
                    AssignedCards assignedCards = group2List.get(i);

                    card_image_button = new ImageView(getActivity());
                    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(90, 120);
                    params.addRule(RelativeLayout.ALIGN_TOP, i - 1);
                    params.addRule(RelativeLayout.ALIGN_LEFT, i - 1);

                    if (i != 0) {
                        params.leftMargin = 35;
                    }
                    Picasso.with(getActivity()).load(Constants.IMAGE_URL+assignedCards.card_path).fit().into(card_image_button);

                    card_image_button.setClickable(true);
                    card_image_button.setPadding(3, 3, 3, 3);
                    card_image_button.setId(i);

                    card_image_button.setLayoutParams(params);
                    relative_layout.addView(card_image_button);

                }
                login_user_card.addView(relative_layout);


            }
            if (group3List.size() > 0) {
                RelativeLayout relative_layout = new RelativeLayout(getActivity());
                RelativeLayout.LayoutParams li_Layout_params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                relative_layout.setLayoutParams(li_Layout_params);
                relative_layout.setPadding(5, 5, 5, 5);

                for (int i = 0; i < group3List.size(); i++) {
                    AssignedCards assignedCards = group3List.get(i);

                    card_image_button = new ImageView(getActivity());
                    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(90, 120);
                    params.addRule(RelativeLayout.ALIGN_TOP, i - 1);
                    params.addRule(RelativeLayout.ALIGN_LEFT, i - 1);

                    if (i != 0) {
                        params.leftMargin = 35;
                    }
                    Picasso.with(getActivity()).load(Constants.IMAGE_URL+assignedCards.card_path).fit().into(card_image_button);

                    card_image_button.setClickable(true);
                    card_image_button.setPadding(3, 3, 3, 3);
                    card_image_button.setId(i);

                    card_image_button.setLayoutParams(params);
                    relative_layout.addView(card_image_button);
                }
                login_user_card.addView(relative_layout);

            }
            if (group4List.size() > 0) {
                RelativeLayout relative_layout = new RelativeLayout(getActivity());
                RelativeLayout.LayoutParams li_Layout_params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                relative_layout.setLayoutParams(li_Layout_params);
                relative_layout.setPadding(5, 5, 5, 5);

                for (int i = 0; i < group4List.size(); i++) {
                    AssignedCards assignedCards = group4List.get(i);

                    card_image_button = new ImageView(getActivity());
                    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(90, 120);
                    params.addRule(RelativeLayout.ALIGN_TOP, i - 1);
                    params.addRule(RelativeLayout.ALIGN_LEFT, i - 1);

                    if (i != 0) {
                        params.leftMargin = 35;
                    }
                    Picasso.with(getActivity()).load(Constants.IMAGE_URL+assignedCards.card_path).fit().into(card_image_button);

                    card_image_button.setClickable(true);
                    card_image_button.setPadding(3, 3, 3, 3);
                    card_image_button.setId(i);

                    card_image_button.setLayoutParams(params);
                    relative_layout.addView(card_image_button);


                }
                login_user_card.addView(relative_layout);

            }
            // From group 5 on, groups are added to the second row.
            if (group5List.size() > 0) {
                RelativeLayout relative_layout = new RelativeLayout(getActivity());
                RelativeLayout.LayoutParams li_Layout_params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                relative_layout.setLayoutParams(li_Layout_params);
                relative_layout.setPadding(5, 5, 5, 5);

                for (int i = 0; i < group5List.size(); i++) {
                    AssignedCards assignedCards = group5List.get(i);

                    card_image_button = new ImageView(getActivity());
                    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(90, 120);
                    params.addRule(RelativeLayout.ALIGN_TOP, i - 1);
                    params.addRule(RelativeLayout.ALIGN_LEFT, i - 1);

                    if (i != 0) {
                        params.leftMargin = 35;
                    }

                    Picasso.with(getActivity()).load(Constants.IMAGE_URL+assignedCards.card_path).fit().into(card_image_button);

                    card_image_button.setClickable(true);
                    card_image_button.setPadding(3, 3, 3, 3);
                    card_image_button.setId(i);

                    card_image_button.setLayoutParams(params);
                    relative_layout.addView(card_image_button);


                }
                login_user_card2.addView(relative_layout);

            }
            if (group6List.size() > 0) {
                RelativeLayout relative_layout = new RelativeLayout(getActivity());
                RelativeLayout.LayoutParams li_Layout_params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                relative_layout.setLayoutParams(li_Layout_params);
                relative_layout.setPadding(5, 5, 5, 5);
                for (int i = 0; i < group6List.size(); i++) {
                    AssignedCards assignedCards = group6List.get(i);

                    card_image_button = new ImageView(getActivity());
                    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(90, 120);
                    params.addRule(RelativeLayout.ALIGN_TOP, i - 1);
                    params.addRule(RelativeLayout.ALIGN_LEFT, i - 1);

                    if (i != 0) {
                        params.leftMargin = 35;
                    }
                    Picasso.with(getActivity()).load(Constants.IMAGE_URL+assignedCards.card_path).fit().into(card_image_button);

                    card_image_button.setClickable(true);
                    card_image_button.setPadding(3, 3, 3, 3);
                    card_image_button.setId(i);

                    card_image_button.setLayoutParams(params);
                    relative_layout.addView(card_image_button);
                }
                login_user_card2.addView(relative_layout);

            }
            // Group 7 is the last group that can be shown. It is added to the second row like
            // groups 5 and 6.
            if (group7List.size() > 0) {
                RelativeLayout relative_layout = new RelativeLayout(getActivity());
                RelativeLayout.LayoutParams li_Layout_params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                relative_layout.setLayoutParams(li_Layout_params);
                relative_layout.setPadding(5, 5, 5, 5);

                for (int i = 0; i < group7List.size(); i++) {
                    AssignedCards assignedCards = group7List.get(i);

                    card_image_button = new ImageView(getActivity());
                    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(90, 120);
                    params.addRule(RelativeLayout.ALIGN_TOP, i - 1);
                    params.addRule(RelativeLayout.ALIGN_LEFT, i - 1);

                    if (i != 0) {
                        params.leftMargin = 35;
                    }
                    Picasso.with(getActivity()).load(Constants.IMAGE_URL+assignedCards.card_path).fit().into(card_image_button);

                    card_image_button.setClickable(true);
                    card_image_button.setPadding(3, 3, 3, 3);
                    card_image_button.setId(i);

                    card_image_button.setLayoutParams(params);
                    relative_layout.addView(card_image_button);
                }
                login_user_card2.addView(relative_layout);

            }

            // The winner is matched against the names currently shown in the six slots, not
            // against this call's player. This runs again for every player, so the badge lands
            // once the winner's row has its name set. An empty winner leaves every badge as it
            // was.
            if (!winner.equals("")) {
                // Exactly one slot gets the winner image, and the other five are set to resource
                // 0, which clears their image. Only the matched slot is forced visible. The others
                // keep whatever visibility their own row set.
                if (winner.equals(popup_user_name1.getText().toString())) {
                    popup_user1_status.setVisibility(View.VISIBLE);
                    popup_user1_status.setImageResource(R.drawable.winner_rummy);

                    popup_user2_status.setImageResource(0);
                    popup_user3_status.setImageResource(0);
                    popup_user4_status.setImageResource(0);
                    popup_user5_status.setImageResource(0);
                    popup_user6_status.setImageResource(0);
                } else if (winner.equals(popup_user_name2.getText().toString())) {
                    popup_user2_status.setVisibility(View.VISIBLE);
                    popup_user1_status.setImageResource(0);
                    popup_user2_status.setImageResource(R.drawable.winner_rummy);
                    popup_user3_status.setImageResource(0);
                    popup_user4_status.setImageResource(0);
                    popup_user5_status.setImageResource(0);
                    popup_user6_status.setImageResource(0);
                } else if (winner.equals(popup_user_name3.getText().toString())) {
                    popup_user3_status.setVisibility(View.VISIBLE);
                    popup_user1_status.setImageResource(0);
                    popup_user2_status.setImageResource(0);
                    popup_user3_status.setImageResource(R.drawable.winner_rummy);
                    popup_user4_status.setImageResource(0);
                    popup_user5_status.setImageResource(0);
                    popup_user6_status.setImageResource(0);
                } else if (winner.equals(popup_user_name4.getText().toString())) {
                    popup_user4_status.setVisibility(View.VISIBLE);
                    popup_user1_status.setImageResource(0);
                    popup_user2_status.setImageResource(0);
                    popup_user3_status.setImageResource(0);
                    popup_user4_status.setImageResource(R.drawable.winner_rummy);
                    popup_user5_status.setImageResource(0);
                    popup_user6_status.setImageResource(0);
                } else if (winner.equals(popup_user_name5.getText().toString())) {
                    popup_user5_status.setVisibility(View.VISIBLE);
                    popup_user1_status.setImageResource(0);
                    popup_user2_status.setImageResource(0);
                    popup_user3_status.setImageResource(0);
                    popup_user4_status.setImageResource(0);
                    popup_user5_status.setImageResource(R.drawable.winner_rummy);
                    popup_user6_status.setImageResource(0);
                } else if (winner.equals(popup_user_name6.getText().toString())) {
                    popup_user6_status.setVisibility(View.VISIBLE);
                    popup_user1_status.setImageResource(0);
                    popup_user2_status.setImageResource(0);
                    popup_user3_status.setImageResource(0);
                    popup_user4_status.setImageResource(0);
                    popup_user5_status.setImageResource(0);
                    popup_user6_status.setImageResource(R.drawable.winner_rummy);
                }
            }
            // Score and amounts are shown exactly as received, as raw strings with no formatting
            // or number parsing.
            popup_user_game_score.setText(player_score);
            popup_user_amount_won.setText(player_amount);
            popup_user_poolamount_won.setText(player_poolamount);

        }
    }
}
