package app.practice2

import com.google.gson.Gson
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import app.prefs.PreferencesHelper
import java.lang.reflect.Type

class PronunciationTrialStore(
    private val preferences: PreferencesHelper
) : ActionListener2 {

    private val ioDispatcher = Dispatchers.IO
    private val gson = Gson()
    private val mutex = Mutex()

    /**
     * Null entries are dropped; a missing, non-string or unreadable value yields an empty set.
     */
    fun loadOpenedTrials(): Set<String> {
        val stored = preferences.getValue("course_pronunciation_trial_opened") as? String
        if (stored != null) {
            try {
                val values = gson.fromJson<Set<String?>>(stored, stringSetType)
                if (values != null) return values.filterNotNull().toSet()
            } catch (e: Exception) {
                // An unreadable stored value counts as no opened trials.
            }
        }
        return emptySet()
    }

    /**
     * Written as a JSON array under the key that loadOpenedTrials reads.
     */
    fun saveOpenedTrials(values: Set<String>) {
        val json = gson.toJson(values)
        preferences.putValue(json, "course_pronunciation_trial_opened")
    }

    /** How many questions' trials have been opened so far (read on the IO dispatcher, one reader at a time). */
    suspend fun count(): Int = withContext(ioDispatcher) { mutex.withLock { loadOpenedTrials().size } }

    companion object {
        /**
         * Created once and shared, since the type is the same for every instance.
         */
        private val stringSetType: Type = StringSetTypeToken().type
    }
}
