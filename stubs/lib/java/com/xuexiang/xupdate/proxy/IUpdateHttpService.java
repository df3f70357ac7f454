// Stand-in for XUpdate's http-service interface (com.xuexiang.xupdate.proxy), which no registry
// serves: the network part that the app hands to XUpdate.setIUpdateHttpService. Only the download,
// the one request the app makes through XUpdate.
package com.xuexiang.xupdate.proxy;

import java.io.File;

public interface IUpdateHttpService {

    /** Fetches url into the file fileName in the folder path, reporting to callback on any thread. */
    void download(String url, String path, String fileName, DownloadCallback callback);

    interface DownloadCallback {
        void onStart();

        void onProgress(float progress, long total);

        void onSuccess(File file);

        void onError(Throwable throwable);
    }
}
