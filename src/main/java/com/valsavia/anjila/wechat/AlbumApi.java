package com.valsavia.anjila.wechat;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.valsavia.voicechange.vo.AlbumVO;

import java.io.IOException;
import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Album list from the content server (GET {base}albums, a JSON list of albums).
 */
public class AlbumApi {
    /**
     * Base URL of the content server, ending in "/"; read from the string content_base_url when unset.
     */
    public static String baseUrl;

    static final OkHttpClient client = new OkHttpClient();

    public static void loadAlbums(final ResultCallback<ArrayList<AlbumVO>> callback) {
        get("albums", new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                callback.onFailure(call, e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                ArrayList<AlbumVO> albums;
                try {
                    albums = JSON.parseObject(body(response), new TypeReference<ArrayList<AlbumVO>>() {
                    }.getType());
                } catch (Exception e) {
                    callback.onFailure(call, e);
                    return;
                }
                callback.onSuccess(albums, call, response);
            }
        });
    }

    static void get(String path, Callback callback) {
        if (baseUrl == null) {
            baseUrl = AppContextHolder.getContext().getString(R.string.content_base_url);
        }
        client.newCall(new Request.Builder().url(baseUrl + path).build()).enqueue(callback);
    }

    static String body(Response response) throws IOException {
        if (!response.isSuccessful()) {
            throw new IOException("HTTP " + response.code());
        }
        return response.body().string();
    }
}
