/*
 * Runs on a worker thread. It requests the status URL with the owner's appid, vcode and imsi
 * query, then parses the reply into GameStatus's static fields.
 */
package com.jallatro.sdk;

import com.jallatro.util.AppUtil;
import com.jallatro.util.HttpRequest;

final class StatusFetchTask
  implements Runnable
{
  final GameStatus owner;

  StatusFetchTask(GameStatus owner)
  {
    this.owner = owner;
  }

  public final void run()
  {
    String statusUrl = AppUtil.toGameServer(GameStatus.statusUrl) + this.owner.query;
    HttpRequest request = new HttpRequest(statusUrl);
    // The debug line shows the configured URL before AppUtil.toGameServer maps it, not the one
    // requested.
    GameStatus.logDebug("getGameStatus", GameStatus.statusUrl + this.owner.query);
    String response = request.getResponse();
    GameStatus.parseResult(response);
  }
}
