/*
 * Shows a static bonus summary layout, clearing the shared main-page flag when its view is built.
 */
package com.pelnetec.mbhitech.elite.Fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pelnetec.mbhitech.elite.Constants.Constants;
import com.pelnetec.mbhitech.elite.R;

/**
 * A simple {@link Fragment} subclass.
 */
public class BonusSummaryFragment extends Fragment {


    public BonusSummaryFragment() {
        // Required empty public constructor
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        Constants.is_main_page_visible = false;
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_bonus_summary, container, false);
    }

}
