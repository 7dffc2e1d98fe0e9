/*
 * Extends the document kinds with media, package, archive and markup kinds, so one listener
 * receives every kind a lookup can report.
 */
package com.valsavia.anjila.wechat;

/**
 * Told which kind of file an extension is (see FileIconMapper.dispatchType); one call per lookup.
 * The document kinds are those of FileTypeCallback.
 */
public interface FileTypeListener extends FileTypeCallback {
    void onUnknown();

    void onImage();

    void onApk();

    void onArchive();

    void onAudio();

    void onVideo();

    void onXml();

    void onCss();
}
