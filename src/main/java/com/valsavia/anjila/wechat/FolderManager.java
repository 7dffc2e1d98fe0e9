/*
 * Creates folder records in ObjectBox: the next sort index comes from DelaySettings, then the
 * record is put into the StarFolderVO box of the application's store.
 */
package com.valsavia.anjila.wechat;

import android.app.Activity;

import com.valsavia.voicechange.MyApplication;
import com.valsavia.voicechange.vo.StarFolderVO;

/**
 * Voice folders kept in the app's ObjectBox store.
 */
public class FolderManager {

    /**
     * Puts a new user (non-system) folder with the given name, placed after the existing ones.
     */
    public static StarFolderVO createFolder(Activity activity, String name) {
        StarFolderVO folder = new StarFolderVO();
        folder.setName(name);
        folder.setSortIndex(DelaySettings.nextSortIndex(activity));
        // put assigns the new id to the object, so the returned folder is already a stored entity.
        MyApplication.getBoxStore(activity).boxFor(StarFolderVO.class).put(folder);
        return folder;
    }
}
