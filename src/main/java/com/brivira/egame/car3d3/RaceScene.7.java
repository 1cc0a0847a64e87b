package com.brivira.egame.car3d3;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.view.View;
import android.widget.Toast;

import com.brivira.car3d3view.CarInfo;
import com.brivira.car3d3view.GameConfig;
import com.brivira.car3d3view.ShopConfig;
import com.brivira.car3d3view.TaskInfo;
import com.brivira.egame.car3d3.config.CarTables;
import com.brivira.egame.car3d3.engine.BaseScreen;
import com.brivira.egame.car3d3.engine.PrefsStore;
import com.brivira.egame.car3d3.d.sound.MusicPlayer;
import com.brivira.egame.car3d3.d.sound.SoundHandle;
import com.brivira.egame.car3d3.d.sound.SoundManager;
import com.brivira.egame.car3d3.scene.Car;

import java.lang.reflect.Array;

public final class RaceScene extends BaseScreen {

	public static boolean mapLoaded;
	public static boolean lockInput;
	public static Car playerCar;

	public static float enemySpeed;
	static int currentDist;
	public static int stateCountdown;
	public static int stateCrashed;
	public static int stateFinish;
	private static boolean hudHidden;
	public static int displayScore;

	public static int resumeFlag;
	public static int currentState;
	public static int idleState;
	public static int gameMode;
	public static boolean shopOpen;

	static boolean itemCooldown[];
	public static int checkpointIndex;

	private static int missCount;
	private static int boostCount;
	private static int fanghuNum;
	static Context appContext;
	public static boolean boosting;
	static boolean collisionsOn;
	public static boolean boostReady;
	public static boolean rewardEnabled;
	public static boolean techEnabled;
	static Toast toast;
	public static boolean running;
	static int baseCoins;
	private static boolean paused;
	static int bestSeconds;
	public static SoundHandle audioPlayer;
	public static boolean inputBlocked;
	public static int hintState;

	/**
	 * 音乐开关状态
	 */
	public static boolean musicOn;

	Runnable hideTipTask = new FlagUpdateRunnable(this);

	Runnable magnetRunnable = new TechLevelUpRunnable(this);

	public static Handler handler = new GameMessageHandler2();
	static View.OnClickListener retryClickListener = new DialogCloseClickListener();

	/**
	 * 屏幕模式,0:重力感应，1:触屏输入
	 */
	public static int controlMode;

	/**
	 * 当前控制模式字符串描述
	 */
	public static String currentControlMode;

	/**
	 * 要切换到 的操作模式字符串描述
	 */
	public static String otherControlMode;

	String label = "";

	int selectedLevel = 0;
	int betAmount = 10;
	int lastItemSlot = -1;
	String labelText = "";

	Canvas canvas = new Canvas();
	Paint paint = new Paint();

	boolean tipDisplayed = false;
	boolean tutorialActive = false;
	int techLevel = PrefsStore.getInt("tech_game", 0);

	Handler uiHandler = new Handler();

	int bonusAmount = 0;
	int perkBonus = 0;
	int multiplier = 1;
	int bonusPoints = 0;
	int totalPoints = 0;

	/**
	 * Decreases the stored count for a slot by one and never lets it go below 0. Slot 0 is boost,
	 * 1 is miss, 2 is miss2, 3 is mines and 4 is fanghu; any other slot, including -1, does
	 * nothing.
	 */
	private static void consumeItem(final int slot) {
		if (slot == 4) {
			int count = PrefsStore.getInt("fanghu_num", 0);
			if (count > 0) {
				count--;
				PrefsStore.putInt("fanghu_num", count);
			}
		}
		if (slot == 3) {
			int count = PrefsStore.getInt("mines_num", 0);
			if (count > 0) {
				count--;
				PrefsStore.putInt("mines_num", count);
			}
		}
		if (slot == 2) {
			int count = PrefsStore.getInt("miss2_num", 0);
			if (count > 0) {
				count--;
				PrefsStore.putInt("miss2_num", count);
			}
		}
		if (slot == 1) {
			int count = PrefsStore.getInt("miss_num", 0);
			if (count > 0) {
				count--;
				PrefsStore.putInt("miss_num", count);
			}
		}
		if (slot == 0) {
			int count = PrefsStore.getInt("boost_num", 0);
			if (count > 0) {
				count--;
				PrefsStore.putInt("boost_num", count);
			}
		}
	}

	private void settleReward() {
		int colorIndex = ((CarInfo) GameConfig.carList
				.get(ShopConfig.selectedIndex)).getStage();

		if (colorIndex == ShopConfig.KIND_GOLD_HAND) {
			bonusAmount = (int) (displayScore * 0.05);
		}

		// Worked example: displayScore 1000 on a gold-hand car gives bonusAmount 50; with
		// baseCoins 20, multiplier 1 and getHealth() 0.5, perkBonus is 10.
		float hitsBonus = baseCoins * multiplier;

		perkBonus = (int) (((CarInfo) GameConfig.carList.get(
				ShopConfig.selectedIndex)).getHealth() * hitsBonus);

		totalPoints = displayScore + bonusAmount + perkBonus
				+ baseCoins * multiplier + bonusPoints;

		// The saved money increases by totalPoints minus baseCoins * multiplier, so the base coins
		// count in totalPoints but are not added to money here. With the numbers above and
		// bonusPoints 0, totalPoints is 1080 and money grows by 1060.
		PrefsStore.putInt("money",
			PrefsStore.getMoney() + totalPoints - baseCoins * multiplier);
	}

	/**
	 * 计算安全点
	 */
	private static int[][] buildPathPoints(int carTypeId) {
		BitmapFactory.Options opts = new BitmapFactory.Options();
		// Scaling is off so that pixel coordinates match carSpecTable rather than a density-scaled
		// copy of the image.
		opts.inScaled = false;

		Bitmap bitmap;
		int result[][];

		int mapResId = 0;

		int startX = 0;
		int startY = 0;

		// The start point and the first heading come from carSpecTable[carTypeId]: column 0 is x,
		// column 1 is y, and column 2 is 0 for left and anything else for right.
		mapResId = GameConfig.carIconIds[carTypeId];
		startX = GameConfig.carSpecTable[carTypeId][0];
		startY = GameConfig.carSpecTable[carTypeId][1];

		String forwardDir = "left";
		if (GameConfig.carSpecTable[carTypeId][2] == 0) {
			forwardDir = "left";
		} else {
			forwardDir = "right";
		}

		int count = 0;

		bitmap = BitmapFactory.decodeResource(appContext.getResources(),
			mapResId, opts);
		boolean flags[][] = (boolean[][]) Array.newInstance(boolean.class,
			new int[]{bitmap.getWidth(), bitmap.getHeight()});
		int pixels[] = new int[bitmap.getWidth() * bitmap.getHeight()];
		bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(),
			bitmap.getHeight());

		// 黑色像素为路径
		for (int i = 0; i < pixels.length; i++) {
			// Every pixel is first cleared, then only pixels exactly equal to Color.BLACK become
			// path; anti-aliased or near-black pixels are not path. Index i maps to column i %
			// width and row i / width, e.g. width 100 and i 250 give (50, 2).
			flags[i % bitmap.getWidth()][i / bitmap.getWidth()] = false;
			if (pixels[i] == Color.BLACK) {
				count++;
				flags[i % bitmap.getWidth()][i / bitmap.getWidth()] = true;
			}
		}

		// 从起点出发，按当前方向优先顺序沿路径逐点追踪
		result = (int[][]) Array.newInstance(int.class, new int[]{count, 2});
		for (int i = 0; i < count; i++) {
			if (i == 0) {
				result[i][0] = startX;
				result[i][1] = startY;
			} else {
				int prevX = result[i - 1][0];
				int prevY = result[i - 1][1];

				// The eight neighbour reads need prevX and prevY at least 1 and at most width-2
				// and height-2; a path touching the bitmap edge throws
				// ArrayIndexOutOfBoundsException.
				boolean upperLeft = flags[prevX - 1][prevY - 1];
				boolean up = flags[prevX][prevY - 1];
				boolean upperRight = flags[prevX + 1][prevY - 1];

				boolean left = flags[prevX - 1][prevY];
				boolean right = flags[prevX + 1][prevY];

				boolean lowerLeft = flags[prevX - 1][prevY + 1];
				boolean down = flags[prevX][prevY + 1];
				boolean lowerRight = flags[prevX + 1][prevY + 1];

				// Each heading tries straight on, then its two forward diagonals, then the two
				// sides, then the backward diagonals. The previous point is never excluded, so a
				// fork or a thick spot can send the trace back over pixels already visited.
				if (forwardDir.equals("right")) {
					if (right) {
						result[i][0] = prevX + 1;
						result[i][1] = prevY;
						forwardDir = "right";
					} else if (upperRight) {
						result[i][0] = prevX + 1;
						result[i][1] = prevY - 1;
						forwardDir = "right";
					} else if (lowerRight) {
						result[i][0] = prevX + 1;
						result[i][1] = prevY + 1;
						forwardDir = "right";
					} else if (up) {
						result[i][0] = prevX;
						result[i][1] = prevY - 1;
						forwardDir = "up";
					} else if (down) {
						result[i][0] = prevX;
						result[i][1] = prevY + 1;
						forwardDir = "down";
					} else if (lowerLeft) {
						result[i][0] = prevX - 1;
						result[i][1] = prevY + 1;
						forwardDir = "left";
					} else if (upperLeft) {
						result[i][0] = prevX - 1;
						result[i][1] = prevY - 1;
						forwardDir = "left";
					}
				} else if (forwardDir.equals("left")) {
					if (left) {
						result[i][0] = prevX - 1;
						result[i][1] = prevY;
						forwardDir = "left";
					} else if (lowerLeft) {
						result[i][0] = prevX - 1;
						result[i][1] = prevY + 1;
						forwardDir = "left";
					} else if (upperLeft) {
						result[i][0] = prevX - 1;
						result[i][1] = prevY - 1;
						forwardDir = "left";
					} else if (up) {
						result[i][0] = prevX;
						result[i][1] = prevY - 1;
						forwardDir = "up";
					} else if (down) {
						result[i][0] = prevX;
						result[i][1] = prevY + 1;
						forwardDir = "down";
					} else if (upperRight) {
						result[i][0] = prevX + 1;
						result[i][1] = prevY - 1;
						forwardDir = "right";
					} else if (lowerRight) {
						result[i][0] = prevX + 1;
						result[i][1] = prevY + 1;
						forwardDir = "right";
					}
				} else if (forwardDir.equals("up")) {
					if (up) {
						result[i][0] = prevX;
						result[i][1] = prevY - 1;
						forwardDir = "up";
					} else if (left) {
						result[i][0] = prevX - 1;
						result[i][1] = prevY;
						forwardDir = "left";
					} else if (upperLeft) {
						result[i][0] = prevX - 1;
						result[i][1] = prevY - 1;
						forwardDir = "left";
					} else if (upperRight) {
						result[i][0] = prevX + 1;
						result[i][1] = prevY - 1;
						forwardDir = "right";
					} else if (right) {
						result[i][0] = prevX + 1;
						result[i][1] = prevY;
						forwardDir = "right";
					} else if (lowerLeft) {
						result[i][0] = prevX - 1;
						result[i][1] = prevY + 1;
						forwardDir = "left";
					} else if (lowerRight) {
						result[i][0] = prevX + 1;
						result[i][1] = prevY + 1;
						forwardDir = "right";
					}
				} else if (forwardDir.equals("down")) {
					if (down) {
						result[i][0] = prevX;
						result[i][1] = prevY + 1;
						forwardDir = "down";
					} else if (right) {
						result[i][0] = prevX + 1;
						result[i][1] = prevY;
						forwardDir = "right";
					} else if (lowerRight) {
						result[i][0] = prevX + 1;
						result[i][1] = prevY + 1;
						forwardDir = "right";
					} else if (lowerLeft) {
						result[i][0] = prevX - 1;
						result[i][1] = prevY + 1;
						forwardDir = "left";
					} else if (left) {
						result[i][0] = prevX - 1;
						result[i][1] = prevY;
						forwardDir = "left";
					} else if (upperLeft) {
						result[i][0] = prevX - 1;
						result[i][1] = prevY - 1;
						forwardDir = "left";
					} else if (upperRight) {
						result[i][0] = prevX + 1;
						result[i][1] = prevY - 1;
						forwardDir = "right";
					}
				}
			}
		}

		// The bitmap is recycled only after all pixels have been copied out; an exception during
		// tracing skips both mapLoaded and recycle.
		mapLoaded = true;
		bitmap.recycle();
		return result;
	}

	/**
	 * 触屏输入事件
	 */
	public final void handleTouch(float x, float y, Context context) {
		// The item kind is saved before any branch changes it, so activate() receives the kind the
		// car had before this touch.
		int previousItem = playerCar.itemKind;
		// The first touch during the countdown state starts the race. If a tutorial hint was
		// active, its teach flags are written and hideTipTask is posted again after 5 seconds.
		if(currentState == stateCountdown&& running) {
			if(gameMode != CarTables.statePaused) {
				resumeFlag = 1;
				// 运行状态
				currentState = idleState;
				// 恢复触屏输入
				inputBlocked = false;

				// Any pending hide task is removed first so the tip timer never runs twice.
				this.uiHandler.removeCallbacks(this.hideTipTask);

				if(tutorialActive) {
					if (controlMode == 0) {
						PrefsStore.putInt("teach_tishi0", 98081);
					} else {
						PrefsStore.putInt("teach_tishi1", 98081);
					}
					PrefsStore.putInt("level_0", 1000121);
					this.tipDisplayed = false;
					tutorialActive = false;
					running = false;
					// 5000毫秒以后执行 hideTipTask
					this.uiHandler.postDelayed(this.hideTipTask, 5000L);
				}
			}
		}

		// Screen regions use fixed pixel coordinates, so touches are matched against an
		// 800x480-style layout. This area, at the bottom-left, switches the control mode.
		if(x <= 100 && y >= 380) {
			if (!inputBlocked) {
				if(GameConfig.selectedCarIndex == 0) {
					currentState = stateCountdown;
					hintState = 1;
				}
				// controlMode 2 never offers to switch. The dialog cannot be cancelled, so the
				// player has to pick one of its two buttons.
				if(controlMode != 2) {
					if (controlMode == 0) { // 当前「重力感应」
						currentControlMode = "重力感应";
						otherControlMode = "触屏";
					} else if (controlMode == 1) { // 当前「触屏」
						currentControlMode = "触屏";
						otherControlMode = "重力感应";
					}


					AlertDialog customDialog = new AlertDialog.Builder(context)
							.setTitle("切换操作方式")
							.setMessage("您当前的操作方式是:【" + currentControlMode + "】,是否切换成:【" + otherControlMode + "】操作方式?")
							.setPositiveButton("切换", new ControlModeListener(context))
							.setNegativeButton("不切换", new DialogOkListener()).setCancelable(false).create();
					customDialog.show();
				}
			}
		}

		if(x <= 100 && y >= 280 && y <= 360) {
			if (!inputBlocked) {
				/**
				 * 点击音乐开关前,开启音乐机制开关
				 */
				MusicPlayer.enabled = true;
				// Sound turns on only when both the in-memory flag and the saved soundOn flag are
				// off; otherwise this touch mutes. Both saved flags are always written together.
				if(!musicOn && !PrefsStore.getBoolean("soundOn", false)) {
					// 全局背景音乐开启
					SoundManager.instance.unmute();
					musicOn = true;

					if(MusicPlayer.getPlayer() == null) {
						MusicPlayer.load("car3d_saidao1.ogg", true);
					}
					// Message 20 is sent 200 ms later so the player loaded just above has time to
					// exist.
					handler.sendEmptyMessageDelayed(20, 200);
					PrefsStore.putBoolean("soundOn", true);
					PrefsStore.putBoolean("musicOn", true);
				} else {
					// 静音
					SoundManager.instance.mute();
					musicOn = false;

					MusicPlayer.suspend();
					PrefsStore.putBoolean("soundOn", false);
					PrefsStore.putBoolean("musicOn", false);
				}
			}
		}


		/*******************************使用道具开始*****************************/
		if(raceTimer >= 0 && !shopOpen) {
			// Items can be used only while checkpointIndex is -1. lastItemSlot and labelText are
			// reset on every touch so a purchase never reuses stale values.
			if(checkpointIndex == -1) {
				lastItemSlot = -1;
				labelText = "";
				if (x <= 100 && y >= 170 && y <= 260) {
					playerCar.activate("", 100);
				}
				// 护罩
				if (x >= 700 && y >= 340 && y <= 425) {
					if (techLevel >= 2) {
						lastItemSlot = 4;
						// 游戏暂停
						if (CarTables.gameState == CarTables.statePaused) {
							if (!lockInput) {
								handler.sendEmptyMessage(22);
								currentState = stateCountdown;
							}
						} else {
							if (currentState == idleState || techEnabled && techLevel == 2) {
								if (fanghuNum > 0) {
									// itemCooldown is indexed 0 for shield, 1 for magnet and 2 for
									// boost, which differs from the consumeItem slot numbers 4, 1
									// and 0.
									if(!itemCooldown[0]) {
										if(techLevel == 2 && currentState == 5 && techEnabled) {
											resetState();
										}
										if(!boosting) {
											scheduleStart(0);
											itemCooldown[0] = true;
											// 统计护符使用次数
											TaskInfo.onEvent(TaskInfo.EVENT_SHIELD);
											boosting = true;
											audioPlayer.play2(0.75f);
											// The in-memory count and the stored count are
											// decreased together so the two stay in step.
											fanghuNum--;
											consumeItem(this.lastItemSlot);
										} else { // 有护罩还存在
											Toast.makeText(appContext,
												"防护效果还未结束.", Toast.LENGTH_SHORT)
												.show();
										}
									} else { // 使用道具太快
										Toast.makeText(appContext,
											"道具冷却时间1秒.", Toast.LENGTH_SHORT)
											.show();
									}
								} else { // 如果护罩没有数量了
									// An empty item stock opens the shop in place of using the
									// item.
									currentState = stateCountdown;
									hintState = 1;
									shopOpen = true;
								}
							}
						}
					}
				}

				// 磁铁
				if (x >= 700 && y >= 240 && y <= 325) {
					if (techLevel > 0) {
						lastItemSlot = 1;
						if (CarTables.gameState == CarTables.statePaused) {
							if (boostReady) {
								// In the paused state with boostReady set, the magnet sets
								// currentDist 5 past bestSeconds, and magnetRunnable runs after 2
								// seconds.
								currentDist = bestSeconds + 5;
								collisionsOn = true;
								uiHandler.postDelayed(magnetRunnable,
									2000L);
								currentState = 1;
								hintState = 1;
							} else {
								if (collisionsOn) {
									Toast
										.makeText(
											appContext,
											"磁铁效果还未结束.",
											Toast.LENGTH_SHORT)
										.show();
								} else {
									if (!lockInput) {
										handler.sendEmptyMessage(23);
										currentState = stateCountdown;
									}
								}
							}
						} else {
							if ((currentState == idleState && techLevel > 1)
								|| (techEnabled && techLevel == 1)) {
								if (missCount > 0) {
									if(!itemCooldown[1]) {
										if(techLevel == idleState && currentState == stateCountdown && techEnabled) {
											resetState();
										}
										scheduleStart(1);
										itemCooldown[1] = true;
										playerCar.itemKind = 2;
										playerCar.activate("item", previousItem);
										missCount--;
										TaskInfo.onEvent(TaskInfo.EVENT_MAGNET);
										// 磁铁数量减少
										consumeItem(this.lastItemSlot);
									} else { // 使用道具太快
										Toast.makeText(appContext,
											"道具冷却时间1秒.", Toast.LENGTH_SHORT)
											.show();
									}
								} else { // 如果道具磁铁没有数量了
									currentState = stateCountdown;
									hintState = 1;
									shopOpen = true;
								}
							}
						}
					}
				}

				// 加速
				if(x >= 700 && y >= 140 && y <= 225) {
					if(techLevel >= 0 && rewardEnabled
							|| CarTables.gameState == CarTables.statePaused) {
						this.lastItemSlot = 0;
						if(CarTables.gameState == CarTables.statePaused && PrefsStore.getInt("tech_game", 0) <= 0) {
							PrefsStore.putInt("tech_game", 5);
						}

						if(CarTables.gameState == CarTables.statePaused && boostReady) {
								if(boostCount > 0) {
									System.out.println("加速");
									if(!itemCooldown[2]) {
										if(techLevel == 0 && currentState == 5) {
											resetState();
										}
										scheduleStart(2);
										itemCooldown[2] = true;
										playerCar.itemKind = 5;
										playerCar.activate("item", previousItem);
										boostCount--;
										consumeItem(this.lastItemSlot);
										TaskInfo.onEvent(TaskInfo.EVENT_BOOST);
									} else {  // 使用道具太快
										Toast.makeText(appContext,
												"道具冷却时间1秒.", Toast.LENGTH_SHORT)
												.show();
									}
								} else {
									// With no boosts left in the paused state, one boost is
									// credited and then spent right away, so the saved boost_num
									// comes back to its earlier value.
									PrefsStore.putInt("boost_num", boostCount + 1);
									boostCount = PrefsStore.getInt("boost_num", 0);
									System.out.println("加速");
									if(!itemCooldown[2]) {
										if(techLevel == 0 && currentState == 5) {
											resetState();
										}
										scheduleStart(2);
										itemCooldown[2] = true;
										playerCar.itemKind = 5;
										playerCar.activate("item", previousItem);
										boostCount--;
										consumeItem(this.lastItemSlot);
										TaskInfo.onEvent(TaskInfo.EVENT_BOOST);
									} else { // 使用道具太快
										Toast.makeText(appContext,
											"道具冷却时间1秒.", Toast.LENGTH_SHORT)
											.show();
									}
								}
								// boostReady is cleared whichever branch ran, so the paused-state
								// boost fires once per preparation.
								boostReady = false;
								currentState = 1;
								hintState = 1;
							} else if(currentState == idleState || techEnabled && techLevel == 0) {
								if(boostCount > 0) {
									System.out.println("加速");
									if(!itemCooldown[2]) {
										if(techLevel == 0 && currentState == 5) {
											resetState();
										}
										scheduleStart(2);
										itemCooldown[2] = true;
										playerCar.itemKind = 5;
										playerCar.activate("item", previousItem);
										boostCount--;
										consumeItem(this.lastItemSlot);
										TaskInfo.onEvent(TaskInfo.EVENT_BOOST);
									} else { // 使用道具太快
										Toast.makeText(appContext,
											"道具冷却时间1秒.", Toast.LENGTH_SHORT)
											.show();
									}
								} else { // 如果道具数量没有了
									currentState = stateCountdown;
									hintState = 1;
									shopOpen = true;
								}
							}
						}
					}
			}
		}
		/*******************************道具使用结束*****************************/


		/*******************************选购道具开始*****************************/
		if(shopOpen) {
			currentState = stateCountdown;
			hintState = 1;
			if(y >= 190 && y <= 250) {
				if(x >= 370 && x <= 440) {
					betAmount--;
				}
				if(x >= 490 && x <= 565) {
					betAmount++;
				}
			}

			// betAmount is held between 1 and 50 after every plus or minus touch, so the betAmount
			// > 0 check below always passes.
			if(betAmount <= 1) {
				betAmount = 1;
			}
			if(betAmount >= 50) {
				betAmount = 50;
			}


			if (y >= 340 && y <= 400) {
				if (x >= 240 && x <= 329) {
					if (betAmount > 0) {
						shopOpen = false;
						GameMenuScreen.buyItem(context, selectedLevel, labelText,
							this.lastItemSlot, betAmount);
					}
				}
				if (x >= 500 && x <= 600) {
					// Closing the shop returns to play only if the race has not finished or
					// crashed.
					if(currentState != stateFinish && currentState != stateCrashed) {
						hintState = 0;
						currentState = idleState;
						shopOpen = false;
					}
				}
			}
		}
		/*******************************选购道具结束*****************************/

		try {
			// An open menu dialog forces the countdown state, so the race does not run under the
			// dialog.
			if (GameMenuScreen.dialogShowing) {
				currentState = stateCountdown;
				hintState = 1;
			}
		} catch (Exception ex2) {
			ex2.printStackTrace();
		}

		if (hudHidden) {
			paused = false;
		}

		// 触屏模式下清零
		if(controlMode == 1) {
			enemySpeed = 0;
		}
	}



}
