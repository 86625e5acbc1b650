package com.belmevex.heyjapan.clean_architecture.feature.vocab_notebook.data.datasources;

public final class LanguageCodes {
    public static final LanguageCodes instance = new LanguageCodes();
    /**
     * Pairs of language code and lesson key; every key is "ja" followed by its code, so "vi" gives
     * "javi".
     */
    public static final Object languageLessonKeys = Co.y_2.J(new Bo.k_2("en", "jaen"), new Bo.k_2("cn", "jacn"),
            new Bo.k_2("tw", "jatw"), new Bo.k_2("vi", "javi"), new Bo.k_2("ko", "jako"), new Bo.k_2("id", "jaid"),
            new Bo.k_2("fr", "jafr"), new Bo.k_2("de", "jade"), new Bo.k_2("es", "jaes"), new Bo.k_2("ms", "jams"),
            new Bo.k_2("pt", "japt"), new Bo.k_2("ru", "jaru"), new Bo.k_2("th", "jath"));
}
