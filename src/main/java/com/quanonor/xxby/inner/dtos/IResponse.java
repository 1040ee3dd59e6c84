package com.quanonor.xxby.inner.dtos;

/**
 * 请求回调接口
 *
 * @param <TResponse>
 */
public interface IResponse<TResponse extends BaseResponse> {
  /**
   * 请求开始时调用此方法
   */
  void onRequesting();

  /**
   * 请求结束之后调用此方法
   */
  void onResponse();

  /**
   * 请求正确，返回成功的响应
   *
   * @param response
   *         响应结果
   */
  void onSuccess(TResponse response);

  /**
   * @param e
   *         请求错误异常
   */
  void onFail(Exception e);
}
