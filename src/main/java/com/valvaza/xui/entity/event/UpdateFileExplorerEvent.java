/*
 * Immutable event object carrying a single int, fixed at construction and read through getType.
 */
package com.valvaza.xui.entity.event;

/**
 * Posted after a file was encrypted or decrypted; type is the mode of the page that did it.
 */
public class UpdateFileExplorerEvent {
    private int type;

    public UpdateFileExplorerEvent(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
