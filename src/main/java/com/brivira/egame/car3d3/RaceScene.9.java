package com.brivira.egame.car3d3;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.brivira.car3d3view.GameConfig;
import com.brivira.egame.car3d3.engine.BaseScreen;
import com.brivira.egame.car3d3.d.sound.Sound;
import com.brivira.egame.car3d3.d.sound.SoundManager;
import com.brivira.egame.car3d3.d.texture.TextCache;
import com.brivira.egame.car3d3.d.texture.TextRenderer;
import com.brivira.egame.car3d3.scene.Car;
import com.brivira.egame.car3d3.scene.CarModels;
import com.brivira.egame.car3d3.scene.GlContext;
import com.brivira.egame.car3d3.scene.TrackManager;

import javax.microedition.khronos.opengles.GL10;

/**
 * Race screen that loads its textures, sounds and text glyphs up front. Most fields are static, so
 * they stay shared across instances and survive a second load of this screen.
 */
public final class RaceScene extends BaseScreen {

	public static Sound accSound;
	static Sound menuSound;
	public static Sound boSound;
	static Sound shanziSound;
	public static Sound coinSound;
	public static Sound huanjiangSound;
	public static Sound lostSound;
	public static Sound driftSound;
	public static Sound winSound;
	static int[] glTextures;
	static Sound fadongSound;
	public static Car[] carList;
	public static Sound baozhaSound;
	static Sound goSound;
	static Sound _1countdownSound;
	static Sound _2countdownSound;
	static Sound _3countdownSound;
	static Sound finishSound;
	public static Sound daodanSound;
	public static Sound speedUpSound;
	public static Sound chestSound;
	private static Sprite boostIcon;
	private static Sprite[] startSprites;
	static Context context;
	private static Sprite loadingTexture;
	private static Sprite zoomTexture;
	private static Sprite mineIcon;
	private static Sprite fire_i;
	private static Sprite daodan_udder_i;
	private static Sprite xuetiao;// 血条
	private static Sprite rankTexture;
	private static Sprite hpBarBg;
	static int fontSize;
	static boolean RESOURCES_LOADED;
	static int coinCount;
	private static Sprite[] coinSprites;
	static int[] coinX;
	static float[] coinY;
	static int carCount;
	private Sprite yujinke;
	private Sprite zongjinbitexture;
	private Sprite kaoshang;
	private Sprite settingBgTexture;
	int frameCounter = 0;
	String label = "";

	// 载入贴图、声音和文字缓存，进度记录在 GameConfig.loadProgress
	@Override
	public final void loadResources(GL10 gl) {
		// TextCache is set up only once per process, using two renderers on the same font file.
		// Later loads reuse it. It must be ready before the glyph caching at the end of this
		// method.
		if (!TextCache.initialized) {
			TextCache.init(
					new TextRenderer("car3d_ziti.ttf"),
					new TextRenderer("car3d_ziti.ttf")
					);
		}

		// 展示的背景texture
		loadingTexture = new Sprite(gl, 128, 128, context.getResources()
				.openRawResource(R.drawable.loading), (byte) 0);

		zoomTexture = new Sprite(gl, 320, 480, context.getResources()
				.openRawResource(R.drawable.car3d_zoom));

//		设置背景
		BitmapFactory.Options op = new BitmapFactory.Options(); 
		// These options only reach the start321 decode below. settingBgTexture is built from its
		// own stream and does not use them. RGB_565 asks for no alpha, which is why the check
		// below may need to convert the result.
		op.inJustDecodeBounds=false; 
		op.inDither=true; 
		op.inPreferredConfig=Bitmap.Config.RGB_565;  
		settingBgTexture = new Sprite(gl, 800, 800, context.getResources()
				.openRawResource(R.drawable.setting_bg));
		
		Bitmap b = BitmapFactory.decodeStream(
				context.getResources().openRawResource(
						R.drawable.start321), null, op);
		// loadProgress is bumped at fixed points as a rough progress counter. The last line of
		// this method sets it to 100 whatever the running total was, so the step sizes only affect
		// what is shown mid-load.
		GameConfig.loadProgress ++;
		// gl会自动加入alpha颜色需要
		if (b.getConfig() == null) {
			b = b.copy(Bitmap.Config.ARGB_8888, false);
		}
		GameConfig.loadProgress ++;
		// 开始的3 2 1
		startSprites = new Sprite[4];
		startSprites[0] = new Sprite(gl, 256, 128, context.getResources()
				.openRawResource(R.drawable.start), (byte) 0);
		// The three countdown digits are cut from one strip in start321 at x offsets 0, 64 and
		// 128, each 64x64. Index 3 takes the first cell, so startSprites[n] holds the cell for
		// digit n only if the strip is laid out as 3, 2, 1. Index 0 is the separate "start" image.
		startSprites[3] = new Sprite(gl, 128, 128, b, 0, 64, 64);
		startSprites[2] = new Sprite(gl, 128, 128, b, 64, 64, 64);
		startSprites[1] = new Sprite(gl, 128, 128, b, 128, 64, 64);

		// coinSprites, coinX and coinY are not allocated here. The caller must size all three to
		// at least coinCount before this runs, or these loops throw. Sprite size grows by 6 per
		// coin, so coin 0 is 16x16 and coin 3 is 34x34.
		for (int i = 0; i < coinCount; i++) {
			coinSprites[i] = new Sprite(gl, i * 6 + 16, i * 6 + 16, context.getResources()
					.openRawResource(R.drawable.jinbi_5), (byte) 0);
		}
		// 金币随机位置
		for (int j = 0; j < coinCount; j++) {
			// Coin x falls in about -500..499 and y in about -240..239. The int cast truncates
			// toward zero, so 0 shows up a little more often than any other value.
			coinX[j] = (int) (1000 * Math.random()) - 500;
			coinY[j] = (int) (480 * Math.random()) - 240;
		}
		GameConfig.loadProgress ++;
		hpBarBg = new Sprite(gl, 40, 4, context.getResources().openRawResource(R.drawable.car3d_spbg), (byte) 0);
		// 显示血条
		xuetiao = new Sprite(gl, 39, 3, context.getResources().openRawResource(R.drawable.duo), (byte) 0);
		fire_i = new Sprite(gl, 64, 64, context.getResources().openRawResource(R.drawable.it_daodan_ico), (byte) 0);
		daodan_udder_i = new Sprite(gl, 64, 64, context.getResources().openRawResource(R.drawable.it_daodan2_ico), (byte) 0);
		mineIcon = new Sprite(gl, 64, 64, context.getResources().openRawResource(R.drawable.activity_buy_pic), (byte) 0);
		boostIcon = new Sprite(gl, 64, 64, context.getResources().openRawResource(R.drawable.it_jiasu_ico), (byte) 0);
		// 排名
		rankTexture = new Sprite(gl, 400, 128, context.getResources().openRawResource(R.drawable.car3d_rect), (byte) 0);

		zongjinbitexture = new Sprite(gl, 800, 800, context.getResources().openRawResource(R.drawable.over_guo));
		
		// yujinke and kaoshang point to the same Sprite. Changing one of them changes what the
		// other shows.
		yujinke = kaoshang = new Sprite(gl, 800, 800, context.getResources().openRawResource(R.drawable.over_guo));

		// Four texture names are reserved here and kept in glTextures. They are not bound or
		// filled in this method.
		glTextures = new int[4];
		gl.glGenTextures(4, glTextures, 0);
		// The strip bitmap is recycled only after all three digit sprites have been made from it.
		// Moving this above line 107 would make those sprites read a recycled bitmap.
		b.recycle();
		// GlContext.gl has to be set before CarModels.loadAssets, which may read the shared GL
		// handle while it loads models.
		GlContext.gl = gl;
		CarModels.loadAssets(gl, context);
		
		GameConfig.loadProgress ++;
		// Each entry maps a lookup key to a drawable plus four ints. The last two look like the
		// width and height, since they match the image sizes used elsewhere. Several keys share
		// one drawable: online_sd* with sd*, cs_ch_* with ch_* at 25x50, and ui_star_* with
		// over_star_*. Lookups depend on the exact key strings.
		imageRegistry.register("mosundu_game", R.drawable.mosundu_game, 100, 100, 128, 64);
		imageRegistry.register("lock1", R.drawable.turnwrong, 128, 0, 256, 64);
		
		imageRegistry.register("ac_miss2", R.drawable.it_daodan2_ico, 100, 100, 64, 64);
		
		imageRegistry.register("ac_mines", R.drawable.activity_buy_pic, 100, 100, 64, 64);
		imageRegistry.register("ac_miss", R.drawable.it_daodan_ico, 100, 100, 64, 64);
		imageRegistry.register("ac_boost", R.drawable.it_jiasu_ico, 100, 100, 64, 64);

		imageRegistry.register("it_baohu", R.drawable.it_baohu, 100, 100, 64, 64);
		imageRegistry.register("it_xitieshi", R.drawable.it_xitieshi, 100, 100, 64, 64);
		imageRegistry.register("it_jiashi", R.drawable.it_jiashi, 100, 100, 64, 64);

		imageRegistry.register("gold_daojishi", R.drawable.gold_daojishi, 100, 100, 256, 64);
		
		imageRegistry.register("goldjinbi_back", R.drawable.goldjinbi_back, 100, 100, 600, 64);

		imageRegistry.register("ac_miss_txt", R.drawable.it_daodan_txt, 100, 100, 256, 128);
		imageRegistry.register("it_cetie_txt", R.drawable.it_cetie_txt, 100, 100, 256, 128);
		GameConfig.loadProgress ++;
		imageRegistry.register("ac_boost_txt", R.drawable.it_jiasu_txt, 100, 100, 256, 128);
		imageRegistry.register("it_baohu_txt", R.drawable.it_baohu_txt, 100, 100, 256, 128);

		imageRegistry.register("yellow", R.drawable.yellow, 0, 0, 16, 16);
		imageRegistry.register("red", R.drawable.red, 0, 0, 20, 20);

		GameConfig.loadProgress += 2;

		imageRegistry.register("ui_star_01", R.drawable.over_star_1, 100, 100, 128, 128);
		imageRegistry.register("ui_star_02", R.drawable.over_star_2, 100, 100, 128, 128);
		GameConfig.loadProgress ++;
		imageRegistry.register("over_guo", R.drawable.over_guo, 100, 100, 512, 512);

		imageRegistry.register("over_win1", R.drawable.over_ui_good, 100, 100, 512, 128);
		imageRegistry.register("over_win2", R.drawable.over_ui_ordinary, 100, 100, 512, 128);
		GameConfig.loadProgress ++;
		imageRegistry.register("over_win3", R.drawable.over_ui_perfect, 100, 100, 512, 128);
		imageRegistry.register("over_lost", R.drawable.over_ui_failure, 100, 100, 512, 128);
		GameConfig.loadProgress ++;
		imageRegistry.register("over_best", R.drawable.over_best, 100, 100, 128, 32);
		imageRegistry.register("over_now", R.drawable.over_now, 100, 100, 128, 32);
		imageRegistry.register("over_time", R.drawable.over_time, 100, 100, 128, 32);
		GameConfig.loadProgress ++;
		
		imageRegistry.register("over_money", R.drawable.over_money, 100, 100, 128, 32);
		imageRegistry.register("over_getgold", R.drawable.over_getgold, 100, 100, 128, 32);
		imageRegistry.register("over_mosun", R.drawable.over_mosun, 100, 100, 128, 32);
		imageRegistry.register("over_jinbi_bg", R.drawable.over_jinbi_bg, 100, 100, 1024, 64);

		imageRegistry.register("over_star_1", R.drawable.over_star_1, 100, 100, 128, 128);
		imageRegistry.register("over_star_2", R.drawable.over_star_2, 100, 100, 128, 128);

		imageRegistry.register("ch_0", R.drawable.ch_0, 100, 100, 32, 64);
		imageRegistry.register("ch_1", R.drawable.ch_1, 100, 100, 32, 64);
		imageRegistry.register("ch_2", R.drawable.ch_2, 100, 100, 32, 64);
		imageRegistry.register("ch_3", R.drawable.ch_3, 100, 100, 32, 64);
		imageRegistry.register("ch_4", R.drawable.ch_4, 100, 100, 32, 64);
		imageRegistry.register("ch_5", R.drawable.ch_5, 100, 100, 32, 64);
		imageRegistry.register("ch_6", R.drawable.ch_6, 100, 100, 32, 64);
		imageRegistry.register("ch_7", R.drawable.ch_7, 100, 100, 32, 64);
		imageRegistry.register("ch_8", R.drawable.ch_8, 100, 100, 32, 64);
		imageRegistry.register("ch_9", R.drawable.ch_9, 100, 100, 32, 64);
		imageRegistry.register("ch_x", R.drawable.ch_x, 100, 100, 32, 64);


		// These reuse the ch_ digit images at a smaller 25x50 size under a cs_ prefix, so both
		// sizes can be looked up by key.
		imageRegistry.register("cs_ch_0", R.drawable.ch_0, 100, 100, 25, 50);
		imageRegistry.register("cs_ch_1", R.drawable.ch_1, 100, 100, 25, 50);
		imageRegistry.register("cs_ch_2", R.drawable.ch_2, 100, 100, 25, 50);
		imageRegistry.register("cs_ch_3", R.drawable.ch_3, 100, 100, 25, 50);
		imageRegistry.register("cs_ch_4", R.drawable.ch_4, 100, 100, 25, 50);
		imageRegistry.register("cs_ch_5", R.drawable.ch_5, 100, 100, 25, 50);
		imageRegistry.register("cs_ch_6", R.drawable.ch_6, 100, 100, 25, 50);
		imageRegistry.register("cs_ch_7", R.drawable.ch_7, 100, 100, 25, 50);
		imageRegistry.register("cs_ch_8", R.drawable.ch_8, 100, 100, 25, 50);
		imageRegistry.register("cs_ch_9", R.drawable.ch_9, 100, 100, 25, 50);
		imageRegistry.register("cs_ch_x", R.drawable.ch_x, 100, 100, 25, 50);
		imageRegistry.register("cs_ch_text", R.drawable.ch_text, 100, 100, 256, 64);

		imageRegistry.register("over_tequan_3", R.drawable.over_tequan_3, 100, 100, 256, 256);

		GameConfig.loadProgress ++;
		imageRegistry.register("over_0", R.drawable.over_0, 100, 100, 32, 32);
		imageRegistry.register("over_1", R.drawable.over_1, 100, 100, 32, 32);
		
		GameConfig.loadProgress ++;
		imageRegistry.register("over_2", R.drawable.over_2, 100, 100, 32, 32);
		imageRegistry.register("over_3", R.drawable.over_3, 100, 100, 32, 32);
		
		imageRegistry.register("over_4", R.drawable.over_4, 100, 100, 32, 32);
		
		GameConfig.loadProgress ++;
		imageRegistry.register("over_5", R.drawable.over_5, 100, 100, 32, 32);
		imageRegistry.register("over_6", R.drawable.over_6, 100, 100, 32, 32);
		imageRegistry.register("over_7", R.drawable.over_7, 100, 100, 32, 32);

		GameConfig.loadProgress ++;
		imageRegistry.register("over_8", R.drawable.over_8, 100, 100, 32, 32);
		imageRegistry.register("over_9", R.drawable.over_9, 100, 100, 32, 32);
		imageRegistry.register("over_:", R.drawable.over_dot_01, 100, 100, 32, 32);
		imageRegistry.register("over_.", R.drawable.over_dot_02, 100, 100, 32, 32);
		imageRegistry.register("over_x", R.drawable.over_x, 100, 100, 30, 30);
		GameConfig.loadProgress += 4;
		
		imageRegistry.register("sd1", R.drawable.sd_l31, 100, 100, 256, 128);
		imageRegistry.register("sd2", R.drawable.sd_l21, 100, 100, 256, 128);
		imageRegistry.register("sd3", R.drawable.sd_l01, 100, 100, 256, 128);
		imageRegistry.register("sd4", R.drawable.sd_l42, 100, 100, 256, 128);
		imageRegistry.register("sd5", R.drawable.sd_l32, 100, 100, 256, 128);
		imageRegistry.register("sd7", R.drawable.sd_l32, 100, 100, 256, 128);
		imageRegistry.register("sd8", R.drawable.sd_l32, 100, 100, 256, 128);

		GameConfig.loadProgress ++;
		imageRegistry.register("online_sd0", R.drawable.sd_l31, 100, 100, 256, 128);
		imageRegistry.register("online_sd1", R.drawable.sd_l21, 100, 100, 256, 128);
		imageRegistry.register("online_sd2", R.drawable.sd_l01, 100, 100, 256, 128);
		imageRegistry.register("online_sd3", R.drawable.sd_l42, 100, 100, 256, 128);
		imageRegistry.register("online_sd4", R.drawable.sd_l32, 100, 100, 256, 128);
		imageRegistry.register("online_sd6", R.drawable.sd_l32, 100, 100, 256, 128);

		GameConfig.loadProgress += 2;

		// 光线
		imageRegistry.register("sdm_light_00", R.drawable.sdm_light_02, 100, 100, 800, 555);
		// The five light keys alternate between two drawables, light_02, light_01, light_02,
		// light_01, light_02. This lets callers step through the keys by index as animation
		// frames.
		imageRegistry.register("sdm_light_01", R.drawable.sdm_light_01, 100, 100, 800, 555);
		imageRegistry.register("sdm_light_02", R.drawable.sdm_light_02, 100, 100, 800, 555);
		imageRegistry.register("sdm_light_03", R.drawable.sdm_light_01, 100, 100, 800, 555);
		imageRegistry.register("sdm_light_04", R.drawable.sdm_light_02, 100, 100, 800, 555);

		GameConfig.loadProgress ++;
		
		imageRegistry.register("game_buy_item_0", R.drawable.game_buy_item_0, 100, 100, 128, 128);
		imageRegistry.register("game_buy_item_1", R.drawable.game_buy_item_1, 100, 100, 128, 128);
		imageRegistry.register("game_buy_item_4", R.drawable.game_buy_item_4, 100, 100, 128, 128);
		GameConfig.loadProgress += 2;

		imageRegistry.register("cs_over_win1", R.drawable.win_text_3, 15, 60, 512, 128);
		imageRegistry.register("cs_over_win2", R.drawable.win_text_2, 15, 60, 512, 128);
		imageRegistry.register("cs_over_win3", R.drawable.win_text_1, 15, 60, 512, 128);
		imageRegistry.register("cs_over_lost", R.drawable.lost_text, 15, 60, 512, 128);

		imageRegistry.register("jjsh_back_1", R.drawable.jjsh_back_1, 100, 100, 1024, 128);
		imageRegistry.register("line_down", R.drawable.line_down, 100, 100, 1024, 16);
		imageRegistry.register("cs_over_star_1", R.drawable.cs_over_star_1, 100, 100, 64, 64);
		imageRegistry.register("cs_over_star_2", R.drawable.cs_over_star_2, 100, 100, 64, 64);
		imageRegistry.register("jjsh_defen", R.drawable.jjsh_defen, 100, 100, 128, 32);
		imageRegistry.register("jjsh_jinbi", R.drawable.jjsh_jinbi, 100, 100, 128, 32);
		imageRegistry.register("jjsh_paiming", R.drawable.jjsh_paiming, 100, 100, 128, 32);
		imageRegistry.register("jjsh_shijian", R.drawable.jjsh_shijian, 100, 100, 128, 32);
		imageRegistry.register("jjsh_teshu", R.drawable.jjsh_teshu, 100, 100, 128, 32);
		imageRegistry.register("jjsh_cheshoujiacheng", R.drawable.jjsh_cheshoujiacheng, 100, 100, 128, 32);
		imageRegistry.register("jjsh_jichu", R.drawable.jjsh_jichu, 100, 100, 128, 32);

		imageRegistry.register("zongjinbi", R.drawable.zongjinbi, 100, 100, 256, 64);
		GameConfig.loadProgress += 2;

		imageRegistry.register("chuping", R.drawable.chuping, 15, 60, 128, 64);
		
		GameConfig.loadProgress ++;

		imageRegistry.register("zhongli", R.drawable.zhongli, 15, 60, 128, 64);

		imageRegistry.register("sound_on", R.drawable.sound_on, 15, 60, 64, 64);
		imageRegistry.register("sound_off", R.drawable.sound_off, 15, 60, 64, 64);

		imageRegistry.register("turn_left", R.drawable.turn_left, 15, 60, 128, 128);
		imageRegistry.register("turn_right", R.drawable.turn_right, 15, 60, 128, 128);
		GameConfig.loadProgress ++;

		// 速度表盘
		imageRegistry.register("sudu_bg", R.drawable.sudu_bg, 15, 60, 256, 128);

		imageRegistry.register("sudu_0", R.drawable.sudu_0, 15, 60, 64, 64);
		imageRegistry.register("sudu_1", R.drawable.sudu_1, 15, 60, 64, 64);
		imageRegistry.register("sudu_2", R.drawable.sudu_2, 15, 60, 64, 64);
		GameConfig.loadProgress ++;
		imageRegistry.register("sudu_3", R.drawable.sudu_3, 15, 60, 64, 64);
		imageRegistry.register("sudu_4", R.drawable.sudu_4, 15, 60, 64, 64);
		imageRegistry.register("sudu_5", R.drawable.sudu_5, 15, 60, 64, 64);
		imageRegistry.register("sudu_6", R.drawable.sudu_6, 15, 60, 64, 64);
		GameConfig.loadProgress ++;

		imageRegistry.register("sudu_0b", R.drawable.sudu_0b, 15, 60, 64, 64);
		imageRegistry.register("sudu_1b", R.drawable.sudu_1b, 15, 60, 64, 64);
		imageRegistry.register("sudu_2b", R.drawable.sudu_2b, 15, 60, 64, 64);
		imageRegistry.register("sudu_3b", R.drawable.sudu_3b, 15, 60, 64, 64);
		GameConfig.loadProgress ++;
		imageRegistry.register("sudu_4b", R.drawable.sudu_4b, 15, 60, 64, 64);
		imageRegistry.register("sudu_5b", R.drawable.sudu_5b, 15, 60, 64, 64);
		imageRegistry.register("sudu_6b", R.drawable.sudu_6b, 15, 60, 64, 64);
		GameConfig.loadProgress ++;

		imageRegistry.register("sudu_num_bg", R.drawable.sudu_num_bg, 15, 60, 256, 64);

		imageRegistry.register("item_n", R.drawable.item_n, 15, 60, 64, 64);

		imageRegistry.register("sudu_km", R.drawable.sudu_km, 15, 60, 64, 32);
		GameConfig.loadProgress ++;

		// 宝箱
		imageRegistry.register("baoxiang_ico", R.drawable.baoxiang_ico, 15, 60, 64, 64);

		imageRegistry.register("baoxiang_kaiqi0", R.drawable.baoxiang_kaiqi0, 15, 60, 256, 64);
		imageRegistry.register("baoxiang_kaiqi1", R.drawable.baoxiang_kaiqi1, 15, 60, 256, 64);
		GameConfig.loadProgress ++;

		imageRegistry.register("over_ui_0", R.drawable.over_ui_0, 15, 60, 128, 128);
		// Key numbers and drawable numbers differ on purpose here. over_ui_1 maps to over_ui_2,
		// over_ui_2 to over_ui_3, and over_ui_3 to over_ui_1. Renaming a key or its drawable
		// changes which image is shown.
		imageRegistry.register("over_ui_1", R.drawable.over_ui_2, 15, 60, 128, 128);
		imageRegistry.register("over_ui_2", R.drawable.over_ui_3, 15, 60, 128, 128);
		imageRegistry.register("over_ui_3", R.drawable.over_ui_1, 15, 60, 128, 128);
		imageRegistry.register("over_ui_3_c", R.drawable.over_ui_1_c, 15, 60, 128, 128);

		imageRegistry.register("over_ui_4", R.drawable.over_ui_4, 15, 60, 128, 128);
		imageRegistry.register("over_ui_4_c", R.drawable.over_ui_4_c, 15, 60, 128, 128);

		imageRegistry.register("over_ui_5_c", R.drawable.over_ui_5_c, 15, 60, 128, 128);
		
		imageRegistry.register("over_ui_5", R.drawable.over_ui_5, 15, 60, 128, 128);
		GameConfig.loadProgress ++;

		imageRegistry.register("sdms_0", R.drawable.sdms_0, 15, 60, 64, 64);
		imageRegistry.register("sdms_1", R.drawable.sdms_1, 15, 60, 64, 64);
		imageRegistry.register("sdms_2", R.drawable.sdms_2, 15, 60, 64, 64);
		imageRegistry.register("sdms_3", R.drawable.sdms_3, 15, 60, 64, 64);
		imageRegistry.register("sdms_4", R.drawable.sdms_4, 15, 60, 64, 64);
		imageRegistry.register("sdms_5", R.drawable.sdms_5, 15, 60, 64, 64);
		imageRegistry.register("sdms_6", R.drawable.sdms_6, 15, 60, 64, 64);
		imageRegistry.register("sdms_7", R.drawable.sdms_7, 15, 60, 64, 64);
		imageRegistry.register("sdms_8", R.drawable.sdms_8, 15, 60, 64, 64);
		imageRegistry.register("sdms_9", R.drawable.sdms_9, 15, 60, 64, 64);
		imageRegistry.register("sdms_+", R.drawable.sdms_jia, 15, 60, 64, 64);
		GameConfig.loadProgress ++;

		imageRegistry.register("mosun_0", R.drawable.mosun_0, 15, 60, 64, 64);
		imageRegistry.register("mosun_1", R.drawable.mosun_1, 15, 60, 64, 64);
		imageRegistry.register("mosun_2", R.drawable.mosun_2, 15, 60, 64, 64);
		imageRegistry.register("mosun_3", R.drawable.mosun_3, 15, 60, 64, 64);
		imageRegistry.register("mosun_4", R.drawable.mosun_4, 15, 60, 64, 64);
		imageRegistry.register("mosun_5", R.drawable.mosun_5, 15, 60, 64, 64);
		imageRegistry.register("mosun_6", R.drawable.mosun_6, 15, 60, 64, 64);
		imageRegistry.register("mosun_7", R.drawable.mosun_7, 15, 60, 64, 64);
		imageRegistry.register("mosun_8", R.drawable.mosun_8, 15, 60, 64, 64);
		imageRegistry.register("mosun_9", R.drawable.mosun_9, 15, 60, 64, 64);
		imageRegistry.register("mosun_+", R.drawable.mosun_jia, 15, 60, 64, 64);
		GameConfig.loadProgress ++;

		imageRegistry.register("mosun_t0", R.drawable.mosun_t0, 15, 60, 32, 32);
		imageRegistry.register("mosun_t1", R.drawable.mosun_t1, 15, 60, 32, 32);
		imageRegistry.register("mosun_t2", R.drawable.mosun_t2, 15, 60, 32, 32);
		imageRegistry.register("mosun_t3", R.drawable.mosun_t3, 15, 60, 32, 32);
		imageRegistry.register("mosun_t4", R.drawable.mosun_t4, 15, 60, 32, 32);
		imageRegistry.register("mosun_t5", R.drawable.mosun_t5, 15, 60, 32, 32);
		imageRegistry.register("mosun_t6", R.drawable.mosun_t6, 15, 60, 32, 32);
		imageRegistry.register("mosun_t7", R.drawable.mosun_t7, 15, 60, 32, 32);
		imageRegistry.register("mosun_t8", R.drawable.mosun_t8, 15, 60, 32, 32);
		imageRegistry.register("mosun_t9", R.drawable.mosun_t9, 15, 60, 32, 32);
		GameConfig.loadProgress ++;

		imageRegistry.register("mosun_cheliangmosun", R.drawable.mosun_cheliangmosun, 15, 60, 256, 32);
		imageRegistry.register("mosun_baofei", R.drawable.mosun_baofei, 15, 60, 256, 32);

		imageRegistry.register("mosun_xiuli", R.drawable.mosun_xiuli, 15, 60, 256, 64);
		
		imageRegistry.register("mosun_xiuli1", R.drawable.mosun_xiuli1, 15, 60, 256, 64);

		imageRegistry.register("show_best_fanghu", R.drawable.show_best_fanghu, 15, 60, 256, 128);
		imageRegistry.register("show_best_jiasu", R.drawable.show_best_jiasu, 15, 60, 64, 128);
		imageRegistry.register("show_best_jizhong", R.drawable.show_best_jizhong, 15, 60, 256, 128);
		imageRegistry.register("show_best_piaoyi", R.drawable.show_best_piaoyi, 15, 60, 256, 128);
		
		GameConfig.loadProgress ++;
		
		imageRegistry.register("caozuotishi_0", R.drawable.caozuotishi_1, 15, 60, 512, 256);
		imageRegistry.register("caozuotishi_1", R.drawable.caozuotishi_2, 15, 60, 512, 256);
		
		imageRegistry.register("chuping_1", R.drawable.chuping_1, 15, 60, 512, 256);
		imageRegistry.register("chuping_2", R.drawable.chuping_2, 15, 60, 512, 256);
		imageRegistry.register("chuping_3", R.drawable.chuping_3, 15, 60, 512, 256);
		imageRegistry.register("chuping_4", R.drawable.chuping_4, 15, 60, 512, 256);
		imageRegistry.register("chuping_5", R.drawable.chuping_5, 15, 60, 512, 256);
		imageRegistry.register("chuping_6", R.drawable.chuping_6, 15, 60, 512, 256);
		
		GameConfig.loadProgress ++;
		
		imageRegistry.register("tech_0", R.drawable.tech_0, 15, 60, 128, 256);
		imageRegistry.register("tech_1", R.drawable.tech_1, 15, 60, 128, 256);
		
		imageRegistry.register("summ_zhang", R.drawable.summ_zhang0, 15, 60, 128, 128);
		imageRegistry.register("summ_zhangx2", R.drawable.summ_zhangx2, 15, 60, 128, 128);
		imageRegistry.register("summ_zhangx4", R.drawable.summ_zhang4, 15, 60, 128, 128);
		imageRegistry.register("summ_zhangx6", R.drawable.summ_zhang6, 15, 60, 128, 128);
		imageRegistry.register("summ_zhangx8", R.drawable.summ_zhang8, 15, 60, 128, 128);
		imageRegistry.register("summ_zhangx10", R.drawable.summ_zhang10, 15, 60, 128, 128);
		
		imageRegistry.register("jiangli_2", R.drawable.jiangli_2, 15, 60, 256, 128);
		imageRegistry.register("jiangli_4", R.drawable.jiangli_4, 15, 60, 256, 128);
		imageRegistry.register("jiangli_6", R.drawable.jiangli_6, 15, 60, 256, 128);
		imageRegistry.register("jiangli_8", R.drawable.jiangli_8, 15, 60, 256, 128);
		imageRegistry.register("jiangli_10", R.drawable.jiangli_10, 15, 60, 256, 128);
		imageRegistry.register("jiangli_pressed", R.drawable.jiangli_pressed, 15, 60, 256, 128);
		GameConfig.loadProgress ++;
		
		
		// Sounds and the car array are built only on the first load. A later call to loadResources
		// keeps the existing Sound objects and carList, while every texture above is created again
		// for the new GL context.
		if(!RESOURCES_LOADED){
			// carList gets carCount slots, all null. carCount must already be set before the first
			// load.
			carList = new Car[carCount];
			// One SoundManager is shared by the whole process. It is made lazily and only if none
			// exists yet.
			if(SoundManager.instance == null){
				SoundManager.instance = new SoundManager();
			}
			// 声音资料
			menuSound = SoundManager.instance.loadSound("car3d_caidan.mp3");
			goSound = SoundManager.instance.loadSound("car3d_start.mp3");
			_3countdownSound = SoundManager.instance.loadSound("car3d_3.mp3");
			_2countdownSound = SoundManager.instance.loadSound("car3d_2.mp3");
			_1countdownSound = SoundManager.instance.loadSound("car3d_1.mp3");
			
			finishSound = SoundManager.instance.loadSound("car3d_zuihouyiquan.mp3");
			GameConfig.loadProgress ++;
			accSound = SoundManager.instance.loadSound("car3d_acc.mp3");
			fadongSound = SoundManager.instance.loadSound("car3d_fadong.mp3");
			boSound = SoundManager.instance.loadSound("car3d_boo.mp3");
			shanziSound = SoundManager.instance.loadSound("car3d_fang.mp3");
			daodanSound = SoundManager.instance.loadSound("car3d_daodan.mp3");
			baozhaSound = SoundManager.instance.loadSound("car3d_baozha.ogg");
			GameConfig.loadProgress ++;
			speedUpSound = SoundManager.instance.loadSound("car3d_boost.ogg");
			chestSound = SoundManager.instance.loadSound("car3d_eat_box.ogg");
			coinSound = SoundManager.instance.loadSound("car3d_eat_gold.ogg");
			huanjiangSound = SoundManager.instance.loadSound("car3d_fanghu.ogg");
			lostSound = SoundManager.instance.loadSound("car3d_lost.ogg");
			driftSound = SoundManager.instance.loadSound("car3d_piaoyi.ogg");
			winSound = SoundManager.instance.loadSound("car3d_win.ogg");
			GameConfig.loadProgress ++;
		}
		GameConfig.loadProgress ++;
		TrackManager.initSprites(gl);
		
		// Digits 0 to 9 are cached at three sizes: fontSize, 5 and 7. The 31 is passed as-is for
		// every digit. Any number drawn later needs a matching cached size.
		for (int i = 0; i < 10; i++) {
			TextCache.cacheNumber(gl, i, 31, fontSize);
			TextCache.cacheNumber(gl, i, 31, 5);
			TextCache.cacheNumber(gl, i, 31, 7);
		}
		
		// Punctuation is cached only at the sizes listed here. "+" exists only at size 5 and "-"
		// only at 7, so drawing either at another size needs one more cacheText call.
		TextCache.cacheText(gl, ".", 7, fontSize, 0);
		TextCache.cacheText(gl, ".", 7, 5, 0);
		TextCache.cacheText(gl, ".", 7, 7, 0);

		TextCache.cacheText(gl, "+", 31, 5, 0);
		TextCache.cacheText(gl, "-", 31, 7, 0);
		TextCache.cacheText(gl, "/", 30, fontSize, 0);

		TextCache.cacheText(gl, "距离", 20, fontSize, 0);
		TextCache.cacheText(gl, "圈数", 24, fontSize, 0);
		TextCache.cacheText(gl, "名次", 20, fontSize, 0);
		TextCache.cacheText(gl, "得分", 20, fontSize, 0);
		GameConfig.loadProgress ++;
		// RESOURCES_LOADED is set only after everything above finishes. If an exception is thrown
		// partway, the next load runs the one-time sound block again.
		RESOURCES_LOADED = true;
		GameConfig.loadProgress = 100;

	}
}
