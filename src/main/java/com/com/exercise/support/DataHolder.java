/*
 * Holds shared settings in one lazily created instance returned by getInstance.
 * Exercise.setQuestionImageUri prefixes relative image paths with the base URI kept here. The int
 * from is only stored and read, and toString leaves it out.
 */
package com.com.exercise.support;

public class DataHolder {
    public static volatile DataHolder instance = null;
    private String baseUri;
    private int from;

    public static DataHolder getInstance() {
        if (null == instance) {
            instance = new DataHolder();
        }

        return instance;
    }

    public String getBaseUri() {
        return baseUri;
    }

    public int getFrom() {
        return from;
    }

    public void setBaseUri(String baseUri) {
        this.baseUri = baseUri;
    }

    public void setFrom(int from) {
        this.from = from;
    }

    @Override
    public String toString() {
        return "DataHolder{" +
                "baseUri='" + baseUri + '\'' +
                '}';
    }
}
