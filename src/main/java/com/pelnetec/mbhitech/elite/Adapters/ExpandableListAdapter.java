/*
 * Feeds an ExpandableListView from two structures: an ordered list of header strings and a map
 * from each header string to its children. Every child lookup goes from header position to header
 * text, then to the map entry, then to the child index. So a header's children are found by its
 * text, and two equal headers share one child list. Group ids and child ids are plain positions,
 * which is why hasStableIds reports false.
 */
package com.pelnetec.mbhitech.elite.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.pelnetec.mbhitech.elite.R;

import java.util.HashMap;
import java.util.List;

/**
 * The dashboard drawer: group headers and, under each, its child items.
 */
public class ExpandableListAdapter extends BaseExpandableListAdapter {

    private LayoutInflater inflater;
    private List<String> listDataHeader;
    /**
     * The map is keyed by the header text itself, and a header with no entry counts as having zero
     * children.
     */
    private HashMap<String, List<String>> listDataChild;

    public ExpandableListAdapter(Context context, List<String> listDataHeader, HashMap<String, List<String>> listDataChild) {
        this.inflater = LayoutInflater.from(context);
        this.listDataHeader = listDataHeader;
        this.listDataChild = listDataChild;
    }

    @Override
    public int getGroupCount() {
        return listDataHeader.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        List<String> children = listDataChild.get(listDataHeader.get(groupPosition));
        // A header missing from the map yields 0 instead of failing, so it shows as a group with
        // nothing under it.
        return children == null ? 0 : children.size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return listDataHeader.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // The list calls this only for child positions below getChildrenCount, so it is reached
        // only for headers that have a map entry.
        return listDataChild.get(listDataHeader.get(groupPosition)).get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        View v = convertView != null ? convertView : inflater.inflate(R.layout.list_group, parent, false);
        ((TextView) v.findViewById(R.id.lblListHeader)).setText((String) getGroup(groupPosition));
        return v;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        View v = convertView != null ? convertView : inflater.inflate(R.layout.list_item, parent, false);
        ((TextView) v.findViewById(R.id.lblListItem)).setText((String) getChild(groupPosition, childPosition));
        return v;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
}
