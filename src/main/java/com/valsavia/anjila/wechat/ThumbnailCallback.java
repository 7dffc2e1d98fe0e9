/*
 * One method per media kind; the implementer loads the preview that matches the call it receives.
 */
package com.valsavia.anjila.wechat;

/**
 * Told by FileIconMapper.iconForThumbnail which kind of media a file is, so the caller loads the
 * matching preview.
 */
public interface ThumbnailCallback {
    void onImage();

    void onVideo();

    void onAudio();
}
