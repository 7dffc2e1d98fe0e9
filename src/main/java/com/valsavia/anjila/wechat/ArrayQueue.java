/*
 * drainTo passes each queued value to accept in offer order, then empties the list; capacity only
 * presizes the backing list and does not limit it.
 */
package com.valsavia.anjila.wechat;

import java.util.ArrayList;
import java.util.List;

/**
 * Values queued in order, later handed one by one to a consumer.
 */
public class ArrayQueue<T> {
    private final List<T> items;

    public ArrayQueue(int capacity) {
        items = new ArrayList<>(capacity);
    }

    public void offer(T value) {
        items.add(value);
    }

    public void drainTo(AbstractConsumer<T> consumer) {
        for (T value : items) {
            consumer.accept(value);
        }
        items.clear();
    }
}
