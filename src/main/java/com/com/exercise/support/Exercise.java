/*
 * Carries one multiple-choice question: its options, the correct answer text and the index of the
 * option the user chose. It is Parcelable so it can travel in a Bundle, and PagerItemFragment
 * reads it from its arguments. ListViewAdapter marks the chosen row by comparing that option's
 * text with rightAnswer.
 */
package com.com.exercise.support;

import android.os.Parcel;
import android.os.Parcelable;

public class Exercise implements Parcelable {

    String questionImageUri;// uri of the image of the question
    String rightAnswer;
    String rubric;
    String question;
    String[] options;
    String questionNo;
    /**
     * Index into options of the chosen answer; -1 matches no option row, so no row is marked.
     */
    int userAnswer = -1;// user has not answered
    /**
     * PagerItemFragment compares this with "y", ignoring case, to decide whether the question has
     * an image.
     */
    String haveImage;

    public Exercise() {

    }

    /**
     * Fields must be read in exactly the order writeToParcel writes them, or values land in the
     * wrong fields.
     */
    public Exercise(Parcel in) {
        questionImageUri = in.readString();
        rightAnswer = in.readString();
        rubric = in.readString();
        question = in.readString();
        options = in.createStringArray();
        questionNo = in.readString();
        userAnswer = in.readInt();
        haveImage = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getHaveImage() {
        return haveImage;
    }

    public String[] getOptions() {
        return options;
    }

    public String getQuestion() {
        return question;
    }

    public String getQuestionImageUri() {
        return questionImageUri;
    }

    public String getQuestionNo() {
        return questionNo;
    }

    public String getRightAnswer() {
        return rightAnswer;
    }

    public String getRubric() {
        return rubric;
    }

    public int getUserAnswer() {
        return userAnswer;
    }

    public void setHaveImage(String haveImage) {
        this.haveImage = haveImage;
    }

    public void setOptions(String[] options) {
        this.options = options;
    }

    public void setQuestion(String question) {
        this.question = question;
    }

    public void setQuestionImageUri(String questionImageUri) {
        if (questionImageUri.contains("http://") || questionImageUri.contains("file:///")) {
            this.questionImageUri = questionImageUri;
        } else {
            this.questionImageUri = "assets://"
                    + DataHolder.getInstance().getBaseUri()
                    + questionImageUri;
        }
    }

    public void setQuestionNo(String questionNo) {
        this.questionNo = questionNo;
    }

    public void setRightAnswer(String rightAnswer) {
        // Trimmed because the answer check compares this with option text using equals, and
        // surrounding whitespace would make the two differ.
        this.rightAnswer = rightAnswer.trim();
    }

    public void setRubric(String rubric) {
        this.rubric = rubric;
    }

    public void setUserAnswer(int userAnswer) {
        this.userAnswer = userAnswer;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(questionImageUri);
        dest.writeString(rightAnswer);
        dest.writeString(rubric);
        dest.writeString(question);
        dest.writeStringArray(options);
        dest.writeString(questionNo);
        dest.writeInt(userAnswer);
        dest.writeString(haveImage);
    }

    public static final Parcelable.Creator<Exercise> CREATOR = new Parcelable.Creator<Exercise>() {
        public Exercise createFromParcel(Parcel in) {
            return new Exercise(in);
        }

        public Exercise[] newArray(int size) {
            return new Exercise[size];
        }
    };

}
