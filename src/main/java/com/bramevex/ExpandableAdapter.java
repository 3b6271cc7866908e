/*
 * Feeds an ExpandableListView from a list of group titles and a map that keys each title to its
 * child strings. Children that begin with "^^^" are file paths: the row shows only the file name
 * and keeps the full path in a hidden text view. Each child row has a delete button that passes
 * its positions to the listener given at construction. The adapter keeps the collections it was
 * given, not copies, so it shows whatever they hold when the list asks.
 */
package com.bramevex;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;

import java.io.File;
import java.util.HashMap;
import java.util.List;

public class ExpandableAdapter extends BaseExpandableListAdapter {
	private Context _context;
	public List<String> _listDataHeader;
	/**
	 * Every title in _listDataHeader needs a list here, or getChild and getChildrenCount fail on a
	 * null list.
	 */
	public HashMap<String, List<String>> _listDataChild;
	private ExpandableListView.OnChildClickListener _deleteLis;

	public ExpandableAdapter(Context context, List<String> listDataHeader, HashMap<String, List<String>> listDataChild, ExpandableListView.OnChildClickListener deleteLis) {
		_context = context;
		_listDataHeader = listDataHeader;
		_listDataChild = listDataChild;
		_deleteLis = deleteLis;
	}

	public Object getChild(int groupPosition, int childPosition) {
		return _listDataChild.get(_listDataHeader.get(groupPosition)).get(childPosition);
	}

	public long getChildId(int groupPosition, int childPosition) {
		// Child ids repeat across groups, and hasStableIds reports false.
		return childPosition;
	}

	public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
		String text = getChild(groupPosition, childPosition).toString();
		// For example, "^^^/sdcard/Bramevex/page.png" gives the path "/sdcard/Bramevex/page.png"
		// and the row shows "page.png". A plain title such as "Home" gives an empty path and is
		// shown unchanged.
		String path = text.startsWith("^^^") ? text.substring(3) : "";
		View row = LayoutInflater.from(_context).inflate(R.layout.row, parent, false);
		((TextView) row.findViewById(R.id.rowText)).setText(path.isEmpty() ? text : new File(path).getName());
		((TextView) row.findViewById(R.id.hiddenText)).setText(path);
		// The child position is passed both as childPosition and as the id argument, matching
		// getChildId.
		row.findViewById(R.id.deleteButton).setOnClickListener(v -> _deleteLis.onChildClick((ExpandableListView) parent, v, groupPosition, childPosition, childPosition));
		return row;
	}

	public int getChildrenCount(int groupPosition) {
		return _listDataChild.get(_listDataHeader.get(groupPosition)).size();
	}

	public Object getGroup(int groupPosition) {
		return _listDataHeader.get(groupPosition);
	}

	public int getGroupCount() {
		return _listDataHeader.size();
	}

	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		TextView header = (TextView) LayoutInflater.from(_context).inflate(android.R.layout.simple_expandable_list_item_1, parent, false);
		header.setText(_listDataHeader.get(groupPosition));
		return header;
	}

	public boolean hasStableIds() {
		return false;
	}

	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}
}
