/*
 * Sends the word at a chosen index of an AccountTheoryView to the view's callback as a Gson JSON
 * string.
 */
package com.belmevex.heyjapan.view.view_custom.user;

import app.callbacks3.IndexListener;

import com.belmevex.heyjapan.new_jlpt.model.TheoryWordLessonObject;
import com.google.gson.Gson;

/**
 * Serialises the selected word to JSON and calls
 * {@link AccountTheoryView.WordDataListener#onWordDataReceived}.
 */
public final class WordJsonSender implements IndexListener {
    public final AccountTheoryView view;
    public WordJsonSender(AccountTheoryView view) { this.view = view; }

    @Override public void onIndexSelected(int index) {
        // Negative or out-of-range indexes and a missing callback are ignored, with nothing sent.
        if (index >= 0 && index < view.wordList.size() && view.callback != null) {
            TheoryWordLessonObject.Theorize.Word word = view.wordList.get(index);
            view.callback.onResult(new Gson().toJson(word));
        }
    }
}
