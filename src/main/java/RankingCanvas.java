/*
 * Shows a five-row high-score table built from the game controller's best1 to best5 fields, then
 * draws one row again in red when highlightRow is 1 to 5. The back command drops the controller's
 * reference to this screen, creates the main menu screen only if none exists, and makes it
 * current.
 */
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * 排行榜界面
 */
public final class RankingCanvas extends Canvas implements CommandListener
{
    Font font;
    /**
     * Row to repaint in red, 1 to 5; any other value, including the default 0, highlights nothing.
     */
    int highlightRow;
    GameController game;
    /**
     * commandAction compares commands by identity, so it must be this same instance that the
     * constructor adds.
     */
    Command backCommand = new Command("返回", Command.BACK, 1);

    // 构造函数
    public RankingCanvas(GameController game)
    {
        this.addCommand(backCommand);
        this.setCommandListener(this);
        this.game = game;
        // Small system font used for every string in paint.
        this.font = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL);
    }

    // 命令事件处理
    public final void commandAction(Command c, Displayable d)
    {
        if(c == backCommand)
        {
            // 返回主菜单
            this.game.rankingScreen = null;
            System.gc();
            // Reuses an existing menu screen and builds one only when the controller holds none.
            if(this.game.menuScreen == null) this.game.menuScreen = new MainMenuCanvas(this.game);
            this.game.display.setCurrent(this.game.menuScreen);
        }
    }

    // 绘制排行榜
    public final void paint(Graphics g)
    {
        g.setColor(255, 255, 255);
        // Fills a fixed 176 by 208 area rather than the canvas size, so the layout assumes a
        // screen of that size.
        g.fillRect(0, 0, 176, 208);
        
        g.setFont(this.font);
        g.setColor(0, 51, 204);
        g.drawString("排行榜", 90, 10, Graphics.TOP | Graphics.HCENTER);
        g.drawString(" 排名                  得分", 20, 30, Graphics.TOP | Graphics.LEFT);

        g.setColor(0, 0, 0);
        g.drawString("1", 35, 50, Graphics.TOP | Graphics.LEFT);
        // Scores are right-aligned at x 130 so digits line up whatever their length, while ranks
        // sit left-aligned at x 35, rows 20 pixels apart from y 50.
        g.drawString(this.game.best1 + "", 130, 50, Graphics.TOP | Graphics.RIGHT);
        g.drawString("2", 35, 70, Graphics.TOP | Graphics.LEFT);
        g.drawString(this.game.best2 + "", 130, 70, Graphics.TOP | Graphics.RIGHT);
        g.drawString("3", 35, 90, Graphics.TOP | Graphics.LEFT);
        g.drawString(this.game.best3 + "", 130, 90, Graphics.TOP | Graphics.RIGHT);
        g.drawString("4", 35, 110, Graphics.TOP | Graphics.LEFT);
        g.drawString(this.game.best4 + "", 130, 110, Graphics.TOP | Graphics.RIGHT);
        g.drawString("5", 35, 130, Graphics.TOP | Graphics.LEFT);
        g.drawString(this.game.best5 + "", 130, 130, Graphics.TOP | Graphics.RIGHT);

        // The chosen row is drawn a second time in red over its black copy at the same
        // coordinates; for example, highlightRow 3 repaints "3" and best3 at y 90.
        g.setColor(255, 0, 0);
        switch(this.highlightRow) {
            case 1:
            {
                g.drawString("1", 35, 50, Graphics.TOP | Graphics.LEFT);
                g.drawString(this.game.best1 + "", 130, 50, Graphics.TOP | Graphics.RIGHT);
                break;
            }

            case 2:
            {
                g.drawString("2", 35, 70, Graphics.TOP | Graphics.LEFT);
                g.drawString(this.game.best2 + "", 130, 70, Graphics.TOP | Graphics.RIGHT);
                break;
            }

            case 3:
            {
                g.drawString("3", 35, 90, Graphics.TOP | Graphics.LEFT);
                g.drawString(this.game.best3 + "", 130, 90, Graphics.TOP | Graphics.RIGHT);
                break;
            }

            case 4:
            {
                g.drawString("4", 35, 110, Graphics.TOP | Graphics.LEFT);
                g.drawString(this.game.best4 + "", 130, 110, Graphics.TOP | Graphics.RIGHT);
                break;
            }

            case 5:
            {
                g.drawString("5", 35, 130, Graphics.TOP | Graphics.LEFT);
                g.drawString(this.game.best5 + "", 130, 130, Graphics.TOP | Graphics.RIGHT);
                break;
            }
        }
    }
}
