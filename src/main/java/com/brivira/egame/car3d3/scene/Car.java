/*
 * Moves one race car, opponent or projectile along a chain of track segments, where posX is the
 * sideways position and progress2 is the fraction covered of segment trackIndex. drive is the
 * per-frame step. It saves the old position, turns tilt input into turnRate and speed, and keeps
 * the car off the road edges. It then moves the car sideways through posX and forward through
 * lateUpdate, which carries leftover distance into the next segment. collide compares this frame's
 * and last frame's overlap to push two actors apart. activate launches the held item as the
 * projectileCar. draw and drawOverlay apply GL transforms and undo them in reverse order. Much
 * state is shared through RaceScene statics such as sideOffset, boosting and playerCar.
 */
package com.brivira.egame.car3d3.scene;

import com.brivira.car3d3view.GameConfig;
import com.brivira.car3d3view.ShopConfig;
import com.brivira.car3d3view.TaskInfo;
import com.brivira.egame.car3d3.RaceScene;
import com.brivira.egame.car3d3.config.CarTables;
import com.brivira.egame.car3d3.engine.BaseScreen;
import com.brivira.egame.car3d3.data.PrefsStore;
import com.brivira.egame.car3d3.engine.Vector3;

import javax.microedition.khronos.opengles.GL10;

public final class Car extends Actor {
	/**
	 * Static and shared by every Car. draw shows explosionMesh while boostActive, bigExplosionMesh
	 * while brakeActive, and the skid meshes for one frame after wall contact.
	 */
	public static Mesh explosionMesh;
	public static Mesh bigExplosionMesh;
	public static Mesh exhaustMesh;
	public static Mesh playerMesh;
	public static Mesh npcMesh0;
	public static Mesh npcMesh1;
	public static Mesh npcMesh2;
	public static Mesh npcMesh3;
	public static Mesh npcMesh4;
	public static Mesh npcMesh5;
	public static Mesh npcMesh6;
	public static Mesh npcMesh7;
	/**
	 * Static, so building any Car resets it to false for all cars.
	 */
	public static boolean initialized;
	public static Mesh boostMesh;
	public static Mesh leftSkidMesh;
	public static Mesh rightSkidMesh;
	/**
	 * These are not final; the static block at the end gives them their values. Those values are
	 * HIDDEN -3, PENDING -2, GONE -1, NONE 0, ACTIVE 1, JUMPING 2, FLYING 3, SPINNING 4, FINISHED
	 * 5, CRASHED 6. Instance initializers such as stateKind = STATE_ACTIVE read them after that
	 * block has run.
	 */
	public static int STATE_FINISHED;
	public static int STATE_CRASHED;
	public static int STATE_SPINNING;
	public static int STATE_JUMPING;
	public static int STATE_FLYING;
	public static int STATE_NONE;
	public static int STATE_ACTIVE;
	public static int STATE_PENDING;
	public static int STATE_HIDDEN;
	public static int STATE_GONE;
	// The item kinds the HUD shows an icon for, the itemKind values (STATE_*) of each item.
	public static int ITEM_MISSILE;
	public static int ITEM_MISSILE_2;
	public static int ITEM_SPECIAL;
	public static int ITEM_PURCHASED;
	public static Mesh[] meshPool;

	/**
	 * Subtracted from -0.5 to give position.y. lateUpdate overwrites it with minSpeedLimit on
	 * every step.
	 */
	public float yawOffset;
	/**
	 * drive copies RaceScene.steerInput here and clamps it to [-25, 25]. It is the target that
	 * driftAngle eases toward.
	 */
	public float steerAngle = 0;//转角
	public int lapCount2;
	private Bounds shadow;
	public float speedFactor;
	public int modelType;
	public Car previousCar;
	/**
	 * The projectile actor in flight, which drive moves and hit-tests while projectileActive is
	 * set. activate replaces it with projectileCar.
	 */
	public Car targetCar;
	public Car spareCar;
	public Car hitCar;
	public Car nextCar;
	public Car projectileCar;
	/**
	 * While nonzero, draw adds 50 per frame up to 1080, three full turns, and then resets it to 0.
	 * spinAngle is spinTimer mod 360.
	 */
	public int spinTimer = 0;
	public int spinAngle = 0;
	/**
	 * drive treats traffic cars whose teamFlag equals STATE_PENDING (-2) as targets for
	 * projectiles. A player's hit sets it to 0.
	 */
	public int teamFlag = 0;

	/**
	 * lateUpdate copies this into yawOffset, so a moving car sits at y = -0.5 - (-0.1) = -0.4.
	 */
	float minSpeedLimit = -0.1f;
	float maxSpeedLimit = -0.1f;
	public boolean destroyed = false;

	public boolean flipped2 = false;
	public boolean active2 = false;
	public boolean dropsItem = false;
	/**
	 * For a projectile, activate copies the firing car's itemKind here, and draw picks the effect
	 * from it.
	 */
	public int stateKind = STATE_ACTIVE;
	public boolean projectileActive = false;
	/**
	 * The held item, where STATE_NONE (0) means nothing is held. lateUpdate sets it on pickup, and
	 * activate clears or replaces it.
	 */
	public int itemKind = STATE_NONE;
	public boolean onTrack2 = true;
	/**
	 * Set by wall contact in drive, drawn and then cleared in draw, so each contact shows for one
	 * frame.
	 */
	public boolean leftSkid = false;
	public boolean rightSkid = false;

	/**
	 * Started by a projectile hit. drive steps the animation every 50 ms through
	 * CarModels.stepExplosion until that returns false.
	 */
	public boolean boostActive = false;
	public boolean brakeActive = false;

	public boolean collided = false;

	public float posX;
	/**
	 * A copy of progress, the yaw angle in degrees, taken after each move. draw rotates by it.
	 */
	public float heading;
	public float driftAngle;
	public float rollAngle;
	/**
	 * Fraction along the current segment. lateUpdate keeps it in [0, 1] and resets it to 0 when
	 * the car crosses into the next segment.
	 */
	public float progress2;
	float maxSpeed;
	/**
	 * The segment already charged fuel for wall contact, so scraping along one segment costs fuel
	 * only once.
	 */
	int lastWallSegment;
	public float fuel;
	public float spinSpeed;
	/**
	 * Five handling values: [0] steering gain, [1] and [2] straightening gains, [3] top speed, [4]
	 * acceleration. The two-argument constructor leaves them all 0, so the car neither turns nor
	 * accelerates until they are filled in.
	 */
	public float[] tuning;
	/**
	 * Reset to true at the end of each drive. lateUpdate needs it for slope flips, and drawOverlay
	 * needs it to draw the shadow.
	 */
	private boolean steerable;
	int textureId;

	public Billboard effect;

	/**
	 * Leaves tuning null and maxSpeed and fuel at 0; only the other constructor sets these up.
	 */
	public Car() {
		initialized = false;
	}

	/**
	 * textureIndex is loaded through BaseScreen.loadTexture, and drawOverlay binds the resulting
	 * id. The car starts on segment 1 at (0, -0.5, 0), because yawOffset is still 0. The roll
	 * argument replaces the 0 given to rollAngle a few lines earlier.
	 */
	public Car(int textureIndex, float roll) {
		initialized = false;
		this.posX = 0.0f;
		this.heading = 0.0f;
		this.driftAngle = 0.0f;
		this.rollAngle = 0.0f;
		this.progress2 = 0.0f;
		this.maxSpeed = 20.0f;
		this.lastWallSegment = 0;
		this.fuel = 10.0f;
		this.spinSpeed = 0.0f;
		this.tuning = new float[5];
		this.steerable = true;
		this.textureId = BaseScreen.loadTexture(textureIndex);
		this.position.set(this.posX, -0.5 - this.yawOffset, this.progress2);
		this.trackIndex = 1;
		this.rollAngle = roll;
	}

	/**
	 * Returns the distance along the track between two positions whose z is the fraction within
	 * their segment. On the same segment it is the fraction difference times the length at the
	 * mean x; z 0.6 and 0.4 on a 10-long segment give 2.0. Across a boundary it adds the part of
	 * the segment the front car has covered to the part the rear car has left. This is positive
	 * either way, and collide uses only its absolute value.
	 */
	private static double computeOverlap(Vector3 posA, int trackA, Vector3 posB, int trackB) {
		if (trackA == trackB) {
			return (posA.z - posB.z)
					* TrackManager.segmentAt(trackA).lengthAt(0.5f * (float) (posA.x + posB.x));
		}
		// Segments are assumed adjacent here; collide only calls this when the indices differ
		// by at most one.
		if (trackA > trackB) {
			return posA.z
					* TrackManager.segmentAt(trackA).lengthAt((float) posA.x)
					+ (1.0 - posB.z)
					* TrackManager.segmentAt(trackB).lengthAt((float) posB.x);
		}
		return (1.0 - posA.z)
				* TrackManager.segmentAt(trackA).lengthAt((float) posA.x) + posB.z
				* TrackManager.segmentAt(trackB).lengthAt((float) posB.x);
	}

	/**
	 * Rebuilds position as (posX, -0.5 - yawOffset, progress2), so z is a segment fraction and not
	 * a world coordinate. It must run after any change to posX, yawOffset or progress2, so that
	 * collide sees current values.
	 */
	private void syncPosition() {
		if (!this.isPlayer
				&& !(this.trackIndex + this.progress2 > RaceScene.playerCar.trackIndex
						+ RaceScene.playerCar.progress2)) {
			this.position.set(this.posX, -0.5 - this.yawOffset,
					this.progress2);
		} else {
			this.position.set(this.posX, -0.5 - this.yawOffset,
					this.progress2);
		}
	}

	/**
	 * collide uses this to push the other actor sideways by a signed amount. It also copies
	 * progress into heading.
	 */
	@Override
	public final void advance(double delta) {
		this.posX = (float) (this.posX + delta);
		this.heading = this.progress;
		syncPosition();
	}

	/**
	 * Per-frame update. accelAngle and steerTilt are device tilt angles in degrees, dt is the
	 * frame time. The position before this step is saved into velocity and slot first, so
	 * collide can compare the previous and current overlap.
	 */
	public final void drive(float accelAngle, float steerTilt, float dt) {
		// Saves the pre-step position into velocity and the segment into slot. velocity holds a
		// position here, and collide treats it as last frame's position.
		if (!this.isPlayer
				&& !(this.trackIndex + this.progress2 > RaceScene.playerCar.trackIndex
						+ RaceScene.playerCar.progress2)) {
			int index = this.trackIndex;
			this.velocity.set(this.posX, -0.5 - this.yawOffset,
					this.progress2);
			this.slot = index;
		} else {
			int index = this.trackIndex;
			this.velocity.set(this.posX, -0.5 - this.yawOffset,
					this.progress2);
			this.slot = index;
		}

		// wall checks and lateUpdate read track, so it is refreshed from trackIndex first.
		this.track = TrackManager.segmentAt(this.trackIndex);
		// A spinning car only resyncs its position; all steering and movement below is skipped.
		if (stateKind == STATE_SPINNING) {
			syncPosition();
		} else {
			// While BaseScreen.phase is negative, turnRate is neither steered nor decayed.
			if (BaseScreen.phase >= 0) {
				// Tilt to one side first damps any turnRate pointing the other way, then adds
				// 1.2*|sin(tilt)|*(1+|speed|)*dt. For tilt 30, speed 2 and dt 0.1 that is
				// 1.2*0.5*3*0.1 = 0.18.
				if (steerTilt > 0.0f) {
					if (this.turnRate < 0.0f) {
						this.turnRate = Math.max(Math.min(this.turnRate + 0.075f * dt - 1.0f * this.turnRate * dt, 0.0f), -4.0f);
					}
					this.turnRate = (float) (this.turnRate
							+ 1.2 * Math.abs(Math.sin(Math.toRadians(steerTilt))) * (1.0f + 1.0f * Math.abs(this.speed)) * dt);
				} else if (steerTilt < -0.0f) {
					if (this.turnRate > 0.0f) {
						this.turnRate = Math.min(Math.max(this.turnRate - 0.075f * dt - 1.0f * this.turnRate * dt, 0.0f), 4.0f);
					}
					this.turnRate = (float) (this.turnRate
							- 1.2 * Math.abs(Math.sin(Math.toRadians(steerTilt))) * (1.0f + 1.0f * Math.abs(this.speed)) * dt);
				}

				// Each frame turnRate decays toward zero by 0.075*dt plus 45% of itself per
				// second. The clamp at 0 stops it from crossing sign, and the outer clamp keeps it
				// in [-4, 4].
				if (this.turnRate > 0.0f) {
					this.turnRate = Math.min(Math.max(this.turnRate - 0.075f * dt - 0.45f * this.turnRate * dt, 0.0f), 4.0f);
				} else {
					this.turnRate = Math.max(Math.min(this.turnRate + 0.075f * dt - 0.45f * this.turnRate * dt, 0.0f), -4.0f);
				}
			}

			float turn = this.turnRate;
			// Forward tilt adds min(tuning[3] - speed, sin*tuning[4])*dt, so speed closes on
			// tuning[3] without passing it for dt below 1. With tuning[3] 10, speed 9.5,
			// sin*tuning[4] 2 and dt 0.1, speed gains min(0.5, 2)*0.1 = 0.05. Backward tilt brakes
			// at 0.9*sin per second.
			double sin = Math.sin(Math.toRadians(accelAngle));
			if (sin > 0.0D) {
				double current = this.speed;
				this.speed = (float) (Math.min(Math.max(this.tuning[3] - this.speed, 0.0f), sin * this.tuning[4]) * dt + current);
			} else if (sin < -0.0D) {
				this.speed = (float) (this.speed + sin * 0.9 * dt);
			}

			// Drag is 0.05 per second plus a share that grows with turnRate and speed. Speed is
			// floored at 0, so the car never reverses.
			if (this.speed > 0.0f) {
				this.speed = Math.max(this.speed - 0.05f * dt - 0.02f * (0.15f * dt * Math.abs(this.turnRate) * (3.0f + this.speed)), 0.0f);
			} else {
				this.speed = 0.0f;
			}

			// The yaw angle changes by turnRate*tuning[0]*0.75*dt and is then wrapped into (-180,
			// 180]; 190 becomes -170.
			this.progress -= turn * this.tuning[0] * dt * 0.75f;

			while (this.progress > 180.0f) {
				this.progress -= 360.0f;
			}

			while (this.progress <= -180.0f) {
				this.progress = 360.0f + this.progress;
			}

			// The straightening step grows with yaw, speed and distance from the centre line,
			// weighted by tuning[2]. Each branch below applies it without carrying yaw past 0.
			float correction = this.progress * dt * this.tuning[1] * (this.speed + Math.abs(this.posX) * this.tuning[2]);
			// With steer input inside ±5, opponents that are not flipped straighten their yaw and
			// subtract the applied amount from the shared RaceScene.sideOffset. For the player or
			// a flipped car, the amount is written into sideOffset instead and the yaw is kept.
			// draw adds sideOffset into the heading of the player and of cars with onTrack set.
			if (RaceScene.steerInput <= 5.0f && RaceScene.steerInput >= -5.0f) {
				if (this.progress > 0.0f && this.steerable) {
					if (!this.isPlayer && !this.flipped) {
						RaceScene.sideOffset -= Math.min(this.progress, correction);
						this.progress = Math.max(this.progress - correction, 0.0f);
					} else {
						RaceScene.sideOffset = Math.min(this.progress, correction);
						this.progress = Math.max(this.progress, 0.0f);
					}
				} else if (this.progress < 0.0f && this.steerable) {
					if (this.isPlayer || this.flipped) {
						RaceScene.sideOffset = Math.max(this.progress, correction);
						this.progress = Math.min(this.progress, 0.0f);
					} else {
						RaceScene.sideOffset -= Math.max(this.progress, correction);
						this.progress = Math.min(this.progress - correction, 0.0f);
					}
				}
			} else if (this.progress > 0.0f && this.steerable) {
				if (this.isPlayer || this.flipped) {
					RaceScene.sideOffset -= Math.min(this.progress, correction);
				}
				this.progress = Math.max(this.progress - correction, 0.0f);
			} else if (this.progress < 0.0f && this.steerable) {
				if (this.isPlayer || this.flipped) {
					RaceScene.sideOffset -= Math.max(this.progress, correction);
				}
				this.progress = Math.min(this.progress - correction, 0.0f);
			}

			// Wall contact keeps the car 0.4 inside the road edge. Fuel drops by 11 once per
			// segment touched, because lastWallSegment records the segment already charged.
			if (this.posX >= this.track.rightEdge(this.progress2) - 0.4D) {
				if (this.onTrack2) {
					this.posX = (float) (this.track.rightEdge(this.progress2) - 0.4D);
					this.rightSkid = true;
				}

				// A non-boosting player loses speed*dt*sin(|yaw|); scraping at 90 degrees costs
				// speed*dt, and running parallel costs nothing.
				if (this.isPlayer && !RaceScene.boosting) {
					this.speed = (float) (this.speed - this.speed * dt * Math.sin(Math.toRadians(Math.abs(this.progress))));
				}

				if (this.lastWallSegment != this.trackIndex) {
					this.fuel -= 11.0f;
				}

				this.lastWallSegment = this.trackIndex;
				// For the player, wall contact also reports to PrefsStore and ends any boost.
				if (this.isPlayer) {
					PrefsStore.onCollision();
					RaceScene.boosting = false;
				}
			} else if (this.posX <= 0.4D + this.track.leftEdge(this.progress2)) {
				if (this.onTrack2) {
					this.posX = (float) (0.4D + this.track.leftEdge(this.progress2));
					this.leftSkid = true;
				}

				if (this.isPlayer && !RaceScene.boosting) {
					this.speed = (float) (this.speed - this.speed * dt * Math.sin(Math.toRadians(Math.abs(this.progress))));
				}

				if (this.lastWallSegment != this.trackIndex) {
					this.fuel -= 11.0f;
				}

				this.lastWallSegment = this.trackIndex;
				if (this.isPlayer) {
					PrefsStore.onCollision();
					RaceScene.boosting = false;
				}
			}

			// Timers 11 and 12 limit each effect animation to one step per 50 ms.
			if (this.boostActive && BaseScreen.timerElapsed(11, 50L)) {
				this.boostActive = CarModels.stepExplosion();
			}

			if (this.brakeActive && BaseScreen.timerElapsed(12, 50L)) {
				this.brakeActive = CarModels.stepBigExplosion();
			}

			this.steerAngle = RaceScene.steerInput;
			if (this.steerAngle <= -25.0f) {
				this.steerAngle = -25.0f;
			}

			if (this.steerAngle >= 25.0f) {
				this.steerAngle = 25.0f;
			}

			float steer = this.steerAngle;
			// Below speed 1 the player still slides sideways as if at speed 1, so steering works
			// from a standstill.
			if (this.isPlayer) {
				if (this.speed < 1.0f) {
					this.posX = (float) (1.5f * dt * Math.sin(Math.toRadians(-this.progress)) + this.posX);
					this.heading = this.progress;
					syncPosition();
				} else {
					this.posX = (float) (1.5f * (this.speed * dt) * Math.sin(Math.toRadians(-this.progress)) + this.posX);
					this.heading = this.progress;
					syncPosition();
				}
			} else {
				this.posX = (float) (1.5f * (this.speed * dt) * Math.sin(Math.toRadians(-this.progress)) + this.posX);
				this.heading = this.progress;
				syncPosition();
			}

			// Forward motion is the cosine share of the step; lateUpdate turns it into a segment
			// fraction.
			this.lateUpdate(1.5f * (this.speed * dt) * Math.cos(Math.toRadians(-this.progress)));
			// Cars with onTrack2 set unwind spinSpeed toward 0 at 1.2*(550 - |spinSpeed|) per
			// second. For 360 and dt 0.1 that is 22.8 per frame, and driftAngle resets once the
			// spin ends. A car in STATE_FLYING without onTrack2 instead tumbles at 100.5 degrees
			// per second, kept below 360.
			if (this.onTrack2) {
				if (this.spinSpeed != 0.0f) {
					if (this.spinSpeed > 0.0f) {
						this.spinSpeed = Math.max(0.0f, this.spinSpeed - 1.2f * (550.0f - this.spinSpeed) * dt);
					} else {
						this.spinSpeed = Math.min(0.0f, this.spinSpeed + 1.2f * (550.0f + this.spinSpeed) * dt);
					}

					if (this.spinSpeed == 0.0f) {
						this.driftAngle = 0.0f;
					}
				}
			} else if (this.stateKind == STATE_FLYING) {
				this.spinSpeed += 100.5f * dt;
				if (this.spinSpeed > 360.0f) {
					this.spinSpeed -= 360.0f;
				}
			}

			// driftAngle eases toward 1.5*steerAngle, closing half the gap per second. draw uses
			// it as a visual rotation.
			if ((this.isPlayer || this.flipped) && BaseScreen.phase >= 0) {
				this.driftAngle = (float) (this.driftAngle + 0.5 * (1.5f * this.steerAngle - this.driftAngle) * dt);
			}

			this.steerable = true;
			syncPosition();
			// The projectile is dropped once it is more than 50 segments ahead of its shooter.
			// Otherwise it is driven with the same throttle and no steering, then tested against
			// traffic, the chest and the racers.
			if (this.projectileActive) {
				if (this.targetCar.trackIndex > this.trackIndex + 50) {
					this.targetCar.setTrack(-1);
					this.projectileActive = false;
				} else {
					this.targetCar.drive(accelAngle, 0.0f, dt);
					// Hard mode and the gold game type test every traffic car; other combinations
					// test the first GameConfig.trackLength entries.
					int count = GameConfig.currentMode != GameConfig.modeHard
							&& CarTables.gameType != CarTables.typeGold
							? GameConfig.trackLength : RaceScene.trafficCars.length;

					for (int i = 0; i < count; ++i) {
						if (RaceScene.trafficCars[i].teamFlag == STATE_PENDING
								&& RaceScene.trafficCars[i].collidesWith(this.targetCar)) {
							this.targetCar.setTrack(-1);
							this.projectileActive = false;
							if (this.targetCar.stateKind == STATE_JUMPING
									|| this.targetCar.stateKind == STATE_SPINNING) {
								RaceScene.trafficCars[i].boostActive = true;
								CarModels.flameFrame = 0;
							}

							if (this.isPlayer) {
								RaceScene.trafficCars[i].teamFlag = 0;
								RaceScene.trafficCars[i].destroyed = true;
								RaceScene.bestTime = 0;
							}
						}
					}

					// A chest hit counts only for the player's projectiles, only outside LAN
					// games, and only while chestItems[0].teamFlag is nonzero.
					if (RaceScene.chestItems[0].collidesWith(this.targetCar) && RaceScene.chestItems[0].teamFlag != 0
							&& CarTables.gameType != CarTables.typeLan && this.isPlayer) {
						this.targetCar.setTrack(-1);
						this.projectileActive = false;
						RaceScene.chestItems[0].teamFlag = 0;
						RaceScene.chestItems[0].destroyed = true;
						if (this.targetCar.stateKind == STATE_JUMPING
								|| this.targetCar.stateKind == STATE_SPINNING) {
							RaceScene.chestItems[0].boostActive = true;
							CarModels.flameFrame = 0;
						}

						if (this.isPlayer) {
							RaceScene.bestTime = 0;
						}

						// A projectile from the player that hits the chest adds one to the saved
						// chest count and calls RaceScene.openChest.
						PrefsStore.putInt("baoxiang_num", PrefsStore.getInt("baoxiang_num", 0) + 1);
						RaceScene.openChest();
					}

					// Every racer except the shooter is tested. The explosion sound plays only if
					// the victim is between 5 segments behind and 50 segments ahead of the player.
					for (int i = 0; i < RaceScene.carSlots; ++i) {
						if (RaceScene.carsOnTrack[i] != this && RaceScene.carsOnTrack[i].collidesWith(this.targetCar)) {
							this.targetCar.setTrack(-1);
							this.projectileActive = false;
							if (RaceScene.carsOnTrack[i].trackIndex > RaceScene.playerCar.trackIndex - 5
									&& RaceScene.carsOnTrack[i].trackIndex < RaceScene.playerCar.trackIndex + 50) {
								RaceScene.baozhaSound.playWithVolume(0.8f);
							}

							// A boosting player absorbs the hit: it is reported as a task event
							// and ends the boost. Otherwise the player stops and
							// RaceScene.addAbrade(3) is called.
							if (RaceScene.carsOnTrack[i].isPlayer) {
								PrefsStore.onCollision();
								if (RaceScene.boosting) {
									TaskInfo.onEvent(TaskInfo.blockedHit);
									if (!RaceScene.boosterUsed) {
										RaceScene.scheduleTask(0);
									}

									RaceScene.boosting = false;
								} else {
									RaceScene.carsOnTrack[i].speed = 0.0f;
									RaceScene.adShown = true;
									RaceScene.addAbrade(3);
								}
							}

							if (this.targetCar.stateKind == STATE_JUMPING
									|| this.targetCar.stateKind == STATE_SPINNING) {
								RaceScene.carsOnTrack[i].boostActive = true;
								CarModels.flameFrame = 0;
								if (this.targetCar.dropsItem) {
									TaskInfo.onEvent(TaskInfo.missileHit);
									if (!RaceScene.showBestHit) {
										RaceScene.scheduleTask(1);
									}
								}
							}

							// A FLYING projectile sets brakeActive, and draw then holds the
							// victim's speed at 0 while the effect runs.
							if (this.targetCar.stateKind == STATE_FLYING) {
								RaceScene.carsOnTrack[i].brakeActive = true;
								CarModels.smokeFrame = 0;
							}

							// bestTime -1 means nothing has been hit yet, so only the player's
							// first hit records the victim's slot index.
							if (RaceScene.bestTime == -1 && this.isPlayer) {
								RaceScene.bestTime = i;
							}

							if (CarTables.gameType == CarTables.typeLan) {
								GameConfig.isSubmitted = true;
							}
						}
					}
				}
			}

			// opponents fire their held item at random while near the player
			if (this.onTrack2 && !this.isPlayer) {
				// An opponent fires only while holding an item and only while the player is less
				// than 40 segments ahead. The player may be at most 9 segments behind, or 49 for a
				// SPINNING item. In game mode 1 the player must also be ahead. Each qualifying
				// frame has a 0.5% chance to fire.
				if (this.itemKind != STATE_NONE) {
					if (RaceScene.playerCar.trackIndex > this.trackIndex - 10
							|| this.itemKind == STATE_SPINNING
									&& RaceScene.playerCar.trackIndex > this.trackIndex - 50) {
						if (RaceScene.gameMode != 1 || RaceScene.playerCar.trackIndex > this.trackIndex) {
							if (RaceScene.playerCar.trackIndex < this.trackIndex + 40) {
								if (!this.projectileActive) {
									if (Math.random() < 0.005) {
										// With an empty type, activate resets itemKind to
										// STATE_NONE after firing, and the 100 is not used.
										this.activate("", 100);
									}
								}
							}
						}
					}
				}
			}
		}
	}

	public final void setEffect(Billboard effect) {
		this.effect = effect;
	}

	public final void setShadow(Bounds shadow) {
		this.shadow = shadow;
	}

	/**
	 * A SPINNING item does nothing here. FINISHED gives the player a boost to speed 0.9 above
	 * tuning[3], lasting dragFactor seconds past the race clock plus timerOffset. Any other held
	 * item removes the old projectile and places projectileCar at this car's segment, posX,
	 * progress2, yawOffset and speed, with stateKind set to the item. The sound drops 0.05 in
	 * volume per segment the player is ahead, so 4 segments gives 0.5.
	 */
	public final void activate(String type, int kind) {
		if (this.itemKind != STATE_SPINNING) {
			if (this.itemKind == STATE_FINISHED) {
				if (this.isPlayer) {
					this.speed = 0.9F + this.tuning[3];
					RaceScene.accSound.playWithVolume(1.0F);
					RaceScene.boostTimer = 0;
					RaceScene.boostFrame = 0;
					RaceScene.boostEndMillis = GameConfig.carList.get(ShopConfig.selectedIndex).getDragFactor()
							* 1000.0F + RaceScene.timerOffset + RaceScene.raceClockMillis;
				}
			} else if (this.itemKind != STATE_NONE) {
				this.targetCar.dropsItem = false;
				if (!this.isPlayer && RaceScene.playerCar.trackIndex >= this.trackIndex + 10) {
					this.targetCar.dropsItem = false;
				} else {
					RaceScene.daodanSound.playWithVolume(0.7F - 0.05F * (RaceScene.playerCar.trackIndex - this.trackIndex));
					if (this.isPlayer) {
						this.targetCar.dropsItem = true;
					}
				}

				this.targetCar.setTrack(-1);
				this.targetCar = this.projectileCar;
				this.targetCar.setTrack(this.trackIndex);
				this.targetCar.speed = this.speed;
				this.targetCar.posX = this.posX;
				this.targetCar.progress2 = this.progress2;
				this.targetCar.yawOffset = this.yawOffset;
				this.targetCar.stateKind = this.itemKind;
				this.projectileActive = true;
			}
		}

		this.lapCount = this.laneIndex;
		if (this.isPlayer) {
			RaceScene.itemUseCount++;
		}

		// "item" stores kind as the new held item; any other type leaves the car empty.
		if (type != "item") {
			this.itemKind = STATE_NONE;
		} else {
			this.itemKind = kind;
		}
	}

	/**
	 * Transforms are applied as translate, yaw, tilt, heading, drift or spin, and roll. They are
	 * undone in exactly the reverse order at the end, so any added rotation needs its matching
	 * inverse. glTranslatex takes 16.16 fixed-point ints.
	 */
	@Override
	public final void draw(GL10 gl) {
		if (this.spinTimer != 0) {
			this.spinTimer += 50;
			if (this.spinTimer > 1080) {
				this.spinTimer = 1080;
			}

			this.spinAngle = this.spinTimer % 360;
		}

		if (this.spinTimer >= 1080) {
			this.spinTimer = 0;
		}

		// Light and material colours come from the current segment's lighting. They are set only
		// for the player, and only when lighting is enabled.
		if (this.isPlayer || this.onTrack) {
			if (!BaseScreen.lightingDisabled && this.isPlayer) {
				gl.glLightfv(GL10.GL_LIGHT0, GL10.GL_AMBIENT, LitMesh.colorWhite, 0);
				gl.glMaterialfv(GL10.GL_FRONT, GL10.GL_AMBIENT, this.track.lighting.emissionColor, 0);
				gl.glLightModelfv(GL10.GL_LIGHT_MODEL_AMBIENT, this.track.lighting.emissionColor, 0);
				gl.glMaterialf(GL10.GL_FRONT_AND_BACK, GL10.GL_SHININESS, 3.0F);
				gl.glMaterialfv(GL10.GL_FRONT_AND_BACK, GL10.GL_SPECULAR, this.track.lighting.specularColor, 0);
				gl.glMaterialfv(GL10.GL_FRONT_AND_BACK, GL10.GL_DIFFUSE, this.track.lighting.diffuseColor, 0);
				gl.glLightModelx(GL10.GL_LIGHT_MODEL_TWO_SIDE, 10);
			}
		}

		this.updateTransform();
		gl.glTranslatex((int) this.renderPosition.x, (int) this.renderPosition.y, (int) this.renderPosition.z);
		gl.glRotatef(-this.yaw, 0.0F, 1.0F, 0.0F);
		gl.glRotatef(-this.tilt, 1.0F, 0.0F, 0.0F);
		if (!this.isPlayer && !this.onTrack) {
			gl.glRotatef(-this.heading, 0.0F, 1.0F, 0.0F);
		} else {
			gl.glRotatef(-this.heading + RaceScene.sideOffset, 0.0F, 1.0F, 0.0F);
		}

		// With neither onTrack2 nor onTrack set, drift and spin turn about y when active2 is set,
		// and about z otherwise. On track, a nonzero spin flips the car about x.
		if (!this.onTrack2 && !this.onTrack) {
			if (this.active2) {
				gl.glRotatef(this.driftAngle - this.spinSpeed, 0.0F, 1.0F, 0.0F);
			} else {
				gl.glRotatef(this.driftAngle - this.spinSpeed, 0.0F, 0.0F, 1.0F);
			}
		} else if (this.spinSpeed != 0.0F) {
			gl.glRotatef(this.driftAngle - this.spinSpeed, 1.0F, 0.0F, 0.0F);
		} else {
			gl.glRotatef(this.driftAngle - this.spinSpeed, 0.0F, 1.0F, 0.0F);
		}

		gl.glRotatef(this.rollAngle, 1.0F, 0.0F, 0.0F);
		// A spinning projectile shows its effect for 100 ms out of every 250 ms.
		if (this.stateKind == STATE_SPINNING) {
			this.model.draw(gl);
			if (System.currentTimeMillis() % 250L < 100L) {
				this.effect.draw(gl);
			}
		} else if (this.stateKind == STATE_JUMPING) {
			this.model.draw(gl);
			this.effect.draw(gl);
		} else if (this.stateKind == STATE_FLYING) {
			// Draws two copies, one shifted up by 25000 fixed-point units and one down by the
			// same, then returns to the start.
			gl.glTranslatex(0, 25000, 0);
			this.model.draw(gl);
			this.effect.draw(gl);
			gl.glTranslatex(0, -50000, 0);
			this.model.draw(gl);
			this.effect.draw(gl);
			gl.glTranslatex(0, 25000, 0);
		} else {
			// The player's model is hidden in rotatedView, and a destroyed car is not drawn.
			if (!this.isPlayer || !RaceScene.rotatedView) {
				if (!this.destroyed) {
					this.model.draw(gl);
				}
			}

			// Overlays are drawn without depth test; depth test is turned back on below.
			if (this.isPlayer || this.onTrack) {
				if (!BaseScreen.lightingDisabled) {
					gl.glDisable(GL10.GL_DEPTH_TEST);
					gl.glDisable(GL10.GL_LIGHTING);
				}
			}

			if (this.leftSkid) {
				leftSkidMesh.draw(gl);
			}

			if (this.rightSkid) {
				rightSkidMesh.draw(gl);
			}

			if (this.boostActive) {
				explosionMesh.draw(gl);
			}

			// While the heavy effect runs, speed is held at 0, except for a boosting player.
			if (this.brakeActive) {
				bigExplosionMesh.draw(gl);
				if (this.isPlayer && !RaceScene.boosting || !this.isPlayer) {
					this.speed = 0.0F;
				}
			}

			this.leftSkid = false;
			this.rightSkid = false;
			gl.glEnable(GL10.GL_DEPTH_TEST);
		}

		gl.glRotatef(-this.rollAngle, 1.0F, 0.0F, 0.0F);
		if (!this.onTrack2 && !this.onTrack) {
			if (this.active2) {
				gl.glRotatef(-this.driftAngle + this.spinSpeed, 0.0F, 1.0F, 0.0F);
			} else {
				gl.glRotatef(-this.driftAngle + this.spinSpeed, 0.0F, 0.0F, 1.0F);
			}
		} else if (this.spinSpeed != 0.0F) {
			gl.glRotatef(-this.driftAngle + this.spinSpeed, 1.0F, 0.0F, 0.0F);
		} else {
			gl.glRotatef(-this.driftAngle + this.spinSpeed, 0.0F, 1.0F, 0.0F);
		}

		if (!this.isPlayer && !this.onTrack) {
			gl.glRotatef(this.heading, 0.0F, 1.0F, 0.0F);
		} else {
			gl.glRotatef(this.heading - RaceScene.sideOffset, 0.0F, 1.0F, 0.0F);
		}

		gl.glRotatef(this.tilt, 1.0F, 0.0F, 0.0F);
		gl.glRotatef(this.yaw, 0.0F, 1.0F, 0.0F);
		gl.glTranslatex((int) -this.renderPosition.x,
				(int) -this.renderPosition.y,
				(int) -this.renderPosition.z);
	}

	/**
	 * Runs only when the actors are at most one segment apart and this car is not on segment 0.
	 * Overlap on an axis is the sum of the half-extents minus the distance; it must be positive on
	 * all three axes. The push is the overlap gained since last frame. With half-widths 0.5, dx
	 * 0.8 gives overlap 0.2. If last frame's dx was 1.1, its overlap of -0.1 floors to 0, so pushX
	 * is 0.2. Each actor then moves 0.12 apart.
	 */
	public final boolean collide(Actor other) {
		boolean hit;
		if (Math.abs(this.trackIndex - other.trackIndex) <= 1 && this.trackIndex != 0) {
			double dx = this.position.x - other.position.x;
			double dy = this.position.y - other.position.y;
			double dz = computeOverlap(this.position, this.trackIndex, other.position,
					other.trackIndex);
			double prevDx = this.velocity.x - other.velocity.x;
			double prevDy = this.velocity.y - other.velocity.y;
			double prevDz = computeOverlap(this.velocity, this.slot, other.velocity,
					other.slot);
			double overlapX = -(Math.abs(dx) - this.halfWidth - other.halfWidth);
			double overlapY = -(Math.abs(dy) - this.halfHeight - other.halfHeight);
			double overlapZ = -(Math.abs(dz) - this.halfDepth - other.halfDepth);
			double prevOverlapX = -(Math.abs(prevDx) - this.halfWidth - other.halfWidth);
			double prevOverlapY = -(Math.abs(prevDy) - this.halfHeight - other.halfHeight);
			double prevOverlapZ = -(Math.abs(prevDz) - this.halfDepth - other.halfDepth);
			if (overlapX > 0.0D && overlapY > 0.0D && overlapZ > 0.0D) {
				double pushX = Math.max(overlapX - Math.max(prevOverlapX, 0.0D), 0.0D);
				double pushY = Math.max(overlapY - Math.max(prevOverlapY, 0.0D), 0.0D);
				double pushZ = Math.max(overlapZ - Math.max(prevOverlapZ, 0.0D), 0.0D);
				double total = pushY + pushX + pushZ;
				if (this.position.x < other.position.x) {
					this.posX = (float) (0.6D * -pushX + this.posX);
					this.heading = this.progress;
					syncPosition();
					other.advance(pushX * 0.6D);
				} else {
					this.posX = (float) (0.6D * pushX + this.posX);
					this.heading = this.progress;
					syncPosition();
					other.advance(-pushX * 0.6D);
				}

				// The actor further along the track is pushed forward by 1.3 times the gained
				// depth overlap.
				if (this.position.z + this.trackIndex < other.position.z + other.trackIndex) {
					other.lateUpdate(1.3D * pushZ);
				} else {
					this.lateUpdate(1.3D * pushZ);
				}

				// Contact that gains almost no new overlap reports a hit without mixing speeds.
				if (total <= 0.01D) {
					hit = true;
				} else {
					// Speeds mix by pushZ/total, and only when this is a non-boosting player; a
					// share of 1 fully swaps them. turnRate always mixes the same way.
					float speedA = this.speed;
					float speedB = other.speed;
					if (this.isPlayer && !RaceScene.boosting) {
						this.speed = (float) (speedB * (pushZ / total) + speedA * (1.0D - pushZ / total));
						other.speed = (float) (speedA * (pushZ / total) + speedB * (1.0D - pushZ / total));
					}

					float turnA = this.turnRate;
					float turnB = other.turnRate;
					this.turnRate = (float) (turnB * (pushZ / total) + turnA * (1.0D - pushZ / total));
					other.turnRate = (float) (turnA * (pushZ / total) + turnB * (1.0D - pushZ / total));
					hit = true;
				}
			} else {
				hit = false;
			}
		} else {
			hit = false;
		}
		return hit;
	}

	/**
	 * Converts distance into a fraction of the segment length at posX. When the step passes the
	 * segment end, the distance beyond the end is kept. Starting at progress2 0.9 on a 10-long
	 * segment, a distance of 2 gives a step of 0.2 and an overflow of 0.1, so 1.0 remains. The car
	 * then moves from this segment's actors to the next segment's and recurses with that 1.0. Yaw
	 * accumulates step*curvature.
	 */
	@Override
	public final void lateUpdate(double distance) {
		if (distance != 0.0D) {
			float step = (float) (distance / this.track.lengthAt(this.posX));
			double remaining;
			int wrapped;
			if (this.progress2 + step > 1.0F) {
				remaining = (this.progress2 + step - 1.0F) * distance / step;
				step = 1.0F - this.progress2;
				wrapped = 1;
			} else {
				wrapped = 0;
				remaining = 0.0D;
			}

			this.progress2 += step;
			float previous = this.progress;
			this.progress = step * this.track.curvature + previous;
			this.yawOffset = this.minSpeedLimit;
			if (wrapped != 0 && remaining > 0.0D) {
				this.progress2 = 0.0F;
				this.track.actors.remove(this);
				this.trackIndex++;
				// Entering a segment past the first adds 7 to the player's RaceScene.distance and
				// moves TrackManager's current segment, unless the race is finishing.
				if (this.isPlayer && this.trackIndex > 1 && !RaceScene.finishing) {
					RaceScene.distance += 7;
					TrackManager.setCurrentSegment(this.trackIndex);
				}

				this.track = TrackManager.segmentAt(this.trackIndex);
				this.track.actors.add(this);
				this.yawOffset = this.minSpeedLimit;
				// Entering a segment with gradient above 4 starts a full ±360 flip in the drift
				// direction, unless a spin is already running.
				if (this.onTrack2 && this.track.gradient > 4.0D && this.spinSpeed == 0.0F && this.steerable) {
					if (this.driftAngle > 0.0F) {
						this.spinSpeed = 360.0F;
					} else {
						this.spinSpeed = -360.0F;
					}

					if (this.isPlayer && RaceScene.timerElapsed(4, 500L)) {
						RaceScene.accSound.playWithVolume(1.0F);
					}
				}

				this.lateUpdate(remaining);
			} else {
				// A negative distance can push progress2 below 0; it is floored there instead of
				// moving back a segment. Yaw is then wrapped and clamped to ±60.
				if (this.progress2 < 0.0F) {
					this.progress2 = 0.0F;
				}

				this.heading = this.progress;

				while (this.progress > 180.0F) {
					this.progress -= 360.0F;
				}

				while (this.progress <= -180.0F) {
					this.progress += 360.0F;
				}

				this.progress = Math.min(this.progress, 60.0F);
				this.progress = Math.max(this.progress, -60.0F);
			}

			this.syncPosition();
			// A car picks up an item on touching TrackManager.itemSprite. An opponent sharing a
			// segment with that sprite also picks one up with a 15% chance per call. The item is
			// FINISHED 25% of the time and JUMPING 75%.
			if (this.onTrack2 && this.itemKind == STATE_NONE
					&& (this.collidesWith(TrackManager.itemSprite)
							|| !this.isPlayer && this.track.actors.contains(TrackManager.itemSprite)
									&& Math.random() < 0.15)) {
				if (Math.random() > 0.75D) {
					this.itemKind = STATE_FINISHED;
				} else {
					this.itemKind = STATE_JUMPING;
				}
			}
		}
	}

	@Override
	public final void drawOverlay(GL10 gl) {
		gl.glDisable(GL10.GL_DEPTH_TEST);
		this.updateTransform();
		gl.glBindTexture(GL10.GL_TEXTURE_2D, this.textureId);
		if (this.track != null) {
			int shadowY = (int) this.track.worldY(this.posX, -0.1D, this.progress2);
			gl.glTranslatex((int) this.renderPosition.x, shadowY, (int) this.renderPosition.z);
			gl.glRotatef(-this.yaw, 0.0F, 1.0F, 0.0F);
			gl.glRotatef(-this.track.tiltAt(this.progress2), 1.0F, 0.0F, 0.0F);
			gl.glRotatef(-this.heading, 0.0F, 1.0F, 0.0F);
			if (this.steerable && this.isPlayer && !RaceScene.rotatedView) {
				this.shadow.draw(gl);
			}

			gl.glRotatef(this.heading, 0.0F, 1.0F, 0.0F);
			gl.glRotatef(this.track.tiltAt(this.progress2), 1.0F, 0.0F, 0.0F);
			gl.glRotatef(this.yaw, 0.0F, 1.0F, 0.0F);
			gl.glTranslatex(-(int) this.renderPosition.x, -shadowY, -(int) this.renderPosition.z);
		}

		gl.glEnable(GL10.GL_DEPTH_TEST);
	}

	static {
		// The first group of assignments is replaced by the second, which starts after meshPool.
		// The ITEM_* aliases copy the final values, so they must stay after that group.
		STATE_FINISHED = 0;
		STATE_CRASHED = 0;
		STATE_SPINNING = 0;
		STATE_JUMPING = 0;
		STATE_FLYING = 0;
		STATE_NONE = 0;
		STATE_ACTIVE = 0;
		STATE_PENDING = 1;
		STATE_HIDDEN = 2;
		STATE_GONE = 0;
		meshPool = new Mesh[20];
		STATE_HIDDEN = -3;
		STATE_PENDING = -2;
		STATE_GONE = -1;
		STATE_ACTIVE = 1;
		STATE_JUMPING = 2;
		STATE_FLYING = 3;
		STATE_SPINNING = 4;
		STATE_FINISHED = 5;
		STATE_NONE = 0;
		STATE_CRASHED = 6;
		ITEM_MISSILE = STATE_JUMPING;
		ITEM_MISSILE_2 = STATE_FLYING;
		ITEM_SPECIAL = STATE_SPINNING;
		ITEM_PURCHASED = STATE_FINISHED;
	}
}
