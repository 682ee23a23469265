package com.pelnetec.mbhitech.elite.FreeGame.Fragments;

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

public class FreePointSixPlayerGameFragment extends Fragment implements View.OnClickListener, View.OnTouchListener {

    RelativeLayout leftDrag, rightDrag, initial_card_layout, card_back_layout;
    Button group;
    ImageView open_card, flip_card;

    Boolean is_sorted = false, is_grouped = false, initial_group = false, dragdrop = false, is_group_clicked = false;

    private boolean disselect = false;
    private boolean is_joker_card = false;
    Boolean mUserDropped = false;
    Boolean mUserWrongDeclared = false;

    int group_count = 0, grpNo = 0;


    List<AssignedCards> assignedCardsList = new ArrayList<>();
    List<AssignedCards> selectedCardsList = new ArrayList<>();
    List<Integer> selected_parents=new ArrayList<>();
    List<AssignedCards> CardsSuitCList = new ArrayList<>();
    List<AssignedCards> CardsSuitHList = new ArrayList<>();
    List<AssignedCards> CardsSuitDList = new ArrayList<>();
    List<AssignedCards> CardsSuitSList = new ArrayList<>();
    List<AssignedCards> CardsGroup5List = new ArrayList<>();
    List<AssignedCards> CardsGroup6List = new ArrayList<>();
    List<AssignedCards> CardsGroup7List = new ArrayList<>();

    View touchView;

    // Handles cards dropped on the deck, the discard/finish slots, the side drop areas and other cards.
    private class MyDragListener implements View.OnDragListener {


        @Override
        public boolean onDrag(View v, DragEvent event) {

            final int action = event.getAction();

            switch (action) {

                case DragEvent.ACTION_DROP: {

                    // Drops are ignored once the player has dropped out or made a wrong
                    // declaration, but the method still returns true, so the drag is reported as
                    // consumed.
                    if (!mUserWrongDeclared && !mUserDropped) {
                        // Get id of this view.
                        int viewId = v.getId();
                        final View viewSource = (View) event.getLocalState();
                        String targetTag = null;
                        String srTag = "";
                        int target = 0;
                        int row = 0;
                        if (selected_parents.size() > 0) {
                            row = selected_parents.get(selected_parents.size() - 1);
                        }

                        v.getId();
                        Boolean is_layout = v.getId() == R.id.initial_card_layout || v.getId() == R.id.card_back_layout ? true : false;

                        // A drag that starts on the open card takes that card, unless the open
                        // card is a joker. Both pick-up sources are disabled at once, so only one
                        // card can be taken per turn. This check reads touchView, the view where
                        // the drag began, not v, the view it was dropped on.
                        if ((touchView.getId() == R.id.img_show_card) && !is_joker_card) {
                            open_card.setEnabled(false);
                            flip_card.setEnabled(false);
                            open_card_select();

                        } else {
                            // A drag that starts on the closed deck takes a card from the deck,
                            // wherever the card is dropped.
                            if (touchView.getId() == R.id.img_flip_card) {
                                open_card.setEnabled(false);
                                flip_card.setEnabled(false);
                                close_card_select();

                            } else {
                                // Dropping a card on the open-card slot discards it. This test
                                // comes after the two pick-up tests, so a drag that began on a
                                // pile never counts as a discard.
                                if (v.getId() == R.id.img_show_card) {
                                    discard_select();

                                } else {
                                    // Dropping a card on the finish slot starts the finish/declare
                                    // flow.
                                    if (v.getId() == R.id.img_finish_card) {
                                        finish_select();

                                    } else {

                                        if (v.getId() == R.id.leftDrag) {

                                            // This is the state before any grouping: no groups,
                                            // not sorted, not grouped. Here the hand exists only
                                            // as the flat assignedCardsList, so the drop works on
                                            // that list, not on the per-group lists.
                                            if ((group_count == 0 && (!is_sorted) && (!is_grouped))) {


                                                if (viewSource != null) {

                                                    // Card view tags have the form "<group>:<position>", e.g. "C:6".
                                                    String sourceTag = (String) viewSource.getTag();
                                                    Log.e("sourceTag", sourceTag);
                                                    String[] splitSourceTag = sourceTag.split(":");


                                                    // Only a drag of exactly one selected card is
                                                    // handled. With zero or several cards selected, the
                                                    // drop does nothing.
                                                    if (selectedCardsList.size() == 1) {
                                                        // The dragged card is swapped to position 0 of the
                                                        // flat hand. For example, dragging "C:6" swaps
                                                        // indexes 0 and 6.
                                                        Collections.swap(assignedCardsList, 0, Integer.parseInt(splitSourceTag[1]));

                                                        // Every card in the hand is then appended to the
                                                        // selection, with parent index target, which is
                                                        // always 0 here. The grouping call below uses this
                                                        // selection.
                                                        for (int i = 0; i < assignedCardsList.size(); i++) {

                                                            AssignedCards selectedCard = assignedCardsList.get(i);
                                                            selectedCardsList.add(selectedCard);
                                                            selected_parents.add(target);
                                                        }


                                                        // is_group_clicked lets this first grouping run only
                                                        // once. If it is already set, the swap above still
                                                        // happens but no groups are built.
                                                        if (!is_group_clicked) {

                                                            is_group_clicked = true;

                                                            // Nothing between the outer check and this one
                                                            // changes the three flags. So on this path the test
                                                            // always passes, and initial_group_card() is the
                                                            // call that runs.
                                                            if (group_count == 0 && (!is_sorted) && (!is_grouped)) {

                                                                initial_group = true;

                                                            } else {

                                                                initial_group = false;
                                                                is_sorted = false;
                                                                is_grouped = true;
                                                            }


                                                            if (initial_group) {

                                                                initial_group_card();

                                                            } else {

                                                                sub_group_card();
                                                            }


                                                            // After grouping, group_count is 1 or more and
                                                            // is_grouped is true, so every later drop takes the
                                                            // grouped branches.
                                                            group_count++;
                                                            initial_group = false;
                                                            is_sorted = false;
                                                            is_grouped = true;
                                                        }

                                                    }

                                                }

                                            } else {

                                                if (viewSource != null) {


                                                    // Card view tags have the form "<group>:<position>", e.g. "C:6".
                                                    String sourceTag = (String) viewSource.getTag();
                                                    Log.e("sourceTag", sourceTag);
                                                    String[] splitSourceTag = sourceTag.split(":");
                                                    Log.e("sourceTagZero", splitSourceTag[0]);
                                                    Log.e("sourceTagOne", splitSourceTag[1]);

                                                    // In the grouped state the left drop area stands for
                                                    // group "C", the first group.
                                                    String splitSourceTagZeroC = "C";

                                                    // A card that already belongs to group "C" is left
                                                    // in place when dropped on the left area. The
                                                    // comparison ignores case.
                                                    if (!splitSourceTag[0].equalsIgnoreCase(splitSourceTagZeroC)) {


                                                        if (selectedCardsList.size() == 1) {


                                                            // The tag prefix names the group list: C, H, D and S
                                                            // are groups 1 to 4, F is 5, Si is 6 and Se is 7.
                                                            List<AssignedCards> sourceList = new ArrayList<>();
                                                            if (splitSourceTag[0].equals("C")) {
                                                                // The card is read before it is removed, because
                                                                // removing it shifts the later cards down one place.
                                                                sourceList.add(CardsSuitCList.get(Integer.parseInt(splitSourceTag[1])));
                                                                // Integer.parseInt returns a primitive int, so
                                                                // List.remove(int) is chosen and the card is removed
                                                                // by index, not by value.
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


                                                            // dragdrop is set before add_here so that add_here
                                                            // can tell this regroup comes from a drag.
                                                            dragdrop = true;
                                                            // The moved card goes to the front of group "C", and
                                                            // then group 1 is passed to add_here.
                                                            CardsSuitCList.add(0, sourceList.get(0));
                                                            add_here(1, selectedCardsList, selected_parents);

                                                        }

                                                    }
                                                }

                                            }


                                        } else {
                                            if (v.getId() == R.id.rightDrag) {

                                                // Before any grouping, the right drop area behaves
                                                // exactly like the left one. It swaps the dragged
                                                // card to index 0 and builds the first groups.
                                                if ((group_count == 0 && (!is_sorted) && (!is_grouped))) {


                                                    if (viewSource != null) {

                                                        // Card view tags have the form "<group>:<position>", e.g. "C:6".
                                                        String sourceTag = (String) viewSource.getTag();
                                                        Log.e("sourceTag", sourceTag);
                                                        String[] splitSourceTag = sourceTag.split(":");

                                                        if (selectedCardsList.size() == 1) {

                                                            // The swap is again with position 0, not with the
                                                            // last position.
                                                            Collections.swap(assignedCardsList, 0, Integer.parseInt(splitSourceTag[1]));

                                                            for (int i = 0; i < assignedCardsList.size(); i++) {

                                                                AssignedCards selectedCard = assignedCardsList.get(i);
                                                                selectedCardsList.add(selectedCard);
                                                                selected_parents.add(target);
                                                            }


                                                            if (!is_group_clicked) {

                                                                is_group_clicked = true;

                                                                if (group_count == 0 && (!is_sorted) && (!is_grouped)) {

                                                                    initial_group = true;

                                                                } else {

                                                                    initial_group = false;
                                                                    is_sorted = false;
                                                                    is_grouped = true;
                                                                }


                                                                if (initial_group) {

                                                                    initial_group_card();

                                                                } else {

                                                                    sub_group_card();
                                                                }


                                                                // This sets the same state as the left-area path, so
                                                                // later drops use the grouped logic.
                                                                group_count++;
                                                                initial_group = false;
                                                                is_sorted = false;
                                                                is_grouped = true;
                                                            }

                                                        }

                                                    }

                                                } else {

                                                    // In the grouped state the right drop area stands
                                                    // for the group numbered grpNo.
                                                    if (viewSource != null) {

                                                        // Card view tags have the form "<group>:<position>", e.g. "C:6".
                                                        String sourceTag = (String) viewSource.getTag();
                                                        Log.e("sourceTag", sourceTag);
                                                        String[] splitSourceTag = sourceTag.split(":");
                                                        Log.e("sourceTagZero", splitSourceTag[0]);
                                                        Log.e("sourceTagOne", splitSourceTag[1]);


                                                        // grpNo is turned into the tag prefix of its group,
                                                        // using the same mapping as the source tags: 1 is C
                                                        // up to 7 is Se. If grpNo is outside 1 to 7, srTag
                                                        // stays empty.
                                                        if (grpNo == 1) {
                                                            srTag = "C";
                                                        } else if (grpNo == 2) {
                                                            srTag = "H";
                                                        } else if (grpNo == 3) {
                                                            srTag = "D";
                                                        } else if (grpNo == 4) {
                                                            srTag = "S";
                                                        } else if (grpNo == 5) {
                                                            srTag = "F";
                                                        } else if (grpNo == 6) {
                                                            srTag = "Si";
                                                        } else if (grpNo == 7) {
                                                            srTag = "Se";
                                                        }

                                                        Log.e("srTag", srTag + "");
                                                        Log.e("grpNo", grpNo + "");

                                                        // A card that is already in the grpNo group stays
                                                        // where it is. Only cards from other groups are
                                                        // moved.
                                                        if (!srTag.equalsIgnoreCase(splitSourceTag[0])) {


                                                            if (selectedCardsList.size() == 1) {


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


                                                                // The card is inserted at the front of the grpNo
                                                                // group. The same group number is passed to
                                                                // add_here.
                                                                if ((grpNo == 1)) {

                                                                    dragdrop = true;
                                                                    CardsSuitCList.add(0, sourceList.get(0));
                                                                    add_here(1, selectedCardsList, selected_parents);

                                                                } else if ((grpNo == 2)) {

                                                                    dragdrop = true;
                                                                    CardsSuitHList.add(0, sourceList.get(0));
                                                                    add_here(2, selectedCardsList, selected_parents);

                                                                } else if ((grpNo == 3)) {

                                                                    dragdrop = true;
                                                                    CardsSuitDList.add(0, sourceList.get(0));
                                                                    add_here(3, selectedCardsList, selected_parents);

                                                                } else if ((grpNo == 4)) {

                                                                    dragdrop = true;
                                                                    CardsSuitSList.add(0, sourceList.get(0));
                                                                    add_here(4, selectedCardsList, selected_parents);

                                                                } else if ((grpNo == 5)) {

                                                                    dragdrop = true;
                                                                    CardsGroup5List.add(0, sourceList.get(0));
                                                                    add_here(5, selectedCardsList, selected_parents);

                                                                } else if ((grpNo == 6)) {

                                                                    dragdrop = true;
                                                                    CardsGroup6List.add(0, sourceList.get(0));
                                                                    add_here(6, selectedCardsList, selected_parents);

                                                                } else if ((grpNo == 7)) {

                                                                    dragdrop = true;
                                                                    CardsGroup7List.add(0, sourceList.get(0));
                                                                    add_here(7, selectedCardsList, selected_parents);
                                                                }
                                                            }
                                                        }

                                                    }

                                                }

                                            } else {

                                                // A drop on another card before any grouping swaps
                                                // the two cards in the flat hand.
                                                if ((group_count == 0 && (!is_sorted) && (!is_grouped))) {


                                                    // These fixed card views have no position tag of
                                                    // their own, so a drop on them targets position 1.
                                                    // Any other view supplies its own
                                                    // "<group>:<position>" tag.
                                                    switch (viewId) {

                                                        case R.id.thirtheenth:
                                                            targetTag = "Num:1";
                                                            break;
                                                        case R.id.twelth:
                                                            targetTag = "Num:1";
                                                            break;
                                                        case R.id.first:
                                                            targetTag = "Num:1";
                                                            break;
                                                        case R.id.second:
                                                            targetTag = "Num:1";
                                                            break;
                                                        case R.id.third:
                                                            targetTag = "Num:1";
                                                            break;
                                                        case R.id.fourth:
                                                            targetTag = "Num:1";
                                                            break;
                                                        case R.id.fifth:
                                                            targetTag = "Num:1";
                                                            break;
                                                        default:
                                                            targetTag = (String) v.getTag();
                                                            Log.e("target", "target :" + targetTag);
                                                            break;
                                                    }


                                                    // A target view without a tag is ignored.
                                                    if (viewSource != null && targetTag != null) {

                                                        // Card view tags have the form "<group>:<position>", e.g. "C:6".
                                                        String sourceTag = (String) viewSource.getTag();
                                                        Log.e("sourceTag", sourceTag);
                                                        Log.e("targerTag", targetTag);
                                                        String[] splitTargetTag = targetTag.split(":");
                                                        String[] splitSourceTag = sourceTag.split(":");
                                                        Log.e("sourceTagZero", splitTargetTag[0]);
                                                        Log.e("sourceTagOne", splitTargetTag[1]);
                                                        Log.e("targerTagZero", splitSourceTag[0]);
                                                        Log.e("targerTagOne", splitSourceTag[1]);

                                                        // As elsewhere, only a drag of a single selected
                                                        // card is handled.
                                                        if (selectedCardsList.size() == 1) {

                                                            // A card dropped on itself changes nothing.
                                                            if (!targetTag.equals(sourceTag)) {
                                                                // The two positions come from the tags. For example,
                                                                // dropping "C:6" on "C:2" swaps indexes 2 and 6 of
                                                                // the flat hand.
                                                                Collections.swap(assignedCardsList, Integer.parseInt(splitTargetTag[1]), Integer.parseInt(splitSourceTag[1]));

                                                                // After the swap, the whole hand is added to the
                                                                // selection so that the first grouping can be built
                                                                // from it.
                                                                for (int i = 0; i < assignedCardsList.size(); i++) {

                                                                    AssignedCards selectedCard = assignedCardsList.get(i);
                                                                    selectedCardsList.add(selectedCard);
                                                                    selected_parents.add(target);
                                                                }


                                                                if (!is_group_clicked) {

                                                                    is_group_clicked = true;

                                                                    if (group_count == 0 && (!is_sorted) && (!is_grouped)) {

                                                                        initial_group = true;

                                                                    } else {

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

                                                    }

                                                } else {


                                                    // In the grouped state, a drop on a card moves the
                                                    // dragged card into that card's group. The fixed
                                                    // views again target position 1.
                                                    switch (viewId) {

                                                        case R.id.thirtheenth:
                                                            targetTag = "Num:1";
                                                            break;
                                                        case R.id.twelth:
                                                            targetTag = "Num:1";
                                                            break;
                                                        case R.id.first:
                                                            targetTag = "Num:1";
                                                            break;
                                                        case R.id.second:
                                                            targetTag = "Num:1";
                                                            break;
                                                        case R.id.third:
                                                            targetTag = "Num:1";
                                                            break;
                                                        case R.id.fourth:
                                                            targetTag = "Num:1";
                                                            break;
                                                        case R.id.fifth:
                                                            targetTag = "Num:1";
                                                            break;
                                                        default:
                                                            targetTag = (String) v.getTag();
                                                            Log.e("target", "target :" + targetTag);
                                                            break;
                                                    }


                                                    if (viewSource != null && targetTag != null) {

                                                        // Card view tags have the form "<group>:<position>", e.g. "C:6".
                                                        String sourceTag = (String) viewSource.getTag();
                                                        Log.e("sourceTag", sourceTag);
                                                        Log.e("targerTag", targetTag);
                                                        String[] splitTargetTag = targetTag.split(":");
                                                        String[] splitSourceTag = sourceTag.split(":");
                                                        Log.e("sourceTagZero", splitTargetTag[0]);
                                                        Log.e("sourceTagOne", splitTargetTag[1]);
                                                        Log.e("targerTagZero", splitSourceTag[0]);
                                                        Log.e("targerTagOne", splitSourceTag[1]);

                                                        if (selectedCardsList.size() == 1) {


                                                            // A card dropped on itself is neither removed nor
                                                            // reinserted.
                                                            if (!targetTag.equals(sourceTag)) {

                                                                // The card is taken out of its source group first.
                                                                // Because of this, when source and target are in the
                                                                // same group, the target index is applied to the
                                                                // list after the removal. For example, moving C:2
                                                                // onto C:5 removes index 2, then inserts at index 5
                                                                // of the shortened list.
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

                                                                // The target prefix selects the list, and the card
                                                                // is inserted at the target position, so it lands
                                                                // just before the card it was dropped on. The group
                                                                // number passed to add_here matches that list.
                                                                if ((splitTargetTag[0].equals("C"))) {
                                                                    CardsSuitCList.add(Integer.parseInt(splitTargetTag[1]), sourceList.get(0));
                                                                    dragdrop = true;
                                                                    add_here(1, selectedCardsList, selected_parents);

                                                                } else if ((splitTargetTag[0].equals("H"))) {
                                                                    CardsSuitHList.add(Integer.parseInt(splitTargetTag[1]), sourceList.get(0));
                                                                    dragdrop = true;
                                                                    add_here(2, selectedCardsList, selected_parents);

                                                                } else if ((splitTargetTag[0].equals("D"))) {
                                                                    CardsSuitDList.add(Integer.parseInt(splitTargetTag[1]), sourceList.get(0));
                                                                    dragdrop = true;
                                                                    add_here(3, selectedCardsList, selected_parents);

                                                                } else if ((splitTargetTag[0].equals("S"))) {
                                                                    CardsSuitSList.add(Integer.parseInt(splitTargetTag[1]), sourceList.get(0));
                                                                    dragdrop = true;
                                                                    add_here(4, selectedCardsList, selected_parents);

                                                                } else if ((splitTargetTag[0].equals("F"))) {
                                                                    CardsGroup5List.add(Integer.parseInt(splitTargetTag[1]), sourceList.get(0));
                                                                    dragdrop = true;
                                                                    add_here(5, selectedCardsList, selected_parents);

                                                                } else if ((splitTargetTag[0].equals("Si"))) {
                                                                    CardsGroup6List.add(Integer.parseInt(splitTargetTag[1]), sourceList.get(0));
                                                                    dragdrop = true;
                                                                    add_here(6, selectedCardsList, selected_parents);

                                                                } else if ((splitTargetTag[0].equals("Se"))) {
                                                                    CardsGroup7List.add(Integer.parseInt(splitTargetTag[1]), sourceList.get(0));
                                                                    dragdrop = true;
                                                                    add_here(7, selectedCardsList, selected_parents);
                                                                }
                                                            }
                                                        }

                                                    }

                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }

                        // After any drop that is handled, the selection marker is cleared.
                        disselect = false;
                    }
                    break;

                }
                default: {
                    break;
                }


            }


            // Returning true for every event, including drag start, keeps this view receiving the
            // rest of the drag, the drop among them.
            return true;
        }
    }
}
