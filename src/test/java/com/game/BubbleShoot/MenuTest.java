/*
 * Robolectric tests for the menus: world select, the scrolling level map with locked and bought
 * levels, help, the pause menu, the more-games button and the skin switch. Each test starts a
 * Driver, waits out the logo, then taps screen points and waits for transitions to finish before
 * reading GameState and Progress statics. screenBubble and open are shared helpers, also used by
 * LevelEndTest and ProgressTest.
 */
package com.game.BubbleShoot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.game.BubbleShoot.banner.BannerControl;
import com.game.BubbleShoot.data.Bubble;
import com.game.BubbleShoot.data.GameScreen;
import com.game.BubbleShoot.data.GameState;
import com.game.BubbleShoot.data.LevelData;
import com.game.BubbleShoot.data.Progress;
import com.rabbit.gbd.Gbd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class MenuTest {
	static final int BACK = StartTest.BACK;

	/**
	 * Scans the bubble pool in order and returns the first active bubble of that category, or null
	 * when there is none.
	 */
	static Bubble screenBubble(int category) {
		for (Bubble bubble : GameScreen.bubbles) {
			if (bubble.active && bubble.category == category) {
				return bubble;
			}
		}
		return null;
	}

	/**
	 * Taps, then waits 1500 ms, long enough for a screen change to finish.
	 */
	static void open(Driver driver, float x, float y) {
		driver.tap(x, y);
		driver.waitMs(1500);
	}

	@Test
	public void theWorldSelectOpensEachWorldsMapWithItsStars() {
		// Three stars saved for level 0 of world 1 must show as that world's total.
		LevelEndTest.saved().edit().putInt("stars1_0", 3).commit();
		Driver driver = new Driver();
		driver.waitMs(3500);
		// (160, 235) opens world select (mode 8); (160, 190) opens world 1's level map (mode 2).
		open(driver, 160, 235);
		assertEquals(8, GameState.touchMode);
		assertEquals(3, GameState.starsWorld1);
		open(driver, 160, 190);
		assertEquals(2, GameState.touchMode);
		assertEquals(1, GameState.worldIndex);
		driver.key(BACK);
		driver.waitMs(1500);
		assertEquals(8, GameState.touchMode);
		// (160, 350) opens world index 3, whose level limit is 49.
		open(driver, 160, 350);
		assertEquals(3, GameState.worldIndex);
		assertEquals("world 4 is open to its end", 49, GameState.levelLimit);
		driver.key(BACK);
		driver.waitMs(1500);
		// (260, 450) goes back to the main menu.
		open(driver, 260, 450);
		assertEquals("back to the main menu", 1, GameState.touchMode);
	}

	@Test
	public void theLevelMapScrollsStartsOpenLevelsAndSellsTheNextOne() {
		LevelEndTest.saved().edit().putInt("coins", 60).putInt("best0_0", 1234).putInt("stars0_0", 2).commit();
		Driver driver = new Driver();
		driver.waitMs(3500);
		open(driver, 160, 235);
		open(driver, 160, 110);
		// On the map, countUp shows the saved best and totalStars the saved stars.
		assertEquals(1234, GameState.countUp);
		assertEquals(2, GameState.totalStars);
		// Category 17 is the map bubble whose y follows a drag.
		Bubble map = screenBubble(17);
		float top = map.posY;
		// A 200 px upward drag moves it up 200 within 1 px, and dragging back restores it.
		driver.drag(160, 300, 160, 100);
		assertEquals(top - 200, map.posY, 1);
		driver.drag(160, 100, 160, 300);
		assertEquals(top, map.posY, 1);
		// Only level 0 is unlocked, so the level at (160, 200) registers no press.
		driver.tap(160, 200);
		assertEquals("a locked level does not start", 0, GameState.pressedButton);
		// (160, 150) buys the next level: coins go from 60 to 10, and unlocked0 and levelLimit
		// become 1.
		open(driver, 160, 150);
		assertEquals("bought", 10, Progress.coins);
		assertEquals(1, Progress.unlocked0);
		assertEquals(1, GameState.levelLimit);
		// A second purchase with 10 coins opens the not-enough-coins popup (step 1); (160, 310)
		// closes it.
		open(driver, 160, 200);
		assertEquals("not enough coins", 1, GameState.popupStep, 0);
		open(driver, 160, 310);
		assertEquals(0, GameState.popupStep, 0);
		// The bought level, index 1, now starts.
		open(driver, 160, 150);
		assertEquals("level 2 starts", 3, GameState.touchMode);
		assertEquals(1, GameState.levelIndex);
	}

	@Test
	public void helpReturnsWhereItWasOpened() {
		Driver driver = new Driver();
		driver.waitMs(3500);
		// (116, 456) opens help from the main menu; (160, 240) closes it back there.
		open(driver, 116, 456);
		assertEquals(6, GameState.touchMode);
		open(driver, 160, 240);
		assertEquals("main menu", 1, GameState.touchMode);
		open(driver, 160, 235);
		open(driver, 160, 110);
		// Level 1 on the map opens help before play.
		open(driver, 160, 100);
		assertEquals("level 1 shows help first", 6, GameState.touchMode);
		// Back from that help enters the level at index 0 in play mode.
		driver.key(BACK);
		driver.waitMs(1500);
		assertEquals(3, GameState.touchMode);
		assertEquals(0, GameState.levelIndex);
		// Back in play opens the pause menu, whose help button at (223, 314) returns to the paused
		// level.
		driver.key(BACK);
		open(driver, 223, 314);
		assertEquals(6, GameState.touchMode);
		open(driver, 160, 240);
		assertEquals("back in the paused level", 1, GameState.pauseMenu);
		assertEquals(3, GameState.touchMode);
	}

	@Test
	public void thePauseMenuFreezesPlayAndHasItsButtons() {
		Driver driver = new Driver();
		Driver.useLayout(0, PlayTest.layout(10, 0, 1, 9, 1));
		driver.startLevel(0, 0, 0);
		// A colour 2 shot aimed straight up is still flying when (297, 20) opens the pause menu.
		driver.shoot(2, 160, 46);
		driver.waitMs(100);
		driver.tap(297, 20);
		assertEquals(1, GameState.pauseMenu);
		assertEquals(View.VISIBLE, BannerControl.strip.getVisibility());
		Bubble shot = GameScreen.bubbles[GameState.shotSlot];
		float y = shot.posY;
		driver.waitMs(500);
		// posY must not change at all while paused.
		assertEquals("frozen", y, shot.posY, 0);
		// (102, 314) turns effects off and (162, 314) stops the music; (160, 127) resumes.
		open(driver, 102, 314);
		assertFalse("effects off", Gbd.audio.effectsOn);
		open(driver, 162, 314);
		assertNull("music off", Gbd.audio.music);
		open(driver, 160, 127);
		assertEquals("resumed", 0, GameState.pauseMenu);
		assertEquals(View.GONE, BannerControl.strip.getVisibility());
		driver.waitMs(500);
		// After resuming the shot moves up again, to a smaller y.
		assertTrue(shot.posY < y);
		// Back reopens the pause menu; with score forced to 500, restart at (160, 190) resets it
		// to 0.
		driver.key(BACK);
		GameState.score = 500;
		open(driver, 160, 190);
		assertEquals("restarted", 0, GameState.score);
		assertEquals(3, GameState.touchMode);
		driver.key(BACK);
		// (160, 253) leaves to the level map.
		open(driver, 160, 253);
		assertEquals("level map", 2, GameState.touchMode);
	}

	@Test
	public void theThirdButtonShowsTheMoreGamesPage() {
		Driver driver = new Driver();
		driver.waitMs(3500);
		// (160, 372) shows the more-games dialog.
		open(driver, 160, 372);
		assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
	}

	@Test
	public void theSkinButtonSwitchesTheBubbles() {
		Driver driver = new Driver();
		driver.waitMs(3500);
		// (260, 456) switches the skin to 1.
		open(driver, 260, 456);
		assertEquals(1, Progress.skin);
		driver.startLevel(0, 0, 0);
		// Bits 12 to 23 of a cell hold its bubble's slot; with skin 1 that bubble's sprite comes
		// from altBubbleFrames.
		Bubble first = GameScreen.bubbles[(GameState.levelCells[0] & 0xfff000) >> 12];
		assertTrue(first.sprite == LevelData.altBubbleFrames[first.color]);
	}
}
