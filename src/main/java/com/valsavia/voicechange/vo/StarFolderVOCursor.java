/*
 * Writes StarFolderVO objects into the store. put packs the folder's scalar fields into one native
 * collect call, writes the assigned id back into the object, and then hands the audios list to the
 * relation code. The factory at the end is how the store builds this cursor for each transaction.
 */
package com.valsavia.voicechange.vo;

import io.objectbox.internal.CursorFactory;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;

/**
 * Cursor for "StarFolderVO".
 */
public final class StarFolderVOCursor extends Cursor<StarFolderVO> {

    /**
     * Resolved once from StarFolderVO_, so the property ids that put writes under are the ones the
     * model declares.
     */
    private final static StarFolderVO_.StarFolderIdGetter idGetter = StarFolderVO_.__ID_GETTER;

    private final static int __ID_name = StarFolderVO_.name.id;
    private final static int __ID_isSystemFolder = StarFolderVO_.isSystemFolder.id;
    private final static int __ID_sortIndex = StarFolderVO_.sortIndex.id;

    public StarFolderVOCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, StarFolderVO_.__INSTANCE, boxStore);
    }

    @Override
    public final long getId(StarFolderVO entity) {
        return idGetter.getId(entity);
    }

    /**
     * Writes given entity and puts it under an ID.
     * <p>
     * If the entity has a zero/unset ID property, this value is updated with the assigned ID value inside the entity.
     *
     * @return The entity ID (either assigned or the given one)
     */
    @Override
    public final long put(StarFolderVO entity) {
        String name = entity.getName();
        // A zero property id makes the collect call skip that string slot, so a null name is left
        // unset rather than written.
        int __id1 = name != null ? __ID_name : 0;

        // The two flags together make this one call write the whole object; the boolean goes in as
        // 1 or 0, and the zero slots are unused.
        long __assignedId = collect313311(cursor, entity.getId(), PUT_FLAG_FIRST | PUT_FLAG_COMPLETE, __id1, name, 0, null, 0,
                null, 0, null, __ID_sortIndex, entity.getSortIndex(), __ID_isSystemFolder,
                entity.isSystemFolder() ? 1 : 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0.0F, 0, 0.0);

        // Set before the relation step, because the audios link rows need the folder's id.
        entity.setId(__assignedId);

        // Attached to the store so that the audios relation can be resolved and written.
        entity.__boxStore = boxStoreForEntities;
        checkApplyToManyToDb(entity.audios, AudioVO.class);
        return __assignedId;
    }

    /**
     * @noinspection unused
     */
    static final class StarFolderCursorFactory implements CursorFactory<StarFolderVO> {
        @Override
        public Cursor<StarFolderVO> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new StarFolderVOCursor(tx, cursor, boxStore);
        }
    }
}
