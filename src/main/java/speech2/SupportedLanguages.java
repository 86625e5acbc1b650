/*
 * A fixed set of seventeen language codes, such as zh-cn and zh-tw, built at class load.
 */
package speech2;

import app.collections.CollectionUtils;

import java.util.Set;

public abstract class SupportedLanguages {
    public static final Set supportedLanguages = CollectionUtils.toSet(new String[]{"vi", "en", "zh-cn", "zh-tw", "fr", "ko", "ja", "ru", "th", "id", "de", "hi", "ms", "pt", "km", "nl", "es"});
}
