/*
 * Holds the game's shared state as static fields that other classes read and write directly:
 * frame-id tables, level layout tables, four-slot count, colour and dealing tables, and scalars
 * for aiming, shots, scoring, effects, menus and touch input. Class initialisation reads the
 * layout arrays from the batch classes and packs them into levelLayouts, indexed first by batch
 * and then by entry. resetGameState stores fixed values into a chosen subset of the scalars and
 * zeroes three arrays in place, while every other field keeps whatever was last written. No method
 * here checks ranges, so callers must keep indices inside each array.
 */
package com.game.BubbleShoot.data;

/**
 * Every member is static, so all callers share one copy of each field; final only blocks
 * subclassing and does nothing to stop fields from being reassigned.
 */
public final class GameState {

	/**
	 * resetGameState clears boardColors, rgbBuffer and levelCells with fixed bounds of 7, 10 and 650.
	 * Resizing or reassigning any of these arrays means changing those loops too. A shorter array
	 * throws ArrayIndexOutOfBoundsException there, and a longer one keeps stale values past the
	 * old bound.
	 */
	public static int[] boardColors = new int[7];
	/**
	 * Private, so only GameState's own code can read or replace it; its ten slots start at 0 and
	 * resetGameState sets them back to 0.
	 */
	private static int[] rgbBuffer = new int[10];
	/**
	 * Public and not final, so any class can write cells or point the field at another array; the
	 * clearing loop in resetGameState works on whichever array the field holds when the method
	 * runs.
	 */
	public static int[] levelCells = new int[650];
	/**
	 * Sixteen rows of frame ids. Rows 0 to 7 hold eight ids that rise through five values and come
	 * back through three, so looping a row plays forward and back without repeating its end
	 * frames; row k starts at 348 + 5k, so row 1 runs 353 to 357 and back to 354. Rows 8 to 15
	 * hold six ids each, and rows 14 and 15 are the same sequence. An index has to wrap by the
	 * row's own length: 7 is valid in row 0 but throws in row 8.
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
	/**
	 * Ids 311 to 320 fill the gap between pinkFrames (301 to 310) and yellowFrames (321 to 330),
	 * so declaration order here is not id order.
	 */
	public static final int[] greenFrames = {311,312,313,314,315,316,317,318,319,320};
	/**
	 * Within each ten-id table, index i gives the first id plus i, e.g. purpleFrames[4] is 335; an
	 * index outside 0 to 9 throws ArrayIndexOutOfBoundsException.
	 */
	public static final int[] purpleFrames = {331,332,333,334,335,336,337,338,339,340};
	public static final int[] orangeFrames = {321,322,323,324,325,326,327,328,329,330};
	/**
	 * Not final, unlike TEAL_FRAMES, so the field can be pointed at another array; the two are
	 * separate arrays with equal contents, so writing an element of one leaves the other
	 * unchanged.
	 */
	public static int[] coinDigitFrames = {483,484,485,486,487,488,489,490,491,492};
	public static final int[] TEAL_FRAMES = {483,484,485,486,487,488,489,490,491,492};
	public static final int[] BROWN_FRAMES = {472,473,474,475,476,477,478,479,480,481};
	/**
	 * Also not final; whiteDigitFrames[7] is 532 + 7 = 539.
	 */
	public static int[] whiteDigitFrames = {532,533,534,535,536,537,538,539,540,541};
	/**
	 * 255 to 264 starts two past the end of starDigitFrames (244 to 253), so 254 belongs to
	 * neither table.
	 */
	public static final int[] GRAY_FRAMES = {255,256,257,258,259,260,261,262,263,264};
	public static final int[] CYAN_FRAMES = {504,505,506,507,508,509,510,511,512,513};
	public static final int[] LIME_FRAMES = {504,505,506,507,508,509,510,511,512,513};
	public static final int[] starDigitFrames = {244,245,246,247,248,249,250,251,252,253};
	/**
	 * Position is the lookup index, so inserting or removing an entry shifts every later one.
	 * Whichever class holds it, entryN or secondBatchEntryN sits at index N-1, 99 entries in all.
	 * For example, FirstBatchLayouts.secondBatchEntry44 is index 43.
	 */
	private static int[][] secondLayoutBatch = {
			SecondBatchLayouts.entry1, SecondBatchLayouts.entry2, SecondBatchLayouts.entry3, SecondBatchLayouts.entry4, SecondBatchLayouts.entry5,
			SecondBatchLayouts.entry6, SecondBatchLayouts.entry7, SecondBatchLayouts.entry8, SecondBatchLayouts.entry9, SecondBatchLayouts.entry10,
			SecondBatchLayouts.entry11, SecondBatchLayouts.entry12, SecondBatchLayouts.entry13, SecondBatchLayouts.entry14, SecondBatchLayouts.entry15,
			SecondBatchLayouts.entry16, SecondBatchLayouts.entry17, SecondBatchLayouts.entry18, SecondBatchLayouts.entry19, SecondBatchLayouts.entry20,
			SecondBatchLayouts.entry21, SecondBatchLayouts.entry22, SecondBatchLayouts.entry23, SecondBatchLayouts.entry24, SecondBatchLayouts.entry25,
			SecondBatchLayouts.entry26, SecondBatchLayouts.entry27, SecondBatchLayouts.entry28, SecondBatchLayouts.entry29, SecondBatchLayouts.entry30,
			SecondBatchLayouts.entry31, SecondBatchLayouts.entry32, SecondBatchLayouts.entry33, SecondBatchLayouts.entry34, SecondBatchLayouts.entry35,
			SecondBatchLayouts.entry36, SecondBatchLayouts.entry37, SecondBatchLayouts.entry38, SecondBatchLayouts.entry39, SecondBatchLayouts.entry40,
			SecondBatchLayouts.entry41, SecondBatchLayouts.entry42, SecondBatchLayouts.entry43,
			FirstBatchLayouts.secondBatchEntry44, SecondBatchExtraLayouts.entry45, FirstBatchLayouts.secondBatchEntry46,
			SecondBatchMoreLayouts.entry47, SecondBatchMoreLayouts.entry48, SecondBatchMoreLayouts.entry49, SecondBatchMoreLayouts.entry50,
			SecondBatchMoreLayouts.entry51, SecondBatchMoreLayouts.entry52, SecondBatchMoreLayouts.entry53, SecondBatchMoreLayouts.entry54,
			SecondBatchMoreLayouts.entry55, SecondBatchMoreLayouts.entry56, SecondBatchMoreLayouts.entry57, SecondBatchMoreLayouts.entry58,
			SecondBatchMoreLayouts.entry59, SecondBatchMoreLayouts.entry60, SecondBatchMoreLayouts.entry61, SecondBatchMoreLayouts.entry62,
			SecondBatchMoreLayouts.entry63, SecondBatchMoreLayouts.entry64, SecondBatchMoreLayouts.entry65, SecondBatchMoreLayouts.entry66,
			SecondBatchMoreLayouts.entry67, SecondBatchMoreLayouts.entry68, SecondBatchMoreLayouts.entry69, SecondBatchMoreLayouts.entry70,
			SecondBatchMoreLayouts.entry71, SecondBatchMoreLayouts.entry72, SecondBatchMoreLayouts.entry73,
			SecondBatchExtraLayouts.entry74, SecondBatchExtraLayouts.entry75, SecondBatchExtraLayouts.entry76, SecondBatchExtraLayouts.entry77,
			SecondBatchExtraLayouts.entry78, SecondBatchExtraLayouts.entry79, SecondBatchExtraLayouts.entry80, SecondBatchExtraLayouts.entry81,
			SecondBatchExtraLayouts.entry82, SecondBatchExtraLayouts.entry83, SecondBatchExtraLayouts.entry84, SecondBatchExtraLayouts.entry85,
			SecondBatchExtraLayouts.entry86, SecondBatchExtraLayouts.entry87, SecondBatchExtraLayouts.entry88, SecondBatchExtraLayouts.entry89,
			SecondBatchExtraLayouts.entry90,
			FirstBatchLayouts.secondBatchEntry91, FirstBatchLayouts.secondBatchEntry92, FirstBatchLayouts.secondBatchEntry93,
			FirstBatchLayouts.secondBatchEntry94, FirstBatchLayouts.secondBatchEntry95, FirstBatchLayouts.secondBatchEntry96,
			FirstBatchLayouts.secondBatchEntry97, FirstBatchLayouts.secondBatchEntry98, FirstBatchLayouts.secondBatchEntry99 };
	// Entry 42 is listed three times in this batch.
	private static int[][] firstLayoutBatch = {
			FirstBatchLayouts.entry1, FirstBatchLayouts.entry2, FirstBatchLayouts.entry3, FirstBatchLayouts.entry4, FirstBatchLayouts.entry5,
			FirstBatchLayouts.entry6, FirstBatchLayouts.entry7, FirstBatchLayouts.entry8, FirstBatchLayouts.entry9, FirstBatchLayouts.entry10,
			FirstBatchLayouts.entry11, FirstBatchLayouts.entry12, FirstBatchLayouts.entry13, FirstBatchLayouts.entry14, FirstBatchLayouts.entry15,
			FirstBatchLayouts.entry16, FirstBatchLayouts.entry17, FirstBatchLayouts.entry18, FirstBatchLayouts.entry19, FirstBatchLayouts.entry20,
			FirstBatchLayouts.entry21, FirstBatchLayouts.entry22, FirstBatchLayouts.entry23, FirstBatchLayouts.entry24, FirstBatchLayouts.entry25,
			FirstBatchLayouts.entry26, FirstBatchLayouts.entry27, FirstBatchLayouts.entry28, FirstBatchLayouts.entry29, FirstBatchLayouts.entry30,
			FirstBatchLayouts.entry31, FirstBatchLayouts.entry32, FirstBatchLayouts.entry33, FirstBatchLayouts.entry34, FirstBatchLayouts.entry35,
			FirstBatchLayouts.entry36, FirstBatchLayouts.entry37, FirstBatchLayouts.entry38, FirstBatchLayouts.entry39, FirstBatchLayouts.entry40,
			FirstBatchLayouts.entry41, FirstBatchLayouts.entry42, FirstBatchLayouts.entry43, FirstBatchLayouts.entry44, FirstBatchLayouts.entry45,
			FirstBatchLayouts.entry46, FirstBatchLayouts.entry47, FirstBatchLayouts.entry48, FirstBatchLayouts.entry49, FirstBatchLayouts.entry50,
			FirstBatchLayouts.entry51, FirstBatchLayouts.entry42, FirstBatchLayouts.entry53, FirstBatchLayouts.entry54, FirstBatchLayouts.entry55,
			FirstBatchLayouts.entry42, FirstBatchLayouts.entry57, FirstBatchLayouts.entry58, FirstBatchLayouts.entry59, FirstBatchLayouts.entry60,
			FirstBatchLayouts.entry61, FirstBatchLayouts.entry62, FirstBatchLayouts.entry63, FirstBatchLayouts.entry64, FirstBatchLayouts.entry65,
			FirstBatchLayouts.entry66, FirstBatchLayouts.entry67, FirstBatchLayouts.entry68, FirstBatchLayouts.entry69, FirstBatchLayouts.entry70,
			FirstBatchLayouts.entry71, FirstBatchLayouts.entry72, FirstBatchLayouts.entry73, FirstBatchLayouts.entry74, FirstBatchLayouts.entry75,
			FirstBatchLayouts.entry76, FirstBatchLayouts.entry77, FirstBatchLayouts.entry78, FirstBatchLayouts.entry79, FirstBatchLayouts.entry80,
			FirstBatchLayouts.entry81, FirstBatchLayouts.entry82, FirstBatchLayouts.entry83, FirstBatchLayouts.entry84, FirstBatchLayouts.entry85,
			FirstBatchLayouts.entry86, FirstBatchLayouts.entry87, FirstBatchLayouts.entry88, FirstBatchLayouts.entry89, FirstBatchLayouts.entry90 };
	/**
	 * 90 entries; ThirdBatchLayouts.entryN sits at index N-1.
	 */
	private static int[][] thirdLayoutBatch = {
			ThirdBatchLayouts.entry1, ThirdBatchLayouts.entry2, ThirdBatchLayouts.entry3, ThirdBatchLayouts.entry4, ThirdBatchLayouts.entry5,
			ThirdBatchLayouts.entry6, ThirdBatchLayouts.entry7, ThirdBatchLayouts.entry8, ThirdBatchLayouts.entry9, ThirdBatchLayouts.entry10,
			ThirdBatchLayouts.entry11, ThirdBatchLayouts.entry12, ThirdBatchLayouts.entry13, ThirdBatchLayouts.entry14, ThirdBatchLayouts.entry15,
			ThirdBatchLayouts.entry16, ThirdBatchLayouts.entry17, ThirdBatchLayouts.entry18, ThirdBatchLayouts.entry19, ThirdBatchLayouts.entry20,
			ThirdBatchLayouts.entry21, ThirdBatchLayouts.entry22, ThirdBatchLayouts.entry23, ThirdBatchLayouts.entry24, ThirdBatchLayouts.entry25,
			ThirdBatchLayouts.entry26, ThirdBatchLayouts.entry27, ThirdBatchLayouts.entry28, ThirdBatchLayouts.entry29, ThirdBatchLayouts.entry30,
			ThirdBatchLayouts.entry31, ThirdBatchLayouts.entry32, ThirdBatchLayouts.entry33, ThirdBatchLayouts.entry34, ThirdBatchLayouts.entry35,
			ThirdBatchLayouts.entry36, ThirdBatchLayouts.entry37, ThirdBatchLayouts.entry38, ThirdBatchLayouts.entry39, ThirdBatchLayouts.entry40,
			ThirdBatchLayouts.entry41, ThirdBatchLayouts.entry42, ThirdBatchLayouts.entry43, ThirdBatchLayouts.entry44, ThirdBatchLayouts.entry45,
			ThirdBatchLayouts.entry46, ThirdBatchLayouts.entry47, ThirdBatchLayouts.entry48, ThirdBatchLayouts.entry49, ThirdBatchLayouts.entry50,
			ThirdBatchLayouts.entry51, ThirdBatchLayouts.entry52, ThirdBatchLayouts.entry53, ThirdBatchLayouts.entry54, ThirdBatchLayouts.entry55,
			ThirdBatchLayouts.entry56, ThirdBatchLayouts.entry57, ThirdBatchLayouts.entry58, ThirdBatchLayouts.entry59, ThirdBatchLayouts.entry60,
			ThirdBatchLayouts.entry61, ThirdBatchLayouts.entry62, ThirdBatchLayouts.entry63, ThirdBatchLayouts.entry64, ThirdBatchLayouts.entry65,
			ThirdBatchLayouts.entry66, ThirdBatchLayouts.entry67, ThirdBatchLayouts.entry68, ThirdBatchLayouts.entry69, ThirdBatchLayouts.entry70,
			ThirdBatchLayouts.entry71, ThirdBatchLayouts.entry72, ThirdBatchLayouts.entry73, ThirdBatchLayouts.entry74, ThirdBatchLayouts.entry75,
			ThirdBatchLayouts.entry76, ThirdBatchLayouts.entry77, ThirdBatchLayouts.entry78, ThirdBatchLayouts.entry79, ThirdBatchLayouts.entry80,
			ThirdBatchLayouts.entry81, ThirdBatchLayouts.entry82, ThirdBatchLayouts.entry83, ThirdBatchLayouts.entry84, ThirdBatchLayouts.entry85,
			ThirdBatchLayouts.entry86, ThirdBatchLayouts.entry87, ThirdBatchLayouts.entry88, ThirdBatchLayouts.entry89, ThirdBatchLayouts.entry90 };
	/**
	 * 90 entries; FourthBatchLayouts.entryN sits at index N-1.
	 */
	private static int[][] fourthLayoutBatch = {
			FourthBatchLayouts.entry1, FourthBatchLayouts.entry2, FourthBatchLayouts.entry3, FourthBatchLayouts.entry4, FourthBatchLayouts.entry5,
			FourthBatchLayouts.entry6, FourthBatchLayouts.entry7, FourthBatchLayouts.entry8, FourthBatchLayouts.entry9, FourthBatchLayouts.entry10,
			FourthBatchLayouts.entry11, FourthBatchLayouts.entry12, FourthBatchLayouts.entry13, FourthBatchLayouts.entry14, FourthBatchLayouts.entry15,
			FourthBatchLayouts.entry16, FourthBatchLayouts.entry17, FourthBatchLayouts.entry18, FourthBatchLayouts.entry19, FourthBatchLayouts.entry20,
			FourthBatchLayouts.entry21, FourthBatchLayouts.entry22, FourthBatchLayouts.entry23, FourthBatchLayouts.entry24, FourthBatchLayouts.entry25,
			FourthBatchLayouts.entry26, FourthBatchLayouts.entry27, FourthBatchLayouts.entry28, FourthBatchLayouts.entry29, FourthBatchLayouts.entry30,
			FourthBatchLayouts.entry31, FourthBatchLayouts.entry32, FourthBatchLayouts.entry33, FourthBatchLayouts.entry34, FourthBatchLayouts.entry35,
			FourthBatchLayouts.entry36, FourthBatchLayouts.entry37, FourthBatchLayouts.entry38, FourthBatchLayouts.entry39, FourthBatchLayouts.entry40,
			FourthBatchLayouts.entry41, FourthBatchLayouts.entry42, FourthBatchLayouts.entry43, FourthBatchLayouts.entry44, FourthBatchLayouts.entry45,
			FourthBatchLayouts.entry46, FourthBatchLayouts.entry47, FourthBatchLayouts.entry48, FourthBatchLayouts.entry49, FourthBatchLayouts.entry50,
			FourthBatchLayouts.entry51, FourthBatchLayouts.entry52, FourthBatchLayouts.entry53, FourthBatchLayouts.entry54, FourthBatchLayouts.entry55,
			FourthBatchLayouts.entry56, FourthBatchLayouts.entry57, FourthBatchLayouts.entry58, FourthBatchLayouts.entry59, FourthBatchLayouts.entry60,
			FourthBatchLayouts.entry61, FourthBatchLayouts.entry62, FourthBatchLayouts.entry63, FourthBatchLayouts.entry64, FourthBatchLayouts.entry65,
			FourthBatchLayouts.entry66, FourthBatchLayouts.entry67, FourthBatchLayouts.entry68, FourthBatchLayouts.entry69, FourthBatchLayouts.entry70,
			FourthBatchLayouts.entry71, FourthBatchLayouts.entry72, FourthBatchLayouts.entry73, FourthBatchLayouts.entry74, FourthBatchLayouts.entry75,
			FourthBatchLayouts.entry76, FourthBatchLayouts.entry77, FourthBatchLayouts.entry78, FourthBatchLayouts.entry79, FourthBatchLayouts.entry80,
			FourthBatchLayouts.entry81, FourthBatchLayouts.entry82, FourthBatchLayouts.entry83, FourthBatchLayouts.entry84, FourthBatchLayouts.entry85,
			FourthBatchLayouts.entry86, FourthBatchLayouts.entry87, FourthBatchLayouts.entry88, FourthBatchLayouts.entry89, FourthBatchLayouts.entry90 };
	/**
	 * 50 entries, all fifthBatchEntry fields of FourthBatchLayouts, with fifthBatchEntryN at index
	 * N-1.
	 */
	private static int[][] fifthLayoutBatch = {
			FourthBatchLayouts.fifthBatchEntry1, FourthBatchLayouts.fifthBatchEntry2, FourthBatchLayouts.fifthBatchEntry3,
			FourthBatchLayouts.fifthBatchEntry4, FourthBatchLayouts.fifthBatchEntry5, FourthBatchLayouts.fifthBatchEntry6,
			FourthBatchLayouts.fifthBatchEntry7, FourthBatchLayouts.fifthBatchEntry8, FourthBatchLayouts.fifthBatchEntry9,
			FourthBatchLayouts.fifthBatchEntry10, FourthBatchLayouts.fifthBatchEntry11, FourthBatchLayouts.fifthBatchEntry12,
			FourthBatchLayouts.fifthBatchEntry13, FourthBatchLayouts.fifthBatchEntry14, FourthBatchLayouts.fifthBatchEntry15,
			FourthBatchLayouts.fifthBatchEntry16, FourthBatchLayouts.fifthBatchEntry17, FourthBatchLayouts.fifthBatchEntry18,
			FourthBatchLayouts.fifthBatchEntry19, FourthBatchLayouts.fifthBatchEntry20, FourthBatchLayouts.fifthBatchEntry21,
			FourthBatchLayouts.fifthBatchEntry22, FourthBatchLayouts.fifthBatchEntry23, FourthBatchLayouts.fifthBatchEntry24,
			FourthBatchLayouts.fifthBatchEntry25, FourthBatchLayouts.fifthBatchEntry26, FourthBatchLayouts.fifthBatchEntry27,
			FourthBatchLayouts.fifthBatchEntry28, FourthBatchLayouts.fifthBatchEntry29, FourthBatchLayouts.fifthBatchEntry30,
			FourthBatchLayouts.fifthBatchEntry31, FourthBatchLayouts.fifthBatchEntry32, FourthBatchLayouts.fifthBatchEntry33,
			FourthBatchLayouts.fifthBatchEntry34, FourthBatchLayouts.fifthBatchEntry35, FourthBatchLayouts.fifthBatchEntry36,
			FourthBatchLayouts.fifthBatchEntry37, FourthBatchLayouts.fifthBatchEntry38, FourthBatchLayouts.fifthBatchEntry39,
			FourthBatchLayouts.fifthBatchEntry40, FourthBatchLayouts.fifthBatchEntry41, FourthBatchLayouts.fifthBatchEntry42,
			FourthBatchLayouts.fifthBatchEntry43, FourthBatchLayouts.fifthBatchEntry44, FourthBatchLayouts.fifthBatchEntry45,
			FourthBatchLayouts.fifthBatchEntry46, FourthBatchLayouts.fifthBatchEntry47, FourthBatchLayouts.fifthBatchEntry48,
			FourthBatchLayouts.fifthBatchEntry49, FourthBatchLayouts.fifthBatchEntry50 };
	/**
	 * The five batches must stay declared above this line, because Java rejects a simple-name
	 * forward reference in a static initializer. This array keeps the references taken when the
	 * class initialises. Reassigning a private batch field later does not change what
	 * levelLayouts returns. Index 0 is firstLayoutBatch and index 4 is fifthLayoutBatch.
	 */
	public static final int[][][] levelLayouts = { firstLayoutBatch, secondLayoutBatch, thirdLayoutBatch, fourthLayoutBatch, fifthLayoutBatch };
	// Index 1 uses the alternate tables; all other indices share the default ones.
	public static final int[][] levelBubbleCounts = { SecondBatchExtraLayouts.levelBubbleCounts, SecondBatchExtraLayouts.altLevelBubbleCounts, SecondBatchExtraLayouts.levelBubbleCounts, SecondBatchExtraLayouts.levelBubbleCounts };
	/**
	 * Same four-slot layout as levelBubbleCounts, and levelDealRules below follows it too. One index
	 * must select matching counts, colours and dealing rules, so these three arrays change together.
	 */
	public static final int[][][] levelColors = { SecondBatchExtraLayouts.levelColors, SecondBatchExtraLayouts.altLevelColors, SecondBatchExtraLayouts.levelColors, SecondBatchExtraLayouts.levelColors };
	/**
	 * The outer array is final but its slots are not, and slots 0, 2 and 3 hold the same inner
	 * table, so writing levelDealRules[0][r][c] also changes what slots 2 and 3 return; the same
	 * aliasing holds in levelBubbleCounts and levelColors.
	 */
	public static final int[][][] levelDealRules = { SecondBatchExtraLayouts.levelDealRules, SecondBatchExtraLayouts.altLevelDealRules, SecondBatchExtraLayouts.levelDealRules, SecondBatchExtraLayouts.levelDealRules };
	/**
	 * Every scalar from here down starts at Java's default of 0, 0.0f or false when the class
	 * initialises; callers write them directly, so no value range is enforced anywhere in this
	 * class.
	 */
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
	/**
	 * Both flags start false and resetGameState leaves them alone, while the int levelLost is
	 * cleared there, so after a reset levelLost can read 0 with either flag still true.
	 */
	public static boolean levelCleared;
	public static boolean levelFailed;
	public static int remainingBalls;
	public static float shakeRotation;
	public static float screenFlash;
	public static int nextWheel;
	public static float flashColor;
	public static float flashDuration;
	/**
	 * Neither levelWidth nor levelHeight is cleared by resetGameState, so both keep the last
	 * values written.
	 */
	public static int levelWidth;
	public static int levelHeight;
	public static int tabIcon;
	public static int tabActive;
	public static int contentY;
	/**
	 * celebrationTimer and celebrationPhase survive resetGameState, while celebrationParticle is
	 * cleared.
	 */
	public static float celebrationTimer;
	/**
	 * scrollOffset and scrollMax survive resetGameState while scrollVel, scrollFriction and
	 * scrollDamp go to 0, so after a reset the offset can be nonzero with every motion value at 0.
	 */
	public static int scrollOffset;
	/**
	 * PauseToggle sets isPaused true and isRunning false on pause, and the reverse on resume; both
	 * start false, so before the first resume call the pair reads not paused and not running.
	 */
	public static boolean isPaused;
	public static boolean isRunning;
	public static int scrollMax;
	public static int itemH;
	public static int itemCount;
	public static int visibleH;
	public static int selectedRow;
	public static int hoverRow;
	/**
	 * touchX, touchY and dragging are not assigned in resetGameState and keep their values.
	 */
	public static int touchX;
	public static int touchY;
	public static int dragging;
	/**
	 * Only sliderMax is cleared by resetGameState; sliderMin and sliderVal keep their values, so
	 * with sliderMin at 5 a reset leaves sliderMax at 0, below it.
	 */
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
	/**
	 * cloudY and clockSec survive resetGameState, while bgScroll just above is cleared.
	 */
	public static int clockSec;
	public static int stateId;
	public static int tween;
	public static int score;
	public static float fireworkDelay;
	public static float fireworkTimer;
	public static float aimAngle;
	/**
	 * Starts at 0 from Java's default and only becomes 10 once resetGameState runs, so a read
	 * before the first reset sees 0.
	 */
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
	 * Private, so nothing outside GameState can read or write these four; resetGameState zeroes
	 * all of them.
	 */
	private static int cachedRow;
	private static int cachedCol;
	private static int cachedAngle;
	private static int cachedMode;
	/**
	 * lockedRow, lockedAngle and the lockedCol to lockedState group further down are private too,
	 * six fields in all, and resetGameState zeroes every one.
	 */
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
	/**
	 * comboTimer, streakCount and chainLength keep their values across resetGameState, while
	 * combo, comboCount, chainCount and chainLen go to 0.
	 */
	public static int comboTimer;
	public static int bestStars;
	public static int boardRows;
	public static float aimPower;
	public static int worldIndex;
	/**
	 * pauseMenu, pageIndex and the cursor and launcher coordinates below all survive
	 * resetGameState.
	 */
	public static int pauseMenu;
	public static float sightAngle;
	public static float sightLength;
	public static float sightAlpha;
	public static int pageIndex;
	public static int cursorX;
	public static int cursorY;
	public static int launcherX;
	public static int launcherY;
	/**
	 * Survives resetGameState, which clears bubbleY only, so after a reset bubbleX holds its last
	 * value while bubbleY is 0.
	 */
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
	/**
	 * hitRow survives resetGameState while hitCol is cleared, so the pair can hold an old row with
	 * column 0 after a reset.
	 */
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
	/**
	 * shotSlot, landedSlot and boardSlots survive resetGameState, while shotFlying, shotPhase and
	 * the fields declared around them are cleared.
	 */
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
	/**
	 * Unlike color29Left, not cleared by resetGameState; jokersLeft and previewColor also keep
	 * their values.
	 */
	public static int color28Left;
	public static int jokersLeft;
	public static int previewColor;
	public static int sinkFromCell;
	public static int countedPlays;
	public static int percentCleared;
	public static int backgroundIndex;
	/**
	 * backgroundIndex, flameFrame and logoFrame keep their values across a reset.
	 */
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
	/**
	 * initDone and musicStarted survive resetGameState, so if other code set them before a reset
	 * they remain set after it.
	 */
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
	/**
	 * The four starsWorld fields, totalStars and totalBest survive resetGameState, while stars is
	 * set back to 0.
	 */
	public static int starsWorld0;
	public static int starsWorld1;
	public static int starsWorld2;
	public static int starsWorld3;
	/**
	 * boardY, boardStartY, introSpeed and startHeight survive resetGameState, while pushStrength
	 * and pushTicks just below are cleared.
	 */
	public static float boardY;
	public static float pushStrength;
	public static float pushTicks;
	public static float introSpeed;
	public static float boardStartY;
	public static float shakeFrame;
	public static float quakeTicks;
	/**
	 * roundAlpha, flameTicks, zoomScale, both hint bob values, timeElapsed, scoreCountTicks and
	 * countUpTicks keep their values across a reset; quakeTicks, warningTicks, scoreCountStep and
	 * popupStep are cleared.
	 */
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
	/**
	 * All four start false and resetGameState never assigns them, so musicEnabled and soundEnabled
	 * read false until other code sets them, and fading and fadeFinished carry over resets.
	 */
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
		// Each line stores a constant into a field, so the order of these assignments has no
		// effect; only the three loops depend on state, namely the arrays the fields hold at call
		// time.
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
		// gameMode is cleared but puzzleMode and touchMode keep their values.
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
		// screenFlash, scrollVel and the other float fields take the int literal 0 by widening
		// conversion, ending up as 0.0f.
		screenFlash = 0;
		scrollVel = 0;
		// level becomes 0 while levelIndex, levelCounter and levelLimit keep their values, so
		// level and levelIndex can disagree right after a reset.
		level = 0;
		for (int i = 0; i < 10; i++) {
			rgbBuffer[i] = 0;
		}
		// Clearing in place keeps the same array object, so code holding a reference to levelCells
		// sees the zeroed grid. The bound 650 must match levelCells.length.
		for (int i = 0; i < 650; i++) {
			levelCells[i] = 0;
		}
		// countUp is cleared but countUpStep and countUpTicks are not.
		countUp = 0;
		targetCol = 0;
		scrollFriction = 0;
		hitCol = 0;
		shotState = 0;
		aimState = 0;
		// tutorialStep goes to 0 while hintDismissed keeps its value.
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
		// continuesLeft and hintsLeft become 0 here; jokersLeft is not assigned in this method.
		continuesLeft = 0;
		hintsLeft = 0;
		bgScroll = 0;
		celebrationParticle = 0;
		// stateId goes to 0 while helpClosing, helpReturnState, transitionStep and playPhase keep
		// their values.
		stateId = 0;
		// score, displayedScore, countedScore and bonusScore are cleared, but targetScore and
		// parScore are not, so values set in them before a reset remain.
		score = 0;
		tween = 0;
		fireworkDelay = 0;
		fireworkTimer = 0;
		aimAngle = 0;
		// Every other assignment in this method stores 0; this one stores 10.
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
		// ratingPopup goes to 0 but ratingDeclined keeps its value, so a ratingDeclined set before
		// a reset stays set.
		ratingPopup = 0;
		percentCleared = 0;
		popupStep = 0;
		// coinCountdown and coinTimer are cleared, but coins and shownCoins keep their values.
		coinCountdown = 0;
		coinTimer = 0;
	}
}
