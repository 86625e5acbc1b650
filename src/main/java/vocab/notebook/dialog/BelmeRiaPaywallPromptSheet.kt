package vocab.notebook.dialog

import com.belmevex.heyjapan.R
import app.dialog.BaseBottomSheetFragment
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.core.view.updatePadding
import androidx.fragment.app.DialogFragment
import app.collector.PaywallAnalytics
import app.ui.binding.BelmeRiaPaywallPromptBinding
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import tls.CompatUtils.Companion.hideKeyboard
import localization.PluralText
import localization.ResourceText
import localization.RawText
import localization.PaywallContext as BelmeRiaPaywallRequest
import localization.prefillData
import vocab.notebook.BelmeRiaPaywallPromptUi
import vocab.notebook.BelmeRiaStyles
import syrevel.BlockReason
import syrevel.BlockReason2
import syrevel.StudyMode as FlashCardLearningMode
import syrevel.ForGame
import syrevel.ForUnit
import syrevel.BelmeRiaPaywallPromptSpec
import syrevel.BelmeRiaUnitScope
import syrevel.unitScopeForPaywall

/**
 * Paywall prompt shown as a nested dialog fragment above a vocab-notebook sheet
 * or dialog. It renders one prompt spec built from its arguments.
 */
@AndroidEntryPoint(BaseBottomSheetFragment::class)
class BelmeRiaPaywallPromptSheet :
    Hilt_BelmeRiaPaywallPromptSheet<BelmeRiaPaywallPromptBinding>() {

    @Inject
    lateinit var analytics: PaywallAnalytics

    override fun getLayoutResId() = 2130970815
    override val screenName = "BelmeRiaPaywallPromptSheet"

    /** The paywall-prompt payload read from the arguments. */
    private val prefill by lazy { arguments.prefillData<BelmeRiaPaywallRequest>() }

    /**
     * When the sheet opens from a [androidx.fragment.app.DialogFragment] host, the host
     * dialog is hidden — not dismissed — while the paywall prompt is shown above it, then
     * re-shown when the prompt is dismissed. Parents that are not a dialog fragment leave
     * this null.
     */
    private var hiddenDialog: android.app.Dialog? = null

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): BelmeRiaPaywallPromptBinding =
        BelmeRiaPaywallPromptBinding.inflate(inflater, container, false)

    /**
     * Fired on a user cancel of the prompt — Back, or a tap outside the sheet — and
     * counted as "later".
     */
    override fun onCancel(dialog: DialogInterface) {
        // With no payload nothing is tracked. Button taps call dismiss(), which does not fire
        // onCancel, so "later" is not counted twice.
        prefill?.let { analytics.trackPaywallCta(it, "prompt", "later") }
    }

    /** Re-shows the hidden host dialog (if any) once the prompt is dismissed. */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Cleared before the checks so that a repeated onDismiss cannot show the host dialog
        // again.
        val hidden = hiddenDialog ?: return
        hiddenDialog = null
        val host = parentFragment as? DialogFragment ?: return
        // Re-shown only if the host is still attached and not leaving, and still owns the same
        // dialog instance that was hidden. A recreated host dialog is left alone.
        if (host.isAdded && !host.isRemoving && host.dialog === hidden) hidden.show()
    }

    override fun onStart() {
        super.onStart()
        // The keyboard is closed first, so it does not stay over the prompt.
        activity?.hideKeyboard()
        // Hide (not dismiss) the host DialogFragment while the prompt is on top.
        val host = parentFragment as? DialogFragment ?: return
        val hostDialog = host.dialog ?: return
        if (hostDialog.isShowing) hostDialog.hide()
        // onStart can run again, for example after returning from the background. The reference is
        // then overwritten with the host's current dialog.
        hiddenDialog = hostDialog
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // With no payload there is nothing to render, so the sheet closes itself without throwing
        // if state was already saved.
        val parsed = prefill ?: return dismissAllowingStateLoss()
        val built = buildSpec(parsed)
        render(built)

        binding.primaryButton.applyStyle {
            // Logs "upgrade" and opens the full-screen paywall with this context; the action
            // calls dismiss() rather than cancel, so onCancel does not also log this tap.
            PaywallPromptAction(this, parsed, 0).execute()
        }
        binding.secondaryButton.applyStyle {
            analytics.trackPaywallCta(parsed, "prompt", "later")
            dismiss()
        }
    }

    /** Builds the prompt spec, exhaustive over [BlockReason]. */
    private fun buildSpec(p: BelmeRiaPaywallRequest): BelmeRiaPaywallPromptSpec = when (p.reason) {
        // The chip needs a unit order above zero and a title that is not blank after trimming.
        // Otherwise it is null. A missing source type falls back to TOPIC scope.
        BlockReason2.UNIT_LOCKED -> BelmeRiaPaywallPromptSpec(
            reason = BlockReason.UNIT_LOCKED,
            limit = null,
            chip = p.unitOrder?.takeIf { it > 0 }
                ?.let { order -> p.parentTitle?.trim()?.takeIf(String::isNotEmpty)?.let { ForUnit(order, it) } },
            unitScope = p.sourceType?.unitScopeForPaywall() ?: BelmeRiaUnitScope.TOPIC,
            showsHint = false,
        )

        // A missing limit defaults to 20 lines.
        // The caller's BlockReason2 has no MAX_LINES_REACHED: the reasons that match none of the three by name come here.
        BlockReason2.WORD_LIMIT, BlockReason2.VOCAB_LOCKED, BlockReason2.TEST_LOCKED, BlockReason2.EXTERNAL_WORD_CAP,
        BlockReason2.PERSONAL_NOTEBOOKS, BlockReason2.PROCESS_PRACTICE, BlockReason2.SOCIAL_ECOSYSTEM -> BelmeRiaPaywallPromptSpec(
            reason = BlockReason.MAX_LINES_REACHED,
            limit = p.limit ?: 20,
            chip = null,
            unitScope = null,
            showsHint = true,
        )

        // A missing limit defaults to 2. The chip appears only for a mode that passes isValid.
        BlockReason2.GAME_TRIAL_EXHAUSTED -> BelmeRiaPaywallPromptSpec(
            reason = BlockReason.GAME_TYPE_LOCKED,
            limit = p.limit ?: 2,
            chip = p.gameMode?.takeIf(FlashCardLearningMode::isValid)?.let(::ForGame),
            unitScope = null,
            showsHint = true,
        )
    }

    /** Binds the spec onto the view tree. */
    private fun render(prompt: BelmeRiaPaywallPromptSpec) {
        binding.root.apply {
            background = BelmeRiaStyles.createButtonBackground(this, 2131168900)
            // This adds to the layout's own top padding rather than replacing it.
            updatePadding(top = paddingTop + this@BelmeRiaPaywallPromptSheet.resources.getDimensionPixelSize(R.dimen.inset))
        }
        // Unit-locked prompts get a different body max width from the other reasons.
        binding.bodyView.maxWidth = resources.getDimensionPixelSize(if (prompt.reason == BlockReason.UNIT_LOCKED) 2131168881 else 2131168880)
        val texts = buildTexts(prompt)
        binding.titleView.text = texts.title.resolve(requireContext())
        binding.chipView.isVisible = texts.chip != null
        binding.chipView.text = texts.chip?.resolve(requireContext())
        binding.bodyView.text = texts.body.resolve(requireContext())
        binding.hintView.isGone = texts.hint == null
        binding.hintView.text = texts.hint?.resolve(requireContext())
    }

    /** Builds the title, chip, body and hint texts. */
    private fun buildTexts(prompt: BelmeRiaPaywallPromptSpec): BelmeRiaPaywallPromptUi {
        // A chip is only shown when exactly one label resolves.
        val chip = when (val label = prompt.chip) {
            null -> emptyList<ResourceText>()
            is ForUnit -> listOf(ResourceText(2131955151, listOf(RawText(label.order.toString()), RawText(label.parentTitle))))
            is ForGame -> listOf(ResourceText(BelmeRiaStyles.gameModeLabelRes(label.mode)))
            else -> emptyList<ResourceText>()
        }.singleOrNull()
        return when (prompt.reason) {
            // The same resolved limit serves as the plural quantity and the format argument. A
            // limit of 20 selects the plural form for 20 and shows "20".
            BlockReason.MAX_LINES_REACHED -> {
                val limit = BelmeRiaStyles.resolveMaxLines(prompt)
                BelmeRiaPaywallPromptUi(
                    title = PluralText(2131820594, limit, listOf(RawText(BelmeRiaStyles.resolveMaxLines(prompt).toString()))),
                    chip = null,
                    body = PluralText(2131820593, BelmeRiaStyles.resolveMaxLines(prompt), listOf(RawText(BelmeRiaStyles.resolveMaxLines(prompt).toString()))),
                    hint = if (prompt.showsHint) ResourceText(2131955138) else null,
                )
            }

            // The chip is always null here. Any scope other than JLPT or COURSE, including null,
            // gets the default body text.
            BlockReason.UNIT_LOCKED -> BelmeRiaPaywallPromptUi(
                title = ResourceText(2131955152),
                chip = null,
                body = ResourceText(
                    when (prompt.unitScope) {
                        BelmeRiaUnitScope.JLPT -> R.string.jlpt_0dce
                        BelmeRiaUnitScope.COURSE -> R.string.course
                        else -> 2131955148
                    },
                ),
                hint = null,
            )

            // This is the only reason whose text carries the chip.
            else -> BelmeRiaPaywallPromptUi(
                title = ResourceText(2131955140),
                chip = chip,
                body = PluralText(2131820595, BelmeRiaStyles.resolveMaxLines(prompt), listOf(RawText(BelmeRiaStyles.resolveMaxLines(prompt).toString()))),
                hint = if (prompt.showsHint) ResourceText(2131955139) else null,
            )
        }
    }
}
