package app.testmode3

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import app.prefs.PreferencesHelper
import app.progress2.KindHintEntry
import app.testmode.TestModeConfig
import app.testmode4.TestKindsProvider

@HiltViewModel
class HintCacheViewModel @Inject constructor(
    testModeKindsProvider: TestKindsProvider,
    private val testModeKindHintCache: TestModeConfig,
    settings: TestModeConfig,
    private val prefsManager: PreferencesHelper
) : ViewModel() {

    private val _kinds = MutableLiveData<Set<String>>(testModeKindsProvider())
    val kinds: LiveData<Set<String>> = _kinds

    /**
     * Read once at construction; a missing or non-string preference gives an empty map.
     */
    private val _hintCache = MutableLiveData<Map<String, List<KindHintEntry>>>(
        parseHintCache(settings.store.settings.getValue("test_mode_kind_hint_cache") as? String)
    )

    val hintCache: LiveData<Map<String, List<KindHintEntry>>> = _hintCache

    private val _testModeEnabled = MutableLiveData<Boolean>(
        settings.store.settings.getValue("test_mode_active") as? Boolean ?: false
    )
    val testModeEnabled: LiveData<Boolean> = _testModeEnabled

    private val _message = MutableLiveData<String>("")
    val message: LiveData<String> = _message

    /** Turns the test mode on or off: stored under test_mode_active and shown by the screen's buttons. */
    fun setTestMode(enabled: Boolean) {
        prefsManager.putValue(enabled, "test_mode_active")
        _testModeEnabled.value = enabled
    }

    /** Adds the kind [name] to the kinds test mode asks, or takes it out, and stores them (test_mode_test_kinds). */
    fun setKindChecked(name: String, checked: Boolean) {
        val kinds = (_kinds.value ?: emptySet()).let { if (checked) it + name else it - name }
        testModeKindHintCache.setTestKinds(kinds)
        _kinds.value = kinds
    }

    /** Entries are separated by ';', fields by '|'; entries with fewer than six fields are skipped. */
    private fun parseHintCache(data: String?): Map<String, List<KindHintEntry>> {
        if (data.isNullOrEmpty()) return emptyMap()
        val result = mutableMapOf<String, MutableList<KindHintEntry>>()
        // Field order is kind|lessonId|lessonName|unitId|unitTag|unitName with optional
        // courseName, as VocabCacheLoader writes it; e.g. "k|L3|Lesson|9|t|U" gives unitId 9
        // and courseName "".
        data.split(";").forEach { entry ->
            val parts = entry.split("|")
            // This also drops the empty piece left by a trailing ';'.
            if (parts.size < 6) return@forEach
            val kind = parts[0]
            // Entries sharing a kind are grouped in input order.
            val list = result.getOrPut(kind) { mutableListOf() }
            list.add(
                KindHintEntry(
                    unitId = parts[3].toIntOrNull() ?: 0,
                    unitName = parts[5],
                    unitTag = parts[4],
                    courseName = if (parts.size > 6) parts[6] else "",
                    lessonId = parts[1],
                    lessonName = parts[2],
                )
            )
        }
        return result
    }
}
