/*
 * Picks a sale notification config for a locale from the remote config JSON map under
 * "config_auto_sale_noti". The parsed map is cached together with the raw string that produced it,
 * so parsing is redone only when that string changes.
 */
package app.promo2

import kotlin.Pair
import ads2.SaleNotifyConfigModel
import app.events.persistence.ContentMappers
import app.remoteconfig.RemoteConfigOverrides
import com.belmevex.heyjapan.utils.instance.AppServiceHolder
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException

class TranslationProvider(
    val remoteConfigHelper: RemoteConfigOverrides,
    private val languageHelper: AppServiceHolder?
) {
    val gson = Gson()

    @Volatile
    private var cachedTranslations: Pair<String, Map<String, SaleNotifyConfigModel>?>? = null

    fun getTranslation(locale: String?): SaleNotifyConfigModel? {
        // Any exception from the remote config read counts as no config, and the method returns
        // null.
        val raw = try {
            remoteConfigHelper.getString("config_auto_sale_noti")
        } catch (e: Exception) {
            ""
        }
        if (raw.isEmpty()) return null

        // Reuse the cached parse result (even a failed one) while the raw config is unchanged
        val cached = cachedTranslations
        val translations = if (cached != null && cached.first == raw) {
            cached.second
        } else {
            val parsed = try {
                gson.fromJson<Map<String, SaleNotifyConfigModel>?>(raw, TranslationMapType().type)
            } catch (e: JsonSyntaxException) { null }
            cachedTranslations = Pair(raw, parsed)
            parsed
        }

        // A null locale, or a code with no matching name, makes displayName null. The lookup then
        // misses and falls back to the "en" entry.
        val displayName = locale?.let { ContentMappers.findLanguageNameByCode(it) }
        return translations?.get(displayName) ?: translations?.get("en")
    }
}
