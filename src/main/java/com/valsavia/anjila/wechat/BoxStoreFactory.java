/*
 * Builds the ObjectBox store setup by hand. getModel writes the entity, property and relation ids
 * and uids into a serialized model, and getBuilder pairs those bytes with the generated AlbumVO_,
 * AudioVO_ and StarFolderVO_ entity info. The store matches entities and properties by these ids
 * and uids, so the model and the generated classes have to agree. An entity or property is only
 * ever added under a new id, never renumbered. The returned builder is not yet built into a store.
 */
package com.valsavia.anjila.wechat;

import com.valsavia.voicechange.vo.AlbumVO_;
import com.valsavia.voicechange.vo.AudioVO_;
import com.valsavia.voicechange.vo.StarFolderVO_;

import io.objectbox.BoxStoreBuilder;
import io.objectbox.ModelBuilder;
import io.objectbox.ModelBuilder.EntityBuilder;
import io.objectbox.model.EntityFlags;
import io.objectbox.model.PropertyFlags;
import io.objectbox.model.PropertyType;

/**
 * Store model for AlbumVO, AudioVO and StarFolderVO (ids as in their "_" classes) and the builder
 * that opens the store with it.
 */
public class BoxStoreFactory {

    public static BoxStoreBuilder getBuilder() {
        // Registers one generated entity info per entity declared in getModel, so the store can
        // map rows to and from objects.
        BoxStoreBuilder builder = new BoxStoreBuilder(getModel());
        builder.entity(AlbumVO_.__INSTANCE);
        builder.entity(AudioVO_.__INSTANCE);
        builder.entity(StarFolderVO_.__INSTANCE);
        return builder;
    }

    private static byte[] getModel() {
        ModelBuilder modelBuilder = new ModelBuilder();
        // The last ids record the highest ids in use: entity 3 is StarFolderVO and relation 1 is
        // StarFolderVO.audios, and each uid here repeats the one given there.
        modelBuilder.lastEntityId(3, 7313702427563153003L);
        modelBuilder.lastIndexId(0, 0L);
        modelBuilder.lastRelationId(1, 1683548127426455213L);

        EntityBuilder entityBuilder = modelBuilder.entity("AlbumVO");
        // lastPropertyId is the highest property id, here 10 for vip with the same uid. Property
        // ids need not follow declaration order, as the key having id 9 shows.
        entityBuilder.id(1, 3046396437389563751L).lastPropertyId(10, 6611562532153212811L);
        // Objects of this entity are created with their no-argument constructor and then filled
        // in.
        entityBuilder.flags(EntityFlags.USE_NO_ARG_CONSTRUCTOR);
        // ID marks this Long as the object's key. NOT_NULL marks numeric values that are always
        // stored, while the String properties carry no flag and may hold null.
        entityBuilder.property("id", PropertyType.Long).id(9, 8745317126398223470L)
                .flags(PropertyFlags.ID);
        entityBuilder.property("album_id", PropertyType.Long).id(2, 2317934472052911231L)
                .flags(PropertyFlags.NOT_NULL);
        entityBuilder.property("vip", PropertyType.Int).id(10, 6611562532153212811L)
                .flags(PropertyFlags.NOT_NULL);
        entityBuilder.property("img_url", PropertyType.String).id(3, 5143098012336817560L);
        entityBuilder.property("name", PropertyType.String).id(4, 4820145390816731221L);
        entityBuilder.property("play_count", PropertyType.Int).id(5, 1925864903621741706L)
                .flags(PropertyFlags.NOT_NULL);
        entityBuilder.property("star_count", PropertyType.Int).id(6, 7752086420387365913L)
                .flags(PropertyFlags.NOT_NULL);
        entityBuilder.property("author", PropertyType.String).id(7, 4108730265189207684L);
        entityBuilder.property("author_img_url", PropertyType.String).id(8, 2981153370485213357L);
        entityBuilder.entityDone();

        entityBuilder = modelBuilder.entity("AudioVO");
        // Same layout as AlbumVO: lastPropertyId 9 repeats sortIndex's id and uid, and the key is
        // property 7.
        entityBuilder.id(2, 5529012340651178925L).lastPropertyId(9, 3362457031878561139L);
        entityBuilder.flags(EntityFlags.USE_NO_ARG_CONSTRUCTOR);
        entityBuilder.property("id", PropertyType.Long).id(7, 8290546713035816440L)
                .flags(PropertyFlags.ID);
        entityBuilder.property("audio_id", PropertyType.Long).id(2, 1409768335225407391L)
                .flags(PropertyFlags.NOT_NULL);
        entityBuilder.property("url", PropertyType.String).id(3, 6071835204176349260L);
        entityBuilder.property("name", PropertyType.String).id(4, 2764510843519977218L);
        entityBuilder.property("decode_version", PropertyType.Int).id(5, 4958312216082467103L)
                .flags(PropertyFlags.NOT_NULL);
        entityBuilder.property("album_id", PropertyType.Long).id(6, 7620379140157802646L)
                .flags(PropertyFlags.NOT_NULL);
        entityBuilder.property("album_name", PropertyType.String).id(8, 1157346802957718524L);
        entityBuilder.property("sortIndex", PropertyType.Int).id(9, 3362457031878561139L)
                .flags(PropertyFlags.NOT_NULL);
        entityBuilder.entityDone();

        entityBuilder = modelBuilder.entity("StarFolderVO");
        // Entity 3, matching lastEntityId above. Its lastPropertyId 4 repeats sortIndex's id and
        // uid.
        entityBuilder.id(3, 7313702427563153003L).lastPropertyId(4, 4431879236125549312L);
        entityBuilder.flags(EntityFlags.USE_NO_ARG_CONSTRUCTOR);
        entityBuilder.property("id", PropertyType.Long).id(1, 2053385128817742594L)
                .flags(PropertyFlags.ID);
        entityBuilder.property("name", PropertyType.String).id(2, 5906112574372035476L);
        entityBuilder.property("isSystemFolder", PropertyType.Bool).id(3, 1366241750436916885L)
                .flags(PropertyFlags.NOT_NULL);
        entityBuilder.property("sortIndex", PropertyType.Int).id(4, 4431879236125549312L)
                .flags(PropertyFlags.NOT_NULL);
        // A to-many relation named audios with relation id 1, whose target is entity 2 with
        // AudioVO's uid, so each folder holds a set of AudioVO objects.
        entityBuilder.relation("audios", 1, 1683548127426455213L, 2, 5529012340651178925L);
        entityBuilder.entityDone();

        // Serializes the model into the bytes that getBuilder hands to BoxStoreBuilder.
        return modelBuilder.build();
    }
}
