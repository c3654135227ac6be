// Stand-in for the multithreaddownload library's DownloadInfo: what the DownloadManager stand-in
// knows of one url (bytes written to the target file and the total length).
package com.aspsine.multithreaddownload;

public class DownloadInfo {

    private final String url;
    private volatile long finished;
    private volatile long length;

    DownloadInfo(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    public long getFinished() {
        return finished;
    }

    void setFinished(long finished) {
        this.finished = finished;
    }

    public long getLength() {
        return length;
    }

    void setLength(long length) {
        this.length = length;
    }

    /**
     * Percent done, 0 to 100; 0 while the length is unknown.
     */
    public int getProgress() {
        return length > 0 ? (int) (finished * 100 / length) : 0;
    }
}
