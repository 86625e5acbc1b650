package com.belmevex.heyjapan.clean_architecture.feature.alphabet_lesson.data.datasources

import android.content.Context
import app.callback.ExperienceUpdater
import app.prefs.PreferencesHelper
import com.google.gson.Gson
import java.io.File
import java.util.regex.Pattern

internal class AlphabetLessonStrokeDataSource(
    private val context: Context,
    private val preferencesHelper: PreferencesHelper,
    private val experienceAwarder: ExperienceUpdater
) {

    companion object {
        private val PATH_PATTERN =
            Pattern.compile("<path[^>]*/>", Pattern.DOTALL)
        private val SVG_OPEN_PATTERN =
            Pattern.compile("<svg[^>]*>", Pattern.DOTALL)

        fun readSvgFile(path: String): String? {
            if (path.isBlank()) return null

            return runCatching {
                val file = File(path)
                // A missing or empty file returns null, the same as a read error.
                if (!file.exists() || file.length() <= 0L) return@runCatching null
                file.readText(Charsets.UTF_8)
            }.getOrNull()
        }

        /**
         * Keeps only the first opening svg tag of svg. Its body is replaced by the paths, joined
         * in order inside one g element.
         */
        fun composeSvg(svg: String, paths: List<String>): String {
            val openTagMatcher = SVG_OPEN_PATTERN.matcher(svg)
            // If no opening tag is found, it falls back to a bare svg tag with no attributes.
            val openTag = if (openTagMatcher.find()) openTagMatcher.group() else "<svg>"

            return StringBuilder(openTag).append("<g>")
                .apply {
                    paths.forEach { append(it) }
                }
                .append("</g></svg>")
                .toString()
        }
    }

    /**
     * The character's stroke paths in drawing order, with the SVG they came from: the downloaded
     * file first, else the bundled asset. Null when neither has an SVG with paths.
     */
    private fun loadStrokes(symbol: String, strokeSvgPath: String): Pair<String, List<String>>? {
        val svg = readSvgFile(strokeSvgPath) ?: findBundledSvg(symbol) ?: return null
        val matcher = PATH_PATTERN.matcher(svg)
        val paths = ArrayList<String>()
        while (matcher.find()) paths.add(matcher.group())
        if (paths.isEmpty()) return null
        return svg to paths
    }

    /**
     * Complete-the-character page: the first half of the strokes is shown drawn (displaySvg, null
     * for a one-stroke character) and the learner writes the rest (quizSvg).
     */
    fun prepareStroke(symbol: String, strokeSvgPath: String): PreparedStroke? {
        val (svg, paths) = loadStrokes(symbol, strokeSvgPath) ?: return null
        val given = paths.size / 2
        val displaySvg = if (given > 0) composeSvg(svg, paths.subList(0, given)) else null
        return PreparedStroke(displaySvg, composeSvg(svg, paths.subList(given, paths.size)))
    }

    /**
     * Guided tracing of one stroke step: the strokes before [stepIndex] are shown drawn
     * (displaySvg, null on the first step) and the stroke of this step is traced (quizSvg). A step
     * past the last stroke traces the last one.
     */
    fun prepareGuideStep(symbol: String, strokeSvgPath: String, stepIndex: Int): PreparedStroke? {
        val (svg, paths) = loadStrokes(symbol, strokeSvgPath) ?: return null
        val step = stepIndex.coerceIn(0, paths.size - 1)
        val displaySvg = if (step > 0) composeSvg(svg, paths.subList(0, step)) else null
        return PreparedStroke(displaySvg, composeSvg(svg, listOf(paths[step])))
    }

    /** Looks up the stroke SVG for a word in the bundled asset file. */
    fun findBundledSvg(word: String): String? {
        if (word.isBlank()) return null

        // A missing asset or malformed JSON yields null instead of throwing.
        return runCatching {
            val json = context.assets
                .open("json_stroke_kana.json")
                .bufferedReader(Charsets.UTF_8)
                .use { it.readText() }

            val listType = BundledStrokeKanaListType().type
            val list = Gson().fromJson<List<BundledStrokeKana>>(json, listType)
            // The first exact match wins and later duplicates are ignored. The asset is reread on
            // every call.
            list?.firstOrNull { it.getWord() == word }?.getSvg()
        }.getOrNull()
    }
}
