/*
 * Carries one question: its number, text, answer options, right answer, rubric and image details,
 * all held as given with no validation, and all null until set.
 */
package com.com.raldebex.bean;

import java.util.List;

public class QuestionBean {
    private String question_no;
    /**
     * Kept as a String rather than a boolean; this class gives its values no meaning.
     */
    private String have_image;
    private String question;
    /**
     * Held by reference, so later edits to the list passed in show through getOptionList.
     */
    private List<String> optionList;
    /**
     * Stored apart from optionList; nothing here checks that it matches one of the options.
     */
    private String right_answer;
    private String rubric;
    private String imageUri;

    public String getImageUri() {
        return imageUri;
    }

    public void setImageUri(String imageUri) {
        this.imageUri = imageUri;
    }

    public String getRubric() {
        return rubric;
    }

    public void setRubric(String rubric) {
        this.rubric = rubric;
    }

    public String getQuestion_no() {
        return question_no;
    }

    public void setQuestion_no(String question_no) {
        this.question_no = question_no;
    }

    public String getHave_image() {
        return have_image;
    }

    public void setHave_image(String have_image) {
        this.have_image = have_image;
    }

    public String getQuestion() {
        return question;
    }

    public void setQuestion(String question) {
        this.question = question;
    }

    public List<String> getOptionList() {
        return optionList;
    }

    public void setOptionList(List<String> optionList) {
        this.optionList = optionList;
    }

    public String getRight_answer() {
        return right_answer;
    }

    public void setRight_answer(String right_answer) {
        this.right_answer = right_answer;
    }


}
