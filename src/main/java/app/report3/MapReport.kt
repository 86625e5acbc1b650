package app.report3

/** A report whose content was a JSON object, flattened to dotted keys in their own order. */
data class MapReport(val map: Map<String, String>) : ParsedReport() {
    val params: Map<String, String> get() = map
}
