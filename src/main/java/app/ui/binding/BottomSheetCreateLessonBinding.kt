package app.ui.binding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import com.belmevex.heyjapan.R
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.TextButton

/**
 * Binding of bottom_sheet_create_lesson: the create-lesson sheet (createlesson.CreateLessonSheet)
 * of the Ultimate lesson hub. The topic field, the create button, the loading indicator shown while
 * a lesson is generated, and the error banner (a DravoVexBannerView) DravoVexStateObserver fills.
 */
class BottomSheetCreateLessonBinding(
    private val rootView: View,
    val topicInput: EditText,
    val submitButton: TextButton,
    val progressBar: View,
    val bannerView: View,
) : ViewBinding {

    override fun getRoot(): View = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): BottomSheetCreateLessonBinding {
            val root = inflater.inflate(R.layout.bottom_sheet_create_lesson, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        @JvmStatic
        fun bind(rootView: View): BottomSheetCreateLessonBinding {
            val topicInput = ViewBindings.findChildViewById<EditText>(rootView, R.id.topic_input)
                ?: return missing(rootView, R.id.topic_input)
            val submitButton = ViewBindings.findChildViewById<TextButton>(rootView, R.id.button_create_lesson)
                ?: return missing(rootView, R.id.button_create_lesson)
            val progressBar = ViewBindings.findChildViewById<View>(rootView, R.id.progress_bar)
                ?: return missing(rootView, R.id.progress_bar)
            val bannerView = ViewBindings.findChildViewById<View>(rootView, R.id.banner_view)
                ?: return missing(rootView, R.id.banner_view)
            return BottomSheetCreateLessonBinding(rootView, topicInput, submitButton, progressBar, bannerView)
        }

        private fun missing(rootView: View, id: Int): Nothing =
            throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(id))
    }
}
