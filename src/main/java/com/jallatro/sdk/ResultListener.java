/*
 * Callback that receives a nickname together with an integer result code.
 */
package com.jallatro.sdk;

public abstract interface ResultListener
{
  public abstract void onResult(String nickName, int code);
}
