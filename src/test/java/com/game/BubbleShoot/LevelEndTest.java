/*
 * Robolectric tests for what follows a level: the count-up and result screen after a clear, the
 * best score, stars, coins and unlock saved to the "progress" preferences, the fail screen after a
 * loss, and the rating popup. Each test builds a Driver, loads a tiny layout with
 * Driver.useLayout, starts or enters a level, fires one shot and waits on simulated time before
 * tapping the result buttons. Game state lives in static fields of GameState and Progress, so
 * assertions read those directly and check the saved file. ProgressTest and MenuTest reuse clear
 * and saved.
 */
package com.game.BubbleShoot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;

import com.game.BubbleShoot.banner.BannerControl;
import com.game.BubbleShoot.data.GameState;
import com.game.BubbleShoot.data.Progress;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LevelEndTest {
	/**
	 * Opens the same preferences file the game writes, so tests can seed values before a Driver
	 * starts and read back what a level end saved.
	 */
	static SharedPreferences saved() {
		return RuntimeEnvironment.getApplication().getSharedPreferences("progress", Context.MODE_PRIVATE);
	}

	/** Clears a level 0 of two 1s (10 cells, score target 3050) with one shot, on the given level number. */
	static Driver clear(int puzzleMode, int level) {
		Driver driver = new Driver();
		// Colour 1 sits in cells 0 and 1, so a colour 1 shot landing beside them makes a group of
		// three.
		Driver.useLayout(puzzleMode, PlayTest.layout(10, 0, 1, 1, 1));
		driver.startLevel(puzzleMode, 0, 0);
		// The level number is forced after startLevel, so the result is saved under that level's
		// keys (best0_89 for level 89) while the board stays this two-bubble layout.
		GameState.levelIndex = level;
		driver.shoot(1, 85, 46);
		// 1500 ms lets the pop and the level-end step run before the result screen is checked.
		driver.waitMs(1500);
		return driver;
	}

	@Test
	public void aClearedLevelCountsUpAndSavesStarsCoinsAndTheUnlock() {
		Driver driver = clear(0, 0);
		// Touch mode 4 is the result screen; the banner strip shows while it is up and is hidden
		// again once play resumes.
		assertEquals(4, GameState.touchMode);
		assertEquals(View.VISIBLE, BannerControl.strip.getVisibility());
		assertEquals(2, GameState.clearPhase);
		// Mid count-up the shown figure is still below the score.
		assertTrue(GameState.countUp < GameState.score);
		driver.tap(160, 240);
		assertEquals("a tap skips the count-up", 3, GameState.clearPhase);
		// Three pops score 100 + 150 + 200 = 450, far below the 3050 target, so the clear earns
		// one star, 10 coins and unlocks level 1 of mode 0.
		assertEquals(450, saved().getInt("best0_0", 0));
		assertEquals(1, saved().getInt("stars0_0", 0));
		assertEquals(10, saved().getInt("coins", 0));
		assertEquals(1, saved().getInt("unlocked0", 0));
		// (60, 360) is the next-level button; a second later level index 1 is in play (mode 3).
		driver.tap(60, 360);
		driver.waitMs(1000);
		assertEquals("next level", 1, GameState.levelIndex);
		assertEquals(3, GameState.touchMode);
		assertEquals(View.GONE, BannerControl.strip.getVisibility());
	}

	@Test
	public void bestScoreAndStarsOnlyRiseAndTheLastLevelHasNoNextButton() {
		// Seeds a higher best, three stars and 89 unlocked for level 89, so the 450-point one-star
		// clear must leave all three unchanged.
		saved().edit().putInt("best0_89", 99999).putInt("stars0_89", 3).putInt("unlocked0", 89).commit();
		Driver driver = clear(0, 89);
		driver.tap(160, 240);
		assertEquals(99999, Progress.bestScore(89, 0));
		assertEquals(3, Progress.stars(89, 0));
		assertEquals(89, Progress.unlocked0);
		// On level 89, the last one, the next-level spot registers no button press.
		driver.tap(60, 360);
		assertEquals("no next level after the last", 0, GameState.pressedButton);
		// (160, 360) is retry, which restarts the same level index.
		driver.tap(160, 360);
		driver.waitMs(1000);
		assertEquals("retry", 89, GameState.levelIndex);
		assertEquals(3, GameState.touchMode);
	}

	@Test
	public void aLostLevelShowsTheFailScreenThenRetries() {
		Driver driver = new Driver();
		// Down to row 12, at y 382, past the bottom line; that row's higher cell is in the higher slot.
		int[] cells = PlayTest.leftLine(12);
		// leftLine(12) puts row 12's bubble at cell 114 (19 * 6); cell 115 adds a colour 1 beside
		// it.
		cells[115] = 1;
		Driver.useLayout(0, cells);
		driver.startLevel(0, 0, 0);
		// No shot is fired; 3000 ms is enough for the low line to end the level as lost (mode 5).
		driver.waitMs(3000);
		assertEquals(1, GameState.levelLost);
		assertEquals(5, GameState.touchMode);
		assertNull(MenuTest.screenBubble(1));
		assertNull(MenuTest.screenBubble(2));
		assertEquals(2, GameState.resultPhase);
		assertEquals(View.VISIBLE, BannerControl.strip.getVisibility());
		// (100, 320) is the fail screen's retry, which clears levelLost and resultPhase back to 0.
		driver.tap(100, 320);
		driver.waitMs(1000);
		assertEquals(3, GameState.touchMode);
		assertEquals(0, GameState.levelLost);
		assertEquals(0, GameState.resultPhase);
	}

	@Test
	public void theRatingPopupRatesDeclinesOrStops() {
		// Later: declined for the rest of this session.
		Driver driver = ratingShown();
		// (160, 298) is Later: the popup closes to the result screen (mode 4) and rated stays 0.
		driver.tap(160, 298);
		driver.waitMs(500);
		assertEquals(4, GameState.touchMode);
		assertEquals(0, Progress.rated);
		// A second clear in the same session stays on the result screen instead of showing the
		// popup (mode 7).
		clearAgain(driver);
		assertEquals("not asked again this session", 4, GameState.touchMode);
		// Never: stopped for good, no page opened.
		driver = ratingShown();
		// (250, 298) is Never.
		driver.tap(250, 298);
		driver.waitMs(500);
		assertNull(shadowOf(driver.activity).getNextStartedActivity());
		// A new Driver reads the same preferences, so the Never choice carries into the new
		// session.
		driver = new Driver();
		driver.waitMs(3500);
		GameState.countedPlays = 6;
		clearAgain(driver);
		assertEquals("never asked again", 4, GameState.touchMode);
		// Rate: the market page opens and it is not asked again.
		saved().edit().clear().commit();
		driver = ratingShown();
		driver.tap(70, 298);
		driver.waitMs(500);
		Intent market = shadowOf(driver.activity).getNextStartedActivity();
		assertEquals("market://details?id=com.game.BubbleShoot", market.getDataString());
		// Rate stores 3 under "rated".
		assertEquals(3, saved().getInt("rated", 0));
	}

	/**
	 * Reaches the rating popup (mode 7): after the logo, countedPlays is forced to 6 before a
	 * clear.
	 */
	private static Driver ratingShown() {
		Driver driver = new Driver();
		driver.waitMs(3500);
		GameState.countedPlays = 6;
		driver = clearAgain(driver);
		assertEquals(7, GameState.touchMode);
		return driver;
	}

	/**
	 * Like clear, but enters a level on a Driver that is already running and forces level index
	 * 19.
	 */
	private static Driver clearAgain(Driver driver) {
		Driver.useLayout(0, PlayTest.layout(10, 0, 1, 1, 1));
		driver.enterLevel(0, 0, 0);
		GameState.levelIndex = 19;
		driver.shoot(1, 85, 46);
		driver.waitMs(1500);
		return driver;
	}
}
