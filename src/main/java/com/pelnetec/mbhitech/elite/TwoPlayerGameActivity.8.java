package com.pelnetec.mbhitech.elite;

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
import com.squareup.picasso.Picasso;
import io.socket.client.Socket;

import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TwoPlayerGameActivity extends AppCompatActivity implements View.OnClickListener, View.OnTouchListener {

    Context context;
    int width, height;
    private Socket mSocket;
    private String mUsername;

    ImageView joker_card, open_card, flip_card, finish_card, side_discard;
    ImageButton card_image_button;
    RelativeLayout initial_card_layout, card_back_layout ;
    Button sort, discard, click, group, finish, drop, declare;
    TextView status_message;

    int round_no=0;
    int group_count=0;
    String turn ="";
    String group_id = "1";
    private  Boolean is_sit_clicked = false;
    private Boolean open_close_click = false;
    Boolean is_sorted = false, is_grouped=false, initial_group = false, is_finished = false, is_declared = false, is_popup_open = false, is_final_finish = false;
    List<Integer> selected_parents = new ArrayList<Integer>();
    List<AssignedCards> selectedCardsList = new ArrayList<AssignedCards>();

    /**
     * Shows the action buttons for the current selection. The branches are checked in order and
     * each one hides everything first, so only the first matching case applies.
     */
    private void buttonVisibilityOnGroup(int total_card_size){
        if(selectedCardsList.size()==0){ //Hide buttons
            set_visibility();
        }
        else if(turn.equals("true") && (selectedCardsList.size()==1 && total_card_size==14)){ // 14 cards in hand: the one selected card can be discarded
            set_visibility();
            discard.setVisibility(View.VISIBLE);
            side_discard.setVisibility(View.VISIBLE);
            finish.setVisibility(View.VISIBLE);
        }else if(selectedCardsList.size()>1){ // more than one card selected
            set_visibility();
            group.setVisibility(View.VISIBLE);
        }
        else if(turn.equals("true") && total_card_size==13){
            set_visibility();
            drop.setVisibility(View.VISIBLE);
        }

        // This check is outside the if/else chain, so sort stays available until the hand has been
        // sorted or grouped once, whatever the selection.
        if(!is_sorted && !is_grouped && !initial_group) //for first time at initiating layout
            sort.setVisibility(View.VISIBLE);

    }

    private boolean disselect = false;

    /**
     * Toggles one card's selection within a group's layout. Child index i is used as the index
     * into cardsSuitCList, so the layout's children must be added in the same order as that list.
     */
    private void onCardSelectGroup(View v, RelativeLayout relativeLayout, List<AssignedCards> cardsSuitCList, int group) {

        int count = relativeLayout.getChildCount();

        for (int i = 0; i < count; i++) {
            final View v1 = relativeLayout.getChildAt(i);
            v1.getId();
            v.getId();
            // Only the tapped card is handled: the loop breaks after the first child whose id
            // matches the tapped view.
            if (v1.getId() == v.getId()) {
                AssignedCards selectedCard = cardsSuitCList.get(i);
                if (selectedCardsList.contains(selectedCard)) {
                    v1.setBackground(null);
                    // On deselect the card goes back to a 40 px left margin.
                    RelativeLayout.LayoutParams li_Layout_params = (RelativeLayout.LayoutParams) v1.getLayoutParams();
                    li_Layout_params.setMargins(40, 0, 0, 0);
                    selectedCardsList.remove(selectedCard);
                    // This flag is set here and never cleared in this method.
                    disselect=true;

                    for(int ii=0; ii < selected_parents.size(); ii++){
                        if(selected_parents.get(ii).equals(group)){
                            selected_parents.remove(ii);
                        }
                    }
                }
                else {
                    Drawable highlight = getResources().getDrawable(R.drawable.highlight);
                    v1.setBackground(highlight);
                    selectedCardsList.add(selectedCard);
                    // selected_parents grows alongside selectedCardsList, one group number per
                    // selected card, so add_here can read the first card's source group at index
                    // 0.
                    selected_parents.add(group); //add parent group
                }
                break;
            }
        }
    }

    /**
     * Asks the server to move the first selected card into group add_to_group_id. Its source group
     * comes from the matching first entry of selected_parents. Nothing is sent when no card is
     * selected. Only the card at index 0 is moved, even if more are selected.
     */
    private void add_here(int add_to_group_id, List<AssignedCards> selectedCardsList, List<Integer> selected_parents){
        if(selectedCardsList.size()>0){ //add selected card to other group
            AssignedCards selected_card_obj = selectedCardsList.get(0);
            String selected_card_id = selected_card_obj.id;
            int parent_group_id = selected_parents.get(0);

            Gson gson_selected_card = new GsonBuilder().create();
            // The whole card object goes along as JSON in selected_card_src, next to its bare id
            // in selected_card.
            String json_selected_card = gson_selected_card.toJson(selected_card_obj);

            String add_here_str = "{player:"+this.mUsername+
                    ",group:"+group_id+",round_id:"+round_no+",selected_card:"+selected_card_id+",selected_card_src:"+json_selected_card+",add_to_group:"+add_to_group_id+",remove_from_group:"+parent_group_id+"}";

            JSONObject jsonObject_add_here = null;
            try {
                jsonObject_add_here = new JSONObject(add_here_str);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            this.mSocket.emit("add_here", jsonObject_add_here);
        }
    }

    /**
     * Discards the given card as the new open card and sends the current sort and group flags, so
     * the server knows how the rest of the hand is arranged.
     */
    private void auto_discard_card(String selected_card_id, String selected_card_path, String json_selected_card, int group_num){
        Boolean check = false;

        String s="{discarded_user:"+this.mUsername+
                ",group:"+group_id+",round_id:"+round_no+"}";

        // check is always false here. discard_card_data and open_card_id both carry the same card
        // id.
        String show_open_card_str = "{user:"+this.mUsername+
                ",group:"+group_id+",open_card_src:"+selected_card_path+",check:"+check+",\n" +
                "round_id:"+round_no+",open_card_id:"+selected_card_id+",discard_card_data:"+selected_card_id+",discarded_open_data:["+json_selected_card+"]," +
                "\n" +
                "is_sort:"+is_sorted+",is_group:"+is_grouped+",group_from_discarded:"+group_num+",is_initial_group:"+initial_group+"}";
        JSONObject jsonObject_show_open_card = null;
        try {
            jsonObject_show_open_card = new JSONObject(show_open_card_str);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        this.mSocket.emit("show_open_card", jsonObject_show_open_card);
        // After sending, the local selection is emptied and the hand view is cleared, so the hand
        // must be drawn again from the server's reply.
        selectedCardsList.clear();
        selected_parents.clear();
        initial_card_layout.removeAllViews();
    }

    /**
     * Builds cards from a JSON array in array order. optString returns an empty string for any
     * missing field, so a card with absent keys still gets added. An empty array gives an empty
     * list.
     */
    private List<AssignedCards> setAssignedCardsList(JSONArray jsonArray_group){

        List<AssignedCards> CardsSuitTempList = new ArrayList<AssignedCards>();
        for (int i = 0; i < jsonArray_group.length(); i++) {

            AssignedCards assignedCards = new AssignedCards();
            JSONObject jsonObject_group = jsonArray_group.optJSONObject(i);

            assignedCards.id = jsonObject_group.optString("id");
            assignedCards.card_path = jsonObject_group.optString("card_path");
            assignedCards.game_points = jsonObject_group.optString("game_points");
            assignedCards.name = jsonObject_group.optString("name");
            assignedCards.points = jsonObject_group.optString("points");
            assignedCards.sub_id = jsonObject_group.optString("sub_id");
            assignedCards.suit = jsonObject_group.optString("suit");
            CardsSuitTempList.add(assignedCards);
        }
        return CardsSuitTempList;
    }

    View mView;
    PopupWindow popUp;
    TextView popup_timer;
    TextView close;
    RelativeLayout login_timer_layout, opp_timer_layout;


    /**
     * Shows the result popup at 80% of the screen in each direction. For example, 1080 x 1920
     * gives 864 x 1536.
     */
    private void callPopUpInflater(){
        LayoutInflater layoutInflaterAndroid = (LayoutInflater) context.getSystemService(LAYOUT_INFLATER_SERVICE);
        mView = layoutInflaterAndroid.inflate(R.layout.final_result_layout,null, false);

        popUp = new PopupWindow(
                mView,
                (int) (width / 1.25),
                (int) (height / 1.25),
                false
        );
        popUp.setTouchable(true);
        // The popup is created unfocusable and then made focusable here. Because outside touches
        // are ignored, only the close view dismisses it.
        popUp.setFocusable(true);
        popUp.setOutsideTouchable(false);

        popUp.setBackgroundDrawable(new ColorDrawable(ContextCompat.getColor(context,android.R.color.white)));
        popUp.showAtLocation(mView, Gravity.CENTER, 0, 0);

        popup_timer = (TextView) mView.findViewById(R.id.txt_timer);

        is_popup_open = true;
        declare.setVisibility(View.GONE);
        // Until the final finish, the status line and the click button let the player bring the
        // popup back after closing it.
        if(!is_final_finish) {
            status_message.setText("To see Popup detail");
            click.setVisibility(View.VISIBLE); //click button to see popup
        }
        close = (TextView) mView.findViewById(R.id.pop_up_close);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing is_popup_open before dismissing keeps the flag in step with what is on
                // screen.
                is_popup_open=false;
                popUp.dismiss();
            }
        });
    }

    /**
     * Loads a bitmap from a URL off the UI thread and sets it on the view afterwards. If loading
     * fails, null is returned and the view is cleared.
     */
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
     * Draws each non-empty group as its own row of overlapping cards. Groups 1 to 4 go into
     * login_user_card and groups 5 to 7 into login_user_card2. Empty groups are skipped.
     */
    private void showfinalCards(LinearLayout login_user_card, LinearLayout login_user_card2,
                                List<AssignedCards> group1List, List<AssignedCards> group2List, List<AssignedCards> group3List, List<AssignedCards> group4List, List<AssignedCards> group5List, List<AssignedCards> group6List, List<AssignedCards> group7List) {

        if(group1List.size()>0){
            RelativeLayout relative_layout = new RelativeLayout(TwoPlayerGameActivity.this);
            RelativeLayout.LayoutParams li_Layout_params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            relative_layout.setLayoutParams(li_Layout_params);
            relative_layout.setPadding(5,5,5,5);
            for(int i=0; i < group1List.size(); i++) {
                AssignedCards assignedCards = group1List.get(i);
                card_image_button = new ImageButton(TwoPlayerGameActivity.this);
                // Each card is 50 x 70 px. It is aligned to the card with the previous id and
                // shifted 20 px right. For example, the fourth card sits 60 px right of the first.
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(50,70);
                params.addRule(RelativeLayout.ALIGN_TOP, i - 1);
                params.addRule(RelativeLayout.ALIGN_LEFT, i - 1);
                if(i != 0)
                    params.leftMargin = 20;
                Picasso.with(TwoPlayerGameActivity.this).load(Constants.IMAGE_URL+assignedCards.card_path).fit().into(card_image_button);

                card_image_button.setClickable(true);
                card_image_button.setPadding(3, 3, 3, 3);
                // Ids restart at 0 in every group. They only need to be unique inside their own
                // RelativeLayout, because the alignment rules resolve against siblings.
                card_image_button.setId(i);
                card_image_button.setLayoutParams(params);
                relative_layout.addView(card_image_button);
            }
            login_user_card.addView(relative_layout);
        }
        if(group2List.size()>0){
            RelativeLayout relative_layout = new RelativeLayout(TwoPlayerGameActivity.this);
            RelativeLayout.LayoutParams li_Layout_params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            relative_layout.setLayoutParams(li_Layout_params);
            relative_layout.setPadding(5,5,5,5);
            for(int i=0; i < group2List.size(); i++) {
                AssignedCards assignedCards = group2List.get(i);
                card_image_button = new ImageButton(TwoPlayerGameActivity.this);
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(50,70);
                params.addRule(RelativeLayout.ALIGN_TOP, i - 1);
                params.addRule(RelativeLayout.ALIGN_LEFT, i - 1);
                if(i != 0)
                    params.leftMargin = 20;
                Picasso.with(TwoPlayerGameActivity.this).load(Constants.IMAGE_URL+assignedCards.card_path).fit().into(card_image_button);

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
            RelativeLayout.LayoutParams li_Layout_params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            relative_layout.setLayoutParams(li_Layout_params);
            relative_layout.setPadding(5,5,5,5);
            for(int i=0; i < group3List.size(); i++) {
                AssignedCards assignedCards = group3List.get(i);
                card_image_button = new ImageButton(TwoPlayerGameActivity.this);
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(50,70);
                params.addRule(RelativeLayout.ALIGN_TOP, i - 1);
                params.addRule(RelativeLayout.ALIGN_LEFT, i - 1);
                if(i != 0)
                    params.leftMargin = 20;
                Picasso.with(TwoPlayerGameActivity.this).load(Constants.IMAGE_URL+assignedCards.card_path).fit().into(card_image_button);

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
            RelativeLayout.LayoutParams li_Layout_params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            relative_layout.setLayoutParams(li_Layout_params);
            relative_layout.setPadding(5,5,5,5);
            for(int i=0; i < group4List.size(); i++) {
                AssignedCards assignedCards = group4List.get(i);
                card_image_button = new ImageButton(TwoPlayerGameActivity.this);
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(50,70);
                params.addRule(RelativeLayout.ALIGN_TOP, i - 1);
                params.addRule(RelativeLayout.ALIGN_LEFT, i - 1);
                if(i != 0)
                    params.leftMargin = 20;
                Picasso.with(TwoPlayerGameActivity.this).load(Constants.IMAGE_URL+assignedCards.card_path).fit().into(card_image_button);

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
            RelativeLayout.LayoutParams li_Layout_params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            relative_layout.setLayoutParams(li_Layout_params);
            relative_layout.setPadding(5,5,5,5);
            for(int i=0; i < group5List.size(); i++) {
                AssignedCards assignedCards = group5List.get(i);
                card_image_button = new ImageButton(TwoPlayerGameActivity.this);
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(50,70);
                params.addRule(RelativeLayout.ALIGN_TOP, i - 1);
                params.addRule(RelativeLayout.ALIGN_LEFT, i - 1);
                if(i != 0)
                    params.leftMargin = 20;
                Picasso.with(TwoPlayerGameActivity.this).load(Constants.IMAGE_URL+assignedCards.card_path).fit().into(card_image_button);

                card_image_button.setClickable(true);
                card_image_button.setPadding(3, 3, 3, 3);
                card_image_button.setId(i);
                card_image_button.setLayoutParams(params);
                relative_layout.addView(card_image_button);
            }
            login_user_card2.addView(relative_layout);
        }
        if(group6List.size()>0){
            RelativeLayout relative_layout = new RelativeLayout(TwoPlayerGameActivity.this);
            RelativeLayout.LayoutParams li_Layout_params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            relative_layout.setLayoutParams(li_Layout_params);
            relative_layout.setPadding(5,5,5,5);
            for(int i=0; i < group6List.size(); i++) {
                AssignedCards assignedCards = group6List.get(i);
                card_image_button = new ImageButton(TwoPlayerGameActivity.this);
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(50,70);
                params.addRule(RelativeLayout.ALIGN_TOP, i - 1);
                params.addRule(RelativeLayout.ALIGN_LEFT, i - 1);
                if(i != 0)
                    params.leftMargin = 20;
                Picasso.with(TwoPlayerGameActivity.this).load(Constants.IMAGE_URL+assignedCards.card_path).fit().into(card_image_button);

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
            RelativeLayout.LayoutParams li_Layout_params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            relative_layout.setLayoutParams(li_Layout_params);
            relative_layout.setPadding(5,5,5,5);
            for(int i=0; i < group7List.size(); i++) {
                AssignedCards assignedCards = group7List.get(i);
                card_image_button = new ImageButton(TwoPlayerGameActivity.this);
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(50,70);
                params.addRule(RelativeLayout.ALIGN_TOP, i - 1);
                params.addRule(RelativeLayout.ALIGN_LEFT, i - 1);
                if(i != 0)
                    params.leftMargin = 20;
                Picasso.with(TwoPlayerGameActivity.this).load(Constants.IMAGE_URL+assignedCards.card_path).fit().into(card_image_button);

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
     * Returns the table to its state between rounds: cards, timers and flags are all cleared.
     * set_visibility runs again at the end so the buttons stay hidden after the status line and
     * the click button are changed.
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
        click.setVisibility(View.GONE);//click button to see popup
        // group_count is reset here, not in clearBooleanValues.
        group_count=0;
        login_timer_layout.setVisibility(View.GONE);
        opp_timer_layout.setVisibility(View.GONE);
        set_visibility();
    }

    /**
     * is_popup_open and is_final_finish are not reset here, so they survive into the next round.
     */
    private void clearBooleanValues(){

        is_finished = false;
        open_close_click = false;
        is_sorted = false;
        is_grouped = false;
        initial_group = false;
        is_declared = false;
    }

    /**
     * Shows a message that can be closed only with its OK button, because touching outside is
     * disabled.
     */
    private void callSimpledialog(String s){
        Dialog dialog = new Dialog(TwoPlayerGameActivity.this);
        dialog.setContentView(R.layout.simple_dialog_layout);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();

        TextView dialog_text = (TextView) dialog.findViewById(R.id.simple_dialog_text);
        dialog_text.setText(s);

        TextView OKButton = (TextView) dialog.findViewById(R.id.simple_dialog_ok);
        OKButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Closing the message sets is_sit_clicked back to false, so sitting can be tried
                // again.
                is_sit_clicked = false;
                dialog.dismiss();
            }
        });
    }
}
