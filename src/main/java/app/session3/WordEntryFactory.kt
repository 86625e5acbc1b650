package app.session3

import app.japanese.KanaMatcher

/**
 * Lets KanaMatcher.buildMatchResult be passed as a four-argument function value.
 */
class WordEntryFactory : (String, String, String?, String) -> Any? {
    override fun invoke(surface: String, kana: String, reading: String?, spoken: String): Any? =
        KanaMatcher.buildMatchResult(surface, kana, reading, spoken)
}
