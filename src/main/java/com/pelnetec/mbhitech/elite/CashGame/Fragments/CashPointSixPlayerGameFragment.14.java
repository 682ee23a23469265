package com.pelnetec.mbhitech.elite.CashGame.Fragments;

import android.content.ClipData;
import android.graphics.drawable.Drawable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import com.pelnetec.mbhitech.elite.Constants.Constants;
import com.pelnetec.mbhitech.elite.GetterSetter.AssignedCards;
import com.pelnetec.mbhitech.elite.R;
import com.squareup.picasso.Picasso;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class CashPointSixPlayerGameFragment extends Fragment implements View.OnClickListener, View.OnTouchListener {

    List<AssignedCards> openCardsList = new ArrayList<>();
    Button sort, click, drop, discard, finish, group;
    RelativeLayout open_card_layout, card_back_layout, initial_card_layout;
    ImageView open_card, card_image_button,side_discard,flip_card,joker_card,finish_card;
    String side_joker;
    View touchView;
    Boolean mUserDropped = false;
    Boolean mUserWrongDeclared = false;
    int total_card_size = 0;
    int group_size = 0;
    int group_no = 0;
    int grpNo = 0;
    List<AssignedCards> selectedCardsList = new ArrayList<>();
    List<Integer> selected_parents = new ArrayList<>();
    AssignedCards recentSelectedCards = new AssignedCards();

    /**
     * Builds one AssignedCards per entry of the array, in array order. optString gives "" for a
     * missing key, so a card with no "id" gets an empty id rather than null. optJSONObject returns
     * null for an entry that is not an object, and the next line then throws.
     */
    private List<AssignedCards> setAssignedCardsList(JSONArray jsonArray_group) {
        List<AssignedCards> CardsSuitTempList = new ArrayList<>();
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
            assignedCards.suit_id = jsonObject_group.optString("suit_id");
            CardsSuitTempList.add(assignedCards);
        }
        return CardsSuitTempList;
    }

    /**
     * Rebuilds the whole hand view from up to seven groups, shown left to right in argument order.
     * Only non-empty lists get a column; empty ones add nothing and are not counted in group_size.
     * The seven add_here views are created on every call, so click and touch listeners from an
     * earlier call point at views that are no longer shown.
     */
    private void showSortCard(final List<AssignedCards> cardsSuitCList, final List<AssignedCards> cardsSuitHList,
                              final List<AssignedCards> cardsSuitDList, final List<AssignedCards> cardsSuitSList,
                              final List<AssignedCards> cardsGroup5List, final List<AssignedCards> cardsGroup6List,
                              final List<AssignedCards> cardsGroup7List) {

        initial_card_layout.setVisibility(View.GONE);
        card_back_layout.setVisibility(View.VISIBLE);
        // Clears the previous layout first because this method draws the full hand each time;
        // without it the columns from the last call would stay beside the new ones.
        card_back_layout.removeAllViews();
        set_visibility();
        // These three counters are rebuilt from scratch in the loops below. group_no ends as the
        // group holding recentSelectedCards (0 if none), grpNo as the last non-empty group, and
        // group_size as the number of non-empty groups.
        group_no = 0;
        grpNo=0;
        group_size=0;
        // Card count over all seven groups. It is passed to buttonVisibilityOnGroup on each touch,
        // and above 13 it hides the drop button further down.
        total_card_size = cardsSuitCList.size() + cardsSuitHList.size() + cardsSuitDList.size() + cardsSuitSList.size() + cardsGroup5List.size() + cardsGroup6List.size() + cardsGroup7List.size();
        LinearLayout LL = new LinearLayout(getActivity());
        LinearLayout.LayoutParams li_Layout_params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
        LL.setLayoutParams(li_Layout_params);

        final RelativeLayout relativeLayout = new RelativeLayout(getActivity());
        RelativeLayout.LayoutParams relativeLayout_params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        relativeLayout.setLayoutParams(relativeLayout_params);

        final LinearLayout LL_parent = new LinearLayout(getActivity());
        LinearLayout.LayoutParams LL_parent_Layout_params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
        LL_parent.setLayoutParams(LL_parent_Layout_params);
        LL_parent.setOrientation(LinearLayout.VERTICAL);
        // Group columns take ids 1 to 7, matching the group number given to add_here and
        // onCardSelectGroup for that column.
        LL_parent.setId(1);
        final ImageView add_here1 = new ImageView(getActivity());
        getResources().getDrawable(R.drawable.rounded_blue_button);
        getResources().getDrawable(R.drawable.rounded_transperent_button);
        // Each add_here view moves the current selection into its own group number, 1 to 7.
        add_here1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                add_here(1, selectedCardsList, selected_parents);
            }
        });
        final ImageView add_here2 = new ImageView(getActivity());
        final ImageView add_here3 = new ImageView(getActivity());
        final ImageView add_here4 = new ImageView(getActivity());
        final ImageView add_here5 = new ImageView(getActivity());
        final ImageView add_here6 = new ImageView(getActivity());
        final ImageView add_here7 = new ImageView(getActivity());
        if (cardsSuitCList.size() > 0) {
            group_size=group_size+1;
            grpNo=1;
            for (int i = 0; i < cardsSuitCList.size(); i++) {
                final AssignedCards suitCCards = cardsSuitCList.get(i);

                // Marks this column as the one holding the last selected card, matched by id
                // string.
                if (suitCCards.id.equals(recentSelectedCards.id))
                    group_no = 1;

                card_image_button = new ImageView(getActivity());
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                // Cards in column k get ids k*100 + index, so every card is placed against the one
                // before it. For example, the card at index 3 here has id 103 and is aligned to id
                // 102. Groups stay apart only while no group holds 100 or more cards.
                params.addRule(RelativeLayout.ALIGN_TOP, i + 100 - 1);  //Writ card image id reference i.e. int+imagebutton list index
                params.addRule(RelativeLayout.ALIGN_LEFT, i + 100 - 1);
                // With the 60 px left margin each card sits 60 px right of the one before it, so
                // the cards overlap and the left strip of each stays visible.
                if (i != 0)
                    params.leftMargin = 60;

                // Second-deck ids reuse the first deck's card images
                int position = Integer.parseInt(suitCCards.id) - 1;
                if (position > 52 && position != 105)
                    position = position - 53;
                else if (position == 105)
                    position = 53;

                card_image_button.setImageResource(imageArray[position]);
                card_image_button.setClickable(true);
                card_image_button.setId(i + 100);       //Writ card image id reference here i.e. int+imagebutton list index
                // The tag keeps the group letter and the index in that group, e.g. "C:4". The
                // other columns use H, D, S, F, Si and Se.
                card_image_button.setTag("C:" + i);
                card_image_button.setLayoutParams(params);
                card_image_button.setScaleType(ImageView.ScaleType.FIT_XY);
                //Add card to parent layout
                relativeLayout.addView(card_image_button);

                //Add Joker symbol
                int jokerImage = Integer.parseInt(side_joker.split("\\.")[0]);
                String jokerName = "";
                // Each block of four numbers maps to one rank in the order Ace, King, Queen down
                // to Two, e.g. 9 to 12 give Queen and 49 to 52 give Two. 53 and 54 give the two
                // jokers. Values at or below 4, including 0 and negatives, fall into Ace.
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

                // A card whose name matches the side joker rank, case ignored, gets a 50x50 joker
                // badge on its lower left corner. The badge is placed by the card's id, so the
                // card must already be in this layout with that id, which the lines above ensure.
                if (suitCCards.name.equalsIgnoreCase(jokerName)) {
                    ImageView jokerImg = new ImageView(getActivity());

                    RelativeLayout.LayoutParams jparams = new RelativeLayout.LayoutParams(50, 50);
                    jparams.addRule(RelativeLayout.ALIGN_BOTTOM, i + 100);
                    jparams.addRule(RelativeLayout.ALIGN_LEFT, i + 100);
                    jokerImg.setLayoutParams(jparams);
                    jokerImg.setImageResource(R.drawable.joker);
                    relativeLayout.addView(jokerImg);

                }

                final int pos = i;
                // One listener per card. pos keeps this card's index inside its own group so the
                // selection code knows which card of the list was touched.
                card_image_button.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        int action = event.getAction();
                        switch (action) {
                            case MotionEvent.ACTION_DOWN:
                                ClipData data = ClipData.newPlainText("", "");
                                View.DragShadowBuilder shadowBuilder = new View.DragShadowBuilder(v);
                                // The drag starts on every ACTION_DOWN, even when selection is
                                // blocked, so the card can still be dragged after a drop or a
                                // wrong declare. The dragged view is passed as local state for
                                // MyDragListener.
                                v.startDrag(data, shadowBuilder, v, 0);
                                touchView = v;
                                // A player who has dropped or declared wrongly can no longer
                                // change the selection.
                                if (!mUserWrongDeclared && !mUserDropped) {
                                    /**
                                     * Add card to selected list
                                     */
                                    onCardSelectGroup(v, relativeLayout, cardsSuitCList, 1, pos);
                                }
                                /**
                                 * button visibility
                                 */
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
                            // ACTION_UP repeats the marker update because the selection may have
                            // changed since ACTION_DOWN.
                            case MotionEvent.ACTION_UP:
                                /**
                                 * button visibility
                                 */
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
                            default:
                                break;
                        }
                        // Returning true consumes the gesture, so this view keeps getting the
                        // later events of the same touch, including ACTION_UP.
                        return true;
                    }
                });

                // Both each card and its column accept drops, so a card can be dropped on a card
                // or on the empty part of a column.
                card_image_button.setOnDragListener(new MyDragListener());
            }
            LL_parent.addView(relativeLayout);
            LL_parent.setOnDragListener(new MyDragListener());
            LL.addView(LL_parent);
        }

        final RelativeLayout relativeLayoutH = new RelativeLayout(getActivity());
        RelativeLayout.LayoutParams relativeLayout_paramsH = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        // Columns after the first get a 10 px gap from the column before them. The first card
        // inside these columns also gets a 10 px margin, unlike column 1.
        relativeLayout_paramsH.leftMargin = 10;
        relativeLayoutH.setLayoutParams(relativeLayout_paramsH);

        final LinearLayout LL_parent_add_here2 = new LinearLayout(getActivity());
        LinearLayout.LayoutParams LL_parent_add_here2_Layout_params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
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
            grpNo=2;
            for (int i = 0; i < cardsSuitHList.size(); i++) {
                final AssignedCards suitHCards = cardsSuitHList.get(i);

                if (suitHCards.id.equals(recentSelectedCards.id))
                    group_no = 2;

                card_image_button = new ImageView(getActivity());
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                params.addRule(RelativeLayout.ALIGN_TOP, i + 200 - 1);  //Writ card image id reference i.e. int+imagebutton list index
                params.addRule(RelativeLayout.ALIGN_LEFT, i + 200 - 1);
                if (i != 0)
                    params.leftMargin = 60;
                else
                    params.leftMargin = 10;

                int position = Integer.parseInt(suitHCards.id) - 1;
                if (position > 52 && position != 105)
                    position = position - 53;
                else if (position == 105)
                    position = 53;

                card_image_button.setImageResource(imageArray[position]);
                card_image_button.setClickable(true);
                card_image_button.setId(i + 200);       //Writ card image id reference here i.e. int+imagebutton list index
                card_image_button.setTag("H:" + i);
                card_image_button.setLayoutParams(params);
                card_image_button.setScaleType(ImageView.ScaleType.FIT_XY);

                //Add card to parent layout
                relativeLayoutH.addView(card_image_button);

                //Add Joker symbol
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
                    ImageView jokerImg = new ImageView(getActivity());

                    RelativeLayout.LayoutParams jparams = new RelativeLayout.LayoutParams(50, 50);
                    jparams.addRule(RelativeLayout.ALIGN_BOTTOM, i + 200);
                    jparams.addRule(RelativeLayout.ALIGN_LEFT, i + 200);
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
                                if (!mUserWrongDeclared && !mUserDropped) {
                                    /**
                                     * Add card to selected list
                                     */
                                    onCardSelectGroup(v, relativeLayoutH, cardsSuitHList, 2, pos);
                                }
                                /**
                                 * button visibility
                                 */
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
                                /**
                                 * button visibility
                                 */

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

        final RelativeLayout relativeLayoutD = new RelativeLayout(getActivity());
        RelativeLayout.LayoutParams relativeLayout_paramsD = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        relativeLayout_paramsD.leftMargin = 10;
        relativeLayoutD.setLayoutParams(relativeLayout_paramsD);

        final LinearLayout LL_parent_add_here3 = new LinearLayout(getActivity());
        LinearLayout.LayoutParams LL_parent_add_here3_Layout_params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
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
            grpNo=3;
            for (int i = 0; i < cardsSuitDList.size(); i++) {
                final AssignedCards suitDCards = cardsSuitDList.get(i);

                if (suitDCards.id.equals(recentSelectedCards.id))
                    group_no = 3;

                card_image_button = new ImageView(getActivity());
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                params.addRule(RelativeLayout.ALIGN_TOP, i + 300 - 1);  //Writ card image id reference i.e. int+imagebutton list index
                params.addRule(RelativeLayout.ALIGN_LEFT, i + 300 - 1);
                if (i != 0)
                    params.leftMargin = 60;
                else
                    params.leftMargin = 10;

                int position = Integer.parseInt(suitDCards.id) - 1;
                if (position > 52 && position != 105)
                    position = position - 53;
                else if (position == 105)
                    position = 53;

                card_image_button.setImageResource(imageArray[position]);
                card_image_button.setClickable(true);
                card_image_button.setId(i + 300);       //Writ card image id reference here i.e. int+imagebutton list index
                card_image_button.setTag("D:" + i);
                card_image_button.setLayoutParams(params);
                card_image_button.setScaleType(ImageView.ScaleType.FIT_XY);

                //Add card to parent layout
                relativeLayoutD.addView(card_image_button);

                //Add Joker symbol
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
                    ImageView jokerImg = new ImageView(getActivity());

                    RelativeLayout.LayoutParams jparams = new RelativeLayout.LayoutParams(50, 50);
                    jparams.addRule(RelativeLayout.ALIGN_BOTTOM, i + 300);
                    jparams.addRule(RelativeLayout.ALIGN_LEFT, i + 300);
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
                                if (!mUserWrongDeclared && !mUserDropped) {
                                    /**
                                     * Add card to selected list
                                     */
                                    onCardSelectGroup(v, relativeLayoutD, cardsSuitDList, 3, pos);
                                }
                                /**
                                 * button visibility
                                 */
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
                                /**
                                 * button visibility
                                 */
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


        final RelativeLayout relativeLayoutS = new RelativeLayout(getActivity());
        RelativeLayout.LayoutParams relativeLayout_paramsS = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        relativeLayout_paramsS.leftMargin = 10;
        relativeLayoutS.setLayoutParams(relativeLayout_paramsS);

        final LinearLayout LL_parent_add_here4 = new LinearLayout(getActivity());
        LinearLayout.LayoutParams LL_parent_add_here4_Layout_params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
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
            grpNo=4;
            for (int i = 0; i < cardsSuitSList.size(); i++) {
                final AssignedCards suitSCards = cardsSuitSList.get(i);

                if (suitSCards.id.equals(recentSelectedCards.id))
                    group_no = 4;

                card_image_button = new ImageView(getActivity());
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                params.addRule(RelativeLayout.ALIGN_TOP, i + 400 - 1);  //Writ card image id reference i.e. int+imagebutton list index
                params.addRule(RelativeLayout.ALIGN_LEFT, i + 400 - 1);
                if (i != 0)
                    params.leftMargin = 60;
                else
                    params.leftMargin = 10;

                int position = Integer.parseInt(suitSCards.id) - 1;
                if (position > 52 && position != 105)
                    position = position - 53;
                else if (position == 105)
                    position = 53;

                card_image_button.setImageResource(imageArray[position]);
                card_image_button.setClickable(true);
                card_image_button.setId(i + 400);       //Writ card image id reference here i.e. int+imagebutton list index
                card_image_button.setTag("S:" + i);
                card_image_button.setLayoutParams(params);
                card_image_button.setScaleType(ImageView.ScaleType.FIT_XY);
                //Add card to parent layout
                relativeLayoutS.addView(card_image_button);

                //Add Joker symbol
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
                    ImageView jokerImg = new ImageView(getActivity());

                    RelativeLayout.LayoutParams jparams = new RelativeLayout.LayoutParams(50, 50);
                    jparams.addRule(RelativeLayout.ALIGN_BOTTOM, i + 400);
                    jparams.addRule(RelativeLayout.ALIGN_LEFT, i + 400);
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
                                if (!mUserWrongDeclared && !mUserDropped) {
                                    /**
                                     * Add card to selected list
                                     */
                                    onCardSelectGroup(v, relativeLayoutS, cardsSuitSList, 4, pos);
                                }
                                /**
                                 * button visibility
                                 */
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
                                /**
                                 * button visibility
                                 */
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
        final RelativeLayout relativeLayoutGroup5 = new RelativeLayout(getActivity());
        RelativeLayout.LayoutParams relativeLayout_params_group5 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        relativeLayout_params_group5.leftMargin = 10;
        relativeLayoutGroup5.setLayoutParams(relativeLayout_params_group5);

        final LinearLayout LL_parent_add_here5 = new LinearLayout(getActivity());
        LinearLayout.LayoutParams LL_parent_add_here5_Layout_params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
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
            grpNo=5;
            for (int i = 0; i < cardsGroup5List.size(); i++) {
                final AssignedCards suit5Cards = cardsGroup5List.get(i);

                if (suit5Cards.id.equals(recentSelectedCards.id))
                    group_no = 5;

                card_image_button = new ImageView(getActivity());
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                params.addRule(RelativeLayout.ALIGN_TOP, i + 500 - 1);  //Writ card image id reference i.e. int+imagebutton list index
                params.addRule(RelativeLayout.ALIGN_LEFT, i + 500 - 1);
                if (i != 0)
                    params.leftMargin = 60;
                else
                    params.leftMargin = 10;

                int position = Integer.parseInt(suit5Cards.id) - 1;
                if (position > 52 && position != 105)
                    position = position - 53;
                else if (position == 105)
                    position = 53;

                card_image_button.setImageResource(imageArray[position]);
                card_image_button.setClickable(true);
                card_image_button.setId(i + 500);       //Writ card image id reference here i.e. int+imagebutton list index
                card_image_button.setTag("F:" + i);
                card_image_button.setLayoutParams(params);
                card_image_button.setScaleType(ImageView.ScaleType.FIT_XY);
                //Add card to parent layout
                relativeLayoutGroup5.addView(card_image_button);

                //Add Joker symbol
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
                    ImageView jokerImg = new ImageView(getActivity());
                    RelativeLayout.LayoutParams jparams = new RelativeLayout.LayoutParams(50, 50);
                    jparams.addRule(RelativeLayout.ALIGN_BOTTOM, i + 500);
                    jparams.addRule(RelativeLayout.ALIGN_LEFT, i + 500);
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
                                if (!mUserWrongDeclared && !mUserDropped) {
                                    /**
                                     * Add card to selected list
                                     */
                                    onCardSelectGroup(v, relativeLayoutGroup5, cardsGroup5List, 5, pos);
                                }
                                /**
                                 * button visibility
                                 */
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
                                /**
                                 * button visibility
                                 */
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

        final RelativeLayout relativeLayoutGroup6 = new RelativeLayout(getActivity());
        RelativeLayout.LayoutParams relativeLayout_params_group6 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        relativeLayout_params_group6.leftMargin = 10;
        relativeLayoutGroup6.setLayoutParams(relativeLayout_params_group6);

        final LinearLayout LL_parent_add_here6 = new LinearLayout(getActivity());
        LinearLayout.LayoutParams LL_parent_add_here6_Layout_params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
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
            grpNo=6;
            group_size++;
            for (int i = 0; i < cardsGroup6List.size(); i++) {
                final AssignedCards suit6Cards = cardsGroup6List.get(i);

                if (suit6Cards.id.equals(recentSelectedCards.id))
                    group_no = 6;

                card_image_button = new ImageView(getActivity());
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                params.addRule(RelativeLayout.ALIGN_TOP, i + 600 - 1);  //Writ card image id reference i.e. int+imagebutton list index
                params.addRule(RelativeLayout.ALIGN_LEFT, i + 600 - 1);
                if (i != 0)
                    params.leftMargin = 60;
                else
                    params.leftMargin = 10;

                int position = Integer.parseInt(suit6Cards.id) - 1;
                if (position > 52 && position != 105)
                    position = position - 53;
                else if (position == 105)
                    position = 53;

                card_image_button.setImageResource(imageArray[position]);
                card_image_button.setClickable(true);
                card_image_button.setId(i + 600);       //Writ card image id reference here i.e. int+imagebutton list index
                card_image_button.setTag("Si:" + i);
                card_image_button.setLayoutParams(params);
                card_image_button.setScaleType(ImageView.ScaleType.FIT_XY);
                //Add card to parent layout
                relativeLayoutGroup6.addView(card_image_button);

                //Add Joker symbol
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
                    ImageView jokerImg = new ImageView(getActivity());

                    RelativeLayout.LayoutParams jparams = new RelativeLayout.LayoutParams(50, 50);
                    jparams.addRule(RelativeLayout.ALIGN_BOTTOM, i + 600);
                    jparams.addRule(RelativeLayout.ALIGN_LEFT, i + 600);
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
                                if (!mUserWrongDeclared && !mUserDropped) {
                                    /**
                                     * Add card to selected list
                                     */
                                    onCardSelectGroup(v, relativeLayoutGroup6, cardsGroup6List, 6, pos);
                                }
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

        final RelativeLayout relativeLayoutGroup7 = new RelativeLayout(getActivity());
        RelativeLayout.LayoutParams relativeLayout_params_group7 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        relativeLayout_params_group7.leftMargin = 10;
        relativeLayoutGroup7.setLayoutParams(relativeLayout_params_group7);

        final LinearLayout LL_parent_add_here7 = new LinearLayout(getActivity());
        LinearLayout.LayoutParams LL_parent_add_here7_Layout_params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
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
            grpNo=7;
            for (int i = 0; i < cardsGroup7List.size(); i++) {
                final AssignedCards suit7Cards = cardsGroup7List.get(i);

                if (suit7Cards.id.equals(recentSelectedCards.id))
                    group_no = 7;

                card_image_button = new ImageView(getActivity());
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                params.addRule(RelativeLayout.ALIGN_TOP, i + 700 - 1);  //Writ card image id reference i.e. int+imagebutton list index
                params.addRule(RelativeLayout.ALIGN_LEFT, i + 700 - 1);
                if (i != 0)
                    params.leftMargin = 60;
                else
                    params.leftMargin = 10;

                int position = Integer.parseInt(suit7Cards.id) - 1;
                if (position > 52 && position != 105)
                    position = position - 53;
                else if (position == 105)
                    position = 53;

                card_image_button.setImageResource(imageArray[position]);
                card_image_button.setClickable(true);
                card_image_button.setId(i + 700);       //Writ card image id reference here i.e. int+imagebutton list index
                card_image_button.setTag("Se:" + i);
                card_image_button.setLayoutParams(params);
                card_image_button.setScaleType(ImageView.ScaleType.FIT_XY);
                //Add card to parent layout
                relativeLayoutGroup7.addView(card_image_button);

                //Add Joker symbol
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
                    ImageView jokerImg = new ImageView(getActivity());

                    RelativeLayout.LayoutParams jparams = new RelativeLayout.LayoutParams(50, 50);
                    jparams.addRule(RelativeLayout.ALIGN_BOTTOM, i + 700);
                    jparams.addRule(RelativeLayout.ALIGN_LEFT, i + 700);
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
                                if (!mUserWrongDeclared && !mUserDropped) {
                                    /**
                                     * Add card to selected list
                                     */
                                    onCardSelectGroup(v, relativeLayoutGroup7, cardsGroup7List, 7, pos);
                                }
                                /**
                                 * button visibility
                                 */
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
            LL_parent_add_here7.addView(relativeLayoutGroup7);
            LL_parent_add_here7.setOnDragListener(new MyDragListener());
            LL.addView(LL_parent_add_here7);
            // group_size here counts every non-empty column, so the sort button is shown only when
            // group 7 is the single non-empty group.
            if (group_size == 1) {
                sort.setVisibility(View.VISIBLE);
            }
        }

        // With no card selected, every action that needs a selection is hidden.
        if (selectedCardsList.size() == 0) {
            finish.setVisibility(View.GONE);
            drop.setVisibility(View.GONE);
            discard.setVisibility(View.GONE);
            group.setVisibility(View.GONE);
            click.setVisibility(View.GONE);
            side_discard.setVisibility(View.GONE);
        }
        // Above 13 cards the player holds an extra card, and drop stays hidden whatever the
        // selection.
        if (total_card_size > 13) {
            drop.setVisibility(View.GONE);

        }
        card_back_layout.addView(LL);


        open_card.setVisibility(View.VISIBLE);
        open_card_layout.setVisibility(View.VISIBLE);
        // Clears the last image so an empty open pile does not keep showing an old card.
        open_card.setImageDrawable(null);
        if (openCardsList.size() > 0) {
            // Every card loads into the same view, so the last entry in openCardsList is the one
            // that ends up shown, once its load finishes.
            for (int i = 0; i < openCardsList.size(); i++) {
                AssignedCards openCards = openCardsList.get(i);
                Picasso.with(getActivity()).
                        load(Constants.IMAGE_URL + openCards.card_path).
                        into(open_card);
            }
        } else {
            final Drawable background = getResources().getDrawable(R.drawable.rounded_black_background_layout);
            open_card.setBackground(background);
        }

        flip_card.setVisibility(View.VISIBLE);
        joker_card.setVisibility(View.VISIBLE);
        //Add joker here
        Picasso.with(getActivity()).
                load(Constants.IMAGE_URL + side_joker).
                into(joker_card);

        final Drawable background = getResources().getDrawable(R.drawable.rounded_black_background_layout);
        finish_card.setBackground(background);
    }
}
