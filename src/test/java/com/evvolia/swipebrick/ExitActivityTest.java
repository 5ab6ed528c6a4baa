/*
 * Checks the exit page that the back key opens. The page lists apps from JSON saved through
 * DatabaseHandler.addContact, tapping one opens its Play Store page, and its buttons reopen the
 * game or close the page. openExitPage launches the game and presses back. It then takes the
 * started intent and builds a real ExitActivity from it, so the page's views can be inspected.
 */
package com.evvolia.swipebrick;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.android.support.exitpage.ExitActivity;
import com.puzzlegamezonenew.brickbreaker.R;

import org.junit.Test;
import org.robolectric.Robolectric;

public class ExitActivityTest extends GameTestBase {
	/**
	 * One more_app entry that has all five fields: pkg_name, app_name, icon_url, app_desc and
	 * banner_url.
	 */
	static final String ADS_DATA = "{\"result\":\"ok\",\"data\":{\"more_app\":[{\"pkg_name\":\"com.example.puzzle\","
			+ "\"app_name\":\"Puzzle\",\"icon_url\":\"i\",\"app_desc\":\"A puzzle\",\"banner_url\":\"b\"}]}}";

	ExitActivity openExitPage() {
		launch();
		// Back must finish the game and start ExitActivity. That intent is the only way to build
		// the page here.
		act.onBackPressed();
		assertTrue(act.isFinishing());
		Intent exit = nextStarted();
		assertEquals(ExitActivity.class.getName(), exit.getComponent().getClassName());
		return Robolectric.buildActivity(ExitActivity.class, exit).setup().get();
	}

	@Test
	public void exitPageListsSavedMoreAppsAndOpensTheirPlayPage() {
		// The data is saved before the page is created, so the page reads it while setting up.
		new DatabaseHandler(org.robolectric.RuntimeEnvironment.getApplication()).addContact(ADS_DATA);
		ExitActivity page = openExitPage();
		ListView list = page.findViewById(R.id.more_apps_list);
		// populateItems creates the list's child views, without which getChildAt returns nothing.
		shadowOf(list).populateItems();
		assertEquals(1, list.getCount());
		assertEquals("Puzzle", ((TextView) list.getChildAt(0).findViewById(android.R.id.text1)).getText().toString());
		shadowOf(list).performItemClick(0);
		assertEquals("market://details?id=com.example.puzzle", shadowOf(page).getNextStartedActivity().getDataString());
	}

	@Test
	public void entryLackingAFieldIsSkippedWholeAndTheNextOneOpensItsPlayPage() {
		// Other top-level keys still reach the more_app array. The first entry has no app_desc and
		// is dropped entirely, so the second entry lands at index 0 with its desc in text2.
		new DatabaseHandler(org.robolectric.RuntimeEnvironment.getApplication()).addContact("{\"status\":\"1\",\"apps\":{\"more_app\":["
				+ "{\"pkg_name\":\"org.sample.bad\",\"app_name\":\"No Desc\",\"icon_url\":\"x\",\"banner_url\":\"y\"},"
				+ "{\"pkg_name\":\"org.sample.chess\",\"app_name\":\"Quick Chess\",\"icon_url\":\"x\",\"app_desc\":\"Mate\",\"banner_url\":\"y\"}]}}");
		ExitActivity page = openExitPage();
		ListView list = page.findViewById(R.id.more_apps_list);
		shadowOf(list).populateItems();
		assertEquals(1, list.getCount());
		assertEquals("Quick Chess", ((TextView) list.getChildAt(0).findViewById(android.R.id.text1)).getText().toString());
		assertEquals("Mate", ((TextView) list.getChildAt(0).findViewById(android.R.id.text2)).getText().toString());
		shadowOf(list).performItemClick(0);
		assertEquals("market://details?id=org.sample.chess", shadowOf(page).getNextStartedActivity().getDataString());
	}

	@Test
	public void exitClosesAndPlayReopensTheGameWithoutAdsData() {
		ExitActivity page = openExitPage();
		// No saved data gives an empty list. Play starts the game again, and the exit button on a
		// second page finishes that page.
		assertEquals(0, ((ListView) page.findViewById(R.id.more_apps_list)).getCount());
		page.findViewById(R.id.play_button).performClick();
		assertEquals(swipebrickking.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
		ExitActivity other = openExitPage();
		other.findViewById(R.id.exit_button).performClick();
		assertTrue(other.isFinishing());
	}
}
