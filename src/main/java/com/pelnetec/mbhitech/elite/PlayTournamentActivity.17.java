package com.pelnetec.mbhitech.elite;

import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.DragEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import com.pelnetec.mbhitech.elite.GetterSetter.AssignedCards;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Hosts the rummy table; card moves arrive as drags, taps and touches, and hand state lives in the
 * suit and group lists below.
 */
public class PlayTournamentActivity extends AppCompatActivity implements View.OnClickListener, View.OnTouchListener {
    /**
     * Parent layouts of the hand before and after grouping. A drop on either counts as a drop onto
     * the hand itself.
     */
    RelativeLayout initial_card_layout,card_back_layout;
    /**
     * Drop zones beside the hand. leftDrag always sends the card to the front of group 1 ("C").
     * rightDrag sends it to the front of the group given by grpNo.
     */
    RelativeLayout leftDrag, rightDrag;
    Button group;

    /**
     * Together with group_count, these flags pick the branch in onDrag. The hand is ungrouped only
     * while group_count is 0 and both is_sorted and is_grouped are false.
     */
    Boolean is_sorted = false;
    Boolean is_grouped = false;
    /**
     * Set true only for the moment between choosing and running initial_group_card, and reset to
     * false right after.
     */
    Boolean initial_group = false;
    Boolean dragdrop = false;
    /**
     * Once true, the first-drop grouping blocks below never run again for this activity.
     */
    Boolean is_group_clicked = false;
    private boolean disselect = false;
    /**
     * While true, a card dragged from img_show_card is not picked up as the open card. The drop
     * falls through to the later branches instead.
     */
    private boolean is_joker_card = false;

    /**
     * If either flag is true, every drop is ignored. The drop is still reported as handled,
     * because onDrag returns true.
     */
    Boolean mUserDropped = false;
    Boolean mUserWrongDeclared = false;

    /**
     * Counts grouping passes. It goes up once, on the first drop in the ungrouped state, and any
     * non-zero value routes later drops to the group-list branches.
     */
    int group_count = 0;
    /**
     * Current group number, from 1 to 7, used only by the rightDrag branch. Values 1-7 map to tags
     * C, H, D, S, F, Si, Se and to the matching lists below.
     */
    int grpNo = 0;


    /**
     * Dealt hand in display order while ungrouped. Ungrouped drag tags index into it through the
     * part after the colon.
     */
    List<AssignedCards> assignedCardsList = new ArrayList<>();
    /**
     * Cards selected for the next regroup. The drop branches act only when it holds exactly one
     * card. They then append every card of assignedCardsList to it, so the dragged card is also in
     * the list.
     */
    List<AssignedCards> selectedCardsList = new ArrayList<>();
    /**
     * Parallel to selectedCardsList, one parent row per entry. The last entry is read as
     * select_row.
     */
    List<Integer> selected_parents = new ArrayList<>();
    /**
     * Groups 1 to 7 in tag order C, H, D, S, F, Si, Se. A card's view tag is "<groupTag>:<index in
     * that list>".
     */
    List<AssignedCards> CardsSuitCList = new ArrayList<>();
    List<AssignedCards> CardsSuitHList = new ArrayList<>();
    List<AssignedCards> CardsSuitDList = new ArrayList<>();
    List<AssignedCards> CardsSuitSList = new ArrayList<>();

    List<AssignedCards> CardsGroup5List = new ArrayList<>();
    List<AssignedCards> CardsGroup6List = new ArrayList<>();
    List<AssignedCards> CardsGroup7List = new ArrayList<>();

    ImageView open_card,flip_card;
    View touchView;

    /**
     * Handles drops onto cards, the open/closed piles, the finish slot and the side zones. Only
     * ACTION_DROP does any work.
     */
    private class MyDragListener implements View.OnDragListener {

        @Override
        public boolean onDrag(View v, DragEvent event) {
            int action = event.getAction();
            // Every event returns true, so the view keeps receiving the rest of the drag,
            // including the drop.
            switch (event.getAction()) {
                case DragEvent.ACTION_DRAG_STARTED:
                    break;
                case DragEvent.ACTION_DRAG_ENTERED:
                    break;
                case DragEvent.ACTION_DRAG_EXITED:
                    break;
                case DragEvent.ACTION_DROP:
                    if (!mUserWrongDeclared) {
                        if (!mUserDropped) {
                            // Views whose id is 1 to 7 are treated as group containers rather than
                            // card targets. See the switch on viewId below.
                            int viewId = v.getId();
                            // The local state is the view being dragged. Its tag is expected to
                            // look like "X:n", and split(":")[1] is read without a length check,
                            // so a tag without a colon throws.
                            View sourceView = (View) event.getLocalState();
                            int select_row = 0;

                            // With no selection recorded, select_row stays 0.
                            if (selected_parents.size() > 0) {
                                select_row = selected_parents.get(selected_parents.size() - 1);
                            }

                            // Computed only; nothing in this method reads it.
                            boolean initialLayoutClicked = v.getId() == R.id.initial_card_layout || v.getId() == R.id.card_back_layout;

                            // The touched view decides this branch, not the drop target. Picking
                            // up from a pile wins over wherever it was dropped, and both piles are
                            // disabled until the next turn re-enables them.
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
                                finish_select();
                            } else if (v.getId() == R.id.leftDrag) {

                                // Ungrouped hand: the card's index in assignedCardsList is swapped
                                // with index 0, rather than removed and reinserted. Example:
                                // dragging tag "Num:4" trades the cards at positions 0 and 4.
                                if (group_count == 0 && !is_sorted && !is_grouped) {

                                    if (sourceView != null) {
                                        String sourceTag = (String) sourceView.getTag();
                                        Log.e("sourceTag", sourceTag);
                                        String[] splitSourceTag = sourceTag.split(":");

                                        if (selectedCardsList.size() == 1) {
                                            // Integer.parseInt throws NumberFormatException if the
                                            // tag index is not numeric.
                                            Collections.swap(assignedCardsList, 0, Integer.parseInt(splitSourceTag[1]));

                                            for (int i = 0; i < assignedCardsList.size(); i++) {
                                                AssignedCards selectedCard = assignedCardsList.get(i);

                                                selectedCardsList.add(selectedCard);
                                                selected_parents.add(0);
                                            }


                                            if (!is_group_clicked) {
                                                is_group_clicked = true;

                                                // This test repeats the outer one and is always true
                                                // here. initial_group_card() therefore runs, not
                                                // sub_group_card().
                                                if (group_count == 0 && !is_sorted && !is_grouped) {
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

                                                // From here on group_count is greater than 0, so
                                                // later drops take the grouped branches.
                                                group_count++;

                                                initial_group = false;
                                                is_sorted = false;
                                                is_grouped = true;
                                            }
                                        }
                                    }

                                } else {

                                    if (sourceView != null) {
                                        String sourceTag = (String) sourceView.getTag();
                                        Log.e("sourceTag", sourceTag);

                                        String[] splitSourceTag = sourceTag.split(":");
                                        Log.e("sourceTagZero", splitSourceTag[0]);
                                        Log.e("sourceTagOne", splitSourceTag[1]);

                                        // A card already in group "C" is left where it is. Moving
                                        // it to the front of its own list would shift the indexes
                                        // first.
                                        if (!splitSourceTag[0].equalsIgnoreCase("C")) {

                                            if (selectedCardsList.size() == 1) {

                                                List<AssignedCards> sourceList = new ArrayList<>();

                                                // The card is removed from its source list before
                                                // being inserted into the target. If the tag's group
                                                // is none of the seven known ones, sourceList stays
                                                // empty and get(0) below throws.
                                                if (splitSourceTag[0].equals("C")) {
                                                    sourceList.add(CardsSuitCList.get(Integer.parseInt(splitSourceTag[1])));
                                                    // remove(int) removes by position here, because
                                                    // parseInt returns a primitive int.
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

                                                // Set before add_here so the rebuild can tell a drag
                                                // move from a button-driven regroup.
                                                dragdrop = true;
                                                CardsSuitCList.add(0, sourceList.get(0));
                                                // The first argument to add_here is the group
                                                // number, 1 to 7, of the list that just changed.
                                                add_here(1, selectedCardsList, selected_parents);

                                            }

                                        }
                                    }
                                }

                            } else if (v.getId() == R.id.rightDrag) {

                                if (group_count == 0 && !is_sorted && !is_grouped) {

                                    if (sourceView != null) {
                                        String sourceTag = (String) sourceView.getTag();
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

                                                if (group_count == 0 && !is_sorted && !is_grouped) {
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

                                } else {

                                    if (sourceView != null) {
                                        String sourceTag = (String) sourceView.getTag();
                                        Log.e("sourceTag", sourceTag);
                                        String[] splitSourceTag = sourceTag.split(":");
                                        Log.e("sourceTagZero", splitSourceTag[0]);
                                        Log.e("sourceTagOne", splitSourceTag[1]);

                                        // If grpNo is outside 1 to 7, srTag stays empty. The
                                        // same-group test below then never matches, and no target
                                        // list receives the card, so it is removed from its source
                                        // and lost from the groups.
                                        String srTag = "";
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

                                        Log.e("srTag", srTag);
                                        Log.e("grpNo", grpNo + "");

                                        // A drop from the group that is already current is
                                        // ignored, which avoids a pointless remove and reinsert in
                                        // the same list.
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

                                                // The card always goes to index 0 of the target
                                                // group, so a right-side drop puts it at the front.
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
                                }
                            }else {

                                /**
                                 * Normal Move Card algorithm
                                 */

                                if (group_count == 0 && !is_sorted && !is_grouped) {

                                    String target;

                                    switch (viewId) {
                                        case 1:
                                        case 2:
                                        case 3:
                                        case 4:
                                        case 5:
                                        case 6:
                                        case 7:
                                            target = "Num:1"; //Sending fake target tag
                                            break;
                                        default:
                                            // A target view without a tag yields null, and the
                                            // drop is then skipped by the null check below.
                                            target = (String) v.getTag();
                                            Log.e("target", "target :" + target);
                                            break;
                                    }

                                    if (sourceView != null && target != null) {
                                        String sourceTag = (String) sourceView.getTag();
                                        Log.e("sourceTag", sourceTag);
                                        Log.e("targerTag", target);
                                        String[] splitTargetTag = target.split(":");
                                        String[] splitSourceTag = sourceTag.split(":");
                                        // The log labels are swapped: "source" lines print the
                                        // target parts, and the reverse.
                                        Log.e("sourceTagZero", splitTargetTag[0]);
                                        Log.e("sourceTagOne", splitTargetTag[1]);
                                        Log.e("targerTagZero", splitSourceTag[0]);
                                        Log.e("targerTagOne", splitSourceTag[1]);


                                        // Dropping a card on itself has equal tags and does
                                        // nothing.
                                        if (selectedCardsList.size() == 1 && !target.equals(sourceTag)) {

                                            // Swap, not insert. Example: source "Num:2" onto
                                            // target "Num:5" exchanges positions 2 and 5 and
                                            // leaves the rest in place.
                                            Collections.swap(assignedCardsList, Integer.parseInt(splitTargetTag[1]), Integer.parseInt(splitSourceTag[1]));

                                            for (int i = 0; i < assignedCardsList.size(); i++) {
                                                AssignedCards selectedCard = assignedCardsList.get(i);

                                                selectedCardsList.add(selectedCard);
                                                selected_parents.add(0);
                                            }

                                            if (!is_group_clicked) {
                                                is_group_clicked = true;

                                                if (group_count == 0 && !is_sorted && !is_grouped) {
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
                                } else {
                                    // Grouped hand: the card is removed from its source group and
                                    // inserted at the target card's index in the target group.
                                    String target;
                                    switch (viewId) {
                                        case 1:
                                        case 2:
                                        case 3:
                                        case 4:
                                        case 5:
                                        case 6:
                                        case 7:
                                            target = "Num:1"; //Sending fake target tag
                                            break;
                                        default:
                                            target = (String) v.getTag();
                                            Log.e("target", "target :" + target);
                                            break;
                                    }

                                    if (sourceView != null && target != null) {
                                        String sourceTag = (String) sourceView.getTag();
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

                                            // Removal happens before insertion. When source and
                                            // target are the same list and the source index is
                                            // lower, the target index now points one slot further
                                            // on. Example: in C, moving 1 onto 3 lands the card at
                                            // 3 among the shifted cards, so after the card that
                                            // was at 3.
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

                                            // If the target index is past the end of the shrunken
                                            // list, add throws IndexOutOfBoundsException. That
                                            // happens when a card is dropped onto the last slot of
                                            // its own group.
                                            if (splitTargetTag[0].equals("C")) {
                                                CardsSuitCList.add(Integer.parseInt(splitTargetTag[1]), sourceList.get(0));
                                                dragdrop = true;
                                                add_here(1, selectedCardsList, selected_parents);
                                            } else if (splitTargetTag[0].equals("H")) {
                                                CardsSuitHList.add(Integer.parseInt(splitTargetTag[1]), sourceList.get(0));
                                                dragdrop = true;
                                                add_here(2, selectedCardsList, selected_parents);
                                            } else if (splitTargetTag[0].equals("D")) {
                                                CardsSuitDList.add(Integer.parseInt(splitTargetTag[1]), sourceList.get(0));
                                                dragdrop = true;
                                                add_here(3, selectedCardsList, selected_parents);
                                            } else if (splitTargetTag[0].equals("S")) {
                                                CardsSuitSList.add(Integer.parseInt(splitTargetTag[1]), sourceList.get(0));
                                                dragdrop = true;
                                                add_here(4, selectedCardsList, selected_parents);
                                            } else if (splitTargetTag[0].equals("F")) {
                                                CardsGroup5List.add(Integer.parseInt(splitTargetTag[1]), sourceList.get(0));
                                                dragdrop = true;
                                                add_here(5, selectedCardsList, selected_parents);
                                            } else if (splitTargetTag[0].equals("Si")) {
                                                CardsGroup6List.add(Integer.parseInt(splitTargetTag[1]), sourceList.get(0));
                                                dragdrop = true;
                                                add_here(6, selectedCardsList, selected_parents);
                                            } else if (splitTargetTag[0].equals("Se")) {
                                                CardsGroup7List.add(Integer.parseInt(splitTargetTag[1]), sourceList.get(0));
                                                dragdrop = true;
                                                add_here(7, selectedCardsList, selected_parents);
                                            }
                                        }

                                    }
                                }
                            }
                            // Clears any pending deselect after every handled drop, whatever
                            // branch ran.
                            disselect = false;
                        }

                    }
                    break;

                case DragEvent.ACTION_DRAG_ENDED:
                    break;
                default:
                    break;
            }
            // True for every action, so the system treats each drop as accepted, including ignored
            // ones.
            return true;
        }
    }

}
