/*
 * Serializable bean for one question item: two texts (txt, txt2), an audio_url and an int
 * selectedAnswer. The adapters show txt and txt2, and QuestionAdapter treats a negative
 * selectedAnswer as an unanswered row.
 */
package com.belmevex.heyjapan.bangchucai.docphienamnoivoiphienam;

import java.io.Serializable;

public class CommonModel implements Serializable {

    private String txt;
    private String audio_url;
    private int selectedAnswer;
    private String txt2;

    public int getSelectedAnswer() {
        return selectedAnswer;
    }

    public String getTxt2() {
        return txt2;
    }

    public void setTxt2(String txt2) {
        this.txt2 = txt2;
    }

    public void setSelectedAnswer(int selectedAnswer) {
        this.selectedAnswer = selectedAnswer;
    }

    public String getTxt() {
        return txt;
    }

    public void setTxt(String txt) {
        this.txt = txt;
    }

    public String getAudio_url() {
        return audio_url;
    }

    public void setAudio_url(String audio_url) {
        this.audio_url = audio_url;
    }

    /**
     * Leaves selectedAnswer at 0, so QuestionAdapter does not treat an item built this way as
     * unanswered.
     */
    public CommonModel() {
    }

    public CommonModel(String txt, String audio_url, int selectedAnswer, String txt2) {
        this.txt = txt;
        this.audio_url = audio_url;
        this.selectedAnswer = selectedAnswer;
        this.txt2 = txt2;
    }
}
