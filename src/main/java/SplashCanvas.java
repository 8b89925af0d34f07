import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Shows a logo, then a frame image, about 1.5 seconds each, then calls showMenu; a key press
 * skips ahead.
 */
public final class SplashCanvas extends Canvas
        implements Runnable {

    private GameMIDlet midlet;
    private Image logo;
    private Image frame;
    private boolean showingLogo;

    public SplashCanvas(GameMIDlet mid) {
        midlet = mid;
        // A missing image is only logged.
        try {
            logo = Image.createImage("/res/monternet.png");
            frame = Image.createImage("/res/bbbox.png");
        } catch (Exception ex) {
            System.out.println("SplashImage File not Find");
        }
        showingLogo = true;
        new Thread(this).start();
    }

    public final void run() {
        // wait needs this object's monitor; it serves here as a timed sleep.
        synchronized (this) {
            try {
                wait(1500L);
            } catch (InterruptedException e) {
            }
        }
        showingLogo = false;
        repaint();

        synchronized (this) {
            try {
                wait(1500L);
            } catch (InterruptedException e) {
            }
        }
        close();
    }

    protected final void paint(Graphics g) {
        g.setColor(255, 255, 255);
        g.fillRect(0, 0, getWidth(), getHeight());
        if (showingLogo) {
            g.drawImage(logo, getWidth() / 2, getHeight() / 2,
                    Graphics.VCENTER | Graphics.HCENTER);
        } else {
            g.drawImage(frame, getWidth() / 2, getHeight() / 2,
                    Graphics.VCENTER | Graphics.HCENTER);
        }
    }

    protected final void keyPressed(int keyCode) {
        if (showingLogo) {
            showingLogo = false;
            repaint();
        } else {
            close();
        }
    }

    /**
     * Reached from the timer thread and from keyPressed; synchronized keeps the two calls from
     * overlapping, and only the first one leaves the splash.
     */
    private synchronized final void close() {
        if (midlet.splash != this) {
            return;
        }
        logo = null;
        frame = null;

        Thread.yield();

        midlet.showMenu();
    }
}
