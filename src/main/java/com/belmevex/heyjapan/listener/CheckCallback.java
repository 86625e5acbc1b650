package com.belmevex.heyjapan.listener;

/**
 * Reports a checked answer: correct flag, Japanese text, hiragana, romaji, meaning, audio URL,
 * auto-play flag and question position. The question screens of both generations call it; the
 * newer ones pass a ninth string (the answer text), which the hosts that implement this callback
 * do not take.
 */
public interface CheckCallback {
    void execute(boolean value1, String value2, String value3, String value4, String value5, String value6, boolean value7, int value8);

    /** The newer screens' form, with the answer text last; the hosts take the first eight. */
    default void execute(boolean value1, String value2, String value3, String value4, String value5, String value6, boolean value7, int value8, String value9) {
        execute(value1, value2, value3, value4, value5, value6, value7, value8);
    }
}
