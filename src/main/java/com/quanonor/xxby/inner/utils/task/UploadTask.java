package com.quanonor.xxby.inner.utils.task;

import android.os.AsyncTask;

import com.quanonor.xxby.inner.net.StateData;

public class UploadTask extends AsyncTask<Void, Integer, StateData> {
    private UploadCallback callback;

    public UploadTask(UploadCallback callback) {
        super();
        this.callback = callback;
    }

    protected StateData fetchResult(Void... params) {
        return callback.doInBackground();
    }

    protected void deliverResult(StateData data) {
        callback.onResult(data);
        super.onPostExecute(data);
    }

    protected void deliverProgress(Integer... values) {
        callback.onProgress(values[0]);
        super.onProgressUpdate(values);
    }

    @Override
    protected StateData doInBackground(Void... params) {
        return fetchResult(params);
    }

    @Override
    protected void onPostExecute(StateData data) {
        deliverResult(data);
    }

    @Override
    protected void onPreExecute() {
        callback.onStart();
        super.onPreExecute();
    }

    @Override
    protected void onProgressUpdate(Integer... values) {
        deliverProgress(values);
    }
}
