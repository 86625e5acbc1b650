/*
 * Callback with one execute method taking a transliteration string and an item position.
 */
package com.belmevex.heyjapan.new_jlpt;

public interface TransliteratorCallback {
    void execute(String transliteration, int position);
}
