package com.belmevex.heyjapan.view.messages.commons.models.messageConversation;

import androidx.annotation.Nullable;

import com.belmevex.heyjapan.view.messages.commons.models.MessageContentType;

import java.util.Date;

/**
 * One bubble of the practice conversation. A sentence message carries its Japanese text with
 * kana, romaji, meaning and audio, and the question and option it belongs to; a short message
 * carries only text; an image message carries only an image.
 */
public class Message implements MessageContentType, MessageContentType.Image {

    /** What a sentence message is: a question, an answer the learner picked, or a question the bot asks on its own. */
    public enum TypeMessage {
        QUESTIONS,
        ANSWERS,
        QUESTIONS_AUTO
    }

    /** The image of an image message. */
    public static class Image {
        private final String url;

        public Image(String url) {
            this.url = url;
        }

        public String getUrl() {
            return url;
        }
    }

    private String id;
    private int questionType;
    private String text;
    private String kana;
    private String romaji;
    private String mean;
    private Date createdAt;
    private User user;
    private int posQues;
    private int posInList;
    private TypeMessage typeMessage;
    private String url_audio;
    private Image image;

    /** A sentence message. */
    public Message(String id, int questionType, String text, String kana, String romaji, String mean, Date createdAt,
                   User user, int posQues, int posInList, TypeMessage typeMessage, String url_audio) {
        this.id = id;
        this.questionType = questionType;
        this.text = text;
        this.kana = kana;
        this.romaji = romaji;
        this.mean = mean;
        this.createdAt = createdAt;
        this.user = user;
        this.posQues = posQues;
        this.posInList = posInList;
        this.typeMessage = typeMessage;
        this.url_audio = url_audio;
    }

    /** A short text message of question posQues. */
    public Message(String id, int questionType, User user, String text, Date createdAt, int posQues) {
        this.id = id;
        this.questionType = questionType;
        this.user = user;
        this.text = text;
        this.createdAt = createdAt;
        this.posQues = posQues;
    }

    /** An image message; its id is taken from the creation time. */
    public Message(User user, Image image, Date createdAt) {
        this.id = String.valueOf(createdAt != null ? createdAt.getTime() : System.currentTimeMillis());
        this.user = user;
        this.image = image;
        this.createdAt = createdAt;
    }

    @Override
    public String getId() {
        return id;
    }

    public int getQuestionType() {
        return questionType;
    }

    @Override
    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getKana() {
        return kana;
    }

    public void setKana(String kana) {
        this.kana = kana;
    }

    public String getRomaji() {
        return romaji;
    }

    public void setRomaji(String romaji) {
        this.romaji = romaji;
    }

    public String getMean() {
        return mean;
    }

    public void setMean(String mean) {
        this.mean = mean;
    }

    @Override
    public Date getCreatedAt() {
        return createdAt;
    }

    @Override
    public User getUser() {
        return user;
    }

    public int getPosQues() {
        return posQues;
    }

    public int getPosInList() {
        return posInList;
    }

    public TypeMessage getTypeMessage() {
        return typeMessage;
    }

    public String getUrl_audio() {
        return url_audio;
    }

    public Image getImage() {
        return image;
    }

    @Nullable
    @Override
    public String getImageUrl() {
        return image == null ? null : image.url;
    }
}
