/*
 * Supplies a display string chosen by variant. Variant 1 returns the vocab sync progress resource
 * string from the provider's context. Every other variant returns the language name that
 * ContentMappers finds for the device language code.
 */
package app.provider

import com.belmevex.heyjapan.R

import app.events.persistence.ContentMappers
import app.dalbenex.LanguageProvider

class StringSupplier(
    private val variant: Int,
    private val source: LanguageProvider,
) : () -> String {
    /**
     * The lookup runs on every invoke, with nothing cached here. Variants 0 and 2 through 11 give
     * the same result as the else branch.
     */
    override fun invoke(): String = when (variant) {
        0 -> ContentMappers.findLanguageNameByCode(source.getDeviceLanguage())
        // This is the only branch that reads a string resource instead of mapping the language
        // code.
        1 -> source.context.getString(R.string.vocab_sync_generating_progress)
        2 -> ContentMappers.findLanguageNameByCode(source.getDeviceLanguage())
        3 -> ContentMappers.findLanguageNameByCode(source.getDeviceLanguage())
        4 -> ContentMappers.findLanguageNameByCode(source.getDeviceLanguage())
        5 -> ContentMappers.findLanguageNameByCode(source.getDeviceLanguage())
        6 -> ContentMappers.findLanguageNameByCode(source.getDeviceLanguage())
        7 -> ContentMappers.findLanguageNameByCode(source.getDeviceLanguage())
        8 -> ContentMappers.findLanguageNameByCode(source.getDeviceLanguage())
        9 -> ContentMappers.findLanguageNameByCode(source.getDeviceLanguage())
        10 -> ContentMappers.findLanguageNameByCode(source.getDeviceLanguage())
        11 -> ContentMappers.findLanguageNameByCode(source.getDeviceLanguage())
        else -> ContentMappers.findLanguageNameByCode(source.getDeviceLanguage())
    }
}
