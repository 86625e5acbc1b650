package com.belmevex.heyjapan.activity.word_game;

import unzip.RomajiConverter;

import java.util.function.UnaryOperator;

/**
 * Maps a String to hiragana when flag is true and to katakana otherwise; both mode branches give
 * the same result.
 */
public final class KanaConverter implements UnaryOperator<String> {
    public final int mode;
    public final boolean flag;
    public final RomajiConverter converter;

    public KanaConverter(boolean flag, RomajiConverter converter, int mode) {
        this.mode = mode;
        this.flag = flag;
        this.converter = converter;
    }

    @Override
    public final String apply(String input) {
        RomajiConverter converter = this.converter;
        boolean flag = this.flag;
        String text = input;
        switch (mode) {
            case 0: {
                return flag ? converter.toHiragana(text) : converter.toKatakana(text);
            }
            default: {
                return flag ? converter.toHiragana(text) : converter.toKatakana(text);
            }
        }
    }
}
