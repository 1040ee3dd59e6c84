/*
 * Hooks that UploadTask calls around one background job; only doInBackground runs off the main
 * thread.
 */
package com.quanonor.xxby.inner.utils.task;

import com.quanonor.xxby.inner.net.StateData;

public interface UploadCallback {
	public void onStart();
	public StateData doInBackground();
	public void onProgress(int progress);
	public void onResult(StateData data);
}
