// Stand-in for okhttputils (com.zhy.http.okhttp), not served by Maven Central: only the calls the
// app makes (post() form/multipart requests with a StringCallback), run on OkHttp 3 with answers
// delivered on the Android main thread. Needs no init.
package com.zhy.http.okhttp;

import com.zhy.http.okhttp.builder.PostFormBuilder;

public class OkHttpUtils {

    public static PostFormBuilder post() {
        return new PostFormBuilder();
    }
}
