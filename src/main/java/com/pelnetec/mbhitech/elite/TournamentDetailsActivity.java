/*
 * Shows one tournament's details and lets the signed-in user join it, withdraw from it or take a
 * seat in it. onCreate reads the user id from shared preferences and the tournament id from the
 * launching intent. It then fires two independent asynchronous GET requests: one fills the prize
 * distribution list, and the other fills the header texts and picks which single action button is
 * visible. Joining and withdrawing each go through a yes/no dialog and a further request, and on a
 * "success" status they re-run the details request so the buttons reflect the new registration.
 * The fields copied out of the details response are shared state, and joinTournament later reads
 * the entry fee from them.
 */
package com.pelnetec.mbhitech.elite;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.pelnetec.mbhitech.elite.Adapters.PriceDistributionListAdapter;
import com.pelnetec.mbhitech.elite.Constants.Constants;
import com.pelnetec.mbhitech.elite.Utility.Utility;
import com.pelnetec.mbhitech.elite.model.PriceDistributionItem;
import com.pelnetec.mbhitech.elite.model.TournamentsItem;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.Picasso;

import cz.msebera.android.httpclient.Header;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TournamentDetailsActivity extends AppCompatActivity {
    /**
     * These text views are filled only by a successful details response; until then they keep
     * their layout contents.
     */
    TextView txtTitle,txtTournamentStartAt,txtEntryFees,registeredPlayer,txtPrice,txtRegistrationEndAt;
    /**
     * One progress dialog field is reused by the price, join and withdraw requests. Each request
     * replaces it with a new dialog before showing it, and each callback dismisses whichever
     * dialog the field holds at that moment.
     */
    ProgressDialog pd;
    /**
     * Taken from the intent extras, it stays null if the activity was started without extras. It
     * is then sent as-is in every request and passed on to PlayTournamentActivity.
     */
    String tournamentId;
    /**
     * Six action buttons; every branch of the details handler that touches them makes exactly one
     * visible and hides the other five.
     */
    Button btnTakeSeat,btnTakeSeatDisable,btnFullTable,btnJoin, btnWithdraw,btnComplete;
    SharedPreferences myPreferences;
    /**
     * Defaults to empty when no id is stored. It is compared case-insensitively against the
     * user_id field of the tournament row to decide whether this user counts as registered.
     */
    String userId="";


    RecyclerView priceDistributionDetailsRecyclerView;
    /**
     * Backing list handed to the prize adapter. It is reused across responses and cleared only
     * when a response carries at least one row.
     */
    List<PriceDistributionItem> priceDistributionData = new ArrayList<>();
    PriceDistributionListAdapter pAdapter;
    /**
     * Holds the most recently parsed row; each loop pass assigns a fresh object, so every list
     * entry is a distinct item.
     */
    PriceDistributionItem priceDistributionItem;
    /**
     * Index 0 is empty so that a parsed month number from 1 to 12 maps straight to its name; for
     * example, month part "03" parses to 3 and gives "March".
     */
    String[] monthArray = {"", "January", "February", "March", "April", "May", "June", "July", "August",
            "September", "October", "November", "December"};
    /**
     * Raw strings copied from the first tournament row. entryFee is also read by joinTournament to
     * compute the amount it sends.
     */
    String startTime,noOfPlayer,playerCount,startDate,regStartTime;
    String regEndDate,regEndTime,entryFee,description,registrationDate,playerId,tournamentStatus;
    String title,price;
    /**
     * After a successful parse this holds at most one item, the first row of the latest details
     * response.
     */
    List<TournamentsItem> tournamentsData = new ArrayList<>();
    TournamentsItem tournamentsItem;
    LinearLayout backLinear;
    ImageView img_logo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tournament_details);

        txtTitle = (TextView) findViewById(R.id.txtTitle);
        txtTournamentStartAt = (TextView) findViewById(R.id.txtTournamentStartAt);
        txtEntryFees = (TextView) findViewById(R.id.txtEntryFees);
        registeredPlayer = (TextView) findViewById(R.id.registeredPlayer);
        txtPrice = (TextView) findViewById(R.id.txtPrice);
        txtRegistrationEndAt = (TextView) findViewById(R.id.txtRegistrationEndAt);
        priceDistributionDetailsRecyclerView=(RecyclerView)findViewById(R.id.priceDistributionDetailsRecyclerView);
        backLinear=(LinearLayout)findViewById(R.id.backLinear);
        btnJoin = (Button) findViewById(R.id.btnJoin);
        btnWithdraw = (Button) findViewById(R.id.btnWithdraw);
        btnTakeSeat = (Button) findViewById(R.id.btnTakeSeat);
        btnComplete = (Button) findViewById(R.id.btnComplete);
        btnTakeSeatDisable = (Button) findViewById(R.id.btnTakeSeatDisable);
        btnFullTable = (Button) findViewById(R.id.btnFullTable);
        img_logo=(ImageView)findViewById(R.id.img_logo);
        // Both no-cache policies make the logo load skip cached copies, so it is fetched again
        // every time this screen is created.
        Picasso.with(getApplicationContext()).load(Constants.LOGO_URL).networkPolicy(NetworkPolicy.NO_CACHE).memoryPolicy(MemoryPolicy.NO_CACHE).into(img_logo);

        myPreferences = getSharedPreferences("RummyStoreLogin", Context.MODE_PRIVATE);
        // Read once at creation; a login change while this screen is open is not picked up.
        userId = myPreferences.getString("USERID", "");

        Intent intent = getIntent();
        // The guard avoids calling getString on missing extras, which would otherwise throw a
        // NullPointerException.
        if(intent.getExtras()!=null){
            tournamentId = intent.getExtras().getString("tournamentId", "");
        }
        backLinear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Opens a confirmation dialog; the join request is sent only from its positive button.
        btnJoin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                joinConfirmationDialog();
            }
        });
        // Opens a confirmation dialog; the withdraw request is sent only from its positive button.
        btnWithdraw.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                withdrawConfirmationDialog();
            }
        });
        // Opens the play screen for this tournament. The details handler makes this button visible
        // only in the game play period, for a registered user whose status is not "end".
        btnTakeSeat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent2 = new Intent(TournamentDetailsActivity.this, PlayTournamentActivity.class);
                intent2.putExtra("tournamentId",tournamentId);
                startActivity(intent2);
            }
        });

        // Both calls are asynchronous and run concurrently, so the prize list and the details may
        // arrive in either order. Neither depends on the other, and only the first shows the
        // loading dialog.
        getPriceDistributionDetails();
        getTournamentDetails();

    }
    /**
     * Fetches the prize rows for tournamentId and shows a non-cancelable loading dialog until the
     * response arrives. On every "success" reply it rebuilds the RecyclerView with a new adapter,
     * a linear layout manager and the default animator.
     */
    public void getPriceDistributionDetails() {

        pd = new ProgressDialog(this);
        pd.setMessage("	Loading...");
        pd.setCancelable(false);
        pd.show();

        RequestParams params = new RequestParams();
        params.put("tournament_id",tournamentId);

        AsyncHttpClient client = new AsyncHttpClient();
        client.get(Constants.BASE_URL + "get_price_destribution.php?", params, new AsyncHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] response) {
                // Dismissed first so the dialog closes even when the body fails to parse or the
                // status is not "success".
                pd.dismiss();
                try {
                    String response_text = new String(response);
                    Log.e("Response", response_text);
                    // A body that is not JSON throws JSONException, which is only printed, leaving
                    // the list and adapter unchanged.
                    JSONObject jsonObject = new JSONObject(response_text);
                    String status = jsonObject.optString("status");

                    // Any other status, including a missing key (optString then gives ""), leaves
                    // the list and adapter untouched and shows no message.
                    if (status.equals("success")) {

                        JSONArray jsonArray = jsonObject.getJSONArray("price_destribution_details");

                        // An empty array keeps whatever rows were already in the list and shows a
                        // toast; the adapter below is still rebuilt over that list.
                        if (jsonArray.length() != 0) {
                            priceDistributionData.clear();
                            for (int i = 0; i < jsonArray.length(); i++) {

                                priceDistributionItem = new PriceDistributionItem();

                                // getString throws if a key is missing, which ends the loop
                                // part-way. Rows added before that stay in the list, but no
                                // adapter is attached for this response.
                                priceDistributionItem.setPriceId(jsonArray.getJSONObject(i).getString("price_id"));
                                priceDistributionItem.setTournamentId(jsonArray.getJSONObject(i).getString("tournament_id"));
                                priceDistributionItem.setPosition(jsonArray.getJSONObject(i).getString("position"));
                                priceDistributionItem.setPrice(jsonArray.getJSONObject(i).getString("price"));
                                priceDistributionItem.setNoPlayers(jsonArray.getJSONObject(i).getString("no_players"));
                                priceDistributionData.add(priceDistributionItem);
                            }
                        } else {
                            Toast.makeText(getApplicationContext(), "No record found", Toast.LENGTH_SHORT).show();
                        }
                        // A new adapter is created for each response rather than notifying the old
                        // one; the list reference it wraps stays the same.
                        pAdapter = new PriceDistributionListAdapter(TournamentDetailsActivity.this, priceDistributionData);
                        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(TournamentDetailsActivity.this);
                        priceDistributionDetailsRecyclerView.setLayoutManager(mLayoutManager);
                        priceDistributionDetailsRecyclerView.setItemAnimator(new DefaultItemAnimator());
                        priceDistributionDetailsRecyclerView.setAdapter(pAdapter);
                    }
                }catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] errorResponse, Throwable e) {
                pd.dismiss();
                // On network failure the loading dialog closes and a connection message is shown;
                // the list is not cleared.
                Utility.callDialog("Sorry,Unable to connect. Please check your internet connection.", getApplicationContext());
            }
        });
    }
    /**
     * Fetches the tournament row for this user and tournament, formats its times and dates for
     * display, and then compares the current time with the registration and start times to pick
     * the visible action button. It shows no loading dialog. It also runs again after a successful
     * join or withdraw.
     */
    public void getTournamentDetails() {

        RequestParams params = new RequestParams();
        params.put("user_id",userId);
        params.put("tournamentId",tournamentId);

        AsyncHttpClient client = new AsyncHttpClient();
        client.get(Constants.BASE_URL + "get_tournament.php?", params, new AsyncHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] response) {
                try {
                    String response_text = new String(response);
                    Log.e("Response", response_text);
                    JSONObject jsonObject = new JSONObject(response_text);
                    String status = jsonObject.optString("status");

                    if (status.equals("success")) {
                        // Only the first element of this array is read; any further rows are
                        // ignored.
                        JSONArray jsonArray = jsonObject.getJSONArray("tournament_details");

                        if (jsonArray.length() != 0) {
                            // Cleared before adding, so the list holds just this response's row
                            // and index 0 below is that row.
                            tournamentsData.clear();

                            tournamentsItem= new TournamentsItem();
                            tournamentsItem.setTournamentId(jsonArray.getJSONObject(0).getString("tournament_id"));
                            tournamentsItem.setPrice(jsonArray.getJSONObject(0).getString("price"));
                            tournamentsItem.setTitle(jsonArray.getJSONObject(0).getString("title"));
                            tournamentsItem.setStartDate(jsonArray.getJSONObject(0).getString("start_date"));
                            tournamentsItem.setStartTime(jsonArray.getJSONObject(0).getString("start_time"));
                            tournamentsItem.setRegStartDate(jsonArray.getJSONObject(0).getString("reg_start_date"));
                            tournamentsItem.setRegStartTime(jsonArray.getJSONObject(0).getString("reg_start_time"));
                            tournamentsItem.setRegEndDate(jsonArray.getJSONObject(0).getString("reg_end_date"));
                            tournamentsItem.setRegEndTime(jsonArray.getJSONObject(0).getString("reg_end_time"));
                            tournamentsItem.setEntryFee(jsonArray.getJSONObject(0).getString("entry_fee"));
                            tournamentsItem.setNoOfPlayer(jsonArray.getJSONObject(0).getString("no_of_player"));
                            tournamentsItem.setDescription(jsonArray.getJSONObject(0).getString("description"));
                            tournamentsItem.setFile(jsonArray.getJSONObject(0).getString("file"));
                            tournamentsItem.setCreatedDate(jsonArray.getJSONObject(0).getString("created_date"));
                            tournamentsItem.setUpdatedDate(jsonArray.getJSONObject(0).getString("updated_date"));
                            tournamentsItem.setStatus(jsonArray.getJSONObject(0).getString("status"));
                            tournamentsItem.setUserId(jsonArray.getJSONObject(0).getString("user_id"));
                            // Every key is read with getString, so a missing key throws
                            // JSONException and skips all text and button updates for this
                            // response.
                            tournamentsItem.setPlayerCount(jsonArray.getJSONObject(0).getString("player_count"));

                            tournamentsData.add(tournamentsItem);

                            // Copied into fields because joinTournament needs entryFee later and
                            // the date checks below need the raw strings.
                            title = tournamentsData.get(0).getTitle();
                            price = tournamentsData.get(0).getPrice();
                            startDate = tournamentsData.get(0).getStartDate();
                            startTime = tournamentsData.get(0).getStartTime();
                            noOfPlayer = tournamentsData.get(0).getNoOfPlayer();
                            playerCount = tournamentsData.get(0).getPlayerCount();
                            registrationDate = tournamentsData.get(0).getRegStartDate();
                            regStartTime = tournamentsData.get(0).getRegStartTime();
                            regEndDate = tournamentsData.get(0).getRegEndDate();
                            regEndTime = tournamentsData.get(0).getRegEndTime();
                            entryFee = tournamentsData.get(0).getEntryFee();
                            description = tournamentsData.get(0).getDescription();
                            playerId = tournamentsData.get(0).getUserId();
                            tournamentStatus = tournamentsData.get(0).getStatus();

                            String tournamentTime = "", tournamentDate = "", registrationEndTime = "", registrationEndDate = "";
                            // Expects start_date as year-month-day joined by dashes and start_time
                            // as hours and minutes joined by colons. Too few parts throws
                            // ArrayIndexOutOfBoundsException and a non-numeric hour throws
                            // NumberFormatException; neither is caught by the JSONException
                            // handler.
                            String tournamentDateSplit[] = startDate.split("-");
                            String tournamentTimeSplit[] = startTime.split(":");
                            // Converts the 24-hour hour to a 12-hour label with a two-digit hour.
                            // For example, "14:30" gives 14-12=2 and "02:30 PM"; "00:15" gives
                            // "12:15 AM"; "09:05" gives "09:05 AM"; "12:00" falls to the last
                            // branch as "12:00 PM"; and "11:45" becomes "11:45 AM". Only the hour
                            // is reformatted: the minutes part is copied unchanged and anything
                            // after it is dropped.
                            int hr = Integer.parseInt(tournamentTimeSplit[0]);

                            if (hr > 12) {
                                hr = hr - 12;
                                if (hr < 10) {
                                    tournamentTime = "0" + String.valueOf(hr) + ":" + tournamentTimeSplit[1] + " PM";
                                } else {
                                    tournamentTime = String.valueOf(hr) + ":" + tournamentTimeSplit[1] + " PM";
                                }
                            } else if (hr == 00) {
                                hr = 12;
                                tournamentTime = String.valueOf(hr) + ":" + tournamentTimeSplit[1] + " AM";
                            } else if (hr < 10) {
                                tournamentTime = "0" + String.valueOf(hr) + ":" + tournamentTimeSplit[1] + " AM";
                            } else {
                                tournamentTime = String.valueOf(hr) + ":" + tournamentTimeSplit[1] + (hr == 12 ? " PM" : " AM");
                            }
                            // Renders the day, then the month name. For example, parts year, "03",
                            // "07" become "07 March": the year is dropped and the day keeps its
                            // leading zero. A month outside 1 to 12 throws
                            // ArrayIndexOutOfBoundsException.
                            tournamentDate = tournamentDateSplit[2] + " " + monthArray[Integer.parseInt(tournamentDateSplit[1])];


                            // Applies the same 12-hour conversion as above to reg_end_time,
                            // reusing hr.
                            String registrationEndTimeSplit[] = regEndTime.split(":");
                            hr = Integer.parseInt(registrationEndTimeSplit[0]);

                            if (hr > 12) {
                                hr = hr - 12;
                                if (hr < 10) {
                                    registrationEndTime = "0" + String.valueOf(hr) + ":" + registrationEndTimeSplit[1] + " PM";
                                } else {
                                    registrationEndTime = String.valueOf(hr) + ":" + registrationEndTimeSplit[1] + " PM";
                                }
                            } else if (hr == 00) {
                                hr = 12;
                                registrationEndTime = String.valueOf(hr) + ":" + registrationEndTimeSplit[1] + " AM";
                            } else if (hr < 10) {
                                registrationEndTime = "0" + String.valueOf(hr) + ":" + registrationEndTimeSplit[1] + " AM";
                            } else {
                                registrationEndTime = String.valueOf(hr) + ":" + registrationEndTimeSplit[1] + (hr == 12 ? " PM" : " AM");
                            }
                            String registrationEndDateSplit[] = regEndDate.split("-");
                            // Unlike the start date, the end date is length-checked. With fewer
                            // than three parts the date text stays empty, and the label then shows
                            // only the time followed by ", ".
                            if (registrationEndDateSplit.length == 3) {
                                registrationEndDate = registrationEndDateSplit[2] + " " + monthArray[Integer.parseInt(registrationEndDateSplit[1])];
                            }

                            txtTitle.setText(title);
                            txtPrice.setText("₹ "+price);

                            // "Free" in any letter case is shown bare; any other value, including
                            // an empty one, gets the rupee prefix.
                            if (entryFee.equalsIgnoreCase("Free")) {
                                txtEntryFees.setText(entryFee);
                            }else{
                                txtEntryFees.setText("₹ "+entryFee);
                            }

                            txtTournamentStartAt.setText(tournamentTime + ", " + tournamentDate);
                            txtRegistrationEndAt.setText(registrationEndTime + ", " + registrationEndDate);
                            // Shows the registered count over capacity, for example "3/6".
                            registeredPlayer.setText(playerCount + "/" + noOfPlayer);

                            Calendar c = Calendar.getInstance();
                            System.out.println("Current time =&gt; " + c.getTime());

                            // Formats now and parses it straight back with the same pattern. This
                            // drops the milliseconds, so now is compared to the second with the
                            // server times, and all of them are read in the device's default time
                            // zone.
                            SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                            String currentDateTime = df.format(c.getTime());
                            // Each server date and time is joined with a space to match the
                            // "yyyy-MM-dd HH:mm:ss" pattern. A value that does not match throws
                            // ParseException, which is caught below and leaves every button as it
                            // was.
                            String regDateStartTime = registrationDate + " " + regStartTime;
                            String regDateEndTime = regEndDate + " " + regEndTime;
                            String gameStartDateTime = startDate + " " + startTime;


                            try {
                                Date currentDT = df.parse(currentDateTime);
                                Date regStartDT = df.parse(regDateStartTime);
                                Date regEndDT = df.parse(regDateEndTime);
                                Date gameStartDT = df.parse(gameStartDateTime);

                                // The three periods are tested with strict after/before. A current
                                // time exactly equal to a boundary, or earlier than the
                                // registration start, matches none of them and the buttons keep
                                // their previous state. Between the registration end and the game
                                // start, only a registered user gets a button change.
                                if (currentDT.after(regStartDT) && currentDT.before(regEndDT)) {
                                    //registration period

                                    if(userId.equalsIgnoreCase(playerId)) {

                                        // A registered user during registration is offered only
                                        // the withdraw button.
                                        btnWithdraw.setVisibility(View.VISIBLE);
                                        btnJoin.setVisibility(View.GONE);
                                        btnTakeSeat.setVisibility(View.GONE);
                                        btnComplete.setVisibility(View.GONE);
                                        btnFullTable.setVisibility(View.GONE);
                                        btnTakeSeatDisable.setVisibility(View.GONE);
                                    }else {

                                        // parseInt throws NumberFormatException on non-numeric
                                        // counts; the ParseException handler below does not catch
                                        // it.
                                        int playerCou = Integer.parseInt(playerCount);
                                        int noPlayer = Integer.parseInt(noOfPlayer);

                                        // Capacity is reached when the count meets or exceeds
                                        // noOfPlayer. For example, 6 of 6 shows the full-table
                                        // button, while 5 of 6 shows join.
                                        if (playerCou >= noPlayer) {
                                            btnFullTable.setVisibility(View.VISIBLE);
                                            btnWithdraw.setVisibility(View.GONE);
                                            btnTakeSeat.setVisibility(View.GONE);
                                            btnComplete.setVisibility(View.GONE);
                                            btnTakeSeatDisable.setVisibility(View.GONE);
                                            btnJoin.setVisibility(View.GONE);
                                        } else {
                                            btnJoin.setVisibility(View.VISIBLE);
                                            btnWithdraw.setVisibility(View.GONE);
                                            btnTakeSeat.setVisibility(View.GONE);
                                            btnComplete.setVisibility(View.GONE);
                                            btnTakeSeatDisable.setVisibility(View.GONE);
                                            btnFullTable.setVisibility(View.GONE);
                                        }
                                    }

                                } else if (currentDT.after(regEndDT) && currentDT.before(gameStartDT)) {
                                    //break period

                                    if(userId.equalsIgnoreCase(playerId)) {
                                        // After registration closes, a registered user sees the
                                        // disabled take-seat button until the game starts.
                                        btnTakeSeatDisable.setVisibility(View.VISIBLE);
                                        btnJoin.setVisibility(View.GONE);
                                        btnWithdraw.setVisibility(View.GONE);
                                        btnTakeSeat.setVisibility(View.GONE);
                                        btnComplete.setVisibility(View.GONE);
                                        btnFullTable.setVisibility(View.GONE);
                                    }
                                } else if (currentDT.after(gameStartDT)) {
                                    //game play period

                                    if(userId.equalsIgnoreCase(playerId)){
                                        // With a null status, as with any status other than "end"
                                        // in any letter case, a registered player gets the
                                        // take-seat button; "end" gives the complete button
                                        // instead.
                                        if(tournamentStatus!=null) {
                                            if (tournamentStatus.equalsIgnoreCase("end")) {
                                                btnComplete.setVisibility(View.VISIBLE);
                                                btnJoin.setVisibility(View.GONE);
                                                btnWithdraw.setVisibility(View.GONE);
                                                btnTakeSeat.setVisibility(View.GONE);
                                                btnTakeSeatDisable.setVisibility(View.GONE);
                                                btnFullTable.setVisibility(View.GONE);
                                            }else{
                                                btnTakeSeat.setVisibility(View.VISIBLE);
                                                btnJoin.setVisibility(View.GONE);
                                                btnWithdraw.setVisibility(View.GONE);
                                                btnComplete.setVisibility(View.GONE);
                                                btnTakeSeatDisable.setVisibility(View.GONE);
                                                btnFullTable.setVisibility(View.GONE);
                                            }
                                        }else {
                                            btnTakeSeat.setVisibility(View.VISIBLE);
                                            btnJoin.setVisibility(View.GONE);
                                            btnWithdraw.setVisibility(View.GONE);
                                            btnComplete.setVisibility(View.GONE);
                                            btnTakeSeatDisable.setVisibility(View.GONE);
                                            btnFullTable.setVisibility(View.GONE);
                                        }
                                    }else{
                                        // Once the game has started, a user who is not registered
                                        // sees the complete button whatever the status.
                                        btnComplete.setVisibility(View.VISIBLE);
                                        btnJoin.setVisibility(View.GONE);
                                        btnWithdraw.setVisibility(View.GONE);
                                        btnTakeSeat.setVisibility(View.GONE);
                                        btnTakeSeatDisable.setVisibility(View.GONE);
                                        btnFullTable.setVisibility(View.GONE);
                                    }
                                }
                            }
                            catch (ParseException e1) {
                                // Unparseable date strings are only printed. The texts above are
                                // already set, but the buttons are not updated.
                                e1.printStackTrace();
                            }

                        } else {
                            // On an empty array a toast is shown, and the texts and buttons keep
                            // their previous values.
                            Toast.makeText(getApplicationContext(), "No record found", Toast.LENGTH_SHORT).show();
                        }
                    }
                }catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] errorResponse, Throwable e) {
                // On failure the connection message is shown; there is no dialog to dismiss
                // because this request shows none.
                Utility.callDialog("Sorry,Unable to connect. Please check your internet connection.", getApplicationContext());
            }
        });
    }
    /**
     * Asks for confirmation. "No" just closes the dialog, while "yes" calls joinTournament.
     */
    private void joinConfirmationDialog() {
        new AlertDialog.Builder(this).setTitle("tablegames.example").
                setMessage("Do you want to join this tournament ?").
                setNegativeButton(android.R.string.no, null).setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface arg0, int arg1) {
                joinTournament();
            }
        }).create().show();
    }
    /**
     * Sends the join request with the entry fee as the amount. On a "success" status it re-runs
     * getTournamentDetails so the button choice is recomputed; any other status shows a generic
     * toast.
     */
    private void joinTournament() {
        pd = new ProgressDialog(this);
        pd.setMessage("	Loading...");
        pd.setCancelable(false);
        pd.show();

        String amount="";
        // Maps the fee to a numeric amount: "Free" in any case, or an empty fee, becomes "0", and
        // anything else, for example "50", is sent unchanged. entryFee is set only by a successful
        // details response.
        if (entryFee.equalsIgnoreCase("Free")) {
            amount="0";
        }else if(entryFee.equals("")){
            amount="0";
        }else{
            amount=entryFee;
        }

        RequestParams params = new RequestParams();
        params.put("user_id",userId);
        params.put("tournamentId",tournamentId);
        params.put("amount",amount);

        AsyncHttpClient client = new AsyncHttpClient();
        client.get(Constants.BASE_URL + "join_tournament.php?", params, new AsyncHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] response) {
                pd.dismiss();
                try {
                    String response_text = new String(response);
                    Log.e("Response", response_text);
                    JSONObject jsonObject = new JSONObject(response_text);
                    String status = jsonObject.optString("status");

                    // Only the details are refreshed; the prize list is not reloaded.
                    if (status.equals("success")) {
                        getTournamentDetails();
                    } else {
                        Toast.makeText(getApplicationContext(), "Something went wrong", Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] errorResponse, Throwable e) {
                pd.dismiss();
                Utility.callDialog("Sorry,Unable to connect. Please check your internet connection.", getApplicationContext());
            }
        });
    }
    /**
     * Asks for confirmation in the same way as the join dialog, but "yes" calls
     * withdrawTournament.
     */
    private void withdrawConfirmationDialog() {
        new AlertDialog.Builder(this).setTitle("tablegames.example").
                setMessage("Do you want to withdraw this tournament ?").
                setNegativeButton(android.R.string.no, null).setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface arg0, int arg1) {
                withdrawTournament();
            }
        }).create().show();
    }
    /**
     * Sends the withdraw request for this user and tournament. It mirrors joinTournament but sends
     * no amount, and on "success" it refreshes the details so the visible button is chosen again.
     */
    private void withdrawTournament() {
        pd = new ProgressDialog(this);
        pd.setMessage("	Loading...");
        pd.setCancelable(false);
        pd.show();

        RequestParams params = new RequestParams();
        params.put("user_id",userId);
        params.put("tournamentId",tournamentId);

        AsyncHttpClient client = new AsyncHttpClient();
        client.get(Constants.BASE_URL + "withdraw_tournament_table.php?", params, new AsyncHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] response) {
                pd.dismiss();
                try {
                    String response_text = new String(response);
                    Log.e("Response", response_text);
                    JSONObject jsonObject = new JSONObject(response_text);
                    String status = jsonObject.optString("status");

                    // Any status other than "success", including a missing one, shows the generic
                    // toast and leaves the screen as it was.
                    if (status.equals("success")) {
                        getTournamentDetails();
                    } else {
                        Toast.makeText(getApplicationContext(), "Something went wrong", Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] errorResponse, Throwable e) {
                // The dialog is dismissed before the message so the connection dialog is not left
                // behind the loading one.
                pd.dismiss();
                Utility.callDialog("Sorry,Unable to connect. Please check your internet connection.", getApplicationContext());
            }
        });
    }
}
