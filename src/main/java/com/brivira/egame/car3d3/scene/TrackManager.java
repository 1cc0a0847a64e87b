/*
 * Builds the race track as a fixed array of Road segments and places shared sprite actors on them.
 * initSprites allocates the segments and every sprite. loadTrack then picks a stage table, creates
 * the sky, resets the builder state and calls placeSegment for each segment in index order. That
 * order matters because the row cursor, repeat counter, turn, strip, piece counter and direction
 * carry over from one call to the next, and each build takes the previous segment. Segments past
 * segmentLimit copy the shapes of earlier ones. During play, setCurrentSegment refreshes a segment
 * ahead of the player, re-rolls the pickup lane and sets the fog colour.
 */
package com.brivira.egame.car3d3.scene;

import com.brivira.car3d3view.GameConfig;
import com.brivira.egame.car3d3.R;
import com.brivira.egame.car3d3.RaceScene;
import com.brivira.egame.car3d3.config.CarTables;
import com.brivira.egame.car3d3.config.LateStageTables;
import com.brivira.egame.car3d3.config.MidStageTables;
import com.brivira.egame.car3d3.engine.BaseScreen;
import com.brivira.egame.car3d3.engine.Vector3;

import javax.microedition.khronos.opengles.GL10;

public final class TrackManager {
   private static boolean loaded;
   private static GL10 gl;
   public static int segmentCount;
   private static boolean finished;
   private static boolean crashed;
   /**
    * Fixed-length array created once by initSprites with GameConfig.cashBaseYear + 20 entries;
    * loadTrack rebuilds the same Road objects in place.
    */
   private static Road[] segments;
   public static Actor bonusSprite;
   public static Actor arrivalSprite;
   public static Actor traceSprite;
   public static Actor shadowSprite;
   public static boolean hasSky;
   public static int sceneType;
   /**
    * Rows read by placeSegment: [0] the number of segments the row covers, [1] a turn applied
    * once, [2] a strip index into LevelSetup.levels, [3] and [4] copied to direction.w and
    * direction.x, [5] tilt, [6] height offset. A row whose first value is -1 is never consumed.
    */
   public static double[][] trackData;
   public static Actor itemSprite;
   public static Road defaultSegment;
   public static Mesh skyBox;
   /**
    * Indices up to 550 follow trackData, while higher indices copy segment index - 550; random
    * pickups are placed only below 550.
    */
   public static int segmentLimit = 550;
   private static double distance;
   private static Vector3 direction;
   private static Road lastSegment;
   private static LevelSetup currentStrip;
   private static LitMesh currentMesh;
   public static Actor[] wordSprites = new Actor[10];
   public static Actor[] traceSprites = new Actor[500];
   public static Actor[] obstacleSprites = new Actor[3];
   /**
    * Turn of the current row; the first segment the row covers uses it, and it is then reset to 0.
    */
   public static double pendingTurn = 0.0D;
   public static int dataIndex = 0;
   public static double heightOffset = 0.0D;
   public static double tilt = 0.0D;
   /**
    * Segments still to build from the last row read; a new row is read only when this is 0.
    */
   public static int repeatCount = 0;
   private static double lateralOffset = 0.0D;
   private static int lastItemIndex = 0;
   private static int frameIndex = 0;
   private static double smoothedSpeed = 0.0D;
   private static double carX = 0.0D;
   private static int lastLevel = 0;
   private static int currentSegment = 1;
   /**
    * Next entry of currentStrip.items to use; reset to 0 when the strip changes.
    */
   private static int pieceIndex = 0;
   private static boolean useSegments = true;
   private static int lapCount = 0;
   public static boolean unusedFlag = false;
   /**
    * Distance ahead of the current segment, in segments, used by setCurrentSegment and segmentAt.
    */
   public static int segmentLookahead = 50;
   private static double cameraAngle = 0.0D;

   public static Road segmentAt(int index) {
      if(useSegments) {
         // Any index outside the array, such as -1 or one past the end, falls back to
         // defaultSegment, so this branch never returns null.
         return index >= 0 && index < segments.length ? segments[index] : defaultSegment;
      } else {
         return index >= currentSegment - 2 && index < currentSegment - 2 + segmentLookahead && index != -1?null:defaultSegment;
      }
   }

   public static void applyClearColor() {
      // Uses the gl saved by loadTrack, so a track must be loaded first; sceneType 0 and 5 to 8
      // leave the clear colour as it was.
      if(sceneType == 1) {
         gl.glClearColor(0.6392157F, 0.7411765F, 0.9098039F, 1.0F);
      } else if(sceneType == 2) {
         gl.glClearColor(0.5843138F, 0.5843138F, 0.69803923F, 1.0F);
      } else if(sceneType == 3) {
         gl.glClearColor(0.12156863F, 0.20784314F, 0.16078432F, 1.0F);
      } else if(sceneType == 4) {
         gl.glClearColor(0.0F, 0.0F, 0.0F, 1.0F);
      }

   }

   /**
    * Track data is chosen by CarTables.currentStage; a value outside 0 to 23 leaves trackData from the
    * previous load in place. Must run after initSprites, since it dereferences the sprites and the
    * segments array.
    */
   public static void loadTrack(int scene, GL10 glContext) {
      System.out.println("Car3dSd.currentTrack=" + CarTables.mapId + "--Moto3DSd.currentLvl :" + CarTables.currentStage + "--i=" + scene);
      if(CarTables.currentStage == 0) {
         trackData = CarTables.stage0Params;
      } else if(CarTables.currentStage == 1) {
         trackData = CarTables.stage1Params;
      } else if(CarTables.currentStage == 2) {
         trackData = CarTables.stage2Params;
      } else if(CarTables.currentStage == 3) {
         trackData = CarTables.stage3Params;
      } else if(CarTables.currentStage == 4) {
         trackData = CarTables.stage4Params;
      } else if(CarTables.currentStage == 5) {
         trackData = CarTables.stage5Params;
      } else if(CarTables.currentStage == 6) {
         trackData = CarTables.stage6Params;
      } else if(CarTables.currentStage == 7) {
         trackData = CarTables.stage7Params;
      } else if(CarTables.currentStage == 8) {
         trackData = CarTables.stage8Params;
      } else if(CarTables.currentStage == 9) {
         trackData = CarTables.stage9Params;
      } else if(CarTables.currentStage == 10) {
         trackData = CarTables.stage10Params;
      } else if(CarTables.currentStage == 11) {
         trackData = MidStageTables.stage11Params;
      } else if(CarTables.currentStage == 12) {
         trackData = MidStageTables.stage12Params;
      } else if(CarTables.currentStage == 13) {
         trackData = MidStageTables.stage13Params;
      } else if(CarTables.currentStage == 14) {
         trackData = MidStageTables.stage14Params;
      } else if(CarTables.currentStage == 15) {
         trackData = MidStageTables.stage15Params;
      } else if(CarTables.currentStage == 16) {
         trackData = LateStageTables.stage16Params;
      } else if(CarTables.currentStage == 17) {
         trackData = LateStageTables.stage17Params;
      } else if(CarTables.currentStage == 18) {
         trackData = LateStageTables.stage18Params;
      } else if(CarTables.currentStage == 19) {
         trackData = LateStageTables.stage19Params;
      } else if(CarTables.currentStage == 20) {
         trackData = LateStageTables.stage20Params;
      } else if(CarTables.currentStage == 21) {
         // Stage 21 reuses the stage 0 table.
         trackData = CarTables.stage0Params;
      } else if(CarTables.currentStage == 22) {
         trackData = CarTables.stage22Params;
      } else if(CarTables.currentStage == 23) {
         trackData = CarTables.stage23Params;
      }

      repeatCount = 0;
      dataIndex = 0;
      sceneType = scene;
      // placeSegment spaces pickups more than 70 segments after obstacleSprites[1].trackIndex, so
      // resetting it to -1 lets the first group appear from index 70.
      obstacleSprites[0].trackIndex = -1;
      obstacleSprites[1].trackIndex = -1;
      obstacleSprites[2].trackIndex = -1;
      itemSprite.trackIndex = -1;
      arrivalSprite.trackIndex = -1;
      traceSprite.trackIndex = -1;
      shadowSprite.trackIndex = -1;
      // Scenes 0 to 8 build a new skybox from five textures, and in scenes 0 to 4 the third
      // texture is the top one; any other scene leaves hasSky false and skyBox as it was before.
      hasSky = false;
      if(scene == 0) {
         hasSky = true;
         createSky(glContext, BaseScreen.loadTextures(new int[]{R.drawable.sky_0_other, R.drawable.sky_0_other, R.drawable.sky_0_top, R.drawable.sky_0_other, R.drawable.sky_0_other}));
      } else if(scene == 1) {
         hasSky = true;
         createSky(glContext, BaseScreen.loadTextures(new int[]{R.drawable.sky_1_other, R.drawable.sky_1_other, R.drawable.sky_1_top, R.drawable.sky_1_other, R.drawable.sky_1_other}));
      } else if(scene == 2) {
         hasSky = true;
         createSky(glContext, BaseScreen.loadTextures(new int[]{R.drawable.sky_2_other, R.drawable.sky_2_other, R.drawable.sky_2_top, R.drawable.sky_2_other, R.drawable.sky_2_other}));
      } else if(scene == 3) {
         hasSky = true;
         createSky(glContext, BaseScreen.loadTextures(new int[]{R.drawable.sky_3_other, R.drawable.sky_3_other, R.drawable.sky_3_top, R.drawable.sky_3_other, R.drawable.sky_3_other}));
      } else if(scene == 4) {
         hasSky = true;
         createSky(glContext, BaseScreen.loadTextures(new int[]{R.drawable.sky_4_other, R.drawable.sky_4_other, R.drawable.sky_4_top, R.drawable.sky_4_other, R.drawable.sky_4_other}));
      } else if(scene == 5) {
         hasSky = true;
         createSky(glContext, BaseScreen.loadTextures(new int[]{R.drawable.sky_0_top, R.drawable.sky_0_top, R.drawable.sky_0_top, R.drawable.sky_0_top, R.drawable.sky_0_top}));
      } else if(scene == 6) {
         hasSky = true;
         createSky(glContext, BaseScreen.loadTextures(new int[]{R.drawable.sky_3_other, R.drawable.sky_3_other, R.drawable.sky_3_other, R.drawable.sky_3_other, R.drawable.sky_3_other}));
      } else if(scene == 7) {
         hasSky = true;
         createSky(glContext, BaseScreen.loadTextures(new int[]{R.drawable.sky_3_other, R.drawable.sky_3_other, R.drawable.sky_3_other, R.drawable.sky_3_other, R.drawable.sky_3_other}));
      } else if(scene == 8) {
         hasSky = true;
         createSky(glContext, BaseScreen.loadTextures(new int[]{R.drawable.sky_3_other, R.drawable.sky_3_other, R.drawable.sky_3_other, R.drawable.sky_3_other, R.drawable.sky_3_other}));
      }

      // The scene passed in also drives LevelSetup.loadLevel; currentStrip is read from
      // LevelSetup.levels[0], so loadLevel has to finish before placing any segment.
      crashed = false;
      finished = false;
      loaded = false;
      segmentCount = 0;
      distance = 0.0D;
      lastSegment = null;
      carX = 0.0D;
      gl = glContext;
      LevelSetup.loadLevel(scene);
      pieceIndex = 0;
      lapCount = 0;
      // Direction starts along +z; each trackData row then overwrites its w and x components.
      direction = new Vector3(0.0D, 0.0D, 1.0D);
      currentStrip = LevelSetup.levels[0];
      defaultSegment = new Road(gl);
      // defaultSegment goes through the same data path with index -1, so it takes the first row's
      // first repeat and the strip's first piece before segments[0] is built; index -1 is too low
      // for any pickup.
      placeSegment(defaultSegment, null, -1);
      if(useSegments) {
         System.out.println("creating segments");

         int i;
         for(i = 0; i < segments.length; ++i) {
            // Actor lists are emptied up front because placement adds actors to segments two and
            // four places back, and a reload must not keep actors from the previous track.
            segments[i].actors.clear();
         }

         placeSegment(segments[0], null, 0);

         // Each segment is built from the one before it, so this loop must run in rising index
         // order.
         for(i = 1; i < segments.length; ++i) {
            placeSegment(segments[i], segments[i - 1], i);
         }

         System.out.println("copying segments");
         if(RaceScene.gameMode == 0 || RaceScene.gameMode == 3 || RaceScene.gameMode == CarTables.typeLan) {
            // the finish banner is placed on several segments near the end of the track
            arrivalSprite.trackIndex = segmentLimit - 16;
            arrivalSprite.track = segmentAt(arrivalSprite.trackIndex);
            arrivalSprite.track.actors.add(arrivalSprite);
            arrivalSprite.trackIndex = segmentLimit - 12;
            arrivalSprite.track = segmentAt(arrivalSprite.trackIndex);
            arrivalSprite.track.actors.add(arrivalSprite);
            arrivalSprite.trackIndex = segmentLimit - 8;
            arrivalSprite.track = segmentAt(arrivalSprite.trackIndex);
            arrivalSprite.track.actors.add(arrivalSprite);
            arrivalSprite.trackIndex = segmentLimit - 4;
            arrivalSprite.track = segmentAt(arrivalSprite.trackIndex);
            arrivalSprite.track.actors.add(arrivalSprite);
         }

         // The four finish banner entries stay in the actor lists; only the actor's own track
         // reference is cleared, as it is for the shadow and trace sprites.
         arrivalSprite.track = null;
         shadowSprite.track = null;
         traceSprite.track = null;
      }

      System.gc();
      frameIndex = 0;
      currentSegment = 1;
   }

   /**
    * Builds one segment from the shared builder state and may drop a pickup group onto it and onto
    * the segments two and four places before it.
    */
   private static void placeSegment(Road segment, Road previous, int index) {
      double turn = 0.0D;
      if(index > segmentLimit) {
         // beyond the track length the shape of an earlier segment is repeated
         Road source = segmentAt(index - segmentLimit);
         direction.set(source.direction);
         currentMesh = source.mesh;
         currentStrip = source.level;
         turn = source.turn;
      } else {
         if(repeatCount == 0) {
            // At a -1 row nothing changes and repeatCount stays 0, so every later segment checks
            // the same row again and keeps the last direction, strip, tilt and height.
            if(trackData[dataIndex][0] != -1.0D) {
               direction.w = trackData[dataIndex][3];
               direction.x = trackData[dataIndex][4];
               // The count includes this segment: a row with count 3 covers this call and the next
               // two, and the fourth call reads the following row.
               repeatCount = (int)trackData[dataIndex][0];
               pendingTurn = trackData[dataIndex][1];
               // The strip is switched, and its pieces restarted, on a turn, on the first row, or
               // when the strip index differs from the previous row's; rows with the same strip
               // and no turn continue its piece sequence.
               if(pendingTurn != 0.0D || dataIndex == 0 || (int)trackData[dataIndex - 1][2] != (int)trackData[dataIndex][2]) {
                  currentStrip = LevelSetup.levels[(int)trackData[dataIndex][2]];
                  pieceIndex = 0;
               }

               tilt = trackData[dataIndex][5];
               heightOffset = trackData[dataIndex][6];
               ++dataIndex;
               --repeatCount;
            }
         } else {
            --repeatCount;
         }

         try {
            currentMesh = currentStrip.items[pieceIndex];
            ++pieceIndex;
            // Once pieces run out, numbering wraps back to currentStrip.loopStart, so pieces before
            // that index are used only on the first pass.
            if(pieceIndex == currentStrip.loopEnd) {
               ++lapCount;
               pieceIndex = currentStrip.loopStart;
            }
         } catch (Exception e) {
            // a missing piece keeps the previous mesh
         }

         if(pendingTurn != 0.0D) {
            turn = pendingTurn;
            pendingTurn = 0.0D;
         }
      }

      // Road edges sit at ±3.6 road units on map 3 and ±3.0 elsewhere, at both ends of the
      // segment.
      if(CarTables.mapId == 3) {
         segment.leftStart = -3.6D;
         segment.rightStart = 3.6D;
         segment.leftEnd = -3.6D;
         segment.rightEnd = 3.6D;
      } else {
         segment.leftStart = -3.0D;
         segment.rightStart = 3.0D;
         segment.leftEnd = -3.0D;
         segment.rightEnd = 3.0D;
      }

      // Tilt and height from the row are scaled by 122880 before they reach build; for example, a
      // tilt of 0.5 passes 61440.
      segment.build(currentMesh, previous, direction, turn, index, 122880.0D * tilt, 122880.0D * heightOffset, currentStrip);
      if(CarTables.gameType != CarTables.typeLan && index < segmentLimit) {
         // About one segment in a hundred gets a group, and only past index 10 and more than 70
         // segments after the last index of obstacleSprites[1]; for example, a group at 100 puts
         // obstacleSprites[1] at 98, so the next group can come no earlier than 169.
         if(Math.random() > 0.99D && obstacleSprites[1].trackIndex + 70 < index && index > 10) {
            // The same actor objects are added to the list of each chosen segment, while
            // trackIndex and track record only the latest placement.
            obstacleSprites[0].trackIndex = index;
            obstacleSprites[0].track = segmentAt(obstacleSprites[0].trackIndex);
            obstacleSprites[0].track.actors.add(obstacleSprites[0]);
            obstacleSprites[1].trackIndex = index - 2;
            obstacleSprites[1].track = segmentAt(obstacleSprites[1].trackIndex);
            obstacleSprites[1].track.actors.add(obstacleSprites[1]);
            obstacleSprites[2].trackIndex = index - 4;
            obstacleSprites[2].track = segmentAt(obstacleSprites[2].trackIndex);
            obstacleSprites[2].track.actors.add(obstacleSprites[2]);
            bonusSprite.trackIndex = index - 2;
            bonusSprite.track = segmentAt(bonusSprite.trackIndex);
            bonusSprite.track.actors.add(bonusSprite);
            lastItemIndex = index;
            // Only groups in the first half of the track, index 275 or less with the default
            // limit, are recorded in GameConfig.
            if(index <= segmentLimit / 2) {
               GameConfig.chestLane = 0;
               GameConfig.chestSegment = index;
            }
         } else if(RaceScene.gameMode != 2 && Math.random() > 0.99D && obstacleSprites[1].trackIndex + 70 < index && index > 10) {
            itemSprite.trackIndex = index;
            itemSprite.track = segmentAt(itemSprite.trackIndex);
            itemSprite.track.actors.add(itemSprite);
            bonusSprite.trackIndex = index - 2;
            bonusSprite.track = segmentAt(bonusSprite.trackIndex);
            bonusSprite.track.actors.add(bonusSprite);
            obstacleSprites[1].trackIndex = index - 2;
            obstacleSprites[1].track = segmentAt(obstacleSprites[1].trackIndex);
            obstacleSprites[1].track.actors.add(obstacleSprites[1]);
            obstacleSprites[2].trackIndex = index - 4;
            obstacleSprites[2].track = segmentAt(obstacleSprites[2].trackIndex);
            obstacleSprites[2].track.actors.add(obstacleSprites[2]);
            lastItemIndex = index;
            if(index <= segmentLimit / 2) {
               GameConfig.chestLane = 0;
               GameConfig.chestSegment = index;
            }
         }
      }

      lastSegment = segment;
   }

   public static void initSprites(GL10 glContext) {
      System.out.println("initializing segments");
      segments = new Road[GameConfig.cashBaseYear + 20];
      Road.initShared();

      for(int i = 0; i < segments.length; ++i) {
         segments[i] = new Road(glContext);
      }

      for(int i = 0; i < obstacleSprites.length; ++i) {
         obstacleSprites[i] = new Actor();
         // This Quad(width, height, texture) form lies flat at y 0.
         obstacleSprites[i].model = new Quad(64, 32, BaseScreen.loadTexture(R.drawable.it_jiasu));
         obstacleSprites[i].dirty = true;
         obstacleSprites[i].crashed = true;
         obstacleSprites[i].halfWidth = 1.0F;
         obstacleSprites[i].halfHeight = 0.5F;
         obstacleSprites[i].halfDepth = 0.5F;
         obstacleSprites[i].position.set(0.0D, -0.04D, 0.0D);
      }

      bonusSprite = new Actor();
      bonusSprite.model = new Quad(20, 35, BaseScreen.loadTexture(R.drawable.show_best_jiasu));
      bonusSprite.dirty = true;
      bonusSprite.crashed = true;
      bonusSprite.state = 3;
      bonusSprite.halfWidth = 1.0F;
      bonusSprite.halfHeight = 0.5F;
      bonusSprite.halfDepth = 0.5F;
      bonusSprite.tilt = -90.0F;
      bonusSprite.position.set(0.0D, -0.04D, 0.0D);
      bonusSprite.placed = true;

      for(int i = 0; i < wordSprites.length; ++i) {
         wordSprites[i] = new Actor();
      }

      // Slots are chosen by GameConfig state constants, which must be distinct and below 10, the
      // array length, or a slot keeps no model or the store throws.
      wordSprites[GameConfig.stateIdle].model = new Quad(32, 25, BaseScreen.loadTexture(R.drawable.word_ma));
      wordSprites[GameConfig.stateRunning].model = new Quad(32, 25, BaseScreen.loadTexture(R.drawable.word_shang));
      wordSprites[GameConfig.statePaused].model = new Quad(32, 25, BaseScreen.loadTexture(R.drawable.word_you));
      wordSprites[GameConfig.stateOver].model = new Quad(40, 25, BaseScreen.loadTexture(R.drawable.word_shouji));
      wordSprites[GameConfig.stateWon].model = new Quad(40, 25, BaseScreen.loadTexture(R.drawable.word_huafei));
      wordSprites[GameConfig.stateLost].model = new Quad(40, 25, BaseScreen.loadTexture(R.drawable.word_chemo));
      wordSprites[GameConfig.stateMenu].model = new Quad(40, 25, BaseScreen.loadTexture(R.drawable.word_jinbi));
      wordSprites[GameConfig.stateLoading].model = new Quad(40, 25, BaseScreen.loadTexture(R.drawable.word_jiasu));
      wordSprites[GameConfig.stateShop].model = new Quad(45, 25, BaseScreen.loadTexture(R.drawable.word_fanghuzhao));
      wordSprites[GameConfig.stateSettings].model = new Quad(40, 25, BaseScreen.loadTexture(R.drawable.word_daodan));

      for(int i = 0; i < wordSprites.length; ++i) {
         wordSprites[i].dirty = true;
         wordSprites[i].crashed = true;
         wordSprites[i].position.set(0.0D, -0.04D, 0.0D);
         wordSprites[i].state = 3;
         wordSprites[i].tilt = -90.0F;
         wordSprites[i].placed = true;
      }

      arrivalSprite = new Actor();
      traceSprite = new Actor();
      shadowSprite = new Actor();
      arrivalSprite.model = new Quad(192, 32, BaseScreen.loadTexture(R.drawable.car3d_arrivee));
      traceSprite.model = new Quad(32, 32, BaseScreen.loadTexture(R.drawable.car_trace_left));

      // Each of the 500 trace actors gets its own Quad, 16 wide against 32 for traceSprite.
      for(int i = 0; i < traceSprites.length; ++i) {
         traceSprites[i] = new Actor();
         traceSprites[i].model = new Quad(16, 32, BaseScreen.loadTexture(R.drawable.car_trace_left));
      }

      arrivalSprite.dirty = true;
      arrivalSprite.crashed = true;
      arrivalSprite.position.set(0.0D, -0.04D, 0.0D);
      arrivalSprite.state = 3;

      for(int i = 0; i < traceSprites.length; ++i) {
         traceSprites[i].dirty = true;
         traceSprites[i].crashed = true;
         traceSprites[i].position.set(0.0D, -0.04D, 0.0D);
         traceSprites[i].state = 3;
      }

      itemSprite = new Actor();
      itemSprite.model = new Quad(64, 32, BaseScreen.loadTexture(R.drawable.it_item));
      itemSprite.dirty = true;
      itemSprite.crashed = true;
      itemSprite.halfWidth = 1.0F;
      itemSprite.halfHeight = 0.5F;
      itemSprite.halfDepth = 0.5F;
      itemSprite.position.set(0.0D, -0.04D, 0.0D);
   }

   private static void createSky(GL10 glContext, int[] textures) {
      skyBox = new Mesh(glContext, textures);
      skyBox.setTransform(3, -3, 3, 65536, 65536);
      // Each group of four vertices forms one face of a cube with corners at ±65536: x = -65536, x
      // = +65536, y = -65536, z = -65536 and z = +65536; no face is added at y = +65536.
      skyBox.addVertex(-65536, -65536, -65536, 1, 0);
      skyBox.addVertex(-65536, 65536, -65536, 1, 1);
      skyBox.addVertex(-65536, -65536, 65536, 0, 0);
      skyBox.addVertex(-65536, 65536, 65536, 0, 1);
      skyBox.addQuad(0, 1, 2, 1);
      skyBox.addVertex(65536, -65536, -65536, 0, 0);
      skyBox.addVertex(65536, -65536, 65536, 1, 0);
      skyBox.addVertex(65536, 65536, -65536, 0, 1);
      skyBox.addVertex(65536, 65536, 65536, 1, 1);
      skyBox.addQuad(4, 5, 6, 2);
      skyBox.addVertex(-65536, -65536, -65536, 1, 1);
      skyBox.addVertex(-65536, -65536, 65536, 0, 1);
      skyBox.addVertex(65536, -65536, -65536, 1, 0);
      skyBox.addVertex(65536, -65536, 65536, 0, 0);
      skyBox.addQuad(8, 9, 10, 3);
      skyBox.addVertex(-65536, -65536, -65536, 0, 0);
      skyBox.addVertex(65536, -65536, -65536, 1, 0);
      skyBox.addVertex(-65536, 65536, -65536, 0, 1);
      skyBox.addVertex(65536, 65536, -65536, 1, 1);
      skyBox.addQuad(12, 13, 14, 4);
      skyBox.addVertex(-65536, -65536, 65536, 1, 0);
      skyBox.addVertex(-65536, 65536, 65536, 1, 1);
      skyBox.addVertex(65536, -65536, 65536, 0, 0);
      skyBox.addVertex(65536, 65536, 65536, 0, 1);
      skyBox.addQuad(16, 17, 18, 5);
      skyBox.compile();
      skyBox.createBuffers();
   }

   public static void setCurrentSegment(int index) {
      currentSegment = index;
      if(useSegments) {
         // Refreshes the segment segmentLookahead - 3 ahead, so with a lookahead of 50 a player at
         // segment 100 updates segment 147.
         segmentAt(index - 3 + segmentLookahead).update();
         // obstacleSprites[2] sits four segments behind the front of a group, so this fires when
         // the nearest segment of a group comes into range.
         if(segmentAt(index - 3 + segmentLookahead).actors.contains(obstacleSprites[2]) && CarTables.gameType != CarTables.typeLan) {
            // shift the pickup row to a random lateral position
            double offsetX = 4.5D * (Math.random() - 0.5D);
            // Math.random is in [0, 1), so offsetX lies in [-2.25, 2.25), inside the ±3 edges; the
            // actors are shared, so every group on the track moves to this lane.
            obstacleSprites[0].position.set(offsetX, -0.04D, 0.0D);
            itemSprite.position.set(obstacleSprites[0].position.x, -0.04D, 0.0D);
            obstacleSprites[1].position.set(obstacleSprites[0].position.x, -0.04D, 0.0D);
            obstacleSprites[2].position.set(obstacleSprites[0].position.x, -0.04D, 0.0D);
            bonusSprite.position.set(obstacleSprites[0].position.x, -0.74D, 0.0D);
         }
      }

      // The fog colour comes from 20 segments ahead; past the end of the array, segmentAt gives
      // the colour of defaultSegment.
      gl.glFogfv(GL10.GL_FOG_COLOR, segmentAt(index + 20).fogColor(), 0);
   }
}
