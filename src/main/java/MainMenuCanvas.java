/*
 * Shows the logo menu and routes its commands: start, resume, ranking, help, about, exit and
 * sound. Start schedules a GameStartTask on the controller's shared timer every 20 ms, and first
 * tears down the running game when resume is enabled. The sound choice goes through a separate
 * List whose OK command writes controller.soundOn, which saveRecords later stores.
 */
import java.io.IOException;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Choice;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.List;

// 主菜单界面类
public final class MainMenuCanvas extends Canvas implements CommandListener {
	GameController controller;
	private Command startCommand;
	private Command helpCommand;
	private Command aboutCommand;
	private Command rankCommand;
	private Command exitCommand;
	private Command backCommand = null;
	private Command soundCommand;
	private Image logoImage = null;
	// 1-显示返回游戏，同时删除继续菜单项;2-显示“请稍等”信息
	private boolean resumable = false, showingLoading = false;
	private List soundList;
	private Command okCommand;

	public MainMenuCanvas(GameController gc) {
		controller = gc;
		startCommand = new Command("开始游戏", Command.SCREEN, 1);
		helpCommand = new Command("游戏帮助", Command.SCREEN, 1);
		aboutCommand = new Command("版权及客服", Command.SCREEN, 1);
		rankCommand = new Command("排行榜", Command.SCREEN, 1);
		exitCommand = new Command("退出", Command.EXIT, 0);
		okCommand = new Command("确定", Command.SCREEN, 1);
		soundCommand = new Command("声音控制", Command.SCREEN, 1);
		addCommand(startCommand);
		addCommand(helpCommand);
		addCommand(rankCommand);
		addCommand(aboutCommand);
		addCommand(exitCommand);
		addCommand(soundCommand);
		setCommandListener(this);
		try {
			logoImage = Image.createImage("/res/logo.png");
		} catch (IOException ex) {
			System.out.println("Load logo.png Failed, File not found ");
		}
		// The list is implicit; a choice takes effect only when OK is pressed, which reads the
		// selected index.
		soundList = new List("声音选项", Choice.IMPLICIT);
		soundList.append("打开声音", null);
		soundList.append("关闭声音", null);
		soundList.addCommand(okCommand);
		soundList.setCommandListener(this);
	}

	// 画出图片
	public final void paint(Graphics g) {
		// If the logo failed to load, only the waiting text, when shown, is drawn.
		if (logoImage != null) {
			g.drawImage(logoImage,  this.getWidth() / 2, 0, Graphics.HCENTER | Graphics.TOP);
		}
		// 选择“开始游戏”时显示
		if (showingLoading) {
			g.setColor(0, 0, 0);
			// The text is anchored at x 128 rather than at half the canvas width.
			g.drawString("请稍等.......", 128, 120, Graphics.HCENTER | Graphics.TOP);
		}
	}

	/**
	 * Until this runs, backCommand is null and no command can match the resume branch; it also
	 * sets resumable, which makes the next start tear down the current game.
	 */
	public final void enableResume() {
		backCommand = new Command("返回游戏", Command.SCREEN, 1);
		addCommand(backCommand);
		setCommandListener(this);
		resumable = true;
	}

	// 命令触发处理
	public final void commandAction(Command c, Displayable d) {

		if (c == startCommand) {
			// A start chosen while one is loading is ignored; that game is already being built.
			if (controller.startTask != null) {
				return;
			}
			// 开始新游戏，显示“请稍等”，创建新的GameStartTask对象，开始加载游戏界面
			// 如果可以返回游戏，删除返回游戏选项，并取消游戏任务
			if (resumable) {
				// Cancelling stops the old task's ticks, and nulling the objects makes
				// GameStartTask build new ones, since it creates each one only when it is null.
				removeCommand(backCommand);
				controller.gameTask.cancel();
				controller.gameTask = null;
				controller.images = null;
				controller.gameScreen = null;
			}

			// 显示“请稍等”，启动开始任务
			showingLoading = true;
			repaint();
			// Painted now, while showingLoading is still true; it is cleared below.
			serviceRepaints();
			// The task's constructor zeroes lastScore, and a non-null startTask blocks a second
			// start until GameStartTask clears it.
			controller.startTask = new GameStartTask(controller);
			showingLoading = false;
			// 每隔20ms调用GameStartTask.run()方法
			controller.timer.schedule(controller.startTask, 0, 20);
		}

		else if (c == backCommand) {
			// 返回游戏，从菜单界面返回游戏，释放主菜单界面对象
			controller.display.setCurrent(controller.gameScreen);
			// The menu is released once the game is shown; HelpCanvas and handleState rebuild it
			// when needed.
			controller.menuScreen = null;
		}

		else if (c == rankCommand) {
			// 显示排行榜界面，如果没有创建，则先创建对象
			if (controller.rankingScreen == null) {
				// The ranking canvas is created once and then kept.
				controller.rankingScreen = new RankingCanvas(controller);
			}
			controller.display.setCurrent(controller.rankingScreen);
		}

		else if (c == helpCommand) {
			// 显示游戏帮助
			HelpCanvas hc = new HelpCanvas(controller, this, "游戏帮助",
					"  游戏目标：高超的技艺，沉稳的心理，精准的击中靶心，将会赢得胜利。程序共分三关，每关都会增加难度。\n  按键控制：5键射击，其它数字键移动准星。");
			controller.display.setCurrent(hc);
		} else if (c == aboutCommand) {
			// 显示版权信息
			BackForm bf = new BackForm(controller, this, "版权及客服",
					"服务提供：示例游戏                         开发公司\n客服电话：  000-00000000\n客服邮箱：    support@                             mail.example\n版权所有：样例软件                         发行公司\n");
			controller.display.setCurrent(bf);
		}

		// 显示排行榜界面，如果没有创建，则先创建对象
		else if (c == rankCommand) {
			if (controller.rankingScreen == null) {
				controller.rankingScreen = new RankingCanvas(controller);
			}
			controller.display.setCurrent(controller.rankingScreen);
		}

		// 退出游戏
		else if (c == exitCommand) {
			// Ends the MIDlet with destroyApp followed by notifyDestroyed, the same pair
			// handleState uses for state 1.
			controller.midlet.destroyApp(true);
			controller.midlet.notifyDestroyed();
		}

		// 设置声音选项
		else if (c == soundCommand) {
			controller.display.setCurrent(soundList);
		}
		// 设置声音
		else if (c == okCommand) {
			// Index 0 turns sound on and index 1 turns it off, and both return to
			// controller.menuScreen; the flag stays in memory until saveRecords writes it.
			switch (soundList.getSelectedIndex()) {
			case 0: // 打开声音
				controller.soundOn = true;
				controller.display.setCurrent(controller.menuScreen);
				break;
			case 1: // 关闭声音
				controller.soundOn = false;
				controller.display.setCurrent(controller.menuScreen);
				break;
			}

		}
	}
}
