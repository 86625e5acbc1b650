/*
 * Holds the ready state of a study-mode picker sheet, built from a ModePickerArg plus lists of
 * traditional and game mode tiles. Derived properties classify the session. ACTIVATION counts as a
 * favorite session, and a course is ready only for a PRACTICE session from a COURSE source with
 * nonempty source and lesson ids. The platinum gate applies only to default sessions. findMode
 * searches traditional tiles before game tiles.
 */
package belmeria

import localization.LocalizedText
import localization.ModePickerArg
import syrevel.DisplayMode
import syrevel.ModeTile
import syrevel.SessionType
import syrevel.SourceType
import syrevel.StudyMode
import syrevel.VnbState

data class ReadyState(
    val arg: ModePickerArg,
    val sheetKey: Int,
    val sessionType: SessionType,
    val wordCount: Int,
    val title: LocalizedText,
    val showDueNote: Boolean,
    val traditional: List<ModeTile>,
    val game: List<ModeTile>,
    val selectedMode: StudyMode?,
    val isStarting: Boolean = false,
    val page: ModeKind = ModeKind.MODES,
    val displayModeSaved: DisplayMode,
    val displayModeDraft: DisplayMode,
    val isGuest: Boolean,
    val justUnlockedPlatinum: Boolean = false,
    val showUnlockToast: Boolean = false,
    val gameTrialLimit: Int? = null,
    val autoStarting: Boolean = false
) : StatusSource {

    /**
     * Reads arg.sessionType rather than the separate sessionType field.
     */
    val sessionKind: SessionKind
        get() = when (arg.sessionType) {
            SessionType.ACTIVATION -> SessionKind.FAVORITE
            else -> SessionKind.DEFAULT
        }

    val isCourseReady: Boolean
        get() = arg.sessionType == SessionType.PRACTICE &&
            arg.sourceType == SourceType.COURSE &&
            !arg.sourceId.isNullOrEmpty() &&
            !arg.lessonId.isNullOrEmpty()

    val gate: ReadyGate?
        get() = when {
            // The gate check runs first, so a favorite session never gets a gate even with locked
            // tiles.
            sessionKind != SessionKind.DEFAULT -> null
            // An unlock outranks any locked tiles. For example, justUnlockedPlatinum true plus a
            // LOCKED_PLATINUM tile gives UNLOCKED.
            justUnlockedPlatinum -> ReadyGate.UNLOCKED
            game.any { it.state == VnbState.LOCKED_PLATINUM } -> ReadyGate.GATE
            else -> null
        }

    /**
     * For favorite sessions this plays the role the gate plays for default ones. Any locked game
     * tile makes it true.
     */
    val isFavoriteLocked: Boolean
        get() = sessionKind == SessionKind.FAVORITE &&
            game.any { it.state == VnbState.LOCKED_PLATINUM }

    fun findMode(mode: StudyMode): ModeTile? =
        (traditional + game).firstOrNull { it.mode == mode }

    override fun toString(): String =
        "Ready(arg=$arg, sheetKey=$sheetKey, sessionType=$sessionType, wordCount=$wordCount, title=$title, " +
            "showDueNote=$showDueNote, traditional=$traditional, game=$game, selectedMode=$selectedMode, " +
            "isStarting=$isStarting, page=$page, displayModeSaved=$displayModeSaved, " +
            "displayModeDraft=$displayModeDraft, isGuest=$isGuest, justUnlockedPlatinum=$justUnlockedPlatinum, " +
            "showUnlockToast=$showUnlockToast, gameTrialLimit=$gameTrialLimit, autoStarting=$autoStarting)"
}
