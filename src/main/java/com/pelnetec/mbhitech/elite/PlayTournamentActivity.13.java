package com.pelnetec.mbhitech.elite;

import android.content.ClipData;
import android.graphics.drawable.Drawable;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import com.pelnetec.mbhitech.elite.Constants.Constants;
import com.pelnetec.mbhitech.elite.GetterSetter.AssignedCards;
import com.squareup.picasso.Picasso;
import java.util.ArrayList;
import java.util.List;

public class PlayTournamentActivity extends AppCompatActivity implements View.OnClickListener,
        View.OnTouchListener {

    Button sort, group, click, finish, drop, discard;
    String side_joker;
    RelativeLayout card_back_layout, initial_card_layout, open_card_layout;
    ImageView card_image_button, finish_card, open_card, side_discard, flip_card, joker_card;
    Boolean mUserDropped = false, mUserWrongDeclared = false;
    View touchView;

    int group_no = 0, total_card_size = 0, group_size = 0, grpNo = 0;
    List<AssignedCards> openCardsList = new ArrayList<>();
    List<AssignedCards> selectedCardsList = new ArrayList<>();
    List<Integer> selected_parents = new ArrayList<>();
    AssignedCards recentSelectedCards = new AssignedCards();

    /**
     * Builds one card row per non-empty group, wires each card to its touch, drag and
     * add-here handling, and then sets up the open, joker and finish card views.
     */
    private void showSortCard(final List<AssignedCards> cardsSuitCList, final List<AssignedCards> cardsSuitHList,final List<AssignedCards> cardsSuitDList,
                              final List<AssignedCards> cardsSuitSList,final List<AssignedCards> cardsGroup5List,final List<AssignedCards> cardsGroup6List,
                              final List<AssignedCards> cardsGroup7List){
        initial_card_layout.setVisibility(View.GONE);
        card_back_layout.setVisibility(View.VISIBLE);
        // Cleared first so the rows from the previous call do not remain next to the new ones.
        card_back_layout.removeAllViews();
        set_visibility();

        // All three counters are reset here because the blocks below only ever raise or overwrite
        // them. group_no stays 0 if no card matches recentSelectedCards. grpNo ends up as the
        // number of the last non-empty group.
        group_no = 0;
        grpNo = 0;
        group_size = 0;
        // The sum of all seven lists. Later in this method a value above 13 hides drop, and the
        // same sum is passed to buttonVisibilityOnGroup on every touch.
        total_card_size = cardsSuitCList.size() + cardsSuitHList.size()+ cardsSuitDList.size()+cardsSuitSList.size() +
                cardsGroup5List.size() + cardsGroup6List.size()+cardsGroup7List.size();
        LinearLayout LL = new LinearLayout(PlayTournamentActivity.this);
        LinearLayout.LayoutParams li_Layout_params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        LL.setLayoutParams(li_Layout_params);

        final RelativeLayout relativeLayout = new RelativeLayout(PlayTournamentActivity.this);
        RelativeLayout.LayoutParams relativeLayout_params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);
        relativeLayout.setLayoutParams(relativeLayout_params);

        LinearLayout LL_parent = new LinearLayout(PlayTournamentActivity.this);
        LinearLayout.LayoutParams LL_parent_Layout_params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        LL_parent.setLayoutParams(LL_parent_Layout_params);
        LL_parent.setOrientation(LinearLayout.VERTICAL);
        // Container ids 1 to 7 match the group numbers. Card views use ids of 100 and above, so
        // the two id ranges cannot overlap within one hand.
        LL_parent.setId(1);

        final ImageView add_here1, add_here2, add_here3, add_here4, add_here5, add_here6, add_here7;
        add_here1 = new ImageView(PlayTournamentActivity.this);
        // These two drawables are loaded but not used anywhere in this method.
        final Drawable add_here_button = getResources().getDrawable(R.drawable.rounded_blue_button);
        final Drawable add_here_drawable = getResources().getDrawable(R.drawable.rounded_transperent_button);
        add_here1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each add_here view passes its own group number, so clicking it sends the current
                // selection to that group.
                add_here(1, selectedCardsList, selected_parents);
            }
        });

        add_here2 = new ImageView(PlayTournamentActivity.this);
        add_here3 = new ImageView(PlayTournamentActivity.this);
        add_here4 = new ImageView(PlayTournamentActivity.this);
        add_here5 = new ImageView(PlayTournamentActivity.this);
        add_here6 = new ImageView(PlayTournamentActivity.this);
        add_here7 = new ImageView(PlayTournamentActivity.this);

        if (cardsSuitCList.size() > 0) {
            group_size++;
            grpNo = 1;
            for (int i = 0; i < cardsSuitCList.size(); i++) {
                final AssignedCards suitCCards = cardsSuitCList.get(i);
                // This marks group 1 as holding the most recently selected card. If more than one
                // list matches, the last such group in the order 1 to 7 is the one kept.
                if (suitCCards.id.equals(recentSelectedCards.id)) {
                    group_no = 1;
                }
                card_image_button = new ImageView(PlayTournamentActivity.this);
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                        RelativeLayout.LayoutParams.WRAP_CONTENT);
                // Each card is anchored to the card before it by that card's id, i + 99, and
                // leftMargin then shifts it right to produce the fan. For i = 0 the anchor id 99
                // belongs to no sibling, so RelativeLayout drops the rule and the first card sits
                // at the origin.
                params.addRule(RelativeLayout.ALIGN_TOP, i + 100 - (1));
                params.addRule(RelativeLayout.ALIGN_LEFT, i + 100 - (1));
                if (i != 0) {
                    // In this row the first card keeps a margin of 0, while the other rows give it
                    // 10. Every later card is offset by 55 from the one before it.
                    params.leftMargin = 55;
                }

                // Converts a card id to an index in imageArray. Ids above 53, other than 106, wrap
                // back by 53. For example, id 60 gives 59 - 53 = 6, and id 54 gives index 0. Id
                // 106 maps to index 53. An id that does not parse as an integer throws
                // NumberFormatException here.
                int position = (Integer.parseInt(suitCCards.id) - 1);
                if (position > 52 && position != 105) {
                    position = position - 53;
                } else if (position == 105) {
                    position = 53;
                }

                card_image_button.setImageResource(imageArray[position]);
                card_image_button.setClickable(true);
                // The id has to be set so that the next card's ALIGN rules, and this card's joker
                // badge, can find this view.
                card_image_button.setId(i + 100);
                // The tag encodes the row letter and the index within the row, for example "C:3".
                // Rows 5, 6 and 7 use "F", "Si" and "Se".
                card_image_button.setTag("C:" + i);
                card_image_button.setLayoutParams(params);
                card_image_button.setScaleType(ImageView.ScaleType.FIT_XY);

                relativeLayout.addView(card_image_button);
                // Only the part of side_joker before the first dot is parsed. A value without a
                // leading integer throws. The result does not depend on the card, so it is
                // recomputed the same way on every pass of the loop.
                int jokerImage = Integer.parseInt(side_joker.split("\\.")[0]);
                String jokerName = "";
                // Each rank covers four consecutive numbers, in descending order from Ace to Two.
                // For example, 10 falls in 9 to 12, which gives "Queen", and 52 gives "Two". The
                // value 53 maps to the black joker and 54 to the red joker. Any number above 54
                // matches no branch.
                if (jokerImage <= 4) {
                    jokerName = "Ace";
                } else if (jokerImage > 4 && jokerImage <= 8) {
                    jokerName = "King";
                } else if (jokerImage > 8 && jokerImage <= 12) {
                    jokerName = "Queen";
                } else if (jokerImage > 12 && jokerImage <= 16) {
                    jokerName = "Jack";
                } else if (jokerImage > 16 && jokerImage <= 20) {
                    jokerName = "Ten";
                } else if (jokerImage > 20 && jokerImage <= 24) {
                    jokerName = "Nine";
                } else if (jokerImage > 24 && jokerImage <= 28) {
                    jokerName = "Eight";
                } else if (jokerImage > 28 && jokerImage <= 32) {
                    jokerName = "Seven";
                } else if (jokerImage > 32 && jokerImage <= 36) {
                    jokerName = "Six";
                } else if (jokerImage > 36 && jokerImage <= 40) {
                    jokerName = "Five";
                } else if (jokerImage > 40 && jokerImage <= 44) {
                    jokerName = "Four";
                } else if (jokerImage > 44 && jokerImage <= 48) {
                    jokerName = "Three";
                } else if (jokerImage > 48 && jokerImage <= 52) {
                    jokerName = "Two";
                } else if (jokerImage == 53) {
                    jokerName = "Black Joker";
                } else if (jokerImage == 54) {
                    jokerName = "Red Joker";
                }
                // The comparison ignores case. Every card whose name equals the joker's rank gets
                // the badge.
                if (suitCCards.name.equalsIgnoreCase(jokerName)) {
                    ImageView jokerImg = new ImageView(PlayTournamentActivity.this);
                    RelativeLayout.LayoutParams jparams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                            RelativeLayout.LayoutParams.WRAP_CONTENT);
                    // The badge is aligned to the card's own id, i + 100, so it overlaps that
                    // card's bottom-left corner. It is added after the card so that it is drawn on
                    // top of it.
                    jparams.addRule(RelativeLayout.ALIGN_BOTTOM, i + 100 - (0));
                    jparams.addRule(RelativeLayout.ALIGN_LEFT, i + 100 - (0));
                    jparams.width = 50;
                    jparams.height = 50;
                    jokerImg.setLayoutParams(jparams);
                    jokerImg.setImageResource(R.drawable.joker);
                    relativeLayout.addView(jokerImg);
                }

                final int pos = i;
                // pos is copied to a final local so that each listener reports its own index. The
                // loop variable cannot be captured directly.
                card_image_button.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        int action = event.getAction();
                        switch (action) {
                            case MotionEvent.ACTION_DOWN:
                                // The clip data is empty, and the view itself goes in as local
                                // state. A drop target can therefore identify the dragged card
                                // only through that local state.
                                final ClipData data = ClipData.newPlainText("", "");

                                // Instantiate the drag shadow builder.
                                View.DragShadowBuilder shadowBuilder = new View.DragShadowBuilder(v);

                                // Start the drag.
                                v.startDrag(data, shadowBuilder, v, 0);

                                touchView = v;
                                // Once the user has dropped or declared wrongly, touching a card
                                // no longer changes the selection.
                                if (!mUserWrongDeclared && !mUserDropped) {
                                    onCardSelectGroup(v, relativeLayout, cardsSuitCList, 1, pos);
                                }

                                // With exactly one card selected, every add_here target except
                                // this row's own is highlighted, so the card can be moved only to
                                // another group. With any other count, every target is cleared.
                                if (selectedCardsList.size() == 1) {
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

                                // Runs after the selection change so that the buttons reflect the
                                // new selection size.
                                buttonVisibilityOnGroup(total_card_size);
                                break;
                            // Repeats the highlight step on release with the same rule as
                            // ACTION_DOWN. ACTION_UP does not change the selection.
                            case MotionEvent.ACTION_UP:
                                if (selectedCardsList.size() == 1) {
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
                                buttonVisibilityOnGroup(total_card_size);
                                break;
                        }
                        // Returning true consumes every touch event, so no click listener on this
                        // card would fire.
                        return true;
                    }
                });

                // Every card, and every row container, gets its own MyDragListener, so a drop can
                // land on either one.
                card_image_button.setOnDragListener(new MyDragListener());

            }

            // The row is attached only when its list has cards, so an empty group leaves no gap in
            // LL.
            LL_parent.addView(relativeLayout);
            LL_parent.setOnDragListener(new MyDragListener());
            LL.addView(LL_parent);
        }

        RelativeLayout relativeLayoutH = new RelativeLayout(PlayTournamentActivity.this);
        RelativeLayout.LayoutParams relativeLayout_paramsH = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);
        // The rows after the first carry a left margin of 10 to separate them from the row before.
        relativeLayout_paramsH.leftMargin = 10;
        relativeLayoutH.setLayoutParams(relativeLayout_paramsH);

        LinearLayout LL_parent_add_here2 = new LinearLayout(PlayTournamentActivity.this);
        LinearLayout.LayoutParams LL_parent_add_here2_Layout_params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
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

        if (cardsSuitHList.size() > 0) {
            group_size++;
            grpNo = 2;
            for (int i = 0; i < cardsSuitHList.size(); i++) {
                final AssignedCards suitHCards = cardsSuitHList.get(i);
                if (suitHCards.id.equals(recentSelectedCards.id)) {
                    group_no = 2;
                }
                card_image_button = new ImageView(PlayTournamentActivity.this);
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                        RelativeLayout.LayoutParams.WRAP_CONTENT);
                params.addRule(RelativeLayout.ALIGN_TOP, i + 200 - (1));
                params.addRule(RelativeLayout.ALIGN_LEFT, i + 200 - (1));
                // From this row on, the first card gets a leftMargin of 10. Group 1 gives it none.
                if (i != 0) {
                    params.leftMargin = 55;
                } else {
                    params.leftMargin = 10;
                }


                // Uses the same id-to-image mapping as group 1. For example, id 106 gives index
                // 53.
                int position = (Integer.parseInt(suitHCards.id) - 1);
                if (position > 52 && position != 105) {
                    position = position - 53;
                } else if (position == 105) {
                    position = 53;
                }
                card_image_button.setImageResource(imageArray[position]);
                card_image_button.setClickable(true);
                card_image_button.setId(i + 200);
                card_image_button.setTag("H:" + i);
                card_image_button.setLayoutParams(params);
                card_image_button.setScaleType(ImageView.ScaleType.FIT_XY);

                relativeLayoutH.addView(card_image_button);
                // Logs side_joker on every card. If side_joker were null, this call would fail
                // before the parse below.
                Log.e("SideJooker", side_joker);
                int jokerImage = Integer.parseInt(side_joker.split("\\.")[0]);
                String jokerName = "";
                if (jokerImage <= 4) {
                    jokerName = "Ace";

                } else if (jokerImage > 4 && jokerImage <= 8) {
                    jokerName = "King";

                } else if (jokerImage > 8 && jokerImage <= 12) {
                    jokerName = "Queen";

                } else if (jokerImage > 12 && jokerImage <= 16) {
                    jokerName = "Jack";

                } else if (jokerImage > 16 && jokerImage <= 20) {
                    jokerName = "Ten";

                } else if (jokerImage > 20 && jokerImage <= 24) {
                    jokerName = "Nine";

                } else if (jokerImage > 24 && jokerImage <= 28) {
                    jokerName = "Eight";

                } else if (jokerImage > 28 && jokerImage <= 32) {
                    jokerName = "Seven";

                } else if (jokerImage > 32 && jokerImage <= 36) {
                    jokerName = "Six";

                } else if (jokerImage > 36 && jokerImage <= 40) {
                    jokerName = "Five";

                } else if (jokerImage > 40 && jokerImage <= 44) {
                    jokerName = "Four";

                } else if (jokerImage > 44 && jokerImage <= 48) {
                    jokerName = "Three";

                } else if (jokerImage > 48 && jokerImage <= 52) {
                    jokerName = "Two";

                } else if (jokerImage == 53) {
                    jokerName = "Black Joker";

                } else if (jokerImage == 54) {
                    jokerName = "Red Joker";

                }
                if (suitHCards.name.equalsIgnoreCase(jokerName)) {


                    ImageView jokerImg = new ImageView(PlayTournamentActivity.this);
                    RelativeLayout.LayoutParams jparams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                            RelativeLayout.LayoutParams.WRAP_CONTENT);
                    jparams.addRule(RelativeLayout.ALIGN_BOTTOM, i + 200 - (0));
                    jparams.addRule(RelativeLayout.ALIGN_LEFT, i + 200 - (0));
                    jparams.width = 50;
                    jparams.height = 50;
                    jokerImg.setLayoutParams(jparams);
                    jokerImg.setImageResource(R.drawable.joker);
                    relativeLayoutH.addView(jokerImg);
                }

                final int pos = i;
                card_image_button.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        int action = event.getAction();
                        switch (action) {
                            case MotionEvent.ACTION_DOWN:
                                final ClipData data = ClipData.newPlainText("", "");

                                // Instantiate the drag shadow builder.
                                View.DragShadowBuilder shadowBuilder = new View.DragShadowBuilder(v);

                                // Start the drag.
                                v.startDrag(data, shadowBuilder, v, 0);

                                touchView = v;
                                if (!mUserWrongDeclared && !mUserDropped) {
                                    onCardSelectGroup(v, relativeLayoutH, cardsSuitHList, 2, pos);
                                }
                                // The pattern is the same as in group 1, but add_here2 is the
                                // target left clear.
                                if (selectedCardsList.size() == 1) {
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

                                buttonVisibilityOnGroup(total_card_size);
                                break;
                            case MotionEvent.ACTION_UP:
                                if (selectedCardsList.size() == 1) {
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
                                buttonVisibilityOnGroup(total_card_size);
                                break;
                        }
                        return true;
                    }
                });



                card_image_button.setOnDragListener(new MyDragListener());
            }

            LL_parent_add_here2.addView(relativeLayoutH);
            LL_parent_add_here2.setOnDragListener(new MyDragListener());
            LL.addView(LL_parent_add_here2);
        }

        RelativeLayout relativeLayoutD = new RelativeLayout(PlayTournamentActivity.this);
        RelativeLayout.LayoutParams relativeLayout_paramsD = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);
        relativeLayout_paramsD.leftMargin = 10;
        relativeLayoutD.setLayoutParams(relativeLayout_paramsD);

        LinearLayout LL_parent_add_here3 = new LinearLayout(PlayTournamentActivity.this);
        LinearLayout.LayoutParams LL_parent_add_here3_Layout_params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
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

        if (cardsSuitDList.size() > 0) {
            group_size++;
            grpNo = 3;
            for (int i = 0; i < cardsSuitDList.size(); i++) {
                final AssignedCards suitDCards = cardsSuitDList.get(i);
                if (suitDCards.id.equals(recentSelectedCards.id)) {
                    group_no = 3;
                }
                card_image_button = new ImageView(PlayTournamentActivity.this);
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                        RelativeLayout.LayoutParams.WRAP_CONTENT);
                params.addRule(RelativeLayout.ALIGN_TOP, i + 300 - (1));
                params.addRule(RelativeLayout.ALIGN_LEFT, i + 300 - (1));
                if (i != 0) {
                    params.leftMargin = 55;
                } else {
                    params.leftMargin = 10;
                }

                int position = (Integer.parseInt(suitDCards.id) - 1);
                if (position > 52 && position != 105) {
                    position = position - 53;
                } else if (position == 105) {
                    position = 53;
                }
                card_image_button.setImageResource(imageArray[position]);
                card_image_button.setClickable(true);
                card_image_button.setId(i + 300);
                card_image_button.setTag("D:" + i);
                card_image_button.setLayoutParams(params);
                card_image_button.setScaleType(ImageView.ScaleType.FIT_XY);

                relativeLayoutD.addView(card_image_button);
                Log.e("SideJooker", side_joker);
                int jokerImage = Integer.parseInt(side_joker.split("\\.")[0]);
                String jokerName = "";
                if (jokerImage <= 4) {
                    jokerName = "Ace";

                } else if (jokerImage > 4 && jokerImage <= 8) {
                    jokerName = "King";

                } else if (jokerImage > 8 && jokerImage <= 12) {
                    jokerName = "Queen";

                } else if (jokerImage > 12 && jokerImage <= 16) {
                    jokerName = "Jack";

                } else if (jokerImage > 16 && jokerImage <= 20) {
                    jokerName = "Ten";

                } else if (jokerImage > 20 && jokerImage <= 24) {
                    jokerName = "Nine";

                } else if (jokerImage > 24 && jokerImage <= 28) {
                    jokerName = "Eight";

                } else if (jokerImage > 28 && jokerImage <= 32) {
                    jokerName = "Seven";

                } else if (jokerImage > 32 && jokerImage <= 36) {
                    jokerName = "Six";

                } else if (jokerImage > 36 && jokerImage <= 40) {
                    jokerName = "Five";

                } else if (jokerImage > 40 && jokerImage <= 44) {
                    jokerName = "Four";

                } else if (jokerImage > 44 && jokerImage <= 48) {
                    jokerName = "Three";

                } else if (jokerImage > 48 && jokerImage <= 52) {
                    jokerName = "Two";

                } else if (jokerImage == 53) {
                    jokerName = "Black Joker";

                } else if (jokerImage == 54) {
                    jokerName = "Red Joker";

                }
                if (suitDCards.name.equalsIgnoreCase(jokerName)) {


                    ImageView jokerImg = new ImageView(PlayTournamentActivity.this);
                    RelativeLayout.LayoutParams jparams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                            RelativeLayout.LayoutParams.WRAP_CONTENT);
                    jparams.addRule(RelativeLayout.ALIGN_BOTTOM, i + 300 - (0));
                    jparams.addRule(RelativeLayout.ALIGN_LEFT, i + 300 - (0));
                    jparams.width = 50;
                    jparams.height = 50;
                    jokerImg.setLayoutParams(jparams);
                    jokerImg.setImageResource(R.drawable.joker);
                    relativeLayoutD.addView(jokerImg);
                }

                final int pos = i;
                card_image_button.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        int action = event.getAction();
                        switch (action) {
                            case MotionEvent.ACTION_DOWN:
                                final ClipData data = ClipData.newPlainText("", "");

                                // Instantiate the drag shadow builder.
                                View.DragShadowBuilder shadowBuilder = new View.DragShadowBuilder(v);

                                // Start the drag.
                                v.startDrag(data, shadowBuilder, v, 0);

                                touchView = v;
                                if (!mUserWrongDeclared && !mUserDropped) {
                                    onCardSelectGroup(v, relativeLayoutD, cardsSuitDList, 3, pos);
                                }
                                // In group 3 the target left clear is add_here3.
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

                                buttonVisibilityOnGroup(total_card_size);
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
                                buttonVisibilityOnGroup(total_card_size);
                                break;
                        }
                        return true;
                    }
                });

                card_image_button.setOnDragListener(new MyDragListener());
            }

            LL_parent_add_here3.addView(relativeLayoutD);
            LL_parent_add_here3.setOnDragListener(new MyDragListener());
            LL.addView(LL_parent_add_here3);
        }

        RelativeLayout relativeLayoutS = new RelativeLayout(PlayTournamentActivity.this);
        RelativeLayout.LayoutParams relativeLayout_paramsS = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);
        relativeLayout_paramsS.leftMargin = 10;
        relativeLayoutS.setLayoutParams(relativeLayout_paramsS);

        LinearLayout LL_parent_add_here4 = new LinearLayout(PlayTournamentActivity.this);
        LinearLayout.LayoutParams LL_parent_add_here4_Layout_params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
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

        if (cardsSuitSList.size() > 0) {
            group_size++;
            grpNo = 4;
            for (int i = 0; i < cardsSuitSList.size(); i++) {
                final AssignedCards suitSCards = cardsSuitSList.get(i);
                if (suitSCards.id.equals(recentSelectedCards.id)) {
                    group_no = 4;
                }
                card_image_button = new ImageView(PlayTournamentActivity.this);
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                        RelativeLayout.LayoutParams.WRAP_CONTENT);
                params.addRule(RelativeLayout.ALIGN_TOP, i + 400 - (1));
                params.addRule(RelativeLayout.ALIGN_LEFT, i + 400 - (1));
                if (i != 0) {
                    params.leftMargin = 55;
                } else {
                    params.leftMargin = 10;
                }

                int position = (Integer.parseInt(suitSCards.id) - 1);
                if (position > 52 && position != 105) {
                    position = position - 53;
                } else if (position == 105) {
                    position = 53;
                }
                card_image_button.setImageResource(imageArray[position]);
                card_image_button.setClickable(true);
                card_image_button.setId(i + 400);
                card_image_button.setTag("S:" + i);
                card_image_button.setLayoutParams(params);
                card_image_button.setScaleType(ImageView.ScaleType.FIT_XY);

                relativeLayoutS.addView(card_image_button);
                Log.e("SideJooker", side_joker);
                int jokerImage = Integer.parseInt(side_joker.split("\\.")[0]);
                String jokerName = "";
                if (jokerImage <= 4) {
                    jokerName = "Ace";

                } else if (jokerImage > 4 && jokerImage <= 8) {
                    jokerName = "King";

                } else if (jokerImage > 8 && jokerImage <= 12) {
                    jokerName = "Queen";

                } else if (jokerImage > 12 && jokerImage <= 16) {
                    jokerName = "Jack";

                } else if (jokerImage > 16 && jokerImage <= 20) {
                    jokerName = "Ten";

                } else if (jokerImage > 20 && jokerImage <= 24) {
                    jokerName = "Nine";

                } else if (jokerImage > 24 && jokerImage <= 28) {
                    jokerName = "Eight";

                } else if (jokerImage > 28 && jokerImage <= 32) {
                    jokerName = "Seven";

                } else if (jokerImage > 32 && jokerImage <= 36) {
                    jokerName = "Six";

                } else if (jokerImage > 36 && jokerImage <= 40) {
                    jokerName = "Five";

                } else if (jokerImage > 40 && jokerImage <= 44) {
                    jokerName = "Four";

                } else if (jokerImage > 44 && jokerImage <= 48) {
                    jokerName = "Three";

                } else if (jokerImage > 48 && jokerImage <= 52) {
                    jokerName = "Two";

                } else if (jokerImage == 53) {
                    jokerName = "Black Joker";

                } else if (jokerImage == 54) {
                    jokerName = "Red Joker";

                }
                if (suitSCards.name.equalsIgnoreCase(jokerName)) {


                    ImageView jokerImg = new ImageView(PlayTournamentActivity.this);
                    RelativeLayout.LayoutParams jparams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                            RelativeLayout.LayoutParams.WRAP_CONTENT);
                    jparams.addRule(RelativeLayout.ALIGN_BOTTOM, i + 400 - (0));
                    jparams.addRule(RelativeLayout.ALIGN_LEFT, i + 400 - (0));
                    jparams.width = 50;
                    jparams.height = 50;
                    jokerImg.setLayoutParams(jparams);
                    jokerImg.setImageResource(R.drawable.joker);
                    relativeLayoutS.addView(jokerImg);
                }

                final int pos = i;
                card_image_button.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        int action = event.getAction();
                        switch (action) {
                            case MotionEvent.ACTION_DOWN:
                                final ClipData data = ClipData.newPlainText("", "");

                                // Instantiate the drag shadow builder.
                                View.DragShadowBuilder shadowBuilder = new View.DragShadowBuilder(v);

                                // Start the drag.
                                v.startDrag(data, shadowBuilder, v, 0);

                                touchView = v;
                                if (!mUserWrongDeclared && !mUserDropped) {
                                    onCardSelectGroup(v, relativeLayoutS, cardsSuitSList, 4, pos);
                                }
                                // In group 4 the target left clear is add_here4.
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

                                buttonVisibilityOnGroup(total_card_size);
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
                                buttonVisibilityOnGroup(total_card_size);
                                break;
                        }
                        return true;
                    }
                });


                card_image_button.setOnDragListener(new MyDragListener());
            }

            LL_parent_add_here4.addView(relativeLayoutS);
            LL_parent_add_here4.setOnDragListener(new MyDragListener());
            LL.addView(LL_parent_add_here4);
        }

        RelativeLayout relativeLayoutGroup5 = new RelativeLayout(PlayTournamentActivity.this);
        RelativeLayout.LayoutParams relativeLayout_params_group5 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);
        relativeLayout_params_group5.leftMargin = 10;
        relativeLayoutGroup5.setLayoutParams(relativeLayout_params_group5);

        LinearLayout LL_parent_add_here5 = new LinearLayout(PlayTournamentActivity.this);
        LinearLayout.LayoutParams LL_parent_add_here5_Layout_params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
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


        if (cardsGroup5List.size() > 0) {
            group_size++;
            grpNo = 5;
            for (int i = 0; i < cardsGroup5List.size(); i++) {
                final AssignedCards suit5Cards = cardsGroup5List.get(i);
                if (suit5Cards.id.equals(recentSelectedCards.id)) {
                    group_no = 5;
                }
                card_image_button = new ImageView(PlayTournamentActivity.this);
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                        RelativeLayout.LayoutParams.WRAP_CONTENT);
                params.addRule(RelativeLayout.ALIGN_TOP, i + 500 - (1));
                params.addRule(RelativeLayout.ALIGN_LEFT, i + 500 - (1));
                if (i != 0) {
                    params.leftMargin = 55;
                } else {
                    params.leftMargin = 10;
                }

                int position = (Integer.parseInt(suit5Cards.id) - 1);
                if (position > 52 && position != 105) {
                    position = position - 53;
                } else if (position == 105) {
                    position = 53;
                }
                card_image_button.setImageResource(imageArray[position]);
                card_image_button.setClickable(true);
                card_image_button.setId(i + 500);
                // The tag prefix for group 5 is "F".
                card_image_button.setTag("F:" + i);
                card_image_button.setLayoutParams(params);
                card_image_button.setScaleType(ImageView.ScaleType.FIT_XY);

                relativeLayoutGroup5.addView(card_image_button);
                Log.e("SideJooker", side_joker);
                int jokerImage = Integer.parseInt(side_joker.split("\\.")[0]);
                String jokerName = "";
                if (jokerImage <= 4) {
                    jokerName = "Ace";

                } else if (jokerImage > 4 && jokerImage <= 8) {
                    jokerName = "King";

                } else if (jokerImage > 8 && jokerImage <= 12) {
                    jokerName = "Queen";

                } else if (jokerImage > 12 && jokerImage <= 16) {
                    jokerName = "Jack";

                } else if (jokerImage > 16 && jokerImage <= 20) {
                    jokerName = "Ten";

                } else if (jokerImage > 20 && jokerImage <= 24) {
                    jokerName = "Nine";

                } else if (jokerImage > 24 && jokerImage <= 28) {
                    jokerName = "Eight";

                } else if (jokerImage > 28 && jokerImage <= 32) {
                    jokerName = "Seven";

                } else if (jokerImage > 32 && jokerImage <= 36) {
                    jokerName = "Six";

                } else if (jokerImage > 36 && jokerImage <= 40) {
                    jokerName = "Five";

                } else if (jokerImage > 40 && jokerImage <= 44) {
                    jokerName = "Four";

                } else if (jokerImage > 44 && jokerImage <= 48) {
                    jokerName = "Three";

                } else if (jokerImage > 48 && jokerImage <= 52) {
                    jokerName = "Two";

                } else if (jokerImage == 53) {
                    jokerName = "Black Joker";

                } else if (jokerImage == 54) {
                    jokerName = "Red Joker";

                }
                if (suit5Cards.name.equalsIgnoreCase(jokerName)) {

                    ImageView jokerImg = new ImageView(PlayTournamentActivity.this);
                    RelativeLayout.LayoutParams jparams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                            RelativeLayout.LayoutParams.WRAP_CONTENT);
                    jparams.addRule(RelativeLayout.ALIGN_BOTTOM, i + 500 - (0));
                    jparams.addRule(RelativeLayout.ALIGN_LEFT, i + 500 - (0));
                    jparams.width = 50;
                    jparams.height = 50;
                    jokerImg.setLayoutParams(jparams);
                    jokerImg.setImageResource(R.drawable.joker);
                    relativeLayoutGroup5.addView(jokerImg);
                }

                final int pos = i;
                card_image_button.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        int action = event.getAction();
                        switch (action) {
                            case MotionEvent.ACTION_DOWN:
                                final ClipData data = ClipData.newPlainText("", "");

                                // Instantiate the drag shadow builder.
                                View.DragShadowBuilder shadowBuilder = new View.DragShadowBuilder(v);

                                // Start the drag.
                                v.startDrag(data, shadowBuilder, v, 0);

                                touchView = v;
                                if (!mUserWrongDeclared && !mUserDropped) {
                                    onCardSelectGroup(v, relativeLayoutGroup5, cardsGroup5List, 5, pos);
                                }
                                // In group 5 the target left clear is add_here5. The order of the
                                // calls does not affect the result.
                                if (selectedCardsList.size() == 1) {
                                    add_here2.setBackgroundResource(R.drawable.add_here);
                                    add_here3.setBackgroundResource(R.drawable.add_here);
                                    add_here4.setBackgroundResource(R.drawable.add_here);
                                    add_here1.setBackgroundResource(R.drawable.add_here);
                                    add_here5.setBackgroundResource(android.R.color.transparent);
                                    add_here6.setBackgroundResource(R.drawable.add_here);
                                    add_here7.setBackgroundResource(R.drawable.add_here);
                                } else {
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
                                if (selectedCardsList.size() == 1) {
                                    add_here2.setBackgroundResource(R.drawable.add_here);
                                    add_here3.setBackgroundResource(R.drawable.add_here);
                                    add_here4.setBackgroundResource(R.drawable.add_here);
                                    add_here1.setBackgroundResource(R.drawable.add_here);
                                    add_here5.setBackgroundResource(android.R.color.transparent);
                                    add_here6.setBackgroundResource(R.drawable.add_here);
                                    add_here7.setBackgroundResource(R.drawable.add_here);
                                } else {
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

                card_image_button.setOnDragListener(new MyDragListener());
            }

            LL_parent_add_here5.addView(relativeLayoutGroup5);
            LL_parent_add_here5.setOnDragListener(new MyDragListener());
            LL.addView(LL_parent_add_here5);
        }

        RelativeLayout relativeLayoutGroup6 = new RelativeLayout(PlayTournamentActivity.this);
        RelativeLayout.LayoutParams relativeLayout_params_group6 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);
        relativeLayout_params_group6.leftMargin = 10;
        relativeLayoutGroup6.setLayoutParams(relativeLayout_params_group6);

        LinearLayout LL_parent_add_here6 = new LinearLayout(PlayTournamentActivity.this);
        LinearLayout.LayoutParams LL_parent_add_here6_Layout_params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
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


        if (cardsGroup6List.size() > 0) {
            group_size++;
            grpNo = 6;
            for (int i = 0; i < cardsGroup6List.size(); i++) {
                final AssignedCards suit6Cards = cardsGroup6List.get(i);
                if (suit6Cards.id.equals(recentSelectedCards.id)) {
                    group_no = 6;
                }
                card_image_button = new ImageView(PlayTournamentActivity.this);
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                        RelativeLayout.LayoutParams.WRAP_CONTENT);
                params.addRule(RelativeLayout.ALIGN_TOP, i + 600 - (1));
                params.addRule(RelativeLayout.ALIGN_LEFT, i + 600 - (1));
                if (i != 0) {
                    params.leftMargin = 55;
                } else {
                    params.leftMargin = 10;
                }

                int position = (Integer.parseInt(suit6Cards.id) - 1);
                if (position > 52 && position != 105) {
                    position = position - 53;
                } else if (position == 105) {
                    position = 53;
                }
                card_image_button.setImageResource(imageArray[position]);
                card_image_button.setClickable(true);
                card_image_button.setId(i + 600);
                // The tag prefix for group 6 is "Si".
                card_image_button.setTag("Si:" + i);
                card_image_button.setLayoutParams(params);
                card_image_button.setScaleType(ImageView.ScaleType.FIT_XY);

                relativeLayoutGroup6.addView(card_image_button);
                Log.e("SideJooker", side_joker);
                int jokerImage = Integer.parseInt(side_joker.split("\\.")[0]);
                String jokerName = "";
                if (jokerImage <= 4) {
                    jokerName = "Ace";

                } else if (jokerImage > 4 && jokerImage <= 8) {
                    jokerName = "King";

                } else if (jokerImage > 8 && jokerImage <= 12) {
                    jokerName = "Queen";

                } else if (jokerImage > 12 && jokerImage <= 16) {
                    jokerName = "Jack";

                } else if (jokerImage > 16 && jokerImage <= 20) {
                    jokerName = "Ten";

                } else if (jokerImage > 20 && jokerImage <= 24) {
                    jokerName = "Nine";

                } else if (jokerImage > 24 && jokerImage <= 28) {
                    jokerName = "Eight";

                } else if (jokerImage > 28 && jokerImage <= 32) {
                    jokerName = "Seven";

                } else if (jokerImage > 32 && jokerImage <= 36) {
                    jokerName = "Six";

                } else if (jokerImage > 36 && jokerImage <= 40) {
                    jokerName = "Five";

                } else if (jokerImage > 40 && jokerImage <= 44) {
                    jokerName = "Four";

                } else if (jokerImage > 44 && jokerImage <= 48) {
                    jokerName = "Three";

                } else if (jokerImage > 48 && jokerImage <= 52) {
                    jokerName = "Two";

                } else if (jokerImage == 53) {
                    jokerName = "Black Joker";

                } else if (jokerImage == 54) {
                    jokerName = "Red Joker";

                }
                if (suit6Cards.name.equalsIgnoreCase(jokerName)) {

                    ImageView jokerImg = new ImageView(PlayTournamentActivity.this);
                    RelativeLayout.LayoutParams jparams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                            RelativeLayout.LayoutParams.WRAP_CONTENT);
                    jparams.addRule(RelativeLayout.ALIGN_BOTTOM, i + 600 - (0));
                    jparams.addRule(RelativeLayout.ALIGN_LEFT, i + 600 - (0));
                    jparams.width = 50;
                    jparams.height = 50;
                    jokerImg.setLayoutParams(jparams);
                    jokerImg.setImageResource(R.drawable.joker);
                    relativeLayoutGroup6.addView(jokerImg);
                }

                final int pos = i;
                card_image_button.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        int action = event.getAction();
                        switch (action) {
                            case MotionEvent.ACTION_DOWN:
                                final ClipData data = ClipData.newPlainText("", "");

                                // Instantiate the drag shadow builder.
                                View.DragShadowBuilder shadowBuilder = new View.DragShadowBuilder(v);

                                // Start the drag.
                                v.startDrag(data, shadowBuilder, v, 0);

                                touchView = v;
                                if (!mUserWrongDeclared && !mUserDropped) {

                                    onCardSelectGroup(v, relativeLayoutGroup6, cardsGroup6List, 6, pos);
                                }
                                // In group 6 the target left clear is add_here6.
                                if (selectedCardsList.size() == 1) {
                                    add_here2.setBackgroundResource(R.drawable.add_here);
                                    add_here3.setBackgroundResource(R.drawable.add_here);
                                    add_here4.setBackgroundResource(R.drawable.add_here);
                                    add_here5.setBackgroundResource(R.drawable.add_here);
                                    add_here1.setBackgroundResource(R.drawable.add_here);
                                    add_here6.setBackgroundResource(android.R.color.transparent);
                                    add_here7.setBackgroundResource(R.drawable.add_here);
                                } else {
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
                                if (selectedCardsList.size() == 1) {
                                    add_here2.setBackgroundResource(R.drawable.add_here);
                                    add_here3.setBackgroundResource(R.drawable.add_here);
                                    add_here4.setBackgroundResource(R.drawable.add_here);
                                    add_here5.setBackgroundResource(R.drawable.add_here);
                                    add_here1.setBackgroundResource(R.drawable.add_here);
                                    add_here6.setBackgroundResource(android.R.color.transparent);
                                    add_here7.setBackgroundResource(R.drawable.add_here);
                                } else {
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

                card_image_button.setOnDragListener(new MyDragListener());
            }

            LL_parent_add_here6.addView(relativeLayoutGroup6);
            LL_parent_add_here6.setOnDragListener(new MyDragListener());
            LL.addView(LL_parent_add_here6);
        }

        RelativeLayout relativeLayoutGroup7 = new RelativeLayout(PlayTournamentActivity.this);
        RelativeLayout.LayoutParams relativeLayout_params_group7 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);
        relativeLayout_params_group7.leftMargin = 10;
        relativeLayoutGroup7.setLayoutParams(relativeLayout_params_group7);

        LinearLayout LL_parent_add_here7 = new LinearLayout(PlayTournamentActivity.this);
        LinearLayout.LayoutParams LL_parent_add_here7_Layout_params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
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


        if (cardsGroup7List.size() > 0) {
            group_size++;
            grpNo = 7;
            for (int i = 0; i < cardsGroup7List.size(); i++) {
                final AssignedCards suit7Cards = cardsGroup7List.get(i);
                if (suit7Cards.id.equals(recentSelectedCards.id)) {
                    group_no = 7;
                }
                card_image_button = new ImageView(PlayTournamentActivity.this);
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                        RelativeLayout.LayoutParams.WRAP_CONTENT);
                params.addRule(RelativeLayout.ALIGN_TOP, i + 700 - (1));
                params.addRule(RelativeLayout.ALIGN_LEFT, i + 700 - (1));
                if (i != 0) {
                    params.leftMargin = 55;
                } else {
                    params.leftMargin = 10;
                }

                int position = (Integer.parseInt(suit7Cards.id) - 1);
                if (position > 52 && position != 105) {
                    position = position - 53;
                } else if (position == 105) {
                    position = 53;
                }
                card_image_button.setImageResource(imageArray[position]);
                card_image_button.setClickable(true);
                card_image_button.setId(i + 700);
                // The tag prefix for group 7 is "Se".
                card_image_button.setTag("Se:" + i);
                card_image_button.setLayoutParams(params);
                card_image_button.setScaleType(ImageView.ScaleType.FIT_XY);

                relativeLayoutGroup7.addView(card_image_button);
                Log.e("SideJooker", side_joker);
                int jokerImage = Integer.parseInt(side_joker.split("\\.")[0]);
                String jokerName = "";
                if (jokerImage <= 4) {
                    jokerName = "Ace";

                } else if (jokerImage > 4 && jokerImage <= 8) {
                    jokerName = "King";

                } else if (jokerImage > 8 && jokerImage <= 12) {
                    jokerName = "Queen";

                } else if (jokerImage > 12 && jokerImage <= 16) {
                    jokerName = "Jack";

                } else if (jokerImage > 16 && jokerImage <= 20) {
                    jokerName = "Ten";

                } else if (jokerImage > 20 && jokerImage <= 24) {
                    jokerName = "Nine";

                } else if (jokerImage > 24 && jokerImage <= 28) {
                    jokerName = "Eight";

                } else if (jokerImage > 28 && jokerImage <= 32) {
                    jokerName = "Seven";

                } else if (jokerImage > 32 && jokerImage <= 36) {
                    jokerName = "Six";

                } else if (jokerImage > 36 && jokerImage <= 40) {
                    jokerName = "Five";

                } else if (jokerImage > 40 && jokerImage <= 44) {
                    jokerName = "Four";

                } else if (jokerImage > 44 && jokerImage <= 48) {
                    jokerName = "Three";

                } else if (jokerImage > 48 && jokerImage <= 52) {
                    jokerName = "Two";

                } else if (jokerImage == 53) {
                    jokerName = "Black Joker";

                } else if (jokerImage == 54) {
                    jokerName = "Red Joker";

                }
                if (suit7Cards.name.equalsIgnoreCase(jokerName)) {

                    ImageView jokerImg = new ImageView(PlayTournamentActivity.this);
                    RelativeLayout.LayoutParams jparams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                            RelativeLayout.LayoutParams.WRAP_CONTENT);
                    jparams.addRule(RelativeLayout.ALIGN_BOTTOM, i + 700 - (0));
                    jparams.addRule(RelativeLayout.ALIGN_LEFT, i + 700 - (0));
                    jparams.width = 50;
                    jparams.height = 50;
                    jokerImg.setLayoutParams(jparams);
                    jokerImg.setImageResource(R.drawable.joker);
                    relativeLayoutGroup7.addView(jokerImg);
                }

                final int pos = i;
                card_image_button.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        int action = event.getAction();
                        switch (action) {
                            case MotionEvent.ACTION_DOWN:
                                final ClipData data = ClipData.newPlainText("", "");

                                // Instantiate the drag shadow builder.
                                View.DragShadowBuilder shadowBuilder = new View.DragShadowBuilder(v);

                                // Start the drag.
                                v.startDrag(data, shadowBuilder, v, 0);

                                touchView = v;
                                if (!mUserWrongDeclared && !mUserDropped) {
                                    onCardSelectGroup(v, relativeLayoutGroup7, cardsGroup7List, 7, pos);
                                }
                                // In group 7 the target left clear is add_here7.
                                if (selectedCardsList.size() == 1) {
                                    add_here2.setBackgroundResource(R.drawable.add_here);
                                    add_here3.setBackgroundResource(R.drawable.add_here);
                                    add_here4.setBackgroundResource(R.drawable.add_here);
                                    add_here5.setBackgroundResource(R.drawable.add_here);
                                    add_here6.setBackgroundResource(R.drawable.add_here);
                                    add_here1.setBackgroundResource(R.drawable.add_here);
                                    add_here7.setBackgroundResource(android.R.color.transparent);
                                } else {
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
                                if (selectedCardsList.size() == 1) {
                                    add_here2.setBackgroundResource(R.drawable.add_here);
                                    add_here3.setBackgroundResource(R.drawable.add_here);
                                    add_here4.setBackgroundResource(R.drawable.add_here);
                                    add_here5.setBackgroundResource(R.drawable.add_here);
                                    add_here6.setBackgroundResource(R.drawable.add_here);
                                    add_here1.setBackgroundResource(R.drawable.add_here);
                                    add_here7.setBackgroundResource(android.R.color.transparent);
                                } else {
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

                card_image_button.setOnDragListener(new MyDragListener());
            }

            LL_parent_add_here7.addView(relativeLayoutGroup7);
            LL_parent_add_here7.setOnDragListener(new MyDragListener());
            LL.addView(LL_parent_add_here7);

            // This check runs only when group 7 is non-empty, and it shows sort when exactly one
            // group holds cards.
            if (group_size == 1) {
                sort.setVisibility(View.VISIBLE);
            }
        }

        // When nothing is selected, every action that needs a selection is hidden. The touch
        // handlers reset these through buttonVisibilityOnGroup.
        if (selectedCardsList.size() == 0) {
            finish.setVisibility(View.GONE);
            drop.setVisibility(View.GONE);
            discard.setVisibility(View.GONE);
            group.setVisibility(View.GONE);
            click.setVisibility(View.GONE);
            side_discard.setVisibility(View.GONE);

        }

        // Hides drop whenever the hand holds more than 13 cards, for example 14 cards after a
        // draw. This runs after the block above and can override any earlier setting of drop.
        if (total_card_size > 13) {
            drop.setVisibility(View.GONE);
        }

        // LL is added only after all seven rows have been built, so the hand appears in a single
        // step.
        card_back_layout.addView(LL);
        open_card_layout.setVisibility(View.VISIBLE);
        open_card.setVisibility(View.VISIBLE);
        // Cleared so that an earlier open-card image does not stay visible while the new one
        // loads, or when there is no open card.
        open_card.setImageDrawable(null);
        if (openCardsList.size() > 0) {
            // Each load targets the same view, so only the image of the last card in openCardsList
            // remains.
            for (int i = 0; i < openCardsList.size(); i++) {
                AssignedCards openCards = openCardsList.get(i);
                Picasso.with(this).load(Constants.IMAGE_URL + openCards.card_path).into(open_card);
            }

        } else {
            // With no open card, a plain rounded background marks the empty slot.
            Drawable open_card_background = getResources().getDrawable(R.drawable.rounded_black_background_layout);
            open_card.setBackground(open_card_background);
        }
        flip_card.setVisibility(View.VISIBLE);
        joker_card.setVisibility(View.VISIBLE);

        // The joker image is loaded from Constants.IMAGE_URL followed by side_joker, the same
        // value that was parsed above for the rank.
        Picasso.with(PlayTournamentActivity.this).load(Constants.IMAGE_URL + side_joker).into(joker_card);
        Drawable finish_card_background = getResources().getDrawable(R.drawable.rounded_black_background_layout);
        finish_card.setBackground(finish_card_background);
    }
}
