/*
 * Writes AlbumVO objects into an ObjectBox store through the native cursor handle that the base
 * Cursor class holds. Property ids are read once from the AlbumVO_ metadata into static fields.
 * put sends the four strings first, then the id and four numeric values, and stores the returned
 * id back into the entity. AlbumVO_ hands AlbumCursorFactory to ObjectBox so that it can build one
 * of these cursors for a transaction.
 */
package com.valsavia.voicechange.vo;

import io.objectbox.internal.CursorFactory;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;

/**
 * Cursor for "AlbumVO".
 */
public final class AlbumVOCursor extends Cursor<AlbumVO> {

    /**
     * Shared id reader from AlbumVO_, so getId reads the same field that put later overwrites with
     * the assigned id.
     */
    private final static AlbumVO_.AlbumIdGetter idGetter = AlbumVO_.__ID_GETTER;

    /**
     * Cached property ids. Each is the second number given to that Property in AlbumVO_, so vip
     * resolves to 10, not to its position 2.
     */
    private final static int __ID_album_id = AlbumVO_.album_id.id;
    private final static int __ID_vip = AlbumVO_.vip.id;
    private final static int __ID_img_url = AlbumVO_.img_url.id;
    private final static int __ID_name = AlbumVO_.name.id;
    private final static int __ID_play_count = AlbumVO_.play_count.id;
    private final static int __ID_star_count = AlbumVO_.star_count.id;
    private final static int __ID_author = AlbumVO_.author.id;
    private final static int __ID_author_img_url = AlbumVO_.author_img_url.id;

    public AlbumVOCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, AlbumVO_.__INSTANCE, boxStore);
    }

    @Override
    public final long getId(AlbumVO entity) {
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
    public final long put(AlbumVO entity) {
        String img_url = entity.getImg_url();
        // A null string gets property id 0, which leaves its slot empty, so a null img_url, name,
        // author or author_img_url is not written at all.
        int __id3 = img_url != null ? __ID_img_url : 0;
        String name = entity.getName();
        int __id4 = name != null ? __ID_name : 0;
        String author = entity.getAuthor();
        int __id7 = author != null ? __ID_author : 0;
        String author_img_url = entity.getAuthor_img_url();
        int __id8 = author_img_url != null ? __ID_author_img_url : 0;

        // Must run before the numeric call. PUT_FLAG_FIRST opens the put with id 0, and only the
        // later PUT_FLAG_COMPLETE call carries the entity's id and finishes the record.
        collect400000(cursor, 0, PUT_FLAG_FIRST,
                __id3, img_url, __id4, name, __id7, author, __id8, author_img_url);

        long __assignedId = collect004000(cursor, entity.getId(), PUT_FLAG_COMPLETE,
                __ID_album_id, entity.getAlbum_id(), __ID_vip, entity.getVip(), __ID_play_count, entity.getPlay_count(), __ID_star_count, entity.getStar_count());
        // Writing the id back makes a later put of the same object update this record rather than
        // insert a new one.
        entity.setId(__assignedId);

        return __assignedId;
    }

    /**
     * @noinspection unused
     */
    static final class AlbumCursorFactory implements CursorFactory<AlbumVO> {
        @Override
        public Cursor<AlbumVO> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new AlbumVOCursor(tx, cursor, boxStore);
        }
    }
}
