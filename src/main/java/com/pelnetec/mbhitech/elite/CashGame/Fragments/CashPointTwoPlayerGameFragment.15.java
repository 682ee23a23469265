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

public class CashPointTwoPlayerGameFragment extends Fragment implements View.OnClickListener, View.OnTouchListener {

    /**
     * group_count counts grouping passes. While it is 0 and is_sorted and is_grouped are both
     * false, the hand is treated as one ungrouped list.
     */
    int group_count = 0;
    /**
     * grpNo is the group number from 1 to 7 used when a card is dropped on the right edge.
     */
    int grpNo = 0;
    boolean dragdrop = false;

    ImageView open_card, flip_card, card_image_button;
    Button drop, group;
    RelativeLayout initial_card_layout, card_back_layout, rightDrag, leftDrag;

    Boolean is_sorted = false, is_grouped = false, initial_group = false;
    Boolean is_group_clicked = false, is_joker_card = false;


    List<Integer> selected_parents = new ArrayList<>();

    List<AssignedCards> assignedCardsList = new ArrayList<>();
    List<AssignedCards> selectedCardsList = new ArrayList<>();

    /**
     * Groups 1 to 7 are held in these seven lists, in the order C, H, D, S, then 5, 6 and 7. A
     * card tag prefix picks one of them.
     */
    List<AssignedCards> CardsSuitCList = new ArrayList<>();
    List<AssignedCards> CardsSuitHList = new ArrayList<>();
    List<AssignedCards> CardsSuitDList = new ArrayList<>();
    List<AssignedCards> CardsSuitSList = new ArrayList<>();

    List<AssignedCards> CardsGroup5List = new ArrayList<>();
    List<AssignedCards> CardsGroup6List = new ArrayList<>();
    List<AssignedCards> CardsGroup7List = new ArrayList<>();


    View touchView;

    private boolean disselect = false;

    /**
     * This listener handles drops on cards, the pile views, the finish view and the left and right
     * edge areas. It routes each drop into a swap, a move between groups, or a pile action,
     * depending on the target and on whether the hand is still ungrouped.
     */
    private class MyDragListener implements View.OnDragListener {

        @Override
        public boolean onDrag(View v, DragEvent event) {
            switch (event.getAction()) {

                case DragEvent.ACTION_DRAG_STARTED:
                    break;

                case DragEvent.ACTION_DRAG_ENTERED:
                    break;

                case DragEvent.ACTION_DRAG_EXITED:
                    break;

                case DragEvent.ACTION_DROP: {

                    card_image_button = new ImageView(getActivity());

                    int viewId = v.getId();

                    // getLocalState is the view handed to startDragAndDrop. Its tag identifies the
                    // dragged card. Each branch below checks it for null before reading the tag.
                    View viewSource = (View) event.getLocalState();

                    int[] cordinate_source = new int[2];
                    int[] cordinate_target = new int[2];

                    // touchView is the view last touched. It decides whether the drag came from
                    // the open pile or the flip pile, independently of viewSource.
                    touchView.getLocationOnScreen(cordinate_source);
                    int source_x = cordinate_source[0];
                    int source_y = cordinate_source[1];

                    v.getLocationOnScreen(cordinate_target);
                    int target_x = cordinate_target[0];
                    int target_y = cordinate_target[1];

                    int target_id = v.getId();

                    Boolean is_initial_card = target_id == R.id.initial_card_layout || target_id == R.id.card_back_layout;


                    // A drag that starts on the open card takes it, unless it is a joker. A drag
                    // from the flip card draws from the closed pile. Both piles are disabled first
                    // so a second pick cannot start during the draw.
                    if (touchView.getId() == R.id.img_show_card && !is_joker_card) {

                        open_card.setEnabled(false);
                        flip_card.setEnabled(false);

                        open_card_select();

                    } else if (touchView.getId() == R.id.img_flip_card) {

                        open_card.setEnabled(false);
                        flip_card.setEnabled(false);

                        close_card_select();
                    } else if (v.getId() == R.id.img_show_card) {

                        discard_select();

                    } else if (v.getId() == R.id.img_finish_card) {

                        // The drop button is hidden before finish_select runs, so the player
                        // cannot drop after declaring a finish.
                        drop.setVisibility(View.GONE);
                        finish_select();

                    } else if (v.getId() == R.id.leftDrag) {

                        if (group_count == 0 && !is_sorted && !is_grouped) {

                            if (viewSource != null) {

                                // Card tags have the form "prefix:index", where the index is the
                                // card's position in the list named by the prefix. Before grouping
                                // the prefix is not read and the index points into
                                // assignedCardsList.
                                String sourceTag = (String) viewSource.getTag();
                                Log.e("sourceTag", sourceTag);

                                String[] splitSourceTag = sourceTag.split(":");

                                if (selectedCardsList.size() == 1) {

                                    // Before grouping, the left or right edge moves the dragged
                                    // card to slot 0 by swapping it with whatever card was first.
                                    Collections.swap(assignedCardsList, 0, Integer.parseInt(splitSourceTag[1]));


                                    // Every card of the hand is added to the selection with parent
                                    // 0. This is how the first grouping pass receives the whole
                                    // hand, after the single card that was already selected.
                                    for (int i = 0; i < assignedCardsList.size(); i++) {
                                        AssignedCards selectedCard = assignedCardsList.get(i);

                                        selectedCardsList.add(selectedCard);
                                        selected_parents.add(0);
                                    }
                                    // is_group_clicked makes this one-time grouping run at most
                                    // once. After it, group_count is above 0 and is_grouped is
                                    // true, so later drops take the grouped branches.
                                    if (!is_group_clicked) {
                                        is_group_clicked = true;

                                        if (group_count == 0 && !is_sorted && !is_grouped)
                                            initial_group = true;
                                        else {
                                            initial_group = false;
                                            is_sorted = false;
                                            is_grouped = true;
                                        }

                                        // The first grouping builds groups from the flat hand,
                                        // while later passes regroup the existing groups.
                                        if (initial_group)
                                            initial_group_card();
                                        else
                                            sub_group_card();

                                        // These flags are reset after the grouping call on
                                        // purpose, so any changes that call made are overridden
                                        // and the fragment always ends up in the grouped state.
                                        group_count++;
                                        initial_group = false;
                                        is_sorted = false;
                                        is_grouped = true;

                                    }

                                }

                            }
                        } else {

                            if (viewSource != null) {

                                String sourceTag = (String) viewSource.getTag();
                                Log.e("sourceTag", sourceTag);

                                String[] splitSourceTag = sourceTag.split(":");

                                Log.e("sourceTagZero", splitSourceTag[0]);
                                Log.e("sourceTagOne", splitSourceTag[1]);

                                // Cards are taken out of their source group only when the source
                                // is not group C and exactly one card is selected.
                                if (!splitSourceTag[0].equalsIgnoreCase("C") && selectedCardsList.size() == 1) {

                                    List<AssignedCards> sourceList = new ArrayList<>();

                                    if (splitSourceTag[0].equals("C")) {
                                        sourceList.add(CardsSuitCList.get(Integer.parseInt(splitSourceTag[1])));
                                        CardsSuitCList.remove(Integer.parseInt(splitSourceTag[1]));
                                    } else if (splitSourceTag[0].equals("H")) {
                                        sourceList.add(CardsSuitHList.get(Integer.parseInt(splitSourceTag[1])));
                                        CardsSuitHList.remove(Integer.parseInt(splitSourceTag[1]));
                                    } else if (splitSourceTag[0].equals("D")) {
                                        sourceList.add(CardsSuitDList.get(Integer.parseInt(splitSourceTag[1])));
                                        CardsSuitDList.remove(Integer.parseInt(splitSourceTag[1]));
                                    } else if (splitSourceTag[0].equals("S")) {
                                        sourceList.add(CardsSuitSList.get(Integer.parseInt(splitSourceTag[1])));
                                        CardsSuitSList.remove(Integer.parseInt(splitSourceTag[1]));
                                    } else if (splitSourceTag[0].equals("F")) {
                                        sourceList.add(CardsGroup5List.get(Integer.parseInt(splitSourceTag[1])));
                                        CardsGroup5List.remove(Integer.parseInt(splitSourceTag[1]));
                                    } else if (splitSourceTag[0].equals("Si")) {
                                        sourceList.add(CardsGroup6List.get(Integer.parseInt(splitSourceTag[1])));
                                        CardsGroup6List.remove(Integer.parseInt(splitSourceTag[1]));
                                    } else if (splitSourceTag[0].equals("Se")) {
                                        sourceList.add(CardsGroup7List.get(Integer.parseInt(splitSourceTag[1])));
                                        CardsGroup7List.remove(Integer.parseInt(splitSourceTag[1]));
                                    }

                                    Log.e("SOURCE LIST : ", "size - " + sourceList.size());
                                    dragdrop = true;

                                    // Dropping on the left edge once groups exist always puts the
                                    // card at the front of group C, index 0, and redraws group 1.
                                    CardsSuitCList.add(0, sourceList.get(0));
                                    add_here(1, selectedCardsList, selected_parents);

                                }
                            }

                        }

                    } else if (v.getId() == R.id.rightDrag) {

                        if (group_count == 0 && !is_sorted && !is_grouped) {

                            if (viewSource != null) {

                                String sourceTag = (String) viewSource.getTag();
                                Log.e("sourceTag", sourceTag);

                                String[] splitSourceTag = sourceTag.split(":");

                                if (selectedCardsList.size() == 1) {

                                    Collections.swap(assignedCardsList, 0, Integer.parseInt(splitSourceTag[1]));


                                    for (int i = 0; i < assignedCardsList.size(); i++) {

                                        AssignedCards selectedCard = assignedCardsList.get(i);

                                        selectedCardsList.add(selectedCard);
                                        selected_parents.add(0);
                                    }
                                    if (!is_group_clicked) {
                                        is_group_clicked = true;

                                        if (group_count == 0 && !is_sorted && !is_grouped)
                                            initial_group = true;
                                        else {
                                            initial_group = false;
                                            is_sorted = false;
                                            is_grouped = true;
                                        }
                                        if (initial_group)
                                            initial_group_card();
                                        else
                                            sub_group_card();

                                        group_count++;
                                        initial_group = false;
                                        is_sorted = false;
                                        is_grouped = true;

                                    }

                                }

                            }

                        } else {

                            if (viewSource != null) {

                                String sourceTag = (String) viewSource.getTag();
                                Log.e("sourceTag", sourceTag);

                                String[] splitSourceTag = sourceTag.split(":");

                                Log.e("sourceTagZero", splitSourceTag[0]);
                                Log.e("sourceTagOne", splitSourceTag[1]);

                                // grpNo is turned back into the tag prefix of its group so it can
                                // be compared with the source card's prefix. Any grpNo outside 1
                                // to 7 leaves srTag empty.
                                String srTag = "";

                                if (grpNo == 1)
                                    srTag = "C";
                                else if (grpNo == 2)
                                    srTag = "H";
                                else if (grpNo == 3)
                                    srTag = "D";
                                else if (grpNo == 4)
                                    srTag = "S";
                                else if (grpNo == 5)
                                    srTag = "F";
                                else if (grpNo == 6)
                                    srTag = "Si";
                                else if (grpNo == 7)
                                    srTag = "Se";

                                Log.e("srTag", srTag);
                                Log.e("grpNo", "" + grpNo);


                                // A card dropped on the right edge of the group it already belongs
                                // to is ignored. equalsIgnoreCase makes "si" and "Si" count as the
                                // same prefix.
                                if (!srTag.equalsIgnoreCase(splitSourceTag[0]) && selectedCardsList.size() == 1) {

                                    List<AssignedCards> sourceList = new ArrayList<>();

                                    if (splitSourceTag[0].equals("C")) {
                                        sourceList.add(CardsSuitCList.get(Integer.parseInt(splitSourceTag[1])));
                                        CardsSuitCList.remove(Integer.parseInt(splitSourceTag[1]));
                                    } else if (splitSourceTag[0].equals("H")) {
                                        sourceList.add(CardsSuitHList.get(Integer.parseInt(splitSourceTag[1])));
                                        CardsSuitHList.remove(Integer.parseInt(splitSourceTag[1]));
                                    } else if (splitSourceTag[0].equals("D")) {
                                        sourceList.add(CardsSuitDList.get(Integer.parseInt(splitSourceTag[1])));
                                        CardsSuitDList.remove(Integer.parseInt(splitSourceTag[1]));
                                    } else if (splitSourceTag[0].equals("S")) {
                                        sourceList.add(CardsSuitSList.get(Integer.parseInt(splitSourceTag[1])));
                                        CardsSuitSList.remove(Integer.parseInt(splitSourceTag[1]));
                                    } else if (splitSourceTag[0].equals("F")) {
                                        sourceList.add(CardsGroup5List.get(Integer.parseInt(splitSourceTag[1])));
                                        CardsGroup5List.remove(Integer.parseInt(splitSourceTag[1]));
                                    } else if (splitSourceTag[0].equals("Si")) {
                                        sourceList.add(CardsGroup6List.get(Integer.parseInt(splitSourceTag[1])));
                                        CardsGroup6List.remove(Integer.parseInt(splitSourceTag[1]));
                                    } else if (splitSourceTag[0].equals("Se")) {
                                        sourceList.add(CardsGroup7List.get(Integer.parseInt(splitSourceTag[1])));
                                        CardsGroup7List.remove(Integer.parseInt(splitSourceTag[1]));
                                    }

                                    Log.e("SOURCE LIST : ", "size - " + sourceList.size());
                                    Log.e("GROUP SIZE : ", "size - " + grpNo);

                                    // Dropping on the right edge puts the card at the front of
                                    // group grpNo, then redraws that group through add_here with
                                    // the same number.
                                    if (grpNo == 1) {
                                        dragdrop = true;
                                        CardsSuitCList.add(0, sourceList.get(0));
                                        add_here(1, selectedCardsList, selected_parents);
                                    } else if (grpNo == 2) {
                                        dragdrop = true;
                                        CardsSuitHList.add(0, sourceList.get(0));
                                        add_here(2, selectedCardsList, selected_parents);
                                    } else if (grpNo == 3) {
                                        dragdrop = true;
                                        CardsSuitDList.add(0, sourceList.get(0));
                                        add_here(3, selectedCardsList, selected_parents);
                                    } else if (grpNo == 4) {
                                        dragdrop = true;
                                        CardsSuitSList.add(0, sourceList.get(0));
                                        add_here(4, selectedCardsList, selected_parents);
                                    } else if (grpNo == 5) {
                                        dragdrop = true;
                                        CardsGroup5List.add(0, sourceList.get(0));
                                        add_here(5, selectedCardsList, selected_parents);
                                    } else if (grpNo == 6) {
                                        dragdrop = true;
                                        CardsGroup6List.add(0, sourceList.get(0));
                                        add_here(6, selectedCardsList, selected_parents);
                                    } else if (grpNo == 7) {
                                        dragdrop = true;
                                        CardsGroup7List.add(0, sourceList.get(0));
                                        add_here(7, selectedCardsList, selected_parents);
                                    }

                                }
                            }
                        }

                    } else {
                        String target = "Num:1";

                        // View ids 1 to 7 are treated as group containers that carry no card tag,
                        // so the target stays "Num:1". Any other drop target must carry a tag in
                        // the "prefix:index" form, or the split below has no second element.
                        switch (viewId) {

                            case 1:
                            case 2:
                            case 3:
                            case 4:
                            case 5:
                            case 6:
                            case 7:
                                break;

                            default:
                                target = (String) v.getTag();
                                Log.e("target", "target :" + target);
                                break;

                        }

                        if (group_count == 0 && !is_sorted && !is_grouped) {

                            if (viewSource != null && target != null) {

                                String sourceTag = (String) viewSource.getTag();
                                Log.e("sourceTag", sourceTag);
                                Log.e("targerTag", target);

                                String[] splitTargetTag = target.split(":");
                                String[] splitSourceTag = sourceTag.split(":");

                                Log.e("sourceTagZero", splitTargetTag[0]);
                                Log.e("sourceTagOne", splitTargetTag[1]);

                                Log.e("targerTagZero", splitSourceTag[0]);
                                Log.e("targerTagOne", splitSourceTag[1]);

                                // A drop is handled only while exactly one card is selected.
                                // Dropping a card on itself, where both tags are equal, does
                                // nothing.
                                if (selectedCardsList.size() == 1 && !target.equals(sourceTag)) {

                                    // Before any grouping, the hand is one flat list, so dropping
                                    // on a card swaps the two positions. Both indices come from
                                    // the tags. For "Num:2" dragged onto "Num:5", the cards at
                                    // indices 5 and 2 trade places.
                                    Collections.swap(assignedCardsList, Integer.parseInt(splitTargetTag[1]), Integer.parseInt(splitSourceTag[1]));


                                    for (int i = 0; i < assignedCardsList.size(); i++) {
                                        AssignedCards selectedCard = assignedCardsList.get(i);

                                        selectedCardsList.add(selectedCard);
                                        selected_parents.add(0);
                                    }
                                    if (!is_group_clicked) {
                                        is_group_clicked = true;

                                        if (group_count == 0 && !is_sorted && !is_grouped)
                                            initial_group = true;
                                        else {
                                            initial_group = false;
                                            is_sorted = false;
                                            is_grouped = true;
                                        }
                                        if (initial_group)
                                            initial_group_card();
                                        else
                                            sub_group_card();

                                        group_count++;
                                        initial_group = false;
                                        is_sorted = false;
                                        is_grouped = true;

                                    }

                                }

                            }
                        } else {

                            if (viewSource != null && target != null) {

                                String sourceTag = (String) viewSource.getTag();
                                Log.e("sourceTag", sourceTag);
                                Log.e("targerTag", target);

                                String[] splitTargetTag = target.split(":");
                                String[] splitSourceTag = sourceTag.split(":");

                                Log.e("sourceTagZero", splitTargetTag[0]);
                                Log.e("sourceTagOne", splitTargetTag[1]);

                                Log.e("targerTagZero", splitSourceTag[0]);
                                Log.e("targerTagOne", splitSourceTag[1]);

                                if (selectedCardsList.size() == 1 && !target.equals(sourceTag)) {

                                    List<AssignedCards> sourceList = new ArrayList<>();

                                    // The source prefix picks the group list: C, H, D and S are
                                    // groups 1 to 4, and F, Si and Se are groups 5, 6 and 7. The
                                    // index is a primitive int, so remove(int) deletes by
                                    // position, not by value. The get must come before the remove,
                                    // or a different card is read.
                                    if (splitSourceTag[0].equals("C")) {
                                        sourceList.add(CardsSuitCList.get(Integer.parseInt(splitSourceTag[1])));
                                        CardsSuitCList.remove(Integer.parseInt(splitSourceTag[1]));
                                    } else if (splitSourceTag[0].equals("H")) {
                                        sourceList.add(CardsSuitHList.get(Integer.parseInt(splitSourceTag[1])));
                                        CardsSuitHList.remove(Integer.parseInt(splitSourceTag[1]));
                                    } else if (splitSourceTag[0].equals("D")) {
                                        sourceList.add(CardsSuitDList.get(Integer.parseInt(splitSourceTag[1])));
                                        CardsSuitDList.remove(Integer.parseInt(splitSourceTag[1]));
                                    } else if (splitSourceTag[0].equals("S")) {
                                        sourceList.add(CardsSuitSList.get(Integer.parseInt(splitSourceTag[1])));
                                        // A prefix outside the seven known ones leaves sourceList
                                        // empty, and the sourceList.get(0) below then throws.
                                        CardsSuitSList.remove(Integer.parseInt(splitSourceTag[1]));
                                    } else if (splitSourceTag[0].equals("F")) {
                                        sourceList.add(CardsGroup5List.get(Integer.parseInt(splitSourceTag[1])));
                                        CardsGroup5List.remove(Integer.parseInt(splitSourceTag[1]));
                                    } else if (splitSourceTag[0].equals("Si")) {
                                        sourceList.add(CardsGroup6List.get(Integer.parseInt(splitSourceTag[1])));
                                        CardsGroup6List.remove(Integer.parseInt(splitSourceTag[1]));
                                    } else if (splitSourceTag[0].equals("Se")) {
                                        sourceList.add(CardsGroup7List.get(Integer.parseInt(splitSourceTag[1])));
                                        CardsGroup7List.remove(Integer.parseInt(splitSourceTag[1]));
                                    }

                                    Log.e("SOURCE LIST : ", "size - " + sourceList.size());

                                    // The card goes into the target group at the target card's
                                    // index, which pushes the target card one place right. The
                                    // matching group number is then passed to add_here so that
                                    // group is rebuilt. Removing from the source first matters
                                    // when source and target share a list, because the later
                                    // indices have already shifted by one.
                                    if (splitTargetTag[0].equals("C")) {
                                        dragdrop = true;
                                        CardsSuitCList.add(Integer.parseInt(splitTargetTag[1]), sourceList.get(0));
                                        add_here(1, selectedCardsList, selected_parents);
                                    } else if (splitTargetTag[0].equals("H")) {
                                        dragdrop = true;
                                        CardsSuitHList.add(Integer.parseInt(splitTargetTag[1]), sourceList.get(0));
                                        add_here(2, selectedCardsList, selected_parents);
                                    } else if (splitTargetTag[0].equals("D")) {
                                        dragdrop = true;
                                        CardsSuitDList.add(Integer.parseInt(splitTargetTag[1]), sourceList.get(0));
                                        add_here(3, selectedCardsList, selected_parents);
                                    } else if (splitTargetTag[0].equals("S")) {
                                        dragdrop = true;
                                        CardsSuitSList.add(Integer.parseInt(splitTargetTag[1]), sourceList.get(0));
                                        add_here(4, selectedCardsList, selected_parents);
                                    } else if (splitTargetTag[0].equals("F")) {
                                        dragdrop = true;
                                        CardsGroup5List.add(Integer.parseInt(splitTargetTag[1]), sourceList.get(0));
                                        add_here(5, selectedCardsList, selected_parents);
                                    } else if (splitTargetTag[0].equals("Si")) {
                                        dragdrop = true;
                                        CardsGroup6List.add(Integer.parseInt(splitTargetTag[1]), sourceList.get(0));
                                        add_here(6, selectedCardsList, selected_parents);
                                    } else if (splitTargetTag[0].equals("Se")) {
                                        dragdrop = true;
                                        CardsGroup7List.add(Integer.parseInt(splitTargetTag[1]), sourceList.get(0));
                                        add_here(7, selectedCardsList, selected_parents);
                                    }

                                }

                            }
                        }

                    }

                }

                // This runs only after a drop: the selection-clearing flag is reset once the drop
                // has been handled.
                disselect = false;

                break;
                // ACTION_DRAG_ENDED shares the default branch and changes no state, so drags that
                // end without a drop leave the hand exactly as it was.
                case DragEvent.ACTION_DRAG_ENDED:
                default:
                    break;
            }
            // Returning true for every action, ACTION_DRAG_STARTED included, is what makes Android
            // keep sending this view the later events of the drag, ACTION_DROP among them.
            // Returning false on start would stop drops from reaching this listener.
            return true;
        }

    }
}
