/*
 * Sends an ad click to the game server on its own thread, along with the ad position id current
 * when it runs.
 */
package com.jallatro.sdk.Ad.request;

final class AdClickThread extends Thread
{
  final int adId;

  AdClickThread(int adId)
  {
    this.adId = adId;
  }

  public final void run()
  {
    AdManager.getClient().clickAd(this.adId, AdManager.adPositionId);
  }
}
