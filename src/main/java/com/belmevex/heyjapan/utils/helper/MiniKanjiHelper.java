package com.belmevex.heyjapan.utils.helper;

/**
 * The adapters name the Han-Viet helper under this package; it is
 * {@link com.belmevex.heyjapan.utils.MiniKanjiHelper}, whose static getMiniKanji this inherits.
 */
public class MiniKanjiHelper extends com.belmevex.heyjapan.utils.MiniKanjiHelper {
}
