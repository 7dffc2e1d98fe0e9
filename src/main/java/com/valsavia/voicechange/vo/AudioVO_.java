/*
 * Describes the AudioVO entity to ObjectBox: its name, entity id 2, its eight properties with
 * their types and ids, the key property, the id reader and the cursor factory. Every field is
 * built once when the class loads, and each EntityInfo method returns one of them unchanged.
 * AudioVOCursor reads its property ids from these Property fields, so both must agree on the ids
 * declared here.
 */
package com.valsavia.voicechange.vo;

import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

import io.objectbox.EntityInfo;
import io.objectbox.Property;

/**
 * Properties for entity "AudioVO".
 */
public final class AudioVO_ implements EntityInfo<AudioVO> {

    public static final String __ENTITY_NAME = "AudioVO";

    public static final int __ENTITY_ID = 2;

    public static final Class<AudioVO> __ENTITY_CLASS = AudioVO.class;

    public static final String __DB_NAME = "AudioVO";

    public static final CursorFactory<AudioVO> __CURSOR_FACTORY = new AudioVOCursor.AudioCursorFactory();


    static final AudioVO_.AudioIdGetter __ID_GETTER = new AudioVO_.AudioIdGetter();

    /**
     * Must precede the Property fields, because static fields initialise in textual order and each
     * Property is given __INSTANCE.
     */
    public final static AudioVO_ __INSTANCE = new AudioVO_();

    /**
     * Position 0 in __ALL_PROPERTIES, store id 7. The extra true marks it as the key property.
     */
    public final static Property<AudioVO> id =
        new Property<>(__INSTANCE, 0, 7, long.class, "id", true, "id");

    /**
     * From audio_id through album_id the store id is the position plus one, for example url at
     * position 2 has id 3.
     */
    public final static Property<AudioVO> audio_id =
        new Property<>(__INSTANCE, 1, 2, long.class, "audio_id");

    public final static Property<AudioVO> url =
        new Property<>(__INSTANCE, 2, 3, String.class, "url");

    public final static Property<AudioVO> name =
        new Property<>(__INSTANCE, 3, 4, String.class, "name");

    public final static Property<AudioVO> decode_version =
        new Property<>(__INSTANCE, 4, 5, int.class, "decode_version");

    public final static Property<AudioVO> album_id =
        new Property<>(__INSTANCE, 5, 6, long.class, "album_id");

    /**
     * The sequence breaks here: album_name is at position 6 with id 8, and sortIndex at position 7
     * with id 9, since 7 belongs to the key.
     */
    public final static Property<AudioVO> album_name =
        new Property<>(__INSTANCE, 6, 8, String.class, "album_name");

    public final static Property<AudioVO> sortIndex =
        new Property<>(__INSTANCE, 7, 9, int.class, "sortIndex");

    /**
     * Array order follows the positions given to each Property, 0 through 7.
     */
    @SuppressWarnings("unchecked")
    public final static Property<AudioVO>[] __ALL_PROPERTIES = new Property[]{
        id,
        audio_id,
        url,
        name,
        decode_version,
        album_id,
        album_name,
        sortIndex
    };

    public final static Property<AudioVO> __ID_PROPERTY = id;

    @Override
    public Class<AudioVO> getEntityClass() {
        return __ENTITY_CLASS;
    }

    @Override
    public String getEntityName() {
        return __ENTITY_NAME;
    }

    @Override
    public Property<AudioVO>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public Property<AudioVO> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public IdGetter<AudioVO> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public CursorFactory<AudioVO> getCursorFactory() {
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
     * Reads the key through getId, the value AudioVOCursor.put replaces with the assigned id.
     */
    static final class AudioIdGetter implements IdGetter<AudioVO> {
        @Override
        public long getId(AudioVO object) {
            return object.getId();
        }
    }

}
