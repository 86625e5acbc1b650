package instrument

import org.json.JSONArray

/** One diagnostic report as saved to (and read back from) its JSON file. */
class ReportData {
    var type: ReportType = ReportType.Unknown
    var appVersion: String? = null
    var reason: String? = null
    var callstack: String? = null
    /** Seconds since the epoch. */
    var timestamp: Long = 0L
    var fileName: String? = null
    var featureNames: JSONArray? = null
}
