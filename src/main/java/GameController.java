/*
 * Keeps the game's shared state: the display, the record store, the screens, one Timer that runs
 * the start and logic tasks, per-level scores, the five best scores and the sound flag. Other
 * classes set state and call handleState: 3 opens storage, loads records and shows the menu; 2
 * shows the ranking and drops the running game; 4 resets counters and the canvas for the next
 * level; 1 saves, closes storage and exits. Records persist as one record of five ints followed by
 * a boolean, so openStore must run before loadRecords or saveRecords can do anything.
 */
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Timer;

import javax.microedition.lcdui.Display;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

// 游戏控制类
public final class GameController {
	// 显示对象
	Display display;
	// 记录存储体对象
	RecordStore recordStore;
	// 主类对象
	GameMIDlet midlet;
	// 图片容器对象
	ImageBank images;
	// 主菜单界面对象
	MainMenuCanvas menuScreen;
	// 游戏任务对象
	GameLogicTask gameTask;
	// 游戏主界面对象
	GameCanvas gameScreen;
	// 排行榜界面对象
	RankingCanvas rankingScreen;
	// 游戏开始任务对象
	GameStartTask startTask;
	// 定时器对象
	Timer timer;
	// 记录各关卡的分数的数组
	int[] stageScores;

	// 状态信息
	int state;

	// 保存上一次游戏成绩
	int lastScore;
	// 保存存储中最高的5个纪录
	int best1, best2, best3, best4, best5;
	// 保存运行计数器的值
	int tickCounter;

	// 控制声音开关
	boolean soundOn;

	/**
	 * Sound defaults to on until loadRecords reads the saved flag; the single Timer is shared by
	 * every task scheduled through this controller.
	 */
	public GameController(Display d, GameMIDlet m) {
		display = d;
		midlet = m;
		soundOn = true;
		timer = new Timer();
	}

	// 插入
	public final int insertScore() {
		// 如果存档的第1个纪录
		if (lastScore > best1) {
			// Lower places shift down one step from the bottom up, so each value is copied before
			// it is overwritten; comparisons are strict, so a tie does not displace a stored
			// score.
			best5 = best4;
			best4 = best3;
			best3 = best2;
			best2 = best1;
			best1 = lastScore;
			return 1;
		}

		// 如果存档的第2个记录
		else if (lastScore > best2) {
			best5 = best4;
			best4 = best3;
			best3 = best2;
			best2 = lastScore;
			return 2;
		}

		// 如果存档的第三个记录
		else if (lastScore > best3) {
			// Example: best scores 50, 40, 30, 20, 10 and lastScore 35 fail the first two tests,
			// then 20 moves to best5, 30 to best4 and 35 to best3, and the method returns 3.
			best5 = best4;
			best4 = best3;
			best3 = lastScore;
			return 3;
		}

		// 如果存档的第四个记录
		else if (lastScore > best4) {
			best5 = best4;
			best4 = lastScore;
			return 4;
		}

		// 如果存档的第五个记录
		else if (lastScore > best5) {
			best5 = lastScore;
			return 5;
		}

		// 不在前5名
		return 0;
	}

	// 打开RecordStore对象
	private final void openStore() {
		try {
			if (recordStore == null) // 此存储器尚未打开
			{
				// The store is opened only once; on failure recordStore stays null, and the records
				// are then neither loaded nor saved.
				recordStore = RecordStore.openRecordStore("phoneshot", true);
			}
		} catch (RecordStoreException ex) {
			return;
		}
	}

	// 加载存储数据
	private final void loadRecords() {
		// With no open store, the score and sound fields keep their current values.
		if (recordStore == null) {
			return;
		}
		try {
			// 如果第一次启动游戏
			if (recordStore.getNumRecords() == 0) {
				// An empty store means nothing has been saved yet, so scores start at zero and
				// sound is on.
				best1 = 0;
				best2 = 0;
				best3 = 0;
				best4 = 0;
				best5 = 0;
				soundOn = true;
			} else {
				// 从存档纪录里面读出数据，并存入best1、best2、best3、best4、best5
				ByteArrayInputStream bais = new ByteArrayInputStream(
						recordStore.getRecord(1));
				// Fields are read in the order saveRecords writes them; if a read fails part way,
				// fields already read keep the new values and the rest stay as they were.
				DataInputStream dis = new DataInputStream(bais);
				try {
					best1 = dis.readInt();
					best2 = dis.readInt();
					best3 = dis.readInt();
					best4 = dis.readInt();
					best5 = dis.readInt();
					soundOn = dis.readBoolean();
				} catch (java.io.IOException ioex) {
				}
			}
		} catch (RecordStoreException ex) {
			return;
		}
	}

	// 保存内存中的纪录
	final void saveRecords() {
		if (recordStore == null) {
			return;
		}
		// Five ints of 4 bytes each plus one boolean of 1 byte make a 21-byte record.
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		DataOutputStream dos = new DataOutputStream(baos);
		// 将记录写入数据输出流中
		try {
			dos.writeInt(best1);
			dos.writeInt(best2);
			dos.writeInt(best3);
			dos.writeInt(best4);
			dos.writeInt(best5);
			dos.writeBoolean(soundOn);
		} catch (java.io.IOException ex) {
		}

		byte[] b = baos.toByteArray();
		// 将字节数组写入到存储器中
		try {
			// The first save adds the record, which in a new store gets ID 1; later saves
			// overwrite record 1, the one loadRecords reads.
			if (recordStore.getNumRecords() == 0) {// 还没有纪录，直接写入纪录
				recordStore.addRecord(b, 0, b.length);
			} else {
				recordStore.setRecord(1, b, 0, b.length);
			}
		} catch (RecordStoreException ex) {
			return;
		}
	}

	// 关闭RecordStore
	private final void closeStore() {
		try {
			if (recordStore != null) {
				recordStore.closeRecordStore();
			}
		} catch (RecordStoreException ex) {
			return;
		}
	}

	// 逻辑处理
	public final void handleState() {

		// 游戏各状态的转移
		switch (state) {
		// 退出游戏
		case 1:
			// 如果游戏画面就绪，则释放
			if (gameScreen != null) {
				gameScreen = null;
			}
			
			// 保存记录内容到记录存储体
			saveRecords();
			// Saving comes before closing, since saveRecords returns at once when there is no open
			// store.
			closeStore();
			midlet.destroyApp(true);
			midlet.notifyDestroyed();
			break;

		// 显示排行榜
		case 2:
			// 如果rankingScreen为空
			if (rankingScreen == null) {
				rankingScreen = new RankingCanvas(this);
			}
			display.setCurrent(rankingScreen);
			// 取消游戏任务
			gameTask.cancel();
			// Case 2 needs a live game task, since it cancels it above; dropping the game objects
			// makes the next start build fresh ones, because GameStartTask only creates them when
			// null.
			gameTask = null;
			images = null;
			gameScreen = null;

			break;

		// 显示游戏主菜单界面
		case 3:
			// 打开纪录存储对象
			openStore();
			// 加载存储表
			loadRecords();
			// The menu is built once and reused while menuScreen stays set.
			if (menuScreen == null) {
				menuScreen = new MainMenuCanvas(this);
			}
			// 显示主菜单
			display.setCurrent(menuScreen);
			break;

		// 上一关各项指标均达标后，转入下一关
		case 4:
			// Zeroing frameCount makes the logic task replay the 45-tick intro for the new level,
			// and clearing timeUp and pending lets play resume.
			gameTask.frameCount = 0;
			gameTask.lastActionFrame = 0;
			gameTask.hitResult = 0;
			gameTask.waitCount = 0;
			gameTask.timeUp = false;
			gameTask.pending = false;

			// 设置移动靶的初始位置和移动速度
			if (gameScreen.level == 2) {
				// level still holds the finished level here, so this block readies level 3's three
				// moving targets: x at 24, 150 and 24, speeds +2, -2 and +2, and the second column
				// zeroed.
				gameScreen.movers[0][0] = 24;
				gameScreen.movers[0][1] = 0;
				gameScreen.movers[1][0] = 150;
				gameScreen.movers[1][1] = 0;
				gameScreen.movers[2][0] = 24;
				gameScreen.movers[2][1] = 0;
				gameScreen.speeds[0] = 2;
				gameScreen.speeds[1] = -2;
				gameScreen.speeds[2] = 2;
			}

			else if (gameScreen.level == 3) {
				// In the same way, this block readies level 4, with targets starting at x 136, 43
				// and 136 and speeds the reverse of level 3's.
				gameScreen.movers[0][1] = 0;
				gameScreen.movers[1][1] = 0;
				gameScreen.movers[2][1] = 0;
				gameScreen.speeds[0] = -2;
				gameScreen.speeds[1] = 2;
				gameScreen.speeds[2] = -2;
				gameScreen.movers[0][0] = 136;
				gameScreen.movers[1][0] = 43;
				gameScreen.movers[2][0] = 136;
			}

			// 关卡+1，初始化各整型数
			gameScreen.level++;
			// Each level starts with 30 shots and the cursor at 88, 70.
			gameScreen.shots = 30;
			gameScreen.cursorX = 88;
			gameScreen.cursorY = 70;
			gameScreen.deltaX = gameScreen.deltaY = 0;
			gameScreen.digit = 0;
			gameScreen.frame = 0;
			gameScreen.paused = false;
			gameScreen.showPlus = false;
			gameScreen.running = false;
			gameScreen.fired = false;
			// 重绘游戏界面
			gameScreen.repaint();
			break;
		}
	}
}
