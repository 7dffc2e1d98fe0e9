/*
 * An ObjectBox entity and a Serializable bean whose snake_case getters follow its field names. id
 * is the local store key, while album_id identifies the album itself. audio_items is left out of
 * the store but not out of Java serialization, so a list set on it travels along inside an Intent
 * extra.
 */
package com.valsavia.voicechange.vo;

import android.support.annotation.Keep;

import io.objectbox.annotation.Entity;
import io.objectbox.annotation.Id;
import io.objectbox.annotation.Transient;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * An album from the content server (or the bundled list). It travels to AlbumDetailActivity as an
 * Intent extra; its audios are loaded there and are not stored.
 */
@Entity
@Keep
public class AlbumVO implements Serializable {
    /**
     * ObjectBox treats 0 as a new object and assigns the id when it is put.
     */
    @Id
    private long id;
    /**
     * Copied onto each AudioVO, together with name, when clips are added to a folder.
     */
    private long album_id;
    private int vip;
    private String img_url;
    private String name;
    private int play_count;
    private int star_count;
    private String author;
    private String author_img_url;

    @Transient
    private ArrayList<AudioVO> audio_items;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getAlbum_id() {
        return album_id;
    }

    public void setAlbum_id(long album_id) {
        this.album_id = album_id;
    }

    public int getVip() {
        return vip;
    }

    public void setVip(int vip) {
        this.vip = vip;
    }

    public String getImg_url() {
        return img_url;
    }

    public void setImg_url(String img_url) {
        this.img_url = img_url;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getPlay_count() {
        return play_count;
    }

    public void setPlay_count(int play_count) {
        this.play_count = play_count;
    }

    public int getStar_count() {
        return star_count;
    }

    public void setStar_count(int star_count) {
        this.star_count = star_count;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public String getAuthor_img_url() {
        return author_img_url;
    }

    public void setAuthor_img_url(String author_img_url) {
        this.author_img_url = author_img_url;
    }

    /**
     * Returns the held list itself, so a caller's changes show up in this album; it is null until
     * set.
     */
    public ArrayList<AudioVO> getAudio_items() {
        return audio_items;
    }

    public void setAudio_items(ArrayList<AudioVO> audio_items) {
        this.audio_items = audio_items;
    }
}
