package com.game.BubbleShoot;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.game.BubbleShoot.data.GameScreen;
import com.game.BubbleShoot.data.GameState;

import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.time.Duration;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** Runs MainBridge as a person would: taps, drags and keys in the game's 320x480 coordinates, and waits. */
public final class Driver {
	public final ActivityController<MainBridge> controller;
	public final MainBridge activity;
	private final View root;
	private final View game;
	private static int[][] changedBatch;
	private static int[] changedLayout;

	public Driver() {
		// A fresh process: the game's static state starts from its defaults.
		for (Field field : GameState.class.getDeclaredFields()) {
			try {
				if (!Modifier.isFinal(field.getModifiers()) && field.getType().isPrimitive()) {
					field.setAccessible(true);
					field.set(null, field.getType() == boolean.class ? (Object) false
							: field.getType() == float.class ? (Object) 0f : (Object) 0);
				}
			} catch (IllegalAccessException e) {
				throw new IllegalStateException(e);
			}
		}
		com.MoreGames.API.c.reported.clear();
		com.rabbit.gbd.math.e.random = new java.util.Random(1);
		if (changedBatch != null) {
			changedBatch[0] = changedLayout;
			changedBatch = null;
		}
		controller = Robolectric.buildActivity(MainBridge.class).setup();
		activity = controller.get();
		root = ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
		game = ((ViewGroup) root).getChildAt(0);
	}

	/** Gives level 0 of a layout batch (0 is world 0, 1 puzzle mode) these cells, until the next Driver is made. */
	public static void useLayout(int batch, int... cells) {
		changedBatch = GameState.levelLayouts[batch];
		changedLayout = changedBatch[0];
		changedBatch[0] = cells;
	}

	/** From the logo into a level through the game's own build (state 6), until play starts. */
	public void startLevel(int puzzleMode, int world, int level) {
		waitMs(3500);
		enterLevel(puzzleMode, world, level);
	}

	/** Into a level through the game's own build (state 6), until play starts. */
	public void enterLevel(int puzzleMode, int world, int level) {
		GameState.puzzleMode = puzzleMode;
		GameState.worldIndex = world;
		GameState.levelIndex = level;
		GameState.transitionStep = 0;
		GameScreen.setState(6);
		waitMs(2000);
	}

	/** Gives the waiting shot a colour and fires it at (x, y). */
	public void shoot(int color, float x, float y) {
		GameScreen.bubbles[GameState.shotSlot].color = color;
		tap(x, y);
	}

	/** Lets the game run for ms of its time (a frame every 16 ms). */
	public void waitMs(long ms) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}

	public void touch(int action, float x, float y) {
		MotionEvent event = MotionEvent.obtain(0, 0, action, x * game.getWidth() / 320, y * game.getHeight() / 480, 0);
		game.dispatchTouchEvent(event);
		event.recycle();
		waitMs(16);
	}

	public void tap(float x, float y) {
		touch(MotionEvent.ACTION_DOWN, x, y);
		touch(MotionEvent.ACTION_UP, x, y);
	}

	public void drag(float x1, float y1, float x2, float y2) {
		touch(MotionEvent.ACTION_DOWN, x1, y1);
		for (int step = 1; step <= 5; step++) {
			touch(MotionEvent.ACTION_MOVE, x1 + (x2 - x1) * step / 5, y1 + (y2 - y1) * step / 5);
		}
		touch(MotionEvent.ACTION_UP, x2, y2);
	}

	public void key(int keyCode) {
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
		waitMs(16);
	}

	/** Writes a PNG of the screen as it is now (real pictures need @GraphicsMode(NATIVE)). */
	public void png(String file) throws IOException {
		Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		try (FileOutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}
}
