package com.syrafen.coldchainpad.utils.download;

/**
 * Progress of a SingleDownloader, in tenths of a percent.
 */
public interface DownloaderListener {
    void onFinish();

    void onDownloading(int progress);

    void onFail(Exception e);
}
