/*
 * Checks the built-in level tables in GameState against the game. Each of the five layout batches
 * is loaded level by level through screen state 6, and every built cell is compared with its
 * layout value. Each puzzle level's deal list is also checked to hold every colour that its layout
 * holds. Layouts are int arrays ended by a 99 marker, and a built cell counts as placed when its
 * low four bits are 1.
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
public class LevelTablesTest {
	@Test
	public void all419LayoutsBuildInTheGame() {
		Driver driver = new Driver();
		// 3500 ms gets past the logo so the game loop is running before states are forced.
		driver.waitMs(3500);
		// Layout batches in order: world 0, puzzle mode, worlds 1, 2 and 3.
		int[][] modeAndWorld = {{0, 0}, {1, 0}, {0, 1}, {0, 2}, {0, 3}};
		int built = 0;
		// Five batches whose lengths add up to the 419 checked at the end.
		for (int batch = 0; batch < 5; batch++) {
			for (int level = 0; level < GameState.levelLayouts[batch].length; level++) {
				GameState.puzzleMode = modeAndWorld[batch][0];
				GameState.worldIndex = modeAndWorld[batch][1];
				GameState.levelIndex = level;
				// With the step reset, state 6 builds the level from the mode, world and index set
				// above; 48 ms gives it the frames to do so.
				GameState.transitionStep = 0;
				GameScreen.setState(6);
				driver.waitMs(48);
				int[] layout = GameState.levelLayouts[batch][level];
				int bubbles = 0;
				// Walks up to the 99 marker: a nonzero layout value must give a placed cell, a
				// zero an empty one.
				for (int cell = 0; layout[cell] != 99; cell++) {
					bubbles += layout[cell] == 0 ? 0 : 1;
					assertEquals("batch " + batch + " level " + level + " cell " + cell, layout[cell] != 0, (GameState.levelCells[cell] & 0xf) == 1);
				}
				// layoutBubbles must equal the number of nonzero layout cells.
				assertEquals(bubbles, GameState.layoutBubbles);
				built++;
			}
		}
		assertEquals(419, built);
	}

	@Test
	public void puzzleLevelsDealEveryColourTheirLayoutHolds() {
		for (int level = 0; level < 99; level++) {
			int[] layout = GameState.levelLayouts[1][level];
			// The bubble count is the layout length minus the 99 marker.
			assertEquals(layout.length - 1, GameState.levelBubbleCounts[1][level]);
			for (int cell = 0; layout[cell] != 99; cell++) {
				// Values outside 1 to 7 need no dealing; a plain colour must be among levelColors
				// picks 0 up to levelDealRules[1][level][0], inclusive.
				boolean dealt = layout[cell] < 1 || layout[cell] > 7;
				for (int pick = 0; pick <= GameState.levelDealRules[1][level][0]; pick++) {
					dealt |= GameState.levelColors[1][level][pick] == layout[cell];
				}
				assertTrue("puzzle level " + level + " colour " + layout[cell], dealt);
			}
		}
	}
}
