/*
 * Holds one lookup result as four strings that Gson maps from the JSON keys mean, romaji,
 * transcription and content through @SerializedName, while Java code reads them through the
 * getters named after the fields.
 */
package com.belmevex.heyjapan.new_jlpt.model;

import com.google.gson.annotations.SerializedName;

public class Result {
    /**
     * Gson matches on the annotation value, so renaming this field keeps the key mean working, but
     * changing the quoted value changes which JSON key fills it.
     */
    @SerializedName("mean")
    private String meanResult;

    @SerializedName("romaji")
    private String romajiResult;

    @SerializedName("transcription")
    private String transcription;

    @SerializedName("content")
    private String contentResult;

    public void setMeanResult(String meanResult) {
        this.meanResult = meanResult;
    }

    public void setRomajiResult(String romajiResult) {
        this.romajiResult = romajiResult;
    }

    public void setTranscription(String transcription) {
        this.transcription = transcription;
    }

    public void setContentResult(String contentResult) {
        this.contentResult = contentResult;
    }

    public String getMeanResult() {
        return this.meanResult;
    }

    public String getRomajiResult() {
        return this.romajiResult;
    }

    public String getTranscription() {
        return this.transcription;
    }

    public String getContentResult() {
        return this.contentResult;
    }
}
