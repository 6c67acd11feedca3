package com.game.BubbleShoot.data;

/**
 * Every field is static, so all callers share one copy of this state. resetGameState returns it to
 * defaults, but only for the fields it assigns.
 */
public final class GameState {

	/**
	 * resetGameState clears boardColors, rgbBuffer and levelCells with fixed bounds of 7, 10 and 650.
	 * Resizing or reassigning any of these arrays means changing those loops too. A shorter array
	 * throws ArrayIndexOutOfBoundsException there, and a longer one keeps stale values past the
	 * old bound.
	 */
	public static int[] boardColors = new int[7];
	private static int[] rgbBuffer = new int[10];
	public static int[] levelCells = new int[650];
	/**
	 * Each row is one frame sequence, looked up by row index. Rows 0 to 7 climb five ids and step
	 * back down without repeating either end (348..352, then 351..349), so looping a row moves
	 * back and forth with no doubled frame. Rows 8 to 15 are six ascending ids. Rows 14 and 15
	 * hold the same ids, so both indices give the same sequence.
	 */
	public static final int[][] BUBBLE_FRAMES = {
			{348,349,350,351,352,351,350,349},
			{353,354,355,356,357,356,355,354},
			{358,359,360,361,362,361,360,359},
			{363,364,365,366,367,366,365,364},
			{368,369,370,371,372,371,370,369},
			{373,374,375,376,377,376,375,374},
			{378,379,380,381,382,381,380,379},
			{383,384,385,386,387,386,385,384},
			{388,389,390,391,392,393},
			{394,395,396,397,398,399},
			{400,401,402,403,404,405},
			{406,407,408,409,410,411},
			{412,413,414,415,416,417},
			{418,419,420,421,422,423},
			{424,425,426,427,428,429},
			{424,425,426,427,428,429},
	};
	/**
	 * Each colour table is ten consecutive frame ids. yellowFrames and orangeFrames both hold 321 to
	 * 330, TEAL matches coinDigitFrames at 483 to 492, and LIME matches CYAN at 504 to 513. final
	 * fixes only the array reference: writing an element changes it for every reader.
	 */
	public static final int[] pinkFrames = {301,302,303,304,305,306,307,308,309,310};
	public static final int[] yellowFrames = {321,322,323,324,325,326,327,328,329,330};
	public static final int[] greenFrames = {311,312,313,314,315,316,317,318,319,320};
	public static final int[] purpleFrames = {331,332,333,334,335,336,337,338,339,340};
	public static final int[] orangeFrames = {321,322,323,324,325,326,327,328,329,330};
	public static int[] coinDigitFrames = {483,484,485,486,487,488,489,490,491,492};
	public static final int[] TEAL_FRAMES = {483,484,485,486,487,488,489,490,491,492};
	public static final int[] BROWN_FRAMES = {472,473,474,475,476,477,478,479,480,481};
	public static int[] whiteDigitFrames = {532,533,534,535,536,537,538,539,540,541};
	public static final int[] GRAY_FRAMES = {255,256,257,258,259,260,261,262,263,264};
	public static final int[] CYAN_FRAMES = {504,505,506,507,508,509,510,511,512,513};
	public static final int[] LIME_FRAMES = {504,505,506,507,508,509,510,511,512,513};
	public static final int[] starDigitFrames = {244,245,246,247,248,249,250,251,252,253};
	/**
	 * Position is the lookup index, so inserting or removing an entry shifts every later one.
	 * Whichever class holds it, entryN or secondBatchEntryN sits at index N-1, 99 entries in all.
	 * For example, FirstBatchFrames.secondBatchEntry44 is index 43.
	 */
	private static int[][] secondFrameBatch = {
			SecondBatchFrames.entry1, SecondBatchFrames.entry2, SecondBatchFrames.entry3, SecondBatchFrames.entry4, SecondBatchFrames.entry5,
			SecondBatchFrames.entry6, SecondBatchFrames.entry7, SecondBatchFrames.entry8, SecondBatchFrames.entry9, SecondBatchFrames.entry10,
			SecondBatchFrames.entry11, SecondBatchFrames.entry12, SecondBatchFrames.entry13, SecondBatchFrames.entry14, SecondBatchFrames.entry15,
			SecondBatchFrames.entry16, SecondBatchFrames.entry17, SecondBatchFrames.entry18, SecondBatchFrames.entry19, SecondBatchFrames.entry20,
			SecondBatchFrames.entry21, SecondBatchFrames.entry22, SecondBatchFrames.entry23, SecondBatchFrames.entry24, SecondBatchFrames.entry25,
			SecondBatchFrames.entry26, SecondBatchFrames.entry27, SecondBatchFrames.entry28, SecondBatchFrames.entry29, SecondBatchFrames.entry30,
			SecondBatchFrames.entry31, SecondBatchFrames.entry32, SecondBatchFrames.entry33, SecondBatchFrames.entry34, SecondBatchFrames.entry35,
			SecondBatchFrames.entry36, SecondBatchFrames.entry37, SecondBatchFrames.entry38, SecondBatchFrames.entry39, SecondBatchFrames.entry40,
			SecondBatchFrames.entry41, SecondBatchFrames.entry42, SecondBatchFrames.entry43,
			FirstBatchFrames.secondBatchEntry44, SecondBatchExtraFrames.entry45, FirstBatchFrames.secondBatchEntry46,
			SecondBatchMoreFrames.entry47, SecondBatchMoreFrames.entry48, SecondBatchMoreFrames.entry49, SecondBatchMoreFrames.entry50,
			SecondBatchMoreFrames.entry51, SecondBatchMoreFrames.entry52, SecondBatchMoreFrames.entry53, SecondBatchMoreFrames.entry54,
			SecondBatchMoreFrames.entry55, SecondBatchMoreFrames.entry56, SecondBatchMoreFrames.entry57, SecondBatchMoreFrames.entry58,
			SecondBatchMoreFrames.entry59, SecondBatchMoreFrames.entry60, SecondBatchMoreFrames.entry61, SecondBatchMoreFrames.entry62,
			SecondBatchMoreFrames.entry63, SecondBatchMoreFrames.entry64, SecondBatchMoreFrames.entry65, SecondBatchMoreFrames.entry66,
			SecondBatchMoreFrames.entry67, SecondBatchMoreFrames.entry68, SecondBatchMoreFrames.entry69, SecondBatchMoreFrames.entry70,
			SecondBatchMoreFrames.entry71, SecondBatchMoreFrames.entry72, SecondBatchMoreFrames.entry73,
			SecondBatchExtraFrames.entry74, SecondBatchExtraFrames.entry75, SecondBatchExtraFrames.entry76, SecondBatchExtraFrames.entry77,
			SecondBatchExtraFrames.entry78, SecondBatchExtraFrames.entry79, SecondBatchExtraFrames.entry80, SecondBatchExtraFrames.entry81,
			SecondBatchExtraFrames.entry82, SecondBatchExtraFrames.entry83, SecondBatchExtraFrames.entry84, SecondBatchExtraFrames.entry85,
			SecondBatchExtraFrames.entry86, SecondBatchExtraFrames.entry87, SecondBatchExtraFrames.entry88, SecondBatchExtraFrames.entry89,
			SecondBatchExtraFrames.entry90,
			FirstBatchFrames.secondBatchEntry91, FirstBatchFrames.secondBatchEntry92, FirstBatchFrames.secondBatchEntry93,
			FirstBatchFrames.secondBatchEntry94, FirstBatchFrames.secondBatchEntry95, FirstBatchFrames.secondBatchEntry96,
			FirstBatchFrames.secondBatchEntry97, FirstBatchFrames.secondBatchEntry98, FirstBatchFrames.secondBatchEntry99 };
	// Entry 42 is listed three times in this batch.
	private static int[][] firstFrameBatch = {
			FirstBatchFrames.entry1, FirstBatchFrames.entry2, FirstBatchFrames.entry3, FirstBatchFrames.entry4, FirstBatchFrames.entry5,
			FirstBatchFrames.entry6, FirstBatchFrames.entry7, FirstBatchFrames.entry8, FirstBatchFrames.entry9, FirstBatchFrames.entry10,
			FirstBatchFrames.entry11, FirstBatchFrames.entry12, FirstBatchFrames.entry13, FirstBatchFrames.entry14, FirstBatchFrames.entry15,
			FirstBatchFrames.entry16, FirstBatchFrames.entry17, FirstBatchFrames.entry18, FirstBatchFrames.entry19, FirstBatchFrames.entry20,
			FirstBatchFrames.entry21, FirstBatchFrames.entry22, FirstBatchFrames.entry23, FirstBatchFrames.entry24, FirstBatchFrames.entry25,
			FirstBatchFrames.entry26, FirstBatchFrames.entry27, FirstBatchFrames.entry28, FirstBatchFrames.entry29, FirstBatchFrames.entry30,
			FirstBatchFrames.entry31, FirstBatchFrames.entry32, FirstBatchFrames.entry33, FirstBatchFrames.entry34, FirstBatchFrames.entry35,
			FirstBatchFrames.entry36, FirstBatchFrames.entry37, FirstBatchFrames.entry38, FirstBatchFrames.entry39, FirstBatchFrames.entry40,
			FirstBatchFrames.entry41, FirstBatchFrames.entry42, FirstBatchFrames.entry43, FirstBatchFrames.entry44, FirstBatchFrames.entry45,
			FirstBatchFrames.entry46, FirstBatchFrames.entry47, FirstBatchFrames.entry48, FirstBatchFrames.entry49, FirstBatchFrames.entry50,
			FirstBatchFrames.entry51, FirstBatchFrames.entry42, FirstBatchFrames.entry53, FirstBatchFrames.entry54, FirstBatchFrames.entry55,
			FirstBatchFrames.entry42, FirstBatchFrames.entry57, FirstBatchFrames.entry58, FirstBatchFrames.entry59, FirstBatchFrames.entry60,
			FirstBatchFrames.entry61, FirstBatchFrames.entry62, FirstBatchFrames.entry63, FirstBatchFrames.entry64, FirstBatchFrames.entry65,
			FirstBatchFrames.entry66, FirstBatchFrames.entry67, FirstBatchFrames.entry68, FirstBatchFrames.entry69, FirstBatchFrames.entry70,
			FirstBatchFrames.entry71, FirstBatchFrames.entry72, FirstBatchFrames.entry73, FirstBatchFrames.entry74, FirstBatchFrames.entry75,
			FirstBatchFrames.entry76, FirstBatchFrames.entry77, FirstBatchFrames.entry78, FirstBatchFrames.entry79, FirstBatchFrames.entry80,
			FirstBatchFrames.entry81, FirstBatchFrames.entry82, FirstBatchFrames.entry83, FirstBatchFrames.entry84, FirstBatchFrames.entry85,
			FirstBatchFrames.entry86, FirstBatchFrames.entry87, FirstBatchFrames.entry88, FirstBatchFrames.entry89, FirstBatchFrames.entry90 };
	/**
	 * 90 entries; ThirdBatchFrames.entryN sits at index N-1.
	 */
	private static int[][] thirdFrameBatch = {
			ThirdBatchFrames.entry1, ThirdBatchFrames.entry2, ThirdBatchFrames.entry3, ThirdBatchFrames.entry4, ThirdBatchFrames.entry5,
			ThirdBatchFrames.entry6, ThirdBatchFrames.entry7, ThirdBatchFrames.entry8, ThirdBatchFrames.entry9, ThirdBatchFrames.entry10,
			ThirdBatchFrames.entry11, ThirdBatchFrames.entry12, ThirdBatchFrames.entry13, ThirdBatchFrames.entry14, ThirdBatchFrames.entry15,
			ThirdBatchFrames.entry16, ThirdBatchFrames.entry17, ThirdBatchFrames.entry18, ThirdBatchFrames.entry19, ThirdBatchFrames.entry20,
			ThirdBatchFrames.entry21, ThirdBatchFrames.entry22, ThirdBatchFrames.entry23, ThirdBatchFrames.entry24, ThirdBatchFrames.entry25,
			ThirdBatchFrames.entry26, ThirdBatchFrames.entry27, ThirdBatchFrames.entry28, ThirdBatchFrames.entry29, ThirdBatchFrames.entry30,
			ThirdBatchFrames.entry31, ThirdBatchFrames.entry32, ThirdBatchFrames.entry33, ThirdBatchFrames.entry34, ThirdBatchFrames.entry35,
			ThirdBatchFrames.entry36, ThirdBatchFrames.entry37, ThirdBatchFrames.entry38, ThirdBatchFrames.entry39, ThirdBatchFrames.entry40,
			ThirdBatchFrames.entry41, ThirdBatchFrames.entry42, ThirdBatchFrames.entry43, ThirdBatchFrames.entry44, ThirdBatchFrames.entry45,
			ThirdBatchFrames.entry46, ThirdBatchFrames.entry47, ThirdBatchFrames.entry48, ThirdBatchFrames.entry49, ThirdBatchFrames.entry50,
			ThirdBatchFrames.entry51, ThirdBatchFrames.entry52, ThirdBatchFrames.entry53, ThirdBatchFrames.entry54, ThirdBatchFrames.entry55,
			ThirdBatchFrames.entry56, ThirdBatchFrames.entry57, ThirdBatchFrames.entry58, ThirdBatchFrames.entry59, ThirdBatchFrames.entry60,
			ThirdBatchFrames.entry61, ThirdBatchFrames.entry62, ThirdBatchFrames.entry63, ThirdBatchFrames.entry64, ThirdBatchFrames.entry65,
			ThirdBatchFrames.entry66, ThirdBatchFrames.entry67, ThirdBatchFrames.entry68, ThirdBatchFrames.entry69, ThirdBatchFrames.entry70,
			ThirdBatchFrames.entry71, ThirdBatchFrames.entry72, ThirdBatchFrames.entry73, ThirdBatchFrames.entry74, ThirdBatchFrames.entry75,
			ThirdBatchFrames.entry76, ThirdBatchFrames.entry77, ThirdBatchFrames.entry78, ThirdBatchFrames.entry79, ThirdBatchFrames.entry80,
			ThirdBatchFrames.entry81, ThirdBatchFrames.entry82, ThirdBatchFrames.entry83, ThirdBatchFrames.entry84, ThirdBatchFrames.entry85,
			ThirdBatchFrames.entry86, ThirdBatchFrames.entry87, ThirdBatchFrames.entry88, ThirdBatchFrames.entry89, ThirdBatchFrames.entry90 };
	/**
	 * 90 entries; FourthBatchFrames.entryN sits at index N-1.
	 */
	private static int[][] fourthFrameBatch = {
			FourthBatchFrames.entry1, FourthBatchFrames.entry2, FourthBatchFrames.entry3, FourthBatchFrames.entry4, FourthBatchFrames.entry5,
			FourthBatchFrames.entry6, FourthBatchFrames.entry7, FourthBatchFrames.entry8, FourthBatchFrames.entry9, FourthBatchFrames.entry10,
			FourthBatchFrames.entry11, FourthBatchFrames.entry12, FourthBatchFrames.entry13, FourthBatchFrames.entry14, FourthBatchFrames.entry15,
			FourthBatchFrames.entry16, FourthBatchFrames.entry17, FourthBatchFrames.entry18, FourthBatchFrames.entry19, FourthBatchFrames.entry20,
			FourthBatchFrames.entry21, FourthBatchFrames.entry22, FourthBatchFrames.entry23, FourthBatchFrames.entry24, FourthBatchFrames.entry25,
			FourthBatchFrames.entry26, FourthBatchFrames.entry27, FourthBatchFrames.entry28, FourthBatchFrames.entry29, FourthBatchFrames.entry30,
			FourthBatchFrames.entry31, FourthBatchFrames.entry32, FourthBatchFrames.entry33, FourthBatchFrames.entry34, FourthBatchFrames.entry35,
			FourthBatchFrames.entry36, FourthBatchFrames.entry37, FourthBatchFrames.entry38, FourthBatchFrames.entry39, FourthBatchFrames.entry40,
			FourthBatchFrames.entry41, FourthBatchFrames.entry42, FourthBatchFrames.entry43, FourthBatchFrames.entry44, FourthBatchFrames.entry45,
			FourthBatchFrames.entry46, FourthBatchFrames.entry47, FourthBatchFrames.entry48, FourthBatchFrames.entry49, FourthBatchFrames.entry50,
			FourthBatchFrames.entry51, FourthBatchFrames.entry52, FourthBatchFrames.entry53, FourthBatchFrames.entry54, FourthBatchFrames.entry55,
			FourthBatchFrames.entry56, FourthBatchFrames.entry57, FourthBatchFrames.entry58, FourthBatchFrames.entry59, FourthBatchFrames.entry60,
			FourthBatchFrames.entry61, FourthBatchFrames.entry62, FourthBatchFrames.entry63, FourthBatchFrames.entry64, FourthBatchFrames.entry65,
			FourthBatchFrames.entry66, FourthBatchFrames.entry67, FourthBatchFrames.entry68, FourthBatchFrames.entry69, FourthBatchFrames.entry70,
			FourthBatchFrames.entry71, FourthBatchFrames.entry72, FourthBatchFrames.entry73, FourthBatchFrames.entry74, FourthBatchFrames.entry75,
			FourthBatchFrames.entry76, FourthBatchFrames.entry77, FourthBatchFrames.entry78, FourthBatchFrames.entry79, FourthBatchFrames.entry80,
			FourthBatchFrames.entry81, FourthBatchFrames.entry82, FourthBatchFrames.entry83, FourthBatchFrames.entry84, FourthBatchFrames.entry85,
			FourthBatchFrames.entry86, FourthBatchFrames.entry87, FourthBatchFrames.entry88, FourthBatchFrames.entry89, FourthBatchFrames.entry90 };
	/**
	 * 50 entries, all fifthBatchEntry fields of FourthBatchFrames, with fifthBatchEntryN at index
	 * N-1.
	 */
	private static int[][] fifthFrameBatch = {
			FourthBatchFrames.fifthBatchEntry1, FourthBatchFrames.fifthBatchEntry2, FourthBatchFrames.fifthBatchEntry3,
			FourthBatchFrames.fifthBatchEntry4, FourthBatchFrames.fifthBatchEntry5, FourthBatchFrames.fifthBatchEntry6,
			FourthBatchFrames.fifthBatchEntry7, FourthBatchFrames.fifthBatchEntry8, FourthBatchFrames.fifthBatchEntry9,
			FourthBatchFrames.fifthBatchEntry10, FourthBatchFrames.fifthBatchEntry11, FourthBatchFrames.fifthBatchEntry12,
			FourthBatchFrames.fifthBatchEntry13, FourthBatchFrames.fifthBatchEntry14, FourthBatchFrames.fifthBatchEntry15,
			FourthBatchFrames.fifthBatchEntry16, FourthBatchFrames.fifthBatchEntry17, FourthBatchFrames.fifthBatchEntry18,
			FourthBatchFrames.fifthBatchEntry19, FourthBatchFrames.fifthBatchEntry20, FourthBatchFrames.fifthBatchEntry21,
			FourthBatchFrames.fifthBatchEntry22, FourthBatchFrames.fifthBatchEntry23, FourthBatchFrames.fifthBatchEntry24,
			FourthBatchFrames.fifthBatchEntry25, FourthBatchFrames.fifthBatchEntry26, FourthBatchFrames.fifthBatchEntry27,
			FourthBatchFrames.fifthBatchEntry28, FourthBatchFrames.fifthBatchEntry29, FourthBatchFrames.fifthBatchEntry30,
			FourthBatchFrames.fifthBatchEntry31, FourthBatchFrames.fifthBatchEntry32, FourthBatchFrames.fifthBatchEntry33,
			FourthBatchFrames.fifthBatchEntry34, FourthBatchFrames.fifthBatchEntry35, FourthBatchFrames.fifthBatchEntry36,
			FourthBatchFrames.fifthBatchEntry37, FourthBatchFrames.fifthBatchEntry38, FourthBatchFrames.fifthBatchEntry39,
			FourthBatchFrames.fifthBatchEntry40, FourthBatchFrames.fifthBatchEntry41, FourthBatchFrames.fifthBatchEntry42,
			FourthBatchFrames.fifthBatchEntry43, FourthBatchFrames.fifthBatchEntry44, FourthBatchFrames.fifthBatchEntry45,
			FourthBatchFrames.fifthBatchEntry46, FourthBatchFrames.fifthBatchEntry47, FourthBatchFrames.fifthBatchEntry48,
			FourthBatchFrames.fifthBatchEntry49, FourthBatchFrames.fifthBatchEntry50 };
	/**
	 * The five batches must stay declared above this line, because Java rejects a simple-name
	 * forward reference in a static initializer. This array keeps the references taken when the
	 * class initialises. Reassigning a private batch field later does not change what
	 * levelLayouts returns. Index 0 is firstFrameBatch and index 4 is fifthFrameBatch.
	 */
	public static final int[][][] levelLayouts = { firstFrameBatch, secondFrameBatch, thirdFrameBatch, fourthFrameBatch, fifthFrameBatch };
	// Index 1 uses the alternate tables; all other indices share the default ones.
	public static final int[][] levelBubbleCounts = { SecondBatchExtraFrames.levelBubbleCounts, SecondBatchExtraFrames.altLevelBubbleCounts, SecondBatchExtraFrames.levelBubbleCounts, SecondBatchExtraFrames.levelBubbleCounts };
	/**
	 * Same four-slot layout as levelBubbleCounts, and levelDealRules below follows it too. One index
	 * must select matching counts, colours and dealing rules, so these three arrays change together.
	 */
	public static final int[][][] levelColors = { SecondBatchExtraFrames.levelColors, SecondBatchExtraFrames.altLevelColors, SecondBatchExtraFrames.levelColors, SecondBatchExtraFrames.levelColors };
	public static final int[][][] levelDealRules = { SecondBatchExtraFrames.levelDealRules, SecondBatchExtraFrames.altLevelDealRules, SecondBatchExtraFrames.levelDealRules, SecondBatchExtraFrames.levelDealRules };
	public static int pooledBall;
	public static float shakeIntensity;
	public static int spawnParticle;
	public static int burstColor;
	public static int burstLife;
	public static float shakeDuration;
	public static int burstSpeed;
	public static int trailX;
	public static int trailY;
	public static int impactX;
	public static int impactY;
	public static int impactAngle;
	public static int impactTime;
	public static int impactForce;
	public static float shakeFalloff;
	public static int blastRow;
	public static float shakeX;
	public static int blastCol;
	public static int blastId;
	public static float shakeY;
	public static int popScore;
	public static int chainLen;
	public static boolean levelCleared;
	public static boolean levelFailed;
	public static int remainingBalls;
	public static float shakeRotation;
	public static float screenFlash;
	public static int nextWheel;
	public static float flashColor;
	public static float flashDuration;
	public static int levelWidth;
	public static int levelHeight;
	public static int tabIcon;
	public static int tabActive;
	public static int contentY;
	public static float celebrationTimer;
	public static int scrollOffset;
	/**
	 * PauseToggle writes isPaused and isRunning on lifecycle events. resetGameState leaves both
	 * alone, so a reset does not change the paused or running state.
	 */
	public static boolean isPaused;
	public static boolean isRunning;
	public static int scrollMax;
	public static int itemH;
	public static int itemCount;
	public static int visibleH;
	public static int selectedRow;
	public static int hoverRow;
	public static int touchX;
	public static int touchY;
	public static int dragging;
	public static int sliderMin;
	public static int sliderMax;
	public static int sliderVal;
	public static int volume;
	public static int bgmVol;
	public static float celebrationPhase;
	public static int sfxVol;
	public static int langIdx;
	public static int lastRainbowX;
	public static int stars;
	public static int flipState;
	public static int flipTimer;
	public static int checkpoint;
	public static int continuesLeft;
	public static int hintsLeft;
	public static int bgScroll;
	public static float celebrationParticle;
	public static int cloudY;
	public static int clockSec;
	public static int stateId;
	public static int tween;
	public static int score;
	public static float fireworkDelay;
	public static float fireworkTimer;
	public static float aimAngle;
	public static int maxLevel;
	public static int highScore;
	public static int combo;
	public static int coins;
	public static int pressedButton;
	public static int level;
	public static int shotsFired;
	public static int bubblesPopped;
	public static int bubblesDropped;
	/**
	 * These cached and locked fields are private, so only this class can change them. Here that is
	 * resetGameState, which zeroes them.
	 */
	private static int cachedRow;
	private static int cachedCol;
	private static int cachedAngle;
	private static int cachedMode;
	private static int lockedRow;
	private static float lockedAngle;
	public static int gameMode;
	public static int difficulty;
	public static int colorCount;
	public static int nextColor;
	public static int currentColor;
	public static int swapCount;
	public static int ceilingOffset;
	public static int rowsAdded;
	public static int dropRow;
	public static int bonusScore;
	public static int comboTimer;
	public static int bestStars;
	public static int boardRows;
	public static float aimPower;
	public static int worldIndex;
	public static int pauseMenu;
	public static float sightAngle;
	public static float sightLength;
	public static float sightAlpha;
	public static int pageIndex;
	public static int cursorX;
	public static int cursorY;
	public static int launcherX;
	public static int launcherY;
	public static int bubbleX;
	public static int bubbleY;
	public static int countUp;
	private static int lockedCol;
	private static int lockedColor;
	private static float lockedScale;
	private static int lockedState;
	public static int targetCol;
	public static int popDelay;
	public static int fallCount;
	public static int hitRow;
	public static float scrollVel;
	public static float scrollFriction;
	public static int hitCol;
	public static int shotState;
	public static int aimState;
	public static int tutorialStep;
	public static float scrollDamp;
	public static int warningDelay;
	public static float deflector;
	public static float gap;
	public static int dialogState;
	public static int frameCounter;
	public static float swayAngle;
	public static int timer;
	public static int bubbleCount;
	public static int rowCount;
	public static int columnCount;
	public static int shotsLeft;
	public static int color29Left;
	public static int shotFlying;
	public static int shotSlot;
	public static int shotPhase;
	public static int targetX;
	public static int targetY;
	public static int approachSide;
	public static int pushCell;
	public static int pushX;
	public static int landedSlot;
	public static int hitTimer;
	public static int clearedCount;
	public static int boardSlots;
	public static int checkFloating;
	public static int touchDown;
	public static int touchMove;
	public static int touchUp;
	public static int swapRequested;
	public static int bubbleKindShown;
	public static int swapFlash;
	public static int levelIndex;
	public static int hintDismissed;
	public static int autoShotsLeft;
	public static int autoShotsArmed;
	public static int autoShotTicks;
	public static int touchMode;
	public static int playPhase;
	public static int touchDownY;
	public static int touchMoveY;
	public static int touchUpY;
	public static int touchConsumed;
	public static int clearPhase;
	public static int resultPhase;
	public static int helpClosing;
	public static int helpReturnState;
	public static int transitionStep;
	public static int levelLost;
	public static int puzzleMode;
	public static int quakeShots;
	public static int quakeStep;
	public static int fastScroll;
	public static int scrollBack;
	public static int chainCount;
	public static int comboCount;
	public static int streakCount;
	public static int warningOn;
	public static int needNextBubble;
	public static int lastBoardColor;
	public static int shotsSinceSpecial;
	public static int color28Left;
	public static int jokersLeft;
	public static int previewColor;
	public static int sinkFromCell;
	public static int countedPlays;
	public static int percentCleared;
	public static int backgroundIndex;
	public static int flameFrame;
	public static int displayedScore;
	public static int countedScore;
	public static int targetScore;
	public static int layoutBubbles;
	public static int swapFlashTicks;
	public static int ratingPopup;
	public static int ratingDeclined;
	public static int chainLength;
	public static int countUpStep;
	public static int initDone;
	public static int pickedLevelY;
	public static int logoFrame;
	public static int musicStarted;
	public static int levelLimit;
	public static int totalBest;
	public static int totalStars;
	public static int shownCoins;
	public static int coinCountdown;
	public static int arrowX;
	public static int arrowY;
	public static int levelCounter;
	public static int parScore;
	public static int starsWorld0;
	public static int starsWorld1;
	public static int starsWorld2;
	public static int starsWorld3;
	public static float boardY;
	public static float pushStrength;
	public static float pushTicks;
	public static float introSpeed;
	public static float boardStartY;
	public static float shakeFrame;
	public static float quakeTicks;
	public static float roundAlpha;
	public static float warningTicks;
	public static float flameTicks;
	public static float zoomScale;
	public static float scoreCountTicks;
	public static float scoreCountStep;
	public static float hintBob;
	public static float hintBobUp;
	public static float timeElapsed;
	public static float countUpTicks;
	public static float coinTimer;
	public static float popupStep;
	public static float startHeight;
	public static boolean fadeFinished;
	public static boolean fading;
	public static boolean musicEnabled;
	public static boolean soundEnabled;

	/**
	 * Returns shared state to its defaults. highScore, boardRows, volume and sfxVol are
	 * cleared along with per-shot values, so calling this discards progress and settings. bgmVol
	 * keeps its value. Fields not assigned here also survive a reset, among them isPaused,
	 * isRunning, worldIndex, levelCleared, levelFailed, pressedButton, coins, columnCount, bestStars
	 * and flashColor. A new field needs its own line here to be reset.
	 */
	public static void resetGameState() {
		bubbleY = 0;
		sightAlpha = 0;
		sightAngle = 0;
		sightLength = 0;
		aimPower = 0;
		boardRows = 0;
		bonusScore = 0;
		dropRow = 0;
		rowsAdded = 0;
		swapCount = 0;
		ceilingOffset = 0;
		nextColor = 0;
		currentColor = 0;
		colorCount = 0;
		difficulty = 0;
		// The bound 7 must match boardColors.length.
		for (int i = 0; i < 7; i++) {
			boardColors[i] = 0;
		}
		gameMode = 0;
		volume = 0;
		sliderMax = 0;
		hoverRow = 0;
		selectedRow = 0;
		visibleH = 0;
		itemCount = 0;
		contentY = 0;
		cachedRow = 0;
		cachedCol = 0;
		cachedAngle = 0;
		cachedMode = 0;
		screenFlash = 0;
		scrollVel = 0;
		level = 0;
		// The bound 10 must match rgbBuffer.length.
		for (int i = 0; i < 10; i++) {
			rgbBuffer[i] = 0;
		}
		// Clearing in place keeps the same array object, so code holding a reference to levelCells
		// sees the zeroed grid. The bound 650 must match levelCells.length.
		for (int i = 0; i < 650; i++) {
			levelCells[i] = 0;
		}
		countUp = 0;
		targetCol = 0;
		scrollFriction = 0;
		hitCol = 0;
		shotState = 0;
		aimState = 0;
		tutorialStep = 0;
		lockedRow = 0;
		scrollDamp = 0;
		warningDelay = 0;
		deflector = 0;
		gap = 0;
		dialogState = 0;
		lockedAngle = 0;
		lockedCol = 0;
		lockedColor = 0;
		frameCounter = 0;
		swayAngle = 0;
		timer = 0;
		bubbleCount = 0;
		rowCount = 0;
		shotsLeft = 0;
		color29Left = 0;
		pooledBall = 0;
		shakeIntensity = 0;
		spawnParticle = 0;
		burstColor = 0;
		burstLife = 0;
		shakeDuration = 0;
		lockedScale = 0;
		trailX = 0;
		burstSpeed = 0;
		trailY = 0;
		impactX = 0;
		impactY = 0;
		impactAngle = 0;
		impactTime = 0;
		impactForce = 0;
		shakeFalloff = 0;
		blastRow = 0;
		shakeX = 0;
		blastCol = 0;
		blastId = 0;
		shakeY = 0;
		popScore = 0;
		chainLen = 0;
		remainingBalls = 0;
		shakeRotation = 0;
		sfxVol = 0;
		langIdx = 0;
		lastRainbowX = 0;
		lockedState = 0;
		stars = 0;
		flipState = 0;
		flipTimer = 0;
		checkpoint = 0;
		continuesLeft = 0;
		hintsLeft = 0;
		bgScroll = 0;
		celebrationParticle = 0;
		stateId = 0;
		score = 0;
		tween = 0;
		fireworkDelay = 0;
		fireworkTimer = 0;
		aimAngle = 0;
		// The only non-zero default; every other field this method assigns becomes 0.
		maxLevel = 10;
		highScore = 0;
		combo = 0;
		nextWheel = 0;
		flashDuration = 0;
		tabActive = 0;
		shotsFired = 0;
		bubblesPopped = 0;
		bubblesDropped = 0;
		shotFlying = 0;
		shotPhase = 0;
		targetX = 0;
		targetY = 0;
		approachSide = 0;
		pushStrength = 0;
		pushTicks = 0;
		pushCell = 0;
		pushX = 0;
		hitTimer = 0;
		clearedCount = 0;
		checkFloating = 0;
		touchDown = 0;
		touchMove = 0;
		touchUp = 0;
		swapRequested = 0;
		swapFlash = 0;
		autoShotsLeft = 0;
		autoShotsArmed = 0;
		autoShotTicks = 0;
		touchConsumed = 0;
		clearPhase = 0;
		resultPhase = 0;
		levelLost = 0;
		quakeShots = 0;
		quakeStep = 0;
		fastScroll = 0;
		scrollBack = 0;
		chainCount = 0;
		shakeFrame = 0;
		comboCount = 0;
		quakeTicks = 0;
		warningTicks = 0;
		warningOn = 0;
		needNextBubble = 0;
		shotsSinceSpecial = 0;
		layoutBubbles = 0;
		displayedScore = 0;
		countedScore = 0;
		scoreCountStep = 0;
		ratingPopup = 0;
		percentCleared = 0;
		popupStep = 0;
		coinCountdown = 0;
		coinTimer = 0;
	}
}
