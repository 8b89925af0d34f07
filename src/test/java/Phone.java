import java.lang.reflect.Field;
import java.util.concurrent.CountDownLatch;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;

import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

/**
 * Test helper: starts GameMIDlet once per test JVM in MicroEmulator's headless mode with the
 * phone stand-in, and drives it as a player does.
 */
final class Phone {

    static GameMIDlet midlet;
    static GameController game;
    static Display display;

    static synchronized void start() throws Exception {
        if (midlet == null) {
            Headless.main(new String[] {"--appclassloader", "system", "--device", "stubs/device.xml", "GameMIDlet"});
            midlet = (GameMIDlet) MIDletBridge.getCurrentMIDlet();
            game = midlet.game;
            display = Display.getDisplay(midlet);
            await(() -> display.getCurrent() != null);
        }
    }

    interface Condition {
        boolean holds() throws Exception;
    }

    static void await(Condition condition) throws Exception {
        for (int i = 0; i < 1000; i++) {
            if (condition.holds()) {
                return;
            }
            Thread.sleep(10);
        }
        fail("timed out");
    }

    /** The screen shown once the display's pending events have run. */
    static Displayable current() throws InterruptedException {
        CountDownLatch done = new CountDownLatch(1);
        display.callSerially(done::countDown);
        done.await();
        return display.getCurrent();
    }

    /** Chooses the command with this label among the current screen's own commands. */
    static void choose(String label) throws Exception {
        Displayable screen = current();
        CommandListener listener = screen instanceof CommandListener ? (CommandListener) screen : game.menuScreen;
        for (Object owner : new Object[] {screen, listener}) {
            for (Field f : owner.getClass().getDeclaredFields()) {
                f.setAccessible(true);
                Object value = f.get(owner);
                if (value instanceof Command && ((Command) value).getLabel().equals(label)) {
                    listener.commandAction((Command) value, screen);
                    return;
                }
            }
        }
        fail("no command " + label + " on " + screen);
    }

    /** Starts a new game from the menu on screen, or from the in-game menu, and stops its timer. */
    static GameCanvas newGame() throws Exception {
        start();
        await(() -> current() instanceof MainMenuCanvas || current() instanceof GameCanvas);
        if (current() instanceof GameCanvas) {
            ((GameCanvas) current()).keyReleased(-21);
        }
        GameCanvas old = game.gameScreen;
        choose("开始游戏");
        await(() -> current() instanceof GameCanvas && current() != old && game.gameTask != null);
        // the test runs the ticks itself
        game.gameTask.cancel();
        return game.gameScreen;
    }

    /** One 200 ms tick of the game's logic task, then its frame. */
    static void tick() {
        GameCanvas canvas = game.gameScreen;
        game.gameTask.run();
        canvas.serviceRepaints();
    }

    static void ticks(int n) {
        for (int i = 0; i < n; i++) {
            tick();
        }
    }

    /** Runs the introduction of a level up to the first tick of play. */
    static void intro() {
        ticks(46 - game.gameTask.frameCount);
        assertTrue(game.gameScreen.running);
    }

    /** Moves the sight with the number keys to within 2 pixels of (x, y) and fires with select. */
    static void shootAt(int x, int y) {
        GameCanvas canvas = game.gameScreen;
        canvas.keyPressed(canvas.cursorX < x ? Canvas.KEY_NUM6 : Canvas.KEY_NUM4);
        for (int i = 0; i < 50 && Math.abs(canvas.cursorX - x) > 2; i++) {
            tick();
        }
        canvas.keyPressed(canvas.cursorY < y ? Canvas.KEY_NUM8 : Canvas.KEY_NUM2);
        for (int i = 0; i < 60 && Math.abs(canvas.cursorY - y) > 2; i++) {
            tick();
        }
        canvas.keyPressed(-20);
        tick();
    }

    /** Ends the level with this stage score by using up the shots; ticks until it goes on or ends. */
    static void endLevel(int score) {
        if (game.gameTask.frameCount < 46) {
            intro();
        }
        game.stageScores[game.gameScreen.level - 1] = score;
        game.gameScreen.shots = 0;
        untilLevelEnds();
    }

    /** Ticks until the level in play goes on to the next one or ends the game. */
    static void untilLevelEnds() {
        GameCanvas canvas = game.gameScreen;
        int level = canvas.level;
        for (int i = 0; i < 20 && canvas.level == level && !canvas.finished; i++) {
            tick();
        }
    }
}
