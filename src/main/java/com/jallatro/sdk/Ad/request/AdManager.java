/*
 * Keeps one lazily built game client that ad requests and click reports share, plus the position
 * id and channel sent with them. On first use the client gets the server URL, a listener that
 * ignores network errors, and a receiver that passes incoming ads to the view layer. Call setAdId
 * before requesting, because each request reads the stored position id.
 */
package com.jallatro.sdk.Ad.request;

import com.pxiaoao.GameClient;
import com.brivira.egame.car3d3.LogActivity;
import com.jallatro.util.AppUtil;

public final class AdManager
{
  static boolean requested;
  static String adPositionId;
  private static GameClient client;
  private static int channel;

  public static GameClient getClient()
  {
    // LogActivity.appId is a placeholder (channel 0) until LogActivity has run, as when the
    // download screen opens first; it is read again each time.
    channel = AppUtil.toInt(LogActivity.appId);
    if (client == null)
    {
      client = GameClient.getInstance().run();
      client.setURL(AppUtil.toGameServer("http://203.0.113.11:85/client/index.jsp"));
      client.doNetWorkError(new NoOpNetworkErrorListener());
      client.doReceiveAd(new AdReceiver());
    }
    return client;
  }

  public static void clickAd(int adId)
  {
    new AdClickThread(adId).start();
  }

  public static void setAdId(String adPositionId)
  {
    AdManager.adPositionId = adPositionId;
  }

  public static void requestAd()
  {
    getClient().requestAd(1008, adPositionId, 0, channel);
  }

  /**
   * Sends at most one request per process run, because the flag is set before the call and is
   * never reset here. It passes 1 where requestAd passes 0.
   */
  public static void requestAdOnce()
  {
    if (!requested)
    {
      requested = true;
      getClient().requestAd(1008, adPositionId, 1, channel);
    }
  }
}
