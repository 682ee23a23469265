/*
 * Fetches the promotion list from get_promotions.php each time the view is created and shows it in
 * a RecyclerView. onCreateView binds the view and starts invokePromotions. That method shows a
 * blocking progress dialog, parses the reply's promotion_details array into PromotionsItem
 * objects, and installs a fresh PromotionsListAdapter over the shared promotionsData list. A reply
 * whose status is not success shows a toast and an empty list, and a network failure shows a
 * connection dialog.
 */
package com.pelnetec.mbhitech.elite.Fragments;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.pelnetec.mbhitech.elite.Adapters.PromotionsListAdapter;
import com.pelnetec.mbhitech.elite.Constants.Constants;
import com.pelnetec.mbhitech.elite.R;
import com.pelnetec.mbhitech.elite.Utility.Utility;
import com.pelnetec.mbhitech.elite.model.PromotionsItem;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Lists the current promotions (get_promotions.php); "read more" on a row opens
 * PromotionDetailsActivity.
 */
public class PromotionsFragment extends Fragment {
    RecyclerView promotionsRecyclerView;
    Context context;
    /**
     * One list per fragment, cleared and refilled on each successful reply, so repeated loads do
     * not duplicate rows.
     */
    List<PromotionsItem> promotionsData = new ArrayList<>();
    PromotionsListAdapter mAdapter;
    ProgressDialog pd;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_promotions, container, false);

        context = view.getContext();
        // Records in the shared flags that the main page is no longer showing.
        Constants.is_main_page_visible = false;

        promotionsRecyclerView = (RecyclerView) view.findViewById(R.id.promotionsRecyclerView);

        invokePromotions();

        return view;
    }

    private void invokePromotions() {

        pd = new ProgressDialog(getActivity());
        pd.setMessage("\tLoading...");
        pd.setCancelable(false);
        // The dialog is not cancelable, so it stays up until one of the callbacks dismisses it.
        pd.show();

        AsyncHttpClient client = new AsyncHttpClient();
        client.get(Constants.BASE_URL + "get_promotions.php", new AsyncHttpResponseHandler() {

            public void onSuccess(int statusCode, Header[] headers, byte[] response) {

                pd.dismiss();

                try {
                    JSONObject jsonObject = new JSONObject(new String(response));
                    // Cleared before the status check, so a failed status replaces any earlier
                    // rows with an empty list.
                    promotionsData.clear();

                    // optString yields an empty string when status is missing, which takes the
                    // no-records branch.
                    if (jsonObject.optString("status").equals("success")) {
                        JSONArray jsonArray_promotion_details = jsonObject.getJSONArray("promotion_details");
                        for (int i = 0; i < jsonArray_promotion_details.length(); i++) {
                            // Each item keeps only title, description and simage, and any other
                            // fields of the entry are ignored.
                            JSONObject jsonObject_promotion = jsonArray_promotion_details.optJSONObject(i);
                            PromotionsItem promotionsItem = new PromotionsItem();
                            promotionsItem.title = jsonObject_promotion.optString("title");
                            promotionsItem.description = jsonObject_promotion.optString("description");
                            promotionsItem.simage = jsonObject_promotion.optString("simage");
                            promotionsData.add(promotionsItem);
                        }
                    } else {
                        Toast.makeText(getActivity(), "No records found", Toast.LENGTH_SHORT).show();
                    }
                    // The adapter, layout manager and animator are set up again on every
                    // successful reply rather than once in onCreateView.
                    mAdapter = new PromotionsListAdapter(getActivity(), promotionsData);
                    promotionsRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
                    promotionsRecyclerView.setItemAnimator(new DefaultItemAnimator());
                    promotionsRecyclerView.setAdapter(mAdapter);
                } catch (JSONException e) {
                    // A body that fails to parse is only logged, and no adapter is installed for
                    // that reply.
                    e.printStackTrace();
                }
            }

            public void onFailure(int statusCode, Header[] header, byte[] errorResponse, Throwable e) {
                pd.dismiss();
                // Uses the context saved in onCreateView to show the dialog.
                Utility.callDialog("Sorry,Unable to connect. Please check your internet connection.", context);
            }
        });
    }
}
