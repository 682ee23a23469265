package com.pelnetec.mbhitech.elite.CashGame.Fragments;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.pelnetec.mbhitech.elite.Constants.Constants;
import com.pelnetec.mbhitech.elite.GetterSetter.AssignedCards;
import com.pelnetec.mbhitech.elite.R;
import com.squareup.picasso.Picasso;
import io.socket.emitter.Emitter;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Two-seat cash table screen. Seat 1 is shown in user_two_layout (top, sit_up) and seat 2 in
 * user_one_layout (below, sit_below); every socket listener only touches views when its table id
 * equals group_id.
 */
public class CashPointTwoPlayerGameFragment extends Fragment implements View.OnClickListener, View.OnTouchListener {
	ImageView joker_card,delar,delar_top,open_card,finish_card,first_user_card,first_opp_card,flip_card,sit_up,sit_below;
	RelativeLayout initial_card_layout,card_back_layout,user_one_layout,user_two_layout;
	TextView username,status_message,txtFinish;
	Button declare,finish;
	Context context;
	TextView username1,username2,amount1,amount2,poolamount1,poolamount2;
	WebView loading1,loading2;
	private String mUsername;
	String side_joker;
	int group_no = 0;
	int height,width;
	long round_no = 0;
	String group_id = "1";
	double entered_amount;
	private Boolean is_sit_clicked = false;
	Boolean is_grouped = false,is_finished = false,is_finish_clicked = false;
	List<AssignedCards> assignedCardsList = new ArrayList<AssignedCards>();
	List<AssignedCards> openCardsList = new ArrayList<AssignedCards>();
	List<AssignedCards> closeCardsList = new ArrayList<AssignedCards>();
	Boolean test = false;

	private Emitter.Listener onShowGameData = new Emitter.Listener() {

		@Override
		public void call(final Object... args) {
			// Socket callbacks arrive off the main thread and may fire after the fragment is
			// detached; without an activity there is no UI thread to post to, so the event is
			// dropped.
			if (getActivity() == null) {
				return;
			} else {
				getActivity().runOnUiThread(new Runnable() {

					@Override
					public void run() {
						// Positional payload: args[0] table id, args[1] and args[2] player names,
						// args[3] and args[4] amounts, args[5] and args[6] seat numbers, args[7]
						// and args[8] pool amounts.
						String tableid_from_server = args[0].toString();
						String player1_name = args[1].toString();
						String player2_name = args[2].toString();

						if (group_id.equals(tableid_from_server)) {
							// Seats are filled only when the local user is neither listed player,
							// so a spectator sees both seats occupied while a seated player keeps
							// their own layout.
							if (!mUsername.equals(player1_name) && !mUsername.equals(player2_name)) {
								String player1_amt = args[3].toString();
								String player2_amt = args[4].toString();
								// A non-numeric seat value throws NumberFormatException inside the
								// UI runnable; a seat other than 1 or 2 leaves both layouts
								// unchanged.
								int player1_position = Integer.parseInt(args[5].toString());
								int player2_position = Integer.parseInt(args[6].toString());
								String player1_pool_amt = args[7].toString();
								String player2_pool_amt = args[8].toString();

								if (player1_position == 1) {
									loading1.setVisibility(View.GONE);
									sit_up.setVisibility(View.GONE);
									user_two_layout.setVisibility(View.VISIBLE);

									username2.setText(player1_name);
									amount2.setText(player1_amt);
								} else if (player1_position == 2) {
									loading2.setVisibility(View.GONE);
									sit_below.setVisibility(View.GONE);
									user_one_layout.setVisibility(View.VISIBLE);

									username1.setText(player1_name);
									amount1.setText(player1_amt);
								}

								if (player2_position == 1) {
									loading1.setVisibility(View.GONE);
									sit_up.setVisibility(View.GONE);
									user_two_layout.setVisibility(View.VISIBLE);

									username2.setText(player2_name);
									amount2.setText(player2_amt);
								} else if (player2_position == 2) {
									loading2.setVisibility(View.GONE);
									sit_below.setVisibility(View.GONE);
									user_one_layout.setVisibility(View.VISIBLE);

									username1.setText(player2_name);
									amount1.setText(player2_amt);
								}

								status_message.setText("");
							}
						}

						// Set for every event, including ones for another table.
						test = true;
					}
				});
			}
		}

	};

	private Emitter.Listener onPlayerReconnectedPool = new Emitter.Listener(){

		@Override
		public void call(final Object... args) {
			if (getActivity() == null) {
				return;
			} else {
				getActivity().runOnUiThread(new Runnable() {

					@Override
					public void run() {
						// Same layout as onPlayerReconnected with pool amounts added: args[4] is
						// the user's pool amount parsed as an int, while args[7] for the opponent
						// is parsed as a double, so the two pool labels can differ in format, for
						// example "40" against "40.0".
						String username = args[0].toString();
						String group_no = args[1].toString();
						String match_status = args[2].toString();
						double user_amount = Double.parseDouble(args[3].toString());
						int user_poolamount = Integer.parseInt(args[4].toString());
						String opp_player = args[5].toString();
						double opp_player_amount = Double.parseDouble(args[6].toString());
						double opp_player_poolamount = Double.parseDouble(args[7].toString());
						String third_player_name = args[8].toString();

						if(group_id.equals(group_no)){

							// On reconnect the local user is always put in the lower seat and the
							// opponent in the upper one, whatever seat numbers were sent before.
							sit_up.setVisibility(View.GONE);
							user_two_layout.setVisibility(View.VISIBLE);

							username2.setText(opp_player);
							// Concatenating a double gives its Java string form, so 500 is shown
							// as "500.0".
							amount2.setText(opp_player_amount +"");
							poolamount2.setText(opp_player_poolamount + "");

							sit_below.setVisibility(View.GONE);
							user_one_layout.setVisibility(View.VISIBLE);

							username1.setText(username);
							amount1.setText(user_amount +"");
							// entered_amount follows the amount last shown for the lower seat.
							entered_amount = user_amount;
							poolamount1.setText(user_poolamount + "");
						}
					}
				});
			}
		}
	};

	private Emitter.Listener onPlayerReconnected = new Emitter.Listener(){

		@Override
		public void call(final Object... args) {
			if (getActivity() == null) {
				return;
			} else {
				getActivity().runOnUiThread(new Runnable() {

					@Override
					public void run() {
						String username = args[0].toString();
						String group_no = args[1].toString();
						String match_status = args[2].toString();
						double user_amount = Double.parseDouble(args[3].toString());
						String opp_player = args[4].toString();
						double opp_player_amount = Double.parseDouble(args[5].toString());
						String third_player_name = args[6].toString();

						if(group_id.equals(group_no)){

							sit_up.setVisibility(View.GONE);
							user_two_layout.setVisibility(View.VISIBLE);

							username2.setText(opp_player);
							amount2.setText(opp_player_amount +"");

							sit_below.setVisibility(View.GONE);
							user_one_layout.setVisibility(View.VISIBLE);

							username1.setText(username);
							amount1.setText(user_amount +"");
							entered_amount = user_amount;
						}
					}
				});
			}
		}
	};

	private Emitter.Listener onOtherPlayerConnected = new Emitter.Listener(){

		@Override
		public void call(final Object... args) {
			if (getActivity() == null) {
				return;
			} else {
				getActivity().runOnUiThread(new Runnable() {

					@Override
					public void run() {
						String opp_player = args[0].toString();
						String group_no = args[1].toString();
						double opp_player_amount = Double.parseDouble(args[2].toString());
						String match_status = args[3].toString();
						String third_player_name = args[4].toString();

						if(group_id.equals(group_no)){
							//check for whether other players are joining on right seat

							if(mUsername.equals(opp_player) || mUsername.equals(third_player_name)){          //two player game if other player comming on same user then set opposite layout

								username2.setText(opp_player);
								amount2.setText(opp_player_amount + "");

							}else{
								// Otherwise a seat is matched by the name already shown there; a
								// player not yet shown in either seat is ignored.
								if(opp_player.equals(username2.getText().toString())){
									username2.setText(opp_player);
									amount2.setText(opp_player_amount + "");
								}else if(opp_player.equals(username1.getText().toString())){
									username1.setText(opp_player);
									amount1.setText(opp_player_amount + "");
									// Kept in step with amount1 so entered_amount always matches
									// the lower seat's displayed balance.
									entered_amount = opp_player_amount;
								}
							}
						}
					}
				});
			}
		}
	};

	private Emitter.Listener onOtherPlayerConnectedPool = new Emitter.Listener(){

		@Override
		public void call(final Object... args) {
			if (getActivity() == null) {
				return;
			} else {
				getActivity().runOnUiThread(new Runnable() {

					@Override
					public void run() {
						String opp_player = args[0].toString();
						String group_no = args[1].toString();
						double opp_player_amount = Double.parseDouble(args[2].toString());
						int opp_player_poolamount = Integer.parseInt(args[3].toString());
						String match_status = args[4].toString();
						String third_player_name = args[5].toString();

						if(group_id.equals(group_no)){
							//check for whether other players are joining on right seat

							if(mUsername.equals(opp_player) || mUsername.equals(third_player_name)){          //two player game if other player comming on same user then set opposite layout

								username2.setText(opp_player);
								amount2.setText(opp_player_amount + "");

							}else{
								if(opp_player.equals(username2.getText().toString())){
									username2.setText(opp_player);
									amount2.setText(opp_player_amount + "");
									poolamount2.setText(opp_player_poolamount +"");
								}else if(opp_player.equals(username1.getText().toString())){
									username1.setText(opp_player);
									amount1.setText(opp_player_amount + "");
									poolamount1.setText(opp_player_poolamount +"");
									entered_amount = opp_player_amount;
								}
							}
						}
					}
				});
			}
		}
	};

	private Emitter.Listener onRefresh = new Emitter.Listener() {

		@Override
		public void call(final Object... args) {
			if (getActivity() == null) {
				return;
			} else {
				getActivity().runOnUiThread(new Runnable() {

					@Override
					public void run() {
						JSONArray jsonArray_assigned_cards;
						JSONObject jsonObject_onRefreshGame, jsonObject_cards;
						JSONArray jsonArray_closecard, jsonArray_opencard;
						JSONObject jsonObject_closecard;
						JSONObject jsonObject_opencard;
						try {
							// A ClassCastException is thrown if args[0] is not a JSONObject; only
							// JSONException is caught below.
							jsonObject_onRefreshGame = (JSONObject) args[0];
							String group_num = jsonObject_onRefreshGame.optString("group_id");

							long round_id = jsonObject_onRefreshGame.optLong("round_no");

							// Updated before the table id check, so a refresh for another table
							// still changes the sit state.
							is_sit_clicked = jsonObject_onRefreshGame.optBoolean("is_joined_table");

							String dealar_name = jsonObject_onRefreshGame.optString("dealer");

							if(group_id.equals(group_num)){
								round_no = round_id;
								// for showing cards

								jsonArray_assigned_cards = jsonObject_onRefreshGame.getJSONArray("assigned_cards");

								// The hand and open list are rebuilt from scratch on each refresh.
								assignedCardsList.clear();
								for (int j = 0; j < jsonArray_assigned_cards.length(); j++) {
									jsonObject_cards = jsonArray_assigned_cards.getJSONObject(j);
									AssignedCards assignedCards = new AssignedCards();
									assignedCards.id = jsonObject_cards.optString("id");
									assignedCards.sub_id = jsonObject_cards.optString("sub_id");
									assignedCards.name = jsonObject_cards.optString("name");
									assignedCards.suit = jsonObject_cards.optString("suit");
									assignedCards.game_points = jsonObject_cards.optString("game_points");
									assignedCards.points = jsonObject_cards.optString("points");
									assignedCards.card_path = jsonObject_cards.optString("card_path");
									assignedCards.suit_id = jsonObject_cards.optString("suit_id");
									assignedCardsList.add(assignedCards);
								}

								// showing open card

								jsonArray_opencard = jsonObject_onRefreshGame.optJSONArray("close_cards");
								openCardsList.clear();
								for (int j = 0; j < jsonArray_opencard.length(); j++) {
									jsonObject_opencard = jsonArray_opencard.getJSONObject(j);

									AssignedCards openCards = new AssignedCards();
									openCards.id = jsonObject_opencard.optString("id");
									openCards.sub_id = jsonObject_opencard.optString("sub_id");
									openCards.name = jsonObject_opencard.optString("name");
									openCards.suit = jsonObject_opencard.optString("suit");
									openCards.game_points = jsonObject_opencard.optString("game_points");
									openCards.points = jsonObject_opencard.optString("points");
									openCards.card_path = jsonObject_opencard.optString("card_path");
									openCards.suit_id = jsonObject_opencard.optString("suit_id");
									openCardsList.add(openCards);
								}

								// for side joker card
								side_joker = jsonObject_onRefreshGame.getString("sidejoker");
								// showing close cards

								jsonArray_closecard = jsonObject_onRefreshGame.optJSONArray("closedcards_path");
								int length = jsonArray_closecard.length();

								for (int j = 0; j < jsonArray_closecard.length(); j++) {
									jsonObject_closecard = jsonArray_closecard.optJSONObject(j);

									AssignedCards closeCards = new AssignedCards();
									closeCards.id = jsonObject_closecard.optString("id");
									closeCards.sub_id = jsonObject_closecard.optString("sub_id");
									closeCards.name = jsonObject_closecard.optString("name");
									closeCards.suit = jsonObject_closecard.optString("suit");
									closeCards.game_points = jsonObject_closecard.optString("game_points");
									closeCards.points = jsonObject_closecard.optString("points");
									closeCards.card_path = jsonObject_closecard.optString("card_path");
									closeCards.suit_id = jsonObject_closecard.optString("suit_id");
									closeCardsList.add(closeCards);
								}

								// if card is already grouped

								Boolean is_grouped_refresh = jsonObject_onRefreshGame.optBoolean("is_grouped");
								is_grouped = is_grouped_refresh;

								// Cards are laid out fresh only when the server says they are not
								// grouped yet, so an existing grouping on screen is kept.
								if(!is_grouped){
									showCards(assignedCardsList, openCardsList, side_joker);
								}

								// if finish button is clicked
								Boolean is_finish_refresh = jsonObject_onRefreshGame.optBoolean("is_finish");
								is_finish_clicked = is_finish_refresh;
								// Both flags take the server value, then is_finish_clicked is
								// reset to false below so finish can be pressed again.
								is_finished = is_finish_refresh;

								if(is_finish_refresh){

									//get Finish Card Data finish_obj
									jsonObject_closecard = jsonObject_onRefreshGame.optJSONObject("finish_obj");

									// optJSONObject returns null when "finish_obj" is missing, so
									// a finished round must carry that object.
									String path = jsonObject_closecard.optString("card_path");

									set_visibility();
									status_message.setVisibility(View.VISIBLE);
									status_message.setText("Group your cards and declare.");
									declare.setVisibility(View.VISIBLE);
									declare.setEnabled(true);
									finish_card.setVisibility(View.VISIBLE);
									txtFinish.setVisibility(View.VISIBLE);

									// The card image URL is Constants.IMAGE_URL joined with the
									// relative card_path sent by the server.
									Picasso.with(context).load(Constants.IMAGE_URL + path).into(finish_card);

									is_finish_clicked = false;
									finish.setEnabled(true);

								}else{
									finish_card.setVisibility(View.VISIBLE);
									txtFinish.setVisibility(View.VISIBLE);
									finish_card.setBackground(getResources().getDrawable(R.drawable.rounded_black_background_layout));
								}

								// Only one dealer marker is turned on; neither is hidden first, so
								// both can end up visible after several refreshes.
								if(mUsername.equals(dealar_name)){
									delar.setVisibility(View.VISIBLE);
								}else{
									delar_top.setVisibility(View.VISIBLE);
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

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflate the layout for this fragment

		View view = inflater.inflate(R.layout.fragment_cash_point_two_player_game, container, false);

		init(view);

		// Get window dimensions
		DisplayMetrics displaymetrics = new DisplayMetrics();
		// Display size in pixels, used to derive margins: on a 1080 px tall screen leftMargin is
		// 720 and assigned_card_margin is 415.
		getActivity().getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);

		height = displaymetrics.heightPixels;
		width = displaymetrics.widthPixels;

		int leftMargin = (int) (height/1.5);
		int assigned_card_margin = (int) (height/2.6);

		// Both seats and their first cards start hidden; socket events reveal seats once players
		// are known.
		first_opp_card.setVisibility(View.GONE);
		first_user_card.setVisibility(View.GONE);

		user_one_layout.setVisibility(View.GONE);
		user_two_layout.setVisibility(View.GONE);

		// Rotated a quarter turn counter-clockwise so the joker lies sideways.
		joker_card.setRotation(-90);

		getIpAddress();

		// Drag Droup Listeners

		initial_card_layout.setOnDragListener(new MyDragListener());
		card_back_layout.setOnDragListener(new MyDragListener());
		open_card.setOnDragListener(new MyDragListener());
		flip_card.setOnDragListener(new MyDragListener());
		finish_card.setOnDragListener(new MyDragListener());

		return view;

	}
}
