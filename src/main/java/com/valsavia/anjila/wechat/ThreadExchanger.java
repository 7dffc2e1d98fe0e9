/*
 * deliver hands a value to Exchanger.exchange and drops whatever the other thread gives back; it
 * blocks until that thread arrives, or until the timeout passes.
 */
package com.valsavia.anjila.wechat;

import java.util.concurrent.Exchanger;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

/**
 * An Exchanger whose deliver hands a result to the thread waiting in exchange.
 */
public class ThreadExchanger<T> extends Exchanger<T> {

    @SuppressWarnings("unchecked")
    public void deliver(Object result) throws InterruptedException {
        // The cast is unchecked after erasure, so a value of the wrong type fails only when the
        // receiving thread uses it as T.
        exchange((T) result);
    }

    @SuppressWarnings("unchecked")
    public void deliver(Object result, long timeout, TimeUnit unit) throws InterruptedException, TimeoutException {
        exchange((T) result, timeout, unit);
    }
}
