/*
 * Shows a filter popup placed below an anchor offset, with three chip sections for difficulty,
 * topic and access. Selections are held as indices into parallel label and key lists, where index
 * 0 means no filter. onViewCreated seeds these indices from `filter`, builds the chips and wires
 * the clicks. Each chip click updates the index sets, recolours the chips and refreshes that
 * section's summary. The action button maps the indices back to keys, passes a new VideoFilter to
 * onSelectionChanged and then plays the exit animation. Arguments read in onCreate decide the
 * anchor offset and which sections are hidden.
 */
package app.wordgame.filter

import com.belmevex.heyjapan.R
import android.app.Dialog
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateInterpolator
import android.view.animation.DecelerateInterpolator
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import app.common.BaseDecoderUtils
import app.ui.binding.ScreenLayoutBinding
import app.video.Difficulty
import app.video.VideoFilter
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.TextButton
import com.google.android.flexbox.FlexboxLayout
import dialogs.FilterPopupDialog
import app.util5.AppUtils
import app.util6.DataUtils

/**
 * The dialog's view is animated in onStart and out in dismissWithAnimation; the callbacks are
 * plain properties the host sets before showing.
 */
class FilterDialogFragment : DialogFragment() {

    /**
     * Set in onCreateView and cleared in onDestroyView; while it is null, dismissWithAnimation
     * dismisses at once without animating.
     */
    var binding: ScreenLayoutBinding? = null
    /**
     * Pixel offset from the top of the screen where the window starts; onStart uses it for both
     * the window's y position and its height.
     */
    var anchorBottom = 0
    var hideDifficulty = false
    var hideTopic = false
    var onSelectionChanged: ((VideoFilter) -> Unit)? = null
    var onVisibilityChanged: ((Boolean) -> Unit)? = null
    var onDismissed: (() -> Unit)? = null

    /**
     * Guards dismissWithAnimation so the exit animation and onVisibilityChanged(false) run once
     * per instance. Repeated taps on the backdrop, cancel or apply do nothing after the first.
     */
    var dismissing = false
    /**
     * Single index into accessKeys and accessLabels; 0 gives a null accessType.
     */
    var selectedAccess = 0
    var optionList: List<String> = emptyList()
    /** Topic (key, label) pairs; when empty the topic section lists the fixed levels. */
    var labels: List<Pair<String, String>> = emptyList()
    /**
     * Starting filter; it must be assigned before onViewCreated for its values to show as
     * preselected chips.
     */
    var filter = VideoFilter()

    /**
     * Holds indices, never 0. Insertion order is kept for the emitted VideoFilter, while
     * summaryText sorts them.
     */
    val selectedDifficulties = LinkedHashSet<Int>()
    val selectedTopics = LinkedHashSet<Int>()

    // Label and key lists; index 0 stands for "no filter"
    val difficultyLabels by lazy(FilterOptionsProvider(0, this))
    /**
     * Position-aligned with difficultyLabels; the null at index 0 is dropped by mapNotNull when
     * the filter is built.
     */
    val difficultyKeys = listOf<Difficulty?>(null, Difficulty.EASY, Difficulty.MEDIUM, Difficulty.HARD)
    val topicLabels by lazy(FilterOptionsProvider(1, this))
    val topicKeys by lazy(FilterOptionsProvider(2, this))
    val accessLabels by lazy(FilterOptionsProvider(3, this))
    val accessKeys = listOf<String?>(null, "free", "premium")

    /**
     * Fades secondaryView and shrinks primaryButton toward its top edge over 200 ms, then
     * dismisses. dismissAllowingStateLoss does not throw if state was already saved by the time
     * the animation ends.
     */
    fun dismissWithAnimation() {
        if (dismissing) return
        dismissing = true
        onVisibilityChanged?.invoke(false)
        val binding = binding ?: run {
            dismissAllowingStateLoss()
            return
        }
        binding.secondaryView.animate().alpha(0f).setDuration(200).start()
        binding.primaryButton.apply {
            pivotY = 0f
            animate()
                .scaleY(0f)
                .alpha(0f)
                .setDuration(200)
                .setInterpolator(AccelerateInterpolator())
                .withEndAction { dismissAllowingStateLoss() }
                .start()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Missing arguments fall back to offset 0 and both sections shown.
        anchorBottom = arguments?.getInt("arg_anchor_bottom") ?: 0
        hideDifficulty = arguments?.getBoolean("arg_hide_difficulty") ?: false
        hideTopic = arguments?.getBoolean("arg_hide_topic") ?: false
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return FilterPopupDialog(this, requireContext()).apply {
            // Disables the window's own animation so only the view animations from onStart and
            // dismissWithAnimation are seen.
            window?.setWindowAnimations(0)
            setCanceledOnTouchOutside(true)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = ScreenLayoutBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onStart() {
        super.onStart()
        val window = dialog?.window ?: return
        // Fill the screen below the anchor
        window.attributes = window.attributes.apply {
            width = ViewGroup.LayoutParams.MATCH_PARENT
            // Example: heightPixels 2000 and anchorBottom 300 give a 1700 px window at y 300. An
            // anchor below the screen gives height 0 instead of a negative value.
            height = (resources.displayMetrics.heightPixels - anchorBottom).coerceAtLeast(0)
            gravity = Gravity.TOP or Gravity.FILL_HORIZONTAL
            y = anchorBottom
        }
        val binding = binding ?: return
        // Reported before the entry animation starts, matching the false sent at the start of the
        // exit.
        onVisibilityChanged?.invoke(true)
        binding.primaryButton.apply {
            pivotY = 0f
            // Starts fully collapsed at its top edge so it appears to drop down from the anchor.
            scaleY = 0f
            alpha = 0f
            animate()
                .scaleY(1f)
                .alpha(1f)
                .setDuration(250)
                .setInterpolator(DecelerateInterpolator())
                .start()
        }
        binding.secondaryView.apply {
            alpha = 0f
            animate().alpha(1f).setDuration(250).start()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        selectedDifficulties.apply {
            clear()
            // indexOf gives 0 for null and -1 for unknown keys, and takeIf drops both. Example:
            // difficulties [MEDIUM] becomes the set {2}.
            addAll(filter.difficulties.mapNotNull { key -> difficultyKeys.indexOf(key).takeIf { it > 0 } })
        }
        selectedTopics.apply {
            clear()
            addAll(filter.topics.mapNotNull { key -> topicKeys.indexOf(key).takeIf { it > 0 } })
        }
        // A null or unknown accessType maps to 0 or -1, and both become 0.
        selectedAccess = accessKeys.indexOf(filter.accessType).coerceAtLeast(0)
        // Hiding a section also clears its selection, so the emitted filter carries no values for
        // it.
        if (hideDifficulty) {
            binding!!.headerLayout.visibility = View.GONE
            ((binding!!.leftPanel as View).layoutParams as ViewGroup.MarginLayoutParams).topMargin = 0
            selectedDifficulties.clear()
        }
        if (hideTopic) {
            (binding!!.leftPanel as View).visibility = View.GONE
            selectedTopics.clear()
        }
        binding!!.apply {
            // In this layout the three chip sections are FlexboxLayouts and the access summary a
            // TextView.
            val listContainer = listContainer as FlexboxLayout
            val appBar = appBar as FlexboxLayout
            val backButton = backButton as FlexboxLayout
            val messagesView = messagesView as TextView
            val difficultySummary = titleText
            val topicSummary = subtitleText
            // Chip 0 is lit only while the set is empty, and tapping it clears the set. Other
            // chips toggle membership. Example: {1,3}, tap 3 gives {1}; tap 0 gives {}.
            listContainer.buildChips(
                difficultyLabels,
                { index -> if (index == 0) selectedDifficulties.isEmpty() else index in selectedDifficulties },
            ) { index ->
                if (index == 0) {
                    selectedDifficulties.clear()
                } else {
                    if (index in selectedDifficulties) selectedDifficulties.remove(index) else selectedDifficulties.add(index)
                }
                updateMultiSelection(listContainer, difficultySummary, difficultyLabels, selectedDifficulties)
            }
            appBar.buildChips(
                topicLabels,
                { index -> if (index == 0) selectedTopics.isEmpty() else index in selectedTopics },
            ) { index ->
                if (index == 0) {
                    selectedTopics.clear()
                } else {
                    if (index in selectedTopics) selectedTopics.remove(index) else selectedTopics.add(index)
                }
                updateMultiSelection(appBar, topicSummary, topicLabels, selectedTopics)
            }
            // Access is single choice; tapping a chip replaces the index and relights only that
            // chip.
            backButton.buildChips(
                accessLabels,
                { index -> index == selectedAccess },
            ) { index ->
                selectedAccess = index
                updateSingleSelection(backButton, messagesView, accessLabels, index)
            }
            // Summaries are filled once here because the update helpers run only after a chip
            // click.
            difficultySummary.text = summaryText(selectedDifficulties, difficultyLabels)
            topicSummary.text = summaryText(selectedTopics, topicLabels)
            messagesView.text = accessLabels[selectedAccess]

            // Each header toggles its own section through toggleExpanded, which also closes the
            // others.
            contentLayout.setOnClickListener {
                toggleExpanded(listContainer)
            }
            tileView.setOnClickListener {
                toggleExpanded(appBar)
            }
            (rightPanel as View).setOnClickListener {
                toggleExpanded(backButton)
            }
            (footerView as TextButton).applyStyle { dismissWithAnimation() }
            // Indices map straight back to keys. Access index 0 yields a null accessType, and
            // empty sets yield empty lists.
            actionButton.applyStyle {
                onSelectionChanged?.invoke(
                    VideoFilter(
                        difficulties = selectedDifficulties.mapNotNull { difficultyKeys[it] },
                        topics = selectedTopics.mapNotNull { topicKeys[it] },
                        accessType = accessKeys[selectedAccess]
                    )
                )
                dismissWithAnimation()
            }
            secondaryView.setOnClickListener { dismissWithAnimation() }
        }
    }

    /**
     * Visibility is read before everything is collapsed. A click on an open section therefore only
     * closes it, and a click on a closed one closes the rest and opens it. The arrow is chosen by
     * comparing layout.id with two fixed ids; any other id uses flowContainerSecondary.
     */
    fun toggleExpanded(layout: FlexboxLayout) {
        val isExpanding = layout.visibility != View.VISIBLE
        binding!!.apply {
            toggleSection(listContainer as FlexboxLayout, nextButton, expand = false)
            toggleSection(appBar as FlexboxLayout, flowContainer, expand = false)
            toggleSection(backButton as FlexboxLayout, flowContainerSecondary, expand = false)
            if (isExpanding) {
                val arrow = when (layout.id) {
                    2131363107 -> nextButton
                    2131363108 -> flowContainer
                    else -> flowContainerSecondary
                }
                toggleSection(layout, arrow, expand = true)
            }
        }
    }

    companion object {
        /**
         * Example: {3,1} gives "labels[1], labels[3]", with null labels shown as empty text. An
         * empty set shows labels[0].
         */
        fun summaryText(selected: Set<Int>, labels: List<String?>): String? = when {
            selected.isEmpty() -> labels[0]
            else -> selected.sorted().joinToString(", ") { labels[it].orEmpty() }
        }

        fun TextView.applyChipState(selected: Boolean) {
            val viewContext = context
            // Both the background resource and the text colour attribute are picked by the
            // selected flag.
            setBackgroundResource(if (selected) 2131232982 else 2131232983)
            setTextColor(AppUtils.getColorFromAttr(if (selected) R.attr.accentColor else R.attr.color_tertiary, viewContext))
        }

        /**
         * Replaces all children with one wrap-content TextView per label, using 8 dp end and
         * bottom margins. Child position equals label index, which the update helpers rely on when
         * they walk the children.
         */
        fun FlexboxLayout.buildChips(
            labels: List<String?>,
            isSelected: (Int) -> Boolean,
            onClick: (Int) -> Unit,
        ) {
            val layoutContext = context
            val marginPx = DataUtils.dpToPx(8, layoutContext).toInt()
            removeAllViews()
            labels.forEachIndexed { index, label ->
                val chip = LayoutInflater.from(layoutContext)
                    .inflate(R.layout.fragment_filter_dialog, this, false) as TextView
                chip.text = label
                chip.applyChipState(isSelected(index))
                chip.layoutParams = FlexboxLayout.LayoutParams(-2, -2).apply {
                    marginEnd = marginPx
                    bottomMargin = marginPx
                }
                chip.setOnClickListener { onClick(index) }
                addView(chip)
            }
        }

        /**
         * Applies the same rule as buildChips's predicate: chip 0 lit only when nothing is
         * selected.
         */
        fun updateMultiSelection(
            layout: FlexboxLayout,
            summary: TextView,
            labels: List<String?>,
            selected: Set<Int>,
        ) {
            for (index in 0 until layout.childCount) {
                (layout.getChildAt(index) as TextView)
                    .applyChipState(if (index == 0) selected.isEmpty() else selected.contains(index))
            }
            summary.text = summaryText(selected, labels)
        }

        fun updateSingleSelection(
            layout: FlexboxLayout,
            summary: TextView,
            labels: List<String?>,
            selectedIndex: Int,
        ) {
            for (index in 0 until layout.childCount) {
                (layout.getChildAt(index) as TextView).applyChipState(index == selectedIndex)
            }
            summary.text = labels[selectedIndex]
        }

        /**
         * Expand or collapse animates only if the section's visibility actually has to change. The
         * arrow always animates to 180° when expanding or 0° when collapsing.
         */
        fun toggleSection(
            layout: FlexboxLayout,
            arrow: View,
            expand: Boolean,
        ) {
            if (expand) {
                if (layout.visibility != View.VISIBLE) {
                    BaseDecoderUtils.animateExpand(layout)
                }
            } else {
                if (layout.visibility == View.VISIBLE) {
                    BaseDecoderUtils.animateCollapse(layout)
                }
            }
            arrow.animate().rotation(if (expand) 180f else 0f).setDuration(200).start()
        }
    }
}
