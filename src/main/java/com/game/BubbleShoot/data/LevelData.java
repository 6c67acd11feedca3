package com.game.BubbleShoot.data;

import com.game.BubbleShoot.banner.BannerControl;
import com.rabbit.gbd.b_2;
import com.rabbit.gbd.graphics.g2d.g;

/**
 * The board's geometry and the frame tables (GameState's BUBBLE_FRAMES and colour tables among them),
 * the helpers that GameScreen calls, and, made by new LevelData(bubble), that bubble's frame animator
 * and drawer, which also runs the result, level map and world select screens.
 */
public final class LevelData {
	/** The top row's y; rows are 28 px apart. */
	public static final int[] rowTop = {46};
	public static final int[] evenRowX = {25, 55, 85, 115, 145, 175, 205, 235, 265, 295};
	public static final int[] oddRowX = {40, 70, 100, 130, 160, 190, 220, 250, 280};
	/** Rows 0-7 are colours 1-8 at rest, rows 8-15 the same colours popping. */
	public static final int[][] sheet = GameState.BUBBLE_FRAMES;
	/** By colour: 1-8 plain and joker, 9, 10, 12 (lock 2), 13 (lock 1), 27, 28, 29 and 30 (fire). */
	public static final int[][] bubbleFrames = new int[31][];
	public static final int[][] altBubbleFrames = new int[31][];
	public static final int[][] popFrames = {{191, 192, 193}};
	public static final int[][] sparkleFrames = {{194, 195}, {196, 197}};
	/** 0 the chain popup, 1-5 the drop bonus popups. */
	public static final int[][] scoreFrames = {{198}, {199}, {200}, {201}, {202}, {203}};
	public static final int[][] goFrames = {{204}};
	/** 0 the panel, 1 an open level, 2 a locked one, 3 a star, 4 a star not won. */
	public static final int[][] mapFrames = {{205}, {206}, {207}, {208}, {209}};
	/** 0 level failed, 1 level cleared. */
	public static final int[][] resultFrames = {{210}, {211}};
	public static final int[] comboPoints = {100, 150, 200, 250, 300, 350, 400, 450, 500, 550, 600};
	/** Next level, retry, level map. */
	public static final int[][] resultButtonPos = {{20, 340}, {120, 340}, {220, 340}};
	public static final int[] resultButtonTex = {212, 213, 214};
	/** Retry, level map. */
	public static final int[][] failButtonPos = {{60, 300}, {180, 300}};
	public static final int[] failButtonTex = {213, 214};
	/** Worlds 0, 1 and 2, back, world 3. */
	public static final int[][] worldButtonPos = {{60, 80}, {60, 160}, {60, 240}, {222, 432}, {60, 320}};
	private static final int[] worldButtonTex = {216, 217, 218, 517, 219};
	public static final int[] worldButtonPressedTex = {220, 220, 220, 518, 220};
	private static final int pressedFrame = 215;
	private static final int dim = 221;
	static final int aimDot = 222;

	static {
		for (int color = 0; color <= 30; color++) {
			bubbleFrames[color] = altBubbleFrames[color] = new int[] {174};
		}
		for (int color = 1; color <= 8; color++) {
			bubbleFrames[color] = GameState.BUBBLE_FRAMES[color - 1];
			altBubbleFrames[color] = new int[] {174 + color};
		}
		int[] specials = {9, 10, 12, 13, 27, 28, 29, 30};
		for (int n = 0; n < specials.length; n++) {
			bubbleFrames[specials[n]] = altBubbleFrames[specials[n]] = new int[] {166 + n};
		}
	}

	private final Bubble bubble;
	float frame;
	private float dragY;
	private float dragged;

	public LevelData(Bubble bubble) {
		this.bubble = bubble;
	}

	/** Moves the animation on by some frames; true once it has gone round. */
	boolean advance(float frames) {
		if ((frame += frames) >= bubble.sprite.length) {
			frame = 0;
			return true;
		}
		return false;
	}

	void draw(float alpha) {
		if (bubble.visible != 0) {
			b_2.f.a(bubble.sprite[(int) frame], bubble.posX + bubble.offsetX, bubble.posY + bubble.offsetY, bubble.layer, bubble.scaleX,
					bubble.scaleY, 1, 1, 1, alpha, bubble.spin, false, false);
		}
	}

	/** Sets the aim angle, in degrees, from the shot to (x, y), kept between 8 and 172 degrees above level. */
	public static void aimAt(int mode, int x, int y, int shot) {
		Bubble from = GameScreen.bubbles[shot];
		float angle = (float) (Math.atan2(y - from.posY, x - from.posX) * 57.29577951308232);
		GameState.aimAngle = Math.max(-172, Math.min(-8, angle));
	}

	/** Clears an effect; 0 is the bottom-line warning. */
	public static void clearEffect(int effect) {
		if (effect == 0) {
			GameState.warningOn = 0;
			GameState.warningTicks = 0;
		}
	}

	public static void drawDim(int layer) {
		b_2.f.a(dim, 0, 0, layer, 1, 1, 1, 1, 1, 0.6F, 0, false, false);
	}

	static void drawNumber(int value, float centreX, float y, int[] digits, int advance, int layer) {
		String text = Integer.toString(value);
		float x = centreX - (text.length() - 1) * advance / 2F;
		for (int n = 0; n < text.length(); n++) {
			b_2.f.a(digits[text.charAt(n) - '0'], x + n * advance, y, layer);
		}
	}

	private static int lastLevel() {
		return GameState.puzzleMode == 1 ? 98 : GameState.worldIndex == 3 ? 49 : 89;
	}

	/**
	 * Starts the result screen of a cleared level: stars for the score against parScore, the best
	 * score and stars kept, coins earned, the next level unlocked, all saved; then the count-up.
	 */
	public static void prepareResult() {
		int level = GameState.levelIndex;
		int row = GameState.puzzleMode == 1 ? 4 : GameState.worldIndex;
		GameState.stars = GameState.score >= GameState.parScore ? 3 : GameState.score * 3 >= GameState.parScore * 2 ? 2 : 1;
		GameState.coins = GameState.stars * 10;
		Progress.coins += GameState.coins;
		Progress.record(level, row, GameState.score, GameState.stars);
		GameState.highScore = GameState.puzzleMode == 1 ? Progress.bestScore(level) : Progress.bestScore(level, row);
		if (level < lastLevel()) {
			if (GameState.puzzleMode == 1) {
				if (level + 1 < 90) {
					Progress.unlockedPuzzle = Math.max(Progress.unlockedPuzzle, level + 1);
				} else {
					Progress.extraPuzzleUnlocked = Math.max(Progress.extraPuzzleUnlocked, level + 1 - 89);
				}
			} else if (row == 0) {
				Progress.unlocked0 = Math.max(Progress.unlocked0, level + 1);
			} else if (row == 1) {
				Progress.unlocked1 = Math.max(Progress.unlocked1, level + 1);
			} else if (row == 2) {
				Progress.unlocked2 = Math.max(Progress.unlocked2, level + 1);
			}
		}
		Progress.save();
		GameState.clearPhase = 2;
		GameState.countUp = 0;
		for (int slot = 0; slot < 650; slot++) {
			Bubble b = GameScreen.bubbles[slot];
			if (!b.active) {
				b.place(160, 96);
				b.sprite = resultFrames[1];
				b.sheet = sheet;
				b.animator = new LevelData(b);
				b.layer = 6;
				b.slot = slot;
				b.setState(16, 0);
				b.visible = 1;
				break;
			}
		}
	}

	/** The result banner: the count-up, stars, best score and coins, or on a lost level the fail buttons. */
	void showResult(float delta) {
		draw(1);
		boolean failed = GameState.levelLost == 1;
		int first;
		int[][] pos;
		int[] tex;
		if (failed) {
			if (GameState.resultPhase < 2) {
				if ((bubble.delay -= 30.0F * delta * 2.0F) <= 0) {
					GameState.resultPhase = 2;
				}
				return;
			}
			first = 0;
			pos = failButtonPos;
			tex = failButtonTex;
		} else {
			if (GameState.clearPhase == 2 && (GameState.countUp += Math.max(1, GameState.score / 60)) >= GameState.score) {
				GameState.clearPhase = 3;
				SoundManager.queueSound(17);
			}
			drawNumber(Math.min(GameState.countUp, GameState.score), 160, 170, GameState.BROWN_FRAMES, 16, 6);
			if (GameState.clearPhase < 3) {
				return;
			}
			for (int n = 0; n < 3; n++) {
				b_2.f.a(mapFrames[n < GameState.stars ? 3 : 4][0], 110 + n * 50, 225, 6);
			}
			drawNumber(GameState.highScore, 160, 275, GameState.CYAN_FRAMES, 12, 6);
			drawNumber(GameState.coins, 160, 305, GameState.TEAL_FRAMES, 12, 6);
			first = GameState.levelIndex < lastLevel() ? 0 : 1;
			pos = resultButtonPos;
			tex = resultButtonTex;
		}
		for (int n = first; n < tex.length; n++) {
			b_2.f.a(tex[n], pos[n][0], pos[n][1], 6);
		}
		if (GameState.pressedButton > 0) {
			GameState.timeElapsed += 30.0F * delta * 2.0F * 1.5F;
			int blink = (int) GameState.timeElapsed;
			if (blink <= 6 || blink >= 12 && blink <= 18) {
				b_2.f.a(pressedFrame, pos[GameState.pressedButton - 1][0], pos[GameState.pressedButton - 1][1], 6);
			}
			if (blink >= 24) {
				// Buttons: next level, retry, level map; the fail screen has no next level.
				int action = failed ? GameState.pressedButton : GameState.pressedButton - 1;
				if (action == 0) {
					int next = ++GameState.levelIndex;
					if (GameState.puzzleMode == 1) {
						Progress.lastPuzzleLevel = next;
					} else if (GameState.worldIndex == 0) {
						Progress.lastLevel0 = next;
					} else if (GameState.worldIndex == 1) {
						Progress.lastLevel1 = next;
					} else if (GameState.worldIndex == 2) {
						Progress.lastLevel2 = next;
					} else {
						Progress.lastLevel3 = next;
					}
				}
				GameState.pageIndex = GameState.levelIndex;
				GameScreen.setState(action == 2 ? 4 : 6);
				GameState.touchMode = 0;
				GameState.pressedButton = 0;
				GameState.timeElapsed = 0;
				BannerControl.hide();
			}
		}
	}

	/** Slides the screen's bubble in from the left to x; true once it is there. */
	private boolean slideIn(float x, float tick) {
		bubble.posX = Math.min(x, bubble.posX + 24 * tick);
		if (bubble.posX >= x && GameState.playPhase == 0) {
			GameState.playPhase = 1;
		}
		return GameState.playPhase > 0;
	}

	private static boolean touched(int frame, float x, float y) {
		return g.a(GameState.touchX - 8, GameState.touchY - 8, GameState.touchX + 8, GameState.touchY + 8, frame, x, y);
	}

	/** The world select: a press on a world or back is stored in pressedButton for GameScreen to act on. */
	void showWorlds(float tick) {
		draw(1);
		if (slideIn(0, tick) && GameState.pressedButton == 0 && GameState.touchDown == 1) {
			for (int n = 0; n < 5; n++) {
				if (touched(worldButtonTex[n], worldButtonPos[n][0], worldButtonPos[n][1])) {
					GameState.pressedButton = n + 1;
					SoundManager.queueSound(7);
					break;
				}
			}
		}
		GameScreen.clearTouchFlags();
	}

	/** Draws the world buttons with each world's star total, once the screen has slid in. */
	public static void drawWorldMenu() {
		if (GameState.playPhase == 0) {
			return;
		}
		int[] stars = {GameState.starsWorld0, GameState.starsWorld1, GameState.starsWorld2, 0, GameState.starsWorld3};
		for (int n = 0; n < 5; n++) {
			b_2.f.a(worldButtonTex[n], worldButtonPos[n][0], worldButtonPos[n][1], 5);
			if (n != 3) {
				drawNumber(stars[n], worldButtonPos[n][0] + 160, worldButtonPos[n][1] + 40, GameState.GRAY_FRAMES, 10, 6);
				b_2.f.a(mapFrames[3][0], worldButtonPos[n][0] + 185, worldButtonPos[n][1] + 40, 6);
			}
		}
	}

	/**
	 * The level map: one row of 50 px a level, scrolled by dragging. A tap on an open level, the
	 * next locked one (bought for 50 coins, or the not-enough-coins popup) or back is stored in pressedButton
	 * for GameScreen to act on; a tap on the popup's button closes it.
	 */
	void showMap(float tick) {
		int count = GameState.puzzleMode == 1 ? 99 : GameState.worldIndex == 3 ? 50 : 90;
		b_2.f.a(bubble.sprite[0], bubble.posX, 0, 2);
		for (int level = 0; level < count; level++) {
			float y = bubble.posY + level * 50;
			if (y < 20 || y > 410) {
				continue;
			}
			b_2.f.a(mapFrames[level <= GameState.levelLimit ? 1 : 2][0], bubble.posX, y, 2);
			drawNumber(level + 1, bubble.posX + 40, y + 23, GameState.GRAY_FRAMES, 10, 2);
			if (level <= GameState.levelLimit) {
				int stars = GameState.puzzleMode == 1 ? Progress.stars(level) : Progress.stars(level, GameState.worldIndex);
				for (int n = 0; n < 3; n++) {
					b_2.f.a(mapFrames[n < stars ? 3 : 4][0], bubble.posX + 170 + n * 26, y + 23, 2);
				}
			} else if (level == GameState.levelLimit + 1) {
				GameState.arrowX = (int) bubble.posX + 230;
				GameState.arrowY = (int) y + 23;
				b_2.f.a(443, GameState.arrowX, GameState.arrowY, 2);
			}
		}
		if (slideIn(8, tick) && GameState.pressedButton == 0) {
			if (GameState.touchDown == 1) {
				dragY = GameState.touchDownY;
				dragged = 0;
			}
			if (GameState.touchMove == 1) {
				bubble.posY = Math.max(350 - (count - 1) * 50, Math.min(83, bubble.posY + GameState.touchMoveY - dragY));
				dragged += Math.abs(GameState.touchMoveY - dragY);
				dragY = GameState.touchMoveY;
			}
			if (GameState.touchUp == 1 && dragged < 8) {
				tapMap(count);
			}
		}
		GameScreen.clearTouchFlags();
	}

	private void tapMap(int count) {
		int level = (int) Math.floor((GameState.touchUpY - bubble.posY) / 50);
		if (GameState.popupStep >= 1) {
			if (GameState.popupStep == 1 && touched(626, 118, 292)) {
				GameState.popupStep = 2;
				SoundManager.queueSound(7);
			}
			return;
		}
		if (touched(517, 222, 432)) {
			GameState.pressedButton = 2;
		} else if (GameState.touchUpY < 60 || GameState.touchUpY > 400 || level < 0 || level >= count) {
			return;
		} else if (level <= GameState.levelLimit) {
			GameState.pressedButton = 1;
			GameState.pageIndex = level;
			GameState.pickedLevelY = (int) (bubble.posY + level * 50);
		} else if (level == GameState.levelLimit + 1) {
			GameState.pressedButton = Progress.coins >= 50 ? 3 : 4;
		} else {
			return;
		}
		SoundManager.queueSound(7);
	}
}
