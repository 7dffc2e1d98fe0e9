/*
 * Both calls build "{baseUrl}{path}", send it asynchronously on a shared OkHttpClient, and turn
 * the body into the requested type with fastjson. Network failures, non-2xx codes and parse errors
 * all end in callback.onFailure; only a parsed result reaches onSuccess. Callbacks run on OkHttp's
 * worker threads, not on the main thread.
 */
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

    /**
     * One shared client, so every request reuses its connection pool and dispatcher.
     */
    private static final OkHttpClient client = new OkHttpClient();

    public static void loadAlbums(JsonCallback<ArrayList<AlbumVO>> callback) {
        get("albums", new TypeReference<ArrayList<AlbumVO>>() {
        }, callback);
    }

    /** GETs {base}path and hands the parsed JSON, or the failure, to the callback. */
    static <T> void get(String path, final TypeReference<T> type, final JsonCallback<T> callback) {
        // Filled lazily from resources on the first request, so AppContextHolder must be
        // initialized before then.
        if (baseUrl == null) {
            baseUrl = AppContextHolder.getContext().getString(R.string.content_base_url);
        }
        client.newCall(new Request.Builder().url(baseUrl + path).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                callback.onFailure(call, e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                T result;
                try {
                    if (!response.isSuccessful()) {
                        throw new IOException("HTTP " + response.code());
                    }
                    // The TypeReference keeps the generic element type, so the list comes back as
                    // typed objects rather than raw JSON maps.
                    result = JSON.parseObject(response.body().string(), type.getType());
                } catch (Exception e) {
                    callback.onFailure(call, e);
                    // Returning here keeps onSuccess from running after a failure; onSuccess stays
                    // outside the try, so exceptions it throws are not reported as failures.
                    return;
                }
                callback.onSuccess(result, call, response);
            }
        });
    }
}
