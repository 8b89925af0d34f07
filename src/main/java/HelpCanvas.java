/*
 * Shows a two-page help screen: page picks the text that paint draws, and the paging commands swap
 * page and repaint. Only one of the next and previous commands is on screen at a time, next to a
 * back command that returns to the menu.
 */
import java.io.IOException;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

// 游戏帮助画面类
public final class HelpCanvas extends Canvas implements CommandListener {
	GameController controller;
	Font font;
	int page;
	private Command prevCommand;
	private Command nextCommand;
	private Command backCommand;

	public HelpCanvas(GameController gc, MainMenuCanvas mcc, String helpTitle,
			String helpText) {
		controller = gc;
		font = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL);
		// Page 1 holds the general help; commandAction switches between pages 1 and 2.
		page = 1;

		try {
			Image.createImage("/res/puck.png");
		} catch (IOException ex) {
		}

		backCommand = new Command("返回", Command.BACK, 1);
		nextCommand = new Command("下一页", Command.SCREEN, 1);
		prevCommand = new Command("上一页", Command.SCREEN, 1);
		addCommand(backCommand);
		addCommand(nextCommand);
		setCommandListener(this);
	}

	// 处理触发动作
	public final void commandAction(Command c, Displayable d) {
		// 返回主菜单
		if (c == backCommand) {
			// 如果主菜单界面为空，则先创建
			if (controller.menuScreen == null) {
				// menuScreen is cleared when a game starts or resumes, so a new menu may be
				// needed; a newly built menu has no resume command.
				controller.menuScreen = new MainMenuCanvas(controller);
			}
			controller.display.setCurrent(controller.menuScreen);
		}

		// 翻到第二页，显示按键说明，绘制画面
		else if (c == nextCommand) {
			page = 2;
			// Removing one paging command and adding the other keeps exactly one of them on
			// screen.
			removeCommand(nextCommand);
			addCommand(prevCommand);
			setCommandListener(this);
			this.repaint();
		}

		else if (c == prevCommand) {
			page = 1;
			removeCommand(prevCommand);
			addCommand(nextCommand);
			setCommandListener(this);
			this.repaint();
		}

	}

	// 画出游戏帮助
	public final void paint(Graphics g) {
		g.setFont(font);
		g.setColor(0xFFFFFF);
		// Filling the whole canvas white first keeps the other page's text from showing through.
		g.fillRect(0, 0, getWidth(), getHeight());
		switch (page) {
		case 1:
			g.setColor(0, 51, 204);
			// Each line of text sits at a fixed position, 30 units below the one before.
			g.drawString("游戏帮助", 60, 1, Graphics.TOP | Graphics.LEFT);
			g.drawString("按方向键移动准星;", 18, 30, Graphics.TOP | Graphics.LEFT);
			g.drawString("5键进行射击;", 18, 60, Graphics.TOP | Graphics.LEFT);
			g.drawString("击中有相应的提示;", 18, 90, Graphics.TOP | Graphics.LEFT);
			g.drawString("游戏共分为三关;", 18, 120, Graphics.TOP | Graphics.LEFT);
			g.drawString("每关开始时有要求。", 18, 150, Graphics.TOP | Graphics.LEFT);
			break;
		case 2:
			g.setColor(0, 51, 204);
			g.drawString("按键说明", 60, 1, Graphics.TOP | Graphics.LEFT);
			
			g.drawString("左软：菜单      右软：暂停", 10, 30, Graphics.TOP|Graphics.LEFT);
			g.drawString("数字键：2 4 6 8", 10, 60, Graphics.TOP|Graphics.LEFT);
			g.drawString("   控制准星：上下左右",10 , 90, Graphics.TOP|Graphics.LEFT);
			g.drawString("数字键：1 3 7 9 ",10, 120, Graphics.TOP|Graphics.LEFT);
			g.drawString("   控制准星按45度角移动", 10, 150, Graphics.TOP|Graphics.LEFT);

			
		}
	
	}
}
