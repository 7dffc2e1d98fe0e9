/*
 * Overrides both exchange methods so they return the value from setResult at once, without
 * blocking or waiting for another thread.
 */
package com.valsavia.anjila.wechat;

import java.util.concurrent.Exchanger;
import java.util.concurrent.TimeUnit;

/**
 * An Exchanger that already holds its result: exchange returns the stored result at once, for work
 * that ran inline on the looper thread.
 */
public class ResultHolder<T> extends Exchanger<T> {
    private T result;

    public void setResult(T result) {
        this.result = result;
    }

    @Override
    public T exchange(T x) {
        // The offered value is ignored, and before setResult is called this returns null.
        return result;
    }

    @Override
    public T exchange(T x, long timeout, TimeUnit unit) {
        return result;
    }
}
