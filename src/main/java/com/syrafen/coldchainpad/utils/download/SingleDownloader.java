/*
 * Public wrapper that creates one SingleDownloadExecutor up front and forwards download and cancel
 * to it; once cancel has shut that executor down, a later download is rejected.
 */
package com.syrafen.coldchainpad.utils.download;

public class SingleDownloader {

    private SingleDownloadExecutor executor;

    public SingleDownloader(String url,
                            DownloaderListener downloaderListener,
                            String localPath,String token) {
        executor = new SingleDownloadExecutor(url, downloaderListener, localPath,token);
    }

    public void download() {
        executor.execute();
    }

    public void cancel() {
        executor.cancel();
    }
}
