/*
 * Holds one video row's source, its saved file name and its download state, and turns the numeric
 * status into the row's status text and tap-action label. The status is one of the STATUS_
 * constants; DownloadService sets it on copies it broadcasts, and ListViewAdapter reads it to pick
 * texts and progress-bar visibility. The class is Serializable so a whole instance can travel as
 * an Intent extra to and from the service.
 */
package com.aspsine.multithreaddownload.demo.entity;

import java.io.Serializable;

/**
 * One downloadable video: where it comes from, the file name it is saved under, and its download
 * state as reported by the DownloadService.
 */
public class AppInfo implements Serializable {

    /**
     * Status codes run 0 to 7; any value outside the cases below falls to the default branches, so
     * it reads as "Not downloaded" with a "Download" button.
     */
    public static final int STATUS_NOT_DOWNLOAD = 0;
    public static final int STATUS_CONNECTING = 1;
    public static final int STATUS_CONNECT_ERROR = 2;
    public static final int STATUS_DOWNLOADING = 3;
    public static final int STATUS_PAUSED = 4;
    public static final int STATUS_DOWNLOAD_ERROR = 5;
    public static final int STATUS_COMPLETE = 6;
    public static final int STATUS_INSTALLED = 7;

    private String id;
    private String name;
    private String image;
    private String url;
    private String campaignName;
    /**
     * Percent from 0 to 100, as the download callback reports it; the row's progress bar is set
     * straight from it.
     */
    private int progress;
    /**
     * Ready-made size text such as "5.00M/10.00M", or an empty string after a failed download.
     */
    private String downloadPerSize;
    private int status;
    /**
     * A stored list position; the service broadcasts the position it was started with, not this
     * field.
     */
    private int downloadPosition;

    public AppInfo() {
    }

    /**
     * Status, progress and size start at 0, 0 and null; the service's broadcast copies are built
     * with this constructor and then have those three set.
     */
    public AppInfo(String id, String name, String image, String url, String campaignName) {
        this.id = id;
        this.name = name;
        this.image = image;
        this.url = url;
        this.campaignName = campaignName;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getCampaignName() {
        return campaignName;
    }

    public void setCampaignName(String campaignName) {
        this.campaignName = campaignName;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public String getDownloadPerSize() {
        return downloadPerSize;
    }

    public void setDownloadPerSize(String downloadPerSize) {
        this.downloadPerSize = downloadPerSize;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getDownloadPosition() {
        return downloadPosition;
    }

    public void setDownloadPosition(int downloadPosition) {
        this.downloadPosition = downloadPosition;
    }

    public String getStatusText() {
        // Complete and installed share one text; STATUS_NOT_DOWNLOAD has no case of its own and is
        // served by the default.
        switch (status) {
            case STATUS_CONNECTING:
                return "Connecting";
            case STATUS_CONNECT_ERROR:
                return "Connect error";
            case STATUS_DOWNLOADING:
                return "Downloading";
            case STATUS_PAUSED:
                return "Paused";
            case STATUS_DOWNLOAD_ERROR:
                return "Download error";
            case STATUS_COMPLETE:
            case STATUS_INSTALLED:
                return "Downloaded";
            default:
                return "Not downloaded";
        }
    }

    /**
     * Names what a tap on the row does for this status (see gkAnimationNewMainActivity.onItemClick).
     */
    public String getButtonText() {
        // Connecting and downloading both offer "Cancel", so a tap during either state is meant to
        // stop the transfer.
        switch (status) {
            case STATUS_CONNECTING:
            case STATUS_DOWNLOADING:
                return "Cancel";
            case STATUS_CONNECT_ERROR:
            case STATUS_DOWNLOAD_ERROR:
                return "Retry";
            case STATUS_COMPLETE:
            case STATUS_INSTALLED:
                return "Play";
            default:
                return "Download";
        }
    }
}
