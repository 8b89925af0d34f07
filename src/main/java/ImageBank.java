/*
 * Loads every game image from the /res resources in its constructor and keeps them in fields that
 * the canvases read directly. drawNumber renders integers from the ten digit images instead of as
 * text.
 */
import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class ImageBank {

    Image background;
    Image page;
    Image bullet;
    /**
     * digits[d] holds the image for digit d, and drawNumber relies on this order.
     */
    Image[] digits = new Image[10];
    Image hole;
    Image time;
    Image perfect;
    Image puck;
    Image[] plus = new Image[3];
    /**
     * Only sight[0] and target[0..2] are loaded; the other slots stay null.
     */
    Image[] sight = new Image[2];
    Image[] target = new Image[7];

    /**
     * All loads share one try block, so an IOException stops at the failing image: that image and
     * every one after it stay null, and the caller is not told.
     */
    public ImageBank() {
        try {
            background = Image.createImage("/res/bg182.png");
            page = Image.createImage("/res/page.png");
            bullet = Image.createImage("/res/bullet.png");
            hole = Image.createImage("/res/hole.png");
            digits[0] = Image.createImage("/res/num_0.png");
            digits[1] = Image.createImage("/res/num_1.png");
            digits[2] = Image.createImage("/res/num_2.png");
            digits[3] = Image.createImage("/res/num_3.png");
            digits[4] = Image.createImage("/res/num_4.png");
            digits[5] = Image.createImage("/res/num_5.png");
            digits[6] = Image.createImage("/res/num_6.png");
            digits[7] = Image.createImage("/res/num_7.png");
            digits[8] = Image.createImage("/res/num_8.png");
            digits[9] = Image.createImage("/res/num_9.png");
            perfect = Image.createImage("/res/perfect.png");
            plus[0] = Image.createImage("/res/plus1.png");
            plus[1] = Image.createImage("/res/plus2.png");
            plus[2] = Image.createImage("/res/plus3.png");
            puck = Image.createImage("/res/puck.png");
            sight[0] = Image.createImage("/res/sight_1.png");
            target[0] = Image.createImage("/res/target1_1.png");
            target[1] = Image.createImage("/res/target1_2.png");
            target[2] = Image.createImage("/res/target1_3.png");
            time = Image.createImage("/res/time.png");
        } catch (IOException exception) {
        }
    }

    // Draws the lowest 'place' digits of number right-aligned at x, moving left 10 pixels per digit.
    public final void drawNumber(final Graphics g, int number, int x, final int y, int place) {
        // offset grows by 10 per digit, placing each digit 10 pixels left of the one before. Zeros
        // pad the number out to place digits and higher digits are dropped; e.g. 7 at x 50 with
        // place 2 draws 7 at 50 and 0 at 40, and 123 with place 2 draws 23.
        int offset = 0;
        while (place > 0) {
            // A negative number gives a negative remainder that matches no case, so that position
            // stays blank but still takes its 10 pixels.
            final int d = number % 10;
            switch (d) {
                case 1:
                    g.drawImage(digits[1], x - offset, y, Graphics.TOP | Graphics.RIGHT);
                    break;
                case 2:
                    g.drawImage(digits[2], x - offset, y, Graphics.TOP | Graphics.RIGHT);
                    break;
                case 3:
                    g.drawImage(digits[3], x - offset, y, Graphics.TOP | Graphics.RIGHT);
                    break;
                case 4:
                    g.drawImage(digits[4], x - offset, y, Graphics.TOP | Graphics.RIGHT);
                    break;
                case 5:
                    g.drawImage(digits[5], x - offset, y, Graphics.TOP | Graphics.RIGHT);
                    break;
                case 6:
                    g.drawImage(digits[6], x - offset, y, Graphics.TOP | Graphics.RIGHT);
                    break;
                case 7:
                    g.drawImage(digits[7], x - offset, y, Graphics.TOP | Graphics.RIGHT);
                    break;
                case 8:
                    g.drawImage(digits[8], x - offset, y, Graphics.TOP | Graphics.RIGHT);
                    break;
                case 9:
                    g.drawImage(digits[9], x - offset, y, Graphics.TOP | Graphics.RIGHT);
                    break;
                case 0:
                    g.drawImage(digits[0], x - offset, y, Graphics.TOP | Graphics.RIGHT);
                    break;
            }
            offset += 10;
            number /= 10;
            place--;
        }


    }
}
