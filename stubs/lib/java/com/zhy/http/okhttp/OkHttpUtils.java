// Stand-in for OkHttpUtils (com.zhy.http.okhttp), which no registry serves: it only holds the
// app's OkHttpClient (okhttp does the work). Called members only.
package com.zhy.http.okhttp;

import okhttp3.OkHttpClient;

public class OkHttpUtils {
    private static volatile OkHttpClient sClient;

    private OkHttpUtils() {
    }

    public static void initClient(OkHttpClient client) {
        sClient = client;
    }

    /** The client given to initClient. */
    public static OkHttpClient getOkHttpClient() {
        return sClient;
    }
}
