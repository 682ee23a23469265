/*
 * Shows a chooser for point, pool and deal rummy, in either free or cash play, and swaps the main
 * content area to the matching selection screen when one is tapped. onCreateView reads the
 * "ParentFragment" argument into a field and uses it to label the header. Later, onClick reads
 * that same field to pick one of six screens and passes the mode string on as that screen's
 * argument. Every navigation replaces R.id.content_frame and is added to the back stack, so Back
 * returns here. Tapping the header opens the lobby, and the join link opens the player's games.
 */
package com.pelnetec.mbhitech.elite.Fragments;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelnetec.mbhitech.elite.Constants.Constants;
import com.pelnetec.mbhitech.elite.R;
import com.pelnetec.mbhitech.elite.CashGame.Fragments.CashDealRummyGameSelectFragment;
import com.pelnetec.mbhitech.elite.CashGame.Fragments.CashPointRummyGameSelectFragment;
import com.pelnetec.mbhitech.elite.CashGame.Fragments.CashPoolRummyGameSelectFragment;
import com.pelnetec.mbhitech.elite.FreeGame.Fragments.FreeDealRummyGameSelectFragment;
import com.pelnetec.mbhitech.elite.FreeGame.Fragments.FreePointRummyGameSelectFragment;
import com.pelnetec.mbhitech.elite.FreeGame.Fragments.FreePoolRummyGameSelectFragment;

public class GameOptionsFragment extends Fragment implements View.OnClickListener 
{
    /**
     * Mode string from the arguments, "FreeGame" or "CashGame". Any other value, including the ""
     * default, leaves the header unset and makes the three rummy images do nothing when tapped,
     * because onClick only matches those two strings.
     */
    String parentFragment = "";
    /**
     * Kept as fields so the header can be set from the mode; gameTypeLinear is the header row that
     * also acts as the link to the lobby.
     */
    TextView txtGameTypeText;
    ImageView gameTypeImage;
    LinearLayout gameTypeLinear;

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {

        final View view = inflater.inflate(R.layout.fragment_game_options, container, false);
        // Clears a shared static flag each time this view is created, so any code reading
        // Constants.is_main_page_visible sees false once this screen is built.
        Constants.is_main_page_visible = false;
        LinearLayout layout = (LinearLayout) view.findViewById(R.id.main_layout);
        final ImageView point_rummy = (ImageView) view.findViewById(R.id.img_point_rumy);
        final ImageView pool_rummy = (ImageView) view.findViewById(R.id.img_pool_rummy);
        final ImageView deal_rummy = (ImageView) view.findViewById(R.id.img_deal_rummy);
        txtGameTypeText=(TextView)view.findViewById(R.id.txtGameTypeText);
        gameTypeImage=(ImageView)view.findViewById(R.id.gameTypeImage);
        gameTypeLinear=(LinearLayout)view.findViewById(R.id.gameTypeLinear);

        // The "" default covers a missing key or a null value; the result is stored because
        // onClick runs later and depends on it.
        parentFragment = getArguments().getString("ParentFragment", "");
        // The match is exact and case-sensitive, so "freegame" falls through both branches and the
        // header keeps its layout defaults.
        if(parentFragment.equals("FreeGame"))
        {
            txtGameTypeText.setText("Free Game");
            gameTypeImage.setImageResource(R.drawable.free_game);
        }
        else if(parentFragment.equals("CashGame"))
        {
            txtGameTypeText.setText("Cash Game");
            gameTypeImage.setImageResource(R.drawable.cash_game);
        }
        final TextView textView_my_join_games = (TextView) view.findViewById(R.id.my_join_games);
        final TextView txtPlayerClub = (TextView) view.findViewById(R.id.txtPlayerClub);

        // Uses the full display size rather than the container's size, so the tiles scale with the
        // screen whatever the parent layout is.
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int height = displayMetrics.heightPixels;
        int width = displayMetrics.widthPixels;

        int screenHeight = (int) (height / 1.5);

        // Each tile is a third of the screen height wide and half of it high, with weight 1. On a
        // 1080-pixel-high screen that is 360 by 540 pixels. The weight shares any leftover space
        // equally along the parent's orientation. One params object serves all three tiles, so
        // changing it later would resize all of them.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(height/3,height/2, 1);
        point_rummy.setLayoutParams(layoutParams);
        pool_rummy.setLayoutParams(layoutParams);
        deal_rummy.setLayoutParams(layoutParams);

        //Getting Preference
        SharedPreferences myPreferences = getActivity().getSharedPreferences("RummyStoreLogin", Context.MODE_PRIVATE);

        // Player club name saved under PLAYER_CLUB in the "RummyStoreLogin" preferences; the label
        // is left empty if it was never stored.
        String playerClub = myPreferences.getString("PLAYER_CLUB", "");
        txtPlayerClub.setText(playerClub);

        // All five targets share this fragment as their listener, and onClick tells them apart by
        // view id.
        point_rummy.setOnClickListener(this);
        textView_my_join_games.setOnClickListener(this);
        pool_rummy.setOnClickListener(this);
        deal_rummy.setOnClickListener(this);
        gameTypeLinear.setOnClickListener(this);

        return view;
    }


    @Override
    public void onClick(View v) {
        // Each case builds a fresh fragment and replaces the content frame with it; apart from
        // parentFragment, nothing is kept between clicks.
        switch(v.getId())
        {
            case R.id.img_point_rumy:
                GameOptionsFragment gameOptionsFragment = new GameOptionsFragment();
                // parentFragment is never null once onCreateView has run, because getString was
                // given a "" default, so the choice rests only on the two equals checks below.
                if(parentFragment!=null)
                {
                    if(parentFragment.equals("FreeGame"))
                    {
                        // Free point-rummy selection; the mode string is forwarded so that screen
                        // also sees it was reached from free play.
                        Fragment fragment_game_select_point_option = new FreePointRummyGameSelectFragment();
                        Bundle args = new Bundle();
                        args.putString("ParentFragment", "FreeGame");
                        fragment_game_select_point_option.setArguments(args);
                        FragmentManager fragmentManager_game_select_option = getActivity().getSupportFragmentManager();
                        FragmentTransaction transaction1 = fragmentManager_game_select_option.beginTransaction();
                        // Four animations are given: enter and exit for this forward move, then
                        // pop-enter and pop-exit, so pressing Back slides the screens the opposite
                        // way.
                        transaction1.setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_left,R.anim.slide_in_left,R.anim.slide_out_right);
                        // addToBackStack makes Back restore this chooser instead of leaving the
                        // activity; every entry added from this class uses the same "Fragment"
                        // name.
                        transaction1.replace(R.id.content_frame, fragment_game_select_point_option).addToBackStack("Fragment").commit();
                        break;
                    }
                    else if(parentFragment.equals("CashGame"))
                    {
                        // Mirrors the free branch, opening the cash point-rummy screen with
                        // "CashGame" as the forwarded mode.
                        Fragment fragment_game_select_point_option = new CashPointRummyGameSelectFragment();
                        Bundle args = new Bundle();
                        args.putString("ParentFragment", "CashGame");
                        fragment_game_select_point_option.setArguments(args);
                        FragmentManager fragmentManager_game_select_option = getActivity().getSupportFragmentManager();
                        FragmentTransaction transaction1 = fragmentManager_game_select_option.beginTransaction();
                        transaction1.setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_left,R.anim.slide_in_left,R.anim.slide_out_right);
                        transaction1.replace(R.id.content_frame, fragment_game_select_point_option).addToBackStack("Fragment").commit();
                    }
                }
                break;

            // Pool rummy follows the same free/cash split as the point case, opening the pool
            // selection screens.
            case R.id.img_pool_rummy:
                if(parentFragment!=null)
                {
                    if(parentFragment.equals("FreeGame"))
                    {
                        Fragment fragment_game_select_pool_option = new FreePoolRummyGameSelectFragment();
                        Bundle args = new Bundle();
                        args.putString("ParentFragment", "FreeGame");
                        fragment_game_select_pool_option.setArguments(args);
                        FragmentManager fragmentManager_game_select_option = getActivity().getSupportFragmentManager();
                        FragmentTransaction  transaction1 = fragmentManager_game_select_option.beginTransaction();
                        transaction1.setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_left,R.anim.slide_in_left,R.anim.slide_out_right);
                        transaction1.replace(R.id.content_frame, fragment_game_select_pool_option).addToBackStack("Fragment").commit();
                        break;
                    }
                    else if(parentFragment.equals("CashGame"))
                    {
                        Fragment fragment_game_select_pool_option = new CashPoolRummyGameSelectFragment();
                        Bundle args = new Bundle();
                        args.putString("ParentFragment", "CashGame");
                        fragment_game_select_pool_option.setArguments(args);
                        FragmentManager fragmentManager_game_select_option = getActivity().getSupportFragmentManager();
                        FragmentTransaction transaction1 = fragmentManager_game_select_option.beginTransaction();
                        transaction1.setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_left,R.anim.slide_in_left,R.anim.slide_out_right);
                        transaction1.replace(R.id.content_frame, fragment_game_select_pool_option).addToBackStack("Fragment").commit();
                    }
                }
                break;

            // Deal rummy follows the same split, opening the deal selection screens.
            case R.id.img_deal_rummy:
                if(parentFragment!=null)
                {
                    if(parentFragment.equals("FreeGame"))
                    {
                        Fragment fragment_game_select_deal_option = new FreeDealRummyGameSelectFragment();
                        Bundle args = new Bundle();
                        args.putString("ParentFragment", "FreeGame");
                        fragment_game_select_deal_option.setArguments(args);
                        FragmentManager fragmentManager_game_select_option = getActivity().getSupportFragmentManager();
                        FragmentTransaction transaction1 = fragmentManager_game_select_option.beginTransaction();
                        transaction1.setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_left,R.anim.slide_in_left,R.anim.slide_out_right);
                        transaction1.replace(R.id.content_frame, fragment_game_select_deal_option).addToBackStack("Fragment").commit();
                        break;
                    }
                    else if(parentFragment.equals("CashGame"))
                    {
                        Fragment fragment_game_select_deal_option = new CashDealRummyGameSelectFragment();
                        Bundle args = new Bundle();
                        args.putString("ParentFragment", "CashGame");
                        fragment_game_select_deal_option.setArguments(args);
                        FragmentManager fragmentManager_game_select_option = getActivity().getSupportFragmentManager();
                        FragmentTransaction transaction1 = fragmentManager_game_select_option.beginTransaction();
                        transaction1.setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_left,R.anim.slide_in_left,R.anim.slide_out_right);
                        transaction1.replace(R.id.content_frame, fragment_game_select_deal_option).addToBackStack("Fragment").commit();
                    }
                }
                break;

            // Opens the player's joined games. This screen gets no arguments, so it does not
            // depend on the free or cash mode.
            case R.id.my_join_games:
                Fragment fragment_my_game = new MyGameFragment();
                FragmentManager fragmentManager_my_game = getActivity().getSupportFragmentManager();
                FragmentTransaction transaction = fragmentManager_my_game.beginTransaction();
                transaction.setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_left,R.anim.slide_in_left,R.anim.slide_out_right);
                transaction.replace(R.id.content_frame, fragment_my_game).addToBackStack("Fragment").commit();
                break;

            // The header row opens the lobby as a new fragment rather than popping the back stack,
            // so this chooser stays stacked beneath it.
            case R.id.gameTypeLinear:
                Fragment gameLobby = new LobyFragment();
                FragmentManager fragmentManager_game_select_option = getActivity().getSupportFragmentManager();
                FragmentTransaction transaction1 = fragmentManager_game_select_option.beginTransaction();
                // Only enter and exit animations are given, so the pop animations are zero and
                // Back from the lobby changes screens without animation. The left-sliding pair
                // makes this forward move look like a return.
                transaction1.setCustomAnimations(R.anim.slide_in_left, R.anim.slide_out_right);
                transaction1.replace(R.id.content_frame, gameLobby).addToBackStack("Fragment").commit();
                break;
        }
    }

}
