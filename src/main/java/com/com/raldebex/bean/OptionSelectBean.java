/*
 * Pairs an option's index with whether it is the correct answer; these default to 0 and false
 * until set.
 */
package com.com.raldebex.bean;

public class OptionSelectBean {

    private int index;
    private boolean isCorrectAnswer;

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public boolean isCorrectAnswer() {
        return isCorrectAnswer;
    }

    public void setCorrectAnswer(boolean correctAnswer) {
        isCorrectAnswer = correctAnswer;
    }
}
