package com.valsavia.anjila.wechat;

import io.objectbox.Cursor;

public class CursorUtils {
    public static <T> Cursor<T> openCursor(FolderBox<T> box) {
        return box.getCursor();
    }

    /**
     * Counts through the cursor of the given box, although the parameter is named cursor.
     */
    public static <T> long count(FolderBox<T> cursor) {
        return cursor.getCursor().朧嶈摖淣塨哑窮哨馆紦魶馳瞗苆();
    }
}
