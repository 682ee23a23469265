package com.pelnetec.mbhitech.elite.CashGame.Fragments;
import android.content.Context;
import android.media.MediaPlayer;
import android.os.Vibrator;
import android.support.annotation.RequiresApi;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import com.pelnetec.mbhitech.elite.GetterSetter.AssignedCards;
import com.pelnetec.mbhitech.elite.R;
import io.socket.client.Socket;
import io.socket.emitter.Emitter;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Six-player cash table screen. Socket listeners react to card discards,
 * pick-ups, drops, game completion and amount updates.
 */
public class CashPointSixPlayerGameFragment extends Fragment implements
		View.OnClickListener, View.OnTouchListener {

	Context context;
	Boolean open_close_click = false, is_sorted = false, is_grouped = false,
			initial_group = false, is_discard_clicked = false,
			mUserDropped = false, is_audio_enable = true,
			is_vibrate_enable = true;
	private String mUsername, mUserId;
	String group_id, side_joker, game_type;
	/**
	 * sit_value is sent as the seat argument when the player rejoins after a game finishes.
	 */
	int sit_value = 2, group_no = 0, player_poolamount = 0;
	double player_amount;
	ImageView open_card, flip_card, status_icon1, status_icon2, status_icon3,
			status_icon4, status_icon5, status_icon6, side_discard;
	Button discard, group;
	private Socket mSocket;
	RelativeLayout user1_layout, user2_layout, user3_layout, user4_layout,
			user5_layout, user6_layout;
	TextView username1, username2, username3, username4, username5,
			username6;
	Vibrator vibrator;
	int poolamount = 0;
	long round_no = 0;

	/**
	 * This is the user's hand. openCardsList holds the discarded open cards received from the
	 * socket.
	 */
	List<AssignedCards> assignedCardsList = new ArrayList<AssignedCards>();
	List<AssignedCards> openCardsList = new ArrayList<AssignedCards>();
	String vibrate = "ON";

	private Emitter.Listener openCardOnDiscard = new Emitter.Listener() {
		@Override
		public void call(final Object... args) {

			// When the fragment is detached, getActivity() returns null and the event is dropped.
			// Otherwise the work is posted to the UI thread, because socket callbacks run off the
			// main thread and touch views.
			if (getActivity() != null) {
				getActivity().runOnUiThread(new Runnable() {
					public void run() {

						int data_length = args.length; // this will return
														// message length
						JSONObject jsonObject_openCardOnDiscard = (JSONObject) args[0]; // it
																						// contains
																						// json
																						// object
																						// that
																						// we
																						// will
																						// get
																						// from
																						// push
																						// socket

						String group_no = jsonObject_openCardOnDiscard
								.optString("group");
						long round_id = jsonObject_openCardOnDiscard
								.optLong("round_id");

						// Discards from another table group or an earlier round are ignored. This
						// keeps late socket messages from changing the current hand.
						if (group_id.equals(group_no)
								&& round_no == round_id) {

							JSONObject jsonObject_discareded_open_card = jsonObject_openCardOnDiscard
									.optJSONObject("discareded_open_card");

							// Play discard and drop sound.
							if (is_audio_enable) {
								MediaPlayer mp = MediaPlayer.create(context,
										R.raw.pick_discard);
								mp.start();
							}

							// Vibrate phone
							if (is_vibrate_enable) {
								vibrator.vibrate(500);
							}

							if (jsonObject_discareded_open_card != null) {
								AssignedCards discareded_open_card = new AssignedCards();
								discareded_open_card.id = jsonObject_discareded_open_card
										.optString("id");
								discareded_open_card.sub_id = jsonObject_discareded_open_card
										.optString("sub_id");
								discareded_open_card.name = jsonObject_discareded_open_card
										.optString("name");
								discareded_open_card.suit = jsonObject_discareded_open_card
										.optString("suit");
								discareded_open_card.game_points = jsonObject_discareded_open_card
										.optString("game_points");
								discareded_open_card.points = jsonObject_discareded_open_card
										.optString("points");
								discareded_open_card.card_path = jsonObject_discareded_open_card
										.optString("card_path");
								discareded_open_card.suit_id = jsonObject_discareded_open_card
										.optString("suit_id");

								// Repeated delivery of the same discard does not add a second
								// copy, as far as contains() treats the two cards as equal.
								if (!openCardsList
										.contains(discareded_open_card)) {
									openCardsList.add(discareded_open_card);
								}

							}

							// A discard from any player re-enables the open, closed and discard
							// controls and resets the click flags for the next turn.
							is_discard_clicked = false;
							open_close_click = false;
							open_card.setEnabled(true);
							flip_card.setEnabled(true);
							discard.setEnabled(true);
							side_discard.setEnabled(true);

							// Once the user has grouped or sorted the hand, only the open cards
							// are refreshed. This keeps the user's arrangement, where showCards
							// would redraw the whole assigned hand.
							if (is_grouped || is_sorted || initial_group) {
								updateCards(openCardsList);
							} else {
								showCards(assignedCardsList, openCardsList,
										side_joker);
							}

						}
					}
				});
			}

		}
	};

	private Emitter.Listener onPickMultiCard = new Emitter.Listener() {
		@Override
		public void call(final Object... args) {

			if (getActivity() != null) {
				getActivity().runOnUiThread(new Runnable() {

					@Override
					public void run() {
						int data_length = args.length; // this will return
														// message length
						JSONObject jsonObject_onPickOpenOrCloseCard = (JSONObject) args[0]; // it
						// contains
						// json
						// object
						// that
						// we
						// will
						// get
						// from
						// push
						// socket
						String username = jsonObject_onPickOpenOrCloseCard
								.optString("user");

						String group_no = jsonObject_onPickOpenOrCloseCard
								.optString("group");
						long round_id = jsonObject_onPickOpenOrCloseCard
								.optLong("round_id");

						// The warning is shown only to the player who made the extra pick, and
						// only for the current group and round.
						if (mUsername.equals(username)
								&& group_id.equals(group_no)
								&& round_no == round_id) {

							Toast.makeText(context,
									"You can pick only 1 card at a time from open/close cards!",
									Toast.LENGTH_LONG).show();

						}
					}
				});
			}
		}
	};

	private Emitter.Listener onDroppedGame = new Emitter.Listener() {

		@Override
		public void call(final Object... args) {

			if (getActivity() != null) {
				getActivity().runOnUiThread(new Runnable() {
					@RequiresApi(api = 19)
					public void run() {
						int data_length = args.length; // this will return
														// message length

						JSONObject jsonObject_onDroppedGame = (JSONObject) args[0]; // it
																					// contains
																					// json
																					// object
																					// that
																					// we
																					// will
																					// get
																					// from
																					// push
																					// socket
						try {

							JSONArray jsonArray_player = jsonObject_onDroppedGame
									.optJSONArray("players");
							int declared = jsonObject_onDroppedGame
									.optInt("declared");
							String group_no = jsonObject_onDroppedGame
									.optString("group");
							String winner = jsonObject_onDroppedGame
									.optString("winner");
							JSONArray group_status = jsonObject_onDroppedGame
									.optJSONArray("group_status");
							JSONArray players_cards = jsonObject_onDroppedGame
									.optJSONArray("players_cards");
							JSONArray players_score = jsonObject_onDroppedGame
									.optJSONArray("players_score");
							JSONArray players_amount = jsonObject_onDroppedGame
									.optJSONArray("players_amount");
							// The non-pool event carries no pool amounts, so an empty array is
							// passed to displayFinalPopup in its place.
							JSONArray players_poolamount = new JSONArray();

							JSONArray final_jsonArray_player = new JSONArray();
							JSONArray final_group_status = new JSONArray();
							JSONArray final_players_cards = new JSONArray();
							JSONArray final_players_score = new JSONArray();
							JSONArray final_players_amount = new JSONArray();

							if (group_id.equals(group_no)) {

								// Rotate the arrays so that the current user comes first.
								int i = 0;
								// Index i never advances because each pass removes element 0 of
								// every parallel array. Players ahead of the current user are
								// moved into the final_ arrays until the current user is at index
								// 0. For example, players [a, b, me, c] become [me, c] here and
								// [me, c, a, b] after the loop below. If mUsername is not in the
								// list, the loop empties the arrays and the loop below restores
								// the original order.
								while (i < jsonArray_player.length()
										&& !mUsername.equals(jsonArray_player.get(i)
												.toString())) {
									final_jsonArray_player.put(jsonArray_player
											.get(i));
									jsonArray_player.remove(i);
									final_group_status.put(group_status
											.get(i));
									group_status.remove(i);
									final_players_cards.put(players_cards
											.get(i));
									players_cards.remove(i);
									final_players_score.put(players_score
											.get(i));
									players_score.remove(i);
									final_players_amount.put(players_amount
											.get(i));
									players_amount.remove(i);
								}

								// Appending the moved players to the end keeps the seat order
								// circular. All five arrays must be rotated together, or the
								// score, cards and amounts will no longer line up with the player
								// at the same index.
								for (int i1 = 0; i1 < final_jsonArray_player
										.length(); i1++) {
									jsonArray_player
											.put(final_jsonArray_player.get(i1));
									group_status.put(final_group_status.get(i1));
									players_cards.put(final_players_cards
											.get(i1));
									players_score.put(final_players_score
											.get(i1));
									players_amount.put(final_players_amount
											.get(i1));
								}
								displayFinalPopup(declared, winner,
										jsonArray_player, group_status,
										players_cards, players_score,
										players_amount, players_poolamount);
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				});
			}
		}
	};

	private Emitter.Listener onDroppedGamePool = new Emitter.Listener() {

		@Override
		public void call(final Object... args) {

			if (getActivity() != null) {
				getActivity().runOnUiThread(new Runnable() {
					@RequiresApi(api = 19)
					public void run() {
						int data_length = args.length; // this will return
														// message length

						JSONObject jsonObject_onDroppedGame = (JSONObject) args[0]; // it
																					// contains
																					// json
																					// object
																					// that
																					// we
																					// will
																					// get
																					// from
																					// push
																					// socket
						try {

							JSONArray jsonArray_player = jsonObject_onDroppedGame
									.optJSONArray("players");
							int declared = jsonObject_onDroppedGame
									.optInt("declared");
							String group_no = jsonObject_onDroppedGame
									.optString("group");
							String winner = jsonObject_onDroppedGame
									.optString("winner");
							JSONArray group_status = jsonObject_onDroppedGame
									.optJSONArray("group_status");
							JSONArray players_cards = jsonObject_onDroppedGame
									.optJSONArray("players_cards");
							JSONArray players_score = jsonObject_onDroppedGame
									.optJSONArray("players_score");
							JSONArray players_amount = jsonObject_onDroppedGame
									.optJSONArray("players_amount");
							JSONArray players_poolamount = jsonObject_onDroppedGame
									.optJSONArray("players_poolamount");

							JSONArray final_jsonArray_player = new JSONArray();
							JSONArray final_group_status = new JSONArray();
							JSONArray final_players_cards = new JSONArray();
							JSONArray final_players_score = new JSONArray();
							JSONArray final_players_amount = new JSONArray();
							JSONArray final_players_poolamount = new JSONArray();

							if (group_id.equals(group_no)) {

								// Rotate the arrays so that the current user comes first.
								int i = 0;
								// This is the same rotation as the non-pool handler, plus the
								// players_poolamount array. Every array read here must hold at
								// least as many entries as players, or get(i) throws a
								// JSONException. That exception is caught below, and then no popup
								// is shown.
								while (i < jsonArray_player.length()
										&& !mUsername.equals(jsonArray_player.get(i)
												.toString())) {
									final_jsonArray_player.put(jsonArray_player
											.get(i));
									jsonArray_player.remove(i);
									final_group_status.put(group_status
											.get(i));
									group_status.remove(i);
									final_players_cards.put(players_cards
											.get(i));
									players_cards.remove(i);
									final_players_score.put(players_score
											.get(i));
									players_score.remove(i);
									final_players_amount.put(players_amount
											.get(i));
									players_amount.remove(i);
									final_players_poolamount
											.put(players_poolamount.get(i));
									players_poolamount.remove(i);
								}

								// The moved players go back on the end, so the current user stays
								// first and the relative seat order is kept across all six
								// parallel arrays.
								for (int i1 = 0; i1 < final_jsonArray_player
										.length(); i1++) {
									jsonArray_player
											.put(final_jsonArray_player.get(i1));
									group_status.put(final_group_status.get(i1));
									players_cards.put(final_players_cards
											.get(i1));
									players_score.put(final_players_score
											.get(i1));
									players_amount.put(final_players_amount
											.get(i1));
									players_poolamount
											.put(final_players_poolamount
													.get(i1));
								}
								displayFinalPopup(declared, winner,
										jsonArray_player, group_status,
										players_cards, players_score,
										players_amount, players_poolamount);
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				});
			}
		}
	};

	private Emitter.Listener onPlayerDroppedGame = new Emitter.Listener() {
		@Override
		public void call(final Object... args) {
			// Dropped-player events are also ignored while the fragment is detached, and view
			// changes run on the UI thread.
			if (getActivity() != null) {
				getActivity().runOnUiThread(new Runnable() {
					public void run() {
						// This event sends positional arguments instead of a JSON object: the user
						// is at index 0 and the group at index 1.
						String username = args[0].toString();
						String group_no = args[1].toString();

						if (group_id.equals(group_no)) {
							// Seats are matched by the username text shown on each seat. Only a
							// match on the first seat sets mUserDropped.
							if (username.equals(username1.getText().toString())) {
								mUserDropped = true;
								status_icon1.setVisibility(View.VISIBLE);
							} else if (username.equals(username2.getText()
									.toString())) {
								status_icon2.setVisibility(View.VISIBLE);
							} else if (username.equals(username3.getText()
									.toString())) {
								status_icon3.setVisibility(View.VISIBLE);
							} else if (username.equals(username4.getText()
									.toString())) {
								status_icon4.setVisibility(View.VISIBLE);
							} else if (username.equals(username5.getText()
									.toString())) {
								status_icon5.setVisibility(View.VISIBLE);
							} else if (username.equals(username6.getText()
									.toString())) {
								status_icon6.setVisibility(View.VISIBLE);
							}
						}
					}
				});
			}
		}
	};

	private Emitter.Listener onGameFinished = new Emitter.Listener() {

		@Override
		public void call(final Object... args) {
			if (getActivity() != null) {
				getActivity().runOnUiThread(new Runnable() {
					public void run() {
						int data_length = args.length; // this will return
														// message length

						JSONObject jsonObject_onGameFinished = (JSONObject) args[0]; // it
																						// contains
																						// json
																						// object
																						// that
																						// we
																						// will
																						// get
																						// from
																						// push
																						// socket

						String username = jsonObject_onGameFinished
								.optString("user");
						String group = jsonObject_onGameFinished
								.optString("group");
						long round_id = jsonObject_onGameFinished
								.optLong("round_id");
						double playerAmount = jsonObject_onGameFinished
								.optDouble("player_amount");
						double playerPoolAmount = jsonObject_onGameFinished
								.optDouble("player_poolamount");
						int joined = jsonObject_onGameFinished
								.optInt("joined");

						// All six seat layouts are hidden for every game-finished message, before
						// the check for user and group below.
						user1_layout.setVisibility(View.GONE);
						user2_layout.setVisibility(View.GONE);
						user3_layout.setVisibility(View.GONE);
						user4_layout.setVisibility(View.GONE);
						user5_layout.setVisibility(View.GONE);
						user6_layout.setVisibility(View.GONE);

						// Only the finishing player in this group rejoins. The emitted argument
						// order must match what the server expects: the pool variant adds
						// playerPoolAmount after playerAmount.
						if (mUsername.equals(username)
								&& group_id.equals(group)) {

							if (game_type.equalsIgnoreCase("Pool Rummy")) {
								mSocket.emit("player_join_table_pool",
										mUsername, sit_value, group_id, 0,
										joined, playerAmount, playerPoolAmount,
										"female", "mobile", "android",
										mUserId, true);
							} else {
								mSocket.emit("player_join_table", mUsername,
										sit_value, group_id, 0, joined,
										playerAmount, "female", "mobile",
										"android", mUserId, true);
							}
							// Local game state is cleared after the rejoin request is sent.
							clearOnFinishGame();
						}

					}
				});
			}
		}
	};

	private Emitter.Listener onUpdateAmount = new Emitter.Listener() {
		@Override
		public void call(final Object... args) {
			if (getActivity() != null) {
				getActivity().runOnUiThread(new Runnable() {
					public void run() {
						int data_length = args.length; // this will return
														// message length
						String group_no = args[0].toString();
						String name_array = args[1].toString();
						String amount_array = args[2].toString();

						try {
							JSONArray jsonArray_name = new JSONArray(
									name_array);
							JSONArray jsonArray_amount = new JSONArray(
									amount_array);

							// Updates apply only when the current user is listed and the group
							// matches. The name and amount arrays are parallel by index.
							if (checkPlayerExistInGame(mUsername,
									jsonArray_name)
									&& group_id.equals(group_no)) {
								for (int i = 0; i < jsonArray_name.length(); i++) {
									String name = jsonArray_name.getString(i);
									String amount = jsonArray_amount
											.getString(i);
									// The cached player_amount is refreshed only from the entry
									// that matches the current user. Every entry still updates its
									// seat.
									if (mUsername.equals(name)) {
										player_amount = Double
												.parseDouble(amount);
									}
									// The non-pool update has no pool amount, so "0" is passed in
									// its place.
									updateAmount(i, name, amount, "0");
								}
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				});
			}
		}
	};

	private Emitter.Listener onUpdateAmountPool = new Emitter.Listener() {
		@Override
		public void call(final Object... args) {
			if (getActivity() != null) {
				getActivity().runOnUiThread(new Runnable() {
					public void run() {
						int data_length = args.length; // this will return
														// message length
						String group_no = args[0].toString();
						String name_array = args[1].toString();
						String amount_array = args[2].toString();
						String poolamount_array = args[3].toString();

						try {
							JSONArray jsonArray_name = new JSONArray(
									name_array);
							JSONArray jsonArray_amount = new JSONArray(
									amount_array);
							JSONArray jsonArray_poolamount = new JSONArray(
									poolamount_array);

							if (checkPlayerExistInGame(mUsername,
									jsonArray_name)
									&& group_id.equals(group_no)) {
								// The name, amount and pool amount arrays are read by the same
								// index. If one is shorter, getString throws a JSONException, and
								// the seats after that index are left unchanged.
								for (int i = 0; i < jsonArray_name.length(); i++) {
									String name = jsonArray_name.getString(i);
									String amount = jsonArray_amount
											.getString(i);
									String poolamount = jsonArray_poolamount
											.getString(i);
									if (mUsername.equals(name)) {
										player_amount = Double
												.parseDouble(amount);
										// The pool amount is parsed as an int, so it must arrive
										// as a whole number.
										player_poolamount = Integer
												.parseInt(poolamount);
									}
									updateAmount(i, name, amount, poolamount);
								}
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				});
			}
		}
	};

}
