package com.pelnetec.mbhitech.elite.CashGame.Fragments;

import android.content.ClipData;
import android.graphics.drawable.Drawable;
import android.os.CountDownTimer;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import com.pelnetec.mbhitech.elite.Constants.Constants;
import com.pelnetec.mbhitech.elite.GetterSetter.AssignedCards;
import com.pelnetec.mbhitech.elite.R;
import com.pelnetec.mbhitech.elite.progressdrawable.PieProgressDrawable;
import com.squareup.picasso.Picasso;
import java.util.ArrayList;
import java.util.List;

public class CashPointTwoPlayerGameFragment extends Fragment implements View.OnClickListener, View.OnTouchListener {
    RelativeLayout card_back_layout, open_card_layout, initial_card_layout;

    ImageView card_image_button, open_card, joker_card, finish_card, flip_card, side_discard;

    Button drop, discard, group, finish, click, sort;

    // CountDown
    PieProgressDrawable frontPieProgressDrawable;
    ProgressBar progressBarCircleFront;
    ImageView progressFrontImage;
    private CountDownTimer frontCountDownTimer;

    // Variables
    int group_no = 0, group_size = 0, total_card_size = 0, selected_group_id, grpNo = 0;
    int miliSecond = 0;
    String side_joker;
    View touchView;

    boolean frontTimeStart = false;
    Boolean card_selected = false;

    List<Integer> selected_parents = new ArrayList<>();

    List<AssignedCards> openCardsList = new ArrayList<>();
    List<AssignedCards> selectedCardsList = new ArrayList<>();
    AssignedCards recentSelectedCards = new AssignedCards();

    /**
     * This starts the turn countdown over miliSecond milliseconds with 1 ms ticks. Each tick sets
     * the progress bar to the elapsed time, miliSecond - remaining; for example, 30000 total with
     * 12000 left gives 18000.
     */
    private void startFrontCountDownTimer() {
        frontTimeStart = true;
        (new int[1])[0] = 2;

        // frontTimeStart is true from the start of the countdown until onFinish clears it.
        frontCountDownTimer = new CountDownTimer(miliSecond, 1) {
            @Override
            public void onTick(long millisUntilFinished) {
                int progress = miliSecond - (int) millisUntilFinished;
                progressBarCircleFront.setProgress(progress);
            }

            @Override
            public void onFinish() {
                // When the countdown ends, the running flag is cleared and the bar and pie are
                // reset to zero so the next turn starts empty.
                frontTimeStart = false;
                progressBarCircleFront.setProgress(0);
                frontPieProgressDrawable.setLevel(0);
                progressFrontImage.invalidate();
            }
        }.start();

        frontCountDownTimer.start();
    }

    // Lays out up to seven card groups with their touch, drag and add-here handlers,
    // then shows the open, joker and finish cards.
    private void showSortCard(List<AssignedCards> cardsSuitCList, List<AssignedCards> cardsSuitHList
            , List<AssignedCards> cardsSuitDList, List<AssignedCards> cardsSuitSList, List<AssignedCards> cardsGroup5List
            , List<AssignedCards> cardsGroup6List, List<AssignedCards> cardsGroup7List) {
        initial_card_layout.setVisibility(View.GONE);
        card_back_layout.setVisibility(View.VISIBLE);
        // The card area is cleared and rebuilt from scratch on every call. Views and listeners
        // from the previous layout are therefore discarded.
        card_back_layout.removeAllViews();

        set_visibility();

        // These counters are reset on each rebuild. group_size counts only the non-empty groups,
        // and grpNo keeps the number of the last non-empty group.
        group_no = 0;
        grpNo = 0;
        group_size = 0;
        // This total counts the cards in all seven groups. It drives the button visibility on each
        // touch and hides drop when the hand has more than 13 cards.
        total_card_size = cardsSuitCList.size() + cardsSuitHList.size() + cardsSuitDList.size() + cardsSuitSList.size() + cardsGroup5List.size() + cardsGroup6List.size() + cardsGroup7List.size();
        LinearLayout LL = new LinearLayout(getActivity());
        LinearLayout.LayoutParams li_Layout_params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        LL.setLayoutParams(li_Layout_params);

        final RelativeLayout relativeLayout = new RelativeLayout(getActivity());
        RelativeLayout.LayoutParams relativeLayout_params = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT);

        relativeLayout.setLayoutParams(relativeLayout_params);

        LinearLayout LL_parent = new LinearLayout(getActivity());
        LinearLayout.LayoutParams LL_parent_Layout_params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        LL_parent.setLayoutParams(LL_parent_Layout_params);
        LL_parent.setOrientation(LinearLayout.VERTICAL);
        // The column ids 1 to 7 match the group numbers that the add_here callbacks pass.
        LL_parent.setId(1);

        final ImageView add_here1 = new ImageView(getActivity());
        LinearLayout.LayoutParams params_add_here = new LinearLayout.LayoutParams(90, 40);
        params_add_here.gravity = Gravity.CENTER_HORIZONTAL;
        params_add_here.setMargins(0, 0, 0, 5);

        getResources().getDrawable(R.drawable.rounded_blue_button);
        getResources().getDrawable(R.drawable.rounded_transperent_button);

        // The click handlers are attached even when a group is empty, but an empty group's column
        // is never added to LL. Its add-here view therefore cannot be tapped.
        add_here1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                add_here(1, selectedCardsList, selected_parents);
            }
        });

        // All seven add-here views are created up front because every card's touch handler, in any
        // group, changes the backgrounds of all seven.
        final ImageView add_here2 = new ImageView(getActivity());
        final ImageView add_here3 = new ImageView(getActivity());
        final ImageView add_here4 = new ImageView(getActivity());
        final ImageView add_here5 = new ImageView(getActivity());
        final ImageView add_here6 = new ImageView(getActivity());
        final ImageView add_here7 = new ImageView(getActivity());

        if (cardsSuitCList.size() > 0) {
            group_size = group_size + 1;
            grpNo = 1;
            for (int i = 0; i < cardsSuitCList.size(); i++) {
                final AssignedCards suitCCards = cardsSuitCList.get(i);

                // group_no ends up as the last group, in order 1 to 7, that holds the most
                // recently selected card. It stays 0 if no group holds it.
                if (suitCCards.id.equals(recentSelectedCards.id)) {
                    group_no = 1;
                }

                card_image_button = new ImageView(getActivity());
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                // Each card is pinned to the top-left of the card before it, whose view id is one
                // lower. The 60 px left margin then fans the cards out. The first card points at
                // id 99, which is not in this group, so it has no anchor.
                params.addRule(RelativeLayout.ALIGN_TOP, (i + 100) - 1);
                params.addRule(RelativeLayout.ALIGN_LEFT, (i + 100) - 1);
                if (i != 0)
                    params.leftMargin = 60;
                // The card id is 1-based, so subtracting 1 gives an index into imageArray. Indexes
                // above 52 are folded back by 53, so a second copy of a card reuses the first
                // copy's image. For example, id 60 gives 59 - 53 = 6. Index 105 is sent to 53
                // instead. Any id that falls outside the array throws here.
                int position = Integer.parseInt(suitCCards.id) - 1;
                if (position > 52 && position != 105) {
                    position = position - 53;
                } else if (position == 105) {
                    position = 53;
                }

                card_image_button.setImageResource(imageArray[position]);
                card_image_button.setClickable(true);
                // View ids for this group are 100 + index. Groups 2 to 7 use 200, 300 and so on up
                // to 700. The ALIGN rules and the joker badge rely on this numbering, so a group
                // with 100 or more cards would clash with the next group's ids.
                card_image_button.setId(i + 100);
                card_image_button.setTag("C:" + i);
                card_image_button.setLayoutParams(params);
                card_image_button.setScaleType(ImageView.ScaleType.FIT_XY);
                relativeLayout.addView(card_image_button);

                // side_joker must start with an integer before the first dot; otherwise parseInt
                // throws and the whole layout stops. The number is read into buckets of four, and
                // each bucket gives a rank name that is compared with each card's name.
                int jokerImage = Integer.parseInt(side_joker.split("\\.")[0]);
                String jokerName = "";
                if (jokerImage < 4) {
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

                // A card whose name matches the rank taken from side_joker gets a 50x50 joker
                // badge. The badge is aligned to the card's bottom-left through the card's view
                // id, so it must be added after the card.
                if (suitCCards.name.equalsIgnoreCase(jokerName)) {
                    final ImageView jokerImg = new ImageView(getActivity());
                    RelativeLayout.LayoutParams jparams = new RelativeLayout.LayoutParams(50, 50);
                    jparams.addRule(RelativeLayout.ALIGN_BOTTOM, (i + 100));
                    jparams.addRule(RelativeLayout.ALIGN_LEFT, (i + 100));
                    jokerImg.setLayoutParams(jparams);
                    jokerImg.setImageResource(R.drawable.joker);
                    relativeLayout.addView(jokerImg);
                }

                final int pos = i;
                card_image_button.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        int action = event.getAction();
                        switch (action) {
                            // Pressing a card both starts a drag that carries the card view as
                            // local state and runs the group selection. Because of this, a drag
                            // and a selection always begin together.
                            case MotionEvent.ACTION_DOWN:
                                ClipData data = ClipData.newPlainText("", "");
                                View.DragShadowBuilder shadowBuilder = new View.DragShadowBuilder(v);
                                v.startDrag(data, shadowBuilder, v, 0);

                                touchView = v;

                                // onCardSelectGroup runs before selectedCardsList is read, so the
                                // size check below sees the selection as it stands after this
                                // touch.
                                onCardSelectGroup(v, relativeLayout, cardsSuitCList, 1, pos);

                                // With exactly one card selected, every add-here slot except this
                                // card's own group is shown as a target. With zero or several
                                // cards selected, all slots are cleared.
                                if (selectedCardsList.size() == 1) {
                                    // This branch records group 1 as the source group and marks a
                                    // card as selected. Groups 3 to 7 do not set these fields on
                                    // touch.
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
                                buttonVisibilityOnGroup(total_card_size);
                                break;
                            // ACTION_UP repeats the highlight logic so the slots reflect the
                            // selection once the finger lifts.
                            case MotionEvent.ACTION_UP:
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
                                buttonVisibilityOnGroup(total_card_size);
                                break;
                            default:
                                break;
                        }
                        // Returning true consumes every touch event, so the ImageView's own click
                        // handling never runs for cards.
                        return true;
                    }
                });

                card_image_button.setOnDragListener(new MyDragListener());
            }
            LL_parent.addView(relativeLayout);
            // The column is also a drop target, so a card can be dropped onto the group's empty
            // space as well as onto another card.
            LL_parent.setOnDragListener(new MyDragListener());
            LL.addView(LL_parent);
        }

        RelativeLayout relativeLayoutH = new RelativeLayout(getActivity());
        RelativeLayout.LayoutParams relativeLayout_paramsH = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        relativeLayout_paramsH.leftMargin = 10;
        relativeLayoutH.setLayoutParams(relativeLayout_paramsH);

        LinearLayout LL_parent_add_here2 = new LinearLayout(getActivity());
        LinearLayout.LayoutParams LL_parent_add_here2_Layout_params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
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
            group_size = group_size + 1;
            grpNo = 2;

            for (int i = 0; i < cardsSuitHList.size(); i++) {
                final AssignedCards suitHCards = cardsSuitHList.get(i);

                if (suitHCards.id.equals(recentSelectedCards.id)) {
                    group_no = 2;
                }
                card_image_button = new ImageView(getActivity());
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                params.addRule(RelativeLayout.ALIGN_TOP, (i + 200) - 1);
                params.addRule(RelativeLayout.ALIGN_LEFT, (i + 200) - 1);
                // From group 2 on, the first card also gets a 10 px left margin, on top of the 10
                // px margin of the group container.
                if (i != 0)
                    params.leftMargin = 60;
                else
                    params.leftMargin = 10;

                int position = Integer.parseInt(suitHCards.id) - 1;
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
                Log.e("SideJooker", side_joker);
                int jokerImage = Integer.parseInt(side_joker.split("\\.")[0]);
                String jokerName = "";
                if (jokerImage < 4) {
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
                    final ImageView jokerImg = new ImageView(getActivity());
                    RelativeLayout.LayoutParams jparams = new RelativeLayout.LayoutParams(50, 50);
                    jparams.addRule(RelativeLayout.ALIGN_BOTTOM, (i + 200));
                    jparams.addRule(RelativeLayout.ALIGN_LEFT, (i + 200));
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
                                ClipData data = ClipData.newPlainText("", "");
                                View.DragShadowBuilder shadowBuilder = new View.DragShadowBuilder(v);
                                v.startDrag(data, shadowBuilder, v, 0);
                                touchView = v;

                                onCardSelectGroup(v, relativeLayoutH, cardsSuitHList, 2, pos);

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
                                buttonVisibilityOnGroup(total_card_size);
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
                                buttonVisibilityOnGroup(total_card_size);
                                break;
                            default:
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

        RelativeLayout relativeLayoutD = new RelativeLayout(getActivity());
        RelativeLayout.LayoutParams relativeLayout_paramsD = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        relativeLayout_paramsD.leftMargin = 10;
        relativeLayoutD.setLayoutParams(relativeLayout_paramsD);

        LinearLayout LL_parent_add_here3 = new LinearLayout(getActivity());
        LinearLayout.LayoutParams LL_parent_add_here3_Layout_params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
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
            group_size = group_size + 1;
            grpNo = 3;
            for (int i = 0; i < cardsSuitDList.size(); i++) {
                final AssignedCards suitDCards = cardsSuitDList.get(i);

                if (suitDCards.id.equals(recentSelectedCards.id)) {
                    group_no = 3;
                }
                card_image_button = new ImageView(getActivity());
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                params.addRule(RelativeLayout.ALIGN_TOP, (i + 300) - 1);
                params.addRule(RelativeLayout.ALIGN_LEFT, (i + 300) - 1);
                if (i != 0)
                    params.leftMargin = 60;
                else
                    params.leftMargin = 10;

                int position = Integer.parseInt(suitDCards.id) - 1;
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
                if (jokerImage < 4) {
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
                    final ImageView jokerImg = new ImageView(getActivity());
                    RelativeLayout.LayoutParams jparams = new RelativeLayout.LayoutParams(50, 50);
                    jparams.addRule(RelativeLayout.ALIGN_BOTTOM, (i + 300));
                    jparams.addRule(RelativeLayout.ALIGN_LEFT, (i + 300));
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
                                ClipData data = ClipData.newPlainText("", "");
                                View.DragShadowBuilder shadowBuilder = new View.DragShadowBuilder(v);
                                v.startDrag(data, shadowBuilder, v, 0);
                                touchView = v;

                                onCardSelectGroup(v, relativeLayoutD, cardsSuitDList, 3, pos);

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
                            default:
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

        RelativeLayout relativeLayoutS = new RelativeLayout(getActivity());
        RelativeLayout.LayoutParams relativeLayout_paramsS = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        relativeLayout_paramsS.leftMargin = 10;
        relativeLayoutS.setLayoutParams(relativeLayout_paramsS);

        LinearLayout LL_parent_add_here4 = new LinearLayout(getActivity());
        LinearLayout.LayoutParams LL_parent_add_here4_Layout_params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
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
            group_size = group_size + 1;
            grpNo = 4;

            for (int i = 0; i < cardsSuitSList.size(); i++) {
                final AssignedCards suitSCards = cardsSuitSList.get(i);

                if (suitSCards.id.equals(recentSelectedCards.id)) {
                    group_no = 4;
                }
                card_image_button = new ImageView(getActivity());
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                params.addRule(RelativeLayout.ALIGN_TOP, (i + 400) - 1);
                params.addRule(RelativeLayout.ALIGN_LEFT, (i + 400) - 1);
                if (i != 0)
                    params.leftMargin = 60;
                else
                    params.leftMargin = 10;

                int position = Integer.parseInt(suitSCards.id) - 1;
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
                if (jokerImage < 4) {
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
                    final ImageView jokerImg = new ImageView(getActivity());
                    RelativeLayout.LayoutParams jparams = new RelativeLayout.LayoutParams(50, 50);
                    jparams.addRule(RelativeLayout.ALIGN_BOTTOM, (i + 400));
                    jparams.addRule(RelativeLayout.ALIGN_LEFT, (i + 400));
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
                                ClipData data = ClipData.newPlainText("", "");
                                View.DragShadowBuilder shadowBuilder = new View.DragShadowBuilder(v);
                                v.startDrag(data, shadowBuilder, v, 0);
                                touchView = v;

                                onCardSelectGroup(v, relativeLayoutS, cardsSuitSList, 4, pos);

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
                            default:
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

        RelativeLayout relativeLayoutGroup5 = new RelativeLayout(getActivity());
        RelativeLayout.LayoutParams relativeLayout_params_group5 = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        relativeLayout_params_group5.leftMargin = 10;
        relativeLayoutGroup5.setLayoutParams(relativeLayout_params_group5);

        LinearLayout LL_parent_add_here5 = new LinearLayout(getActivity());
        LinearLayout.LayoutParams LL_parent_add_here5_Layout_params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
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
            group_size = group_size + 1;
            grpNo = 5;
            for (int i = 0; i < cardsGroup5List.size(); i++) {
                final AssignedCards suit5Cards = cardsGroup5List.get(i);

                if (suit5Cards.id.equals(recentSelectedCards.id)) {
                    group_no = 5;
                }
                card_image_button = new ImageView(getActivity());
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                params.addRule(RelativeLayout.ALIGN_TOP, (i + 500) - 1);
                params.addRule(RelativeLayout.ALIGN_LEFT, (i + 500) - 1);
                if (i != 0)
                    params.leftMargin = 60;
                else
                    params.leftMargin = 10;

                int position = Integer.parseInt(suit5Cards.id) - 1;
                if (position > 52 && position != 105) {
                    position = position - 53;
                } else if (position == 105) {
                    position = 53;
                }
                card_image_button.setImageResource(imageArray[position]);
                card_image_button.setClickable(true);
                card_image_button.setId(i + 500);
                card_image_button.setTag("F:" + i);
                card_image_button.setLayoutParams(params);
                card_image_button.setScaleType(ImageView.ScaleType.FIT_XY);
                relativeLayoutGroup5.addView(card_image_button);
                Log.e("SideJooker", side_joker);
                int jokerImage = Integer.parseInt(side_joker.split("\\.")[0]);
                String jokerName = "";
                if (jokerImage < 4) {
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
                    final ImageView jokerImg = new ImageView(getActivity());
                    RelativeLayout.LayoutParams jparams = new RelativeLayout.LayoutParams(50, 50);
                    jparams.addRule(RelativeLayout.ALIGN_BOTTOM, (i + 500));
                    jparams.addRule(RelativeLayout.ALIGN_LEFT, (i + 500));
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
                                ClipData data = ClipData.newPlainText("", "");
                                View.DragShadowBuilder shadowBuilder = new View.DragShadowBuilder(v);
                                v.startDrag(data, shadowBuilder, v, 0);
                                touchView = v;

                                onCardSelectGroup(v, relativeLayoutGroup5, cardsGroup5List, 5, pos);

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
                                buttonVisibilityOnGroup(total_card_size);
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
                                buttonVisibilityOnGroup(total_card_size);
                                break;
                            default:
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

        RelativeLayout relativeLayoutGroup6 = new RelativeLayout(getActivity());
        RelativeLayout.LayoutParams relativeLayout_params_group6 = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        relativeLayout_params_group6.leftMargin = 10;
        relativeLayoutGroup6.setLayoutParams(relativeLayout_params_group6);

        LinearLayout LL_parent_add_here6 = new LinearLayout(getActivity());
        LinearLayout.LayoutParams LL_parent_add_here6_Layout_params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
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
            group_size = group_size + 1;
            grpNo = 6;
            for (int i = 0; i < cardsGroup6List.size(); i++) {
                final AssignedCards suit6Cards = cardsGroup6List.get(i);

                if (suit6Cards.id.equals(recentSelectedCards.id)) {
                    group_no = 6;
                }
                card_image_button = new ImageView(getActivity());
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                params.addRule(RelativeLayout.ALIGN_TOP, (i + 600) - 1);
                params.addRule(RelativeLayout.ALIGN_LEFT, (i + 600) - 1);
                if (i != 0)
                    params.leftMargin = 60;
                else
                    params.leftMargin = 10;

                int position = Integer.parseInt(suit6Cards.id) - 1;
                if (position > 52 && position != 105) {
                    position = position - 53;
                } else if (position == 105) {
                    position = 53;
                }
                card_image_button.setImageResource(imageArray[position]);
                card_image_button.setClickable(true);
                card_image_button.setId(i + 600);
                card_image_button.setTag("Si:" + i);
                card_image_button.setLayoutParams(params);
                card_image_button.setScaleType(ImageView.ScaleType.FIT_XY);
                relativeLayoutGroup6.addView(card_image_button);
                Log.e("SideJooker", side_joker);
                int jokerImage = Integer.parseInt(side_joker.split("\\.")[0]);
                String jokerName = "";
                if (jokerImage < 4) {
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
                    final ImageView jokerImg = new ImageView(getActivity());
                    RelativeLayout.LayoutParams jparams = new RelativeLayout.LayoutParams(50, 50);
                    jparams.addRule(RelativeLayout.ALIGN_BOTTOM, (i + 600));
                    jparams.addRule(RelativeLayout.ALIGN_LEFT, (i + 600));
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
                                ClipData data = ClipData.newPlainText("", "");
                                View.DragShadowBuilder shadowBuilder = new View.DragShadowBuilder(v);
                                v.startDrag(data, shadowBuilder, v, 0);
                                touchView = v;

                                onCardSelectGroup(v, relativeLayoutGroup6, cardsGroup6List, 6, pos);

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
                                buttonVisibilityOnGroup(total_card_size);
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
                                buttonVisibilityOnGroup(total_card_size);
                                break;
                            default:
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

        RelativeLayout relativeLayoutGroup7 = new RelativeLayout(getActivity());
        RelativeLayout.LayoutParams relativeLayout_params_group7 = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        relativeLayout_params_group7.leftMargin = 10;
        relativeLayoutGroup7.setLayoutParams(relativeLayout_params_group7);

        LinearLayout LL_parent_add_here7 = new LinearLayout(getActivity());
        LinearLayout.LayoutParams LL_parent_add_here7_Layout_params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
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
            group_size = group_size + 1;
            grpNo = 7;
            for (int i = 0; i < cardsGroup7List.size(); i++) {
                final AssignedCards suit7Cards = cardsGroup7List.get(i);

                if (suit7Cards.id.equals(recentSelectedCards.id)) {
                    group_no = 7;
                }
                card_image_button = new ImageView(getActivity());
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                params.addRule(RelativeLayout.ALIGN_TOP, (i + 700) - 1);
                params.addRule(RelativeLayout.ALIGN_LEFT, (i + 700) - 1);
                if (i != 0)
                    params.leftMargin = 60;
                else
                    params.leftMargin = 10;

                int position = Integer.parseInt(suit7Cards.id) - 1;
                if (position > 52 && position != 105) {
                    position = position - 53;
                } else if (position == 105) {
                    position = 53;
                }
                card_image_button.setImageResource(imageArray[position]);
                card_image_button.setClickable(true);
                card_image_button.setId(i + 700);
                card_image_button.setTag("Se:" + i);
                card_image_button.setLayoutParams(params);
                card_image_button.setScaleType(ImageView.ScaleType.FIT_XY);
                relativeLayoutGroup7.addView(card_image_button);
                Log.e("SideJooker", side_joker);
                int jokerImage = Integer.parseInt(side_joker.split("\\.")[0]);
                String jokerName = "";
                if (jokerImage < 4) {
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
                    final ImageView jokerImg = new ImageView(getActivity());
                    RelativeLayout.LayoutParams jparams = new RelativeLayout.LayoutParams(50, 50);
                    jparams.addRule(RelativeLayout.ALIGN_BOTTOM, (i + 700));
                    jparams.addRule(RelativeLayout.ALIGN_LEFT, (i + 700));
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
                                ClipData data = ClipData.newPlainText("", "");
                                View.DragShadowBuilder shadowBuilder = new View.DragShadowBuilder(v);
                                v.startDrag(data, shadowBuilder, v, 0);
                                touchView = v;

                                onCardSelectGroup(v, relativeLayoutGroup7, cardsGroup7List, 7, pos);

                                if (selectedCardsList.size() == 1) {
                                    add_here1.setBackgroundResource(R.drawable.add_here);
                                    add_here2.setBackgroundResource(R.drawable.add_here);
                                    add_here3.setBackgroundResource(R.drawable.add_here);
                                    add_here4.setBackgroundResource(R.drawable.add_here);
                                    add_here5.setBackgroundResource(R.drawable.add_here);
                                    add_here6.setBackgroundResource(R.drawable.add_here);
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
                                    add_here1.setBackgroundResource(R.drawable.add_here);
                                    add_here2.setBackgroundResource(R.drawable.add_here);
                                    add_here3.setBackgroundResource(R.drawable.add_here);
                                    add_here4.setBackgroundResource(R.drawable.add_here);
                                    add_here5.setBackgroundResource(R.drawable.add_here);
                                    add_here6.setBackgroundResource(R.drawable.add_here);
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
                            default:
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

            // The sort button is shown only when group 7 is non-empty and is the only non-empty
            // group. This check sits inside the group 7 branch.
            if (group_size == 1) {
                sort.setVisibility(View.VISIBLE);
            }
        }

        // With nothing selected, all action buttons are hidden. They appear again only through
        // buttonVisibilityOnGroup on a later touch.
        if (selectedCardsList.size() == 0) {
            finish.setVisibility(View.GONE);
            drop.setVisibility(View.GONE);
            discard.setVisibility(View.GONE);
            group.setVisibility(View.GONE);
            click.setVisibility(View.GONE);
            side_discard.setVisibility(View.GONE);
        }

        // Drop is hidden whenever the hand holds more than 13 cards, whatever the selection.
        if (total_card_size > 13) {
            drop.setVisibility(View.GONE);
        }

        card_back_layout.addView(LL);

        open_card_layout.setVisibility(View.VISIBLE);

        open_card.setVisibility(View.VISIBLE);
        // The open card image is cleared first so that a card from the previous layout is not
        // shown if the list is now empty.
        open_card.setImageDrawable(null);

        if (openCardsList.size() > 0) {
            // Each open card loads into the same ImageView. The last request to complete decides
            // what is shown.
            for (int i = 0; i < openCardsList.size(); i++) {
                AssignedCards openCards = openCardsList.get(i);
                Picasso.with(getActivity()).load(Constants.IMAGE_URL + openCards.card_path).into(open_card);
            }
        } else {
            // With no open cards, only the black placeholder background is shown.
            Drawable open_card_background = getResources().getDrawable(R.drawable.rounded_black_background_layout);
            open_card.setBackground(open_card_background);
        }

        flip_card.setVisibility(View.VISIBLE);
        joker_card.setVisibility(View.VISIBLE);

        // The joker image is loaded from IMAGE_URL followed by the same side_joker string that
        // gives the joker rank above.
        Picasso.with(getActivity()).load(Constants.IMAGE_URL + side_joker).into(joker_card);

        Drawable finish_card_background = getResources().getDrawable(R.drawable.rounded_black_background_layout);
        finish_card.setBackground(finish_card_background);
    }
}
