package app.handlers

import H.e_2
import Qg.d_2
import java.io.IOException
import java.io.StringWriter

/**
 * Moved from [MultiCallbackAdapter] (app.handlers): Firebase's JSON data encoder (JsonDataEncoderBuilder.encode), library code that R8 merged into
 * MultiCallbackAdapter with no app caller. An earlier round had dropped it; the lines stand as they stood in the first
 * commit, with the fields they read.
 */
class JsonDataEncoderRole(
    @JvmField val target: Any?,
    @JvmField val type: Int
) {

    fun encode(o: Any?): String {
        val writer = StringWriter()
        // An IOException is swallowed, so the caller gets whatever reached the writer, possibly
        // partial or empty.
        try {
            val config = target as d_2
            val serializer = Qg.e_2(writer, config.a, config.b, config.c, config.d)
            serializer.g(o)
            serializer.i()
            serializer.b.flush()
        } catch (_: IOException) {
        }
        return writer.toString()
    }
}
