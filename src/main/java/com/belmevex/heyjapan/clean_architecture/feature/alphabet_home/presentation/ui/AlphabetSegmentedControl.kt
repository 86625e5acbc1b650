package com.belmevex.heyjapan.clean_architecture.feature.alphabet_home.presentation.ui

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import app.segment.SegmentItem

/**
 * Row of text segments of the kana chart (hiragana, katakana, combined). The host adds one view per
 * segment and records it in [segments]; a tap goes through [select], then [onSegmentSelected].
 * The selected segment is shown through the view's selected state.
 */
class AlphabetSegmentedControl @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : LinearLayout(context, attrs) {

    /** One entry per segment view, in the order the views were added. */
    val segments: MutableList<SegmentItem> = ArrayList()

    /** Position of the selected segment. */
    var selectedIndex: Int = DEFAULT_SELECTION
        private set

    /** Runs after a tap has moved the selection; receives the tapped position. */
    var onSegmentSelected: ((Int) -> Unit)? = null

    init {
        orientation = HORIZONTAL
    }

    /** Selects [index]; an index outside the segments or of a disabled segment is ignored. */
    fun select(index: Int) {
        val segment = segments.getOrNull(index) ?: return
        if (!segment.enabled) return
        selectedIndex = index
        refreshSegments()
    }

    /** Applies the selection and enabled state of every segment to its view. */
    fun refreshSegments() {
        segments.forEachIndexed { i, segment ->
            segment.textView.isEnabled = segment.enabled
            segment.textView.isSelected = i == selectedIndex
        }
    }

    companion object {
        const val DEFAULT_SELECTION = 0
    }
}
