package com.valsavia.anjila.wechat;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.valsavia.voicechange.vo.AudioVO;

import java.io.IOException;
import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * Audios of one album from the content server (GET {base}audios?album_id=..., a JSON list).
 */
public class AudioApi {

    public static void fetchAudios(final JsonCallback<ArrayList<AudioVO>> callback, String albumId) {
        AlbumApi.get("audios?album_id=" + albumId, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                callback.onFailure(call, e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                ArrayList<AudioVO> audios;
                try {
                    audios = JSON.parseObject(AlbumApi.body(response), new TypeReference<ArrayList<AudioVO>>() {
                    }.getType());
                } catch (Exception e) {
                    callback.onFailure(call, e);
                    return;
                }
                callback.onSuccess(audios, call, response);
            }
        });
    }
}
