package com.pelnetec.mbhitech.elite.FreeGame.Fragments;
import android.content.ClipData;
import android.graphics.drawable.Drawable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.pelnetec.mbhitech.elite.Constants.Constants;
import com.pelnetec.mbhitech.elite.GetterSetter.AssignedCards;
import com.pelnetec.mbhitech.elite.R;
import com.squareup.picasso.Picasso;
import java.util.ArrayList;
import java.util.List;

// This part lays out the card groups on the table for a two-player free game: it builds each
// group's cards with their touch and drag handlers, sets the validity text and icon for each
// group, and updates the buttons and images.
// Members used here but declared elsewhere in the class:
//   int[] imageArray
//   private void set_visibility()
//   public String getGroupStatus(List<AssignedCards> cardsSuitCList, String jokerName)
//   private void buttonVisibilityOnGroup(int total_card_size)
//   private void onCardSelectGroup(View v, RelativeLayout relativeLayout, List<AssignedCards> cardsSuitCList, int group, int pos)
//   private void add_here(int add_to_group_id, List<AssignedCards> selectedCardsList, List<Integer> selected_parents)
//   private class MyDragListener implements View.OnDragListener
public class FreePointTwoPlayerGameFragment extends Fragment implements View.OnClickListener,View.OnTouchListener {

    int group_no =0,group_size=0,total_card_size=0,grpNo=0;
    Button finish,drop,discard,group,sort,click;

    ImageView open_card,flip_card,finish_card,side_discard,joker_card;
    RelativeLayout card_back_layout;
    RelativeLayout initial_card_layout,open_card_layout;
    ImageView card_image_button;
    Boolean card_selected=false;
    View touchView;
    int selected_group_id;
    List<Integer> selected_parents= new ArrayList<>();
    List<AssignedCards> assignedCardsList=new ArrayList<>();
    List<AssignedCards> openCardsList = new ArrayList<>();
    List<AssignedCards> selectedCardsList = new ArrayList<>();
    AssignedCards recentSelectedCards=new AssignedCards();
    String side_joker;
    int pureSequenceCount=0,impureSequenceCount=0;

    /**
     * Rebuilds the whole card table from seven group lists (four named for suits, three plain).
     * Each non-empty list becomes one column in group order 1..7. Empty lists add no column and
     * leave group_size unchanged. The per-group counters and the card total are reset first, so
     * calling this again after any regroup or sort starts from a clean state.
     */
    private void showSortCard(List<AssignedCards> cardsSuitCList, List<AssignedCards> cardsSuitHList, List<AssignedCards> cardsSuitDList, List<AssignedCards> cardsSuitSList, List<AssignedCards> cardsGroup5List, List<AssignedCards> cardsGroup6List, List<AssignedCards> cardsGroup7List) {

        Log.i("TwoPlayerGameActivity","assignedCardsList: "+assignedCardsList.size());
        Log.i("TwoPlayerGameActivity","selectedCardsList: "+selectedCardsList.size());
        Log.i("TwoPlayerGameActivity","CardsSuitCList: "+cardsSuitCList.size());
        Log.i("TwoPlayerGameActivity","CardsSuitHList: "+cardsSuitHList.size());
        Log.i("TwoPlayerGameActivity","CardsSuitDList: "+cardsSuitDList.size());
        Log.i("TwoPlayerGameActivity","CardsSuitSList: "+cardsSuitSList.size());
        Log.i("TwoPlayerGameActivity","CardsGroup5List: "+cardsGroup5List.size());
        Log.i("TwoPlayerGameActivity","CardsGroup6List: "+cardsGroup6List.size());
        Log.i("TwoPlayerGameActivity","CardsGroup7List: "+cardsGroup7List.size());

        initial_card_layout.setVisibility(View.GONE);
        card_back_layout.setVisibility(View.VISIBLE);
        card_back_layout.removeAllViews();
        set_visibility();
        group_size=0;
        group_no=0;grpNo=0;pureSequenceCount=0;impureSequenceCount=0;
        //Total number of cards over all groups
        total_card_size=cardsSuitCList.size() + cardsSuitHList.size()+cardsSuitDList.size()+cardsSuitSList.size()+cardsGroup5List.size()+cardsGroup6List.size()+cardsGroup7List.size();

        LinearLayout LL = new LinearLayout(getActivity());
        LinearLayout.LayoutParams li_Layout_params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.MATCH_PARENT);
        LL.setLayoutParams(li_Layout_params);

        RelativeLayout relativeLayout = new RelativeLayout(getActivity());
        RelativeLayout.LayoutParams relativeLayout_params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.MATCH_PARENT);
        relativeLayout.setLayoutParams(relativeLayout_params);

        LinearLayout LL_parent = new LinearLayout(getActivity());
        LinearLayout.LayoutParams LL_parent_Layout_params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        LL_parent.setLayoutParams(LL_parent_Layout_params);
        LL_parent.setOrientation(LinearLayout.VERTICAL);
        LL_parent.setId(1);

        LinearLayout.LayoutParams validInvalidLinearParams =new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);

        validInvalidLinearParams.gravity = Gravity.CENTER_HORIZONTAL;
        LinearLayout validLinear1=new LinearLayout(getActivity());
        validLinear1.setLayoutParams(validInvalidLinearParams);
        validLinear1.setOrientation(LinearLayout.HORIZONTAL);

        LinearLayout.LayoutParams viparams =new LinearLayout.LayoutParams(
                20,
                20);
        viparams.gravity=Gravity.CENTER_HORIZONTAL;
        final ImageView validInavlidImage=new ImageView(getActivity());
        validInavlidImage.setLayoutParams(viparams);

        LinearLayout.LayoutParams lparams1 =new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        lparams1.gravity=Gravity.CENTER_HORIZONTAL;
        lparams1.leftMargin=10;
        final TextView tv1=new TextView(getActivity());
        tv1.setLayoutParams(lparams1);
        tv1.setTextColor(getActivity().getResources().getColor(R.color.white));
        tv1.setTextSize(10);

        int firstGroupPoint=0,secoundGroupPoint=0,thirdGroupPoint=0,fourthGroupPoint=0,fifthGroupPoint=0,sixthGroupPoint=0,sevenGroupPoint=0;

        // Reads the leading number of side_joker, the text before the first dot. If that text is
        // not a number, parseInt throws and the table is not built.
        int jokerImage= Integer.parseInt(side_joker.split("\\.")[0]);
        String jokerName="";

        // Maps that number to a rank name in blocks of four: 1..4 is Ace, 5..8 is King, and so on
        // down to 49..52 as Two. For example, 22 falls in 21..24, so the name is Nine. The values
        // 53 and 54 map to the two joker names. Any value outside 1..54 (zero and negatives go to
        // Ace through the first test) leaves jokerName empty. Then no card's name matches it in
        // the loops below.
        if (jokerImage<=4)
        {
            jokerName="Ace";
        }
        else if (jokerImage>4&&jokerImage<=8)
        {
            jokerName="King";
        }
        else if (jokerImage>8&&jokerImage<=12)
        {
            jokerName="Queen";
        }
        else if (jokerImage>12&&jokerImage<=16)
        {
            jokerName="Jack";
        }
        else if (jokerImage>16&&jokerImage<=20)
        {
            jokerName="Ten";
        }
        else if (jokerImage>20&&jokerImage<=24)
        {
            jokerName="Nine";
        }
        else if (jokerImage>24&&jokerImage<=28)
        {
            jokerName="Eight";
        }
        else if (jokerImage>28&&jokerImage<=32)
        {
            jokerName="Seven";
        }
        else if (jokerImage>32&&jokerImage<=36)
        {
            jokerName="Six";
        }
        else if (jokerImage>36&&jokerImage<=40)
        {
            jokerName="Five";
        }
        else if (jokerImage>40&&jokerImage<=44)
        {
            jokerName="Four";
        }
        else if (jokerImage>44&&jokerImage<=48)
        {
            jokerName="Three";
        }
        else if (jokerImage>48&&jokerImage<=52)
        {
            jokerName="Two";
        }
        else if (jokerImage==53)
        {
            jokerName="Black Joker";
        }
        else if (jokerImage==54)
        {
            jokerName="Red Joker";
        }
        // Each group's status is worked out once, before any views are built. The label and icon
        // code below only compares these strings. "PURE" and "" are the two values it treats
        // specially; any other text falls to the pureSequenceCount check.
        final String firstGroupIs=getGroupStatus(cardsSuitCList,jokerName);
        final String secondGroupIs=getGroupStatus(cardsSuitHList,jokerName);
        final String thirdGroupIs=getGroupStatus(cardsSuitDList,jokerName);
        final String fourthGroupIs=getGroupStatus(cardsSuitSList,jokerName);
        final String fifthGroupIs=getGroupStatus(cardsGroup5List,jokerName);
        final String sixGroupIs=getGroupStatus(cardsGroup6List,jokerName);
        final String sevenGroupIs=getGroupStatus(cardsGroup7List,jokerName);

        // add_here1..7 are the per-group drop targets. All seven are created here, even for empty
        // groups, because every card's touch handler sets the background of all seven. Their click
        // handlers pass the group number, 1..7, that add_here uses as the destination.
        final ImageView add_here1 = new ImageView(getActivity());
        Drawable dropover_background = getResources().getDrawable(R.drawable.rounded_blue_button);
        Drawable dropnormal_background = getResources().getDrawable(R.drawable.rounded_transperent_button);
        add_here1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                add_here(1,selectedCardsList,selected_parents);
            }
        });

        final ImageView add_here2 = new ImageView(getActivity());
        final ImageView add_here3 = new ImageView(getActivity());
        final ImageView add_here4 = new ImageView(getActivity());
        final ImageView add_here5 = new ImageView(getActivity());
        final ImageView add_here6 = new ImageView(getActivity());
        final ImageView add_here7 = new ImageView(getActivity());

        // A group is drawn only when it holds cards. grpNo ends as the number of the last
        // non-empty group, and group_size counts the non-empty groups.
        if(cardsSuitCList.size()>0) {
            group_size=group_size+ 1;
            grpNo=1;
            for (int i = 0; i < cardsSuitCList.size(); i++) {
                final AssignedCards suitCCards = cardsSuitCList.get(i);
                // group_no keeps the group that now holds the most recently selected card, matched
                // by id. If that card is in no group, group_no stays 0.
                if(suitCCards.id.equals(recentSelectedCards.id))
                {
                    group_no=1;
                }
                card_image_button = new ImageView(getActivity());
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                // Cards in a group stack by aligning to the previous card's view id, which is this
                // one's id minus 1. Each group owns an id block of 100*n + i, so group 1 uses 100,
                // 101, ... . The first card points at id 99, which no sibling has, so it sits at
                // the origin. A group of more than 100 cards would run into the next group's
                // block.
                params.addRule(RelativeLayout.ALIGN_TOP, i + 100 - 1);
                params.addRule(RelativeLayout.ALIGN_LEFT, i + 100 - 1);
                // Every card after the first is pushed 60 px right of the one it aligns to, giving
                // the fanned look. In this first group the first card gets no left margin. The
                // other groups give their first card 10.
                if (i != 0) {
                    params.leftMargin = 60;
                }
                // Card ids start at 1, and imageArray is indexed from 0. Ids above 53 come from a
                // second deck and fold back by 53: id 60 gives position 59, then 6, the same image
                // as id 7. Id 106 is special-cased to index 53. Id 54 gives position 53 through
                // the else-if chain only because 53 is not greater than 52. Other ids outside
                // these ranges can index past imageArray.
                int position = (Integer.parseInt(suitCCards.id)) - 1;
                if (position>52&&position!=105)
                {
                  position= position-53;
                }
                else if (position==105)
                {
                    position=53;
                }
                card_image_button.setImageResource(imageArray[position]);
                card_image_button.setClickable(true);
                card_image_button.setId(i + 100);
                // The tag records the group letter and the index within the group, for example
                // "C:3". The other groups use H, D, S, F, Si and Se.
                card_image_button.setTag("C:" + i);
                card_image_button.setLayoutParams(params);
                card_image_button.setScaleType(ImageView.ScaleType.FIT_XY);
                relativeLayout.addView(card_image_button);
                // A card whose rank matches the side joker's rank gets a small joker badge pinned
                // to its bottom-left corner. It is left out of the group's point total.
                if (suitCCards.name.equalsIgnoreCase(jokerName)) {
                    ImageView jokerImg = new ImageView(getActivity());
                    RelativeLayout.LayoutParams jparams = new RelativeLayout.LayoutParams(50,50);
                    jparams.addRule(RelativeLayout.ALIGN_BOTTOM, i + 100);
                    jparams.addRule(RelativeLayout.ALIGN_LEFT, i + 100);
                    jokerImg.setLayoutParams(jparams);
                    jokerImg.setImageResource(R.drawable.joker);
                    relativeLayout.addView(jokerImg);
                }
                else
                {
                    // Points for non-joker cards come from game_points, parsed as an integer. A
                    // value that is not numeric throws here.
                    firstGroupPoint=firstGroupPoint+Integer.parseInt(suitCCards.game_points);
                }
                // The loop index is copied into a final local so the touch listener keeps this
                // card's own position.
                final int pos=i;
                card_image_button.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        int action = event.getAction();
                        float x = event.getX();
                        float y = event.getY();

                        switch (action) {
                            case MotionEvent.ACTION_DOWN:
                                    // The drag starts on finger down, and the touched view itself
                                    // is the local state. That lets MyDragListener identify the
                                    // card being moved. The clip data is empty on purpose, since
                                    // nothing is read from it.
                                    ClipData data = ClipData.newPlainText("", "");
                                    View.DragShadowBuilder shadowBuilder = new View.DragShadowBuilder(
                                            v);
                                    v.startDrag(data, shadowBuilder, v, 0);
                                    touchView=v;
                                // Selection is updated before the drop targets are painted,
                                // because the painting depends on the new selectedCardsList size.
                                onCardSelectGroup(v,relativeLayout,cardsSuitCList,1,pos);

                                // With exactly one card selected, every group except its own shows
                                // the add_here marker, so a single card can be moved elsewhere.
                                // With zero or several cards selected, all markers are cleared.
                                // Only groups 1 and 2 set selected_group_id on this path, and only
                                // group 1 sets card_selected.
                                if(selectedCardsList.size()==1)
                            {
                                selected_group_id=1;
                                card_selected=true;
                                add_here1.setBackgroundResource(android.R.color.transparent);
                                add_here2.setBackgroundResource(R.drawable.add_here);
                                add_here3.setBackgroundResource(R.drawable.add_here);
                                add_here4.setBackgroundResource(R.drawable.add_here);
                                add_here5.setBackgroundResource(R.drawable.add_here);
                                add_here6.setBackgroundResource(R.drawable.add_here);
                                add_here7.setBackgroundResource(R.drawable.add_here);
                            }
                            else
                            {
                                add_here1.setBackgroundResource(android.R.color.transparent);
                                add_here2.setBackgroundResource(android.R.color.transparent);
                                add_here3.setBackgroundResource(android.R.color.transparent);
                                add_here4.setBackgroundResource(android.R.color.transparent);
                                add_here5.setBackgroundResource(android.R.color.transparent);
                                add_here6.setBackgroundResource(android.R.color.transparent);
                                add_here7.setBackgroundResource(android.R.color.transparent);
                            }

                                // The action buttons depend on the total number of cards, not the
                                // count in this group.
                                buttonVisibilityOnGroup(total_card_size);
                                break;
                            // ACTION_UP repeats the marker logic from ACTION_DOWN. Selection can
                            // change in between, so the markers are redrawn from the current
                            // state.
                            case MotionEvent.ACTION_UP:
                                Log.i("TwoPlayerGameActivity","CX Up: "+x+"CY Up:"+y);
                                if(selectedCardsList.size()==1)
                                {

                                    selected_group_id=1;
                                    card_selected=true;
                                    add_here1.setBackgroundResource(android.R.color.transparent);
                                    add_here2.setBackgroundResource(R.drawable.add_here);
                                    add_here3.setBackgroundResource(R.drawable.add_here);
                                    add_here4.setBackgroundResource(R.drawable.add_here);
                                    add_here5.setBackgroundResource(R.drawable.add_here);
                                    add_here6.setBackgroundResource(R.drawable.add_here);
                                    add_here7.setBackgroundResource(R.drawable.add_here);
                                }
                                else
                                {
                                    add_here1.setBackgroundResource(android.R.color.transparent);
                                    add_here2.setBackgroundResource(android.R.color.transparent);
                                    add_here3.setBackgroundResource(android.R.color.transparent);
                                    add_here4.setBackgroundResource(android.R.color.transparent);
                                    add_here5.setBackgroundResource(android.R.color.transparent);
                                    add_here6.setBackgroundResource(android.R.color.transparent);
                                    add_here7.setBackgroundResource(android.R.color.transparent);
                                }

                                buttonVisibilityOnGroup(total_card_size);
                                break;
                            case MotionEvent.ACTION_MOVE:
                                Log.i("TwoPlayerGameActivity","CX:"+x+"CY:"+y);
                                break;
                            case MotionEvent.ACTION_CANCEL:
                                break;
                        }
                        // Returning true consumes every event. That is what lets this card receive
                        // the later UP events, and it also stops normal click handling on the
                        // card.
                        return true;
                    }});
                card_image_button.setOnDragListener(new MyDragListener());
            }
            // Label rules: a "PURE" group shows a valid icon without points. An empty status shows
            // an invalid icon and the point total, such as "23 PTS.". Any other status counts as
            // valid only once pureSequenceCount is positive. Otherwise it shows the status
            // followed by the points.
            if (firstGroupIs.equalsIgnoreCase("PURE")) {
                tv1.setText(firstGroupIs);
                validInavlidImage.setImageResource(R.drawable.valid);
            } else if (firstGroupIs.equalsIgnoreCase("")) {
                validInavlidImage.setImageResource(R.drawable.invalid);
                tv1.setText(firstGroupPoint+" PTS.");
            } else {
                // pureSequenceCount is reset to 0 at the top of this method and never raised in
                // the code here. Any change to it comes from the calls made above, such as
                // getGroupStatus.
                if (pureSequenceCount > 0)
                {
                    validInavlidImage.setImageResource(R.drawable.valid);
                    tv1.setText(firstGroupIs);
                }
                else
                {
                   validInavlidImage.setImageResource(R.drawable.invalid);
                   tv1.setText(firstGroupIs+" "+firstGroupPoint+" PTS.");
                }

            }

            // Column layout: the status row goes on top, then the fanned cards. The column itself
            // is also a drop target, so a card dropped on the column works as well as one dropped
            // on a card.
            validLinear1.addView(validInavlidImage);
            validLinear1.addView(tv1);
            LL_parent.addView(validLinear1);
            LL_parent.addView(relativeLayout);
            LL_parent.setOnDragListener(new MyDragListener());
            LL.addView(LL_parent);
        }

        RelativeLayout relativeLayoutH = new RelativeLayout(getActivity());
        RelativeLayout.LayoutParams relativeLayout_paramsH = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.MATCH_PARENT);
        // Groups after the first are spaced 20 px from the previous column.
        relativeLayout_paramsH.leftMargin=20;
        relativeLayoutH.setLayoutParams(relativeLayout_paramsH);

        LinearLayout LL_parent_add_here2 = new LinearLayout(getActivity());
        LinearLayout.LayoutParams LL_parent_add_here2_Layout_params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        LL_parent_add_here2.setLayoutParams(LL_parent_add_here2_Layout_params);
        LL_parent_add_here2.setOrientation(LinearLayout.VERTICAL);
        // The column ids 1..7 match the group numbers used by add_here and onCardSelectGroup.
        LL_parent_add_here2.setId(2);

        LinearLayout validLinear2=new LinearLayout(getActivity());
        validLinear2.setLayoutParams(validInvalidLinearParams);
        validLinear2.setOrientation(LinearLayout.HORIZONTAL);
        final ImageView validInavlidImage2=new ImageView(getActivity());
        validInavlidImage2.setLayoutParams(viparams);

        LinearLayout.LayoutParams lparams2 =new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        lparams2.gravity=Gravity.CENTER_HORIZONTAL;
        lparams2.leftMargin=10;
        final TextView tv2=new TextView(getActivity());
        tv2.setLayoutParams(lparams2);
        tv2.setTextColor(getActivity().getResources().getColor(R.color.white));
        tv2.setTextSize(10);

        add_here2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                add_here(2,selectedCardsList,selected_parents);
            }
        });
        if(cardsSuitHList.size()>0) {
            group_size=group_size+ 1;
            grpNo=2;
            for (int i = 0; i < cardsSuitHList.size(); i++) {
                final AssignedCards suitHCards = cardsSuitHList.get(i);
                if(suitHCards.id.equals(recentSelectedCards.id))
                {
                    group_no=2;
                }
                card_image_button = new ImageView(getActivity());
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                params.addRule(RelativeLayout.ALIGN_TOP, i + 200 - 1);
                params.addRule(RelativeLayout.ALIGN_LEFT, i + 200 - 1);
                if (i != 0) {
                    params.leftMargin = 60;
                }
                else
                {
                    params.leftMargin = 10;
                }
                int position = (Integer.parseInt(suitHCards.id)) - 1;
                if (position>52&&position!=105)
                {
                    position= position-53;
                }
                else if (position==105)
                {
                    position=53;
                }
                card_image_button.setImageResource(imageArray[position]);
                card_image_button.setClickable(true);
                card_image_button.setId(i + 200);
                card_image_button.setTag("H:" + i);
                card_image_button.setLayoutParams(params);
                card_image_button.setScaleType(ImageView.ScaleType.FIT_XY);
                relativeLayoutH.addView(card_image_button);
                Log.e("SideJooker", side_joker);

                if (suitHCards.name.equalsIgnoreCase(jokerName)) {
                    ImageView jokerImg = new ImageView(getActivity());
                    RelativeLayout.LayoutParams jparams = new RelativeLayout.LayoutParams(50,50);
                    jparams.addRule(RelativeLayout.ALIGN_BOTTOM, i + 200);
                    jparams.addRule(RelativeLayout.ALIGN_LEFT, i + 200);
                    jokerImg.setLayoutParams(jparams);
                    jokerImg.setImageResource(R.drawable.joker);
                    relativeLayoutH.addView(jokerImg);
                }
                else
                {
                    secoundGroupPoint=secoundGroupPoint+Integer.parseInt(suitHCards.game_points);
                }
                final int pos=i;
                card_image_button.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        int action = event.getAction();
                        float x = event.getX();
                        float y = event.getY();
                        switch (action) {
                            case MotionEvent.ACTION_DOWN:
                                ClipData data = ClipData.newPlainText("", "");
                                View.DragShadowBuilder shadowBuilder = new View.DragShadowBuilder(
                                        v);
                                v.startDrag(data, shadowBuilder, v, 0);
                                touchView=v;
                                onCardSelectGroup(v,relativeLayoutH,cardsSuitHList,2,pos);

                                if(selectedCardsList.size()==1)
                                {
                                    selected_group_id=2;
                                    add_here1.setBackgroundResource(R.drawable.add_here);
                                    add_here2.setBackgroundResource(android.R.color.transparent);
                                    add_here3.setBackgroundResource(R.drawable.add_here);
                                    add_here4.setBackgroundResource(R.drawable.add_here);
                                    add_here5.setBackgroundResource(R.drawable.add_here);
                                    add_here6.setBackgroundResource(R.drawable.add_here);
                                    add_here7.setBackgroundResource(R.drawable.add_here);
                                }
                                else
                                {
                                    add_here1.setBackgroundResource(android.R.color.transparent);
                                    add_here2.setBackgroundResource(android.R.color.transparent);
                                    add_here3.setBackgroundResource(android.R.color.transparent);
                                    add_here4.setBackgroundResource(android.R.color.transparent);
                                    add_here5.setBackgroundResource(android.R.color.transparent);
                                    add_here6.setBackgroundResource(android.R.color.transparent);
                                    add_here7.setBackgroundResource(android.R.color.transparent);
                                }
                                buttonVisibilityOnGroup(total_card_size);
                                break;
                            case MotionEvent.ACTION_UP:
                                Log.i("TwoPlayerGameActivity","HX Up: "+x+"HY Up:"+y);
                                if(selectedCardsList.size()==1)
                                {
                                    selected_group_id=2;
                                    add_here1.setBackgroundResource(R.drawable.add_here);
                                    add_here2.setBackgroundResource(android.R.color.transparent);
                                    add_here3.setBackgroundResource(R.drawable.add_here);
                                    add_here4.setBackgroundResource(R.drawable.add_here);
                                    add_here5.setBackgroundResource(R.drawable.add_here);
                                    add_here6.setBackgroundResource(R.drawable.add_here);
                                    add_here7.setBackgroundResource(R.drawable.add_here);
                                }
                                else
                                {
                                    add_here1.setBackgroundResource(android.R.color.transparent);
                                    add_here2.setBackgroundResource(android.R.color.transparent);
                                    add_here3.setBackgroundResource(android.R.color.transparent);
                                    add_here4.setBackgroundResource(android.R.color.transparent);
                                    add_here5.setBackgroundResource(android.R.color.transparent);
                                    add_here6.setBackgroundResource(android.R.color.transparent);
                                    add_here7.setBackgroundResource(android.R.color.transparent);
                                }
                                buttonVisibilityOnGroup(total_card_size);
                                break;
                            case MotionEvent.ACTION_MOVE:
                                Log.i("TwoPlayerGameActivity","HX: "+x+"HY: "+y);
                                break;
                            case MotionEvent.ACTION_CANCEL:
                                break;
                        }
                        return true;
                    }});
                card_image_button.setOnDragListener(new MyDragListener());
            }
            if (secondGroupIs.equalsIgnoreCase("PURE")) {
                tv2.setText(secondGroupIs);
                validInavlidImage2.setImageResource(R.drawable.valid);
            } else if (secondGroupIs.equalsIgnoreCase("")) {
                tv2.setText(secoundGroupPoint+" PTS.");
                validInavlidImage2.setImageResource(R.drawable.invalid);
            } else {
                if (pureSequenceCount > 0)
                {
                    tv2.setText(secondGroupIs);
                    validInavlidImage2.setImageResource(R.drawable.valid);
                }
                else
                {
                   validInavlidImage2.setImageResource(R.drawable.invalid);
                   tv2.setText(secondGroupIs+" "+secoundGroupPoint+" PTS.");
                }

            }
            validLinear2.addView(validInavlidImage2);
            validLinear2.addView(tv2);
            LL_parent_add_here2.addView(validLinear2);
            LL_parent_add_here2.addView(relativeLayoutH);
            LL_parent_add_here2.setOnDragListener(new MyDragListener());
            LL.addView(LL_parent_add_here2);

        }

        RelativeLayout relativeLayoutD = new RelativeLayout(getActivity());
        RelativeLayout.LayoutParams relativeLayout_paramsD = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.MATCH_PARENT);
        relativeLayout_paramsD.leftMargin=20;
        relativeLayoutD.setLayoutParams(relativeLayout_paramsD);

        LinearLayout LL_parent_add_here3 = new LinearLayout(getActivity());
        LinearLayout.LayoutParams LL_parent_add_here3_Layout_params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        LL_parent_add_here3.setLayoutParams(LL_parent_add_here3_Layout_params);
        LL_parent_add_here3.setOrientation(LinearLayout.VERTICAL);
        LL_parent_add_here3.setId(3);

        LinearLayout validLinear3=new LinearLayout(getActivity());
        validLinear3.setLayoutParams(validInvalidLinearParams);
        validLinear3.setOrientation(LinearLayout.HORIZONTAL);
        final ImageView validInavlidImage3=new ImageView(getActivity());
        validInavlidImage3.setLayoutParams(viparams);

        LinearLayout.LayoutParams lparams3 =new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        lparams3.gravity=Gravity.CENTER_HORIZONTAL;
        lparams3.leftMargin=10;
        final TextView tv3=new TextView(getActivity());
        tv3.setLayoutParams(lparams3);
        tv3.setTextColor(getActivity().getResources().getColor(R.color.white));
        tv3.setTextSize(10);

        add_here3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                add_here(3,selectedCardsList,selected_parents);
            }
        });
        if(cardsSuitDList.size()>0) {
            group_size=group_size+ 1;
            grpNo=3;
            for (int i = 0; i < cardsSuitDList.size(); i++) {
                final AssignedCards suitDCards = cardsSuitDList.get(i);
                if(suitDCards.id.equals(recentSelectedCards.id))
                {
                    group_no=3;
                }
                card_image_button = new ImageView(getActivity());
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                params.addRule(RelativeLayout.ALIGN_TOP, i + 300 - 1);
                params.addRule(RelativeLayout.ALIGN_LEFT, i + 300 - 1);
                if (i != 0) {
                    params.leftMargin = 60;
                }
                else
                {
                    params.leftMargin = 10;
                }
                int position = (Integer.parseInt(suitDCards.id)) - 1;
                if (position>52&&position!=105)
                {
                    position= position-53;
                }
                else if (position==105)
                {
                    position=53;
                }
                card_image_button.setImageResource(imageArray[position]);
                card_image_button.setClickable(true);
                card_image_button.setId(i + 300);
                card_image_button.setTag("D:" + i);
                card_image_button.setScaleType(ImageView.ScaleType.FIT_XY);
                card_image_button.setLayoutParams(params);
                relativeLayoutD.addView(card_image_button);
                Log.e("SideJooker", side_joker);

                if (suitDCards.name.equalsIgnoreCase(jokerName)) {
                    ImageView jokerImg = new ImageView(getActivity());
                    RelativeLayout.LayoutParams jparams = new RelativeLayout.LayoutParams(50,50);
                    jparams.addRule(RelativeLayout.ALIGN_BOTTOM, i + 300);
                    jparams.addRule(RelativeLayout.ALIGN_LEFT, i + 300);
                    jokerImg.setLayoutParams(jparams);
                    jokerImg.setImageResource(R.drawable.joker);
                    relativeLayoutD.addView(jokerImg);
                }
                else
                {
                    thirdGroupPoint=thirdGroupPoint+Integer.parseInt(suitDCards.game_points);
                }
                final int pos=i;
                card_image_button.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        int action = event.getAction();
                        switch (action) {
                            case MotionEvent.ACTION_DOWN:
                                ClipData data = ClipData.newPlainText("", "");
                                View.DragShadowBuilder shadowBuilder = new View.DragShadowBuilder(
                                        v);
                                v.startDrag(data, shadowBuilder, v, 0);
                                touchView=v;
                                onCardSelectGroup(v,relativeLayoutD,cardsSuitDList,3,pos);

                                if(selectedCardsList.size()==1)
                                {
                                    add_here1.setBackgroundResource(R.drawable.add_here);
                                    add_here2.setBackgroundResource(R.drawable.add_here);
                                    add_here3.setBackgroundResource(android.R.color.transparent);
                                    add_here4.setBackgroundResource(R.drawable.add_here);
                                    add_here5.setBackgroundResource(R.drawable.add_here);
                                    add_here6.setBackgroundResource(R.drawable.add_here);
                                    add_here7.setBackgroundResource(R.drawable.add_here);
                                }
                                else
                                {
                                    add_here1.setBackgroundResource(android.R.color.transparent);
                                    add_here2.setBackgroundResource(android.R.color.transparent);
                                    add_here3.setBackgroundResource(android.R.color.transparent);
                                    add_here4.setBackgroundResource(android.R.color.transparent);
                                    add_here5.setBackgroundResource(android.R.color.transparent);
                                    add_here6.setBackgroundResource(android.R.color.transparent);
                                    add_here7.setBackgroundResource(android.R.color.transparent);
                                }
                                buttonVisibilityOnGroup(total_card_size);
                                break;
                            case MotionEvent.ACTION_UP:
                                float x = event.getX();
                                float y = event.getY();
                                Log.i("TwoPlayerGameActivity","DX: "+x+"DY:"+y);
                                if(selectedCardsList.size()==1)
                                {
                                    add_here1.setBackgroundResource(R.drawable.add_here);
                                    add_here2.setBackgroundResource(R.drawable.add_here);
                                    add_here3.setBackgroundResource(android.R.color.transparent);
                                    add_here4.setBackgroundResource(R.drawable.add_here);
                                    add_here5.setBackgroundResource(R.drawable.add_here);
                                    add_here6.setBackgroundResource(R.drawable.add_here);
                                    add_here7.setBackgroundResource(R.drawable.add_here);
                                }
                                else
                                {
                                    add_here1.setBackgroundResource(android.R.color.transparent);
                                    add_here2.setBackgroundResource(android.R.color.transparent);
                                    add_here3.setBackgroundResource(android.R.color.transparent);
                                    add_here4.setBackgroundResource(android.R.color.transparent);
                                    add_here5.setBackgroundResource(android.R.color.transparent);
                                    add_here6.setBackgroundResource(android.R.color.transparent);
                                    add_here7.setBackgroundResource(android.R.color.transparent);
                                }
                                buttonVisibilityOnGroup(total_card_size);
                                break;
                            case MotionEvent.ACTION_MOVE:

                                break;
                            case MotionEvent.ACTION_CANCEL:
                                break;
                        }
                        return true;
                    }});
                card_image_button.setOnDragListener(new MyDragListener());
            }
            if (thirdGroupIs.equalsIgnoreCase("PURE")) {
                tv3.setText(thirdGroupIs);
                validInavlidImage3.setImageResource(R.drawable.valid);
            } else if (thirdGroupIs.equalsIgnoreCase("")) {
                tv3.setText(thirdGroupPoint+" PTS.");
                validInavlidImage3.setImageResource(R.drawable.invalid);
            } else {
                if (pureSequenceCount > 0)
                {
                   tv3.setText(thirdGroupIs);
                   validInavlidImage3.setImageResource(R.drawable.valid);
                }
                else
                {
                    tv3.setText(thirdGroupIs+" "+thirdGroupPoint+" PTS.");
                    validInavlidImage3.setImageResource(R.drawable.invalid);
                }
            }
            validLinear3.addView(validInavlidImage3);
            validLinear3.addView(tv3);
            LL_parent_add_here3.addView(validLinear3);
            LL_parent_add_here3.addView(relativeLayoutD);
            LL_parent_add_here3.setOnDragListener(new MyDragListener());
            LL.addView(LL_parent_add_here3);
        }

        RelativeLayout relativeLayoutS = new RelativeLayout(getActivity());
        RelativeLayout.LayoutParams relativeLayout_paramsS = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.MATCH_PARENT);
        relativeLayout_paramsS.leftMargin=20;
        relativeLayoutS.setLayoutParams(relativeLayout_paramsS);

        LinearLayout LL_parent_add_here4 = new LinearLayout(getActivity());
        LinearLayout.LayoutParams LL_parent_add_here4_Layout_params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        LL_parent_add_here4.setLayoutParams(LL_parent_add_here4_Layout_params);
        LL_parent_add_here4.setOrientation(LinearLayout.VERTICAL);
        LL_parent_add_here4.setId(4);

        LinearLayout validLinear4=new LinearLayout(getActivity());
        validLinear4.setLayoutParams(validInvalidLinearParams);
        validLinear4.setOrientation(LinearLayout.HORIZONTAL);
        final ImageView validInavlidImage4=new ImageView(getActivity());
        validInavlidImage4.setLayoutParams(viparams);


        LinearLayout.LayoutParams lparams4 =new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        lparams4.gravity=Gravity.CENTER_HORIZONTAL;
        lparams4.leftMargin=10;
        final TextView tv4=new TextView(getActivity());
        tv4.setLayoutParams(lparams4);
        tv4.setTextColor(getActivity().getResources().getColor(R.color.white));
        tv4.setTextSize(10);

        add_here4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                 add_here(4,selectedCardsList,selected_parents);
            }
        });
        if(cardsSuitSList.size()>0) {
            group_size=group_size+ 1;
            grpNo=4;
            for (int i = 0; i < cardsSuitSList.size(); i++) {
                final AssignedCards suitSCards = cardsSuitSList.get(i);
                if(suitSCards.id.equals(recentSelectedCards.id))
                {
                    group_no=4;
                }
                card_image_button = new ImageView(getActivity());
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                params.addRule(RelativeLayout.ALIGN_TOP, i + 400 - 1);
                params.addRule(RelativeLayout.ALIGN_LEFT, i + 400 - 1);
                if (i != 0) {
                    params.leftMargin = 60;
                }
                else
                {
                    params.leftMargin = 10;
                }
                int position = (Integer.parseInt(suitSCards.id)) - 1;
                if (position>52&&position!=105)
                {
                    position= position-53;
                }
                else if (position==105)
                {
                    position=53;
                }
                card_image_button.setImageResource(imageArray[position]);
                card_image_button.setClickable(true);
                card_image_button.setId(i + 400);
                card_image_button.setTag("S:" + i);
                card_image_button.setLayoutParams(params);
                card_image_button.setScaleType(ImageView.ScaleType.FIT_XY);
                relativeLayoutS.addView(card_image_button);
                Log.e("SideJooker", side_joker);

                if (suitSCards.name.equalsIgnoreCase(jokerName)) {
                    ImageView jokerImg = new ImageView(getActivity());
                    RelativeLayout.LayoutParams jparams = new RelativeLayout.LayoutParams(50,50);
                    jparams.addRule(RelativeLayout.ALIGN_BOTTOM, i + 400);
                    jparams.addRule(RelativeLayout.ALIGN_LEFT, i + 400);
                    jokerImg.setLayoutParams(jparams);
                    jokerImg.setImageResource(R.drawable.joker);
                    relativeLayoutS.addView(jokerImg);
                }
                else
                {
                    fourthGroupPoint=fourthGroupPoint+Integer.parseInt(suitSCards.game_points);
                }

                final int pos=i;
                card_image_button.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        int action = event.getAction();
                        switch (action) {
                            case MotionEvent.ACTION_DOWN:
                                ClipData data = ClipData.newPlainText("", "");
                                View.DragShadowBuilder shadowBuilder = new View.DragShadowBuilder(
                                        v);
                                v.startDrag(data, shadowBuilder, v, 0);
                                touchView=v;
                                onCardSelectGroup(v,relativeLayoutS,cardsSuitSList,4,pos);

                                if(selectedCardsList.size()==1)
                                {
                                    add_here1.setBackgroundResource(R.drawable.add_here);
                                    add_here2.setBackgroundResource(R.drawable.add_here);
                                    add_here3.setBackgroundResource(R.drawable.add_here);
                                    add_here4.setBackgroundResource(android.R.color.transparent);
                                    add_here5.setBackgroundResource(R.drawable.add_here);
                                    add_here6.setBackgroundResource(R.drawable.add_here);
                                    add_here7.setBackgroundResource(R.drawable.add_here);
                                }
                                else
                                {
                                    add_here1.setBackgroundResource(android.R.color.transparent);
                                    add_here2.setBackgroundResource(android.R.color.transparent);
                                    add_here3.setBackgroundResource(android.R.color.transparent);
                                    add_here4.setBackgroundResource(android.R.color.transparent);
                                    add_here5.setBackgroundResource(android.R.color.transparent);
                                    add_here6.setBackgroundResource(android.R.color.transparent);
                                    add_here7.setBackgroundResource(android.R.color.transparent);
                                }
                                buttonVisibilityOnGroup(total_card_size);
                                break;
                            case MotionEvent.ACTION_UP:
                                float x = event.getX();
                                float y = event.getY();
                                Log.i("TwoPlayerGameActivity","SX: "+x+"SY:"+y);
                                if(selectedCardsList.size()==1)
                                {
                                    add_here1.setBackgroundResource(R.drawable.add_here);
                                    add_here2.setBackgroundResource(R.drawable.add_here);
                                    add_here3.setBackgroundResource(R.drawable.add_here);
                                    add_here4.setBackgroundResource(android.R.color.transparent);
                                    add_here5.setBackgroundResource(R.drawable.add_here);
                                    add_here6.setBackgroundResource(R.drawable.add_here);
                                    add_here7.setBackgroundResource(R.drawable.add_here);
                                }
                                else
                                {
                                    add_here1.setBackgroundResource(android.R.color.transparent);
                                    add_here2.setBackgroundResource(android.R.color.transparent);
                                    add_here3.setBackgroundResource(android.R.color.transparent);
                                    add_here4.setBackgroundResource(android.R.color.transparent);
                                    add_here5.setBackgroundResource(android.R.color.transparent);
                                    add_here6.setBackgroundResource(android.R.color.transparent);
                                    add_here7.setBackgroundResource(android.R.color.transparent);
                                }
                                buttonVisibilityOnGroup(total_card_size);
                                break;
                            case MotionEvent.ACTION_MOVE:

                                break;
                            case MotionEvent.ACTION_CANCEL:
                                break;
                        }
                        return true;
                    }});
                card_image_button.setOnDragListener(new MyDragListener());
            }
            if (fourthGroupIs.equalsIgnoreCase("PURE")) {
                tv4.setText(fourthGroupIs);
                validInavlidImage4.setImageResource(R.drawable.valid);
            } else if (fourthGroupIs.equalsIgnoreCase("")) {
                tv4.setText(fourthGroupPoint+" PTS.");
                validInavlidImage4.setImageResource(R.drawable.invalid);
            } else {
                if (pureSequenceCount > 0)
                {
                    tv4.setText(fourthGroupIs);
                    validInavlidImage4.setImageResource(R.drawable.valid);
                }
                else
                {
                    tv4.setText(fourthGroupIs+" "+fourthGroupPoint+" PTS.");
                    validInavlidImage4.setImageResource(R.drawable.invalid);
                }
            }
            validLinear4.addView(validInavlidImage4);
            validLinear4.addView(tv4);
            LL_parent_add_here4.addView(validLinear4);
            LL_parent_add_here4.addView(relativeLayoutS);
            LL_parent_add_here4.setOnDragListener(new MyDragListener());
            LL.addView(LL_parent_add_here4);
        }

        RelativeLayout relativeLayoutGroup5 = new RelativeLayout(getActivity());
        RelativeLayout.LayoutParams relativeLayout_params_group5 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.MATCH_PARENT);
        relativeLayout_params_group5.leftMargin=20;
        relativeLayoutGroup5.setLayoutParams(relativeLayout_params_group5);

        LinearLayout LL_parent_add_here5 = new LinearLayout(getActivity());
        LinearLayout.LayoutParams LL_parent_add_here5_Layout_params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        LL_parent_add_here5.setLayoutParams(LL_parent_add_here5_Layout_params);
        LL_parent_add_here5.setOrientation(LinearLayout.VERTICAL);
        LL_parent_add_here5.setId(5);

        LinearLayout validLinear5=new LinearLayout(getActivity());
        validLinear5.setLayoutParams(validInvalidLinearParams);
        validLinear5.setOrientation(LinearLayout.HORIZONTAL);
        final ImageView validInavlidImage5=new ImageView(getActivity());
        validInavlidImage5.setLayoutParams(viparams);

        LinearLayout.LayoutParams lparams5 =new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        lparams5.gravity=Gravity.CENTER_HORIZONTAL;
        lparams5.leftMargin=10;
        final TextView tv5=new TextView(getActivity());
        tv5.setLayoutParams(lparams5);
        tv5.setTextColor(getActivity().getResources().getColor(R.color.white));
        tv5.setTextSize(10);

        add_here5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                 add_here(5,selectedCardsList,selected_parents);
            }
        });

        if(cardsGroup5List.size()>0) {
            group_size=group_size+ 1;
            grpNo=5;
            for (int i = 0; i < cardsGroup5List.size(); i++) {
                final AssignedCards suit5Cards = cardsGroup5List.get(i);
                if(suit5Cards.id.equals(recentSelectedCards.id))
                {
                    group_no=5;
                }
                card_image_button = new ImageView(getActivity());
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                params.addRule(RelativeLayout.ALIGN_TOP, i + 500 - 1);
                params.addRule(RelativeLayout.ALIGN_LEFT, i + 500 - 1);
                if (i != 0) {
                    params.leftMargin = 60;
                }
                else
                {
                    params.leftMargin = 10;
                }
                int position = (Integer.parseInt(suit5Cards.id)) - 1;
                if (position>52&&position!=105)
                {
                    position= position-53;
                }
                else if (position==105)
                {
                    position=53;
                }
                card_image_button.setImageResource(imageArray[position]);
                card_image_button.setClickable(true);
                card_image_button.setId(i + 500);
                card_image_button.setTag("F:" + i);
                card_image_button.setLayoutParams(params);
                card_image_button.setScaleType(ImageView.ScaleType.FIT_XY);
                relativeLayoutGroup5.addView(card_image_button);
                Log.e("SideJooker", side_joker);

                if (suit5Cards.name.equalsIgnoreCase(jokerName)) {
                    ImageView jokerImg = new ImageView(getActivity());
                    RelativeLayout.LayoutParams jparams = new RelativeLayout.LayoutParams(50,50);
                    jparams.addRule(RelativeLayout.ALIGN_BOTTOM, i + 500);
                    jparams.addRule(RelativeLayout.ALIGN_LEFT, i + 500);
                    jokerImg.setLayoutParams(jparams);
                    jokerImg.setImageResource(R.drawable.joker);
                    relativeLayoutGroup5.addView(jokerImg);
                }
                else
                {
                    fifthGroupPoint=fifthGroupPoint+Integer.parseInt(suit5Cards.game_points);
                }
                final int pos=i;
                card_image_button.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        int action = event.getAction();
                        switch (action) {
                            case MotionEvent.ACTION_DOWN:
                                ClipData data = ClipData.newPlainText("", "");
                                View.DragShadowBuilder shadowBuilder = new View.DragShadowBuilder(
                                        v);
                                v.startDrag(data, shadowBuilder, v, 0);
                                touchView=v;
                                onCardSelectGroup(v,relativeLayoutGroup5,cardsGroup5List,5,pos);

                                if(selectedCardsList.size()==1)
                                {
                                    add_here2.setBackgroundResource(R.drawable.add_here);
                                    add_here3.setBackgroundResource(R.drawable.add_here);
                                    add_here4.setBackgroundResource(R.drawable.add_here);
                                    add_here1.setBackgroundResource(R.drawable.add_here);
                                    add_here5.setBackgroundResource(android.R.color.transparent);
                                    add_here6.setBackgroundResource(R.drawable.add_here);
                                    add_here7.setBackgroundResource(R.drawable.add_here);
                                }
                                else
                                {
                                    add_here2.setBackgroundResource(android.R.color.transparent);
                                    add_here3.setBackgroundResource(android.R.color.transparent);
                                    add_here4.setBackgroundResource(android.R.color.transparent);
                                    add_here1.setBackgroundResource(android.R.color.transparent);
                                    add_here5.setBackgroundResource(android.R.color.transparent);
                                    add_here6.setBackgroundResource(android.R.color.transparent);
                                    add_here7.setBackgroundResource(android.R.color.transparent);
                                }
                                buttonVisibilityOnGroup(total_card_size);
                                break;
                            case MotionEvent.ACTION_UP:
                                // This log prints fixed numbers instead of the touch position.
                                Log.i("TwoPlayerGameActivity","5X: "+ 168429245+"Y:"+16842925);
                                if(selectedCardsList.size()==1)
                                {
                                    add_here2.setBackgroundResource(R.drawable.add_here);
                                    add_here3.setBackgroundResource(R.drawable.add_here);
                                    add_here4.setBackgroundResource(R.drawable.add_here);
                                    add_here1.setBackgroundResource(R.drawable.add_here);
                                    add_here5.setBackgroundResource(android.R.color.transparent);
                                    add_here6.setBackgroundResource(R.drawable.add_here);
                                    add_here7.setBackgroundResource(R.drawable.add_here);
                                }
                                else
                                {
                                    add_here2.setBackgroundResource(android.R.color.transparent);
                                    add_here3.setBackgroundResource(android.R.color.transparent);
                                    add_here4.setBackgroundResource(android.R.color.transparent);
                                    add_here1.setBackgroundResource(android.R.color.transparent);
                                    add_here5.setBackgroundResource(android.R.color.transparent);
                                    add_here6.setBackgroundResource(android.R.color.transparent);
                                    add_here7.setBackgroundResource(android.R.color.transparent);
                                }
                                buttonVisibilityOnGroup(total_card_size);
                                break;
                            case MotionEvent.ACTION_MOVE:

                                break;
                            case MotionEvent.ACTION_CANCEL:
                                break;
                        }
                        return true;
                    }});
                card_image_button.setOnDragListener(new MyDragListener());
            }
            if (fifthGroupIs.equalsIgnoreCase("PURE")) {
                tv5.setText(fifthGroupIs);
                validInavlidImage5.setImageResource(R.drawable.valid);
            } else if (fifthGroupIs.equalsIgnoreCase("")) {
                tv5.setText(fifthGroupPoint+" PTS.");
                validInavlidImage5.setImageResource(R.drawable.invalid);
            } else {
                if (pureSequenceCount > 0)
                {
                    tv5.setText(fifthGroupIs);
                    validInavlidImage5.setImageResource(R.drawable.valid);
                }
                else
                {
                    tv5.setText(fifthGroupIs+" "+fifthGroupPoint+" PTS.");
                    validInavlidImage5.setImageResource(R.drawable.invalid);
                }
            }
            validLinear5.addView(validInavlidImage5);
            validLinear5.addView(tv5);
            LL_parent_add_here5.addView(validLinear5);
            LL_parent_add_here5.addView(relativeLayoutGroup5);
            LL_parent_add_here5.setOnDragListener(new MyDragListener());
            LL.addView(LL_parent_add_here5);
        }

        RelativeLayout relativeLayoutGroup6 = new RelativeLayout(getActivity());
        RelativeLayout.LayoutParams relativeLayout_params_group6 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.MATCH_PARENT);
        relativeLayout_params_group6.leftMargin=20;
        relativeLayoutGroup6.setLayoutParams(relativeLayout_params_group6);

        LinearLayout LL_parent_add_here6 = new LinearLayout(getActivity());
        LinearLayout.LayoutParams LL_parent_add_here6_Layout_params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        LL_parent_add_here6.setLayoutParams(LL_parent_add_here6_Layout_params);
        LL_parent_add_here6.setOrientation(LinearLayout.VERTICAL);
        LL_parent_add_here6.setId(6);

        LinearLayout validLinear6=new LinearLayout(getActivity());
        validLinear6.setLayoutParams(validInvalidLinearParams);
        validLinear6.setOrientation(LinearLayout.HORIZONTAL);
        final ImageView validInavlidImage6=new ImageView(getActivity());
        validInavlidImage6.setLayoutParams(viparams);

        LinearLayout.LayoutParams lparams6 =new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        lparams6.gravity=Gravity.CENTER_HORIZONTAL;
        lparams6.leftMargin=10;
        final TextView tv6=new TextView(getActivity());
        tv6.setLayoutParams(lparams6);
        tv6.setTextColor(getActivity().getResources().getColor(R.color.white));
        tv6.setTextSize(10);

        add_here6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                 add_here(6,selectedCardsList,selected_parents);
            }
        });
        if(cardsGroup6List.size()>0) {
            group_size=group_size+ 1;
            grpNo=6;
            for (int i = 0; i < cardsGroup6List.size(); i++) {
                final AssignedCards suit6Cards = cardsGroup6List.get(i);
                if(suit6Cards.id.equals(recentSelectedCards.id))
                {
                    group_no=6;
                }
                card_image_button = new ImageView(getActivity());
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                params.addRule(RelativeLayout.ALIGN_TOP, i + 600 - 1);
                params.addRule(RelativeLayout.ALIGN_LEFT, i + 600 - 1);
                if (i != 0) {
                    params.leftMargin = 60;
                }
                else
                {
                    params.leftMargin = 10;
                }
                int position = (Integer.parseInt(suit6Cards.id)) - 1;
                if (position>52&&position!=105)
                {
                    position= position-53;
                }
                else if (position==105)
                {
                    position=53;
                }
                card_image_button.setImageResource(imageArray[position]);
                card_image_button.setClickable(true);
                card_image_button.setId(i + 600);
                card_image_button.setTag("Si:" + i);
                card_image_button.setLayoutParams(params);
                card_image_button.setScaleType(ImageView.ScaleType.FIT_XY);
                relativeLayoutGroup6.addView(card_image_button);
                Log.e("SideJooker", side_joker);

                if (suit6Cards.name.equalsIgnoreCase(jokerName)) {
                    ImageView jokerImg = new ImageView(getActivity());
                    RelativeLayout.LayoutParams jparams = new RelativeLayout.LayoutParams(50,50);
                    jparams.addRule(RelativeLayout.ALIGN_BOTTOM, i + 600);
                    jparams.addRule(RelativeLayout.ALIGN_LEFT, i + 600);
                    jokerImg.setLayoutParams(jparams);
                    jokerImg.setImageResource(R.drawable.joker);
                    relativeLayoutGroup6.addView(jokerImg);
                }
                else
                {
                    sixthGroupPoint=sixthGroupPoint+Integer.parseInt(suit6Cards.game_points);
                }
                final int pos=i;
                card_image_button.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        int action = event.getAction();
                        switch (action) {
                            case MotionEvent.ACTION_DOWN:
                                ClipData data = ClipData.newPlainText("", "");
                                View.DragShadowBuilder shadowBuilder = new View.DragShadowBuilder(
                                        v);
                                v.startDrag(data, shadowBuilder, v, 0);
                                touchView=v;
                                onCardSelectGroup(v,relativeLayoutGroup6,cardsGroup6List,6,pos);

                                if(selectedCardsList.size()==1)
                                {
                                    add_here2.setBackgroundResource(R.drawable.add_here);
                                    add_here3.setBackgroundResource(R.drawable.add_here);
                                    add_here4.setBackgroundResource(R.drawable.add_here);
                                    add_here5.setBackgroundResource(R.drawable.add_here);
                                    add_here1.setBackgroundResource(R.drawable.add_here);
                                    add_here6.setBackgroundResource(android.R.color.transparent);
                                    add_here7.setBackgroundResource(R.drawable.add_here);
                                }
                                else
                                {
                                    add_here2.setBackgroundResource(android.R.color.transparent);
                                    add_here3.setBackgroundResource(android.R.color.transparent);
                                    add_here4.setBackgroundResource(android.R.color.transparent);
                                    add_here5.setBackgroundResource(android.R.color.transparent);
                                    add_here1.setBackgroundResource(android.R.color.transparent);
                                    add_here6.setBackgroundResource(android.R.color.transparent);
                                    add_here7.setBackgroundResource(android.R.color.transparent);
                                }
                                buttonVisibilityOnGroup(total_card_size);
                                break;
                            case MotionEvent.ACTION_UP:
                                if(selectedCardsList.size()==1)
                                {
                                    add_here2.setBackgroundResource(R.drawable.add_here);
                                    add_here3.setBackgroundResource(R.drawable.add_here);
                                    add_here4.setBackgroundResource(R.drawable.add_here);
                                    add_here5.setBackgroundResource(R.drawable.add_here);
                                    add_here1.setBackgroundResource(R.drawable.add_here);
                                    add_here6.setBackgroundResource(android.R.color.transparent);
                                    add_here7.setBackgroundResource(R.drawable.add_here);
                                }
                                else
                                {
                                    add_here2.setBackgroundResource(android.R.color.transparent);
                                    add_here3.setBackgroundResource(android.R.color.transparent);
                                    add_here4.setBackgroundResource(android.R.color.transparent);
                                    add_here5.setBackgroundResource(android.R.color.transparent);
                                    add_here1.setBackgroundResource(android.R.color.transparent);
                                    add_here6.setBackgroundResource(android.R.color.transparent);
                                    add_here7.setBackgroundResource(android.R.color.transparent);
                                }
                                buttonVisibilityOnGroup(total_card_size);
                                break;
                        }
                        return true;
                    }});
                card_image_button.setOnDragListener(new MyDragListener());
            }
            if (sixGroupIs.equalsIgnoreCase("PURE")) {
                tv6.setText(sixGroupIs);
                validInavlidImage6.setImageResource(R.drawable.valid);
            } else if (sixGroupIs.equalsIgnoreCase("")) {
                tv6.setText(sixthGroupPoint+" PTS.");
                validInavlidImage6.setImageResource(R.drawable.invalid);
            } else {
                if (pureSequenceCount > 0)
                {
                    tv6.setText(sixGroupIs);
                    validInavlidImage6.setImageResource(R.drawable.valid);
                }
                else
                {
                    tv6.setText(sixGroupIs+" "+sixthGroupPoint+" PTS.");
                    validInavlidImage6.setImageResource(R.drawable.invalid);
                }
            }
            validLinear6.addView(validInavlidImage6);
            validLinear6.addView(tv6);
            LL_parent_add_here6.addView(validLinear6);
            LL_parent_add_here6.addView(relativeLayoutGroup6);
            LL_parent_add_here6.setOnDragListener(new MyDragListener());
            LL.addView(LL_parent_add_here6);
        }

        RelativeLayout relativeLayoutGroup7 = new RelativeLayout(getActivity());
        RelativeLayout.LayoutParams relativeLayout_params_group7 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.MATCH_PARENT);
        relativeLayout_params_group7.leftMargin=20;
        relativeLayoutGroup7.setLayoutParams(relativeLayout_params_group7);

        LinearLayout LL_parent_add_here7 = new LinearLayout(getActivity());
        LinearLayout.LayoutParams LL_parent_add_here7_Layout_params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        LL_parent_add_here7.setLayoutParams(LL_parent_add_here7_Layout_params);
        LL_parent_add_here7.setOrientation(LinearLayout.VERTICAL);
        LL_parent_add_here7.setId(7);

        LinearLayout validLinear7=new LinearLayout(getActivity());
        validLinear7.setLayoutParams(validInvalidLinearParams);
        validLinear7.setOrientation(LinearLayout.HORIZONTAL);
        final ImageView validInavlidImage7=new ImageView(getActivity());
        validInavlidImage7.setLayoutParams(viparams);

        LinearLayout.LayoutParams lparams7 =new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        lparams7.gravity=Gravity.CENTER_HORIZONTAL;
        lparams7.leftMargin=10;
        final TextView tv7=new TextView(getActivity());
        tv7.setLayoutParams(lparams7);
        tv7.setTextColor(getActivity().getResources().getColor(R.color.white));
        tv7.setTextSize(10);

        add_here7.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                add_here(7,selectedCardsList,selected_parents);
            }
        });
        if(cardsGroup7List.size()>0) {
            group_size=group_size+ 1;
            grpNo=7;
            for (int i = 0; i < cardsGroup7List.size(); i++) {
                final AssignedCards suit7Cards = cardsGroup7List.get(i);
                if(suit7Cards.id.equals(recentSelectedCards.id))
                {
                    group_no=7;
                }
                card_image_button = new ImageView(getActivity());
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                params.addRule(RelativeLayout.ALIGN_TOP, i + 700 - 1);
                params.addRule(RelativeLayout.ALIGN_LEFT, i + 700 - 1);
                if (i != 0) {
                    params.leftMargin = 60;
                }
                else
                {
                    params.leftMargin = 10;
                }
                int position = (Integer.parseInt(suit7Cards.id)) - 1;
                if (position>52&&position!=105)
                {
                    position= position-53;
                }
                else if (position==105)
                {
                    position=53;
                }
                card_image_button.setImageResource(imageArray[position]);
                card_image_button.setClickable(true);
                card_image_button.setId(i + 700);
                card_image_button.setTag("Se:" + i);
                card_image_button.setLayoutParams(params);
                card_image_button.setScaleType(ImageView.ScaleType.FIT_XY);
                relativeLayoutGroup7.addView(card_image_button);
                Log.e("SideJooker", side_joker);

                if (suit7Cards.name.equalsIgnoreCase(jokerName)) {
                    ImageView jokerImg = new ImageView(getActivity());
                    RelativeLayout.LayoutParams jparams = new RelativeLayout.LayoutParams(50,50);
                    jparams.addRule(RelativeLayout.ALIGN_BOTTOM, i + 700);
                    jparams.addRule(RelativeLayout.ALIGN_LEFT, i + 700);
                    jokerImg.setLayoutParams(jparams);
                    jokerImg.setImageResource(R.drawable.joker);
                    relativeLayoutGroup7.addView(jokerImg);
                }
                else
                {
                    sevenGroupPoint=sevenGroupPoint+Integer.parseInt(suit7Cards.game_points);
                }
                final int pos=i;
                card_image_button.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        int action = event.getAction();
                        switch (action) {
                            case MotionEvent.ACTION_DOWN:
                                ClipData data = ClipData.newPlainText("", "");
                                View.DragShadowBuilder shadowBuilder = new View.DragShadowBuilder(
                                        v);
                                v.startDrag(data, shadowBuilder, v, 0);
                                touchView=v;
                                onCardSelectGroup(v,relativeLayoutGroup7,cardsGroup7List,7,pos);

                                if(selectedCardsList.size()==1)
                                {
                                    add_here2.setBackgroundResource(R.drawable.add_here);
                                    add_here3.setBackgroundResource(R.drawable.add_here);
                                    add_here4.setBackgroundResource(R.drawable.add_here);
                                    add_here5.setBackgroundResource(R.drawable.add_here);
                                    add_here6.setBackgroundResource(R.drawable.add_here);
                                    add_here1.setBackgroundResource(R.drawable.add_here);
                                    add_here7.setBackgroundResource(android.R.color.transparent);
                                }
                                else
                                {
                                    add_here2.setBackgroundResource(android.R.color.transparent);
                                    add_here3.setBackgroundResource(android.R.color.transparent);
                                    add_here4.setBackgroundResource(android.R.color.transparent);
                                    add_here5.setBackgroundResource(android.R.color.transparent);
                                    add_here6.setBackgroundResource(android.R.color.transparent);
                                    add_here7.setBackgroundResource(android.R.color.transparent);
                                    add_here1.setBackgroundResource(android.R.color.transparent);
                                }
                                buttonVisibilityOnGroup(total_card_size);
                                break;
                            case MotionEvent.ACTION_UP:
                                if(selectedCardsList.size()==1)
                                {
                                    add_here2.setBackgroundResource(R.drawable.add_here);
                                    add_here3.setBackgroundResource(R.drawable.add_here);
                                    add_here4.setBackgroundResource(R.drawable.add_here);
                                    add_here5.setBackgroundResource(R.drawable.add_here);
                                    add_here6.setBackgroundResource(R.drawable.add_here);
                                    add_here1.setBackgroundResource(R.drawable.add_here);
                                    add_here7.setBackgroundResource(android.R.color.transparent);
                                }
                                else
                                {
                                    add_here2.setBackgroundResource(android.R.color.transparent);
                                    add_here3.setBackgroundResource(android.R.color.transparent);
                                    add_here4.setBackgroundResource(android.R.color.transparent);
                                    add_here5.setBackgroundResource(android.R.color.transparent);
                                    add_here6.setBackgroundResource(android.R.color.transparent);
                                    add_here7.setBackgroundResource(android.R.color.transparent);
                                    add_here1.setBackgroundResource(android.R.color.transparent);
                                }
                                buttonVisibilityOnGroup(total_card_size);
                                break;
                        }
                        return true;
                    }});
                card_image_button.setOnDragListener(new MyDragListener());
            }
            if (sevenGroupIs.equalsIgnoreCase("PURE")) {
                tv7.setText(sevenGroupIs);
                validInavlidImage7.setImageResource(R.drawable.valid);
            } else if (sevenGroupIs.equalsIgnoreCase("")) {
                tv7.setText(sevenGroupPoint+" PTS.");
                validInavlidImage7.setImageResource(R.drawable.invalid);
            } else {
                if (pureSequenceCount > 0)
                {
                    tv7.setText(sevenGroupIs);
                    validInavlidImage7.setImageResource(R.drawable.valid);
                }
                else
                {
                    tv7.setText(sevenGroupIs+" "+sevenGroupPoint+" PTS.");
                    validInavlidImage7.setImageResource(R.drawable.invalid);
                }

            }
            validLinear7.addView(validInavlidImage7);
            validLinear7.addView(tv7);
            LL_parent_add_here7.addView(validLinear7);
            LL_parent_add_here7.addView(relativeLayoutGroup7);
            LL_parent_add_here7.setOnDragListener(new MyDragListener());
            LL.addView(LL_parent_add_here7);

            // Sort is shown here only when this block is reached, which means group 7 is
            // non-empty, and group_size is 1, which means only group 7 holds cards.
            if(group_size==1)
            {
               sort.setVisibility(View.VISIBLE);
            }
        }

       // With nothing selected, the actions that work on a selection are hidden.
       if(selectedCardsList.size()==0)
       {
           finish.setVisibility(View.GONE);
           drop.setVisibility(View.GONE);
           discard.setVisibility(View.GONE);
           group.setVisibility(View.GONE);
           click.setVisibility(View.GONE);
           side_discard.setVisibility(View.GONE);
       }
       // Drop is hidden while the hand holds more than 13 cards, even when cards are selected.
       if(total_card_size>13)
       {
           drop.setVisibility(View.GONE);
       }

        // The finished row is attached only after all columns are built, so the table is filled in
        // one step.
        card_back_layout.addView(LL);

        open_card_layout.setVisibility(View.VISIBLE);
        open_card.setVisibility(View.VISIBLE);
        // The open card is cleared first so an old image does not stay while the new one loads.
        open_card.setImageDrawable(null);
        if(openCardsList.size()>0)
        {
                // Each open card is loaded into the same view in list order. The last request
                // wins, so the view shows the last card in openCardsList.
                for(int i=0;i<openCardsList.size();i++)
                {
                    AssignedCards openCards=openCardsList.get(i);
                    Picasso.with(getActivity()).load(Constants.IMAGE_URL+openCards.card_path).into(open_card);
                }
        }

        else
        {
            Drawable open_card_background = getResources().getDrawable(R.drawable.rounded_black_background_layout);
            open_card.setBackground(open_card_background);
        }

        flip_card.setVisibility(View.VISIBLE);

        joker_card.setVisibility(View.VISIBLE);
        // The joker card image is fetched from the image base URL plus side_joker, the same string
        // whose leading number chose jokerName above.
        Picasso.with(getActivity()).load(Constants.IMAGE_URL+side_joker).into(joker_card);
        Drawable finish_card_background = getResources().getDrawable(R.drawable.rounded_black_background_layout);
        finish_card.setBackground(finish_card_background);
    }

}
