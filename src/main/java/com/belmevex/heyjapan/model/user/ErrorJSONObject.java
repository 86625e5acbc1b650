package com.belmevex.heyjapan.model.user;

/**
 * Plain reply of endpoints that only report an outcome (game score, voiceover upload): the
 * server's message.
 */
public class ErrorJSONObject {
    private String message;

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
