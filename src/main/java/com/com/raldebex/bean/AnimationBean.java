/*
 * Plain Gson model with getters and setters for one chapter video's campaign name, campaign URI
 * and video file name.
 */
package com.com.raldebex.bean;

/**
 * One animation video of a GK chapter. Gson stores it under gkAnimationList, so the field names
 * are the JSON keys.
 */
public class AnimationBean
{
    /**
     * Renaming a field changes its JSON key, so lists saved earlier would no longer fill it.
     */
    private String campaign_name;
    private String campaign_uri;
    private String videoName;


    public String getCampaign_name() {
        return campaign_name;
    }

    public void setCampaign_name(String campaign_name) {
        this.campaign_name = campaign_name;
    }

    public String getCampaign_uri() {
        return campaign_uri;
    }

    public void setCampaign_uri(String campaign_uri) {
        this.campaign_uri = campaign_uri;
    }

    public String getVideoName() {
        return videoName;
    }

    public void setVideoName(String videoName) {
        this.videoName = videoName;
    }
}
