package app.ui.binding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import com.belmevex.heyjapan.R
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.ImageButton
import com.belmevex.heyjapan.clean_architecture.feature.test_mode.presentation.ui.TestModeItemView

/**
 * Binding of bottom_sheet_test_mode_debug_bubble: the test-mode debug bubble sheet
 * (app.email.TestModeDialogFragment) with its close button and one switch row per bubble channel,
 * in the order the test-mode screen applies them: events, API calls, logs, questions.
 */
class BottomSheetTestModeDebugBubbleBinding(
    private val rootView: View,
    val closeButton: ImageButton,
    val firstItem: TestModeItemView,
    val secondItem: TestModeItemView,
    val thirdItem: TestModeItemView,
    val fourthItem: TestModeItemView,
) : ViewBinding {

    override fun getRoot(): View = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): BottomSheetTestModeDebugBubbleBinding {
            val root = inflater.inflate(R.layout.bottom_sheet_test_mode_debug_bubble, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        @JvmStatic
        fun bind(rootView: View): BottomSheetTestModeDebugBubbleBinding {
            val closeButton = ViewBindings.findChildViewById<ImageButton>(rootView, R.id.close_button)
                ?: return missing(rootView, R.id.close_button)
            val firstItem = ViewBindings.findChildViewById<TestModeItemView>(rootView, R.id.item_debug_event)
                ?: return missing(rootView, R.id.item_debug_event)
            val secondItem = ViewBindings.findChildViewById<TestModeItemView>(rootView, R.id.item_debug_api)
                ?: return missing(rootView, R.id.item_debug_api)
            val thirdItem = ViewBindings.findChildViewById<TestModeItemView>(rootView, R.id.item_debug_log)
                ?: return missing(rootView, R.id.item_debug_log)
            val fourthItem = ViewBindings.findChildViewById<TestModeItemView>(rootView, R.id.item_debug_question)
                ?: return missing(rootView, R.id.item_debug_question)
            return BottomSheetTestModeDebugBubbleBinding(rootView, closeButton, firstItem, secondItem, thirdItem, fourthItem)
        }

        private fun missing(rootView: View, id: Int): Nothing =
            throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(id))
    }
}
