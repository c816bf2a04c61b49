// Stand-in for okhttputils (com.zhy.http.okhttp), not served by Maven Central: request callback;
// onResponse/onError run on the Android main thread, id is the request id (always 0 here).
package com.zhy.http.okhttp.callback;

import okhttp3.Call;
import okhttp3.Response;

public abstract class Callback<T> {

    /** Turns a successful (2xx) response into the value given to onResponse; runs off the main thread. */
    public abstract T parseNetworkResponse(Response response, int id) throws Exception;

    /** Transport failure, non-2xx status or a parse failure. */
    public abstract void onError(Call call, Exception e, int id);

    public abstract void onResponse(T response, int id);
}
