package app.databinding

import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import com.belmevex.heyjapan.R
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.FrameButton

/**
 * Views of activity_report_detail (ReportDetailActivity): the overlay under the status bar, the four views that
 * close the screen, the loading spinner, the report's code/date/comment/author texts and the detail rows' container.
 */
class ActivityReportDetailBinding(
    @get:JvmName("rootView") val root: View,
    val overlayView: View,
    val bodyView: FrameButton,
    val dividerView: FrameButton,
    val descriptionView: FrameButton,
    val footerView: FrameButton,
    val progressBar: ProgressBar,
    val contentView: LinearLayout,
    val codeView: TextView,
    val createdAtView: TextView,
    val commentView: TextView,
    val submittedByView: TextView,
) : ViewBinding {

    override fun getRoot(): View = root

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): ActivityReportDetailBinding =
            bind(inflater.inflate(R.layout.activity_report_detail, null, false))

        @JvmStatic
        fun bind(rootView: View): ActivityReportDetailBinding {
            fun <T : View> find(id: Int): T =
                ViewBindings.findChildViewById<T>(rootView, id)
                    ?: throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(id))
            return ActivityReportDetailBinding(
                rootView,
                find(R.id.report_detail_overlay),
                find(R.id.report_detail_background),
                find(R.id.report_detail_divider),
                find(R.id.report_detail_close),
                find(R.id.report_detail_footer),
                find(R.id.report_detail_progress),
                find(R.id.report_detail_rows),
                find(R.id.report_detail_code),
                find(R.id.report_detail_created_at),
                find(R.id.report_detail_comment),
                find(R.id.report_detail_submitted_by),
            )
        }
    }
}
