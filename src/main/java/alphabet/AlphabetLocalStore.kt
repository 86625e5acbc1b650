package alphabet

import android.content.Context
import android.content.SharedPreferences
import app.alphabet2.AlphabetAssetEntry
import app.alphabet2.AlphabetLessonsResponseModel
import app.alphabet2.AlphabetReviewQuestionModel
import app.alphabet3.AlphabetLessonProgressSync
import app.alphabet3.AlphabetScript
import app.prefs.PreferencesHelper
import app.remoteconfig.RemoteConfigOverrides
import com.belmevex.heyjapan.R
import com.belmevex.heyjapan.model.alphabet.AlphabetSyncLaterObject
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import melvero.FileManager
import java.io.File

/**
 * Local storage for the Alphabet flow: small state read from the preferences helper,
 * the alphabet map under filesDir/alphabet_home/, and downloaded entries under filesDir.
 */
class AlphabetLocalStore(
        val preferencesHelper: PreferencesHelper,
        private val context: Context,
        val fileManager: FileManager,
        val sharedPreferences: SharedPreferences,
        val remoteConfigHelper: RemoteConfigOverrides,
) {
    val gson = Gson()

    // ------------------------------------------------------------------
    // Identity and script paths
    // ------------------------------------------------------------------

    fun isSignedIn(): Boolean {
        // A missing, non-Int or non-positive value counts as signed out.
        return ((preferencesHelper.getValue("sign_in") as? Int
                        ?: 0) > 0)
    }

    fun getDeviceLanguage(): String {
        // The language feeds cache file names and the support check. An empty or missing value
        // falls back to the default resource.
        return (preferencesHelper.getValue("language_device_2") as? String)
                .takeUnless { it.isNullOrEmpty() }
                ?: context.getString(R.string.language_device_default)
    }

    // ------------------------------------------------------------------
    // Preference-backed state
    // ------------------------------------------------------------------

    /**
     * Progress saves queued for a later sync; empty when nothing is stored or the JSON is invalid.
     */
    fun getSyncLaterMap(): Map<String, AlphabetSyncLaterObject> {
        val json = preferencesHelper.getValue("alphabet_sync_later") as? String ?: ""
        if (json.isEmpty()) return emptyMap()
        val type = AlphabetSyncLaterMapType().type
        val map: Map<String, AlphabetSyncLaterObject>? = try {
            // fromJson returns null for a JSON null literal, which the final fallback covers.
            gson.fromJson(json, type)
        } catch (e: JsonSyntaxException) {
            return emptyMap()
        }
        return map ?: emptyMap()
    }

    /**
     * Queued progress saves whose type matches a known script, limited to [script].
     */
    fun getSyncLaterProgress(script: AlphabetScript): ArrayList<AlphabetLessonProgressSync> {
        // Map keys are ignored. Entries whose type matches no scriptCode are dropped, and a null
        // key list becomes empty.
        return getSyncLaterMap().values
                .mapNotNull { item ->
                    AlphabetScript.entries.firstOrNull { it.scriptCode == item.script }?.let { itemScript ->
                        AlphabetLessonProgressSync(
                                item.lessonKeyId,
                                itemScript,
                                item.practiceCompleted,
                                item.listeningCompleted,
                                item.speakingCompleted,
                                item.language,
                                item.alphaLessonKeyIdList ?: emptyList()
                        )
                    }
                }
                .filterTo(ArrayList()) { it.script == script }
    }

    /**
     * Whether the device language is in the stored list of languages supported by the alphabet.
     */
    fun isAlphabetLanguageSupported(): Boolean {
        val json = preferencesHelper.getValue("languageSupportAlphabet") as? String ?: ""
        if (json.isEmpty()) return false
        val type = StringListType().type
        val languages: List<String>? = try {
            gson.fromJson(json, type)
        } catch (e: JsonSyntaxException) {
            null
        }
        // The comparison uses the resolved language, so the resource default can match too.
        return languages != null && languages.contains(getDeviceLanguage())
    }

    // ------------------------------------------------------------------
    // Alphabet placement maps — cached in filesDir/alphabet_home/
    // ------------------------------------------------------------------

    /**
     * Reads the cached map for [script]; returns null if it is empty or not valid JSON.
     */
    suspend fun getAlphabetMap(script: AlphabetScript): AlphabetLessonsResponseModel? {
        val jsonFile = getAlphabetFile(script)
        val json = FileManager.readTextAsync(jsonFile)
        // Empty text means no cached map, and null is returned.
        if (json.isNotEmpty()) {
            return try {
                gson.fromJson(json, AlphabetLessonsResponseModel::class.java)
            } catch (e: JsonSyntaxException) {
                null
            }
        }
        return null
    }

    fun getAlphabetFile(script: AlphabetScript): File {
        // A missing user_id becomes 0, so signed-out users share one file per language and script.
        val uid = (preferencesHelper.getValue("user_id") as? Int ?: 0)
        val languageDevice = getDeviceLanguage()
        // Example: user 12 with language en gives alphabet_home/12_en_<scriptCode>_map.json.
        // Changing user or language switches files.
        return File(context.filesDir, "alphabet_home/${uid}_${languageDevice}_${script.scriptCode}_map.json")

    }

    // ------------------------------------------------------------------
    // Entry directory helpers
    // ------------------------------------------------------------------

    /**
     * This entry's directory under filesDir, built from the alphabet_file_path format string.
     */
    fun getEntryDirectory(entryId: String): File {
        // The format string must take entryId as its single argument.
        val relPath = String.format(context.getString(R.string.alphabet_file_path), entryId)
        return File(context.filesDir, relPath)
    }

    /**
     * Audio file inside the entry directory, named after the last path segment of [downloadUrl].
     */
    fun getAudioFile(entryId: String, downloadUrl: String): File {
        // Drop any query string before taking the file name.
        val cleanUrl = downloadUrl.substringBefore('?')
        // Example: .../a/b.mp3?t=1 gives b.mp3. A URL ending in '/' gives an empty name.
        val fileName = cleanUrl.substringAfterLast('/')
        return File(getEntryDirectory(entryId), "audio/$fileName")
    }

    /**
     * Path of [file] relative to filesDir, with forward slashes.
     */
    fun getRelativePath(file: File): String {
        // relativeTo throws IllegalArgumentException for a different root. A file outside filesDir
        // yields ".." segments.
        return file.relativeTo(context.filesDir).path.replace("\\", "/")
    }

    /**
     * True when the entry directory exists and holds a non-empty content.json.
     */
    fun isEntryDownloaded(entryId: String): Boolean {
        val entryDir = getEntryDirectory(entryId)
        val contentFile = File(entryDir, "content.json")
        return entryDir.exists() && contentFile.exists() && contentFile.length() > 0L
    }

    suspend fun readContent(entryId: String): String {
        val contentFile = File(getEntryDirectory(entryId), "content.json")
        return FileManager.readTextAsync(contentFile)
    }

    /**
     * Writes [content] to a temp file first, then swaps it in as content.json.
     */
    suspend fun writeContent(entryId: String, content: String): Boolean {
        val entryDir = getEntryDirectory(entryId)
        val contentFile = File(entryDir, "content.json")
        val tempFile = File(entryDir, "content.json.tmp")
        // A failed temp write leaves any existing content.json untouched.
        if (!FileManager.writeFileAsync(tempFile, content)) return false
        val renamed = runCatching {
            // File.renameTo with an existing target is platform-dependent, so the old file is
            // removed first. Until the rename completes, no content.json exists.
            if (contentFile.exists()) {
                contentFile.delete()
            }
            tempFile.renameTo(contentFile)
        }.getOrDefault(false)
        // The leftover temp file is removed. After a false result, content.json may already be
        // deleted.
        if (!renamed) {
            tempFile.delete()
        }
        return renamed
    }

    // ------------------------------------------------------------------
    // Bundled assets and JSON parsing
    // ------------------------------------------------------------------

    fun loadAssetEntries(assetName: String): List<AlphabetAssetEntry> {
        // Only JsonSyntaxException from parsing is caught below. An IOException from opening the asset propagates.
        val json = context.assets.open(assetName).bufferedReader().use { it.readText() }
        if (json.isNotEmpty()) {
            val type = LessonListType().type
            try {
                val entries: List<AlphabetAssetEntry>? = gson.fromJson(json, type)
                if (entries != null) {
                    return entries
                }
            } catch (e: JsonSyntaxException) {
                // invalid JSON falls back to an empty list
            }
        }
        return emptyList()
    }

    fun parseReviewQuestions(json: String): List<AlphabetReviewQuestionModel>? {
        // Unlike the other parsers here, this one catches any Exception. Empty input and a parse
        // failure both give null, not an empty list.
        if (json.isEmpty()) return null
        val type = ProgressListType().type
        return try {
            gson.fromJson(json, type)
        } catch (e: Exception) {
            null
        }
    }

}
