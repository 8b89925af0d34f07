/*
 * Runs one game tick: GameStartTask schedules it every 200 ms, and each run advances frameCount,
 * updates the shared canvas fields and repaints. The first 45 ticks of a level only choose intro
 * screens through gameScreen.state. After that, levels 1–2 score shots against a pattern of five
 * holes, and levels 3–4 score them against three moving targets. Input arrives as canvas fields
 * (digit, fired, cursor), which each tick consumes. When time or shots run out, the stage is
 * judged, and the task either shows the game-over states or sets controller.state to 4 and calls
 * handleState, which resets this task's counters for the next level.
 */
import java.util.TimerTask;

// 游戏逻辑任务类
public final class GameLogicTask extends TimerTask {
	// 控制器对象
	GameController controller;
	// 帧计数器，用于计时即用于控制图片显示
	public int frameCount;
	// 保存上一动作的帧数值
	int lastActionFrame;
	// 保存命中目标的分值
	int hitResult;
	// 一轮打击完毕后的等待计数
	int waitCount;
	// 表示是否发生超时，每一关开始时都要置为false
	boolean timeUp;
	// 表示一轮打击完毕后的处理是否正在进行
	boolean pending;

	/**
	 * The other counters and flags start at the Java defaults of 0 and false.
	 */
	public GameLogicTask(GameController gc) {
		controller = gc;
		frameCount = 0;
		lastActionFrame = 0;
	}

	// 定时器每 200ms 执行一次run()方法
	public final void run() {
		// 帧计数器frameCount递增
		frameCount++;

		// 显示“课题”
		if (frameCount <= 20) {
			// At 200 ms a tick, the intro shows state 0 for ticks 1–20 (4 s), state 4 for ticks
			// 21–30, state 5 for ticks 31–38 and state 2 for ticks 39–45.
			controller.gameScreen.state = 0;
		}

		// 显示“要求”
		else if (frameCount <= 30) {
			controller.gameScreen.state = 4;
		}

		// 显示“获奖目标”
		else if (frameCount <= 38) {
			controller.gameScreen.state = 5;
		}

		// 显示“倒计时”
		else if (frameCount <= 45) {
			controller.gameScreen.state = 2;
		}

		// 第一、二关逻辑
		else if (controller.gameScreen.level == 1
				|| controller.gameScreen.level == 2) {
			// i scans hitSlots and stops at the first slot not yet hit; i below 5 means the round
			// still has targets.
			int i = 0;

			// 游戏运行，玩家控制即状态
			if (controller.gameScreen.timeLeft[controller.gameScreen.level] > 0
					&& !timeUp) {

				// 射击次数为0，即超时
				if (controller.gameScreen.shots <= 0) {
					// This tick is still processed; the stop branch takes over on the next one.
					timeUp = true;
				}

				// 更新当前需要打击的数字
				while (controller.gameScreen.hitSlots[i])
					i++;

				// 如果没有打完本轮5个数字
				if (i < 5) {
					// 更新动画帧
					if ((frameCount - lastActionFrame) >= 2
							&& controller.gameScreen.frame == 0) {
						// The animation frame moves from 0 to 1 once 2 ticks have passed since
						// lastActionFrame, then from 1 to 2 on the next tick, and stays at 2 until
						// the round ends.
						controller.gameScreen.frame = 1;
					} else if (controller.gameScreen.frame == 1) {
						controller.gameScreen.frame = 2;
					}

					// 更新状态
					// 第一关
					if (controller.gameScreen.level == 1) {
						// Level 1 matches the pressed digit against each unhit pattern slot. A
						// match marks the slot, adds a bullet mark at that 1-based hole, scores 1
						// and clears digit, so later slots in this loop compare against 0; 30
						// shots at 1 point each give the 30 needed for perfect.
						int j = 0;
						for (; j < 5; j++) {
							if (controller.gameScreen.digit == controller.gameScreen.patterns[controller.gameScreen.randomIndex][j]
									&& !controller.gameScreen.hitSlots[j]) {
								// 添加将显示为黑团的子弹外观的坐标
								controller.gameScreen.bulletPositions[controller.gameScreen.counts[0]][0] = controller.gameScreen.holePositions[controller.gameScreen.digit - 1][0];
								controller.gameScreen.bulletPositions[controller.gameScreen.counts[0]][1] = controller.gameScreen.holePositions[controller.gameScreen.digit - 1][1];
								controller.gameScreen.counts[0]++;
								controller.gameScreen.hitSlots[j] = true;
								controller.gameScreen.digit = 0;
								// 增加总分数
								controller.stageScores[controller.gameScreen.level - 1]++;
								controller.gameScreen.showPlus = true;
							}
						}
					} else {
						// 第二关
						if (controller.gameScreen.fired) {
							// Level 2 scores the cursor position with checkHit, which also marks
							// the slot; 30 shots at up to 3 points each give the 90 needed for
							// perfect.
							hitResult = this.checkHit(
									controller.gameScreen.cursorX,
									controller.gameScreen.cursorY);
							if (hitResult != 0) {
								// 添加将显示为黑团的子弹外观的坐标
								controller.gameScreen.bulletPositions[controller.gameScreen.counts[0]][0] = controller.gameScreen.cursorX;
								controller.gameScreen.bulletPositions[controller.gameScreen.counts[0]][1] = controller.gameScreen.cursorY;
								controller.gameScreen.counts[0]++;
								controller.stageScores[controller.gameScreen.level - 1] += hitResult;
								controller.gameScreen.showPlus = true;

							} else {
								// A miss that lands within 15 units on both axes of any pattern
								// hole still leaves a mark but scores nothing; a shot near two
								// holes leaves two marks.
								for (int j = 0; j < 5; j++) {

									int deta_x = controller.gameScreen.holePositions[controller.gameScreen.patterns[controller.gameScreen.randomIndex][j] - 1][0]
											- controller.gameScreen.cursorX;
									int deta_y = controller.gameScreen.holePositions[controller.gameScreen.patterns[controller.gameScreen.randomIndex][j] - 1][1]
											- controller.gameScreen.cursorY;
									if (deta_x <= 15
											&& deta_x >= -15
											&& deta_y <= 15
											&& deta_y >= -15) {

										// 添加将显示为子弹外观的坐标
										controller.gameScreen.bulletPositions[controller.gameScreen.counts[0]][0] = controller.gameScreen.cursorX;
										controller.gameScreen.bulletPositions[controller.gameScreen.counts[0]][1] = controller.gameScreen.cursorY;
										controller.gameScreen.counts[0]++;
									}
								}
							}
						}
						// Clearing fired on every tick means a shot is scored at most once.
						controller.gameScreen.fired = false;

					}

					// running tells the stop branch that play was active on the previous tick.
					controller.gameScreen.running = true;
				}

				// 一轮打击完毕
				else {
					// 如果尚未开始处理，则开始计数
					if (!pending) {
						// On the first tick after the round, waitCount is set to 0. It then rises
						// by 1 per tick.
						pending = true;
						waitCount = 0;
					} else {
						waitCount++;
					}

					// 计数达到2帧时，更换显示图片到第一帧
					if (waitCount >= 2 && controller.gameScreen.frame == 2) {
						controller.gameScreen.frame = 1;
					}

					// 计数达到4帧时，更换显示图片到0,并重置相关逻辑参数
					if (waitCount >= 4) {
						// waitCount reaches 4 on the fifth tick after the round ends. The frame
						// then returns to 0, and lastActionFrame restarts the 2-tick delay.
						controller.gameScreen.frame = 0;
						lastActionFrame = frameCount;
						pending = false;
					}
					controller.gameScreen.running = true;
				}
			}

			// 超时或无射击次数跳出情况
			else // 如果分数为0或超时 即停止
			{
				// 更新上次活动的帧数
				if (controller.gameScreen.running)
					lastActionFrame = frameCount;

				// 即停止状态
				controller.gameScreen.state = 1;
				// Delays here count from lastActionFrame, which follows frameCount on every tick
				// where running is true. After more than 5 ticks, a stage score of exactly 30
				// (level 1) or 90 (level 2) sets perfect, and at least 20 or 50 clears it. Lower
				// scores leave perfect unchanged.
				if ((frameCount - lastActionFrame) > 5) {
					if (controller.stageScores[controller.gameScreen.level - 1] == 30
							&& controller.gameScreen.level == 1
							|| controller.stageScores[controller.gameScreen.level - 1] == 90
							&& controller.gameScreen.level == 2) {
						controller.gameScreen.perfect = true;
					}

					else if (controller.stageScores[controller.gameScreen.level - 1] >= 20
							&& controller.gameScreen.level == 1
							|| controller.stageScores[controller.gameScreen.level - 1] >= 50
							&& controller.gameScreen.level == 2) {
						controller.gameScreen.perfect = false;
					}

					// State 3 shows the stage result once more than 5 ticks have passed.
					controller.gameScreen.state = 3;

					// 如果不及格， 即转入游戏结束
					if (controller.stageScores[controller.gameScreen.level - 1] < 20) {
						// A score under 20 ends the game: state 7 shows until 60 ticks after
						// lastActionFrame, then state 6. Sound 9 plays on exactly the 60th tick
						// (12 s at 200 ms), and finished is cleared on the 70th.
						controller.gameScreen.finished = true;
						if ((frameCount - lastActionFrame) > 60)
							controller.gameScreen.state = 6;
						else
							controller.gameScreen.state = 7;

						if ((frameCount - lastActionFrame) == 60) {
							// gameover播放声音
							controller.gameScreen.sound.playEffect(9);
						}
						if ((frameCount - lastActionFrame) == 70) {
							controller.gameScreen.finished = false;
						}
					}
				}

				// 停一会即进入下一关
				if ((frameCount - lastActionFrame) > 10
						&& controller.gameScreen.state != 7
						&& controller.gameScreen.state != 6) {
					// 开始下一关
					controller.state = 4;
					// More than 10 ticks after play stopped, a passed stage calls handleState with
					// state 4; that resets frameCount to 0, so the next tick replays the intro for
					// the new level. States 6 and 7 block this step, so a failed stage never
					// advances.
					controller.handleState();
					controller.gameScreen.sound.playEffect(11);
				}
			}
		}

		// 第三关及隐藏关逻辑
		else if (controller.gameScreen.level == 3
				|| controller.gameScreen.level == 4) {
			// 游戏运行，玩家控制即状态
			if (controller.gameScreen.timeLeft[controller.gameScreen.level] > 0
					&& !timeUp) {
				// 射击次数为0，即超时
				if (controller.gameScreen.shots <= 0) {
					// Running out of shots ends play from the next tick onward.
					timeUp = true;
				}

				// running is set on every tick of play, so the stop branch can date its delays
				// from the last one.
				controller.gameScreen.running = true;

				if (controller.gameScreen.fired) {
					// A scoring hit adds checkHit's 1 to 3 points; 30 shots at 3 points each make
					// the 90 needed for perfect.
					hitResult = this.checkHit(controller.gameScreen.cursorX,
							controller.gameScreen.cursorY);
					if (hitResult != 0) {

						controller.stageScores[controller.gameScreen.level - 1] += hitResult;
						controller.gameScreen.showPlus = true;
					} else {
						// A miss within 15 units on both axes of a target whose status is 2 leaves
						// a mark in that target's own array, counted by counts[j].
						for (int j = 0; j < 3; j++) {

							int deta_x = controller.gameScreen.movers[j][0]
									- controller.gameScreen.cursorX;
							int deta_y = controller.gameScreen.rowY[j]
									- controller.gameScreen.cursorY;
							if (deta_x <= 15 && deta_x >= -15 && deta_y <= 15
									&& deta_y >= -15 // 判定界线参考纸靶画面的大小
									&& controller.gameScreen.movers[j][1] == 2) {
								if(j==0){
									controller.gameScreen.bulletPositions1[controller.gameScreen.counts[0]][0] = controller.gameScreen.cursorX;
									controller.gameScreen.bulletPositions1[controller.gameScreen.counts[0]][1] = controller.gameScreen.cursorY;
									controller.gameScreen.counts[0]++;
								}
								else if(j==1){
									controller.gameScreen.bulletPositions2[controller.gameScreen.counts[1]][0] = controller.gameScreen.cursorX;
									controller.gameScreen.bulletPositions2[controller.gameScreen.counts[1]][1] = controller.gameScreen.cursorY;
									controller.gameScreen.counts[1]++;
								}
								else if(j==2){
									controller.gameScreen.bulletPositions3[controller.gameScreen.counts[2]][0] = controller.gameScreen.cursorX;
									controller.gameScreen.bulletPositions3[controller.gameScreen.counts[2]][1] = controller.gameScreen.cursorY;
									controller.gameScreen.counts[2]++;
								}
							}
						}

					}
				}

				// fired is cleared on every tick of play, so each shot is handled once.
				controller.gameScreen.fired = false;
			}

			// 超时或无射击次数跳出情况
			else {
				// 更新上次活动的帧数
				if (controller.gameScreen.running)
					lastActionFrame = frameCount;

				controller.gameScreen.state = 1;
				if ((frameCount - lastActionFrame) > 5) {
					// Levels 3 and 4 are perfect at exactly 90. The game ends below 15, and always
					// ends at level 4, so level 4 never advances.
					if (controller.stageScores[controller.gameScreen.level - 1] == 90) {
						controller.gameScreen.perfect = true;
					}

					else if (controller.stageScores[controller.gameScreen.level - 1] >= 40)
					{
						controller.gameScreen.perfect = false;
					}

					controller.gameScreen.state = 3;

					// 如果不及格， 即转入游戏结束
					if (controller.stageScores[controller.gameScreen.level - 1] < 15
							|| controller.gameScreen.level == 4) {
						// The game-over timing matches levels 1–2: state 7 until 60 ticks, sound 9
						// at exactly 60 ticks, and finished cleared at 70.
						controller.gameScreen.finished = true;
						if ((frameCount - lastActionFrame) > 60) {
							controller.gameScreen.state = 6;
						} else {
							controller.gameScreen.state = 7;
						}
						if ((frameCount - lastActionFrame) == 60) {
							// gameover播放声音
							controller.gameScreen.sound.playEffect(9);
						}
						if ((frameCount - lastActionFrame) == 70) {
							controller.gameScreen.finished = false;
						}
					}

				}

				// 停一会即进入下一关
				if ((frameCount - lastActionFrame) > 10
						&& controller.gameScreen.state != 7
						&& controller.gameScreen.state != 6) {
					// 开始下一关
					controller.state = 4;
					// handleState resets the counters and the canvas, and sound 11 marks the start
					// of the new level.
					controller.handleState();
					controller.gameScreen.sound.playEffect(11);
				}
			}

		}

		// 通知画布重新显示
		controller.gameScreen.repaint();
	}

	// 判断是否命中目标，并返回相应的分值
	// 参数x，y，表明命中的坐标
	// 返回值说明： 0-未命中 1-外圈命中 2-中圈命中 3-靶心命中
	public final int checkHit(int x, int y) {
		// Distances are compared squared, so no square root is needed: within 3 units (9) gives 3
		// points, within 6 (36) gives 2 and within 10 (100) gives 1. For example, an offset of 4
		// and 3 gives 25, which scores 2 points.
		int deta_x, deta_y;
		// 第1-2关判定
		if (controller.gameScreen.level <= 2) {
			// Levels 1–2 check the five pattern holes in order; the first unhit hole in range is
			// marked and scored, so each hole can score only once.
			for (int i = 0; i < 5; i++) {
				deta_x = controller.gameScreen.holePositions[controller.gameScreen.patterns[controller.gameScreen.randomIndex][i] - 1][0]
						- x;
				deta_y = controller.gameScreen.holePositions[controller.gameScreen.patterns[controller.gameScreen.randomIndex][i] - 1][1]
						- y;
				// 判定靶心区域（3单位半径）
				if (deta_x * deta_x + deta_y * deta_y <= 9
						&& !controller.gameScreen.hitSlots[i]) {
					controller.gameScreen.hitSlots[i] = true;
					return 3;
				}
				// 判定中圈区域（6单位半径）
				else if ((deta_x * deta_x + deta_y * deta_y) <= 36
						&& !controller.gameScreen.hitSlots[i]) {
					controller.gameScreen.hitSlots[i] = true;
					return 2;
				}
				// 判定外圈区域（10单位半径）
				else if ((deta_x * deta_x + deta_y * deta_y) <= 100
						&& !controller.gameScreen.hitSlots[i]) {
					controller.gameScreen.hitSlots[i] = true;
					return 1;
				}
			}
		}

		// 第三关和隐藏关判定
		else {
			// Levels 3–4 check the three targets; a target counts when it is in range and its
			// status is at least 1, or on level 4 whenever it is in range. Targets are not marked
			// as used, so the same one can score again.
			for (int i = 0; i < 3; i++) {
				deta_x = controller.gameScreen.movers[i][0] - x;
				deta_y = controller.gameScreen.rowY[i] - y;
				// 判定是否命中移动靶（10单位半径）
				if (deta_x * deta_x + deta_y * deta_y <= 100
						&& controller.gameScreen.movers[i][1] >= 1
						|| (deta_x * deta_x + deta_y * deta_y <= 100 && controller.gameScreen.level == 4)) {

					// A hit sets the target's status to 1.
					controller.gameScreen.movers[i][1] = 1;
					// 判定靶心区域（3单位半径）
					if (deta_x * deta_x + deta_y * deta_y <= 9) {
						return 3;
					}
					// 判定中圈区域（6单位半径）
					else if ((deta_x * deta_x + deta_y * deta_y) <= 36) {
						return 2;
					}
					// 外圈区域
					else {
						return 1;
					}

				}
			}
		}
		// 0 means that no hole or target was in range.
		return 0;
	}

}
