package com.zy.zms.common.download;

/**
 * Told by {@link ObserverProxy} about the downloads tagged with the uuid it was registered under.
 * Called on the callback thread of ThreadManager, not the main thread.
 */
public interface DownloadObserver {
    void onDownloadBegin(DownloadInfo info);

    void onDownloadProgress(DownloadInfo info);

    void onDownloadEnd(DownloadInfo info);
}
