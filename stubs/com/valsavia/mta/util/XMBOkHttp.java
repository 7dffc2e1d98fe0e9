// Stand-in for the maker SDK's HTTP client: a real GET through okhttp.
package com.valsavia.mta.util;

import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;

public class XMBOkHttp {
    private static final OkHttpClient client = new OkHttpClient();

    public static void doGet(String url, Callback callback) {
        client.newCall(new Request.Builder().url(url).build()).enqueue(callback);
    }
}
