/*
 * Turns raw report strings into typed report objects. parseReport first tries the text as a JSON
 * object that has a report_type key, and on success returns all of its values flattened to dotted
 * string keys. Otherwise it asks classify for a ReportType and runs the text parser for that type.
 * Plain text comes as lesson or theory reports read with regular expressions, as pipe-separated
 * key=value lines, or as dash-separated key=value form lines, and types with no parser come back
 * as Unknown holding the trimmed text.
 */
package app.report2

import app.report3.AutoDataError
import app.report3.AutoLoadError
import app.report3.AutoPaymentEvent
import app.report3.AutoSpeakingError
import app.report3.LessonReport
import app.report3.MapReport
import app.report3.ReportType
import app.report3.TheoryReport
import app.report3.Unknown
import app.report3.ParsedReport
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import report.ReportTypeKind

object ReportParser {

    /**
     * Groups are the lesson number, unit, question and the text inside the parentheses, matched
     * lazily up to the first ")". For example "_L12_U3_Q5_(audio)" gives 12, 3, 5 and "audio".
     */
    val lessonReportPattern = Regex("_L(\\d+)_U(\\d+)_Q(\\d+)_\\((.*?)\\)")
    /**
     * Same layout as the lesson pattern, but the first group is any run of characters other than
     * underscores after "ID", so it need not be numeric.
     */
    val idReportPattern = Regex("_ID([^_]+)_U(\\d+)_Q(\\d+)_\\((.*?)\\)")

    val gson = Gson()

    fun parseReport(input: String?): ParsedReport {
        // A null input becomes an empty string, which is not JSON and is then classified as
        // AUTO_OTHER and returned as Unknown.
        val reportString = input?.trim().orEmpty()
        // JSON with a report_type key skips classification and the typed parsers entirely, so when
        // classify runs below it always takes its plain-text branch.
        val parsedJson = parseJsonMap(reportString)
        if (parsedJson != null) {
            return MapReport(flatten("", parsedJson))
        }

        val type = classify(input)

        return when (type) {
            ReportType.USER_LESSON_ANDROID, ReportType.USER_LESSON_IOS -> {
                // разбор
                val matchL = lessonReportPattern.find(reportString)
                // The lesson number is read only from an L-style match. Unit, question and text
                // come from whichever pattern matched, so ID-style reports leave idCountLesson
                // null.
                val matchId = matchL ?: idReportPattern.find(reportString)

                // Captures the text between "email:" and the first lesson or ID marker that is
                // followed by a unit, so underscores inside the address are kept.
                val member =
                    Regex("email:(.*?)_(?:L\\d+|ID[^_]+)_U\\d+").find(reportString)?.destructured
                val memberStr = member?.component1()

                // Takes everything after "_Version_U:", its digits and the next underscore. When
                // that is absent, it falls back to the text after the first "):", or an empty
                // string if there is none.
                val version =
                    Regex("_Version_U:\\s*\\d+_(.*)$").find(reportString)?.destructured
                val versionStr =
                    version?.component1() ?: reportString.substringAfter("):", "").trim()

                val id = matchL?.groupValues?.get(1)?.toIntOrNull()
                val unitId = matchId?.groupValues?.get(2)?.toIntOrNull()
                val questionId = matchId?.groupValues?.get(3)?.toIntOrNull()
                val text = matchId?.groupValues?.get(4)

                LessonReport(
                    idCountLesson = id,
                    unit = unitId,
                    qIndex = questionId,
                    kind = text,
                    email = memberStr,
                    userText = versionStr.trim()
                )

            }

            ReportType.USER_THEORY -> {
                // The email ends at "_issue:". The issue falls back to the text after a bare
                // "issue:", and to an empty string when neither marker appears.
                val theory = reportString.removePrefix("Theory_report:").trim()

                val idUser =
                    Regex("email:(.*?)_issue:").find(theory)?.destructured
                TheoryReport(
                    email = idUser?.component1(),
                    issue = theory.substringAfter(
                        "_issue:",
                        theory.substringAfter("issue:", "")
                    ).trim()
                )
            }


            ReportType.AUTO_LOAD_ERROR -> {
                // Keys missing from the report simply leave the matching fields null.
                val fields = parseKeyValues(reportString)
                AutoLoadError(
                    source = fields["source"],
                    endpoint = fields["endpoint"],
                    errorType = fields["error_type"],
                    httpCode = fields["http_code"],
                    errorMessage = fields["error_message"],
                    reason = fields["reason"],
                    os = fields["os"],
                    device = fields["device"],
                    appVersion = fields["app_version"],
                    language = fields["language"],
                    idDevice = fields["id_device"],
                    email = fields["email"],
                    params = fields["params"]
                )
            }

            ReportType.AUTO_SPEAKING_ERROR -> {
                val fields = parseKeyValues(reportString)
                AutoSpeakingError(
                    screen = fields["screen"],
                    engine = fields["engine"],
                    forcedEngine = fields["forced_engine"],
                    errorCode = fields["error_code"],
                    errorMessage = fields["error_message"],
                    errorDetail = fields["error_detail"],
                    errorTrail = fields["error_trail"],
                    errorCount = fields["error_count"],
                    googleRecognition = fields["google_recognition"],
                    googleApp = fields["google_app"],
                    asrHealth = fields["asr_health"],
                    azureAccess = fields["azure_access"],
                    micPermission = fields["mic_permission"],
                    network = fields["network"],
                    referenceText = fields["reference_text"],
                    question = fields["question"],
                    os = fields["os"],
                    device = fields["device"],
                    appVersion = fields["app_version"],
                    language = fields["language"],
                    idDevice = fields["id_device"],
                    email = fields["email"]
                )
            }

            ReportType.AUTO_DATA_ERROR -> {
                // Splits on " - " rather than "|". The part is not trimmed before the '=' search,
                // so a part whose first character is '=' is dropped, while keys and values are
                // trimmed afterwards.
                val item = reportString.removePrefix("REPORT_FORM_CLIENT:").trim()
                val fields = item.split(" - ")
                    .mapNotNull { part ->
                        val idx = part.indexOf('=')
                        if (idx <= 0) null
                        else part.substring(0, idx).trim() to part.substring(idx + 1).trim()
                    }.toMap()

                AutoDataError(
                    idLesson = fields["id_Lesson"],
                    textQuestion = fields["text_question"],
                    countQuestion = fields["count_question"],
                    kind = fields["kind"]
                )
            }

            ReportType.AUTO_PAYMENT_ERROR, ReportType.AUTO_PAYMENT_OK -> {
                val fields = parseKeyValues(reportString)
                AutoPaymentEvent(
                    stage = fields["stage"],
                    orderId = fields["order_id"],
                    productId = fields["product_id"],
                    purchaseState = fields["purchase_state"],
                    purchaseTime = fields["purchase_time"],
                    acknowledged = fields["acknowledged"],
                    purchaseToken = fields["purchase_token"],
                    errorType = fields["error_type"],
                    httpCode = fields["http_code"],
                    billingResponseCode = fields["billing_response_code"],
                    errorMessage = fields["error_message"],
                    errorBody = fields["error_body"],
                    signedIn = fields["signed_in"],
                    userId = fields["user_id"],
                    loginRequired = fields["login_required"],
                    pendingSync = fields["pending_sync"],
                    billingReady = fields["billing_ready"],
                    restoreCount = fields["restore_count"],
                    os = fields["os"],
                    device = fields["device"],
                    appVersion = fields["app_version"],
                    language = fields["language"],
                    idDevice = fields["id_device"],
                    email = fields["email"]
                )
            }


            // These types keep only the trimmed text, since no field layout is parsed for them.
            ReportType.AUTO_BANK_TRANSFER_ERROR, ReportType.AUTO_OTHER, ReportType.USER_OTHER -> Unknown(
                reportString
            )
        }

    }

    /**
     * Trims the input itself, so a caller may pass untrimmed or null text.
     */
    fun classify(input: String?): ReportType {
        val s = input?.trim().orEmpty()
        val json = parseJsonMap(s)
        if (json != null) {
            // The source matters only when the JSON report_type names no known kind. It picks
            // USER_OTHER for "user" and AUTO_OTHER otherwise.
            val reportSource = json["report_source"]
            val isUserReport = reportSource == "user"
            // A report_type that is not a string, or that matches no entry's value, leaves
            // reportType null and lands in the else branch.
            val reportType = ReportTypeKind.entries.firstOrNull {
                it.value == (json["report_type"] as? String)
            }
            return when (reportType) {
                ReportTypeKind.ULTIMATE_LESSON -> {
                    // Only the exact value "ios" selects iOS. A missing or different platform
                    // counts as Android.
                    if (json["platform"] == "ios") ReportType.USER_LESSON_IOS
                    else ReportType.USER_LESSON_ANDROID
                }
                ReportTypeKind.THEORY -> ReportType.USER_THEORY
                ReportTypeKind.SPEAKING_ERROR -> ReportType.AUTO_SPEAKING_ERROR
                ReportTypeKind.LOAD_ERROR -> ReportType.AUTO_LOAD_ERROR
                ReportTypeKind.DATA_ERROR -> ReportType.AUTO_DATA_ERROR
                ReportTypeKind.PAYMENT_ERROR -> ReportType.AUTO_PAYMENT_ERROR
                ReportTypeKind.PAYMENT_OK -> ReportType.AUTO_PAYMENT_OK
                ReportTypeKind.BANK_TRANSFER_ERROR -> ReportType.AUTO_BANK_TRANSFER_ERROR
                else -> if (isUserReport) ReportType.USER_OTHER else ReportType.AUTO_OTHER
            }
        }

        // Plain-text reports are classified by their prefix and lesson markers
        return when {
            // The specific HEYJ_ prefixes must be tested before the generic "HEYJ_" rule below,
            // which would otherwise claim every one of them as a load error.
            s.startsWith("HEYJ_IAP_PURCHASE_ERROR") ->
                ReportType.AUTO_PAYMENT_ERROR

            s.startsWith("HEYJ_IAP_PURCHASE_OK") ->
                ReportType.AUTO_PAYMENT_OK

            s.startsWith("HEYJ_SPEAKING_ERROR") ->
                ReportType.AUTO_SPEAKING_ERROR

            s.startsWith("HEYJ_") ->
                ReportType.AUTO_LOAD_ERROR

            s.startsWith("REPORT_FORM_CLIENT:") ->
                ReportType.AUTO_DATA_ERROR

            s.startsWith("Theory_report:") ->
                ReportType.USER_THEORY

            // iOS lesson reports are accepted only with an L-style marker, while the Android rules
            // also accept ID-style markers.
            s.startsWith("IOS") && lessonReportPattern.containsMatchIn(s) ->
                ReportType.USER_LESSON_IOS

            // "Android_IPA:" may appear anywhere in the text, whereas the next rule needs
            // "Android" at the very start.
            s.contains("Android_IPA:") &&
                    (lessonReportPattern.containsMatchIn(s) || idReportPattern.containsMatchIn(s)) ->
                ReportType.USER_LESSON_ANDROID

            s.startsWith("Android") &&
                    (lessonReportPattern.containsMatchIn(s) || idReportPattern.containsMatchIn(s)) ->
                ReportType.USER_LESSON_ANDROID

            else ->
                ReportType.AUTO_OTHER
        }
    }

    /**
     * Builds dotted keys by recursion. For example {"a":{"b":1}} becomes "a.b" → "1". Null values
     * are skipped, and LinkedHashMap keeps the JSON order.
     */
    fun flatten(prefix: String, map: Map<*, *>): LinkedHashMap<String, String> {
        val result = LinkedHashMap<String, String>()
        map.forEach { (keyRaw, value) ->
            if (value == null) return@forEach
            // Top-level keys from Gson's JSON parsing are strings, while nested maps have their
            // keys converted with toString before recursing.
            val key = keyRaw as String

            if (value is Map<*, *>) {
                // Only maps are descended into. Lists and other values fall through to toString.
                val prepared = value.mapKeys { it.key.toString() }
                result.putAll(flatten("$prefix$key.", prepared))
            } else {
                // Gson reads JSON numbers in an untyped map as Double. Whole values are printed
                // without a fraction, so 3.0 becomes "3" while 2.5 stays "2.5", and NaN fails the
                // remainder check and keeps its toString form.
                val stringValue = when (value) {
                    is Double -> {
                        if (value % 1.0 == 0.0 && !value.isInfinite()) value.toLong().toString()
                        else value.toString()
                    }
                    else -> value.toString()
                }.ifBlank { null }

                if (stringValue != null) {
                    result[prefix + key] = stringValue
                }
            }
        }
        return result
    }

    fun parseJsonMap(input: String): Map<*, *>? {
        // The string must begin with "{", so callers have to trim it first. Malformed JSON is
        // caught and yields null, as does JSON without a report_type key.
        if (!input.startsWith("{")) return null
        return runCatching {
            gson.fromJson(
                input,
                object : TypeToken<Map<*, *>>() {}
            )
        }.getOrNull()?.takeIf { it.containsKey("report_type") }
    }

    /**
     * Splits on "|" and cuts each part at its first '=', so "b=x=y" yields b → "x=y". Parts
     * without '=' or with an empty key are dropped, and a repeated key keeps its last value.
     */
    fun parseKeyValues(input: String): Map<String, String> {
        return input.split("|")
            .mapNotNull { raw ->
                val part = raw.trim()
                val idx = part.indexOf('=')
                if (idx <= 0) return@mapNotNull null
                part.substring(0, idx).trim() to part.substring(idx + 1).trim()
            }
            .toMap()
    }
}
