/*
 * Holds the fixed list of supported language codes as one shared constant.
 */
package app.config4;


import java.util.List;

public abstract class SupportedLanguages {

    public static final List LANGUAGES = kotlin.collections.CollectionsKt.listOf(new String[]{"en", "ko", "zh-TW", "vi"});
}
