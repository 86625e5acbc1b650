/*
 * Maps lesson, theme, audio, voice and kanji ids to paths under the app's private files directory,
 * building File objects without touching disk except in readKanjiSvg, which reads and trims an
 * SVG. Lesson JSON sits in a HeyJ_ folder, while units, word and grammar lists and audio sit under
 * lesson/ and the lesson id.
 */
package melvero

import android.content.Context
import java.io.File

class LessonFiles(val context: Context) {
    fun getLessonJsonFile(lessonId: String) = File(context.filesDir, "HeyJ_$lessonId/HeyJ_$lessonId.json")

    fun getThemeFile(packId: String) = File(context.filesDir, "theme/$packId")

    /**
     * An empty path gives the lesson's audios folder. With index 1 and path
     * "x/assets/audios/a.mp3", the part after "assets" is "/audios/a.mp3", resolving to
     * lesson/L1/audios_male/a.mp3; without "assets", "dir/a.mp3" keeps only "a.mp3" and also gives
     * lesson/L1/audios_male/a.mp3.
     */
    fun getAudioFile(speakersGenderIndex: Int, lessonId: String, audioAssetPath: String?): File {
        if (audioAssetPath.isNullOrEmpty()) return File(context.filesDir, "lesson/$lessonId/audios")

        val isAssetString = audioAssetPath.contains("assets")
        val pathAfterPrefix = if (isAssetString) {
            val prefix = "assets"
            audioAssetPath.substring(audioAssetPath.indexOf(prefix) + prefix.length)
        }
        else audioAssetPath.substring(audioAssetPath.lastIndexOf('/') + 1)

        val filename = pathAfterPrefix.trim { it <= ' ' }
        // Index 0 picks audios; every other index picks audios_male.
        val resourceDirName = if (speakersGenderIndex == 0) "audios" else "audios_male"

        return if (isAssetString) {
            // Swap the first "audios/" segment for the speaker's audio directory
            val newPath = filename.replaceFirst("audios/", "$resourceDirName/")

            File(context.filesDir, "lesson/$lessonId/$newPath")
        }
        else File(context.filesDir, "lesson/$lessonId/$resourceDirName/${filename}")
    }

    fun toRelativePath(file: File): String {
        val root = context.filesDir.absolutePath
        return try {
            // relativeTo throws when the file and filesDir have different roots; the fallback then
            // strips the filesDir prefix if present and otherwise returns the absolute path.
            File(file.relativeTo(context.filesDir).path).path
        } catch (e: IllegalArgumentException) {
            val absPath = file.absolutePath
            absPath.removePrefix("$root/")
        }
    }

    /** The cached voice file of word [wordId] for voice [voice]; [word] names the file when the id is blank. */
    fun cachedFile(voice: Int, wordId: String, word: String): File =
        File(context.filesDir, "voices/$voice/${wordId.ifBlank { word }}.mp3")

    fun getUnitsFile(lessonId: String) = File(context.filesDir, "lesson/$lessonId/units.json")

    fun getLessonDir(lessonId: String) = File(context.filesDir, "HeyJ_$lessonId")

    fun getGrammarListFile(lessonId: String) = File(context.filesDir, "lesson/$lessonId/list_grammar.json")

    fun getWordListFile(lessonId: String) = File(context.filesDir, "lesson/$lessonId/list_word.json")

    fun readKanjiSvg(lessonId: String, word: String): String? {
        // The SVG file name is a hex code derived from the word's character codes
        var code = 0
        // For "A" (code 65) the code is 65 and the hex "41"; each further character multiplies the
        // running Int by ten before adding its code.
        for (element in word) code = code * 10 + element.code
        val hex = Integer.toHexString(code)

        // Only a four-digit hex gets a leading zero, giving a five-character name.
        val fileName = if (hex.length == 4) "0$hex" else hex
        val file = File(context.filesDir, "lesson/$lessonId/kanji/$fileName.svg")
        if (!file.exists())
            return null

        val fileContent = file.readText()
        return if (fileContent.contains("<svg") && fileContent.contains("</svg>")) {
            val svgStartTag =  "<svg"
            val svgEndTag = "</svg>"
            val start = fileContent.indexOf(svgStartTag)
            val end = fileContent.indexOf(svgEndTag) + svgEndTag.length
            fileContent
                .substring(start, end)
                .replace("\n", "")
                .replace("\t", "")
        } else fileContent
    }
}
