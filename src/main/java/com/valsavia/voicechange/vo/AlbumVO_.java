/*
 * Describes the AlbumVO entity to ObjectBox: its name, entity id 1, each property with its type
 * and ids, which property is the key, how to read an object's id, and which factory builds its
 * cursor. Every field is created once when the class loads, and each EntityInfo method just
 * returns one of them. AlbumVOCursor reads its property ids from here, so its put must pass the
 * ids declared below.
 */
package com.valsavia.voicechange.vo;

import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

import io.objectbox.EntityInfo;
import io.objectbox.Property;

/**
 * Properties for entity "AlbumVO".
 */
public final class AlbumVO_ implements EntityInfo<AlbumVO> {

    public static final String __ENTITY_NAME = "AlbumVO";

    public static final int __ENTITY_ID = 1;

    public static final Class<AlbumVO> __ENTITY_CLASS = AlbumVO.class;

    public static final String __DB_NAME = "AlbumVO";

    public static final CursorFactory<AlbumVO> __CURSOR_FACTORY = new AlbumVOCursor.AlbumCursorFactory();


    static final AlbumVO_.AlbumIdGetter __ID_GETTER = new AlbumVO_.AlbumIdGetter();

    /**
     * Must stay above the Property fields. Static fields initialise in textual order, and each
     * Property receives __INSTANCE, which would still be null if this line moved below them.
     */
    public final static AlbumVO_ __INSTANCE = new AlbumVO_();

    /**
     * The first number is the property's position in __ALL_PROPERTIES and the second is its id in
     * the store. The extra true marks it as the key property. Here position 0 carries id 9.
     */
    public final static Property<AlbumVO> id =
        new Property<>(__INSTANCE, 0, 9, long.class, "id", true, "id");

    public final static Property<AlbumVO> album_id =
        new Property<>(__INSTANCE, 1, 2, long.class, "album_id");

    /**
     * Position and id differ here too: position 2, id 10. AlbumVOCursor passes 10 for vip.
     */
    public final static Property<AlbumVO> vip =
        new Property<>(__INSTANCE, 2, 10, int.class, "vip");

    /**
     * From img_url through author_img_url, position and id are equal, 3 to 8.
     */
    public final static Property<AlbumVO> img_url =
        new Property<>(__INSTANCE, 3, 3, String.class, "img_url");

    public final static Property<AlbumVO> name =
        new Property<>(__INSTANCE, 4, 4, String.class, "name");

    public final static Property<AlbumVO> play_count =
        new Property<>(__INSTANCE, 5, 5, int.class, "play_count");

    public final static Property<AlbumVO> star_count =
        new Property<>(__INSTANCE, 6, 6, int.class, "star_count");

    public final static Property<AlbumVO> author =
        new Property<>(__INSTANCE, 7, 7, String.class, "author");

    public final static Property<AlbumVO> author_img_url =
        new Property<>(__INSTANCE, 8, 8, String.class, "author_img_url");

    /**
     * Array order follows the positions given to each Property, 0 through 8.
     */
    @SuppressWarnings("unchecked")
    public final static Property<AlbumVO>[] __ALL_PROPERTIES = new Property[]{
        id,
        album_id,
        vip,
        img_url,
        name,
        play_count,
        star_count,
        author,
        author_img_url
    };

    public final static Property<AlbumVO> __ID_PROPERTY = id;

    @Override
    public Class<AlbumVO> getEntityClass() {
        return __ENTITY_CLASS;
    }

    @Override
    public String getEntityName() {
        return __ENTITY_NAME;
    }

    @Override
    public Property<AlbumVO>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public Property<AlbumVO> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public IdGetter<AlbumVO> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public CursorFactory<AlbumVO> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Override
    public int getEntityId() {
        return __ENTITY_ID;
    }

    @Override
    public String getDbName() {
        return __DB_NAME;
    }

    /**
     * Reads the key through getId, the same field that AlbumVOCursor.put fills through setId.
     */
    static final class AlbumIdGetter implements IdGetter<AlbumVO> {
        @Override
        public long getId(AlbumVO object) {
            return object.getId();
        }
    }

}
