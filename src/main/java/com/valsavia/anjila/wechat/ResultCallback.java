package com.valsavia.anjila.wechat;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Result of a content-server request, called on the network thread.
 */
public interface ResultCallback<T> {
    void onFailure(Call call, Exception e);

    void onSuccess(T result, Call call, Response response);
}
