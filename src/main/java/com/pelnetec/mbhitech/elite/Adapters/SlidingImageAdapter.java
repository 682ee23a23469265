/*
 * Backs a ViewPager with one inflated slidingimages_layout page per SliderItem, and Picasso fills
 * each page's ImageView from the server's slider folder. instantiateItem returns the page view
 * itself as the page key. That is why isViewFromObject compares the view to that object and
 * destroyItem removes it directly.
 */
package com.pelnetec.mbhitech.elite.Adapters;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.pelnetec.mbhitech.elite.Constants.Constants;
import com.pelnetec.mbhitech.elite.R;
import com.pelnetec.mbhitech.elite.model.SliderItem;
import com.squareup.picasso.Picasso;

import java.util.List;

/**
 * The lobby's banner pager: one page per slider image.
 */
public class SlidingImageAdapter extends PagerAdapter {

    private Context context;
    private LayoutInflater inflater;
    private List<SliderItem> sliderData;

    public SlidingImageAdapter(Context context, List<SliderItem> sliderData) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.sliderData = sliderData;
    }

    @Override
    public int getCount() {
        return sliderData.size();
    }

    @Override
    public Object instantiateItem(ViewGroup view, int position) {
        View imageLayout = inflater.inflate(R.layout.slidingimages_layout, view, false);
        ImageView imageView = (ImageView) imageLayout.findViewById(R.id.image);
        // Spaces in the file name become %20 so it forms a valid URL: "summer offer.jpg" loads as
        // "summer%20offer.jpg". The placeholder shows until the download finishes.
        Picasso.with(context).load(Constants.BASE_IMAGE_URL + "uploads/slider/" + sliderData.get(position).getSimage().replace(" ", "%20"))
                .placeholder(R.drawable.play_rummy).into(imageView);
        view.addView(imageLayout, 0);
        return imageLayout;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // This is true only for the view created for that page, since the key is the view.
        return view.equals(object);
    }
}
