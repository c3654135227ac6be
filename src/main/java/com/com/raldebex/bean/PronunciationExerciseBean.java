/*
 * Plain Gson model pairing a practice word with the location of its pre-recorded audio.
 */
package com.com.raldebex.bean;

/**
 * A word with its recorded audio asset. Gson stores it under shar_PronunciationList, so the field
 * names are the JSON keys.
 */
public class PronunciationExerciseBean
{
    private String word;
    /**
     * The field name is the JSON key, so renaming it drops the value from stored lists.
     */
    private String pre_recorded_audio_uri;


    public String getWord() {
        return word;
    }

    public void setWord(String word) {
        this.word = word;
    }

    public String getPre_recorded_audio_uri() {
        return pre_recorded_audio_uri;
    }

    public void setPre_recorded_audio_uri(String pre_recorded_audio_uri) {
        this.pre_recorded_audio_uri = pre_recorded_audio_uri;
    }
}
