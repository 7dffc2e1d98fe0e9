/*
 * Checks the app's ObjectBox store through the running Robolectric application. The first test
 * checks the folders the app's start-up creates, and whether a second start adds more. The other
 * two tests put an entity and read it back. They compare the read-back fields, or the fastjson
 * output, with what was stored.
 */
package com.valsavia.voicechange.vo;

import com.alibaba.fastjson.JSON;
import com.valsavia.voicechange.MyApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

import io.objectbox.Box;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/** The app's ObjectBox store: folders made on start, a folder with its clips, an album. */
@RunWith(RobolectricTestRunner.class)
public class StoreTest {

    private static Box<StarFolderVO> folders(MyApplication app) {
        return app.getBoxStore().boxFor(StarFolderVO.class);
    }

    /**
     * A fresh application already holds one system and one user folder. The store is closed before
     * onCreate runs again so that the second start works against the same stored data. A total
     * still at 2 shows that the second start added no folder.
     */
    @Test
    public void firstStartMakesOneSystemAndOneUserFolderAndASecondStartNone() {
        MyApplication app = (MyApplication) RuntimeEnvironment.getApplication();
        assertEquals(1, folders(app).query().equal(StarFolderVO_.isSystemFolder, true).build().find().size());
        assertEquals(1, folders(app).query().equal(StarFolderVO_.isSystemFolder, false).build().find().size());

        app.getBoxStore().close();
        app.onCreate();
        assertEquals(2, folders(app).count());
    }

    @Test
    public void folderIsReadBackWithItsClips() {
        // The clips are added to the folder's own list before the single put. Reading them back
        // through the folder shows they were stored together with it.
        Box<StarFolderVO> box = folders((MyApplication) RuntimeEnvironment.getApplication());
        StarFolderVO folder = new StarFolderVO();
        folder.setName("f");
        folder.setSortIndex(5);
        for (String name : new String[]{"a", "b"}) {
            AudioVO audio = new AudioVO();
            audio.setName(name);
            audio.setUrl("/clips/" + name + ".wav");
            folder.getAudios().add(audio);
        }
        box.put(folder);

        StarFolderVO read = box.get(folder.getId());
        assertEquals("f", read.getName());
        assertEquals(5, read.getSortIndex());
        assertEquals(2, read.getAudios().size());
        // Reading index 1 as b's URL shows the clips come back in the order they were added.
        assertEquals("/clips/b.wav", read.getAudios().get(1).getUrl());
    }

    @Test
    public void albumKeepsEveryStoredFieldButNotItsAudios() {
        // The JSON holds no id field, so the parsed album has id 0 when the expected string is
        // taken.
        AlbumVO album = JSON.parseObject("{\"album_id\":7,\"vip\":1,\"img_url\":\"i\",\"name\":\"n\",\"play_count\":3,"
                + "\"star_count\":4,\"author\":\"a\",\"author_img_url\":\"ai\"}", AlbumVO.class);
        Box<AlbumVO> box = ((MyApplication) RuntimeEnvironment.getApplication()).getBoxStore().boxFor(AlbumVO.class);
        // The expected string is taken before the audio list is set, so it has no audio items. The
        // stored copy must match it in every other field.
        String expected = JSON.toJSONString(album);
        // A non-null, empty list is given before put. Reading null back then shows the list is not
        // stored at all.
        album.setAudio_items(new ArrayList<AudioVO>());
        long id = box.put(album);

        AlbumVO read = box.get(id);
        assertNull(read.getAudio_items());
        // put gave the stored album a new id. Resetting it to 0 makes the comparison cover only
        // the other fields.
        read.setId(0);
        assertEquals(expected, JSON.toJSONString(read));
    }
}
