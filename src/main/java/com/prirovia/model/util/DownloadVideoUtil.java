/*
 * Fires an asynchronous OkHttp request for a video URL and, on a successful response, hands the
 * full body to DirHandler to store under the given name; failures are only logged.
 */
package com.prirovia.model.util;

import com.orhanobut.logger.Logger;
import com.prirovia.app.PriroViaApplication;

import java.io.ByteArrayInputStream;
import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 后台下载视频，保存到视频缓存目录
 */
public class DownloadVideoUtil {
    private DownloadVideoUtil(){}

    public static void download(String url, final String name) {
        Request request = new Request.Builder().url(url).build();
        // enqueue() returns at once; both callbacks run on an OkHttp worker thread.
        HttpUtils.getOkHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Logger.e("下载视频异常", e);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Read whole before saving: the cache keeps whatever file stands under the name,
                // so a download cut off midway must not reach it.
                if (response.isSuccessful()) {
                    // bytes() loads the whole video into memory before anything is written.
                    byte[] video = response.body().bytes();
                    PriroViaApplication.getInstance().getDirHandler().saveVideoFile(new ByteArrayInputStream(video), name);
                }
                // Closed whether or not the status was successful, so unsaved responses release
                // the connection too.
                response.close();
            }
        });
    }
}
