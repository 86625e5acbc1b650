package app.vocab.notebook2

import com.belmevex.heyjapan.clean_architecture.feature.vocab_notebook.data.datasources.StrokeSvgRepository
import vocab.repository.StrokeSvgLookup
import syrevel.StrokeSvg

/**
 * Loads stroke SVG strings and counts their `<path …>` start tags.
 */
class SvgPathExtractor(
    private val svgSource: StrokeSvgRepository,
) : StrokeSvgLookup {
    /** Stroke SVG with its path count, or **`null`** if missing or without any path. */
    override suspend fun findPathElement(
        languageCode: String,
        languageTarget: String,
        focus: String,
    ): StrokeSvg? {
        val raw = svgSource.loadStrokeSvg(languageCode, languageTarget, focus)
            ?: return null
        val total = PATH_TAG_PATTERN.findAll(raw).count()
        // With no path tag, null is returned, so callers never see a StrokeSvg with a zero count.
        if (total <= 0) return null
        return StrokeSvg(raw, total)
    }

    companion object {
        /**
         * The \b needs a word boundary after "path", so "<path d=…>" and "<path/>" match but
         * "<pathX" and "</path>" do not. For example, "<path d='a'/><path/>" counts 2.
         */
        private val PATH_TAG_PATTERN: Regex = Regex("<path\\b")
    }
}
