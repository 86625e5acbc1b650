package belmeria

import localization.ModePickerArg
import localization.ResourceText
import syrevel.BlockReason
import syrevel.DisplayMode
import syrevel.ModeTile
import syrevel.SessionType
import syrevel.StudyMode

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
    ) : ModePickerState()

    /** The session cannot start for [reason]. */
    data class Blocked(
        val request: ModePickerArg,
        val reason: BlockReason,
        val sessionType: SessionType,
    ) : ModePickerState()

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
    ) : ModePickerState() {
        /** The tile of [mode] in either group, or null where the picker does not list it. */
        fun findMode(mode: StudyMode): ModeTile? =
            (preToolsTiles + postToolsTiles).firstOrNull { it.mode == mode }
    }
}
