/*
 * Pushes observed values into the report detail screen's binding, casting each value to the type
 * its kind expects. A report value rebuilds the whole detail view. It sets the type-dependent
 * badge and icon, sets footer visibility from the extracted user text, and sets the title. It then
 * adds a fresh set of key/value rows through the activity, with a different field set for each
 * parsed report subtype. A translation state toggles the footer's enabled flag and shows progress,
 * the translated text, or a failure toast. A new report hides the action view, so an earlier
 * translation result does not stay on screen.
 */
package app.report4

import android.widget.Toast
import app.databinding.ActivityReportDetailBinding
import app.report.ui.DoneState
import app.report.ui.TranslateState
import app.report.ui.TranslateStatus
import app.report3.AutoDataError
import app.report3.AutoLoadError
import app.report3.AutoPaymentEvent
import app.report3.AutoSpeakingError
import app.report3.LessonReport
import app.report3.MapReport
import app.report3.Report
import app.report3.ReportType
import app.report3.TheoryReport
import app.report3.Unknown
import app.util6.DataUtils
import com.belmevex.heyjapan.clean_architecture.feature.report_viewer.presentation.ReportDetailActivity

/** Observers of [ReportDetailActivity]; [kind] 0: report, 1: loading, 2: load failed, else: translation state. */
class ReportDetailUiUpdater(
    private val activity: ReportDetailActivity,
    private val kind: Int,
) : (Any?) -> Unit {

    /**
     * Each instance handles one kind. A value of the wrong type for that kind throws at the cast.
     * Null also throws for every kind, because none of the casts are to nullable types.
     */
    override fun invoke(value: Any?) {
        when (kind) {
            0 -> {
                val report = value as Report
                activity.binding.applyReportDetail(report)
            }
            1 -> {
                val loading = value as Boolean
                // GONE rather than INVISIBLE, so the bar takes no layout space while nothing is
                // loading.
                activity.binding.progressBar.visibility =
                    if (loading) android.view.View.VISIBLE else android.view.View.GONE
            }
            2 -> {
                // Only true shows the short toast; false is ignored and does not hide or reset
                // anything.
                val notFound = value as Boolean
                if (notFound) {
                    Toast.makeText(
                        activity,
                        "Kh\u00f4ng t\u1ea3i \u0111\u01b0\u1ee3c report",
                        Toast.LENGTH_SHORT,
                    ).show()
                }
            }
            else -> {
                // Any kind other than 0, 1 or 2 lands here, for example 3.
                val state = value as TranslateState
                activity.binding.applyTranslateState(state)
            }
        }
    }

    private fun ActivityReportDetailBinding.applyReportDetail(report: Report) {
        // parsed selects the subtype-specific rows further down, while reportType alone decides
        // the description, badge and icon.
        val parsed = report.parsed
        val reportType = report.reportType
        descriptionView.text = reportType.label
        // The badge and icon checks are independent. USER_LESSON_IOS shows only the badge,
        // USER_LESSON_ANDROID shows only the icon, and every other type hides both.
        if (reportType == ReportType.USER_LESSON_IOS) {
            badgeView.visibility = android.view.View.VISIBLE
        } else {
            badgeView.visibility = android.view.View.GONE
        }
        if (reportType == ReportType.USER_LESSON_ANDROID) {
            iconView.visibility = android.view.View.VISIBLE
        } else {
            iconView.visibility = android.view.View.GONE
        }
        // The footer is shown only for non-blank text. A null, empty or whitespace-only result
        // from extractUserText hides it.
        val userText = DataUtils.extractUserText(parsed)
        if (userText.isNullOrBlank()) {
            footerView.visibility = android.view.View.GONE
        } else {
            footerView.visibility = android.view.View.VISIBLE
        }
        // Reset on every report update so a translation shown for a previous report disappears;
        // applyTranslateState makes it visible again.
        actionView.visibility = android.view.View.GONE
        // A null content becomes the empty string. That same value is stored on the activity as
        // reportId and shown as the title.
        val titleContent = report.content.orEmpty()
        activity.reportId = titleContent
        titleView.text = titleContent
        // Rows are cleared first so a repeated report emission replaces the list instead of
        // appending duplicate rows.
        contentView.removeAllViews()
        // These four common rows always come first, in this order. The Auto* subtypes below add a
        // second language row taken from the parsed payload.
        activity.addDetailRow(key = "id", value = report.id)
        activity.addDetailRow(key = "api", value = report.origin.api)
        activity.addDetailRow(key = "created_at", value = report.createdAt)
        activity.addDetailRow(key = "language", value = report.language)
        // Used as a statement, so each subtype appends its own rows after the common ones. Unknown
        // adds none and leaves only the four common rows.
        when (parsed) {
            is LessonReport -> {
                // Numbers go through ?.toString(), so a missing value is passed as null rather
                // than as the text "null".
                activity.addDetailRow(key = "L (idCountLesson)", value = parsed.idCountLesson?.toString())
                activity.addDetailRow(key = "U (unit)", value = parsed.unit?.toString())
                activity.addDetailRow(key = "Q (qIndex)", value = parsed.qIndex?.toString())
                activity.addDetailRow(key = "kind", value = parsed.kind)
                activity.addDetailRow(key = "email", value = parsed.email)
                activity.addDetailRow(key = "userText", value = parsed.userText)
            }
            is TheoryReport -> {
                activity.addDetailRow(key = "email", value = parsed.email)
                activity.addDetailRow(key = "issue", value = parsed.issue)
                // Unlike the rows above, these two come from the outer report, not from the parsed
                // TheoryReport.
                activity.addDetailRow(key = "id_lesson", value = report.idLesson)
                activity.addDetailRow(key = "question_id", value = report.questionId)
            }
            is AutoLoadError -> {
                activity.addDetailRow(key = "source", value = parsed.source)
                activity.addDetailRow(key = "endpoint", value = parsed.endpoint)
                activity.addDetailRow(key = "error_type", value = parsed.errorType)
                activity.addDetailRow(key = "http_code", value = parsed.httpCode)
                activity.addDetailRow(key = "os", value = parsed.os)
                activity.addDetailRow(key = "device", value = parsed.device)
                activity.addDetailRow(key = "app_version", value = parsed.appVersion)
                activity.addDetailRow(key = "language", value = parsed.language)
                activity.addDetailRow(key = "params", value = parsed.params)
                activity.addDetailRow(key = "reason", value = parsed.reason)
                activity.addDetailRow(key = "error_message", value = parsed.errorMessage)
            }
            is AutoSpeakingError -> {
                activity.addDetailRow(key = "screen", value = parsed.screen)
                activity.addDetailRow(key = "engine", value = parsed.engine)
                activity.addDetailRow(key = "forced_engine", value = parsed.forcedEngine)
                activity.addDetailRow(key = "error_code", value = parsed.errorCode)
                activity.addDetailRow(key = "error_message", value = parsed.errorMessage)
                activity.addDetailRow(key = "error_detail", value = parsed.errorDetail)
                activity.addDetailRow(key = "error_trail", value = parsed.errorTrail)
                activity.addDetailRow(key = "error_count", value = parsed.errorCount)
                activity.addDetailRow(key = "google_recognition", value = parsed.googleRecognition)
                activity.addDetailRow(key = "google_app", value = parsed.googleApp)
                activity.addDetailRow(key = "asr_health", value = parsed.asrHealth)
                activity.addDetailRow(key = "azure_access", value = parsed.azureAccess)
                activity.addDetailRow(key = "mic_permission", value = parsed.micPermission)
                activity.addDetailRow(key = "network", value = parsed.network)
                activity.addDetailRow(key = "reference_text", value = parsed.referenceText)
                activity.addDetailRow(key = "question", value = parsed.question)
                activity.addDetailRow(key = "os", value = parsed.os)
                activity.addDetailRow(key = "device", value = parsed.device)
                activity.addDetailRow(key = "app_version", value = parsed.appVersion)
                activity.addDetailRow(key = "language", value = parsed.language)
                activity.addDetailRow(key = "id_device", value = parsed.idDevice)
                activity.addDetailRow(key = "email", value = parsed.email)
            }
            is AutoPaymentEvent -> {
                activity.addDetailRow(key = "stage", value = parsed.stage)
                activity.addDetailRow(key = "order_id", value = parsed.orderId)
                activity.addDetailRow(key = "product_id", value = parsed.productId)
                activity.addDetailRow(key = "purchase_state", value = parsed.purchaseState)
                activity.addDetailRow(key = "purchase_time", value = parsed.purchaseTime)
                activity.addDetailRow(key = "acknowledged", value = parsed.acknowledged)
                activity.addDetailRow(key = "error_type", value = parsed.errorType)
                activity.addDetailRow(key = "http_code", value = parsed.httpCode)
                activity.addDetailRow(key = "billing_response_code", value = parsed.billingResponseCode)
                activity.addDetailRow(key = "error_message", value = parsed.errorMessage)
                activity.addDetailRow(key = "error_body", value = parsed.errorBody)
                activity.addDetailRow(key = "signed_in", value = parsed.signedIn)
                activity.addDetailRow(key = "user_id", value = parsed.userId)
                activity.addDetailRow(key = "login_required", value = parsed.loginRequired)
                activity.addDetailRow(key = "pending_sync", value = parsed.pendingSync)
                activity.addDetailRow(key = "billing_ready", value = parsed.billingReady)
                activity.addDetailRow(key = "restore_count", value = parsed.restoreCount)
                activity.addDetailRow(key = "purchase_token", value = parsed.purchaseToken)
                activity.addDetailRow(key = "os", value = parsed.os)
                activity.addDetailRow(key = "device", value = parsed.device)
                activity.addDetailRow(key = "app_version", value = parsed.appVersion)
                activity.addDetailRow(key = "language", value = parsed.language)
                activity.addDetailRow(key = "id_device", value = parsed.idDevice)
                activity.addDetailRow(key = "email", value = parsed.email)
            }
            is AutoDataError -> {
                activity.addDetailRow(key = "id_lesson", value = parsed.idLesson)
                activity.addDetailRow(key = "text_question", value = parsed.textQuestion)
                activity.addDetailRow(key = "count_question", value = parsed.countQuestion)
                activity.addDetailRow(key = "kind", value = parsed.kind)
            }
            is MapReport -> {
                // Rows follow the map's iteration order, and the map's own keys become the row
                // labels.
                for ((key, value) in parsed.map) {
                    activity.addDetailRow(key = key, value = value)
                }
            }
            is Unknown -> Unit
        }
    }

    /**
     * Each state sets footer enablement and action view visibility together. A state not listed
     * here changes nothing.
     */
    private fun ActivityReportDetailBinding.applyTranslateState(state: TranslateState) {
        when (state) {
            TranslateStatus.translating -> {
                // The footer is disabled only while translating; both the done and failed states
                // enable it again.
                footerView.isEnabled = false
                actionView.visibility = android.view.View.VISIBLE
                actionView.text = "\u0110ang d\u1ecbch\u2026"
            }
            is DoneState -> {
                footerView.isEnabled = true
                actionView.visibility = android.view.View.VISIBLE
                // The translated text replaces the in-progress text in the same view that showed
                // progress.
                actionView.text = state.text
            }
            TranslateStatus.translateFailed -> {
                footerView.isEnabled = true
                // On failure the action view is hidden and the short toast is the only feedback.
                actionView.visibility = android.view.View.GONE
                Toast.makeText(
                    activity,
                    "D\u1ecbch th\u1ea5t b\u1ea1i, th\u1eed l\u1ea1i",
                    Toast.LENGTH_SHORT,
                ).show()
            }
        }
    }
}
