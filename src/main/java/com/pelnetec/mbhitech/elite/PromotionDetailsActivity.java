/*
 * Displays one promotion whose title, HTML description and image file name arrive as Intent
 * extras. The description is rendered as HTML, and the image, when a name is given, is loaded from
 * the server's promotions folder.
 */
package com.pelnetec.mbhitech.elite;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelnetec.mbhitech.elite.Constants.Constants;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.Picasso;

public class PromotionDetailsActivity extends AppCompatActivity {
    String title, description, imageName;
    TextView txtPromotionTitle, txtPromotionsDescription;
    ImageView promotionImage, img_logo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_promotion_details);

        txtPromotionTitle = (TextView) findViewById(R.id.txtPromotionTitle);
        txtPromotionsDescription = (TextView) findViewById(R.id.txtPromotionsDescription);
        promotionImage = (ImageView) findViewById(R.id.promotionImage);
        img_logo = (ImageView) findViewById(R.id.img_logo);

        // Caching is off, so the logo is downloaded again each time the screen opens.
        Picasso.with(getApplicationContext()).load(Constants.LOGO_URL).
                networkPolicy(NetworkPolicy.NO_CACHE).memoryPolicy(MemoryPolicy.NO_CACHE).into(img_logo);

        Intent intent = getIntent();
        // Missing keys become empty strings.
        if (intent.getExtras() != null) {
            title = intent.getExtras().getString("title", "");
            description = intent.getExtras().getString("description", "");
            imageName = intent.getExtras().getString("imageName", "");
        }
        txtPromotionTitle.setText(title);
        // From Android N the flagged fromHtml overload is used; older versions only have the
        // single-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            txtPromotionsDescription.setText(Html.fromHtml(description, Html.FROM_HTML_MODE_COMPACT));
        } else {
            txtPromotionsDescription.setText(Html.fromHtml(description));
        }

        if (!imageName.equalsIgnoreCase("")) {
            // Spaces are encoded for the URL, so "summer offer.png" becomes "summer%20offer.png";
            // all other characters pass through unchanged.
            imageName = imageName.replace(" ", "%20");
            Picasso.with(getApplicationContext()).load(Constants.BASE_IMAGE_URL + "uploads/promotions/" + imageName).into(promotionImage);
        }

    }
}
