/*
 * Holds per-car stats in static arrays indexed by car slot 0–4, plus a 25 × 11 int table that each
 * instance fills in its constructor. The arrays are shared by every instance, while each CarData
 * builds its own table. The constructor writes only columns 0, 1, 2, 3 and 10, so every other cell
 * keeps Java's default 0.
 */
package com.brivira.egame.car3d3;

public final class CarData {
   /**
    * Each static array has five entries, one per car slot, so any index used must be 0–4; the
    * arrays are public and mutable, so a write changes them for every reader.
    */
   public static float[] accelerations = new float[]{8.1F, 6.9F, 6.1F, 4.9F, 2.9F};
   public static int[] horsepower = new int[]{220, 280, 320, 386, 442};
   /**
    * Prices rise with the slot, from 20000 at slot 0 to 500000 at slot 4.
    */
   public static int[] prices = new int[]{20000, 50000, 100000, 250000, 500000};
   public static int[] values = new int[]{14, 16, 19, 16, 19};
   /**
    * Rows 0–24 and columns 0–10; row 0 is never written, so it stays all zero.
    */
   int[][] table = new int[25][11];
   /**
    * Five display names, matching the five slots of the static arrays.
    */
   public String[] carNames = new String[]{"宝马", "兰博基尼", "法拉利", "帕加尼", "布加迪"};

   public CarData() {
      // Column 0 is nonzero only at rows 3, 7, 11 and 16, holding 300, 400, 500 and 600; the
      // explicit zeros only restate the default.
      this.table[1][0] = 0;
      this.table[2][0] = 0;
      this.table[3][0] = 300;
      this.table[4][0] = 0;
      this.table[5][0] = 0;
      this.table[6][0] = 0;
      this.table[7][0] = 400;
      this.table[8][0] = 0;
      this.table[9][0] = 0;
      this.table[10][0] = 0;
      this.table[11][0] = 500;
      this.table[12][0] = 0;
      this.table[13][0] = 0;
      this.table[14][0] = 0;
      this.table[15][0] = 0;
      this.table[16][0] = 600;
      this.table[17][0] = 0;
      this.table[18][0] = 0;
      this.table[19][0] = 0;
      this.table[20][0] = 0;
      this.table[21][0] = 0;
      this.table[22][0] = 0;
      this.table[23][0] = 0;
      // Column 10 is nonzero only at rows 5, 12 and 19, holding 700, 1000 and 1400.
      this.table[1][10] = 0;
      this.table[2][10] = 0;
      this.table[3][10] = 0;
      this.table[4][10] = 0;
      this.table[5][10] = 700;
      this.table[6][10] = 0;
      this.table[7][10] = 0;
      this.table[8][10] = 0;
      this.table[9][10] = 0;
      this.table[10][10] = 0;
      this.table[11][10] = 0;
      this.table[12][10] = 1000;
      this.table[13][10] = 0;
      this.table[14][10] = 0;
      this.table[15][10] = 0;
      this.table[16][10] = 0;
      this.table[17][10] = 0;
      this.table[18][10] = 0;
      this.table[19][10] = 1400;
      this.table[20][10] = 0;
      this.table[21][10] = 0;
      this.table[22][10] = 0;
      this.table[23][10] = 0;
      // Column 1 is 1000 at row 1 and 1100 at both rows 2 and 3, then rises 100 per row up to 3200
      // at row 24; column 2 is half of column 1 and column 3 a quarter, so row 10 gives 1800, 900
      // and 450.
      this.table[1][1] = 1000;
      this.table[1][2] = 500;
      this.table[1][3] = 250;
      this.table[2][1] = 1100;
      this.table[2][2] = 550;
      this.table[2][3] = 275;
      this.table[3][1] = 1100;
      this.table[3][2] = 550;
      this.table[3][3] = 275;
      this.table[4][1] = 1200;
      this.table[4][2] = 600;
      this.table[4][3] = 300;
      this.table[5][1] = 1300;
      this.table[5][2] = 650;
      this.table[5][3] = 325;
      this.table[6][1] = 1400;
      this.table[6][2] = 700;
      this.table[6][3] = 350;
      this.table[7][1] = 1500;
      this.table[7][2] = 750;
      this.table[7][3] = 375;
      this.table[8][1] = 1600;
      this.table[8][2] = 800;
      this.table[8][3] = 400;
      this.table[9][1] = 1700;
      this.table[9][2] = 850;
      this.table[9][3] = 425;
      this.table[10][1] = 1800;
      this.table[10][2] = 900;
      this.table[10][3] = 450;
      this.table[11][1] = 1900;
      this.table[11][2] = 950;
      this.table[11][3] = 475;
      this.table[12][1] = 2000;
      this.table[12][2] = 1000;
      this.table[12][3] = 500;
      this.table[13][1] = 2100;
      this.table[13][2] = 1050;
      this.table[13][3] = 525;
      this.table[14][1] = 2200;
      this.table[14][2] = 1100;
      this.table[14][3] = 550;
      this.table[15][1] = 2300;
      this.table[15][2] = 1150;
      this.table[15][3] = 575;
      this.table[16][1] = 2400;
      this.table[16][2] = 1200;
      this.table[16][3] = 600;
      this.table[17][1] = 2500;
      this.table[17][2] = 1250;
      this.table[17][3] = 625;
      this.table[18][1] = 2600;
      this.table[18][2] = 1300;
      this.table[18][3] = 650;
      this.table[19][1] = 2700;
      this.table[19][2] = 1350;
      this.table[19][3] = 675;
      this.table[20][1] = 2800;
      this.table[20][2] = 1400;
      this.table[20][3] = 700;
      this.table[21][1] = 2900;
      this.table[21][2] = 1450;
      this.table[21][3] = 725;
      this.table[22][1] = 3000;
      this.table[22][2] = 1500;
      this.table[22][3] = 750;
      this.table[23][1] = 3100;
      this.table[23][2] = 1550;
      this.table[23][3] = 775;
      // Row 24 is written only in columns 1–3, so its columns 0 and 10 stay 0.
      this.table[24][1] = 3200;
      this.table[24][2] = 1600;
      this.table[24][3] = 800;
   }
}
