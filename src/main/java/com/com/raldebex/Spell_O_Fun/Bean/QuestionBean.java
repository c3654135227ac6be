/*
 * Holds one spelling question: its text, an image and an audio asset name, the answer tokens and
 * the grid cells to fill. Getters and setters expose each field. The activity fills a list of
 * these from JSON with Gson, and its layout helpers also use a bean to return a padded cell list
 * together with the matching answer list.
 */
package com.com.raldebex.Spell_O_Fun.Bean;

import java.util.List;

public class QuestionBean {
	private String questionText;
	/**
	 * Asset file name: the activity prefixes it with CIE1/151/ and hides the image when it is
	 * empty.
	 */
	private String qiestion_image_uri;
	private String word_audio_uri;
	/**
	 * Answer tokens in grid order: the activity joins them for the show-answer dialog and pads
	 * them with spaces in step with the cell list.
	 */
	private List<String> right_answer;
	/**
	 * Level 1 grid cells: entries equal to " " split words and "_" marks a blank.
	 */
	private List<String> fillWordsListForLevel1;
	private List<String> fillWordsListForLevel2;
	
	
	//getter-setter
	public String getQuestionText() {
		return questionText;
	}
	public void setQuestionText(String questionText) {
		this.questionText = questionText;
	}
	public String getQiestion_image_uri() {
		return qiestion_image_uri;
	}
	public void setQiestion_image_uri(String qiestion_image_uri) {
		this.qiestion_image_uri = qiestion_image_uri;
	}
	public String getWord_audio_uri() {
		return word_audio_uri;
	}
	public void setWord_audio_uri(String word_audio_uri) {
		this.word_audio_uri = word_audio_uri;
	}
	public List<String> getRight_answer() {
		return right_answer;
	}
	public void setRight_answer(List<String> right_answer) {
		this.right_answer = right_answer;
	}
	public List<String> getFillWordsListForLevel1() {
		return fillWordsListForLevel1;
	}
	public void setFillWordsListForLevel1(List<String> fillWordsListForLevel1) {
		this.fillWordsListForLevel1 = fillWordsListForLevel1;
	}
	public List<String> getFillWordsListForLevel2() {
		return fillWordsListForLevel2;
	}
	public void setFillWordsListForLevel2(List<String> fillWordsListForLevel2) {
		this.fillWordsListForLevel2 = fillWordsListForLevel2;
	}
	
	
}
