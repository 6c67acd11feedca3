/*
 * Start-up and lifecycle tests: the logo stays up for about three seconds before the main menu
 * with music, a saved sound-off setting starts silent, Back on the main menu saves and exits, and
 * pause and resume flip the running flags. BACK is the Android Back key code, shared by the other
 * tests.
 */
package com.game.BubbleShoot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.KeyEvent;
import android.view.View;

import com.game.BubbleShoot.banner.BannerControl;
import com.game.BubbleShoot.data.GameState;
import com.rabbit.gbd.Gbd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
	static final int BACK = KeyEvent.KEYCODE_BACK;

	@Test
	public void logoThenMainMenuAfterThreeSecondsWithMusic() {
		Driver driver = new Driver();
		// At 2000 ms the logo (mode 0) is still up; by 3500 ms the main menu is shown.
		driver.waitMs(2000);
		assertEquals("still the logo", 0, GameState.touchMode);
		driver.waitMs(1500);
		assertEquals("main menu", 1, GameState.touchMode);
		assertEquals("audio/bg_music.ogg", Gbd.audio.music);
		assertEquals(View.GONE, BannerControl.strip.getVisibility());
	}

	@Test
	public void savedMusicOffStartsSilent() {
		// soundOn false in the progress file means no music is started.
		RuntimeEnvironment.getApplication().getSharedPreferences("progress", Context.MODE_PRIVATE).edit().putBoolean("soundOn", false).commit();
		Driver driver = new Driver();
		driver.waitMs(3500);
		assertEquals(1, GameState.touchMode);
		assertNull(Gbd.audio.music);
	}

	@Test
	public void backOnMainMenuSavesAndExits() {
		Driver driver = new Driver();
		driver.waitMs(3500);
		// (230, 456) toggles the skin, giving the exit something to save.
		driver.tap(230, 456);
		driver.waitMs(500);
		assertEquals("skin toggled", 1, com.game.BubbleShoot.data.Progress.skin);
		SecurityManager before = System.getSecurityManager();
		int[] exitStatus = {-1};
		// The replacement manager records the exit status and throws, so System.exit does not end
		// the test JVM; checkPermission allows everything else, and finally restores the old
		// manager.
		System.setSecurityManager(new SecurityManager() {
			@Override
			public void checkExit(int status) {
				exitStatus[0] = status;
				throw new SecurityException("exit");
			}

			@Override
			public void checkPermission(java.security.Permission perm) {
			}
		});
		try {
			// The SecurityException from exit ends this block and is expected.
			driver.key(BACK);
			driver.waitMs(100);
		} catch (SecurityException expected) {
		} finally {
			System.setSecurityManager(before);
		}
		// Status 0 and skin 1 in the file show that the save ran before exit.
		assertEquals(0, exitStatus[0]);
		assertEquals(1, RuntimeEnvironment.getApplication().getSharedPreferences("progress", Context.MODE_PRIVATE).getInt("skin", 0));
	}

	@Test
	public void pauseAndResumeFlipTheFlagsAndArmTheBackGuard() {
		Driver driver = new Driver();
		driver.waitMs(3500);
		driver.controller.pause();
		assertTrue(GameState.isPaused);
		assertFalse(GameState.isRunning);
		driver.controller.resume();
		assertTrue(GameState.isRunning);
		assertFalse(GameState.isPaused);
		// The first Back after a resume is ignored, leaving the main menu up.
		driver.key(BACK);
		assertEquals("the first Back after a resume does not exit", 1, GameState.touchMode);
	}
}
