/*
 * Counts, items and row views all index into the two lists by position, so children must hold one
 * entry for every group index. Rows are reused when the list view passes one back, and child rows
 * are for display only.
 */
package com.selvirio.igoshow.ui.widget.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.selvirio.igoshow.ui.acitivty.MainActivity;

import java.util.List;

/**
 * VIP tiers (groups) with the lines of their perks (children); group i's lines are children.get(i).
 * Rows are the platform's plain one-line text items.
 */
public class VipExpandableAdapter extends BaseExpandableListAdapter {

	private LayoutInflater inflater;
	private List<String> groups;
	/**
	 * These are raw lists, so an entry may be of any type; child rows turn each entry into text
	 * with String.valueOf.
	 */
	private List<List> children;

	public VipExpandableAdapter(MainActivity activity, List<String> groups, List<List> children) {
		this.inflater = activity.getLayoutInflater();
		this.groups = groups;
		this.children = children;
	}

	@Override
	public int getGroupCount() {
		return groups.size();
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// Throws IndexOutOfBoundsException when children has fewer entries than groups; e.g. 3
		// groups with 2 child lists fail at group 2.
		return children.get(groupPosition).size();
	}

	@Override
	public String getGroup(int groupPosition) {
		return groups.get(groupPosition);
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return children.get(groupPosition).get(childPosition);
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
		return true;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// Groups and children use different platform layouts, but both hold a text1 view,
			// which the next line fills.
			convertView = inflater.inflate(android.R.layout.simple_expandable_list_item_1, parent, false);
		}
		((TextView) convertView.findViewById(android.R.id.text1)).setText(getGroup(groupPosition));
		return convertView;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView,
			ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(android.R.layout.simple_list_item_1, parent, false);
		}
		((TextView) convertView.findViewById(android.R.id.text1)).setText(String.valueOf(getChild(groupPosition, childPosition)));
		return convertView;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		// Returning false keeps child rows from being selected or clicked; they only show perk
		// text.
		return false;
	}
}
