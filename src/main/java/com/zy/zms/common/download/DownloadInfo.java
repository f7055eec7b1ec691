package com.zy.zms.common.download;

/**
 * A download as its observers see it. from_tag names the observer (by its registered uuid) that
 * the download reports to.
 */
public class DownloadInfo {
    public String from_tag;

    @Override
    public String toString() {
        return "DownloadInfo{from_tag=" + from_tag + "}";
    }
}
