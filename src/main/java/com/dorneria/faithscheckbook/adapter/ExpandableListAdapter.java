/*
 * Backs an ExpandableListView with string headers as groups and, for each header, a list of child
 * strings looked up in a map by that header's text. Counts and items are read from the given list
 * and map on every call, so the two must stay in step. A header with no map entry makes
 * getChildrenCount and getChild throw a NullPointerException. Group and child rows are plain
 * TextViews made or reused by one helper, which sets their text, colour and size; each caller then
 * adds its own padding, and groups also a background.
 */
package com.dorneria.faithscheckbook.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.dorneria.faithscheckbook.setup.Constants;

import java.util.HashMap;
import java.util.List;

/**
 * Groups are the headers; each header's children are its entries in the map.
 */
public class ExpandableListAdapter extends BaseExpandableListAdapter {

    private final Context context;
    private final List<String> listDataHeader;
    private final HashMap<String, List<String>> listDataChild;

    public ExpandableListAdapter(Context context, List<String> listDataHeader,
                                 HashMap<String, List<String>> listDataChild) {
        this.context = context;
        this.listDataHeader = listDataHeader;
        this.listDataChild = listDataChild;
    }

    @Override
    public int getGroupCount() {
        return listDataHeader.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // The header text is the map key, so two equal headers share one child list.
        return listDataChild.get(listDataHeader.get(groupPosition)).size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return listDataHeader.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return listDataChild.get(listDataHeader.get(groupPosition)).get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Child ids repeat across groups, since the first child of every group is 0; hasStableIds
        // below returns false, so ids are not kept across data changes.
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        TextView textView = getTextView(convertView, (String) getGroup(groupPosition));
        textView.setBackgroundColor(Constants.INDEX_HEADING_BACKGROUND_COLOR);
        // Leaves room on the left for the group's expand indicator.
        textView.setPadding(96, 24, 24, 24);
        return textView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView,
                             ViewGroup parent) {
        TextView textView = getTextView(convertView, (String) getChild(groupPosition, childPosition));
        // Children are indented 48 px on the left, against 96 for groups.
        textView.setPadding(48, 16, 16, 16);
        return textView;
    }

    private TextView getTextView(View convertView, String text) {
        // The cast only works because this adapter returns TextViews for both groups and children.
        TextView textView = convertView != null ? (TextView) convertView : new TextView(context);
        textView.setText(text);
        textView.setTextColor(Constants.INDEX_TEXT_COLOR);
        textView.setTextSize(Constants.FONT_SIZE);
        return textView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
}
