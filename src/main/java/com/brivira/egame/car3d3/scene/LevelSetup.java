/*
 * Builds the scenery strips for a level: loadLevel picks a theme class by level number, loads it,
 * binds textures to its meshes, and replaces the static levels array with new LevelSetup strips.
 * Each strip fills items with one base mesh, and loadLevel then overrides a few slots. Levels 0–2
 * use ThemeOne with three strips, level 3 uses ThemeTwo with six, and levels 4–8 use ThemeThree
 * with six. Any other level number changes nothing, so levels keeps its previous contents.
 */
package com.brivira.egame.car3d3.scene;

import android.util.Log;

import com.brivira.egame.car3d3.GameTables;
import com.brivira.egame.car3d3.R;
import com.brivira.egame.car3d3.config.ThemeOne;
import com.brivira.egame.car3d3.config.ThemeThree;
import com.brivira.egame.car3d3.config.ThemeTwo;
import com.brivira.egame.car3d3.engine.BaseScreen;

import java.util.Vector;

public final class LevelSetup {
	static int currentLevel = 0;
	static int lastLevel = 0;
	public LitMesh[] items;
	public int count;
	public int interval;
	public Vector entries;
	public int size;
	public int loopEnd;
	public int loopStart = 0;
	/**
	 * loadLevel never changes these offset bounds, so every strip keeps −10 to 10.
	 */
	public int minOffset = -10;
	public int maxOffset = 10;

	/**
	 * Each loadLevel call replaces this array, so code still holding the old array keeps the old
	 * strips.
	 */
	public static LevelSetup[] levels;

	/**
	 * Every slot of items starts as the same base mesh, and callers then overwrite chosen indexes,
	 * so count must exceed the highest index written. loopEnd starts equal to count.
	 */
	private LevelSetup(int count, LitMesh base, int interval, int size) {
		this.count = count;
		this.interval = interval;
		this.size = size;
		this.loopEnd = count;
		// entries starts as an empty Vector and is not filled here.
		entries = new Vector();
		items = new LitMesh[count];
		for (int i = 0; i < count; i++)
			items[i] = base;
	}

	public static void loadLevel(int level) {

		Log.e("level", level + "===level");

		// 第一关到第三关 一样
		if (level == 0 || level == 1 || level == 2) {
			// Level 0 gets the gray palette and levels 1 and 2 get gold; the palette is assigned
			// before ThemeOne.load() runs.
			if (level == 0) {
				ThemeOne.palette = GameTables.colorGray;
			} else {
				ThemeOne.palette = GameTables.colorGold;
			}
			ThemeOne.load();

			int tid = 0;
			int tid1 = 0;
			// Level 0 loads one texture and uses its id for both handles, while levels 1 and 2
			// call loadTexture twice on the same drawable.
			if (level == 0) {
				tid = BaseScreen.loadTexture(R.drawable.pic_sd_tietu_0);
				tid1 = tid;
			} else if (level == 1) {
				tid = BaseScreen.loadTexture(R.drawable.pic_sd_tietu_1);
				tid1 = BaseScreen.loadTexture(R.drawable.pic_sd_tietu_1);
			} else if (level == 2) {
				tid = BaseScreen.loadTexture(R.drawable.pic_sd_tietu_2);
				tid1 = BaseScreen.loadTexture(R.drawable.pic_sd_tietu_2);
			}

			// Road, shoulder, edge, sky and rock meshes take tid1, while the car, truck and tree
			// meshes take tid.
			ThemeOne.roadMesh.setTexture(tid1);
			ThemeOne.shoulderMesh.setTexture(tid1);
			ThemeOne.edgeMesh.setTexture(tid1);
			ThemeOne.carMesh.setTexture(tid);
			ThemeOne.truckMesh.setTexture(tid);
			ThemeOne.treeMesh.setTexture(tid);
			ThemeOne.skyMesh.setTexture(tid1);
			ThemeOne.rockMesh.setTexture(tid1);

			// The ThemeOne strip count matches its meshes: road with shoulder and edge inserts, a
			// twelve-slot strip with interval 4 and size 16, and sky with rock.
			levels = new LevelSetup[3];
			levels[0] = new LevelSetup(5, ThemeOne.roadMesh, 10, 40);
			levels[0].items[1] = ThemeOne.shoulderMesh;
			levels[0].items[4] = ThemeOne.edgeMesh;
			levels[1] = new LevelSetup(12, ThemeOne.carMesh, 4, 16);
			// loopStart 1 marks the strips built with interval 4 and size 16, and the coin strip at 5
			// of the six-strip themes.
			levels[1].loopStart = 1;
			levels[1].items[0] = ThemeOne.treeMesh;
			levels[1].items[6] = ThemeOne.truckMesh;
			levels[2] = new LevelSetup(5, ThemeOne.skyMesh, 10, 40);
			levels[2].items[2] = ThemeOne.rockMesh;

		} else if (level == 3) {
			ThemeTwo.load();

			// ThemeTwo binds this single texture to all thirteen of its meshes.
			int tid = BaseScreen.loadTexture(R.drawable.pic_sd_tietu_3);
			Log.w("l", "" + tid);

			ThemeTwo.roadMesh.setTexture(tid);
			ThemeTwo.shoulderMesh.setTexture(tid);
			ThemeTwo.edgeMesh.setTexture(tid);
			ThemeTwo.skyMesh.setTexture(tid);
			ThemeTwo.pickupMesh.setTexture(tid);
			ThemeTwo.coinMesh.setTexture(tid);
			ThemeTwo.barrierMesh.setTexture(tid);
			ThemeTwo.rockMesh.setTexture(tid);
			ThemeTwo.treeMesh.setTexture(tid);
			ThemeTwo.carMesh.setTexture(tid);
			ThemeTwo.truckMesh.setTexture(tid);
			ThemeTwo.cactusMesh.setTexture(tid);
			ThemeTwo.signMesh.setTexture(tid);

			// ThemeTwo adds three strips: two seven-slot strips of car and cactus meshes, each
			// with its first slot overridden, and a twelve-slot coin strip with interval 10 and
			// size 40.
			levels = new LevelSetup[6];
			levels[0] = new LevelSetup(6, ThemeTwo.roadMesh, 10, 40);
			levels[0].items[1] = ThemeTwo.shoulderMesh;
			levels[0].items[4] = ThemeTwo.edgeMesh;
			levels[1] = new LevelSetup(12, ThemeTwo.pickupMesh, 4, 16);
			levels[1].loopStart = 1;
			levels[1].items[0] = ThemeTwo.barrierMesh;
			levels[2] = new LevelSetup(5, ThemeTwo.rockMesh, 10, 40);
			levels[2].items[2] = ThemeTwo.treeMesh;
			levels[3] = new LevelSetup(7, ThemeTwo.carMesh, 10, 40);
			levels[3].items[0] = ThemeTwo.truckMesh;
			levels[4] = new LevelSetup(7, ThemeTwo.cactusMesh, 10, 40);
			levels[4].items[0] = ThemeTwo.signMesh;
			levels[5] = new LevelSetup(12, ThemeTwo.coinMesh, 10, 40);
			levels[5].loopStart = 1;
			levels[5].items[0] = ThemeTwo.barrierMesh;
		} else if (level == 4 || level == 5 || level == 6) {

			ThemeThree.load();

			int tid = 0;
			// Levels 4 and 5 have their own drawables, and level 6 uses the gold texture with the
			// same ThemeThree layout.
			if (level == 4) {
				tid = BaseScreen.loadTexture(R.drawable.pic_sd_tietu_4);
			} else if (level == 5) {
				tid = BaseScreen.loadTexture(R.drawable.pic_sd_tietu_5);
			} else if (level == 6) {
				tid = BaseScreen.loadTexture(R.drawable.pic_sd_tietu_gold);
			}

			ThemeThree.roadMesh.setTexture(tid);
			ThemeThree.shoulderMesh.setTexture(tid);
			ThemeThree.edgeMesh.setTexture(tid);
			ThemeThree.skyMesh.setTexture(tid);
			ThemeThree.pickupMesh.setTexture(tid);
			ThemeThree.coinMesh.setTexture(tid);
			ThemeThree.barrierMesh.setTexture(tid);
			ThemeThree.rockMesh.setTexture(tid);
			ThemeThree.treeMesh.setTexture(tid);
			ThemeThree.carMesh.setTexture(tid);
			ThemeThree.truckMesh.setTexture(tid);
			ThemeThree.cactusMesh.setTexture(tid);
			ThemeThree.signMesh.setTexture(tid);

			levels = new LevelSetup[6];
			levels[0] = new LevelSetup(6, ThemeThree.roadMesh, 10, 40);
			levels[0].items[1] = ThemeThree.shoulderMesh;
			levels[0].items[4] = ThemeThree.edgeMesh;
			levels[1] = new LevelSetup(12, ThemeThree.pickupMesh, 4, 16);
			levels[1].loopStart = 1;
			levels[1].items[0] = ThemeThree.barrierMesh;
			levels[2] = new LevelSetup(5, ThemeThree.rockMesh, 10, 40);
			levels[2].items[2] = ThemeThree.treeMesh;
			levels[3] = new LevelSetup(7, ThemeThree.carMesh, 10, 40);
			levels[3].items[0] = ThemeThree.truckMesh;
			levels[4] = new LevelSetup(7, ThemeThree.cactusMesh, 10, 40);
			levels[4].items[0] = ThemeThree.signMesh;
			levels[5] = new LevelSetup(12, ThemeThree.coinMesh, 10, 40);
			levels[5].loopStart = 1;
			levels[5].items[0] = ThemeThree.barrierMesh;
		} else if (level == 7 || level == 8) {

			ThemeThree.load();

			// Levels 7 and 8 load the same drawable, so they differ from each other only in the
			// level number passed in.
			int tid = 0;
			if (level == 6) {
				tid = BaseScreen.loadTexture(R.drawable.pic_sd_tietu_gold);
			} else if (level == 7) {
				tid = BaseScreen.loadTexture(R.drawable.pic_sd_tietu_7);
			} else if (level == 8) {
				tid = BaseScreen.loadTexture(R.drawable.pic_sd_tietu_7);
			}

			ThemeThree.roadMesh.setTexture(tid);
			ThemeThree.shoulderMesh.setTexture(tid);
			ThemeThree.edgeMesh.setTexture(tid);
			ThemeThree.skyMesh.setTexture(tid);
			ThemeThree.pickupMesh.setTexture(tid);
			ThemeThree.coinMesh.setTexture(tid);
			ThemeThree.barrierMesh.setTexture(tid);
			ThemeThree.rockMesh.setTexture(tid);
			ThemeThree.treeMesh.setTexture(tid);
			ThemeThree.carMesh.setTexture(tid);
			ThemeThree.truckMesh.setTexture(tid);
			ThemeThree.cactusMesh.setTexture(tid);
			ThemeThree.signMesh.setTexture(tid);

			// The strip layout is the same as in the levels 4–6 branch; only the texture differs.
			levels = new LevelSetup[6];
			levels[0] = new LevelSetup(6, ThemeThree.roadMesh, 10, 40);
			levels[0].items[1] = ThemeThree.shoulderMesh;
			levels[0].items[4] = ThemeThree.edgeMesh;
			levels[1] = new LevelSetup(12, ThemeThree.pickupMesh, 4, 16);
			levels[1].loopStart = 1;
			levels[1].items[0] = ThemeThree.barrierMesh;
			levels[2] = new LevelSetup(5, ThemeThree.rockMesh, 10, 40);
			levels[2].items[2] = ThemeThree.treeMesh;
			levels[3] = new LevelSetup(7, ThemeThree.carMesh, 10, 40);
			levels[3].items[0] = ThemeThree.truckMesh;
			levels[4] = new LevelSetup(7, ThemeThree.cactusMesh, 10, 40);
			levels[4].items[0] = ThemeThree.signMesh;
			levels[5] = new LevelSetup(12, ThemeThree.coinMesh, 10, 40);
			levels[5].loopStart = 1;
			levels[5].items[0] = ThemeThree.barrierMesh;
		}
	}
}
