package com.pelnetec.mbhitech.elite.CashGame.Activity;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.DragEvent;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.pelnetec.mbhitech.elite.Constants.Constants;
import com.pelnetec.mbhitech.elite.GetterSetter.AssignedCards;
import com.pelnetec.mbhitech.elite.R;
import com.squareup.picasso.Picasso;
import io.socket.client.Socket;

import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TwoPlayerGameActivity extends AppCompatActivity implements View.OnClickListener,View.OnTouchListener {

    int round_no= 0,group_count=0;

    String turn="";

    String group_id= "1"; // by default

    ImageView side_discard,img_flip_card,open_card,flip_card,finish_card,joker_card,delar,delar_top;

    Button declare,sort,group,discard,finish,drop,click;

    ImageButton card_image_button;


    RelativeLayout initial_card_layout,card_back_layout,opp_timer_layout,login_timer_layout;


    private Boolean is_sit_clicked=false,open_close_click=false;

    Boolean is_finished=false,is_sorted=false,is_grouped=false,initial_group= false,
            is_declared=false,is_popup_open=false,is_final_finish=false,activity_timer_status=false,
            is_joker_card = false,play_first=true;


    private Socket mSocket;
    private String mUsername;


    PopupWindow popUp;

    View mView;
    TextView popup_timer,status_message,close;
    int height;
    int width;
    Context context;

    List<AssignedCards> selectedCardsList = new ArrayList<>();
    List<Integer> selected_parents = new ArrayList<>();

    private boolean disselect=false;

    View touchView;

    /**
     * Picks the action buttons from the current selection and hand size, checked in order: empty
     * selection, then a single card on a 14-card turn, then multiple cards, then a 13-card turn.
     * Each branch first calls set_visibility() so only its own buttons stay visible. The Sort
     * button is added afterwards and only while the hand has never been sorted or grouped.
     */
    private void buttonVisibilityOnGroup(int total_card_size){
        if(selectedCardsList.size()==0){
            set_visibility();
        }
        else if(turn.equals("true") && selectedCardsList.size()==1 && total_card_size==14){ // to show Finish Button
            set_visibility();
            discard.setVisibility(View.VISIBLE);
            side_discard.setVisibility(View.VISIBLE);
            finish.setVisibility(View.VISIBLE);
        }
        else if(selectedCardsList.size()>1 ){ // to show Group Button
            set_visibility();
            group.setVisibility(View.VISIBLE);
        }

        else if(turn.equals("true")&& total_card_size==13 ){ // for To drop last Card
            set_visibility();
            drop.setVisibility(View.VISIBLE);
        }

        if(!is_sorted && !is_grouped && !initial_group){
            sort.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Toggles selection of the tapped card within one group container. Child index i is used to
     * index cardsSuitCList, so the container's children must be in the same order as the list.
     * selectedCardsList and selected_parents are kept parallel: entry k of selected_parents is the
     * group of selected card k.
     */
    private void onCardSelectGroup(View v,RelativeLayout relativeLayout,List<AssignedCards> cardsSuitCList,int group){

        for (int i = 0; i < relativeLayout.getChildCount(); i++) {

            View card_View = relativeLayout.getChildAt(i);
            card_View.getId();
            v.getId();

            // Cards are matched by view id. Ids repeat across groups (each group numbers its cards
            // from 0), so the search stays inside this container.
            if(card_View.getId()!=v.getId()){
                continue;
            }
            AssignedCards selectedCard = cardsSuitCList.get(i);

            if (selectedCardsList.contains(selectedCard)) {
                card_View.setBackground(null);
                ((RelativeLayout.LayoutParams) card_View.getLayoutParams()).setMargins(40, 0, 0, 0);
                selectedCardsList.remove(selectedCard);
                // Tells the drag listener that this gesture was a deselect, so the next drop must
                // not move cards. The listener clears the flag after every drop.
                disselect = true;

                // Removes this group's entries from selected_parents to keep it in step with the
                // deselected card.
                for(int ii=0;ii<selected_parents.size();ii++){
                    if(selected_parents.get(ii).equals(group)){
                        selected_parents.remove(ii);
                    }
                }

            }
            else{
                Drawable highlight = getResources().getDrawable(R.drawable.highlight);
                card_View.setBackground(highlight);
                selectedCardsList.add(selectedCard);
                selected_parents.add(group);

            }
            break;
        }

    }

    /**
     * Asks the server to move a selected card into group add_to_group_id. Only the first selected
     * card and its source group (index 0 of the parallel lists) are sent. Nothing is emitted when
     * no card is selected.
     */
    private void add_here(int add_to_group_id,List<AssignedCards> selectedCardsList,List<Integer> selected_parents){

        if(selectedCardsList.size()>0){

            AssignedCards selected_card_obj = selectedCardsList.get(0);
            String selected_card_id = selected_card_obj.id;
            int parent_group_id = selected_parents.get(0);

            Gson gson_selected_card = new GsonBuilder().create();
            String json_selected_card = gson_selected_card.toJson(selected_card_obj);

            // Keys and most values are unquoted. The payload is built as text and parsed by
            // org.json's lenient parser, so a value containing a comma, brace or colon changes the
            // structure.
            String add_here_str="{player:"+mUsername+",group:"+group_id+",round_id:"+round_no+
                    ",selected_card:"+selected_card_id+",selected_card_src:"+json_selected_card+
                    ",add_to_group:"+add_to_group_id+ ",remove_from_group:"+parent_group_id+"}";

            JSONObject jsonObject_add_here= null;
            try {
                jsonObject_add_here = new JSONObject(add_here_str);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            mSocket.emit("add_here", jsonObject_add_here);

        }
    }

    /**
     * Sends a discard of the given card to the server as an open card, then clears the local
     * selection and empties the hand layout. The hand is not redrawn here.
     */
    private void auto_discard_card(String selected_card_id, String selected_card_path,String json_selected_card,int group_num){
        Boolean check = false;

        String s = "{discarded_user:"+mUsername+",group:"+group_id+",round_id:"+round_no+"}";

        // The card itself is embedded as a one-element JSON array under discarded_open_data. The
        // current sort/group flags are sent along, so the server can tell which hand layout the
        // discard came from.
        String show_open_card_str = "{user:"+mUsername+",group:"+group_id+",open_card_src:"+selected_card_path+
                ",check:"+check+",\nround_id:"+round_no+",open_card_id:"+selected_card_id+
                ",discard_card_data:"+selected_card_id+ ",discarded_open_data:["+json_selected_card+"],\nis_sort:"+
                is_sorted+",is_group:"+ is_grouped+",group_from_discarded:"+group_num+",is_initial_group:"+initial_group+"}";


        JSONObject jsonObject_show_open_card= null;
        try {
            jsonObject_show_open_card = new JSONObject(show_open_card_str);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        mSocket.emit("show_open_card", jsonObject_show_open_card);
        selectedCardsList.clear();
        selected_parents.clear();
        initial_card_layout.removeAllViews();

    }

    /**
     * Converts a server group array into card objects in the same order. Missing fields become
     * empty strings through optString. Every element must be a JSON object, because optJSONObject
     * returns null otherwise.
     */
    private List<AssignedCards> setAssignedCardsList(JSONArray jsonArray_group){

        List<AssignedCards> CardsSuitTempList = new ArrayList<>();

        for (int i = 0; i < jsonArray_group.length(); i++) {
            AssignedCards assignedCards = new AssignedCards();
            //Here we are fetching the object from the desired index of JSONArray
            JSONObject  jsonObject_group = jsonArray_group.optJSONObject(i);
            assignedCards.id= jsonObject_group.optString("id");
            assignedCards.card_path =jsonObject_group.optString("card_path");
            assignedCards.game_points=jsonObject_group.optString("game_points");
            assignedCards.name=jsonObject_group.optString("name");
            assignedCards.points=jsonObject_group.optString("points");
            assignedCards.sub_id=jsonObject_group.optString("sub_id");
            assignedCards.suit=jsonObject_group.optString("suit");
            CardsSuitTempList.add(assignedCards);
        }
        return CardsSuitTempList;
    }

    /**
     * Shows the result popup centred at 80% of the screen size. For example, 1280x720 divided by
     * 1.25 gives 1024x576. Outside touches do not close it; only the close text dismisses it and
     * clears is_popup_open.
     */
    private void callPopUpInflater(){
        LayoutInflater inflater = (LayoutInflater)
                context.getSystemService(LAYOUT_INFLATER_SERVICE);
        mView = inflater.inflate(R.layout.final_result_layout, null, false);

        popUp = new PopupWindow(mView, (int) (width/1.25), (int) (height/1.25), false);
        popUp.setTouchable(true);
        popUp.setFocusable(true);
        popUp.setOutsideTouchable(false);
        popUp.setBackgroundDrawable(new ColorDrawable(ContextCompat.getColor(context, android.R.color.white)));
        popUp.showAtLocation(mView, Gravity.CENTER, 0, 0);

        popup_timer =  (TextView)mView.findViewById(R.id.txt_timer);

        is_popup_open = true;
        declare.setVisibility(View.GONE);
        // While the game is not fully finished, the status line and the click button offer a way
        // back to this popup.
        if(!is_final_finish){
            status_message.setText("To see Popup detail");
            click.setVisibility(View.VISIBLE);
        }

        close = (TextView) mView.findViewById(R.id.pop_up_close);
        close.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View arg0) {
                is_popup_open = false;
                popUp.dismiss();
            }
        });
    }

    /**
     * Draws up to seven final groups as overlapping card strips. Groups 1-4 go into the first row
     * and groups 5-7 into the second. Empty groups add nothing.
     */
    private void showfinalCards(LinearLayout login_user_card,LinearLayout login_user_card2,
                                List<AssignedCards> group1List,List<AssignedCards> group2List,List<AssignedCards> group3List,
                                List<AssignedCards> group4List,List<AssignedCards> group5List,List<AssignedCards> group6List,
                                List<AssignedCards> group7List){

        if(group1List.size()>0){
            RelativeLayout relative_layout = new RelativeLayout(TwoPlayerGameActivity.this);
            RelativeLayout.LayoutParams li_Layout_params = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            relative_layout.setLayoutParams(li_Layout_params);
            relative_layout.setPadding(5,5,5,5);

            for(int i=0;i<group1List.size();i++){
                AssignedCards assignedCards = group1List.get(i);
                card_image_button = new ImageButton(TwoPlayerGameActivity.this);
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(50, 70);
                // Each card is aligned to the card with id i-1, and ids restart at 0 per group.
                // With the 20px left margin, card 3 sits 60px right of card 0 in a 50x70 cell.
                params.addRule(RelativeLayout.ALIGN_TOP, i - 1);
                params.addRule(RelativeLayout.ALIGN_LEFT, i - 1);
                if (i != 0) {
                    params.leftMargin = 20;
                }
                Picasso.with(TwoPlayerGameActivity.this)
                        .load(Constants.IMAGE_URL + assignedCards.card_path).fit()
                        .into(card_image_button);
                card_image_button.setClickable(true);
                card_image_button.setPadding(3, 3, 3, 3);
                // The id must equal the index, because the next card's ALIGN rules point at i-1.
                card_image_button.setId(i);
                card_image_button.setLayoutParams(params);
                relative_layout.addView(card_image_button);

            }
            login_user_card.addView(relative_layout);
        }

        if(group2List.size()>0){
            RelativeLayout relative_layout = new RelativeLayout(TwoPlayerGameActivity.this);
            RelativeLayout.LayoutParams li_Layout_params = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            relative_layout.setLayoutParams(li_Layout_params);
            relative_layout.setPadding(5,5,5,5);

            for(int i=0;i<group2List.size();i++){
                AssignedCards assignedCards = group2List.get(i);
                card_image_button = new ImageButton(TwoPlayerGameActivity.this);
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(50, 70);
                params.addRule(RelativeLayout.ALIGN_TOP, i - 1);
                params.addRule(RelativeLayout.ALIGN_LEFT, i - 1);
                if (i != 0) {
                    params.leftMargin = 20;
                }
                Picasso.with(TwoPlayerGameActivity.this)
                        .load(Constants.IMAGE_URL + assignedCards.card_path).fit()
                        .into(card_image_button);
                card_image_button.setClickable(true);
                card_image_button.setPadding(3, 3, 3, 3);
                card_image_button.setId(i);
                card_image_button.setLayoutParams(params);
                relative_layout.addView(card_image_button);

            }
            login_user_card.addView(relative_layout);

        }

        if(group3List.size()>0){
            RelativeLayout relative_layout = new RelativeLayout(TwoPlayerGameActivity.this);
            RelativeLayout.LayoutParams li_Layout_params = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            relative_layout.setLayoutParams(li_Layout_params);
            relative_layout.setPadding(5,5,5,5);

            for(int i=0;i<group3List.size();i++){
                AssignedCards assignedCards = group3List.get(i);
                card_image_button = new ImageButton(TwoPlayerGameActivity.this);
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(50, 70);
                params.addRule(RelativeLayout.ALIGN_TOP, i - 1);
                params.addRule(RelativeLayout.ALIGN_LEFT, i - 1);
                if (i != 0) {
                    params.leftMargin = 20;
                }
                Picasso.with(TwoPlayerGameActivity.this)
                        .load(Constants.IMAGE_URL + assignedCards.card_path).fit()
                        .into(card_image_button);
                card_image_button.setClickable(true);
                card_image_button.setPadding(3, 3, 3, 3);
                card_image_button.setId(i);
                card_image_button.setLayoutParams(params);
                relative_layout.addView(card_image_button);

            }
            login_user_card.addView(relative_layout);

        }

        if(group4List.size()>0){
            RelativeLayout relative_layout = new RelativeLayout(TwoPlayerGameActivity.this);
            RelativeLayout.LayoutParams li_Layout_params = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            relative_layout.setLayoutParams(li_Layout_params);
            relative_layout.setPadding(5,5,5,5);

            for(int i=0;i<group4List.size();i++){
                AssignedCards assignedCards = group4List.get(i);
                card_image_button = new ImageButton(TwoPlayerGameActivity.this);
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(50, 70);
                params.addRule(RelativeLayout.ALIGN_TOP, i - 1);
                params.addRule(RelativeLayout.ALIGN_LEFT, i - 1);
                if (i != 0) {
                    params.leftMargin = 20;
                }

                Picasso.with(TwoPlayerGameActivity.this)
                        .load(Constants.IMAGE_URL + assignedCards.card_path).fit()
                        .into(card_image_button);
                card_image_button.setClickable(true);
                card_image_button.setPadding(3, 3, 3, 3);
                card_image_button.setId(i);
                card_image_button.setLayoutParams(params);
                relative_layout.addView(card_image_button);

            }
            login_user_card.addView(relative_layout);

        }

        if(group5List.size()>0){
            RelativeLayout relative_layout = new RelativeLayout(TwoPlayerGameActivity.this);
            RelativeLayout.LayoutParams li_Layout_params = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            relative_layout.setLayoutParams(li_Layout_params);
            relative_layout.setPadding(5,5,5,5);

            for(int i=0;i<group5List.size();i++){
                AssignedCards assignedCards = group5List.get(i);
                card_image_button = new ImageButton(TwoPlayerGameActivity.this);
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(50, 70);
                params.addRule(RelativeLayout.ALIGN_TOP, i - 1);
                params.addRule(RelativeLayout.ALIGN_LEFT, i - 1);
                if (i != 0) {
                    params.leftMargin = 20;
                }


                Picasso.with(TwoPlayerGameActivity.this)
                        .load(Constants.IMAGE_URL + assignedCards.card_path).fit()
                        .into(card_image_button);
                card_image_button.setClickable(true);
                card_image_button.setPadding(3, 3, 3, 3);
                card_image_button.setId(i);
                card_image_button.setLayoutParams(params);
                relative_layout.addView(card_image_button);

            }
            login_user_card2.addView(relative_layout);

        }

        if(group6List.size()>0) {
            RelativeLayout relative_layout = new RelativeLayout(TwoPlayerGameActivity.this);
            RelativeLayout.LayoutParams li_Layout_params = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            relative_layout.setLayoutParams(li_Layout_params);
            relative_layout.setPadding(5, 5, 5, 5);

            for (int i = 0; i < group6List.size(); i++) {
                AssignedCards assignedCards = group6List.get(i);
                card_image_button = new ImageButton(TwoPlayerGameActivity.this);
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(50, 70);
                params.addRule(RelativeLayout.ALIGN_TOP, i - 1);
                params.addRule(RelativeLayout.ALIGN_LEFT, i - 1);
                if (i != 0) {
                    params.leftMargin = 20;
                }


                Picasso.with(TwoPlayerGameActivity.this)
                        .load(Constants.IMAGE_URL + assignedCards.card_path).fit()
                        .into(card_image_button);
                card_image_button.setClickable(true);
                card_image_button.setPadding(3, 3, 3, 3);
                card_image_button.setId(i);
                card_image_button.setLayoutParams(params);
                relative_layout.addView(card_image_button);

            }
            login_user_card2.addView(relative_layout);

        }

        if(group7List.size()>0){
            RelativeLayout relative_layout = new RelativeLayout(TwoPlayerGameActivity.this);
            RelativeLayout.LayoutParams li_Layout_params = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            relative_layout.setLayoutParams(li_Layout_params);
            relative_layout.setPadding(5,5,5,5);

            for(int i=0;i<group7List.size();i++){
                AssignedCards assignedCards = group7List.get(i);
                card_image_button = new ImageButton(TwoPlayerGameActivity.this);
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(50, 70);
                params.addRule(RelativeLayout.ALIGN_TOP, i - 1);
                params.addRule(RelativeLayout.ALIGN_LEFT, i - 1);
                if (i != 0) {
                    params.leftMargin = 20;
                }

                Picasso.with(TwoPlayerGameActivity.this)
                        .load(Constants.IMAGE_URL + assignedCards.card_path).fit()
                        .into(card_image_button);
                card_image_button.setClickable(true);
                card_image_button.setPadding(3, 3, 3, 3);
                card_image_button.setId(i);
                card_image_button.setLayoutParams(params);
                relative_layout.addView(card_image_button);

            }
            login_user_card2.addView(relative_layout);

        }
    }

    /**
     * Resets the table after a game: hides play controls and table cards, empties both card
     * layouts, resets the game flags and stops the activity timer. set_visibility() runs again
     * last so the button state ends consistent after the other views change.
     */
    private void clearOnFinishGame(){
        set_visibility();
        status_message.setVisibility(View.VISIBLE);
        declare.setVisibility(View.GONE);
        finish_card.setImageDrawable(null);
        finish_card.setVisibility(View.GONE);
        flip_card.setVisibility(View.GONE);
        joker_card.setVisibility(View.GONE);
        open_card.setVisibility(View.GONE);

        initial_card_layout.removeAllViews();
        card_back_layout.removeAllViews();
        clearBooleanValues();
        click.setVisibility(View.GONE);

        group_count= 0;

        activity_timer_status = false;

        login_timer_layout.setVisibility(View.GONE);
        opp_timer_layout.setVisibility(View.GONE);
        delar_top.setVisibility(View.GONE);
        delar.setVisibility(View.GONE);

        set_visibility();
    }

    /**
     * Puts the per-game flags back to their start-of-game values. play_first returns to true for
     * the next game.
     */
    private void clearBooleanValues(){
        is_finished = false;
        open_close_click= false;
        is_sorted = false;
        is_grouped=false;
        initial_group = false;
        is_declared =false;
        play_first=true;
    }

    /**
     * Shows a one-button message. OK also clears is_sit_clicked, so the player can press sit again
     * after an error.
     */
    private void callSimpledialog(String s){
        Dialog dialog = new Dialog(TwoPlayerGameActivity.this);
        dialog.setContentView(R.layout.simple_dialog_layout);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        TextView  dialog_text = (TextView)dialog.findViewById(R.id.simple_dialog_text);
        dialog_text.setText(s);
        TextView OKButton = (TextView) dialog.findViewById(R.id.simple_dialog_ok);
        OKButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                is_sit_clicked = false;
                dialog.dismiss();
            }
        });
    }

    /**
     * Back goes through the leave-table flow instead of closing the activity directly.
     */
    @Override
    public void onBackPressed() {
        leave_table_message();

    }

    /////////****GetImage From Url****\\\\\\\\

    private class DownloadImageTask extends AsyncTask<String, Void, Bitmap> {
        ImageView bmImage;

        public DownloadImageTask(ImageView bmImage) {
            this.bmImage = bmImage;
        }

        @Override
        protected Bitmap doInBackground(String... urls) {
            String urldisplay = urls[0];
            Bitmap mIcon11 = null;
            try {
                InputStream in = new URL(urldisplay).openStream();
                mIcon11 = BitmapFactory.decodeStream(in);
            } catch (Exception e) {
                Log.e("Error", e.getMessage());
                e.printStackTrace();
            }
            return mIcon11;
        }

        @Override
        protected void onPostExecute(Bitmap result) {
            bmImage.setImageBitmap(result);
        }
    }

    /**
     * Handles drops on the table piles and on group containers with ids 1-7. Returning true for
     * every event, including ACTION_DRAG_STARTED, keeps this view receiving the rest of the drag.
     */
    class MyDragListener implements View.OnDragListener {
        Drawable enterShape = getResources().getDrawable(
                R.drawable.shape_droptarget);
        Drawable normalShape = getResources().getDrawable(R.drawable.shape);

        @Override
        public boolean onDrag(View v, DragEvent event) {
            int action = event.getAction();
            switch (event.getAction()) {
                case DragEvent.ACTION_DRAG_STARTED:
                    // do nothing
                    break;
                case DragEvent.ACTION_DRAG_ENTERED:
                    break;
                case DragEvent.ACTION_DRAG_EXITED:
                    break;
                case DragEvent.ACTION_DROP:

                    // 10 matches none of the group ids 1-7, so with no selection no group is
                    // treated as the source.
                    int check = 10;

                    if(selected_parents.size()>0){
                        // The group of the most recently selected card counts as the source group.
                        // A drop back onto it does nothing.
                        check = selected_parents.get(selected_parents.size()-1);
                    }
                    boolean which_layout = (v.getId()==R.id.initial_card_layout||v.getId()==R.id.card_back_layout) ;

                    // The dragged view is checked before the drop target. Dragging from the open
                    // pile or the closed pile picks up that card wherever it lands. The open pile
                    // cannot be taken while is_joker_card is set.
                    if(touchView.getId()==R.id.img_show_card&& !is_joker_card){
                        open_card_select();
                    }

                    else if(touchView.getId()==R.id.img_flip_card){
                        close_card_select();
                    }
                    else if(v.getId()==R.id.img_show_card){
                        discard_select();
                    }
                    else if(v.getId()==R.id.img_finish_card){
                        finish_select();
                    }

                    else if(v.getId()==1&&v.getId()!=check&&!disselect){
                        add_here(1,selectedCardsList,selected_parents);
                    }
                    else if(v.getId()==2&&v.getId()!=check&&!disselect){
                        add_here(2,selectedCardsList,selected_parents);
                    }
                    else if(v.getId()==3&&v.getId()!=check&&!disselect){
                        add_here(3,selectedCardsList,selected_parents);
                    }
                    else if(v.getId()==4&&v.getId()!=check&&!disselect){
                        add_here(4,selectedCardsList,selected_parents);
                    }
                    else if(v.getId()==5&&v.getId()!=check&&!disselect){
                        add_here(5,selectedCardsList,selected_parents);
                    }
                    else if(v.getId()==6&&v.getId()!=check&&!disselect){
                        add_here(6,selectedCardsList,selected_parents);
                    }
                    else if(v.getId()==7&&v.getId()!=check&&!disselect){
                        add_here(7,selectedCardsList,selected_parents);
                    }

                    // Cleared on every drop so a deselect only suppresses the drop that
                    // immediately follows it.
                    disselect = false;
                    break;
                case DragEvent.ACTION_DRAG_ENDED:
                default:
                    break;
            }
            return true;
        }
    }

}
