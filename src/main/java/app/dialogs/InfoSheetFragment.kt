/*
 * Shows a bottom sheet with an image, title, description and two buttons. Callers can swap the
 * image, title and description through integer resource IDs in the arguments, hide the
 * description, or restyle the first button. The dialog is built in onCreateDialog, stretched to
 * full height when shown, and expanded once the view exists. The binding lives only between
 * onCreateView and onDestroyView, and clicks are handed to dispatcher objects that hold this
 * fragment.
 */
package app.dialogs

import com.belmevex.heyjapan.R
import android.app.Dialog
import android.graphics.Color
import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.analytics.AnalyticsTracker
import app.listener.ActionDispatcher
import app.platinum2.ClickDispatcher
import dagger.hilt.android.AndroidEntryPoint
import extensions.gone
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import javax.inject.Inject

@AndroidEntryPoint(BottomSheetDialogFragment::class)
class InfoSheetFragment : Hilt_InfoSheetFragment() {

    /**
     * Filled by Hilt field injection when the fragment attaches, so it must not be read before
     * onAttach.
     */
    @Inject
    lateinit var analytics: AnalyticsTracker

    var helper: (() -> Unit)? = null

    private var _binding: InfoSheetBinding? = null
    /**
     * Non-null view binding, valid only between onCreateView and onDestroyView; reading it outside
     * that window throws.
     */
    private val binding get() = _binding!!

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return BottomSheetDialog(requireContext(), theme).apply {
            // The sheet view exists only once the dialog is shown, so its height is forced to
            // MATCH_PARENT here; otherwise the sheet wraps its content.
            setOnShowListener { dialog ->
                val bottomSheetDialog = dialog as BottomSheetDialog
                val sheet = bottomSheetDialog.findViewById<View>(com.google.android.material.R.id.design_bottom_sheet)
                sheet?.let {
                    sheet.layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
                }
            }
        }
    }

    override fun getTheme(): Int = R.style.BottomSheetDialog

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = InfoSheetBinding.inflate(
            inflater,
            container,
            false
        )
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (dialog as? BottomSheetDialog)?.behavior?.state = BottomSheetBehavior.STATE_EXPANDED

        arguments?.let {
            // getBoolean yields false when the key is absent, so the description stays visible by
            // default.
            val hideDescription = it.getBoolean("hide_description")
            if (hideDescription) {
                binding.textView.gone()
            }
        }

        // Each override runs only when its key is present, so a missing key keeps the layout
        // default instead of passing 0 as a resource ID.
        arguments?.takeIf { it.containsKey("custom_image") }?.let {
            val customImage = it.getInt("custom_image")
            binding.button.setImageResource(customImage)
        }

        arguments?.takeIf { it.containsKey("custom_title") }?.let {
            val customTitle = it.getInt("custom_title")
            binding.layout.setText(customTitle)
        }

        arguments?.takeIf { it.containsKey("custom_description") }?.let {
            val customDescription = it.getInt("custom_description")
            binding.textView.setText(customDescription)
        }

        // Missing arguments and a missing key both give false, leaving the first button with its
        // layout styling.
        val continueAiMode = arguments?.getBoolean("continue_ai_mode") ?: false

        if (continueAiMode) {
            // Resolves a theme attribute with references followed, so data holds the final colour
            // that becomes the button's text colour below.
            val typedValueAccent = TypedValue()
            this.requireContext().theme.resolveAttribute(
                2130970413,
                typedValueAccent,
                true
            )

            val radius = resources.getDimension(R.dimen.dimension_pixel_size_0085)
            // Swaps the button background for a transparent rounded shape, so only the themed text
            // colour marks the button.
            binding.firstButton.background = android.graphics.drawable.GradientDrawable().apply {
                setColor(Color.TRANSPARENT)
                cornerRadius = radius
            }

            binding.firstButton.setTextColor(typedValueAccent.data)
        }

        // Click handling is delegated to dispatcher objects that receive this fragment and an
        // integer code.
        binding.firstButton.setOnClickListener(ClickDispatcher(this, 12))

        binding.secondButton.applyStyle(ActionDispatcher(this, 16))
    }
}
