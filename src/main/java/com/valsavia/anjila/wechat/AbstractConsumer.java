/*
 * Subclasses must supply both Observable.subscribeActual and accept; ArrayQueue.drainTo pushes its
 * queued values through accept one by one.
 */
package com.valsavia.anjila.wechat;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;

/**
 * An Observable that is also a Consumer: values given to accept go to its subscribers.
 */
public abstract class AbstractConsumer<T> extends Observable<T> implements Consumer<T> {

    @Override
    public abstract void accept(T value);
}
