package com.brivira.egame.car3d3;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import com.brivira.car3d3view.GameConfig;
import com.brivira.egame.car3d3.config.CarTables;
import com.brivira.egame.car3d3.engine.BaseScreen;
import com.brivira.egame.car3d3.d.texture.TextCache;
import com.brivira.egame.car3d3.d.texture.TextRenderer;
import com.brivira.egame.car3d3.scene.Car;

import javax.microedition.khronos.opengles.GL10;

/**
 * This menu screen loads every sprite and named texture the menus use in one pass, then switches
 * to state 1. Most screen resources live in instance fields, while the frame array, particle
 * offsets, car models, context and state are static and shared by all instances.
 */
public final class GameMenuScreen extends BaseScreen {
    /**
     * This array is shared by all instances and is filled only by loadTextures, so it stays null
     * until the first load.
     */
    static Sprite[] baoxiangFrames;
    static View.OnClickListener clickListener = new MenuClickListener();
    static int particleCount;
    static int[] offsetsX;
    static float[] offsetsY;
    private Sprite carCardBitmap;
    private static Car[] carModels;
    private Sprite logoBitmap;
    private Sprite logoBitmapAlt;
    private Sprite selectCarBitmap;
    private Sprite selectCarBitmapThird;
    private Sprite selectCarBitmapAlt;
    private Sprite shopBackground;
    private Sprite challengeBackground;
    private Sprite survivalBackground;
    private Sprite paramBarBitmap;
    private Sprite paramBarYellowBitmap;
    private Sprite paramBarRedBitmap;
    private Sprite taskBackground;
    private Sprite guideBackground;
    private Sprite lockSprite;
    private Sprite spBackground;
    /**
     * This static context is read for every resource stream in loadTextures. It must be set before
     * loadTextures runs, or the first resource access throws.
     */
    static Context appContext;
    /**
     * This flag starts false and becomes true only in begin.
     */
    public static boolean activityEnabled = false;
    /**
     * This holds the active menu state. loadTextures sets it to 1 and hands the previous value to
     * setState.
     */
    public static int currentState;
    String message = null;

    @Override
    public final void loadTextures(GL10 gl) {
        // The text cache is set up once per process and skipped on later loads. Both renderers are
        // built from the same font file.
        if (!TextCache.initialized) {
            TextCache.init(new TextRenderer("car3d_ziti.ttf"), new TextRenderer("car3d_ziti.ttf"));
        }
        // The background is built from a raw resource stream at 8 x 16 with a byte flag of 0,
        // unlike the 800 x 800 screen backgrounds below.
        spBackground = new Sprite(gl, 8, 16, GameMenuScreen.appContext.getResources().openRawResource(R.drawable.car3d_spbg), (byte) 0);
        Sprite spTemp1 = new Sprite(gl, 800, 800, GameMenuScreen.appContext.getResources().openRawResource(R.drawable.logo_3));
        Sprite spTemp2 = new Sprite(gl, 800, 800, GameMenuScreen.appContext.getResources().openRawResource(R.drawable.logo_3));
        Sprite selectCarBitmapAlt = new Sprite(gl, 800, 800, GameMenuScreen.appContext.getResources().openRawResource(R.drawable.bgselectcar2));
        // Each increment advances a shared static counter. Adding, removing or moving these lines
        // changes the value other code reads after loading, so keep their number and spacing in
        // step with any change to the loading steps.
        GameConfig.lastResult++;
        Sprite temp1 = new Sprite(gl, 800, 800, GameMenuScreen.appContext.getResources().openRawResource(R.drawable.shop_bg));
        Sprite temp2 = new Sprite(gl, 800, 800, GameMenuScreen.appContext.getResources().openRawResource(R.drawable.tiaozhan_bg));
        Sprite selectCarBitmapThird1 = new Sprite(gl, 800, 800, GameMenuScreen.appContext.getResources().openRawResource(R.drawable.bgselectcar2));
        Sprite selectCarBitmapThird2 = new Sprite(gl, 800, 800, GameMenuScreen.appContext.getResources().openRawResource(R.drawable.shengcun_bg));

        Sprite taskBackground2 = new Sprite(gl, 32, 16, GameMenuScreen.appContext.getResources().openRawResource(R.drawable.canshuge));
        Sprite taskBackground3 = new Sprite(gl, 32, 16, GameMenuScreen.appContext.getResources().openRawResource(R.drawable.canshugeyellow));
        Sprite lockSprite2 = new Sprite(gl, 32, 16, GameMenuScreen.appContext.getResources().openRawResource(R.drawable.canshugered));
        Sprite taskBackground = new Sprite(gl, 800, 800, GameMenuScreen.appContext.getResources().openRawResource(R.drawable.task_bg));
        Sprite lockSprite3 = new Sprite(gl, 800, 800, GameMenuScreen.appContext.getResources().openRawResource(R.drawable.gz_bg));

        GameConfig.lastResult++;

        // The fields are assigned only after every sprite above has been built. If any constructor
        // throws, the fields keep their earlier sprites and are not left partly replaced.
        this.logoBitmap = spTemp1;
        this.logoBitmapAlt = spTemp2;
        this.selectCarBitmap = selectCarBitmapAlt;
        this.selectCarBitmapThird = selectCarBitmapAlt;
        this.shopBackground = temp1;
        this.challengeBackground = temp2;
        this.selectCarBitmapAlt = selectCarBitmapThird1;
        this.survivalBackground = selectCarBitmapThird2;
        this.paramBarBitmap = taskBackground2;
        this.paramBarYellowBitmap = taskBackground3;
        this.paramBarRedBitmap = lockSprite2;
        this.taskBackground = taskBackground;
        this.guideBackground = lockSprite3;
        GameConfig.lastResult++;
        BitmapFactory.Options opt = new BitmapFactory.Options();
        opt.inJustDecodeBounds = false;
        opt.inDither = true;
        opt.inPreferredConfig = Bitmap.Config.ARGB_8888;
        // The decode uses no options, so bBitmap gets the platform default config.
        Bitmap bBitmap = BitmapFactory.decodeStream(GameMenuScreen.appContext.getResources().openRawResource(R.drawable.baoxiang_ani));
        GameConfig.lastResult++;
        // The six frames are cut from one decoded strip. The fourth argument steps by 512 per
        // frame (0, 512, ... 2560), so the sixth frame reaches 2560 + 512 = 3072 pixels. All
        // frames share bBitmap, and reloading replaces the whole static array for every instance.
        baoxiangFrames = new Sprite[6];
        baoxiangFrames[0] = new Sprite(gl, 512, 512, bBitmap, 0, 512, 512);
        baoxiangFrames[1] = new Sprite(gl, 512, 512, bBitmap, 512, 512, 512);
        baoxiangFrames[2] = new Sprite(gl, 512, 512, bBitmap, 1024, 512, 512);
        baoxiangFrames[3] = new Sprite(gl, 512, 512, bBitmap, 1536, 512, 512);
        baoxiangFrames[4] = new Sprite(gl, 512, 512, bBitmap, 2048, 512, 512);
        baoxiangFrames[5] = new Sprite(gl, 512, 512, bBitmap, 2560, 512, 512);
        // These three icons share one position and size, differing only in image. That lets any of
        // them replace another on screen without a layout change.
        textures.register("baoxiang_icoa0", R.drawable.baoxiang_icoa0, 15, 60, 64, 64);
        textures.register("baoxiang_icoa1", R.drawable.baoxiang_icoa1, 15, 60, 64, 64);
        textures.register("baoxiang_icoa2", R.drawable.baoxiang_icoa2, 15, 60, 64, 64);
        GameConfig.lastResult++;
        // The right arrow sits at x 690 and the left at x 15. Both are 100 x 100, so the right one
        // ends at x 790.
        textures.register("right1", R.drawable.right_01, 690, 60, 100, 100);
        textures.register("left1", R.drawable.left_01, 15, 60, 100, 100);
        textures.register("shop_left", R.drawable.shop_left, 15, 60, 64, 64);
        textures.register("shop_right", R.drawable.shop_right, 15, 60, 64, 64);
        GameConfig.lastResult++;
        textures.register("lock", R.drawable.err, 250, 120, 96, 96);
        textures.register("lock_small", R.drawable.err, 250, 120, 64, 64);
        textures.register("star_0", R.drawable.star_0, 0, 0, 200, 50);
        textures.register("star_1", R.drawable.star_1, 0, 0, 200, 50);
        textures.register("star_2", R.drawable.star_2, 0, 0, 200, 50);
        textures.register("star_3", R.drawable.star_3, 0, 0, 200, 50);
        textures.register("star_3", R.drawable.star_3, 0, 0, 200, 50);
        textures.register("star_bg", R.drawable.star_bg, 0, 0, 256, 64);
        GameConfig.lastResult++;
        textures.register("jiangbei_0", R.drawable.jiangbei_0, 0, 0, 128, 128);
        textures.register("jiangbei_1", R.drawable.jiangbei_1, 0, 0, 128, 128);
        textures.register("jiangbei_2", R.drawable.jiangbei_2, 0, 0, 128, 128);
        textures.register("paihangbang", R.drawable.paihangbang, 0, 0, 256, 64);
        GameConfig.lastResult++;
        // Eight entries are registered, but slots 5, 7 and 8 all load the same l32 image. The same
        // mapping repeats for the "_a" and "_b" sets, so the three sets stay index-aligned.
        textures.register("sd1_big", R.drawable.sd_l31_big, 100, 100, 512, 256);
        textures.register("sd2_big", R.drawable.sd_l21_big, 100, 100, 512, 256);
        textures.register("sd3_big", R.drawable.sd_l01_big, 100, 100, 512, 256);
        textures.register("sd4_big", R.drawable.sd_l42_big, 100, 100, 512, 256);
        textures.register("sd5_big", R.drawable.sd_l32_big, 100, 100, 512, 256);
        textures.register("sd6_big", R.drawable.sd_gold_big, 100, 100, 512, 256);
        textures.register("sd7_big", R.drawable.sd_l32_big, 100, 100, 512, 256);
        textures.register("sd8_big", R.drawable.sd_l32_big, 100, 100, 512, 256);
        GameConfig.lastResult++;
        textures.register("sd1_a", R.drawable.sd_l31_a, 100, 100, 256, 128);
        textures.register("sd2_a", R.drawable.sd_l21_a, 100, 100, 256, 128);
        textures.register("sd3_a", R.drawable.sd_l01_a, 100, 100, 256, 128);
        textures.register("sd4_a", R.drawable.sd_l42_a, 100, 100, 256, 128);
        textures.register("sd5_a", R.drawable.sd_l32_a, 100, 100, 256, 128);
        textures.register("sd6_a", R.drawable.sd_gold_a, 100, 100, 256, 128);
        textures.register("sd7_a", R.drawable.sd_l32_a, 100, 100, 256, 128);
        textures.register("sd8_a", R.drawable.sd_l32_a, 100, 100, 256, 128);
        GameConfig.lastResult++;
        textures.register("sd1_b", R.drawable.sd_l31_b, 100, 100, 256, 128);
        textures.register("sd2_b", R.drawable.sd_l21_b, 100, 100, 256, 128);
        textures.register("sd3_b", R.drawable.sd_l01_b, 100, 100, 256, 128);
        textures.register("sd4_b", R.drawable.sd_l42_b, 100, 100, 256, 128);
        textures.register("sd5_b", R.drawable.sd_l32_b, 100, 100, 256, 128);
        GameConfig.lastResult++;
        textures.register("sd6_b", R.drawable.sd_gold_b, 100, 100, 256, 128);
        textures.register("sd7_b", R.drawable.sd_l32_b, 100, 100, 256, 128);
        textures.register("sd8_b", R.drawable.sd_l32_b, 100, 100, 256, 128);
        // Keys run 0 to 10 while the resource names run 01 to 11, so key n uses image n + 1.
        textures.register("car_a_0", R.drawable.car_a_01, 100, 100, 256, 128);
        textures.register("car_a_1", R.drawable.car_a_02, 100, 100, 256, 128);
        textures.register("car_a_2", R.drawable.car_a_03, 100, 100, 256, 128);
        textures.register("car_a_3", R.drawable.car_a_04, 100, 100, 256, 128);
        textures.register("car_a_4", R.drawable.car_a_05, 100, 100, 256, 128);
        textures.register("car_a_5", R.drawable.car_a_06, 100, 100, 256, 128);
        textures.register("car_a_6", R.drawable.car_a_07, 100, 100, 256, 128);
        textures.register("car_a_7", R.drawable.car_a_08, 100, 100, 256, 128);
        textures.register("car_a_8", R.drawable.car_a_09, 100, 100, 256, 128);
        textures.register("car_a_9", R.drawable.car_a_10, 100, 100, 256, 128);
        textures.register("car_a_10", R.drawable.car_a_11, 100, 100, 256, 128);
        GameConfig.lastResult++;
        // The car_b set follows the same off-by-one naming as car_a: key n maps to image n + 1.
        textures.register("car_b_0", R.drawable.car_b_01, 100, 100, 256, 128);
        textures.register("car_b_1", R.drawable.car_b_02, 100, 100, 256, 128);
        textures.register("car_b_2", R.drawable.car_b_03, 100, 100, 256, 128);
        textures.register("car_b_3", R.drawable.car_b_04, 100, 100, 256, 128);
        textures.register("car_b_4", R.drawable.car_b_05, 100, 100, 256, 128);
        textures.register("car_b_5", R.drawable.car_b_06, 100, 100, 256, 128);
        textures.register("car_b_6", R.drawable.car_b_07, 100, 100, 256, 128);
        textures.register("car_b_7", R.drawable.car_b_08, 100, 100, 256, 128);
        textures.register("car_b_8", R.drawable.car_b_09, 100, 100, 256, 128);
        textures.register("car_b_9", R.drawable.car_b_10, 100, 100, 256, 128);
        textures.register("car_b_10", R.drawable.car_b_11, 100, 100, 256, 128);

        //vcap
        GameConfig.lastResult++;
        // Both entries are 16 x 16, matching the small tile size used elsewhere for backgrounds.
        textures.register("vcap_l", R.drawable.car3d_spbg_l, 100, 100, 16, 16);
        textures.register("vcap_2", R.drawable.car3d_spbg_2, 100, 100, 16, 16);
        textures.register("maximum_speed", R.drawable.maximum_speed, 100, 100, 256, 32);
        textures.register("acceleration", R.drawable.acceleration, 100, 100, 256, 32);
        textures.register("control", R.drawable.control, 100, 100, 128, 32);
        textures.register("acceleration_1", R.drawable.acceleration_1, 100, 100, 256, 32);
        textures.register("acceleration_2", R.drawable.acceleration_2, 100, 100, 32, 32);

        GameConfig.lastResult++;
        // The keys are the characters "0" to "9" and ".", so a number's text can be drawn by
        // looking up each character directly. All eleven glyphs share the same 16 x 32 size, so
        // they line up when placed side by side.
        textures.register("0", R.drawable.c0, 100, 100, 16, 32);
        textures.register("1", R.drawable.c1, 100, 100, 16, 32);
        textures.register("2", R.drawable.c2, 100, 100, 16, 32);
        textures.register("3", R.drawable.c3, 100, 100, 16, 32);
        textures.register("4", R.drawable.c4, 100, 100, 16, 32);
        textures.register("5", R.drawable.c5, 100, 100, 16, 32);
        textures.register("6", R.drawable.c6, 100, 100, 16, 32);
        textures.register("7", R.drawable.c7, 100, 100, 16, 32);
        textures.register("8", R.drawable.c8, 100, 100, 16, 32);
        textures.register("9", R.drawable.c9, 100, 100, 16, 32);
        textures.register(".", R.drawable.dot_03, 100, 100, 16, 32);

        GameConfig.lastResult++;
        // The "m" digit set uses 32 x 32 glyphs, unlike the 16 x 32 set above. A number drawn with
        // it needs wider spacing.
        textures.register("m0", R.drawable.m0, 100, 100, 32, 32);
        textures.register("m1", R.drawable.m1, 100, 100, 32, 32);
        textures.register("m2", R.drawable.m2, 100, 100, 32, 32);
        textures.register("m3", R.drawable.m3, 100, 100, 32, 32);
        textures.register("m4", R.drawable.m4, 100, 100, 32, 32);
        textures.register("m5", R.drawable.m5, 100, 100, 32, 32);
        textures.register("m6", R.drawable.m6, 100, 100, 32, 32);
        textures.register("m7", R.drawable.m7, 100, 100, 32, 32);
        textures.register("m8", R.drawable.m8, 100, 100, 32, 32);
        textures.register("m9", R.drawable.m9, 100, 100, 32, 32);

        GameConfig.lastResult++;
        // The "sm" digit set also uses 32 x 32 glyphs and the same key pattern with an "sm"
        // prefix.
        textures.register("sm0", R.drawable.sm0, 100, 100, 32, 32);
        textures.register("sm1", R.drawable.sm1, 100, 100, 32, 32);
        textures.register("sm2", R.drawable.sm2, 100, 100, 32, 32);
        textures.register("sm3", R.drawable.sm3, 100, 100, 32, 32);
        textures.register("sm4", R.drawable.sm4, 100, 100, 32, 32);
        textures.register("sm5", R.drawable.sm5, 100, 100, 32, 32);
        textures.register("sm6", R.drawable.sm6, 100, 100, 32, 32);
        textures.register("sm7", R.drawable.sm7, 100, 100, 32, 32);
        textures.register("sm8", R.drawable.sm8, 100, 100, 32, 32);
        textures.register("sm9", R.drawable.sm9, 100, 100, 32, 32);

        //shop
        GameConfig.lastResult++;
        GameConfig.lastResult++;
        textures.register("shop_hei", R.drawable.shop_hei, 100, 100, 800, 800);
        textures.register("s_buy", R.drawable.shop_goumai_ui, 100, 100, 512, 512);

        // Items 2, 3 and 4 all point at the same image, so keys up to item4 exist even though only
        // three distinct pictures back them.
        textures.register("item0", R.drawable.shop_jisu, 100, 100, 256, 64);
        textures.register("item1", R.drawable.shop_liehuo, 100, 100, 256, 64);
        textures.register("item2", R.drawable.shop_anquan, 100, 100, 256, 64);
        textures.register("item3", R.drawable.shop_anquan, 100, 100, 256, 64);
        textures.register("item4", R.drawable.shop_anquan, 100, 100, 256, 64);


        GameConfig.lastResult++;
        textures.register("ui_shuliang", R.drawable.shop_shuliang, 100, 100, 128, 64);
        textures.register("ui_zongjia", R.drawable.shop_zongjia, 100, 100, 128, 64);
        textures.register("shop_sure", R.drawable.shop_sure, 100, 100, 128, 64);
        textures.register("shop_fanhui", R.drawable.shop_fanhui, 100, 100, 128, 64);

        GameConfig.lastResult++;
        //成就
        textures.register("task_title_normal", R.drawable.task_title_normal, 100, 100, 256, 64);
        textures.register("task_title_vip", R.drawable.task_title_vip, 100, 100, 256, 64);
        textures.register("task_title_best", R.drawable.task_title_best, 100, 100, 256, 64);

        textures.register("task_text_renwu", R.drawable.task_text_renwu, 100, 100, 64, 32);
        textures.register("task_text_jindu", R.drawable.task_text_jindu, 100, 100, 64, 32);
        textures.register("task_text_jiangli", R.drawable.task_text_jiangli, 100, 64, 64, 32);

        textures.register("task_bg_lock", R.drawable.task_bg_lock, 100, 100, 256, 128);
        textures.register("task_bg_nor", R.drawable.task_bg_nor, 100, 100, 256, 256);
        textures.register("task_bg_best", R.drawable.task_bg_best, 100, 100, 256, 256);
        textures.register("task_bg_xuanzhong", R.drawable.task_bg_xuanzhong, 100, 100, 256, 256);

        textures.register("task_btn_nor", R.drawable.task_btn_nor, 100, 100, 256, 64);
        textures.register("task_btn_pre", R.drawable.task_btn_pre, 100, 100, 256, 64);

        textures.register("task_vip_new", R.drawable.task_vip_new, 100, 100, 64, 64);
        textures.register("task_coin_jiangli", R.drawable.task_coin_jiangli, 100, 100, 32, 32);
        textures.register("task_get_over", R.drawable.task_get_over, 100, 100, 80, 40);
        textures.register("task_push_bg", R.drawable.task_push_bg, 100, 100, 50, 50);

        //使用道具
        textures.register("daoju_jiasu", R.drawable.it_jiasu_ico, 100, 100, 40, 40);
        textures.register("daoju_daodan", R.drawable.it_daodan_ico, 100, 100, 40, 40);
        textures.register("daoju_fanghu", R.drawable.it_baohu, 100, 100, 40, 40);

        //排行榜
        textures.register("paihang_s", R.drawable.paihang_s, 100, 100, 256, 64);
        textures.register("paihang_changci", R.drawable.paihang_changci, 100, 100, 128, 64);
        textures.register("paihang_heitiao", R.drawable.paihang_heitiao, 100, 100, 800, 42);

        GameConfig.lastResult++;
        textures.register("paihang_mingci", R.drawable.paihang_mingci, 100, 100, 128, 64);
        textures.register("paihang_wanjia", R.drawable.paihang_wanjia, 100, 100, 128, 64);
        textures.register("paihang_zuikuaishijian", R.drawable.paihang_zuikuaishijian, 100, 100, 128, 64);
        textures.register("paihang_jifen", R.drawable.paihang_jifen, 100, 100, 128, 64);
        //闪光
        textures.register("shanguang", R.drawable.shanguang, 100, 100, 128, 128);
        //货币
        textures.register("money02", R.drawable.money02, 100, 100, 512, 64);

        GameConfig.lastResult++;
        //best
        textures.register("best", R.drawable.best, 100, 100, 128, 32);

        textures.register("goumai_4", R.drawable.goumai, 100, 100, 256, 128);
        textures.register("goumai_4_c", R.drawable.goumai1, 100, 100, 256, 128);

        textures.register("select_car_go", R.drawable.select_car_go, 100, 100, 256, 128);
        textures.register("select_car_go_c", R.drawable.select_car_go_c, 100, 100, 256, 128);

        textures.register("shop_jixu", R.drawable.jixu, 100, 100, 256, 128);
        textures.register("shop_jixu_c", R.drawable.jixu_c, 100, 100, 256, 128);

        GameConfig.lastResult++;
        //夺宝
        textures.register("shop_duobao_nor", R.drawable.shop_duobao_nor, 100, 100, 256, 64);
        textures.register("shop_duobao_pre", R.drawable.shop_duobao_pre, 100, 100, 256, 64);
        textures.register("shop_bg_duobao", R.drawable.shop_bg_duobao, 100, 100, 512, 512);

        textures.register("shop_duobao_pay_nor", R.drawable.shop_duobao_pay_nor, 100, 100, 256, 64);
        textures.register("shop_duobao_pay_pre", R.drawable.shop_duobao_pay_pre, 100, 100, 256, 64);

        textures.register("shop_duobao_x", R.drawable.shop_duobao_x, 100, 100, 32, 32);
        textures.register("shop_duobao_close_nor", R.drawable.shop_duobao_close_nor, 100, 100, 64, 64);
        textures.register("shop_duobao_close_pre", R.drawable.shop_duobao_close_pre, 100, 100, 64, 64);

        textures.register("word_ma", R.drawable.word_ma, 100, 100, 50, 43);
        textures.register("word_shang", R.drawable.word_shang, 100, 100, 50, 43);
        textures.register("word_you", R.drawable.word_you, 100, 100, 50, 43);
        textures.register("word_shouji", R.drawable.word_shouji, 100, 100, 70, 43);
        textures.register("word_huafei", R.drawable.word_huafei, 100, 100, 70, 43);
        textures.register("word_chemo", R.drawable.word_chemo, 100, 100, 70, 43);

        GameConfig.lastResult++;
        textures.register("word_jinbi", R.drawable.word_jinbi, 100, 100, 70, 43);
        textures.register("word_jiasu", R.drawable.word_jiasu, 100, 100, 70, 43);
        textures.register("word_daodan", R.drawable.word_daodan, 100, 100, 70, 43);
        textures.register("word_fanghuzhao", R.drawable.word_fanghuzhao, 100, 100, 100, 50);

        GameConfig.lastResult++;
        //选单色数字
        textures.register("sdms1_0", R.drawable.sdms_0, 15, 60, 32, 32);
        textures.register("sdms1_1", R.drawable.sdms_1, 15, 60, 32, 32);
        textures.register("sdms1_2", R.drawable.sdms_2, 15, 60, 32, 32);
        textures.register("sdms1_3", R.drawable.sdms_3, 15, 60, 32, 32);
        textures.register("sdms1_4", R.drawable.sdms_4, 15, 60, 32, 32);
        textures.register("sdms1_5", R.drawable.sdms_5, 15, 60, 64, 64);
        textures.register("sdms1_6", R.drawable.sdms_6, 15, 60, 64, 64);
        textures.register("sdms1_7", R.drawable.sdms_7, 15, 60, 64, 64);
        textures.register("sdms1_8", R.drawable.sdms_8, 15, 60, 64, 64);
        textures.register("sdms1_9", R.drawable.sdms_9, 15, 60, 64, 64);

        //ui_set_02
        textures.register("ui_set_logo", R.drawable.ui_set_02, 100, 100, 128, 64);
        GameConfig.lastResult++;
        //星星
        textures.register("xingxing0", R.drawable.cs_over_star_2, 15, 60, 64, 64);
        textures.register("xingxing1", R.drawable.cs_over_star_1, 15, 60, 64, 64);
        //首冲
        textures.register("shouchong_0", R.drawable.shouchong_0, 100, 100, 128, 110);
        textures.register("shouchong_1", R.drawable.shouchong_1, 100, 100, 128, 110);
        textures.register("shouchong_2", R.drawable.shouchong_2, 100, 100, 128, 110);
        textures.register("shouchong_3", R.drawable.shouchong_3, 100, 100, 128, 110);
        textures.register("shouchong", R.drawable.shouchong, 100, 100, 128, 110);
        GameConfig.lastResult++;
        textures.register("pay_huangzi", R.drawable.pay_huangzi, 100, 100, 128, 64);
        textures.register("select_00", R.drawable.select_00, 100, 100, 256, 128);
        textures.register("select_00_c", R.drawable.select_00_c, 100, 100, 256, 128);
        textures.register("select_01", R.drawable.select_01, 100, 100, 256, 128);
        textures.register("select_01_c", R.drawable.select_01_c, 100, 100, 256, 128);
        textures.register("select_01_pay", R.drawable.select_01_pay, 100, 100, 256, 128);
        textures.register("select_01_pay_c", R.drawable.select_01_pay_c, 100, 100, 256, 128);


        GameConfig.lastResult++;
        textures.register("select_02", R.drawable.select_02, 100, 100, 256, 128);
        textures.register("select_02_c", R.drawable.select_02_c, 100, 100, 256, 128);
        textures.register("select_03", R.drawable.select_03, 100, 100, 256, 128);
        textures.register("select_03_c", R.drawable.select_03_c, 100, 100, 256, 128);
        textures.register("select_03_s", R.drawable.select_03_s, 100, 100, 256, 128);
        textures.register("select_03_s_c", R.drawable.select_03_s_c, 100, 100, 256, 128);
        textures.register("select_04", R.drawable.select_04, 100, 100, 256, 128);
        textures.register("select_04_c", R.drawable.select_04_c, 100, 100, 256, 128);

        textures.register("select_05", R.drawable.select_05, 100, 100, 256, 128);
        textures.register("select_05_c", R.drawable.select_05_c, 100, 100, 256, 128);
        textures.register("select_back", R.drawable.select_back, 100, 100, 256, 128);
        textures.register("select_back_c", R.drawable.select_back_c, 100, 100, 256, 128);

        textures.register("paihang_info", R.drawable.paihang_info, 100, 100, 256, 128);
        textures.register("paihang_info1", R.drawable.paihang_info1, 100, 100, 256, 128);
        textures.register("tiaozhan_info1", R.drawable.tiaozhan_info1, 100, 100, 256, 64);
        textures.register("tiaozhan_ph2", R.drawable.tiaozhan_ph2, 100, 100, 256, 128);
        GameConfig.lastResult++;
        textures.register("shop_0", R.drawable.shop_0, 100, 100, 256, 256);
        textures.register("shop_1", R.drawable.shop_1, 100, 100, 256, 256);
        textures.register("shop_2", R.drawable.shop_2, 100, 100, 256, 256);
        textures.register("shop_3", R.drawable.shop_3, 100, 100, 256, 256);
        textures.register("shop_4", R.drawable.shop_4, 100, 100, 256, 256);
        textures.register("shop_bg", R.drawable.shop_bg, 100, 100, 512, 512);

        GameConfig.lastResult++;
        textures.register("select_kuang", R.drawable.select_kuang, 100, 100, 512, 256);
        textures.register("select_line", R.drawable.select_line, 100, 100, 800, 2);
        textures.register("gz_bt", R.drawable.gz_bt, 100, 100, 256, 128);
        textures.register("gz_bt1", R.drawable.gz_bt1, 100, 100, 256, 128);
        textures.register("gz_bs", R.drawable.gz_bs, 100, 100, 128, 64);
        textures.register("gz_bs1", R.drawable.gz_bs1, 100, 100, 128, 64);
        textures.register("selectsd_1", R.drawable.selectsd_1, 100, 100, 512, 128);
        textures.register("selectsd_2", R.drawable.selectsd_2, 100, 100, 64, 128);
        textures.register("selectsd_hangtiao", R.drawable.selectsd_hangtiao, 100, 100, 512, 64);

        GameConfig.lastResult++;

        textures.register("banshou_sel", R.drawable.banshou_sel, 100, 100, 64, 64);
        textures.register("sel_xf0", R.drawable.sel_xf0, 100, 100, 128, 64);
        textures.register("sel_xf1", R.drawable.sel_xf1, 100, 100, 128, 64);
        textures.register("sel_xf2", R.drawable.sel_xf2, 100, 100, 128, 64);
        textures.register("mosundu", R.drawable.mosundu, 100, 100, 256, 32);
        GameConfig.lastResult++;

        //tiaozhan-kaishikaishi
        textures.register("tiaozhan_kaishikaishi1", R.drawable.tiaozhan_kaishikaishi1, 100, 100, 512, 128);
        textures.register("tiaozhan_kaishikaishi0", R.drawable.tiaozhan_kaishikaishi0, 100, 100, 512, 128);
        //click_heitiao
        textures.register("click_heitiao", R.drawable.click_heitiao, 15, 60, 512, 32);
        //gzbg
        textures.register("gzbg_0", R.drawable.gzbg_0, 15, 60, 800, 480);
        textures.register("gzbg_1", R.drawable.gzbg_1, 15, 60, 800, 480);
        textures.register("gzbg_2", R.drawable.gzbg_2, 15, 60, 800, 480);

        textures.register("yigaizhuang", R.drawable.yigaizhuang, 15, 60, 128, 64);


        //车库车
        GameConfig.lastResult++;
        // Eleven garage images, keys 0 to 10, matching the eleven car_a and car_b entries above.
        textures.register("cheke_car_0", R.drawable.cheku_car_0, 15, 60, 512, 256);
        textures.register("cheke_car_1", R.drawable.cheku_car_1, 15, 60, 512, 256);
        textures.register("cheke_car_2", R.drawable.cheku_car_2, 15, 60, 512, 256);
        textures.register("cheke_car_3", R.drawable.cheku_car_3, 15, 60, 512, 256);
        textures.register("cheke_car_4", R.drawable.cheku_car_4, 15, 60, 512, 256);
        textures.register("cheke_car_5", R.drawable.cheku_car_5, 15, 60, 512, 256);
        textures.register("cheke_car_6", R.drawable.cheku_car_6, 15, 60, 512, 256);
        textures.register("cheke_car_7", R.drawable.cheku_car_7, 15, 60, 512, 256);
        textures.register("cheke_car_8", R.drawable.cheku_car_8, 15, 60, 512, 256);
        textures.register("cheke_car_9", R.drawable.cheku_car_9, 15, 60, 512, 256);
        textures.register("cheke_car_10", R.drawable.cheku_car_10, 15, 60, 512, 256);
        textures.register("btn_manji", R.drawable.btn_manji, 15, 60, 256, 64);
        textures.register("btn_xuanlian_1", R.drawable.btn_xuanlian_1, 15, 60, 256, 64);
        textures.register("btn_zhaomu_1", R.drawable.btn_zhaomu_1, 15, 60, 256, 64);

        //cheshou
        textures.register("cheshou_back", R.drawable.cheshou_back, 15, 60, 256, 256);
        textures.register("cheshou_kuang", R.drawable.cheshou_kuang, 15, 60, 256, 256);
        textures.register("cheshou_kuang_2", R.drawable.cheshou_kuang_2, 15, 60, 256, 256);

        textures.register("juese_1", R.drawable.juese_1, 15, 60, 256, 256);
        textures.register("juese_2", R.drawable.juese_2, 15, 60, 256, 256);
        textures.register("juese_3", R.drawable.juese_3, 15, 60, 256, 256);
        textures.register("juese_4", R.drawable.juese_4, 15, 60, 256, 256);

        textures.register("xunzhang", R.drawable.xunzhang, 15, 60, 64, 64);
        textures.register("xuanzhong_back_2", R.drawable.xuanzhong_back_2, 15, 60, 256, 256);
        textures.register("btn_fabhui_chehsou_1", R.drawable.btn_fabhui_chehsou_1, 15, 60, 256, 128);
        textures.register("btn_xiangxi", R.drawable.btn_xiangxi, 15, 60, 256, 64);


        GameConfig.lastResult++;
        // "lock" must already be registered by this point. Moving this lookup above that
        // registration would read it before it exists.
        this.lockSprite = textures.get("lock");
        // This indexes carIconIds with the first entry of rankTable. It needs rankTable to be
        // non-empty and that entry to be a valid index into carIconIds, or loading fails here.
        this.carCardBitmap = new Sprite(gl, 220, 140,
                GameMenuScreen.appContext.getResources().openRawResource(CarTables.carIconIds[CarTables.rankTable[0]]), (byte) 0);
        // The first texture id that the constructor stored is overwritten with -1 right after
        // creation. Code that reads textureIds[0] for this sprite sees -1, not the uploaded id.
        this.carCardBitmap.textureIds[0] = -1;
        GameConfig.lastResult++;
        BitmapFactory.Options ops = new BitmapFactory.Options();
        ops.inJustDecodeBounds = false;
        ops.inDither = true;
        ops.inPreferredConfig = Bitmap.Config.ARGB_8888;
        // offsetsX and offsetsY must already exist and hold at least particleCount entries, or
        // this loop throws. When particleCount is 0 the loop does nothing and both arrays keep
        // their contents.
        for (int i = 0; i < particleCount; i++) {
            // Math.random() is in [0, 1), so the cast gives 0..999 and the result lies in
            // -200..799. For example, 0.05 gives 50 - 200 = -150.
            offsetsX[i] = (int) (Math.random() * 1000) - 200;
            // The value is truncated to a whole number 0..479 before being stored as a float, so Y
            // offsets never carry a fraction.
            offsetsY[i] = (int) (Math.random() * 480);
        }
        GameConfig.lastResult++;
        // switch to state 1, passing the state that was active before
        int previousState = currentState;
        currentState = 1;
        // setState runs with currentState already set to 1, so any handler that reads currentState
        // during this call sees 1, while its argument carries the earlier value.
        setState(previousState);
        // A fresh array of 11 empty slots replaces any earlier car models each time textures load,
        // so nothing from a previous load survives. The count matches the 11 car_a, car_b and
        // cheke_car images registered above.
        carModels = new Car[11];
        GameConfig.lastResult++;


    }

    /**
     * activityEnabled is set before setState(16), so that state change already sees the flag as
     * true.
     */
    public final void begin() {
        activityEnabled = true;
        setState(16);
    }
}
