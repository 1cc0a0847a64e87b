package com.jallatro.sdk;

import android.content.Context;

import com.jallatro.util.AppUtil;
import com.jallatro.util.HttpRequest;

final class StatusFetchTask
  implements Runnable
{
  final GameStatus owner;

  StatusFetchTask(GameStatus paramGameStatus)
  {
    this.owner = paramGameStatus;
  }

  public final void run()
  {
    String statusUrl = AppUtil.toGameServer(GameStatus.statusUrl) + this.owner.query;
    Context context = GameStatus.context;
    HttpRequest localHttpRequest = new HttpRequest(statusUrl);
    GameStatus.logDebug("getGameStatus", GameStatus.statusUrl + this.owner.query);
    String response = localHttpRequest.getResponse();
    GameStatus localGameStatus = this.owner;
    GameStatus.parseResult(response);
  }
}
