/*
 * Builds a new game in steps on the 20 ms timer set up by the menu: images on the run where
 * tickCounter is 1, the canvas at 5 and the logic task at 7. Once the counter passes 10, it
 * schedules the logic task every 200 ms, shows the canvas, resets the counter and cancels itself.
 */
import java.util.TimerTask;

// 游戏加载任务类
public final class GameStartTask extends TimerTask {
	// 游戏控制器对象
	GameController controller;

	public GameStartTask(GameController gc) {
		controller = gc;
		// 初始化游戏分数
		controller.lastScore = 0;
	}

	public final void run() {
		// 第1次计数
		if (controller.tickCounter == 1) {
			// 创建图像容器对象
			if (controller.images == null) {
				controller.images = new ImageBank();
			}
		}

		// 第5次计数
		else if (controller.tickCounter == 5) {
			// 创建游戏界面对象
			if (controller.gameScreen == null) {
				controller.gameScreen = new GameCanvas(controller, 2);
			}
		}

		// 第7次计数
		else if (controller.tickCounter == 7) {
			// 创建游戏逻辑任务对象
			if (controller.gameTask == null) {
				// The canvas and the task must both exist before the schedule below, because each
				// logic run reads controller.gameScreen.
				controller.gameTask = new GameLogicTask(controller);
			}
		}

		controller.tickCounter++;

		if (controller.tickCounter > 10) {
			// 定时器每200ms执行一次gameTask
			controller.timer.schedule(controller.gameTask, 0, 200);
			// 设置当前显示的对象为游戏界面
			controller.display.setCurrent(controller.gameScreen);
			// 设置计数器为0
			controller.tickCounter = 0;
			// 取消startTask
			controller.startTask.cancel();
			controller.startTask = null;
			// 释放资源，垃圾回收
			controller.menuScreen = null;
			System.gc();
		}
	}
}
