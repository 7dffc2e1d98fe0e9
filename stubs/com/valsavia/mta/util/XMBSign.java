// Stand-in for the maker SDK's request signing. No key is made: the data goes out as URL-encoded
// JSON and the reply is read as plain JSON.
package com.valsavia.mta.util;

import java.io.IOException;
import java.net.URLEncoder;
import java.util.HashMap;

import okhttp3.Response;

public class XMBSign {

    public static String buildUrlData(HashMap<String, String> params) {
        try {
            return URLEncoder.encode(XMBGson.getGson().toJson(params), "UTF-8");
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The reply as a ResultBean; null for a failed request or a body that is not one. */
    public static ResultBean deSignByResult4Obj(Response response) throws IOException {
        if (!response.isSuccessful() || response.body() == null) {
            return null;
        }
        try {
            return XMBGson.getGson().fromJson(response.body().string(), ResultBean.class);
        } catch (RuntimeException e) {
            return null;
        }
    }
}
