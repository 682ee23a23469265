package com.pelnetec.mbhitech.elite.CashGame.Activity;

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
import com.pelnetec.mbhitech.elite.R;
import com.squareup.picasso.Picasso;
import java.util.ArrayList;
import java.util.List;

public class TwoPlayerGameActivity extends AppCompatActivity implements View.OnClickListener, View.OnTouchListener {
    RelativeLayout card_back_layout;
    ImageButton card_image_button;
    Button click;
    Button discard;
    Button drop;
    Button finish;
    ImageView finish_card;
    ImageView flip_card;
    Button group;
    RelativeLayout initial_card_layout;
    ImageView joker_card;
    ImageView open_card;
    int selected_group_id;
    ImageView side_discard;
    String side_joker;
    Button sort;
    View touchView;
    int group_no = 0;
    int group_size = 0;
    int total_card_size = 0;
    Boolean card_selected = false;
    List<Integer> selected_parents = new ArrayList<>();
    List<AssignedCards> openCardsList = new ArrayList<>();
    List<AssignedCards> selectedCardsList = new ArrayList<>();
    AssignedCards recentSelectedCards = new AssignedCards();

    /*
     * Builds one column per non-empty card group: an "add here" target above the
     * overlapping card images, with touch-to-drag on every card.
     */
    private void showSortCard(final List<AssignedCards> cardsSuitCList,
                         final List<AssignedCards> cardsSuitHList,
                         final List<AssignedCards> cardsSuitDList,
                         final List<AssignedCards> cardsSuitSList,
                         final List<AssignedCards> cardsGroup5List,
                         final List<AssignedCards> cardsGroup6List,
                         final List<AssignedCards> cardsGroup7List) {

        // The hand is rebuilt from scratch on every call. The previous columns are removed first
        // so that repeated calls do not stack old card views under the new ones.
        initial_card_layout.setVisibility(View.GONE);
        card_back_layout.setVisibility(View.VISIBLE);
        card_back_layout.removeAllViews();
        set_visibility();
        // group_no is cleared here and then set to the number (1 to 7) of the last group that
        // holds a card whose id equals recentSelectedCards.id. It stays 0 when no group holds that
        // card.
        group_no = 0;
        // This is the total of cards across all seven groups. It is read later against 13 to
        // decide whether drop stays visible, and it is passed to buttonVisibilityOnGroup on every
        // touch.
        total_card_size = cardsSuitCList.size() + cardsSuitHList.size()
                + cardsSuitDList.size() + cardsSuitSList.size()
                + cardsGroup5List.size() + cardsGroup6List.size()
                + cardsGroup7List.size();
        // LL is the horizontal row that holds one vertical column per non-empty group, in the
        // fixed order C, H, D, S, 5, 6, 7.
        LinearLayout LL = new LinearLayout(this);
        LinearLayout.LayoutParams li_Layout_params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        LL.setLayoutParams(li_Layout_params);

        final RelativeLayout relativeLayout = new RelativeLayout(this);
        RelativeLayout.LayoutParams relativeLayout_params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);
        relativeLayout.setLayoutParams(relativeLayout_params);

        final LinearLayout LL_parent = new LinearLayout(this);
        LinearLayout.LayoutParams LL_parent_Layout_params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        LL_parent.setLayoutParams(LL_parent_Layout_params);
        LL_parent.setOrientation(LinearLayout.VERTICAL);
        // Each column's id equals its group number (1 to 7), the same number passed to add_here
        // and onCardSelectGroup for that column.
        LL_parent.setId(1);
        final ImageView add_here1 = new ImageView(this);
        // All seven "add here" targets share this one 90x40 params object, centred above their
        // cards with a 5px gap below.
        final LinearLayout.LayoutParams params_add_here = new LinearLayout.LayoutParams(90, 40);
        params_add_here.gravity = Gravity.CENTER_HORIZONTAL;
        params_add_here.setMargins(0, 0, 0, 5);
        this.getResources().getDrawable(R.drawable.rounded_blue_button);
        this.getResources().getDrawable(R.drawable.rounded_transperent_button);
        // The target of a group calls add_here with that group's number and the current selection.
        // A group with no cards never puts its target in the layout, so its listener is set but
        // cannot be reached.
        add_here1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                add_here(1, selectedCardsList, selected_parents);
            }
        });
        final ImageView add_here2 = new ImageView(this);
        final ImageView add_here3 = new ImageView(this);
        final ImageView add_here4 = new ImageView(this);
        final ImageView add_here5 = new ImageView(this);
        final ImageView add_here6 = new ImageView(this);
        final ImageView add_here7 = new ImageView(this);

        // Empty groups get no column at all, and group_size is counted only for non-empty ones.
        // group_size is never reset in this method, so it keeps adding up across calls.
        if (cardsSuitCList.size() > 0) {
            group_size++;
            for (int i = 0; i < cardsSuitCList.size(); i++) {
                AssignedCards suitCCards = cardsSuitCList.get(i);
                // The last matching group wins if the same id shows up in more than one list.
                if (suitCCards.id.equals(recentSelectedCards.id)) {
                    group_no = 1;
                }
                // card_image_button is overwritten for every card. The touch listener works on the
                // touched view v, not on this field, so each card still handles its own touches.
                card_image_button = new ImageButton(this);
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(110, ViewGroup.LayoutParams.MATCH_PARENT);
                // Each card is anchored to the top-left of the card before it, whose id is i - 1
                // inside this RelativeLayout. The first card's anchor id, -1, matches no sibling,
                // so it sits at the layout's top-left corner.
                params.addRule(RelativeLayout.ALIGN_TOP, i - 1);
                params.addRule(RelativeLayout.ALIGN_LEFT, i - 1);
                if (i != 0) {
                    // Cards are 110px wide, and each one after the first is shifted 40px right of
                    // the previous card, so they overlap. For example, 5 cards span 4 * 40 + 110 =
                    // 270px.
                    params.leftMargin = 40;
                }
                Picasso.with(this).load(Constants.IMAGE_URL + suitCCards.card_path).into(card_image_button);
                card_image_button.setClickable(true);
                card_image_button.setPadding(3, 3, 3, 3);
                // Ids restart at 0 in every group. They only need to be unique within one
                // RelativeLayout, because the ALIGN rules are resolved among siblings.
                card_image_button.setId(i);
                card_image_button.setLayoutParams(params);
                card_image_button.setScaleType(ImageView.ScaleType.FIT_XY);
                relativeLayout.addView(card_image_button);

                card_image_button.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        // Returning true below consumes the whole gesture, so this listener also
                        // receives ACTION_UP for the same touch.
                        int action = event.getAction();
                        switch (action) {
                            case MotionEvent.ACTION_DOWN:
                                // The clip data is empty. The touched card view itself travels as
                                // the drag's local state, for MyDragListener on the column it is
                                // dropped on.
                                ClipData data = ClipData.newPlainText("", "");
                                View.DragShadowBuilder shadowBuilder = new View.DragShadowBuilder(v);
                                v.startDrag(data, shadowBuilder, v, 0);
                                // touchView remembers the card last pressed in any group.
                                touchView = v;
                                // The selection is updated first, because the highlighting below
                                // depends on the selection size afterwards.
                                onCardSelectGroup(v, relativeLayout, cardsSuitCList, 1);
                                // With exactly one card selected, every other column's target
                                // shows the add_here image and this column's own target stays
                                // transparent. With zero or several selected, all targets are
                                // cleared.
                                if (selectedCardsList.size() == 1) {
                                    // Only groups 1 and 2 record selected_group_id here, and only
                                    // group 1 also sets card_selected.
                                    selected_group_id = 1;
                                    card_selected = true;
                                    add_here1.setBackgroundResource(android.R.color.transparent);
                                    add_here2.setBackgroundResource(R.drawable.add_here);
                                    add_here3.setBackgroundResource(R.drawable.add_here);
                                    add_here4.setBackgroundResource(R.drawable.add_here);
                                    add_here5.setBackgroundResource(R.drawable.add_here);
                                    add_here6.setBackgroundResource(R.drawable.add_here);
                                    add_here7.setBackgroundResource(R.drawable.add_here);
                                } else {
                                    add_here1.setBackgroundResource(android.R.color.transparent);
                                    add_here2.setBackgroundResource(android.R.color.transparent);
                                    add_here3.setBackgroundResource(android.R.color.transparent);
                                    add_here4.setBackgroundResource(android.R.color.transparent);
                                    add_here5.setBackgroundResource(android.R.color.transparent);
                                    add_here6.setBackgroundResource(android.R.color.transparent);
                                    add_here7.setBackgroundResource(android.R.color.transparent);

                                }
                                //button visibility on group
                                buttonVisibilityOnGroup(total_card_size);
                                break;
                            case MotionEvent.ACTION_MOVE:
                                break;
                            case MotionEvent.ACTION_UP:
                                // After the gesture ends, the same highlighting is applied again
                                // from the current selection size.
                                if (selectedCardsList.size() == 1) {
                                    selected_group_id = 1;
                                    card_selected = true;
                                    add_here1.setBackgroundResource(android.R.color.transparent);
                                    add_here2.setBackgroundResource(R.drawable.add_here);
                                    add_here3.setBackgroundResource(R.drawable.add_here);
                                    add_here4.setBackgroundResource(R.drawable.add_here);
                                    add_here5.setBackgroundResource(R.drawable.add_here);
                                    add_here6.setBackgroundResource(R.drawable.add_here);
                                    add_here7.setBackgroundResource(R.drawable.add_here);
                                } else {
                                    add_here1.setBackgroundResource(android.R.color.transparent);
                                    add_here2.setBackgroundResource(android.R.color.transparent);
                                    add_here3.setBackgroundResource(android.R.color.transparent);
                                    add_here4.setBackgroundResource(android.R.color.transparent);
                                    add_here5.setBackgroundResource(android.R.color.transparent);
                                    add_here6.setBackgroundResource(android.R.color.transparent);
                                    add_here7.setBackgroundResource(android.R.color.transparent);

                                }
                                //button visibility on group
                                buttonVisibilityOnGroup(total_card_size);
                                break;
                            default:
                                break;
                        }
                        return true;
                    }
                });
            }
            // The target is added before the cards, so it appears above them in the vertical
            // column.
            LL_parent.addView(add_here1, params_add_here);
            LL_parent.addView(relativeLayout);
            // Each column gets its own drag listener, so a card dragged from any group can be
            // dropped onto any shown column.
            LL_parent.setOnDragListener(new MyDragListener());
            LL.addView(LL_parent);
        }

        final RelativeLayout relativeLayoutH = new RelativeLayout(this);
        RelativeLayout.LayoutParams relativeLayout_paramsH = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);
        relativeLayoutH.setLayoutParams(relativeLayout_paramsH);

        LinearLayout LL_parent_add_here2 = new LinearLayout(this);
        LinearLayout.LayoutParams LL_parent_add_here2_Layout_params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        LL_parent_add_here2.setLayoutParams(LL_parent_add_here2_Layout_params);
        LL_parent_add_here2.setOrientation(LinearLayout.VERTICAL);
        LL_parent_add_here2.setId(2);
        add_here2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                add_here(2, selectedCardsList, selected_parents);
            }
        });

        // Hearts column: this uses the same layout and touch rules as group 1. Its number is 2,
        // and its own target is the one left transparent.
        if (cardsSuitHList.size() > 0) {
            group_size++;
            for (int i = 0; i < cardsSuitHList.size(); i++) {
                final AssignedCards suitHCards = cardsSuitHList.get(i);
                if (suitHCards.id.equals(recentSelectedCards.id)) {
                    group_no = 2;
                }
                card_image_button = new ImageButton(this);
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(110, ViewGroup.LayoutParams.MATCH_PARENT);
                params.addRule(RelativeLayout.ALIGN_TOP, i - 1);
                params.addRule(RelativeLayout.ALIGN_LEFT, i - 1);
                if (i != 0) {
                    params.leftMargin = 40;
                }
                Picasso.with(this).load(Constants.IMAGE_URL + suitHCards.card_path).into(card_image_button);
                card_image_button.setClickable(true);
                card_image_button.setPadding(3, 3, 3, 3);
                card_image_button.setId(i);
                card_image_button.setLayoutParams(params);
                relativeLayoutH.addView(card_image_button);
                card_image_button.setScaleType(ImageView.ScaleType.FIT_XY);
                card_image_button.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        int action = event.getAction();
                        switch (action) {
                            case MotionEvent.ACTION_DOWN:
                                ClipData data = ClipData.newPlainText("", "");
                                View.DragShadowBuilder shadowBuilder = new View.DragShadowBuilder(v);
                                v.startDrag(data, shadowBuilder, v, 0);
                                touchView = v;
                                onCardSelectGroup(v, relativeLayoutH, cardsSuitHList, 2);
                                if (selectedCardsList.size() == 1) {
                                    // Group 2 records selected_group_id but does not set
                                    // card_selected.
                                    selected_group_id = 2;
                                    add_here1.setBackgroundResource(R.drawable.add_here);
                                    add_here2.setBackgroundResource(android.R.color.transparent);
                                    add_here3.setBackgroundResource(R.drawable.add_here);
                                    add_here4.setBackgroundResource(R.drawable.add_here);
                                    add_here5.setBackgroundResource(R.drawable.add_here);
                                    add_here6.setBackgroundResource(R.drawable.add_here);
                                    add_here7.setBackgroundResource(R.drawable.add_here);

                                } else {
                                    add_here1.setBackgroundResource(android.R.color.transparent);
                                    add_here2.setBackgroundResource(android.R.color.transparent);
                                    add_here3.setBackgroundResource(android.R.color.transparent);
                                    add_here4.setBackgroundResource(android.R.color.transparent);
                                    add_here5.setBackgroundResource(android.R.color.transparent);
                                    add_here6.setBackgroundResource(android.R.color.transparent);
                                    add_here7.setBackgroundResource(android.R.color.transparent);

                                }
                                //button visibility on group
                                buttonVisibilityOnGroup(total_card_size);
                                break;
                            case MotionEvent.ACTION_MOVE:
                                break;
                            case MotionEvent.ACTION_UP:
                                if (selectedCardsList.size() == 1) {
                                    selected_group_id = 2;
                                    add_here1.setBackgroundResource(R.drawable.add_here);
                                    add_here2.setBackgroundResource(android.R.color.transparent);
                                    add_here3.setBackgroundResource(R.drawable.add_here);
                                    add_here4.setBackgroundResource(R.drawable.add_here);
                                    add_here5.setBackgroundResource(R.drawable.add_here);
                                    add_here6.setBackgroundResource(R.drawable.add_here);
                                    add_here7.setBackgroundResource(R.drawable.add_here);
                                } else {
                                    add_here1.setBackgroundResource(android.R.color.transparent);
                                    add_here2.setBackgroundResource(android.R.color.transparent);
                                    add_here3.setBackgroundResource(android.R.color.transparent);
                                    add_here4.setBackgroundResource(android.R.color.transparent);
                                    add_here5.setBackgroundResource(android.R.color.transparent);
                                    add_here6.setBackgroundResource(android.R.color.transparent);
                                    add_here7.setBackgroundResource(android.R.color.transparent);

                                }
                                //button visibility on group
                                buttonVisibilityOnGroup(total_card_size);
                                break;
                            default:
                                break;
                        }
                        return true;
                    }
                });
            }
            LL_parent_add_here2.addView(add_here2, params_add_here);
            LL_parent_add_here2.addView(relativeLayoutH);
            LL_parent_add_here2.setOnDragListener(new MyDragListener());
            LL.addView(LL_parent_add_here2);
        }

        final RelativeLayout relativeLayoutD = new RelativeLayout(this);
        RelativeLayout.LayoutParams relativeLayout_paramsD = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);
        relativeLayoutD.setLayoutParams(relativeLayout_paramsD);

        LinearLayout LL_parent_add_here3 = new LinearLayout(this);
        LinearLayout.LayoutParams LL_parent_add_here3_Layout_params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        LL_parent_add_here3.setLayoutParams(LL_parent_add_here3_Layout_params);
        LL_parent_add_here3.setOrientation(LinearLayout.VERTICAL);
        LL_parent_add_here3.setId(3);

        add_here3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                add_here(3, selectedCardsList, selected_parents);
            }
        });

        // Group 3 column. Unlike groups 1 and 2, its touch handler leaves selected_group_id and
        // card_selected unchanged.
        if (cardsSuitDList.size() > 0) {
            group_size++;
            for (int i = 0; i < cardsSuitDList.size(); i++) {
                final AssignedCards suitDCards = cardsSuitDList.get(i);
                if (suitDCards.id.equals(recentSelectedCards.id)) {
                    group_no = 3;
                }
                card_image_button = new ImageButton(this);
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(110, ViewGroup.LayoutParams.MATCH_PARENT);
                params.addRule(RelativeLayout.ALIGN_TOP, i - 1);
                params.addRule(RelativeLayout.ALIGN_LEFT, i - 1);
                if (i != 0) {
                    params.leftMargin = 40;
                }
                Picasso.with(this).load(Constants.IMAGE_URL + suitDCards.card_path).into(card_image_button);
                card_image_button.setClickable(true);
                card_image_button.setPadding(3, 3, 3, 3);
                card_image_button.setId(i);
                card_image_button.setLayoutParams(params);
                relativeLayoutD.addView(card_image_button);
                card_image_button.setScaleType(ImageView.ScaleType.FIT_XY);
                card_image_button.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        int action = event.getAction();
                        switch (action) {
                            case MotionEvent.ACTION_DOWN:
                                ClipData data = ClipData.newPlainText("", "");
                                View.DragShadowBuilder shadowBuilder = new View.DragShadowBuilder(v);
                                v.startDrag(data, shadowBuilder, v, 0);
                                touchView = v;
                                onCardSelectGroup(v, relativeLayoutD, cardsSuitDList, 3);
                                // Only add_here3 stays transparent when a single card from this
                                // column is selected.
                                if (selectedCardsList.size() == 1) {
                                    add_here1.setBackgroundResource(R.drawable.add_here);
                                    add_here2.setBackgroundResource(R.drawable.add_here);
                                    add_here3.setBackgroundResource(android.R.color.transparent);
                                    add_here4.setBackgroundResource(R.drawable.add_here);
                                    add_here5.setBackgroundResource(R.drawable.add_here);
                                    add_here6.setBackgroundResource(R.drawable.add_here);
                                    add_here7.setBackgroundResource(R.drawable.add_here);
                                } else {
                                    add_here1.setBackgroundResource(android.R.color.transparent);
                                    add_here2.setBackgroundResource(android.R.color.transparent);
                                    add_here3.setBackgroundResource(android.R.color.transparent);
                                    add_here4.setBackgroundResource(android.R.color.transparent);
                                    add_here5.setBackgroundResource(android.R.color.transparent);
                                    add_here6.setBackgroundResource(android.R.color.transparent);
                                    add_here7.setBackgroundResource(android.R.color.transparent);
                                }
                                //button visibility on group
                                buttonVisibilityOnGroup(total_card_size);
                                break;
                            case MotionEvent.ACTION_MOVE:
                                break;
                            case MotionEvent.ACTION_UP:
                                if (selectedCardsList.size() == 1) {
                                    add_here1.setBackgroundResource(R.drawable.add_here);
                                    add_here2.setBackgroundResource(R.drawable.add_here);
                                    add_here3.setBackgroundResource(android.R.color.transparent);
                                    add_here4.setBackgroundResource(R.drawable.add_here);
                                    add_here5.setBackgroundResource(R.drawable.add_here);
                                    add_here6.setBackgroundResource(R.drawable.add_here);
                                    add_here7.setBackgroundResource(R.drawable.add_here);
                                } else {
                                    add_here1.setBackgroundResource(android.R.color.transparent);
                                    add_here2.setBackgroundResource(android.R.color.transparent);
                                    add_here3.setBackgroundResource(android.R.color.transparent);
                                    add_here4.setBackgroundResource(android.R.color.transparent);
                                    add_here5.setBackgroundResource(android.R.color.transparent);
                                    add_here6.setBackgroundResource(android.R.color.transparent);
                                    add_here7.setBackgroundResource(android.R.color.transparent);
                                }
                                //button visibility on group
                                buttonVisibilityOnGroup(total_card_size);
                                break;
                            default:
                                break;
                        }
                        return true;
                    }
                });
            }
            LL_parent_add_here3.addView(add_here3, params_add_here);
            LL_parent_add_here3.addView(relativeLayoutD);
            LL_parent_add_here3.setOnDragListener(new MyDragListener());
            LL.addView(LL_parent_add_here3);
        }

        final RelativeLayout relativeLayoutS = new RelativeLayout(this);
        RelativeLayout.LayoutParams relativeLayout_paramsS = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);
        relativeLayoutS.setLayoutParams(relativeLayout_paramsS);

        LinearLayout LL_parent_add_here4 = new LinearLayout(this);
        LinearLayout.LayoutParams LL_parent_add_here4_Layout_params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        LL_parent_add_here4.setLayoutParams(LL_parent_add_here4_Layout_params);
        LL_parent_add_here4.setOrientation(LinearLayout.VERTICAL);
        LL_parent_add_here4.setId(4);

        add_here4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                add_here(4, selectedCardsList, selected_parents);
            }
        });

        // Group 4 column. Same layout and touch rules, with selected_group_id and card_selected
        // left unchanged.
        if (cardsSuitSList.size() > 0) {
            group_size++;
            for (int i = 0; i < cardsSuitSList.size(); i++) {
                final AssignedCards suitSCards = cardsSuitSList.get(i);
                if (suitSCards.id.equals(recentSelectedCards.id)) {
                    group_no = 4;
                }
                card_image_button = new ImageButton(this);
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(110, ViewGroup.LayoutParams.MATCH_PARENT);
                params.addRule(RelativeLayout.ALIGN_TOP, i - 1);
                params.addRule(RelativeLayout.ALIGN_LEFT, i - 1);
                if (i != 0) {
                    params.leftMargin = 40;
                }
                Picasso.with(this).load(Constants.IMAGE_URL + suitSCards.card_path).into(card_image_button);
                card_image_button.setClickable(true);
                card_image_button.setPadding(3, 3, 3, 3);
                card_image_button.setId(i);
                card_image_button.setLayoutParams(params);
                card_image_button.setScaleType(ImageView.ScaleType.FIT_XY);
                relativeLayoutS.addView(card_image_button);
                card_image_button.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        int action = event.getAction();
                        switch (action) {
                            case MotionEvent.ACTION_DOWN:
                                ClipData data = ClipData.newPlainText("", "");
                                View.DragShadowBuilder shadowBuilder = new View.DragShadowBuilder(v);
                                v.startDrag(data, shadowBuilder, v, 0);
                                touchView = v;
                                onCardSelectGroup(v, relativeLayoutS, cardsSuitSList, 4);
                                // Only add_here4 stays transparent when a single card from this
                                // column is selected.
                                if (selectedCardsList.size() == 1) {
                                    add_here1.setBackgroundResource(R.drawable.add_here);
                                    add_here2.setBackgroundResource(R.drawable.add_here);
                                    add_here3.setBackgroundResource(R.drawable.add_here);
                                    add_here4.setBackgroundResource(android.R.color.transparent);
                                    add_here5.setBackgroundResource(R.drawable.add_here);
                                    add_here6.setBackgroundResource(R.drawable.add_here);
                                    add_here7.setBackgroundResource(R.drawable.add_here);
                                } else {
                                    add_here1.setBackgroundResource(android.R.color.transparent);
                                    add_here2.setBackgroundResource(android.R.color.transparent);
                                    add_here3.setBackgroundResource(android.R.color.transparent);
                                    add_here4.setBackgroundResource(android.R.color.transparent);
                                    add_here5.setBackgroundResource(android.R.color.transparent);
                                    add_here6.setBackgroundResource(android.R.color.transparent);
                                    add_here7.setBackgroundResource(android.R.color.transparent);
                                }
                                //button visibility on group
                                buttonVisibilityOnGroup(total_card_size);
                                break;
                            case MotionEvent.ACTION_MOVE:
                                break;
                            case MotionEvent.ACTION_UP:
                                if (selectedCardsList.size() == 1) {
                                    add_here1.setBackgroundResource(R.drawable.add_here);
                                    add_here2.setBackgroundResource(R.drawable.add_here);
                                    add_here3.setBackgroundResource(R.drawable.add_here);
                                    add_here4.setBackgroundResource(android.R.color.transparent);
                                    add_here5.setBackgroundResource(R.drawable.add_here);
                                    add_here6.setBackgroundResource(R.drawable.add_here);
                                    add_here7.setBackgroundResource(R.drawable.add_here);
                                } else {
                                    add_here1.setBackgroundResource(android.R.color.transparent);
                                    add_here2.setBackgroundResource(android.R.color.transparent);
                                    add_here3.setBackgroundResource(android.R.color.transparent);
                                    add_here4.setBackgroundResource(android.R.color.transparent);
                                    add_here5.setBackgroundResource(android.R.color.transparent);
                                    add_here6.setBackgroundResource(android.R.color.transparent);
                                    add_here7.setBackgroundResource(android.R.color.transparent);
                                }
                                //button visibility on group
                                buttonVisibilityOnGroup(total_card_size);
                                break;
                            default:
                                break;
                        }
                        return true;
                    }
                });
            }
            LL_parent_add_here4.addView(add_here4, params_add_here);
            LL_parent_add_here4.addView(relativeLayoutS);
            LL_parent_add_here4.setOnDragListener(new MyDragListener());
            LL.addView(LL_parent_add_here4);
        }

        final RelativeLayout relativeLayoutGroup5 = new RelativeLayout(this);
        RelativeLayout.LayoutParams relativeLayout_params_group5 = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);
        relativeLayoutGroup5.setLayoutParams(relativeLayout_params_group5);

        LinearLayout LL_parent_add_here5 = new LinearLayout(this);
        LinearLayout.LayoutParams LL_parent_add_here5_Layout_params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        LL_parent_add_here5.setLayoutParams(LL_parent_add_here5_Layout_params);
        LL_parent_add_here5.setOrientation(LinearLayout.VERTICAL);
        LL_parent_add_here5.setId(5);

        add_here5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                add_here(5, selectedCardsList, selected_parents);
            }
        });

        // Group 5 is the first of the extra groups after the four suit lists. It is built the same
        // way, and its touch handler leaves selected_group_id and card_selected unchanged.
        if (cardsGroup5List.size() > 0) {
            group_size++;
            for (int i = 0; i < cardsGroup5List.size(); i++) {
                final AssignedCards suit5Cards = cardsGroup5List.get(i);
                if (suit5Cards.id.equals(recentSelectedCards.id)) {
                    group_no = 5;
                }
                card_image_button = new ImageButton(this);
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(110, ViewGroup.LayoutParams.MATCH_PARENT);
                params.addRule(RelativeLayout.ALIGN_TOP, i - 1);
                params.addRule(RelativeLayout.ALIGN_LEFT, i - 1);
                if (i != 0) {
                    params.leftMargin = 40;
                }
                Picasso.with(this).load(Constants.IMAGE_URL + suit5Cards.card_path).into(card_image_button);
                card_image_button.setClickable(true);
                card_image_button.setPadding(3, 3, 3, 3);
                card_image_button.setId(i);
                card_image_button.setLayoutParams(params);
                card_image_button.setScaleType(ImageView.ScaleType.FIT_XY);
                relativeLayoutGroup5.addView(card_image_button);
                card_image_button.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        int action = event.getAction();
                        switch (action) {
                            case MotionEvent.ACTION_DOWN:
                                ClipData data = ClipData.newPlainText("", "");
                                View.DragShadowBuilder shadowBuilder = new View.DragShadowBuilder(v);
                                v.startDrag(data, shadowBuilder, v, 0);
                                touchView = v;
                                onCardSelectGroup(v, relativeLayoutGroup5, cardsGroup5List, 5);
                                // Only add_here5 stays transparent when a single card from this
                                // column is selected.
                                if (selectedCardsList.size() == 1) {
                                    add_here1.setBackgroundResource(R.drawable.add_here);
                                    add_here2.setBackgroundResource(R.drawable.add_here);
                                    add_here3.setBackgroundResource(R.drawable.add_here);
                                    add_here4.setBackgroundResource(R.drawable.add_here);
                                    add_here5.setBackgroundResource(android.R.color.transparent);
                                    add_here6.setBackgroundResource(R.drawable.add_here);
                                    add_here7.setBackgroundResource(R.drawable.add_here);
                                } else {
                                    add_here1.setBackgroundResource(android.R.color.transparent);
                                    add_here2.setBackgroundResource(android.R.color.transparent);
                                    add_here3.setBackgroundResource(android.R.color.transparent);
                                    add_here4.setBackgroundResource(android.R.color.transparent);
                                    add_here5.setBackgroundResource(android.R.color.transparent);
                                    add_here6.setBackgroundResource(android.R.color.transparent);
                                    add_here7.setBackgroundResource(android.R.color.transparent);
                                }
                                //button visibility on group
                                buttonVisibilityOnGroup(total_card_size);
                                break;
                            case MotionEvent.ACTION_MOVE:
                                break;
                            case MotionEvent.ACTION_UP:
                                if (selectedCardsList.size() == 1) {
                                    add_here1.setBackgroundResource(R.drawable.add_here);
                                    add_here2.setBackgroundResource(R.drawable.add_here);
                                    add_here3.setBackgroundResource(R.drawable.add_here);
                                    add_here4.setBackgroundResource(R.drawable.add_here);
                                    add_here5.setBackgroundResource(android.R.color.transparent);
                                    add_here6.setBackgroundResource(R.drawable.add_here);
                                    add_here7.setBackgroundResource(R.drawable.add_here);
                                } else {
                                    add_here1.setBackgroundResource(android.R.color.transparent);
                                    add_here2.setBackgroundResource(android.R.color.transparent);
                                    add_here3.setBackgroundResource(android.R.color.transparent);
                                    add_here4.setBackgroundResource(android.R.color.transparent);
                                    add_here5.setBackgroundResource(android.R.color.transparent);
                                    add_here6.setBackgroundResource(android.R.color.transparent);
                                    add_here7.setBackgroundResource(android.R.color.transparent);
                                }
                                //button visibility on group
                                buttonVisibilityOnGroup(total_card_size);
                                break;
                            default:
                                break;
                        }
                        return true;
                    }
                });
            }
            LL_parent_add_here5.addView(add_here5, params_add_here);
            LL_parent_add_here5.addView(relativeLayoutGroup5);
            LL_parent_add_here5.setOnDragListener(new MyDragListener());
            LL.addView(LL_parent_add_here5);
        }

        final RelativeLayout relativeLayoutGroup6 = new RelativeLayout(this);
        RelativeLayout.LayoutParams relativeLayout_params_group6 = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);
        relativeLayoutGroup6.setLayoutParams(relativeLayout_params_group6);

        LinearLayout LL_parent_add_here6 = new LinearLayout(this);
        LinearLayout.LayoutParams LL_parent_add_here6_Layout_params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        LL_parent_add_here6.setLayoutParams(LL_parent_add_here6_Layout_params);
        LL_parent_add_here6.setOrientation(LinearLayout.VERTICAL);
        LL_parent_add_here6.setId(6);

        add_here6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                add_here(6, selectedCardsList, selected_parents);
            }
        });
        // Group 6 column. Same layout and touch rules as group 5.
        if (cardsGroup6List.size() > 0) {
            group_size++;
            for (int i = 0; i < cardsGroup6List.size(); i++) {
                final AssignedCards suit6Cards = cardsGroup6List.get(i);
                if (suit6Cards.id.equals(recentSelectedCards.id)) {
                    group_no = 6;
                }
                card_image_button = new ImageButton(this);
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(110, ViewGroup.LayoutParams.MATCH_PARENT);
                params.addRule(RelativeLayout.ALIGN_TOP, i - 1);
                params.addRule(RelativeLayout.ALIGN_LEFT, i - 1);
                if (i != 0) {
                    params.leftMargin = 40;
                }
                Picasso.with(this).load(Constants.IMAGE_URL + suit6Cards.card_path).into(card_image_button);
                card_image_button.setClickable(true);
                card_image_button.setPadding(3, 3, 3, 3);
                card_image_button.setId(i);
                card_image_button.setLayoutParams(params);
                card_image_button.setScaleType(ImageView.ScaleType.FIT_XY);
                relativeLayoutGroup6.addView(card_image_button);
                card_image_button.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        int action = event.getAction();
                        switch (action) {
                            case MotionEvent.ACTION_DOWN:
                                ClipData data = ClipData.newPlainText("", "");
                                View.DragShadowBuilder shadowBuilder = new View.DragShadowBuilder(v);
                                v.startDrag(data, shadowBuilder, v, 0);
                                touchView = v;
                                onCardSelectGroup(v, relativeLayoutGroup6, cardsGroup6List, 6);
                                // Only add_here6 stays transparent when a single card from this
                                // column is selected.
                                if (selectedCardsList.size() == 1) {
                                    add_here1.setBackgroundResource(R.drawable.add_here);
                                    add_here2.setBackgroundResource(R.drawable.add_here);
                                    add_here3.setBackgroundResource(R.drawable.add_here);
                                    add_here4.setBackgroundResource(R.drawable.add_here);
                                    add_here5.setBackgroundResource(R.drawable.add_here);
                                    add_here6.setBackgroundResource(android.R.color.transparent);
                                    add_here7.setBackgroundResource(R.drawable.add_here);
                                } else {
                                    add_here1.setBackgroundResource(android.R.color.transparent);
                                    add_here2.setBackgroundResource(android.R.color.transparent);
                                    add_here3.setBackgroundResource(android.R.color.transparent);
                                    add_here4.setBackgroundResource(android.R.color.transparent);
                                    add_here5.setBackgroundResource(android.R.color.transparent);
                                    add_here6.setBackgroundResource(android.R.color.transparent);
                                    add_here7.setBackgroundResource(android.R.color.transparent);
                                }
                                //button visibility on group
                                buttonVisibilityOnGroup(total_card_size);
                                break;
                            case MotionEvent.ACTION_MOVE:
                                break;
                            case MotionEvent.ACTION_UP:
                                if (selectedCardsList.size() == 1) {
                                    add_here1.setBackgroundResource(R.drawable.add_here);
                                    add_here2.setBackgroundResource(R.drawable.add_here);
                                    add_here3.setBackgroundResource(R.drawable.add_here);
                                    add_here4.setBackgroundResource(R.drawable.add_here);
                                    add_here5.setBackgroundResource(R.drawable.add_here);
                                    add_here6.setBackgroundResource(android.R.color.transparent);
                                    add_here7.setBackgroundResource(R.drawable.add_here);
                                } else {
                                    add_here1.setBackgroundResource(android.R.color.transparent);
                                    add_here2.setBackgroundResource(android.R.color.transparent);
                                    add_here3.setBackgroundResource(android.R.color.transparent);
                                    add_here4.setBackgroundResource(android.R.color.transparent);
                                    add_here5.setBackgroundResource(android.R.color.transparent);
                                    add_here6.setBackgroundResource(android.R.color.transparent);
                                    add_here7.setBackgroundResource(android.R.color.transparent);
                                }
                                //button visibility on group
                                buttonVisibilityOnGroup(total_card_size);
                                break;
                            default:
                                break;
                        }
                        return true;
                    }
                });
            }
            LL_parent_add_here6.addView(add_here6, params_add_here);
            LL_parent_add_here6.addView(relativeLayoutGroup6);
            LL_parent_add_here6.setOnDragListener(new MyDragListener());
            LL.addView(LL_parent_add_here6);
        }

        final RelativeLayout relativeLayoutGroup7 = new RelativeLayout(this);
        RelativeLayout.LayoutParams relativeLayout_params_group7 = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);
        relativeLayoutGroup7.setLayoutParams(relativeLayout_params_group7);

        LinearLayout LL_parent_add_here7 = new LinearLayout(this);
        LinearLayout.LayoutParams LL_parent_add_here7_Layout_params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        LL_parent_add_here7.setLayoutParams(LL_parent_add_here7_Layout_params);
        LL_parent_add_here7.setOrientation(LinearLayout.VERTICAL);
        LL_parent_add_here7.setId(7);

        add_here7.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                add_here(7, selectedCardsList, selected_parents);
            }
        });
        // Group 7 column. Same layout and touch rules as group 5.
        if (cardsGroup7List.size() > 0) {
            group_size++;
            for (int i = 0; i < cardsGroup7List.size(); i++) {
                final AssignedCards suit7Cards = cardsGroup7List.get(i);

                if (suit7Cards.id.equals(recentSelectedCards.id)) {
                    group_no = 7;
                }
                card_image_button = new ImageButton(this);
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(110, ViewGroup.LayoutParams.MATCH_PARENT);
                params.addRule(RelativeLayout.ALIGN_TOP, i - 1);
                params.addRule(RelativeLayout.ALIGN_LEFT, i - 1);
                if (i != 0) {
                    params.leftMargin = 40;
                }
                Picasso.with(this).load(Constants.IMAGE_URL + suit7Cards.card_path).into(card_image_button);
                card_image_button.setClickable(true);
                card_image_button.setPadding(3, 3, 3, 3);
                card_image_button.setId(i);
                card_image_button.setLayoutParams(params);
                card_image_button.setScaleType(ImageView.ScaleType.FIT_XY);
                relativeLayoutGroup7.addView(card_image_button);
                card_image_button.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        int action = event.getAction();
                        switch (action) {
                            case MotionEvent.ACTION_DOWN:
                                ClipData data = ClipData.newPlainText("", "");
                                View.DragShadowBuilder shadowBuilder = new View.DragShadowBuilder(v);
                                v.startDrag(data, shadowBuilder, v, 0);
                                touchView = v;
                                onCardSelectGroup(v, relativeLayoutGroup7, cardsGroup7List, 7);
                                // Only add_here7 stays transparent when a single card from this
                                // column is selected.
                                if (selectedCardsList.size() == 1) {
                                    add_here1.setBackgroundResource(R.drawable.add_here);
                                    add_here2.setBackgroundResource(R.drawable.add_here);
                                    add_here3.setBackgroundResource(R.drawable.add_here);
                                    add_here4.setBackgroundResource(R.drawable.add_here);
                                    add_here5.setBackgroundResource(R.drawable.add_here);
                                    add_here6.setBackgroundResource(R.drawable.add_here);
                                    add_here7.setBackgroundResource(android.R.color.transparent);
                                } else {
                                    add_here1.setBackgroundResource(android.R.color.transparent);
                                    add_here2.setBackgroundResource(android.R.color.transparent);
                                    add_here3.setBackgroundResource(android.R.color.transparent);
                                    add_here4.setBackgroundResource(android.R.color.transparent);
                                    add_here5.setBackgroundResource(android.R.color.transparent);
                                    add_here6.setBackgroundResource(android.R.color.transparent);
                                    add_here7.setBackgroundResource(android.R.color.transparent);
                                }
                                //button visibility on group
                                buttonVisibilityOnGroup(total_card_size);
                                break;
                            case MotionEvent.ACTION_MOVE:
                                break;
                            case MotionEvent.ACTION_UP:
                                if (selectedCardsList.size() == 1) {
                                    add_here1.setBackgroundResource(R.drawable.add_here);
                                    add_here2.setBackgroundResource(R.drawable.add_here);
                                    add_here3.setBackgroundResource(R.drawable.add_here);
                                    add_here4.setBackgroundResource(R.drawable.add_here);
                                    add_here5.setBackgroundResource(R.drawable.add_here);
                                    add_here6.setBackgroundResource(R.drawable.add_here);
                                    add_here7.setBackgroundResource(android.R.color.transparent);
                                } else {
                                    add_here1.setBackgroundResource(android.R.color.transparent);
                                    add_here2.setBackgroundResource(android.R.color.transparent);
                                    add_here3.setBackgroundResource(android.R.color.transparent);
                                    add_here4.setBackgroundResource(android.R.color.transparent);
                                    add_here5.setBackgroundResource(android.R.color.transparent);
                                    add_here6.setBackgroundResource(android.R.color.transparent);
                                    add_here7.setBackgroundResource(android.R.color.transparent);
                                }
                                //button visibility on group
                                buttonVisibilityOnGroup(total_card_size);
                                break;
                            default:
                                break;
                        }
                        return true;
                    }
                });

            }
            LL_parent_add_here7.addView(add_here7, params_add_here);
            LL_parent_add_here7.addView(relativeLayoutGroup7);
            LL_parent_add_here7.setOnDragListener(new MyDragListener());
            LL.addView(LL_parent_add_here7);

            // The sort button is only considered here, when group 7 has cards. It is shown only if
            // group_size has reached exactly 1 at that point. The code never hides it here.
            if (group_size == 1) {
                sort.setVisibility(View.VISIBLE);
            }
        }

        // With nothing selected, every action button is hidden first and then drop alone is shown
        // again. The order matters: swapping the two drop lines would leave it hidden.
        if (selectedCardsList.size() == 0) {
            finish.setVisibility(View.GONE);
            drop.setVisibility(View.GONE);
            discard.setVisibility(View.GONE);
            group.setVisibility(View.GONE);
            click.setVisibility(View.GONE);
            side_discard.setVisibility(View.GONE);
            drop.setVisibility(View.VISIBLE);
        }
        // This check runs after the one above, so more than 13 cards in the hand hides drop even
        // when nothing is selected.
        if (total_card_size > 13) {
            drop.setVisibility(View.GONE);
        }
        // The row is attached only after all columns are filled, so the hand appears in one step.
        card_back_layout.addView(LL);
        open_card.setVisibility(View.VISIBLE);
        // The old open-card image is cleared before loading, so an empty open pile does not keep
        // showing the previous card.
        open_card.setImageDrawable(null);
        if (openCardsList.size() > 0) {
            // Every open card is loaded into the same ImageView. Picasso replaces the earlier
            // request for the same target, so the last card in openCardsList is the one that ends
            // up shown.
            for (int i = 0; i < openCardsList.size(); i++) {
                AssignedCards openCards = openCardsList.get(i);
                Picasso.with(this).load(Constants.IMAGE_URL + openCards.card_path).into(open_card);
            }
        } else {
            // When no open card exists, a plain rounded background marks the empty pile.
            Drawable open_card_background = this.getResources().getDrawable(R.drawable.rounded_black_background_layout);
            open_card.setBackground(open_card_background);
        }
        flip_card.setVisibility(View.VISIBLE);
        joker_card.setVisibility(View.VISIBLE);
        // The joker image path comes from side_joker, joined to the same image base URL as the
        // cards.
        Picasso.with(this).load(Constants.IMAGE_URL + side_joker).into(joker_card);
        // The finish slot always gets the empty rounded background on rebuild, whatever it showed
        // before.
        final Drawable finish_card_background = this.getResources().getDrawable(R.drawable.rounded_black_background_layout);
        finish_card.setBackground(finish_card_background);
    }

}
