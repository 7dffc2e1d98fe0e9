/*
 * Reads the album and clips from the Intent and lists the user's non-system folders. When the user
 * taps a folder or names a new one, each clip gets the album's id and name and is appended to that
 * folder. The folder is then saved and the screen closes with RESULT_OK. Callers start it through
 * show, which uses request code 1, so the result arrives in their onActivityResult.
 */
package com.valsavia.voicechange;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Toast;

import com.valsavia.anjila.wechat.DelaySettings;
import com.valsavia.anjila.wechat.FolderManager;
import com.valsavia.anjila.wechat.InputDialog;
import com.valsavia.voicechange.vo.AlbumVO;
import com.valsavia.voicechange.vo.AudioVO;
import com.valsavia.voicechange.vo.StarFolderVO;
import com.valsavia.voicechange.vo.StarFolderVO_;

import java.util.ArrayList;
import java.util.List;

/**
 * Puts the given clips of an album into a user folder, picked from the list or newly created, and
 * returns RESULT_OK to the caller.
 */
public class Add2StarFloderDialog extends BaseBSQActivity {
    private AlbumVO album;
    private ArrayList<AudioVO> audios;
    /**
     * Kept in the same order as the list rows, so a tapped row's position indexes this list
     * directly.
     */
    private List<StarFolderVO> folders;

    public static void show(Activity activity, AlbumVO album, ArrayList<AudioVO> audios) {
        Intent intent = new Intent(activity, Add2StarFloderDialog.class);
        intent.putExtra("album", album);
        intent.putExtra("audios", audios);
        activity.startActivityForResult(intent, 1);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add2_star_folder);
        album = (AlbumVO) getIntent().getSerializableExtra("album");
        // Unchecked cast of whatever list show put in; audios is null when the activity is started
        // without that extra.
        audios = (ArrayList<AudioVO>) getIntent().getSerializableExtra("audios");

        // Only folders whose isSystemFolder is false, in ascending sortIndex order; names is built
        // in the same order for the adapter.
        folders = MyApplication.getBoxStore(this).boxFor(StarFolderVO.class).query()
                .equal(StarFolderVO_.isSystemFolder, false).order(StarFolderVO_.sortIndex).build().find();
        List<String> names = new ArrayList<>();
        for (StarFolderVO folder : folders) {
            names.add(folder.getName());
        }
        ListView lvFolders = findViewById(R.id.lv_folders);
        lvFolders.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
        lvFolders.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                addTo(folders.get(position));
            }
        });
        findViewById(R.id.btn_new_folder).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new InputDialog(Add2StarFloderDialog.this, getString(R.string.album_new_folder),
                        getString(R.string.album_folder_hint), "确定", "取消", new InputDialog.InputCallback() {
                    @Override
                    public void onInput(InputDialog dialog, String text) {
                        // Empty input returns before dismiss, so the dialog stays open; text of
                        // only spaces is accepted.
                        if (text.length() == 0) {
                            return;
                        }
                        dialog.dismiss();
                        // createFolder supplies the new folder, which then takes the clips exactly
                        // as a listed folder would.
                        addTo(FolderManager.createFolder(Add2StarFloderDialog.this, text));
                    }
                }).show();
            }
        });
    }

    private void addTo(StarFolderVO folder) {
        for (AudioVO audio : audios) {
            // Every clip is stamped with this album whatever album fields it already had. Each
            // clip also gets its own sort index from DelaySettings, so three clips make three
            // separate calls.
            audio.setAlbum_id(album.getAlbum_id());
            audio.setAlbum_name(album.getName());
            audio.setSortIndex(DelaySettings.nextSortIndex(this));
            folder.getAudios().add(audio);
        }
        // One put stores the folder along with its audios relation; an empty audios list still
        // saves the folder and returns RESULT_OK.
        MyApplication.getBoxStore(this).boxFor(StarFolderVO.class).put(folder);
        Toast.makeText(this, R.string.album_starred, Toast.LENGTH_SHORT).show();
        setResult(RESULT_OK);
        finish();
    }
}
