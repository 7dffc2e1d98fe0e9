package com.valsavia.anjila.wechat;

/**
 * Told which kind of file an extension is (see FileIconMapper.dispatchType); one call per lookup.
 */
public interface FileTypeListener {
    void onUnknown();

    void onImage();

    void onApk();

    void onArchive();

    void onAudio();

    void onVideo();

    void onText();

    void onCode();

    void onXml();

    void onCss();

    void onHtml();

    void onPdf();

    void onDocument();

    void onSpreadsheet();

    void onPresentation();

    void onChm();
}
