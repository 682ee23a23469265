/*
 * Lists tickets in a vertical RecyclerView filled from four fixed Ticket entries built in code.
 * The adapter is constructed on movieList itself. That lets prepareMovieData add to the list after
 * setAdapter and then notify the adapter to redraw.
 */
package com.pelnetec.mbhitech.elite.Fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pelnetec.mbhitech.elite.Adapters.TicketAdapter;
import com.pelnetec.mbhitech.elite.Constants.Constants;
import com.pelnetec.mbhitech.elite.GetterSetter.Ticket;
import com.pelnetec.mbhitech.elite.R;

import java.util.ArrayList;
import java.util.List;

public class TicketsFragment extends Fragment {
    TicketAdapter ticketAdapter;
    RecyclerView recyclerView;
    /**
     * A field kept across view creations and never cleared. Each onCreateView call on the same
     * fragment instance therefore appends four more entries.
     */
    private List<Ticket> movieList = new ArrayList<>();
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView= inflater.inflate(R.layout.fragment_tickets, container, false);
        Constants.is_main_page_visible=false;
        recyclerView = (RecyclerView)rootView.findViewById(R.id.recycler_view);
        ticketAdapter = new TicketAdapter(movieList);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(ticketAdapter);

        prepareMovieData();
        return rootView;
    }

    private void prepareMovieData() {
        Ticket ticket = new Ticket("2/12/2017", "Action & Adventure", "12/12/2017", "Action & Adventure");
        movieList.add(ticket);
        ticket = new Ticket("2/12/2017", "Animation, Kids & Family", "22/12/2017", "Action & Adventure");
        movieList.add(ticket);
        ticket = new Ticket("2/12/2017", "Action", "21/12/2017", "Action & Adventure");
        movieList.add(ticket);
        ticket = new Ticket("2/12/2017", "Animation", "10/12/2017", "Action & Adventure");
        movieList.add(ticket);
        // Tells the adapter its backing list changed after the adapter was attached to the
        // RecyclerView.
        ticketAdapter.notifyDataSetChanged();
    }
}
