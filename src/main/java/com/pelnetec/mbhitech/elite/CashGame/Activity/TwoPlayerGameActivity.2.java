package com.pelnetec.mbhitech.elite.CashGame.Activity;

import android.media.MediaPlayer;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.pelnetec.mbhitech.elite.GetterSetter.AssignedCards;
import com.pelnetec.mbhitech.elite.GetterSetter.TurnTimer;
import com.pelnetec.mbhitech.elite.R;
import io.socket.client.Socket;
import io.socket.emitter.Emitter;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/*
 * Two-player game screen. The socket event listeners below handle game turns,
 * turn timers, sorted and grouped card updates, and group limit notices.
 */
public class TwoPlayerGameActivity extends AppCompatActivity implements View.OnClickListener, View.OnTouchListener {
	private Socket mSocket;

	private String mUsername;

	//top player
	TextView username;
	//bottom player
	TextView username2;
	//top player timer
	TextView login_timer;
	RelativeLayout login_timer_layout;
	//bottom player timer
	TextView opp_timer;
	RelativeLayout opp_timer_layout;
	String side_joker;
	double player_amount;

	int round_no = 0, group_no = 0, total_card_size = 0;
	String turn = "", turn_of_user = "", group_id = "1";
	private Boolean open_close_click = false, is_discarded = false;
	Boolean is_sorted = false, is_grouped = false, initial_group = false;
	Boolean is_finished = false, is_declared = false, is_group_clicked = false, is_sort_clicked = false;

	List<Integer> selected_parents = new ArrayList<Integer>();
	Button drop, group;
	ImageView delar, delar_top;
	TextView status_message;

	List<AssignedCards> assignedCardsList = new ArrayList<>();
	List<AssignedCards> openCardsList = new ArrayList<>();
	List<AssignedCards> closeCardsList = new ArrayList<>();

	List<AssignedCards> selectedCardsList = new ArrayList<>();
	List<AssignedCards> CardsSuitCList = new ArrayList<>();
	List<AssignedCards> CardsSuitHList = new ArrayList<>();
	List<AssignedCards> CardsSuitDList = new ArrayList<>();
	List<AssignedCards> CardsSuitSList = new ArrayList<>();
	List<AssignedCards> CardsGroup5List = new ArrayList<>();
	List<AssignedCards> CardsGroup6List = new ArrayList<>();
	List<AssignedCards> CardsGroup7List = new ArrayList<>();

	AssignedCards recentSelectedCards = new AssignedCards();

		private Emitter.Listener gameTurn = new Emitter.Listener() {

		@Override
		public void call(final Object... args) {
			TwoPlayerGameActivity.this.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					int test_val = args.length;
					try {
						JSONObject jsonObject_turn = (JSONObject) args[0];
						String user_trun = jsonObject_turn.getString("myturn");
						String group_no = jsonObject_turn.optString("group_id");
						int round_id = jsonObject_turn.optInt("round_no");

						// Only a turn event for this table's group and current round fills the
						// hand; anything else is dropped without a change.
						if (group_id.equals(group_no) && round_no == round_id) {
							if (user_trun.equals("true")) {
								status_message.setVisibility(View.VISIBLE);
								status_message.setText("You will Play First.");
								delar.setVisibility(View.VISIBLE);
							} else {
								String opponent = username2.getText().toString();
								status_message.setVisibility(View.VISIBLE);
								status_message.setText(opponent + " will play first.");
								delar_top.setVisibility(View.VISIBLE);
							}
							// A 5-unit timer is started right after the first-player notice is
							// shown.
							callTimer(5);

							JSONArray jsonArray_assigned_cards = jsonObject_turn.getJSONArray("assigned_cards");
							// The hand and open pile are cleared before refilling, so every event
							// replaces them fully. The closed pile below is never cleared, so
							// repeated events append to it.
							assignedCardsList.clear();
							for (int i = 0; i < jsonArray_assigned_cards.length(); i++) {
								JSONObject jsonObject_cards = jsonArray_assigned_cards.getJSONObject(i);
								AssignedCards assignedCards = new AssignedCards();

								assignedCards.id = jsonObject_cards.optString("id");
								assignedCards.sub_id = jsonObject_cards.optString("sub_id");
								assignedCards.name = jsonObject_cards.optString("name");
								assignedCards.suit = jsonObject_cards.optString("suit");
								assignedCards.game_points = jsonObject_cards.optString("game_points");
								assignedCards.points = jsonObject_cards.optString("points");
								assignedCards.card_path = jsonObject_cards.optString("card_path");

								assignedCardsList.add(assignedCards);
							}


							JSONArray jsonArray_opencard = jsonObject_turn.getJSONArray("opencard1");
							openCardsList.clear();
							for (int i = 0; i < jsonArray_opencard.length(); i++) {
								JSONObject jsonObject_opencard = jsonArray_opencard.getJSONObject(i);
								AssignedCards openCards = new AssignedCards();

								openCards.id = jsonObject_opencard.optString("id");
								openCards.sub_id = jsonObject_opencard.optString("sub_id");
								openCards.name = jsonObject_opencard.optString("name");
								openCards.suit = jsonObject_opencard.optString("suit");
								openCards.game_points = jsonObject_opencard.optString("game_points");
								openCards.points = jsonObject_opencard.optString("points");
								openCards.card_path = jsonObject_opencard.optString("card_path");
								openCardsList.add(openCards);
							}
							// getString throws JSONException when "sidejoker" is missing, which
							// skips loading the closed pile.
							side_joker = jsonObject_turn.getString("sidejoker");

							// optJSONArray returns null when "closedcards_path" is missing, and
							// the length call then throws NullPointerException, which the
							// JSONException handler does not catch.
							JSONArray jsonArray_closecard = jsonObject_turn.optJSONArray("closedcards_path");
							int closed_size = jsonArray_closecard.length();

							for (int i = 0; i < jsonArray_closecard.length(); i++) {
								JSONObject jsonObject_closecard = jsonArray_closecard.optJSONObject(i);
								AssignedCards closeCards = new AssignedCards();

								closeCards.id = jsonObject_closecard.optString("id");
								closeCards.sub_id = jsonObject_closecard.optString("sub_id");
								closeCards.name = jsonObject_closecard.optString("name");
								closeCards.suit = jsonObject_closecard.optString("suit");
								closeCards.game_points = jsonObject_closecard.optString("game_points");
								closeCards.points = jsonObject_closecard.optString("points");
								closeCards.card_path = jsonObject_closecard.optString("card_path");
								closeCardsList.add(closeCards);
							}

						}

					} catch (JSONException e) {
						e.printStackTrace();
					}

				}
			});
		}
	};

	private Emitter.Listener turnTimer = new Emitter.Listener() {
		@Override
		public void call(final Object... args) {
			TwoPlayerGameActivity.this.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					int test_val = args.length;

					JSONObject jsonObject_timer = (JSONObject) args[0];
					TurnTimer turnTimer = new TurnTimer();
					turnTimer.id = jsonObject_timer.optString("id");

					turn = jsonObject_timer.optString("myturn");
					turn_of_user = jsonObject_timer.optString("turn_of_user");
					String table_group_id = jsonObject_timer.optString("group_id");
					String timer = jsonObject_timer.optString("game_timer");
					turnTimer.is_discard = jsonObject_timer.optString("is_discard");
					int round_id = jsonObject_timer.optInt("round_id");
					// Ticks for another table group or another round are ignored, so a stale timer
					// never changes this screen.
					if (group_id.equals(table_group_id) && round_no == round_id) {
						System.out.println("==================turn in turnTimer=" + turn);
						if (jsonObject_timer.optString("myturn").equals("true")) {
							login_timer_layout.setVisibility(View.VISIBLE);
							opp_timer_layout.setVisibility(View.GONE);
							login_timer.setText(jsonObject_timer.optString("game_timer"));
						} else {
							login_timer_layout.setVisibility(View.GONE);
							opp_timer_layout.setVisibility(View.VISIBLE);
							opp_timer.setText(jsonObject_timer.optString("game_timer"));
						}
						// Integer.parseInt throws NumberFormatException on a missing or
						// non-numeric game_timer, since optString yields an empty string and this
						// call is outside any try block.
						int game_time = Integer.parseInt(timer);
						// The turn sound plays only on the tick that reads exactly 30; the warning
						// sound plays on every tick from 10 down.
						if (game_time == 30) {
							MediaPlayer mp = MediaPlayer.create(TwoPlayerGameActivity.this, R.raw.turn);
							mp.start();
						}
						if (game_time <=10) {
							MediaPlayer mp = MediaPlayer.create(TwoPlayerGameActivity.this, R.raw.player_timer);
							mp.start();
						}
						int card_size;
						// Once the hand is sorted or grouped, its cards are spread over the group
						// lists, so the running total_card_size is used instead of the flat list
						// size.
						if (is_grouped || is_sorted || initial_group) {
							card_size = total_card_size;
						} else {
							card_size = assignedCardsList.size();
						}

						// Drop is offered only on this player's turn, with exactly 13 cards in
						// hand, that is, before picking a 14th, and only while the hand is not
						// finished.
						if (turn.equals("true") && card_size == 13 && !is_finished) {
							drop.setVisibility(View.VISIBLE);
						} else {
							drop.setVisibility(View.GONE);
						}

						// time ran out after picking a card: discard the last selected card automatically
						if (turn.equals("true") && timer.equals("1") && open_close_click.equals(true) && is_discarded.equals(false) && is_finished.equals(false)) {
							String selected_card_id = recentSelectedCards.id;
							String selected_card_path = recentSelectedCards.card_path;
							Gson gson_selected_card = new GsonBuilder().create();
							String json_selected_card = gson_selected_card.toJson(recentSelectedCards);
							// When the hand is neither sorted nor grouped, the cards sit in one
							// flat list, so group index 0 is sent instead of whatever group number
							// was last set.
							if ((is_sorted || is_grouped || initial_group) == false) {
								group_no = 0;
							}
							auto_discard_card(selected_card_id, selected_card_path, json_selected_card, group_no);

							// Clearing the pick flag keeps a repeated "1" tick in the same turn
							// from discarding a second card.
							open_close_click = false;
						}
						// time ran out after finishing without declaring: declare automatically
						if (turn.equals("true") && timer.equals("1") && is_finished && is_declared.equals(false)) {
							// The payload is built as loose JSON text with unquoted keys and
							// values, which org.json accepts; a username holding a comma, colon or
							// brace would break the parse.
							String auto_declare_str = "{user: " + mUsername + ",group:" + group_id + ",round_id:" + round_no + ",amount:" + player_amount + ",is_declared:" + is_declared + ",is_sort:" + is_sorted + ",is_group:" + is_grouped + ",is_initial_group:" + initial_group + ",auto_declare:true}";
							// If parsing fails, the object stays null and the emit below still
							// goes out with a null payload.
							JSONObject jsonObject_auto_declare_game = null;
							try {
								jsonObject_auto_declare_game = new JSONObject(auto_declare_str);
							} catch (JSONException e) {
								e.printStackTrace();
							}
							mSocket.emit("declare_game", jsonObject_auto_declare_game);
							callPopUpInflater();
						}
					}

				}
			});
		}
	};

	private Emitter.Listener updatePlayerGroupSort = new Emitter.Listener() {
		@Override
		public void call(final Object... args) {
			TwoPlayerGameActivity.this.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					int test_val = args.length;

					JSONObject jsonObject_updatePlayerGroupSort = (JSONObject) args[0];
					String username = jsonObject_updatePlayerGroupSort.optString("user");
					String group = jsonObject_updatePlayerGroupSort.optString("group");
					int round_id = jsonObject_updatePlayerGroupSort.optInt("round_id");

					// Only updates for this user, table group and round are applied, since the
					// event is not specific to one player.
					if (mUsername.equals(username) && group_id.equals(group) && round_no == round_id) {
						selectedCardsList.clear();
						selected_parents.clear();

						// The lists are cleared before being reassigned below, and the old list
						// objects are emptied as well, so any other holder of them also sees them
						// empty.
						CardsSuitCList.clear();
						CardsSuitHList.clear();
						CardsSuitDList.clear();
						CardsSuitSList.clear();

						CardsGroup5List.clear();
						CardsGroup6List.clear();
						CardsGroup7List.clear();

						JSONArray jsonArray_group1 = jsonObject_updatePlayerGroupSort.optJSONArray("grp1_cards");
						// The first four server groups are placed in lists named for the suits c,
						// h, d and s. Groups 5 to 7 hold the extra groups the player makes, so
						// there are at most seven in all.
						CardsSuitCList = setAssignedCardsList(jsonArray_group1); //c

						JSONArray jsonArray_group2 = jsonObject_updatePlayerGroupSort.optJSONArray("grp2_cards");
						CardsSuitHList = setAssignedCardsList(jsonArray_group2); //h

						JSONArray jsonArray_group3 = jsonObject_updatePlayerGroupSort.optJSONArray("grp3_cards");
						CardsSuitDList = setAssignedCardsList(jsonArray_group3);//d

						JSONArray jsonArray_group4 = jsonObject_updatePlayerGroupSort.optJSONArray("grp4_cards");
						CardsSuitSList = setAssignedCardsList(jsonArray_group4);//s

						JSONArray jsonArray_group5 = jsonObject_updatePlayerGroupSort.optJSONArray("grp5_cards");
						CardsGroup5List = setAssignedCardsList(jsonArray_group5);

						JSONArray jsonArray_group6 = jsonObject_updatePlayerGroupSort.optJSONArray("grp6_cards");
						CardsGroup6List = setAssignedCardsList(jsonArray_group6);

						JSONArray jsonArray_group7 = jsonObject_updatePlayerGroupSort.optJSONArray("grp7_cards");
						CardsGroup7List = setAssignedCardsList(jsonArray_group7);

						// Clearing the click flags when the server answers lets the player send
						// the next sort or group request.
						is_group_clicked = false;
						is_sort_clicked = false;
						showSortCard(CardsSuitCList, CardsSuitHList, CardsSuitDList, CardsSuitSList, CardsGroup5List, CardsGroup6List, CardsGroup7List);
					}

				}
			});
		}
	};

	private Emitter.Listener groupLimit = new Emitter.Listener() {
		@Override
		public void call(final Object... args) {
			TwoPlayerGameActivity.this.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					int test_val = args.length;

					JSONObject jsonObject_groupLimitShow = (JSONObject) args[0];
					String username = jsonObject_groupLimitShow.optString("user");
					String group = jsonObject_groupLimitShow.optString("group");
					int round_id = jsonObject_groupLimitShow.optInt("round_id");

					// The seven-group limit notice is shown only to the user it is meant for, on
					// this table and round.
					if (username.equals(mUsername) && group_id.equals(group) && round_id == round_no) {
						Toast.makeText(getApplicationContext(), "You can make only 7 groups", Toast.LENGTH_SHORT).show();
					}

				}
			});
		}
	};
}
