package com.belmevex.heyjapan.clean_architecture.feature.vocab_notebook.data.datasources

import app.prefs.PreferencesHelper

/**
 * Đọc các toggle chế độ test lưu trong key prefs `test_mode_…` qua [PreferencesHelper]; lớp này chỉ ĐỌC.
 */
class FeatureStore(private val prefs: PreferencesHelper) {

    /**
     * Only the exact string "on" unlocks. A missing key, any other string or a non-string value
     * reads as false.
     */
    fun isFakeGameUnlocked(): Boolean =
        (prefs.getValue(TEST_MODE_VOCAB_NOTEBOOK_FAKE_GAME_UNLOCK) as? String) == "on"

    /** `true` khi giá trị là `on`, `false` khi là `off`, `null` khi không đặt hoặc giá trị khác. */
    fun tabOverride(): Boolean? =
        when (prefs.getValue(TEST_MODE_VOCAB_NOTEBOOK_TAB_OVERRIDE) as? String) {
            "on" -> true
            "off" -> false
            else -> null
        }

    private companion object {
        const val TEST_MODE_VOCAB_NOTEBOOK_FAKE_GAME_UNLOCK = "test_mode_vocab_notebook_fake_game_unlock"
        const val TEST_MODE_VOCAB_NOTEBOOK_TAB_OVERRIDE = "test_mode_vocab_notebook_tab_override"
    }
}
