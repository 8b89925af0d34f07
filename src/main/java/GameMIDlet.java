/*
 * Starts the game on its display: a first start shows the splash, a later start restores whichever
 * screen was current, and exit saves records through the controller.
 */
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.midlet.MIDlet;

public class GameMIDlet extends MIDlet {

    Display display = Display.getDisplay(this);
    GameController game = new GameController(display, this);
    SplashCanvas splash;

    public final void startApp() {
        Displayable disp;
        disp = Display.getDisplay(this).getCurrent();
        if (disp == null) {
            splash = new SplashCanvas(this);
            display.setCurrent(splash);
        } else {
            Display.getDisplay(this).setCurrent(disp);
        }
    }

    public final void pauseApp() {
    }

    public final void destroyApp(final boolean unconditional) {
        game.saveRecords();
    }

    /**
     * Clearing splash makes any later close call from the splash return early; the controller then
     * handles game.state 3.
     */
    public final void showMenu() {
        splash = null;
        game.state = 3;
        game.handleState();
    }
}
