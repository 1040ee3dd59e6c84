/*
 * Callback base whose start and end hooks do nothing, so subclasses only implement onSuccess and
 * onFail.
 */
package com.quanonor.xxby.inner.dtos;

public abstract class SimpleResponse<TResponse extends BaseResponse> implements IResponse<TResponse> {
	
	@Override
	public void onRequesting() {
		
	}

	@Override
	public void onResponse() {
		
	}

	@Override
	public abstract void onFail(Exception e);

	@Override
	public abstract void onSuccess(TResponse response);
	
	

}
