/*
 * Shows tournament rows in a RecyclerView and lets the stored user join or withdraw. Each bind
 * formats the start time and date and fills a join progress bar. It then hides all six action
 * buttons and reveals at most one, based on the current time against the registration window and
 * game start, and on whether the row's user id equals the id read once from SharedPreferences in
 * the constructor. Join and Withdraw each open a confirmation dialog whose Yes sends an HTTP GET
 * behind a blocking progress dialog. A "success" status makes the hosting fragment, which must be
 * a TournamentFragment, call getTournamentDetails.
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
import com.pelnetec.mbhitech.elite.Fragments.TournamentFragment;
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

public class TournamentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Activity mContext;
    List<TournamentsItem> tournamentsData;
    Fragment fragment;
    private LayoutInflater inflater;
    String userId = "";
    SharedPreferences myPreferences;
    ProgressDialog pd;
    /**
     * Index 0 is blank so that a parsed month number from 1 to 12 indexes its name directly; "03"
     * parses to 3 and gives "March".
     */
    String[] monthArray = new String[]{"", "January", "February", "March", "April", "May", "June", "July", "August", "September", "October", "November", "December"};

    public TournamentAdapter(Activity context, List<TournamentsItem> tournamentsData, Fragment fragment) {
        mContext = context;
        this.tournamentsData = tournamentsData;
        this.fragment = fragment;
        // Only a non-null context sets the inflater, which row creation needs, and reads USERID;
        // otherwise userId keeps its empty default.
        if (context != null) {
            inflater = LayoutInflater.from(context);
            myPreferences = context.getSharedPreferences("RummyStoreLogin", Context.MODE_PRIVATE);
            userId = myPreferences.getString("USERID", "");
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.lsv_item_tournament, parent, false);
        MyHolder holder = new MyHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        MyHolder myHolder = (MyHolder) holder;
        myHolder.txtTournamentTitle.setText(tournamentsData.get(position).title);
        myHolder.txtTournamentPrice.setText(tournamentsData.get(position).price);
        String tournamentSTime, tournamentDate;

        // startTime must begin "HH:mm", and only the hour and minute parts are used. Traces:
        // "15:30:00" gives hour 3, padded to "03:30 PM"; "12:05" stays "12:05 PM"; "00:45" becomes
        // "12:45 AM"; "09:10" gives "09:10 AM". A non-numeric hour throws NumberFormatException
        // out of the bind.
        String[] tournamentTimeSplit = tournamentsData.get(position).startTime.split(":");
        int hr = Integer.parseInt(tournamentTimeSplit[0]);
        if (hr > 12) {
            hr = hr - 12;
            if (hr < 10) {
                tournamentSTime = "0" + String.valueOf(hr) + ":" + tournamentTimeSplit[1] + " PM";
            } else {
                tournamentSTime = String.valueOf(hr) + ":" + tournamentTimeSplit[1] + " PM";
            }

        } else if (hr == 12) {
            tournamentSTime = String.valueOf(hr) + ":" + tournamentTimeSplit[1] + " PM";
        } else if (hr == 0) {
            hr = 12;
            tournamentSTime = String.valueOf(hr) + ":" + tournamentTimeSplit[1] + " AM";
        } else if (hr < 10) {
            tournamentSTime = "0" + String.valueOf(hr) + ":" + tournamentTimeSplit[1] + " AM";
        } else {
            tournamentSTime = String.valueOf(hr) + ":" + tournamentTimeSplit[1] + " AM";
        }

        // startDate is split on "-" as year-month-day, so month "03" and day "07" give "07 March".
        // The day keeps its leading zero and the year is dropped.
        String[] tournamentDateSplit = tournamentsData.get(position).startDate.split("-");
        tournamentDate = tournamentDateSplit[2] + " " + monthArray[Integer.parseInt(tournamentDateSplit[1])];
        myHolder.txtTournamentStartDateTime.setText(tournamentSTime + ", " + tournamentDate);


        // Progress is playerCount out of noOfPlayer, both parsed from strings; 6 of 10 fills the
        // bar to 60% and reads "6/10".
        myHolder.playerJoinProgress.setMax(Integer.parseInt(tournamentsData.get(position).noOfPlayer));
        myHolder.playerJoinProgress.setProgress(Integer.parseInt(tournamentsData.get(position).playerCount));
        myHolder.txtNoOfPlayerJoin.setText(tournamentsData.get(position).playerCount + "/" + tournamentsData.get(position).noOfPlayer);

        Calendar c = Calendar.getInstance();
        System.out.println("Current time =&gt; " + c.getTime());

        // The current time is formatted and then parsed back with the same pattern, so it compares
        // at whole-second precision with the server strings, all read in the device's default time
        // zone. Each string built below must match "yyyy-MM-dd HH:mm:ss", or parsing fails.
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String currentDateTime = df.format(c.getTime());
        String regDateStartTime = tournamentsData.get(position).getRegStartDate() + " " + tournamentsData.get(position).getRegStartTime();
        String regDateEndTime = tournamentsData.get(position).getRegEndDate() + " " + tournamentsData.get(position).getRegEndTime();
        String gameStartDateTime = tournamentsData.get(position).getStartDate() + " " + tournamentsData.get(position).getStartTime();
        // Holders are recycled, so every button is hidden first; each branch below then shows at
        // most one.
        myHolder.btnJoin.setVisibility(View.GONE);
        myHolder.btnWithdraw.setVisibility(View.GONE);
        myHolder.btnTakeSeat.setVisibility(View.GONE);
        myHolder.btnTakeSeatDisable.setVisibility(View.GONE);
        myHolder.btnComplete.setVisibility(View.GONE);
        myHolder.btnFullTable.setVisibility(View.GONE);
        try {
            Date currentDT = df.parse(currentDateTime);
            Date regStartDT = df.parse(regDateStartTime);
            Date regEndDT = df.parse(regDateEndTime);
            Date gameStartDT = df.parse(gameStartDateTime);
            // after and before are strict comparisons. At the exact second of registration start,
            // registration end or game start, and at any time before registration opens, no button
            // is shown.
            if (currentDT.after(regStartDT) && currentDT.before(regEndDT)) {
                //registration period
                if (userId.equalsIgnoreCase(tournamentsData.get(position).getUserId())) {
                    // A row whose user id equals the stored one, ignoring case, offers Withdraw.
                    // Anyone else sees Full Table once playerCount reaches noOfPlayer, e.g. 8 of
                    // 8, and Join otherwise.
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
                //waiting period
                if (userId.equalsIgnoreCase(tournamentsData.get(position).getUserId())) {
                    // Between registration end and game start, only the matching user sees the
                    // disabled Take Seat button; other users see no button.
                    myHolder.btnTakeSeatDisable.setVisibility(View.VISIBLE);
                }
            } else if (currentDT.after(gameStartDT)) {
                //play period
                if (userId.equalsIgnoreCase(tournamentsData.get(position).getUserId())) {
                    // A status of "end", in any case, shows Complete; a null or any other status
                    // lets the matching user take a seat.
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
                    // Users who do not match see Complete throughout the play period.
                    myHolder.btnComplete.setVisibility(View.VISIBLE);
                }
            }
        } catch (ParseException e1) {
            // A malformed date or time lands here and leaves the row with every button hidden.
            e1.printStackTrace();
        }


        // Tapping the row body opens the details screen by tournament id in every period.
        myHolder.tournamentDetailsLinear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, TournamentDetailsActivity.class);
                intent.putExtra("tournamentId", tournamentsData.get(position).getTournamentId());
                mContext.startActivity(intent);
            }
        });

        // Listeners are attached to every button on each bind, hidden or not, replacing those from
        // the holder's previous item; position is fixed at bind time.
        myHolder.btnJoin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                joinConfirmationDialog(position);
            }
        });
        myHolder.btnWithdraw.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                withdrawConfirmationDialog(position);
            }
        });

        myHolder.btnTakeSeat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Passes the same "tournamentId" extra key that the details screen receives.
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
     * Yes runs joinTournament for the same position; No has no listener and only closes the
     * dialog.
     */
    private void joinConfirmationDialog(final int position) {
        new AlertDialog.Builder(mContext)
                .setTitle("cardgame.example")
                .setMessage("Do you want to join this tournament ?")

                .setNegativeButton(android.R.string.no, null)
                .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface arg0, int arg1) {
                        joinTournament(position);
                    }
                }).create().show();
    }

    /**
     * Same flow as joinConfirmationDialog, except that Yes runs withdrawTournament.
     */
    private void withdrawConfirmationDialog(final int position) {
        new AlertDialog.Builder(mContext)
                .setTitle("cardgame.example")
                .setMessage("Do you want to withdraw this tournament ?")

                .setNegativeButton(android.R.string.no, null)
                .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface arg0, int arg1) {
                        withdrawTournament(position);
                    }
                }).create().show();
    }

    /**
     * The progress dialog is kept in pd so the response callbacks can dismiss it. It cannot be
     * cancelled, so the screen stays blocked until onSuccess or onFailure runs.
     */
    private void joinTournament(final int position) {
        pd = new ProgressDialog(mContext);
        pd.setMessage("\tLoading...");
        pd.setCancelable(false);
        pd.show();
        String amount;
        // A fee of "Free", in any case, or an empty fee is sent as "0"; anything else goes as is,
        // e.g. "50" stays "50".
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
        // The parameters travel in the query string of a GET. Only a JSON body whose status is
        // exactly "success" triggers the refresh; any other status shows a toast. A body that is
        // not JSON is only printed, with no message to the user.
        client.get(Constants.BASE_URL + "join_tournament.php?", params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] response) {
                pd.dismiss();
                try {
                    String response_text = new String(response);
                    Log.e("Response", response_text);
                    JSONObject jobj = new JSONObject(response_text);
                    String status = jobj.optString("status");
                    // The cast requires the fragment passed to the constructor to be a
                    // TournamentFragment; otherwise a ClassCastException is thrown here.
                    if (status.equals("success")) {
                        ((TournamentFragment) fragment).getTournamentDetails();
                    } else {
                        Toast.makeText(mContext, "Something went wrong", Toast.LENGTH_SHORT).show();
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] errorResponse, Throwable e) {
                // The dialog is dismissed before the connection message appears, so the screen is
                // unblocked whatever the failure.
                pd.dismiss();
                Utility.callDialog("Sorry,Unable to connect. Please check your internet connection.", mContext);
            }
        });


    }

    /**
     * Mirrors joinTournament, but sends no amount and calls withdraw_tournament_table.php. The
     * same success, toast and failure handling follows.
     */
    private void withdrawTournament(final int position) {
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
                    String response_text = new String(response);
                    Log.e("Response", response_text);
                    JSONObject jobj = new JSONObject(response_text);
                    String status = jobj.optString("status");
                    // As with joining, the fragment reload happens only on an exact "success"; any
                    // other value, including one with different case, shows the toast.
                    if (status.equals("success")) {
                        ((TournamentFragment) fragment).getTournamentDetails();
                    } else {
                        Toast.makeText(mContext, "Something went wrong", Toast.LENGTH_SHORT).show();
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] errorResponse, Throwable e) {
                // Reached when the request fails; the user gets the same connection message as for
                // joining.
                pd.dismiss();
                Utility.callDialog("Sorry,Unable to connect. Please check your internet connection.", mContext);
            }
        });


    }


}
