/*
 * Single-method callback interface for reporting that some work has finished.
 */
package com.valsavia.anjila.wechat;

public interface CompletionCallback{
    void onComplete();
}
