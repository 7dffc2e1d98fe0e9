/*
 * Describes StarFolderVO to ObjectBox: entity name and id, the cursor factory, how to read an
 * object's id, its four properties and the to-many audios relation. StarFolderVOCursor reads the
 * property ids from the static fields here, so changing a number moves where put writes that
 * value. The instance methods only return these static fields.
 */
package com.valsavia.voicechange.vo;

import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;
import io.objectbox.internal.ToManyGetter;
import io.objectbox.relation.RelationInfo;

import io.objectbox.EntityInfo;
import io.objectbox.Property;

import java.util.List;

/**
 * Properties for entity "StarFolderVO".
 */
public final class StarFolderVO_ implements EntityInfo<StarFolderVO> {

    public static final String __ENTITY_NAME = "StarFolderVO";

    /**
     * Identifies this type in the store model. AlbumVO uses 1 and AudioVO 2.
     */
    public static final int __ENTITY_ID = 3;

    public static final Class<StarFolderVO> __ENTITY_CLASS = StarFolderVO.class;

    public static final String __DB_NAME = "StarFolderVO";

    public static final CursorFactory<StarFolderVO> __CURSOR_FACTORY = new StarFolderVOCursor.StarFolderCursorFactory();


    static final StarFolderVO_.StarFolderIdGetter __ID_GETTER = new StarFolderVO_.StarFolderIdGetter();

    /**
     * Declared before the Property fields and the relation below, because static fields initialize
     * in text order and those constructors would otherwise receive null.
     */
    public final static StarFolderVO_ __INSTANCE = new StarFolderVO_();

    /**
     * Arguments are the entity info, ordinal, property id, type and name; the id property also
     * passes true and its store name.
     */
    public final static Property<StarFolderVO> id =
        new Property<>(__INSTANCE, 0, 1, long.class, "id", true, "id");

    public final static Property<StarFolderVO> name =
        new Property<>(__INSTANCE, 1, 2, String.class, "name");

    public final static Property<StarFolderVO> isSystemFolder =
        new Property<>(__INSTANCE, 2, 3, boolean.class, "isSystemFolder");

    public final static Property<StarFolderVO> sortIndex =
        new Property<>(__INSTANCE, 3, 4, int.class, "sortIndex");

    /**
     * Listed in ordinal order, 0 through 3.
     */
    @SuppressWarnings("unchecked")
    public final static Property<StarFolderVO>[] __ALL_PROPERTIES = new Property[]{
        id,
        name,
        isSystemFolder,
        sortIndex
    };

    public final static Property<StarFolderVO> __ID_PROPERTY = id;

    @Override
    public Class<StarFolderVO> getEntityClass() {
        return __ENTITY_CLASS;
    }

    @Override
    public String getEntityName() {
        return __ENTITY_NAME;
    }

    @Override
    public Property<StarFolderVO>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public Property<StarFolderVO> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public IdGetter<StarFolderVO> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public CursorFactory<StarFolderVO> getCursorFactory() {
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
     * Reads the key through the getter; the cursor's getId reaches it through __ID_GETTER.
     */
    static final class StarFolderIdGetter implements IdGetter<StarFolderVO> {
        @Override
        public long getId(StarFolderVO object) {
            return object.getId();
        }
    }

    /**
     * To-many relation "audios" to target entity "AudioVO", relation ID 1 in the store model.
     */
    public static final RelationInfo<StarFolderVO, AudioVO> audios =
        new RelationInfo<>(StarFolderVO_.__INSTANCE, AudioVO_.__INSTANCE,
            new ToManyGetter<StarFolderVO>() {
                // Returns the list field itself, so the cursor's put works on the same list the
                // object holds.
                @Override
                public List<AudioVO> getToMany(StarFolderVO entity) {
                    return entity.audios;
                }
            },
            1);

}
