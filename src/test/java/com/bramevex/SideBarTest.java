/*
 * Robolectric tests that launch the app with one seeded bookmark and one screenshot file. They
 * then check the group lists, bookmark lookup, screenshot listing, refresh and deletion through
 * the adapter on screen.
 */
package com.bramevex;

import static com.bramevex.SideBarHelper.*;
import static org.junit.Assert.*;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.view.ViewGroup;
import android.widget.ExpandableListView;

import java.io.File;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SideBarTest {
	/**
	 * The folder name matches the AppName that MainActivity sets.
	 */
	private File shot = new File(Environment.getExternalStorageDirectory(), "Bramevex/page.png");

	private ExpandableAdapter launch() throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		// Seeds one bookmark, so the first group starts with exactly one child.
		app.getSharedPreferences("bookmarks", 0).edit().putString("Home", "http://home/").commit();
		shot.getParentFile().mkdirs();
		// An empty file is enough to be listed as a screenshot.
		shot.createNewFile();
		Intent start = app.getPackageManager().getLaunchIntentForPackage("com.bramevex");
		// Runs the package's launcher activity through setup, so onCreate builds the list.
		Activity activity = Robolectric.buildActivity(Class.forName(start.getComponent().getClassName()).asSubclass(Activity.class)).setup().get();
		return (ExpandableAdapter) ((ExpandableListView) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0)).getExpandableListAdapter();
	}

	@Test
	public void opensOnBookmarksAndScreenshots() throws Exception {
		ExpandableAdapter adapter = launch();
		assertEquals(Arrays.asList("Bookmarked Pages", "Captured Screenshots"), adapter._listDataHeader);
		assertEquals("Home", adapter.getChild(0, 0));
		assertEquals(1, adapter.getChildrenCount(1));
	}

	@Test
	public void bookmarksAPageAndLooksItUp() throws Exception {
		launch();
		putBookmark("Away", "http://away/");
		assertEquals("http://away/", getBookmark("Away"));
		// Unknown names read back as an empty string.
		assertEquals("", getBookmark("None"));
	}

	@Test
	public void listsScreenshots() throws Exception {
		launch();
		assertEquals(Arrays.asList("^^^" + shot.getAbsolutePath()), getPics("Bramevex"));
		assertEquals(0, getPics("Missing").size());
	}

	@Test
	public void refreshShowsChanges() throws Exception {
		ExpandableAdapter adapter = launch();
		putBookmark("Away", "http://away/");
		updateData();
		// Before syncAdapter the count stays 1, and afterwards it is 2.
		assertEquals(1, adapter.getChildrenCount(0));
		syncAdapter();
		assertEquals(2, adapter.getChildrenCount(0));
	}

	@Test
	public void deletesABookmarkThenAScreenshot() throws Exception {
		ExpandableAdapter adapter = launch();
		// A null parent and convertView are enough, because getChildView inflates its own row.
		adapter.getChildView(0, 0, false, null, null).findViewById(R.id.deleteButton).performClick();
		assertEquals("", getBookmark("Home"));
		assertTrue(shot.exists());
		// Deleting the screenshot row also removes the file on disk.
		adapter.getChildView(1, 0, false, null, null).findViewById(R.id.deleteButton).performClick();
		assertFalse(shot.exists());
		assertEquals(0, adapter.getChildrenCount(0) + adapter.getChildrenCount(1));
	}
}
