package com.pelnetec.mbhitech.elite;

import android.content.ClipData;
import android.graphics.drawable.Drawable;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import com.pelnetec.mbhitech.elite.Constants.Constants;
import com.pelnetec.mbhitech.elite.GetterSetter.AssignedCards;
import com.squareup.picasso.Picasso;
import java.util.ArrayList;
import java.util.List;

public class TwoPlayerGameActivity extends AppCompatActivity implements View.OnClickListener, View.OnTouchListener {
    RelativeLayout card_back_layout;
    ImageButton card_image_button;
    Button group,drop,discard,finish,sort,click;
    ImageView finish_card;
    ImageView flip_card;
    RelativeLayout initial_card_layout;
    ImageView joker_card;
    ImageView open_card;
    int selected_group_id;
    ImageView side_discard;
    View touchView;

    int group_no=0;
    int group_size=0;
    int total_card_size=0;

    Boolean card_selected=false;
    List<Integer> selected_parents = new ArrayList<>();
    List<AssignedCards> openCardsList = new ArrayList<>();
    List<AssignedCards> selectedCardsList = new ArrayList<>();
    AssignedCards recentSelectedCards = new AssignedCards();

    String side_joker;



    /**
     * Rebuilds the whole hand from up to seven card lists. The lists map to columns 1 to 7: C, H,
     * D, S, then groups 5, 6 and 7. An empty list adds no column, but its add-here button and
     * listener are still created so every touch handler can refer to all seven. The column number
     * also sets the id of that column's container and is passed to add_here when its button is
     * tapped.
     */
    private void showSortCard(List<AssignedCards> cardsSuitCList,List<AssignedCards> cardsSuitHList,List<AssignedCards> cardsSuitDList,List<AssignedCards> cardsSuitSList,List<AssignedCards> cardsGroup5List,List<AssignedCards> cardsGroup6List,List<AssignedCards> cardsGroup7List) {

        initial_card_layout.setVisibility(View.GONE);
        card_back_layout.setVisibility(View.VISIBLE);

        // Old columns are cleared first. Otherwise every call would stack a second copy of the
        // hand next to the first.
        card_back_layout.removeAllViews();

        set_visibility();
        // group_no is reset here and set to the column that holds recentSelectedCards. If no list
        // holds that id it stays 0. group_size is not reset here, so it keeps counting across
        // calls.
        group_no=0;
        // This total is captured by every touch handler built below and passed to
        // buttonVisibilityOnGroup. It stays fixed until the next rebuild.
        total_card_size=cardsSuitCList.size()+cardsSuitHList.size()+cardsSuitDList.size()+cardsSuitSList.size()+cardsGroup5List.size()+cardsGroup6List.size()+cardsGroup7List.size();
        LinearLayout LL=new LinearLayout(this);

        LinearLayout.LayoutParams li_Layout_params=new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.MATCH_PARENT);
        LL.setLayoutParams(li_Layout_params);
        final RelativeLayout relativeLayout=new RelativeLayout(this);
        RelativeLayout.LayoutParams relativeLayout_params=new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.MATCH_PARENT);
        relativeLayout.setLayoutParams(relativeLayout_params);


        final LinearLayout LL_parent=new LinearLayout(this);
        LinearLayout.LayoutParams LL_parent_Layout_params=new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.MATCH_PARENT);
        LL_parent.setLayoutParams(LL_parent_Layout_params);
        LL_parent.setOrientation(LinearLayout.VERTICAL);
        // The column container ids 1 to 7 match the group numbers given to add_here and
        // onCardSelectGroup.
        LL_parent.setId(1);

        final ImageView add_here1=new ImageView(this);
        // The add-here target is 90x40 px, centred above its column, with 5 px below it. All seven
        // targets share this one params object.
        final LinearLayout.LayoutParams params_add_here=new LinearLayout.LayoutParams(90,40);
        params_add_here.gravity=Gravity.CENTER_HORIZONTAL;
        params_add_here.setMargins(0, 0, 0, 5);

        Drawable img = getResources().getDrawable(R.drawable.rounded_blue_button);

        Drawable img_back = getResources().getDrawable(R.drawable.rounded_transperent_button);



        // Tapping the target over column 1 asks add_here to move the current selection into group
        // 1.
        add_here1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                add_here(1,selectedCardsList,selected_parents);
            }
        });

        final ImageView add_here2=new ImageView(this);
        final ImageView add_here3=new ImageView(this);
        final ImageView add_here4=new ImageView(this);
        final ImageView add_here5=new ImageView(this);
        final ImageView add_here6=new ImageView(this);
        final ImageView add_here7=new ImageView(this);
        // A column is only built and attached when its list has cards, so empty suits take no
        // space in the row.
        if(cardsSuitCList.size()>0){
            group_size=group_size+1;
            for(int i=0;i<cardsSuitCList.size();i++){

                AssignedCards suitCCards= cardsSuitCList.get(i);

                // Marks column 1 when it holds the most recently selected card.
                if(suitCCards.id.equals(recentSelectedCards.id)) {
                    group_no=1;
                }
                card_image_button = new ImageButton(this);
                // each card overlaps the previous one, shifted 40px to the right
                android.widget.RelativeLayout.LayoutParams params=new RelativeLayout.LayoutParams(110,ViewGroup.LayoutParams.MATCH_PARENT);
                // Card ids restart at 0 in every column. Ids are only unique inside their own
                // RelativeLayout, so these rules resolve against the previous card in the same
                // column. The first card points at id -1 and gets no left margin, so it sits at
                // the column origin.
                params.addRule(RelativeLayout.ALIGN_TOP, i-1);
                params.addRule(RelativeLayout.ALIGN_LEFT, i-1);
                if(i!=0){
                    // Each card sits 40 px to the right of the one before, and each card is 110 px
                    // wide. A column of n cards is therefore 110 + 40·(n-1) px wide; for example,
                    // 13 cards span 590 px.
                    params.leftMargin=40;
                }

                String card_path=suitCCards.card_path;


                // The image loads asynchronously from IMAGE_URL plus the card's path. The button
                // is laid out before its picture arrives.
                Picasso.with(this)
                        .load(Constants.IMAGE_URL+""+card_path)
                        .into(card_image_button);
                card_image_button.setClickable(true);
                card_image_button.setPadding(3,3,3,3);
                // The id must be set before later cards in the loop add rules that refer to i-1.
                card_image_button.setId(i);

                card_image_button.setLayoutParams(params);
                card_image_button.setScaleType(ImageButton.ScaleType.FIT_XY);

                relativeLayout.addView(card_image_button);
                // This handler and its matching ones in the other columns return true, which
                // consumes every event. A plain click listener on the card would therefore never
                // fire.
                card_image_button.setOnTouchListener(new View.OnTouchListener() {

                    public boolean onTouch(View v, MotionEvent event) {
                        int action = event.getAction();
                        switch (action){
                            case MotionEvent.ACTION_DOWN:
                                ClipData data = ClipData.newPlainText("", "");
                                View.DragShadowBuilder shadowBuilder = new View.DragShadowBuilder(v);
                                // The drag is started on ACTION_DOWN with the card itself as local
                                // state. The MyDragListener on each column container can then read
                                // which card is being moved.
                                v.startDrag(data, shadowBuilder, v, 0);
                                touchView=v;
                                // onCardSelectGroup updates selectedCardsList. The size checks
                                // below read it only after this call.
                                onCardSelectGroup(v,relativeLayout,cardsSuitCList,1);
                                // With exactly one card selected, every column except this card's
                                // own shows the add-here marker, because a single card can be
                                // moved into another group. With zero or several cards selected,
                                // all markers are hidden.
                                if(selectedCardsList.size()==1){
                                    selected_group_id=1;
                                    card_selected=true;
                                    add_here1.setBackgroundResource(android.R.color.transparent);
                                    add_here2.setBackgroundResource(R.drawable.add_here);
                                    add_here3.setBackgroundResource(R.drawable.add_here);
                                    add_here4.setBackgroundResource(R.drawable.add_here);
                                    add_here5.setBackgroundResource(R.drawable.add_here);
                                    add_here6.setBackgroundResource(R.drawable.add_here);
                                    add_here7.setBackgroundResource(R.drawable.add_here);
                                }else{
                                    add_here1.setBackgroundResource(android.R.color.transparent);
                                    add_here2.setBackgroundResource(android.R.color.transparent);
                                    add_here3.setBackgroundResource(android.R.color.transparent);
                                    add_here4.setBackgroundResource(android.R.color.transparent);
                                    add_here5.setBackgroundResource(android.R.color.transparent);
                                    add_here6.setBackgroundResource(android.R.color.transparent);
                                    add_here7.setBackgroundResource(android.R.color.transparent);
                                }
                                buttonVisibilityOnGroup(total_card_size);
                                break;

                            // ACTION_UP repeats the marker and button update without changing the
                            // selection, so the screen matches the selection left by ACTION_DOWN.
                            case MotionEvent.ACTION_UP:
                                if(selectedCardsList.size()==1){
                                    selected_group_id=1;
                                    card_selected=true;
                                    add_here1.setBackgroundResource(android.R.color.transparent);

                                    add_here2.setBackgroundResource(R.drawable.add_here);
                                    add_here3.setBackgroundResource(R.drawable.add_here);
                                    add_here4.setBackgroundResource(R.drawable.add_here);
                                    add_here5.setBackgroundResource(R.drawable.add_here);
                                    add_here6.setBackgroundResource(R.drawable.add_here);
                                    add_here7.setBackgroundResource(R.drawable.add_here);
                                }else{
                                    add_here1.setBackgroundResource(android.R.color.transparent);
                                    add_here2.setBackgroundResource(android.R.color.transparent);
                                    add_here3.setBackgroundResource(android.R.color.transparent);
                                    add_here4.setBackgroundResource(android.R.color.transparent);
                                    add_here5.setBackgroundResource(android.R.color.transparent);
                                    add_here6.setBackgroundResource(android.R.color.transparent);
                                    add_here7.setBackgroundResource(android.R.color.transparent);
                                }
                                buttonVisibilityOnGroup(total_card_size);
                                break;
                        }
                        return true;
                    }
                });
            }
            // The add-here target goes in first, so it appears above the cards in the vertical
            // container.
            LL_parent.addView(add_here1,params_add_here);
            LL_parent.addView(relativeLayout);
            // The drop listener is on the column container, not on each card, so a drop anywhere
            // in the column is caught.
            LL_parent.setOnDragListener(new MyDragListener());
            LL.addView(LL_parent);
        }

        final RelativeLayout relativeLayoutH=new RelativeLayout(this);
        RelativeLayout.LayoutParams relativeLayout_paramsH=new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.MATCH_PARENT);
        relativeLayoutH.setLayoutParams(relativeLayout_paramsH);


        final LinearLayout LL_parent_add_here2=new LinearLayout(this);
        LinearLayout.LayoutParams LL_parent_add_here2_Layout_params=new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.MATCH_PARENT);
        LL_parent_add_here2.setLayoutParams(LL_parent_add_here2_Layout_params);
        LL_parent_add_here2.setOrientation(LinearLayout.VERTICAL);
        LL_parent_add_here2.setId(2);
        add_here2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                add_here(2,selectedCardsList,selected_parents);
            }
        });

        // Column 2 is built in the same way as column 1, from the H list.
        if(cardsSuitHList.size()>0){
            group_size=group_size+1;
            for(int i=0;i<cardsSuitHList.size();i++){

                AssignedCards suitHCards= cardsSuitHList.get(i);

                if(suitHCards.id.equals(recentSelectedCards.id)) {
                    group_no=2;
                }
                card_image_button = new ImageButton(this);
                android.widget.RelativeLayout.LayoutParams params=new RelativeLayout.LayoutParams(110,ViewGroup.LayoutParams.MATCH_PARENT);
                params.addRule(RelativeLayout.ALIGN_TOP, i-1);
                params.addRule(RelativeLayout.ALIGN_LEFT, i-1);
                if(i!=0){
                    params.leftMargin=40;
                }

                String card_path=suitHCards.card_path;


                Picasso.with(this)
                        .load(Constants.IMAGE_URL+""+card_path)
                        .into(card_image_button);
                card_image_button.setClickable(true);
                card_image_button.setPadding(3,3,3,3);
                card_image_button.setId(i);
                card_image_button.setLayoutParams(params);
                relativeLayoutH.addView(card_image_button);
                card_image_button.setScaleType(ImageButton.ScaleType.FIT_XY);


                card_image_button.setOnTouchListener(new View.OnTouchListener() {

                    public boolean onTouch(View v, MotionEvent event) {
                        int action = event.getAction();
                        switch (action) {
                            case MotionEvent.ACTION_DOWN:
                                ClipData data = ClipData.newPlainText("", "");
                                View.DragShadowBuilder shadowBuilder = new View.DragShadowBuilder(v);
                                v.startDrag(data, shadowBuilder, v, 0);
                                touchView=v;
                                // The selection is attributed to group 2 and this column's
                                // RelativeLayout.
                                onCardSelectGroup(v,relativeLayoutH,cardsSuitHList,2);
                                // With one card selected, every marker except column 2's is shown.
                                if(selectedCardsList.size()==1){
                                    selected_group_id=2;
                                    add_here1.setBackgroundResource(R.drawable.add_here);
                                    add_here2.setBackgroundResource(android.R.color.transparent);
                                    add_here3.setBackgroundResource(R.drawable.add_here);
                                    add_here4.setBackgroundResource(R.drawable.add_here);
                                    add_here5.setBackgroundResource(R.drawable.add_here);
                                    add_here6.setBackgroundResource(R.drawable.add_here);
                                    add_here7.setBackgroundResource(R.drawable.add_here);
                                }else{
                                    add_here1.setBackgroundResource(android.R.color.transparent);
                                    add_here2.setBackgroundResource(android.R.color.transparent);
                                    add_here3.setBackgroundResource(android.R.color.transparent);
                                    add_here4.setBackgroundResource(android.R.color.transparent);
                                    add_here5.setBackgroundResource(android.R.color.transparent);
                                    add_here6.setBackgroundResource(android.R.color.transparent);
                                    add_here7.setBackgroundResource(android.R.color.transparent);
                                }
                                buttonVisibilityOnGroup(total_card_size);
                                break;

                            case MotionEvent.ACTION_UP:
                                if(selectedCardsList.size()==1){
                                    selected_group_id=2;
                                    add_here1.setBackgroundResource(R.drawable.add_here);
                                    add_here2.setBackgroundResource(android.R.color.transparent);
                                    add_here3.setBackgroundResource(R.drawable.add_here);
                                    add_here4.setBackgroundResource(R.drawable.add_here);
                                    add_here5.setBackgroundResource(R.drawable.add_here);
                                    add_here6.setBackgroundResource(R.drawable.add_here);
                                    add_here7.setBackgroundResource(R.drawable.add_here);
                                }else{
                                    add_here1.setBackgroundResource(android.R.color.transparent);
                                    add_here2.setBackgroundResource(android.R.color.transparent);
                                    add_here3.setBackgroundResource(android.R.color.transparent);
                                    add_here4.setBackgroundResource(android.R.color.transparent);
                                    add_here5.setBackgroundResource(android.R.color.transparent);
                                    add_here6.setBackgroundResource(android.R.color.transparent);
                                    add_here7.setBackgroundResource(android.R.color.transparent);
                                }
                                buttonVisibilityOnGroup(total_card_size);
                                break;
                        }
                        return true;
                    }
                });
            }
            LL_parent_add_here2.addView(add_here2,params_add_here);
            LL_parent_add_here2.addView(relativeLayoutH);
            LL_parent_add_here2.setOnDragListener(new MyDragListener());
            LL.addView(LL_parent_add_here2);
        }

        final RelativeLayout relativeLayoutD=new RelativeLayout(this);
        RelativeLayout.LayoutParams relativeLayout_paramsD=new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.MATCH_PARENT);
        relativeLayoutD.setLayoutParams(relativeLayout_paramsD);

        final LinearLayout LL_parent_add_here3=new LinearLayout(this);
        LinearLayout.LayoutParams LL_parent_add_here3_Layout_params=new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.MATCH_PARENT);
        LL_parent_add_here3.setLayoutParams(LL_parent_add_here3_Layout_params);
        LL_parent_add_here3.setOrientation(LinearLayout.VERTICAL);
        LL_parent_add_here3.setId(3);
        add_here3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                add_here(3,selectedCardsList,selected_parents);
            }
        });

        // Column 3 is built in the same way, from the D list. Its touch handlers do not set
        // selected_group_id or card_selected.
        if(cardsSuitDList.size()>0){
            group_size=group_size+1;
            for(int i=0;i<cardsSuitDList.size();i++){

                AssignedCards suitDCards= cardsSuitDList.get(i);
                if(suitDCards.id.equals(recentSelectedCards.id)) {
                    group_no=3;
                }
                card_image_button = new ImageButton(this);
                android.widget.RelativeLayout.LayoutParams params=new RelativeLayout.LayoutParams(110,ViewGroup.LayoutParams.MATCH_PARENT);
                params.addRule(RelativeLayout.ALIGN_TOP, i-1);
                params.addRule(RelativeLayout.ALIGN_LEFT, i-1);
                if(i!=0){
                    params.leftMargin=40;
                }

                String card_path=suitDCards.card_path;


                Picasso.with(this)
                        .load(Constants.IMAGE_URL+""+card_path)
                        .into(card_image_button);
                card_image_button.setClickable(true);
                card_image_button.setPadding(3,3,3,3);
                card_image_button.setId(i);
                card_image_button.setLayoutParams(params);
                relativeLayoutD.addView(card_image_button);
                card_image_button.setScaleType(ImageButton.ScaleType.FIT_XY);

                card_image_button.setOnTouchListener(new View.OnTouchListener() {

                    public boolean onTouch(View v, MotionEvent event) {
                        int action = event.getAction();
                        switch (action) {
                            case MotionEvent.ACTION_DOWN:
                                ClipData data = ClipData.newPlainText("", "");
                                View.DragShadowBuilder shadowBuilder = new View.DragShadowBuilder(v);
                                v.startDrag(data, shadowBuilder, v, 0);
                                touchView = v;
                                onCardSelectGroup(v,relativeLayoutD,cardsSuitDList,3);
                                if(selectedCardsList.size()==1){
                                    add_here1.setBackgroundResource(R.drawable.add_here);
                                    add_here2.setBackgroundResource(R.drawable.add_here);
                                    add_here3.setBackgroundResource(android.R.color.transparent);
                                    add_here4.setBackgroundResource(R.drawable.add_here);
                                    add_here5.setBackgroundResource(R.drawable.add_here);
                                    add_here6.setBackgroundResource(R.drawable.add_here);
                                    add_here7.setBackgroundResource(R.drawable.add_here);
                                }else{
                                    add_here1.setBackgroundResource(android.R.color.transparent);
                                    add_here2.setBackgroundResource(android.R.color.transparent);
                                    add_here3.setBackgroundResource(android.R.color.transparent);
                                    add_here4.setBackgroundResource(android.R.color.transparent);
                                    add_here5.setBackgroundResource(android.R.color.transparent);
                                    add_here6.setBackgroundResource(android.R.color.transparent);
                                    add_here7.setBackgroundResource(android.R.color.transparent);
                                }
                                buttonVisibilityOnGroup(total_card_size);
                                break;

                            case MotionEvent.ACTION_UP:
                                if(selectedCardsList.size()==1){
                                    add_here1.setBackgroundResource(R.drawable.add_here);
                                    add_here2.setBackgroundResource(R.drawable.add_here);
                                    add_here3.setBackgroundResource(android.R.color.transparent);
                                    add_here4.setBackgroundResource(R.drawable.add_here);
                                    add_here5.setBackgroundResource(R.drawable.add_here);
                                    add_here6.setBackgroundResource(R.drawable.add_here);
                                    add_here7.setBackgroundResource(R.drawable.add_here);
                                }else{
                                    add_here1.setBackgroundResource(android.R.color.transparent);
                                    add_here2.setBackgroundResource(android.R.color.transparent);
                                    add_here3.setBackgroundResource(android.R.color.transparent);
                                    add_here4.setBackgroundResource(android.R.color.transparent);
                                    add_here5.setBackgroundResource(android.R.color.transparent);
                                    add_here6.setBackgroundResource(android.R.color.transparent);
                                    add_here7.setBackgroundResource(android.R.color.transparent);
                                }
                                buttonVisibilityOnGroup(total_card_size);
                                break;
                        }
                        return true;
                    }
                });
            }
            LL_parent_add_here3.addView(add_here3,params_add_here);
            LL_parent_add_here3.addView(relativeLayoutD);
            LL_parent_add_here3.setOnDragListener(new MyDragListener());
            LL.addView(LL_parent_add_here3);
        }

        final RelativeLayout relativeLayoutS=new RelativeLayout(this);
        RelativeLayout.LayoutParams relativeLayout_paramsS=new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.MATCH_PARENT);
        relativeLayoutS.setLayoutParams(relativeLayout_paramsS);


        final LinearLayout LL_parent_add_here4=new LinearLayout(this);
        LinearLayout.LayoutParams LL_parent_add_here4_Layout_params=new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.MATCH_PARENT);
        LL_parent_add_here4.setLayoutParams(LL_parent_add_here4_Layout_params);
        LL_parent_add_here4.setOrientation(LinearLayout.VERTICAL);
        LL_parent_add_here4.setId(4);
        add_here4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                add_here(4,selectedCardsList,selected_parents);
            }
        });

        // Column 4 is built in the same way, from the S list. Like column 3, it does not update
        // selected_group_id.
        if(cardsSuitSList.size()>0){
            group_size=group_size+1;
            for(int i=0;i<cardsSuitSList.size();i++){

                AssignedCards suitSCards= cardsSuitSList.get(i);
                if(suitSCards.id.equals(recentSelectedCards.id)) {
                    group_no=4;
                }
                card_image_button = new ImageButton(this);
                android.widget.RelativeLayout.LayoutParams params=new RelativeLayout.LayoutParams(110,ViewGroup.LayoutParams.MATCH_PARENT);
                params.addRule(RelativeLayout.ALIGN_TOP, i-1);
                params.addRule(RelativeLayout.ALIGN_LEFT, i-1);
                if(i!=0){
                    params.leftMargin=40;
                }

                String card_path=suitSCards.card_path;


                Picasso.with(this)
                        .load(Constants.IMAGE_URL+""+card_path)
                        .into(card_image_button);
                card_image_button.setClickable(true);
                card_image_button.setPadding(3,3,3,3);
                card_image_button.setId(i);

                card_image_button.setLayoutParams(params);
                card_image_button.setScaleType(ImageButton.ScaleType.FIT_XY);

                relativeLayoutS.addView(card_image_button);
                card_image_button.setOnTouchListener(new View.OnTouchListener() {

                    public boolean onTouch(View v, MotionEvent event) {
                        int action = event.getAction();
                        switch (action){
                            case MotionEvent.ACTION_DOWN:
                                ClipData data = ClipData.newPlainText("", "");
                                View.DragShadowBuilder shadowBuilder = new View.DragShadowBuilder(v);
                                v.startDrag(data, shadowBuilder, v, 0);
                                touchView=v;
                                onCardSelectGroup(v,relativeLayoutS,cardsSuitSList,4);
                                if(selectedCardsList.size()==1){
                                    add_here1.setBackgroundResource(R.drawable.add_here);
                                    add_here2.setBackgroundResource(R.drawable.add_here);
                                    add_here3.setBackgroundResource(R.drawable.add_here);
                                    add_here4.setBackgroundResource(android.R.color.transparent);
                                    add_here5.setBackgroundResource(R.drawable.add_here);
                                    add_here6.setBackgroundResource(R.drawable.add_here);
                                    add_here7.setBackgroundResource(R.drawable.add_here);
                                }else{
                                    add_here1.setBackgroundResource(android.R.color.transparent);
                                    add_here2.setBackgroundResource(android.R.color.transparent);
                                    add_here3.setBackgroundResource(android.R.color.transparent);
                                    add_here4.setBackgroundResource(android.R.color.transparent);
                                    add_here5.setBackgroundResource(android.R.color.transparent);
                                    add_here6.setBackgroundResource(android.R.color.transparent);
                                    add_here7.setBackgroundResource(android.R.color.transparent);
                                }
                                buttonVisibilityOnGroup(total_card_size);
                                break;

                            case MotionEvent.ACTION_UP:
                                if(selectedCardsList.size()==1){
                                    add_here1.setBackgroundResource(R.drawable.add_here);
                                    add_here2.setBackgroundResource(R.drawable.add_here);
                                    add_here3.setBackgroundResource(R.drawable.add_here);
                                    add_here4.setBackgroundResource(android.R.color.transparent);
                                    add_here5.setBackgroundResource(R.drawable.add_here);
                                    add_here6.setBackgroundResource(R.drawable.add_here);
                                    add_here7.setBackgroundResource(R.drawable.add_here);
                                }else{
                                    add_here1.setBackgroundResource(android.R.color.transparent);
                                    add_here2.setBackgroundResource(android.R.color.transparent);
                                    add_here3.setBackgroundResource(android.R.color.transparent);
                                    add_here4.setBackgroundResource(android.R.color.transparent);
                                    add_here5.setBackgroundResource(android.R.color.transparent);
                                    add_here6.setBackgroundResource(android.R.color.transparent);
                                    add_here7.setBackgroundResource(android.R.color.transparent);
                                }
                                buttonVisibilityOnGroup(total_card_size);
                                break;
                        }
                        return true;
                    }
                });
            }
            LL_parent_add_here4.addView(add_here4,params_add_here);
            LL_parent_add_here4.addView(relativeLayoutS);
            LL_parent_add_here4.setOnDragListener(new MyDragListener());
            LL.addView(LL_parent_add_here4);
        }

        final RelativeLayout relativeLayoutGroup5=new RelativeLayout(this);
        RelativeLayout.LayoutParams relativeLayout_params_group5=new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.MATCH_PARENT);
        relativeLayoutGroup5.setLayoutParams(relativeLayout_params_group5);


        final LinearLayout LL_parent_add_here5=new LinearLayout(this);
        LinearLayout.LayoutParams LL_parent_add_here5_Layout_params=new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.MATCH_PARENT);
        LL_parent_add_here5.setLayoutParams(LL_parent_add_here5_Layout_params);
        LL_parent_add_here5.setOrientation(LinearLayout.VERTICAL);
        LL_parent_add_here5.setId(5);
        add_here5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                add_here(5,selectedCardsList,selected_parents);
            }
        });

        // Column 5 is built in the same way, from cardsGroup5List.
        if(cardsGroup5List.size()>0){
            group_size=group_size+1;
            for(int i=0;i<cardsGroup5List.size();i++){

                AssignedCards suit5Cards= cardsGroup5List.get(i);
                if(suit5Cards.id.equals(recentSelectedCards.id)) {
                    group_no=5;
                }
                card_image_button = new ImageButton(this);
                android.widget.RelativeLayout.LayoutParams params=new RelativeLayout.LayoutParams(110,ViewGroup.LayoutParams.MATCH_PARENT);
                params.addRule(RelativeLayout.ALIGN_TOP, i-1);
                params.addRule(RelativeLayout.ALIGN_LEFT, i-1);
                if(i!=0){
                    params.leftMargin=40;
                }

                String card_path=suit5Cards.card_path;


                Picasso.with(this)
                        .load(Constants.IMAGE_URL+""+card_path)
                        .into(card_image_button);
                card_image_button.setClickable(true);
                card_image_button.setPadding(3,3,3,3);
                card_image_button.setId(i);

                card_image_button.setLayoutParams(params);
                card_image_button.setScaleType(ImageButton.ScaleType.FIT_XY);

                relativeLayoutGroup5.addView(card_image_button);
                card_image_button.setOnTouchListener(new View.OnTouchListener() {

                    public boolean onTouch(View v, MotionEvent event) {
                        int action = event.getAction();
                        switch (action){
                            case MotionEvent.ACTION_DOWN:
                                ClipData data = ClipData.newPlainText("", "");
                                View.DragShadowBuilder shadowBuilder = new View.DragShadowBuilder(v);
                                v.startDrag(data, shadowBuilder, v, 0);
                                touchView=v;
                                onCardSelectGroup(v,relativeLayoutGroup5,cardsGroup5List,5);
                                if(selectedCardsList.size()==1){
                                    add_here2.setBackgroundResource(R.drawable.add_here);
                                    add_here3.setBackgroundResource(R.drawable.add_here);
                                    add_here4.setBackgroundResource(R.drawable.add_here);
                                    add_here1.setBackgroundResource(R.drawable.add_here);
                                    add_here5.setBackgroundResource(android.R.color.transparent);
                                    add_here6.setBackgroundResource(R.drawable.add_here);
                                    add_here7.setBackgroundResource(R.drawable.add_here);

                                }else{
                                    add_here2.setBackgroundResource(android.R.color.transparent);
                                    add_here3.setBackgroundResource(android.R.color.transparent);
                                    add_here4.setBackgroundResource(android.R.color.transparent);
                                    add_here1.setBackgroundResource(android.R.color.transparent);
                                    add_here5.setBackgroundResource(android.R.color.transparent);
                                    add_here6.setBackgroundResource(android.R.color.transparent);
                                    add_here7.setBackgroundResource(android.R.color.transparent);

                                }
                                buttonVisibilityOnGroup(total_card_size);
                                break;

                            case MotionEvent.ACTION_UP:
                                if(selectedCardsList.size()==1){
                                    add_here2.setBackgroundResource(R.drawable.add_here);
                                    add_here3.setBackgroundResource(R.drawable.add_here);
                                    add_here4.setBackgroundResource(R.drawable.add_here);
                                    add_here1.setBackgroundResource(R.drawable.add_here);
                                    add_here5.setBackgroundResource(android.R.color.transparent);
                                    add_here6.setBackgroundResource(R.drawable.add_here);
                                    add_here7.setBackgroundResource(R.drawable.add_here);
                                }else{
                                    add_here2.setBackgroundResource(android.R.color.transparent);
                                    add_here3.setBackgroundResource(android.R.color.transparent);
                                    add_here4.setBackgroundResource(android.R.color.transparent);
                                    add_here1.setBackgroundResource(android.R.color.transparent);
                                    add_here5.setBackgroundResource(android.R.color.transparent);
                                    add_here6.setBackgroundResource(android.R.color.transparent);
                                    add_here7.setBackgroundResource(android.R.color.transparent);
                                }
                                buttonVisibilityOnGroup(total_card_size);
                                break;
                        }
                        return true;
                    }
                });
            }
            LL_parent_add_here5.addView(add_here5,params_add_here);
            LL_parent_add_here5.addView(relativeLayoutGroup5);
            LL_parent_add_here5.setOnDragListener(new MyDragListener());
            LL.addView(LL_parent_add_here5);
        }

        final RelativeLayout relativeLayoutGroup6=new RelativeLayout(this);
        RelativeLayout.LayoutParams relativeLayout_params_group6=new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.MATCH_PARENT);
        relativeLayoutGroup6.setLayoutParams(relativeLayout_params_group6);


        final LinearLayout LL_parent_add_here6=new LinearLayout(this);
        LinearLayout.LayoutParams LL_parent_add_here6_Layout_params=new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.MATCH_PARENT);
        LL_parent_add_here6.setLayoutParams(LL_parent_add_here6_Layout_params);
        LL_parent_add_here6.setOrientation(LinearLayout.VERTICAL);
        LL_parent_add_here6.setId(6);
        add_here6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                add_here(6,selectedCardsList,selected_parents);
            }
        });

        // Column 6 is built in the same way, from cardsGroup6List.
        if(cardsGroup6List.size()>0){
            group_size=group_size+1;
            for(int i=0;i<cardsGroup6List.size();i++){

                AssignedCards suit6Cards= cardsGroup6List.get(i);
                if(suit6Cards.id.equals(recentSelectedCards.id)) {
                    group_no=6;
                }
                card_image_button = new ImageButton(this);
                android.widget.RelativeLayout.LayoutParams params=new RelativeLayout.LayoutParams(110,ViewGroup.LayoutParams.MATCH_PARENT);
                params.addRule(RelativeLayout.ALIGN_TOP, i-1);
                params.addRule(RelativeLayout.ALIGN_LEFT, i-1);
                if(i!=0){
                    params.leftMargin=40;
                }

                String card_path=suit6Cards.card_path;


                Picasso.with(this)
                        .load(Constants.IMAGE_URL+""+card_path)
                        .into(card_image_button);
                card_image_button.setClickable(true);
                card_image_button.setPadding(3,3,3,3);
                card_image_button.setId(i);

                card_image_button.setLayoutParams(params);
                card_image_button.setScaleType(ImageButton.ScaleType.FIT_XY);

                relativeLayoutGroup6.addView(card_image_button);
                card_image_button.setOnTouchListener(new View.OnTouchListener() {

                    public boolean onTouch(View v, MotionEvent event) {
                        int action = event.getAction();
                        switch (action){
                            case MotionEvent.ACTION_DOWN:
                                ClipData data = ClipData.newPlainText("", "");
                                View.DragShadowBuilder shadowBuilder = new View.DragShadowBuilder(v);
                                v.startDrag(data, shadowBuilder, v, 0);
                                touchView=v;
                                onCardSelectGroup(v,relativeLayoutGroup6,cardsGroup6List,6);
                                if(selectedCardsList.size()==1){
                                    add_here2.setBackgroundResource(R.drawable.add_here);
                                    add_here3.setBackgroundResource(R.drawable.add_here);
                                    add_here4.setBackgroundResource(R.drawable.add_here);
                                    add_here5.setBackgroundResource(R.drawable.add_here);
                                    add_here1.setBackgroundResource(R.drawable.add_here);
                                    add_here6.setBackgroundResource(android.R.color.transparent);
                                    add_here7.setBackgroundResource(R.drawable.add_here);
                                }else{
                                    add_here2.setBackgroundResource(android.R.color.transparent);
                                    add_here3.setBackgroundResource(android.R.color.transparent);
                                    add_here4.setBackgroundResource(android.R.color.transparent);
                                    add_here5.setBackgroundResource(android.R.color.transparent);
                                    add_here1.setBackgroundResource(android.R.color.transparent);
                                    add_here6.setBackgroundResource(android.R.color.transparent);
                                    add_here7.setBackgroundResource(android.R.color.transparent);
                                }
                                buttonVisibilityOnGroup(total_card_size);
                                break;

                            case MotionEvent.ACTION_UP:
                                if(selectedCardsList.size()==1){
                                    add_here2.setBackgroundResource(R.drawable.add_here);
                                    add_here3.setBackgroundResource(R.drawable.add_here);
                                    add_here4.setBackgroundResource(R.drawable.add_here);
                                    add_here5.setBackgroundResource(R.drawable.add_here);
                                    add_here1.setBackgroundResource(R.drawable.add_here);
                                    add_here6.setBackgroundResource(android.R.color.transparent);
                                    add_here7.setBackgroundResource(R.drawable.add_here);
                                }else{
                                    add_here2.setBackgroundResource(android.R.color.transparent);
                                    add_here3.setBackgroundResource(android.R.color.transparent);
                                    add_here4.setBackgroundResource(android.R.color.transparent);
                                    add_here5.setBackgroundResource(android.R.color.transparent);
                                    add_here1.setBackgroundResource(android.R.color.transparent);
                                    add_here6.setBackgroundResource(android.R.color.transparent);
                                    add_here7.setBackgroundResource(android.R.color.transparent);
                                }
                                buttonVisibilityOnGroup(total_card_size);
                                break;
                        }
                        return true;
                    }
                });
            }
            LL_parent_add_here6.addView(add_here6,params_add_here);
            LL_parent_add_here6.addView(relativeLayoutGroup6);
            LL_parent_add_here6.setOnDragListener(new MyDragListener());
            LL.addView(LL_parent_add_here6);
        }

        final RelativeLayout relativeLayoutGroup7=new RelativeLayout(this);
        RelativeLayout.LayoutParams relativeLayout_params_group7=new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.MATCH_PARENT);
        relativeLayoutGroup7.setLayoutParams(relativeLayout_params_group7);


        final LinearLayout LL_parent_add_here7=new LinearLayout(this);
        LinearLayout.LayoutParams LL_parent_add_here7_Layout_params=new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.MATCH_PARENT);
        LL_parent_add_here7.setLayoutParams(LL_parent_add_here7_Layout_params);
        LL_parent_add_here7.setOrientation(LinearLayout.VERTICAL);
        LL_parent_add_here7.setId(7);
        add_here7.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                add_here(7,selectedCardsList,selected_parents);
            }
        });

        // Column 7 is built in the same way, from cardsGroup7List.
        if(cardsGroup7List.size()>0){
            group_size=group_size+1;
            for(int i=0;i<cardsGroup7List.size();i++){

                AssignedCards suit7Cards= cardsGroup7List.get(i);
                if(suit7Cards.id.equals(recentSelectedCards.id)) {
                    group_no=7;
                }
                card_image_button = new ImageButton(this);
                android.widget.RelativeLayout.LayoutParams params=new RelativeLayout.LayoutParams(110,ViewGroup.LayoutParams.MATCH_PARENT);
                params.addRule(RelativeLayout.ALIGN_TOP, i-1);
                params.addRule(RelativeLayout.ALIGN_LEFT, i-1);
                if(i!=0){
                    params.leftMargin=40;
                }

                String card_path=suit7Cards.card_path;


                Picasso.with(this)
                        .load(Constants.IMAGE_URL+""+card_path)
                        .into(card_image_button);
                card_image_button.setClickable(true);
                card_image_button.setPadding(3,3,3,3);
                card_image_button.setId(i);

                card_image_button.setLayoutParams(params);
                card_image_button.setScaleType(ImageButton.ScaleType.FIT_XY);

                relativeLayoutGroup7.addView(card_image_button);
                card_image_button.setOnTouchListener(new View.OnTouchListener() {

                    public boolean onTouch(View v, MotionEvent event) {
                        int action = event.getAction();
                        switch (action){
                            case MotionEvent.ACTION_DOWN:
                                ClipData data = ClipData.newPlainText("", "");
                                View.DragShadowBuilder shadowBuilder = new View.DragShadowBuilder(v);
                                v.startDrag(data, shadowBuilder, v, 0);
                                touchView=v;
                                onCardSelectGroup(v,relativeLayoutGroup7,cardsGroup7List,7);
                                if(selectedCardsList.size()==1){
                                    add_here2.setBackgroundResource(R.drawable.add_here);
                                    add_here3.setBackgroundResource(R.drawable.add_here);
                                    add_here4.setBackgroundResource(R.drawable.add_here);
                                    add_here5.setBackgroundResource(R.drawable.add_here);
                                    add_here6.setBackgroundResource(R.drawable.add_here);
                                    add_here1.setBackgroundResource(R.drawable.add_here);
                                    add_here7.setBackgroundResource(android.R.color.transparent);
                                }else{
                                    add_here2.setBackgroundResource(android.R.color.transparent);
                                    add_here3.setBackgroundResource(android.R.color.transparent);
                                    add_here4.setBackgroundResource(android.R.color.transparent);
                                    add_here5.setBackgroundResource(android.R.color.transparent);
                                    add_here6.setBackgroundResource(android.R.color.transparent);
                                    add_here7.setBackgroundResource(android.R.color.transparent);
                                    add_here1.setBackgroundResource(android.R.color.transparent);
                                }
                                buttonVisibilityOnGroup(total_card_size);
                                break;

                            case MotionEvent.ACTION_UP:
                                if(selectedCardsList.size()==1){
                                    add_here2.setBackgroundResource(R.drawable.add_here);
                                    add_here3.setBackgroundResource(R.drawable.add_here);
                                    add_here4.setBackgroundResource(R.drawable.add_here);
                                    add_here5.setBackgroundResource(R.drawable.add_here);
                                    add_here6.setBackgroundResource(R.drawable.add_here);
                                    add_here1.setBackgroundResource(R.drawable.add_here);
                                    add_here7.setBackgroundResource(android.R.color.transparent);
                                }else{
                                    add_here2.setBackgroundResource(android.R.color.transparent);
                                    add_here3.setBackgroundResource(android.R.color.transparent);
                                    add_here4.setBackgroundResource(android.R.color.transparent);
                                    add_here5.setBackgroundResource(android.R.color.transparent);
                                    add_here6.setBackgroundResource(android.R.color.transparent);
                                    add_here7.setBackgroundResource(android.R.color.transparent);
                                    add_here1.setBackgroundResource(android.R.color.transparent);
                                }
                                buttonVisibilityOnGroup(total_card_size);
                                break;
                        }
                        return true;
                    }
                });
            }
            LL_parent_add_here7.addView(add_here7,params_add_here);
            LL_parent_add_here7.addView(relativeLayoutGroup7);
            LL_parent_add_here7.setOnDragListener(new MyDragListener());
            LL.addView(LL_parent_add_here7);
            // This check runs only when column 7 exists. It reads group_size, which keeps its
            // count from earlier calls.
            if(group_size==1){
                sort.setVisibility(View.VISIBLE);
            }
        }

        // When nothing is selected, all action buttons are hidden except drop. Drop is hidden
        // first and then shown again, so it ends up visible.
        if(selectedCardsList.size()==0){
            finish.setVisibility(View.GONE);
            drop.setVisibility(View.GONE);
            discard.setVisibility(View.GONE);
            group.setVisibility(View.GONE);
            click.setVisibility(View.GONE);
            side_discard.setVisibility(View.GONE);
            drop.setVisibility(View.VISIBLE);
        }

        // The row is attached only after every column is filled, so it is added to the screen
        // once, already complete.
        card_back_layout.addView(LL);

        open_card.setVisibility(View.VISIBLE);
        // The previous open-card image is cleared so a stale card is not shown while the new one
        // loads.
        open_card.setImageDrawable(null);
        if(openCardsList.size()>0){
            // Every open card is loaded into the same view. Each request replaces the previous
            // one, so only the last card in the list is shown.
            for(int i=0;i<openCardsList.size();i++){

                AssignedCards openCards= openCardsList.get(i);
                String card_path=openCards.card_path;
                Picasso.with(this)
                        .load(Constants.IMAGE_URL+""+card_path)
                        .into(open_card);
            }
        }else{
            Drawable open_card_background = getResources().getDrawable(R.drawable.rounded_black_background_layout);
            open_card.setBackground(open_card_background);
        }

        flip_card.setVisibility(View.VISIBLE);

        joker_card.setVisibility(View.VISIBLE);


        // The joker image is loaded from side_joker on every rebuild.
        Picasso.with(this)
                .load(Constants.IMAGE_URL+""+side_joker)
                .into(joker_card);

        Drawable finish_card_background = getResources().getDrawable(R.drawable.rounded_black_background_layout);
        finish_card.setBackground(finish_card_background);

    }
}
