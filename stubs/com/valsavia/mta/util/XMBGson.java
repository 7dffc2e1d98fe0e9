// Stand-in for the maker SDK's shared Gson.
package com.valsavia.mta.util;

import com.google.gson.Gson;

public class XMBGson {
    private static final Gson gson = new Gson();

    public static Gson getGson() {
        return gson;
    }
}
