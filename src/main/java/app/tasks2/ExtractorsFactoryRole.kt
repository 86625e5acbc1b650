package app.tasks2

import app.media.AdsInitCallback
import app.media.formats.ActivityActionListener
import app.media.formats.ContainerExtractor
import app.media.parsing.ParserDefaults
import app.media.streams.StreamExtractor

/**
 * Moved from [MultiRoleHandler] (app.tasks2): createExtractors, the media3 ExtractorsFactory (kinds 18/19/else), library code that R8 merged in with no app
 * creator. An earlier round had dropped it; the lines stand as they stood in the first commit.
 */
class ExtractorsFactoryRole(val kind: Int) {
    fun createExtractors(): Array<AdsInitCallback> {

        val parserFactory = ParserDefaults.PARSER_FACTORY

        // Each branch returns exactly one extractor; any kind other than 19 or 18 gets a
        // StreamExtractor.
        return when(kind) {
            19 -> arrayOf<AdsInitCallback>(
                ActivityActionListener(parserFactory, 16)
            )

            18 -> arrayOf<AdsInitCallback>(
                ContainerExtractor(parserFactory, 32)
            )

            else -> arrayOf<AdsInitCallback>(
                StreamExtractor(),
            )
        }
    }
}
