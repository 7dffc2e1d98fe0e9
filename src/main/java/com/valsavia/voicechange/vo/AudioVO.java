/*
 * Plain persisted record of one voice clip: ObjectBox stores each field as a property, and Java
 * serialization can carry the whole object, id included. It holds no logic; each field is read and
 * written only through its getter and setter pair.
 */
package com.valsavia.voicechange.vo;

import android.support.annotation.Keep;

import io.objectbox.annotation.Entity;
import io.objectbox.annotation.Id;

import java.io.Serializable;

/**
 * A voice clip: one audio of an album on the content server, or a clip kept in a StarFolderVO.
 */
@Entity
@Keep
public class AudioVO implements Serializable {
    @Id
    private long id;
    private long audio_id;
    private String url;
    private String name;
    private int decode_version;
    private long album_id;
    private String album_name;
    /**
     * Position used to order clips; nothing here keeps it unique or without gaps.
     */
    private int sortIndex;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getAudio_id() {
        return audio_id;
    }

    public void setAudio_id(long audio_id) {
        this.audio_id = audio_id;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getDecode_version() {
        return decode_version;
    }

    public void setDecode_version(int decode_version) {
        this.decode_version = decode_version;
    }

    public long getAlbum_id() {
        return album_id;
    }

    public void setAlbum_id(long album_id) {
        this.album_id = album_id;
    }

    public String getAlbum_name() {
        return album_name;
    }

    public void setAlbum_name(String album_name) {
        this.album_name = album_name;
    }

    public int getSortIndex() {
        return sortIndex;
    }

    public void setSortIndex(int sortIndex) {
        this.sortIndex = sortIndex;
    }
}
