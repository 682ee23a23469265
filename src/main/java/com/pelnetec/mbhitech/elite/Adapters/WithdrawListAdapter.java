/*
 * Lists the user's withdrawal requests with a serial number, requested amount, creation date and
 * status. Only rows whose status is Pending offer a reversal button. Confirming a reversal sends
 * the stored user id plus the row's transaction id and requested amount to the server. A "success"
 * reply makes the hosting WithdrawalHistoryActivity reload through getWithdrawalDetails; any other
 * reply shows a toast, and a failed request shows a connection dialog.
 */
package com.pelnetec.mbhitech.elite.Adapters;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.pelnetec.mbhitech.elite.Constants.Constants;
import com.pelnetec.mbhitech.elite.R;
import com.pelnetec.mbhitech.elite.Utility.Utility;
import com.pelnetec.mbhitech.elite.WithdrawalHistoryActivity;
import com.pelnetec.mbhitech.elite.model.WithdrawalItem;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class WithdrawListAdapter extends RecyclerView.Adapter<WithdrawListAdapter.MyViewHolder> {

    /**
     * The initial list is replaced by the constructor argument, which is kept by reference.
     */
    private List<WithdrawalItem> withdrawalData = new ArrayList<WithdrawalItem>();
    /**
     * Must be a WithdrawalHistoryActivity, because the success callback casts it to reload the
     * list.
     */
    Activity context;
    ProgressDialog pd;
    SharedPreferences myPreferences;
    String userId;

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView txtSrNo, txtAmount, txtDate, txtStatus;
        Button btnFollowback;

        public MyViewHolder(View view) {
            super(view);
            txtSrNo = (TextView) view.findViewById(R.id.txtSrNo);
            txtAmount = (TextView) view.findViewById(R.id.txtAmount);
            txtDate = (TextView) view.findViewById(R.id.txtDate);
            txtStatus = (TextView) view.findViewById(R.id.txtStatus);
            btnFollowback = (Button) view.findViewById(R.id.btnFollowback);
        }
    }


    /**
     * Reads the logged-in user id once from the same preferences file the other adapters use. A
     * missing key leaves it empty, and that empty value is what gets sent as user_id.
     */
    public WithdrawListAdapter(Activity context, List<WithdrawalItem> WithdrawalData) {
        this.context = context;
        this.withdrawalData = WithdrawalData;
        myPreferences = context.getSharedPreferences("RummyStoreLogin", Context.MODE_PRIVATE);
        userId = myPreferences.getString("USERID", "");
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.lsv_item_withdrawal, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        WithdrawalItem playerCurrentBal = withdrawalData.get(position);
        // Serial numbers are 1-based with a trailing dot, so position 2 shows "3.".
        int pos = (position + 1);
        holder.txtSrNo.setText(pos + ".");
        holder.txtAmount.setText(playerCurrentBal.getRequestedAmount());
        holder.txtDate.setText(playerCurrentBal.getCreatedOn());
        holder.txtStatus.setText(playerCurrentBal.getStatus());

        // A status of "Pending" in any case shows the button. Both branches set visibility because
        // recycled holders would otherwise keep a previous row's state. A null status throws here.
        if (playerCurrentBal.getStatus().equalsIgnoreCase("Pending")) {
            holder.btnFollowback.setVisibility(View.VISIBLE);
        } else {
            holder.btnFollowback.setVisibility(View.GONE);
        }

        // The listener captures the bind-time position and opens a yes/no dialog; only Yes sends
        // the request.
        holder.btnFollowback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new AlertDialog.Builder(context)
                        .setTitle("paymentdesk.example")
                        .setMessage("Do you want to reverse this payment")
                        .setNegativeButton(android.R.string.no, null)
                        .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface arg0, int arg1) {
                                getFilterWithdrawalDetails(position);
                            }
                        }).create().show();
            }
        });
    }

    @Override
    public int getItemCount() {
        return withdrawalData.size();
    }

    /**
     * Shows a non-cancelable progress dialog held in pd and sends the parameters as a GET query.
     * Either callback dismisses the dialog before handling the result.
     */
    private void getFilterWithdrawalDetails(int position) {
        pd = new ProgressDialog(context);
        pd.setMessage("\tLoading...");
        pd.setCancelable(false);
        pd.show();

        RequestParams params = new RequestParams();
        params.put("user_id", userId);
        params.put("transactionId", withdrawalData.get(position).getTransactionId());
        // The amount sent is the same requested-amount string that the row displays.
        params.put("amount", withdrawalData.get(position).getRequestedAmount());

        AsyncHttpClient client = new AsyncHttpClient();
        client.get(Constants.BASE_URL + "flow_back_withdrawal_amount.php?", params, new AsyncHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] response) {
                pd.dismiss();
                try {
                    String response_text;
                    response_text = new String(response);
                    Log.e("Response", response_text);

                    // Only an exact "success" status counts. A reply that is not JSON is only
                    // printed, which leaves the user with no message.
                    JSONObject jsonRootObject = new JSONObject(response_text);
                    String status = jsonRootObject.optString("status");

                    if (status.equals("success")) {
                        ((WithdrawalHistoryActivity) context).getWithdrawalDetails();
                    } else {
                        Toast.makeText(context, "Something went wrong", Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] errorResponse, Throwable e) {
                // HTTP error codes and network failures both end here with the same message.
                pd.dismiss();
                Utility.callDialog("Sorry,Unable to connect. Please check your internet connection.", context);
            }
        });
    }
}
