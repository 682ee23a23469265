package com.pelnetec.mbhitech.elite.CashGame.Fragments;

import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.DragEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import com.pelnetec.mbhitech.elite.GetterSetter.AssignedCards;
import com.pelnetec.mbhitech.elite.R;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/*
 * Six-player cash game screen. The drag listener below moves cards between the
 * assigned hand, the suit lists and the group lists, and starts grouping.
 */
public class CashPointSixPlayerGameFragment extends Fragment implements View.OnClickListener, View.OnTouchListener {


    /**
     * These flags describe the arrangement of the hand. When all are false and group_count is 0,
     * the cards are still the flat dealt hand in assignedCardsList. After the first grouping drop,
     * is_grouped stays true and the drag code uses the suit and group lists.
     */
    Boolean is_sorted = false;
    Boolean is_grouped = false;
    Boolean initial_group = false;
    Boolean is_group_clicked = false;
    private boolean disselect = false;
    private boolean is_joker_card = false;
    Boolean mUserDropped = false;
    Boolean mUserWrongDeclared = false;
    Boolean dragdrop = false;
    int group_size = 0;
    int group_count = 0;
    int grpNo = 0;


    List<AssignedCards> assignedCardsList = new ArrayList<>();
    List<AssignedCards> selectedCardsList = new ArrayList<>();
    List<Integer> selected_parents = new ArrayList<>();
    /**
     * The seven lists below pair with the tag keys C, H, D, S, F, Si and Se, and with the numbers
     * 1 to 7 passed to add_here.
     */
    List<AssignedCards> CardsSuitCList = new ArrayList<>();
    List<AssignedCards> CardsSuitHList = new ArrayList<>();
    List<AssignedCards> CardsSuitDList = new ArrayList<>();
    List<AssignedCards> CardsSuitSList = new ArrayList<>();
    List<AssignedCards> CardsGroup5List = new ArrayList<>();
    List<AssignedCards> CardsGroup6List = new ArrayList<>();
    List<AssignedCards> CardsGroup7List = new ArrayList<>();
    ImageView open_card;
    ImageView flip_card;
    RelativeLayout initial_card_layout,card_back_layout;
    RelativeLayout rightDrag,leftDrag;
    Button group;
    View touchView;

    /**
     * Moves cards on drop. It handles pile picks, discard and finish targets, the left and right
     * edge drop zones, and card-onto-card drops. The ungrouped hand is rearranged by swapping,
     * while grouped cards move between lists by removing and inserting.
     */
    private class MyDragListener implements View.OnDragListener {

        @Override
        public boolean onDrag(View v, DragEvent event) {
            // Returning true from every branch keeps this view registered for the rest of the
            // drag, so ACTION_DROP and ACTION_DRAG_ENDED still arrive even when a drop is ignored.
            final int action = event.getAction();

            switch (event.getAction()) {
                case DragEvent.ACTION_DRAG_STARTED:
                    break;
                case DragEvent.ACTION_DRAG_ENTERED:
                    break;
                case DragEvent.ACTION_DRAG_EXITED:
                    break;
                case DragEvent.ACTION_DROP:
                    // Drops are ignored once the player has dropped out or declared wrongly. The
                    // cards and flags stay as they are, and disselect is not reset.
                    if (!mUserWrongDeclared&& !mUserDropped){
                            int viewId = v.getId();
                            // The local state is the dragged card view. Its tag has the form
                            // "KEY:index", where KEY is "Num" for the unsorted hand, or C, H, D,
                            // S, F, Si or Se for a suit or group list. Every split(":") below
                            // expects that colon, and reading index [1] throws when it is missing.
                            View view = (View) event.getLocalState();

                            int from_parent_id = 0;
                            if (selected_parents.size() > 0) {
                                from_parent_id = selected_parents.get(selected_parents.size() - 1);
                            }

                            int to_parent_id = v.getId();
                            Boolean is_added = true;


                            if (viewId == R.id.initial_card_layout || viewId == R.id.card_back_layout)
                                is_added = false;


                            // Picking from the piles comes first, whatever the drop target is.
                            // Dragging the open card is treated as a pick only when it is not a
                            // joker. Both pile views are disabled before the pick so the same turn
                            // cannot take a second card.
                            if (touchView.getId() == R.id.img_show_card && !is_joker_card) {
                                open_card.setEnabled(false);
                                flip_card.setEnabled(false);
                                open_card_select();
                            } else if (touchView.getId() == R.id.img_flip_card) {
                                open_card.setEnabled(false);
                                flip_card.setEnabled(false);
                                close_card_select();

                            }  else if (v.getId() == R.id.img_show_card) {
                                discard_select();
                            } else if (v.getId() == R.id.img_finish_card) {
                                finish_select();
                            }else if (v.getId() == R.id.leftDrag) {
                                // group_count == 0 with neither flag set means the hand has never
                                // been sorted or grouped. Cards then live only in
                                // assignedCardsList and are addressed by their "Num" index.
                                if (group_count == 0 && !is_sorted && !is_grouped) {
                                    if (view != null) {
                                        String sourceTag = (String) view.getTag();
                                        Log.e("sourceTag", sourceTag);
                                        String[] sourceT = sourceTag.split(":");
                                        // This runs only when exactly one card is selected. The
                                        // loop below then appends the whole hand to
                                        // selectedCardsList, so the size check fails on any later
                                        // drop until the list is reset elsewhere.
                                        if (selectedCardsList.size() == 1 ){
                                            int index_parent = 0;
                                            int selected_card_index = Integer.parseInt(sourceT[1]);
                                            // Moves the dragged card to the front of the hand. For
                                            // example, dragging index 4 of a 13-card hand swaps
                                            // positions 0 and 4, and the other 11 cards stay where
                                            // they are. An index outside the hand throws
                                            // IndexOutOfBoundsException.
                                            Collections.swap(assignedCardsList,0,selected_card_index);
                                            for (int index = 0; index < assignedCardsList.size(); index++) {
                                                AssignedCards selected_card = assignedCardsList.get(index);
                                                selectedCardsList.add(selected_card);
                                                // Every appended card is recorded under parent 0, so
                                                // selectedCardsList and selected_parents grow in
                                                // step, one entry each.
                                                selected_parents.add(index_parent);
                                            }

                                            // The inner condition repeats the outer one, which
                                            // already holds here, so initial_group is always true
                                            // and initial_group_card() runs. The else arm only
                                            // matters if this block is moved outside that check.
                                            if (!is_group_clicked) {
                                                is_group_clicked = true;
                                                if(group_count == 0 && !is_sorted && !is_grouped) {
                                                    initial_group = true;
                                                }else{
                                                    initial_group = false;
                                                    is_sorted = false;
                                                    is_grouped = true;
                                                }

                                                if (initial_group) {
                                                    initial_group_card();
                                                } else {
                                                    sub_group_card();
                                                }

                                                // Setting is_grouped and bumping group_count sends
                                                // every later drop to the grouped branches, which
                                                // work on the suit and group lists instead of the
                                                // flat hand.
                                                group_count++;
                                                initial_group = false;
                                                is_sorted = false;
                                                is_grouped = true;
                                            }
                                        }
                                    }
                                }else  {
                                    if (view != null) {
                                        String sourceTag = (String) view.getTag();
                                        Log.e("sourceTag", sourceTag);
                                        String[] sourceT = sourceTag.split(":");
                                        Log.e("sourceTagZero", sourceT[0]);
                                        Log.e("sourceTagOne", sourceT[1]);
                                        // A card that already sits in the C list is not moved to
                                        // its front. The case-insensitive test also catches a
                                        // lowercase "c".
                                        if (!sourceT[0].equalsIgnoreCase("C")) {
                                            if (selectedCardsList.size() == 1) {
                                                List<AssignedCards> sourceList = new ArrayList<>();

                                                // The KEY-to-list mapping is fixed: C, H, D, S, then
                                                // F for group 5, Si for group 6 and Se for group 7.
                                                // The keys are compared case-sensitively. remove()
                                                // receives an int, so it removes by position and not
                                                // by object.
                                                if (sourceT[0].equals("C")) {
                                                    sourceList.add(CardsSuitCList.get(Integer.parseInt(sourceT[1])));
                                                    CardsSuitCList.remove(Integer.parseInt(sourceT[1]));
                                                } else if (sourceT[0].equals("H")) {
                                                    sourceList.add(CardsSuitHList.get(Integer.parseInt(sourceT[1])));
                                                    CardsSuitHList.remove(Integer.parseInt(sourceT[1]));
                                                } else if (sourceT[0].equals("D")) {
                                                    sourceList.add(CardsSuitDList.get(Integer.parseInt(sourceT[1])));
                                                    CardsSuitDList.remove(Integer.parseInt(sourceT[1]));
                                                } else if (sourceT[0].equals("S")) {
                                                    sourceList.add(CardsSuitSList.get(Integer.parseInt(sourceT[1])));
                                                    CardsSuitSList.remove(Integer.parseInt(sourceT[1]));
                                                } else if (sourceT[0].equals("F")) {
                                                    sourceList.add(CardsGroup5List.get(Integer.parseInt(sourceT[1])));
                                                    CardsGroup5List.remove(Integer.parseInt(sourceT[1]));
                                                } else if (sourceT[0].equals("Si")) {
                                                    sourceList.add(CardsGroup6List.get(Integer.parseInt(sourceT[1])));
                                                    CardsGroup6List.remove(Integer.parseInt(sourceT[1]));
                                                } else if (sourceT[0].equals("Se")) {
                                                    sourceList.add(CardsGroup7List.get(Integer.parseInt(sourceT[1])));
                                                    CardsGroup7List.remove(Integer.parseInt(sourceT[1]));
                                                }

                                                // sourceList holds the card just taken out. When the
                                                // tag key matches none of the seven keys it stays
                                                // empty, and the following get(0) throws
                                                // IndexOutOfBoundsException.
                                                Log.e("SOURCE LIST : ", "size - " + sourceList.size());
                                                dragdrop = true;
                                                 // A left-edge drop always lands the card at the
                                                 // front of the C list, and add_here is called with
                                                 // 1, the number that pairs with C.
                                                 CardsSuitCList.add(0, sourceList.get(0));


                                                add_here(1, selectedCardsList, selected_parents);


                                            }
                                        }
                                    }
                                }


                            }else if (v.getId() == R.id.rightDrag) {
                                    if (group_count == 0 && !is_sorted && !is_grouped) {
                                        if (view != null) {
                                            String sourceTag = (String) view.getTag();
                                            Log.e("sourceTag", sourceTag);
                                            String[] sourceT = sourceTag.split(":");
                                            if (selectedCardsList.size() == 1 ){
                                                int index_parent = 0;
                                                int selected_card_index = Integer.parseInt(sourceT[1]);
                                                Collections.swap(assignedCardsList,0,selected_card_index);
                                                for (int index = 0; index < assignedCardsList.size(); index++) {
                                                    AssignedCards selected_card = assignedCardsList.get(index);
                                                    selectedCardsList.add(selected_card);
                                                    selected_parents.add(index_parent);
                                                }

                                                if (!is_group_clicked) {
                                                    is_group_clicked = true;
                                                    if(group_count == 0 && !is_sorted && !is_grouped) {
                                                        initial_group = true;
                                                    }else{
                                                        initial_group = false;
                                                        is_sorted = false;
                                                        is_grouped = true;
                                                    }

                                                    if (initial_group) {
                                                        initial_group_card();
                                                    } else {
                                                        sub_group_card();
                                                    }

                                                    group_count++;
                                                    initial_group = false;
                                                    is_sorted = false;
                                                    is_grouped = true;
                                                }
                                            }
                                        }
                                    }else  {
                                        if (view != null) {
                                            String sourceTag = (String) view.getTag();
                                            Log.e("sourceTag", sourceTag);
                                            String[] sourceT = sourceTag.split(":");
                                            Log.e("sourceTagZero", sourceT[0]);
                                            Log.e("sourceTagOne", sourceT[1]);

                                            // grpNo chooses the destination of a right-edge drop.
                                            // 1 to 7 map to C, H, D, S, F, Si and Se, the same
                                            // numbers passed to add_here. For any other value
                                            // check stays "", no key equals it, the card is
                                            // removed from its list, and no branch below inserts
                                            // it.
                                            String check = "";
                                            if(grpNo == 1) check = "C";
                                            else if(grpNo == 2) check = "H";
                                            else if(grpNo == 3) check = "D";
                                            else if(grpNo == 4) check = "S";
                                            else if(grpNo == 5) check = "F";
                                            else if(grpNo == 6) check = "Si";
                                            else if(grpNo == 7) check = "Se";

                                            // A card already in the destination list is left in
                                            // place, so a drop onto the right edge never moves a
                                            // card within its own group.
                                            if (!check.equalsIgnoreCase(sourceT[0])) {
                                                if (selectedCardsList.size() == 1) {


                                                    List<AssignedCards> sourceList = new ArrayList<>();

                                                    if (sourceT[0].equals("C")) {
                                                        sourceList.add(CardsSuitCList.get(Integer.parseInt(sourceT[1])));
                                                        CardsSuitCList.remove(Integer.parseInt(sourceT[1]));
                                                    } else if (sourceT[0].equals("H")) {
                                                        sourceList.add(CardsSuitHList.get(Integer.parseInt(sourceT[1])));
                                                        CardsSuitHList.remove(Integer.parseInt(sourceT[1]));
                                                    } else if (sourceT[0].equals("D")) {
                                                        sourceList.add(CardsSuitDList.get(Integer.parseInt(sourceT[1])));
                                                        CardsSuitDList.remove(Integer.parseInt(sourceT[1]));
                                                    } else if (sourceT[0].equals("S")) {
                                                        sourceList.add(CardsSuitSList.get(Integer.parseInt(sourceT[1])));
                                                        CardsSuitSList.remove(Integer.parseInt(sourceT[1]));
                                                    } else if (sourceT[0].equals("F")) {
                                                        sourceList.add(CardsGroup5List.get(Integer.parseInt(sourceT[1])));
                                                        CardsGroup5List.remove(Integer.parseInt(sourceT[1]));
                                                    } else if (sourceT[0].equals("Si")) {
                                                        sourceList.add(CardsGroup6List.get(Integer.parseInt(sourceT[1])));
                                                        CardsGroup6List.remove(Integer.parseInt(sourceT[1]));
                                                    } else if (sourceT[0].equals("Se")) {
                                                        sourceList.add(CardsGroup7List.get(Integer.parseInt(sourceT[1])));
                                                        CardsGroup7List.remove(Integer.parseInt(sourceT[1]));
                                                    }
                                                    Log.e("SOURCE LIST : ", "size - " + sourceList.size());

                                                    Log.e("GROUP SIZE : ", "size - " + group_size);


                                                    // The card is inserted at index 0 of the destination
                                                    // list. dragdrop is set before add_here is called
                                                    // for that list's number.
                                                    if(grpNo == 1) {
                                                        dragdrop = true;
                                                        CardsSuitCList.add( 0, sourceList.get(0));
                                                        add_here(1, selectedCardsList, selected_parents);
                                                    }else if(grpNo == 2) {
                                                        dragdrop = true;
                                                        CardsSuitHList.add( 0, sourceList.get(0));
                                                        add_here(2, selectedCardsList, selected_parents);
                                                    }else if(grpNo == 3) {
                                                        dragdrop = true;
                                                        CardsSuitDList.add( 0, sourceList.get(0));
                                                        add_here(3, selectedCardsList, selected_parents);
                                                    }else if(grpNo == 4) { dragdrop = true;
                                                        CardsSuitSList.add( 0, sourceList.get(0));
                                                        add_here(4, selectedCardsList, selected_parents);
                                                    }else if(grpNo == 5) {
                                                        dragdrop = true;
                                                        CardsGroup5List.add( 0, sourceList.get(0));
                                                        add_here(5, selectedCardsList, selected_parents);
                                                    }else if(grpNo == 6) {
                                                        dragdrop = true;
                                                        CardsGroup6List.add( 0, sourceList.get(0));
                                                        add_here(6, selectedCardsList, selected_parents);
                                                    }
                                                    else if(grpNo == 7) {
                                                        dragdrop = true;
                                                        CardsGroup7List.add( 0, sourceList.get(0));
                                                        add_here(7, selectedCardsList, selected_parents);
                                                    }
                                                }
                                            }
                                        }
                                    }


                            } else {

                                if (group_count == 0 && !is_sorted && !is_grouped) {
                                    // Card views card_1 to card_7 carry no usable tag of their
                                    // own, so a drop on them is read as a drop on "Num:1". Any
                                    // other target supplies its own tag, and a null tag skips the
                                    // drop.
                                    String targerTag = "Num:1";
                                    switch (viewId) {
                                        case R.id.card_1:
                                        case R.id.card_2:
                                        case R.id.card_3:
                                        case R.id.card_4:
                                        case R.id.card_5:
                                        case R.id.card_6:
                                        case R.id.card_7:

                                            break;
                                        default:
                                            targerTag = (String) v.getTag();
                                            Log.e("target", "target :" + targerTag);
                                            break;
                                    }
                                    if (view != null && targerTag != null) {
                                        String sourceTag = (String) view.getTag();
                                        Log.e("sourceTag", sourceTag);
                                        Log.e("targerTag", targerTag);
                                        // Here sourceT holds the drop target's parts and targerT
                                        // holds the dragged card's parts. The swap and the list
                                        // moves below depend on that order, so renaming or
                                        // swapping these two lines changes which card goes where.
                                        String[] sourceT = targerTag.split(":");
                                        String[] targerT = sourceTag.split(":");
                                        Log.e("sourceTagZero", sourceT[0]);
                                        Log.e("sourceTagOne", sourceT[1]);
                                        Log.e("targerTagZero", targerT[0]);
                                        Log.e("targerTagOne", targerT[1]);


                                        // Dropping a card on itself is a no-op because the tags
                                        // compare equal. As in the edge branches, exactly one card
                                        // must be selected.
                                        if (selectedCardsList.size() == 1 && !targerTag.equals(sourceTag)) {


                                            int index_parent = 0;
                                            // Exchanges the dragged card and the target card in
                                            // the flat hand. For example, dropping index 7 onto
                                            // card_3 (read as "Num:1") swaps positions 1 and 7.
                                            Collections.swap(assignedCardsList, Integer.parseInt(sourceT[1]), Integer.parseInt(targerT[1]));
                                            for (int index = 0; index < assignedCardsList.size(); index++) {
                                                AssignedCards selected_card = assignedCardsList.get(index);
                                                selectedCardsList.add(selected_card);
                                                selected_parents.add(index_parent);
                                            }

                                            if (!is_group_clicked) {
                                                is_group_clicked = true;
                                                if(group_count == 0 && !is_sorted && !is_grouped) {
                                                    initial_group = true;
                                                }else{
                                                    initial_group = false;
                                                    is_sorted = false;
                                                    is_grouped = true;
                                                }

                                                if (initial_group) {
                                                    initial_group_card();
                                                } else {
                                                    sub_group_card();
                                                }

                                                group_count++;
                                                initial_group = false;
                                                is_sorted = false;
                                                is_grouped = true;
                                            }

                                        }
                                    }
                                } else {
                                    String targerTag = "Num:1";
                                    switch (viewId) {
                                        case R.id.card_1:
                                        case R.id.card_2:
                                        case R.id.card_3:
                                        case R.id.card_4:
                                        case R.id.card_5:
                                        case R.id.card_6:
                                        case R.id.card_7:

                                            break;
                                        default:
                                            targerTag = (String) v.getTag();
                                            Log.e("target", "target :" + targerTag);
                                            break;
                                    }
                                    if (view != null && targerTag != null) {
                                        String sourceTag = (String) view.getTag();
                                        Log.e("sourceTag", sourceTag);
                                        Log.e("targerTag", targerTag);
                                        // As in the ungrouped branch, sourceT is the target tag
                                        // and targerT is the dragged card's tag. The card is taken
                                        // from the dragged card's list and inserted into the
                                        // target's list at the target's index.
                                        String[] sourceT = targerTag.split(":");
                                        String[] targerT = sourceTag.split(":");
                                        Log.e("sourceTagZero", sourceT[0]);
                                        Log.e("sourceTagOne", sourceT[1]);
                                        Log.e("targerTagZero", targerT[0]);
                                        Log.e("targerTagOne", targerT[1]);
                                        if (selectedCardsList.size() == 1 && !targerTag.equals(sourceTag)) {
                                            List<AssignedCards> sourceList = new ArrayList<>();

                                            // The dragged card is removed before it is inserted,
                                            // so within one list the target index refers to the
                                            // shortened list. For example, with [a,b,c,d],
                                            // dragging index 0 onto index 2 removes a to give
                                            // [b,c,d], then inserts at 2 to give [b,c,a,d].
                                            if (targerT[0].equals("C")) {
                                                sourceList.add(CardsSuitCList.get(Integer.parseInt(targerT[1])));
                                                CardsSuitCList.remove(Integer.parseInt(targerT[1]));
                                            } else if (targerT[0].equals("H")) {
                                                sourceList.add(CardsSuitHList.get(Integer.parseInt(targerT[1])));
                                                CardsSuitHList.remove(Integer.parseInt(targerT[1]));
                                            } else if (targerT[0].equals("D")) {
                                                sourceList.add(CardsSuitDList.get(Integer.parseInt(targerT[1])));
                                                CardsSuitDList.remove(Integer.parseInt(targerT[1]));
                                            } else if (targerT[0].equals("S")) {
                                                sourceList.add(CardsSuitSList.get(Integer.parseInt(targerT[1])));
                                                CardsSuitSList.remove(Integer.parseInt(targerT[1]));
                                            } else if (targerT[0].equals("F")) {
                                                sourceList.add(CardsGroup5List.get(Integer.parseInt(targerT[1])));
                                                CardsGroup5List.remove(Integer.parseInt(targerT[1]));
                                            } else if (targerT[0].equals("Si")) {
                                                sourceList.add(CardsGroup6List.get(Integer.parseInt(targerT[1])));
                                                CardsGroup6List.remove(Integer.parseInt(targerT[1]));
                                            }
                                            else if (targerT[0].equals("Se")) {
                                                sourceList.add(CardsGroup7List.get(Integer.parseInt(targerT[1])));
                                                CardsGroup7List.remove(Integer.parseInt(targerT[1]));
                                            }


                                            Log.e("SOURCE LIST : ", "size - " + sourceList.size());
                                            // If the target index exceeds the target list's size
                                            // after removal, add() throws
                                            // IndexOutOfBoundsException. An index equal to the
                                            // size appends the card. A target key outside the
                                            // seven leaves the removed card in no list.
                                            if (sourceT[0].equals("C")) {
                                                CardsSuitCList.add(Integer.parseInt(sourceT[1]), sourceList.get(0));
                                                dragdrop = true;
                                                add_here(1, selectedCardsList, selected_parents);
                                            } else if (sourceT[0].equals("H")) {
                                                CardsSuitHList.add(Integer.parseInt(sourceT[1]), sourceList.get(0));
                                                dragdrop = true;
                                                add_here(2, selectedCardsList, selected_parents);
                                            } else if (sourceT[0].equals("D")) {
                                                CardsSuitDList.add(Integer.parseInt(sourceT[1]), sourceList.get(0));
                                                dragdrop = true;
                                                add_here(3, selectedCardsList, selected_parents);
                                            } else if (sourceT[0].equals("S")) {
                                                CardsSuitSList.add(Integer.parseInt(sourceT[1]), sourceList.get(0));
                                                dragdrop = true;
                                                add_here(4, selectedCardsList, selected_parents);
                                            } else if (sourceT[0].equals("F")) {
                                                CardsGroup5List.add(Integer.parseInt(sourceT[1]), sourceList.get(0));
                                                dragdrop = true;
                                                add_here(5, selectedCardsList, selected_parents);
                                            } else if (sourceT[0].equals("Si")) {
                                                CardsGroup6List.add(Integer.parseInt(sourceT[1]), sourceList.get(0));
                                                dragdrop = true;
                                                add_here(6, selectedCardsList, selected_parents);
                                            }
                                            else if (sourceT[0].equals("Se")) {
                                                CardsGroup7List.add(Integer.parseInt(sourceT[1]), sourceList.get(0));
                                                dragdrop = true;
                                                add_here(7, selectedCardsList, selected_parents);
                                            }

                                        }
                                    }
                                }




                            }
                            // Reached after every drop that passed the declare and drop check,
                            // whether or not a card moved, so any selection highlight state is
                            // cleared on each handled drop.
                            disselect = false;
                        }
                    break;
                   case DragEvent.ACTION_DRAG_ENDED:
                    break;
            }
            return true;
        }
    }


}
