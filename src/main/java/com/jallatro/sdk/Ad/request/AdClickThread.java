package com.jallatro.sdk.Ad.request;

final class AdClickThread extends Thread
{
  final int adId;

  AdClickThread(int paramInt)
  {
    this.adId = paramInt;
  }

  public final void run()
  {
    AdManager.getClient().clickAd(this.adId, AdManager.adId);
  }
}
