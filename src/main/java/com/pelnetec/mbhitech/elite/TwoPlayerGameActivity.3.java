package com.pelnetec.mbhitech.elite;

import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.pelnetec.mbhitech.elite.Constants.Constants;
import com.pelnetec.mbhitech.elite.GetterSetter.AssignedCards;
import com.squareup.picasso.Picasso;
import io.socket.client.Socket;
import io.socket.emitter.Emitter;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Game screen for a two-seat table. Every socket listener below is called off the main thread and
 * posts its work with runOnUiThread, because it touches views and the card lists that the UI
 * thread also reads.
 */
public class TwoPlayerGameActivity extends AppCompatActivity implements View.OnClickListener ,View.OnTouchListener{

	RelativeLayout user_one_layout,user_two_layout;
	ImageView joker_card,finish_card,sit_below,sit_up;
	TextView username,amount1,amount2,username1,username2,status_message;
	String side_joker;
	int player_amount;
	Button declare,group;

	View mView;
	int sit_value=0;
	/**
	 * Compared with each event's "round_id". optInt gives 0 when that key is missing, so such an
	 * event still matches while round_no is 0.
	 */
	int round_no=0;
	int group_no=0;
	/**
	 * Kept as a String because incoming events carry "group" as a string, and it is compared with
	 * equals rather than as a number.
	 */
	String group_id="1";


	Boolean is_popup_open=false;

	/**
	 * Set to true when the final declare result arrives, and never cleared in this listing.
	 */
	Boolean is_final_finish=false;
	Boolean is_finish_clicked=false;
	Boolean is_discard_clicked=false;
	/**
	 * The player's hand, rebuilt in full from each server update rather than patched.
	 */
	List<AssignedCards> assignedCardsList=new ArrayList<>();
	List<AssignedCards> openCardsList=new ArrayList<>();


	private Socket mSocket;
	private String mUsername;

	/**
	 * Replaces the local hand with the server's hand after a discard. The event is ignored unless
	 * user, group and round all match this client, because the same event name reaches other
	 * players and tables.
	 */
	private Emitter.Listener updateHandCardsAfterDiscard = new Emitter.Listener() {

		@Override
		public void call(final Object... args) {
			TwoPlayerGameActivity.this.runOnUiThread(new Runnable() {
				@Override
				public void run() {

					int length = args.length;


					JSONObject jsonObject_updateHandCardsAfterDiscard = (JSONObject) args[0];

					String username = jsonObject_updateHandCardsAfterDiscard.optString("user");
					String group_no = jsonObject_updateHandCardsAfterDiscard.optString("group");
					int round_id = jsonObject_updateHandCardsAfterDiscard.optInt("round_id");

					// optString gives "" for a missing key, so an event without "user" or "group"
					// never matches a signed-in user.
					if (mUsername.equals(username) && group_id.equals(group_no) && round_no == round_id ) {

						JSONArray jsonArray_hand_cards= jsonObject_updateHandCardsAfterDiscard.optJSONArray("hand_cards");


						// Cleared before the rebuild, so the list holds exactly the server's
						// cards, with no leftovers and no duplicates.
						assignedCardsList.clear();

						for (int i=0;i<jsonArray_hand_cards.length();i++){

							JSONObject jsonObject_hand_cards=jsonArray_hand_cards.optJSONObject(i);

							AssignedCards discareded_open_card=new AssignedCards();

							discareded_open_card.id = jsonObject_hand_cards.optString("id");
							discareded_open_card.sub_id = jsonObject_hand_cards.optString("sub_id");
							discareded_open_card.name = jsonObject_hand_cards.optString("name");
							discareded_open_card.suit = jsonObject_hand_cards.optString("suit");
							discareded_open_card.game_points = jsonObject_hand_cards.optString("game_points");
							discareded_open_card.points = jsonObject_hand_cards.optString("points");
							discareded_open_card.card_path = jsonObject_hand_cards.optString("card_path");


							assignedCardsList.add(discareded_open_card);

						}

						// The open-card list and side joker are passed unchanged; only the hand
						// comes from this event.
						showCards(assignedCardsList,openCardsList,side_joker);

					}



			}
			});
		}
	};

	/**
	 * Shows the card the server recorded as finished, for this user, group and round only.
	 */
	private Emitter.Listener onFinishCard = new Emitter.Listener() {

		@Override
		public void call(final Object... args) {
			TwoPlayerGameActivity.this.runOnUiThread(new Runnable() {
				@Override
				public void run() {

					int length = args.length;


					JSONObject jsonObject_finishCard = (JSONObject) args[0];

					String username = jsonObject_finishCard.optString("user");
					String group = jsonObject_finishCard.optString("group");
					int round_id = jsonObject_finishCard.optInt("round_id");

					String path = jsonObject_finishCard.optString("path");

					if (mUsername.equals(username) && group_id.equals(group) && round_no == round_id) {
						Picasso.with(TwoPlayerGameActivity.this).load(Constants.IMAGE_URL + path).into(finish_card);
						// Reset after the server confirms, so the finish action can be used again.
						is_finish_clicked = false;
					}



				}
			});
		}
	};

	/**
	 * Another player declared. This client is told to group its cards, and the declare button is
	 * shown.
	 */
	private Emitter.Listener onDeclared = new Emitter.Listener() {

		@Override
		public void call(final Object... args) {
			TwoPlayerGameActivity.this.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					int length = args.length;


					JSONObject jsonObject_onDeclared = (JSONObject) args[0];

					String username = jsonObject_onDeclared.optString("user");
					String group = jsonObject_onDeclared.optString("group");
					int round_id = jsonObject_onDeclared.optInt("round_id");
					String declared_user = jsonObject_onDeclared.optString("declared_user");
					jsonObject_onDeclared.optInt("declare");

					if (mUsername.equals(username) && group_id.equals(group) && round_no == round_id) {
						set_visibility();
						status_message.setVisibility(View.VISIBLE);
						status_message.setText("Player " + declared_user + " has declared game,group your cards and declare");
						declare.setVisibility(View.VISIBLE);
					}



				}
			});
		}
	};

	/**
	 * Fills the signed-in player's area of the result view with up to seven groups. There is no
	 * user, group or round check here.
	 */
	private Emitter.Listener onDeclaredData = new Emitter.Listener() {

		@Override
		public void call(final Object... args) {
			TwoPlayerGameActivity.this.runOnUiThread(new Runnable() {
				@Override
				public void run() {

					int length = args.length;


					JSONObject jsonObject_onDeclaredData = (JSONObject) args[0];

					String username = jsonObject_onDeclaredData.optString("user");
					int declared = jsonObject_onDeclaredData.optInt("declared");
					int group = jsonObject_onDeclaredData.optInt("group");

					JSONArray jsonArray_group1 = jsonObject_onDeclaredData.optJSONArray("grp1_cards");

					List<AssignedCards> group1List = new ArrayList<>();

					// optJSONArray gives null for a missing group key. That group then stays an
					// empty list, so fewer than seven groups still render.
					if (jsonArray_group1 != null) {

						group1List = setAssignedCardsList(jsonArray_group1);

					}

					JSONArray jsonArray_group2 = jsonObject_onDeclaredData.optJSONArray("grp2_cards");

					List<AssignedCards> group2List = new ArrayList<>();

					if (jsonArray_group2 != null) {

						group2List = setAssignedCardsList(jsonArray_group2);

					}

					JSONArray jsonArray_group3 = jsonObject_onDeclaredData.optJSONArray("grp3_cards");

					List<AssignedCards> group3List = new ArrayList<>();

					if (jsonArray_group3 != null) {

						group3List = setAssignedCardsList(jsonArray_group3);

					}

					JSONArray jsonArray_group4 = jsonObject_onDeclaredData.optJSONArray("grp4_cards");

					List<AssignedCards> group4List = new ArrayList<>();

					if (jsonArray_group4 != null) {

						group4List = setAssignedCardsList(jsonArray_group4);

					}

					JSONArray jsonArray_group5 = jsonObject_onDeclaredData.optJSONArray("grp5_cards");

					List<AssignedCards> group5List = new ArrayList<>();

					if (jsonArray_group5 != null) {

						group5List = setAssignedCardsList(jsonArray_group5);

					}

					JSONArray jsonArray_group6 = jsonObject_onDeclaredData.optJSONArray("grp6_cards");

					List<AssignedCards> group6List = new ArrayList<>();

					if (jsonArray_group6 != null) {

						group6List = setAssignedCardsList(jsonArray_group6);

					}

					JSONArray jsonArray_group7 = jsonObject_onDeclaredData.optJSONArray("grp7_cards");

					List<AssignedCards> group7List = new ArrayList<>();

					if (jsonArray_group7 != null) {

						group7List = setAssignedCardsList(jsonArray_group7);

					}

					LinearLayout login_user_card = (LinearLayout) mView.findViewById(R.id.login_user_cards);
					LinearLayout login_user_card2 = (LinearLayout) mView.findViewById(R.id.login_user_cards2);
					TextView txt_login_username = (TextView) mView.findViewById(R.id.login_user_name);
					txt_login_username.setText(username);
					// Reset here so a discard action is possible again after the declared cards
					// are shown.
					is_discard_clicked = false;
					showfinalCards(login_user_card, login_user_card2, group1List,group2List,group3List,group4List,group5List,group6List,group7List);


				}
			});
		}
	};

	/**
	 * Final result of a round: both hands and the winner marker.
	 */
	private Emitter.Listener onFinalDeclare = new Emitter.Listener() {

		@Override
		public void call(final Object... args) {
			TwoPlayerGameActivity.this.runOnUiThread(new Runnable() {
				@Override
				public void run() {

					int length = args.length;


					JSONObject jsonObject_onFinalDeclareData = (JSONObject) args[0];

					// Set before parsing, so the round counts as finished even if a later step
					// fails.
					is_final_finish = true;


					String username = jsonObject_onFinalDeclareData.optString("user");
					int declared = jsonObject_onFinalDeclareData.optInt("declared");
					int group = jsonObject_onFinalDeclareData.optInt("group");
					// Read from "prev_pl". If it equals mUsername, the marker goes on this player,
					// otherwise on the opponent. An empty value therefore marks the opponent.
					String winner = jsonObject_onFinalDeclareData.optString("prev_pl");
					String opp_username = jsonObject_onFinalDeclareData.optString("opp_user");

					JSONArray jsonArray_group1 = jsonObject_onFinalDeclareData.optJSONArray("grp1_cards");

					List<AssignedCards> group1List = new ArrayList<>();

					if (jsonArray_group1 != null) {

						group1List = setAssignedCardsList(jsonArray_group1);

					}

					JSONArray jsonArray_group2 = jsonObject_onFinalDeclareData.optJSONArray("grp2_cards");

					List<AssignedCards> group2List = new ArrayList<>();

					if (jsonArray_group2 != null) {

						group2List = setAssignedCardsList(jsonArray_group2);

					}

					JSONArray jsonArray_group3 = jsonObject_onFinalDeclareData.optJSONArray("grp3_cards");

					List<AssignedCards> group3List = new ArrayList<>();

					if (jsonArray_group3 != null) {

						group3List = setAssignedCardsList(jsonArray_group3);

					}

					JSONArray jsonArray_group4 = jsonObject_onFinalDeclareData.optJSONArray("grp4_cards");

					List<AssignedCards> group4List = new ArrayList<>();

					if (jsonArray_group4 != null) {

						group4List = setAssignedCardsList(jsonArray_group4);

					}

					JSONArray jsonArray_group5 = jsonObject_onFinalDeclareData.optJSONArray("grp5_cards");

					List<AssignedCards> group5List = new ArrayList<>();

					if (jsonArray_group5 != null) {

						group5List = setAssignedCardsList(jsonArray_group5);

					}

					JSONArray jsonArray_group6 = jsonObject_onFinalDeclareData.optJSONArray("grp6_cards");

					List<AssignedCards> group6List = new ArrayList<>();

					if (jsonArray_group6 != null) {

						group6List = setAssignedCardsList(jsonArray_group6);

					}

					JSONArray jsonArray_group7 = jsonObject_onFinalDeclareData.optJSONArray("grp7_cards");

					List<AssignedCards> group7List = new ArrayList<>();

					if (jsonArray_group7 != null) {

						group7List = setAssignedCardsList(jsonArray_group7);

					}

					// Own groups use the "grpN_cards" keys. Opponent groups below use the plain
					// "grpN" keys.
					if (username.equals(mUsername)) {
						LinearLayout login_user_card = (LinearLayout) mView.findViewById(R.id.login_user_cards);
						LinearLayout login_user_card2 = (LinearLayout) mView.findViewById(R.id.login_user_cards2);
						TextView txt_login_username = (TextView) mView.findViewById(R.id.login_user_name);
						txt_login_username.setText(mUsername);
						showfinalCards(login_user_card, login_user_card2, group1List,group2List,group3List,group4List,group5List,group6List,group7List);
					}

/*--------------------------------------- Code for opponent cards starts here------------------------------*/

					JSONArray jsonArray_group11 = jsonObject_onFinalDeclareData.optJSONArray("grp1");

					List<AssignedCards> group11List = new ArrayList<>();

					if (jsonArray_group11 != null) {

						group11List = setAssignedCardsList(jsonArray_group11);

					}

					JSONArray jsonArray_group22 = jsonObject_onFinalDeclareData.optJSONArray("grp2");

					List<AssignedCards> group22List = new ArrayList<>();

					if (jsonArray_group22 != null) {

						group22List = setAssignedCardsList(jsonArray_group22);

					}

					JSONArray jsonArray_group33 = jsonObject_onFinalDeclareData.optJSONArray("grp3");

					List<AssignedCards> group33List = new ArrayList<>();

					if (jsonArray_group33 != null) {

						group33List = setAssignedCardsList(jsonArray_group33);

					}

					JSONArray jsonArray_group44 = jsonObject_onFinalDeclareData.optJSONArray("grp4");

					List<AssignedCards> group44List = new ArrayList<>();

					if (jsonArray_group44 != null) {

						group44List = setAssignedCardsList(jsonArray_group44);

					}

					JSONArray jsonArray_group55 = jsonObject_onFinalDeclareData.optJSONArray("grp5");

					List<AssignedCards> group55List = new ArrayList<>();

					if (jsonArray_group55 != null) {

						group55List = setAssignedCardsList(jsonArray_group55);

					}

					JSONArray jsonArray_group66 = jsonObject_onFinalDeclareData.optJSONArray("grp6");

					List<AssignedCards> group66List = new ArrayList<>();

					if (jsonArray_group66 != null) {

						group66List = setAssignedCardsList(jsonArray_group66);

					}

					JSONArray jsonArray_group77 = jsonObject_onFinalDeclareData.optJSONArray("grp7");

					List<AssignedCards> group77List = new ArrayList<>();

					if (jsonArray_group77 != null) {

						group77List = setAssignedCardsList(jsonArray_group77);

					}

					// Opens the result popup only once. If it was not open, it is inflated first,
					// because mView must hold the popup before the findViewById calls below can
					// find its views. The own hand is then drawn into it.
					if (!is_popup_open) {

						callPopUpInflater();
						LinearLayout login_user_card = (LinearLayout) mView.findViewById(R.id.login_user_cards);
						LinearLayout login_user_card2 = (LinearLayout) mView.findViewById(R.id.login_user_cards2);
						TextView txt_login_username = (TextView) mView.findViewById(R.id.login_user_name);
						txt_login_username.setText(mUsername);
						showfinalCards(login_user_card, login_user_card2, group1List,group2List,group3List,group4List,group5List,group6List,group7List);
					}

					LinearLayout opponent_cards = (LinearLayout) mView.findViewById(R.id.opponent_cards);
					LinearLayout opponent_cards2 = (LinearLayout) mView.findViewById(R.id.opponent_cards2);
					TextView txt_opponent_username = (TextView) mView.findViewById(R.id.opponent_user_name);
					txt_opponent_username.setText(opp_username);

					ImageView login_status= (ImageView) mView.findViewById(R.id.login_user_show_status);
					ImageView opponent_status= (ImageView) mView.findViewById(R.id.opponent_user_show_status);

					if (winner.equals(mUsername))
					{
						login_status.setImageResource(R.drawable.winner_rummy);
					}else {
						opponent_status.setImageResource(R.drawable.winner_rummy);
					}

					ImageView joker_image= (ImageView) mView.findViewById(R.id.joker_card);
					// The side joker drawn here is the value held locally, not one taken from this
					// event.
					Picasso.with(TwoPlayerGameActivity.this).load(Constants.IMAGE_URL + side_joker).fit().into(joker_image);
					showfinalCards(opponent_cards,opponent_cards2, group11List,group22List,group33List,group44List,group55List,group66List,group77List);


				}
			});
		}
	};

	/**
	 * The round is over for this user, group and round, so the client rejoins the same seat, group
	 * and round.
	 */
	private Emitter.Listener onGameFinished = new Emitter.Listener() {

		@Override
		public void call(final Object... args) {
			TwoPlayerGameActivity.this.runOnUiThread(new Runnable() {
				@Override
				public void run() {

					int length = args.length;


					JSONObject jsonObject_onGameFinished = (JSONObject) args[0];

					String username = jsonObject_onGameFinished.optString("user");
					String group = jsonObject_onGameFinished.optString("group");
					int round_id = jsonObject_onGameFinished.optInt("round_id");

					if (mUsername.equals(username) && group_id.equals(group) && round_no == round_id ) {

						// The positional arguments must keep this order for "user1_join_group".
						// Sending before clearOnFinishGame makes sure the current seat, group,
						// round and amount are the ones sent.
						mSocket.emit("user1_join_group", mUsername, sit_value, group_id, round_no, 0, player_amount, "female", "mobile");

						clearOnFinishGame();

					}


				}
			});
		}
	};

	/**
	 * A player left. "btn" picks which seat to empty: 1 clears seat two and shows sit_up, 2 clears
	 * seat one and shows sit_below. Any other value, including a missing key read as 0, changes
	 * nothing. This event is not filtered by user, group or round.
	 */
	private Emitter.Listener onPlayerLeaveTable = new Emitter.Listener() {

		@Override
		public void call(final Object... args) {
			TwoPlayerGameActivity.this.runOnUiThread(new Runnable() {
				@Override
				public void run() {

					int length=args.length;

					JSONObject jsonObject_onPlayerLeaveTable=(JSONObject)args[0];
					String opp_username=jsonObject_onPlayerLeaveTable.optString("left_user");
					int user_click=jsonObject_onPlayerLeaveTable.optInt("btn");

					if (user_click==1){
						username2.setText("");
						amount2.setText("");
						sit_up.setVisibility(View.VISIBLE);
						user_two_layout.setVisibility(View.GONE);
					}else if (user_click==2){
						username1.setText("");
						amount1.setText("");
						sit_below.setVisibility(View.VISIBLE);
						user_one_layout.setVisibility(View.GONE);
					}


				}
			});


		}
	};

	/**
	 * The server reports too little balance. Only a dialog is shown, and the seat and game state
	 * are left as they are.
	 */
	private Emitter.Listener onUserLowBalance = new Emitter.Listener() {

		@Override
		public void call(final Object... args) {
			TwoPlayerGameActivity.this.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					int length=args.length;


					callSimpledialog("You do not have sufficient balance to play game.");



				}
			});
		}
	};

}
