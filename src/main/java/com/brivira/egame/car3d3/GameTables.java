/*
 * Static lookup tables read by the race code, all filled when the class loads. They hold RGBA
 * colours with components from 0 to 1, per-car float parameter rows, per-car drawable id triples,
 * an all-zero float array and an int grid. carParams has 20 rows and carDrawables has 17, so
 * indices 17 to 19 have parameters but no drawable row.
 */
package com.brivira.egame.car3d3;

public final class GameTables {
    /**
     * Eleven floats, allocated in the static block below, so every element starts at 0.
     */
    public static final float[] zeros;
    /**
     * RGBA colour; all four colour arrays here have alpha 1.
     */
    public static final float[] colorSteel = {0.4235294f, 0.4784314f, 0.6078432f, 1.0f};
    public static final float[] colorGray = {0.5f, 0.5f, 0.5f, 1.0f};
    /**
     * The blue component 13/25 evaluates to 0.52.
     */
    public static final float[] colorGold = {1.0f, 0.92f, (13.0f / 25.0f), 1.0f};
    public static final float[] colorSlate = {0.5843138f, 0.5843138f, 0.6980392f, 1.0f};
    /**
     * One row of five floats per car index. Row 18 is all zeros, and rows 5 and 6 use 3.5 and 0.3
     * in their last two columns, where the other rows range from 1.35 to 2.0 and from 0.1 to 0.16.
     */
    public static final float[][] carParams = {
            new float[]{6.5f, 0.15f, 0.0f, 1.35f, 0.1f},
            new float[]{6.5f, 0.15f, 0.0f, 1.4f, 0.105f},
            new float[]{6.5f, 0.16f, 0.0f, 1.55f, 0.11f},
            new float[]{6.4f, 0.17f, 0.0f, 1.6f, 0.115f},
            new float[]{6.0f, 0.16f, 0.0f, 1.65f, 0.12f},
            new float[]{6.0f, 100.22f, 0.0f, 3.5f, 0.3f},
            new float[]{6.0f, 0.0f, 0.0f, 3.5f, 0.3f},
            new float[]{6.4f, 0.19f, 0.0f, 1.65f, 0.13f},
            new float[]{6.4f, 0.19f, 0.0f, 1.65f, 0.13f},
            new float[]{6.4f, 0.19f, 0.0f, 1.65f, 0.13f},
            new float[]{6.4f, 0.19f, 0.0f, 1.65f, 0.13f},
            new float[]{6.4f, 0.19f, 0.0f, 1.65f, 0.13f},
            new float[]{6.0f, 0.17f, 0.0f, 1.7f, 0.125f},
            new float[]{6.4f, 0.18f, 0.0f, 1.75f, 0.13f},
            new float[]{6.4f, 0.17f, 0.0f, 1.8f, 0.135f},
            new float[]{6.4f, 0.18f, 0.0f, 1.85f, 0.14f},
            new float[]{6.4f, 0.19f, 0.0f, 1.9f, 0.15f},
            new float[]{6.4f, 0.2f, 0.0f, 2.0f, 0.16f},
            new float[]{0.0f, 0.0f, 0.0f, 0.0f, 0.0f},
            new float[]{6.4f, 0.19f, 0.0f, 1.65f, 0.13f}
    };
    /**
     * One row of three drawable ids per car index. Column 0 is car3d_yinying in every row, rows 5
     * and 6 use duo in column 1, and rows 7 to 16 match row 4.
     */
    public static final int[][] carDrawables = {
            new int[]{R.drawable.car3d_yinying, R.drawable.acceleration_1, R.drawable.eau2},
            new int[]{R.drawable.car3d_yinying, R.drawable.activity_close, R.drawable.eau2},
            new int[]{R.drawable.car3d_yinying, R.drawable.alipay_60, R.drawable.eau2},
            new int[]{R.drawable.car3d_yinying, R.drawable.back, R.drawable.eau2},
            new int[]{R.drawable.car3d_yinying, R.drawable.activity_input, R.drawable.eau2},
            new int[]{R.drawable.car3d_yinying, R.drawable.duo, R.drawable.shan2},
            new int[]{R.drawable.car3d_yinying, R.drawable.duo, R.drawable.car3d_red},
            new int[]{R.drawable.car3d_yinying, R.drawable.activity_input, R.drawable.eau2},
            new int[]{R.drawable.car3d_yinying, R.drawable.activity_input, R.drawable.eau2},
            new int[]{R.drawable.car3d_yinying, R.drawable.activity_input, R.drawable.eau2},
            new int[]{R.drawable.car3d_yinying, R.drawable.activity_input, R.drawable.eau2},
            new int[]{R.drawable.car3d_yinying, R.drawable.activity_input, R.drawable.eau2},
            new int[]{R.drawable.car3d_yinying, R.drawable.activity_input, R.drawable.eau2},
            new int[]{R.drawable.car3d_yinying, R.drawable.activity_input, R.drawable.eau2},
            new int[]{R.drawable.car3d_yinying, R.drawable.activity_input, R.drawable.eau2},
            new int[]{R.drawable.car3d_yinying, R.drawable.activity_input, R.drawable.eau2},
            new int[]{R.drawable.car3d_yinying, R.drawable.activity_input, R.drawable.eau2}
    };
    /**
     * Twenty-five rows of eight ints, all 0 at load. The field is not final, so the whole array
     * can be replaced.
     */
    public static int[][] gridTable;
    /**
     * One slot per model index; only its length is read, sizing CarModels' model, bounds and
     * effect tables for model slots 0 to 22.
     */
    public static final int[] modelTable = new int[23];

    static {
        zeros = new float[11];
        gridTable = new int[25][8];
    }
}
