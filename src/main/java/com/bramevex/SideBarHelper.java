/*
 * Builds and keeps, in static state, the two-group data behind an expandable side bar: bookmarks
 * stored as name/URL pairs in the "bookmarks" preferences, and file paths listed from the folder
 * named by AppName under external storage. init must run first, because it stores the Context
 * every other method uses and builds the adapter over lists from updateData. After a change,
 * updateData rebuilds the lists and syncAdapter hands them to the adapter.
 */
package com.bramevex;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Holds the side bar data: stored bookmarks and captured screenshots.
 */
public class SideBarHelper {
	private static Context context;
	public static String AppName;
	private static List<String> listDataHeader;
	private static HashMap<String, List<String>> listDataChild;
	private static ExpandableAdapter listAdapter;
	private static List<String> bookmarks;
		
	public static ExpandableAdapter getAdapter() {
		return listAdapter;
	}
	
	public static void syncAdapter() {
		// updateData creates new list objects instead of filling the old ones, so without these
		// assignments the adapter would keep showing the stale lists.
		listAdapter._listDataChild = listDataChild;
		listAdapter._listDataHeader = listDataHeader;
		listAdapter.notifyDataSetChanged();
	}	
	
	public static void removeItem(int groupPosition, int childPosition) {
		SharedPreferences settings = context.getSharedPreferences("bookmarks", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		// The child's text is used as the preference key; removing a key that is not stored leaves
		// the preferences unchanged.
		editor.remove(listAdapter.getChild(groupPosition, childPosition).toString());
		editor.commit();
		
		// Delete the file referenced by the hidden text, if any
		View v = listAdapter.getChildView(groupPosition, childPosition, false, null, null);
		// A row view is built here only to read its hidden text, and the result of the delete is
		// not checked.
		TextView tv = v.findViewById(R.id.hiddenText);
		String filename = tv.getText().toString();
		if(!filename.isEmpty()) {
			File file = new File(filename);
			file.delete();
		}
	}
	
	public static void init(Context c, ExpandableListView.OnChildClickListener deleteLis) {
		context = c;
		
		updateData();
		
		listAdapter = new ExpandableAdapter(context, listDataHeader, listDataChild, deleteLis);
    }
    
    public static Map<String, String> getBookmarks() {
    	Map<String, String> map = new HashMap<String, String>();
		SharedPreferences settings = context.getSharedPreferences("bookmarks", Context.MODE_PRIVATE);
		Map<String,?> entries = settings.getAll();
		for (Map.Entry<String,?> entry : entries.entrySet()) {
			// Each value goes through toString, so the map holds text whatever type was stored.
			map.put(entry.getKey(), entry.getValue().toString());
		}
		return map;
    }
    
    public static String getBookmark(String key) {
		// A name that is not stored gives an empty string.
		return context.getSharedPreferences("bookmarks", Context.MODE_PRIVATE).getString(key, "");
	}
    
    public static List<String> getPics(String folder) {
    	String path = Environment.getExternalStorageDirectory().toString() + "/" + folder;
    	Log.d("Files", "Path: " + path);
    	File directory = new File(path);
    	File[] files = directory.listFiles();
    	// listFiles returns null when the folder is missing or unreadable; an empty array then
    	// yields an empty listing.
    	if (files == null) files = new File[0];
    	Log.d("Files", "Size: "+ files.length);
    	List<String> listing = new ArrayList<String>();
    	for (int i = 0; i < files.length; i++) {
    		// The "^^^" prefix marks the entry as a file path
    		listing.add("^^^" + files[i].getAbsolutePath());
		}
    	return listing;
    }
    
    public static void putBookmark(String screenName, String url) {
    	SharedPreferences settings = context.getSharedPreferences("bookmarks", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		// Saving under an existing name replaces its URL, so each name holds at most one bookmark.
		editor.putString(screenName, url);
		editor.commit();
    }
    
    public static void updateData() {	
    	// Creating the lists
        listDataHeader = new ArrayList<String>();
        listDataChild = new HashMap<String, List<String>>();
 
    	// Adding header data
        listDataHeader.add("Bookmarked Pages");
        listDataHeader.add("Captured Screenshots");
        
        // Adding child data
        bookmarks = new ArrayList<String>();
        Map<String, String> boomarksMap = getBookmarks();
       
        Set<Map.Entry<String, String>> boomarksEntries = boomarksMap.entrySet();
        // Only names go into the group, in HashMap order; the URL is looked up later through
        // getBookmark.
        for (Map.Entry<String, String> entry : boomarksEntries) {
			bookmarks.add(entry.getKey());
		}
		
		List<String> existingPics = getPics(AppName);
        
        listDataChild.put(listDataHeader.get(0), bookmarks); // Header, Child data
        listDataChild.put(listDataHeader.get(1), existingPics);
    }
}
