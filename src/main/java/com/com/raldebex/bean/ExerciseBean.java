/*
 * Groups an exercise campaign: its name, type, list title and label, an ordered list of
 * QuestionBean entries and an attached CampaignBean. Every accessor stores or returns the
 * reference exactly as given, with no copying or validation, so a list passed to setExerciseList
 * stays shared with the caller, and every field is null until set.
 */
package com.com.raldebex.bean;

import java.util.List;

public class ExerciseBean {

    private String campaign_name;
    //list of question bean
    private List<QuestionBean> exerciseList;
    private String campaign_type;

    private String campaign_list_title;
    private String list_label;

    /**
     * Has its own campaign name, apart from campaign_name here; nothing in this class keeps the
     * two in step.
     */
    private CampaignBean camBeanObj;


    public String getCampaign_name() {
        return campaign_name;
    }

    public void setCampaign_name(String campaign_name) {
        this.campaign_name = campaign_name;
    }


    public List<QuestionBean> getExerciseList() {
        return exerciseList;
    }

    public void setExerciseList(List<QuestionBean> exerciseList) {
        this.exerciseList = exerciseList;
    }

    public String getCampaign_type() {
        return campaign_type;
    }

    public void setCampaign_type(String campaign_type) {
        this.campaign_type = campaign_type;
    }



    public String getCampaign_list_title() {
        return campaign_list_title;
    }

    public void setCampaign_list_title(String campaign_list_title) {
        this.campaign_list_title = campaign_list_title;
    }

    public String getList_label() {
        return list_label;
    }

    public void setList_label(String list_label) {
        this.list_label = list_label;
    }


    public CampaignBean getCamBeanObj() {
        return camBeanObj;
    }

    public void setCamBeanObj(CampaignBean camBeanObj) {
        this.camBeanObj = camBeanObj;
    }

}
