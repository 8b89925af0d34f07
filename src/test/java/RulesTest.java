/*
 * Checks the rules the jobs depend on directly: GameLogicTask.checkHit on fixed holes and on
 * movers, GameController.insertScore on a given best five, and the scores at which a level goes on
 * or ends the game.
 */
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The rules the jobs rest on: hit rings, target flags, ranking and the levels' thresholds.
 */
public class RulesTest {

    @Test
    public void checkHitScoresRingsOncePerTargetAndMoversByFlag() throws Exception {
        GameCanvas canvas = Phone.newGame();
        GameLogicTask task = Phone.game.gameTask;
        // holes 1, 2, 3, 4 and 6
        canvas.randomIndex = 0;
        // Points near a hole score 3, 2 or 1 by ring, and points off every ring score 0.
        assertEquals(3, task.checkHit(53, 60));
        assertEquals(0, task.checkHit(50, 60));
        assertEquals(2, task.checkHit(88, 54));
        assertEquals(1, task.checkHit(120, 68));
        assertEquals(0, task.checkHit(58, 101));

        // A level-3 mover scores only while its flag is 2, and a hit sets the flag to 1.
        canvas.level = 3;
        canvas.movers[0][0] = 88;
        assertEquals(0, task.checkHit(88, 60));
        canvas.movers[0][1] = 2;
        assertEquals(2, task.checkHit(92, 60));
        assertEquals(1, canvas.movers[0][1]);

        // At level 4 a mover scores even with flag 0.
        canvas.level = 4;
        canvas.movers[0][1] = 0;
        assertEquals(1, task.checkHit(95, 65));
    }

    @Test
    public void insertScoreRanksAndShiftsTheBestFive() {
        GameController game = new GameController(null, null);
        game.best1 = 50;
        game.best2 = 40;
        game.best3 = 30;
        game.best4 = 20;
        game.best5 = 10;
        game.lastScore = 35;
        // From 50, 40, 30, 20, 10, a score of 35 ranks 3rd, giving 50, 40, 35, 30, 20. A second 35
        // ranks 4th, below the equal one, and 60 ranks 1st. A third 35 only ties best5, so it
        // returns 0 and changes nothing.
        assertEquals(3, game.insertScore());
        assertEquals(4, game.insertScore());
        game.lastScore = 60;
        assertEquals(1, game.insertScore());
        game.lastScore = 35;
        assertEquals(0, game.insertScore());
        assertEquals(60, game.best1);
        assertEquals(50, game.best2);
        assertEquals(40, game.best3);
        assertEquals(35, game.best4);
        assertEquals(35, game.best5);
    }

    @Test
    public void levelsGoOnOrEndAtTheirThresholds() throws Exception {
        GameCanvas canvas = Phone.newGame();
        Phone.endLevel(19);
        assertTrue(canvas.finished);
        assertEquals(2, canvas.level);

        // the time running out ends a level as the shots do
        canvas = Phone.newGame();
        Phone.intro();
        Phone.game.stageScores[1] = 20;
        canvas.timeLeft[2] = 0;
        Phone.untilLevelEnds();
        assertEquals(3, canvas.level);
        assertFalse(canvas.finished);

        Phone.endLevel(14);
        assertTrue(canvas.finished);
        assertEquals(3, canvas.level);
    }
}
