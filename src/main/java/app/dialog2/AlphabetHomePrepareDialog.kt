/*
 * A bottom sheet that the user cannot cancel and that stays up while a lesson or review session,
 * built from its arguments, has its phrase assets prepared by the fragment's QuizViewModel.
 * onCreateView binds four required views into ScreenBinding3, and onViewCreated sizes the sheet,
 * registers two PrepareStateObserver instances and starts preparation. The observers read the
 * binding, which exists only between onCreateView and onDestroyView, so they are tied to
 * viewLifecycleOwner. Unknown kinds dismiss the sheet at once, and a session equal to the view
 * model's current one is not started again.
 */
package app.dialog2

import com.belmevex.heyjapan.R
import com.bumptech.glide.Glide
import alphabet.home2.QuizViewModel
import android.app.Dialog
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.viewModelScope
import app.alphabet3.AlphabetScript
import app.alphabet3.Lesson
import app.alphabet3.Review
import app.image.ThemeImageTarget
import app.support2.SystemInfoHelper
import app.ui.binding.ScreenBinding3
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.belmevex.heyjapan.clean_architecture.feature.alphabet_home.presentation.ui.AlphabetHomePrepareProgressBar
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.launch

@AndroidEntryPoint(BottomSheetDialogFragment::class)
class AlphabetHomePrepareDialog : Hilt_AlphabetHomePrepareDialog() {
    override fun getTheme(): Int = R.style.BottomSheetDialog
    /**
     * Non-null only from onCreateView until onDestroyView; PrepareStateObserver dereferences it
     * with !!, so it must not run outside that window.
     */
    var binding: ScreenBinding3? = null

    @Inject
    lateinit var systemInfoHelper: SystemInfoHelper

    /**
     * Scoped to this fragment, so the view model and its currentSession outlive view recreation
     * such as a rotation.
     */
    val viewModel: QuizViewModel by viewModels()

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        BottomSheetDialog(requireContext(), R.style.BottomSheetDialog).apply {
            // Expands the sheet once the dialog is actually on screen, since the behavior state
            // set earlier may not take effect before showing.
            setOnShowListener {
                behavior.state = BottomSheetBehavior.STATE_EXPANDED
            }
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Back presses and outside taps do nothing, so the sheet closes only when there is no
        // session or through the observers' result handling.
        isCancelable = false
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.dialog_alphabet_home_prepare, container, false)
        // Tracks the id being looked up so the exception names the first missing view; if the
        // image is found but the progress bar is not, it reads footer_content.
        var missingId = R.id.hl_home_bottom_download_img
        val image = androidx.viewbinding.ViewBindings.findChildViewById<android.view.View>(view, R.id.hl_home_bottom_download_img) as ImageView?
        if (image != null) {
            missingId = R.id.footer_content
            val progressBar = androidx.viewbinding.ViewBindings.findChildViewById<android.view.View>(view, R.id.footer_content) as AlphabetHomePrepareProgressBar?
            if (progressBar != null) {
                missingId = R.id.text_title_0f55
                val textTitle = androidx.viewbinding.ViewBindings.findChildViewById<android.view.View>(view, R.id.text_title_0f55) as TextView?
                if (textTitle != null) {
                    missingId = R.id.hl_home_bottom_download_title
                    val textDownloadTip = androidx.viewbinding.ViewBindings.findChildViewById<android.view.View>(view, R.id.hl_home_bottom_download_title) as TextView?
                    if (textDownloadTip != null) {
                        // The layout root must be a ConstraintLayout, or this cast throws.
                        val root = view as ConstraintLayout
                        binding = ScreenBinding3(root, image, progressBar, textTitle, textDownloadTip, 6)
                        return root
                    }
                }
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onDestroyView() {
        // Cleared before super so no view is held after the view hierarchy is gone.
        binding = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val displayHeight = resources.displayMetrics.heightPixels
        val statusHeight = systemInfoHelper.getStatusBarHeight()
        val bottomNavHeight = SystemInfoHelper.getTopInset(activity)
        // Worked example: with a height of 2400, a status bar of 80 and a bottom system-bar inset
        // of 120 from getTopInset, the peek height becomes 2200.
        val maxHeight = displayHeight - statusHeight - bottomNavHeight

        (dialog as? BottomSheetDialog)?.let { bottomSheetDialog ->
            bottomSheetDialog.behavior.apply {
                state = BottomSheetBehavior.STATE_EXPANDED
                // Keeps the sheet from resting in the collapsed state, so it is either fully
                // expanded or hidden.
                skipCollapsed = true
                peekHeight = maxHeight
            }
        }

        Glide.with(this).`as`(Drawable::class.java).load(R.drawable.request).into(ThemeImageTarget(this, 4))
        // Kind 0 handles progress state and kind 1 handles the final outcome; with
        // viewLifecycleOwner, no updates arrive after onDestroyView nulls the binding.
        viewModel.state.observe(viewLifecycleOwner, Observer(PrepareStateObserver(this, 0)))
        viewModel.error.observe(viewLifecycleOwner, Observer(PrepareStateObserver(this, 1)))

        // A missing arg_kind becomes an empty string, falls to the else branch and dismisses the
        // sheet.
        val kind = arguments?.getString("arg_kind").orEmpty()
        val script = AlphabetScript.fromCode(arguments?.getString("arg_script"))
        val session = when (kind) {
            "lesson" -> Lesson(
                script,
                arguments?.getString("arg_lesson_id").orEmpty(),
                arguments?.getString("arg_lesson_key_id").orEmpty()
            )

            "review" -> Review(
                script,
                arguments?.getString("arg_lesson_id").orEmpty(),
                arguments?.getString("arg_lesson_key_id").orEmpty(),
                arguments?.getStringArrayList("arg_key_id_list").orEmpty()
            )

            else -> null
        }
        if (session == null) {
            dismissAllowingStateLoss()
            return
        }
        // Relies on the session types' equals, which keeps a recreated view with the same
        // arguments from starting a second preparation.
        if (viewModel.currentSession == session) {
            return
        }
        viewModel.currentSession = session
        // Runs in viewModelScope, so preparation continues across view recreation and is cancelled
        // only when the view model is cleared.
        viewModel.viewModelScope.launch {
            viewModel.preparePhraseAssets(session)
        }
    }
}
