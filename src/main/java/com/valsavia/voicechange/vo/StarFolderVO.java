/*
 * An ObjectBox entity for a named folder of saved audios. It carries a flag for folders preset by
 * the app, a sort position and a to-many link to AudioVO. The link object is created with this
 * folder as its owner as soon as the folder is built.
 */
package com.valsavia.voicechange.vo;

import android.support.annotation.Keep;

import io.objectbox.BoxStore;
import io.objectbox.annotation.Entity;
import io.objectbox.relation.ToMany;

import java.io.Serializable;

@Entity
@Keep
public class StarFolderVO implements Serializable {
    private long id;
    private String name;
    private boolean isSystemFolder; //是否是系统预设的文件夹

    private int sortIndex;
    public static final long MY_VOICE_ALBUM_ID = 1L;//我的声音相册


    public boolean isSystemFolder() {
        return isSystemFolder;
    }

    public void setSystemFolder(boolean systemFolder) {
        isSystemFolder = systemFolder;
    }

    public int getSortIndex() {
        return sortIndex;
    }

    public void setSortIndex(int sortIndex) {
        this.sortIndex = sortIndex;
    }


    /**
     * Created at field initialisation with this folder as owner, so each new folder starts with
     * its own relation object. setAudios swaps in another one.
     */
    public ToMany<AudioVO> audios = new ToMany<>(this, StarFolderVO_.audios);

    public ToMany<AudioVO> getAudios() {
        return audios;
    }

    public void setAudios(ToMany<AudioVO> audios) {
        this.audios = audios;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Transient, so Java serialisation of the folder skips this store reference.
     */
    transient BoxStore __boxStore;

}
