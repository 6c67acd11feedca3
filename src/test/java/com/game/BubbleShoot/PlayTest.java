/*
 * Robolectric tests of the play rules: groups of three, drops, chains, the joker, locks, specials,
 * automatic fire, wall bounces, the board drop on a seventh shot, the colour swap, puzzle-mode
 * scrolling and the bottom-line warning. Layouts are built with layout and leftLine, loaded with
 * Driver.useLayout and started with startLevel; a test then shoots a colour at a point, waits, and
 * reads the board back through color. The tests read levelCells as packed fields: low four bits 1
 * for a placed bubble, colour in bits 4 to 11, bubble slot in bits 12 to 23, and 0 in the bits
 * above 23 once a lock is gone.
 */
package com.game.BubbleShoot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.game.BubbleShoot.data.GameScreen;
import com.game.BubbleShoot.data.GameState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PlayTest {
	/** The colour in a cell, or 0 where it is empty or its bubble is popping or falling. */
	static int color(int cell) {
		int value = GameState.levelCells[cell];
		// Colour is bits 4 to 11; for example 0x31 is a placed colour 3.
		return (value & 0xf) == 1 ? (value & 0xff0) >> 4 : 0;
	}

	/**
	 * The layout gets one more cell than asked, holding the 99 end marker; colorAtCell is pairs of
	 * cell and colour, so layout(10, 0, 1, 1, 1) gives {1, 1, 0, ..., 0, 99}. An odd-length list
	 * throws on its last pair.
	 */
	static int[] layout(int cells, int... colorAtCell) {
		int[] layout = new int[cells + 1];
		for (int n = 0; n < colorAtCell.length; n += 2) {
			layout[colorAtCell[n]] = colorAtCell[n + 1];
		}
		layout[cells] = 99;
		return layout;
	}

	/** A line of bubbles, 1s and 2s in turn, down the left side from row 0 to the given row. */
	static int[] leftLine(int lastRow) {
		// Two rows share 19 cells, the even row's 10 first and the odd row's after, so row r sits
		// at 19 * (r / 2) + 10 * (r % 2): row 3 at cell 29; lastRow 10 needs 19 * 6 = 114 cells.
		int[] cells = layout(19 * (lastRow / 2 + 1));
		for (int row = 0; row <= lastRow; row++) {
			cells[19 * (row / 2) + (row % 2) * 10] = 1 + row % 2;
		}
		return cells;
	}

	@Test
	public void playsALevelToAMatchAndADrop() {
		// Two 1s on the top row hold a hanging line of three 3s.
		Driver driver = new Driver();
		// Cells 10, 19 and 29 begin rows 1, 2 and 3, the same numbering as leftLine.
		Driver.useLayout(0, layout(30, 0, 1, 1, 1, 10, 3, 19, 3, 29, 3));
		driver.waitMs(3500);
		// Main menu to world select, the world's map, then level 1.
		driver.tap(160, 235);
		driver.waitMs(1500);
		driver.tap(160, 110);
		driver.waitMs(1500);
		driver.tap(160, 110);
		driver.waitMs(1500);
		assertEquals("level 1 shows help first", 6, GameState.touchMode);
		driver.tap(160, 240);
		// Waits up to 100 frames of 16 ms for play mode 3 so the fall-in is caught just after it
		// starts.
		for (int frame = 0; frame < 100 && GameState.touchMode != 3; frame++) {
			driver.waitMs(16);
		}
		driver.waitMs(48);
		// Phase 0 with boardY above 0 is the board falling in; by phase 2 it has landed at 0.
		assertTrue("the board falls in", GameState.playPhase == 0 && GameState.boardY > 0);
		driver.waitMs(2500);
		assertEquals("play started", 2, GameState.playPhase);
		assertEquals("the board lands at its start", 0, GameState.boardY, 0);
		driver.shoot(1, 85, 46);
		driver.waitMs(800);
		assertEquals("the three 1s pop", 0, color(0) + color(1) + color(2));
		driver.waitMs(2500);
		assertEquals("the 3s fell", 0, color(10) + color(19) + color(29));
		// Six cleared: three popped and three dropped.
		assertEquals(6, GameState.clearedCount);
		// 3 pops (100 + 150 + 200), 3 falls (100 + 150 + 200) and the drop bonus (1500).
		assertEquals(2400, GameState.score);
		assertEquals("result screen", 4, GameState.touchMode);
	}

	@Test
	public void fewerThanThreeStayAndEndTheChain() {
		Driver driver = new Driver();
		// Only one 1 touches the landing cell, as cell 1 is a 2, so nothing pops; a chain forced
		// to 3 resets to 0 and no score is given.
		Driver.useLayout(0, layout(10, 0, 1, 1, 2));
		driver.startLevel(0, 0, 0);
		GameState.chainCount = 3;
		driver.shoot(1, 85, 46);
		driver.waitMs(1000);
		assertEquals(1, color(0));
		assertEquals(1, color(2));
		assertEquals(0, GameState.chainCount);
		assertEquals(0, GameState.score);
	}

	@Test
	public void aJokerShotMatchesTheColourBesideIt() {
		Driver driver = new Driver();
		// The joker (colour 8) lands beside two 2s and pops with them; the 3 at cell 5 stays.
		Driver.useLayout(0, layout(10, 0, 2, 1, 2, 5, 3));
		driver.startLevel(0, 0, 0);
		driver.shoot(8, 85, 46);
		driver.waitMs(1500);
		assertEquals(0, color(0) + color(1) + color(2));
		assertEquals(3, color(5));
	}

	@Test
	public void locksTakeTheShotColourOrThawWhenANeighbourPops() {
		Driver driver = new Driver();
		// Lock 2 at cell 1: a 3 landing beside it turns it into a 3.
		Driver.useLayout(0, layout(10, 0, 1, 1, 12, 5, 4));
		driver.startLevel(0, 0, 0);
		driver.shoot(3, 85, 46);
		driver.waitMs(1000);
		assertEquals(3, color(1));
		// The bits above 23 are 0 once the lock is gone.
		assertEquals(0, GameState.levelCells[1] >> 24);
		driver = new Driver();
		// Lock 1 at cell 0 thaws into the colour of the group that pops beside it.
		Driver.useLayout(0, layout(10, 0, 19, 1, 2, 2, 2, 6, 4));
		driver.startLevel(0, 0, 0);
		// Layout value 19 builds as colour 13 while it is locked.
		assertEquals(13, color(0));
		// A colour 2 shot at (115, 46) joins cells 1 and 2 into three 2s that pop, and cell 0
		// thaws into 2.
		driver.shoot(2, 115, 46);
		driver.waitMs(1500);
		assertEquals(0, color(1) + color(2) + color(3));
		assertEquals(2, color(0));
		assertEquals(0, GameState.levelCells[0] >> 24);
	}

	@Test
	public void specialsExplodeLeaveAndPopWhenTouched() {
		Driver driver = new Driver();
		// A 28 beside the landing blasts everything within 45 px, the shot included.
		Driver.useLayout(0, layout(10, 0, 2, 1, 28, 3, 2));
		driver.startLevel(0, 0, 0);
		driver.shoot(5, 85, 46);
		driver.waitMs(1500);
		assertEquals(0, color(0) + color(1) + color(2));
		// Cell 3 is outside the blast and keeps its 2.
		assertEquals(2, color(3));
		driver = new Driver();
		// A 29 beside the landing leaves the board; nothing else moves.
		Driver.useLayout(0, layout(10, 0, 2, 1, 29, 3, 2));
		driver.startLevel(0, 0, 0);
		driver.shoot(5, 85, 46);
		driver.waitMs(1000);
		assertEquals(0, color(1));
		assertEquals(2, color(0));
		// Only the 29 goes; the colour 5 shot stays in cell 2.
		assertEquals(5, color(2));
		driver = new Driver();
		// A 9 in the shot's path pops and the shot flies on to the top row.
		int[] cells = layout(20, 14, 9);
		for (int cell = 0; cell < 10; cell++) {
			cells[cell] = 1;
		}
		Driver.useLayout(0, cells);
		driver.startLevel(0, 0, 0);
		driver.shoot(2, 160, 46);
		driver.waitMs(1500);
		for (int cell = 0; cell < 30; cell++) {
			assertTrue(color(cell) != 9);
		}
		// The 9 is the only bubble cleared.
		assertEquals(1, GameState.clearedCount);
	}

	@Test
	public void a27StartsThreeAutomaticFireShots() {
		Driver driver = new Driver();
		Driver.useLayout(0, layout(10, 0, 2, 1, 27, 3, 2));
		driver.startLevel(0, 0, 0);
		// A colour 5 shot beside the 27 at cell 1 removes it and sets three automatic shots.
		driver.shoot(5, 85, 46);
		driver.waitMs(1000);
		assertEquals(0, color(1));
		assertEquals(3, GameState.autoShotsLeft);
		driver.waitMs(800);
		// 800 ms on, the loaded shot is fire, colour 30; after 8000 ms more all three are spent
		// and a normal colour is back.
		assertEquals(30, GameScreen.bubbles[GameState.shotSlot].color);
		driver.waitMs(8000);
		assertEquals(0, GameState.autoShotsLeft);
		assertTrue(GameScreen.bubbles[GameState.shotSlot].color != 30);
	}

	@Test
	public void theShotBouncesOffTheSideWall() {
		Driver driver = new Driver();
		Driver.useLayout(0, layout(10, 0, 1, 9, 1));
		driver.startLevel(0, 0, 0);
		driver.shoot(2, 0, 300);
		// Aiming at (0, 300) sends the shot left at about -141.6 degrees; the side wall mirrors it
		// to -180 - (-141.6) = -38.4.
		assertEquals(-141.6, GameState.aimAngle, 0.5);
		driver.waitMs(500);
		assertEquals(-38.4, GameState.aimAngle, 0.5);
	}

	@Test
	public void theSeventhShotDropsTheBoardARow() {
		Driver driver = new Driver();
		Driver.useLayout(0, layout(10, 0, 1, 1, 1, 2, 1, 3, 1, 4, 1, 5, 1, 6, 1, 7, 1, 8, 1, 9, 1));
		driver.startLevel(0, 0, 0);
		// With quakeShots at 6 this shot is the seventh: the count resets and the board drops one
		// row, about 28.8 px.
		GameState.quakeShots = 6;
		driver.shoot(2, 85, 46);
		driver.waitMs(3000);
		assertEquals(0, GameState.quakeShots);
		assertEquals(28.8, GameState.boardY, 2);
	}

	@Test
	public void aTapInTheBottomStripSwapsWithTheNextColour() {
		Driver driver = new Driver();
		driver.startLevel(0, 0, 0);
		// With preview 7, a tap at (239, 460) in the bottom strip swaps it with the loaded colour.
		GameState.previewColor = 7;
		int color = GameScreen.bubbles[GameState.shotSlot].color;
		driver.tap(239, 460);
		assertEquals(7, GameScreen.bubbles[GameState.shotSlot].color);
		assertEquals(color, GameState.previewColor);
		// The shot spawned after the first is the preview's colour, and swaps with the new pick.
		GameState.previewColor = 7;
		// This tap fires; the next shot takes the preview's 7 and a new preview is picked, which
		// the next swap exchanges.
		driver.tap(85, 46);
		driver.waitMs(1000);
		assertEquals(7, GameScreen.bubbles[GameState.shotSlot].color);
		int next = GameState.previewColor;
		driver.tap(239, 460);
		assertEquals(next, GameScreen.bubbles[GameState.shotSlot].color);
		assertEquals(7, GameState.previewColor);
	}

	@Test
	public void puzzleModeScrollsAndDealsFromTheLevelList() {
		Driver driver = new Driver();
		// Puzzle mode (1), level 0, uses its built-in layout.
		driver.startLevel(1, 0, 0);
		float settled = GameState.boardY;
		assertTrue("the intro lifts the board to its depth, then it moves down", settled > GameState.boardStartY && GameState.boardStartY < 0);
		driver.waitMs(2000);
		// After the intro the board keeps moving down.
		assertTrue(GameState.boardY > settled);
		int color = GameScreen.bubbles[GameState.shotSlot].color;
		boolean listed = false;
		// The loaded colour must be among puzzle level 0's listed colours.
		for (int listedColor : GameState.levelColors[1][0]) {
			listed |= listedColor == color;
		}
		assertTrue(listed);
	}

	@Test
	public void bubblesNearTheBottomLineRaiseTheWarning() {
		Driver driver = new Driver();
		// Down to row 10, y 326.
		Driver.useLayout(0, leftLine(10));
		driver.startLevel(0, 0, 0);
		driver.waitMs(2000);
		// The warning is on while the level is not lost.
		assertEquals(1, GameState.warningOn);
		assertEquals(0, GameState.levelLost);
	}
}
