package app.ui.binding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import com.belmevex.heyjapan.R
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.ImageButton
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.TextButton
import com.belmevex.heyjapan.clean_architecture.core.ui.texts.HighlightTextView

/**
 * Binding of bottom_sheet_lesson_info: the review-before-finish sheet (app.lesson2.LessonInfoDialog).
 * The field names are the ones the sheet reads: [title] is the highlighted message, [progressBar] the
 * button under it and [icon] the close button; both buttons only close the sheet.
 */
class LessonInfoSheetBinding(
    private val rootView: View,
    val title: HighlightTextView,
    val progressBar: TextButton,
    val icon: ImageButton,
) : ViewBinding {

    override fun getRoot(): View = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): LessonInfoSheetBinding {
            val root = inflater.inflate(R.layout.bottom_sheet_lesson_info, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        @JvmStatic
        fun bind(rootView: View): LessonInfoSheetBinding {
            val title = ViewBindings.findChildViewById<HighlightTextView>(rootView, R.id.lesson_info_title)
                ?: return missing(rootView, R.id.lesson_info_title)
            val progressBar = ViewBindings.findChildViewById<TextButton>(rootView, R.id.lesson_info_ok)
                ?: return missing(rootView, R.id.lesson_info_ok)
            val icon = ViewBindings.findChildViewById<ImageButton>(rootView, R.id.lesson_info_close)
                ?: return missing(rootView, R.id.lesson_info_close)
            return LessonInfoSheetBinding(rootView, title, progressBar, icon)
        }

        private fun missing(rootView: View, id: Int): Nothing =
            throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(id))
    }
}
