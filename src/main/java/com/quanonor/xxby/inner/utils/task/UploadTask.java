/*
 * Runs one UploadCallback as an AsyncTask. onStart runs first on the main thread, then
 * doInBackground runs on a worker thread, and its StateData goes to onResult back on the main
 * thread.
 */
package com.quanonor.xxby.inner.utils.task;

import android.os.AsyncTask;

import com.quanonor.xxby.inner.net.StateData;

public class UploadTask extends AsyncTask<Void, Integer, StateData> {
    private UploadCallback callback;

    public UploadTask(UploadCallback callback) {
        super();
        this.callback = callback;
    }

    @Override
    protected StateData doInBackground(Void... params) {
        return callback.doInBackground();
    }

    @Override
    protected void onPostExecute(StateData data) {
        callback.onResult(data);
        super.onPostExecute(data);
    }

    @Override
    protected void onPreExecute() {
        callback.onStart();
        super.onPreExecute();
    }

    @Override
    protected void onProgressUpdate(Integer... values) {
        // Only the first value of each progress update is passed to the callback.
        callback.onProgress(values[0]);
        super.onProgressUpdate(values);
    }
}
