/*
 * Callback base that passes request start and end on to an INetRequest, leaving onSuccess and
 * onFail to subclasses.
 */
package com.quanonor.xxby.inner.dtos;

public abstract class LoadingResponse<TResponse extends BaseResponse> implements IResponse<TResponse> {

  /**
   * Must be non-null, since both lifecycle hooks call it directly.
   */
  private INetRequest _loadingService;

  public LoadingResponse(INetRequest loadingService){
    _loadingService = loadingService;
  }

  @Override
  public void onRequesting(){
    _loadingService.onRequesting();
  }

  @Override
  public void onResponse(){
    _loadingService.onResponse();
  }

}
