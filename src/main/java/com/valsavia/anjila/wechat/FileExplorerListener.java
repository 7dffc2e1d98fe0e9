/*
 * Each callback gets the tapped file and its row position, so the listener can act on the file and
 * then refresh just that row.
 */
package com.valsavia.anjila.wechat;

import java.io.File;

/**
 * Taps in the file explorer list: a row, or its lock icon (encrypt in the file list, decrypt in
 * the encrypted list).
 */
public interface FileExplorerListener {
    void onItemClick(File file, int position);

    void onEncryptClick(File file, int position);

    void onDecryptClick(File file, int position);
}
