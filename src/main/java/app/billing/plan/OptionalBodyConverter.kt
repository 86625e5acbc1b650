package app.billing.plan

import app.convert.Converter
import app.http.ResponseBody
import java.util.Optional

/**
 * Moved from [ClickHandler] (app.billing.plan): Retrofit's Optional converter (convert), library code that R8 merged into
 * ClickHandler with no app caller. An earlier round had dropped it; the lines stand as they stood in the first commit.
 */
class OptionalBodyConverter {
    val variant: Int
    var target: Any? = null

    constructor(target: Any?, variant: Int) {
        this.variant = variant
        this.target = target
    }

    fun convert(value: Any?): Any? {
        val body = value as ResponseBody
        // A null delegate result becomes an empty Optional, not null.
        return Optional.ofNullable((target as Converter).convert(body))
    }
}
