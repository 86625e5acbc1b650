package app.continuations

import android.content.res.Resources
import androidx.core.os.LocaleListCompat
import app.enummaps.SelectedTitleViewModel
import app.util3.MiscUtils.Companion.buildLanguageItems
import com.belmevex.heyjapan.utils.instance.AppPreferences
import java.util.Locale
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/**
 * Coroutine bodies picked by [kind]; [target] is the object they load into.
 * Kind 17: the onboarding language page's rows (OnboardingFragment2 launches it in the
 * SelectedTitleViewModel's scope): every app language, those of the system locales (and English)
 * first, under MiscUtils.buildLanguageItems' two headers; a language the user chose earlier
 * (language_device_2 stored) starts selected, otherwise none does and Continue stays disabled.
 */
// Kind 8: AlphabetHomeFragment's flows collected while its view is RESUMED (started by
// HomeBannerCollector kind 0): the banner refresh signals of its view model (top5Sender), each of
// which reloads the sale banners.
// Kinds 12 and 16 are built only by files moved out (TimeZoneScheduleLoader, OfferSessionSteps).
class StateLoaderCoroutine(
    @JvmField val target: Any?,
    @JvmField val completion: Continuation<*>?,
    @JvmField val kind: Int,
) : suspend (CoroutineScope) -> Unit {

    constructor(target: Any?, kind: Int) : this(target, null, kind)

    override suspend fun invoke(scope: CoroutineScope) {
        when (kind) {
            17 -> {
                val viewModel = target as SelectedTitleViewModel
                val prefs = AppPreferences.getInstance()?.prefs
                val saved = if (prefs?.contains("language_device_2") == true) prefs.getString("language_device_2", null) else null
                val locales = LocaleListCompat.wrap(Resources.getSystem().configuration.locales)
                val systemLanguages = (0 until locales.size()).mapNotNull { locales.get(it)?.language }.toSet()
                // buildLanguageItems counts only the leading run of current languages, so they go
                // first; the stable sort keeps the declaration order inside both groups.
                val entries = languages.LanguageEntry.all
                    .map { onboarding.LanguageEntry(it.code, it.code == saved) }
                    .sortedByDescending { it.code.lowercase(Locale.ROOT).let { code -> code in systemLanguages || code == "en" } }
                viewModel.items.value = entries.buildLanguageItems()
            }
            8 -> {
                val fragment = target as alphabet.home.AlphabetHomeFragment
                fragment.viewModel.top5Sender.collect { fragment.viewModel.loadTop5() }
            }
            else -> throw IllegalStateException("StateLoaderCoroutine: no body for kind $kind")
        }
    }
}
