package com.pelnetec.mbhitech.elite;

import android.app.Dialog;
import android.content.ClipData;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.support.v7.app.AppCompatActivity;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import com.pelnetec.mbhitech.elite.Constants.Constants;
import com.pelnetec.mbhitech.elite.GetterSetter.AssignedCards;
import com.squareup.picasso.Picasso;
import io.socket.client.Socket;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class TwoPlayerGameActivity extends AppCompatActivity implements View.OnClickListener, View.OnTouchListener {

    ImageView side_discard, sit_below, sit_up,first_user_card, first_opp_card;
    Button sort,drop,group,discard,finish,click;
    RelativeLayout user_one_layout,user_two_layout,card_back_layout,initial_card_layout;
    TextView status_message,username1, username2, amount1, amount2;
    ImageView joker_card, open_card,finish_card;
    ImageView flip_card;
    ImageButton card_image_button;
    View touchView;
    WebView loading1,loading2;
    SharedPreferences preference;
    String amount_str,min_table_value,side_joker;
    int join_user_count = 0,sit_value = 0,entered_amount,round_no = 0,game_start = 0;
    String turn = "";
    String group_id = "1";
    private Socket mSocket;
    private String mUsername;
    private Boolean isConnected=false;
    private Boolean is_sit_clicked = false;
    Boolean is_dialog_button_clicked = false,is_sorted = false,is_grouped = false,initial_group = false;
    Boolean is_joker_card = false;
    List<Integer> selected_parents = new ArrayList<>();
    List<AssignedCards> assignedCardsList = new ArrayList<>();
    List<AssignedCards> openCardsList = new ArrayList<>();
    List<AssignedCards> selectedCardsList = new ArrayList<>();


    private void calldialog() {
        final Dialog dialog = new Dialog(this);
        dialog.setContentView(R.layout.dialog_layout);
        dialog.setCanceledOnTouchOutside(false);

        TextView min_bal  = (TextView) dialog.findViewById(R.id.txt_min_balance);
        final TextView max_bal  = (TextView) dialog.findViewById(R.id.txt_max_balance);
        min_bal.setText(min_table_value);

        // This throws NumberFormatException if min_table_value is not an integer. The maximum
        // buy-in is 10 times the minimum, for example 50 gives 500.
        final int min_balance = Integer.parseInt(min_table_value);
        max_bal.setText(""+min_balance*10);

        dialog.show();
        // The seat is claimed as soon as the dialog shows; it is released by Cancel or by the
        // timeout.
        mSocket.emit("player_connecting_to_table",
                mUsername,group_id,sit_value);
        final Timer t=new Timer();
        t.scheduleAtFixedRate(new TimerTask() {
            int TimeCounter = 0;
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The dialog waits 20 ticks of 1 second. If neither button is pressed, the
                        // seat is released on the server and the dialog closes.
                        if(TimeCounter == 20)
                        {
                            is_sit_clicked = false;
                            t.cancel();
                            dialog.dismiss();

                            mSocket.emit("player_not_connecting_to_table",
                                    mUsername,group_id,sit_value);
                        }
                        else
                        {
                            // After a button press the timer stops on the next tick. The flag is
                            // never reset here, so a later call to calldialog would stop its timer
                            // on the first tick.
                            if(is_dialog_button_clicked)
                            {
                                t.cancel();
                            }
                            System.out.print("timer:"+TimeCounter);
                            System.out.println("is_dialog_button_clicked:"+is_dialog_button_clicked);
                            TimeCounter++;
                        }

                    }
                });
            }
        }, 0, 1000);


        final EditText amount = (EditText) dialog.findViewById(R.id.etxt_amount);
        final TextView avl_bal  = (TextView) dialog.findViewById(R.id.txt_available_balance);
        avl_bal.setText(preference.getString("PLAY_CHIPS", "0"));

        Button OKButton = (Button)dialog.findViewById(R.id.btn_ok);
        OKButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                is_dialog_button_clicked = true;
                is_sit_clicked = true;
                amount_str = amount.getText().toString();
                // An empty field means the maximum buy-in, min_balance * 10. Non-numeric text
                // throws NumberFormatException.
                if(amount_str.equals(""))
                {
                    entered_amount = min_balance*10;
                }
                else {
                    entered_amount = Integer.parseInt(amount_str);
                }


                int max_balance = Integer.parseInt(max_bal.getText().toString());

                int avl_balance = Integer.parseInt(avl_bal.getText().toString());
                // The lower bound is strict, so an amount exactly equal to the minimum is
                // rejected. The amount must also not exceed both the table maximum and the stored
                // PLAY_CHIPS balance.
                if(entered_amount > (min_balance) && entered_amount <= max_balance && entered_amount <= avl_balance) {
                    if (mSocket.connected()) {

                        isConnected = true;
                        // The 5th argument, 1 or 2, is the join order: 1 for the first player at
                        // the table, 2 for the second.
                        if (join_user_count == 0) {

                            status_message.setVisibility(View.VISIBLE);
                            status_message.setText("Waiting for another user to join table");

                            mSocket.emit("user1_join_group",
                                    mUsername, sit_value, group_id, round_no, 1, entered_amount, "female", "mobile");


                            // Sit 1 shows this user in the user_two_layout and sit 2 in
                            // user_one_layout; the seat-to-layout mapping is crossed.
                            if (sit_value == 1) {
                                loading1.setVisibility(View.GONE);
                                sit_up.setVisibility(View.GONE);
                                user_two_layout.setVisibility(View.VISIBLE);
                                username2.setText(mUsername);
                                amount2.setText("" + entered_amount);

                            } else if (sit_value == 2) {
                                loading2.setVisibility(View.GONE);
                                sit_below.setVisibility(View.GONE);
                                user_one_layout.setVisibility(View.VISIBLE);
                                username1.setText(mUsername);
                                amount1.setText("" + entered_amount);

                            }
                        } else if (join_user_count == 1) {

                            status_message.setVisibility(View.GONE);
                            mSocket.emit("user1_join_group",
                                    mUsername, sit_value, group_id, round_no, 2, entered_amount, "female", "mobile");

                            if (sit_value == 1) {
                                loading1.setVisibility(View.GONE);
                                sit_up.setVisibility(View.GONE);
                            } else if (sit_value == 2) {
                                loading2.setVisibility(View.GONE);
                                sit_below.setVisibility(View.GONE);
                            }

                        }

                        dialog.dismiss();

                        Toast.makeText(getApplicationContext(), "Game Connected", Toast.LENGTH_LONG).show();
                    } else {
                        isConnected = false;
                        Toast.makeText(getApplicationContext(), "Game not Connected!!! Please check your internet connection.", Toast.LENGTH_LONG).show();
                    }

                }
                else
                {
                    amount.setError("Please Enter Valid Amount");
                }
            }
        });
        Button CANCELButton = (Button)dialog.findViewById(R.id.btn_cancel);
        CANCELButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                is_sit_clicked = false;

                mSocket.emit("player_not_connecting_to_table",
                        mUsername,group_id,sit_value);

                dialog.dismiss();

                if (sit_value == 1) {
                    loading1.setVisibility(View.GONE);
                    sit_up.setVisibility(View.VISIBLE);
                }
                else if (sit_value == 2) {
                    loading2.setVisibility(View.GONE);
                    sit_below.setVisibility(View.VISIBLE);
                }
                is_dialog_button_clicked = true;

            }
        });
    }

    private void showCards(List<AssignedCards> assignedCardsList, List<AssignedCards> openCardsList,String side_joker) {

        AssignedCards assignedCards = new AssignedCards();
        AssignedCards openCards = new AssignedCards();

        card_back_layout.setVisibility(View.GONE);
        initial_card_layout.setVisibility(View.VISIBLE);
        initial_card_layout.removeAllViews();

        finish_card.setVisibility(View.VISIBLE);
        set_visibility();

        List<ImageButton> imageViewList = new ArrayList<>();

        if(assignedCardsList.size()>0) {

            // game_start only moves from 0 to 1 here, marking that cards have been dealt at least
            // once.
            if(game_start == 0)
            {
                game_start = game_start+1;

            }
            for (int i = 0; i < assignedCardsList.size(); i++) {
                assignedCards = assignedCardsList.get(i);

                card_image_button = new ImageButton(this);
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                        110,
                        RelativeLayout.LayoutParams.MATCH_PARENT);

                // Each card aligns to the previous card's view id (i - 1), and ids are set to the
                // loop index, so cards stack left to right with a 40px overlap step. The first
                // card gets rule anchor -1, which matches no sibling.
                params.addRule(RelativeLayout.ALIGN_TOP, i - 1);
                params.addRule(RelativeLayout.ALIGN_LEFT, i - 1);

                /*increase margin for the cards*/
                if (i != 0) {
                    params.leftMargin = 40;
                }

                Picasso.with(this).load(Constants.IMAGE_URL + assignedCards.card_path).fit().into(card_image_button);
                card_image_button.setClickable(true);
                card_image_button.setPadding(3, 3, 3, 3);
                // The view id equals the card's index in assignedCardsList; onCardSelectInitial
                // relies on this to map a touched view back to its card.
                card_image_button.setId(i);
                card_image_button.setLayoutParams(params);

                initial_card_layout.addView(card_image_button);


                card_image_button.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, final MotionEvent event) {
                        final int action = event.getAction();


                        switch (action)
                        {
                            case MotionEvent.ACTION_DOWN:
                                ClipData data = ClipData.newPlainText("", "");

                                // Creates a new Drag event using the drag data object and shadow builder
                                // and starts the drag
                                View.DragShadowBuilder shadowBuilder = new View.DragShadowBuilder(v);
                                v.startDrag(data, shadowBuilder, v, 0);


                                touchView = v;
                                // Selection toggles on touch-down; the same view is remembered in
                                // touchView for drop handling.
                                onCardSelectInitial(v);
                                break;

                            case MotionEvent.ACTION_MOVE:
                                break;

                            case MotionEvent.ACTION_UP:

                                // There is no break here, so control falls into default, which
                                // only breaks. ACTION_DOWN has already toggled the card, so a tap
                                // toggles it twice.
                                onCardSelectInitial(v);
                            default:
                                break;
                        }

                        return true;
                    }
                });
                // The button visibility below is reapplied once per card inside the loop; the
                // result is the same as doing it once.
                if(!is_sorted && !is_grouped && !initial_group) {
                    sort.setVisibility(View.VISIBLE);
                }
                // All action buttons are hidden, then only drop is shown, while nothing is
                // selected.
                if(selectedCardsList.size() == 0)
                {
                    finish.setVisibility(View.GONE);
                    drop.setVisibility(View.GONE);
                    discard.setVisibility(View.GONE);
                    group.setVisibility(View.GONE);
                    click.setVisibility(View.GONE);
                    side_discard.setVisibility(View.GONE);

                    drop.setVisibility(View.VISIBLE);
                }

            }
        }
        open_card.setVisibility(View.VISIBLE);
        // The previous image is cleared so an empty pile does not keep showing the old top card.
        open_card.setImageDrawable(null);
        // The top of the open pile is the last element in the list. When the pile is empty, a
        // black placeholder background is shown instead.
        if(openCardsList.size()>0)
        {
            openCards = openCardsList.get(openCardsList.size()-1);
            Picasso.with(this).load(Constants.IMAGE_URL+openCards.card_path).into(open_card);

        }
        else
        {
            Drawable open_card_background = getResources().getDrawable(R.drawable.rounded_black_background_layout);
            open_card.setBackground(open_card_background);
        }

        flip_card.setVisibility(View.VISIBLE);
        joker_card.setVisibility(View.VISIBLE);
        Picasso.with(this).load(Constants.IMAGE_URL+side_joker).into(joker_card);

        Drawable finish_card_background = getResources().getDrawable(R.drawable.rounded_black_background_layout);
        finish_card.setBackground(finish_card_background);

    }

    private void onCardSelectInitial(View v) {
        for (int i = 0; i < initial_card_layout.getChildCount(); i++) {
            View card_View = initial_card_layout.getChildAt(i);
            if (card_View.getId() == v.getId()) {
                // The child index is used as the index into assignedCardsList, so the layout
                // children and the list must stay in the same order and length.
                AssignedCards selectedCard = assignedCardsList.get(i);
                if (selectedCardsList.contains(selectedCard)) {
                    card_View.setBackground(null);


                    // setMargins with left 40 resets the margin for every card, including the
                    // first one, which was laid out with no left margin.
                    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) card_View.getLayoutParams();
                    params.setMargins(40,0,0,0);

                    selectedCardsList.remove(selectedCard);

                    // Removing inside a forward index loop skips the element that shifts into slot
                    // ii. Since every entry added is 0, one call may remove roughly half of them,
                    // not just one.
                    for(int ii=0;ii<selected_parents.size();ii++)
                    {
                        if(selected_parents.get(ii).equals(0)) {
                            selected_parents.remove(ii);
                        }
                    }

                } else {
                    Drawable highlight = getResources().getDrawable(R.drawable.highlight);

                    card_View.setBackground(highlight);


                    selectedCardsList.add(selectedCard);
                    // One 0 is appended per selected card, so selected_parents grows in step with
                    // selectedCardsList.
                    selected_parents.add(0);
                }


                break;
            }


        }
        // turn is compared as the string "true", not as a boolean.
        if(turn.equals("true"))//if its my turn
        {
            if(selectedCardsList.size() == 0)
            {
                set_visibility();
                drop.setVisibility(View.VISIBLE);
            }
            else if(selectedCardsList.size() == 1 && assignedCardsList.size() == 14) {
                set_visibility();

                discard.setVisibility(View.VISIBLE);
                finish.setVisibility(View.VISIBLE);
                side_discard.setVisibility(View.VISIBLE);
            }
            else  if(selectedCardsList.size() > 1)
            {
                set_visibility();

                group.setVisibility(View.VISIBLE);
            }
        }
        else
        {
            if(selectedCardsList.size() == 0)
            {
                set_visibility();
                drop.setVisibility(View.VISIBLE);
            }
            else  if(selectedCardsList.size() > 1)
            {
               set_visibility();
                group.setVisibility(View.VISIBLE);
            }
        }




    }

    private void updateCards(List<AssignedCards> openCardsList)
    {
        if(openCardsList.size()>0) {
            AssignedCards openCards = openCardsList.get(openCardsList.size() - 1);

            Picasso.with(this).load(Constants.IMAGE_URL + openCards.card_path).into(open_card);
        }
        else
        {
            Drawable open_card_background = getResources().getDrawable(R.drawable.rounded_black_background_layout);
            open_card.setBackground(open_card_background);
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event)
    {
        final int action = event.getAction();

        switch (action)
        {
            case MotionEvent.ACTION_DOWN:
                ClipData data = ClipData.newPlainText("", "");
                View.DragShadowBuilder shadowBuilder = new View.DragShadowBuilder(v);
                v.startDrag(data, shadowBuilder, v, 0);


                touchView = v;

                break;

            case MotionEvent.ACTION_MOVE:

                break;

            case MotionEvent.ACTION_UP:
                // A tap on the open pile draws from it unless it holds a joker (is_joker_card). A
                // tap on the face-down pile draws a closed card. touchView is set on ACTION_DOWN,
                // so it is non-null by ACTION_UP only when the down event reached this listener.
                if(touchView.getId() == R.id.img_show_card && !is_joker_card)
                {
                    open_card_select();
                }
                else  if(touchView.getId() == R.id.img_flip_card)
                {
                    close_card_select();
                }


            default:
                break;
        }

        return true;
    }

    /**
     * After maxCount ticks of 1 second (the first tick runs immediately), the initial card
     * previews are hidden and the dealt hand is drawn. A maxCount below 0 never matches, so the
     * timer never cancels.
     */
    private void callTimer(final int maxCount) {
        final Timer t = new Timer();
        t.scheduleAtFixedRate(new TimerTask() {
            int TimeCounter = 0;

            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (TimeCounter == maxCount) {
                            t.cancel();
                            first_user_card.setVisibility(View.GONE);
                            first_opp_card.setVisibility(View.GONE);
                            status_message.setVisibility(View.GONE);
                            showCards(assignedCardsList,openCardsList,side_joker);
                        }

                        TimeCounter++;
                    }
                });
            }
        }, 0, 1000);
    }
}
