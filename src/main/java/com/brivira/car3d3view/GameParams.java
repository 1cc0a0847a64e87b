/*
 * Holds one set of race parameters as private fields; no method derives a value from another
 * field. The int and float fields start at 0 and the strings at null until a reset or set method
 * runs, so callers must reset or set a value before reading it. Reset methods write fixed
 * defaults, while setters store the caller's value unchanged with no range check. Every setter and
 * reset is package-private, so writes come only from com.brivira.car3d3view, while some getters
 * are public.
 */
package com.brivira.car3d3view;

/**
 * 游戏参数类，存储赛车游戏中的各种参数配置，包括赛车属性、道具数量、地图设置等。
 */
public final class GameParams {
    /**
     * Only resetTimeLimit writes it, with 5000.
     */
    private int timeLimit;
    private int maxLaps;//5
    /**
     * resetRetries sets 4.
     */
    private int retries;
    private int speedLimit;//5

    /**
     * resetRespawns sets 1.
     */
    private int respawns;
    private int lifeCount;//5
    private int ammoCount;//2
    /**
     * resetBombCount sets 3.
     */
    private int bombCount;
    /**
     * Changed only through setShieldCount; there is no reset.
     */
    private int shieldCount;
    private int laserCount;//5
    /**
     * resetMissileCount sets 5.
     */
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
    /**
     * dragFactor, slipFactor, gripLevel, airDrag and topSpeed change only through their setters
     * and read back exactly as stored.
     */
    private float dragFactor;
    private float slipFactor;
    private float gripLevel;
    private float airDrag;
    private float topSpeed;
    private float steerSensitivity;//0.005
    /**
     * cameraHeight and health also have no reset; they stay 0 until their setters run.
     */
    private float cameraHeight;
    private float health;

    /**
     * Each string here is written only by its setter and stays null until then.
     */
    private String label;
    private String titleText;
    private String ruleText;
    private String hintText;
    private String mapName;

    private String modelName;
    private String skinPath;
    private String soundPath;

    /**
     * These four are written by setters only; level and rank also have public getters.
     */
    private int level;
    private int playerCount;
    private int rank;
    private int hintCount;

    /**
     * Game progress values with setters only, except frameCount, which has a reset to 0.
     */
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
     * Each reset takes no argument and writes one constant, so calling it again discards any
     * earlier value.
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

    final void resetDifficulty() {
        this.difficulty = 1;
    }

    final int getLifeCount() {
        return this.lifeCount;
    }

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

    final void setHealth(float health) {
        this.health = health;
    }

    final void setLevel(int level) {
        this.level = level;
    }

    final void setModelName(String modelName) {
        this.modelName = modelName;
    }

    final float getTopSpeed() {
        return this.topSpeed;
    }

    final float getBoostLevel() {
        return this.boostLevel;
    }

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

    /**
     * Stored as given; the public getSpeed lets code outside the package read it back.
     */
    final void setSpeed(float speed) {
        this.speed = speed;
    }

    final void setCoins(int coins) {
        this.coins = coins;
    }

    final void setTitleText(String titleText) {
        this.titleText = titleText;
    }

    public final int getScore() {
        return this.score;
    }

    final void setCameraHeight(float cameraHeight) {
        this.cameraHeight = cameraHeight;
    }

    final void setScore(int score) {
        this.score = score;
    }

    final void setRuleText(String ruleText) {
        this.ruleText = ruleText;
    }

    public final int getLapCount() {
        return this.lapCount;
    }


    final void setBonusRate(float bonusRate) {
        this.bonusRate = bonusRate;
    }

    final void setRank(int rank) {
        this.rank = rank;
    }


    final void setLabel(String label) {
        this.label = label;
    }

    public final int getRank() {
        return this.rank;
    }

    final void setDragFactor(float dragFactor) {
        this.dragFactor = dragFactor;
    }


    final void setLapCount(int lapCount) {
        this.lapCount = lapCount;
    }

    final void setHintText(String hintText) {
        this.hintText = hintText;
    }

    final void resetTimeLimit() {
        // The value is written as a bare number; this class gives it no unit.
        this.timeLimit = 5000;
    }

    final void setGripLevel(float gripLevel) {
        this.gripLevel = gripLevel;
    }

    final void setStage(int stage) {
        this.stage = stage;
    }

    final void setMapName(String mapName) {
        this.mapName = mapName;
    }

    public final int getStage() {
        return this.stage;
    }

    final void setSlipFactor(float slipFactor) {
        this.slipFactor = slipFactor;

    }

    final void setPlayerCount(int playerCount) {
        this.playerCount = playerCount;
    }

    final void setSkinPath(String skinPath) {
        this.skinPath = skinPath;
    }

    public final String getModelName() {
        return this.modelName;
    }

    final void setAirDrag(float airDrag) {
        this.airDrag = airDrag;
    }

    final void setWeight(int weight) {
        this.weight = weight;
    }

    final void setSoundPath(String soundPath) {
        this.soundPath = soundPath;
    }

    final int getExtraCount() {
        return this.extraCount;
    }


    final void setTopSpeed(float topSpeed) {
        this.topSpeed = topSpeed;

    }

    /**
     * Stores its argument in the version field.
     */
    final void setReward(int version) {
        this.version = version;
    }


    final void resetExtraCount() {
        this.extraCount = 0;
    }

    final void setHintCount(int hintCount) {
        this.hintCount = hintCount;
    }

    public final float getHealth() {
        return this.health;
    }

    final void setShieldCount(int shieldCount) {
        this.shieldCount = shieldCount;
    }

    final int getRespawns() {
        return this.respawns;
    }


    final void setTurnCount(int turnCount) {
        this.turnCount = turnCount;
    }

    final void resetRespawns() {
        this.respawns = 1;
    }

    final float getGravity() {
        return this.gravity;
    }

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
