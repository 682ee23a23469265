package com.pelnetec.mbhitech.elite;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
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
import com.squareup.picasso.Picasso;
import java.util.ArrayList;
import java.util.List;

public class PlayTournamentActivity extends AppCompatActivity implements View.OnClickListener, View.OnTouchListener {

    Button click, btn_declare;
    Boolean is_popup_open = false;
    Boolean is_final_finish = false;
    PopupWindow popUp;
    View mView;
    int width, height;
    TextView popup_timer, close, status_message;
    ImageView popup_user1_status, popup_user2_status, popup_user3_status, popup_user4_status, popup_user5_status, popup_user6_status;
    TextView popup_user_name1, popup_user_name2, popup_user_name3, popup_user_name4, popup_user_name5, popup_user_name6;
    List<AssignedCards> group1List = new ArrayList<AssignedCards>();
    List<AssignedCards> group2List = new ArrayList<AssignedCards>();
    List<AssignedCards> group3List = new ArrayList<AssignedCards>();
    List<AssignedCards> group4List = new ArrayList<AssignedCards>();
    List<AssignedCards> group5List = new ArrayList<AssignedCards>();
    List<AssignedCards> group6List = new ArrayList<AssignedCards>();
    List<AssignedCards> group7List = new ArrayList<AssignedCards>();
    ImageView card_image_button;
    Context context;

    /**
     * Builds and shows the popup over mView, sized width by height. is_popup_open and the
     * visibility of btn_declare and click are set here, so callers can read the popup state. The
     * popup's own Close label only dismisses it and resets the flag.
     */
    private void callPopUpInflater() {

        popUp = new PopupWindow(mView, width, height, false);

        popUp.setTouchable(true);
        popUp.setFocusable(true);
        // The popup is focusable but outside touches don't dismiss it, so Close is the only way
        // out and the only place that resets is_popup_open.
        popUp.setOutsideTouchable(false);
        // A background drawable is set. On older platform versions PopupWindow needs one to handle
        // touches and dismissal.
        popUp.setBackgroundDrawable(new ColorDrawable(ContextCompat.getColor(context, android.R.color.white)));
        popUp.showAtLocation(mView, Gravity.CENTER, 0, 0);

        popup_timer = (TextView) mView.findViewById(R.id.txt_timer);


        is_popup_open = true;
        // While the popup is open, the declare button is always hidden. This method never restores
        // it.
        btn_declare.setVisibility(View.GONE);

        // After the final finish, neither the status text nor the click button is shown again.
        if (!is_final_finish) {
            status_message.setText("To see Popup detail");
            click.setVisibility(View.VISIBLE);
        }


        close = (TextView) mView.findViewById(R.id.pop_up_close);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                is_popup_open = false;
                popUp.dismiss();
            }
        });
    }

    /**
     * Fills one player's slot in the result popup. Seven card groups are laid out over two rows,
     * and the score, won amount and pool amount are filled in. When the player has no final result
     * yet, the card views are swapped for a loading WebView. The group lists come in as parameters
     * and shadow the fields of the same names.
     */
    private void showfinalCards(LinearLayout popup_user_layout, String playername, TextView popup_user_name,
                               String winner, ImageView popup_user_status, LinearLayout login_user_card, LinearLayout login_user_card2,
                               List<AssignedCards> group1List, List<AssignedCards> group2List, List<AssignedCards> group3List,
                               List<AssignedCards> group4List, List<AssignedCards> group5List, List<AssignedCards> group6List,
                               List<AssignedCards> group7List, String playerstatus, String player_score, TextView popup_user_game_score,
                               String player_amount, TextView popup_user_amount_won, WebView popup_user_load_cards,
                               String player_poolamount, TextView popup_user_poolamount_won) {

        popup_user_layout.setVisibility(View.VISIBLE);
        popup_user_name.setText(playername);
        // Both card rows are cleared first so that a repeated call for the same player replaces
        // the earlier cards instead of appending to them.
        login_user_card.removeAllViews();
        login_user_card2.removeAllViews();

        // Cards, score and amounts are shown only when the score is not "-1" and a status string
        // is present. Otherwise the else branch hides all of them and shows the WebView instead.
        // Both strings must be non-null, because equals is called on them.
        if (!player_score.equals("-1") && !playerstatus.equals("")) {
            popup_user_status.setVisibility(View.VISIBLE);
            popup_user_load_cards.setVisibility(View.GONE);

            login_user_card.setVisibility(View.VISIBLE);
            login_user_card2.setVisibility(View.VISIBLE);
            popup_user_game_score.setVisibility(View.VISIBLE);
            popup_user_amount_won.setVisibility(View.VISIBLE);
            popup_user_poolamount_won.setVisibility(View.VISIBLE);


            // Groups 1 to 4 go into login_user_card and groups 5 to 7 into login_user_card2, as
            // two rows. An empty group adds nothing, so no blank gap appears in its row.
            if (group1List.size() > 0) {
                RelativeLayout relative_layout = new RelativeLayout(this);
                RelativeLayout.LayoutParams li_Layout_params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                relative_layout.setLayoutParams(li_Layout_params);
                relative_layout.setPadding(5, 5, 5, 5);
                for (int i = 0; i < group1List.size(); i++) {
                    final AssignedCards assignedCards = group1List.get(i);
                    // card_image_button is a field that gets reassigned for every card, so after
                    // this method it holds only the last card drawn.
                    card_image_button = new ImageView(this);
                    // Each card is a fixed 90x120 px, not scaled by screen density. fit() below
                    // makes Picasso resize the image to these bounds.
                    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(90, 120);
                    // Each card's ALIGN_TOP and ALIGN_LEFT point at the id of the previous card,
                    // which is set to its loop index i by setId(i) below, so the cards stack as an
                    // overlapping fan. For i == 0 the anchor is -1; RelativeLayout treats that as
                    // "no anchor", so the first card sits at the top-left. Changing the setId(i)
                    // numbering breaks this chain.
                    params.addRule(RelativeLayout.ALIGN_TOP, i - 1);
                    params.addRule(RelativeLayout.ALIGN_LEFT, i - 1);

                    if (i != 0) {
                        // Each card after the first is shifted 30 px right of its predecessor's
                        // left edge. Because the anchor's left edge already includes its own
                        // margin, the offsets add up: card 3 (i = 2) sits 60 px from the first
                        // card. A group of n cards spans 90 + 30*(n-1) px, so 13 cards span 450
                        // px.
                        params.leftMargin = 30;
                    }
                    Picasso.with(this).load(Constants.IMAGE_URL + assignedCards.card_path).fit().into(card_image_button);
                    card_image_button.setClickable(true);
                    card_image_button.setPadding(3, 3, 3, 3);
                    // The ids repeat 0..n-1 in every group, so they are unique only inside one
                    // RelativeLayout. The rules above resolve them among siblings, so each group
                    // must keep its own parent layout.
                    card_image_button.setId(i);
                    card_image_button.setLayoutParams(params);
                    relative_layout.addView(card_image_button);
                }
                login_user_card.addView(relative_layout);
            }

            if (group2List.size() > 0) {
                RelativeLayout relative_layout = new RelativeLayout(this);
                RelativeLayout.LayoutParams li_Layout_params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                relative_layout.setLayoutParams(li_Layout_params);
                relative_layout.setPadding(5, 5, 5, 5);
                for (int i = 0; i < group2List.size(); i++) {
                    final AssignedCards assignedCards = group2List.get(i);
                    card_image_button = new ImageView(this);
                    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(90, 120);
                    params.addRule(RelativeLayout.ALIGN_TOP, i - 1);
                    params.addRule(RelativeLayout.ALIGN_LEFT, i - 1);

                    if (i != 0) {
                        params.leftMargin = 30;
                    }

                    Picasso.with(this).load(Constants.IMAGE_URL + assignedCards.card_path).fit()
                            .into(card_image_button);
                    card_image_button.setClickable(true);
                    card_image_button.setPadding(3, 3, 3, 3);
                    card_image_button.setId(i);
                    card_image_button.setLayoutParams(params);
                    relative_layout.addView(card_image_button);
                }
                login_user_card.addView(relative_layout);
            }

            if (group3List.size() > 0) {
                RelativeLayout relative_layout = new RelativeLayout(this);
                RelativeLayout.LayoutParams li_Layout_params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                relative_layout.setLayoutParams(li_Layout_params);
                relative_layout.setPadding(5, 5, 5, 5);
                for (int i = 0; i < group3List.size(); i++) {
                    final AssignedCards assignedCards = group3List.get(i);
                    card_image_button = new ImageView(this);
                    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(90, 120);
                    params.addRule(RelativeLayout.ALIGN_TOP, i - 1);
                    params.addRule(RelativeLayout.ALIGN_LEFT, i - 1);

                    if (i != 0) {
                        params.leftMargin = 30;
                    }

                    Picasso.with(this).load(Constants.IMAGE_URL + assignedCards.card_path).fit()
                            .into(card_image_button);
                    card_image_button.setClickable(true);
                    card_image_button.setPadding(3, 3, 3, 3);
                    card_image_button.setId(i);
                    card_image_button.setLayoutParams(params);
                    relative_layout.addView(card_image_button);
                }
                login_user_card.addView(relative_layout);
            }

            if (group4List.size() > 0) {
                RelativeLayout relative_layout = new RelativeLayout(this);
                RelativeLayout.LayoutParams li_Layout_params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                relative_layout.setLayoutParams(li_Layout_params);
                relative_layout.setPadding(5, 5, 5, 5);
                for (int i = 0; i < group4List.size(); i++) {
                    final AssignedCards assignedCards = group4List.get(i);
                    card_image_button = new ImageView(this);
                    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(90, 120);
                    params.addRule(RelativeLayout.ALIGN_TOP, i - 1);
                    params.addRule(RelativeLayout.ALIGN_LEFT, i - 1);

                    if (i != 0) {
                        params.leftMargin = 30;
                    }

                    Picasso.with(this).load(Constants.IMAGE_URL + assignedCards.card_path).fit()
                            .into(card_image_button);
                    card_image_button.setClickable(true);
                    card_image_button.setPadding(3, 3, 3, 3);
                    card_image_button.setId(i);
                    card_image_button.setLayoutParams(params);
                    relative_layout.addView(card_image_button);
                }
                login_user_card.addView(relative_layout);
            }

            if (group5List.size() > 0) {
                RelativeLayout relative_layout = new RelativeLayout(this);
                RelativeLayout.LayoutParams li_Layout_params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                relative_layout.setLayoutParams(li_Layout_params);
                relative_layout.setPadding(5, 5, 5, 5);
                for (int i = 0; i < group5List.size(); i++) {
                    final AssignedCards assignedCards = group5List.get(i);
                    card_image_button = new ImageView(this);
                    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(90, 120);
                    params.addRule(RelativeLayout.ALIGN_TOP, i - 1);
                    params.addRule(RelativeLayout.ALIGN_LEFT, i - 1);

                    if (i != 0) {
                        params.leftMargin = 30;
                    }

                    Picasso.with(this).load(Constants.IMAGE_URL + assignedCards.card_path).fit()
                            .into(card_image_button);
                    card_image_button.setClickable(true);
                    card_image_button.setPadding(3, 3, 3, 3);
                    card_image_button.setId(i);
                    card_image_button.setLayoutParams(params);
                    relative_layout.addView(card_image_button);
                }
                login_user_card2.addView(relative_layout);
            }

            if (group6List.size() > 0) {
                RelativeLayout relative_layout = new RelativeLayout(this);
                RelativeLayout.LayoutParams li_Layout_params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                relative_layout.setLayoutParams(li_Layout_params);
                relative_layout.setPadding(5, 5, 5, 5);
                for (int i = 0; i < group6List.size(); i++) {
                    final AssignedCards assignedCards = group6List.get(i);
                    card_image_button = new ImageView(this);
                    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(90, 120);
                    params.addRule(RelativeLayout.ALIGN_TOP, i - 1);
                    params.addRule(RelativeLayout.ALIGN_LEFT, i - 1);

                    if (i != 0) {
                        params.leftMargin = 30;
                    }

                    Picasso.with(this).load(Constants.IMAGE_URL + assignedCards.card_path).fit()
                            .into(card_image_button);
                    card_image_button.setClickable(true);
                    card_image_button.setPadding(3, 3, 3, 3);
                    card_image_button.setId(i);
                    card_image_button.setLayoutParams(params);
                    relative_layout.addView(card_image_button);
                }
                login_user_card2.addView(relative_layout);
            }

            if (group7List.size() > 0) {
                RelativeLayout relative_layout = new RelativeLayout(this);
                RelativeLayout.LayoutParams li_Layout_params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                relative_layout.setLayoutParams(li_Layout_params);
                relative_layout.setPadding(5, 5, 5, 5);
                for (int i = 0; i < group7List.size(); i++) {
                    final AssignedCards assignedCards = group7List.get(i);
                    card_image_button = new ImageView(this);
                    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(90, 120);
                    params.addRule(RelativeLayout.ALIGN_TOP, i - 1);
                    params.addRule(RelativeLayout.ALIGN_LEFT, i - 1);

                    if (i != 0) {
                        params.leftMargin = 30;
                    }


                    Picasso.with(this).load(Constants.IMAGE_URL + assignedCards.card_path).fit()
                            .into(card_image_button);
                    card_image_button.setClickable(true);
                    card_image_button.setPadding(3, 3, 3, 3);
                    card_image_button.setId(i);
                    card_image_button.setLayoutParams(params);

                    relative_layout.addView(card_image_button);
                }
                login_user_card2.addView(relative_layout);
            }


            // An empty winner string skips the trophy update entirely, so icons from an earlier
            // round stay as they were.
            if (!winner.equals("")) {
                // The winner is matched by display text against the six popup name views, not by
                // the player passed in. A name that matches no slot leaves every status icon
                // unchanged, and duplicate names pick the lowest slot. Every branch clears the
                // other five icons so that only one trophy shows at a time.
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

            popup_user_game_score.setText(player_score);
            popup_user_amount_won.setText(player_amount);
            popup_user_poolamount_won.setText(player_poolamount);
        } else {
            popup_user_status.setVisibility(View.GONE);
            popup_user_load_cards.setVisibility(View.VISIBLE);

            login_user_card.setVisibility(View.GONE);
            login_user_card2.setVisibility(View.GONE);
            popup_user_game_score.setVisibility(View.GONE);
            popup_user_amount_won.setVisibility(View.GONE);
            popup_user_poolamount_won.setVisibility(View.GONE);

        }
    }
}
