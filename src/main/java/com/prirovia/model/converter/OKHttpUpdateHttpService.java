/*
 * download calls onStart at once and then queues the request, so all later callbacks run on
 * OkHttp's background thread, not on the caller's. A network failure, a non-2xx status or a write
 * error each end in onError; only a full copy ends in onSuccess.
 */
package com.prirovia.model.converter;

import com.xuexiang.xupdate.proxy.IUpdateHttpService;
import com.zhy.http.okhttp.OkHttpUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * XUpdate 的网络请求实现：通过 OkHttpUtils 的 OkHttpClient 下载文件
 */
public class OKHttpUpdateHttpService implements IUpdateHttpService {

    /**
     * Streams the body into path/fileName.part, reporting progress each time the whole percent
     * changes, and gives it its name once complete, so a cut-off download is never taken for an APK.
     */
    @Override
    public void download(String url, final String path, final String fileName, final DownloadCallback callback) {
        callback.onStart();
        Request request = new Request.Builder().url(url).build();
        OkHttpUtils.getOkHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                callback.onError(e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                File dir = new File(path);
                // The result of mkdirs is not needed. It is false when the folder already exists,
                // and a real failure shows up as an IOException when the stream opens.
                dir.mkdirs();
                File part = new File(dir, fileName + ".part");
                File file = new File(dir, fileName);
                try (ResponseBody body = response.body()) {
                    // Thrown inside the try so an error status takes the same path as a broken
                    // stream: the body is closed, the part file is removed and onError is called.
                    if (!response.isSuccessful()) {
                        throw new IOException("HTTP " + response.code());
                    }
                    long total = body.contentLength();
                    long done = 0;
                    int percent = -1;
                    try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(part)) {
                        byte[] buffer = new byte[8192];
                        int n;
                        while ((n = in.read(buffer)) != -1) {
                            out.write(buffer, 0, n);
                            done += n;
                            // Example: with a total of 20000 and a first read of 8192, 819200 /
                            // 20000 = 40, which differs from -1, so progress 0.4096 is reported.
                            // When the length is unknown, total is -1 and no progress is sent.
                            if (total > 0 && done * 100 / total != percent) {
                                percent = (int) (done * 100 / total);
                                callback.onProgress(done / (float) total, total);
                            }
                        }
                    }
                } catch (IOException e) {
                    part.delete();
                    callback.onError(e);
                    return;
                }
                part.renameTo(file);
                callback.onSuccess(file);
            }
        });
    }
}
