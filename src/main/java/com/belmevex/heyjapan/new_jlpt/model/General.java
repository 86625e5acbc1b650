/*
 * Holds the audio reference, image reference and per-language reading texts of one item. Only
 * audio and image have setters here, so the nine reading-text fields keep their default null
 * unless something outside these methods fills them.
 */
package com.belmevex.heyjapan.new_jlpt.model;

public class General {
    private String audio; 
    private String image;
    private String txt_read;
    private String text_read_en;
    private String text_read_ru;
    private String text_read_tw;
    private String text_read_cn;
    private String text_read_fr;
    private String text_read_vn;
    private String text_read_es;
    private String text_read_id;

    public void setAudio(String audio) {
        this.audio = audio;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getAudio() {
        return this.audio;
    }

    public String getImage() {
        return this.image;
    }

    /**
     * Reads txt_read, whose name is not built like the text_read_ fields; there is no per-language
     * fallback to it, and it may be null.
     */
    public String getTxtRead() {
        return this.txt_read;
    }

    public String getTextReadEn() {
        return this.text_read_en;
    }

    public String getTextReadRu() {
        return this.text_read_ru;
    }

    public String getTextReadTw() {
        return this.text_read_tw;
    }

    public String getTextReadCn() {
        return this.text_read_cn;
    }

    public String getTextReadFr() {
        return this.text_read_fr;
    }

    public String getTextReadVn() {
        return this.text_read_vn;
    }

    public String getTextReadEs() {
        return this.text_read_es;
    }

    public String getTextReadId() {
        return this.text_read_id;
    }
}
