package app.alphabet

import com.belmevex.heyjapan.utils.instance.AppPreferences
import app.lesson6.CourseDataRepository
import app.course.model.ScriptMode
import app.alphabet.AlphabetRepository
import app.lesson.sync.LessonRepositoryImpl

// The script mode is stored as ScriptMode.name; a missing or unknown value falls back to HIRAGANA.
// Saving it also mirrors the choice into AppPreferences.
class AlphabetScriptModeStore(val repository: AlphabetRepository) {

    fun getScriptMode(): ScriptMode {
        // Both casts throw ClassCastException unless the repository is a LessonRepositoryImpl
        // backed by a CourseDataRepository.
        val localRepo = (repository as LessonRepositoryImpl).localStore as CourseDataRepository
        val storedMode = localRepo.store.get("home_learning_alphabet_script_mode") as? String
        return ScriptMode.entries.find { it.name == storedMode }
            ?: ScriptMode.HIRAGANA
    }

    fun setScriptMode(scriptMode: ScriptMode) {
        val localRepo = (repository as LessonRepositoryImpl).localStore as CourseDataRepository
        // put takes the value first and the key second.
        localRepo.store.putValue(
            scriptMode.name,
            "home_learning_alphabet_script_mode",
        )
        // Only HIRAGANA sets this flag true; every other mode writes false.
        AppPreferences.getInstanceOrCreate(localRepo.context).setHiraAlphabet(
            scriptMode == ScriptMode.HIRAGANA
        )
    }
}
