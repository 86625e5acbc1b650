package app.words

import syrevel.AccountSessionExpired
import syrevel.CollectionWordLimitReached
import syrevel.FeatureUnavailable
import syrevel.LoginRequired
import syrevel.VocabError

/** The notebook errors the add-to-notebook sheet tells apart, by the names its view model uses. */
object WordError {
    val Unavailable: VocabError get() = FeatureUnavailable.INSTANCE
    val Limit: VocabError get() = CollectionWordLimitReached.INSTANCE
    val Login: VocabError get() = LoginRequired.INSTANCE
    val Account: VocabError get() = AccountSessionExpired.INSTANCE
}
