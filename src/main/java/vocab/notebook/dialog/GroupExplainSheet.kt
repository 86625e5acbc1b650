/*
 * Fills a bottom sheet that explains the word groups, pairing each displayed group with one of
 * four prebuilt line bindings. For each pair it chooses a spec of colour attributes, badge text,
 * description gap and extra-area kind, then sets the status line, meaning text, margin, badge and
 * box backgrounds, and toggles the hints or steps area. After the loop it fills the footer from a
 * fragment argument and wires both buttons to dismiss. All binding happens in onViewCreated, after
 * the superclass has created the binding.
 */
package vocab.notebook.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import app.dialog.BaseBottomSheetFragment
import theme.ThemeAttrs.resolveThemeAttrData
import app.ui.binding.GroupExplainBinding
import com.bumptech.glide.UiHelpers2
import com.belmevex.heyjapan.R
import vocab.notebook.GroupExplainSpec
import vocab.notebook.HintKind
import vocabgroups.displayedGroups
import vocabgroups.status
import vocabgroups.MemoryStatus as Status
import syrevel.WordGroup

/**
 * Bottom sheet explaining the four word groups: each box shows the group
 * badge, its status line and meaning, and a hints or steps area.
 */
internal class GroupExplainSheet : BaseBottomSheetFragment<GroupExplainBinding>() {

    override val screenName: String = "BelmeRiaGroupExplainSheet"

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)
        val groupLines = listOf(
            binding.groupLine1,
            binding.groupLine2,
            binding.groupLine3,
            binding.groupLine4,
        )
        // zip stops at the shorter list: with fewer than four displayed groups the spare lines
        // stay unbound, and any groups beyond four are dropped.
        for ((group, line) in displayedGroups zip groupLines) {
            // MEMORIZED and MASTERED share one spec; any other group throws IllegalStateException,
            // ending setup for the whole sheet.
            val spec = when (group) {
                WordGroup.UNLEARNED -> GroupExplainSpec(
                    R.attr.textColorPrimaryType7,
                    R.attr.textColorPrimaryType9,
                    R.attr.textColorPrimaryType10,
                    R.string.belmeria_group_badge_unlearned,
                    R.dimen.belmeria_group_desc_gap_large,
                    HintKind.HINTS,
                )
                WordGroup.LEARNING -> GroupExplainSpec(
                    R.attr.textColorPrimaryType11,
                    R.attr.textColorWarningLight,
                    R.attr.textColorWarningStrong,
                    R.string.belmeria_group_badge_learning,
                    R.dimen.belmeria_group_desc_gap_large,
                    HintKind.STEPS,
                )
                WordGroup.REVIEWING -> GroupExplainSpec(
                    R.attr.textColorPrimaryType14,
                    R.attr.textColorSuccessLight,
                    R.attr.textColorSuccessStrong,
                    R.string.belmeria_group_badge_reviewing,
                    R.dimen.belmeria_group_desc_gap_small,
                    HintKind.NONE,
                )
                WordGroup.MEMORIZED, WordGroup.MASTERED -> GroupExplainSpec(
                    R.attr.textColorSecondary,
                    R.attr.textColorInfoLight,
                    R.attr.textColorInfoStrong,
                    R.string.belmeria_group_badge_memorized,
                    R.dimen.belmeria_group_desc_gap_small,
                    HintKind.NONE,
                )
                else -> error("Group $group is not explained")
            }
            // The same width is used for both box strokes below; it does not change between
            // iterations.
            val boxWidthPx = resources.getDimensionPixelSize(R.dimen.belmeria_group_box_width)
            // 1. The group's status line.
            line.readingView.setText(
                when (group.status) {
                    Status.UNSTARTED -> R.string.belmeria_status_unstarted
                    Status.SHAKY -> R.string.belmeria_status_shaky
                    Status.WEAK -> R.string.belmeria_status_weak
                    Status.FUZZY -> R.string.belmeria_status_fuzzy
                    Status.CLEAR -> R.string.belmeria_status_clear
                    Status.REMEMBER -> R.string.belmeria_status_remember
                    Status.STABLE -> R.string.belmeria_status_stable
                    Status.LASTING -> R.string.belmeria_status_lasting
                    // A group with no single status, which makes the status null, shows the
                    // mixed-status string.
                    null -> R.string.belmeria_status_mixed
                },
            )
            // 2. What the group means.
            line.meaningView.setText(
                when (group) {
                    WordGroup.UNLEARNED -> R.string.belmeria_group_meaning_unlearned_vocab
                    WordGroup.MEMORIZED, WordGroup.MASTERED -> R.string.belmeria_group_meaning_memorized_vocab
                    WordGroup.LEARNING -> R.string.belmeria_group_meaning_learning
                    WordGroup.REVIEWING -> R.string.belmeria_group_meaning_reviewing
                    else -> error("Group $group is not explained")
                },
            )
            val meaningParams = line.meaningView.layoutParams as ViewGroup.MarginLayoutParams
            // Unlearned and learning use the large gap above the meaning text; reviewing and
            // memorized use the small one.
            meaningParams.topMargin = resources.getDimensionPixelSize(spec.descGap)
            line.meaningView.layoutParams = meaningParams
            // 3. The group badge and the box around it.
            line.titleView.setText(spec.badge)
            val accent = requireContext()
            // The badge text uses the strong colour, the same attribute passed to the badge
            // background below.
            line.titleView.setTextColor(resolveThemeAttrData(spec.strongAttr, accent))
            // The badge and the surrounding box are drawn by the same helper with different
            // attribute pairs and corner radii: badge from light and strong, box from bg and
            // light.
            UiHelpers2.setRoundedStrokeBackground(
                line.titleView,
                spec.lightAttr,
                spec.lightAttr,
                resources.getDimension(R.dimen.menu_size_b_textpaint),
                0,
                spec.strongAttr,
                boxWidthPx,
            )
            UiHelpers2.setRoundedStrokeBackground(
                line.rootLayout,
                spec.bgAttr,
                spec.bgAttr,
                resources.getDimension(R.dimen.menu_text_size_small),
                0,
                spec.lightAttr,
                boxWidthPx,
            )
            // HINTS shows only the content area, STEPS only the frame, and NONE hides both.
            line.contentLayout.isVisible = spec.extra == HintKind.HINTS
            line.frameLayout.isVisible = spec.extra == HintKind.STEPS
        }
        // A missing argument bundle or key yields an empty string, so the footer still formats,
        // with nothing inserted.
        val word = arguments?.getString("arg_vocab_notebook_explain_mastered").orEmpty()
        binding.footerText.text = getString(R.string.belmeria_group_explain_footer, word)
        UiHelpers2.setCardBackground(binding.confirmButton)
        // Both buttons only dismiss; the sheet returns no choice to its caller.
        binding.confirmButton.setOnClickAction { dismiss() }
        binding.closeButton.setOnClickAction { dismiss() }
    }

    /**
     * Inflates without attaching, leaving the fragment to attach the returned root.
     */
    override fun createBinding(
        inflater: LayoutInflater,
        group: ViewGroup?,
    ): GroupExplainBinding = GroupExplainBinding.inflate(inflater, group, false)
}
