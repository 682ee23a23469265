/*
 * Shows each tournament as a row with its title, price, a 12-hour start time with day and month,
 * and a joined-over-capacity progress bar. It also picks at most one action button by comparing
 * the current clock with the registration and start times. The logged-in user id and the real-chip
 * balance are read once from preferences in the constructor and reused by every row. Join and
 * Withdraw each go through a yes/no dialog and then a GET request to the server. A "success"
 * status makes the hosting LobyFragment run getTournamentDetails; anything else shows a toast or a
 * connection dialog. Tapping the row opens the details screen, and Take Seat opens the play
 * screen, both with the tournament id.
 */
package com.pelnetec.mbhitech.elite.Adapters;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.pelnetec.mbhitech.elite.Constants.Constants;
import com.pelnetec.mbhitech.elite.Fragments.LobyFragment;
import com.pelnetec.mbhitech.elite.PlayTournamentActivity;
import com.pelnetec.mbhitech.elite.R;
import com.pelnetec.mbhitech.elite.TournamentDetailsActivity;
import com.pelnetec.mbhitech.elite.Utility.Utility;
import com.pelnetec.mbhitech.elite.model.TournamentsItem;

import cz.msebera.android.httpclient.Header;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class TournamentListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Activity mContext;
    private LayoutInflater inflater;
    List<TournamentsItem> tournamentsData;
    /**
     * Must be a LobyFragment: both request callbacks cast it to call getTournamentDetails, so any
     * other fragment type throws ClassCastException on a successful reply.
     */
    Fragment fragment;
    SharedPreferences myPreferences;
    /**
     * Shared by joinTournament and withdrawTournament; each call replaces it, and the callbacks
     * dismiss whichever dialog the field holds when the reply arrives.
     */
    ProgressDialog pd;
    /**
     * Snapshot of the stored user id, compared case-insensitively with each item's user id to
     * decide which buttons a row offers.
     */
    String userId = "";
    /**
     * Real-chip balance parsed once at construction. A stored value that is not numeric makes the
     * constructor throw NumberFormatException, and later balance changes are not seen by this
     * adapter.
     */
    double play_chips = 0;
    /**
     * Index 0 is blank so a month number from 1 to 12 indexes its name directly: "07" parses to 7,
     * which gives July.
     */
    String[] monthArray = {"", "January", "February", "March", "April", "May", "June", "July", "August", "September", "October", "November", "December"};

    public TournamentListAdapter(Activity context, List<TournamentsItem> tournamentsData, Fragment fragment) {
        this.mContext = context;
        this.tournamentsData = tournamentsData;
        this.fragment = fragment;
        // With a null context the inflater, preferences, user id and balance keep their default
        // values.
        if (context != null) {
            inflater = LayoutInflater.from(context);
            myPreferences = context.getSharedPreferences("RummyStoreLogin", Context.MODE_PRIVATE);
            userId = myPreferences.getString("USERID", "");
            play_chips = Double.parseDouble(myPreferences.getString("REAL_CHIPS", "0"));
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.lsv_item_tournament, parent, false);
        MyHolder myHolder = new MyHolder(view);
        return myHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        // Holders always come from onCreateViewHolder, so this cast always holds.
        MyHolder myHolder = (MyHolder) holder;
        myHolder.txtTournamentTitle.setText(tournamentsData.get(position).title);
        myHolder.txtTournamentPrice.setText(tournamentsData.get(position).price);

        String tournamentTime = "", tournamentDate = "";
        // startTime is split on ':' and only the hour and minute parts are used, so any seconds
        // never show.
        String[] tournamentTimeSplit = tournamentsData.get(position).startTime.split(":");
        int hr = Integer.parseInt(tournamentTimeSplit[0]);

        // Converts 24-hour to 12-hour time, padding single-digit hours with a zero: "14:05" gives
        // 02:05 PM, "12:00" stays 12:00 PM, "00:15" becomes 12:15 AM and "09:30" gives 09:30 AM.
        if (hr > 12) {
            hr = hr - 12;
            if (hr < 10) {
                tournamentTime = "0" + String.valueOf(hr) + ":" + tournamentTimeSplit[1] + " PM";
            } else {
                tournamentTime = String.valueOf(hr) + ":" + tournamentTimeSplit[1] + " PM";
            }
        } else if (hr == 12) {
            tournamentTime = String.valueOf(hr) + ":" + tournamentTimeSplit[1] + " PM";
        } else if (hr == 0) {
            hr = 12;
            tournamentTime = String.valueOf(hr) + ":" + tournamentTimeSplit[1] + " AM";
        } else if (hr < 10) {
            tournamentTime = "0" + String.valueOf(hr) + ":" + tournamentTimeSplit[1] + " AM";
        } else {
            tournamentTime = String.valueOf(hr) + ":" + tournamentTimeSplit[1] + " AM";
        }

        // startDate is split on '-' into year, month and day. A day part of "15" with a month part
        // of "07" yields "15 July", and the day keeps any leading zero.
        String[] tournamentDateSplit = tournamentsData.get(position).startDate.split("-");
        tournamentDate = tournamentDateSplit[2] + " " + monthArray[Integer.parseInt(tournamentDateSplit[1])];

        myHolder.txtTournamentStartDateTime.setText(tournamentTime + ", " + tournamentDate);
        // Max is set before progress because ProgressBar clamps progress to the current max, which
        // may still be a previous row's value. Both strings must parse as integers or binding
        // throws.
        myHolder.playerJoinProgress.setMax(Integer.parseInt(tournamentsData.get(position).noOfPlayer));
        myHolder.playerJoinProgress.setProgress(Integer.parseInt(tournamentsData.get(position).playerCount));
        myHolder.txtNoOfPlayerJoin.setText(tournamentsData.get(position).playerCount + "/" + tournamentsData.get(position).noOfPlayer);

        // find current time for handling the button.
        Calendar c = Calendar.getInstance();
        System.out.println("Current time =&gt; " + c.getTime());

        // The current time is formatted and re-parsed with the same pattern, so it carries
        // whole-second precision like the item times. The registration and start strings must
        // match yyyy-MM-dd HH:mm:ss to parse.
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String currentDateTime = df.format(c.getTime());
        String regDateStartTime = tournamentsData.get(position).getRegStartDate() + " " + tournamentsData.get(position).getRegStartTime();
        String regDateEndTime = tournamentsData.get(position).getRegEndDate() + " " + tournamentsData.get(position).getRegEndTime();
        String gameStartDateTime = tournamentsData.get(position).getStartDate() + " " + tournamentsData.get(position).getStartTime();

        Date currentDT = null, regStartDT = null, regEndDT = null, gameStartDT = null;
        // Every button is hidden first because holders are recycled. Only the matching branch
        // below turns one back on, so if any date fails to parse the row shows no button at all.
        myHolder.btnJoin.setVisibility(View.GONE);
        myHolder.btnWithdraw.setVisibility(View.GONE);
        myHolder.btnTakeSeat.setVisibility(View.GONE);
        myHolder.btnTakeSeatDisable.setVisibility(View.GONE);
        myHolder.btnComplete.setVisibility(View.GONE);
        myHolder.btnFullTable.setVisibility(View.GONE);
        try {
            currentDT = df.parse(currentDateTime);
            regStartDT = df.parse(regDateStartTime);
            regEndDT = df.parse(regDateEndTime);
            gameStartDT = df.parse(gameStartDateTime);

            // handling the button display
            if (currentDT.after(regStartDT) && currentDT.before(regEndDT)) {
                if (userId.equalsIgnoreCase(tournamentsData.get(position).getUserId())) {
                    myHolder.btnWithdraw.setVisibility(View.VISIBLE);
                } else {
                    int playerCount = Integer.parseInt(tournamentsData.get(position).playerCount);
                    int noOfPlayer = Integer.parseInt(tournamentsData.get(position).noOfPlayer);

                    if (playerCount >= noOfPlayer) {
                        myHolder.btnFullTable.setVisibility(View.VISIBLE);
                    } else {
                        myHolder.btnJoin.setVisibility(View.VISIBLE);
                    }
                }
            } else if (currentDT.after(regEndDT) && currentDT.before(gameStartDT)) {
                if (userId.equalsIgnoreCase(tournamentsData.get(position).getUserId())) {
                    myHolder.btnTakeSeatDisable.setVisibility(View.VISIBLE);
                }
            } else if (currentDT.after(gameStartDT)) {
                if (userId.equalsIgnoreCase(tournamentsData.get(position).getUserId())) {
                    if (tournamentsData.get(position).getStatus() != null) {
                        if (tournamentsData.get(position).getStatus().equalsIgnoreCase("end")) {
                            myHolder.btnComplete.setVisibility(View.VISIBLE);
                        } else {
                            myHolder.btnTakeSeat.setVisibility(View.VISIBLE);
                        }
                    } else {
                        myHolder.btnTakeSeat.setVisibility(View.VISIBLE);
                    }
                } else {
                    myHolder.btnComplete.setVisibility(View.VISIBLE);
                }
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // tapping the row opens the tournament details activity.
        myHolder.tournamentDetailsLinear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, TournamentDetailsActivity.class);
                intent.putExtra("tournamentId", tournamentsData.get(position).getTournamentId());
                mContext.startActivity(intent);
            }
        });

        myHolder.btnJoin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A fee of "Free" in any case, or an empty fee, skips the balance check. Otherwise
                // the fee must parse as a double and the balance must be strictly greater. With
                // 100 chips, a fee of 100 shows the toast, while a fee of 99.5 opens the dialog.
                if (tournamentsData.get(position).getEntryFee().equalsIgnoreCase("Free") || tournamentsData.get(position).getEntryFee().equalsIgnoreCase("")) {
                    joinConfirmationDialog(position);
                } else {
                    double entryFees = Double.parseDouble(tournamentsData.get(position).getEntryFee());
                    if (play_chips > entryFees) {
                        joinConfirmationDialog(position);
                    } else {
                        Toast.makeText(mContext, "You don't have sufficient balance", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });

        myHolder.btnWithdraw.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                withdrawConfirmationDialog(position);
            }
        });

        myHolder.btnTakeSeat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, PlayTournamentActivity.class);
                intent.putExtra("tournamentId", tournamentsData.get(position).tournamentId);
                mContext.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return tournamentsData.size();
    }

    /**
     * Looks up the row's views once by id; binding then toggles the six buttons so that at most
     * one is visible.
     */
    private class MyHolder extends RecyclerView.ViewHolder {

        TextView txtTournamentTitle, txtTournamentPrice, txtTournamentStartDateTime, txtNoOfPlayerJoin;
        LinearLayout tournamentDetailsLinear;
        ProgressBar playerJoinProgress;
        Button btnJoin, btnWithdraw, btnTakeSeat, btnTakeSeatDisable, btnComplete, btnFullTable;

        public MyHolder(View itemView) {
            super(itemView);
            txtTournamentTitle = (TextView) itemView.findViewById(R.id.txtTournamentTitle);
            txtTournamentPrice = (TextView) itemView.findViewById(R.id.txtTournamentPrice);
            txtTournamentStartDateTime = (TextView) itemView.findViewById(R.id.txtTournamentStartDateTime);
            txtNoOfPlayerJoin = (TextView) itemView.findViewById(R.id.txtNoOfPlayerJoin);

            tournamentDetailsLinear = (LinearLayout) itemView.findViewById(R.id.tournamentDetailsLinear);
            playerJoinProgress = (ProgressBar) itemView.findViewById(R.id.playerJoinProgress);

            btnJoin = (Button) itemView.findViewById(R.id.btnJoin);
            btnWithdraw = (Button) itemView.findViewById(R.id.btnWithdraw);
            btnTakeSeat = (Button) itemView.findViewById(R.id.btnTakeSeat);
            btnTakeSeatDisable = (Button) itemView.findViewById(R.id.btnTakeSeatDisable);
            btnComplete = (Button) itemView.findViewById(R.id.btnComplete);
            btnFullTable = (Button) itemView.findViewById(R.id.btnFullTable);
        }
    }

    /**
     * No has no listener and only closes the dialog; Yes starts the join request for the same
     * position.
     */
    private void joinConfirmationDialog(final int position) {
        new AlertDialog.Builder(mContext)
                .setTitle("cardgames.example")
                .setMessage("Do you want to join this tournament ?")
                .setNegativeButton(android.R.string.no, null)
                .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface arg0, int arg1) {
                        joinTournament(position);
                    }
                }).create().show();
    }

    /**
     * Shows a non-cancelable progress dialog and sends user_id, tournamentId and amount to
     * join_tournament.php as GET query parameters. Both the success and the failure callbacks
     * dismiss the dialog.
     */
    private void joinTournament(int position) {
        pd = new ProgressDialog(mContext);
        pd.setMessage("\tLoading...");
        pd.setCancelable(false);
        pd.show();

        String amount = "";
        // "Free" in any case and an empty fee are sent as amount "0"; any other fee string is sent
        // unchanged.
        if (tournamentsData.get(position).getEntryFee().equalsIgnoreCase("Free")) {
            amount = "0";
        } else if (tournamentsData.get(position).getEntryFee().equals("")) {
            amount = "0";
        } else {
            amount = tournamentsData.get(position).getEntryFee();
        }

        RequestParams params = new RequestParams();
        params.put("user_id", userId);
        params.put("tournamentId", tournamentsData.get(position).getTournamentId());
        params.put("amount", amount);

        AsyncHttpClient client = new AsyncHttpClient();
        client.get(Constants.BASE_URL + "join_tournament.php?", params, new AsyncHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] response) {
                pd.dismiss();
                try {
                    String response_text;
                    response_text = new String(response);
                    Log.e("Response", response_text);

                    // Only a top-level status of exactly "success" counts. A body that is not JSON
                    // is only printed through printStackTrace, so the user sees no message after
                    // the dialog closes.
                    JSONObject jsonRootObject = new JSONObject(response_text);
                    String status = jsonRootObject.optString("status");

                    if (status.equals("success")) {
                        ((LobyFragment) fragment).getTournamentDetails();
                    } else {
                        Toast.makeText(mContext, "Something went wrong", Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] errorResponse, Throwable e) {
                pd.dismiss();
                // HTTP error codes and network failures both end here with the same connection
                // message.
                Utility.callDialog("Sorry,Unable to connect. Please check your internet connection.", mContext);
            }
        });
    }

    /**
     * Same dialog shape as joining; Yes calls withdrawTournament for the bound position.
     */
    private void withdrawConfirmationDialog(final int position) {
        new AlertDialog.Builder(mContext)
                .setTitle("cardgames.example")
                .setMessage("Do you want to withdraw this tournament ?")
                .setNegativeButton(android.R.string.no, null)
                .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface arg0, int arg1) {
                        withdrawTournament(position);
                    }
                }).create().show();
    }

    /**
     * Mirrors joinTournament but sends only user_id and tournamentId, with no amount, to
     * withdraw_tournament_table.php.
     */
    private void withdrawTournament(int position) {
        pd = new ProgressDialog(mContext);
        pd.setMessage("\tLoading...");
        pd.setCancelable(false);
        pd.show();

        RequestParams params = new RequestParams();
        params.put("user_id", userId);
        params.put("tournamentId", tournamentsData.get(position).getTournamentId());

        AsyncHttpClient client = new AsyncHttpClient();
        client.get(Constants.BASE_URL + "withdraw_tournament_table.php?", params, new AsyncHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] response) {
                pd.dismiss();
                try {
                    String response_text;
                    response_text = new String(response);
                    Log.e("Response", response_text);

                    JSONObject jsonRootObject = new JSONObject(response_text);
                    String status = jsonRootObject.optString("status");

                    // Same reply handling as joining: an exact "success" reloads through the
                    // fragment, and anything else shows a toast.
                    if (status.equals("success")) {
                        ((LobyFragment) fragment).getTournamentDetails();
                    } else {
                        Toast.makeText(mContext, "Something went wrong", Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] errorResponse, Throwable e) {
                pd.dismiss();
                Utility.callDialog("Sorry,Unable to connect. Please check your internet connection.", mContext);
            }
        });
    }
}
