/*
 * Ties a campaign name to its list of slide strings; the list is stored and returned by reference,
 * and both fields stay null until set.
 */
package com.com.raldebex.bean;

import java.util.List;

public class SlideShowBean
{
    private String campaign_name;
    private List<String> slideShowList;


    public String getCampaign_name() {
        return campaign_name;
    }

    public void setCampaign_name(String campaign_name) {
        this.campaign_name = campaign_name;
    }

    public List<String> getSlideShowList() {
        return slideShowList;
    }

    public void setSlideShowList(List<String> slideShowList) {
        this.slideShowList = slideShowList;
    }
}
