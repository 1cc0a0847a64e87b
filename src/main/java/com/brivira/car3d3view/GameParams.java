package com.brivira.car3d3view;

/**
 * 游戏参数类，存储赛车游戏中的各种参数配置，包括赛车属性、道具数量、地图设置等。
 */
public final class GameParams {
    private int timeLimit;
    private int maxLaps;//5
    private int retries;
    private int speedLimit;//5

    private int respawns;
    private int lifeCount;//5
    private int ammoCount;//2
    private int bombCount;
    private int shieldCount;
    private int laserCount;//5
    private int missileCount;
    private int extraCount;//0
    private int difficulty;//1

    private float friction;//0.005
    private float stepSize;//0.1
    private float sprayRate;//0.1
    private float gravity;//0.01
    private float brakeForce;//0.1

    private float bonusRate;
    private float boostLevel;//0
    private float nitroLevel;//0
    private float jumpHeight;//0
    private float dragFactor;
    private float slipFactor;
    private float gripLevel;
    private float airDrag;
    private float topSpeed;
    private float steerSensitivity;//0.005
    private float cameraHeight;
    private float health;

    private String label;
    private String titleText;
    private String ruleText;
    private String hintText;
    private String mapName;

    private String modelName;
    private String skinPath;
    private String soundPath;

    private int level;
    private int playerCount;
    private int rank;
    private int hintCount;

    private float speed;
    private int coins;
    private int score;
    private int stage;
    private int lapCount;
    private int turnCount;
    private int weight;
    private int version;
    private int frameCount;

    final float getSteerSensitivity() {
        return this.steerSensitivity;
    }

    /**
     * Default steer sensitivity is 0.005.
     */
    final void resetSteerSensitivity() {
        this.steerSensitivity = 0.005f;
    }

    public final float getCameraHeight() {
        return this.cameraHeight;
    }

    final int getDifficulty() {
        return this.difficulty;
    }

    /**
     * Difficulty resets to 1.
     */
    final void resetDifficulty() {
        this.difficulty = 1;
    }

    final int getLifeCount() {
        return this.lifeCount;
    }

    /**
     * Lives reset to 5 and ammo to 2.
     */
    final void resetLifeCount() {
        this.lifeCount = 5;
    }

    final float getStepSize() {
        return this.stepSize;
    }

    final void resetStepSize() {
        this.stepSize = 0.1f;
    }

    final int getAmmoCount() {
        return this.ammoCount;
    }

    final void resetAmmoCount() {
        this.ammoCount = 2;
    }

    final int getMissileCount() {
        return this.missileCount;
    }

    /**
     * missileCount resets to 5 and bombCount to 3.
     */
    final void resetMissileCount() {
        this.missileCount = 5;
    }

    final float getSprayRate() {
        return this.sprayRate;
    }

    final void resetSprayRate() {
        this.sprayRate = 0.1f;
    }

    final int getBombCount() {
        return this.bombCount;
    }

    final void resetBombCount() {
        this.bombCount = 3;
    }

    final int getLaserCount() {
        return this.laserCount;
    }

    /**
     * laserCount resets to 5. brakeForce, sprayRate and stepSize reset to 0.1.
     */
    final void resetLaserCount() {
        this.laserCount = 5;
    }

    final float getBrakeForce() {
        return this.brakeForce;
    }

    final void resetBrakeForce() {
        this.brakeForce = 0.1f;
    }

    public final float getBonusRate() {
        return this.bonusRate;
    }

    public final float getDragFactor() {
        return this.dragFactor;
    }

    public final float getGripLevel() {
        return this.gripLevel;
    }

    final float getSlipFactor() {
        return this.slipFactor;
    }

    final float getAirDrag() {
        return this.airDrag;
    }

    public final int getLevel() {
        return this.level;
    }

    final void setHealth(float f) {
        this.health = f;
    }

    final void setLevel(int i) {
        this.level = i;
    }

    final void setModelName(String str) {
        this.modelName = str;
    }

    final float getTopSpeed() {
        return this.topSpeed;
    }

    final float getBoostLevel() {
        return this.boostLevel;
    }

    /**
     * Boost, nitro and jump heights all reset to 0.
     */
    final void resetBoostLevel() {
        this.boostLevel = 0.0f;
    }

    final float getNitroLevel() {
        return this.nitroLevel;
    }

    final void resetNitroLevel() {
        this.nitroLevel = 0.0f;
    }

    final float getJumpHeight() {
        return this.jumpHeight;
    }

    final void resetJumpHeight() {
        this.jumpHeight = 0.0f;
    }

    public final int getCoins() {
        return this.coins;
    }

    final void setSpeed(float f) {
        this.speed = f;
    }

    final void setCoins(int i) {
        this.coins = i;
    }

    final void setTitleText(String str) {
        this.titleText = str;
    }

    public final int getScore() {
        return this.score;
    }

    final void setCameraHeight(float f) {
        this.cameraHeight = f;
    }

    final void setScore(int i) {
        this.score = i;
    }

    final void setRuleText(String str) {
        this.ruleText = str;
    }

    public final int getLapCount() {
        return this.lapCount;
    }


    final void setBonusRate(float f) {
        this.bonusRate = f;
    }

    final void setRank(int i) {
        this.rank = i;
    }


    final void setLabel(String str) {
        this.label = str;
    }

    public final int getRank() {
        return this.rank;
    }

    final void setDragFactor(float f) {
        this.dragFactor = f;
    }


    final void setLapCount(int i) {
        this.lapCount = i;
    }

    final void setHintText(String str) {
        this.hintText = str;
    }

    /**
     * timeLimit resets to 5000. No getter is shown for it in this class.
     */
    final void resetTimeLimit() {
        this.timeLimit = 5000;
    }

    final void setGripLevel(float f) {
        this.gripLevel = f;
    }

    final void setStage(int i) {
        this.stage = i;
    }

    final void setMapName(String str) {
        this.mapName = str;
    }

    public final int getStage() {
        return this.stage;
    }

    final void setSlipFactor(float f) {
        this.slipFactor = f;

    }

    final void setPlayerCount(int i) {
        this.playerCount = i;
    }

    final void setSkinPath(String str) {
        this.skinPath = str;
    }

    public final String getModelName() {
        return this.modelName;
    }

    final void setAirDrag(float f) {
        this.airDrag = f;
    }

    final void setWeight(int i) {
        this.weight = i;
    }

    final void setSoundPath(String str) {
        this.soundPath = str;
    }

    final int getExtraCount() {
        return this.extraCount;
    }


    final void setTopSpeed(float f) {
        this.topSpeed = f;

    }

    /**
     * The value is stored in the version field.
     */
    final void setReward(int i) {
        this.version = i;
    }


    final void resetExtraCount() {
        this.extraCount = 0;
    }

    final void setHintCount(int i) {
        this.hintCount = i;
    }

    public final float getHealth() {
        return this.health;
    }

    final void setShieldCount(int i) {
        this.shieldCount = i;
    }

    final int getRespawns() {
        return this.respawns;
    }


    final void setTurnCount(int i) {
        this.turnCount = i;
    }

    /**
     * Respawns reset to 1, retries to 4 and speedLimit to 5.
     */
    final void resetRespawns() {
        this.respawns = 1;
    }

    final float getGravity() {
        return this.gravity;
    }

    /**
     * Gravity resets to 0.01 and friction to 0.005.
     */
    final void resetGravity() {
        this.gravity = 0.01f;
    }

    final int getRetries() {
        return this.retries;
    }

    final void resetRetries() {
        this.retries = 4;
    }

    final int getSpeedLimit() {
        return this.speedLimit;
    }

    final void resetSpeedLimit() {
        this.speedLimit = 5;
    }

    final float getFriction() {
        return this.friction;
    }

    final void resetFriction() {
        this.friction = 0.005f;
    }

    public final float getSpeed() {
        return this.speed;
    }

    final int getFrameCount() {
        return this.frameCount;
    }

    /**
     * frameCount resets to 0 and maxLaps to 5.
     */
    final void resetFrameCount() {
        this.frameCount = 0;
    }

    final int getMaxLaps() {
        return this.maxLaps;
    }

    final void resetMaxLaps() {
        this.maxLaps = 5;
    }


}
