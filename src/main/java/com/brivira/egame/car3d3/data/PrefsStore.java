package com.brivira.egame.car3d3.data;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Vibrator;

/**
 * Static access to the game's save file, the "Moto3DActivity" preferences. The setting screen,
 * GameConfig and the dialogs open the same file with getSharedPreferences("Moto3DActivity", 0), so
 * every put is applied at once and those readers see it straight away. init must run first.
 */
public final class PrefsStore {
   private static final String PREFS_NAME = "Moto3DActivity";
   /**
    * The vibration option, loaded from "vibrate" by init; the menu toggles it and saves it back.
    */
   public static boolean vibrateOn = true;
   /**
    * Null until init, so any get or put before init throws NullPointerException.
    */
   private static SharedPreferences prefs;
   private static Vibrator vibrator;

   /**
    * Opens the save file and reloads the vibration option, which the setting screen may have
    * changed in the file since the last call.
    */
   public static void init(Context context) {
      // Mode 0 is MODE_PRIVATE.
      prefs = context.getSharedPreferences(PREFS_NAME, 0);
      vibrator = (Vibrator)context.getSystemService(Context.VIBRATOR_SERVICE);
      // Read through getBoolean, which needs prefs from the line above.
      vibrateOn = getBoolean("vibrate", true);
   }

   public static int getInt(String key, int defaultValue) {
      return prefs.getInt(key, defaultValue);
   }

   public static void putInt(String key, int value) {
      // apply() updates memory at once and writes the file in the background; save() waits for the
      // write.
      prefs.edit().putInt(key, value).apply();
   }

   public static boolean getBoolean(String key, boolean defaultValue) {
      return prefs.getBoolean(key, defaultValue);
   }

   public static void putBoolean(String key, boolean value) {
      prefs.edit().putBoolean(key, value).apply();
   }

   public static long getLong(String key, long defaultValue) {
      return prefs.getLong(key, defaultValue);
   }

   public static void putLong(String key, long value) {
      prefs.edit().putLong(key, value).apply();
   }

   public static String getString(String key, String defaultValue) {
      return prefs.getString(key, defaultValue);
   }

   public static void putString(String key, String value) {
      prefs.edit().putString(key, value).apply();
   }

   /**
    * The coin balance, kept under "money" like the direct readers of the file expect.
    */
   public static int getMoney() {
      return getInt("money", 0);
   }

   public static void setMoney(int money) {
      // Any int is stored as given, negative values included.
      putInt("money", money);
   }

   /**
    * Driver certificates owned, kept under "cdz_num"; they pay for hiring drivers (the "add_cdz"
    * purchase adds to them).
    */
   public static int getDriverCerts() {
      return getInt("cdz_num", 0);
   }

   public static void setDriverCerts(int count) {
      putInt("cdz_num", count);
   }

   /**
    * Waits until every applied write has reached the file.
    */
   public static void save() {
      prefs.edit().commit();
   }

   /**
    * A short buzz on a hit, only while the vibration option is on.
    */
   public static void onCollision() {
      if(vibrateOn) {
         // vibrator is set by init; with vibration on, a call before init throws.
         vibrator.vibrate(100L);
      }
   }

}
