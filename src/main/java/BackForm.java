/*
 * Shows a titled form holding one block of text and a single back command. It listens to its own
 * commands and puts the given menu canvas back on the controller's display.
 */
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;

public final class BackForm extends Form implements CommandListener {

    private final GameController game;
    private final MainMenuCanvas previous;
    private Command backCommand;

    BackForm(final GameController controller, final MainMenuCanvas canvas, String title, final String content) {
        super(title);
        game = controller;
        previous = canvas;
        append(content);
        backCommand = new Command("返回", Command.BACK, 1);
        addCommand(backCommand);
        setCommandListener(this);
    }

    /**
     * Any command returns to the menu; backCommand is the only command added, so cmd is not
     * checked.
     */
    public final void commandAction(final Command cmd, final Displayable disp) {
        game.display.setCurrent(previous);
    }
}
