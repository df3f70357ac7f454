package com.prirovia.model.util;

import com.orhanobut.logger.Logger;
import com.prirovia.app.PriroViaApplication;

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
        HttpUtils.getOkHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Logger.e("下载视频异常", e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                if (response.isSuccessful()) {
                    PriroViaApplication.getInstance().getDirHandler().saveVideoFile(response.body().byteStream(), name);
                }
                response.close();
            }
        });
    }
}
