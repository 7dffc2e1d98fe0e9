/*
 * Wraps a runnable with a one-shot latch: run executes the runnable and releases the latch, and
 * postAndWait posts itself and blocks on that latch.
 */
package com.valsavia.anjila.wechat;

import android.os.Handler;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * Posts a runnable to a Handler and waits until it has run.
 */
public class ScheduledRunnable implements Runnable {
    private final Runnable runnable;
    private final CountDownLatch done = new CountDownLatch(1);

    public ScheduledRunnable(Runnable runnable) {
        this.runnable = runnable;
    }

    @Override
    public void run() {
        try {
            runnable.run();
        } finally {
            // Released in finally, so a waiting thread is freed even when the runnable throws.
            done.countDown();
        }
    }

    /**
     * A negative timeout waits without limit; otherwise the wait ends after timeoutMs.
     */
    public void postAndWait(Handler handler, long timeoutMs) {
        // Must not be called on the handler's own thread with a negative timeout, because the
        // posted run could never start while that thread waits. The latch counts down once, so a
        // second call on the same instance does not wait.
        handler.post(this);
        try {
            if (timeoutMs < 0) {
                done.await();
            } else {
                done.await(timeoutMs, TimeUnit.MILLISECONDS);
            }
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }
}
