/*
 * Loads and keeps the shared 3D meshes, shadow bounds, effect billboards and animation textures
 * for the race scene, and builds Car objects from them. loadAssets must run before createCar or
 * refreshCar, because it allocates the models, bounds and effects arrays that both methods index.
 * On a later run with modelsCreated already true, loadAssets keeps the existing meshes and only
 * binds new texture ids to them. createCar loads a motorcycle mesh the first time its slot is
 * requested, then fills a new Car from the tables and from per-type flags. The step and update
 * methods are called once per frame and advance texture animations, using static frame counters or
 * the wall clock; all of this state is static and shared.
 */
package com.brivira.egame.car3d3.scene;

import android.content.Context;

import com.brivira.car3d3view.GameConfig;
import com.brivira.egame.car3d3.GameTables;
import com.brivira.egame.car3d3.LogActivity;
import com.brivira.egame.car3d3.Moto3DActivity;
import com.brivira.egame.car3d3.R;
import com.brivira.egame.car3d3.RaceScene;
import com.brivira.egame.car3d3.engine.BaseScreen;

import javax.microedition.khronos.opengles.GL10;

public final class CarModels {

	/**
	 * Texture ids loaded at the start of loadAssets; waterTexture is handed to the billboards of
	 * slots 0-4, 8 and 12-17.
	 */
	public static int waterTexture, redTexture;

	/**
	 * Set once the mesh section of loadAssets has finished; while it is true, loadAssets keeps the
	 * models array and its meshes and only calls setTexture on them, instead of reading the raw
	 * mesh resources again.
	 */
	public static boolean modelsCreated = false;

	/**
	 * Shadow bounds per model slot, the same length as models; reallocated on every loadAssets
	 * run, and slots 0-4 and 12-17 all point to one shared instance.
	 */
	private static Bounds[] bounds;

	/**
	 * Effect billboard per model slot, reallocated on every loadAssets run; createCar and
	 * refreshCar pass effects[type] to the car.
	 */
	private static Billboard[] effects;

	/**
	 * Indexed by model type, with length taken from GameTables.modelTable.
	 */
	public static Mesh[] models; // 3D模型
	/**
	 * Frame index 0-9 into explosionTextures for Car.explosionMesh, advanced only by
	 * stepExplosion.
	 */
	public static int flameFrame = 0;
	public static int tickCounter = 0;
	/**
	 * Frame index 0-9 into explosionTextures for Car.bigExplosionMesh, advanced only by
	 * stepBigExplosion.
	 */
	public static int smokeFrame = 0;
	/**
	 * While false, loadAssets runs its whole body; it is set true as the last step of that body.
	 */
	public static boolean initialized = false;

	/**
	 * Frame index 0-9 into explosionTextures for effects[5], advanced by updateCrashEffects.
	 */
	public static int sparkFrame = 0;
	private static int crashPhase = 0;

	/**
	 * Six textures are loaded into slots 0-5, and slots 6-9 reuse slots 4 down to 1, so each full
	 * cycle plays forward and then back.
	 */
	public static int[] explosionTextures = new int[10];
	public static int[] fireTextures = new int[3];
	public static int[] sparkTextures = new int[3];
	public static int[] speedTextures = new int[10];
	public static int[] exhaustTextures = new int[3];

	public static int[] npcTextures = new int[8];	
	public static int[] reserveTextures = new int[20];
	/**
	 * Loaded in loadAssets only when GameConfig.selectedCarIndex is 1, as are npcTextures.
	 */
	public static int playerTexture = 0;
	public static int crashTexture1 = 0;
	public static int crashTexture2 = 0;
	public static int crashTexture3 = 0;

	/**
	 * Only column 0 of each row is read, both by createCar and by refreshCar.
	 */
	private static int[][] carDrawables = GameTables.carDrawables;

	/**
	 * Scratch values for the car being built; createCar overwrites both on every call.
	 */
	static int carDrawable;

	static float startY;

	private static float[] yOffsets = GameTables.zeros;

	/**
	 * Tuning rows by car type; createCar copies one row into Car.tuning for types 0-5, 8 and
	 * 12-17.
	 */
	public static float[][] offsets = GameTables.carParams;

	/**
	 * The last car built by createCar, which is also the car it returns.
	 */
	static Car currentCar;

	/**
	 * Returns a new Car for model slot type; loadAssets must have run first, or models, bounds and
	 * effects are still null and this throws. type must be below the models length.
	 */
	public static Car createCar(GL10 gl, int type) {

		// Slots that loadAssets already filled (5, 8-11, 18, 19, 22) skip the switch. Each
		// motorcycle case loads its own raw mesh and drawable, with the same three size arguments.
		if (models[type] == null) {
			Context context = Moto3DActivity.sContext;
			switch (type) {
			case 0:
				
				if (modelsCreated && models[0] != null) {
					models[0].setTexture(gl, BaseScreen.loadDrawable(R.drawable.moto01));
				}else{
					models[0] = new Mesh(gl,
							context.getResources().openRawResource(R.raw.moto01), 41300,
							-23800, -17649,
							BaseScreen.loadDrawable(R.drawable.moto01));
				}
				break;
			case 1:
				
				if (modelsCreated && models[1] != null) {
					models[1].setTexture(gl, BaseScreen.loadDrawable(R.drawable.moto02));
				}else{
					models[1] = new Mesh(gl,
							context.getResources().openRawResource(R.raw.moto02), 41300,
							-23800, -17649,
							BaseScreen.loadDrawable(R.drawable.moto02));
				}
				break;
			case 2:
				
				if (modelsCreated && models[2] != null) {
					models[2].setTexture(gl, BaseScreen.loadDrawable(R.drawable.moto03));
				}else{
					models[2] = new Mesh(gl,
							context.getResources().openRawResource(R.raw.moto03), 41300,
							-23800, -17649,
							BaseScreen.loadDrawable(R.drawable.moto03));
				}
					
				break;
			case 3:
				
				if (modelsCreated && models[3] != null) {
					models[3].setTexture(gl, BaseScreen.loadDrawable(R.drawable.moto04));
				}else{
					models[3] = new Mesh(gl,
							context.getResources().openRawResource(R.raw.moto04), 41300,
							-23800, -17649,
							BaseScreen.loadDrawable(R.drawable.moto04));
				}
				break;
				
			case 4:
				
				if (modelsCreated && models[4] != null) {
					models[4].setTexture(gl, BaseScreen.loadDrawable(R.drawable.moto05));
				}else{
					models[4] = new Mesh(gl,
							context.getResources().openRawResource(R.raw.moto05), 41300,
							-23800, -17649,
							BaseScreen.loadDrawable(R.drawable.moto05));
				}
				break;
				
			case 12:
				
				if (modelsCreated && models[12] != null) {
					models[12].setTexture(gl, BaseScreen.loadDrawable(R.drawable.moto06));
				}else{
					models[12] = new Mesh(gl,
							context.getResources().openRawResource(R.raw.moto06), 41300,
							-23800, -17649,
							BaseScreen.loadDrawable(R.drawable.moto06));
				}
				break;
				
			case 13:
				
				if (modelsCreated && models[13] != null) {
					models[13].setTexture(gl, BaseScreen.loadDrawable(R.drawable.moto07));
				}else{
					models[13] = new Mesh(gl,
							context.getResources().openRawResource(R.raw.moto07), 41300,
							-23800, -17649,
							BaseScreen.loadDrawable(R.drawable.moto07));
				}
				break;
				
			case 14:
				
				if (modelsCreated && models[14] != null) {
					models[14].setTexture(gl, BaseScreen.loadDrawable(R.drawable.moto08));
				}else{
					models[14] = new Mesh(gl,
							context.getResources().openRawResource(R.raw.moto08), 41300,
							-23800, -17649,
							BaseScreen.loadDrawable(R.drawable.moto08));
				}
				break;
				
			case 15:
				
				if (modelsCreated && models[15] != null) {
					models[15].setTexture(gl, BaseScreen.loadDrawable(R.drawable.moto09));
				}else{
					models[15] = new Mesh(gl,
							context.getResources().openRawResource(R.raw.moto09), 41300,
							-23800, -17649,
							BaseScreen.loadDrawable(R.drawable.moto09));
				}
				break;
				
			case 16:
				
				if (modelsCreated && models[16] != null) {
					models[16].setTexture(gl, BaseScreen.loadDrawable(R.drawable.moto10));
				}else{
					models[16] = new Mesh(gl,
							context.getResources().openRawResource(R.raw.moto10), 41300,
							-23800, -17649,
							BaseScreen.loadDrawable(R.drawable.moto10));
				}
				break;
				
			case 17:
				
				if (modelsCreated && models[17] != null) {
					models[17].setTexture(gl, BaseScreen.loadDrawable(R.drawable.moto11));
				}else{
					models[17] = new Mesh(gl,
							context.getResources().openRawResource(R.raw.moto11), 41300,
							-23800, -17649,
							BaseScreen.loadDrawable(R.drawable.moto11));
				}
				break;
			}
		}

		// carDrawables and yOffsets are indexed by type only for types 0-8; every higher type reuses row
		// 0.
		if (type < 9) {
			// Column 0 of the chosen row gives the drawable id passed to the Car constructor.
			carDrawable = carDrawables[type][0];
			startY = yOffsets[type];
		} else {
			carDrawable = carDrawables[0][0];
			startY = yOffsets[0];
		}

		// 教程时，改变车辆开始的位置。
		if (GameConfig.isTutorialShown) {
			// In the tutorial the car starts at Y -2.0; otherwise it starts at 0.
			startY = -2.0F;
		} else {
			startY = 0F;
		}

		currentCar = null;

		currentCar = new Car(carDrawable, startY);

		// modelType holds the model index; refreshCar reads it back to find this car's mesh,
		// bounds and effect again.
		currentCar.modelType = type;
		currentCar.model = models[type];
		currentCar.setShadow(bounds[type]);
		currentCar.setEffect(effects[type]);
		// Default half extents for every type; types 8, 9 and 10 widen halfDepth further down.
		currentCar.halfWidth = 0.4F;
		currentCar.halfHeight = 0.25F;
		currentCar.halfDepth = 0.4F;
		currentCar.yawOffset = 0.0F;
		currentCar.offsetY = 0.0F;
		
		// 设置车的属性数值
		for (int index = 0; index < currentCar.tuning.length; index++) {
			// Worked cases: type 3 copies offsets[3]; types 6 and 7 skip the copy, so tuning keeps
			// the values the Car constructor gave it; types 9-11 and 18 and up are zeroed; types
			// 12-17 copy offsets[type]. Any copied row needs at least tuning.length entries.
			if (type < 9) {
				if ((type == 7) || (type == 6)) {
					continue;
				}
				currentCar.tuning[index] = offsets[type][index];
			} else if ((type <= 11) || (type >= 18)) {
				currentCar.tuning[index] = 0.0F;
			} else {
				currentCar.tuning[index] = offsets[type][index];
			}
		}
		
		// Types 0-4 and 12-17 have no branch and keep the defaults set above. yawOffset and
		// speedFactor always move together: -1 for type 7, +0.5 for type 11, and -0.5 for types
		// 18, 20 and 21.
		if (type == 5) {

			currentCar.onTrack2 = false;
			currentCar.stateKind = Car.STATE_JUMPING;

		} else if (type == 6) {
			currentCar.onTrack2 = false;
			currentCar.flipped2 = true;

		} else if (type == 7) {
			currentCar.onTrack2 = false;
			currentCar.flipped2 = true;
			currentCar.yawOffset = -1.0F;
			currentCar.speedFactor = -1.0F;

		} else if (type == 8) {
			currentCar.halfDepth = 2.0F;
			currentCar.onTrack2 = false;

		} else if (type == 9) {
			currentCar.halfDepth = 1.0F;
			currentCar.onTrack2 = false;
			currentCar.flipped2 = true;
		} else if (type == 10) {
			currentCar.halfDepth = 1.0F;
			currentCar.onTrack2 = false;
			currentCar.flipped2 = true;

		} else if (type == 11) {

			currentCar.onTrack2 = false;
			currentCar.yawOffset = 0.5F;
			currentCar.speedFactor = 0.5F;

		} else if (type == 18) {

			currentCar.onTrack2 = false;
			currentCar.yawOffset = -0.5F;
			currentCar.speedFactor = -0.5F;

		} else if (type == 19) {

			currentCar.onTrack2 = false;
			currentCar.flipped2 = true;

		} else if (type == 20) {

			currentCar.onTrack2 = false;
			currentCar.flipped2 = true;
			currentCar.yawOffset = -0.5F;
			currentCar.speedFactor = -0.5F;

		} else if (type == 21) {

			currentCar.onTrack2 = false;
			currentCar.flipped2 = true;
			currentCar.yawOffset = -0.5F;
			currentCar.speedFactor = -0.5F;

		} else if (type == 22) {

			currentCar.onTrack2 = false;
		}

		return currentCar;
	}
	
	/**
	 * Re-links a car to the current mesh, bounds and effect tables, which loadAssets may rebuild.
	 * The texture always comes from carDrawables[0][0], whatever the car's type.
	 */
	public static void refreshCar(Car car) {
		// car.modelType must already be set, as createCar does; bounds and effects are taken from
		// the arrays built by the latest loadAssets run.
		car.model = models[car.modelType];
		car.setShadow(bounds[car.modelType]);
		car.setEffect(effects[car.modelType]);
		// The drawable is loaded again rather than reused, so the car takes the id that
		// loadDrawable returns at this call.
		car.textureId = BaseScreen.loadDrawable(carDrawables[0][0]);
	}

	/**
	 * GameConfig.lastResult is raised at fixed points in this body: 17 times per run when
	 * selectedCarIndex is 1, and 14 times otherwise.
	 */
	public static void loadAssets(GL10 gl, Context context) {
		if (!initialized) {

			waterTexture = BaseScreen.loadDrawable(R.drawable.eau2);
			redTexture = BaseScreen.loadDrawable(R.drawable.car3d_red);

			++GameConfig.lastResult;

			// The models array survives later runs, so meshes made by createCar stay in place;
			// effects and bounds are rebuilt below on every run and must exist before any slot is
			// assigned.
			if (!modelsCreated)
				models = new Mesh[GameTables.modelTable.length]; // models 3d模型

			effects = new Billboard[GameTables.modelTable.length];
			bounds = new Bounds[GameTables.modelTable.length];

			// 初始化模型
			if (models[0] != null) {
				models[0].setTexture(gl, BaseScreen.loadDrawable(R.drawable.moto01));
			}
			if (models[1] != null) {
				models[1].setTexture(gl, BaseScreen.loadDrawable(R.drawable.moto02));
			}
			if (models[2] != null) {
				models[2].setTexture(gl, BaseScreen.loadDrawable(R.drawable.moto03));
			}
			if (models[3] != null) {
				models[3].setTexture(gl, BaseScreen.loadDrawable(R.drawable.moto04));
			}
			if (models[4] != null) {
				models[4].setTexture(gl, BaseScreen.loadDrawable(R.drawable.moto05));
			}

			if (models[12] != null) {
				models[12].setTexture(gl, BaseScreen.loadDrawable(R.drawable.moto06));
			}
			if (models[13] != null) {
				models[13].setTexture(gl, BaseScreen.loadDrawable(R.drawable.moto07));
			}
			if (models[14] != null) {
				models[14].setTexture(gl, BaseScreen.loadDrawable(R.drawable.moto08));
			}
			if (models[15] != null) {
				models[15].setTexture(gl, BaseScreen.loadDrawable(R.drawable.moto09));
			}
			if (models[16] != null) {
				models[16].setTexture(gl, BaseScreen.loadDrawable(R.drawable.moto10));
			}
			if (models[17] != null) {
				models[17].setTexture(gl, BaseScreen.loadDrawable(R.drawable.moto11));
			}
			

			// bounds[0] is shared by reference with slots 1-4 and 12-17, so any change to it
			// reaches all of them.
			bounds[0] = new Bounds(200000, 200000);
			effects[0] = new Billboard(1, waterTexture);
			bounds[1] = bounds[0];
			effects[1] = new Billboard(-1, waterTexture);
			bounds[2] = bounds[0];
			effects[2] = new Billboard(0, waterTexture);
			bounds[3] = bounds[0];
			effects[3] = new Billboard(waterTexture);
			bounds[4] = bounds[0];
			effects[4] = new Billboard(waterTexture, (byte) 0);
			
			
			bounds[12] = bounds[0];
			effects[12] = new Billboard(waterTexture, (byte) 0);
			bounds[13] = bounds[0];
			effects[13] = new Billboard(waterTexture, (byte) 0);
			bounds[14] = bounds[0];
			effects[14] = new Billboard(waterTexture, (byte) 0);
			bounds[15] = bounds[0];
			effects[15] = new Billboard(waterTexture, (byte) 0);
			bounds[16] = bounds[0];
			effects[16] = new Billboard(waterTexture, (byte) 0);
			bounds[17] = bounds[0];
			effects[17] = new Billboard(waterTexture, (byte) 0);

			
			
			// Fixed slots follow one pattern: the first run reads the mesh from a raw resource,
			// and later runs only rebind the drawable. This relies on the slot being filled
			// whenever modelsCreated is true.
			if (!modelsCreated)
				models[5] = new Mesh(gl, context.getResources().openRawResource(
						R.raw.car3d_daodan200), 218, -218, 218, BaseScreen
						.loadDrawable(R.drawable.car3d_acc1));
			else {
				models[5].setTexture(gl, BaseScreen
						.loadDrawable(R.drawable.car3d_acc1));
			}
			++GameConfig.lastResult;
			// Slots 5, 9, 10, 11, 18 and 22 all get bounds with these same two values.
			bounds[5] = new Bounds(34406, 81920);
			effects[5] = new Billboard(-8, BaseScreen
					.loadDrawable(R.drawable.shan4), (byte) 0);
			++GameConfig.lastResult;
			++GameConfig.lastResult;

			if (!modelsCreated) {
				models[8] = new Mesh(gl, context.getResources().openRawResource(
						R.raw.huo_yan1), 15500, -13607, -20000, BaseScreen
						.loadDrawable(R.drawable.huo_yan0));
			} else {
				models[8].setTexture(gl, BaseScreen
						.loadDrawable(R.drawable.huo_yan0));
			}

			bounds[8] = new Bounds(153600, 98304);

			effects[8] = new Billboard(waterTexture);
			
			
			++GameConfig.lastResult;
			if (!modelsCreated)
				models[9] = new Mesh(gl, context.getResources().openRawResource(
						R.raw.jin_bi), 59500, -53607, -115000,
						BaseScreen.loadDrawable(R.drawable.jin_bi_uv));
			else {
				models[9].setTexture(gl, BaseScreen
						.loadDrawable(R.drawable.jin_bi_uv));
			}

			++GameConfig.lastResult;
			bounds[9] = new Bounds(34406, 81920);
			effects[9] = new Billboard(-8, BaseScreen
					.loadDrawable(R.drawable.shan4), (byte) 0);
			++GameConfig.lastResult;

			if (!modelsCreated)
				models[10] = new Mesh(gl, context.getResources().openRawResource(
						R.raw.xiang_zi), 59500, -59500, -59500,
						BaseScreen.loadDrawable(R.drawable.xiang_zi_uv));
			else {
				models[10].setTexture(gl, BaseScreen
						.loadDrawable(R.drawable.xiang_zi_uv));
			}

			bounds[10] = new Bounds(34406, 81920);
			effects[10] = new Billboard(3, BaseScreen
					.loadDrawable(R.drawable.car3d_red), (byte) 0);
			++GameConfig.lastResult;
			if (!modelsCreated)
				models[11] = new Mesh(gl, context.getResources().openRawResource(
						R.raw.bhz), 5000, -5000, -5000, BaseScreen
						.loadDrawable(R.drawable.bhz1));
			else {
				models[11].setTexture(gl, BaseScreen
						.loadDrawable(R.drawable.bhz1));
			}

			bounds[11] = new Bounds(34406, 81920);
			effects[11] = new Billboard(3, BaseScreen
					.loadDrawable(R.drawable.car3d_red), (byte) 0);
			++GameConfig.lastResult;
			if (!modelsCreated)
				models[18] = new Mesh(gl, context.getResources().openRawResource(
						R.raw.baoxiang), 40000, -40000, -40000, BaseScreen
						.loadDrawable(R.drawable.baoxiang));
			else {
				models[18].setTexture(gl, BaseScreen.loadDrawable(R.drawable.baoxiang));
			}

			bounds[18] = new Bounds(34406, 81920);
			effects[18] = new Billboard(3, BaseScreen.loadDrawable(R.drawable.car3d_red), (byte) 0);

			
			// 判断渠道：3803载入百度广告banner、否则加载其他的广告banner
			if(LogActivity.appId.equals("3803")){
				if (!modelsCreated)
					models[19] = new Mesh(gl, context.getResources().openRawResource(
							R.raw.baidu_ad), 59500, -50000, -56070, BaseScreen
							.loadDrawable(R.drawable.baidu_ad));
				else {
					models[19].setTexture(gl, BaseScreen
							.loadDrawable(R.drawable.baidu_ad));
				}
			}else{
				if (!modelsCreated)
					models[19] = new Mesh(gl, context.getResources().openRawResource(
							R.raw.baidu_ad), 59500, -50000, -56070, BaseScreen
							.loadDrawable(R.drawable.alluser_ad));
				else {
					models[19].setTexture(gl, BaseScreen
							.loadDrawable(R.drawable.alluser_ad));
				}
			}


			// Slot 19 is the only slot whose bounds are built from zeros.
			bounds[19] = new Bounds(0, 0);
			effects[19] = new Billboard(3, BaseScreen
					.loadDrawable(R.drawable.car3d_red), (byte) 0);


			if (!modelsCreated)
				models[22] = new Mesh(gl, context.getResources().openRawResource(
						R.raw.jia_su_xiantiao), 12500, -22500, -16070, BaseScreen
						.loadDrawable(R.drawable.jia_su_xiaotiao4));
			else {
				models[22].setTexture(gl, BaseScreen
						.loadDrawable(R.drawable.jia_su_xiaotiao4));
			}

			bounds[22] = new Bounds(34406, 81920);
			effects[22] = new Billboard(3, BaseScreen
					.loadDrawable(R.drawable.car3d_red), (byte) 0);

			// Set after every fixed slot is filled, so a later run takes the setTexture branches
			// for all of them.
			modelsCreated = true;

			crashTexture1 = BaseScreen.loadDrawable(R.drawable.car3d_pengzhuang1);
			crashTexture2 = BaseScreen.loadDrawable(R.drawable.car3d_pengzhuang2);
			crashTexture3 = BaseScreen.loadDrawable(R.drawable.car3d_pengzhuang3);

			++GameConfig.lastResult;
			exhaustTextures[0] = BaseScreen.loadDrawable(R.drawable.exhaust01);
			exhaustTextures[1] = BaseScreen.loadDrawable(R.drawable.exhaust02);
			exhaustTextures[2] = BaseScreen.loadDrawable(R.drawable.exhaust03);

			// fireTextures, sparkTextures and speedTextures are replaced with new arrays, while
			// explosionTextures and exhaustTextures are filled in place.
			fireTextures = new int[] {
					BaseScreen.loadDrawable(R.drawable.huo_yan0),
					BaseScreen.loadDrawable(R.drawable.huo_yan1),
					BaseScreen.loadDrawable(R.drawable.huo_yan2), };
			sparkTextures = new int[] {
					BaseScreen.loadDrawable(R.drawable.bhz1),
					BaseScreen.loadDrawable(R.drawable.bhz2),
					BaseScreen.loadDrawable(R.drawable.bhz3), };
			speedTextures = new int[] {
					BaseScreen.loadDrawable(R.drawable.jia_su_xiaotiao0),
					BaseScreen.loadDrawable(R.drawable.jia_su_xiaotiao1),
					BaseScreen.loadDrawable(R.drawable.jia_su_xiaotiao2),
					BaseScreen.loadDrawable(R.drawable.jia_su_xiaotiao3),
					BaseScreen.loadDrawable(R.drawable.jia_su_xiaotiao4),
					BaseScreen.loadDrawable(R.drawable.jia_su_xiaotiao5),
					BaseScreen.loadDrawable(R.drawable.jia_su_xiaotiao6),
					BaseScreen.loadDrawable(R.drawable.jia_su_xiaotiao7),
					BaseScreen.loadDrawable(R.drawable.jia_su_xiaotiao8),
					BaseScreen.loadDrawable(R.drawable.jia_su_xiaotiao9), };

			++GameConfig.lastResult;
			explosionTextures[0] = BaseScreen.loadDrawable(R.drawable.baozha1);
			explosionTextures[1] = BaseScreen.loadDrawable(R.drawable.baozha2);
			explosionTextures[2] = BaseScreen.loadDrawable(R.drawable.baozha3);
			explosionTextures[3] = BaseScreen.loadDrawable(R.drawable.baozha4);
			explosionTextures[4] = BaseScreen.loadDrawable(R.drawable.baozha5);
			explosionTextures[5] = BaseScreen.loadDrawable(R.drawable.baozha6);
			++GameConfig.lastResult;
			// After this mirroring, the ten frames show drawables baozha1 through baozha6, then
			// baozha5, 4, 3 and 2, before wrapping back to baozha1.
			explosionTextures[6] = explosionTextures[4];
			explosionTextures[7] = explosionTextures[3];
			explosionTextures[8] = explosionTextures[2];
			explosionTextures[9] = explosionTextures[1];
			++GameConfig.lastResult;

	

			// The exhaust quad starts on the first exhaust frame.
			Car.exhaustMesh = new Quad(0, -14, 10, 20, exhaustTextures[0]);
			// The player and NPC quads are created only when selectedCarIndex is 1; otherwise
			// playerMesh and the npcMesh fields keep whatever they held before.
			if (GameConfig.selectedCarIndex == 1) {
				playerTexture = BaseScreen.loadAsset(context, "me.png");
				
				npcTextures[0] = BaseScreen.loadAsset(context, "npc0.png");//其他车的贴图
				npcTextures[1] = BaseScreen.loadAsset(context, "npc1.png");
				npcTextures[2] = BaseScreen.loadAsset(context, "npc2.png");
				npcTextures[3] = BaseScreen.loadAsset(context, "npc3.png");
				npcTextures[4] = BaseScreen.loadAsset(context, "npc4.png");
				npcTextures[5] = BaseScreen.loadAsset(context, "npc5.png");
				npcTextures[6] = BaseScreen.loadAsset(context, "npc6.png");
				npcTextures[7] = BaseScreen.loadAsset(context, "npc7.png");
				
				
				++GameConfig.lastResult;
				++GameConfig.lastResult;
				Car.playerMesh = new Quad(-20, -14, 6, 24, playerTexture);

				Car.npcMesh0 = new Quad(-20, -14, 10, 40, npcTextures[0]);
				Car.npcMesh1 = new Quad(-20, -14, 10, 40, npcTextures[1]);
				Car.npcMesh2 = new Quad(-20, -14, 10, 40, npcTextures[2]);
				Car.npcMesh3 = new Quad(-20, -14, 10, 40, npcTextures[3]);
				Car.npcMesh4 = new Quad(-20, -14, 10, 40, npcTextures[4]);
				Car.npcMesh5 = new Quad(-20, -14, 10, 40, npcTextures[5]);
				Car.npcMesh6 = new Quad(-20, -14, 10, 40, npcTextures[6]);
				Car.npcMesh7 = new Quad(-20, -14, 10, 40, npcTextures[7]);
					
				++GameConfig.lastResult;
			}
			

			// Both skid quads start on crashTexture1, and updateCrashEffects then rotates their
			// textures.
			Car.leftSkidMesh = new Quad(-16, crashTexture1);
			Car.rightSkidMesh = new Quad(16, crashTexture1);
			Car.explosionMesh = new Quad(0, -11, 40, 40, explosionTextures[0]);
			// explosionMesh and bigExplosionMesh both start on explosion frame 0; stepExplosion and
			// stepBigExplosion animate them separately.
			Car.bigExplosionMesh = new Quad(0, -11, 64, 64, explosionTextures[0]);
			++GameConfig.lastResult;
			// Set last, so the whole body runs again on the next call if any earlier step throws.
			initialized = true;
		}
	}

	// 推进爆炸动画一帧，返回动画是否仍在播放
	public static boolean stepExplosion() {
		// Shows the current frame, then advances. Starting from 0, nine calls return true, and the
		// tenth shows frame 9, wraps flameFrame to 0 and returns false, so the next call starts
		// the animation over.
		Car.explosionMesh.setTexture(explosionTextures[flameFrame]);
		flameFrame = (++flameFrame % 10);
		return (flameFrame != 0);
	}

	/**
	 * Does nothing while RaceScene.boostTimer is negative, so slot 8 keeps whichever fire frame it
	 * last showed.
	 */
	public static void updateFlame() {
		// The flame frame follows the game tick: sceneTimer 0-9 gives frame 0, 10-19 frame 1, 20-29
		// frame 2, then it repeats. The catch keeps a missing slot-8 mesh from stopping the frame.
		if (RaceScene.boostTimer >= 0) {
			try {
				models[8].setTexture(fireTextures[RaceScene.sceneTimer / 10 % 3]);
			} catch (Exception e) {
				System.out.println("bug------------------");
				e.printStackTrace();
			}
		}
	}

	public static void updateSpeedLines() {
		try {
			// The frame comes from the wall clock at 100 ms per frame, one second per cycle,
			// whatever the frame rate; for example, a time ending in 3456 ms gives 34 % 10 = 4,
			// which is jia_su_xiaotiao4. Exceptions, such as models still being null, are printed
			// and swallowed.
			models[22].setTexture(speedTextures[(int) (System.currentTimeMillis() / 100L % 10L)]);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// 推进大爆炸动画一帧，返回动画是否仍在播放
	public static boolean stepBigExplosion() {
		// Works the same way as stepExplosion but has its own counter, so the two explosions can
		// run out of step with each other.
		Car.bigExplosionMesh.setTexture(explosionTextures[smokeFrame]);
		smokeFrame = (++smokeFrame % 10);
		return smokeFrame != 0;
	}

	public static void updateSparks() {
		try {
			// Three spark frames at 100 ms each make a 300 ms cycle taken from the wall clock; a
			// failure is printed and the frame goes on.
			models[11].setTexture(sparkTextures[(int) (System
					.currentTimeMillis() / 100L % 3L)]);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	public static void updateCrashEffects() {
		// Unlike the clock-driven updates, this has no try block, so loadAssets must already have
		// filled effects[5] and the skid quads.
		effects[5].setTexture(explosionTextures[sparkFrame]);
		sparkFrame = (++sparkFrame % 10);

		// crashPhase is taken modulo 3, so only values 0-2 are reached; with phases 0, 1 and 2 the
		// two skid meshes show textures (1,3), (2,1) and (3,2).
		crashPhase = (++crashPhase % 3);
		if (crashPhase == 0) {
			Car.leftSkidMesh.setTexture(crashTexture1);
			Car.rightSkidMesh.setTexture(crashTexture3);
		} else if (crashPhase == 1) {
			Car.leftSkidMesh.setTexture(crashTexture2);
			Car.rightSkidMesh.setTexture(crashTexture1);
		} else if (crashPhase == 2) {
			Car.leftSkidMesh.setTexture(crashTexture3);
			Car.rightSkidMesh.setTexture(crashTexture2);
		} else if (crashPhase == 3) {
			Car.leftSkidMesh.setTexture(crashTexture1);
			Car.rightSkidMesh.setTexture(crashTexture1);
		} else if (crashPhase == 4) {
			Car.leftSkidMesh.setTexture(crashTexture3);
			Car.rightSkidMesh.setTexture(crashTexture3);
		} else if (crashPhase == 5) {
			Car.leftSkidMesh.setTexture(crashTexture2);
			Car.rightSkidMesh.setTexture(crashTexture2);
		} else if (crashPhase == 6) {
			Car.leftSkidMesh.setTexture(crashTexture3);
			Car.rightSkidMesh.setTexture(crashTexture1);
		} else if (crashPhase == 7) {
			Car.leftSkidMesh.setTexture(crashTexture1);
			Car.rightSkidMesh.setTexture(crashTexture2);
		} else if (crashPhase == 8) {
			Car.leftSkidMesh.setTexture(crashTexture2);
			Car.rightSkidMesh.setTexture(crashTexture1);
		}
	}
}
