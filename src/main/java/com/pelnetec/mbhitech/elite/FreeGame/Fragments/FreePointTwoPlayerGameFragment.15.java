package com.pelnetec.mbhitech.elite.FreeGame.Fragments;

import android.graphics.drawable.Drawable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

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

public class FreePointTwoPlayerGameFragment extends Fragment implements View.OnClickListener, View.OnTouchListener {

    long round_no = 0;
    String turn = "";
    String group_id = "1";
    Boolean is_sorted = false;
    Boolean is_grouped = false;
    Boolean initial_group = false;
    Button sort, group, discard, finish;
    List<Integer> selected_parents = new ArrayList<>();

    // card handling stuff
    List<AssignedCards> assignedCardsList = new ArrayList<>();

    List<AssignedCards> selectedCardsList = new ArrayList<>();

    List<AssignedCards> CardsSuitCList = new ArrayList<>();
    List<AssignedCards> CardsSuitHList = new ArrayList<>();
    List<AssignedCards> CardsSuitDList = new ArrayList<>();
    List<AssignedCards> CardsSuitSList = new ArrayList<>();

    List<AssignedCards> CardsGroup5List = new ArrayList<>();
    List<AssignedCards> CardsGroup6List = new ArrayList<>();
    List<AssignedCards> CardsGroup7List = new ArrayList<>();


    ImageView side_discard;

    private boolean disselect = false;

    private Socket mSocket;
    private String mUsername;

    Boolean add_here_clicked = false;
    int pureSequenceCount = 0, impureSequenceCount = 0;// counts of pure and impure sequences found


    /**
     * Only the first selected card and the first recorded parent group are sent; other selected
     * cards are ignored. Nothing happens when the selection is empty.
     */
    private void  add_here1(int add_to_group_id,List<AssignedCards> selectedCardsList,List<Integer> selectedCardsList1){

        if(selectedCardsList.size() > 0){

            Log.i("TwoPlayerGameActivity", "assignedCardsList: "+assignedCardsList.size());
            Log.i("TwoPlayerGameActivity", "selectedCardsList: "+selectedCardsList.size());

            Log.i("TwoPlayerGameActivity", "CardsSuitCList: "+CardsSuitCList.size());
            Log.i("TwoPlayerGameActivity", "CardsSuitHList: "+CardsSuitHList.size());
            Log.i("TwoPlayerGameActivity", "CardsSuitDList: "+CardsSuitDList.size());
            Log.i("TwoPlayerGameActivity", "CardsSuitSList: "+CardsSuitSList.size());
            Log.i("TwoPlayerGameActivity", "CardsGroup5List: "+CardsGroup5List.size());
            Log.i("TwoPlayerGameActivity", "CardsGroup6List: "+CardsGroup6List.size());
            Log.i("TwoPlayerGameActivity", "CardsGroup7List: "+CardsGroup7List.size());




            AssignedCards selected_card_obj = selectedCardsList.get(0);

            String selected_card_id = selected_card_obj.id;

            int parent_group_id = selectedCardsList1.get(0);

            Log.e("parent_group_id", "Parent groupid :" + parent_group_id);
            Log.e("selected_card_id", "Selected_card_id :" + selected_card_id);
            Log.e("selected_card_obj", "selected_card_obj :" + selected_card_obj);

            add_here_clicked = true;
            Gson gson_selected_card = new GsonBuilder().create();
            String json_selected_card = gson_selected_card.toJson(selected_card_obj);
            Log.i("TwoPlayerGameActivity", "Json Selecte Cards: "+json_selected_card);
            // The payload is built as unquoted JSON text, so player, group and card id values
            // reach the JSONObject parser as bare tokens. The card's full Gson form goes under
            // selected_card_src.
            String add_here_str = "{player:" + mUsername + ",group:" + group_id + ",round_id:" + round_no + ",selected_card:" + selected_card_id + ",selected_card_src:" + json_selected_card + ",add_to_group:"+add_to_group_id+",remove_from_group:"+parent_group_id+"}";

            JSONObject jsonObject_add_here = null;
            try {
                jsonObject_add_here = new JSONObject(add_here_str);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            // If parsing failed, jsonObject_add_here stays null and that null is what gets emitted
            // on the "add_here" event.
            mSocket.emit("add_here", jsonObject_add_here);

        }
    }


    public String getGroupStatus(List<AssignedCards> CardsSuitCList, String jokerName_1) {

        String firstGroupIs = "";

        List<AssignedCards> _1 = new ArrayList<>();
        _1.addAll(CardsSuitCList);

        // Sorting a copy by numeric suit_id puts ranks in ascending order, which every consecutive
        // and gap check below relies on; the caller's list is left in its own order. suit_id must
        // parse as an integer or parseInt throws.
        Collections.sort(_1, new Comparator() {
            public int compare(Object o1, Object o2) {

                int id1 = Integer.parseInt(((AssignedCards)o1).suit_id);
                int id2 = Integer.parseInt(((AssignedCards)o2).suit_id);

                return id1 - id2;
            }
        });

        System.out.println("**** After sorting id ascending ***");
        for (AssignedCards employee : _1) {
            System.out.println(employee.suit_id);
            System.out.println(employee.name);
        }

        // Fewer than three cards never gets a status, so the method returns "" for empty, one-card
        // or two-card groups; this guard also keeps every later get(0) from running on an empty
        // list.
        if (_1.size() >= 3){

            if (isSameSuit(_1)){
                if (isConsecutive(_1)){
                    Log.e("GROUP ONE IS-----", "PUREEEEEEEEEEEE");
                    firstGroupIs = "PURE";
                    pureSequenceCount += 1;
                }else {

                    // Only cards whose name matches jokerName_1 count here, so a printed joker in
                    // a same-suit group is treated as an ordinary card in this branch.
                    int jokerPos = -1, jokerCount = 0;
                    for (int j = 0; j < _1.size(); j++) {
                        if (_1.get(j).name.equalsIgnoreCase(jokerName_1)) {
                            jokerPos = j;
                            jokerCount += 1;
                        }
                    }

                    // Exactly one joker is removed and the rest is tested as a run that the joker
                    // completes; with zero or two or more jokers this branch is skipped and only
                    // the Ace-high check below applies.
                    if (jokerCount == 1){ // if single joker card available
                        _1.remove(jokerPos);

                        if (isSameSuit(_1) && _1.size() >= 2){

                            //for 2 adjacent cards without joker
                            if (_1.size() == 2){
                                int firstPoint = Integer.parseInt(_1.get(0).suit_id);
                                int lastPoint = Integer.parseInt(_1.get(1).suit_id);
                                int resultNumber = lastPoint - firstPoint;

                                // With one joker and two remaining cards, A and K (1 and 13) form
                                // Q-K-A or K-A with the joker, and a difference of 1 or 2 means
                                // the joker extends or fills the run, e.g. 5 and 7 become
                                // 5-joker-7.
                                if (firstPoint == 1 && lastPoint == 13){ // for A-K
                                    firstGroupIs = "IMPURE";

                                    impureSequenceCount += 1;
                                }else if (resultNumber == 2 || resultNumber == 1){ // for q-k || 2-3
                                    firstGroupIs = "IMPURE";

                                    impureSequenceCount += 1;
                                }

                            }else if (jokerPos != 0 && jokerPos != _1.size()){ // joker between other cards

                                // The gap count starts from rank 1, so a first card above Ace adds
                                // its lower ranks to the count; e.g. 4,5,7 gives 3 for ranks 1-3
                                // plus 1 for rank 6, so 4, and only totals of exactly 1 pass.
                                int resPoint = 1, misCardCount = 0;

                                for (int jj = 0; jj < _1.size(); jj++){

                                    if (Integer.parseInt(_1.get(jj).suit_id) != resPoint){
                                        for (int jjj = resPoint; jjj < Integer.parseInt(_1.get(jj).suit_id); jjj++){
                                            misCardCount += 1;
                                        }
                                    }

                                    resPoint = Integer.parseInt(_1.get(jj).suit_id) + 1;
                                }

                                if (misCardCount == 1) {
                                    firstGroupIs = "IMPURE";

                                    impureSequenceCount += 1;
                                }else {

                                    // Ace-high fallback: cards before the joker's old position go
                                    // to Aces and the rest to newActualSet; e.g. A, joker, Q, K
                                    // splits into [A] and [Q,K], which passes because the last
                                    // rank is 13 and Q-K is consecutive.
                                    String firstPointStr = _1.get(0).suit_id;

                                    int firstPoint = Integer.parseInt(firstPointStr);

                                    List<AssignedCards> Aces = new ArrayList<>();
                                    List<AssignedCards> newActualSet = new ArrayList<>();

                                    for (int c = 0; c < jokerPos; c++){
                                        AssignedCards row = _1.get(c);
                                        Aces.add(row);
                                    }

                                    for (int v = jokerPos; v < _1.size(); v++){
                                        AssignedCards row = _1.get(v);
                                        newActualSet.add(row);
                                    }

                                    int lastPoint = Integer.parseInt(_1.get(_1.size() - 1).suit_id);

                                    if (lastPoint == 13 && Aces.size() == 1 && isContainAce(Aces)) {
                                        if (isConsecutive(newActualSet)){

                                            firstGroupIs = "IMPURE";

                                            impureSequenceCount += 1;
                                        }
                                    }
                                }

                            }else { // joker at an end

                                if (isConsecutive(_1)){

                                    firstGroupIs = "IMPURE";

                                    impureSequenceCount += 1;
                                }else {
                                    // A run with a joker at one end that is not already
                                    // consecutive is accepted only when the gap count from rank 1
                                    // is exactly 1, so 2,4 with the joker counts rank 1 and rank 3
                                    // and is rejected.
                                    int resPoint = 1, misCardCount = 0;

                                    for (int jj = 0; jj < _1.size(); jj++){

                                        if (Integer.parseInt(_1.get(jj).suit_id) != resPoint){
                                            for (int jjj = resPoint; jjj < Integer.parseInt(_1.get(jj).suit_id); jjj++){
                                                misCardCount += 1;
                                            }
                                        }

                                        resPoint = Integer.parseInt(_1.get(jj).suit_id) + 1;
                                    }

                                    if (misCardCount == 1) {
                                        firstGroupIs = "IMPURE";

                                        impureSequenceCount += 1;
                                    }
                                }
                            }

                        }
                    }else { // no single joker card

                        // With no single joker and not consecutive, the only pure run left is
                        // Ace-high: a sorted group ending in K with exactly one Ace, whose
                        // remaining cards are consecutive, e.g. A,Q,K becomes Q,K.
                        String lastCardSuitId = _1.get(_1.size() - 1).suit_id;

                        int aceCount = 0, aceCardPos = -1;

                        for (int j = 0; j < _1.size(); j++){
                            if (_1.get(j).name.equalsIgnoreCase("Ace")){
                                aceCount += 1;
                                aceCardPos = j;
                            }
                        }

                        if (lastCardSuitId.equalsIgnoreCase("13")){  // if k is last card
                            if (aceCount == 1){ // only one ace is available
                                _1.remove(aceCardPos);

                                if (_1.size() >= 2 && isConsecutive(_1)){
                                    firstGroupIs = "PURE";

                                    pureSequenceCount += 1;

                                    Log.e("GROUP ONE IS-----", "PUREEEEEEEEEEEE");
                                }
                            }
                        }
                    }
                }

            }else {

                // Mixed-suit groups can still become a sequence once a joker is taken out.
                // pureJokerPos starts at 1 rather than -1, but it is only read when pureJokerCount
                // is 1, after the loop has set it.
                int jokerPos = -1, jokerCount = 0, pureJokerCount = 0, pureJokerPos = 1;
                for (int j = 0; j < _1.size(); j++) {
                    if (_1.get(j).name.equalsIgnoreCase(jokerName_1)) {
                        jokerPos = j;
                        jokerCount += 1;
                    }

                    // Printed jokers are matched by the names "Black Joker" and "Red Joker"
                    // independent of jokerName_1; when both a named joker and a printed joker are
                    // present, the named joker is removed first.
                    if (_1.get(j).name.equalsIgnoreCase("Black Joker") || _1.get(j).name.equalsIgnoreCase("Red Joker")) {
                        pureJokerCount += 1;
                        pureJokerPos = j;
                    }
                }

                // Same joker logic as the same-suit branch; the remaining cards must share one
                // suit or no status is set.
                if (jokerCount == 1){

                    _1.remove(jokerPos);

                    if (isSameSuit(_1) && _1.size() >= 2) {

                        //for 2 adjacent cards without joker
                        if (_1.size() == 2) {
                            int firstPoint = Integer.parseInt(_1.get(0).suit_id);
                            int lastPoint = Integer.parseInt(_1.get(1).suit_id);
                            int resultNumber = lastPoint - firstPoint;

                            if (firstPoint == 1 && lastPoint == 13) { // for A-K
                                firstGroupIs = "IMPURE";

                                impureSequenceCount += 1;
                            } else if (resultNumber == 2 || resultNumber == 1) { // for q-k || 2-3
                                firstGroupIs = "IMPURE";

                                impureSequenceCount += 1;
                            }

                        } else if (jokerPos != 0 && jokerPos != _1.size()) { // joker between other cards

                            int resPoint = 1, misCardCount = 0;

                            for (int jj = 0; jj < _1.size(); jj++) {

                                if (Integer.parseInt(_1.get(jj).suit_id) != resPoint) {
                                    for (int jjj = resPoint; jjj < Integer.parseInt(_1.get(jj).suit_id); jjj++) {
                                        misCardCount += 1;
                                    }
                                }

                                resPoint = Integer.parseInt(_1.get(jj).suit_id) + 1;
                            }

                            if (misCardCount == 1) {
                                firstGroupIs = "IMPURE";

                                impureSequenceCount += 1;
                            } else {

                                String firstPointStr = _1.get(0).suit_id;

                                int firstPoint = Integer.parseInt(firstPointStr);

                                List<AssignedCards> Aces = new ArrayList<>();
                                List<AssignedCards> newActualSet = new ArrayList<>();

                                for (int c = 0; c < jokerPos; c++) {
                                    AssignedCards row = _1.get(c);
                                    Aces.add(row);
                                }

                                for (int v =  jokerPos; v < _1.size(); v++) {
                                    AssignedCards row = _1.get(v);
                                    newActualSet.add(row);
                                }

                                int lastPoint = Integer.parseInt(_1.get(_1.size() - 1).suit_id);

                                if (lastPoint == 13 && Aces.size() == 1 && isContainAce(Aces)) {
                                    if (isConsecutive(newActualSet)){

                                        firstGroupIs = "IMPURE";

                                        impureSequenceCount += 1;
                                    }
                                }
                            }

                        } else { // joker at an end

                            if (isConsecutive(_1)){
                                firstGroupIs = "IMPURE";

                                impureSequenceCount += 1;
                            }else {
                                int resPoint = 1, misCardCount = 0;

                                for (int jj = 0; jj < _1.size(); jj++) {

                                    if (Integer.parseInt(_1.get(jj).suit_id) != resPoint) {
                                        for (int jjj = resPoint; jjj < Integer.parseInt(_1.get(jj).suit_id); jjj++) {
                                            misCardCount += 1;
                                        }
                                    }

                                    resPoint = Integer.parseInt(_1.get(jj).suit_id) + 1;
                                }

                                if (misCardCount == 1) {
                                    firstGroupIs = "IMPURE";

                                    impureSequenceCount += 1;
                                }
                            }
                        }
                    }
                }else if (pureJokerCount == 1){

                    // With a printed joker removed, an already consecutive same-suit remainder is
                    // accepted at once, before the two-card and gap checks.
                    _1.remove(pureJokerPos);

                    if (isSameSuit(_1) && _1.size() >= 2) {

                        if (isConsecutive(_1)){
                            firstGroupIs = "IMPURE";

                            impureSequenceCount += 1;
                        }else if (_1.size() == 2) {
                            int firstPoint = Integer.parseInt(_1.get(0).suit_id);
                            int lastPoint = Integer.parseInt(_1.get(1).suit_id);
                            int resultNumber = lastPoint - firstPoint;

                            if (firstPoint == 1 && lastPoint == 13) { // for A-K
                                firstGroupIs = "IMPURE";

                                impureSequenceCount += 1;
                            } else if (resultNumber == 2 || resultNumber == 1) { // for q-k || 2-3
                                firstGroupIs = "IMPURE";

                                impureSequenceCount += 1;
                            }

                        } else {

                            int resPoint = 1, misCardCount = 0;

                            for (int jj = 0; jj < _1.size(); jj++) {

                                if (Integer.parseInt(_1.get(jj).suit_id) != resPoint) {
                                    for (int jjj = resPoint; jjj < Integer.parseInt(_1.get(jj).suit_id); jjj++) {
                                        misCardCount += 1;
                                    }
                                }

                                resPoint = Integer.parseInt(_1.get(jj).suit_id) + 1;
                            }

                            if (misCardCount == 1) {
                                firstGroupIs = "IMPURE";

                                impureSequenceCount += 1;
                            } else {

                                // Last fallback for a printed joker: exactly one Ace plus a
                                // remainder ending in K that is consecutive, e.g. A, Q, K with the
                                // joker, is an impure Ace-high run.
                                String lastCardSuitId = _1.get(_1.size() - 1).suit_id;

                                int aceCount = 0, aceCardPos = -1;

                                for (int j = 0; j < _1.size(); j++){
                                    if (_1.get(j).name.equalsIgnoreCase("Ace")){
                                        aceCount += 1;
                                        aceCardPos = j;
                                    }
                                }

                                if (lastCardSuitId.equalsIgnoreCase("13")){
                                    if (aceCount == 1){ // only one ace is available
                                        _1.remove(aceCardPos);

                                        if (_1.size() >= 2 && isConsecutive(_1)){
                                            firstGroupIs = "IMPURE";

                                            impureSequenceCount += 1;
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }

            // Set checks run only when no sequence was found, so a group that could be read either
            // way is reported as a sequence.
            if (firstGroupIs.equalsIgnoreCase("")){

                // A set needs matching names and a suit that differs from the first card;
                // isDifferentSuit compares only against the first card, so two later cards could
                // share a suit.
                if (isSameName(_1)) {

                    if (isDifferentSuit(_1)) {
                        Log.e("GROUP ONE IS-----", "SEEEEEEEET");
                        firstGroupIs = "SET";
                    }

                }else {

                    int jokerPos = -1, jokerCount = 0, pureJokerCount = 0, pureJokerPos = 1;
                    for (int j = 0; j < _1.size(); j++) {
                        if (_1.get(j).name.equalsIgnoreCase(jokerName_1)) {
                            jokerPos = j;
                            jokerCount += 1;
                        }

                        if (_1.get(j).name.equalsIgnoreCase("Black Joker") || _1.get(j).name.equalsIgnoreCase("Red Joker")) {
                            pureJokerCount += 1;
                            pureJokerPos = j;
                        }
                    }

                    // Sets may hold one joker: it is removed and the rest must still match by name
                    // and differ in suit from the first card.
                    if (jokerCount == 1) {

                        _1.remove(jokerPos);

                        if (isSameName(_1)) {

                            if (isDifferentSuit(_1)) {
                                Log.e("GROUP ONE IS-----", "SEEEEEEEET");
                                firstGroupIs = "SET";
                            }
                        }
                    }else if (pureJokerCount == 1){

                        _1.remove(pureJokerPos);

                        if (isSameName(_1)) {

                            if (isDifferentSuit(_1)) {
                                Log.e("GROUP ONE IS-----", "SEEEEEEEET");
                                firstGroupIs = "SET";
                            }
                        }
                    }
                }
            }
        }

      // Returns "PURE", "IMPURE", "SET" or "". Each PURE or IMPURE result also increments
      // pureSequenceCount or impureSequenceCount, so calling this twice on the same group counts
      // it twice.
      return firstGroupIs;
    }


    // suite same or not
    public boolean isSameSuit(List<AssignedCards> CardsSuitCList_2) {
        // Throws on an empty list because of get(0); a one-card list returns true.
        boolean flag = true;

        String firstGroupCard = CardsSuitCList_2.get(0).suit;

        for (int i = 1; i < CardsSuitCList_2.size(); i++){
            if (!firstGroupCard.equalsIgnoreCase(CardsSuitCList_2.get(i).suit)){
                flag = false;
                break;
            }else {
                flag = true;
            }
        }
        return flag;
    }

    // consecutive or not

    public boolean isConsecutive(List<AssignedCards> CardsSuitCList_2) {
        // Empty and one-card lists return true because the loop never runs. Order matters: 5,6,7
        // passes but 7,6,5 does not.
        boolean flag = true;

        for (int i = 0; i < CardsSuitCList_2.size() - 1; i++){

            if (Integer.parseInt(CardsSuitCList_2.get(i).suit_id) != Integer.parseInt(CardsSuitCList_2.get(i + 1).suit_id) - 1){
                flag = false;
                break;
            }else {
                flag = true;
            }
        }
        return flag;
    }

    // single and same name or not
    public boolean isSameName(List<AssignedCards> CardsSuitCList_2) {
        // Names are compared case-insensitively against the first card; an empty list throws.
        boolean flag = true;

        String firstGroupCard = CardsSuitCList_2.get(0).name;

        for (int i = 1; i < CardsSuitCList_2.size(); i++){
            if (!firstGroupCard.equalsIgnoreCase(CardsSuitCList_2.get(i).name)){
                flag = false;
                break;
            }else {
                flag = true;
            }
        }
        return flag;
    }

    // different suit or not
    public boolean isDifferentSuit(List<AssignedCards> CardsSuitCList_2) {
        // True when no later card shares the first card's suit; a one-card list returns true and
        // an empty list throws.
        boolean flag = true;

        String firstGroupCard = CardsSuitCList_2.get(0).suit;

        for (int i = 1; i < CardsSuitCList_2.size(); i++){
            if (firstGroupCard.equalsIgnoreCase(CardsSuitCList_2.get(i).suit)){
                flag = false;
                break;
            }else {
                flag = true;
            }
        }
        return flag;
    }

    // item contain Ace or not
    public boolean isContainAce(List<AssignedCards> CardsSuitCList_2) {
        // True when any card is named "Ace"; an empty list returns false.
        boolean flag = false;

        for (int i = 0; i < CardsSuitCList_2.size(); i++){
            if (CardsSuitCList_2.get(i).name.equalsIgnoreCase("Ace")){
                flag = true;
            }
        }
        return flag;
    }

    //count ace on selected list
    public int aceCount(List<AssignedCards> CardsSuitCList_2) {
        int count = 0;

        for (int i = 0; i < CardsSuitCList_2.size(); i++){
            if (CardsSuitCList_2.get(i).name.equalsIgnoreCase("Ace")){
                count += 1;
            }
        }
        return count;
    }

    // item contain joker or not
    public boolean isContainJoker(List<AssignedCards> CardsSuitCList_2, String joker) {
        boolean flag = false;

        for (int i = 0; i < CardsSuitCList_2.size(); i++){
            if (CardsSuitCList_2.get(i).name.equalsIgnoreCase(joker)){
                flag = true;
            }
        }
        return flag;
    }

    /**
     * total_card_size 14 means the player holds a drawn card, so a single selection then offers
     * discard and finish; with 13 cards only the reset to defaults runs.
     */
    private void buttonVisibilityOnGroup(int total_card_size) {

        if (selectedCardsList.size() == 0) {
            set_visibility();

        } else if (turn.equals("true") && selectedCardsList.size() == 1 && total_card_size == 14) {

            set_visibility();
            discard.setVisibility(View.VISIBLE);
            side_discard.setVisibility(View.VISIBLE);
            finish.setVisibility(View.VISIBLE);
            discard.setEnabled(true);
            finish.setEnabled(true);

        } else if (selectedCardsList.size() > 1) {
            set_visibility();
            group.setVisibility(View.VISIBLE);
        }else if (turn.equals("true") && total_card_size == 13){
            set_visibility();
        }


        // Sort is offered only while the hand has never been sorted or grouped, whichever branch
        // ran above.
        if (!is_sorted && !is_grouped && !initial_group) {
            sort.setVisibility(View.VISIBLE);
        }
    }


    // call when make  a selection
    private void onCardSelectGroup(View v, RelativeLayout relativeLayout, List<AssignedCards> cardsSuitCList, int group, int pos) {

        Log.i("TwoPlayerGameActivity", "onCardSelectGroup: "+relativeLayout.getChildCount());

        // The tapped view is found by id among this group's children, and pos must index the same
        // card in cardsSuitCList.
        for (int j = 0; j < relativeLayout.getChildCount(); j++) {

            View card_View = relativeLayout.getChildAt(j);

            if (card_View.getId() == v.getId()) { // compare card view id and on click id

                AssignedCards assignedCards = cardsSuitCList.get(pos);

                if (selectedCardsList.contains(assignedCards)) {

                    card_View.setBackground(null);
                    selectedCardsList.remove(assignedCards); // remove from selected list
                    disselect = true;

                    // selected_parents keeps one group entry per selected card, so deselecting
                    // drops the entries for this group.
                    for (int jj = 0; jj < selected_parents.size(); jj++) {
                        if (selected_parents.get(jj).equals(group)) {
                            selected_parents.remove(jj);
                        }
                    }


                } else {

                    // Highlight marks the card as selected; clearing the background on deselect
                    // restores it.
                    Drawable back = getResources().getDrawable(R.drawable.highlight);
                    card_View.setBackground(back);
                    selectedCardsList.add(assignedCards); // add selected card
                    selected_parents.add(group);

                }

                break; // if id matches
            }
        }

        for (int i = 0; i < selectedCardsList.size(); i++) {
            Log.e("SELECTED : ", "CARD No - " + selectedCardsList.get(i).name);
        }

        for (int i = 0; i < selected_parents.size(); i++) {
            Log.e("SELECTED : ", "Parent - " + selected_parents.get(i));
        }
    }


}
