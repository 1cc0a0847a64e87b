package com.jallatro.sdk.Ad.request;

import com.pxiaoao.doAction.ad.IReceiveAdDo;
import com.pxiaoao.pojo.AdData;
import com.brivira.car3d3view.index;

final class AdReceiver
  implements IReceiveAdDo
{
  /**
   * Called by the game client for each pushed ad; passes it on to load its icon.
   */
  public final void doReceoveAd(AdData adData)
  {
    index.loadAdIcon(adData);
  }
}
