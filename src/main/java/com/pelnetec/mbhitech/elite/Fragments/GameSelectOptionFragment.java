/*
 * Builds a game filter screen in which each of four spinners gets its own CustomSpinnerAdaper over
 * a fixed string array. The two join buttons are wired to this fragment's click handler. In the
 * game type, player and bet arrays, the first entry is a heading label rather than a choice.
 */
package com.pelnetec.mbhitech.elite.Fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Spinner;

import com.pelnetec.mbhitech.elite.Adapters.CustomSpinnerAdaper;
import com.pelnetec.mbhitech.elite.Constants.Constants;
import com.pelnetec.mbhitech.elite.R;

public class GameSelectOptionFragment extends Fragment implements View.OnClickListener 
{
    /**
     * Index 0 in these three arrays is a prompt label, so a spinner left at position 0 holds no
     * real choice; the players list offers only 2 or 6.
     */
    String[] game_type = {"GAME TYPE","JOKER","NO JOKER"};
    String[] players = {"PLAYERS","2","6"};
    String[] bet_value = {"BET VALUE","LOW","MEDIUM","HIGH"};
    String[] hide = {"Complete Table","Two Table"};
    /**
     * Reassigned once per spinner, so after onCreateView it refers only to the hide spinner's
     * adapter; each spinner keeps its own adapter.
     */
    CustomSpinnerAdaper customSipnnerAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_game_select_option, container, false);
        // Clears the same shared static flag the other screens clear whenever their view is
        // created.
        Constants.is_main_page_visible = false;
        Button two_player = (Button)view.findViewById(R.id.btn_two_player_join);
        Button six_player = (Button)view.findViewById(R.id.btn_six_player_join);
        Spinner spinner_game_type = (Spinner)view.findViewById(R.id.spinner_game_type);
        Spinner spinner_player = (Spinner)view.findViewById(R.id.spinner_players);
        Spinner spinner_bet = (Spinner)view.findViewById(R.id.spinner_bet);
        Spinner spinner_hide = (Spinner)view.findViewById(R.id.spinner_hide);
        customSipnnerAdapter = new CustomSpinnerAdaper(getContext(),game_type);
        spinner_game_type.setAdapter(customSipnnerAdapter);
        customSipnnerAdapter = new CustomSpinnerAdaper(getContext(),players);
        spinner_player.setAdapter(customSipnnerAdapter);
        customSipnnerAdapter = new CustomSpinnerAdaper(getContext(),bet_value);
        spinner_bet.setAdapter(customSipnnerAdapter);
        customSipnnerAdapter = new CustomSpinnerAdaper(getContext(),hide);
        spinner_hide.setAdapter(customSipnnerAdapter);

        two_player.setOnClickListener(this);
        six_player.setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId())
        {
        }
    }
}
