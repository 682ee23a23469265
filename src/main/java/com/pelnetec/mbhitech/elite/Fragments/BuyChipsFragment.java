/*
 * Shows a static buy-chips layout and clears the shared main-page flag when its view is built.
 */
package com.pelnetec.mbhitech.elite.Fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pelnetec.mbhitech.elite.Constants.Constants;
import com.pelnetec.mbhitech.elite.R;

public class BuyChipsFragment extends Fragment {

    public BuyChipsFragment() {

    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Constants.is_main_page_visible = false;

        return inflater.inflate(R.layout.fragment_buy_chips, container, false);
    }

}
