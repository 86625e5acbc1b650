package com.belmevex.heyjapan.clean_architecture.feature.platinum_touchpoint.presentation.pron

import app.command.PronRowState
import app.platinum.pron.PlatinumPronRowUi

/**
 * One row of the Platinum pronunciation list as the list screen shows it: the sentence [text] under
 * its key [id], its place [order] and [score], whether it is [isLocked] behind Platinum, and the
 * first-error [note] shown on the sentence's detail header (null when the row has none).
 */
data class ManualListItem(
    val id: Int,
    val order: Int,
    val text: String,
    val score: Int,
    val isLocked: Boolean,
    val note: String?,
) {
    companion object {
        /** The list screen's row for the view model's row [row]. */
        fun of(row: PlatinumPronRowUi): ManualListItem =
            ManualListItem(row.sentenceKey, row.order, row.text, row.score, row.state == PronRowState.LOCKED, row.wrongSoundNote)
    }
}
