package com.game.BubbleShoot.data;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.game.BubbleShoot.MainBridge;
import com.game.BubbleShoot.banner.BannerControl;
import com.rabbit.gbd.b_2;

public final class GameScreen {

    private static long startTime;
    private static GameState gameState;
    /**
     * A pool of 700 bubbles that are reused, never reallocated. Board cells and most effects use
     * slots below boardSlots (650), and the start banner uses 650–699.
     */
    public static Bubble[] bubbles;
    /**
     * Created in the constructor around this screen, and handed to b_2.f.a once, in the start-up
     * branch of state 1.
     */
    private static PauseToggle pauseListener;

    /**
     * Indexed by backgroundIndex, which state 6 sets to 0–11 from the level number and the world.
     * State 6, and the help screen's return to play, pass the entry to b_2.f.c. backgroundLayers
     * and bottomBarTextures are parallel tables with the same twelve indices, so a new index needs
     * an entry in all three.
     */
    private final static String[] textureNames = {
            "scr_gamebj0.tex", "scr_gamebj2.tex", "scr_gamebj1.tex", "scr_gamebj3.tex",
            "scr_puzzlebj0.tex", "scr_puzzlebj1.tex", "scr_gamebj2.tex", "scr_gamebj3.tex",
            "add_bj0.tex", "add_bj1.tex", "add_bj2.tex", "scr_puzzlebj0.tex"};

    /**
     * Two texture ids per backgroundIndex. updateGame gives them to b_2.f.a at y 0 and y 480 as
     * the first calls of its HUD pass, before any digits.
     */
    private final static int[][] backgroundLayers = {
            {289, 290}, {639, 640}, {633, 634}, {645, 646},
            {291, 292}, {294, 295}, {639, 640}, {645, 646},
            {636, 637}, {642, 643}, {648, 649}, {291, 292}};

    /**
     * One id per backgroundIndex. It is given at (0, 480) after the progress bar and before the
     * swap button, so it comes after the lower background layer in the same frame.
     */
    private final static int[] bottomBarTextures = {
            347, 641, 635, 647, 293, 296, 641, 647, 638, 644, 650, 293};

    /**
     * Entry 0 is used in normal mode and entry 1 in puzzle mode for the level map popup that map
     * button 4 opens. Entry 2 is always given at (118, 292) with that popup.
     */
    private final static int[] noCoinsPopupTextures = {624, 625, 626};

    /**
     * Top-left corners of the three rating popup buttons. touchMode 7 tests touches against them,
     * and a hit stores index + 1 in pressedButton. updateGame turns that into rate, decline or
     * close once the blink ends.
     */
    private final static int[][] ratingButtonPositions = {
            {31, 278}, {119, 278}, {208, 278}};

    /**
     * onTouch uses these ids as the hit shapes, and all three are the same, so the buttons share
     * one size. The popup itself gives ids 630, 629 and 631 at the same corners.
     */
    private final static int[] ratingButtonTextures = {632, 632, 632};

    /**
     * Indices 0–2 are the large menu buttons, 3 and 4 toggle music and sound, 5 opens help and 6
     * switches Progress.skin. The main menu's switch on pressedButton − 1 relies on exactly this
     * order.
     */
    private final static int[][] menuButtonPositions = {
            {90, 207}, {90, 277}, {90, 344}, {6, 438}, {50, 438}, {95, 438}, {211, 438}}; // main menu button positions (x, y)

    /**
     * There are 8 textures for 7 positions: entry 7 is the other skin's version of button 6. The
     * pressed table has 7 entries, indexed by pressedButton − 1.
     */
    private final static int[] menuButtonTextures = {
            281, 280, 282, 274, 276, 278, 163, 164};

    /**
     * Indexed by pressedButton − 1 during the blink. Entries 0–2 share one pressed id, entries 3–5
     * share another, and 6 has its own.
     */
    private final static int[] menuButtonPressedTextures = {
            283, 283, 283, 279, 279, 279, 165};

    /**
     * Each row is a six-step cycle that rises to a middle frame and falls back. Row 0 is used
     * while play runs normally, and row 1 while warningOn is 1 or the level is lost. flameFrame
     * advances every 7 ticks.
     */
    private final static int[][] flameFrames= {
            {433, 434, 435, 436, 435, 434},
            {437, 438, 439, 440, 439, 438}}; // normal and warning flame animation

    /**
     * Top-left corners of the pause menu buttons, in the order the pause switch uses: 0 resume, 1
     * restart the level, 2 level map, 3 music, 4 sound and 5 help. onTouch tests them only while
     * pauseMenu is 1.
     */
    private final static int[][] inGameButtonPositions = {
            {103, 102}, {103, 165}, {103, 228},
            {81, 296}, {141, 296}, {202, 296}};

    /**
     * Hit shapes for onTouch, and the ids given for buttons 0–2 while paused. For buttons 3 and 4,
     * updateGame picks an on or off id from musicEnabled and soundEnabled instead.
     */
    private final static int[] inGameButtonTextures = {
            588, 285, 284, 274, 276, 278};

    /**
     * Given on the visible blink ticks for the button at pressedButton − 1.
     */
    private final static int[] inGameButtonPressedTextures = {
            286, 286, 286, 279, 279, 279};

    /**
     * Only entries 0–14 are read, through shakeFrame % 15. Entries 0–14 sum to zero.
     */
    private static final int[] wobbleOffsets = {
            0, -1, 1, -2, 2, -1, 1, -2, 2, -2, 2, -1, 1, -2, 2, -1, 1, 0, 0, 0, 0};

    /**
     * The six first-ring neighbours of a cell: ±1 in the same row, and −10, −9, 9 and 10 in the
     * rows above and below. Rows alternate 10 and 9 cells, so the same four cross-row offsets
     * reach the right cells in either row parity. At a row end some of them land on the far end of
     * another row, so every user also calls isEdgeCell.
     */
    private static final int[] neighborOffsets = {
            -1, 1, -10, -9, 9, 10};

    private static final int[][] wallBounceOffsets = {
            {-30, 0}, {30, 0}, {-15, -28}, {15, -28}, {-15, 28}, {15, 28}};

    /**
     * Cells a shot may settle in when it hits a bubble from the left, indexed [side][candidate].
     * Candidate 0 is the row above, 1 the same row and 2 the row below, matching moveShot's order
     * values. Side 0 gives up-left, left and down-left. Side 1 is used when the hit bubble is the
     * first of an even row, and it swaps the diagonals for up-right and down-right.
     */
    private static final int[][] leftNeighborOffsets = {
            {-10, -1, 9}, {-9, -1, 10}};

    /**
     * Landing position relative to the hit bubble, entry by entry with leftNeighborOffsets. Rows
     * are 28 px apart, diagonal neighbours 15 px across and same-row neighbours 30 px across.
     */
    private static final int[][][] leftPathOffsets =
            {{{-15, -28}, {-30, 0}, {-15, 28}}, {{15, -28}, {-30, 0}, {15, 28}}};

    /**
     * Mirror of leftNeighborOffsets for a shot arriving from the right. Side 0 gives up-right,
     * right and down-right. Side 1, for the last bubble of an even row, turns the diagonals
     * inward.
     */
    private static final int[][] rightNeighborOffsets = {
            {-9, 1, 10}, {-10, 1, 9}};

    /**
     * Landing offsets matching rightNeighborOffsets entry by entry, mirrored from leftPathOffsets.
     */
    private static final int[][][] rightPathOffsets =
            {{{15, -28}, {30, 0}, {15, 28}}, {{-15, -28}, {30, 0}, {-15, 28}}};

    /**
     * The index order here is relied on elsewhere. Indices 0–5 are the first ring: 0 and 1 above,
     * 2 and 3 in the same row, 4 and 5 below. Indices 6–17 are the second ring, and 18 is the
     * centre cell itself. columnOffsets and pushAngles are indexed the same way. The push loops
     * skip 4, 5 and 13–17, the entries that point into lower rows.
     */
    public static final int[] neighborCellOffsets = // neighbor cell offsets in the hex grid
            {-10, -9, -1, 1, 9, 10, -20, -19, -18, -11, -8, -2, 2, 8, 11, 18, 19, 20, 0};

    /**
     * Holds the x difference expected between the landing x and a bubble at each
     * neighborCellOffsets index. isOutOfPlace compares against it, so a cell whose bubble is not
     * at that x is left alone.
     */
    private static int[] columnOffsets = {
            15, -15, 30, -30, 15, -15, 30, 0, -30, 45, -45, 60, -60, 45, -45, 30, 0, -30, 0};

    /**
     * Push direction in degrees for each neighborCellOffsets index; each is divided by
     * 57.29577951308232 before use. For example, index 3 (cell + 1) pushes at 0° and index 2 (cell
     * − 1) at −180°. Index 18, the landed bubble itself, pushes at −90° with full strength.
     */
    private static float[] pushAngles = {
            -120f, -60f, -180f, 0f, -240f, -300f, -120f, -90f, -60f, -160f, -30f, -180f, 0f, -210f, -330f, -240f, -270f, -300f, -90f};
    private static final LevelData currentLevel = null;

    /**
     * The screen number that update switches on. It is static, so setState, the pause and map
     * buttons and onKeyDown all change it, and update acts on the change at its next call.
     */
    private static int state = 0;
    /**
     * Time of the latest logo-state frame. It is compared with startupTime to hold the logo for at
     * least 3000 ms.
     */
    private long currentTime;
    /**
     * Set by onResume while the main menu is up. The next back press then only clears it instead
     * of quitting, and any other key clears it too.
     */
    private boolean backPressed = false;
    private float scrollOffset = 0.0F;
    /**
     * Set in the constructor. The logo state waits until 3000 ms have passed since then.
     */
    private long startupTime;

    /**
     * Creates the shared GameState and fills every one of the 700 pool entries before any update
     * runs. Every spawn in this class then reuses entries by index, so slot numbers stored in
     * levelCells keep pointing at the same objects. Setting state to 0 makes the next update start
     * the logo.
     */
    public GameScreen(){
        gameState = new GameState();
        bubbles = new Bubble[700];
        pauseListener = new PauseToggle(this);
        for (int i = 0; i < 700; i++) {
            bubbles[i] = new Bubble();
        }
        state = 0;
        startupTime = System.currentTimeMillis();
    }

    /**
     * Moves the shot bubble one frame and picks the cell it will settle in. It returns 0 when no
     * shot is in flight (shotFlying 0) or the shot touched nothing this frame. It returns 1 once a
     * target is chosen, while it is being resolved, or when the shot left the board. shotPhase
     * tracks the phase of the shot. It is 0 while the shot flies, and set to 1 here when a target
     * is picked. This method slides the bubble in only while shotPhase is 2, and sets it to 3
     * once the bubble settles so updateGame can resolve the landing.
     */
    public static int moveShot(float delta) // Move the shot bubble and find where it lands
    {
        // Only the first three entries are used: the row above, the row level with and the row
        // below a hit bubble. 65535 marks an unused entry.
        int[] distances = new int[4];
        int[] order = new int[4];
        for (int n = 0; n <= 3; n++) {
            distances[n] = 65535;
            order[n] = 65535;
        }
        int result;
        if (GameState.shotFlying > 0) {
            int shot = GameState.shotSlot;
            float shotX = bubbles[shot].posX;
            float shotY = bubbles[shot].posY;
            // aimAngle holds the aim angle in degrees.
            float angle = (float) (GameState.aimAngle / 57.29577951308232);
            // The forward step is 350 × delta × 2 px along the aim, plus a small term in delta².
            // At 60 fps (delta 0.0167) the shot is tested about 11.7 px ahead. The predicted point
            // is used only for hit tests; this method never writes it to posX or posY.
            float moveX = shotX + com.rabbit.gbd.math.e.b(angle) * 350.0F * delta * 2.0F;
            float moveY = shotY + com.rabbit.gbd.math.e.a(angle) * 350.0F * delta * 2.0F;
            float nextX = moveX + com.rabbit.gbd.math.e.b(angle) * 40.0F * delta * delta * 2.0F;
            float nextY = com.rabbit.gbd.math.e.a(angle) * 40.0F * delta * delta * 2.0F + moveY;
            // Clamping hitX to 20–298 keeps the top-row column match and the radius tests within
            // the outer columns when the predicted point runs past the board's sides.
            int hitX = (int) nextX;
            if (hitX <= 20) {
                hitX = 20;
            }
            if (hitX >= 298) {
                hitX = 298;
            }
            // hitY is not clamped, so the top-row test and the radius tests see the raw predicted
            // y.
            int hitY = (int) nextY;
            // Any phase above 0 means the landing cell is already known, so no hit tests run. Only
            // phase 2 moves the bubble here, and phase 1 does nothing until it changes.
            if (GameState.shotPhase > 0) {
                if (GameState.shotPhase == 2) {
                    // Slide the bubble into its target cell
                    // targetY keeps the target y without the scroll offset, so adding boardY
                    // each frame keeps the slide aimed at the target while the board moves.
                    float targetX = GameState.targetX;
                    float targetRowY = GameState.targetY;
                    float targetY = GameState.boardY + targetRowY;
                    float currentX = bubbles[shot].posX;
                    float currentY = bubbles[shot].posY;
                    // Counts the axes that reached the target in this call. The landing completes
                    // only when both y and x snap in the same call.
                    int settled = 0;
                    int speedY = (int) bubbles[shot].velY;
                    // The shot travels upward, so y is done once posY is at or above the target
                    // line, or once velY truncates to 0 or below. Either way posY snaps to targetY
                    // and the y motion stops.
                    if (currentY <= targetY || speedY <= 0) {
                        bubbles[shot].posY = targetY;
                        bubbles[shot].accelY = 0.0F;
                        bubbles[shot].velY = 0.0F;
                        settled = 1;
                    }
                    // velX is truncated to int, so a slow residual speed below 1 px counts as 0.
                    // On approach side 0 that already ends the x slide.
                    int speedX = (int) bubbles[shot].velX;
                    // approachSide 0 means the bubble approaches the target from the left (x
                    // rising), and 1 means it approaches from the right. Overshooting or reversing
                    // snaps x to the target.
                    if (GameState.approachSide == 0 && currentX >= targetX || GameState.approachSide == 1 && currentX <= targetX
                            || GameState.approachSide == 0 && speedX <= 0 || GameState.approachSide == 1 && speedX >= 0) {
                        bubbles[shot].posX = targetX;
                        bubbles[shot].accelX = 0.0F;
                        bubbles[shot].velX = 0.0F;
                        settled++;
                    }
                    // Both axes are done, so the bubble is fixed exactly on the target with all
                    // motion zeroed. setState(1, 0) attaches it, and its cell is written so that
                    // later scans see it as kind 1.
                    if (settled >= 2) {
                        GameState.shotPhase = 3;
                        bubbles[shot].posX = targetX;
                        bubbles[shot].posY = targetY;
                        bubbles[shot].velX = 0.0F;
                        bubbles[shot].velY = 0.0F;
                        bubbles[shot].accelX = 0.0F;
                        bubbles[shot].accelY = 0.0F;
                        bubbles[shot].setState(1, 0);
                        int landedCell = bubbles[shot].cell;
                        // Packs slot, colour and kind 1 with no lock bits. For example, slot 37
                        // with colour 3 gives 37 × 4096 + 3 × 16 + 1 = 151601.
                        int cellValue = (shot << 12) + (bubbles[shot].color << 4) + 1;
                        GameState.levelCells[landedCell] = cellValue;
                        // pushStrength and pushTicks are cleared before the old push is undone. A
                        // new landing therefore always restarts the push from zero instead of
                        // adding to one still running.
                        GameState.pushStrength = 0.0F;
                        GameState.pushTicks = 0.0F;
                        // Clears the push offsets around the previous centre before a new push
                        // starts. The filter matches pushNeighbours, so it clears exactly
                        // the bubbles that were displaced.
                        for (int dir = 0; dir <= 18; dir++) {
                            int center = GameState.pushCell;
                            if (dir != 4 && dir != 5 && (dir < 13 || dir > 17) && neighborCellOffsets[dir] + center >= 0) {
                                int neighbor = GameState.levelCells[neighborCellOffsets[dir] + center];
                                if ((neighbor & 0xf) == 1 && isOutOfPlace(GameState.pushX, neighborCellOffsets[dir] + center, dir) != 1
                                        && isCellEmpty(center, dir) != 1) {
                                    int index = (0xfff000 & neighbor) >> 12;
                                    bubbles[index].offsetX = 0.0F;
                                    bubbles[index].offsetY = 0.0F;
                                }
                            }
                        }
                        // pushTicks 1 arms a new push. This first pushNeighbours call still uses
                        // the previous pushCell and pushX, which are replaced just below.
                        GameState.pushTicks = 1.0F;
                        pushNeighbours();
                        // pushCell (centre cell) and pushX (centre x) drive the push in the
                        // later pushNeighbours calls.
                        GameState.pushCell = landedCell;
                        GameState.pushX = (int) bubbles[shot].posX;
                        GameState.landedSlot = shot;
                        // landY remembers where the bubble settled, for the chain popup in
                        // showChainBonus.
                        bubbles[shot].landY = (int) bubbles[shot].posY;
                        SoundManager.queueSound(0);
                    }
                }
                // Result 1 covers phases 1 to 3, so it is returned from target choice until
                // updateGame resets shotPhase to 0.
                result = 1;
            } else {
                int stopped;
                // When the board sits at or below its start (boardY ≥ 0), reaching the top row
                // attaches the shot there. When the board is scrolled above its start, a shot that
                // rises to y ≤ 10 is discarded instead and counted in clearedCount.
                if ((int) GameState.boardY >= 0) {
                    stopped = 0;
                    // rowTop[0] + boardY is the top row's line on screen. Crossing it means the
                    // shot met the top without touching any bubble.
                    if (nextY <= LevelData.rowTop[0] + GameState.boardY) {
                        // Reached the top row: snap to the nearest column
                        int columnX = 0;
                        int column;
                        // Picks the first top-row column whose x lies within 15 px either side of
                        // hitX. With columns 30 px apart, at most one matches.
                        for (column = 0; column <= 9; column++) {
                            columnX = LevelData.evenRowX[column];
                            if (hitX >= columnX - 15 && hitX < columnX + 15) {
                                break;
                            }
                        }
                        // In row 0 the cell number equals the column index, so the column becomes
                        // the landing cell directly.
                        bubbles[shot].cell = column;
                        GameState.shotPhase = 1;
                        GameState.targetX = columnX;
                        GameState.targetY = LevelData.rowTop[0];
                        // approachSide records which side of the target the shot is on. The
                        // phase-2 slide uses it to decide what counts as overshooting.
                        if (hitX >= columnX) {
                            GameState.approachSide = 1;
                        } else {
                            GameState.approachSide = 0;
                        }
                        stopped = 1;
                    }
                } else {
                    stopped = 0;
                    // This test uses the current posY, not the predicted nextY.
                    if ((int) bubbles[shot].posY <= 10) {
                        GameState.hitTimer = 1;
                        GameState.shotFlying = 0;
                        GameState.shotPhase = 0;
                        GameState.clearedCount++;
                        bubbles[shot].remove();
                        stopped = 1;
                    }
                }
                if (stopped != 1) {
                    // Scans every board slot for a bubble the predicted point touches. The label
                    // lets a bubble with no free landing cell be skipped, so the next candidate is
                    // tried.
                    search: for (int other = 0; other < GameState.boardSlots; other++) {
                        // Candidates are active category-1 bubbles whose cell is kind 1. Bubbles
                        // already popping (kind 2) or falling are ignored, and so is the shot
                        // itself.
                        if (other != shot && bubbles[other].active && bubbles[other].category == 1
                                && (GameState.levelCells[bubbles[other].cell] & 0xf) == 1) {
                            int otherX = (int) bubbles[other].posX;
                            int otherY = (int) bubbles[other].posY;
                            int otherCell = bubbles[other].cell;
                            // The colour comes from the board cell, not the bubble, so a thawed or
                            // recoloured cell is judged by its current value.
                            int otherColor = (GameState.levelCells[otherCell] & 0xff0) >> 4;
                            // Colours 9 and 10 within 29 px (radius 14 + 15) pop on contact, and
                            // the shot keeps flying and can still land later. Any other colour, or
                            // a 9 or 10 further away, goes on to the landing test.
                            if (otherColor != 9 && otherColor != 10 || isWithinRadius(hitX, hitY, otherX, otherY, 14) != 1) {
                                // Landing needs the point within 25 px (radius 10 + 15), which is
                                // tighter than the contact pop above.
                                if (isWithinRadius(hitX, hitY, otherX, otherY, 10) == 1) {
                                    int baseCell = bubbles[other].cell;
                                    // upperY, otherY and lowerY are the lines of the three rows
                                    // the shot could settle in: the hit bubble's row and the rows
                                    // 28 px above and below it.
                                    int upperY = otherY - 28;
                                    float rowY = bubbles[other].posY;
                                    // If the row above would lie over the top row line, upperY
                                    // becomes 0. Its distance is then hitY itself, so that row is
                                    // judged as if it were at the screen top.
                                    if (rowY - 28.0F < LevelData.rowTop[0] + GameState.boardY) {
                                        upperY = 0;
                                    }
                                    int lowerY = otherY + 28;
                                    int upperDistance = Math.abs(hitY - upperY);
                                    int middleDistance = Math.abs(hitY - otherY);
                                    int lowerDistance = Math.abs(hitY - lowerY);
                                    // Index 0 is the row above, 1 the hit bubble's row and 2 the
                                    // row below. order starts as 0, 1, 2 and is sorted together
                                    // with distances.
                                    distances[0] = upperDistance;
                                    distances[1] = middleDistance;
                                    distances[2] = lowerDistance;
                                    order[0] = 0;
                                    order[1] = 1;
                                    order[2] = 2;
                                    // Sort the three candidate rows by distance
                                    for (int pass = 0; pass <= 1; pass++) {
                                        if (distances[pass] > distances[pass + 1]) {
                                            int swapDistance = distances[pass];
                                            distances[pass] = distances[pass + 1];
                                            distances[pass + 1] = swapDistance;
                                            int swapOrder = order[pass];
                                            order[pass] = order[pass + 1];
                                            // pass++ reaches the second swapped entry, and pass =
                                            // −1 lets the loop's own increment restart the scan at
                                            // 0.
                                            pass++;
                                            order[pass] = swapOrder;
                                            pass = -1;
                                        }
                                    }
                                    // Finds the hit bubble's row from its unscrolled y. If y is
                                    // not exactly on a row line, row ends at boardRows.
                                    int rowOffsetY = (int) (bubbles[other].posY - GameState.boardY);
                                    int row;
                                    // The parity of the row number found here decides below
                                    // whether the edge case can apply.
                                    for (row = 0; row < GameState.boardRows && rowOffsetY != LevelData.rowTop[0] + row * 28; row++) {}
                                    int atEdge;
                                    // Only even (10-cell) rows hold bubbles at evenRowX[0] and
                                    // evenRowX[9]. When the shot meets such an outermost bubble
                                    // from the outside, the outer diagonal cells would wrap into
                                    // another row, so side 1 is chosen.
                                    if (row % 2 == 0) {
                                        atEdge = 0;
                                        if (hitX < otherX) {
                                            if (otherX == LevelData.evenRowX[0]) {
                                                atEdge = 1;
                                            }
                                        } else if (otherX == LevelData.evenRowX[9]) {
                                            atEdge = 1;
                                        }
                                    } else {
                                        atEdge = 0;
                                    }
                                    int side;
                                    // side selects the row of leftNeighborOffsets or
                                    // rightNeighborOffsets and the matching path table.
                                    if (atEdge == 0) {
                                        side = 0;
                                    } else {
                                        side = 1;
                                    }
                                    int landX;
                                    float landY;
                                    // A shot left of the hit bubble settles on its left side, and
                                    // otherwise on its right. Equal x counts as right.
                                    if (hitX < otherX) {
                                        int tried = 0;
                                        int pick = 0;
                                        // Tries the candidates in distance order, skipping a
                                        // negative cell, a cell across a row wrap and an occupied
                                        // cell. When all three fail, `continue search` moves on to
                                        // the next bubble in slot order instead of giving up the
                                        // shot.
                                        while (true) {
                                            if (tried <= 2) {
                                                // This negative check reads order[tried] before pick
                                                // is set, so a skipped candidate never becomes pick.
                                                if (leftNeighborOffsets[side][order[tried]] + baseCell < 0) {
                                                    tried++;
                                                    continue;
                                                }
                                                pick = order[tried];
                                                if (isEdgeCell(leftNeighborOffsets[side][pick] + baseCell, baseCell) == 1
                                                        || (GameState.levelCells[leftNeighborOffsets[side][pick] + baseCell] & 0xf) == 1) {
                                                    tried++;
                                                    continue;
                                                }
                                            }
                                            // Reaching this test with tried below 3 means the
                                            // candidate at order[tried] passed both checks.
                                            if (tried < 3) {
                                                // landY adds the offset to rowY, the hit bubble's
                                                // current on-screen y, so it includes the scroll at
                                                // this moment.
                                                landX = otherX + leftPathOffsets[side][pick][0];
                                                landY = leftPathOffsets[side][pick][1] + rowY;
                                                bubbles[shot].cell = leftNeighborOffsets[side][pick] + baseCell;
                                                break;
                                            }
                                            continue search;
                                        }
                                    } else {
                                        int tried = 0;
                                        int pick = 0;
                                        while (true) {
                                            if (tried <= 2) {
                                                if (rightNeighborOffsets[side][order[tried]] + baseCell < 0) {
                                                    tried++;
                                                    continue;
                                                }
                                                pick = order[tried];
                                                if (isEdgeCell(rightNeighborOffsets[side][pick] + baseCell, baseCell) == 1
                                                        || (GameState.levelCells[rightNeighborOffsets[side][pick] + baseCell] & 0xf) == 1) {
                                                    tried++;
                                                    continue;
                                                }
                                            }
                                            if (tried < 3) {
                                                landX = otherX + rightPathOffsets[side][pick][0];
                                                landY = rightPathOffsets[side][pick][1] + rowY;
                                                bubbles[shot].cell = rightNeighborOffsets[side][pick] + baseCell;
                                                break;
                                            }
                                            continue search;
                                        }
                                    }
                                    // Phase 1 stops all hit tests on later calls. The chosen cell
                                    // is already stored in bubbles[shot].cell.
                                    GameState.shotPhase = 1;
                                    GameState.targetX = landX;
                                    // The target y is stored without the scroll offset, so the
                                    // slide can add the current boardY each frame.
                                    GameState.targetY = (int) (landY - GameState.boardY);
                                    // As in the top-row case, this compares the current x with the
                                    // target x. It gives 1 when the bubble is at or to the right
                                    // of the target.
                                    if ((int) bubbles[shot].posX >= landX) {
                                        GameState.approachSide = 1;
                                    } else {
                                        GameState.approachSide = 0;
                                    }
                                    // Returning here means the first bubble in slot order that
                                    // yields a landing cell decides the target, even when another
                                    // touched bubble lies closer.
                                    return 1;
                                }
                            } else {
                                // Raising kind 1 to 2 takes this bubble out of every kind-1 scan,
                                // so it cannot be hit again while it pops. Setting checkFloating to 1
                                // asks for the floating check.
                                GameState.levelCells[otherCell]++;
                                // delay 1 and setState(2, 0) start the pop, the same way
                                // updateGame starts matched bubbles. Colour 10 also has its spin
                                // reset.
                                bubbles[other].delay = 1.0F;
                                if (otherColor == 10) {
                                    bubbles[other].spin = 0.0F;
                                }
                                bubbles[other].setState(2, 0);
                                GameState.checkFloating = 1;
                            }
                        }
                    }
                    // 0 here means the predicted point touched no bubble it could land by. Contact
                    // pops of colours 9 and 10 may still have happened in this call.
                    return 0;
                }
                // Reached after a top-row hit or after a shot above the scrolled board is
                // discarded. Both count as handled for this frame.
                result = 1;
            }
        } else {
            // No shot is in flight, so nothing moves and 0 is returned.
            result = 0;
        }
        return result;
    }

    /**
     * Returns 1 when stepping from `from` to `cell` would wrap across a row end, and also when
     * `cell` is negative. It returns 0 otherwise. The first loop walks the rows (10 cells, then 9,
     * alternating). It sets edge to 1 when `from` is the first cell of a row and leaves it at 2
     * when `from` is the last cell of a row. It sets edge to 0 when `from` is in neither position,
     * or when no row within boardRows holds it.
     */
    private static int isEdgeCell(int cell, int from) // Check whether two cells wrap across a row edge
    {
        // edge starts at 2 so that the row-end breaks keep that value. The row-start checks set it
        // to 1, and running past boardRows sets it to 0.
        int edge = 2;
        int negative = 1;
        int none = 0;
        // A negative cell skips all the walking and returns 1.
        if (cell >= 0) {
            int rowEnd = -1;
            int odd = 0;
            int row = 0;
            // rowEnd tracks the last cell of the previous row. ++rowEnd gives the next row's first
            // cell, and adding 9 or 8 gives that row's last cell.
            while (true) {
                if (row >= GameState.boardRows) {
                    edge = 0;
                    break;
                }
                if (odd == 0) {
                    if (from == ++rowEnd) {
                        edge = 1;
                        break;
                    }
                    rowEnd += 9;
                    if (from == rowEnd) {
                        break;
                    }
                } else {
                    if (from == ++rowEnd) {
                        edge = 1;
                        break;
                    }
                    rowEnd += 8;
                    if (from == rowEnd) {
                        break;
                    }
                }
                if (odd == 0) {
                    odd = 1;
                } else {
                    odd = 0;
                }
                row++;
            }
            if (edge > 0) {
                // When from is a row start, the targets are the row ends 9, 18, 28, 37 and so on
                // (adding 9, then 10). When from is a row end, they are the row starts 0, 10, 19,
                // 29 and so on (adding 10, then 9). Example: from 10 with cell 9, a step of −1,
                // matches target 9 and returns 1.
                int target = edge == 1 ? 9 : 0;
                int parity = 0;
                for (int line = 0; line < GameState.boardRows; line++) {
                    if (cell == target) {
                        return 1;
                    }
                    if (parity == 0) {
                        if (edge != 1) {
                            target += 10;
                            parity = 1;
                            continue;
                        }
                        parity = 1;
                    } else {
                        if (edge == 1) {
                            target += 10;
                            parity = 0;
                            continue;
                        }
                        parity = 0;
                    }
                    target += 9;
                }
                return none;
            }
            return none;
        }
        return negative;
    }

    /**
     * Returns 0 only when cell holds an attached bubble whose posX plus columnOffsets[dir] equals
     * x. A negative cell, a cell that is not kind 1, or any other x gives 1. Example: dir 3 (cell
     * + 1) has offset −30, so a neighbour at posX 150 matches a landing x of 120. The push loops
     * act only on a result of 0.
     */
    public static int isOutOfPlace(int x, int cell, int dir) // Check whether the neighbour is not where dir puts it
    {
        int blocked = 1;
        if (cell >= 0 && (GameState.levelCells[cell] & 0xf) == 1) {
            int index = (GameState.levelCells[cell] & 0xfff000) >> 12;
            // This is an exact int comparison of the truncated posX, so a bubble even one pixel
            // off its expected column counts as out of place.
            if ((int) bubbles[index].posX + columnOffsets[dir] == x) {
                blocked = 0;
            }
        }
        return blocked;
    }

    /**
     * A strict test of squared distance against (radius + 15)². With radius 10 the limit is 25 px:
     * dx 15, dy 20 (625) gives 0, while dx 15, dy 19 (586) gives 1. The squares are computed in
     * long.
     */
    private static int isWithinRadius(int x1, int y1, int x2, int y2, int radius)  // Check if point is within circular radius
    {
        long dx = Math.abs((long) (x1 - x2));
        long dy = Math.abs((long) (y1 - y2));
        long limit = radius + 15;
        return dx * dx + dy * dy < limit * limit ? 1 : 0;
    }

    /**
     * Places a sparkle effect in the first free slot below boardSlots. Type 1 picks sparkle frame 0
     * and any other type picks frame 1. With no free slot nothing is shown.
     */
    private static void spawnSparkle(float x, float y, int type)
    {
        int slot = 0;
        while (slot < GameState.boardSlots) {
            if (bubbles[slot].active) {
                slot++;
                continue;
            }
            // Setup runs only for the first inactive slot, and break ends the scan, so each call
            // adds at most one sparkle.
            bubbles[slot].place(x, y);
            if (type == 1) {
                bubbles[slot].sprite = LevelData.sparkleFrames[0];
            } else {
                bubbles[slot].sprite = LevelData.sparkleFrames[1];
            }
            bubbles[slot].sheet = LevelData.sheet;
            // Every spawn in this class gives its bubble a new LevelData built around it as
            // animator, after sprite and sheet are set.
            bubbles[slot].animator = new LevelData(bubbles[slot]);
            bubbles[slot].layer = 3;
            bubbles[slot].slot = slot;
            bubbles[slot].setState(18, 0);
            bubbles[slot].visible = 1;
            break;
        }
    }

    /**
     * Public setter for the screen number. update reads state at its next call, so the change
     * takes effect on the following frame.
     */
    public static final void setState(int newState) {
        state = newState;
    }

    /**
     * Handles aiming and firing while no shot is in flight (shotFlying 0). The touch flags are
     * always cleared, so each touch acts on one frame only.
     */
    public static void updateShooter(int shot, float delta)
    {
        if (GameState.shotFlying == 0) {
            // A touch-down or move in this frame either aims or, in the strip at the bottom,
            // requests a swap.
            if (GameState.touchDown == 1 || GameState.touchMove == 1) {
                // Touches above y 420 aim. A touch-down in the strip below sets the swap
                // flags, and on the first three levels it also hides the hint arrow.
                if (GameState.touchY <= 420) {
                    // aimAt gets mode 0, the touch point and the shot slot. The same call runs
                    // again with the release point when the shot fires.
                    LevelData.aimAt(0, GameState.touchX, GameState.touchY, shot);
                } else {
                    // The y ≥ 420 test repeats the else condition. Only a touch-down sets the swap
                    // request, so dragging into the strip does nothing.
                    if (GameState.touchY >= 420 && GameState.touchDown == 1) {
                        GameState.swapRequested = 1;
                        GameState.bubbleKindShown = 1;
                        GameState.swapFlash = 1;
                        SoundManager.queueSound(23);
                        if (GameState.levelIndex <= 2) {
                            GameState.hintDismissed = 1;
                        }
                    }
                    // Clearing here also drops a touchUp recorded in the same frame, so a tap in
                    // the strip never fires the shot below.
                    clearTouchFlags();
                }
            }
            // While autoShotsLeft is not 0, player touches no longer fire; updateGame sets it to 3
            // when a colour-27 neighbour is hit. Shots then go off on a timer once autoShotsArmed
            // is 1.
            if (GameState.autoShotsLeft != 0) {
                if (GameState.autoShotsArmed == 1) {
                    // autoShotTicks is truncated to int each frame and gains about 1 per frame at
                    // 60 fps, so a timed shot goes off about every 82 frames. The aim is set only
                    // on the frame the count equals 82 exactly.
                    if ((GameState.autoShotTicks = (int) (GameState.autoShotTicks + 30.0F * delta * 2.0F)) == 82) {
                        // The aim x is com.rabbit.gbd.math.e.a(260) + 30 and y is 400. The nested
                        // assignment stores the e.a result first and then adds 30.
                        GameState.touchX = (GameState.touchX = com.rabbit.gbd.math.e.a(260)) + 30;
                        GameState.touchY = 400;
                        LevelData.aimAt(0, GameState.touchX, GameState.touchY, shot);
                    }
                    // Firing resets the timer, spends one auto shot and sets shotFlying. That
                    // stops this whole method until updateGame clears shotFlying after the
                    // landing.
                    if (GameState.autoShotTicks >= 82) {
                        GameState.autoShotTicks = 0;
                        if (GameState.autoShotsLeft != 0) {
                            GameState.autoShotsLeft--;
                        }
                        GameState.shotFlying = 1;
                        bubbles[shot].phase = 0;
                        bubbles[shot].offsetY = 0.0F;
                    }
                }
            } else {
                // With no auto shots left, autoShotsArmed is held at 0.
                GameState.autoShotsArmed = 0;
                // A release above y 420 fires: shotFlying becomes 1, and aimAt runs once more with
                // the release point, so the final aim follows the finger's last position.
                if (GameState.touchUp == 1 && GameState.touchY <= 420) {
                    GameState.shotFlying = 1;
                    bubbles[shot].phase = 0;
                    bubbles[shot].offsetY = 0.0F;
                    LevelData.aimAt(0, GameState.touchX, GameState.touchY, shot);
                }
            }
            // The flags are cleared on every path, in flight or not, so a touch recorded during a
            // flight is not replayed when the shot ends.
            clearTouchFlags();
        } else {
            clearTouchFlags();
        }
    }

    /**
     * Touch handling depends on touchMode and is ignored while a button blink runs (timeElapsed
     * not 0). Actions 0, 1 and 2 are down, up and move. A button press is stored as pressedButton =
     * index + 1, and the screen's update acts on it once the blink ends.
     */
    public static boolean onTouch(MotionEvent event) {
        // The cases are touchMode values set by update and updateGame: 1 main menu, 2 level map, 3
        // play, 4 level cleared, 5 level lost, 6 help, 7 rating popup and 8 world select.
        if (GameState.timeElapsed == 0.0F) {
            switch (GameState.touchMode) {
                // A menu press registers only on a down while no press is pending. The first
                // button whose g.a test passes wins.
                case 1:
                    if (GameState.playPhase >= 0 && GameState.pressedButton == 0 && event.getAction() == MotionEvent.ACTION_DOWN) {
                        int touchX = (int) event.getX();
                        int touchY = (int) event.getY();
                        for (int button = 0; button <= 6; button++) {
                            int buttonX = menuButtonPositions[button][0];
                            int buttonY = menuButtonPositions[button][1];
                            // The touch is passed as a 16 px square centred on the touch point,
                            // together with the button's texture id and corner. Every button test
                            // in this method uses this same form.
                            if (com.rabbit.gbd.graphics.g2d.g.a(touchX - 8, touchY - 8, touchX + 8, touchY + 8, menuButtonTextures[button], buttonX, buttonY)) {
                                GameState.pressedButton = button + 1;
                                SoundManager.queueSound(7);
                                break;
                            }
                        }
                    }
                    break;
                // On the level map, down and move record only y, while up records x, y and
                // touchUpY. Events count only once playPhase is above 0.
                case 2:
                    if (GameState.playPhase > 0) {
                        if (event.getAction() == MotionEvent.ACTION_DOWN) {
                            GameState.touchDown = 1;
                            event.getX();
                            GameState.touchDownY = (int) event.getY();
                        }
                        if (event.getAction() == MotionEvent.ACTION_MOVE) {
                            GameState.touchMove = 1;
                            event.getX();
                            event.getY();
                            GameState.touchMoveY = (int) event.getY();
                        }
                        if (event.getAction() == MotionEvent.ACTION_UP) {
                            GameState.touchUp = 1;
                            GameState.touchX = (int) event.getX();
                            GameState.touchY = (int) event.getY();
                            GameState.touchUpY = (int) event.getY();
                        }
                    }
                    break;
                // touchConsumed is reset for each event and set when the pause button opens the
                // menu, so that same down is not also taken as an aim.
                case 3:
                    GameState.touchConsumed = 0;
                    if (GameState.pauseMenu == 0) {
                        if (event.getAction() == MotionEvent.ACTION_DOWN) {
                            int touchX = (int) event.getX();
                            int touchY = (int) event.getY();
                            // The pause button is tested with id 278 at (277, 3). Opening the menu
                            // also calls BannerControl.show.
                            if (com.rabbit.gbd.graphics.g2d.g.a(touchX - 8, touchY - 8, touchX + 8, touchY + 8, 278, 277, 3)) {
                                BannerControl.show();
                                GameState.pauseMenu = 1;
                                GameState.touchConsumed = 1;
                                SoundManager.queueSound(7);
                            }
                        }
                    } else if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        // While paused, only the six pause-menu buttons register, on a down.
                        int touchX = (int) event.getX();
                        int touchY = (int) event.getY();
                        for (int button = 0; button <= 5; button++) {
                            int buttonX = inGameButtonPositions[button][0];
                            int buttonY = inGameButtonPositions[button][1];
                            if (com.rabbit.gbd.graphics.g2d.g.a(touchX - 8, touchY - 8, touchX + 8, touchY + 8, inGameButtonTextures[button], buttonX, buttonY)) {
                                GameState.pressedButton = button + 1;
                                SoundManager.queueSound(7);
                                break;
                            }
                        }
                    }
                    // Aim input is stored for updateShooter only when the event was not the pause
                    // tap, the game is not paused and no auto shots remain. Down and move store
                    // the position, and up stores it as the fire point.
                    if (GameState.touchConsumed == 0 && GameState.pauseMenu == 0 && GameState.autoShotsLeft == 0) {
                        if (event.getAction() == MotionEvent.ACTION_DOWN) {
                            GameState.touchDown = 1;
                            GameState.touchX = (int) event.getX();
                            GameState.touchY = (int) event.getY();
                        }
                        if (event.getAction() == MotionEvent.ACTION_MOVE) {
                            GameState.touchMove = 1;
                            GameState.touchX = (int) event.getX();
                            GameState.touchY = (int) event.getY();
                        }
                        if (event.getAction() == MotionEvent.ACTION_UP) {
                            GameState.touchUp = 1;
                            GameState.touchX = (int) event.getX();
                            GameState.touchY = (int) event.getY();
                        }
                    }
                    break;
                // Result buttons become active from clearPhase 3 on, and index + 1 goes into
                // pressedButton.
                case 4:
                    if (GameState.clearPhase >= 3 && GameState.pressedButton == 0 && event.getAction() == MotionEvent.ACTION_DOWN) {
                        int touchX = (int) event.getX();
                        int touchY = (int) event.getY();
                        // Button 0 is left out from level index 89 on in normal worlds 0–2, from
                        // 49 on in world 3, and from 98 on in puzzle mode. Below those, all three
                        // buttons are live.
                        int button = GameState.levelIndex < 89 ? 0 : 1;
                        if (GameState.worldIndex == 3 && GameState.puzzleMode == 0) {
                            button = GameState.levelIndex < 49 ? 0 : 1;
                        }
                        if (GameState.puzzleMode == 1) {
                            if (GameState.levelIndex < 98) {
                                button = 0;
                            } else {
                                button = 1;
                            }
                        }
                        // The loop starts at the index chosen above, so a skipped button can never
                        // be hit.
                        for (; button <= 2; button++) {
                            int buttonX = LevelData.resultButtonPos[button][0];
                            int buttonY = LevelData.resultButtonPos[button][1];
                            if (com.rabbit.gbd.graphics.g2d.g.a(touchX - 8, touchY - 8, touchX + 8, touchY + 8, LevelData.resultButtonTex[button], buttonX, buttonY)) {
                                GameState.pressedButton = button + 1;
                                SoundManager.queueSound(7);
                                break;
                            }
                        }
                    }
                    // A tap while clearPhase is 2 jumps the result count-up to the full score.
                    if (GameState.clearPhase == 2 && event.getAction() == MotionEvent.ACTION_DOWN) {
                        GameState.countUp = GameState.score;
                    }
                    break;
                // On the lost screen, two buttons are live once resultPhase reaches 2.
                case 5:
                    if (GameState.resultPhase >= 2 && GameState.pressedButton == 0 && event.getAction() == MotionEvent.ACTION_DOWN) {
                        int touchX = (int) event.getX();
                        int touchY = (int) event.getY();
                        for (int button = 0; button <= 1; button++) {
                            int buttonX = LevelData.failButtonPos[button][0];
                            int buttonY = LevelData.failButtonPos[button][1];
                            if (com.rabbit.gbd.graphics.g2d.g.a(touchX - 8, touchY - 8, touchX + 8, touchY + 8, LevelData.failButtonTex[button], buttonX, buttonY)) {
                                GameState.pressedButton = button + 1;
                                SoundManager.queueSound(7);
                                break;
                            }
                        }
                    }
                    break;
                // Any down on the help screen starts closing it, once; case 9 of update completes
                // the return.
                case 6:
                    if (GameState.helpClosing == 0 && event.getAction() == MotionEvent.ACTION_DOWN) {
                        GameState.helpClosing = 1;
                        SoundManager.queueSound(7);
                        GameState.transitionStep = 0;
                    }
                    break;
                // Rating popup presses register on a down when no press is pending.
                case 7:
                    if (GameState.pressedButton == 0 && event.getAction() == MotionEvent.ACTION_DOWN) {
                        int touchX = (int) event.getX();
                        int touchY = (int) event.getY();
                        for (int button = 0; button <= 2; button++) {
                            int buttonX = ratingButtonPositions[button][0];
                            int buttonY = ratingButtonPositions[button][1];
                            if (com.rabbit.gbd.graphics.g2d.g.a(touchX - 8, touchY - 8, touchX + 8, touchY + 8, ratingButtonTextures[button], buttonX, buttonY)) {
                                GameState.pressedButton = button + 1;
                                SoundManager.queueSound(7);
                                break;
                            }
                        }
                    }
                    break;
                // World select records x and y for down, move and up, plus touchUpY, once
                // playPhase is above 0.
                case 8:
                    if (GameState.playPhase > 0) {
                        if (event.getAction() == MotionEvent.ACTION_DOWN) {
                            GameState.touchDown = 1;
                            GameState.touchX = (int) event.getX();
                            GameState.touchY = (int) event.getY();
                        }
                        if (event.getAction() == MotionEvent.ACTION_MOVE) {
                            GameState.touchMove = 1;
                            GameState.touchX = (int) event.getX();
                            GameState.touchY = (int) event.getY();
                        }
                        if (event.getAction() == MotionEvent.ACTION_UP) {
                            GameState.touchUp = 1;
                            GameState.touchX = (int) event.getX();
                            GameState.touchY = (int) event.getY();
                            GameState.touchUpY = (int) event.getY();
                        }
                    }
                    break;
                default:
                    break;
            }
        }
        // The method returns false whatever was handled.
        return false;
    }

    /**
     * For second-ring dirs 6–12 it returns 1 when the first-ring cell or cells between that
     * neighbour and center hold no attached bubble. Dirs 7, 9 and 10 lie beyond two such cells and
     * need both empty; any other dir returns 0. The push loops skip a far bubble on 1, so it moves
     * only when a bubble sits in between. Example: dir 7 (offset −19, two rows up) checks the
     * cells at −10 and −9.
     */
    private static int isCellEmpty(int center, int dir) // Check if the cells between a far neighbor and the center are free
    {
        int free = 0;
        int first;
        int second;
        int count;
        if (dir == 6) {
            first = neighborCellOffsets[0] + center;
            second = 0;
            count = 1;
        } else if (dir == 7) {
            first = neighborCellOffsets[0] + center;
            second = neighborCellOffsets[1] + center;
            count = 2;
        } else if (dir == 9) {
            first = neighborCellOffsets[0] + center;
            second = neighborCellOffsets[2] + center;
            count = 2;
        } else if (dir == 8) {
            first = neighborCellOffsets[1] + center;
            second = 0;
            count = 1;
        } else if (dir == 10) {
            first = neighborCellOffsets[1] + center;
            second = neighborCellOffsets[3] + center;
            count = 2;
        } else if (dir == 11) {
            first = neighborCellOffsets[2] + center;
            second = 0;
            count = 1;
        } else if (dir == 12) {
            first = neighborCellOffsets[3] + center;
            second = 0;
            count = 1;
        } else {
            first = 0;
            second = 0;
            count = 0;
        }
        // For one-cell dirs, second stays 0 and cell 0 is read, but the count != 2 test keeps its
        // value from mattering.
        if (count != 0) {
            int firstValue = GameState.levelCells[first];
            int secondValue = GameState.levelCells[second];
            if ((firstValue & 0xf) != 1 && ((secondValue & 0xf) != 1 || count != 2)) {
                free = 1;
            }
        }
        return free;
    }

    /**
     * Advances and draws one frame of a running level. step is 0 while paused (pauseMenu 1),
     * which freezes board motion, but everything is still drawn.
     */
    private static void updateGame(float delta)  // Update and draw the running level
    {
        // Held at 0 on every play frame, so a switch to help or another fading state starts its
        // fade from step 0.
        GameState.transitionStep = 0;
        float step;
        if (GameState.pauseMenu == 1) {
            step = 0.0F;
        } else {
            step = delta;
        }
        // The board moves only while the level is neither lost (levelLost) nor cleared (clearPhase).
        if (GameState.levelLost == 0 && GameState.clearPhase == 0) {
            // Normal mode (puzzleMode 0): the board moves once from boardY 60 to its start and
            // then stays put, apart from quakes.
            if (GameState.puzzleMode == 0) {
                if (GameState.playPhase == 0) {
                    if (GameState.pauseMenu == 0) {
                        // During the intro the board falls from boardY 60. introSpeed starts
                        // near −5.2 at 60 fps and drops by 4 × step each frame, so the drop speeds
                        // up.
                        GameState.introSpeed -= 2.0F * step * 2.0F;
                        GameState.boardY += GameState.introSpeed;
                    }
                    if (GameState.boardY <= GameState.boardStartY) {
                        // The board lands exactly at its start, so shots stick to the top row.
                        GameState.boardY = GameState.boardStartY;
                        spawnStartBanner();
                        GameState.playPhase = 1;
                    }
                }
                if (GameState.pauseMenu == 0) {
                    // Snapping rewrites the y of every attached or popping bubble from boardY each
                    // frame, so any change to boardY (intro, quake, scroll) moves the whole board
                    // at once.
                    snapBubblesToGrid();
                }
                // Checked every frame while the level is neither lost nor cleared. An empty board
                // moves clearPhase to 1, which ends this block.
                checkBoardEmpty();
                // Once quakeShots reaches 7, a quake starts and quakeShots resets.
                if (GameState.quakeShots >= 7) {
                    GameState.quakeShots = 0;
                    GameState.quakeStep = 1;
                }
            } else {
                // Puzzle mode: once play has started, the board keeps creeping down (boardY
                // grows). The speed depends on how low the lowest attached bubble is.
                if (GameState.levelLost == 0 && GameState.playPhase >= 2) {
                    int lowest = 0;
                    // Finds the largest y among the visible attached board bubbles.
                    for (int index = 0; index < GameState.boardSlots; index++) {
                        if (bubbles[index].active && bubbles[index].visible != 0 && bubbles[index].category == 1
                                && (GameState.levelCells[bubbles[index].cell] & 0xf) == 1) {
                            int y = (int) bubbles[index].posY;
                            if (y >= lowest) {
                                lowest = y;
                            }
                        }
                    }
                    // With the lowest bubble at y 220 or above on screen (lowest ≤ 220), the board
                    // scrolls fast. At 60 fps the normal rate, 4 × step, is about 0.067 px per
                    // frame, and the fast rate, 20 × step, about 0.33 px.
                    if ((lowest <= 220 ? 0 : 1) == 0) {
                        GameState.fastScroll = 1;
                    } else {
                        GameState.fastScroll = 0;
                    }
                    if (GameState.fastScroll > 0) {
                        GameState.boardY += 2.0F * step * 5.0F * 2.0F;
                        GameState.fastScroll++;
                    } else if (GameState.scrollBack > 0) {
                        GameState.boardY -= GameState.scrollBack * step * 2.0F;
                        if (++GameState.scrollBack >= 14) {
                            GameState.scrollBack = 0;
                        }
                    } else {
                        GameState.boardY += 2.0F * step * 2.0F;
                    }
                }
                // The puzzle intro runs the same fall as normal mode, toward the negative
                // boardStartY that state 6 derived from the level's bubble count.
                if (GameState.playPhase == 0) {
                    if (GameState.pauseMenu == 0) {
                        GameState.introSpeed -= 2.0F * step * 2.0F;
                        GameState.boardY += GameState.introSpeed;
                    }
                    if (GameState.boardY <= GameState.boardStartY) {
                        spawnStartBanner();
                        GameState.playPhase = 1;
                    }
                }
                if (GameState.pauseMenu == 0) {
                    snapBubblesToGrid();
                }
                checkBoardEmpty();
            }
        }
        // Every pool entry is updated, active or not, with step.
        for (Bubble bubble : bubbles) {
            bubble.update(step);
        }
        // Shot resolution, scans and dealing run only while playing (playPhase ≥ 2) and while the
        // level is neither lost nor cleared.
        if (GameState.levelLost == 0 && GameState.playPhase >= 2 && GameState.clearPhase == 0) {
            // shotPhase 3 is set by moveShot when the shot has settled. From here the landing
            // is resolved exactly once.
            if (GameState.shotPhase >= 3) {
                // The shot has landed: resolve specials, matches and frozen neighbours
                GameState.hitTimer = 1;
                GameState.shotFlying = 0;
                GameState.shotPhase = 0;
                // pushCell holds the cell moveShot settled the shot into, written on the same
                // frame shotPhase became 3.
                int landedCell = GameState.pushCell;
                int shot = GameState.shotSlot;
                // The first pass over the six neighbours pops colour-28 bubbles at once and
                // detaches colour-29 bubbles. Both clear their cells to 0 before matching starts.
                for (int n = 0; n <= 5; n++) {
                    int near = neighborOffsets[n] + landedCell;
                    if (near >= 0 && isEdgeCell(near, landedCell) != 1) {
                        int value = GameState.levelCells[near];
                        if ((value & 0xff0) >> 4 == 28) {
                            int index = (GameState.levelCells[near] & 0xfff000) >> 12;
                            bubbles[index].sprite = LevelData.popFrames[0];
                            bubbles[index].startX = bubbles[index].posX;
                            bubbles[index].setState(8, 0);
                            SoundManager.queueSound(10);
                            GameState.levelCells[near] = 0;
                            // difficulty goes from 0 to 1 the first time a colour-28 bubble pops,
                            // and it is not lowered here.
                            if (GameState.difficulty == 0) {
                                GameState.difficulty = 1;
                            }
                        } else if ((value & 0xff0) >> 4 == 29) {
                            int index = (GameState.levelCells[near] & 0xfff000) >> 12;
                            bubbles[index].setState(9, 0);
                            GameState.levelCells[near] = 0;
                            bubbles[index].attached = 0;
                            SoundManager.queueSound(9);
                        }
                    }
                }
                // A shot of colour 29 or 28 acts itself and vacates its cell. shakeFrame 1 starts
                // the 30-frame board shake.
                if (bubbles[shot].color == 29) {
                    bubbles[shot].setState(9, 0);
                    GameState.levelCells[bubbles[shot].cell] = 0;
                    bubbles[shot].attached = 0;
                    SoundManager.queueSound(9);
                    GameState.shakeFrame = 1.0F;
                }
                if (bubbles[shot].color == 28) {
                    GameState.levelCells[bubbles[shot].cell] = 0;
                    bubbles[shot].attached = 0;
                    GameState.shakeFrame = 1.0F;
                    bubbles[shot].sprite = LevelData.popFrames[0];
                    bubbles[shot].startX = bubbles[shot].posX;
                    bubbles[shot].setState(8, 0);
                    SoundManager.queueSound(10);
                    if (GameState.difficulty == 0) {
                        GameState.difficulty = 1;
                    }
                }
                // A breadth-first flood fill over same-colour neighbours. queue holds cell
                // numbers, 65535 marks the first unused entry, and raising a cell's kind from 1 to
                // 2 marks it as taken.
                int popped = 0;
                int[] queue = new int[GameState.boardSlots];
                for (int n = 0; n < GameState.boardSlots; n++) {
                    queue[n] = 65535;
                }
                int landedColor = (GameState.levelCells[landedCell] & 0xff0) >> 4;
                int landedIndex = (GameState.levelCells[landedCell] & 0xfff000) >> 12;
                queue[0] = landedCell;
                // savedCell keeps the landed cell's original value, so a joker can retry each
                // colour and be restored when none matches.
                int savedCell = GameState.levelCells[landedCell];
                GameState.levelCells[landedCell]++;
                // A joker bubble (color 8) tries every color in turn
                int matchColor = landedColor == 8 ? 1 : landedColor;
                int jokerColor = 0;
                int matched = 0;
                int queueSize = 1;
                // A normal shot makes one pass with its own colour. A joker makes up to seven
                // passes, for colours 1 through 7.
                while (matchColor <= 7) {
                    // The loop reads entries while new ones are appended at queueSize, so the fill
                    // keeps growing until it meets the 65535 marker after the last entry.
                    for (int q = 0; q < GameState.boardSlots && queue[q] != 65535; q++) {
                        for (int n = 0; n <= 5; n++) {
                            int near = queue[q] + neighborOffsets[n];
                            if (near >= 0) {
                                int value = GameState.levelCells[near];
                                // Only kind-1 cells are considered, which excludes cells already
                                // queued (kind 2) and keeps each cell from entering twice.
                                if ((value & 0xf) >> 0 == 1) {
                                    int nearColor = (value & 0xff0) >> 4;
                                    int nearIndex = (0xfff000 & value) >> 12;
                                    if (bubbles[nearIndex].visible != 0) {
                                        // Only around the landed cell (q == 0) do touching colours
                                        // 9 and 10 pop directly without joining the group. Further
                                        // out they simply fail the colour test.
                                        if (q == 0 && (nearColor == 9 || nearColor == 10)) {
                                            if (isEdgeCell(near, queue[q]) != 1) {
                                                GameState.levelCells[near]++;
                                                bubbles[nearIndex].delay = 1.0F;
                                                bubbles[nearIndex].setState(2, 0);
                                                if (nearColor == 10) {
                                                    bubbles[nearIndex].spin = 0.0F;
                                                }
                                                GameState.checkFloating = 1;
                                            }
                                        } else {
                                            // Lock-1 and lock-2 cells never join a group. They are
                                            // handled further down, as neighbours of popped or
                                            // landed bubbles.
                                            int lock = (GameState.levelCells[near] & 0xf000000) >> 24;
                                            if ((matchColor == nearColor || nearColor == 8) && lock != 1 && lock != 2 && isEdgeCell(near, queue[q]) != 1) {
                                                // value++ raises the cell's kind from 1 to 2 before
                                                // it is queued.
                                                value++;
                                                GameState.levelCells[near] = value;
                                                queue[queueSize] = near;
                                                queueSize++;
                                                // jokerColor takes the pass colour the first time a
                                                // non-joker joins, so it stays 0 for a group made
                                                // only of jokers.
                                                if (jokerColor == 0 && nearColor != 8) {
                                                    jokerColor = matchColor;
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                    // Three or more cells, counting the landed one, pop. A smaller group is
                    // undone.
                    if (queueSize >= 3) {
                        for (int q = 0; q < queueSize; q++) {
                            int index = (GameState.levelCells[queue[q]] & 0xfff000) >> 12;
                            bubbles[index].setState(2, 0);
                            // Delays stagger the pops outward from the landed bubble. Entries 0–6
                            // get 1, 4, … 19; entry 7 gets 22, entry 8 gets 24, and so on.
                            if (q <= 6) {
                                bubbles[index].delay = q * 3 + 1;
                            } else {
                                bubbles[index].delay = (q - 6) * 2 + 20;
                            }
                            // Jokers in the group that have no colour yet take jokerColor.
                            if (bubbles[index].color == 8 && bubbles[index].jokerColor == 0) {
                                bubbles[index].jokerColor = jokerColor;
                            }
                            // For a joker shot, comboIndex counts across all colour passes through
                            // popped, so a group popped by a later colour continues the numbering.
                            if (landedColor == 8) {
                                bubbles[index].comboIndex = popped;
                            } else {
                                bubbles[index].comboIndex = q;
                            }
                            popped++;
                            int cell = bubbles[index].cell;
                            // Each popped bubble thaws its lock-1 neighbours into jokerColor, with
                            // a sparkle and sound 2.
                            for (int n = 0; n <= 5; n++) {
                                int near = neighborOffsets[n] + cell;
                                if (near >= 0 && isEdgeCell(near, cell) != 1 && (GameState.levelCells[near] & 0xf000000) >> 24 == 1) {
                                    // Thaw a frozen neighbour into the matched color
                                    GameState.levelCells[near] &= 0xffffff;
                                    int frozen = (GameState.levelCells[near] & 0xfff000) >> 12;
                                    bubbles[frozen].color = jokerColor;
                                    GameState.levelCells[near] = (frozen << 12) + (jokerColor << 4) + 1;
                                    int thawed = (GameState.levelCells[near] & 0xfff000) >> 12;
                                    spawnSparkle(bubbles[thawed].posX, bubbles[thawed].posY, 1);
                                    SoundManager.queueSound(2);
                                    if (Progress.skin == 0) {
                                        bubbles[thawed].sprite = LevelData.bubbleFrames[bubbles[thawed].color];
                                    } else {
                                        bubbles[thawed].sprite = LevelData.altBubbleFrames[bubbles[thawed].color];
                                    }
                                }
                            }
                        }
                        matched = 1;
                    } else {
                        // Undo step: each queued cell, the landed one included, goes back from
                        // kind 2 to kind 1.
                        for (int q = 0; q < queueSize; q++) {
                            GameState.levelCells[queue[q]]--;
                        }
                        jokerColor = 0;
                    }
                    // Only a joker goes on to the next colour.
                    if (landedColor != 8) {
                        break;
                    }
                    for (int n = 0; n < GameState.boardSlots; n++) {
                        queue[n] = 65535;
                    }
                    // The landed cell is marked again from savedCell. Cells popped in an earlier
                    // pass stay kind 2 and cannot match again.
                    queue[0] = landedCell;
                    GameState.levelCells[landedCell] = savedCell + 1;
                    matchColor++;
                    queueSize = 1;
                }
                if (matched == 1) {
                    // chainCount counts consecutive shots that popped a group. From the second
                    // such shot on, the landed bubble carries the chain number that showChainBonus
                    // reads.
                    if (++GameState.chainCount >= 2) {
                        bubbles[landedIndex].chain = GameState.chainCount;
                    }
                    GameState.checkFloating = 1;
                    // scrollBack 1 starts the puzzle-mode pull-back shown above, on the next
                    // frames.
                    GameState.scrollBack = 1;
                } else {
                    GameState.chainCount = 0;
                }
                // Set whether or not anything popped, so every landing runs the floating check in
                // this frame.
                GameState.checkFloating = 1;
                // A joker that matched nothing returns to its saved kind-1 value. A normal shot is
                // already back at kind 1 from the undo.
                if (landedColor == 8 && matched == 0) {
                    GameState.levelCells[landedCell] = savedCell;
                }
                // Last pass over the landed cell's neighbours: lock-2 cells take the landed colour
                // when it is 1–7, and colour-27 cells clear and grant three auto shots.
                for (int n = 0; n <= 5; n++) {
                    int near = neighborOffsets[n] + landedCell;
                    if (near >= 0 && isEdgeCell(near, landedCell) != 1) {
                        int value = GameState.levelCells[near];
                        if ((0xf000000 & value) >> 24 == 2) {
                            // The landed cell's colour bits survive its kind changes, so this
                            // reads the shot's colour even when it just popped. A shot of colour
                            // 28 or 29 has cleared its cell, so its colour reads 0 and nothing is
                            // recoloured.
                            int color = (GameState.levelCells[landedCell] & 0xff0) >> 4;
                            if (color > 0 && color <= 7) {
                                GameState.levelCells[near] &= 0xffffff;
                                int index = (GameState.levelCells[near] & 0xfff000) >> 12;
                                bubbles[index].color = color;
                                GameState.levelCells[near] = (index << 12) + (bubbles[index].color << 4) + 1;
                                spawnSparkle(bubbles[index].posX, bubbles[index].posY, 2);
                                SoundManager.queueSound(20);
                                if (Progress.skin == 0) {
                                    bubbles[index].sprite = LevelData.bubbleFrames[bubbles[index].color];
                                } else {
                                    bubbles[index].sprite = LevelData.altBubbleFrames[bubbles[index].color];
                                }
                            }
                        } else if ((value & 0xff0) >> 4 == 27) {
                            int index = (GameState.levelCells[near] & 0xfff000) >> 12;
                            GameState.levelCells[near] = 0;
                            SoundManager.queueSound(16);
                            GameState.autoShotsLeft = 3;
                            bubbles[index].setState(7, 0);
                        }
                    }
                }
            }
            // This runs only while the board is scrolled above its start (boardY < 0). It walks
            // the rows (10 cells, then 9) to find the first row holding a visible bubble, and
            // stores that row's parity in streakCount. rowStart holds the last cell of the
            // previous row.
            int rowStart = -1;
            int odd = 0;
            if ((int) GameState.boardY < 0) {
                // Find the first visible row while the board is scrolled above the screen
                for (int row = 0; row < GameState.boardRows; row++) {
                    int found = 0;
                    if (odd == 0) {
                        int first = rowStart + 1;
                        int col = 0;
                        while (true) {
                            if (col > 9) {
                                found = 0;
                            } else {
                                int value = GameState.levelCells[first + col];
                                if (value == 0 || bubbles[(value & 0xfff000) >> 12].visible != 1) {
                                    col++;
                                    continue;
                                }
                                // comboCount stores the row's first cell minus the column found.
                                // For example, row 2 starts at cell 19, so a bubble in column 3
                                // gives 16.
                                GameState.comboCount = first - col;
                                found = 1;
                            }
                            rowStart = first + 9;
                            break;
                        }
                    } else {
                        int first = rowStart + 1;
                        for (int col = 0; col <= 8; col++) {
                            int value = GameState.levelCells[first + col];
                            if (value != 0 && bubbles[(value & 0xfff000) >> 12].visible == 1) {
                                GameState.comboCount = first - col;
                                found = 1;
                                break;
                            }
                        }
                        rowStart = first + 8;
                    }
                    if (found == 1) {
                        GameState.streakCount = odd;
                        break;
                    }
                    if (odd == 0) {
                        odd = 1;
                    } else {
                        odd = 0;
                    }
                }
            } else {
                GameState.comboCount = 0;
            }
            // The fire colour (30) is checked on whatever bubble is in shotSlot, on every frame of
            // its flight.
            if (bubbles[GameState.shotSlot].color == 30) {
                // Fire bubble burns through everything it touches
                int shot = GameState.shotSlot;
                int shotX = (int) bubbles[shot].posX;
                int shotY = (int) bubbles[shot].posY;
                if (GameState.shotFlying > 0) {
                    // Every attached bubble within 29 px of the fire shot is hit. Colour 28 pops
                    // as a special, and the rest start popping, numbered through the shot's own
                    // comboIndex.
                    for (int other = 0; other < GameState.boardSlots; other++) {
                        if (other != shot && bubbles[other].active && bubbles[other].category == 1
                                && (GameState.levelCells[bubbles[other].cell] & 0xf) == 1
                                && isWithinRadius(shotX, shotY, (int) bubbles[other].posX, (int) bubbles[other].posY, 14) == 1) {
                            int cell = bubbles[other].cell;
                            if (bubbles[other].color == 28) {
                                bubbles[other].sprite = LevelData.popFrames[0];
                                bubbles[other].startX = bubbles[other].posX;
                                bubbles[other].setState(8, 0);
                                SoundManager.queueSound(10);
                                GameState.levelCells[cell] = 0;
                                if (GameState.difficulty == 0) {
                                    GameState.difficulty = 1;
                                }
                            } else {
                                GameState.levelCells[cell]++;
                                bubbles[other].delay = 1.0F;
                                bubbles[other].setState(2, 0);
                                bubbles[other].comboIndex = bubbles[shot].comboIndex;
                                bubbles[shot].comboIndex++;
                            }
                        }
                    }
                    int fireX = (int) bubbles[shot].posX;
                    int fireY = (int) bubbles[shot].posY;
                    // The fire shot ends on reaching y ≤ 30. Otherwise it is tested against the
                    // ceiling line, 31 + boardY − 8.
                    int ceiling = (int) (31.0F + GameState.boardY);
                    if (fireY <= 30) {
                        bubbles[shot].remove();
                        GameState.hitTimer = 1;
                        GameState.shotFlying = 0;
                        GameState.checkFloating = 1;
                        GameState.clearedCount++;
                        bubbles[shot].delay = 1.0F;
                    } else {
                        ceiling -= 8;
                        if (com.rabbit.gbd.graphics.g2d.g.a(fireX, fireY, ceiling)) {
                            GameState.hitTimer = 1;
                            GameState.shotFlying = 0;
                            GameState.checkFloating = 1;
                            GameState.clearedCount++;
                            bubbles[shot].delay = 1.0F;
                            bubbles[shot].setState(2, 0);
                        }
                    }
                }
            }
            // Runs every frame. pushNeighbours returns at once unless a push is active (pushTicks
            // ≥ 1).
            pushNeighbours();
            if (GameState.quakeStep > 0) {
                // A quake runs for 9 cycles of quakeTicks reaching 12, which is 12 frames each at
                // 60 fps, so 108 frames in all. At 16 × step per frame the board moves down about
                // 28.8 px, roughly one row.
                if ((int) (GameState.quakeTicks += 30.0F * step * 2.0F) >= 12) {
                    GameState.quakeTicks = 0.0F;
                    if (++GameState.quakeStep >= 10) {
                        GameState.quakeStep = 0;
                    }
                }
                GameState.boardY += 2.0F * step * 4.0F * 2.0F;
            }
            int shakeDone = 0;
            // A shake lasts while shakeFrame runs from 1 to 29, and roundAlpha is cleared on each
            // of those frames.
            if (GameState.shakeFrame >= 1.0F) {
                GameState.roundAlpha = 0.0F;
                if ((int) (GameState.shakeFrame += 1.0F) >= 30) {
                    GameState.shakeFrame = 0.0F;
                    shakeDone = 1;
                }
                // Each frame adds wobbleOffsets[shakeFrame % 15] to the offset of every attached
                // bubble. Entries 0–14 sum to zero, so the offset comes back to 0 every 15 frames,
                // and on frame 30 it is reset outright.
                int phase = (int) GameState.shakeFrame % 15;
                int wobbleIndex = phase < 0 ? 16 : phase;
                int shakeX = wobbleOffsets[wobbleIndex];
                // The y shake is the negative of the x shake, so bubbles move along a diagonal.
                int shakeY = -shakeX;
                for (int index = 0; index < GameState.boardSlots; index++) {
                    if (bubbles[index].active && bubbles[index].category == 1 && (GameState.levelCells[bubbles[index].cell] & 0xf) == 1) {
                        if (shakeDone == 1) {
                            bubbles[index].offsetX = 0.0F;
                            bubbles[index].offsetY = 0.0F;
                        } else {
                            bubbles[index].offsetX += shakeX;
                            bubbles[index].offsetY += shakeY;
                        }
                    }
                }
            }
            // lowestY collects the largest y among board bubbles whose cell is not empty, and it
            // feeds the warning further down.
            int lowestY = 0;
            for (int index = 0; index < GameState.boardSlots; index++) {
                if (bubbles[index].active && bubbles[index].category == 1 && (GameState.levelCells[bubbles[index].cell] & 0xf) != 0) {
                    int y = (int) bubbles[index].posY;
                    if (y > lowestY) {
                        lowestY = y;
                    }
                    // A bubble reaching y ≥ 380 loses the level. Every attached bubble from the
                    // highest cell at the line back to cell 0 sinks, and those already at
                    // y ≤ −200 are removed at once.
                    if (y >= 380) {
                        // A bubble reached the bottom: the level is lost
                        GameState.sinkFromCell = bubbles[index].cell;
                        // The loss is triggered by the first over-line bubble in slot order. This
                        // loop then finds the highest cell number among all over-line bubbles, so
                        // every attached cell from there back to cell 0 sinks.
                        for (int other = index + 1; other < GameState.boardSlots; other++) {
                            if (bubbles[other].active && bubbles[other].category == 1 && (GameState.levelCells[bubbles[other].cell] & 0xf) != 0 && (int) bubbles[other].posY >= 380 && bubbles[other].cell > GameState.sinkFromCell) {
                                GameState.sinkFromCell = bubbles[other].cell;
                            }
                        }
                        GameState.levelLost = 1;
                        // The first pass gives each sinking bubble an increasing delay in
                        // descending cell order. The wave pass below replaces these with row-based
                        // values.
                        int order = 1;
                        for (int cell = GameState.sinkFromCell; cell >= 0; cell--) {
                            int value = GameState.levelCells[cell];
                            if ((value & 0xf) == 1) {
                                int target = (value & 0xfff000) >> 12;
                                if (bubbles[target].active && bubbles[target].category == 1) {
                                    bubbles[target].delay = order;
                                    bubbles[target].sinking = 1;
                                    // Bubbles already at y −200 or above the screen beyond that
                                    // are removed instead of animated.
                                    if ((int) bubbles[target].posY <= -200) {
                                        bubbles[target].remove();
                                    } else {
                                        bubbles[target].setState(2, 0);
                                    }
                                    order++;
                                }
                            }
                        }
                        // Walks rows from cell 0 up to sinkFromCell, giving row r the delay 1 +
                        // 4r, then flips each to wave − delay. Example: with sinkFromCell 25, rows
                        // 0, 1 and 2 get 1, 5 and 9, wave ends at 13, and the final delays are 12,
                        // 8 and 4, so the lowest row sinks first.
                        int oddRow = 0;
                        int done = 0;
                        int wave = 1;
                        int waveEnd = -1;
                        while (true) {
                            if (oddRow == 0) {
                                waveEnd++;
                                for (int col = 0; col <= 9; col++) {
                                    if (waveEnd + col > GameState.sinkFromCell) {
                                        done = 1;
                                        break;
                                    }
                                    int value = GameState.levelCells[waveEnd + col];
                                    int target = (0xfff000 & value) >> 12;
                                    if ((value & 0xf) == 1 && bubbles[target].active && bubbles[target].category == 1) {
                                        bubbles[target].delay = wave;
                                    }
                                }
                                waveEnd += 9;
                                wave += 4;
                            } else {
                                waveEnd++;
                                for (int col = 0; col <= 8; col++) {
                                    if (waveEnd + col > GameState.sinkFromCell) {
                                        done = 1;
                                        break;
                                    }
                                    int value = GameState.levelCells[waveEnd + col];
                                    int target = (0xfff000 & value) >> 12;
                                    if ((value & 0xf) == 1 && bubbles[target].active && bubbles[target].category == 1) {
                                        bubbles[target].delay = wave;
                                    }
                                }
                                waveEnd += 8;
                                wave += 4;
                            }
                            if (done == 1) {
                                for (int cell = 0; cell <= GameState.sinkFromCell; cell++) {
                                    int value = GameState.levelCells[cell];
                                    int target = (0xfff000 & value) >> 12;
                                    if ((value & 0xf) == 1 && bubbles[target].active && bubbles[target].category == 1) {
                                        bubbles[target].delay = wave - bubbles[target].delay;
                                    }
                                }
                                break;
                            }
                            if (oddRow == 0) {
                                oddRow = 1;
                                continue;
                            }
                            oddRow = 0;
                        }
                        // Only the first over-line bubble triggers all this, and the lowestY scan
                        // also stops here.
                        break;
                    }
                }
            }
            // Below y 300 a warning starts, and it fires sooner the closer the bubbles get. For
            // example, lowestY 340 gives a threshold of 40. warningTicks gains 0.5 per frame at 60
            // fps, so warningOn turns on after about 80 frames. The threshold never drops below
            // 20.
            if (lowestY >= 300) {
                GameState.warningDelay = 380 - lowestY;
                GameState.warningTicks += 30.0F * step;
                if (GameState.warningDelay <= 20) {
                    GameState.warningDelay = 20;
                }
                if ((int) GameState.warningTicks >= GameState.warningDelay) {
                    GameState.warningOn = 1;
                    GameState.warningTicks = 0.0F;
                    if (GameState.puzzleMode != 0) {
                        SoundManager.queueSound(19);
                    }
                }
            } else {
                GameState.warningOn = 0;
            }
            if (GameState.checkFloating == 1) {
                // Drop every bubble no longer connected to the top row
                GameState.checkFloating = 0;
                // The floating check: a flood fill from the top row marks every bubble still
                // connected, and every attached bubble left unmarked falls.
                int[] connected = new int[GameState.boardSlots];
                float[] delays = new float[140];
                for (int n = 0; n < GameState.boardSlots; n++) {
                    connected[n] = 65535;
                    if (n < 140) {
                        delays[n] = 0.0F;
                    }
                }
                int count = 0;
                for (int cell = 0; cell <= 9; cell++) {
                    if ((GameState.levelCells[cell] & 0xf) == 1) {
                        // Adding 3 turns kind 1 into kind 4, the reached mark, which also keeps
                        // the fill from visiting a cell twice.
                        GameState.levelCells[cell] += 3;
                        connected[count] = cell;
                        count++;
                    }
                }
                int guard = 0;
                // guard stops the walk after boardSlots entries.
                for (int q = 0; guard < GameState.boardSlots && connected[q] != 65535; q++, guard++) {
                    for (int n = 0; n <= 5; n++) {
                        int near = connected[q] + neighborOffsets[n];
                        if (near >= 0) {
                            int value = GameState.levelCells[near];
                            // isEdgeCell keeps the fill from joining cells across a row wrap.
                            if ((value & 0xf) >> 0 == 1 && isEdgeCell(near, connected[q]) != 1) {
                                value += 3;
                                GameState.levelCells[near] = value;
                                connected[count] = near;
                                count++;
                            }
                        }
                    }
                }
                for (int n = 0; n < GameState.boardSlots; n++) {
                    connected[n] = 65535;
                }
                // Any cell still at kind 1 was not reached, and its bubble falls. connected is
                // reused to list their slots in cell order.
                int falling = 0;
                for (int cell = 0; cell < GameState.boardSlots; cell++) {
                    if ((GameState.levelCells[cell] & 0xf) == 1) {
                        int index = (GameState.levelCells[cell] & 0xfff000) >> 12;
                        bubbles[index].setState(3, 12288);
                        // Fall delays are 1, 6, … 31 for the first seven bubbles found, then 33,
                        // 35 and so on.
                        if (falling <= 6) {
                            bubbles[index].delay = falling * 5 + 1;
                        } else {
                            bubbles[index].delay = (falling - 6) * 2 + 31;
                        }
                        // comboIndex is capped at 10.
                        int combo = falling >= 10 ? 10 : falling;
                        bubbles[index].comboIndex = combo;
                        // The cell becomes the value 3, kind 3 with no slot or colour, so later
                        // scans no longer treat it as attached.
                        GameState.levelCells[bubbles[index].cell] = 3;
                        connected[falling] = index;
                        delays[falling] = bubbles[index].delay;
                        falling++;
                    }
                }
                if (falling > 0) {
                    int n = 0;
                    while (n < GameState.boardSlots) {
                        // Reverses the delays. With three fallers found in cell order A, B and C
                        // at 1, 6 and 11, A gets 11, B 6 and C 1, so the highest cell number falls
                        // first.
                        bubbles[connected[n]].delay = delays[falling - 1 - n];
                        if (++n >= falling) {
                            break;
                        }
                    }
                    // After the loop, n equals falling, so n − 1 is the last bubble found; it
                    // falls first and carries the drop count used by showDropBonus.
                    n--;
                    bubbles[connected[n]].dropCount = falling;
                }
                // Connected cells go back from kind 4 to kind 1, ready for the next check.
                for (int cell = 0; cell < GameState.boardSlots; cell++) {
                    if ((GameState.levelCells[cell] & 0xf) == 4) {
                        GameState.levelCells[cell] -= 3;
                    }
                }
            }
            // Places the next shot bubble in the first free slot below boardSlots.
            if (GameState.needNextBubble == 1) {
                // The next shot takes the first free slot below boardSlots.
                for (int slot = 0; slot < GameState.boardSlots; slot++) {
                    if (!bubbles[slot].active) {
                        int nextColor;
                        // Normal mode picks from the colours still attached. Puzzle mode picks
                        // from the level's own colour list, whose length is levelDealRules[…][0].
                        if (GameState.puzzleMode == 0) {
                            collectColors();
                            // The pick index comes from com.rabbit.gbd.math.e.a(lastBoardColor)
                            // into boardColors, which collectColors has just filled.
                            int pick = com.rabbit.gbd.math.e.a(GameState.lastBoardColor);
                            nextColor = GameState.boardColors[pick];
                        } else {
                            int pick = com.rabbit.gbd.math.e.a(GameState.levelDealRules[GameState.puzzleMode][GameState.levelIndex][0]);
                            nextColor = GameState.levelColors[GameState.puzzleMode][GameState.levelIndex][pick];
                        }
                        int forced = 0;
                        // shotsSinceSpecial counts the shots since the last special. Once it reaches
                        // levelDealRules[…][5], `forced` may request one.
                        if (++GameState.shotsSinceSpecial >= GameState.levelDealRules[GameState.puzzleMode][GameState.levelIndex][5]) {
                            // Once enough shots have passed, forced becomes e.a(2) + 1. The checks
                            // below read 1, 2 and 3 as joker, colour 29 and colour 28.
                            forced = com.rabbit.gbd.math.e.a(2) + 1;
                        }
                        // The checks below read roll values 10, 20 and 30 as joker, colour 29 and
                        // colour 28. levelDealRules[…][4] is the argument given to e.a.
                        int roll = com.rabbit.gbd.math.e.a(GameState.levelDealRules[GameState.puzzleMode][GameState.levelIndex][4]);
                        // Each budget is decremented before its test, so a budget of 3 yields at
                        // most two specials of that kind. A successful deal also resets
                        // shotsSinceSpecial.
                        if (roll != 10 && forced != 1) {
                            if (roll != 20 && forced != 2) {
                                if ((roll == 30 || forced == 3) && --GameState.color28Left > 0) {
                                    GameState.shotsSinceSpecial = 0;
                                    nextColor = 28;
                                }
                            } else if (--GameState.color29Left > 0) {
                                GameState.shotsSinceSpecial = 0;
                                nextColor = 29;
                            }
                        } else if (--GameState.jokersLeft > 0) {
                            GameState.shotsSinceSpecial = 0;
                            nextColor = 8;
                        }
                        // The new shot takes the colour chosen on the previous deal, and nextColor
                        // waits in previewColor, so one colour ahead is always known.
                        bubbles[slot].color = GameState.previewColor;
                        GameState.previewColor = nextColor;
                        // Shots start at (202, 460) on layer 1 with setState(4, 0).
                        bubbles[slot].place(202.0F, 460.0F);
                        if (Progress.skin == 0) {
                            bubbles[slot].sprite = LevelData.bubbleFrames[bubbles[slot].color];
                        } else {
                            bubbles[slot].sprite = LevelData.altBubbleFrames[bubbles[slot].color];
                        }
                        bubbles[slot].sheet = LevelData.sheet;
                        bubbles[slot].animator = new LevelData(bubbles[slot]);
                        GameState.needNextBubble = 0;
                        bubbles[slot].layer = 1;
                        bubbles[slot].slot = slot;
                        bubbles[slot].visible = 1;
                        bubbles[slot].offsetX = 0.0F;
                        bubbles[slot].offsetY = 0.0F;
                        bubbles[slot].setState(4, 0);
                        break;
                    }
                }
            }
        }
        int anyLeft = 0;
        // After a loss, this waits until no category-1 or category-2 bubble is active among slots
        // 0–649, then sets up the result once.
        if (GameState.levelLost == 1 && GameState.resultPhase == 0) {
            for (int index = 0; index < 650; index++) {
                if (bubbles[index].active && bubbles[index].category == 1 || bubbles[index].active && bubbles[index].category == 2) {
                    anyLeft = 1;
                    break;
                }
            }
            if (anyLeft == 0) {
                // resultPhase 1 keeps this block from running again.
                GameState.resultPhase = 1;
                int slot = 0;
                while (slot < 650) {
                    if (bubbles[slot].active) {
                        slot++;
                        continue;
                    }
                    bubbles[slot].place(160.0F, 96.0F);
                    bubbles[slot].sprite = LevelData.resultFrames[0];
                    bubbles[slot].sheet = LevelData.sheet;
                    bubbles[slot].animator = new LevelData(bubbles[slot]);
                    bubbles[slot].layer = 6;
                    bubbles[slot].slot = slot;
                    bubbles[slot].setState(16, 0);
                    bubbles[slot].visible = 1;
                    bubbles[slot].delay = 20.0F;
                    LevelData.clearEffect(0);
                    SoundManager.queueSound(14);
                    break;
                }
                // Clears any pending press before the lost screen takes touches (touchMode 5).
                resetCountUpAndPress();
                // Plays from level index 19 on count toward the rating prompt.
                if (GameState.levelIndex >= 19) {
                    GameState.countedPlays++;
                }
                GameState.touchMode = 5;
                // A lost level never shows 100 percent.
                if (GameState.percentCleared >= 100) {
                    GameState.percentCleared = 99;
                }
                BannerControl.show();
            }
        }
        // Shared scratch for the score, target and coin digit strings below. Each string fills it
        // from index 0.
        int[] digits = new int[10];
        for (int n = 0; n <= 9; n++) {
            digits[n] = 0;
        }
        b_2.f.a(backgroundLayers[GameState.backgroundIndex][0], 0.0F, 0.0F, 5, 1.0F, 1.0F, 1.0F, 1.0F, 1.0F, 1.0F, 0.0F, false, false);
        b_2.f.a(backgroundLayers[GameState.backgroundIndex][1], 0.0F, 480.0F, 5, 1.0F, 1.0F, 1.0F, 1.0F, 1.0F, 1.0F, 0.0F, false, false);
        if (GameState.clearPhase <= 1 && GameState.resultPhase == 0) {
            if (GameState.playPhase > 0) {
                // flameTicks gains about 1 per frame at 60 fps. Every 7 ticks the flame advances
                // one of its six frames, and zoomScale grows by 0.1 up to 1.
                if ((int) (GameState.flameTicks += 30.0F * step * 2.0F) >= 7) {
                    if ((GameState.zoomScale = (float) (GameState.zoomScale + 0.1)) >= 1.0F) {
                        GameState.zoomScale = 1.0F;
                    }
                    GameState.flameTicks = 0.0F;
                    if (++GameState.flameFrame >= 6) {
                        GameState.flameFrame = 0;
                    }
                }
                if (GameState.warningOn != 1 && GameState.levelLost != 1) {
                    b_2.f.a(flameFrames[0][GameState.flameFrame], 4.0F, 391.0F, 5, 1.0F, 1.0F, 1.0F, 1.0F, 1.0F, 1.0F, 0.0F, false, false);
                } else {
                    b_2.f.a(flameFrames[1][GameState.flameFrame], 4.0F, 391.0F, 5, 1.0F, 1.0F, 1.0F, 1.0F, 1.0F, 1.0F, 0.0F, false, false);
                }
            }
            if (GameState.pauseMenu == 0) {
                b_2.f.a(343, 277.0F, 3.0F, 5, 1.0F, 1.0F, 1.0F, 1.0F, 1.0F, 1.0F, 0.0F, false, false);
            }
            b_2.f.a(299, 14.0F, 7.0F, 5, 1.0F, 1.0F, 1.0F, 1.0F, 1.0F, 1.0F, 0.0F, false, false);
            // Levels are shown 1-based, so index 0 shows as 1.
            int level = GameState.levelIndex + 1;
            if (level <= 9) {
                b_2.f.a(GameState.pinkFrames[level], 31.0F, 23.0F, 5, 1.0F, 1.0F, 1.0F, 1.0F, 1.0F, 1.0F, 0.0F, false, false);
            } else {
                // Two-digit levels are split into tens and ones, given at x 26 and 36. For
                // example, index 12 shows 1 and 3.
                int tens = level / 10;
                b_2.f.a(GameState.pinkFrames[tens], 26.0F, 23.0F, 5, 1.0F, 1.0F, 1.0F, 1.0F, 1.0F, 1.0F, 0.0F, false, false);
                int ones = level % 10;
                b_2.f.a(GameState.pinkFrames[ones], 36.0F, 23.0F, 5, 1.0F, 1.0F, 1.0F, 1.0F, 1.0F, 1.0F, 0.0F, false, false);
            }
            if (GameState.puzzleMode == 0) {
                b_2.f.a(619, 90.0F, 6.0F, 5, 1.0F, 1.0F, 1.0F, 1.0F, 1.0F, 1.0F, 0.0F, false, false);
            } else {
                b_2.f.a(298, 90.0F, 6.0F, 5, 1.0F, 1.0F, 1.0F, 1.0F, 1.0F, 1.0F, 0.0F, false, false);
            }
            int shownScore;
            if (GameState.puzzleMode == 0) {
                // Normal mode shows displayedScore as it stands. Puzzle mode counts countedScore
                // up toward score.
                shownScore = GameState.displayedScore;
            } else {
                // An int modulo 1 is always 0, so scoreCountStep grows by 10 every frame and the
                // count-up speeds up. After k frames it has added 5·k·(k+1); for example, 1050
                // after 14 frames. It is then clamped to score.
                if ((int) (GameState.scoreCountTicks += 30.0F * step * 2.0F) % 1 == 0) {
                    GameState.scoreCountStep += 10.0F;
                }
                if ((GameState.countedScore = (int) (GameState.countedScore + GameState.scoreCountStep)) >= GameState.score) {
                    GameState.countedScore = GameState.score;
                    GameState.scoreCountStep = 0.0F;
                }
                shownScore = GameState.countedScore;
            }
            int scoreDivisor = 100000000;
            int scoreModulus = 1000000000;
            int scoreLength = 0;
            int scoreStarted = 0;
            // Splits the number into digits from the billions place down, skipping leading zeros
            // but always keeping the units place, so 0 shows as a single digit. Example: 4520
            // gives 4, 5, 2, 0.
            for (int place = 9; place >= 0; place--) {
                int digit;
                if (place == 9) {
                    digit = shownScore / scoreModulus;
                } else if (place == 0) {
                    digit = shownScore % 10;
                } else {
                    digit = shownScore % scoreModulus / scoreDivisor;
                }
                // scoreStarted turns on at the first non-zero digit, or at the units place if none
                // came before.
                if (digit > 0 && scoreStarted == 0 || place == 0) {
                    scoreStarted = 1;
                }
                if (scoreStarted == 1) {
                    digits[scoreLength] = digit;
                    scoreLength++;
                }
                if (place != 9) {
                    scoreDivisor /= 10;
                    scoreModulus /= 10;
                }
            }
            // Each extra digit moves the start 6 px left while digits step 12 px, so the number
            // stays centred near x 109: 4520 starts at 91 and its last digit sits at 127.
            int scoreLeft = 109 - (scoreLength - 1) * 6;
            int scoreAdvance = 0;
            for (int n = 0; n < scoreLength; n++) {
                b_2.f.a(GameState.yellowFrames[digits[n]], scoreLeft + scoreAdvance, 24, 5);
                scoreAdvance += 12;
            }
            if (GameState.puzzleMode == 0) {
                b_2.f.a(618, 173.0F, 6.0F, 5, 1.0F, 1.0F, 1.0F, 1.0F, 1.0F, 1.0F, 0.0F, false, false);
            } else {
                b_2.f.a(297, 173.0F, 6.0F, 5, 1.0F, 1.0F, 1.0F, 1.0F, 1.0F, 1.0F, 0.0F, false, false);
            }
            // targetScore was set in state 6 from the stored best score of this level.
            int target = GameState.targetScore;
            int targetDivisor = 100000000;
            int targetModulus = 1000000000;
            int targetLength = 0;
            int targetStarted = 0;
            for (int place = 9; place >= 0; place--) {
                int digit;
                if (place == 9) {
                    digit = target / targetModulus;
                } else if (place == 0) {
                    digit = target % 10;
                } else {
                    digit = target % targetModulus / targetDivisor;
                }
                if (digit > 0 && targetStarted == 0 || place == 0) {
                    targetStarted = 1;
                }
                if (targetStarted == 1) {
                    digits[targetLength] = digit;
                    targetLength++;
                }
                if (place != 9) {
                    targetDivisor /= 10;
                    targetModulus /= 10;
                }
            }
            // The target starts 4 px further left per extra digit and steps 10 px per digit.
            int targetLeft = 206 - (targetLength - 1) * 4;
            int targetAdvance = 0;
            for (int n = 0; n < targetLength; n++) {
                b_2.f.a(GameState.greenFrames[digits[n]], targetLeft + targetAdvance, 24, 5);
                targetAdvance += 10;
            }
            int needed = GameState.layoutBubbles;
            // The percentage is clearedCount against layoutBubbles, the number of bubbles placed from
            // the layout. It shows 100 only once the board is cleared (clearPhase 1) and is capped
            // at 99 before that. For example, 10 of 40 gives 25.
            if (GameState.clearedCount >= needed) {
                if (GameState.puzzleMode == 0) {
                    if (GameState.clearPhase == 1) {
                        GameState.percentCleared = 100;
                    } else {
                        GameState.percentCleared = 99;
                    }
                } else if (GameState.clearPhase == 1) {
                    GameState.percentCleared = 100;
                } else {
                    GameState.percentCleared = 99;
                }
            } else if (GameState.clearedCount > 0) {
                GameState.percentCleared = GameState.clearedCount * 100 / needed;
            } else {
                GameState.percentCleared = 0;
            }
            int percent = GameState.percentCleared;
            if (percent >= 100) {
                b_2.f.a(GameState.purpleFrames[1], 116, 470, 5);
                b_2.f.a(GameState.purpleFrames[0], 124, 470, 5);
                b_2.f.a(GameState.purpleFrames[0], 132, 470, 5);
                b_2.f.a(341, 142, 468, 5);
            } else {
                int tens = percent / 10;
                b_2.f.a(GameState.purpleFrames[tens], 116, 470, 5);
                int ones = percent % 10;
                b_2.f.a(GameState.purpleFrames[ones], 124, 470, 5);
                b_2.f.a(341, 134, 468, 5);
            }
            b_2.f.a(345, 17.0F, 446.0F, 5, 1.0F, 1.0F, 1.0F, 1.0F, 1.0F, 1.0F, 0.0F, false, false);
            int progress = GameState.percentCleared;
            // The bar's x is progress × 0.85 + 20, so 50 percent puts it at 62.5 and 99 at 104.15.
            // 0 puts it at 0.
            float barX = progress == 0 ? 0.0F : (float) (progress * 0.85 + 20.0);
            b_2.f.a(346, barX, 446.0F, 5, 1.0F, 1.0F, 1.0F, 1.0F, 1.0F, 1.0F, 0.0F, false, false);
            b_2.f.a(bottomBarTextures[GameState.backgroundIndex], 0.0F, 480.0F, 5, 1.0F, 1.0F, 1.0F, 1.0F, 1.0F, 1.0F, 0.0F, false, false);
            if (GameState.swapFlash > 0) {
                b_2.f.a(270, 239.0F, 460.0F, 5, 1.0F, 1.0F, 1.0F, 1.0F, 1.0F, 1.0F, 0.0F, false, false);
                // swapFlashTicks is truncated each frame, so it gains 1 or 2 per frame and the flash
                // lasts 6–12 frames.
                if ((GameState.swapFlashTicks = (int) (GameState.swapFlashTicks + 30.0F * step * 2.0F * 1.5F)) >= 12) {
                    GameState.swapFlashTicks = 0;
                    GameState.swapFlash = 0;
                }
            } else {
                b_2.f.a(269, 239.0F, 460.0F, 5, 1.0F, 1.0F, 1.0F, 1.0F, 1.0F, 1.0F, 0.0F, false, false);
            }
            b_2.f.a(342, 278.0F, 444.0F, 5, 1.0F, 1.0F, 1.0F, 1.0F, 1.0F, 1.0F, 0.0F, false, false);
            int coins = Progress.coins;
            // Coins above 99999 show as 99999, which keeps the five-place split below valid.
            if (coins >= 99999) {
                coins = 99999;
            }
            int coinDivisor = 10000;
            int coinModulus = 100000;
            int coinLength = 0;
            int coinStarted = 0;
            for (int place = 4; place >= 0; place--) {
                int digit;
                if (place == 0) {
                    digit = coins % 10;
                } else {
                    digit = coins % coinModulus / coinDivisor;
                }
                if (digit > 0 && coinStarted == 0 || place == 0) {
                    coinStarted = 1;
                }
                if (coinStarted == 1) {
                    digits[coinLength] = digit;
                    coinLength++;
                }
                if (place != 9) {
                    coinDivisor /= 10;
                    coinModulus /= 10;
                }
            }
            // Same centring as the score, 6 px left per extra digit with a 12 px step, around x
            // 288.
            int coinLeft = 288 - (coinLength - 1) * 6;
            int coinAdvance = 0;
            for (int n = 0; n < coinLength; n++) {
                b_2.f.a(GameState.orangeFrames[digits[n]], coinLeft + coinAdvance, 470, 5);
                coinAdvance += 12;
            }
            // The hint arrow shows on the first three levels until a tap in the bottom strip sets
            // hintDismissed. hintBob turns when its truncated value passes 0, so the arrow bobs
            // about ±1 px.
            if (GameState.hintDismissed == 0 && GameState.levelIndex <= 2) {
                // Bobbing hint arrow on the first levels
                b_2.f.a(627, 234.0F, 438.0F + GameState.hintBob, 6, 1.0F, 1.0F, 1.0F, 1.0F, 1.0F, 1.0F, 0.0F, false, false);
                if (GameState.hintBobUp == 0.0F) {
                    GameState.hintBob += 4.0F * step * 2.0F;
                } else {
                    GameState.hintBob -= 4.0F * step * 2.0F;
                }
                if ((int) GameState.hintBob > 0) {
                    GameState.hintBobUp = 1.0F;
                }
                if ((int) GameState.hintBob < 0) {
                    GameState.hintBobUp = 0.0F;
                }
            }
        }
        // ceilingY is the board top's line on screen. The chain above it is shown only once that
        // line is at y 24 or lower.
        float ceilingY = 31.0F + GameState.boardY;
        if (ceilingY >= 24.0F && GameState.clearPhase <= 1 && GameState.resultPhase == 0) {
            int chainY = 0;
            // Links sit every 16 px from y 0 until the next one would reach ceilingY − 8, with at
            // most 31 links. Example: boardY 40 gives ceilingY 71 and links at 0, 16, 32 and 48.
            for (int link = 0; link <= 30; link++) {
                b_2.f.a(162, 160, chainY, 2);
                chainY += 16;
                if (chainY >= ceilingY - 8.0F) {
                    break;
                }
            }
            b_2.f.a(581, 159.0F, ceilingY, 2, 1.0F, 1.0F, 1.0F, 1.0F, 1.0F, 1.0F, 0.0F, false, false);
        }
        if (GameState.pauseMenu == 1) {
            // Pause menu
            LevelData.drawDim(6);
            b_2.f.a(inGameButtonTextures[0], inGameButtonPositions[0][0], inGameButtonPositions[0][1], 6);
            b_2.f.a(inGameButtonTextures[1], inGameButtonPositions[1][0], inGameButtonPositions[1][1], 6);
            b_2.f.a(inGameButtonTextures[2], inGameButtonPositions[2][0], inGameButtonPositions[2][1], 6);
            if (GameState.musicEnabled) {
                b_2.f.a(274, inGameButtonPositions[3][0], inGameButtonPositions[3][1], 6);
            } else {
                b_2.f.a(275, inGameButtonPositions[3][0], inGameButtonPositions[3][1], 6);
            }
            if (GameState.soundEnabled) {
                b_2.f.a(276, inGameButtonPositions[4][0], inGameButtonPositions[4][1], 6);
            } else {
                b_2.f.a(277, inGameButtonPositions[4][0], inGameButtonPositions[4][1], 6);
            }
            b_2.f.a(278, inGameButtonPositions[5][0], inGameButtonPositions[5][1], 6);
            if (GameState.pressedButton > 0) {
                // Uses delta rather than step because step is 0 while paused, and the blink must
                // still run.
                GameState.timeElapsed += 30.0F * delta * 2.0F * 1.5F;
                int frame = (int) GameState.timeElapsed;
                // The pressed id is given on ticks 0–6 and 12–18. At about 1.5 ticks per frame at
                // 60 fps, the count reaches 24 and the action runs after about 16 frames.
                int blink = frame <= 6 || frame >= 12 && frame <= 18 ? 1 : 0;
                int buttonX = inGameButtonPositions[GameState.pressedButton - 1][0];
                int buttonY = inGameButtonPositions[GameState.pressedButton - 1][1];
                int pressedTexture = inGameButtonPressedTextures[GameState.pressedButton - 1];
                if (blink == 1) {
                    b_2.f.a(pressedTexture, buttonX, buttonY, 6);
                }
                if ((int) GameState.timeElapsed >= 24) {
                    // The button index is pressedButton − 1. 0 closes the pause, 1 rebuilds the level
                    // (state 6), 2 opens the level map (state 4), 3 and 4 toggle music and sound,
                    // and 5 opens help.
                    switch (GameState.pressedButton - 1) {
                        case 0:
                            GameState.pauseMenu = 0;
                            GameState.touchConsumed = 1;
                            BannerControl.hide();
                            break;
                        case 1:
                            state = 6;
                            GameState.pauseMenu = 0;
                            GameState.touchConsumed = 1;
                            if (GameState.puzzleMode != 0) {
                                LevelData.clearEffect(0);
                            }
                            BannerControl.hide();
                            break;
                        case 2:
                            state = 4;
                            GameState.pauseMenu = 0;
                            GameState.touchConsumed = 1;
                            if (GameState.puzzleMode != 0) {
                                LevelData.clearEffect(0);
                            }
                            BannerControl.hide();
                            break;
                        case 3:
                            if (GameState.musicEnabled) {
                                GameState.musicEnabled = false;
                            } else if (!GameState.musicEnabled) {
                                GameState.musicEnabled = true;
                            }
                            // The new setting is copied into Progress.musicOn, which state 1 reads
                            // back into musicEnabled at start-up.
                            Progress.musicOn = GameState.musicEnabled;
                            if (GameState.musicEnabled) {
                                b_2.e.a(true);
                                break;
                            }
                            b_2.e.a(false);
                            break;
                        case 4:
                            if (GameState.soundEnabled) {
                                GameState.soundEnabled = false;
                            } else if (!GameState.soundEnabled) {
                                GameState.soundEnabled = true;
                            }
                            Progress.soundOn = GameState.soundEnabled;
                            if (GameState.soundEnabled) {
                                SoundManager.playMusic();
                                break;
                            }
                            SoundManager.stopSound();
                            break;
                        case 5:
                            GameState.helpClosing = 0;
                            GameState.transitionStep = 0;
                            // helpReturnState 7 makes help fade back into play (state 7) and reload the
                            // level background.
                            state = 8;
                            GameState.helpReturnState = 7;
                            break;
                        default:
                            break;
                    }
                    GameState.pressedButton = 0;
                    GameState.timeElapsed = 0.0F;
                }
            }
        }
        // The index + 1 of the pressed rating button arrives in pressedButton through touchMode 7.
        if (GameState.ratingPopup == 1) {
            // Rating popup
            LevelData.drawDim(6);
            b_2.f.a(628, 34.0F, 156.0F, 6, 1.0F, 1.0F, 1.0F, 1.0F, 1.0F, 1.0F, 0.0F, false, false);
            b_2.f.a(630, ratingButtonPositions[0][0], ratingButtonPositions[0][1], 6);
            b_2.f.a(629, ratingButtonPositions[1][0], ratingButtonPositions[1][1], 6);
            b_2.f.a(631, ratingButtonPositions[2][0], ratingButtonPositions[2][1], 6);
            if (GameState.pressedButton > 0) {
                GameState.timeElapsed += 30.0F * step * 2.0F * 1.5F;
                float blink = (int) GameState.timeElapsed;
                int visibleFrame = blink <= 6.0F || blink >= 12.0F && blink <= 18.0F ? 1 : 0;
                int buttonX = ratingButtonPositions[GameState.pressedButton - 1][0];
                int buttonY = ratingButtonPositions[GameState.pressedButton - 1][1];
                if (visibleFrame == 1) {
                    b_2.f.a(632, buttonX, buttonY, 6);
                }
                if ((int) GameState.timeElapsed >= 24) {
                    switch (GameState.pressedButton - 1) {
                        case 0:
                            {
                                // Case 0 builds an ACTION_VIEW intent from this string with
                                // FLAG_ACTIVITY_NEW_TASK, starts it from the activity held in
                                // b_2.a, and then falls into case 2.
                                String url = "market://details?id=com.game.BubbleShoot";
                                Uri uri = Uri.parse(url);
                                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                ((Activity) b_2.a).startActivity(intent);
                            }
                            // falls through: rating also closes the popup for good
                        case 2:
                            // rated 3 keeps checkLevelComplete from ever offering the popup again,
                            // since that requires rated to be 0.
                            Progress.rated = 3;
                            GameState.ratingPopup = 0;
                            GameState.touchMode = 4;
                            resetCountUpAndPress();
                            LevelData.prepareResult();
                            break;
                        case 1:
                            // ratingDeclined 1 suppresses the prompt for the rest of the session; it is
                            // reset only in state 1.
                            GameState.ratingDeclined = 1;
                            GameState.ratingPopup = 0;
                            GameState.touchMode = 4;
                            resetCountUpAndPress();
                            LevelData.prepareResult();
                            break;
                        default:
                            break;
                    }
                    GameState.timeElapsed = 0.0F;
                    GameState.pressedButton = 0;
                }
            }
        }
        // Runs every frame, also while paused, but acts only once clearPhase is 1.
        checkLevelComplete();
    }

    public static void clearTouchFlags()  // Clear touch input flags
    {
        GameState.touchDown = 0;
        GameState.touchMove = 0;
        GameState.touchUp = 0;
    }

    /**
     * Shows the chain popup near a settled bubble and adds the chain score. The popup sits 50 px
     * below the landing y, clamped to y 68–360 and x 32–268. Without a free slot below boardSlots
     * nothing is shown or scored.
     */
    public static void showChainBonus(int source)  // Show the chain bonus popup above a bubble
    {
        float x = bubbles[source].posX;
        int landY = bubbles[source].landY;
        // landY 0 means no settle position was recorded, so the current posY is used. Example:
        // landY 300 puts the popup at 350, and landY 10 gives 60, which is clamped to 68.
        float y = (bubbles[source].landY == 0 ? (int) bubbles[source].posY : landY) + 50.0F;
        if ((int) y <= 68) {
            y = 68.0F;
        }
        float clampedY = (int) y >= 360 ? 360.0F : y;
        if ((int) x <= 32) {
            x = 32.0F;
        }
        if ((int) x >= 268) {
            x = 268.0F;
        }
        int slot = 0;
        while (slot < GameState.boardSlots) {
            if (bubbles[slot].active) {
                slot++;
                continue;
            }
            bubbles[slot].color = 0;
            bubbles[slot].place(x, clampedY);
            bubbles[slot].sprite = LevelData.scoreFrames[bubbles[slot].color];
            bubbles[slot].sheet = LevelData.sheet;
            bubbles[slot].animator = new LevelData(bubbles[slot]);
            bubbles[slot].layer = 6;
            bubbles[slot].slot = slot;
            bubbles[slot].setState(11, 0);
            bubbles[slot].visible = 1;
            bubbles[slot].scaleX = 0.8F;
            bubbles[slot].scaleY = 0.8F;
            bubbles[slot].delay = 20.0F;
            bubbles[slot].comboIndex = bubbles[source].chain - 1;
            // The sound index is chain − 2 capped at 3, plus 3, so chains of 2, 3, 4 and 5 or more
            // queue sounds 3, 4, 5 and 6.
            int sound = bubbles[source].chain - 2;
            if (sound >= 3) {
                sound = 3;
            }
            sound += 3;
            SoundManager.queueSound(sound);
            // chainLength counts the popups shown, one per call that finds a free slot.
            GameState.chainLength++;
            // Adds comboPoints[chain − 1] × 10, and chains above 11 use entry 10. Example: chain 3
            // adds comboPoints[2] × 10.
            if (bubbles[slot].comboIndex <= 9) {
                GameState.score += LevelData.comboPoints[bubbles[slot].comboIndex] * 10;
            } else {
                GameState.score += LevelData.comboPoints[10] * 10;
            }
            break;
        }
    }

    /**
     * Places every occupied or marked cell's bubble on its row line, moving only y. For example,
     * cell 25 is in row 2 (cells 19–28), so y = rowTop[0] + 56 + boardY. Bubbles outside y
     * 10–480 are hidden.
     */
    private static void snapBubblesToGrid() // Snap bubbles to their grid row
    {
        for (int cell = 0; cell < GameState.boardSlots; cell++) {
            int kind = GameState.levelCells[cell] & 0xf;
            // Kinds 1 and 2 are placed on their row line; falling cells, empty cells and reached
            // marks are left as they are.
            if (kind == 1 || kind == 2) {
                int index = (GameState.levelCells[cell] & 0xfff000) >> 12;
                int rowEnd = -1;
                int odd = 0;
                int row;
                // Walks rows of 10 and 9 cells until the one holding cell. row stays at boardRows
                // if none does.
                for (row = 0; row < GameState.boardRows; row++) {
                    int rowStart;
                    if (odd == 0) {
                        rowEnd++;
                        rowStart = rowEnd;
                        rowEnd += 9;
                    } else {
                        rowEnd++;
                        rowStart = rowEnd;
                        rowEnd += 8;
                    }
                    if (cell >= rowStart && cell <= rowEnd) {
                        break;
                    }
                    if (odd == 0) {
                        odd = 1;
                    } else {
                        odd = 0;
                    }
                }
                // Row lines are 28 px apart from rowTop[0], shifted by boardY. x is never touched
                // here.
                float y = LevelData.rowTop[0] + row * 28 + GameState.boardY;
                bubbles[index].posY = y;
                int shownY = (int) bubbles[index].posY;
                // A bubble outside y 10–480 becomes invisible. That also removes it from the
                // puzzle-mode lowest-bubble scan and from the match fill, which both test visible.
                if (shownY >= 10 && shownY <= 480) {
                    bubbles[index].visible = 1;
                } else {
                    bubbles[index].visible = 0;
                }
            }
        }
    }

    /**
     * Maps dropCount to a bonus tier: 3–4 gives 1, 5–6 gives 2, 7–8 gives 3, 9–10 gives 4, and 11
     * or more gives 5. Fewer than 3 gives nothing. dropCount is cleared in every case, so each
     * drop is rewarded at most once.
     */
    public static void showDropBonus(int source)  // Show the drop bonus popup
    {
        int bonus = 5;
        if (bubbles[source].dropCount < 11) {
            if (bubbles[source].dropCount >= 9) {
                bonus = 4;
            } else if (bubbles[source].dropCount >= 7) {
                bonus = 3;
            } else if (bubbles[source].dropCount >= 5) {
                bonus = 2;
            } else {
                if (bubbles[source].dropCount < 3) {
                    bubbles[source].dropCount = 0;
                    return;
                }
                bonus = 1;
            }
        }
        // dropCount is cleared before the slot search, so the count is spent even when no slot is
        // free.
        bubbles[source].dropCount = 0;
        // The tier becomes the popup's colour, which selects its scoreFrames entry. The popup
        // starts at scale 0.1 at (160, 348). Without a free slot below boardSlots, nothing
        // appears.
        for (int slot = 0; slot < GameState.boardSlots; slot++) {
            if (!bubbles[slot].active) {
                bubbles[slot].color = bonus;
                bubbles[slot].place(160.0F, 348.0F);
                bubbles[slot].sprite = LevelData.scoreFrames[bubbles[slot].color];
                bubbles[slot].sheet = LevelData.sheet;
                bubbles[slot].animator = new LevelData(bubbles[slot]);
                bubbles[slot].layer = 6;
                bubbles[slot].slot = slot;
                bubbles[slot].setState(11, 0);
                bubbles[slot].visible = 1;
                bubbles[slot].scaleX = 0.1F;
                bubbles[slot].scaleY = 0.1F;
                bubbles[slot].delay = 20.0F;
                break;
            }
        }
    }

    /**
     * Drives the push that displaces nearby bubbles after a landing. pushTicks starts at 1 and
     * grows by 1.2 per call; it is not scaled by delta. While its truncated value is 1–16,
     * pushStrength accumulates that value, reaching roughly 115 after about 13 calls. From 17 on,
     * pushStrength drains by (scale − 17) each call, and at zero everything resets. Nothing advances
     * while paused.
     */
    private static void pushNeighbours() // Push neighbouring bubbles outward after a bubble lands
    {
        // Runs only while not paused and while a push is active. The truncated pushTicks is 0
        // between pushes.
        if (GameState.pauseMenu != 1 && (int) GameState.pushTicks > 0) {
            // pushTicks grows by 1.2 per call regardless of delta, so the length of a push is
            // counted in calls, not time.
            int scale = (int) (GameState.pushTicks += 1.1999999F);
            if (scale > 0 && scale < 17) {
                GameState.pushStrength = scale + GameState.pushStrength;
            }
            // Once pushTicks reaches 17, the amount drained starts at 0 and grows by about 1.2 per
            // call, so a strength near 115 empties in about 15 calls. At zero the displaced
            // bubbles are put back and the push ends.
            if ((int) GameState.pushTicks >= 17 && (int) (GameState.pushStrength -= (int) GameState.pushTicks - 17) <= 0) {
                GameState.pushStrength = 0.0F;
                GameState.pushTicks = 0.0F;
                // The reset loop uses the same filter as the push loop below, so it zeroes the
                // offsets that loop set.
                for (int dir = 0; dir <= 18; dir++) {
                    int center = GameState.pushCell;
                    if (dir != 4 && dir != 5 && (dir < 13 || dir > 17) && neighborCellOffsets[dir] + center >= 0) {
                        int value = GameState.levelCells[neighborCellOffsets[dir] + center];
                        if ((value & 0xf) == 1 && isOutOfPlace(GameState.pushX, neighborCellOffsets[dir] + center, dir) != 1
                                && isCellEmpty(center, dir) != 1) {
                            int index = (0xfff000 & value) >> 12;
                            bubbles[index].offsetX = 0.0F;
                            bubbles[index].offsetY = 0.0F;
                        }
                    }
                }
            }
            // While the push is live, every qualifying neighbour's offset is set, not added, from
            // the current pushStrength, so the displacement grows and shrinks with it.
            if ((int) GameState.pushTicks > 0) {
                for (int dir = 0; dir <= 18; dir++) {
                    int center = GameState.pushCell;
                    if (dir != 4 && dir != 5 && (dir < 13 || dir > 17) && neighborCellOffsets[dir] + center >= 0) {
                        int value = GameState.levelCells[neighborCellOffsets[dir] + center];
                        if ((value & 0xf) == 1 && isOutOfPlace(GameState.pushX, neighborCellOffsets[dir] + center, dir) != 1
                                && isCellEmpty(center, dir) != 1) {
                            int index = (0xfff000 & value) >> 12;
                            // Angles are stored in degrees and converted to radians here.
                            float angle = (float) (pushAngles[dir] / 57.29577951308232);
                            float strength;
                            // Second-ring bubbles (dirs 6–17) move half as far as first-ring ones.
                            // With pushStrength near 115, the offset is 115 × 0.04 ≈ 4.6 px for the
                            // first ring and about 2.3 px for the second.
                            if (dir > 5 && dir < 18) {
                                strength = GameState.pushStrength * 0.5F;
                            } else {
                                strength = GameState.pushStrength;
                            }
                            // The offset is strength × 0.04, passed through
                            // com.rabbit.gbd.math.e.b of the angle for x and e.a of the angle for
                            // y.
                            bubbles[index].offsetX = com.rabbit.gbd.math.e.b(angle) * strength * 0.02F * 2.0F;
                            bubbles[index].offsetY = strength * com.rabbit.gbd.math.e.a(angle) * 0.02F * 2.0F;
                        }
                    }
                }
            }
        }
    }

    /**
     * Passes the activity and a string built from the milestone number and the package name to the
     * API call below. Nothing happens when b_2.a is null.
     */
    private static void reportMilestone(int milestone) {
        Activity activity = (Activity) b_2.a;
        if (activity != null) {
            com.MoreGames.API.c.a(activity,
                    "http://www.studio.example/w/BasCount/cust" + milestone + "?pd=" + activity.getPackageName());
        }
    }

    /**
     * Searches only slots 650–699, above boardSlots, so board spawns below 650 never take them.
     * The banner starts at scale 0.1 at (160, 240) and queues sound 11.
     */
    private static void spawnStartBanner() // Spawn the level start banner
    {
        int slot = 650;
        while (slot < 700) {
            if (bubbles[slot].active) {
                slot++;
                continue;
            }
            bubbles[slot].place(160.0F, 240.0F);
            bubbles[slot].sprite = LevelData.goFrames[0];
            bubbles[slot].sheet = LevelData.sheet;
            bubbles[slot].animator = new LevelData(bubbles[slot]);
            bubbles[slot].layer = 4;
            bubbles[slot].slot = slot;
            bubbles[slot].visible = 1;
            bubbles[slot].offsetX = 0.0F;
            bubbles[slot].offsetY = 0.0F;
            bubbles[slot].setState(5, 0);
            SoundManager.queueSound(11);
            bubbles[slot].scaleX = 0.1F;
            bubbles[slot].scaleY = 0.1F;
            break;
        }
    }

    /**
     * Removes every active pool entry, including slots 650–699. The screen loads in states 2, 4, 6
     * and 12 call it before placing their own bubbles.
     */
    private static void removeAllBubbles() // Remove every active bubble
    {
        for (int i = 0; i < 700; i++) {
            if (bubbles[i].active) {
                bubbles[i].remove();
            }
        }
    }

    /**
     * Also clears pressedButton and timeElapsed, which ends any pending button blink.
     */
    private static void resetCountUpAndPress()  // Reset the score counter and button press state
    {
        GameState.countUpTicks = 0.0F;
        GameState.countUp = 0;
        GameState.countUpStep = 0;
        GameState.pressedButton = 0;
        GameState.timeElapsed = 0.0F;
    }

    /**
     * Once the board is cleared (clearPhase 1), this waits until no bubble of categories 1–3, 10 or
     * 11 is active. It then moves to the result (clearPhase 2).
     */
    private static void checkLevelComplete() {
        // showRating decides between the rating popup and going straight to the result.
        int showRating = 0;
        if (GameState.clearPhase == 1) {
            int index = 0;
            int busy;
            while (true) {
                if (index >= GameState.boardSlots) {
                    busy = 0;
                    break;
                }
                // Only categories 1–3, 10 and 11 keep the result waiting. Bubbles of other
                // categories may still be active.
                if (bubbles[index].active && (bubbles[index].category > 0 && bubbles[index].category <= 3
                        || bubbles[index].category == 10 || bubbles[index].category == 11)) {
                    busy = 1;
                    break;
                }
                index++;
            }
            if (busy == 0) {
                GameState.clearPhase = 2;
                resetCountUpAndPress();
                if (GameState.levelIndex >= 19) {
                    // The two checks differ only in puzzleMode, so together they offer the popup
                    // in either mode. The conditions are levelIndex ≥ 19, countedPlays ≥ 6, no
                    // decline this session, and Progress.rated 0.
                    if (GameState.ratingDeclined == 0 && Progress.rated == 0 && GameState.countedPlays >= 6 && GameState.puzzleMode != 0) {
                        showRating = 1;
                    }
                    if (GameState.ratingDeclined == 0 && Progress.rated == 0 && GameState.countedPlays >= 6 && GameState.puzzleMode == 0) {
                        showRating = 1;
                    }
                }
                // The popup path returns before countedPlays is raised and the result is prepared.
                // The popup's buttons call resetCountUpAndPress and prepareResult themselves.
                if (showRating == 1) {
                    GameState.ratingPopup = 1;
                    GameState.touchMode = 7;
                    BannerControl.show();
                    return;
                }
                // Plays from level index 19 on are counted, the same rule as for a lost level.
                if (GameState.levelIndex >= 19) {
                    GameState.countedPlays++;
                }
                GameState.touchMode = 4;
                resetCountUpAndPress();
                LevelData.prepareResult();
                BannerControl.show();
            }
            return;
        }
    }

    /**
     * This is called only while clearPhase is 0, so the clear sound is queued once.
     */
    private static void checkBoardEmpty() // Check if grid is empty
    {
        int found = 0;
        for (int cell = 0; cell < GameState.boardSlots; cell++) {
            if ((GameState.levelCells[cell] & 0xf) == 1) {
                found = 1;
                break;
            }
        }
        if (found == 0) {
            if (GameState.clearPhase == 0) {
                GameState.clearPhase = 1;
            }
            // The clear sound is queued on the frame the board is found empty.
            SoundManager.queueSound(12);
        }
    }

    // Collect the distinct colors still on the board for the next bubble
    private static void collectColors()
    {
        // Collects the distinct colours 1–7 of attached cells, skipping lock-1 cells, into
        // boardColors. lastBoardColor becomes count − 1. An empty board yields the single colour 1.
        int copied = 0;
        int[] colors = new int[7];          // Distinct colors found
        for (int n = 0; n < 7; n++) {
            colors[n] = 0;
        }
        int count = 0;
        for (int cell = 0; cell < GameState.boardSlots; cell++) {
            if ((GameState.levelCells[cell] & 0xf) == 1) {
                int color = (GameState.levelCells[cell] & 0xff0) >> 4;
                // Only colours 1–7 count, and lock-1 cells are skipped, so jokers, specials and
                // frozen bubbles are never dealt from this list.
                if (color > 0 && color <= 7 && (GameState.levelCells[cell] & 0xf000000) >> 24 != 1) {
                    colors[count] = color;
                    // Drop the color again if it is already in the list
                    if (++count >= 2) {
                        for (int previous = count - 1; previous > 0; previous--) {
                            if (colors[count - 1] == colors[previous - 1]) {
                                count--;
                                colors[count] = 0;
                                break;
                            }
                        }
                    }
                    if (count >= 7) {
                        break;
                    }
                }
            }
        }
        // An empty list falls back to colour 1, so a shot can always be dealt.
        if (count > 0) {
            GameState.lastBoardColor = count - 1;
        } else {
            GameState.lastBoardColor = 0;
            colors[0] = 1;
            count = 1;
        }
        for (; copied < count; copied++) {
            GameState.boardColors[copied] = colors[copied];
        }
    }

    public final void update() {
        // delta is clamped to 0.0167–0.0333 s, so timers written as 30 × delta × 2 gain about 1
        // tick per frame at 60 fps and 2 at 30 fps.
        float delta = com.rabbit.gbd.utils.h.b();
        if (delta >= 0.0333F) {
            delta = 0.0333F;
        }
        if (delta <= 0.0167F) {
            delta = 0.0167F;
        }
        int drawFrame;
        switch (state) {
            // State 0 runs once: it gives logo.tex to b_2.f.c and moves to state 1.
            case 0:
                state = 1;
                GameState.initDone = 0;
                b_2.f.c("logo.tex");
                drawFrame = 0;
                break;
            case 1:
                // initDone makes the start-up work run once. It then moves to the logo state 11
                // and restores the music and sound settings from Progress.
                if (GameState.initDone == 0) {
                    GameState.initDone = 1;
                    com.MoreGames.API.a.a((Activity) b_2.a);
                    SoundManager.loadSoundConfig();
                    b_2.f.b("image/iphone.act");
                    startTime = com.rabbit.gbd.utils.h.a();
                    GameState.resetGameState();
                    GameState.levelIndex = 0;
                    GameState.pageIndex = 0;
                    GameState.pickedLevelY = 0;
                    state = 11;
                    Progress.load();
                    GameState.ratingDeclined = 0;
                    GameState.countedPlays = 0;
                    GameState.musicEnabled = Progress.musicOn;
                    GameState.soundEnabled = Progress.soundOn;
                    GameState.hintDismissed = 0;
                    GameState.hintBob = 0.0F;
                    GameState.logoFrame = 0;
                    if (GameState.musicEnabled) {
                        b_2.e.a(true);
                    } else {
                        b_2.e.a(false);
                    }
                    b_2.f.a(pauseListener);
                }
                drawFrame = 0;
                break;
            // State 2 fades into the main menu. Step 0 starts the fade out; step 1 waits for it,
            // removes all bubbles and starts the fade in; step 2 sets touchMode 1 and state 3 in
            // the same frame.
            case 2:
                if (GameState.transitionStep == 1 && GameState.fadeFinished && !GameState.fading) {
                    removeAllBubbles();
                    b_2.f.c("scr_menubj1.tex");
                    b_2.f.a(com.rabbit.gbd.graphics.b.b.FadeInFromBlack, 0.3F);
                    GameState.transitionStep = 2;
                }
                if (GameState.transitionStep == 2) {
                    GameState.touchMode = 1;
                    state = 3;
                }
                // Step 0 sets playPhase 1, starts the fade out, and sets fadeFinished false and
                // fading true, which the step-1 check then waits on.
                if (GameState.transitionStep == 0) {
                    GameState.playPhase = 1;
                    GameState.transitionStep = 1;
                    b_2.f.i();
                    b_2.f.a(com.rabbit.gbd.graphics.b.b.FadeOutToBlack, 0.0F);
                    GameState.fadeFinished = false;
                    GameState.fading = true;
                }
                drawFrame = 0;
                break;
            case 3:
                {
                    // Main menu
                    if (GameState.musicStarted == 0) {
                        // musicStarted is cleared only by the logo state, so this runs on the
                        // first menu frame after start-up.
                        GameState.musicStarted = 1;
                        if (GameState.soundEnabled) {
                            SoundManager.playMusic();
                        } else {
                            SoundManager.stopSound();
                        }
                    }
                    // Held at 0, so any screen entered from the menu begins with a fade out.
                    GameState.transitionStep = 0;
                    b_2.f.a(651, 34, 64, 5);
                    b_2.f.a(menuButtonTextures[0], menuButtonPositions[0][0], menuButtonPositions[0][1], 5, 1.0F, 1.0F, 1.0F, 1.0F, 1.0F, 1.0F, 0.0F, false, false);
                    b_2.f.a(menuButtonTextures[1], menuButtonPositions[1][0], menuButtonPositions[1][1], 5, 1.0F, 1.0F, 1.0F, 1.0F, 1.0F, 1.0F, 0.0F, false, false);
                    b_2.f.a(menuButtonTextures[2], menuButtonPositions[2][0], menuButtonPositions[2][1], 5, 1.0F, 1.0F, 1.0F, 1.0F, 1.0F, 1.0F, 0.0F, false, false);
                    if (GameState.musicEnabled) {
                        b_2.f.a(274, menuButtonPositions[3][0], menuButtonPositions[3][1], 5, 1.0F, 1.0F, 1.0F, 1.0F, 1.0F, 1.0F, 0.0F, false, false);
                    } else {
                        b_2.f.a(275, menuButtonPositions[3][0], menuButtonPositions[3][1], 5, 1.0F, 1.0F, 1.0F, 1.0F, 1.0F, 1.0F, 0.0F, false, false);
                    }
                    if (GameState.soundEnabled) {
                        b_2.f.a(276, menuButtonPositions[4][0], menuButtonPositions[4][1], 5, 1.0F, 1.0F, 1.0F, 1.0F, 1.0F, 1.0F, 0.0F, false, false);
                    } else {
                        b_2.f.a(277, menuButtonPositions[4][0], menuButtonPositions[4][1], 5, 1.0F, 1.0F, 1.0F, 1.0F, 1.0F, 1.0F, 0.0F, false, false);
                    }
                    b_2.f.a(278, menuButtonPositions[5][0], menuButtonPositions[5][1], 5, 1.0F, 1.0F, 1.0F, 1.0F, 1.0F, 1.0F, 0.0F, false, false);
                    // Button 6 uses entry 6 or entry 7 depending on Progress.skin.
                    if (Progress.skin == 0) {
                        b_2.f.a(menuButtonTextures[6], menuButtonPositions[6][0], menuButtonPositions[6][1], 5, 1.0F, 1.0F, 1.0F, 1.0F, 1.0F, 1.0F, 0.0F, false, false);
                    } else {
                        b_2.f.a(menuButtonTextures[7], menuButtonPositions[6][0], menuButtonPositions[6][1], 5, 1.0F, 1.0F, 1.0F, 1.0F, 1.0F, 1.0F, 0.0F, false, false);
                    }
                    // A press stored in pressedButton blinks for 24 ticks before its action runs, and
                    // onTouch ignores touches until timeElapsed is back to 0.
                    if (GameState.pressedButton > 0) {
                        // The same blink timing as the pause menu: the pressed id is given on
                        // ticks 0–6 and 12–18, and the action runs at 24.
                        GameState.timeElapsed += 30.0F * delta * 2.0F * 1.5F;
                        int frame = (int) GameState.timeElapsed;
                        int blink = frame <= 6 || frame >= 12 && frame <= 18 ? 1 : 0;
                        float buttonX = menuButtonPositions[GameState.pressedButton - 1][0];
                        float buttonY = menuButtonPositions[GameState.pressedButton - 1][1];
                        int pressedTexture = menuButtonPressedTextures[GameState.pressedButton - 1];
                        if (blink == 1) {
                            b_2.f.a(pressedTexture, buttonX, buttonY, 5, 1.0F, 1.0F, 1.0F, 1.0F, 1.0F, 1.0F, 0.0F, false, false);
                        }
                        if ((int) GameState.timeElapsed >= 24) {
                            switch (GameState.pressedButton - 1) {
                                case 0:
                                    // Start sets the last played level of the current world as the
                                    // map page, sets normal mode and goes to the world select
                                    // (state 12).
                                    if (GameState.worldIndex == 0) {
                                        GameState.pageIndex = Progress.lastLevel0;
                                    }
                                    if (GameState.worldIndex == 1) {
                                        GameState.pageIndex = Progress.lastLevel1;
                                    }
                                    if (GameState.worldIndex == 2) {
                                        GameState.pageIndex = Progress.lastLevel2;
                                    }
                                    if (GameState.worldIndex == 3) {
                                        GameState.pageIndex = Progress.lastLevel3;
                                    }
                                    GameState.puzzleMode = 0;
                                    state = 12;
                                    GameState.playPhase = 0;
                                    com.MoreGames.API.a.b();
                                    break;
                                // Puzzle mode goes straight to the level map (state 4), at the
                                // last puzzle level played.
                                case 1:
                                    GameState.pageIndex = Progress.lastPuzzleLevel;
                                    GameState.puzzleMode = 1;
                                    state = 4;
                                    GameState.playPhase = 0;
                                    com.MoreGames.API.a.b();
                                    break;
                                case 2:
                                    // Button 2 calls MainBridge.onMenuOption and clears the press
                                    // state.
                                    MainBridge.onMenuOption();
                                    resetCountUpAndPress();
                                    com.MoreGames.API.a.b();
                                    break;
                                case 3:
                                    if (GameState.musicEnabled) {
                                        GameState.musicEnabled = false;
                                    } else if (!GameState.musicEnabled) {
                                        GameState.musicEnabled = true;
                                    }
                                    Progress.musicOn = GameState.musicEnabled;
                                    if (GameState.musicEnabled) {
                                        b_2.e.a(true);
                                    } else {
                                        b_2.e.a(false);
                                    }
                                    com.MoreGames.API.a.b();
                                    break;
                                case 4:
                                    if (GameState.soundEnabled) {
                                        GameState.soundEnabled = false;
                                    } else if (!GameState.soundEnabled) {
                                        GameState.soundEnabled = true;
                                    }
                                    Progress.soundOn = GameState.soundEnabled;
                                    if (GameState.soundEnabled) {
                                        SoundManager.playMusic();
                                    } else {
                                        SoundManager.stopSound();
                                    }
                                    com.MoreGames.API.a.b();
                                    break;
                                case 5:
                                    GameState.helpClosing = 0;
                                    GameState.transitionStep = 0;
                                    state = 8;
                                    // helpReturnState is the state that help returns to; 2 brings it
                                    // back here through the fade.
                                    GameState.helpReturnState = 2;
                                    com.MoreGames.API.a.b();
                                    break;
                                // Button 6 flips Progress.skin between 0 and 1. Sprites choose
                                // bubbleFrames or altBubbleFrames by this value.
                                case 6:
                                    if (Progress.skin == 0) {
                                        Progress.skin = 1;
                                        com.MoreGames.API.a.b();
                                        break;
                                    }
                                    Progress.skin = 0;
                                    com.MoreGames.API.a.b();
                                    break;
                                default:
                                    break;
                            }
                            GameState.pressedButton = 0;
                            GameState.timeElapsed = 0.0F;
                        }
                    }
                    drawFrame = 1;
                    break;
                }
            case 4:
                // State 4 builds the level map once the fade out has finished. It removes all
                // bubbles, places one map bubble in the first free slot below 650, and moves to
                // state 5 with touchMode 2.
                if (GameState.transitionStep == 1 && GameState.fadeFinished && !GameState.fading) {
                    // Load the level map screen
                    removeAllBubbles();
                    b_2.f.c("scr_menubj1.tex");
                    b_2.f.a(com.rabbit.gbd.graphics.b.b.FadeInFromBlack, 0.3F);
                    GameState.transitionStep = 2;
                    int slot = 0;
                    while (slot < 650) {
                        if (bubbles[slot].active) {
                            slot++;
                            continue;
                        }
                        // The map bubble's y depends on pageIndex: 83 on page 0, then 59 − 50 ×
                        // (pageIndex − 1), so page 3 gives −41.
                        float mapY = GameState.pageIndex == 0 ? 83.0F : 59 - (GameState.pageIndex - 1) * 50;
                        bubbles[slot].place(-312.0F, mapY);
                        bubbles[slot].sprite = LevelData.mapFrames[0];
                        bubbles[slot].sheet = LevelData.sheet;
                        bubbles[slot].animator = new LevelData(bubbles[slot]);
                        bubbles[slot].layer = 2;
                        bubbles[slot].slot = slot;
                        bubbles[slot].setState(17, 0);
                        bubbles[slot].visible = 1;
                        break;
                    }
                    state = 5;
                    GameState.playPhase = 0;
                    GameState.resetGameState();
                    GameState.touchMode = 2;
                    if (Progress.unlocked3 <= 29) {
                        Progress.unlocked3 = 29;
                    }
                    if (Progress.bonusUnlocked <= 19) {
                        Progress.bonusUnlocked = 19;
                    }
                    if (Progress.unlockedPuzzle >= 89) {
                        Progress.unlockedPuzzle = 89;
                    }
                    if (Progress.unlocked0 >= 89) {
                        Progress.unlocked0 = 89;
                    }
                    if (Progress.unlocked1 >= 89) {
                        Progress.unlocked1 = 89;
                    }
                    if (Progress.unlocked2 >= 89) {
                        Progress.unlocked2 = 89;
                    }
                    if (Progress.unlocked3 >= 29) {
                        Progress.unlocked3 = 29;
                    }
                    if (Progress.bonusUnlocked >= 19) {
                        Progress.bonusUnlocked = 19;
                    }
                    if (Progress.extraPuzzleUnlocked >= 9) {
                        Progress.extraPuzzleUnlocked = 9;
                    }
                    // levelLimit is the highest open level index on this map. It is the world's
                    // unlock count; world 3 adds its bonus count plus 1, and puzzle mode adds the
                    // extra puzzle count.
                    if (GameState.puzzleMode == 0) {
                        if (GameState.worldIndex == 0) {
                            GameState.levelLimit = Progress.unlocked0;
                        }
                        if (GameState.worldIndex == 1) {
                            GameState.levelLimit = Progress.unlocked1;
                        }
                        if (GameState.worldIndex == 2) {
                            GameState.levelLimit = Progress.unlocked2;
                        }
                        if (GameState.worldIndex == 3) {
                            GameState.levelLimit = Progress.unlocked3 + Progress.bonusUnlocked + 1;
                        }
                    } else {
                        GameState.levelLimit = Progress.unlockedPuzzle + Progress.extraPuzzleUnlocked;
                    }
                    // Each visit checks only the next unsent milestone, at 89, 178 and 257 levels
                    // unlocked across worlds 0–2. Sending one also saves Progress.
                    int milestone = 0;
                    int unlockedTotal = Progress.unlocked0 + Progress.unlocked1 + Progress.unlocked2;
                    if (Progress.reward1Sent == 0) {
                        if (unlockedTotal >= 89) {
                            Progress.reward1Sent = 1;
                            milestone = 1;
                            reportMilestone(1);
                        }
                    } else if (Progress.reward2Sent == 0) {
                        if (unlockedTotal >= 178) {
                            Progress.reward2Sent = 1;
                            milestone = 1;
                            reportMilestone(2);
                        }
                    } else if (Progress.reward3Sent == 0 && unlockedTotal >= 257) {
                        Progress.reward3Sent = 1;
                        milestone = 1;
                        reportMilestone(3);
                    }
                    if (milestone == 1) {
                        Progress.save();
                    }
                    GameState.totalBest = 0;
                    GameState.totalStars = 0;
                    // Sums best scores and stars over levels 0 to levelLimit inclusive, for state
                    // 5 to show.
                    for (int level = 0; level <= GameState.levelLimit; level++) {
                        if (GameState.puzzleMode == 0) {
                            GameState.totalBest += Progress.bestScore(level, GameState.worldIndex);
                            GameState.totalStars += Progress.stars(level, GameState.worldIndex);
                        } else {
                            GameState.totalBest += Progress.bestScore(level);
                            GameState.totalStars += Progress.stars(level);
                        }
                    }
                }
                if (GameState.transitionStep == 0) {
                    GameState.fadeFinished = false;
                    GameState.fading = true;
                    b_2.f.i();
                    b_2.f.a(com.rabbit.gbd.graphics.b.b.FadeOutToBlack, 0.0F);
                    GameState.transitionStep = 1;
                }
                // shownCoins is set to the balance on every frame of this state, so the count-down
                // in state 5 runs only after a purchase made there.
                GameState.shownCoins = Progress.coins;
                drawFrame = 0;
                break;
            case 5:
                {
                    // Level map screen
                    GameState.transitionStep = 0;
                    // Scratch shared by the best-score, coin and star numbers below.
                    int[] digits = new int[10];
                    for (int n = 0; n <= 9; n++) {
                        digits[n] = 0;
                    }
                    b_2.f.a(493, 0, 0, 6);
                    b_2.f.a(494, 0, 480, 6);
                    if (GameState.worldIndex == 3 && GameState.puzzleMode == 0) {
                        b_2.f.a(589, 160, 33, 6);
                    } else {
                        b_2.f.a(496, 160, 33, 6);
                    }
                    if (GameState.puzzleMode == 0) {
                        b_2.f.a(267, 6, 454, 6);
                    } else {
                        b_2.f.a(266, 6, 454, 6);
                    }
                    int bestLength = 0;
                    // The count-up step starts at 2 and doubles every 3 ticks (2, 4, 8 …). countUp
                    // grows by the step every frame until it reaches totalBest.
                    if ((int) (GameState.countUpTicks += 30.0F * delta * 2.0F) >= 3) {
                        GameState.countUpTicks = 0.0F;
                        if (GameState.countUpStep == 0) {
                            GameState.countUpStep = 1;
                        }
                        GameState.countUpStep += GameState.countUpStep;
                    }
                    if ((GameState.countUp += GameState.countUpStep) >= GameState.totalBest) {
                        GameState.countUpStep = 0;
                        GameState.countUp = GameState.totalBest;
                    }
                    int best = GameState.countUp;
                    int bestModulus = 1000000000;
                    int bestDivisor = 100000000;
                    int bestStarted = 0;
                    for (int place = 9; place >= 0; place--) {
                        int digit;
                        if (place == 9) {
                            digit = best / bestModulus;
                        } else if (place == 0) {
                            digit = best % 10;
                        } else {
                            digit = best % bestModulus / bestDivisor;
                        }
                        if (digit > 0 && bestStarted == 0 || place == 0) {
                            bestStarted = 1;
                        }
                        if (bestStarted == 1) {
                            digits[bestLength] = digit;
                            bestLength++;
                        }
                        if (place != 9) {
                            bestDivisor /= 10;
                            bestModulus /= 10;
                        }
                    }
                    int drawnBest = 0;
                    int bestAdvance = 0;
                    while (drawnBest < bestLength) {
                        b_2.f.a(GameState.whiteDigitFrames[digits[drawnBest]], 100.0F + bestAdvance, 460.0F, 6, 1.0F, 1.0F, 1.0F, 1.0F, 1.0F, 1.0F, 0.0F, false,
                                false);
                        drawnBest++;
                        bestAdvance += 12;
                    }
                    // After a purchase, shownCoins falls by about one per frame at 60 fps, with
                    // sound 13 every third tick, until it meets Progress.coins. Spending 50
                    // therefore takes about 50 frames.
                    if (GameState.coinCountdown > 0) {
                        // Count the shown coins down to the real balance
                        if ((int) (GameState.coinTimer += 30.0F * delta * 2.0F) == 1) {
                            GameState.shownCoins--;
                        }
                        if ((int) GameState.coinTimer == 2) {
                            GameState.shownCoins--;
                        }
                        if ((int) GameState.coinTimer >= 3) {
                            GameState.coinTimer = 0.0F;
                            GameState.shownCoins--;
                            SoundManager.queueSound(13);
                        }
                        // The count-down ends at the exact balance, even if it overshot in the
                        // last step.
                        if (GameState.shownCoins <= Progress.coins) {
                            GameState.shownCoins = Progress.coins;
                            GameState.coinCountdown = 0;
                        }
                    }
                    int coins = GameState.shownCoins;
                    if (coins >= 99999) {
                        coins = 99999;
                    }
                    int coinLength = 0;
                    int coinModulus = 100000;
                    int coinDivisor = 10000;
                    int coinStarted = 0;
                    for (int place = 4; place >= 0; place--) {
                        int digit;
                        if (place == 0) {
                            digit = coins % 10;
                        } else {
                            digit = coins % coinModulus / coinDivisor;
                        }
                        if (digit > 0 && coinStarted == 0 || place == 0) {
                            coinStarted = 1;
                        }
                        if (coinStarted == 1) {
                            digits[coinLength] = digit;
                            coinLength++;
                        }
                        if (place != 9) {
                            coinDivisor /= 10;
                            coinModulus /= 10;
                        }
                    }
                    // Coins are centred around x 278 the same way as in play. The two extra ids
                    // sit 27 and 13 px left of the first digit.
                    float coinLeft = 278 - (coinLength - 1) * 6;
                    int drawnCoins = 0;
                    int coinAdvance = 0;
                    while (drawnCoins < coinLength) {
                        b_2.f.a(GameState.coinDigitFrames[digits[drawnCoins]], coinAdvance + coinLeft, 415.0F, 6, 1.0F, 1.0F, 1.0F, 1.0F, 1.0F, 1.0F, 0.0F, false,
                                false);
                        drawnCoins++;
                        coinAdvance += 12;
                    }
                    b_2.f.a(444, coinLeft - 27.0F, 415.0F, 6, 1.0F, 1.0F, 1.0F, 1.0F, 1.0F, 1.0F, 0.0F, false, false);
                    b_2.f.a(458, coinLeft - 12.0F - 1.0F, 415.0F, 6, 1.0F, 1.0F, 1.0F, 1.0F, 1.0F, 1.0F, 0.0F, false, false);
                    int stars = GameState.totalStars;
                    int starLength = 0;
                    int starModulus = 100000;
                    int starDivisor = 10000;
                    int starStarted = 0;
                    for (int place = 4; place >= 0; place--) {
                        int digit;
                        if (place == 0) {
                            digit = stars % 10;
                        } else {
                            digit = stars % starModulus / starDivisor;
                        }
                        if (digit > 0 && starStarted == 0 || place == 0) {
                            starStarted = 1;
                        }
                        if (starStarted == 1) {
                            digits[starLength] = digit;
                            starLength++;
                        }
                        if (place != 9) {
                            starDivisor /= 10;
                            starModulus /= 10;
                        }
                    }
                    // Star digits step 19 px and start 19 px further left per extra digit, so the
                    // last digit always sits at x 56.
                    float starLeft = 56 - (starLength - 1) * 19;
                    int drawnStars = 0;
                    int starAdvance = 0;
                    while (drawnStars < starLength) {
                        b_2.f.a(GameState.starDigitFrames[digits[drawnStars]], starAdvance + starLeft, 422.0F, 6, 1.0F, 1.0F, 1.0F, 1.0F, 1.0F, 1.0F, 0.0F, false,
                                false);
                        drawnStars++;
                        starAdvance += 19;
                    }
                    b_2.f.a(254, 73, 423, 6);
                    if (GameState.worldIndex == 3 && GameState.puzzleMode == 0) {
                        b_2.f.a(245, 90, 423, 6);
                        b_2.f.a(249, 109, 423, 6);
                        b_2.f.a(244, 128, 423, 6);
                        b_2.f.a(268, 160, 420, 6);
                    } else if (GameState.puzzleMode == 1) {
                        b_2.f.a(246, 90, 423, 6);
                        b_2.f.a(253, 109, 423, 6);
                        b_2.f.a(251, 128, 423, 6);
                        b_2.f.a(268, 160, 420, 6);
                    } else {
                        b_2.f.a(246, 90, 423, 6);
                        b_2.f.a(251, 109, 423, 6);
                        b_2.f.a(244, 128, 423, 6);
                        b_2.f.a(268, 160, 420, 6);
                    }
                    b_2.f.a(517, 222.0F, 432.0F, 6, 1.0F, 1.0F, 1.0F, 1.0F, 1.0F, 1.0F, 0.0F, false, false);
                    // Map presses blink like the menus and act once the count reaches 24 ticks.
                    if (GameState.pressedButton > 0) {
                        GameState.timeElapsed += 30.0F * delta * 2.0F * 1.5F;
                        int blink = 0;
                        int frame = (int) GameState.timeElapsed;
                        if (frame <= 6 || frame >= 12 && frame <= 18) {
                            blink = 1;
                        }
                        int flashTexture;
                        float flashX;
                        float flashY;
                        // pressedButton picks the flashing element: 1 is the level marker at y
                        // pickedLevelY, 2 is the button at 222, 432, and 3 and 4 are the arrow at
                        // arrowX, arrowY.
                        if (GameState.pressedButton == 2) {
                            flashX = 222.0F;
                            flashY = 432.0F;
                            flashTexture = 518;
                        } else {
                            flashTexture = 0;
                            flashY = 432.0F;
                            flashX = 222.0F;
                        }
                        int flashLayer;
                        // Button 1 flashes on layer 3, and so do buttons 3 and 4; every other
                        // press uses layer 6.
                        if (GameState.pressedButton == 1) {
                            flashX = 8.0F;
                            flashY = GameState.pickedLevelY;
                            flashTexture = 542;
                            flashLayer = 3;
                        } else {
                            flashLayer = 6;
                        }
                        if (GameState.pressedButton == 3) {
                            flashX = GameState.arrowX;
                            flashY = GameState.arrowY;
                            flashTexture = 443;
                            flashLayer = 3;
                        }
                        if (GameState.pressedButton == 4) {
                            flashX = GameState.arrowX;
                            flashY = GameState.arrowY;
                            flashTexture = 443;
                            flashLayer = 3;
                        }
                        if (blink == 1) {
                            b_2.f.a(flashTexture, flashX, flashY, flashLayer, 1.0F, 1.0F, 1.0F, 1.0F, 1.0F, 1.0F, 0.0F, false, false);
                        }
                        if ((int) GameState.timeElapsed >= 24) {
                            switch (GameState.pressedButton - 1) {
                                case 0:
                                    // Button 1 opens the level at pageIndex. It records it as the
                                    // last level of this world, or of puzzle mode, and goes to the
                                    // level build (state 6).
                                    state = 6;
                                    GameState.levelIndex = GameState.pageIndex;
                                    if (GameState.puzzleMode == 0) {
                                        if (GameState.worldIndex == 0) {
                                            Progress.lastLevel0 = GameState.pageIndex;
                                        }
                                        if (GameState.worldIndex == 1) {
                                            Progress.lastLevel1 = GameState.pageIndex;
                                        }
                                        if (GameState.worldIndex == 2) {
                                            Progress.lastLevel2 = GameState.pageIndex;
                                        }
                                        if (GameState.worldIndex == 3) {
                                            Progress.lastLevel3 = GameState.pageIndex;
                                        }
                                    } else {
                                        Progress.lastPuzzleLevel = GameState.pageIndex;
                                    }
                                    // The first level shows help before it is built; helpReturnState 6
                                    // makes help continue into state 6.
                                    if (GameState.levelIndex == 0) {
                                        GameState.helpClosing = 0;
                                        GameState.transitionStep = 0;
                                        state = 8;
                                        GameState.helpReturnState = 6;
                                    }
                                    break;
                                case 1:
                                    // Button 2 leaves the map: normal mode returns to world select
                                    // (state 12), and puzzle mode to the menu fade (state 2).
                                    if (GameState.puzzleMode == 0) {
                                        state = 12;
                                        if (GameState.worldIndex == 0) {
                                            Progress.lastLevel0 = GameState.pageIndex;
                                        }
                                        if (GameState.worldIndex == 1) {
                                            Progress.lastLevel1 = GameState.pageIndex;
                                        }
                                        if (GameState.worldIndex == 2) {
                                            Progress.lastLevel2 = GameState.pageIndex;
                                        }
                                        if (GameState.worldIndex == 3) {
                                            Progress.lastLevel3 = GameState.pageIndex;
                                        }
                                        break;
                                    }
                                    state = 2;
                                    Progress.lastPuzzleLevel = GameState.pageIndex;
                                    break;
                                case 2:
                                    // Buy the next level
                                    GameState.coinCountdown = 1;
                                    // Buying costs 50 coins and opens the next level. The new
                                    // limit is written to the current world's unlock count.
                                    Progress.coins -= 50;
                                    GameState.levelLimit++;
                                    if (GameState.puzzleMode == 0) {
                                        if (GameState.worldIndex == 0) {
                                            Progress.unlocked0 = GameState.levelLimit;
                                        }
                                        if (GameState.worldIndex == 1) {
                                            Progress.unlocked1 = GameState.levelLimit;
                                        }
                                        if (GameState.worldIndex == 2) {
                                            Progress.unlocked2 = GameState.levelLimit;
                                        }
                                        if (GameState.worldIndex == 3) {
                                            Progress.unlocked3 = GameState.levelLimit;
                                        }
                                        break;
                                    }
                                    if (GameState.levelLimit < 90) {
                                        Progress.unlockedPuzzle = GameState.levelLimit;
                                        break;
                                    }
                                    // Puzzle limits from 90 on are stored as extra levels, so a
                                    // limit of 92 gives extraPuzzleUnlocked 3.
                                    Progress.extraPuzzleUnlocked = GameState.levelLimit - 90 + 1;
                                    break;
                                case 3:
                                    // popupStep 1 brings up the popup. At popupStep 2 its button
                                    // blinks, and the popup closes at 24 ticks.
                                    GameState.popupStep = 1.0F;
                                    break;
                                default:
                                    break;
                            }
                            GameState.timeElapsed = 0.0F;
                            GameState.pressedButton = 0;
                        }
                    }
                    if (GameState.popupStep >= 1.0F) {
                        LevelData.drawDim(6);
                        if (GameState.puzzleMode == 0) {
                            b_2.f.a(noCoinsPopupTextures[0], 36.0F, 154.0F, 6, 1.0F, 1.0F, 1.0F, 1.0F, 1.0F, 1.0F, 0.0F, false, false);
                        } else {
                            b_2.f.a(noCoinsPopupTextures[1], 36.0F, 154.0F, 6, 1.0F, 1.0F, 1.0F, 1.0F, 1.0F, 1.0F, 0.0F, false, false);
                        }
                        b_2.f.a(noCoinsPopupTextures[2], 118, 292, 6);
                        if (GameState.popupStep == 2.0F) {
                            GameState.timeElapsed += 30.0F * delta * 2.0F * 1.5F;
                            int frame = (int) GameState.timeElapsed;
                            if ((frame <= 6 || frame >= 12 && frame <= 18 ? 1 : 0) == 1) {
                                b_2.f.a(632, 118.0F, 292.0F, 6, 1.0F, 1.0F, 1.0F, 1.0F, 1.0F, 1.0F, 0.0F, false, false);
                            }
                            if ((int) GameState.timeElapsed >= 24) {
                                GameState.popupStep = 0.0F;
                                GameState.timeElapsed = 0.0F;
                                GameState.pressedButton = 0;
                            }
                        }
                    }
                    // Map bubbles are updated with the real delta here, since no pause applies on
                    // the map.
                    for (Bubble bubble : bubbles) {
                        bubble.update(delta);
                    }
                    drawFrame = 1;
                    break;
                }
            // State 6 builds a level after the fade out: background, board from the layout, first
            // shot, preview colour, start position and special budgets. It then switches to play
            // (state 7).
            case 6:
                if (GameState.transitionStep == 1 && GameState.fadeFinished && !GameState.fading) {
                    // Build the level from its layout
                    removeAllBubbles();
                    GameState.transitionStep = 2;
                    // backgroundIndex maps levels 0–23, 24–48, 49–73 and 74+ to 0–3. World 1 adds
                    // 4, world 2 adds 8, and world 3 always uses 8.
                    if (GameState.levelIndex <= 23) {
                        GameState.backgroundIndex = 0;
                    } else if (GameState.levelIndex >= 24 && GameState.levelIndex <= 48) {
                        GameState.backgroundIndex = 1;
                    } else if (GameState.levelIndex >= 49 && GameState.levelIndex <= 73) {
                        GameState.backgroundIndex = 2;
                    } else if (GameState.levelIndex >= 74) {
                        GameState.backgroundIndex = 3;
                    }
                    if (GameState.puzzleMode == 0 && GameState.worldIndex == 1) {
                        GameState.backgroundIndex += 4;
                    }
                    if (GameState.puzzleMode == 0 && GameState.worldIndex == 2) {
                        GameState.backgroundIndex += 8;
                    }
                    if (GameState.puzzleMode == 0 && GameState.worldIndex == 3) {
                        GameState.backgroundIndex = 8;
                    }
                    b_2.f.c(textureNames[GameState.backgroundIndex]);
                    b_2.f.a(com.rabbit.gbd.graphics.b.b.FadeInFromBlack, 0.3F);
                    state = 7;
                    GameState.touchMode = 3;
                    GameState.resetGameState();
                    GameState.levelCounter = 0;
                    // 650 slots and 68 rows: 34 pairs of a 10-cell and a 9-cell row hold 646
                    // cells, which fits within the slot count.
                    GameState.boardSlots = 650;
                    GameState.boardRows = 68;
                    // The board starts 60 px below its start and moves back up during the intro.
                    GameState.boardY = 60.0F;
                    GameState.playPhase = 0;
                    GameState.startHeight = 120.0F;
                    int layout = 0;
                    float rowY = LevelData.rowTop[0] + GameState.boardY;
                    int cell = -1;
                    int column = 0;
                    int row = 0;
                    int odd = 0;
                    // Walks the slots in order and gives each free one the next cell, with x from
                    // evenRowX or oddRowX by row parity and y at 28 px per row.
                    for (int slot = 0; slot < GameState.boardSlots; slot++) {
                        if (!bubbles[slot].active) {
                            int x = odd == 0 ? LevelData.evenRowX[column] : LevelData.oddRowX[column];
                            float y = row * 28 + rowY;
                            // The position is taken before the column advances. An even row wraps
                            // after 10 columns and an odd row after 9.
                            column++;
                            if (column >= 9 && odd == 1) {
                                row++;
                                column = 0;
                                odd = 0;
                            }
                            if (column >= 10 && odd == 0) {
                                odd = 1;
                                column = 0;
                                row++;
                            }
                            cell++;
                            // The layout table is chosen by mode: puzzle mode uses 1, and worlds
                            // 0–3 use 0, 2, 3 and 4.
                            if (GameState.puzzleMode == 1) {
                                layout = 1;
                            } else {
                                if (GameState.worldIndex == 0) {
                                    layout = 0;
                                }
                                if (GameState.worldIndex == 1) {
                                    layout = 2;
                                }
                                if (GameState.worldIndex == 2) {
                                    layout = 3;
                                }
                                if (GameState.worldIndex == 3) {
                                    layout = 4;
                                }
                            }
                            // A layout value of 0 leaves the cell empty and the slot inactive,
                            // while the cell counter still advances.
                            if (GameState.levelLayouts[layout][GameState.levelIndex][cell] != 0) {
                                // 99 ends the layout. parScore is the cell count times 305 on
                                // levels 0–8, 375 on levels 70 and up, and 335 otherwise. For
                                // example, 50 cells on level 3 give 15250.
                                if (GameState.levelLayouts[layout][GameState.levelIndex][cell] == 99) {
                                    // End marker of the layout
                                    if (GameState.levelIndex <= 8) {
                                        GameState.parScore = cell * 305;
                                        break;
                                    }
                                    if (GameState.levelIndex >= 70) {
                                        GameState.parScore = cell * 375;
                                        break;
                                    }
                                    GameState.parScore = cell * 335;
                                    break;
                                }
                                int color = GameState.levelLayouts[layout][GameState.levelIndex][cell];
                                int lock;
                                // Layout values 12–18 become colour 12 with lock 2, and values
                                // 19–25 become colour 13 with lock 1. Any other non-zero value is
                                // the colour itself, with no lock.
                                if (color >= 12 && color <= 18) {
                                    color = 12;
                                    lock = 2;
                                } else if (color >= 19 && color <= 25) {
                                    color = 13;
                                    lock = 1;
                                } else {
                                    lock = 0;
                                }
                                bubbles[slot].color = color;
                                // layoutBubbles counts the layout bubbles; it is the denominator of
                                // the progress percentage.
                                GameState.layoutBubbles++;
                                // The same packing as a landed shot, plus the lock. For example,
                                // lock 1, slot 20 and colour 13 give 16777216 + 81920 + 208 + 1 =
                                // 16859345.
                                int value = (lock << 24) + (slot << 12) + (bubbles[slot].color << 4) + 1;
                                GameState.levelCells[cell] = value;
                                bubbles[slot].place(x, y);
                                if (Progress.skin == 0) {
                                    bubbles[slot].sprite = LevelData.bubbleFrames[bubbles[slot].color];
                                } else {
                                    bubbles[slot].sprite = LevelData.altBubbleFrames[bubbles[slot].color];
                                }
                                bubbles[slot].sheet = LevelData.sheet;
                                bubbles[slot].animator = new LevelData(bubbles[slot]);
                                bubbles[slot].layer = 1;
                                bubbles[slot].slot = slot;
                                bubbles[slot].delay = com.rabbit.gbd.math.e.a(100);
                                bubbles[slot].setState(1, 0);
                                bubbles[slot].visible = 1;
                                bubbles[slot].cell = cell;
                            }
                        }
                    }
                    // introSpeed is set from this frame's delta: about −5.2 at 60 fps and −10.4 at
                    // 30 fps.
                    GameState.introSpeed = -156.0F * delta * 2.0F;
                    GameState.touchMode = 3;
                    // The target shown in play is the saved best score for this level.
                    if (GameState.puzzleMode == 0) {
                        GameState.targetScore = Progress.bestScore(GameState.levelIndex, GameState.worldIndex);
                    } else {
                        GameState.targetScore = Progress.bestScore(GameState.levelIndex);
                    }
                    int nextSlot = 0;
                    // The first shot may take any free slot up to 699. A second pick is stored in
                    // previewColor.
                    while (nextSlot < 700) {
                        if (bubbles[nextSlot].active) {
                            nextSlot++;
                            continue;
                        }
                        int nextColor;
                        if (GameState.puzzleMode == 0) {
                            collectColors();
                            int pick = com.rabbit.gbd.math.e.a(GameState.lastBoardColor);
                            nextColor = GameState.boardColors[pick];
                        } else {
                            int pick = com.rabbit.gbd.math.e.a(GameState.levelDealRules[GameState.puzzleMode][GameState.levelIndex][0]);
                            nextColor = GameState.levelColors[GameState.puzzleMode][GameState.levelIndex][pick];
                        }
                        // The first shot takes the first free slot anywhere up to 699, while later
                        // shots stay below boardSlots.
                        bubbles[nextSlot].color = nextColor;
                        bubbles[nextSlot].place(202.0F, 460.0F);
                        if (Progress.skin == 0) {
                            bubbles[nextSlot].sprite = LevelData.bubbleFrames[bubbles[nextSlot].color];
                        } else {
                            bubbles[nextSlot].sprite = LevelData.altBubbleFrames[bubbles[nextSlot].color];
                        }
                        bubbles[nextSlot].sheet = LevelData.sheet;
                        bubbles[nextSlot].animator = new LevelData(bubbles[nextSlot]);
                        bubbles[nextSlot].layer = 3;
                        bubbles[nextSlot].slot = nextSlot;
                        bubbles[nextSlot].visible = 1;
                        bubbles[nextSlot].offsetX = 0.0F;
                        bubbles[nextSlot].offsetY = 0.0F;
                        // A second pick from the same source fills previewColor, and the first
                        // deal in play hands it to the next shot.
                        int previewColor;
                        if (GameState.puzzleMode == 0) {
                            int pick = com.rabbit.gbd.math.e.a(GameState.lastBoardColor);
                            previewColor = GameState.boardColors[pick];
                        } else {
                            int pick = com.rabbit.gbd.math.e.a(GameState.levelDealRules[GameState.puzzleMode][GameState.levelIndex][0]);
                            previewColor = GameState.levelColors[GameState.puzzleMode][GameState.levelIndex][pick];
                        }
                        GameState.previewColor = previewColor;
                        bubbles[nextSlot].setState(4, 0);
                        break;
                    }
                    // Turns the level's bubble count plus 10 into rows at 19 cells per two rows,
                    // with an odd row added when they do not divide evenly, times 28 px, minus
                    // 146. Example: 100 gives 110, five pairs plus a row, so 11 × 28 − 146 = 162;
                    // 180 gives 190, exactly ten pairs, so 20 × 28 − 146 = 414.
                    int puzzleDepth = (GameState.levelBubbleCounts[GameState.puzzleMode][GameState.levelIndex] + 10) % 19 == 0
                            ? (GameState.levelBubbleCounts[GameState.puzzleMode][GameState.levelIndex] + 10) / 19 * 2 * 28 - 146
                            : ((GameState.levelBubbleCounts[GameState.puzzleMode][GameState.levelIndex] + 10) / 19 * 2 + 1) * 28 - 146;
                    // Normal mode settles at boardY 0, and puzzle mode at −puzzleDepth.
                    if (GameState.puzzleMode == 0) {
                        GameState.boardStartY = 0.0F;
                    } else {
                        GameState.boardStartY = -puzzleDepth;
                    }
                    // The special budgets come from entries 1–3 of the level's deal rules. Entry 0
                    // is the number of colours to pick from, entry 4 the roll argument and entry 5
                    // the number of shots before a special is forced.
                    GameState.jokersLeft = GameState.levelDealRules[GameState.puzzleMode][GameState.levelIndex][1];
                    GameState.color29Left = GameState.levelDealRules[GameState.puzzleMode][GameState.levelIndex][2];
                    GameState.color28Left = GameState.levelDealRules[GameState.puzzleMode][GameState.levelIndex][3];
                }
                // Step 0 of state 6 starts the fade out, and the build above runs on a later frame
                // once it has finished.
                if (GameState.transitionStep == 0) {
                    GameState.fadeFinished = false;
                    GameState.fading = true;
                    b_2.f.i();
                    b_2.f.a(com.rabbit.gbd.graphics.b.b.FadeOutToBlack, 0.0F);
                    GameState.transitionStep = 1;
                }
                drawFrame = 0;
                break;
            case 7:
                drawFrame = 1;
                // In play, updateGame does all the per-frame work.
                updateGame(delta);
                break;
            case 8:
                // State 8 fades into help. After the fade out it switches to state 9 with
                // touchMode 6 and hides the banner.
                if (GameState.transitionStep == 1 && GameState.fadeFinished && !GameState.fading) {
                    b_2.f.c("scr_help.tex");
                    b_2.f.a(com.rabbit.gbd.graphics.b.b.FadeInFromBlack, 0.3F);
                    state = 9;
                    GameState.transitionStep = 2;
                    GameState.touchMode = 6;
                    BannerControl.hide();
                }
                if (GameState.transitionStep == 0) {
                    GameState.fadeFinished = false;
                    GameState.fading = true;
                    b_2.f.i();
                    b_2.f.a(com.rabbit.gbd.graphics.b.b.FadeOutToBlack, 0.0F);
                    GameState.transitionStep = 1;
                }
                drawFrame = 0;
                break;
            case 9:
                {
                    // Help screen: wait for a tap, then return
                    int leaving = 0;
                    // Help closes on a tap (touchMode 6) or on the back key, which both set
                    // helpClosing to 1.
                    if (GameState.helpClosing == 1) {
                        // Returning to play (7) fades and reloads the level background, while
                        // every other return switches state at once. Touch input goes back to
                        // touchMode 3.
                        if (GameState.helpReturnState == 7) {
                            if (GameState.transitionStep == 1 && GameState.fadeFinished && !GameState.fading) {
                                b_2.f.c(textureNames[GameState.backgroundIndex]);
                                b_2.f.a(com.rabbit.gbd.graphics.b.b.FadeInFromBlack, 0.3F);
                                state = GameState.helpReturnState;
                                GameState.transitionStep = 2;
                                leaving = 1;
                            }
                            if (GameState.transitionStep == 0) {
                                GameState.fadeFinished = false;
                                GameState.fading = true;
                                b_2.f.i();
                                b_2.f.a(com.rabbit.gbd.graphics.b.b.FadeOutToBlack, 0.0F);
                                GameState.transitionStep = 1;
                            }
                        } else {
                            // Returns to any state other than play switch at once, with no fade of
                            // their own here.
                            leaving = 1;
                            state = GameState.helpReturnState;
                        }
                        if (leaving == 1) {
                            GameState.transitionStep = 0;
                            GameState.helpClosing = 0;
                            GameState.pressedButton = 0;
                            GameState.timeElapsed = 0.0F;
                            GameState.touchMode = 3;
                            // Returning to a paused game shows the banner again, as opening the
                            // pause menu does.
                            if (GameState.pauseMenu == 1) {
                                BannerControl.show();
                            }
                        }
                    }
                    drawFrame = 1;
                    break;
                }
            // State 10 saves progress and ends the process. The back key in the main menu leads
            // here.
            case 10:
                Progress.save();
                System.exit(0);
                // falls through
            default:
                drawFrame = 0;
                break;
            // State 11 passes logoFrame 0–33 to b_2.f.a, one per frame, then calls b_2.f.h once
            // and parks logoFrame at 255.
            case 11:
                // Logo fade, then the menu after three seconds
                if (GameState.logoFrame < 34) {
                    b_2.f.a(GameState.logoFrame);
                    GameState.logoFrame++;
                } else {
                    if (GameState.logoFrame != 255) {
                        b_2.f.h();
                    }
                    GameState.logoFrame = 255;
                }
                currentTime = System.currentTimeMillis();
                // Leaves for the menu fade only when 3 s have passed since construction and the
                // logo steps are done.
                if ((currentTime - startupTime > 3000L ? 1 : 0) != 0 && GameState.logoFrame == 255) {
                    BannerControl.hide();
                    state = 2;
                    GameState.musicStarted = 0;
                }
                drawFrame = 0;
                break;
            // State 12 builds the world select after the fade out. Star totals per world are
            // summed over each world's open levels.
            case 12:
                if (GameState.transitionStep == 1 && GameState.fadeFinished && !GameState.fading) {
                    // Load the world select screen
                    removeAllBubbles();
                    b_2.f.c("scr_menubj1.tex");
                    b_2.f.a(com.rabbit.gbd.graphics.b.b.FadeInFromBlack, 0.3F);
                    GameState.transitionStep = 2;
                    GameState.playPhase = 0;
                    int slot = 0;
                    while (slot < 650) {
                        if (bubbles[slot].active) {
                            slot++;
                            continue;
                        }
                        bubbles[slot].place(-320.0F, 88.0F);
                        bubbles[slot].sprite = LevelData.mapFrames[0];
                        bubbles[slot].sheet = LevelData.sheet;
                        bubbles[slot].animator = new LevelData(bubbles[slot]);
                        bubbles[slot].layer = 2;
                        bubbles[slot].slot = slot;
                        bubbles[slot].setState(21, 0);
                        bubbles[slot].visible = 1;
                        bubbles[slot].phase = 0;
                        break;
                    }
                    GameState.resetGameState();
                    // The same upper caps as in state 4 are applied before the star sums use the
                    // unlock counts.
                    if (Progress.unlockedPuzzle >= 89) {
                        Progress.unlockedPuzzle = 89;
                    }
                    if (Progress.unlocked0 >= 89) {
                        Progress.unlocked0 = 89;
                    }
                    if (Progress.unlocked1 >= 89) {
                        Progress.unlocked1 = 89;
                    }
                    if (Progress.unlocked2 >= 89) {
                        Progress.unlocked2 = 89;
                    }
                    if (Progress.unlocked3 >= 29) {
                        Progress.unlocked3 = 29;
                    }
                    if (Progress.bonusUnlocked >= 19) {
                        Progress.bonusUnlocked = 19;
                    }
                    if (Progress.extraPuzzleUnlocked >= 9) {
                        Progress.extraPuzzleUnlocked = 9;
                    }
                    GameState.starsWorld0 = 0;
                    GameState.starsWorld1 = 0;
                    GameState.starsWorld2 = 0;
                    GameState.starsWorld3 = 0;
                    for (int level = 0; level <= Progress.unlocked0; level++) {
                        GameState.starsWorld0 += Progress.stars(level, 0);
                    }
                    for (int level = 0; level <= Progress.unlocked1; level++) {
                        GameState.starsWorld1 += Progress.stars(level, 1);
                    }
                    for (int level = 0; level <= Progress.unlocked2; level++) {
                        GameState.starsWorld2 += Progress.stars(level, 2);
                    }
                    // World 3's bound is unlocked3 + bonusUnlocked + 1, the same as its levelLimit
                    // on the map.
                    for (int level = 0; level <= Progress.unlocked3 + Progress.bonusUnlocked + 1; level++) {
                        GameState.starsWorld3 += Progress.stars(level, 3);
                    }
                    // Moves to state 13 with touchMode 8 and clears the press and touch flags, so
                    // a leftover touch does not carry over.
                    state = 13;
                    GameState.touchMode = 8;
                    GameState.pressedButton = 0;
                    GameState.playPhase = 0;
                    GameState.touchDown = 0;
                    GameState.touchUp = 0;
                    GameState.touchMove = 0;
                }
                if (GameState.transitionStep == 0) {
                    GameState.fadeFinished = false;
                    GameState.fading = true;
                    b_2.f.i();
                    b_2.f.a(com.rabbit.gbd.graphics.b.b.FadeOutToBlack, 0.0F);
                    GameState.transitionStep = 1;
                }
                drawFrame = 0;
                break;
            case 13:
                {
                    // World select screen
                    GameState.transitionStep = 0;
                    // World select updates the whole pool with delta every frame before
                    // LevelData.drawWorldMenu runs.
                    for (Bubble bubble : bubbles) {
                        bubble.update(delta);
                    }
                    b_2.f.a(654, 47, 22, 2);
                    LevelData.drawWorldMenu();
                    // pressedButton − 1 indexes worldButtonPos and worldButtonPressedTex for the
                    // blink.
                    if (GameState.pressedButton > 0) {
                        GameState.timeElapsed += 30.0F * delta * 2.0F * 1.5F;
                        int frame = (int) GameState.timeElapsed;
                        int blink = frame <= 6 || frame >= 12 && frame <= 18 ? 1 : 0;
                        int buttonX = LevelData.worldButtonPos[GameState.pressedButton - 1][0];
                        int buttonY = LevelData.worldButtonPos[GameState.pressedButton - 1][1];
                        int pressedTexture = LevelData.worldButtonPressedTex[GameState.pressedButton - 1];
                        if (blink == 1) {
                            b_2.f.a(pressedTexture, buttonX, buttonY, 6);
                        }
                        if ((int) GameState.timeElapsed >= 24) {
                            // Buttons 0–2 open worlds 0–2, and button 4 opens world 3, each at its
                            // last played level. Button 3 returns to the main menu fade.
                            switch (GameState.pressedButton - 1) {
                                case 0:
                                    state = 4;
                                    GameState.playPhase = 0;
                                    GameState.worldIndex = 0;
                                    GameState.pageIndex = Progress.lastLevel0;
                                    break;
                                case 1:
                                    state = 4;
                                    GameState.playPhase = 0;
                                    GameState.worldIndex = 1;
                                    GameState.pageIndex = Progress.lastLevel1;
                                    break;
                                case 2:
                                    state = 4;
                                    GameState.playPhase = 0;
                                    GameState.worldIndex = 2;
                                    GameState.pageIndex = Progress.lastLevel2;
                                    break;
                                case 3:
                                    state = 2;
                                    break;
                                case 4:
                                    state = 4;
                                    GameState.playPhase = 0;
                                    GameState.worldIndex = 3;
                                    GameState.pageIndex = Progress.lastLevel3;
                                    break;
                                default:
                                    break;
                            }
                            GameState.timeElapsed = 0.0F;
                            GameState.pressedButton = 0;
                        }
                    }
                    drawFrame = 1;
                    break;
                }
        }
        // Screens that set drawFrame 1 (menu, map, play, help and world select) also pass id 623
        // at (160, 490) on layer 6 to b_2.f.a.
        if (drawFrame == 1) {
            b_2.f.a(623, 160, 490, 6);
        }
        // Sounds queued anywhere during the frame are handed on here, once per update.
        SoundManager.playQueuedSounds();
    }

    /**
     * After a resume on the main menu, the next back press is absorbed instead of quitting.
     */
    public final void onResume() {
        if (state == 3) {
            backPressed = true;
        }
    }

    /**
     * Handles only the back key, per screen. Other keys just clear backPressed and return false.
     * The body is synchronised on this screen.
     */
    public final boolean onKeyDown(int keyCode) {
        boolean handled = false;
        synchronized (this) {
            if (keyCode != KeyEvent.KEYCODE_BACK) {
                backPressed = false;
            } else {
                // Back key
                switch (state) {
                    // Main menu: back quits through state 10 unless a resume has just set
                    // backPressed.
                    case 3:
                        if (!backPressed) {
                            state = 10;
                            SoundManager.queueSound(7);
                        }
                        backPressed = false;
                        break;
                    // Level map: back returns to world select in normal mode, or to the menu fade
                    // in puzzle mode.
                    case 5:
                        if (GameState.puzzleMode == 0) {
                            state = 12;
                        } else {
                            state = 2;
                        }
                        SoundManager.queueSound(7);
                        break;
                    // Play: back opens the pause menu while play input (touchMode 3) is active.
                    // The click sound plays only if the menu was not already open.
                    case 7:
                        if (GameState.touchMode == 3) {
                            if (GameState.pauseMenu == 0) {
                                SoundManager.queueSound(7);
                            }
                            GameState.pauseMenu = 1;
                        }
                        break;
                    // Help: back starts closing, the same as a tap.
                    case 9:
                        if (GameState.helpClosing == 0) {
                            GameState.helpClosing = 1;
                            SoundManager.queueSound(7);
                            GameState.transitionStep = 0;
                        }
                        break;
                    // World select: back returns to the main menu fade.
                    case 13:
                        state = 2;
                        SoundManager.queueSound(7);
                        break;
                    default:
                        break;
                }
                // Every back press counts as handled, whatever the screen.
                handled = true;
            }
            return handled;
        }
    }
}
