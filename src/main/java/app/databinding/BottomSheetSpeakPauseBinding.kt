package app.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import com.belmevex.heyjapan.R
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.TextButton

/**
 * Binding of bottom_sheet_speak_pause: the speaking-pause sheet (StudyDurationDialog) with its two
 * duration options (fifteen minutes, until the lesson ends) and the confirm button.
 */
class BottomSheetSpeakPauseBinding(
    private val rootView: LinearLayout,
    val optionFifteenMinutes: View,
    val optionUntilLessonEnd: View,
    val confirmButton: TextButton,
) : ViewBinding {

    override fun getRoot(): LinearLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): BottomSheetSpeakPauseBinding {
            val root = inflater.inflate(R.layout.bottom_sheet_speak_pause, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        @JvmStatic
        fun bind(rootView: View): BottomSheetSpeakPauseBinding {
            val optionFifteenMinutes = ViewBindings.findChildViewById<View>(rootView, R.id.speak_pause_option_15_min)
                ?: return missing(rootView, R.id.speak_pause_option_15_min)
            val optionUntilLessonEnd = ViewBindings.findChildViewById<View>(rootView, R.id.speak_pause_option_lesson_end)
                ?: return missing(rootView, R.id.speak_pause_option_lesson_end)
            val confirmButton = ViewBindings.findChildViewById<TextButton>(rootView, R.id.speak_pause_confirm)
                ?: return missing(rootView, R.id.speak_pause_confirm)
            return BottomSheetSpeakPauseBinding(rootView as LinearLayout, optionFifteenMinutes, optionUntilLessonEnd, confirmButton)
        }

        private fun missing(rootView: View, id: Int): Nothing =
            throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(id))
    }
}
