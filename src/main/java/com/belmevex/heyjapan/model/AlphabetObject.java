/*
 * Holds one alphabet entry as read from JSON; each field is bound to the key named in its
 * SerializedName, so renaming a field does not change the key it reads.
 */
package com.belmevex.heyjapan.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AlphabetObject {

    /**
     * Expose matters only when the Gson instance is built to skip fields without it, and then
     * these are the fields read and written. stt is a boxed Integer, so it stays null when its key
     * is absent.
     */
    @SerializedName("stt")
    @Expose
    private Integer stt;
    @SerializedName("text_ques")
    @Expose
    private String textQues;
    @SerializedName("kana_ques")
    @Expose
    private String kanaQues;
    @SerializedName("romaji_ques")
    @Expose
    private String romajiQues;
    @SerializedName("url_audio")
    @Expose
    private String urlAudio;
    @SerializedName("row")
    @Expose
    private String row;

    public Integer getStt() {
        return stt;
    }

    public void setStt(Integer stt) {
        this.stt = stt;
    }

    public String getTextQues() {
        return textQues;
    }

    public void setTextQues(String textQues) {
        this.textQues = textQues;
    }

    public String getKanaQues() {
        return kanaQues;
    }

    public void setKanaQues(String kanaQues) {
        this.kanaQues = kanaQues;
    }

    public String getRomajiQues() {
        return romajiQues;
    }

    public void setRomajiQues(String romajiQues) {
        this.romajiQues = romajiQues;
    }

    public String getUrlAudio() {
        return urlAudio;
    }

    public void setUrlAudio(String urlAudio) {
        this.urlAudio = urlAudio;
    }

    public String getRow() {
        return row;
    }

    public void setRow(String row) {
        this.row = row;
    }

}
