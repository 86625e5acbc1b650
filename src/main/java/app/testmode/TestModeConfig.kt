package app.testmode

import app.coroutine.state.ApiResult
import app.coroutine.state.Failure
import app.coroutine.state.GenericError
import app.coroutine.state.IdleState
import app.coroutine.state.RequestOptions
import app.coroutine.state.Success
import app.keys.ByteKeys
import app.keys.NetworkClientHolder
import app.keys.TestModeSettings
import app.superkey.SuperKeyModel
import com.belmevex.heyjapan.utils.instance.AppPreferences
import filtersettings.FeatureToggle

/**
 * Test-mode values kept in the settings storage of [TestModeSettings],
 * plus the request for the super key.
 */
class TestModeConfig(
    val store: TestModeSettings,
    val apiClient: NetworkClientHolder,
) : FeatureToggle {
    /** True while test mode is switched on. */
    override fun isEnabled(): Boolean = store.isTestModeActive()

    /** The String stored under key; empty when nothing or another type is stored. */
    fun readConfigString(key: String): String = store.settings.getValue(key) as? String ?: ""

    fun writeConfigString(key: String, value: String) {
        store.settings.putValue(value, key)
    }

    /** Stores the custom API domain of test mode (read back by ApiBaseUrlResolver/FlagSupplier). */
    fun setDomain(domain: String) = writeConfigString("test_mode_custom_domain", domain)

    /** The Boolean stored under key, or null when nothing or another type is stored. */
    fun readBoolean(key: String): Boolean? = store.settings.getValue(key) as? Boolean

    /**
     * Fake gamification value when set, else null.
     */
    fun getFakeGamification(): String? = store.settings.getValue("test_mode_fake_gamification") as? String

    /**
     * Stored under the same key that getFakeGamification reads; putValue takes the value first and
     * the key second.
     */
    fun setFakeGamification(value: String) {
        store.settings.putValue(value, "test_mode_fake_gamification")
    }

    /** The test mode's selected level preset: its key is what the fake gamification setting holds. */
    val selectedPreset: String? get() = getFakeGamification()

    fun setSelectedPreset(key: String) = setFakeGamification(key)

    /**
     * A null, empty or all-whitespace key in a Success is turned into a Failure, otherwise the
     * trimmed key is returned; Failure and IdleState pass through unchanged.
     */
    suspend fun fetchSuperKey(): ApiResult<*> {
        val hex = "5c2f4001113704100e7b4a745c2b1004113350410e7a19765e7c1a02486707467c1e28"
        // Each pair of hex digits becomes one byte, so the string must have an even length; "5c",
        // for example, gives 0x5C.
        val decoded = hex.chunked(2).map { it.toInt(16).toByte() }.toByteArray()
        // Byte i is XORed with key byte i mod the key length, so a shorter key repeats across the
        // data.
        val deobfuscated = ByteArray(decoded.size) { i -> (decoded[i].toInt() xor ByteKeys.keyBytes[i % ByteKeys.keyBytes.size].toInt()).toByte() }
        val authHeader = String(deobfuscated)
        // postWithDefaults routes to get.
        return when (val result = apiClient.client.get(
            url = "system/supper-key",
            options = RequestOptions(headers = mapOf("Authorization" to authHeader)),
            clazz = SuperKeyModel::class.java
        )) {
            is Success<*> -> {
                val key = (result.data as SuperKeyModel?)?.superKey?.trim()
                if (key.isNullOrEmpty()) Failure(GenericError("superKey rỗng")) else Success(key)
            }
            is Failure -> Failure(result.exception)
            else -> IdleState()
        }
    }

    /** 0 follows the app preference, 1 forces the new home UI on, any other value forces it off. */
    fun isNewHomeUiActive(): Boolean {
        // A missing or non-Int value counts as 0 and defers to the app preference.
        return when ((store.settings.getValue("test_mode_new_home_ui_active") as? Int) ?: 0) {
            0 -> AppPreferences.getInstance().isNewHomeUiActive()
            1 -> true
            else -> false
        }
    }
    /** Stores a fake country code; null or empty removes it. */
    fun setFakeCountryCode(code: String?) {
        if (code.isNullOrEmpty()) store.settings.removeValue("test_mode_fake_country_code")
        else store.settings.putValue(code, "test_mode_fake_country_code")
    }

    /**
     * Kinds are joined with commas, so a kind that itself contains a comma cannot be split back
     * out; an empty set stores an empty string.
     */
    fun setTestKinds(kinds: Set<String>) {
        store.settings.putValue(kinds.joinToString(","), "test_mode_test_kinds")
    }
}
