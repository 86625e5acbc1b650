package app.util3

import app.ads3.ValueType

/*
 * findValueTypeByName of the R8-merged app.util3.MiscUtils' companion (an ad render-engine lookup by label), moved
 * here because nothing calls it. The lines are as they stood there.
 */
object ValueTypeLookup {
    @JvmStatic
    fun String.findValueTypeByName(): ValueType {
        // The match ignores case and the first label found wins. Unmatched names give UNKNOWN.
        return ValueType.all.firstOrNull { it.label.equals(this, ignoreCase = true) } ?: ValueType.UNKNOWN
    }
}
