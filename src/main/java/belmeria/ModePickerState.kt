package belmeria

import localization.ModePickerArg
import localization.ResourceText
import syrevel.BlockReason
import syrevel.DisplayMode
import syrevel.ModeTile
import syrevel.SessionType
import syrevel.SourceType
import syrevel.StudyMode
import syrevel.VnbState

/** What the study-mode picker sheet shows. */
sealed class ModePickerState {
    /** No sheet is shown. */
    data object Hidden : ModePickerState()

    /** The sheet opened and its modes are loading. */
    data class Loading(val request: ModePickerArg) : ModePickerState()

    /** The modes could not be loaded. */
    data class Failed(
        val arg: ModePickerArg,
        val sessionType: SessionType,
        val retryable: Boolean,
        val offline: Boolean,
        val retrying: Boolean,
    ) : ModePickerState() {
        /** A load failure never ends a finished session, so the sheet shows the generic title. */
        val isCompleted: Boolean
            get() = false
    }

    /** The session cannot start for [reason]. */
    data class Blocked(
        val request: ModePickerArg,
        val reason: BlockReason,
        val sessionType: SessionType,
    ) : ModePickerState() {
        /** The picker's request and block reason under the names the notebook's collector reads. */
        val arg: ModePickerArg
            get() = request
        val block: BlockReason
            get() = reason

        /** True unless practising all sources with no source or lesson id set. */
        fun isFiltered(): Boolean =
            !(request.sessionType == SessionType.PRACTICE && request.sourceType == SourceType.ALL &&
                request.sourceId == null && request.lessonId == null)
    }

    /** The modes are listed; [pendingDisplayMode] is the display page's unconfirmed choice. */
    data class Ready(
        val request: ModePickerArg,
        val wordCount: Int,
        val sessionType: SessionType,
        val gameTrialLimit: Int,
        val title: ResourceText,
        val isGuest: Boolean,
        val preToolsTiles: List<ModeTile>,
        val postToolsTiles: List<ModeTile>,
        val selectedMode: StudyMode?,
        val starting: Boolean,
        val page: ModeKind,
        val activeDisplayMode: DisplayMode,
        val pendingDisplayMode: DisplayMode,
        val enabled: Boolean,
        val error: Throwable? = null,
        /** The answer and hint options of the settings page (the sheet's five checks, in its toggle order). */
        val enterMeaningAnswer: Boolean = true,
        val showMeaningHint: Boolean = false,
        val enterEnglishAnswer: Boolean = false,
        val showRomajiHint: Boolean = false,
        val showEnglishHint: Boolean = false,
        /** The sheet's header badge, notice row, unlock banner and saved toast (EventCollector kind 5 draws them). */
        val showNewBadge: Boolean = false,
        val showNoticeRow: Boolean = false,
        val justUnlockedPlatinum: Boolean = false,
        val unlockStreak: Int? = null,
        val showSavedToast: Boolean = false,
        /** A picker opened to start its pending mode by itself shows no sheet. */
        val autoStarting: Boolean = false,
    ) : ModePickerState() {
        /** Activation sessions are the favorite words' picker; every other session uses the default layout. */
        fun kind(): SessionKind =
            if (request.sessionType == SessionType.ACTIVATION) SessionKind.FAVORITE else SessionKind.DEFAULT

        /** An activation session's words are the favorites the start button counts. */
        val favoriteCount: Int
            get() = wordCount

        fun showNotice(): Boolean = showNoticeRow

        fun hasReviewBadge(): Boolean = sessionType == SessionType.REVIEW

        /**
         * The unlock banner: none for favorites, UNLOCKED right after a platinum unlock, GATE while a
         * tile is still platinum-locked, otherwise none.
         */
        fun unlockState(): ReadyGate? = when {
            kind() != SessionKind.DEFAULT -> null
            justUnlockedPlatinum -> ReadyGate.UNLOCKED
            (preToolsTiles + postToolsTiles).any { it.state == VnbState.LOCKED_PLATINUM } -> ReadyGate.GATE
            else -> null
        }

        /** The tile of [mode] in either group, or null where the picker does not list it. */
        fun findMode(mode: StudyMode): ModeTile? =
            (preToolsTiles + postToolsTiles).firstOrNull { it.mode == mode }
    }
}
