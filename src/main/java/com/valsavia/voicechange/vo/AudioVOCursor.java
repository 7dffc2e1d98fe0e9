package com.valsavia.voicechange.vo;

import io.objectbox.internal.CursorFactory;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;

/**
 * Cursor for "AudioVO".
 */
public final class AudioVOCursor extends Cursor<AudioVO> {

    private final static AudioVO_.AudioIdGetter idGetter = AudioVO_.__ID_GETTER;

    private final static int __ID_audio_id = AudioVO_.audio_id.id;
    private final static int __ID_url = AudioVO_.url.id;
    private final static int __ID_name = AudioVO_.name.id;
    private final static int __ID_decode_version = AudioVO_.decode_version.id;
    private final static int __ID_album_id = AudioVO_.album_id.id;
    private final static int __ID_album_name = AudioVO_.album_name.id;
    private final static int __ID_sortIndex = AudioVO_.sortIndex.id;

    public AudioVOCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, AudioVO_.__INSTANCE, boxStore);
    }

    @Override
    public final long getId(AudioVO entity) {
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
    public final long put(AudioVO entity) {
        // A null string is passed with property ID 0, so the store skips it and the field is not
        // written.
        String url = entity.getUrl();
        int __id2 = url != null ? __ID_url : 0;
        String name = entity.getName();
        int __id3 = name != null ? __ID_name : 0;
        String album_name = entity.getAlbum_name();
        int __id6 = album_name != null ? __ID_album_name : 0;

        // Every field fits in one collect call, so FIRST and COMPLETE are combined here. Unused
        // slots (the byte array, the spare ints, the float and the double) are passed with
        // property ID 0 and are ignored.
        long __assignedId = collect313311(cursor, entity.getId(), PUT_FLAG_FIRST | PUT_FLAG_COMPLETE, __id2, url, __id3, name, __id6,
                album_name, 0, null, __ID_audio_id, entity.getAudio_id(), __ID_album_id,
                entity.getAlbum_id(), __ID_decode_version, entity.getDecode_version(), __ID_sortIndex,
                entity.getSortIndex(), 0, 0, 0, 0, 0, 0.0F, 0, 0.0);

        // Writes the assigned ID back so a later put of the same object updates it instead of
        // inserting a copy.
        entity.setId(__assignedId);
        return __assignedId;
    }

    /**
     * @noinspection unused
     */
    static final class AudioCursorFactory implements CursorFactory<AudioVO> {
        @Override
        public Cursor<AudioVO> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new AudioVOCursor(tx, cursor, boxStore);
        }
    }
}
