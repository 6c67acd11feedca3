package com.game.BubbleShoot;

import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the game and plays the script named by -Dscript, a line each: "tap X Y", "drag X1 Y1 X2
 * Y2", "key CODE" (4 is Back), "wait MS" and "png FILE"; # starts a comment. See README.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Play {
	@Test
	public void play() throws Exception {
		Driver driver = new Driver();
		for (String line : Files.readAllLines(Paths.get(System.getProperty("script")))) {
			String[] word = line.trim().split("\\s+");
			switch (word[0]) {
				case "tap":
					driver.tap(Float.parseFloat(word[1]), Float.parseFloat(word[2]));
					break;
				case "drag":
					driver.drag(Float.parseFloat(word[1]), Float.parseFloat(word[2]), Float.parseFloat(word[3]), Float.parseFloat(word[4]));
					break;
				case "key":
					driver.key(Integer.parseInt(word[1]));
					break;
				case "wait":
					driver.waitMs(Long.parseLong(word[1]));
					break;
				case "png":
					driver.png(word[1]);
					break;
				default:
					break;
			}
		}
	}
}
