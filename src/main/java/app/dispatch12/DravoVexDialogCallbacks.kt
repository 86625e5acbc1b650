package app.dispatch12

import android.widget.EditText
import app.feedback.LoginDialogFragment
import app.feedback.DravoVexReportDialog
import jalbeno.BannerType
import com.belmevex.heyjapan.clean_architecture.feature.ultimate_lesson.presentation.ui.DravoVexBannerView
import com.belmevex.heyjapan.clean_architecture.feature.ultimate_lesson.presentation.ui.DravoVexCuratedView
import com.belmevex.heyjapan.clean_architecture.feature.ultimate_lesson.presentation.ui.DravoVexHeaderView
import app.input.Invalid
import validation.TopicValidator

/**
 * Moved from [DebugGroup] (app.dispatch12): execute kinds 21, 22, 26 and 27: another version's DravoVexReportDialog topic validation, LoginDialogFragment callback, DravoVexCuratedView callback and DravoVexHeaderView topic. Nothing in the tree creates DebugGroup
 * for it; an earlier round (p7, round 2) had dropped it. The lines stand as they stood in the first commit.
 */
class DravoVexDialogCallbacks(val target: Any, val kind: Int) {
    fun execute() {
        when (kind) {
            21 -> {
                val dialog = target as DravoVexReportDialog
                // The binding!! throws if the view is already gone. The topic is logged before
                // validation, so rejected topics are tracked too.
                val message = (dialog.binding!!.topicInput as EditText).text.toString().trim()
                dialog.analytics.logger.trackEventWithParams("ult_create_dialog_submit_click", mapOf("topic" to message))
                if (TopicValidator.validate(message) is Invalid) {
                    val binding = dialog.binding
                    // The binding is read again here and skipped when null, so the error banner is
                    // optional.
                    if (binding != null) {
                        val banner = binding.banner as DravoVexBannerView
                        banner.setMessage(2131954572)
                        banner.setBannerType(BannerType.ERROR)
                        banner.show()
                    }
                    // An invalid topic leaves the dialog open and never reaches onResultCallback.
                    return
                }
                dialog.onResultCallback?.invoke(message)
            }
            22 -> {
                val fragment = target as LoginDialogFragment
                fragment.analytics.logger.trackEventWithParams("ult_login_dialog_action_click", null)
                fragment.onLoginCallback?.invoke()
                fragment.dismiss()
            }
            26 -> {
                (target as DravoVexCuratedView).callback?.invoke()
            }
            27 -> {
                val view = target as DravoVexHeaderView
                view.listener?.invoke(view.getTopicText())
            }
            else -> throw IllegalArgumentException("kind $kind")
        }
    }
}
