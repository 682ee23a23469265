package com.pelnetec.mbhitech.elite;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.pelnetec.mbhitech.elite.Adapters.PromotionsListAdapter;
import com.pelnetec.mbhitech.elite.model.PromotionsItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** PromotionsFragment lives on the dashboard; here its list adapter's "read more" intent opens the details. */
@RunWith(RobolectricTestRunner.class)
public class PromotionDetailsActivityTest extends BackendTestBase {

    @Test
    public void readMoreOpensThatPromotion() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView list = new RecyclerView(host);
        list.setLayoutManager(new LinearLayoutManager(host));
        list.setAdapter(new PromotionsListAdapter(host, List.of(
                promotion("Welcome Bonus", "<b>100%</b> bonus on your first deposit", "welcome bonus.png"),
                promotion("Weekend Loot", "Play <i>pool rummy</i> on weekends", "weekend.png"))));
        host.setContentView(list);
        rows(list);

        list.getChildAt(1).findViewById(R.id.txtReadMore).performClick();
        Intent intent = shadowOf(host).getNextStartedActivity();
        PromotionDetailsActivity details = Robolectric.buildActivity(PromotionDetailsActivity.class, intent).setup().get();

        assertEquals("Weekend Loot", ((TextView) details.findViewById(R.id.txtPromotionTitle)).getText().toString());
        assertEquals("Play pool rummy on weekends",
                ((TextView) details.findViewById(R.id.txtPromotionsDescription)).getText().toString());
    }

    private static PromotionsItem promotion(String title, String description, String simage) {
        PromotionsItem item = new PromotionsItem();
        item.title = title;
        item.description = description;
        item.simage = simage;
        return item;
    }
}
