package app.dispatch

import converters.ResponseConverter
import http.ResponseBody
import json.JsonTokenReader
import com.google.gson.j_2
import com.google.gson.n_2
import com.google.gson.y_2

/**
 * Moved from [TaggedDelegate]: Retrofit's Gson response-body converter (convert), a library role that R8 merged into TaggedDelegate and that no app code
 * reaches. An earlier round had dropped it; the lines stand as they stood in the first commit, with the fields they
 * read (and the constructor that set them).
 */
class GsonResponseBodyConverter : ResponseConverter {
    val tag: Int
    var primary: Any? = null
    var secondary: Any? = null

    constructor(tag: Int, primary: Any?, secondary: Any?) {
        this.tag = tag
        this.primary = primary
        this.secondary = secondary
    }

    override fun convert(value: Any?): Any? {
        val body = value as ResponseBody
        val gson = this.primary as j_2
        val reader = JsonTokenReader(body.charStream())
        val strictness = gson.l
        reader.setStrictness(if (strictness == 0) 2 else strictness)
        try {
            val result = (this.secondary as y_2).b(reader)
            // 10 marks the end of the document
            if (reader.peekToken() != 10) {
                // Content after the first JSON value is an error, not ignored. The body is closed
                // on both success and failure.
                throw n_2("JSON document was not fully consumed.")
            }
            return result
        } finally {
            body.close()
        }
    }
}
