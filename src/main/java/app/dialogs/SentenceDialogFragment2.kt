/*
 * Shows a sentence, its kana and romaji, its meaning and an icon in a bottom sheet that, unless
 * "explainMode" is set, cannot be cancelled. All content comes from the arguments bundle, with
 * missing strings treated as empty. Hilt injects SystemInfoHelper through the generated base
 * class, and the view model is shared with the host activity. onCreateView binds the required
 * children into JapaneseSentenceBinding, throwing with the first missing view's name, and
 * onDestroyView clears it, so binding!! is valid only in between. Button clicks go to
 * LegacyDialogButtonClickListener and LegacyDialogExecutor, each given this fragment and an index.
 */
package app.dialogs

import com.belmevex.heyjapan.R
import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.Space
import android.widget.TextView
import androidx.fragment.app.activityViewModels
import app.dialogs2.BottomSheetShowListener
import app.common.BaseDecoderUtils
import app.support2.SystemInfoHelper
import app.ui.binding.JapaneseSentenceBinding
import app.wordlist.UnitResultViewModel
import com.bumptech.glide.BindingHelpers
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.ImageButton
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.LinearButton
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.TextButton
import com.belmevex.heyjapan.clean_architecture.core.ui.texts.JapaneseSentenceView
import dagger.hilt.android.AndroidEntryPoint
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import javax.inject.Inject

@AndroidEntryPoint(BottomSheetDialogFragment::class)
class SentenceDialogFragment2 : Hilt_SentenceDialogFragment2() {

    /**
     * Used here only for the display size that decides the row weight.
     */
    @Inject
    lateinit var systemInfoHelper: SystemInfoHelper
    var positiveAction: (() -> Unit)? = null
    var negativeAction: (() -> Unit)? = null
    var dismissAction: (() -> Unit)? = null
    var binding: JapaneseSentenceBinding? = null
    /**
     * When set before the view is created, the tertiary button and spacer are shown; it is not
     * invoked in this class.
     */
    var optionalPanel: (() -> Unit)? = null
    /**
     * Scoped to the host activity, so it is shared with it and outlives this dialog.
     */
    private val viewModel: UnitResultViewModel by activityViewModels()

    override fun getTheme(): Int {
        return R.style.BottomSheetDialog
    }

    override fun onCreateDialog(bundle: Bundle?): Dialog {
        val dialog = BottomSheetDialog(requireContext(), R.style.BottomSheetDialog)
        // explainMode later makes the dialog cancelable again.
        dialog.setCancelable(false)
        dialog.setOnShowListener(
            BottomSheetShowListener(17)
        )
        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        viewGroup: ViewGroup?,
        bundle: Bundle?
    ): View {
        // attachToRoot is false because the fragment attaches the returned view itself.
        var root: View = inflater.inflate(
            R.layout.fragment_sentence_dialog_010a,
            viewGroup,
            false
        )
        // Each required child is looked up in turn; the id of the first missing one is reported.
        var i = R.id.action_button
        val negativeButton = BindingHelpers.findChildViewById(root, R.id.action_button) as TextButton?
        if (negativeButton != null) {
            i = 2131362502
            val iconButton = BindingHelpers.findChildViewById(
                root,
                2131362502
            ) as ImageButton?
            if (iconButton != null) {
                i = 2131362520
                val tertiaryButton = BindingHelpers.findChildViewById(
                    root,
                    2131362520
                ) as TextButton?
                if (tertiaryButton != null) {
                    i = R.id.iv_previous
                    val neutralButton = BindingHelpers.findChildViewById(
                        root,
                        R.id.iv_previous
                    ) as ImageButton?
                    if (neutralButton != null) {
                        i = R.id.icon
                        val icon = BindingHelpers.findChildViewById(root, R.id.icon) as ImageView?
                        if (icon != null) {
                            i = 2131363982
                            val row = BindingHelpers.findChildViewById(
                                root,
                                2131363982
                            ) as LinearLayout?
                            if (row != null) {
                                i = R.id.spacer
                                val spacer = BindingHelpers.findChildViewById(root, R.id.spacer) as Space?
                                if (spacer != null) {
                                    i = R.id.meaning_view
                                    val label = BindingHelpers.findChildViewById(
                                        root,
                                        R.id.meaning_view
                                    ) as TextView?
                                    if (label != null) {
                                        i = 2131367275
                                        val sentence = BindingHelpers.findChildViewById(
                                            root,
                                            2131367275
                                        ) as JapaneseSentenceView?
                                        if (sentence != null) {
                                            // The inflated root must itself be a LinearButton, or
                                            // this cast throws.
                                            val userAvatarBinding2: LinearButton = root as LinearButton
                                            binding = JapaneseSentenceBinding(
                                                userAvatarBinding2,
                                                negativeButton,
                                                iconButton,
                                                tertiaryButton,
                                                neutralButton,
                                                icon,
                                                row,
                                                spacer,
                                                label,
                                                sentence,
                                                1
                                            )
                                            return root
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // i holds the id set just before the failed lookup, so the message names that view.
        throw NullPointerException(
            StringBuilder("Missing required view with ID: ").append(
                root.getResources().getResourceName(i)
            ).toString()
        )
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops view references once the view is gone; binding!! after this throws.
        binding = null
    }

    override fun onViewCreated(view: View, bundle: Bundle?) {
        super.onViewCreated(view, bundle)
        (dialog as? BottomSheetDialog)?.let { bottomSheetDialog ->
            val behavior = bottomSheetDialog.getBehavior()
            if (behavior != null) {
                behavior.state = BottomSheetBehavior.STATE_EXPANDED
                // Not hideable, so a drag can move the sheet but cannot swipe it away.
                behavior.isHideable = false
                behavior.isDraggable = true
                // Runs only when a behavior exists; together with the dialog setting it blocks
                // back press and outside taps.
                setCancelable(false)
            }
        }
        // Wide screens give the row more weight.
        if (systemInfoHelper.context.resources.displayMetrics.widthPixels
            > systemInfoHelper.context.resources.displayMetrics.heightPixels / 2
        ) {
            // Width is compared with half the height: 1080x2400 gives 1080 > 1200, false, while
            // 2400x1080 gives 2400 > 540, true.
            val layoutParams = binding!!.row.getLayoutParams() as LinearLayout.LayoutParams
            layoutParams.weight = 3.0f
            binding!!.row.setLayoutParams(layoutParams)
        }
        val string = arguments?.getString("sentence") ?: ""
        val string2 = arguments?.getString("kana") ?: ""
        val string3 = arguments?.getString("romaji") ?: ""
        val string4 = arguments?.getString("mean") ?: ""
        val string5 = arguments?.getString("audio") ?: ""
        var booleanExtra =
            arguments?.getBoolean("explainMode") ?: false
        // The default 1 applies only when there is no bundle; a bundle without "streak" gives 0
        // from getInt, which picks the last icon.
        var intExtra =
            arguments?.getInt("streak") ?: 1
        if (booleanExtra) {
            // Runs after the lines above, so explain mode ends up cancelable.
            getDialog()?.setCancelable(true)
        }
        binding!!.secondaryButton.setText(
            if (booleanExtra) getString(2131951895) else getString(
                R.string.filter_button
            )
        )
        binding!!.sentence.setSentenceDefault(
            string,
            string2,
            string3
        )
        // Copied once from the current value; later view model updates do not reach the view.
        binding!!.sentence.displayState = viewModel.uiStateFlow.value
        binding!!.label.setText(string4)
        // A custom image, when given, replaces the streak-based icon.
        val customImage = arguments?.takeIf { it.containsKey("custom_image") }?.getInt("custom_image")
        // The custom image wins; otherwise streak 1 picks the first icon, 2 the second, and any
        // other value the third.
        binding!!.icon.setImageResource(
            customImage ?: if (intExtra == 1) {
                2131232362
            } else {
                if (intExtra == 2) 2131232363 else 2131232364
            }
        )
        // This button is shown only when an audio string was passed.
        if (string5.length > 0) BaseDecoderUtils.setVisible(binding!!.closeButton) else BaseDecoderUtils.setGone(
            binding!!.closeButton
        )
        if (optionalPanel != null) {
            BaseDecoderUtils.setVisible(binding!!.tertiaryButton)
            BaseDecoderUtils.setVisible(binding!!.spacer)
        }
        // The index tells the shared listener class which button was pressed.
        binding!!.secondaryButton.setOnClickListener(
            LegacyDialogButtonClickListener(this, 0)
        )
        binding!!.tertiaryButton.setOnClickListener(
            LegacyDialogButtonClickListener(this, 1)
        )
        // These two buttons take LegacyDialogExecutor through applyStyle instead of a plain click
        // listener.
        binding!!.closeButton.applyStyle(
            LegacyDialogExecutor(this, 0)
        )
        binding!!.iconButton.applyStyle(
            LegacyDialogExecutor(this, 1)
        )
    }
}
