package com.pelnetec.mbhitech.elite.FreeGame.Fragments;
import android.content.ClipData;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.os.Vibrator;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.pelnetec.mbhitech.elite.GetterSetter.AssignedCards;
import com.pelnetec.mbhitech.elite.R;
import io.socket.client.Socket;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import org.json.JSONException;
import org.json.JSONObject;

public class FreePointSixPlayerGameFragment extends Fragment implements View.OnClickListener, View.OnTouchListener{
    Context context;
    private Socket mSocket;
    View touchView;
    Vibrator vibrator;

    Button group, sort, finish, discard;
    ImageView flip_card, open_card, side_discard;
    String group_id;
    Boolean is_discarded = false;
    Boolean is_sorted = false, is_grouped = false, initial_group = false;
    Boolean open_close_click = false;
    Boolean disable_drop = false;
    private boolean disselect = false;
    private boolean is_joker_card = false;
    Boolean mUserDropped = false, mUserWrongDeclared = false;
    Boolean is_audio_enable = true, is_vibrate_enable = true;

    long round_no=0;
    String turn = "", current_turn_of_user = "";
    List<AssignedCards> assignedCardsList = new ArrayList<>();
    List<AssignedCards> openCardsList = new ArrayList<>();
    List<AssignedCards> selectedCardsList = new ArrayList<>();
    List<Integer> selected_parents = new ArrayList<>();
    AssignedCards recentSelectedCards = new AssignedCards();

    int pureSequenceCount = 0;
    int impureSequenceCount = 0;

    /**
     * Classifies one group of cards as "PURE", "IMPURE" or "SET", or returns "" when it is none of
     * these or has fewer than 3 cards. A PURE or IMPURE result also adds one to pureSequenceCount
     * or impureSequenceCount, so calling it twice on the same group counts that group twice.
     */
    public String getGroupStatus(List<AssignedCards> cardsSuitCList, String jokerName) {
        String firstGroupIs = "";
        List<AssignedCards> oneList = new ArrayList<>();
        // The work is done on a copy, so sorting it and removing jokers or aces below never
        // changes the caller's list.
        oneList.addAll(cardsSuitCList);

        //Sort ascending
        Collections.sort(oneList, new Comparator() {
            public int compare(Object o1, Object o2) {

                int x1 = Integer.parseInt(((AssignedCards) o1).suit_id);
                int x2 = Integer.parseInt(((AssignedCards) o2).suit_id);
                int sComp = x1 - x2;

                if (sComp != 0) {
                    return sComp;
                } else {
                    return 0;

                }
            }
        });

        System.out.println("**** After sorting id ascending ***");

        for(AssignedCards employee : oneList ) {
            System.out.println(employee.suit_id);
            System.out.println(employee.name);
        }

        // A group needs at least 3 cards; smaller groups fall through and return "".
        if (oneList.size() >= 3) {
            if (isSameSuit(oneList)) {
                if (isConsecutive(oneList)) {
                    Log.e("GROUP ONE IS-----","PUREEEEEEEEEEEE");
                    firstGroupIs = "PURE";
                    pureSequenceCount = pureSequenceCount+1;
                } else {
                    int jokerPos = -1, jokerCount=0;
                    for (int i = 0; i < oneList.size(); i++) {
                        if(oneList.get(i).name.equalsIgnoreCase(jokerName)){
                            jokerPos = i;
                            jokerCount++;
                        }
                    }

                    // Only a group with exactly one cut joker is tried with a joker. With none, or
                    // two or more, the no-joker path below runs instead.
                    if(jokerCount==1){
                        oneList.remove(jokerPos);
                        if(isSameSuit(oneList) && oneList.size()>=2){
                            // With two real cards left, the joker can stand in for one missing
                            // rank. For example, ids 4 and 6 differ by 2 and the joker plays 5,
                            // while 4 and 5 differ by 1 and the joker extends the run. Ids 1 and
                            // 13 are accepted as Ace and King with the joker beside them.
                            if(oneList.size()==2){ // 3 card groupe
                                int firstPoint = Integer.parseInt(oneList.get(0).suit_id);
                                int lastPoint = Integer.parseInt(oneList.get(1).suit_id);
                                int resultNumber = lastPoint-firstPoint;
                                if(firstPoint==1 && lastPoint==13) {
                                    firstGroupIs = "IMPURE";
                                    impureSequenceCount = impureSequenceCount + 1;
                                }else if(resultNumber==2 || resultNumber==1){
                                    firstGroupIs = "IMPURE";
                                    impureSequenceCount = impureSequenceCount+1;
                                }
                            }else{ // 4 or more card groups
                                // joker at the end
                                if(jokerPos==0 || jokerPos==oneList.size()){
                                    if(isConsecutive(oneList)){
                                        firstGroupIs = "IMPURE";
                                        impureSequenceCount = impureSequenceCount+1;
                                    }else{
                                        // Counts the ranks skipped between cards, starting from
                                        // rank 1. For ids 1, 2, 4 it finds rank 3 missing, so
                                        // missingCount is 1 and the single joker fills it. For ids
                                        // 2, 3, 5 it counts rank 1 and rank 4, so missingCount is
                                        // 2.
                                        int currentValue = 1, missingCount=0;
                                        for (int i = 0; i < oneList.size(); i++) {
                                            if(Integer.parseInt(oneList.get(i).suit_id) != currentValue){
                                                for (int j = currentValue; j < Integer.parseInt(oneList.get(i).suit_id); j++) {
                                                    missingCount++;
                                                }
                                            }
                                            currentValue = Integer.parseInt(oneList.get(i).suit_id)+1;
                                        }
                                        if(missingCount==1) {
                                            firstGroupIs = "IMPURE";
                                            impureSequenceCount = impureSequenceCount + 1;
                                        }
                                    }
                                }else{ // joker in the middle
                                    // Uses the same counting from rank 1 as above, for a joker
                                    // sorted between real cards; exactly one gap is accepted.
                                    int currentValue = 1, missingCount=0;
                                    for (int i = 0; i < oneList.size(); i++) {
                                        if(Integer.parseInt(oneList.get(i).suit_id) != currentValue){
                                            for (int j = currentValue; j < Integer.parseInt(oneList.get(i).suit_id); j++) {
                                                missingCount++;
                                            }
                                        }
                                        currentValue = Integer.parseInt(oneList.get(i).suit_id)+1;
                                    }
                                    if(missingCount==1) {
                                        firstGroupIs = "IMPURE";
                                        impureSequenceCount = impureSequenceCount + 1;
                                    }else{

                                        int firstPoint = Integer.parseInt(oneList.get(0).suit_id);
                                        List<AssignedCards> listOne = new ArrayList<AssignedCards>();
                                        List<AssignedCards> listTwo = new ArrayList<AssignedCards>();
                                        for (int i=0; i<jokerPos; i++) {
                                            AssignedCards selectedCard = oneList.get(i);
                                            listOne.add(selectedCard);
                                        }
                                        for (int i=jokerPos; i<listOne.size(); i++) {
                                            AssignedCards selectedCard = oneList.get(i);
                                            listTwo.add(selectedCard);
                                        }

                                        // This is the Ace-high case, where an Ace sits alone
                                        // before the joker and the highest card is a King, so the
                                        // Ace is treated as following the King.
                                        int lastPoint = Integer.parseInt(oneList.get(oneList.size()-1).suit_id);
                                        if(lastPoint==13 && listOne.size()==1 && isContainAce(listOne)){
                                            if(isConsecutive(listTwo)) {
                                                firstGroupIs = "IMPURE";
                                                impureSequenceCount = impureSequenceCount + 1;
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }else{  // no joker card
                        // With no joker, a same-suit group can still be a run with the Ace high.
                        // Sorted ids 1, 12, 13 end in 13 and hold one Ace. Removing the Ace leaves
                        // 12, 13, which is consecutive, so the group is PURE.
                        String lastSuitId = oneList.get(oneList.size()-1).suit_id;
                        int count=0, pos=-1;
                        for (int i=0; i<oneList.size(); i++) {
                            if(oneList.get(i).name.equalsIgnoreCase("Ace")){
                                count++;
                                pos=i;
                            }
                        }
                        // This applies only when the highest id is 13 and there is exactly one
                        // Ace; two Aces cannot both be placed high.
                        if(lastSuitId.equalsIgnoreCase("13") && count==1){ // group checking available
                            oneList.remove(pos);  // remove one ace
                            if(oneList.size()>=2) { // at leat group checking available
                                if (isConsecutive(oneList)) {
                                    firstGroupIs = "PURE";
                                    pureSequenceCount = pureSequenceCount + 1;
                                    Log.e("GROUP ONE IS-----", "PUREEEEEEEEEEEE");
                                }
                            }
                        }
                    }
                }
            }
            else{
                // Handles mixed suits. A run is still possible once a joker is taken out, so both
                // the cut joker (matched by jokerName) and printed jokers ("Black Joker" or "Red
                // Joker") are counted.
                int jokerPos = -1, jokerCount=0, pureJokerCount=0, pureJokerPos=1;
                for (int i = 0; i < oneList.size(); i++) {
                    if(oneList.get(i).name.equalsIgnoreCase(jokerName)){
                        jokerPos = i;
                        jokerCount++;
                    }
                    if(oneList.get(i).name.equalsIgnoreCase("Black Joker") || oneList.get(i).name.equalsIgnoreCase("Red Joker")){
                        pureJokerCount++;
                        pureJokerPos = i;
                    }
                }

                // The cut joker is tried first. A printed joker is used only when there is no
                // single cut joker.
                if(jokerCount==1){ // joker card process
                    oneList.remove(jokerPos);
                    // After the joker is removed, the remaining cards must share one suit and
                    // number at least two for any run check to apply.
                    if(isSameSuit(oneList) && oneList.size()>=2){ // at leat group checking possible
                        if(oneList.size()==2){ // 3 card groupe
                            int firstPoint = Integer.parseInt(oneList.get(0).suit_id);
                            int lastPoint = Integer.parseInt(oneList.get(1).suit_id);
                            int resultNumber=lastPoint-firstPoint;
                            if(firstPoint==1 && lastPoint==13) {
                                firstGroupIs = "IMPURE";
                                impureSequenceCount = impureSequenceCount + 1;
                            }else if(resultNumber==2 || resultNumber==1){
                                firstGroupIs = "IMPURE";
                                impureSequenceCount = impureSequenceCount+1;
                            }
                        }else{ // 4 or more card groups
                            // joker at the end
                            if(jokerPos==0 || jokerPos==oneList.size()){
                                if(isConsecutive(oneList)){
                                    firstGroupIs = "IMPURE";
                                    impureSequenceCount = impureSequenceCount+1;
                                }else{
                                    int currentValue = 1, missingCount=0;
                                    for (int i = 0; i < oneList.size(); i++) {
                                        if(Integer.parseInt(oneList.get(i).suit_id) != currentValue){
                                            for (int j = currentValue; j < Integer.parseInt(oneList.get(i).suit_id); j++) {
                                                missingCount++;
                                            }
                                        }
                                        currentValue = Integer.parseInt(oneList.get(i).suit_id)+1;
                                    }
                                    if(missingCount==1) {
                                        firstGroupIs = "IMPURE";
                                        impureSequenceCount = impureSequenceCount + 1;
                                    }
                                }
                            }else{ // joker in the middle
                                int currentValue = 1, missingCount=0;
                                for (int i = 0; i < oneList.size(); i++) {
                                    if(Integer.parseInt(oneList.get(i).suit_id) != currentValue){
                                        for (int j = currentValue; j < Integer.parseInt(oneList.get(i).suit_id); j++) {
                                            missingCount++;
                                        }
                                    }
                                    currentValue = Integer.parseInt(oneList.get(i).suit_id)+1;
                                }
                                if(missingCount==1) {
                                    firstGroupIs = "IMPURE";
                                    impureSequenceCount = impureSequenceCount + 1;
                                }else{
                                    int firstPoint = Integer.parseInt(oneList.get(0).suit_id);
                                    List<AssignedCards> listOne = new ArrayList<AssignedCards>();
                                    List<AssignedCards> listTwo = new ArrayList<AssignedCards>();
                                    for (int i=0; i<jokerPos; i++) {
                                        AssignedCards selectedCard = oneList.get(i);
                                        listOne.add(selectedCard);
                                    }
                                    for (int i=jokerPos; i<listOne.size(); i++) {
                                        AssignedCards selectedCard = oneList.get(i);
                                        listTwo.add(selectedCard);
                                    }

                                    int lastPoint = Integer.parseInt(oneList.get(oneList.size()-1).suit_id);
                                    if(lastPoint==13 && listOne.size()==1 && isContainAce(listOne)){
                                        if(isConsecutive(listTwo)){
                                            firstGroupIs = "IMPURE";
                                            impureSequenceCount = impureSequenceCount+1;
                                        }
                                    }
                                }
                            }
                        }
                    }
                }else if(pureJokerCount==1){
                    oneList.remove(pureJokerPos);

                    // With a printed joker removed, a group whose remaining cards are already
                    // consecutive still counts as IMPURE, because it contains a joker.
                    if(isSameSuit(oneList) && oneList.size()>=2){ // at least groups checking possible
                        if(isConsecutive(oneList)){
                            firstGroupIs = "IMPURE";
                            impureSequenceCount = impureSequenceCount+1;
                        }else{
                            if(oneList.size()==2){ // 3 card groupe
                                int firstPoint = Integer.parseInt(oneList.get(0).suit_id);
                                int lastPoint = Integer.parseInt(oneList.get(1).suit_id);
                                int resultNumber=lastPoint-firstPoint;
                                if(firstPoint==1 && lastPoint==13) {
                                    firstGroupIs = "IMPURE";
                                    impureSequenceCount = impureSequenceCount + 1;
                                }else if(resultNumber==2 || resultNumber==1){
                                    firstGroupIs = "IMPURE";
                                    impureSequenceCount = impureSequenceCount+1;
                                }
                            }else{ // 4 or more card groups
                                // Uses the same gap count from rank 1 as the cut-joker path, and
                                // exactly one missing rank is filled by the printed joker.
                                int currentValue = 1, missingCount=0;
                                for (int i = 0; i < oneList.size(); i++) {
                                    if(Integer.parseInt(oneList.get(i).suit_id) != currentValue){
                                        for (int j = currentValue; j < Integer.parseInt(oneList.get(i).suit_id); j++) {
                                            missingCount++;
                                        }
                                    }
                                    currentValue = Integer.parseInt(oneList.get(i).suit_id)+1;
                                }
                                if(missingCount==1) {
                                    firstGroupIs = "IMPURE";
                                    impureSequenceCount = impureSequenceCount + 1;
                                }else{
                                    // without joker Card Last A validation
                                    String lastSuitId = oneList.get(oneList.size()-1).suit_id;
                                    int count=0, pos=-1;
                                    for (int i=0; i<oneList.size(); i++) {
                                        if(oneList.get(i).name.equalsIgnoreCase("Ace")){
                                            count++;
                                            pos=i;
                                        }
                                    }
                                    if(lastSuitId.equalsIgnoreCase("13") && count==1){
                                        oneList.remove(pos);
                                        if(oneList.size()>=2) { // at least group checking available
                                            if (isConsecutive(oneList)) {
                                                firstGroupIs = "IMPURE";
                                                impureSequenceCount = impureSequenceCount + 1;
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }

            // A set is tested only when no run was found. By this point oneList may already have
            // lost a joker or an Ace removed by the run checks above.
            if(firstGroupIs.equalsIgnoreCase("")){  // if not pure and impure sequence
                // SET validation
                // Same name and Different Suit
                if (isSameName(oneList)) {
                    if (isDifferentSuit(oneList)) {
                        Log.e("GROUP ONE IS-----","SEEEEEEEET");
                        firstGroupIs = "SET";
                    }
                }
                else{
                    int jokerPos = -1, jokerCount=0, pureJokerCount=0, pureJokerPos=1;
                    for (int i = 0; i < oneList.size(); i++) {
                        if(oneList.get(i).name.equalsIgnoreCase(jokerName)){
                            jokerPos = i;
                            jokerCount++;
                        }
                        if(oneList.get(i).name.equalsIgnoreCase("Black Joker") || oneList.get(i).name.equalsIgnoreCase("Red Joker")){
                            pureJokerCount++;
                            pureJokerPos = i;
                        }
                    }

                    // A single cut joker is removed, and the rest must then be one rank in
                    // different suits.
                    if(jokerCount==1){
                        oneList.remove(jokerPos);
                        if(isSameName(oneList) && isDifferentSuit(oneList)) {
                            Log.e("GROUP ONE IS-----", "SEEEEEEEET");
                            firstGroupIs = "SET";
                        }
                    }else if(pureJokerCount==1){
                        oneList.remove(pureJokerPos);
                        if(isSameName(oneList) && isDifferentSuit(oneList)){
                            Log.e("GROUP ONE IS-----","SEEEEEEEET");
                            firstGroupIs = "SET";
                        }
                    }
                }
            }
        }

        return firstGroupIs;
    }

    // Same Suit validation
    public boolean isSameSuit(List<AssignedCards> list) {
        // Needs a non-empty list, because get(0) throws on an empty one. Suits are compared
        // without regard to case.
        String firstGroupCard = list.get(0).suit;
        for(int i = 1 ; i < list.size(); i++) {
            if(!firstGroupCard.equalsIgnoreCase(list.get(i).suit)) {
                return false;
            }
        }
        return true;
    }

    // Consecutive validation
    public boolean isConsecutive(List<AssignedCards> list) {
        // Each id must be exactly one more than the one before it, so the list must already be
        // sorted ascending. An empty or one-card list returns true.
        for(int i = 0 ; i < list.size()-1; i++) {
            if(Integer.parseInt(list.get(i).suit_id) != Integer.parseInt(list.get(i+1).suit_id)-1) {
                return false;
            }
        }
        return true;
    }


    // Same Name cards validation
    public boolean isSameName(List<AssignedCards> list) {
        // Needs a non-empty list. Names are compared without regard to case, so "ace" matches
        // "Ace".
        String firstGroupCard = list.get(0).name;
        for(int i = 1 ; i < list.size(); i++) {
            if(!firstGroupCard.equalsIgnoreCase(list.get(i).name)) {
                return false;
            }
        }
        return true;
    }



    // Different Suit card validation
    public boolean isDifferentSuit(List<AssignedCards> list) {
        // Each card is compared only with the first card's suit, and a list of one card returns
        // true.
        String firstGroupCard = list.get(0).suit;
        for(int i = 1 ; i < list.size(); i++) {
            if(firstGroupCard.equalsIgnoreCase(list.get(i).suit)) {
                return false;
            }
        }
        return true;
    }



    // ACE validation
    public boolean isContainAce(List<AssignedCards> list) {
        // Returns true if any card is named "Ace", ignoring case; an empty list gives false.
        boolean isAceAvailable = false;
        for(int i = 0 ; i < list.size(); i++) {
            if(list.get(i).name.equalsIgnoreCase("Ace")) {
                isAceAvailable = true;
            }
        }
        return isAceAvailable;
    }


    // ACE count
    public int aceCount(List<AssignedCards> list) {
        int count = 0;
        for(int i = 0; i < list.size(); i++) {
            if(list.get(i).name.equalsIgnoreCase("Ace")) {
                count++;
            }
        }
       return count;
    }


    // Joker validation
    public boolean isContainJoker(List<AssignedCards> list, String jokerName) {
        // Checks whether any card's name equals jokerName, ignoring case.
        boolean isAceAvailable = false;
        for(int i = 0 ; i < list.size(); i++) {
            if(list.get(i).name.equalsIgnoreCase(jokerName)) {
                isAceAvailable = true;
            }
        }
        return isAceAvailable;
    }

    /**
     * Toggles selection of the card whose view id matches v. Selecting highlights the card and
     * records its group in selected_parents; selecting it again clears the highlight and sets
     * disselect. pos must index cardsSuitCList, or get throws.
     */
    private void onCardSelectGroup(View v, RelativeLayout relativeLayout, List<AssignedCards> cardsSuitCList, int group, int pos) {
        for (int i = 0; i < relativeLayout.getChildCount(); i++) {
            View card_View = relativeLayout.getChildAt(i);

            int child_id = card_View.getId();
            int view_id = v.getId();
            if (card_View.getId() == v.getId()) {

                AssignedCards selectedCard = cardsSuitCList.get(pos);
                // This relies on AssignedCards.equals; with the default identity equals, only the
                // very same object matches.
                if (selectedCardsList.contains(selectedCard)) {
                    card_View.setBackground(null);
                    selectedCardsList.remove(selectedCard);
                    disselect = true;
                    for (int ii = 0; ii < selected_parents.size(); ii++) {
                        if (selected_parents.get(ii).equals(group)) {
                            selected_parents.remove(ii);
                        }
                    }
                } else {
                    Drawable highlight = getResources().getDrawable(R.drawable.highlight);
                    card_View.setBackground(highlight);
                    selectedCardsList.add(selectedCard);
                    selected_parents.add(group);
                }
                break;
            }
        }
    }

    /**
     * Shows action buttons from the number of selected cards and hand size. Holding 14 cards on
     * your turn means a card has been picked, so one selected card may be discarded or used to
     * finish.
     */
    private void buttonVisibilityOnGroup(int total_card_size) {
        if (selectedCardsList.size() == 0) {
            set_visibility();
        } else if (turn.equals("true") && selectedCardsList.size()==1 && total_card_size == 14) {
            set_visibility();
            discard.setVisibility(View.VISIBLE);
            side_discard.setVisibility(View.VISIBLE);
            finish.setVisibility(View.VISIBLE);

            discard.setEnabled(true);
            side_discard.setEnabled(true);
            finish.setEnabled(true);
        } else if (selectedCardsList.size() > 1) {
            set_visibility();
            group.setVisibility(View.VISIBLE);
        } else if (turn.equals("true") && total_card_size == 13) {
            set_visibility();
        }

        // Sort stays available only until the hand has been sorted or grouped, or given its
        // initial grouping.
        if (!is_sorted && !is_grouped && !initial_group) {
            sort.setVisibility(View.VISIBLE);
        }
    }


    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // ACTION_DOWN starts a drag that carries the touched view as local state. ACTION_UP then
        // treats the stored touchView as a tap on the open or closed pile.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                ClipData data = ClipData.newPlainText("", "");
                View.DragShadowBuilder shadowBuilder = new View.DragShadowBuilder(v);
                v.startDrag(data, shadowBuilder, v, 0);
                touchView = v;
                break;

            case MotionEvent.ACTION_UP:
                // A player who has dropped or declared wrongly cannot pick from either pile.
                if (!mUserWrongDeclared) {
                    if (!mUserDropped) {
                        // The open card cannot be picked while is_joker_card is set.
                        if (touchView.getId() == R.id.img_show_card && !is_joker_card) {
                            // Both piles are disabled before the pick so a second tap cannot start
                            // another pick; the pick method re-enables them when it refuses.
                            open_card.setEnabled(false);
                            flip_card.setEnabled(false);
                            open_card_select();
                        } else if (touchView.getId() == R.id.img_flip_card) {
                            open_card.setEnabled(false);
                            flip_card.setEnabled(false);
                            close_card_select();
                        }
                    }
                }
                break;
        }
        // Returning true consumes the event, which is needed to receive the ACTION_UP after
        // ACTION_DOWN.
        return true;
    }

    /**
     * Moves the top open card, the last in openCardsList, into the hand and reports the pick to
     * the server. This is allowed only on the player's turn, and only once across the open and
     * closed piles.
     */
    private void open_card_select() {
        if (turn.equals("true")) {
            if(openCardsList.size() > 0) {

                // open_close_click marks that a card was already picked from either pile this
                // turn.
                if(open_close_click){
                    Toast.makeText(context, "You can pick card only once from Open/Close", Toast.LENGTH_LONG).show();
                }else{
                    open_close_click = true;
                    if(is_audio_enable){
                        MediaPlayer mp = MediaPlayer.create(getActivity(), R.raw.pick_discard);
                        mp.start();
                    }
                    if(is_vibrate_enable){
                        // Vibrates for 500 ms.
                        vibrator.vibrate( 500);
                    }

                    AssignedCards openCards = openCardsList.get(openCardsList.size() - 1);
                    recentSelectedCards = openCards;
                    String open_card_src = recentSelectedCards.card_path;

                    // Adding the card to the hand before removing it from the open pile means the
                    // card stays referenced in one list throughout.
                    assignedCardsList.add(openCards);
                    openCardsList.remove(openCards);

                    // Dropping out is blocked once a card has been picked.
                    disable_drop = true;

                    Gson gson_open_card = new GsonBuilder().create();
                    String json_open_card = gson_open_card.toJson(openCards);

                    // The payload is built as text with unquoted keys and values, which org.json's
                    // lenient parser accepts. A path or id containing a comma or brace would break
                    // the parse.
                    String open_card_str = "{user:"+current_turn_of_user+",group:"+group_id+",card:open,card_data:["+ json_open_card +"],path:"+open_card_src+",round_id:"+round_no+",is_sort:"+is_sorted+",is_group:"+is_grouped+",is_initial_group:"+initial_group+"}";
                    JSONObject jsonObject_open_card_str = null;
                    try {
                        jsonObject_open_card_str = new JSONObject(open_card_str);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    mSocket.emit("check_open_closed_pick_count_six", jsonObject_open_card_str);

                    // The picked card still has to be discarded, so this pick starts a new discard
                    // step.
                    is_discarded = false;
                }

            } else {
                // With no open card to take, both piles are re-enabled so the player can choose
                // again.
                open_card.setEnabled(true);
                flip_card.setEnabled(true);
            }
        } else {
            open_card.setEnabled(true);
            flip_card.setEnabled(true);
            Toast.makeText(context, "Please wait for your turn", Toast.LENGTH_LONG).show();
        }
    }



}
