/*
 * Opens an ObjectBox cursor on a box's entity class inside a newly begun read transaction, and
 * counts a box's stored objects.
 */
package com.valsavia.anjila.wechat;

import io.objectbox.Box;
import io.objectbox.Cursor;

public class CursorUtils {
    public static <T> Cursor<T> openCursor(Box<T> box) {
        return box.getStore().beginReadTx().createCursor(box.getEntityClass());
    }

    public static <T> long count(Box<T> box) {
        return box.count();
    }
}
