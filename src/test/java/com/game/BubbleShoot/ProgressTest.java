/*
 * Checks what is saved across a restart and that unlock milestones are reported one at a time. The
 * first test clears level 0, plays level 1, turns music and sounds off and switches the skin,
 * destroys the activity, then checks that a new Driver reads it all back. The second seeds 89
 * unlocks in two modes and counts the entries in com.MoreGames.API.c.reported, with a reward flag
 * saved for each milestone.
 */
package com.game.BubbleShoot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import com.game.BubbleShoot.data.GameState;
import com.game.BubbleShoot.data.Progress;
import com.rabbit.gbd.Gbd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ProgressTest {
	@Test
	public void settingsAndProgressSurviveARestart() {
		Driver driver = LevelEndTest.clear(0, 0);
		// Skips the count-up; (220, 360) on the result screen goes to the level map.
		driver.tap(160, 240);
		MenuTest.open(driver, 220, 360);
		assertEquals(2, GameState.touchMode);
		// Level 1 is started, then Back and (160, 253) return to the map, so it becomes the last
		// level played.
		MenuTest.open(driver, 160, 150);
		driver.key(StartTest.BACK);
		MenuTest.open(driver, 160, 253);
		// Two more Backs go to world select and then the main menu.
		driver.key(StartTest.BACK);
		driver.waitMs(1500);
		driver.key(StartTest.BACK);
		driver.waitMs(1500);
		assertEquals("main menu", 1, GameState.touchMode);
		// (27, 456) and (71, 456) turn music and sounds off; (260, 456) switches the skin.
		MenuTest.open(driver, 27, 456);
		MenuTest.open(driver, 71, 456);
		MenuTest.open(driver, 260, 456);
		// The lifecycle runs to destroy so shutdown completes before a second Driver starts from
		// the saved file.
		driver.controller.pause().stop().destroy();

		driver = new Driver();
		driver.waitMs(3500);
		assertFalse(GameState.musicEnabled);
		assertFalse(GameState.soundEnabled);
		assertFalse(Gbd.audio.effectsOn);
		assertNull(Gbd.audio.music);
		assertEquals(1, Progress.skin);
		assertEquals(10, Progress.coins);
		assertEquals(1, Progress.unlocked0);
		assertEquals("the last level played", 1, Progress.lastLevel0);
		assertEquals(450, Progress.bestScore(0, 0));
		assertEquals(1, Progress.stars(0, 0));
	}

	@Test
	public void eachUnlockMilestoneIsReportedOnce() {
		// Both modes start with 89 unlocked.
		LevelEndTest.saved().edit().putInt("unlocked0", 89).putInt("unlocked1", 89).commit();
		Driver driver = new Driver();
		driver.waitMs(3500);
		MenuTest.open(driver, 160, 235);
		MenuTest.open(driver, 160, 110);
		// The first map visit reports one milestone and saves reward1Sent; the second waits for
		// the next visit.
		assertEquals(1, com.MoreGames.API.c.reported.size());
		assertEquals(1, LevelEndTest.saved().getInt("reward1Sent", 0));
		driver.key(StartTest.BACK);
		driver.waitMs(1500);
		MenuTest.open(driver, 160, 110);
		assertEquals("the next one on the next visit", 2, com.MoreGames.API.c.reported.size());
		assertEquals(1, LevelEndTest.saved().getInt("reward2Sent", 0));

		driver = new Driver();
		driver.waitMs(3500);
		MenuTest.open(driver, 160, 235);
		MenuTest.open(driver, 160, 110);
		// A new session reports nothing, as both flags were saved.
		assertEquals("not again after a restart", 0, com.MoreGames.API.c.reported.size());
	}
}
