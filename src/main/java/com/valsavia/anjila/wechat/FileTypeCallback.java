/*
 * One method per document kind, so a caller branches on an extension's kind without comparing
 * strings.
 */
package com.valsavia.anjila.wechat;

/**
 * Told which kind of document an extension is (see FileIconMapper.iconFor).
 */
public interface FileTypeCallback {
    void onText();

    void onCode();

    void onHtml();

    void onPdf();

    void onDocument();

    void onSpreadsheet();

    void onPresentation();

    void onChm();
}
