package com.pelnetec.mbhitech.elite.FreeGame.Fragments;

import android.app.ProgressDialog;
import android.content.ClipData;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.os.CountDownTimer;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import com.pelnetec.mbhitech.elite.Constants.Constants;
import com.pelnetec.mbhitech.elite.GetterSetter.AssignedCards;
import com.pelnetec.mbhitech.elite.R;
import com.pelnetec.mbhitech.elite.progressdrawable.PieProgressDrawable;
import com.squareup.picasso.Picasso;
import io.socket.client.Socket;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class FreePointTwoPlayerGameFragment extends Fragment implements View.OnClickListener,View.OnTouchListener {
    Context context;

    ImageView side_discard;
    ImageView open_card;
    ImageView flip_card;
    ImageView joker_card;
    ImageView finish_card;
    RelativeLayout user_two_layout;
    RelativeLayout user_one_layout;

    Button click,drop,discard,finish,sort,group;
    RelativeLayout initial_card_layout;
    Boolean is_sorted = false;
    Boolean is_grouped = false;
    Boolean initial_group = false;
    ImageView card_image_button;
    RelativeLayout open_card_layout;
    RelativeLayout card_back_layout;
    ImageView sit_below,sit_up;
    List<Integer> selected_parents = new ArrayList<>();
    ImageView progressBackImage,progressFrontImage;


    ImageView first_user_card,first_opp_card;

    ProgressBar progressBarCircleFront,progressBarCircleBack;

    int sit_value = 2;
    int game_start = 0;
    List<AssignedCards> assignedCardsList = new ArrayList<>();
    List<AssignedCards> openCardsList = new ArrayList<>();
    List<AssignedCards> selectedCardsList = new ArrayList<>();
    String side_joker;
    String game_type;
    private Socket mSocket;
    private String mUserId;
    private String mUsername;
    private Boolean isConnected = false;
    Boolean is_audio_enable = true;
    Boolean play_first = true;
    private Boolean is_sit_clicked = false;
    int player_poolamount = 0;
    int miliSecond = 0;
    double entered_amount;
    WebView loading1,loading2;
    TextView username1,username2;
    TextView poolamount1,poolamount2;
    TextView amount1,amount2,status_message;
    TextView txtFinish;
    String group_id = "1";
    long round_no = 0;
    String turn = "";
    boolean frontTimeStart = false;
    PieProgressDrawable frontPieProgressDrawable,backPieProgressDrawable;
    private CountDownTimer frontCountDownTimer,backCountDownTimer;
    boolean backTimerStart = false;
    ProgressDialog pd;
    View touchView;

    /**
     * The text in status_message serves as the join state. An empty text means no join has been
     * sent, so it emits with stage 1 and shows this user in their seat. The waiting text means a
     * second emit with stage 2 and hides the message. Any other text sends nothing and only
     * confirms the connection.
     */
    public void reconnect() {

        if(game_type.equals("Pool Rummy")){

            // Pool Rummy uses its own event and passes player_poolamount as an extra argument.
            // Apart from that, both branches do the same thing.
            if (mSocket.connected()) {
                isConnected = true;
                if(status_message.getText().equals("")){

                    status_message.setVisibility(View.VISIBLE);
                    status_message.setText("Waiting for another user to join table");

                    mSocket.emit("user1_pooljoin_group", mUsername,
                            sit_value, group_id, round_no, 1, entered_amount,player_poolamount, "female", "mobile", "android", mUserId,is_sit_clicked);

                    // With sit_value 1 the user is drawn in the user_two layout, and with 2 in the
                    // user_one layout.
                    if(sit_value == 1){
                        loading1.setVisibility(View.GONE);
                        sit_up.setVisibility(View.GONE);

                        user_two_layout.setVisibility(View.VISIBLE);
                        username2.setText(mUsername);
                        amount2.setText(""+entered_amount);
                        poolamount2.setText(""+player_poolamount);
                    }
                    else if(sit_value == 2) {
                        loading2.setVisibility(View.GONE);
                        sit_below.setVisibility(View.GONE);
                        user_one_layout.setVisibility(View.VISIBLE);
                        username1.setText(mUsername);
                        amount1.setText("" + entered_amount);
                        poolamount1.setText(""+player_poolamount);
                    }

                } else if(status_message.getText().equals("Waiting for another user to join table")){

                    status_message.setVisibility(View.GONE);
                    mSocket.emit("user1_pooljoin_group", mUsername,
                            sit_value, group_id, round_no, 2, entered_amount,player_poolamount, "female", "mobile", "android", mUserId,is_sit_clicked);

                    if(sit_value == 1){
                        loading1.setVisibility(View.GONE);
                        sit_up.setVisibility(View.GONE);

                    }
                    else if(sit_value == 2) {
                        loading2.setVisibility(View.GONE);
                        sit_below.setVisibility(View.GONE);
                    }

                }

                // The progress dialog pd must already exist, because it is dismissed on both the
                // connected and failed paths.
                pd.dismiss();
                Toast.makeText(context, "Game Connected", Toast.LENGTH_LONG).show();
            } else {
                // While Constants.onGameLoby is set, the connection is checked again every 2
                // seconds with no limit. Otherwise the sit state is reset and the user is told to
                // retry.
                if (Constants.onGameLoby) {

                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            reconnect();
                        }
                    }, 2000);
                } else {
                    isConnected = false;
                    is_sit_clicked = false;


                    Toast.makeText(context, "We couldn't connect to Game.Please try again", Toast.LENGTH_LONG).show();
                    pd.dismiss();
                }
            }

        } else {
            if (mSocket.connected()) {
                isConnected = true;
                if(status_message.getText().equals("")){

                    status_message.setVisibility(View.VISIBLE);
                    status_message.setText("Waiting for another user to join table");

                    mSocket.emit("user1_join_group", mUsername,
                            sit_value, group_id, round_no, 1, entered_amount, "female", "mobile", "android", mUserId,is_sit_clicked);

                    if(sit_value == 1){
                        loading1.setVisibility(View.GONE);
                        sit_up.setVisibility(View.GONE);

                        user_two_layout.setVisibility(View.VISIBLE);
                        username2.setText(mUsername);
                        amount2.setText(""+entered_amount);
                    }
                    else if(sit_value == 2) {
                        loading2.setVisibility(View.GONE);
                        sit_below.setVisibility(View.GONE);
                        user_one_layout.setVisibility(View.VISIBLE);
                        username1.setText(mUsername);
                        amount1.setText("" + entered_amount);
                    }

                } else if(status_message.getText().equals("Waiting for another user to join table")){

                    status_message.setVisibility(View.GONE);
                    mSocket.emit("user1_join_group", mUsername,
                            sit_value, group_id, round_no, 2, entered_amount, "female", "mobile", "android", mUserId,is_sit_clicked);

                    if(sit_value == 1){
                        loading1.setVisibility(View.GONE);
                        sit_up.setVisibility(View.GONE);

                    }
                    else if(sit_value == 2) {
                        loading2.setVisibility(View.GONE);
                        sit_below.setVisibility(View.GONE);

                    }

                }

                pd.dismiss();
                Toast.makeText(context, "Game Connected", Toast.LENGTH_LONG).show();
            } else {
                if (Constants.onGameLoby) {

                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            reconnect();
                        }
                    }, 2000);
                } else {
                    isConnected = false;
                    is_sit_clicked = false;


                    Toast.makeText(context, "We couldn't connect to Game.Please try again", Toast.LENGTH_LONG).show();
                    pd.dismiss();
                }
            }
        }
    }

    /**
     * Rebuilds the hand view from scratch on each call. Existing card views are removed before the
     * new ones are added.
     */
    private void showCards(List<AssignedCards> assignedCardsList, List<AssignedCards> openCardsList, String side_joker) {
        AssignedCards assignedCards = new AssignedCards();
        AssignedCards openCards = new AssignedCards();
        card_back_layout.setVisibility(View.GONE);
        initial_card_layout.setVisibility(View.VISIBLE);
        initial_card_layout.removeAllViews();
        finish_card.setVisibility(View.VISIBLE);
        txtFinish.setVisibility(View.VISIBLE);

        set_visibility();
        List<ImageView> card_image_buttons = new ArrayList<>();
        if(assignedCardsList.size() > 0) {
            // game_start only moves from 0 to 1. It marks that a hand has been dealt.
            if(game_start == 0) {
                game_start ++;
            }
            // The shuffle sound plays once per fragment, on the first non-empty deal, and only
            // when audio is enabled.
            if(play_first) {
                if(is_audio_enable){
                    final  MediaPlayer mp = MediaPlayer.create(context, R.raw.shuffle);
                    mp.start();

                }
                play_first = false;
            }

            for (int i = 0; i < assignedCardsList.size(); i++) {

                assignedCards =assignedCardsList.get(i);


                card_image_button = new ImageView(getActivity());
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.WRAP_CONTENT,
                        RelativeLayout.LayoutParams.WRAP_CONTENT);
                // Each card is anchored to the previous card's id (10 + i - 1), and every card
                // after the first is shifted 60 px right. This builds an overlapping fanned row.
                // Ids start at 10 so they line up with setId below.
                params.addRule(RelativeLayout.ALIGN_TOP, (10 + i) - 1);
                params.addRule(RelativeLayout.ALIGN_LEFT, (10 + i) - 1);
                if (i != 0) {
                    params.leftMargin = 60;

                }
                Log.e("Id",assignedCards.id);
                Log.e("Name",assignedCards.name);
                Log.e("suit",assignedCards.suit);

                // Card ids are 1-based and map onto imageArray. Ids above 53, other than 106, wrap
                // back by 53, so id 54 reaches position 0, the same image as id 1. Id 106 maps to
                // slot 53, and ids 1 to 53 map straight to positions 0 to 52.
                int position;
                position = Integer.parseInt(assignedCards.id) - 1;
                if(position > 52 && position != 105) {
                    position = position - 53;
                } else if(position == 105) {
                    position = 53;
                }
                card_image_button.setImageResource(imageArray[position]);

                card_image_button.setClickable(true);

                // The id must stay i + 10, because the next card's layout rules and the joker
                // badge both look it up by that number.
                card_image_button.setId(i + 10);
                card_image_button.setTag("A:" + i);

                card_image_button.setLayoutParams(params);
                initial_card_layout.addView(card_image_button);



                Log.e("SideJooker", side_joker);




                // Only the part of side_joker before the first dot is read, and it must parse as
                // an integer. Each group of four values names one rank, counting down from Ace.
                // For example, 7 falls in 5 to 8 and gives King, and 50 gives Two. Values 53 and
                // 54 are the two printed jokers. Any other value leaves jokerName empty, so no
                // card gets the marker.
                String[] sepStrings = side_joker.split("\\.");
                int jokerImage = Integer.parseInt(sepStrings[0]);
                String jokerName="";
                if(jokerImage <= 4){
                    jokerName = "Ace";
                } else if(jokerImage > 4 && jokerImage <= 8) {
                    jokerName = "King";
                } else if(jokerImage > 8 && jokerImage <= 12) {
                    jokerName = "Queen";
                } else if(jokerImage > 12 && jokerImage <= 16) {
                    jokerName = "Jack";
                } else if(jokerImage > 16 && jokerImage <= 20) {
                    jokerName = "Ten";
                } else if(jokerImage > 20 && jokerImage <= 24) {
                    jokerName = "Nine";
                } else if(jokerImage > 24 && jokerImage <= 28) {
                    jokerName = "Eight";
                } else if(jokerImage > 28 && jokerImage <= 32) {
                    jokerName = "Seven";
                }  else if(jokerImage > 32 && jokerImage <= 36) {
                    jokerName = "Six";
                } else if(jokerImage > 36 && jokerImage <= 40) {
                    jokerName = "Five";
                } else if(jokerImage > 40 && jokerImage <= 44) {
                    jokerName = "Four";
                } else if(jokerImage > 44 && jokerImage <= 48) {
                    jokerName = "Three";
                } else if(jokerImage > 48 && jokerImage <= 52) {
                    jokerName = "Two";
                } else if(jokerImage == 53) {
                    jokerName = "Black Joker";
                } else if(jokerImage == 54) {
                    jokerName = "Red Joker";
                }

                // Cards whose rank name matches the side joker get a small joker badge. It is
                // pinned to the bottom-left of that card's id.
                if(assignedCards.name.equalsIgnoreCase(jokerName)){


                    ImageView jokerImg = new ImageView(getActivity());
                    RelativeLayout.LayoutParams jparams = new RelativeLayout.LayoutParams(50, 50);
                    jparams.addRule(RelativeLayout.ALIGN_BOTTOM, (10 + i));
                    jparams.addRule(RelativeLayout.ALIGN_LEFT, (10 + i));
                    jokerImg.setLayoutParams(jparams);
                    jokerImg.setImageResource(R.drawable.joker);
                    initial_card_layout.addView(jokerImg);

                }




                card_image_button.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {


                        int action = event.getAction();
                        // ACTION_DOWN starts a drag with this card as local state and toggles its
                        // selection. ACTION_UP toggles it again. Returning true claims the whole
                        // gesture.
                        switch (action) {
                            case MotionEvent.ACTION_DOWN:
                                ClipData data = ClipData.newPlainText("", "");
                                View.DragShadowBuilder shadowBuilder = new View.DragShadowBuilder(v);
                                v.startDrag(data, shadowBuilder, v, 0);
                                touchView = v;
                                onCardSelectInitial(v);

                                break;
                            case MotionEvent.ACTION_UP:

                                onCardSelectInitial(v);

                                break;

                            default:
                                break;
                        }
                        return true;
                    }


                });
                card_image_button.setOnDragListener(new MyDragListener());

                // Sort is offered only while the hand has never been sorted or grouped.
                if(is_sorted == false && is_grouped == false && initial_group == false) {

                    sort.setVisibility(View.VISIBLE);

                }


                // With nothing selected, every action button stays hidden until a card is chosen.
                if(selectedCardsList.size() == 0) {
                    finish.setVisibility(View.GONE);
                    drop.setVisibility(View.GONE);
                    discard.setVisibility(View.GONE);
                    group.setVisibility(View.GONE);
                    click.setVisibility(View.GONE);
                    side_discard.setVisibility(View.GONE);
                }


            }

        }


        open_card_layout.setVisibility(View.VISIBLE);

        open_card.setVisibility(View.VISIBLE);
        open_card.setImageDrawable(null);


        // The last entry in openCardsList is the top of the open pile. An empty pile shows a plain
        // background instead.
        if(openCardsList.size() > 0) {
            openCards = openCardsList.get(openCardsList.size() - 1);
            Picasso.with(getActivity()).load(Constants.IMAGE_URL+openCards.card_path).into(open_card);

        } else {
            Drawable open_card_background = getResources().getDrawable(R.drawable.rounded_black_background_layout);
            open_card.setBackground(open_card_background);
        }
        flip_card.setVisibility(View.VISIBLE);
        joker_card.setVisibility(View.VISIBLE);
        Picasso.with(getActivity()).load(Constants.IMAGE_URL+side_joker).into(joker_card);
        Drawable finish_card_background = getResources().getDrawable(R.drawable.rounded_black_background_layout);
        finish_card.setBackground(finish_card_background);
        // A player holding more than 13 cards has already drawn this turn, so drop is hidden.
        if(assignedCardsList.size() > 13) {
            drop.setVisibility(View.GONE);
        }
    }

    /**
     * Matches the touched view by id, then takes the card at the same child index in
     * assignedCardsList. If the index runs past the list, it falls back to the last card. Touching
     * a card toggles it in and out of the selection.
     */
    private void onCardSelectInitial(View v) {
        for(int i = 0;i<initial_card_layout.getChildCount();i++){
            View card_View = initial_card_layout.getChildAt(i);

            if(card_View.getId() != v.getId()) {
                continue;
            }
            AssignedCards selectedCard;
            if(i < assignedCardsList.size()) {
                selectedCard = assignedCardsList.get(i);
            } else {
                selectedCard = assignedCardsList.get(assignedCardsList.size()-1);

            }
            // Deselecting drops the highlight and removes the 0 markers from selected_parents.
            // Each selection pushes one 0 marker.
            if (selectedCardsList.contains(selectedCard)) {
                card_View.setBackground(null);
                selectedCardsList.remove(selectedCard);

                for(int ii = 0;ii<selected_parents.size();ii++){
                    if(selected_parents.get(ii).equals(0)) {
                        selected_parents.remove(ii);
                    }
                }
            } else {
                Drawable highlight = getResources().getDrawable(R.drawable.highlight);
                card_View.setBackground(highlight);
                selectedCardsList.add(selectedCard);
                selected_parents.add(0);
            }
            break;
        }

        String nextTurn = "";
        nextTurn = turn;
        // The buttons follow the selection. Discard, finish and side-discard show only on this
        // player's turn, with exactly one card chosen and 14 cards held, which is the state after
        // drawing. Group shows when two or more cards are chosen.
        if(selectedCardsList.size() == 0) {

            set_visibility();
        } else if(turn.equals("true") && selectedCardsList.size() == 1 && assignedCardsList.size() == 14){
            set_visibility();

            discard.setVisibility(View.VISIBLE);
            discard.setEnabled(true);

            finish.setVisibility(View.VISIBLE);
            finish.setEnabled(true);

            side_discard.setVisibility(View.VISIBLE);
            side_discard.setEnabled(true);
        } else if (selectedCardsList.size() > 1) {
            set_visibility();

            group.setVisibility(View.VISIBLE);

        }
    }


    /**
     * Refreshes only the open pile image, using the same top-card rule as showCards.
     */
    private void updateCards(List<AssignedCards> openCardsList) {
        AssignedCards openCards;
        if(openCardsList.size() > 0) {
            openCards = openCardsList.get(openCardsList.size() - 1);
            Picasso.with(getActivity()).load(Constants.IMAGE_URL+openCards.card_path).into(open_card);
        } else {
            Drawable open_card_background = getResources().getDrawable(R.drawable.rounded_black_background_layout);
            open_card.setBackground(open_card_background);
        }
    }


    private void callTimer(final int I){

        final Timer t = new Timer();
        t.scheduleAtFixedRate(new TimerTask() {

                                  int TimeCounter = 0;

                                  @Override
                                  public void run() {
                                      //Called each time when 1000 milliseconds (1 second) (the period parameter)
                                      if(getActivity() != null) {
                                          // All view work happens on the UI thread because
                                          // TimerTask runs on the Timer's own thread.
                                          getActivity().runOnUiThread(new Runnable() {
                                              @Override
                                              public void run() {

                                                  // The timer cancels itself here, so showCards runs
                                                  // once for this call.
                                                  if (TimeCounter == I) {
                                                      //Stop the timer
                                                      t.cancel();

                                                      first_user_card.setVisibility(View.GONE);
                                                      first_opp_card.setVisibility(View.GONE);
                                                      status_message.setVisibility(View.GONE);

                                                      showCards(assignedCardsList, openCardsList, side_joker);


                                                  }


                                                  TimeCounter++;


                                              }
                                          });
                                      }
                                  }

                              }
                , 0    //Set how long before to start calling the TimerTask (in milliseconds)
                , 1000);  //Set the amount of time between each execution (in milliseconds)
    }


    private void startBackCountDownTimer() {
        backTimerStart = true;
        // The 1 ms tick interval keeps the ring smooth. Progress is elapsed time. For example,
        // with miliSecond 30000 and 12000 ms left, the ring shows 18000.
        backCountDownTimer = new CountDownTimer(miliSecond, 1) {

            @Override
            public void onTick(long millisUntilFinished) {
                int progress = miliSecond - (int) millisUntilFinished;
                progressBarCircleBack.setProgress(progress);
            }


            @Override
            public void onFinish() {
                // When the countdown ends, the flag is cleared and both the ring and the pie are
                // reset to empty.
                backTimerStart = false;
                progressBarCircleBack.setProgress(0);
                backPieProgressDrawable.setLevel(0);
                progressBackImage.invalidate();



            }
        }.start();
        backCountDownTimer.start();
    }



    private void startFrontCountDownTimer() {
        // frontTimeStart stays true only while this countdown is running.
        frontTimeStart = true;
        int check[] = new int[1];
        check[0] = 2;
        frontCountDownTimer = new CountDownTimer(miliSecond, 1) {

            @Override
            public void onTick(long millisUntilFinished) {
                int progress = miliSecond - (int) millisUntilFinished;
                progressBarCircleFront.setProgress(progress);
            }


            @Override
            public void onFinish() {
                frontTimeStart = false;
                progressBarCircleFront.setProgress(0);
                frontPieProgressDrawable.setLevel(0);
                progressFrontImage.invalidate();
            }
        }.start();
        frontCountDownTimer.start();
    }

}
