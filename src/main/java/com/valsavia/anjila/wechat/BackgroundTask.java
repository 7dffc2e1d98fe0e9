/*
 * Subclasses must implement doInBackground; onPostExecute does nothing unless overridden.
 */
package com.valsavia.anjila.wechat;

/**
 * Work for BaseUtils.runTask: doInBackground runs on a background thread, then onPostExecute on
 * the main thread.
 */
public abstract class BackgroundTask {

    public abstract void doInBackground();

    public void onPostExecute() {
    }
}
