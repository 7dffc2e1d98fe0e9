/*
 * Wraps a consumer so values given to accept reach it one at a time, even from concurrent or
 * reentrant calls, while subscriptions pass straight through. The caller that finds no emission
 * running delivers its value, then drains what others queued meanwhile.
 */
package com.valsavia.anjila.wechat;

import io.reactivex.Observer;

final class SerializedSubject<T> extends AbstractConsumer<T> {
    private final AbstractConsumer<T> actual;

    private boolean emitting;
    private ArrayQueue<T> queue;

    SerializedSubject(AbstractConsumer<T> actual) {
        this.actual = actual;
    }

    @Override
    protected void subscribeActual(Observer<? super T> observer) {
        actual.subscribe(observer);
    }

    @Override
    public void accept(T e) {
        synchronized (this) {
            if (emitting) {
                ArrayQueue<T> q = queue;
                if (q == null) {
                    q = new ArrayQueue<T>(4);
                    queue = q;
                }
                q.offer(e);
                return;
            }

            emitting = true;
        }

        actual.accept(e);

        drain();
    }

    private void drain() {
        // deliver queued values until nothing is left
        for (; ; ) {
            ArrayQueue<T> q;
            synchronized (this) {
                q = queue;

                if (q == null) {
                    emitting = false;
                    return;
                }

                queue = null;
            }

            // Runs outside the lock so other callers can keep queuing, and the loop then picks up
            // any new queue they filled.
            q.drainTo(actual);
        }
    }
}
