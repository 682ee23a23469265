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

/**
 * Hosts the two-player free points game table: the open and closed piles, the player's hand, and
 * drag-and-drop moves between card groups.
 */
public class FreePointTwoPlayerGameFragment extends Fragment implements View.OnClickListener, View.OnTouchListener {
    ImageView card_image_button, open_card, flip_card;
    Button drop, group;
    View touchView;
    RelativeLayout initial_card_layout, card_back_layout,
    rightDrag, leftDrag;
    int group_count = 0, group_size = 0, grpNo = 0;
    Boolean is_sorted = false, is_grouped = false, initial_group = false, is_group_clicked = false, is_joker_card = false;

    List<Integer> selected_parents = new ArrayList<>();
    /**
     * The player's hand is held in two forms. assignedCardsList is the flat hand before any
     * grouping. The seven group lists are addressed by tag prefix and group number: C=1, H=2, D=3,
     * S=4, F=5, Si=6, Se=7. Tags, grpNo and the first argument to add_here all use this mapping,
     * so it must stay in step everywhere.
     */
    List<AssignedCards> assignedCardsList = new ArrayList<>(), selectedCardsList = new ArrayList<>(), CardsSuitCList = new ArrayList<>(), CardsSuitHList = new ArrayList<>(), CardsSuitDList = new ArrayList<>(), CardsSuitSList = new ArrayList<>(), CardsGroup5List = new ArrayList<>(), CardsGroup6List = new ArrayList<>(), CardsGroup7List = new ArrayList<>();
    private boolean disselect = false;
    boolean dragdrop = false;

    /**
     * Handles every drop on the table. The dragged view arrives as the local state and the drop
     * target as v. The branches are checked in a fixed order: pile picks by the touched view
     * first, then the discard and finish targets, then the left and right edge strips, and finally
     * drops onto another card.
     */
    private class MyDragListener implements View.OnDragListener {

        @Override
        public boolean onDrag(View v, DragEvent event) {
            // Only ACTION_DROP is acted on. onDrag still returns true for every action, because a
            // listener that returns false on ACTION_DRAG_STARTED gets no further events for that
            // drag, including the drop.
            final int action = event.getAction();
            switch (event.getAction()) {
                case DragEvent.ACTION_DROP:
                    card_image_button = new ImageView(getActivity());
                    int viewId = v.getId();
                    View viewSource = (View) event.getLocalState();
                    int cordinate_source[] = new int[2], cordinate_target[] = new int[2];
                    // touchView must be non-null by the time a drop arrives, since its position
                    // and id are read before any branch is chosen.
                    touchView.getLocationOnScreen(cordinate_source);
                    int sourceX = cordinate_source[0];
                    int sourceY = cordinate_source[1];
                    v.getLocationOnScreen(cordinate_target);
                    int targetX = cordinate_target[0];
                    int targetY = cordinate_target[1];
                    int targetViewId = v.getId();
                    Boolean is_source_view = ((v.getId() == R.id.initial_card_layout || v.getId() == R.id.card_back_layout) ? true : false);
                    // Card tags have the form "<group>:<index>"
                    if (touchView.getId() == R.id.img_show_card && !is_joker_card) {
                        open_card.setEnabled(false);
                        flip_card.setEnabled(false);
                        // Open card picked from the open pile
                        open_card_select();
                    } else if (touchView.getId() == R.id.img_flip_card) {
                        open_card.setEnabled(false);
                        flip_card.setEnabled(false);
                        // Closed card picked from the deck

                        close_card_select();
                    }
                    else if(v.getId()==R.id.img_show_card){
                        // Card dropped onto the discard pile
                        discard_select();
                    }
                    else if (v.getId()==R.id.img_finish_card){
                        // The drop button is hidden before finishing, so the player cannot drop
                        // out once a finish has been started.
                        drop.setVisibility(View.GONE);
                        finish_select();
                    }

                    else if ((v.getId() == R.id.leftDrag)){
                        // Ungrouped state: no group has been made yet and the hand has been
                        // neither sorted nor grouped. In this state the move is a swap within the
                        // flat hand, not a transfer between group lists.
                        if (group_count == 0 && !is_sorted && !is_grouped) {
                            if (viewSource != null) {
                                String sourceTag = (String) viewSource.getTag();
                                Log.e("sourceTag", sourceTag);
                                String[] splitSourceTag = sourceTag.split(":");
                                // The move only happens while exactly one card is selected, which
                                // is taken to be the dragged one.
                                if (selectedCardsList.size() == 1) {
                                    int group = 0;
                                    // Dropping on the left strip puts the dragged card first. Swap
                                    // exchanges it with whatever held index 0; it does not shift
                                    // the cards in between. For example, dragging index 4 to the
                                    // left edge of A B C D E gives E B C D A.
                                    Collections.swap(assignedCardsList, 0, Integer.parseInt(splitSourceTag[1]));
                                    // After the swap, the whole hand is appended to the selection,
                                    // all under parent group 0. This means the selection then
                                    // holds the hand's size plus one entries.
                                    for (int i1 = 0; i1 < assignedCardsList.size(); i1++) {
                                        AssignedCards tempCard = assignedCardsList.get(i1);
                                        selectedCardsList.add(tempCard);
                                        selected_parents.add(group);
                                    }
                                    // is_group_clicked lets the first grouping run only once.
                                    // Afterwards the state is set to grouped with group_count at
                                    // least 1, so later drops take the grouped branches.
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
                            if (viewSource != null) {
                                String sourceTag = (String) viewSource.getTag();
                                Log.e("sourceTag", sourceTag);
                                String[] splitSourceTag = sourceTag.split(":");
                                Log.e("sourceTagZero", splitSourceTag[0]);
                                Log.e("sourceTagOne", splitSourceTag[1]);

                                // A card that already sits in group C is left where it is, since
                                // the left strip moves cards into group C. The prefix is compared
                                // ignoring case here, but the matching below is case-sensitive.
                                if (!splitSourceTag[0].equalsIgnoreCase("C")) {
                                    if (selectedCardsList.size() == 1) {


                                        // The card is read and then removed by index from its
                                        // source group. Integer.parseInt yields a primitive int,
                                        // so List.remove(int) removes by position, not by object.
                                        // A tag without ":" or a non-numeric index throws before
                                        // anything is changed.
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
                                        // An unrecognised prefix leaves sourceList empty, and the
                                        // following get(0) throws IndexOutOfBoundsException after
                                        // nothing has been removed.
                                        Log.e("SOURCE LIST : ", "size - " + sourceList.size());

                                        dragdrop = true;
                                        // The left strip always inserts at the front of group C
                                        // (group 1), whichever group the card came from.
                                        CardsSuitCList.add(0, sourceList.get(0));

                                        // Redisplay the cards with the moved card in the first group
                                        add_here(1, selectedCardsList, selected_parents);
                                    }
                                }
                            }
                        }
                    }
                    else if ((v.getId() == R.id.rightDrag)) {
                        // The right strip in the ungrouped state behaves exactly like the left
                        // strip: a swap with index 0 and then the first grouping.
                        if (group_count == 0 && !is_sorted && !is_grouped) {
                            if (viewSource != null) {
                                String sourceTag = (String) viewSource.getTag();
                                Log.e("sourceTag", sourceTag);
                                String[] splitSourceTag = sourceTag.split(":");

                                if (selectedCardsList.size() == 1) {
                                    int group = 0;
                                    Collections.swap(assignedCardsList, 0, Integer.parseInt(splitSourceTag[1]));

                                    for (int i1 = 0; i1 < assignedCardsList.size(); i1++) {
                                        AssignedCards tempCard = assignedCardsList.get(i1);
                                        selectedCardsList.add(tempCard);
                                        selected_parents.add(group);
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
                            if (viewSource != null) {
                                String sourceTag = (String) viewSource.getTag();
                                Log.e("sourceTag", sourceTag);
                                String[] splitSourceTag = sourceTag.split(":");
                                Log.e("sourceTagZero", splitSourceTag[0]);
                                Log.e("sourceTagOne", splitSourceTag[1]);
                                // grpNo is turned into its tag prefix so a card already in the
                                // current group can be recognised and skipped. A grpNo outside 1
                                // to 7 leaves srTag empty; a real prefix never matches it, so the
                                // move goes ahead.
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
                                Log.e("grpNo", "" + grpNo);
                                if (!srTag.equalsIgnoreCase(splitSourceTag[0])) {
                                    if (selectedCardsList.size() == 1) {
                                        // The removal happens before the insertion. If grpNo names
                                        // the card's own group, the list is briefly one shorter,
                                        // and the card goes back in at index 0.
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
                                        Log.e("GROUP SIZE : ", "size - " + group_size);

                                        // The right strip sends the card to the front of group
                                        // grpNo and redraws that group. With grpNo outside 1 to 7
                                        // the card has already been removed from its source group
                                        // and is not put back.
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
                    }
                    else if (group_count == 0 && !is_sorted && !is_grouped) {
                        int id=1;
                        String target = "Num:" + id;
                        // Views whose id is 1 to 7 keep the default target "Num:1". Any other view
                        // supplies its own tag as the target. A null tag skips the move.
                        switch (viewId) {
                            case 1:
                                break;
                            case 2:
                                break;
                            case 3:
                                break;
                            case 4:
                                break;
                            case 5:
                                break;
                            case 6:
                                break;
                            case 7:
                                break;
                            default:
                                target = (String) v.getTag();
                                Log.e("target", "target :" + target);
                                break;
                        }
                        if (viewSource != null && target != null) {

                            String sourceTag = (String) viewSource.getTag();
                            Log.e("sourceTag", sourceTag);
                            Log.e("targerTag", target);
                            String[] split = target.split(":");
                            String[] splitSourceTag = sourceTag.split(":");
                            Log.e("sourceTagZero", split[0]);
                            Log.e("sourceTagOne", split[1]);
                            Log.e("targerTagZero", splitSourceTag[0]);
                            Log.e("targerTagOne", splitSourceTag[1]);
                            // Dropping a card on itself, where the tags are equal, changes
                            // nothing.
                            if (selectedCardsList.size() == 1 && !target.equals(sourceTag)) {

                                int group = 0;
                                // In the ungrouped state, dropping on another card swaps the two
                                // hand positions given by the tag indices. For example, dropping
                                // index 1 onto index 3 of A B C D gives A D C B. Both indices must
                                // lie within assignedCardsList.
                                Collections.swap(assignedCardsList, Integer.parseInt(split[1]), Integer.parseInt(splitSourceTag[1]));
                                for (int i1 = 0; i1 < assignedCardsList.size(); i1++) {
                                    AssignedCards tempCard = assignedCardsList.get(i1);
                                    selectedCardsList.add(tempCard);
                                    selected_parents.add(group);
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
                        String target = "Num:" + 1;
                        switch (viewId) {
                            case 1:
                                break;
                            case 2:
                                break;
                            case 3:
                                break;
                            case 4:
                                break;
                            case 5:
                                break;
                            case 6:
                                break;
                            case 7:
                                break;
                            default:
                                target = (String) v.getTag();
                                Log.e("target", "target :" + target);
                                break;
                        }

                        // Grouped state: the card is moved into the target card's group at that
                        // card's index.
                        if (viewSource != null && target != null) {

                            String sourceTag = (String) viewSource.getTag();
                            Log.e("sourceTag", sourceTag);
                            Log.e("targerTag", target);
                            String[] split = target.split(":");
                            String[] splitSourceTag = sourceTag.split(":");
                            Log.e("sourceTagZero", splitSourceTag[0]);
                            Log.e("sourceTagOne", splitSourceTag[1]);
                            Log.e("targerTagZero", split[0]);
                            Log.e("targerTagOne", split[1]);

                            if (selectedCardsList.size() == 1 && !target.equals(sourceTag)) {
                                // The source is removed before the target index is applied. Within
                                // one group, this shifts later positions down by one. For example,
                                // moving C:1 onto C:3 in A B C D E removes B to give A C D E, then
                                // inserts at 3 to give A C D B E. The target index may equal the
                                // shrunken list's size, but any larger value throws.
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

                                // The target prefix picks both the list that receives the card and
                                // the group number handed to add_here, which redraws that group.
                                // dragdrop is set before each redraw so add_here can tell that a
                                // drag caused it.
                                if (split[0].equals("C")) {
                                    dragdrop = true;
                                    CardsSuitCList.add(Integer.parseInt(split[1]), sourceList.get(0));
                                    add_here(1, selectedCardsList, selected_parents);
                                } else if (split[0].equals("H")) {
                                    dragdrop = true;
                                    CardsSuitHList.add(Integer.parseInt(split[1]), sourceList.get(0));
                                    add_here(2, selectedCardsList, selected_parents);
                                } else if (split[0].equals("D")) {
                                    dragdrop = true;
                                    CardsSuitDList.add(Integer.parseInt(split[1]), sourceList.get(0));
                                    add_here(3, selectedCardsList, selected_parents);
                                } else if (split[0].equals("S")) {
                                    dragdrop = true;
                                    CardsSuitSList.add(Integer.parseInt(split[1]), sourceList.get(0));
                                    add_here(4, selectedCardsList, selected_parents);
                                } else if (split[0].equals("F")) {
                                    dragdrop = true;
                                    CardsGroup5List.add(Integer.parseInt(split[1]), sourceList.get(0));
                                    add_here(5, selectedCardsList, selected_parents);
                                } else if (split[0].equals("Si")) {
                                    dragdrop = true;
                                    CardsGroup6List.add(Integer.parseInt(split[1]), sourceList.get(0));
                                    add_here(6, selectedCardsList, selected_parents);
                                } else if (split[0].equals("Se")) {
                                    dragdrop = true;
                                    CardsGroup7List.add(Integer.parseInt(split[1]), sourceList.get(0));
                                    add_here(7, selectedCardsList, selected_parents);
                                }
                            }
                        }
                    }
                    // The deselect flag is cleared after every drop, whichever branch ran,
                    // including drops that made no move.
                    disselect=false;
                    break;
                default:
                    break;
            }
            return true;
        }
    }


}
