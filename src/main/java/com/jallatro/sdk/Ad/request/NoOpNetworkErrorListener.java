/*
 * Network error listener for the ad client that ignores every error type.
 */
package com.jallatro.sdk.Ad.request;

import com.pxiaoao.doAction.system.INetworkErrorDo;

final class NoOpNetworkErrorListener
  implements INetworkErrorDo
{
  public final void doNetworkError(int type)
  {
  }
}
