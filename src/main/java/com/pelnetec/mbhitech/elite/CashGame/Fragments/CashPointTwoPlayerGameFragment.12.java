package com.pelnetec.mbhitech.elite.CashGame.Fragments;

import android.app.Dialog;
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

public class CashPointTwoPlayerGameFragment extends Fragment implements View.OnClickListener, View.OnTouchListener {



    RelativeLayout user_one_layout, user_two_layout, initial_card_layout,
            open_card_layout, card_back_layout;
    TextView username1, username2;
    TextView amount1, amount2;
    TextView poolamount1, poolamount2;

    int sit_value = 2;

    ImageView sit_up, sit_below, joker_card, open_card, flip_card, card_image_button,
            first_user_card, first_opp_card;

    WebView loading1, loading2;

    TextView status_message;


    Context context;


    ImageView side_discard;
    Button finish, discard, group, sort, drop, click;
    ImageView finish_card;

    String side_joker;

    boolean backTimerStart = false;

    Dialog cdialog;

    int game_start = 0;




    //variables for game
    private String mUsername;
    private String mUserId;



    private Socket mSocket;
    private Boolean isConnected = false;
    private Boolean is_sit_clicked = false;


    ProgressBar progressBarCircleBack;
    PieProgressDrawable backPieProgressDrawable;
    ImageView progressBackImage;
    private CountDownTimer backCountDownTimer;
    TextView txtFinish;
    ProgressDialog pd;
    Boolean is_sorted = false, is_grouped = false,initial_group=false;




    Boolean is_joker_card = false, is_audio_enable = true, play_first = true;

    double entered_amount;
    int player_poolamount = 0;
    String game_type;

    int miliSecond = 0;
    long round_no = 0;
    String turn = "";
    String group_id ="1";
    View touchView;

    List<Integer> selected_parents = new ArrayList<>();
    List<AssignedCards> assignedCardsList = new ArrayList<>();
    List<AssignedCards> openCardsList = new ArrayList<>();
    List<AssignedCards> selectedCardsList = new ArrayList<>();

    /**
     * Joins the table through the socket. The status message text doubles as the join state: empty
     * means nobody is waiting yet, so the first emit passes 1; the waiting text means this is the
     * second step, so the emit passes 2. Any other text skips both branches and only closes the
     * dialog.
     */
    public void sitHere(){


        // Pool Rummy uses its own event, which carries player_poolamount after entered_amount.
        // Both events take the rest of their arguments in the same order.
        if (game_type.equals("Pool Rummy")) {
            if (mSocket.connected()) {
                isConnected = true;

            if (status_message.getText().equals("")) {

                status_message.setVisibility(View.VISIBLE);
                status_message.setText("Waiting for another user to join table");

                // Send this before updating the seat views so the server sees the join even if a
                // view update fails.
                mSocket.emit("user1_pooljoin_group", mUsername, sit_value, group_id,round_no, 1, entered_amount, player_poolamount, "female", "mobile", "android", mUserId,is_sit_clicked);


                // sit_value 1 fills the second user layout and sit_value 2 fills the first. Any
                // other value emits but leaves every seat view unchanged.
                if (sit_value == 1) {
                    loading1.setVisibility(View.GONE);
                    sit_up.setVisibility(View.GONE);
                    user_two_layout.setVisibility(View.VISIBLE);
                    username2.setText(mUsername);
                    amount2.setText(""+entered_amount);
                    poolamount2.setText(""+player_poolamount);
                } else if (sit_value == 2) {
                    loading2.setVisibility(View.GONE);
                    sit_below.setVisibility(View.GONE);
                    user_one_layout.setVisibility(View.VISIBLE);
                    username1.setText(mUsername);
                    amount1.setText(""+entered_amount);
                    poolamount1.setText(""+player_poolamount);
                }

            } else if (status_message.getText().equals("Waiting for another user to join table")) {

                status_message.setVisibility(View.GONE);

                mSocket.emit("user1_pooljoin_group", mUsername, sit_value, group_id,round_no, 2, entered_amount, player_poolamount, "female", "mobile", "android", mUserId,is_sit_clicked);
                if (sit_value == 1) {
                    loading1.setVisibility(View.GONE);
                    sit_up.setVisibility(View.GONE);

                } else if (sit_value == 2) {
                    loading2.setVisibility(View.GONE);
                    sit_below.setVisibility(View.GONE);

                }

            }

                // cdialog is closed on both the connected and the not-connected paths, so it must
                // already exist before sitHere runs.
                cdialog.dismiss();
                Toast.makeText(context, "Game Connected", Toast.LENGTH_LONG).show();

        }else {
                // When the socket is not connected, show a non-cancelable progress dialog and try
                // again after 2000 ms. reconnect dismisses pd, so it must be created here first.
                isConnected = false;
                cdialog.dismiss();
                pd = new ProgressDialog(getActivity());
                pd.setMessage("\tGame Connecting Please Wait...");
                pd.setCancelable(false);
                pd.show();



                final Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        reconnect();
                    }
                }, 2000);

            }



        }else {
            if (mSocket.connected()) {
                isConnected = true;

            if (status_message.getText().equals("")) {

                status_message.setVisibility(View.VISIBLE);
                status_message.setText("Waiting for another user to join table");

                mSocket.emit("user1_join_group", mUsername, sit_value, group_id,round_no, 1, entered_amount,"female", "mobile", "android", mUserId,is_sit_clicked);

                if (sit_value == 1) {
                    loading1.setVisibility(View.GONE);
                    sit_up.setVisibility(View.GONE);
                    user_two_layout.setVisibility(View.VISIBLE);
                    username2.setText(mUsername);
                    amount2.setText(""+entered_amount);
                } else if (sit_value == 2) {
                    loading2.setVisibility(View.GONE);
                    sit_below.setVisibility(View.GONE);
                    user_one_layout.setVisibility(View.VISIBLE);
                    username1.setText(mUsername);
                    amount1.setText(""+entered_amount);
                }

            } else if (status_message.getText().equals("Waiting for another user to join table")) {

                status_message.setVisibility(View.GONE);

                mSocket.emit("user1_join_group", mUsername, sit_value, group_id,round_no, 2, entered_amount, "female", "mobile", "android", mUserId,is_sit_clicked);
                if (sit_value == 1) {
                    loading1.setVisibility(View.GONE);
                    sit_up.setVisibility(View.GONE);
                } else if (sit_value == 2) {
                    loading2.setVisibility(View.GONE);
                    sit_below.setVisibility(View.GONE);

                }

            }

                cdialog.dismiss();
                Toast.makeText(context, "Game Connected", Toast.LENGTH_LONG).show();


        }else {

                isConnected = false;
                cdialog.dismiss();
                pd = new ProgressDialog(getActivity());
                pd.setMessage("\tGame Connecting Please Wait...");
                pd.setCancelable(false);
                pd.show();

                final Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        reconnect();
                    }
                }, 2000);

        }


    }

}


/**
 * Retry path started from sitHere. It repeats the same join steps, but it closes pd instead of
 * cdialog.
 */
public void reconnect(){

        if (game_type.equals("Pool Rummy")) {

            if (mSocket.connected()){

                isConnected = true;

            // Uses the same status-text state as sitHere: empty sends step 1, the waiting text
            // sends step 2.
            if(status_message.getText().equals(""))
            {
                status_message.setVisibility(View.VISIBLE);
                status_message.setText("Waiting for another user to join table");

                mSocket.emit("user1_pooljoin_group", mUsername, sit_value, group_id,round_no, 1, entered_amount, player_poolamount,"female","mobile","android",mUserId,is_sit_clicked);


                if (sit_value==1) {
                    loading1.setVisibility(View.GONE);
                    sit_up.setVisibility(View.GONE);
                    user_two_layout.setVisibility(View.VISIBLE);
                    username2.setText(mUsername);
                    amount2.setText(""+entered_amount);
                    poolamount2.setText(""+player_poolamount);
                }
                else if(sit_value==2){
                    loading2.setVisibility(View.GONE);
                    sit_below.setVisibility(View.GONE);
                    user_one_layout.setVisibility(View.VISIBLE);
                    username1.setText(mUsername);
                    amount1.setText(""+entered_amount);
                    poolamount1.setText(""+player_poolamount);
                }

            }
            else if(status_message.getText().equals("Waiting for another user to join table"))
            {

                status_message.setVisibility(View.GONE);

                mSocket.emit("user1_pooljoin_group", mUsername, sit_value, group_id,round_no, 2, entered_amount, player_poolamount,"female","mobile","android",mUserId,is_sit_clicked);
                if (sit_value==1) {
                    loading1.setVisibility(View.GONE);
                    sit_up.setVisibility(View.GONE);

                }
                else if(sit_value==2){
                    loading2.setVisibility(View.GONE);
                    sit_below.setVisibility(View.GONE);

                }

            }




                // pd was set in sitHere before the first retry was posted. Calling reconnect
                // without that step would leave pd unset.
                pd.dismiss();
                Toast.makeText(context, "Game Connected", Toast.LENGTH_LONG).show();

        }else {

                // While Constants.onGameLoby is true, keep retrying every 2000 ms with no limit.
                // Otherwise stop, clear is_sit_clicked so the user can sit again, and show the
                // failure toast.
                if (Constants.onGameLoby) {

                    final Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        @Override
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

    }else {

            if (mSocket.connected()){

                isConnected = true;

                if (status_message.getText().equals("")) {
                    status_message.setVisibility(View.VISIBLE);
                    status_message.setText("Waiting for another user to join table");

                    mSocket.emit("user1_join_group", mUsername, sit_value, group_id,round_no, 1, entered_amount,  "female", "mobile", "android", mUserId,is_sit_clicked);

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

                } else if (status_message.getText().equals("Waiting for another user to join table")) {

                    status_message.setVisibility(View.GONE);
                    mSocket.emit("user1_join_group", mUsername, sit_value, group_id,round_no, 2, entered_amount,"female", "mobile", "android", mUserId,is_sit_clicked);
                    if (sit_value == 1) {
                        loading1.setVisibility(View.GONE);
                        sit_up.setVisibility(View.GONE);

                    } else if (sit_value == 2) {
                        loading2.setVisibility(View.GONE);
                        sit_below.setVisibility(View.GONE);

                    }

                }
                pd.dismiss();
                Toast.makeText(context, "Game Connected", Toast.LENGTH_LONG).show();

        }else {

                // Same retry rule as the Pool Rummy branch: unlimited 2000 ms retries while in the
                // lobby, otherwise give up and reset the sit flag.
                if (Constants.onGameLoby) {

                    final Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        @Override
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
     * Rebuilds the whole hand from assignedCardsList, then redraws the open pile and the side
     * joker. It clears initial_card_layout first, so each call replaces the earlier views rather
     * than adding to them.
     */
    private void showCards(List<AssignedCards> assignedCardsList, List<AssignedCards> openCardsList, String side_joker) {
        AssignedCards selectedCard = new AssignedCards();
        AssignedCards openCard = new AssignedCards();
        card_back_layout.setVisibility(View.GONE);
        initial_card_layout.setVisibility(View.VISIBLE);
        initial_card_layout.removeAllViews();
        finish_card.setVisibility(View.VISIBLE);
        txtFinish.setVisibility(View.VISIBLE);
        set_visibility();



        if (assignedCardsList.size() > 0) {
            // game_start only ever moves from 0 to 1 here, which marks that a hand has been dealt
            // at least once.
            if (game_start == 0) {
                game_start++;
            }
            // play_first keeps the shuffle sound to the first deal. Later redraws stay silent.
            if (play_first) {
                if (is_audio_enable) {
                    final MediaPlayer mp = MediaPlayer.create(context, R.raw.shuffle);
                    mp.start();
                }
                play_first = false;
            }
            for (int i = 0; i < assignedCardsList.size(); i++) {

                final AssignedCards assignedCards = assignedCardsList.get(i);

                card_image_button = new ImageView(getActivity());
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                // Each card is aligned to the view whose id is one below its own (i + 9), with a
                // 60 px left margin. This fans the cards out so each one overlaps the one before.
                // The first card gets no margin.
                params.addRule(RelativeLayout.ALIGN_TOP, i + 10 - 1);
                params.addRule(RelativeLayout.ALIGN_LEFT, i + 10 - 1);
                if (i != 0) {
                    params.leftMargin = 60;
                }

                Log.e("Id", assignedCards.id);
                Log.e("Name", assignedCards.name);
                Log.e("suit", assignedCards.suit);

                // Map the card id onto an index into imageArray
                int position = Integer.parseInt(assignedCards.id) - 1;

                // Turns the card id into an index into imageArray. Ids 1 to 53 map to 0 to 52, ids
                // 54 to 105 subtract 53 more, and id 106 maps to 53. For example, id 60 gives 59 -
                // 53 = 6, and id 106 gives 53. A non-numeric id throws NumberFormatException.
                if(position>52 && position!=105){
                    position = position - 53;
                }else if(position==105)
                    position=53;

                card_image_button.setImageResource(imageArray[position]);
                card_image_button.setClickable(true);
                // Card ids start at 10 so they match the alignment rules above.
                // onCardSelectInitial also finds the tapped card by this id.
                card_image_button.setId(i + 10);
                card_image_button.setTag("A:" + i);
                card_image_button.setLayoutParams(params);
                card_image_button.setScaleType(ImageView.ScaleType.FIT_XY);
                initial_card_layout.addView(card_image_button);


                Log.e("SideJooker", side_joker);
                // The side joker's rank follows from the number in its image file name
                int jokerImage = Integer.parseInt(side_joker.split("\\.")[0]);
                String jokerName = "";
                if(jokerImage<=4){
                    jokerName = "Ace";
                }else if(jokerImage>4 && jokerImage<=8){
                    jokerName = "King";
                }else if(jokerImage>8 && jokerImage<=12){
                    jokerName = "Queen";
                }else if(jokerImage>12 && jokerImage<=16){
                    jokerName = "Jack";
                }else if(jokerImage>16 && jokerImage<=20){
                    jokerName = "Ten";
                }else if(jokerImage>20 && jokerImage<=24){
                    jokerName = "Nine";
                }else if(jokerImage>24 && jokerImage<=28){
                    jokerName = "Eight";
                }else if(jokerImage>28 && jokerImage<=32){
                    jokerName = "Seven";
                }else if(jokerImage>32 && jokerImage<=36){
                    jokerName = "Six";
                }else if(jokerImage>36 && jokerImage<=40){
                    jokerName = "Five";
                }else if(jokerImage>40 && jokerImage<=44){
                    jokerName = "Four";
                }else if(jokerImage>44 && jokerImage<=48){
                    jokerName = "Three";
                }else if(jokerImage>48 && jokerImage<=52){
                    jokerName = "Two";
                }else if(jokerImage==53){
                    jokerName = "Black Joker";
                }else if(jokerImage==54){
                    jokerName = "Red Joker";
                }

                // Cards whose rank matches the side joker get a 50 x 50 joker badge pinned to
                // their lower left corner. The badge is added as an extra child of
                // initial_card_layout, so the child count can be higher than the number of cards.
                if (assignedCards.name.equalsIgnoreCase(jokerName)) {
                    ImageView jokerImg = new ImageView(getActivity());
                    RelativeLayout.LayoutParams jparams = new RelativeLayout.LayoutParams(50, 50);
                    jparams.addRule(RelativeLayout.ALIGN_BOTTOM, i + 10);
                    jparams.addRule(RelativeLayout.ALIGN_LEFT, i + 10);

                    jokerImg.setLayoutParams(jparams);
                    jokerImg.setImageResource(R.drawable.joker);
                    initial_card_layout.addView(jokerImg);
                }
                
                card_image_button.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {

                        int action = event.getAction();
                        switch (action) {
                            case MotionEvent.ACTION_DOWN:

                                ClipData data = ClipData.newPlainText("", "");
                                View.DragShadowBuilder shadowBuilder = new View.DragShadowBuilder(
                                        v);
                                v.startDrag(data, shadowBuilder, v, 0);

                                touchView = v;

                                CashPointTwoPlayerGameFragment.this.onCardSelectInitial(v);
                                break;


                            case MotionEvent.ACTION_UP:
                                CashPointTwoPlayerGameFragment.this.onCardSelectInitial(v);
                                break;

                            default:
                                break;
                        }

                        return true;
                    }
                });

                card_image_button.setOnDragListener(new MyDragListener());

                // The sort button only appears while the hand is in its dealt order.
                if(!is_sorted && !is_grouped && !initial_group) {
                    sort.setVisibility(View.VISIBLE);
                }

                // With nothing selected, every action button is hidden. onCardSelectInitial shows
                // them again based on what is selected.
                if(selectedCardsList.size()==0){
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

        // Clear the previous image first, so an empty pile does not keep showing the last card.
        open_card.setImageDrawable(null);

       if (openCardsList.size() > 0) {
            // The last element of openCardsList is the top of the open pile.
            openCard = openCardsList.get(openCardsList.size() - 1);
            Picasso.with(getActivity())
                    .load(Constants.IMAGE_URL + openCard.card_path)
                    .into(open_card);
        }else{
           Drawable open_card_background = getResources().getDrawable(R.drawable.rounded_black_background_layout);
           open_card.setBackground(open_card_background);
       }

       flip_card.setVisibility(View.VISIBLE);
       joker_card.setVisibility(View.VISIBLE);
        Picasso.with(getActivity())
                .load(Constants.IMAGE_URL+side_joker)
                .into(joker_card);

        Drawable finish_card_background = getResources().getDrawable(R.drawable.rounded_black_background_layout);
        finish_card.setBackground(finish_card_background);

       // A hand of 14 or more cards means the player has already drawn this turn, so drop is
       // hidden.
       if(assignedCardsList.size()>13) {
           drop.setVisibility(View.GONE);
       }
    }
    /**
     * Toggles selection of the tapped card, then shows the buttons that fit the selection.
     */
    private void onCardSelectInitial(View v){
        for (int i = 0; i < initial_card_layout.getChildCount(); i++) {
            View card_View = initial_card_layout.getChildAt(i);
            if (card_View.getId() == v.getId()) {

                AssignedCards selectedCard;

                // The child index is used as the card index. Because badge views also count as
                // children, the index can run past the end of assignedCardsList, and in that case
                // the last card is used.
                if(i<assignedCardsList.size()){
                    selectedCard = assignedCardsList.get(i);
                }else{
                    selectedCard = assignedCardsList.get(assignedCardsList.size()-1);
                }

                // A second tap on a selected card removes its highlight and unselects it.
                if (selectedCardsList.contains(selectedCard)) {
                    card_View.setBackground(null);
                    selectedCardsList.remove(selectedCard);

                    // Every entry added here is 0, so unselecting removes zero entries from
                    // selected_parents.
                    for (int ii = 0; ii < selected_parents.size(); ii++) {
                        if(selected_parents.get(ii).equals(0)){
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
        }

        String turn = this.turn;

        if(selectedCardsList.size()==0) {
            set_visibility();
        }else if(turn.equals("true") && selectedCardsList.size()==1  && assignedCardsList.size()==14){
            set_visibility();
            discard.setVisibility(View.VISIBLE);
            finish.setVisibility(View.VISIBLE);
            side_discard.setVisibility(View.VISIBLE);
            discard.setEnabled(true);
            side_discard.setEnabled(true);
            finish.setEnabled(true);


        }else if(selectedCardsList.size()>1){
            set_visibility();
            group.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Redraws only the top of the open pile and leaves the hand as it is.
     */
    private void updateCards(List<AssignedCards> openCardsList) {
        if(openCardsList.size()>0) {
            AssignedCards openCard = openCardsList.get(openCardsList.size() - 1);
            Picasso.with(getActivity())
                    .load(Constants.IMAGE_URL+openCard.card_path)
                    .into(open_card);
        }else{
            Drawable open_card_background = getResources().getDrawable(R.drawable.rounded_black_background_layout);
            open_card.setBackground(open_card_background);
        }
    }

    /**
     * Handles taps on the open card and the closed deck. A drag starts on ACTION_DOWN, and the
     * pick happens on ACTION_UP.
     */
    @Override
    public boolean onTouch(View v, MotionEvent motionEvent) {
        int action = motionEvent.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:

                ClipData data = ClipData.newPlainText("", "");
                View.DragShadowBuilder shadowBuilder = new View.DragShadowBuilder(v);
                v.startDrag(data, shadowBuilder, v, 0);

                touchView = v;

                break;

            case MotionEvent.ACTION_UP:
                // touchView is the view recorded on ACTION_DOWN. Both piles are disabled before
                // the pick so a second tap cannot draw twice. The open card cannot be taken while
                // is_joker_card is true.
                if (touchView.getId() == R.id.img_show_card && !is_joker_card) {
                    open_card.setEnabled(false);
                    flip_card.setEnabled(false);
                    open_card_select();
                } else if (touchView.getId() == R.id.img_flip_card) {
                    open_card.setEnabled(false);
                    flip_card.setEnabled(false);
                    close_card_select();
                }
                break;

            default:
                break;
        }

        return true;
    }


    //Ticks once a second and shows the dealt cards after targetCount ticks
    private void callTimer(int targetCount) {
        Timer t = new Timer();
        t.scheduleAtFixedRate(new TimerTask() {
            int TimeCounter = 0;
            @Override
            public void run() {
                if(getActivity()!=null) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (TimeCounter == targetCount) {
                                // Cancel before showing the cards so showCards runs only once for
                                // each timer.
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
        }, 0, 1000);
    }

    /**
     * Fills the back progress ring over miliSecond milliseconds. The 1 ms interval makes the
     * progress equal the elapsed time. For example, with miliSecond 30000 and 25000 ms remaining,
     * the progress is 5000.
     */
    private void startBackCountDownTimer() {
        backTimerStart = true;
        backCountDownTimer = new CountDownTimer(miliSecond, 1) {
            public void onTick(long millisUntilFinished) {
                int progress = miliSecond - (int) millisUntilFinished;
                progressBarCircleBack.setProgress(progress);

            }

            public void onFinish() {
                // Clear the flag and reset the ring when the countdown ends.
                backTimerStart = false;
                progressBarCircleBack.setProgress(0);
                backPieProgressDrawable.setLevel(0);
                progressBackImage.invalidate();


            }

        }.start();

        backCountDownTimer.start();
    }
}
