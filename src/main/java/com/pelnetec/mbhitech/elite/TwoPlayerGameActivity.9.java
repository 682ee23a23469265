package com.pelnetec.mbhitech.elite;
import android.graphics.drawable.Drawable;
import android.support.v7.app.AppCompatActivity;
import android.view.DragEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;
import com.pelnetec.mbhitech.elite.GetterSetter.AssignedCards;
import java.util.ArrayList;
import java.util.List;

public class TwoPlayerGameActivity extends AppCompatActivity implements View.OnClickListener, View.OnTouchListener {


    ImageView img_flip_card;
    RelativeLayout initial_card_layout, card_back_layout;
    int group_no = 0;
    Boolean is_joker_card = false;

    List<AssignedCards> selectedCardsList = new ArrayList<AssignedCards>();
    List<Integer> selected_parents = new ArrayList<Integer>();
    private boolean disselect = false;
    View touchView;

    /**
     * Handles drops on card and group views. Only ACTION_DROP does any work, and every event
     * returns true so the view keeps getting the rest of the drag.
     */
    class MyDragListener implements View.OnDragListener {
        Drawable enterShape = getResources().getDrawable(R.drawable.shape_droptarget);
        Drawable normalShape = getResources().getDrawable(R.drawable.shape);

        @Override
        public boolean onDrag(View v, DragEvent event) {
            switch (event.getAction()) {
                case DragEvent.ACTION_DROP:
                    // Group the selected cards were taken from; 10 when nothing is selected
                    int add_to_group_id = 10;
                    // The last entry is the group of the most recently selected card. That one
                    // decides the source group.
                    if (selected_parents.size() > 0) {
                        add_to_group_id = selected_parents.get(selected_parents.size() - 1);
                    }

                    // The dragged view is checked before the drop target. A non-joker open card or
                    // the flip card therefore takes its own path wherever it lands. touchView must
                    // be set before any drop arrives.
                    if (touchView.getId() == R.id.img_show_card && !is_joker_card) {
                        open_card_select();
                    } else if (touchView.getId() == R.id.img_flip_card) {
                        close_card_select();
                    } else if (v.getId() == R.id.img_show_card) {
                        discard_select();
                    } else if (v.getId() == R.id.img_finish_card) {
                        finish_select();
                    } else if (v.getId() == 1 && v.getId() != add_to_group_id && !disselect) {
                        Toast.makeText(getApplicationContext(), "v.getId():" + v.getId() + " != group_no:" + group_no + selected_parents.get(selected_parents.size() - 1), Toast.LENGTH_LONG).show();

                        // add_here gets the same two lists for every group; only the target number
                        // changes.
                        add_here(1, selectedCardsList, selected_parents);
                    } else if (v.getId() == 2 && v.getId() != add_to_group_id && !disselect) {
                        Toast.makeText(getApplicationContext(), "v.getId():" + v.getId() + " != group_no:" + group_no + selected_parents.get(selected_parents.size() - 1), Toast.LENGTH_LONG).show();

                        add_here(2, selectedCardsList, selected_parents);
                    } else if (v.getId() == 3 && v.getId() != add_to_group_id && !disselect) {
                        Toast.makeText(getApplicationContext(), "v.getId():" + v.getId() + " != group_no:" + group_no + selected_parents.get(selected_parents.size() - 1), Toast.LENGTH_LONG).show();

                        add_here(3, selectedCardsList, selected_parents);
                    } else if (v.getId() == 4 && v.getId() != add_to_group_id && !disselect) {
                        Toast.makeText(getApplicationContext(), "v.getId():" + v.getId() + " != group_no:" + group_no + selected_parents.get(selected_parents.size() - 1), Toast.LENGTH_LONG).show();

                        add_here(4, selectedCardsList, selected_parents);
                    } else if (v.getId() == 5 && v.getId() != add_to_group_id && !disselect) {
                        Toast.makeText(getApplicationContext(), "v.getId():" + v.getId() + " != group_no:" + group_no + selected_parents.get(selected_parents.size() - 1), Toast.LENGTH_LONG).show();

                        add_here(5, selectedCardsList, selected_parents);
                    } else if (v.getId() == 6 && v.getId() != add_to_group_id && !disselect) {
                        Toast.makeText(getApplicationContext(), "v.getId():" + v.getId() + " != group_no:" + group_no + selected_parents.get(selected_parents.size() - 1), Toast.LENGTH_LONG).show();

                        add_here(6, selectedCardsList, selected_parents);
                    } else if (v.getId() == 7 && v.getId() != add_to_group_id && !disselect) {
                        Toast.makeText(getApplicationContext(), "v.getId():" + v.getId() + " != group_no:" + group_no + selected_parents.get(selected_parents.size() - 1), Toast.LENGTH_LONG).show();

                        add_here(7, selectedCardsList, selected_parents);
                    }
                    // Reset after every drop, so disselect only affects the one drop that follows
                    // the moment it was set.
                    disselect = false;
                    break;
                default:
                    break;
            }
            // Returning true for every action, not just drops, keeps this view registered for the
            // whole drag.
            return true;
        }
    }


}
