/*
 * Goes through AlbumApi.get, so it shares that method's base URL, client and error handling;
 * albumId is appended as given, without URL encoding.
 */
package com.valsavia.anjila.wechat;

import com.alibaba.fastjson.TypeReference;
import com.valsavia.voicechange.vo.AudioVO;

import java.util.ArrayList;

/**
 * Audios of one album from the content server (GET {base}audios?album_id=..., a JSON list).
 */
public class AudioApi {

    public static void fetchAudios(JsonCallback<ArrayList<AudioVO>> callback, String albumId) {
        AlbumApi.get("audios?album_id=" + albumId, new TypeReference<ArrayList<AudioVO>>() {
        }, callback);
    }
}
