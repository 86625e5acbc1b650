package app.ui.binding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import com.belmevex.heyjapan.R
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.ImageButton
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.TextButton

/**
 * Binding of bottom_sheet_test_mode_course_pronunciation: the test-mode course pronunciation sheet
 * (app.email.ReviewSettingsDialog, shown with tag TestModeCoursePronunciationBottomSheet). The
 * close button and the eight option rows in the order app.email.TestModeMenuAction numbers them:
 * 1 evaluate scenario, 2 analyze scenario, 3 feature flag, 4 ASR delay, 5 analyze delay,
 * 6 network loss, 7 trials used, 8 reset to defaults; the three grade labels and the notice text
 * that app.email.TestModeObserveJob fills.
 */
class BottomSheetTestModeCoursePronunciationBinding(
    private val rootView: View,
    val iconButton: ImageButton,
    val optionButton1: TextButton,
    val optionButton2: TextButton,
    val optionButton3: TextButton,
    val optionButton4: TextButton,
    val optionButton5: TextButton,
    val optionButton6: TextButton,
    val optionButton7: TextButton,
    val optionButton8: TextButton,
    val badGradeLabel: TextView,
    val fairGradeLabel: TextView,
    val goodGradeLabel: TextView,
    val gameNoticeText: TextView,
) : ViewBinding {

    override fun getRoot(): View = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): BottomSheetTestModeCoursePronunciationBinding {
            val root = inflater.inflate(R.layout.bottom_sheet_test_mode_course_pronunciation, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        @JvmStatic
        fun bind(rootView: View): BottomSheetTestModeCoursePronunciationBinding {
            val iconButton = ViewBindings.findChildViewById<ImageButton>(rootView, R.id.button_close)
                ?: return missing(rootView, R.id.button_close)
            val optionButton1 = ViewBindings.findChildViewById<TextButton>(rootView, R.id.button_evaluate)
                ?: return missing(rootView, R.id.button_evaluate)
            val optionButton2 = ViewBindings.findChildViewById<TextButton>(rootView, R.id.button_analyze)
                ?: return missing(rootView, R.id.button_analyze)
            val optionButton3 = ViewBindings.findChildViewById<TextButton>(rootView, R.id.button_feature)
                ?: return missing(rootView, R.id.button_feature)
            val optionButton4 = ViewBindings.findChildViewById<TextButton>(rootView, R.id.button_asr_delay)
                ?: return missing(rootView, R.id.button_asr_delay)
            val optionButton5 = ViewBindings.findChildViewById<TextButton>(rootView, R.id.button_analyze_delay)
                ?: return missing(rootView, R.id.button_analyze_delay)
            val optionButton6 = ViewBindings.findChildViewById<TextButton>(rootView, R.id.button_network)
                ?: return missing(rootView, R.id.button_network)
            val optionButton7 = ViewBindings.findChildViewById<TextButton>(rootView, R.id.button_trial)
                ?: return missing(rootView, R.id.button_trial)
            val optionButton8 = ViewBindings.findChildViewById<TextButton>(rootView, R.id.button_reset)
                ?: return missing(rootView, R.id.button_reset)
            val badGradeLabel = ViewBindings.findChildViewById<TextView>(rootView, R.id.text_grade_bad)
                ?: return missing(rootView, R.id.text_grade_bad)
            val fairGradeLabel = ViewBindings.findChildViewById<TextView>(rootView, R.id.text_grade_fair)
                ?: return missing(rootView, R.id.text_grade_fair)
            val goodGradeLabel = ViewBindings.findChildViewById<TextView>(rootView, R.id.text_grade_good)
                ?: return missing(rootView, R.id.text_grade_good)
            val gameNoticeText = ViewBindings.findChildViewById<TextView>(rootView, R.id.text_game_notice)
                ?: return missing(rootView, R.id.text_game_notice)
            return BottomSheetTestModeCoursePronunciationBinding(
                rootView, iconButton,
                optionButton1, optionButton2, optionButton3, optionButton4,
                optionButton5, optionButton6, optionButton7, optionButton8,
                badGradeLabel, fairGradeLabel, goodGradeLabel, gameNoticeText,
            )
        }

        private fun missing(rootView: View, id: Int): Nothing =
            throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(id))
    }
}
