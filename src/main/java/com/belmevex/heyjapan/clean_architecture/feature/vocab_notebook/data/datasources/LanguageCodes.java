/*
 * Keeps one fixed map from a two-letter code to that code prefixed with "ja", for example "vi" to
 * "javi".
 */
package com.belmevex.heyjapan.clean_architecture.feature.vocab_notebook.data.datasources;

public final class LanguageCodes {
    public static final LanguageCodes instance = new LanguageCodes();
    /**
     * Typed as Object, so callers must cast it to Map before a lookup; a code not listed here has
     * no entry.
     */
    public static final Object languageLessonKeys = kotlin.collections.MapsKt.mapOf(new kotlin.Pair("en", "jaen"), new kotlin.Pair("cn", "jacn"),
            new kotlin.Pair("tw", "jatw"), new kotlin.Pair("vi", "javi"), new kotlin.Pair("ko", "jako"), new kotlin.Pair("id", "jaid"),
            new kotlin.Pair("fr", "jafr"), new kotlin.Pair("de", "jade"), new kotlin.Pair("es", "jaes"), new kotlin.Pair("ms", "jams"),
            new kotlin.Pair("pt", "japt"), new kotlin.Pair("ru", "jaru"), new kotlin.Pair("th", "jath"));
}
