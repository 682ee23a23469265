/*
 * Shows a full-screen grid of tournament categories, with each cell built by TournmentViewAdapter
 * from a name and an image.
 */
package com.pelnetec.mbhitech.elite;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.GestureDetector;
import android.view.Window;
import android.view.WindowManager;
import android.widget.GridView;
import android.widget.ViewFlipper;

import com.pelnetec.mbhitech.elite.Adapters.TournmentViewAdapter;

public class PromotionActivity extends AppCompatActivity
{

    private GestureDetector mGestureDetector;

    private ViewFlipper mViewFlipper;
    /**
     * Parallel with tour_names: position i in each array describes the same grid cell, so both
     * must keep six entries in step. Every cell uses the same drawable.
     */
    private int[] imagess =new int[] {R.drawable.select_rummy, R.drawable.select_rummy, R.drawable.select_rummy, R.drawable.select_rummy,R.drawable.select_rummy,R.drawable.select_rummy};
    private String[] tour_names=new String[]{"Club","Special","Jackpots","Cash","Depositors Delight","Weekend Loot"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before setContentView, because window features cannot be requested once content
        // is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_promotion);
        GridView gridview = (GridView) findViewById(R.id.gridview);
        gridview.setAdapter(new TournmentViewAdapter(this, tour_names,imagess));
    }

}
