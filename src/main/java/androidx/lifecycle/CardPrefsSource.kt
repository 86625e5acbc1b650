package androidx.lifecycle

import android.content.SharedPreferences
import app.lesson3.DravoVexCourseListResponse
import app.prefs.PreferencesHelper
import com.google.gson.Gson
import javax.inject.Inject
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.distinctUntilChanged

/**
 * The stored values the P2 card follows (CardViewModel.userPrefs), read from the app's main
 * preferences file: [prefsFlow] emits them at once and again after each change of the file, repeats left
 * out.
 */
class CardPrefsSource @Inject constructor(private val preferences: PreferencesHelper) {

    /**
     * [serverBiosClear] is the number of free Ultimate Lesson generations the server last reported,
     * from the course list DravoVexRepositoryImpl keeps per profile; null while none is stored.
     */
    data class Prefs(val serverBiosClear: Int?)

    fun prefsFlow(): Flow<Prefs> = callbackFlow {
        val file = preferences.sharedPreferences
        val listener = SharedPreferences.OnSharedPreferenceChangeListener { _, _ -> trySend(read()) }
        trySend(read())
        file.registerOnSharedPreferenceChangeListener(listener)
        awaitClose { file.unregisterOnSharedPreferenceChangeListener(listener) }
    }.distinctUntilChanged()

    private fun read(): Prefs {
        val profile = preferences.getValue("profile") as? String ?: "anonymous"
        val json = preferences.getValue("ultimate_lesson_cache_$profile") as? String
        // An unreadable stored list counts as none.
        val remaining = json?.let {
            runCatching { Gson().fromJson(it, DravoVexCourseListResponse::class.java)?.generationQuota?.remaining }.getOrNull()
        }
        return Prefs(remaining)
    }
}
