/*
 * Draws and runs one shooting match, whose rules change with level 1 to 4. Key handlers only set
 * fields: cursor, step deltas, shot count and hit flags. Each paint turns them into motion: it
 * draws the HUD, ticks the clock through paintTime, then dispatches on state to one helper per
 * screen. The helpers draw through the Graphics cached on the first paint. State is shared with
 * the controller and its game task: game.state 5 means paused, stageScores is reset here, and
 * frameCount, hitResult and lastActionFrame drive blinking, timing and hit images.
 */
import java.util.Random;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

public final class GameCanvas extends Canvas {

    /**
     * Small system font for the rules and summary text.
     */
    Font font;
    GameController game;
    Graphics graphics;
    public final SoundPlayer sound;
    /**
     * Picks the screen paint draws: 0 rules, 1 complete, 2 targets, 3 result, 4 warning, 5 start,
     * 6 game over, 7 summary. It is separate from game.state, whose 5 means paused.
     */
    int state;
    /**
     * Runs 1 to 4; it indexes timeLeft directly and stageScores as level - 1.
     */
    int level;
    /**
     * For levels 1-2 this is the row of patterns (0..15); for level 3 it is a roll of 0..9 redone
     * each paint and compared with rowY.
     */
    int randomIndex;
    int digit;
    /**
     * For levels 1-2: 0 picks a new layout, 1 draws target[1] on it, and any other value draws
     * target[2] plus the bullet holes.
     */
    int frame;
    /**
     * Shots left; starts at 30 and is drawn in two digits.
     */
    int shots;
    int cursorX;
    int cursorY;
    /**
     * Cursor step per paint for levels 2-4. Direction keys set it, firing zeroes it, and
     * moveCursor applies it on every paintTargets.
     */
    int deltaX;
    int deltaY;
    /**
     * Per-level countdown indexed by level, so valid levels are 1 to 4; paintTime lowers it while
     * running.
     */
    final int[] timeLeft = {0, 30, 99, 99, 99};
    Random random;
    /**
     * Centres of a 3 by 3 grid in row-major order, so hole n (1..9) is index n - 1; e.g. hole 5 is
     * (88, 94).
     */
    final int[][] holePositions = {{50, 60}, {88, 60}, {126, 60}, {50, 94}, {88, 94}, {126, 94}, {50, 128}, {88, 128}, {126, 128}};
    /**
     * The grid's three row heights again, used as the fixed y of each target row in levels 3 and
     * 4.
     */
    final int[] rowY = {60, 94, 128};
    /**
     * Sixteen five-hole layouts holding 1-based hole numbers into holePositions; the count 16 must
     * match the modulus used in paintTargets.
     */
    final int[][] patterns = {{1, 2, 3, 4, 6}, {1, 2, 3, 4, 7}, {1, 2, 3, 5, 8}, {1, 2, 5, 8, 9}, {1, 3, 5, 7, 9}, {1, 3, 5, 6, 7}, {1, 4, 5, 6, 7}, {1, 4, 5, 6, 9}, {2, 3, 5, 7, 8}, {2, 4, 5, 6, 7}, {2, 4, 5, 6, 8}, {2, 5, 7, 8, 9}, {3, 4, 5, 6, 7}, {3, 4, 5, 6, 9}, {4, 5, 6, 7, 8}, {4, 5, 6, 7, 9}};
    boolean fired;
    /**
     * Set by each shot and cleared after the hit mark is drawn once.
     */
    boolean hitShown;
    /**
     * Read and cleared by paintHitEffect after one draw.
     */
    boolean showPlus;
    boolean firstPaint;
    /**
     * Keys are ignored and the clock stands still while this is false.
     */
    boolean running;
    boolean perfect;
    boolean finished;
    boolean paused;
    /**
     * Replaced by a fresh array for each new layout and on completion.
     */
    boolean[] hitSlots = new boolean[6];
    /**
     * Stored bullet holes per array: counts[0] for levels 1-2 and for row 0 of level 3, counts[1]
     * and counts[2] for rows 1 and 2.
     */
    int[] counts = new int[3];
    /**
     * Room for 30 {x, y} hole positions, one per starting shot; the three numbered arrays hold the
     * same for each level 3 row.
     */
    int[][] bulletPositions = new int[30][2];
    int[][] bulletPositions1 = new int[30][2];
    int[][] bulletPositions2 = new int[30][2];
    int[][] bulletPositions3 = new int[30][2];
    /**
     * {x, status} per target row for levels 3-4. Status 0 is moving, 2 is lit in level 3, and 1
     * (in level 4 any non-zero status) makes paintTargets restart the row.
     */
    int[][] movers = new int[3][2];
    /**
     * Horizontal step per paint for each row, +2 or -2 once a row restarts; paintTargets flips the
     * sign at the row's edges.
     */
    int[] speeds = new int[3];

    /**
     * Each match starts with the cursor at (88, 70), 30 shots and running false.
     */
    public GameCanvas(final GameController game, final int level) {
        setFullScreenMode(true);
        random = new Random();
        this.game = game;
        cursorX = 88;
        cursorY = 70;
        digit = 0;
        frame = 0;
        this.level = level;
        shots = 30;
        hitShown = false;
        showPlus = false;
        running = false;
        fired = false;
        firstPaint = true;
        sound = new SoundPlayer(game);
        // Four zeros, one per level, replace any stage scores held by the controller.
        game.stageScores = new int[4];
        font = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL);
    }

    /**
     * Key code -22 or 22 toggles game.state between 5 (paused) and 0. Key code -21 or 21, only
     * while not paused, shows the menu canvas with resume enabled, creating it on first use. Other
     * keys do nothing.
     */
    protected final void keyReleased(final int code) {
        switch (code) {
            case -22:
            case 22:
                if (game.state == 5) {
                    game.state = 0;
                    return;
                }
                game.state = 5;
                return;
            case -21:
            case 21:
                if (game.state != 5) {
                    if (game.menuScreen == null) {
                        game.menuScreen = new MainMenuCanvas(game);
                    }
                    game.menuScreen.enableResume();
                    this.game.display.setCurrent(game.menuScreen);
                    return;
                }
                break;
        }
    }

    /**
     * Does nothing until running is set, and nothing while game.state is 5.
     */
    protected final void keyPressed(final int code) {
        if (running) {
            if (level == 1) {
                if (game.state != 5) {
                    // keys 1-9 shoot straight at the matching hole
                    digit = code - KEY_NUM0;
                    // Non-digit keys fall outside 1..9 and are ignored. E.g. KEY_NUM5 gives 5 and
                    // moves the hit point to holePositions[4], (88, 94).
                    if (digit >= 1 && digit <= 9) {
                        hitShown = true;
                        cursorX = holePositions[digit - 1][0];
                        cursorY = holePositions[digit - 1][1];
                        // Level 1 holds the shot count at 0 rather than letting it go negative.
                        if (--shots < 0) {
                            shots = 0;
                        }
                        sound.playEffect(4);
                    }
                    return;
                }
            } else {
                if (game.state != 5) {
                    switch (code) {
                        // Firing also zeroes the step, so the sight stays where the shot was
                        // fired.
                        case -20:
                        case 20:
                        case KEY_NUM5:
                            hitShown = true;
                            fired = true;
                            shots--;
                            deltaX = 0;
                            deltaY = 0;
                            sound.playEffect(4);
                            return;
                        // Diagonals step 3 on each axis and straight moves step 4, repeated every
                        // paint until another key changes them.
                        case KEY_NUM1:
                            deltaY = -3;
                            deltaX = -3;
                            return;
                        // The game actions UP, LEFT, RIGHT and DOWN, compared here as key codes,
                        // move like keys 2, 4, 6 and 8.
                        case UP:
                        case KEY_NUM2:
                            deltaY = -4;
                            deltaX = 0;
                            return;
                        case KEY_NUM3:
                            deltaY = -3;
                            deltaX = 3;
                            return;
                        case LEFT:
                        case KEY_NUM4:
                            deltaX = -4;
                            deltaY = 0;
                            return;
                        case RIGHT:
                        case KEY_NUM6:
                            deltaX = 4;
                            deltaY = 0;
                            return;
                        case KEY_NUM7:
                            deltaY = 3;
                            deltaX = -3;
                            return;
                        case DOWN:
                        case KEY_NUM8:
                            deltaY = 4;
                            deltaX = 0;
                            return;
                        case KEY_NUM9:
                            deltaY = 3;
                            deltaX = 3;
                            break;
                    }
                }
            }
        }
    }

    /**
     * Draws in order: background and HUD icons, clock, stage score (three digits at x 160), shots
     * (two digits at x 50), then either the pause text or the current screen.
     */
    public final void paint(final Graphics g) {
        // Keeps the first Graphics; the helpers draw through this field, while the numbers drawn
        // here use g.
        if (firstPaint) {
            graphics = g;
            firstPaint = false;
        }
        graphics.drawImage(game.images.background, 0, 0, Graphics.LEFT | Graphics.TOP);
        graphics.drawImage(game.images.bullet, 15, 1, Graphics.LEFT | Graphics.TOP);
        graphics.drawImage(game.images.time, 70, 5, Graphics.LEFT | Graphics.TOP);
        graphics.drawImage(game.images.hole, 120, 6, Graphics.LEFT | Graphics.TOP);
        paintTime();
        game.images.drawNumber(g, game.stageScores[level - 1], 160, 3, 3);
        game.images.drawNumber(g, shots, 50, 3, 2);
        if (game.state == 5) {
            g.setColor(254, 255, 255);
            // blinking pause text
            if (game.gameTask.frameCount % 3 != 0) {
                // Hidden when frameCount is a multiple of 3, e.g. at 3 and 6, and shown at 4 and
                // 5.
                g.drawString("暂停", 88, 71, Graphics.HCENTER | Graphics.TOP);
            }
        } else {
            switch (state) {
                case 0:
                    paintRules();
                    break;
                case 1:
                    paintComplete();
                    break;
                case 2:
                    paintTargets();
                    paintHitEffect();
                    break;
                case 3:
                    paintResult();
                    break;
                case 4:
                    paintWarning();
                    break;
                case 5:
                    paintStart();
                    break;
                case 6:
                    paintOver();
                    // When finished is false, game over hands control back within this same paint
                    // by setting game.state 2 and calling handleState.
                    if (!finished) {
                        game.state = 2;
                        game.handleState();
                        return;
                    }
                    break;
                case 7:
                    paintSummary();
                    break;
            }
        }
    }

    /**
     * Draws the rules page for levels 2 to 4: qualifying, group or championship round, fire key 5,
     * 30 bullets, 90 s limit, and a pass mark of 50 rings for fixed targets or 40 for moving ones.
     * Level 1 gets only the blank page.
     */
    public final void paintRules() {
        graphics.drawImage(game.images.page, 46, 25, Graphics.LEFT | Graphics.TOP);
        graphics.setFont(font);
        switch (level) {
            case 2:
                graphics.drawString("资格赛", 88, 30, Graphics.HCENTER | Graphics.TOP);
                graphics.drawString("射击键：5", 88, 47, Graphics.HCENTER | Graphics.TOP);
                graphics.drawString("固定靶", 88, 63, Graphics.HCENTER | Graphics.TOP);
                graphics.drawString("子弹数 30", 88, 79, Graphics.HCENTER | Graphics.TOP);
                graphics.drawString("限时: 90秒", 88, 95, Graphics.HCENTER | Graphics.TOP);
                graphics.drawString("合格: 50环", 88, 111, Graphics.HCENTER | Graphics.TOP);
                break;
            case 3:
                graphics.drawString("小组赛", 88, 30, Graphics.HCENTER | Graphics.TOP);
                graphics.drawString("射击键：5", 88, 46, Graphics.HCENTER | Graphics.TOP);
                graphics.drawString("移动靶", 88, 61, Graphics.HCENTER | Graphics.TOP);
                graphics.drawString("限时: 90秒", 88, 91, Graphics.HCENTER | Graphics.TOP);
                graphics.drawString("合格: 40环", 88, 106, Graphics.HCENTER | Graphics.TOP);
                graphics.drawString("子弹数 30", 88, 76, Graphics.HCENTER | Graphics.TOP);
                break;
            case 4:
                graphics.drawString("冠军赛", 88, 30, Graphics.HCENTER | Graphics.TOP);
                graphics.drawString("射击键：5", 88, 46, Graphics.HCENTER | Graphics.TOP);
                graphics.drawString("移动靶", 88, 61, Graphics.HCENTER | Graphics.TOP);
                graphics.drawString("限时: 90秒", 88, 91, Graphics.HCENTER | Graphics.TOP);
                graphics.drawString("合格: 40环", 88, 106, Graphics.HCENTER | Graphics.TOP);
                graphics.drawString("子弹数 30", 88, 76, Graphics.HCENTER | Graphics.TOP);
                break;
        }
    }

    public final void paintWarning() {
        graphics.setColor(0);
        graphics.drawString("注意", 88, 53, Graphics.HCENTER | Graphics.TOP);
    }

    public final void paintStart() {
        graphics.setColor(0);
        graphics.drawString("开始", 88, 53, Graphics.HCENTER | Graphics.TOP);
    }

    public final void paintOver() {
        graphics.setColor(0);
        graphics.drawString("游戏结束", 88, 53, Graphics.HCENTER | Graphics.TOP);
    }

    // Counts the level's remaining time down every fifth frame and draws it.
    public final void paintTime() {
        if (game.state != 5) {
            if (game.gameTask.frameCount % 5 == 0 && running) {
                // The test reads the value before the decrement; e.g. level 1 starts at 30 and
                // shows 0 after 30 ticks, one tick per five frame counts while running.
                if (timeLeft[level]-- < 0) {
                    timeLeft[level] = 0;
                }
            }
        }
        // Drawn on every paint, paused or not, in two digits at x 110.
        game.images.drawNumber(graphics, timeLeft[level], 110, 3, 2);
    }

    /**
     * Shows the complete text and stops the match by clearing running, which also freezes the
     * clock and blocks keys. hitSlots gets a fresh array after a collection hint.
     */
    public final void paintComplete() {
        graphics.setColor(0);
        graphics.drawString("完成", 88, 53, Graphics.HCENTER | Graphics.TOP);
        running = false;
        hitSlots = null;
        System.gc();
        hitSlots = new boolean[6];
    }

    /**
     * Each flag is cleared after one draw, so a hit mark and its plus image last a single paint.
     * The plus image sits 20 pixels above the hit point. Level 1 always uses plus[0]; other levels
     * choose plus[0..2] from gameTask.hitResult 1..3 and draw nothing for other values.
     */
    public final void paintHitEffect() {
        if (hitShown) {
            graphics.drawImage(game.images.puck, cursorX, cursorY, Graphics.VCENTER | Graphics.HCENTER);
            hitShown = false;
        }
        if (showPlus) {
            if (level == 1) {
                graphics.drawImage(game.images.plus[0], cursorX, cursorY - 20, Graphics.VCENTER | Graphics.HCENTER);
            } else if (game.gameTask.hitResult == 1) {
                graphics.drawImage(game.images.plus[0], cursorX, cursorY - 20, Graphics.VCENTER | Graphics.HCENTER);
            } else if (game.gameTask.hitResult == 2) {
                graphics.drawImage(game.images.plus[1], cursorX, cursorY - 20, Graphics.VCENTER | Graphics.HCENTER);
            } else if (game.gameTask.hitResult == 3) {
                graphics.drawImage(game.images.plus[2], cursorX, cursorY - 20, Graphics.VCENTER | Graphics.HCENTER);
            }
            showPlus = false;
        }
    }

    /**
     * Draws targets by level: fixed layouts for levels 1-2, three rows that light up for level 3,
     * and three bouncing rows for level 4. For levels 2-4 the sight is moved and drawn last, so it
     * sits above the targets.
     */
    public final void paintTargets() {
        if (level <= 2) {
            if (frame == 0) {
                // pick one of the fixed five-target layouts
                if ((randomIndex = random.nextInt() % 16) < 0) {
                    // nextInt() % 16 lies in -15..15, and negating keeps it in 0..15, a valid row
                    // of patterns; e.g. -7 becomes 7.
                    randomIndex = -randomIndex;
                }
                if (hitSlots != null) {
                    hitSlots = null;
                }
                if (bulletPositions != null) {
                    bulletPositions = null;
                }
                // The old arrays are dropped before the collection hint and then reallocated,
                // which clears every stored hole and slot for the new layout.
                System.gc();
                hitSlots = new boolean[6];
                bulletPositions = new int[30][2];
                counts[0] = 0;
            } else if (frame == 1) {
                // Pattern entries are 1-based, hence the - 1; e.g. layout 4, {1, 3, 5, 7, 9}, puts
                // targets on the four corners and the centre.
                for (int i = 0; i < 5; ++i) {
                    graphics.drawImage(game.images.target[1], holePositions[patterns[randomIndex][i] - 1][0], holePositions[patterns[randomIndex][i] - 1][1], Graphics.VCENTER | Graphics.HCENTER);
                }
            } else {
                for (int j = 0; j < 5; ++j) {
                    graphics.drawImage(game.images.target[2], holePositions[patterns[randomIndex][j] - 1][0], holePositions[patterns[randomIndex][j] - 1][1], Graphics.VCENTER | Graphics.HCENTER);
                }
                paintBullets();
            }
        } else if (level == 3) {
            // A fresh roll of 0..9 on every paint. A row lights when the roll equals its rowY %
            // 10, which is 0, 4 and 8 for rows 60, 94 and 128, so each row has one chance in ten
            // per paint.
            if ((randomIndex = random.nextInt() % 10) < 0) {
                randomIndex = -randomIndex;
            }
            for (int row = 0; row < 3; ++row) {
                // A lit row (status 2) does not move and is drawn as target[2] until its status
                // changes.
                if (movers[row][1] == 2) {
                    graphics.drawImage(game.images.target[2], movers[row][0], rowY[row], Graphics.VCENTER | Graphics.HCENTER);
                } else if (randomIndex == rowY[row] % 10 && movers[row][0] >= 44 && movers[row][0] <= 124 && movers[row][1] != 1) {
                    movers[row][1] = 2;
                    graphics.drawImage(game.images.target[1], movers[row][0], rowY[row], Graphics.VCENTER | Graphics.HCENTER);
                } else if (movers[row][1] == 1) {
                    movers[row][1] = 0;
                    graphics.drawImage(game.images.target[1], movers[row][0], rowY[row], Graphics.VCENTER | Graphics.HCENTER);
                    if (game.gameTask.frameCount % 2 == 0) {
                        speeds[row] = 2;
                        movers[row][0] = 22;
                    } else {
                        speeds[row] = -2;
                        movers[row][0] = 150;
                    }
                    if (row == 0) {
                        if (bulletPositions1 != null) {
                            bulletPositions1 = null;
                        }
                        bulletPositions1 = new int[30][2];
                    }
                    if (row == 1) {
                        if (bulletPositions2 != null) {
                            bulletPositions2 = null;
                        }
                        bulletPositions2 = new int[30][2];
                    }
                    if (row == 2) {
                        if (bulletPositions3 != null) {
                            bulletPositions3 = null;
                        }
                        bulletPositions3 = new int[30][2];
                    }
                    counts[row] = 0;
                } else {
                    movers[row][0] += speeds[row];
                    graphics.drawImage(game.images.target[0], movers[row][0], rowY[row], Graphics.VCENTER | Graphics.HCENTER);
                }
                // The bounce check runs after the move and draw, so a row can pass 22 or 152 by
                // one step before it reverses.
                if (movers[row][0] > 152 || movers[row][0] < 22) {
                    speeds[row] = -speeds[row];
                }
            }
            paintBullets();
        } else {
            // Level 4 checks its 43..136 bounds before moving. Rows with status 0 move and draw
            // target[2]; any other status draws target[0] 8 pixels lower for one paint, then
            // restarts the row at 43 or 136 by frame parity.
            for (int k = 0; k < 3; ++k) {
                if (movers[k][0] > 136 || movers[k][0] < 43) {
                    speeds[k] = -speeds[k];
                }
                if (movers[k][1] == 0) {
                    movers[k][0] += speeds[k];
                    graphics.drawImage(game.images.target[2], movers[k][0], rowY[k], Graphics.VCENTER | Graphics.HCENTER);
                } else {
                    movers[k][0] += speeds[k];
                    graphics.drawImage(game.images.target[0], movers[k][0], rowY[k] + 8, Graphics.VCENTER | Graphics.HCENTER);
                    movers[k][1] = 0;
                    if (game.gameTask.frameCount % 2 == 0) {
                        speeds[k] = 2;
                        movers[k][0] = 43;
                    } else {
                        speeds[k] = -2;
                        movers[k][0] = 136;
                    }
                }
            }
        }
        if (level >= 2) {
            moveCursor();
        }
    }

    /**
     * Draws as many stored holes as each array's count records; level 4 draws none here.
     */
    public final void paintBullets() {
        if (level <= 2) {
            for (int i = 0; i < counts[0]; ++i) {
                graphics.drawImage(game.images.hole, bulletPositions[i][0], bulletPositions[i][1], Graphics.VCENTER | Graphics.HCENTER);
            }
        } else if (level == 3) {
            for (int j = 0; j < counts[0]; ++j) {
                graphics.drawImage(game.images.hole, bulletPositions1[j][0], bulletPositions1[j][1], Graphics.VCENTER | Graphics.HCENTER);
            }
            for (int k = 0; k < counts[1]; ++k) {
                graphics.drawImage(game.images.hole, bulletPositions2[k][0], bulletPositions2[k][1], Graphics.VCENTER | Graphics.HCENTER);
            }
            for (int l = 0; l < counts[2]; ++l) {
                graphics.drawImage(game.images.hole, bulletPositions3[l][0], bulletPositions3[l][1], Graphics.VCENTER | Graphics.HCENTER);
            }
        }
    }

    /**
     * Draws only while finished is false: the perfect image when perfect is set, otherwise the
     * complete text.
     */
    public final void paintResult() {
        if (!finished) {
            if (perfect) {
                graphics.drawImage(game.images.perfect, 88, 70, Graphics.VCENTER | Graphics.HCENTER);
            } else {
                graphics.setColor(0);
                graphics.drawString("完成", 88, 53, Graphics.HCENTER | Graphics.TOP);
            }
        }
    }

    /**
     * Applies the step and clamps the centre to 0..176 across and 0..208 down; e.g. cursorX 174
     * with deltaX 4 gives 178, which is held at 176.
     */
    public final void moveCursor() {
        cursorX += deltaX;
        cursorY += deltaY;
        if (cursorX < 0) {
            cursorX = 0;
        } else if (cursorX > 176) {
            cursorX = 176;
        }
        if (cursorY < 0) {
            cursorY = 0;
        } else if (cursorY > 208) {
            cursorY = 208;
        }
        graphics.drawImage(game.images.sight[0], cursorX, cursorY, Graphics.VCENTER | Graphics.HCENTER);
    }

    /**
     * Lists rounds 2-4 as stageScores[1..3], because the index is level - 1, followed by a total
     * that also includes stageScores[0].
     */
    public final void paintSummary() {
        graphics.drawImage(game.images.page, 46, 25, Graphics.LEFT | Graphics.TOP);
        graphics.setFont(font);
        graphics.drawString("成绩单", 65, 37, Graphics.LEFT | Graphics.TOP);
        graphics.drawString("资格赛", 47, 55, Graphics.LEFT | Graphics.TOP);
        graphics.drawString("小组赛", 47, 73, Graphics.LEFT | Graphics.TOP);
        graphics.drawString("冠军赛", 47, 91, Graphics.LEFT | Graphics.TOP);
        graphics.drawString("总成绩", 47, 109, Graphics.LEFT | Graphics.TOP);
        // Recomputed on every paint, so the total follows the stage scores.
        game.lastScore = game.stageScores[0] + game.stageScores[1] + game.stageScores[2] + game.stageScores[3];
        // reveal the stage scores one after another
        if (game.gameTask.frameCount - game.gameTask.lastActionFrame > 13) {
            game.images.drawNumber(graphics, game.stageScores[1], 120, 55, 2);
        }
        if (game.gameTask.frameCount - game.gameTask.lastActionFrame > 17) {
            game.images.drawNumber(graphics, game.stageScores[2], 120, 73, 2);
        }
        if (game.gameTask.frameCount - game.gameTask.lastActionFrame > 21) {
            game.images.drawNumber(graphics, game.stageScores[3], 120, 91, 2);
        }
        if (game.gameTask.frameCount - game.gameTask.lastActionFrame > 25) {
            game.images.drawNumber(graphics, game.lastScore, 120, 109, 3);
        }
        // This is an equality test, not a threshold, so the score is inserted only on a paint
        // where exactly 28 counts have passed. The row it returns becomes the ranking screen's
        // highlight, and the ranking screen is created here if needed.
        if (game.gameTask.frameCount - game.gameTask.lastActionFrame == 28) {
            if (game.rankingScreen == null) {
                game.rankingScreen = new RankingCanvas(game);
            }
            game.rankingScreen.highlightRow = game.insertScore();
        }
    }
}
