package com.belmevex.heyjapan.clean_architecture.feature.vocab_notebook.data.datasources

import app.provider.FetchBytesJob
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import java.util.concurrent.ConcurrentHashMap

/**
 * Loads stroke-order SVGs for practice characters.
 *
 * Sources, in order: the kanji notation URL builder, the bundled kana stroke asset, then a
 * downloaded SVG (an https URL given by the caller, or the small-kana stroke file).
 *
 * Each downloaded SVG is light-minified and, when needed, its content is wrapped in a `<g>`,
 * then memoised in [svgCache]. Returns null when no SVG is available.
 */
class StrokeSvgRepository internal constructor(
    /** Reads a bundled asset file as text; null when it is missing. */
    private val assetReader: suspend (String) -> String?,
    /** Builds the SVG for a kanji from its notation URL and the character; null or blank when it cannot. */
    private val urlBuilder: (String, String) -> String?,
    private val downloader: FetchBytesJob,
) {
    private val gson = Gson()
    private val dispatcher: CoroutineDispatcher = Dispatchers.IO

    /** Guards the one-time load of [kanaMap]. */
    private val mutex = Mutex()

    /**
     * Volatile lets the lock-free read in loadKanaMap see a map stored by another coroutine.
     */
    @Volatile private var kanaMap: Map<String, String>? = null

    private val svgCache = ConcurrentHashMap<String, String>()

    /**
     * Loads the stroke SVG for [character].
     *
     * Resolution order: kanji notation URL → bundled kana map (full inline `<svg>` string) →
     * https [svgUrl] or small-kana stroke URL → null.
     */
    suspend fun loadStrokeSvg(character: String, svgUrl: String?, kanjiNotationUrl: String?): String? {
        if (kanjiNotationUrl != null) {
            // A non-blank builder result is returned as is. A null or blank result falls through
            // to the kana map.
            val kanjiUrl = withContext(dispatcher) { urlBuilder(kanjiNotationUrl, character) }
            if (!kanjiUrl.isNullOrBlank()) return kanjiUrl
        }

        val fromKana = loadKanaMap()[character]
        if (fromKana != null) return fromKana

        // Only an https svgUrl is used.
        val resolvedSvgUrl =
            svgUrl?.trim()?.takeIf { it.startsWith("https://") }
                ?: smallKanaSvgUrl(character)
        if (resolvedSvgUrl == null) return null
        return fetchSvg(resolvedSvgUrl)
    }

    /** Char -> inline SVG. Loaded once from the bundled asset, then served from memory. */
    suspend fun loadKanaMap(): Map<String, String> {
        kanaMap?.let { return it }
        return mutex.withLock {
            kanaMap?.let { return@withLock it }
            // An empty result is not stored, so a missing or unparsable asset is read again on the
            // next call.
            readKanaAsset().also { loaded -> if (loaded.isNotEmpty()) kanaMap = loaded }
        }
    }

    private suspend fun readKanaAsset(): Map<String, String> {
        val json = assetReader(ASSET_FILE).orEmpty()
        if (json.isBlank()) return emptyMap()
        return withContext(dispatcher) {
            val entries =
                runCatching {
                        // Malformed JSON yields no entries instead of throwing. Entries lacking a
                        // word, an svg or an `<svg>` block are skipped.
                        gson.fromJson<Array<StrokeKanaEntry>>(json, object : TypeToken<Array<StrokeKanaEntry>>() {}.type)
                    }
                    .getOrNull() ?: emptyArray()
            entries
                .mapNotNull { entry ->
                    val word = entry.word?.takeIf { it.isNotEmpty() } ?: return@mapNotNull null
                    val rawSvg = entry.svg ?: return@mapNotNull null
                    word to (extractSvg(rawSvg) ?: return@mapNotNull null)
                }
                .toMap()
        }
    }

    /** Downloads an SVG by URL and returns it lightly-minified, with its content inside a `<g>`. */
    suspend fun fetchSvg(url: String): String? {
        // This check is not locked, so concurrent misses for one URL each download, and the later
        // write replaces the earlier one.
        svgCache[url]?.let { return it }
        val bytes =
            try {
                withContext(dispatcher) { downloader.run(url) }
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                null
            }
        // Failures are not cached, so the next call tries again.
        if (bytes == null || bytes.isEmpty()) return null
        val rawSvg = extractSvg(String(bytes, Charsets.UTF_8)) ?: return null
        var svg = rawSvg.replace(WHITESPACE_BETWEEN_TAGS, "><")
        // Wrap the content after the root `<svg …>` tag in a `<g>` unless it already starts with one.
        val contentStart = svg.indexOf('>') + 1
        val rootOpen = svg.substring(0, contentStart)
        // extractSvg guarantees the string ends with `</svg>`, so trimming that length leaves only
        // the inner content.
        val lastPaths = svg.substring(contentStart, svg.length - CLOSE_SVG.length)
        if (!lastPaths.startsWith("<g")) {
            // Example: "<svg v><path/></svg>" gives contentStart 7 and becomes "<svg
            // v><g><path/></g></svg>".
            svg = "$rootOpen<g>$lastPaths</g>$CLOSE_SVG"
        }
        svgCache[url] = svg
        return svg
    }

    private companion object {
        const val ASSET_FILE = "json_stroke_kana.json"
        const val CLOSE_SVG = "</svg>"

        val WHITESPACE_BETWEEN_TAGS = Regex(">\\s+<")

        // Small kana that have their own stroke file.
        val SMALL_KANA = setOf("っ", "ゃ", "ゅ", "ょ", "ッ", "ャ", "ュ", "ョ")

        /**
         * A small kana's stroke file is named by its code point as 5-digit lowercase hex,
         * e.g. `っ` → `https://strokes.example/assets/strokes/03063.svg`.
         */
        fun smallKanaSvgUrl(character: String): String? {
            if (character !in SMALL_KANA) return null
            return "https://strokes.example/assets/strokes/%05x.svg".format(character.codePointAt(0))
        }

        // Cuts out the `<svg` … `</svg>` block and strips line breaks and tabs; null when there is none.
        fun extractSvg(raw: String): String? {
            val start = raw.indexOf("<svg")
            val end = raw.indexOf(CLOSE_SVG)
            // Both markers must be found, with `<svg` before the first `</svg>`. A missing
            // `</svg>` makes the range empty.
            return if (start in 0..end) {
                raw.substring(start, end + CLOSE_SVG.length)
                    .replace("\n", "")
                    .replace("\r", "")
                    .replace("\t", "")
            } else null
        }
    }
}
