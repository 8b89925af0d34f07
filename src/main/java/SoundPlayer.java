/*
 * Plays short game sounds: a prefetched player for the shot sample, and a tone through Manager.
 */
import java.io.IOException;
import java.io.InputStream;

import javax.microedition.media.Manager;
import javax.microedition.media.MediaException;
import javax.microedition.media.Player;

final class SoundPlayer {

    GameController game;
    /**
     * Field initialisers run before the constructor body, so game is still null here; createPlayer
     * does not use it.
     */
    public Player player = createPlayer("/res/shot.wav", "audio/x-wav");

    SoundPlayer(GameController game) {
        this.game = game;
    }

    /**
     * Returns null when creating or prefetching throws an IOException or MediaException, and
     * playEffect checks for that.
     */
    private final Player createPlayer(String name, String type) {
        Player p = null;
        try {
            final InputStream is = getClass().getResourceAsStream(name);
            p = Manager.createPlayer(is, type);
            p.prefetch();
        } catch (IOException ex) {
        } catch (MediaException e) {
        }
        return p;
    }

    /**
     * Ids 9 and 11 play note 60 for 500 ms at volume 100 whatever soundOn says. Id 4 restarts the
     * shot sample only when soundOn is set. Other ids do nothing.
     */
    final void playEffect(final int id) {
        switch (id) {
            case 9:
            case 11:
                try {
                    Manager.playTone(60, 500, 100);
                    break;
                } catch (MediaException ex) {
                }
                break;
            case 4:
                if (player != null && game.soundOn) {
                    try {
                        // rewind so rapid shots restart the sound
                        player.stop();
                        player.setMediaTime(0L);
                        player.start();
                    } catch (MediaException ex) {
                    }
                }
                break;
        }
    }
}
