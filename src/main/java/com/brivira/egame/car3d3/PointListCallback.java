/*
 * Turns a point-ranking result into list rows for GameMenuScreen. On code 0 with a list, it
 * rebuilds game.itemList with one map per entry and switches the screen to state 15. On any other
 * code, or on a null list, it dismisses the info panel's dialogs and shows a failure toast. After
 * the branch, it reads the nickname, user id and MAC through GameManager, calling init before each
 * read, and dismisses the dialogs again.
 */
package com.brivira.egame.car3d3;

import android.os.Looper;
import android.widget.Toast;

import com.brivira.car3d3view.GameConfig;
import com.pxiaoao.pojo.UserGamePoint;
import com.jallatro.sdk.DataCallback;
import com.jallatro.sdk.GameManager;

import java.util.HashMap;
import java.util.List;

final class PointListCallback implements DataCallback {
   final GameMenuScreen game;

   PointListCallback(GameMenuScreen game) {
      this.game = game;
   }

   @Override
   public final void onList(String message, int code, List points) {
      // 0 is the success code; any other code goes to the failure toast in the else branch.
      if (code == 0) {
         this.game.pointItem.clear();
         this.game.itemList.clear();
         this.game.itemList.remove(this.game.itemList);
         // A success code with a null list is handled as a failure and gets its own toast text.
         if (points == null) {
            GameMenuScreen.infoPanel.dismissDialogs();
            // Looper.prepare gives this callback thread a message queue so a Toast can be shown
            // from it, and Looper.loop then runs that queue.
            Looper.prepare();
            Toast toast = Toast.makeText(GameMenuScreen.appContext, "获取数据失败-1：" + message, Toast.LENGTH_SHORT);
            toast.show();
            Looper.loop();
         } else {
            // index numbers the rows from 1 in list order, so the third entry gets plist_id 3.
            int index = 0;
            for (UserGamePoint point : (List<UserGamePoint>) points) {
               // the message carries "rank:total"
               try {
                  // Runs per row though the message is the same each time; a message with no colon
                  // leaves rankText unchanged and sets totalMileage to "0".
                  this.game.rankText = message.split(":")[0];
                  // For example, the message "12:3400" gives rankText "12" and totalMileage
                  // "3400".
                  this.game.totalMileage = message.split(":")[1];
               } catch (Exception e) {
                  this.game.totalMileage = "0";
               }

               // Each row needs a fresh map because itemList keeps references; reusing one map
               // would make every row show the last entry.
               this.game.pointItem = null;
               this.game.pointItem = new HashMap();
               this.game.pointItem.put("plist_id", index + 1);
               this.game.pointItem.put("plist_uid", point.getUserId());
               this.game.pointItem.put("plist_name", point.getNickName());
               String pointText = "" + point.getPoint();
               // The point is stored as a String, while plist_id is stored as an Integer.
               this.game.pointItem.put("plist_jifen", pointText);
               this.game.itemList.add(this.game.pointItem);
               index = index + 1;
            }
            // Switches the screen only after every row has been added.
            this.game.setState(15);
         }
      } else {
         GameMenuScreen.infoPanel.dismissDialogs();
         Looper.prepare();
         Toast toast = Toast.makeText(GameMenuScreen.appContext, "获取数据失败：" + message, Toast.LENGTH_SHORT);
         toast.show();
         Looper.loop();
      }

      // init is called again before each getter; the three reads fill userName, userId and
      // registerCode in that order.
      GameManager.init(GameMenuScreen.appContext, GameConfig.appId);
      GameMenuScreen.userName = GameManager.getNickname();
      GameManager.init(GameMenuScreen.appContext, GameConfig.appId);
      this.game.userId = GameManager.getUserId();
      GameManager.init(GameMenuScreen.appContext, GameConfig.appId);
      this.game.registerCode = GameManager.getMac();
      GameMenuScreen.infoPanel.dismissDialogs();
   }

   /**
    * An empty result changes nothing: no toast, no row changes and no GameManager reads.
    */
   @Override
   public final void onEmpty() {
   }
}
