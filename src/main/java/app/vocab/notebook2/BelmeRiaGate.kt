package app.vocab.notebook2

import app.provider.FlagSupplier
import app.provider.StringSupplier
import app.belmeria.BelmeRiaRemoteConfigModel
import com.belmevex.heyjapan.clean_architecture.feature.vocab_notebook.data.datasources.FeatureStore
import com.belmevex.heyjapan.clean_architecture.feature.vocab_notebook.data.datasources.NotebookDatabaseHolder
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.util.Locale
import syrevel.NotebookConfig

/**
 * Builds [NotebookConfig] from the stored `config_vocab_notebook` value and decides
 * whether the vocab notebook is enabled.
 */
class BelmeRiaGate(
    private val prefs: NotebookDatabaseHolder,
    private val featureStore: FeatureStore,
    private val featureFlag: FlagSupplier,
    flag: app.provider.FlagSupplier,
    private val wordListProvider: StringSupplier,
) {
    /**
     * While [featureFlag] is on, a value held by the feature store decides.
     * Otherwise true when the config has `enabled` set; the language list, when present,
     * must also contain the trimmed, lower-cased value of **[wordListProvider]**.
     */
    fun isBelmeRiaEnabled(): Boolean {
        // Stored value short-circuits before the config is read.
        if (featureFlag.invoke() == true) {
            // A null from the store falls through to the config check; any non-null value returns
            // at once.
            featureStore.tabOverride()?.let { return it }
        }
        val bridge = this.loadConfig()
        if (!bridge.enabled) return false
        val targetKey: String = wordListProvider.invoke()
        val allowed = bridge.wordLanguages
        // A null list means no language restriction, while an empty list rejects every value.
        if (allowed != null) {
            // For example, " JA " becomes "ja". List entries are compared as they are, without
            // trimming or lower-casing.
            val normalised = targetKey.trim().lowercase(Locale.ROOT)
            if (normalised !in allowed) return false
        }
        return true
    }

    /**
     * Parses the stored `config_vocab_notebook` JSON; falls back to the default
     * config when it is not a JSON object or cannot be parsed.
     */
    fun loadConfig(): NotebookConfig {
        // Trimmed first so leading whitespace before "{" does not force the default.
        val raw = prefs.database.getString("config_vocab_notebook").trim()
        // Text that is not a JSON object skips Gson entirely.
        val model = if (!raw.startsWith("{")) {
            BelmeRiaRemoteConfigModel.DEFAULT
        } else {
            // Parse exceptions are swallowed here, and a null result also falls back to the
            // default.
            runCatching {
                Gson().fromJson(raw, TypeToken.get(BelmeRiaRemoteConfigModel::class.java))
            }.getOrNull() ?: BelmeRiaRemoteConfigModel.DEFAULT
        }
        return model.toConfig()
    }
}
