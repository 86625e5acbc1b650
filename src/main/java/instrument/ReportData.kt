package instrument

import app.instrument.InstrumentHelper
import org.json.JSONArray
import org.json.JSONObject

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

    /**
     * Writes the report to its file in the instrument cache, under the keys
     * AppHelpers.createReportFromFile reads back; null fields are left out.
     */
    fun save() {
        val json = JSONObject()
        appVersion?.let { json.put("app_version", it) }
        json.put("timestamp", timestamp)
        reason?.let { json.put("reason", it) }
        callstack?.let { json.put("callstack", it) }
        featureNames?.let { json.put("feature_names", it) }
        InstrumentHelper.writeCacheFile(fileName, json.toString())
    }
}
