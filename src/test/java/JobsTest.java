/*
 * Drives one emulated GameMIDlet through the whole game with Phone, one test per job, run in name
 * order. Each test starts on the screen and with the saved scores that the test before it left.
 * Phone.newGame cancels the game's timer, so play in such a game moves only when a test calls
 * Phone.tick. The tests check the results by reading fields of GameController and GameCanvas.
 * Later tests rest on earlier ones: job10 and job11 start on the menu job09 leaves, and job13
 * expects the 65 scored in job06 to be the saved best.
 */
import java.util.ArrayList;
import java.util.List;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Form;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/**
 * One test for each job in JOBS.md, in its order, on one running GameMIDlet.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class JobsTest {

    @Test
    public void job01StartShowsSplashThenMenu() throws Exception {
        long started = System.currentTimeMillis();
        Phone.start();
        SplashCanvas splash = (SplashCanvas) Phone.current();
        // KEY_NUM5 skips the splash, and a second press lands 100 ms later. The await then expects
        // the main menu.
        splash.keyPressed(Canvas.KEY_NUM5);
        Thread.sleep(100);
        splash.keyPressed(Canvas.KEY_NUM5);
        Phone.await(() -> Phone.current() instanceof MainMenuCanvas);
        // Reaching the menu means startup has opened the record store and that sound starts on.
        assertNotNull(Phone.game.recordStore);
        assertTrue(Phone.game.soundOn);
        // once skipped, the splash's own timer must not bring the menu back over a game
        Phone.newGame();
        // Sleeps until 3500 ms after the time taken before Phone.start, so the check comes 3.5 s
        // after startup.
        Thread.sleep(3500 - (System.currentTimeMillis() - started));
        assertTrue(Phone.current() instanceof GameCanvas);
    }

    @Test
    public void job02NewGameLoadsAndShowsTheRules() throws Exception {
        GameCanvas canvas = Phone.newGame();
        // The first game starts at level 2, with the target image for that level loaded.
        assertEquals(2, canvas.level);
        assertNotNull(Phone.game.images.target[2]);
        // With the timer cancelled, each tick is one frame: state is 0 after 1 tick, 4 after 21
        // and 5 after 31. Phone.intro then runs the frames up to 46.
        Phone.tick();
        assertEquals(0, canvas.state);
        Phone.ticks(20);
        assertEquals(4, canvas.state);
        Phone.ticks(10);
        assertEquals(5, canvas.state);
        Phone.intro();
    }

    @Test
    public void job03QualifyingRoundOfFiveTargets() throws Exception {
        GameCanvas canvas = Phone.newGame();
        Phone.intro();
        int pattern = canvas.randomIndex;
        for (int i = 0; i < 5; i++) {
            // patterns holds 1-based hole numbers, hence the -1 into holePositions, whose entries
            // are {x, y}.
            int[] hole = canvas.holePositions[canvas.patterns[pattern][i] - 1];
            Phone.shootAt(hole[0], hole[1]);
            // Each hit adds 3 to the level-2 score: 3, 6, 9, 12, 15.
            assertEquals(3 * (i + 1), Phone.game.stageScores[1]);
        }
        assertEquals(5, canvas.counts[0]);
        assertEquals(25, canvas.shots);
        // Eight ticks later the first hit slot and counts[0] are cleared again.
        Phone.ticks(8);
        assertFalse(canvas.hitSlots[0]);
        assertEquals(0, canvas.counts[0]);
    }

    @Test
    public void job04GroupLevelScoresOnStandingTargets() throws Exception {
        GameCanvas canvas = Phone.newGame();
        // Setting the level-2 score to 20 and emptying the shots takes play on to level 3.
        Phone.endLevel(20);
        assertEquals(3, canvas.level);
        Phone.intro();
        int row = -1;
        // Waits up to 400 ticks for a row whose mover has flag 2, the flag under which RulesTest
        // shows a mover can score.
        for (int i = 0; i < 400 && row < 0; i++) {
            Phone.tick();
            for (int r = 0; r < 3; r++) {
                if (canvas.movers[r][1] == 2) {
                    row = r;
                }
            }
        }
        Phone.shootAt(canvas.movers[row][0], canvas.rowY[row]);
        assertEquals(3, Phone.game.stageScores[2]);
        // After the hit, the mover's x is expected at 22 or 150.
        assertTrue(canvas.movers[row][0] == 22 || canvas.movers[row][0] == 150);
    }

    @Test
    public void job05FinalLevelScoresOnMovingTargets() throws Exception {
        GameCanvas canvas = Phone.newGame();
        Phone.endLevel(20);
        // Scores of 20 and 15 carry play through levels 2 and 3 to level 4.
        Phone.endLevel(15);
        assertEquals(4, canvas.level);
        Phone.intro();
        // Fires once at x 88 on row 1. It then waits up to 100 ticks for the row-1 mover to come
        // within 4 px of 88 and fires again with KEY_NUM5, which must score.
        Phone.shootAt(88, canvas.rowY[1]);
        for (int i = 0; i < 100 && Math.abs(canvas.movers[1][0] - 88) > 4; i++) {
            Phone.tick();
        }
        canvas.keyPressed(Canvas.KEY_NUM5);
        Phone.tick();
        assertTrue(Phone.game.stageScores[3] > 0);
    }

    @Test
    public void job06GameEndShowsScoreSheetThenRanking() throws Exception {
        GameCanvas canvas = Phone.newGame();
        Phone.endLevel(20);
        Phone.endLevel(15);
        // 20 + 15 + 30 gives the 65 later checked as lastScore; after level 4 the game is finished
        // in state 7.
        Phone.endLevel(30);
        assertTrue(canvas.finished);
        assertEquals(7, canvas.state);
        List<Integer> states = new ArrayList<>();
        // Ticks up to 80 times until the controller drops gameScreen, recording each state so that
        // passing through state 6 can be checked.
        for (int i = 0; i < 80 && Phone.game.gameScreen != null; i++) {
            Phone.tick();
            states.add(canvas.state);
        }
        Phone.await(() -> Phone.current() instanceof RankingCanvas);
        assertEquals(65, Phone.game.lastScore);
        assertTrue(states.contains(6));
        RankingCanvas ranking = (RankingCanvas) Phone.current();
        // 65 becomes best1, so row 1 is highlighted.
        assertEquals(1, ranking.highlightRow);
        assertEquals(65, Phone.game.best1);
        Phone.choose("返回");
        assertTrue(Phone.current() instanceof MainMenuCanvas);
    }

    @Test
    public void job07PauseThroughTheIntroThenPlay() throws Exception {
        GameCanvas canvas = Phone.newGame();
        // Releasing key -22 puts the controller in state 5. The 50 ticks and the KEY_NUM6 press
        // then run in that state, and the sight must not move.
        canvas.keyReleased(-22);
        assertEquals(5, Phone.game.state);
        Phone.ticks(50);
        canvas.keyPressed(Canvas.KEY_NUM6);
        assertEquals(0, canvas.deltaX);
        // After a second release and one tick, the pattern's first target scores 3 as in job03.
        canvas.keyReleased(-22);
        Phone.tick();
        int[] hole = canvas.holePositions[canvas.patterns[canvas.randomIndex][0] - 1];
        Phone.shootAt(hole[0], hole[1]);
        assertEquals(3, Phone.game.stageScores[1]);
    }

    @Test
    public void job08InGameMenuReturnsToTheGame() throws Exception {
        GameCanvas canvas = Phone.newGame();
        // Key -21 opens the in-game menu; 返回游戏 must bring back the same canvas, which runs again
        // after a tick.
        canvas.keyReleased(-21);
        assertSame(Phone.game.menuScreen, Phone.current());
        Phone.ticks(50);
        Phone.choose("返回游戏");
        assertSame(canvas, Phone.current());
        Phone.tick();
        assertTrue(canvas.running);
        assertNotSame(canvas, Phone.newGame());
        assertEquals(2, Phone.game.gameScreen.level);
        // 开始游戏 chosen twice: the second one, while the first loads, is ignored and the game runs
        Phone.game.gameScreen.keyReleased(-21);
        Phone.choose("开始游戏");
        Phone.choose("开始游戏");
        // Unlike in Phone.newGame, nothing cancels this game's task, so frameCount only gets past
        // 5 if its own timer runs it.
        Phone.await(() -> Phone.current() instanceof GameCanvas && Phone.game.gameTask != null
                && Phone.game.gameTask.frameCount > 5);
    }

    @Test
    public void job09HelpHasTwoPages() throws Exception {
        Phone.newGame().keyReleased(-21);
        Phone.choose("游戏帮助");
        HelpCanvas help = (HelpCanvas) Phone.current();
        Phone.choose("下一页");
        // 下一页 and 上一页 move between pages 1 and 2, and 返回 goes back to the in-game menu.
        assertEquals(2, help.page);
        Phone.choose("上一页");
        assertEquals(1, help.page);
        Phone.choose("返回");
        assertSame(Phone.game.menuScreen, Phone.current());
    }

    @Test
    public void job10AboutPage() throws Exception {
        // Starts on the menu job09 left on screen.
        Phone.choose("版权及客服");
        assertEquals("版权及客服", ((Form) Phone.current()).getTitle());
        Phone.choose("返回");
        assertSame(Phone.game.menuScreen, Phone.current());
    }

    @Test
    public void job11Ranking() throws Exception {
        Phone.choose("排行榜");
        // highlightRow is 0 here, against 1 after the new best in job06.
        assertEquals(0, ((RankingCanvas) Phone.current()).highlightRow);
        Phone.choose("返回");
        assertTrue(Phone.current() instanceof MainMenuCanvas);
    }

    @Test
    public void job12SoundSettingGatesTheShotSound() throws Exception {
        List<String> events = new ArrayList<>();
        GameCanvas canvas = Phone.newGame();
        // Records every event of the canvas's sound player, so a sounded shot shows up as at least
        // one event.
        canvas.sound.player.addPlayerListener((player, event, data) -> events.add(event));
        Phone.intro();
        // Index 1 turns sound off, and a shot then gives no event within 400 ms. Index 0 turns it
        // back on, and the next shot must give one.
        setSound(1);
        assertFalse(Phone.game.soundOn);
        canvas.keyPressed(Canvas.KEY_NUM5);
        Thread.sleep(400);
        assertTrue(events.isEmpty());
        setSound(0);
        canvas.keyPressed(Canvas.KEY_NUM5);
        Phone.await(() -> !events.isEmpty());
    }

    /**
     * Opens the in-game menu and picks this index in the sound list. 确定 confirms and leaves the
     * main menu on screen, then 返回游戏 goes back to the game.
     */
    private static void setSound(int index) throws Exception {
        Phone.game.gameScreen.keyReleased(-21);
        Phone.choose("声音控制");
        ((javax.microedition.lcdui.List) Phone.current()).setSelectedIndex(index, true);
        Phone.choose("确定");
        assertTrue(Phone.current() instanceof MainMenuCanvas);
        Phone.choose("返回游戏");
    }

    @Test
    public void job13ExitSavesTheBestFiveAndSound() throws Exception {
        Phone.game.gameScreen.keyReleased(-21);
        // Changes two ranks and the sound setting just before 退出, which must save them.
        Phone.game.best2 = 40;
        Phone.game.best5 = 7;
        Phone.game.soundOn = false;
        Phone.choose("退出");
        // A fresh controller in state 3 loads what was saved: 65 from job06 as best1, the values
        // set here, and sound off.
        GameController next = new GameController(Phone.display, Phone.midlet);
        next.state = 3;
        next.handleState();
        assertEquals(65, next.best1);
        assertEquals(40, next.best2);
        assertEquals(7, next.best5);
        assertFalse(next.soundOn);
    }
}
