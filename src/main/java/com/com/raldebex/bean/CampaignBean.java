/*
 * Holds one campaign's name, a text about its exercise and a single QuestionBean through plain
 * getters and setters without checks; every field is null until its setter is called.
 */
package com.com.raldebex.bean;

public class CampaignBean {

    private String campaign_name;
    private String about_exercise;
    private QuestionBean questionBean;

    public String getCampaign_name() {
        return campaign_name;
    }

    public void setCampaign_name(String campaign_name) {
        this.campaign_name = campaign_name;
    }

    public String getAbout_exercise() {
        return about_exercise;
    }

    public void setAbout_exercise(String about_exercise) {
        this.about_exercise = about_exercise;
    }

    public QuestionBean getQuestionBean() {
        return questionBean;
    }

    public void setQuestionBean(QuestionBean questionBean) {
        this.questionBean = questionBean;
    }
}
