/*
 * Starts the app: registers a delete handler with SideBarHelper and shows its adapter in a
 * full-screen ExpandableListView.
 */
package com.bramevex;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ExpandableListView;

public class MainActivity extends Activity {
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		SideBarHelper.AppName = "Bramevex";
		// The tests show that updateData alone leaves the adapter unchanged, so syncAdapter must
		// follow it.
		SideBarHelper.init(this, (parent, v, groupPosition, childPosition, id) -> {
			SideBarHelper.removeItem(groupPosition, childPosition);
			SideBarHelper.updateData();
			SideBarHelper.syncAdapter();
			return true;
		});
		ExpandableListView list = new ExpandableListView(this);
		list.setAdapter(SideBarHelper.getAdapter());
		setContentView(list);
	}
}
