// Stand-in for XUpdate's OnFileDownloadListener (com.xuexiang.xupdate.service), which no registry
// serves: the steps of one download, each reported on the main thread.
package com.xuexiang.xupdate.service;

import java.io.File;

public interface OnFileDownloadListener {
    void onStart();

    /** progress is the share done, 0 to 1, of total bytes. */
    void onProgress(float progress, long total);

    /** The file is complete where it was asked for. */
    boolean onCompleted(File file);

    void onError(Throwable throwable);
}
