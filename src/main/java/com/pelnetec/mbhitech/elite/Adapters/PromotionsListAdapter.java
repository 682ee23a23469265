/*
 * Binds a list of PromotionsItem objects to RecyclerView rows. Each row shows a title, an
 * HTML-rendered description and an image that Picasso fetches from an uploads/promotions path
 * under Constants.BASE_IMAGE_URL. onCreateViewHolder inflates a row, and MyHolder caches its
 * views. onBindViewHolder fills those views for one position and wires the read-more text to open
 * PromotionDetailsActivity with that row's title, description and image name as extras. The list
 * is kept by reference, so the count and contents follow whatever the caller's list holds when
 * RecyclerView asks.
 */
package com.pelnetec.mbhitech.elite.Adapters;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelnetec.mbhitech.elite.Constants.Constants;
import com.pelnetec.mbhitech.elite.PromotionDetailsActivity;
import com.pelnetec.mbhitech.elite.R;
import com.pelnetec.mbhitech.elite.model.PromotionsItem;
import com.squareup.picasso.Picasso;

import java.util.List;

public class PromotionsListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Activity mContext;
    List<PromotionsItem> promotionsData;

    private LayoutInflater inflater;


    public PromotionsListAdapter(Activity context, List<PromotionsItem> promotionsData) {
        mContext = context;
        this.promotionsData = promotionsData;
        // The inflater is set only for a non-null context, and onCreateViewHolder depends on it,
        // so the adapter must be built with an Activity.
        if (context != null)
            inflater = LayoutInflater.from(context);

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.lsv_item_promotions, parent, false);
        MyHolder holder = new MyHolder(view);

        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final MyHolder myHolder = (MyHolder) holder;
        myHolder.txtPromotionTitle.setText(promotionsData.get(position).title);
        myHolder.txtPromotionsDescription.setText(promotionsData.get(position).description);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // API 24 and above need the flags overload; older versions use the single-argument
            // form. Either way, the rendered HTML replaces the plain text set just above.
            myHolder.txtPromotionsDescription.setText(Html.fromHtml(promotionsData.get(position).description, Html.FROM_HTML_MODE_COMPACT));
        } else {
            myHolder.txtPromotionsDescription.setText(Html.fromHtml(promotionsData.get(position).description));
        }
        // An empty image name skips the load and clears any image left by an earlier bind.
        if (!promotionsData.get(position).getSimage().equalsIgnoreCase("")) {
            // Spaces become %20 so the name fits in a URL path, e.g. "spring offer.jpg" is loaded
            // as "spring%20offer.jpg"; other characters pass through unchanged.
            String imageName = promotionsData.get(position).getSimage().replace(" ", "%20");
            Picasso.with(mContext).load(Constants.BASE_IMAGE_URL+"uploads/promotions/" + imageName).into(myHolder.promotionImage);
        } else {
            // Cancelling stops a still-pending load for the recycled row's earlier item from
            // landing in this view.
            Picasso.with(mContext).cancelRequest(myHolder.promotionImage);
            myHolder.promotionImage.setImageDrawable(null);
        }

       // position is captured when the row is bound, so the extras come from whatever item sits at
       // that index when the text is tapped.
       myHolder.txtReadMore.setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View view) {
               Intent intent = new Intent(mContext, PromotionDetailsActivity.class);
               intent.putExtra("title", promotionsData.get(position).getTitle());
               intent.putExtra("description", promotionsData.get(position).getDescription());
               intent.putExtra("imageName", promotionsData.get(position).getSimage());
               mContext.startActivity(intent);
           }
       });

    }
    @Override
    public int getItemCount() {
        return promotionsData.size();
    }


    /**
     * Looks up the four row views once per inflated layout so that every later bind reuses them.
     */
    private class MyHolder extends RecyclerView.ViewHolder {
        TextView txtPromotionTitle, txtPromotionsDescription,txtReadMore;
        ImageView promotionImage;

        public MyHolder(View itemView) {
            super(itemView);
            txtPromotionTitle = (TextView) itemView.findViewById(R.id.txtPromotionTitle);
            txtPromotionsDescription = (TextView) itemView.findViewById(R.id.txtPromotionsDescription);
            txtReadMore = (TextView) itemView.findViewById(R.id.txtReadMore);
            promotionImage = (ImageView) itemView.findViewById(R.id.promotionImage);
        }
    }


}
