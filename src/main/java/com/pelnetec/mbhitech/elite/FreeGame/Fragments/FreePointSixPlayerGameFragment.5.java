package com.pelnetec.mbhitech.elite.FreeGame.Fragments;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;
import com.pelnetec.mbhitech.elite.Constants.Constants;
import com.pelnetec.mbhitech.elite.GetterSetter.AssignedCards;
import com.squareup.picasso.Picasso;
import io.socket.emitter.Emitter;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class FreePointSixPlayerGameFragment extends Fragment implements View.OnClickListener,View.OnTouchListener
{
    Context context;

    Button finish, group;
    private String mUsername;
    String group_id;
    String side_joker;
    int group_no = 0;
    long round_no = 0;
    Boolean is_sort_clicked = false,is_finish_clicked = false;
    Boolean is_sorted = false, is_grouped = false , initial_group = false;
    Boolean dragdrop = false, open_close_click = false, is_group_clicked = false, add_here_clicked = false;
    private boolean is_joker_card = false;

    List<AssignedCards> assignedCardsList = new ArrayList<>();
    List<AssignedCards> openCardsList = new ArrayList<>();
    List<AssignedCards> closeCardsList = new ArrayList<>();
    List<AssignedCards> selectedCardsList = new ArrayList<>();
    List<Integer> selected_parents = new ArrayList<>();
    List<AssignedCards> CardsSuitCList = new ArrayList<>();
    List<AssignedCards> CardsSuitHList = new ArrayList<>();
    List<AssignedCards> CardsSuitDList = new ArrayList<>();
    List<AssignedCards> CardsSuitSList = new ArrayList<>();
    List<AssignedCards> CardsGroup5List = new ArrayList<>();
    List<AssignedCards> CardsGroup6List = new ArrayList<>();
    List<AssignedCards> CardsGroup7List = new ArrayList<>();

    /**
     * Runs when the server sends a player's new hand after a discard. Socket callbacks arrive off
     * the UI thread, so all view work is posted with runOnUiThread. A detached fragment has no
     * activity, and the event is then dropped.
     */
    private Emitter.Listener onUpdateHandCards = new Emitter.Listener()
    {
        @Override
        public void call(final Object... args)
        {
            if(getActivity() == null)
            {
                return;
            }
            getActivity().runOnUiThread(new Runnable()
            {
                @Override
                public void run()
                {

                    // Only the event for this player, this group and this round is applied.
                    // optLong gives 0 for a missing round_id, and round_no also starts at 0, so
                    // such an event still matches before a round is set.
                    JSONObject jsonObject_updateHandCardsAfterDiscard =(JSONObject)args[0];
                    String username = jsonObject_updateHandCardsAfterDiscard.optString("user");
                    String group_no = jsonObject_updateHandCardsAfterDiscard.optString("group");
                    long round_id = jsonObject_updateHandCardsAfterDiscard.optLong("round_id");
                    if(mUsername.equals(username) && group_id.equals(group_no) && round_no == round_id)
                    {
                        JSONArray jsonArray_hand_cards = jsonObject_updateHandCardsAfterDiscard.optJSONArray("hand_cards");

                        // The hand is rebuilt from the payload, not merged, so cards missing from
                        // the array leave the hand.
                        assignedCardsList.clear();
                        for(int i = 0 ; i < jsonArray_hand_cards.length() ; i++)
                        {
                            JSONObject jsonObject_hand_cards = jsonArray_hand_cards.optJSONObject(i);
                            AssignedCards discareded_open_card = new AssignedCards();

                            discareded_open_card.id = jsonObject_hand_cards.optString("id");
                            discareded_open_card.sub_id = jsonObject_hand_cards.optString("sub_id");
                            discareded_open_card.name = jsonObject_hand_cards.optString("name");
                            discareded_open_card.suit = jsonObject_hand_cards.optString("suit");
                            discareded_open_card.game_points = jsonObject_hand_cards.optString("game_points");
                            discareded_open_card.points = jsonObject_hand_cards.optString("points");
                            discareded_open_card.card_path = jsonObject_hand_cards.optString("card_path");
                            discareded_open_card.suit_id = jsonObject_hand_cards.optString("suit_id");

                            assignedCardsList.add(discareded_open_card);
                        }
                        // Redraws in the plain, ungrouped layout, whatever grouping the player had
                        // before.
                        showCards(assignedCardsList,openCardsList,side_joker);
                    }
                }
            });
        }
    };
    /**
     * Applies the server's group or sort result for this player, group and round.
     */
    private Emitter.Listener onUpdatePlayerGroupSort = new Emitter.Listener()
    {
        @Override
        public void call(final Object... args)
        {
            if(getActivity() == null)
            {
                return;
            }
            getActivity().runOnUiThread(new Runnable()
            {
                @Override
                public void run()
                {
                    JSONObject jsonObject_updatePlayerGroupSort = (JSONObject)args[0];
                    String username = jsonObject_updatePlayerGroupSort.optString("user");
                    String group = jsonObject_updatePlayerGroupSort.optString("group");
                    long round_id = jsonObject_updatePlayerGroupSort.optLong("round_id");

                    if(mUsername.equals(username) && group_id.equals(group) && round_no == round_id)
                    {
                        // After a drag and drop the local group lists already hold the new
                        // arrangement, so they are redrawn as they are and the payload cards are
                        // not read.
                        if(dragdrop)
                        {
                            selectedCardsList.clear();
                            selected_parents.clear();
                            // Clears the pending group, sort and add-here actions so the next tap
                            // starts fresh.
                            is_group_clicked = false;is_sort_clicked = false;add_here_clicked = false;
                            dragdrop = false;
                            showSortCard(CardsSuitCList, CardsSuitHList, CardsSuitDList, CardsSuitSList,
                                    CardsGroup5List, CardsGroup6List, CardsGroup7List);
                        }
                        else
                        {
                            selectedCardsList.clear();
                            selected_parents.clear();
                            // Clearing affects only the old list objects, because each field below
                            // is then replaced by a new list from setAssignedCardsList.
                            CardsSuitCList.clear();CardsSuitHList.clear();CardsSuitDList.clear();
                            CardsSuitSList.clear();CardsGroup5List.clear();CardsGroup6List.clear();
                            CardsGroup7List.clear();

                            JSONArray jsonArray_group1 = jsonObject_updatePlayerGroupSort.optJSONArray("grp1_cards");

                            // The four "Suit" lists hold groups 1 to 4 by position, not by suit.
                            // Lists 5 to 7 hold groups 5 to 7, so seven groups are possible in
                            // all.
                            CardsSuitCList = setAssignedCardsList(jsonArray_group1);

                            JSONArray jsonArray_group2 = jsonObject_updatePlayerGroupSort.optJSONArray("grp2_cards");

                            CardsSuitHList = setAssignedCardsList(jsonArray_group2);

                            JSONArray jsonArray_group3 = jsonObject_updatePlayerGroupSort.optJSONArray("grp3_cards");

                            CardsSuitDList = setAssignedCardsList(jsonArray_group3);

                            JSONArray jsonArray_group4 = jsonObject_updatePlayerGroupSort.optJSONArray("grp4_cards");

                            CardsSuitSList = setAssignedCardsList(jsonArray_group4);

                            JSONArray jsonArray_group5 = jsonObject_updatePlayerGroupSort.optJSONArray("grp5_cards");

                            CardsGroup5List = setAssignedCardsList(jsonArray_group5);

                            JSONArray jsonArray_group6 = jsonObject_updatePlayerGroupSort.optJSONArray("grp6_cards");

                            CardsGroup6List = setAssignedCardsList(jsonArray_group6);

                            JSONArray jsonArray_group7 = jsonObject_updatePlayerGroupSort.optJSONArray("grp7_cards");

                            CardsGroup7List = setAssignedCardsList(jsonArray_group7);

                            is_group_clicked = false;is_sort_clicked = false;add_here_clicked = false;
                            showSortCard(CardsSuitCList, CardsSuitHList, CardsSuitDList, CardsSuitSList,
                                    CardsGroup5List, CardsGroup6List, CardsGroup7List);

                        }

                    }
                }
            });
        }
    };
    /**
     * Handles a pick from the open or close pile. There is no user check here, so this runs for
     * every player in the group and round, and each keeps the piles in step.
     */
    private Emitter.Listener onOpenCloseClickCount = new Emitter.Listener()
    {
        @Override
        public void call(final Object... args)
        {
            if(getActivity() == null)
            {
                return;
            }
            getActivity().runOnUiThread(new Runnable()
            {
                @Override
                public void run()
                {
                    // Reset on every pick event. Only onPickOpenOrCloseCard sets it to true, when
                    // a pick is refused.
                    is_joker_card = false;
                    JSONObject jsonObject_openCloseClickCount = (JSONObject)args[0];
                    String username = jsonObject_openCloseClickCount.optString("user");
                    String group_no = jsonObject_openCloseClickCount.optString("group");
                    long round_id = jsonObject_openCloseClickCount.optLong("round_id");
                    String card = jsonObject_openCloseClickCount.optString("card");
                     if(group_id.equals(group_no) && round_no == round_id)
                     {
                         // For an "open" pick, card_data is an array, and each card in it is taken
                         // off the local open pile by id.
                         if(card.equals("open"))
                         {
                             JSONArray jsonArray_card_data = jsonObject_openCloseClickCount.optJSONArray("card_data");

                             for(int k = 0 ; k < jsonArray_card_data.length() ; k++)
                             {
                                 JSONObject jsonObject_open_cards = jsonArray_card_data.optJSONObject(k);
                                 AssignedCards assignedCards = new AssignedCards();

                                 assignedCards.id = jsonObject_open_cards.optString("id");
                                 assignedCards.sub_id = jsonObject_open_cards.optString("sub_id");
                                 assignedCards.name = jsonObject_open_cards.optString("name");
                                 assignedCards.suit = jsonObject_open_cards.optString("suit");
                                 assignedCards.game_points = jsonObject_open_cards.optString("game_points");
                                 assignedCards.points = jsonObject_open_cards.optString("points");
                                 assignedCards.card_path = jsonObject_open_cards.optString("card_path");
                                 assignedCards.suit_id = jsonObject_open_cards.optString("suit_id");

                                 for (int ii = 0; ii < openCardsList.size(); ii++)
                                 {
                                     if (openCardsList.get(ii).id.equals(assignedCards.id))
                                     {
                                         openCardsList.remove(ii);
                                     }
                                 }
                             }
                         }
                         else if(card.equals("close"))
                         {
                             JSONObject jsonObject_close_cards = jsonObject_openCloseClickCount.optJSONObject("card_data");
                             AssignedCards assignedCards = new AssignedCards();

                             assignedCards.id = jsonObject_close_cards.optString("id");
                             assignedCards.sub_id = jsonObject_close_cards.optString("sub_id");
                             assignedCards.name = jsonObject_close_cards.optString("name");
                             assignedCards.suit = jsonObject_close_cards.optString("suit");
                             assignedCards.game_points = jsonObject_close_cards.optString("game_points");
                             assignedCards.points = jsonObject_close_cards.optString("points");
                             assignedCards.card_path = jsonObject_close_cards.optString("card_path");
                             assignedCards.suit_id = jsonObject_close_cards.optString("suit_id");

                             for (int ii = 0; ii < closeCardsList.size(); ii++)
                             {
                                 if (closeCardsList.get(ii).id.equals(assignedCards.id))
                                 {
                                     closeCardsList.remove(ii);
                                 }
                             }
                         }

                         // path is read here but not used in this handler.
                         String path = jsonObject_openCloseClickCount.optString("path");

                         JSONArray jsonArray_close_cards = jsonObject_openCloseClickCount.optJSONArray("open_arr");

                         // The "open_arr" payload replaces the close pile only on a close pick,
                         // and only when it is not empty. An empty array keeps the current close
                         // pile.
                         if(card.equals("close"))
                         {
                             if(jsonArray_close_cards.length() > 0)
                             {
                                 closeCardsList.clear();
                                 for(int i = 0 ; i < jsonArray_close_cards.length() ; i++)
                                 {
                                     JSONObject jsonObject_updated_close_cards = jsonArray_close_cards.optJSONObject(i);
                                     AssignedCards updated_close_cards = new AssignedCards();

                                     updated_close_cards.id = jsonObject_updated_close_cards.optString("id");
                                     updated_close_cards.sub_id = jsonObject_updated_close_cards.optString("sub_id");
                                     updated_close_cards.name = jsonObject_updated_close_cards.optString("name");
                                     updated_close_cards.suit = jsonObject_updated_close_cards.optString("suit");
                                     updated_close_cards.game_points = jsonObject_updated_close_cards.optString("game_points");
                                     updated_close_cards.points = jsonObject_updated_close_cards.optString("points");
                                     updated_close_cards.card_path = jsonObject_updated_close_cards.optString("card_path");
                                     updated_close_cards.suit_id = jsonObject_updated_close_cards.optString("suit_id");

                                     closeCardsList.add(updated_close_cards);
                                 }

                             }
                         }

                         JSONArray jsonArray_hand_cards = jsonObject_openCloseClickCount.optJSONArray("hand_cards");

                         // Any selection refers to the old hand, so it is cleared before the hand
                         // is rebuilt.
                         selectedCardsList.clear();
                         selected_parents.clear();
                         assignedCardsList.clear();
                         for(int i = 0 ; i < jsonArray_hand_cards.length() ; i++)
                         {
                             JSONObject jsonObject_hand_cards = jsonArray_hand_cards.optJSONObject(i);
                             AssignedCards assignedCards = new AssignedCards();

                             assignedCards.id = jsonObject_hand_cards.optString("id");
                             assignedCards.sub_id = jsonObject_hand_cards.optString("sub_id");
                             assignedCards.name = jsonObject_hand_cards.optString("name");
                             assignedCards.suit = jsonObject_hand_cards.optString("suit");
                             assignedCards.game_points = jsonObject_hand_cards.optString("game_points");
                             assignedCards.points = jsonObject_hand_cards.optString("points");
                             assignedCards.card_path = jsonObject_hand_cards.optString("card_path");
                             assignedCards.suit_id = jsonObject_hand_cards.optString("suit_id");

                             assignedCardsList.add(assignedCards);
                         }

                         // A hand that was never grouped, sorted or given an initial grouping is
                         // drawn flat. Otherwise updateCards keeps the player's current layout and
                         // refreshes only the open pile.
                         if(!is_grouped && !is_sorted && !initial_group)
                         {
                             showCards(assignedCardsList,openCardsList,side_joker);
                         }
                         else
                         {
                             updateCards(openCardsList);
                         }

                     }
                }
            });
        }
    };
    /**
     * The server refused this player's pick because the card is a joker. The player is told to
     * take from the closed pile instead.
     */
    private Emitter.Listener onPickOpenOrCloseCard = new Emitter.Listener()
    {
        @Override
        public void call(final Object... args)
        {
            if(getActivity() == null)
            {
                return;
            }
            getActivity().runOnUiThread(new Runnable()
            {
                @Override
                public void run()
                {

                    JSONObject jsonObject_onPickOpenOrCloseCard = (JSONObject)args[0];
                    String username = jsonObject_onPickOpenOrCloseCard.optString("user");
                    String group_no = jsonObject_onPickOpenOrCloseCard.optString("group");
                    long round_id = jsonObject_onPickOpenOrCloseCard.optLong("round_id");

                    if(mUsername.equals(username) && group_id.equals(group_no) && round_no == round_id)
                    {
                        // Marks the refusal. The next open or close pick event sets this back to
                        // false.
                        is_joker_card = true;
                        Toast.makeText(context, "You are trying to pick Joker Card, Please pick your Card From Closed Cards.", Toast.LENGTH_LONG).show();

                        // Unlocks both piles so the player can pick again. Without this, both pile
                        // buttons stay disabled after the refused pick.
                        open_close_click = false;
                        open_card.setEnabled(true);
                        flip_card.setEnabled(true);

                    }
                }
            });
        }
    };

    /**
     * Confirms this player's finish card. The finish card image is shown, and the finish button is
     * unlocked again.
     */
    private Emitter.Listener onFinishCard = new Emitter.Listener()
    {
        @Override
        public void call(final Object... args)
        {
            if(getActivity() == null)
            {
                return;
            }
            getActivity().runOnUiThread(new Runnable()
            {
                @Override
                public void run()
                {
                    JSONObject jsonObject_finishCard = (JSONObject)args[0];
                    String username = jsonObject_finishCard.optString("user");
                    String group = jsonObject_finishCard.optString("group");
                    long round_id = jsonObject_finishCard.optLong("round_id");
                    String path = jsonObject_finishCard.optString("path");

                    if(mUsername.equals(username) && group_id.equals(group) && round_no == round_id)
                    {
                        // The card image URL is Constants.IMAGE_URL followed by the path sent by
                        // the server.
                        Picasso.with(context).load(Constants.IMAGE_URL+path).into(finish_card);
                        // Clears the in-progress flag and re-enables finish, so a further finish
                        // can be sent.
                        is_finish_clicked = false;
                        finish.setEnabled(true);
                    }
                }
            });
        }
    };



    /**
     * These views are used by the listeners above. They must be set before any pick or finish
     * event arrives.
     */
    ImageView open_card,flip_card , finish_card;

}
