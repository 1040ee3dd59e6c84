/*
 * Hooks that LoadingResponse forwards a request's start and end to.
 */
package com.quanonor.xxby.inner.dtos;

public interface INetRequest {

  public void onRequesting();
  public void onResponse();
}
