/*
 * Builds the static shop catalogue in GameConfig.carList and holds the integer IDs that tag each
 * entry. initShopItems fills one GameParams per shop kind through the shared static currentItem.
 * It first sets plain fields, then computes each attribute's value with calcUpgradeValue from
 * fields just reset or set on that same object, so those calls must run before the call that reads
 * them. Each entry gets five attribute slots, each tagged with a category ID from 101 to 105 and a
 * label, plus the coin currency ID 100 with its own label.
 */
package com.brivira.car3d3view;

import java.util.ArrayList;

/**
 * 游戏商店配置 - 定义商品种类与各项属性的类别 ID，
 * 初始化商店商品列表，并计算各项属性的升级值。
 * */
public final class ShopConfig {
	/**
	 * Kind IDs. initShopItems stores each one as an entry's stage and adds that entry at the same
	 * list index, with KIND_GOLD_HAND (0) at index 0, so right after initShopItems
	 * carList.get(kind) returns the entry of that kind.
	 */
	public static int KIND_SPEED_CRAZY;
	public static int KIND_SPEED_MASTER;
	public static int KIND_TRACK_STAR;
	/**
	 * 赛道金币的ID
	 */
	public static int COIN_CURRENCY;
	/**
	 * 修理ID
	 */
	public static int REPAIR_CATEGORY;
	/**
	 * 保养ID
	 */
	public static int MAINTAIN_CATEGORY;
	/**
	 * 加速时间ID
	 */
	public static int SPEED_TIME_CATEGORY;
	/**
	 * 加速板时间ID
	 */
	public static int SPEED_BOARD_CATEGORY;
	/**
	 * 飞弹效能ID
	 */
	public static int FLYING_BULLET_CATEGORY;

	
	static {
		// The currency and category IDs 100 to 105 do not overlap the kind IDs 0 to 3 or the -1
		// markers declared below.
		KIND_SPEED_CRAZY = 1;
		KIND_SPEED_MASTER = 2;
		KIND_TRACK_STAR = 3;
		COIN_CURRENCY = 100;
		REPAIR_CATEGORY = 101;
		MAINTAIN_CATEGORY = 102;
		SPEED_TIME_CATEGORY = 103;
		SPEED_BOARD_CATEGORY = 104;
		FLYING_BULLET_CATEGORY = 105;
		
	}
	
	/**
	 * Shared scratch entry: initShopItems builds every item in it, and afterwards it still refers
	 * to the last item added (index 3), so changing it changes that list entry.
	 */
	static GameParams currentItem = new GameParams();
	/**
	 * -1 lies outside the 0 to 3 kind range that initShopItems assigns.
	 */
	public static int NONE_KIND = -1;
	public static int KIND_GOLD_HAND = 0;
	public static int NONE_SLOT = -1;
	/**
	 * Starts at 0, the list index of the gold-hand entry.
	 */
	public static int selectedIndex = 0;

	/**
	 * 按等级计算属性的升级值
	 * @param baseValue	基础值
	 * @param level	等级
	 * @param levelOffset	起始等级偏移
	 * @param levelsPerTier	每档的等级数
	 * @param stepPerTier	每档增量
	 * @return	结果值（保留3位小数）
	 */
	static float calcUpgradeValue(float baseValue, int level, int levelOffset, int levelsPerTier, float stepPerTier) {
		float calcResult;
		// Level 0 or below skips the tier formula and returns only the rounded base, e.g. base 0.2
		// at level 0 gives 0.2.
		if (level <= 0) {
			calcResult = GameConfig.roundFloat(baseValue, 3);
		} else {
			// All operands are int, so the tier count is truncated toward zero before widening to
			// float, and a levelsPerTier of 0 throws ArithmeticException; e.g. level 7, offset 0,
			// 3 levels per tier gives (7 - 1) / 3 = 2.
			calcResult = (level - (levelOffset + 1)) / levelsPerTier;
			// Tier count plus one steps are added, so the first tier already gains a step:
			// continuing with base 0.1 and step 0.05 gives 0.1 + 3 * 0.05 = 0.25. A level just
			// under offset + 1 also truncates to 0 and gets one step, e.g. (1 - 3) / 3 = 0, while
			// (1 - 6) / 3 = -1 leaves the base alone.
			calcResult = GameConfig.roundFloat(baseValue + (calcResult + 1) * stepPerTier, 3);
		}
		return calcResult;
	}

	/**
	 * Rebuilds the catalogue from scratch on each call, so repeated calls still leave four
	 * entries. Each attribute feeds calcUpgradeValue the GameConfig.getCarDriverLevel call for the
	 * entry's level, the same call that sets its score.
	 */
	public static void initShopItems() {
		// The old list is emptied before being dropped, so code still holding that list object
		// sees it empty rather than with stale entries.
		if (GameConfig.carList != null) {
			GameConfig.carList.clear();
			GameConfig.carList = null;
		}
		GameConfig.carList = new ArrayList<>();
		
		// 点金手
		currentItem = null;
		// Every entry starts from a fresh GameParams; reusing one object would make all four list
		// slots refer to the same item.
		currentItem = new GameParams();
		currentItem.setLevel(1);
		currentItem.setScore(GameConfig.getCarDriverLevel(1));
		// Stage 0 matches the list index 0 used in the add below.
		currentItem.setStage(KIND_GOLD_HAND);
		currentItem.setTitleText("点金手");

		currentItem.setModelName("排名奖励提高5%");

		// The gold-hand entry alone has lapCount 0 and coins 0; the other three use lapCount 1
		// with coins 15, 59 and 89.
		currentItem.setLapCount(0);
		currentItem.setCoins(0);

		
		currentItem.resetTimeLimit();
		// Rank rises 20, 50, 80, 100 across the four entries in list order.
		currentItem.setRank(20);
		
		// Every entry stores the track-coin currency ID here, paired with its label text on the
		// next line.
		currentItem.setPlayerCount(COIN_CURRENCY);
		currentItem.setRuleText("赛道金币");

		currentItem.resetExtraCount();
		currentItem.resetRespawns();
		currentItem.resetGravity();
		// The repair base is 0 here, so a driver level of 0 or less leaves the repair value at 0;
		// the other entries use 0.1, 0.2 and 0.25.
		currentItem.setSlipFactor(0.0f);

		// The three reset calls above must come first, because their getters supply the offset,
		// tier size and step read here; moving one below this line would feed whatever the new
		// object held before the reset.
		currentItem.setHealth(calcUpgradeValue(currentItem.getSlipFactor(), GameConfig.getCarDriverLevel(currentItem.getLevel()), currentItem.getExtraCount(), currentItem.getRespawns(), currentItem.getGravity()));
		// Repair category 101 goes in the weight field with its label in label; the following
		// blocks repeat this with reward, hintCount, shieldCount and turnCount for 102 to 105.
		currentItem.setWeight(REPAIR_CATEGORY);
		currentItem.setLabel("修理费用");

		currentItem.resetRetries();

		currentItem.resetSpeedLimit();
		currentItem.resetFriction();
		currentItem.setAirDrag(0.0f);

		// The maintenance base airDrag is 0 for the first two entries, then 0.02 and 0.05.
		currentItem.setSpeed(calcUpgradeValue(currentItem.getAirDrag(), GameConfig.getCarDriverLevel(currentItem.getLevel()), currentItem.getRetries(), currentItem.getSpeedLimit(), currentItem.getFriction()));
		currentItem.setReward(MAINTAIN_CATEGORY);
		currentItem.setHintText("车辆保养");

		currentItem.resetFrameCount();
		currentItem.resetMaxLaps();

		currentItem.resetSteerSensitivity();
		currentItem.setTopSpeed(0.0f);

		// The speed-time base topSpeed follows the same 0, 0, 0.02, 0.05 series as airDrag.
		currentItem.setCameraHeight(calcUpgradeValue(currentItem.getTopSpeed(), GameConfig.getCarDriverLevel(currentItem.getLevel()), currentItem.getFrameCount(), currentItem.getMaxLaps(), currentItem.getSteerSensitivity()));
		currentItem.setHintCount(SPEED_TIME_CATEGORY);
		currentItem.setMapName("加速时间");

		currentItem.resetDifficulty();
		currentItem.resetLifeCount();

		currentItem.resetStepSize();
		currentItem.resetBoostLevel();

		// Base, offset, tier size and step here all come from reset calls, so across the four
		// entries the speed-board value differs only through the driver level.
		currentItem.setBonusRate(calcUpgradeValue(currentItem.getBoostLevel(), GameConfig.getCarDriverLevel(currentItem.getLevel()), currentItem.getDifficulty(), currentItem.getLifeCount(), currentItem.getStepSize()));
		currentItem.setShieldCount(SPEED_BOARD_CATEGORY);
		currentItem.setSkinPath("加速板时间");

		currentItem.resetAmmoCount();
		currentItem.resetMissileCount();

		currentItem.resetSprayRate();
		currentItem.resetNitroLevel();

		// The missile value is likewise built only from reset fields plus the driver level.
		currentItem.setDragFactor(calcUpgradeValue(currentItem.getNitroLevel(), GameConfig.getCarDriverLevel(currentItem.getLevel()), currentItem.getAmmoCount(),currentItem.getMissileCount(), currentItem.getSprayRate()));
		currentItem.setTurnCount(FLYING_BULLET_CATEGORY);
		currentItem.setSoundPath("飞弹效能");

		currentItem.resetBombCount();
		currentItem.resetLaserCount();
		currentItem.resetBrakeForce();
		currentItem.resetJumpHeight();

		// A sixth computed value, gripLevel, uses the same pattern but gets no category ID or
		// label.
		currentItem.setGripLevel(calcUpgradeValue(currentItem.getJumpHeight(), GameConfig.getCarDriverLevel(currentItem.getLevel()), currentItem.getBombCount(), currentItem.getLaserCount(), currentItem.getBrakeForce()));
		// Each add uses an index equal to the list's current size, so these calls act as appends
		// and must stay in this order; an index above the size throws IndexOutOfBoundsException.
		GameConfig.carList.add(0, currentItem);
		currentItem = null;
		
		//加速狂人
		currentItem = new GameParams();
		// Second entry: level 2 with stage KIND_SPEED_CRAZY (1), stored at list index 1.
		currentItem.setLevel(2);
		currentItem.setScore(GameConfig.getCarDriverLevel(2));
		currentItem.setStage(KIND_SPEED_CRAZY);
		currentItem.setTitleText("加速狂人");

		currentItem.setModelName("踏加速得500金币\r每局最多5次");

		currentItem.setLapCount(1);
		currentItem.setCoins(15);


		currentItem.setPlayerCount(COIN_CURRENCY);
		currentItem.setRuleText("赛道金币");

		currentItem.resetExtraCount();
		currentItem.resetRespawns();
		currentItem.resetGravity();
		currentItem.setSlipFactor(0.1f);
		currentItem.resetTimeLimit();
		currentItem.setRank(50);
		// With base 0.1 and, say, offset 0, 5 levels per tier, step 0.05 and driver level 6, this
		// gives (6 - 1) / 5 = 1 and stores 0.1 + 2 * 0.05 = 0.2.
		currentItem.setHealth(calcUpgradeValue(currentItem.getSlipFactor(), GameConfig.getCarDriverLevel(currentItem.getLevel()), currentItem.getExtraCount(), currentItem.getRespawns(), currentItem.getGravity()));
		currentItem.setWeight(REPAIR_CATEGORY);
		currentItem.setLabel("修理费用");

		currentItem.resetRetries();

		currentItem.resetSpeedLimit();
		currentItem.resetFriction();
		currentItem.setAirDrag(0.0f);

		currentItem.setSpeed(calcUpgradeValue(currentItem.getAirDrag(), GameConfig.getCarDriverLevel(currentItem.getLevel()), currentItem.getRetries(), currentItem.getSpeedLimit(), currentItem.getFriction()));
		currentItem.setReward(MAINTAIN_CATEGORY);
		currentItem.setHintText("车辆保养");

		currentItem.resetFrameCount();
		currentItem.resetMaxLaps();

		currentItem.resetSteerSensitivity();
		currentItem.setTopSpeed(0.0f);

		currentItem.setCameraHeight(calcUpgradeValue(currentItem.getTopSpeed(), GameConfig.getCarDriverLevel(currentItem.getLevel()), currentItem.getFrameCount(), currentItem.getMaxLaps(), currentItem.getSteerSensitivity()));
		currentItem.setHintCount(SPEED_TIME_CATEGORY);
		currentItem.setMapName("加速时间");

		currentItem.resetDifficulty();
		currentItem.resetLifeCount();

		currentItem.resetStepSize();
		currentItem.resetBoostLevel();

		currentItem.setBonusRate(calcUpgradeValue(currentItem.getBoostLevel(), GameConfig.getCarDriverLevel(currentItem.getLevel()), currentItem.getDifficulty(), currentItem.getLifeCount(), currentItem.getStepSize()));
		currentItem.setShieldCount(SPEED_BOARD_CATEGORY);
		currentItem.setSkinPath("加速板时间");

		currentItem.resetAmmoCount();
		currentItem.resetMissileCount();

		currentItem.resetSprayRate();
		currentItem.resetNitroLevel();

		currentItem.setDragFactor(calcUpgradeValue(currentItem.getNitroLevel(), GameConfig.getCarDriverLevel(currentItem.getLevel()), currentItem.getAmmoCount(),currentItem.getMissileCount(), currentItem.getSprayRate()));
		currentItem.setTurnCount(FLYING_BULLET_CATEGORY);
		currentItem.setSoundPath("飞弹效能");

		currentItem.resetBombCount();
		currentItem.resetLaserCount();
		currentItem.resetBrakeForce();
		currentItem.resetJumpHeight();

		currentItem.setGripLevel(calcUpgradeValue(currentItem.getJumpHeight(), GameConfig.getCarDriverLevel(currentItem.getLevel()), currentItem.getBombCount(), currentItem.getLaserCount(), currentItem.getBrakeForce()));
		
		// Index 1 matches the stage KIND_SPEED_CRAZY set for this entry.
		GameConfig.carList.add(1, currentItem);
		currentItem = null;
		
		
		//极速大师
		currentItem = new GameParams();
		// Third entry: level 3 with stage KIND_SPEED_MASTER (2), stored at list index 2.
		currentItem.setLevel(3);
		currentItem.setScore(GameConfig.getCarDriverLevel(3));
		currentItem.setStage(KIND_SPEED_MASTER);
		currentItem.setTitleText("极速大师");

		currentItem.setModelName("开局激活3秒冲刺");

		currentItem.setLapCount(1);
		currentItem.setCoins(59);
		currentItem.resetTimeLimit();
		currentItem.setRank(80);
		currentItem.setPlayerCount(COIN_CURRENCY);
		currentItem.setRuleText("赛道金币");

		currentItem.resetExtraCount();
		currentItem.resetRespawns();
		currentItem.resetGravity();
		currentItem.setSlipFactor(0.2f);

		currentItem.setHealth(calcUpgradeValue(currentItem.getSlipFactor(), GameConfig.getCarDriverLevel(currentItem.getLevel()), currentItem.getExtraCount(), currentItem.getRespawns(), currentItem.getGravity()));
		currentItem.setWeight(REPAIR_CATEGORY);
		currentItem.setLabel("修理费用");

		currentItem.resetRetries();


		currentItem.resetSpeedLimit();
		currentItem.resetFriction();
		// From this entry on, the maintenance and speed-time bases are non-zero, so even a driver
		// level of 0 or less yields 0.02 here rather than 0.
		currentItem.setAirDrag(0.02f);

		currentItem.setSpeed(calcUpgradeValue(currentItem.getAirDrag(), GameConfig.getCarDriverLevel(currentItem.getLevel()), currentItem.getRetries(), currentItem.getSpeedLimit(), currentItem.getFriction()));
		currentItem.setReward(MAINTAIN_CATEGORY);

		currentItem.setHintText("车辆保养");

		currentItem.resetFrameCount();
		currentItem.resetMaxLaps();

		currentItem.resetSteerSensitivity();
		currentItem.setTopSpeed(0.02f);

		currentItem.setCameraHeight(calcUpgradeValue(currentItem.getTopSpeed(), GameConfig.getCarDriverLevel(currentItem.getLevel()), currentItem.getFrameCount(), currentItem.getMaxLaps(), currentItem.getSteerSensitivity()));
		currentItem.setHintCount(SPEED_TIME_CATEGORY);

		currentItem.setMapName("加速时间");

		currentItem.resetDifficulty();
		currentItem.resetLifeCount();

		currentItem.resetStepSize();
		currentItem.resetBoostLevel();

		currentItem.setBonusRate(calcUpgradeValue(currentItem.getBoostLevel(), GameConfig.getCarDriverLevel(currentItem.getLevel()), currentItem.getDifficulty(), currentItem.getLifeCount(), currentItem.getStepSize()));
		currentItem.setShieldCount(SPEED_BOARD_CATEGORY);

		currentItem.setSkinPath("加速板时间");

		currentItem.resetAmmoCount();
		currentItem.resetMissileCount();

		currentItem.resetSprayRate();
		currentItem.resetNitroLevel();

		currentItem.setDragFactor(calcUpgradeValue(currentItem.getNitroLevel(), GameConfig.getCarDriverLevel(currentItem.getLevel()), currentItem.getAmmoCount(),currentItem.getMissileCount(), currentItem.getSprayRate()));
		currentItem.setTurnCount(FLYING_BULLET_CATEGORY);

		currentItem.setSoundPath("飞弹效能");

		currentItem.resetBombCount();
		currentItem.resetLaserCount();
		currentItem.resetBrakeForce();
		currentItem.resetJumpHeight();

		currentItem.setGripLevel(calcUpgradeValue(currentItem.getJumpHeight(), GameConfig.getCarDriverLevel(currentItem.getLevel()), currentItem.getBombCount(), currentItem.getLaserCount(), currentItem.getBrakeForce()));
		// Index 2 matches the stage KIND_SPEED_MASTER.
		GameConfig.carList.add(2, currentItem);
		currentItem = null;
		
		
		//赛道之星
		currentItem = new GameParams();
		// Fourth entry: level 4 with KIND_TRACK_STAR (3) and the largest bases, repair 0.25 and
		// maintenance and speed time 0.05.
		currentItem.setLevel(4);
		currentItem.setScore(GameConfig.getCarDriverLevel(4));
		currentItem.setStage(KIND_TRACK_STAR);
		currentItem.setTitleText("赛道之星");

		currentItem.setModelName("开局激活3秒冲刺\r车速提高10%");

		currentItem.setLapCount(1);
		currentItem.setCoins(89);


		currentItem.resetTimeLimit();
		currentItem.setRank(100);
		currentItem.setPlayerCount(COIN_CURRENCY);

		currentItem.setRuleText("赛道金币");

		currentItem.resetExtraCount();
		currentItem.resetRespawns();
		currentItem.resetGravity();
		currentItem.setSlipFactor(0.25f);

		currentItem.setHealth(calcUpgradeValue(currentItem.getSlipFactor(), GameConfig.getCarDriverLevel(currentItem.getLevel()), currentItem.getExtraCount(), currentItem.getRespawns(), currentItem.getGravity()));
		currentItem.setWeight(REPAIR_CATEGORY);

		currentItem.setLabel("修理费用");

		currentItem.resetRetries();

		currentItem.resetSpeedLimit();
		currentItem.resetFriction();
		currentItem.setAirDrag(0.05f);

		currentItem.setSpeed(calcUpgradeValue(currentItem.getAirDrag(), GameConfig.getCarDriverLevel(currentItem.getLevel()), currentItem.getRetries(), currentItem.getSpeedLimit(), currentItem.getFriction()));
		currentItem.setReward(MAINTAIN_CATEGORY);

		currentItem.setHintText("车辆保养");

		currentItem.resetFrameCount();
		currentItem.resetMaxLaps();

		currentItem.resetSteerSensitivity();
		currentItem.setTopSpeed(0.05f);
		currentItem.setCameraHeight(calcUpgradeValue(currentItem.getTopSpeed(), GameConfig.getCarDriverLevel(currentItem.getLevel()), currentItem.getFrameCount(), currentItem.getMaxLaps(), currentItem.getSteerSensitivity()));
		currentItem.setHintCount(SPEED_TIME_CATEGORY);

		currentItem.setMapName("加速时间");

		currentItem.resetDifficulty();
		currentItem.resetLifeCount();

		currentItem.resetStepSize();
		currentItem.resetBoostLevel();

		currentItem.setBonusRate(calcUpgradeValue(currentItem.getBoostLevel(), GameConfig.getCarDriverLevel(currentItem.getLevel()), currentItem.getDifficulty(), currentItem.getLifeCount(), currentItem.getStepSize()));
		currentItem.setShieldCount(SPEED_BOARD_CATEGORY);
		currentItem.setSkinPath("加速板时间");

		currentItem.resetAmmoCount();
		currentItem.resetMissileCount();

		currentItem.resetSprayRate();
		currentItem.resetNitroLevel();

		currentItem.setDragFactor(calcUpgradeValue(currentItem.getNitroLevel(), GameConfig.getCarDriverLevel(currentItem.getLevel()), currentItem.getAmmoCount(),currentItem.getMissileCount(), currentItem.getSprayRate()));
		currentItem.setTurnCount(FLYING_BULLET_CATEGORY);
		currentItem.setSoundPath("飞弹效能");

		currentItem.resetBombCount();
		currentItem.resetLaserCount();
		currentItem.resetBrakeForce();
		currentItem.resetJumpHeight();

		currentItem.setGripLevel(calcUpgradeValue(currentItem.getJumpHeight(), GameConfig.getCarDriverLevel(currentItem.getLevel()), currentItem.getBombCount(), currentItem.getLaserCount(), currentItem.getBrakeForce()));
		
		// Last add; currentItem is not cleared afterwards, so it stays an alias of this entry
		// until initShopItems runs again.
		GameConfig.carList.add(3, currentItem);
	}

}
