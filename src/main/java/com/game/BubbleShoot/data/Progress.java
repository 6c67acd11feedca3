/*
 * Keeps the player's progress and settings as static fields and moves them to and from the
 * SharedPreferences file named progress. load fills every field and every row-level table entry,
 * using a default where a key is missing; save writes them all back. record and the getters touch
 * only the in-memory tables, so a change survives a restart only after save runs. prefs reads
 * b_2.a, so load and save both need the Activity to be set first.
 */
package com.game.BubbleShoot.data;

import android.content.Context;
import android.content.SharedPreferences;

import com.rabbit.gbd.b_2;

/**
 * The saved progress and settings, kept in the Activity's SharedPreferences. Best scores and stars
 * are kept per level in rows 0-3 for the worlds and row 4 for puzzle mode.
 */
public final class Progress {
	public static int skin;
	public static int coins;
	public static boolean musicOn;
	public static boolean soundOn;
	public static int rated;
	public static int lastLevel0;
	public static int lastLevel1;
	public static int lastLevel2;
	public static int lastLevel3;
	public static int lastPuzzleLevel;
	public static int unlocked0;
	public static int unlocked1;
	public static int unlocked2;
	public static int unlocked3;
	public static int unlockedPuzzle;
	public static int bonusUnlocked;
	public static int extraPuzzleUnlocked;
	public static int reward1Sent;
	public static int reward2Sent;
	public static int reward3Sent;
	/**
	 * Indexed [row][level]: rows 0-3 are the worlds and row 4 is puzzle mode, with 99 levels each.
	 * A level of 99 or more, or a row above 4, throws ArrayIndexOutOfBoundsException.
	 */
	private static int[][] best = new int[5][99];
	private static int[][] starCounts = new int[5][99];

	public static int bestScore(int level, int world) {
		return best[world][level];
	}

	public static int bestScore(int level) {
		return best[4][level];
	}

	public static int stars(int level, int world) {
		return starCounts[world][level];
	}

	public static int stars(int level) {
		return starCounts[4][level];
	}

	/** Keeps a level's score and stars where they beat what it holds; row 4 is puzzle mode. */
	public static void record(int level, int row, int score, int stars) {
		// Max keeps a weaker replay from lowering the record: a best of 1200 and a score of 900
		// stays 1200. Score and stars are kept apart, so the two may come from different plays.
		best[row][level] = Math.max(best[row][level], score);
		starCounts[row][level] = Math.max(starCounts[row][level], stars);
	}

	private static SharedPreferences prefs() {
		// MODE_PRIVATE keeps the file readable by this app only.
		return b_2.a.getSharedPreferences("progress", Context.MODE_PRIVATE);
	}

	public static void load() {
		SharedPreferences p = prefs();
		skin = p.getInt("skin", 0);
		coins = p.getInt("coins", 0);
		// Music and sound are on when nothing has been saved yet.
		musicOn = p.getBoolean("musicOn", true);
		soundOn = p.getBoolean("soundOn", true);
		rated = p.getInt("rated", 0);
		lastLevel0 = p.getInt("lastLevel0", 0);
		lastLevel1 = p.getInt("lastLevel1", 0);
		lastLevel2 = p.getInt("lastLevel2", 0);
		lastLevel3 = p.getInt("lastLevel3", 0);
		lastPuzzleLevel = p.getInt("lastPuzzleLevel", 0);
		unlocked0 = p.getInt("unlocked0", 0);
		unlocked1 = p.getInt("unlocked1", 0);
		unlocked2 = p.getInt("unlocked2", 0);
		unlocked3 = p.getInt("unlocked3", 0);
		unlockedPuzzle = p.getInt("unlockedPuzzle", 0);
		bonusUnlocked = p.getInt("bonusUnlocked", 0);
		extraPuzzleUnlocked = p.getInt("extraPuzzleUnlocked", 0);
		reward1Sent = p.getInt("reward1Sent", 0);
		reward2Sent = p.getInt("reward2Sent", 0);
		reward3Sent = p.getInt("reward3Sent", 0);
		for (int row = 0; row < 5; row++) {
			for (int level = 0; level < 99; level++) {
				// Keys are best or stars, then the row, an underscore and the level, so best4_12
				// is puzzle level 12. save must build the same form.
				best[row][level] = p.getInt("best" + row + "_" + level, 0);
				starCounts[row][level] = p.getInt("stars" + row + "_" + level, 0);
			}
		}
	}

	public static void save() {
		SharedPreferences.Editor e = prefs().edit();
		e.putInt("skin", skin);
		e.putInt("coins", coins);
		e.putBoolean("musicOn", musicOn);
		e.putBoolean("soundOn", soundOn);
		e.putInt("rated", rated);
		e.putInt("lastLevel0", lastLevel0);
		e.putInt("lastLevel1", lastLevel1);
		e.putInt("lastLevel2", lastLevel2);
		e.putInt("lastLevel3", lastLevel3);
		e.putInt("lastPuzzleLevel", lastPuzzleLevel);
		e.putInt("unlocked0", unlocked0);
		e.putInt("unlocked1", unlocked1);
		e.putInt("unlocked2", unlocked2);
		e.putInt("unlocked3", unlocked3);
		e.putInt("unlockedPuzzle", unlockedPuzzle);
		e.putInt("bonusUnlocked", bonusUnlocked);
		e.putInt("extraPuzzleUnlocked", extraPuzzleUnlocked);
		e.putInt("reward1Sent", reward1Sent);
		e.putInt("reward2Sent", reward2Sent);
		e.putInt("reward3Sent", reward3Sent);
		// 5 rows times 99 levels times 2 tables puts 990 per-level keys into every save.
		for (int row = 0; row < 5; row++) {
			for (int level = 0; level < 99; level++) {
				e.putInt("best" + row + "_" + level, best[row][level]);
				e.putInt("stars" + row + "_" + level, starCounts[row][level]);
			}
		}
		// commit writes to storage before it returns, on the calling thread.
		e.commit();
	}
}
