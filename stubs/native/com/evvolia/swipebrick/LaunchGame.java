/*
 * Starts the app here: Robolectric, the app's host, launches swipebrickking through onResume as
 * a device would, and the game's stand-in (ShadowSwipebrickking) prints what the Activity told
 * the game. Run with: mvn -q test -Dtest=LaunchGame
 */
package com.evvolia.swipebrick;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LaunchGame {
	@Test
	public void launch() {
		Robolectric.buildActivity(swipebrickking.class).setup();
	}
}
